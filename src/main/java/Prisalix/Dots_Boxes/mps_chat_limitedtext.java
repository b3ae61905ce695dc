/*
 * Builds a hidden quick-chat panel with three tabs of canned phrases or emoji; tapping one sends
 * it through the attached chat textbox and closes the panel. _initialize must run first: it
 * creates the tab labels, scroll view and close button, then shows tab 0. _select_tab restyles the
 * tabs and passes a phrase list from _getphrases to _load_texts, which lays it out in the scroll
 * view, reusing labels kept in _items. Click events reach _btntab_click, _lbltext_click and
 * _btnclose_click through the event names given at Initialize.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_chat_limitedtext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is loaded once by the first instance and handed to the BA of
     * every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only once, then runs class_globals, by reflection in shell mode
     * or by raising the event otherwise, so every field is reset before _initialize uses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat_limitedtext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mps_chat_limitedtext.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public Prisalix.Dots_Boxes.mps_chat_textbox _textbox = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
/**
 * Fixed at three labels; the loops in _initialize and _select_tab run 0 to 2 and _titels has three
 * entries, so all of these must change together.
 */
public anywheresoftware.b4a.objects.LabelWrapper[] _tabs = null;
/**
 * Used for both the selected tab and the scroll view background, so the active tab looks joined to
 * the content below it.
 */
public int _tabcolor = 0;
/**
 * Layout unit: 100*_scale is the full panel width, so positions below read as percent-like units.
 */
public float _scale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
/**
 * Hides the panel and gives focus back to the textbox's main field.
 */
public String  _btnclose_click() throws Exception{
_getpanel().setVisible(__c.False);
_textbox._get_focus_txtmain();
return "";
}
public String  _btntab_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(__c.Sender(ba)));
// The tag is the tab index stored at creation, so the tapped label's tag picks the tab.
_select_tab((int)(BA.ObjectToNumber(_lbl.getTag())));
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_textbox = new Prisalix.Dots_Boxes.mps_chat_textbox();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_tabs = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int d0 = _tabs.length;
for (int i0 = 0;i0 < d0;i0++) {
_tabs[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_tabcolor = (int) (0xff484f84);
_scale = 0f;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
/**
 * _tbox is kept as the target for sent phrases and for focus after closing.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Prisalix.Dots_Boxes.mps_chat_textbox _tbox) throws Exception{
innerInitialize(_ba);
int _i = 0;
String[] _titels = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
_panel.Initialize(ba,"");
_textbox = _tbox;
_scale = g._scalefactor;
_panel.setColor(__c.Colors.LightGray);
_panel.setVisible(__c.False);
_i = 0;
_titels = new String[]{"پرکاربرد","کل کل","شکلک"};
{
int step9 = 1;
int limit9 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_tabs[_i].Initialize(ba,"btnTab");
// Tab i sits at left (i*28+1)*_scale; with _scale 10 the tabs start at 10, 290 and 570, each 275
// wide, leaving a small gap between them.
_panel.AddView((android.view.View)(_tabs[_i].getObject()),(int) ((_i*28+1)*_scale),(int) (_scale),(int) (27.5*_scale),(int) (11.5*_scale));
_tabs[_i].setText(BA.ObjectToCharSequence(_titels[_i]));
_tabs[_i].setTag((Object)(_i));
_tabs[_i].setTypeface((android.graphics.Typeface)(g._appvars._primaryfont.getObject()));
_tabs[_i].setGravity(__c.Gravity.CENTER);
_tabs[_i].setTextSize((float) (2.8*g._appvars._textsizecalibration));
 }
};
// The inner panel height set here is temporary; _load_texts sets the real content height.
_scrollview.Initialize(ba,(int) (10));
_scrollview.setColor(_tabcolor);
// Starts 12 units down, just below the tab row, and fills the full width.
_panel.AddView((android.view.View)(_scrollview.getObject()),(int) (0),(int) (12*_scale),(int) (100*_scale),(int) (58*_scale));
_btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnclose.Initialize(ba,"btnClose");
_btnclose.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_dismiss.webp").getObject()));
// Placed at 88 units in the top-right corner; the third tab ends at 84.5 units, so the button does
// not cover it.
_panel.AddView((android.view.View)(_btnclose.getObject()),(int) (88*_scale),(int) (0),(int) (11*_scale),(int) (11*_scale));
// Must be initialized before _select_tab, because _load_texts reads its size.
_items.Initialize();
_select_tab((int) (0));
return "";
}
public String  _lbltext_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(__c.Sender(ba)));
// Sends the tapped label's text, then closes the panel, which also refocuses the textbox.
_textbox._send_messege(_lbl.getText());
_btnclose_click();
return "";
}
/**
 * Lays texts out in a grid of _columns columns across 100*_scale. With _scale 10 and 3 columns
 * each cell is 333 px wide, and text 4 lands at left 333, top 1*_rowheightfactoer+30. Labels
 * already in _items are reused in order, and the list only grows.
 */
public String  _load_texts(String[] _texts,int _columns,int _rowheightfactoer,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rowbackgound,int _toxtsize) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _left = 0;
int _top = 0;
int _rowheight = 0;
_top = 0;
_left = 0;
_rowheight = 0;
{
final int step3 = 1;
final int limit3 = (int) (_texts.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Double division keeps cell edges spread across the full width instead of losing the remainder of
// an integer divide.
_left = (int) ((_i%_columns)*((100*_scale)/(double)_columns));
_rowheight = _rowheightfactoer;
// Row index times row height, plus a 3-unit top margin.
_top = (int) (__c.Floor(_i/(double)_columns)*_rowheight+3*_scale);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// reuse labels created earlier, create new ones only when needed
if (_i<_items.getSize()) { 
// A reused label keeps its earlier font, colour and gravity, so only layout, text, size and
// background are reset below.
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_items.Get(_i)));
_lbl.setVisible(__c.True);
_lbl.SetLayout(_left,_top,(int) (100*_scale/(double)_columns),_rowheight);
 }else {
_lbl.Initialize(ba,"lblText");
_lbl.setTextColor(__c.Colors.White);
_lbl.setGravity(__c.Gravity.CENTER);
_lbl.setTypeface((android.graphics.Typeface)(g._appvars._primaryfont.getObject()));
_items.Add(_lbl.getObject());
_scrollview.getPanel().AddView((android.view.View)(_lbl.getObject()),_left,_top,(int) (100*_scale/(double)_columns),_rowheight);
 };
_lbl.setText(BA.ObjectToCharSequence(_texts[_i]));
_lbl.setTextSize((float) (g._appvars._textsizecalibration*_toxtsize));
// An uninitialized bitmap means no background; passing null clears a frame left on a reused label
// by a previous tab.
if (_rowbackgound.IsInitialized()) { 
_lbl.SetBackgroundImageNew((android.graphics.Bitmap)(_rowbackgound.getObject()));
 }else {
_lbl.SetBackgroundImageNew((android.graphics.Bitmap)(__c.Null));
 };
 }
};
// hide the labels left over from a tab with more texts
{
final int step22 = 1;
final int limit22 = (int) (_items.getSize()-1);
// Starts after the last shown text; if _items holds no more labels than texts, the loop does not
// run.
_i = _texts.length ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_items.Get(_i)));
_lbl.setVisible(__c.False);
 }
};
// Content ends one row below the last row's top, so scrolling stops at the last row; with no texts
// _top stays 0 and the height is one row.
_scrollview.getPanel().setHeight((int) (_top+_rowheightfactoer));
return "";
}
public String  _select_tab(int _tabnum) throws Exception{
int _i = 0;
String[] _texts = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bit = null;
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_tabs[_i].setColor(__c.Colors.DarkGray);
_tabs[_i].setTextColor(__c.Colors.LightGray);
// Unselected tabs sit one unit lower than the selected one, which makes the active tab look
// raised.
_tabs[_i].setTop((int) (_scale*2));
 }
};
// _tabnum must be 0 to 2; any other value fails on this array index before the switch is reached.
_tabs[_tabnum].setColor(_tabcolor);
_tabs[_tabnum].setTextColor(__c.Colors.White);
_tabs[_tabnum].setTop((int) (_scale));
switch (BA.switchObjectToInt(_tabnum,(int) (0),(int) (1),(int) (2))) {
case 0: {
_texts = _getphrases((int) (0));
_load_texts(_texts,(int) (3),(int) (10*_scale),__c.LoadBitmap(__c.File.getDirAssets(),"img_frame4.png"),(int) (2));
 break; }
case 1: {
_texts = _getphrases((int) (1));
_load_texts(_texts,(int) (3),(int) (10*_scale),__c.LoadBitmap(__c.File.getDirAssets(),"img_frame4.png"),(int) (2));
 break; }
case 2: {
// The third tab shows phrase set 3 in 8 columns, with taller rows and larger text than the two
// text tabs.
_texts = _getphrases((int) (3));
// uninitialized bitmap: emoji labels get no background
_bit = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_load_texts(_texts,(int) (8),(int) (12.5*_scale),_bit,(int) (4));
 break; }
}
;
return "";
}
public String  _set_visible(boolean _setit) throws Exception{
// Hiding goes through _btnclose_click, so it also returns focus to the textbox.
if (_setit) { 
_getpanel().setVisible(__c.True);
 }else {
_btnclose_click();
 };
return "";
}
/**
 * Returns null for a number outside 0 to 3, since _texts starts null and no case matches; in cases
 * 0 to 2 the filled array is replaced by the literal list.
 */
public String[]  _getphrases(int _num) throws Exception{
String[] _texts = null;
switch (BA.switchObjectToInt(_num,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_texts = new String[(int) (17)];
java.util.Arrays.fill(_texts,"");
_texts = new String[]{"سلام","مرسی","شرمنده","من رفتم","دلم سوخت","چی کار کنم خوب","عجب شانسی!","ای بابا","حواسم نبود","دلم خنک شد","چرا خوب؟","ایول","نت خرابه","بازی کن","رحم کن","حقت بود","گوشیم زنگ خورد"};
 break; }
case 1: {
_texts = new String[(int) (15)];
java.util.Arrays.fill(_texts,"");
_texts = new String[]{"ضعیفی","اینکاره نیستی","حالتو میگیرم","حرکتو داشتی","برو بازی یاد بگیر","به این میگن بازی","ریز می بینمت","هنوز زوده برات","بچه پررو","هه هه","شانس آوردی","هیس بابا","بشین بینیم بابا","شاخ نشو","بازی بلد نیستی"};
 break; }
case 2: {
_texts = new String[(int) (18)];
java.util.Arrays.fill(_texts,"");
_texts = new String[]{"Good game", "Sorry gotta run", "You're good!", "Nice try!", "So Close!", "Oops", "Lucky Save!","Unluckey", "Well Played", "Thanks", "Good luck", "Let's go!", "Never give up", "You can win now!", "You have no chance!", "Time wasting!", "You are experienced!", "OMG"};
 break; }
case 3: {
_texts = new String[(int) (80)];
java.util.Arrays.fill(_texts,"");
// emoji code points from U+1F600 on
{
final int step14 = 1;
final int limit14 = (int) (79);
for (int _i = (int) (0) ;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14))  ) {
_texts[_i] = g._inttoutf32text(ba,(int) (128512+_i));
 }
};
 break; }
}
;
return _texts;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Stores the sender for the framework and reports every name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
