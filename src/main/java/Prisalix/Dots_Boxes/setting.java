/*
 * Builds and drives a settings overlay: a dimmed full-screen panel holding a centered card with
 * two rows of six color swatches (players 1 and 2), a clear-cache button, and OK/Cancel buttons.
 * _initialize builds every view hidden, and _updateselectors loads the saved color indexes from
 * _g._appvars and shows the overlay. Swatch clicks change only the pending
 * _colorindex1/_colorindex2 and keep the two different. OK copies them back into _colorindexes and
 * the stored settings, while Cancel just hides the overlay. Clear cache asks for confirmation
 * asynchronously, then deletes files in three cache folders and every row of the Messages table.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class setting extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance and filled from the class's methods only by the
     * first instance that finds it null.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, then runs class_globals, which
     * replaces every view field with a fresh wrapper; _initialize calls this first so the later
     * Initialize calls work on those new wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.setting");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", setting.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _colorselector1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _colorselector2 = null;
/**
 * Pending player colors in the range 1 to 6; they reach the app state only when OK is clicked.
 */
public int _colorindex1 = 0;
public int _colorindex2 = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _okbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _clearcachebutton = null;
/**
 * Copied from _g._scalefactor in _initialize; every position and size below is a multiple of it,
 * so it stays 0 until then.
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
public String  _btncancel_click() throws Exception{
// Hides without writing back, so the pending indexes are dropped; the next _updateselectors
// reloads the saved ones.
_basepanel.setVisible(__c.False);
return "";
}
public void  _btnclearcache_click() throws Exception{
// The first resume runs state 0, which shows the confirmation dialog and returns at once.
ResumableSub_btnClearCache_Click rsub = new ResumableSub_btnClearCache_Click(this);
rsub.resume(ba, null);
}
public String  _btnok_click() throws Exception{
// Only elements 1 and 2 are written, indexed by player number.
_g._appvars._colorindexes[(int) (1)] = _colorindex1;
_g._appvars._colorindexes[(int) (2)] = _colorindex2;
// Persists the same values under the keys ColorIndex1 and ColorIndex2.
_g._appvars._set_setting("ColorIndex1",_colorindex1);
_g._appvars._set_setting("ColorIndex2",_colorindex2);
_basepanel.setVisible(__c.False);
return "";
}
public String  _class_globals() throws Exception{
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_contentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_colorselector1 = new anywheresoftware.b4a.objects.PanelWrapper();
_colorselector2 = new anywheresoftware.b4a.objects.PanelWrapper();
_colorindex1 = 0;
_colorindex2 = 0;
_okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_clearcachebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_scale = 0f;
return "";
}
public String  _clearcache() throws Exception{
// Each name starts with a slash because deletefolder appends it directly to the cache directory
// path.
_deletefolder("/Images");
_deletefolder("/Audios");
_deletefolder("/ProfilePix");
_g._appvars._database.ExecNonQuery("DELETE FROM Messages");
return "";
}
/**
 * Lists the entries of the internal cache directory plus _s, deletes each one, and logs its name
 * with the result of File.Delete. An empty listing makes the loop run zero times.
 */
public String  _deletefolder(String _s) throws Exception{
String _path = "";
anywheresoftware.b4a.objects.collections.List _l = null;
String _f = "";
int _i = 0;
_path = __c.File.getDirInternalCache()+_s;
_l = new anywheresoftware.b4a.objects.collections.List();
_l = __c.File.ListFiles(_path);
{
final int step3 = 1;
// The bound is fixed before the loop; with 3 files it is 2, so _i takes 0, 1 and 2.
final int limit3 = (int) (_l.getSize()-1);
_i = 0 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_f = BA.ObjectToString(_l.Get(_i));
__c.LogImpl("567043332",_f+" deleted:  "+BA.ObjectToString(__c.File.Delete(__c.File.getDirInternalCache()+_s,BA.ObjectToString(_l.Get(_i)))),0);
 }
};
return "";
}
/**
 * Returns the root panel that holds every view built in _initialize.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.LabelWrapper _title = null;
anywheresoftware.b4a.objects.LabelWrapper _color1lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _color2lbl = null;
int _row = 0;
int _y = 0;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
// Clicks on the dim background go to _pnlbase_click, whose body does nothing.
_basepanel.Initialize(ba,"pnlBase");
_basepanel.setColor(__c.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (30)));
_basepanel.setElevation((float) (10));
_basepanel.setVisible(__c.False);
// Must come before the first AddView, since every position below is multiplied by _scale.
_scale = _g._scalefactor;
_contentpanel.Initialize(ba,"");
_contentpanel.setColor(((int)0xff44577f));
// Centers the card vertically: with _scale 10 and a 1600-pixel screen height, top is (1600 - 880)
// / 2 = 360, and the card is 800 wide at left 100.
_basepanel.AddView((android.view.View)(_contentpanel.getObject()),(int) (10*_scale),(int) ((__c.PerYToCurrent((float) (100),ba)-88*_scale)/(double)2),(int) (80*_scale),(int) (88*_scale));
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_title.Initialize(ba,"");
_title.setText(BA.ObjectToCharSequence(_g._appvars._strings[(int) (37)]));
_title.setTextColor(__c.Colors.White);
_title.setColor(((int)0xffd2a54a));
_title.setGravity(__c.Gravity.CENTER);
_title.setTypeface((android.graphics.Typeface)(_g._appvars._titlefont.getObject()));
_title.setTextSize((float) (_g._appvars._textsizecalibration*2.7));
_contentpanel.AddView((android.view.View)(_title.getObject()),(int) (1*_scale),(int) (1*_scale),(int) (78*_scale),(int) (9*_scale));
_color1lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_color2lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_color1lbl.Initialize(ba,"");
_color1lbl.setText(BA.ObjectToCharSequence(_getlabel((int) (2))));
_color1lbl.setTextColor(__c.Colors.White);
_color1lbl.setTypeface((android.graphics.Typeface)(_g._appvars._primaryfont.getObject()));
_color1lbl.setTextSize((float) (_g._appvars._textsizecalibration*2.4));
_contentpanel.AddView((android.view.View)(_color1lbl.getObject()),(int) (5*_scale),(int) (14*_scale),(int) (70*_scale),(int) (7*_scale));
_color2lbl.Initialize(ba,"");
_color2lbl.setText(BA.ObjectToCharSequence(_getlabel((int) (3))));
_color2lbl.setTextColor(__c.Colors.White);
_color2lbl.setTypeface((android.graphics.Typeface)(_g._appvars._primaryfont.getObject()));
_color2lbl.setTextSize((float) (_g._appvars._textsizecalibration*2.4));
_contentpanel.AddView((android.view.View)(_color2lbl.getObject()),(int) (5*_scale),(int) (33*_scale),(int) (70*_scale),(int) (7*_scale));
_colorselector1.Initialize(ba,"");
_colorselector2.Initialize(ba,"");
_colorselector1.setColor(__c.Colors.White);
_colorselector2.setColor(__c.Colors.White);
// The selectors are 9-unit white squares added before the swatches, so the 7-unit swatches draw on
// top and a 1-unit white frame shows around the chosen one; their left edge is set later.
_contentpanel.AddView((android.view.View)(_colorselector1.getObject()),(int) (0),(int) (21*_scale),(int) (9*_scale),(int) (9*_scale));
_contentpanel.AddView((android.view.View)(_colorselector2.getObject()),(int) (0),(int) (40*_scale),(int) (9*_scale),(int) (9*_scale));
// one row of six color swatches per player; the tag is the row followed by the color index
{
final int step51 = 1;
final int limit51 = (int) (2);
_row = (int) (1) ;
for (;_row <= limit51 ;_row = _row + step51 ) {
// Row 2 sits 19 units lower, matching the second player's label and selector.
_y = (int) (22*_scale);
if (_row==2) { 
_y = (int) (41*_scale);};
{
final int step55 = 1;
final int limit55 = (int) (6);
_i = (int) (1) ;
for (;_i <= limit55 ;_i = _i + step55 ) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"pnlColor");
// Concatenates digits, so row 2 and swatch 4 give the tag "24", which _pnlcolor_click reads back
// as the number 24.
_p.setTag((Object)(BA.NumberToString(_row)+BA.NumberToString(_i)));
_p.setColor(_g._colorfromcode(ba,_i));
// Swatch 3 has left 9s + 22s = 31s, one unit to the right of the selector's 30s computed in
// _pnlcolor_click.
_contentpanel.AddView((android.view.View)(_p.getObject()),(int) (9*_scale+11*_scale*(_i-1)),_y,(int) (7*_scale),(int) (7*_scale));
 }
};
 }
};
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// One bitmap is used as the background of all three buttons.
_bmp = __c.LoadBitmap(__c.File.getDirAssets(),"img_btn_menu.webp");
_clearcachebutton.Initialize(ba,"btnClearCache");
_clearcachebutton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
_clearcachebutton.setTextColor(__c.Colors.White);
_clearcachebutton.setTextSize((float) (_g._appvars._textsizecalibration*2.2));
_clearcachebutton.setText(BA.ObjectToCharSequence(_getlabel((int) (4))));
_contentpanel.AddView((android.view.View)(_clearcachebutton.getObject()),(int) (19*_scale),(int) (55*_scale),(int) (45*_scale),(int) (13*_scale));
_okbutton.Initialize(ba,"btnOK");
_okbutton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
_okbutton.setTextColor(__c.Colors.White);
_okbutton.setTextSize((float) (_g._appvars._textsizecalibration*2.2));
_okbutton.setText(BA.ObjectToCharSequence("OK"));
_contentpanel.AddView((android.view.View)(_okbutton.getObject()),(int) (9*_scale),(int) (70*_scale),(int) (32*_scale),(int) (12*_scale));
_cancelbutton.Initialize(ba,"btnCancel");
_cancelbutton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));
_cancelbutton.setTextColor(__c.Colors.White);
_cancelbutton.setTextSize((float) (_g._appvars._textsizecalibration*2.2));
_cancelbutton.setText(BA.ObjectToCharSequence("Cancel"));
_contentpanel.AddView((android.view.View)(_cancelbutton.getObject()),(int) (42*_scale),(int) (70*_scale),(int) (32*_scale),(int) (12*_scale));
return "";
}
/**
 * The body is empty; the clear-cache dialog's result reaches ResumableSub_btnClearCache_Click
 * through WaitFor on this event name.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _pnlbase_click() throws Exception{
return "";
}
public String  _pnlcolor_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _ind = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The tag gives 11 to 16 for player 1's swatches and 21 to 26 for player 2's.
_ind = (int)(BA.ObjectToNumber(_p.getTag()));
// tags 1x belong to player 1, 2x to player 2; the other player's color moves on if both match
if (_ind<20) { 
// The last digit of the tag is the color index 1 to 6.
_colorindex1 = (int) (_ind%10);
// Index 3 puts the selector at 8s + 22s = 30s, framing swatch 3 one unit wider on each side.
_colorselector1.setLeft((int) ((8*_scale+11*_scale*(_colorindex1-1))));
if (_colorindex2==_colorindex1) { 
// Moves the other player to the next color, wrapping 6 to 1: if player 2 had 6 and player 1 picks
// 6, player 2 becomes 7 and then 1.
_colorindex2 = (int) (_colorindex2+1);
if (_colorindex2==7) { 
_colorindex2 = (int) (1);};
_colorselector2.setLeft((int) ((8*_scale+11*_scale*(_colorindex2-1))));
 };
 }else {
_colorindex2 = (int) (_ind%10);
_colorselector2.setLeft((int) ((8*_scale+11*_scale*(_colorindex2-1))));
if (_colorindex1==_colorindex2) { 
_colorindex1 = (int) (_colorindex1+1);
if (_colorindex1==7) { 
_colorindex1 = (int) (1);};
_colorselector1.setLeft((int) ((8*_scale+11*_scale*(_colorindex1-1))));
 };
 };
return "";
}
public String  _updateselectors() throws Exception{
// Reads the saved indexes so each display starts from the stored colors, not from a previous
// unsaved pick.
_colorindex1 = _g._appvars._colorindexes[(int) (1)];
_colorindex2 = _g._appvars._colorindexes[(int) (2)];
_colorselector1.setLeft((int) ((8*_scale+11*_scale*(_colorindex1-1))));
_colorselector2.setLeft((int) ((8*_scale+11*_scale*(_colorindex2-1))));
// The overlay appears only here, after the selectors are placed.
_basepanel.setVisible(__c.True);
return "";
}
/**
 * Maps label numbers 2 to 6 to text; any other number falls through to an empty string.
 */
public String  _getlabel(int _n) throws Exception{
// language 1 shows the Persian labels, any other value the English ones
if (_g._appvars._languageindex==1) { 
if (_n==2) { 
if (true) return "رنگ بازیکن 1:";
 }else if(_n==3) { 
if (true) return "رنگ بازیکن 2:";
 }else if(_n==4) { 
if (true) return "پاکسازی حافظه";
 }else if(_n==5) { 
if (true) return "آیا مایل به پاک سازی حافظه بازی هستید ؟"+__c.CRLF+"با این عمل سابقه تمام چت ها پام میشود.";
 }else if(_n==6) { 
if (true) return "حافظه بازی با موفقیت پاکسازی شد..";
 };
 }else {
if (_n==2) { 
if (true) return "Player1 Color:";
 }else if(_n==3) { 
if (true) return "Player2 Color:";
 }else if(_n==4) { 
if (true) return "Clear Cache";
 }else if(_n==5) { 
if (true) return "Do you want to clear the game memory cache ?"+__c.CRLF+"With this, the history of all chats will be deleted.";
 }else if(_n==6) { 
if (true) return "The game memory cache deleted successfuly.";
 };
 };
return "";
}

/**
 * Runs btnClearCache as a state machine: state 0 shows the dialog, 7 takes its result, 1 checks
 * it, 3 clears the cache, and 6 ends at -1.
 */
public static class ResumableSub_btnClearCache_Click extends BA.ResumableSub {
public ResumableSub_btnClearCache_Click(Prisalix.Dots_Boxes.setting parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.setting parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Asks with label 5, using _strings entries 5 and 6 as the positive and cancel button texts, no
// negative button or icon, and allows dismissal.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._getlabel((int) (5))),BA.ObjectToCharSequence(""),parent._g._appvars._strings[(int) (5)],parent._g._appvars._strings[(int) (6)],"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null)),ba,parent.__c.True);
// Registers this object for msgbox_result; state 7 is set before returning, so the next resume
// takes the result.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
// The dialog response arrives as the first element of the resume arguments.
_result = (Integer) result[0];
;
if (true) break;

case 1:
// the cache is cleared only when the user confirms
this.state = 6;
// Any other response, including cancel or dismissal, skips to state 6 with nothing deleted.
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._clearcache();
// Reports success with label 6 and then closes the settings overlay.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(parent._getlabel((int) (6))),BA.ObjectToCharSequence(""),ba);
parent._basepanel.setVisible(parent.__c.False);
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
}
}
}
}
}
