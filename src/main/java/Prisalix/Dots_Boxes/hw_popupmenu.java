/*
 * Builds a popup menu out of panels: a base panel holds a white items panel, and each item is a
 * row panel inside it with an optional icon and a label. Initialize must run first, because it
 * creates both panels and sets the scale, typeface and text size that addItem reads. Rows are
 * found again by the tag stored on their panel. nextItemTop carries the stacked height from
 * addItem and setItemVisible to showAt. Clicking a row raises EventName_ItemClick with its tag on
 * the callback, and closing the menu then raises EventName_AfterHide.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class hw_popupmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table of sub names to methods, loaded once per class and shared by every instance through
     * this static field.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA runtime only on the first call, then runs class_globals, which resets every
     * field to its default; in shell mode this goes through reflection, otherwise through a raised
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_popupmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", hw_popupmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _itemspanel = null;
/**
 * Bottom edge of the last stacked visible row, which is also the menu height in pixels.
 */
public int _nextitemtop = 0;
public boolean _righttoleft = false;
public float _textsize = 0f;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface = null;
public Object _defaulttag = null;
/**
 * Pixel size of one layout unit, copied from g._scalefactor; row height, padding and icon size are
 * all multiples of it.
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
 * Appends a row 12*scale high. For example, with scale 2 and width 200 the row is 24 high and an
 * icon is 20 square at left 2, or at left 178 when right-to-left. The label spans 8..192 with no
 * icon, and 26..192 (left-to-right) or 8..174 (right-to-left) with one.
 */
public String  _additem(String _text,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _iconleft = 0;
int _labelleft = 0;
int _labelwidth = 0;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The "pnlItem" prefix routes clicks on every row to pnlItem_click, and the tag set next is what
// findItem compares against.
_pnl.Initialize(ba,"pnlItem");
_pnl.setTag(_tag);
// each item row is 12 scale units high and stacked below the previous one
_itemspanel.AddView((android.view.View)(_pnl.getObject()),(int) (0),_nextitemtop,_itemspanel.getWidth(),(int) (_scale*12));
_nextitemtop = (int) (_pnl.getTop()+_pnl.getHeight());
if (_icon.IsInitialized()) { 
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"");
_iv.setGravity(__c.Gravity.FILL);
_iv.SetBackgroundImageNew((android.graphics.Bitmap)(_icon.getObject()));
// icon sits on the right edge for right-to-left menus, otherwise on the left
_iconleft = (int) (BA.ObjectToNumber((_righttoleft?(_scale+_pnl.getWidth()-_pnl.getHeight()):(_scale))));
_pnl.AddView((android.view.View)(_iv.getObject()),_iconleft,(int) (_scale),(int) (_pnl.getHeight()-_scale*2),(int) (_pnl.getHeight()-_scale*2));
 };
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
// The horizontal and vertical gravity flags are separate bits, so adding them combines them.
_lbl.setGravity((int) (BA.ObjectToNumber((_righttoleft?(__c.Gravity.RIGHT):(__c.Gravity.LEFT)))+__c.Gravity.CENTER_VERTICAL));
_lbl.setTypeface((android.graphics.Typeface)(_typeface.getObject()));
_lbl.setTextSize(_textsize);
_lbl.setTextColor(__c.Colors.Black);
_lbl.setText(BA.ObjectToCharSequence(_text));
_labelleft = (int) (_scale*4);
_labelwidth = (int) (_pnl.getWidth()-_scale*8);
if (_icon.IsInitialized()) { 
// Shrinks the label by the icon width less one scale unit so the two do not overlap; only a
// left-to-right label also moves right past the icon.
_labelwidth = (int) (_labelwidth-_iv.getWidth()+_scale);
if (_righttoleft==__c.False) { 
_labelleft = (int) (_labelleft+_iv.getWidth()-_scale);};
 };
// The label is added after any icon, so it is always the row's last child; getItemText,
// setItemEnabled and updateItem read it at index NumberOfViews-1.
_pnl.AddView((android.view.View)(_lbl.getObject()),_labelleft,(int) (0),_labelwidth,_pnl.getHeight());
return "";
}
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_itemspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_nextitemtop = 0;
_righttoleft = false;
_textsize = 0f;
_typeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_defaulttag = new Object();
_scale = 0f;
return "";
}
/**
 * Scans the rows in the order they were added and returns the first one whose tag equals the given
 * one by equals.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _finditem(Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_itemspanel.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_itemspanel.GetView(_i).getObject()));
if (_pnl.getTag().equals(_tag)) { 
return _pnl;}
;
 }
};
// no item with this tag: a wrapper around Null
return (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Null));
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public String  _getitemtext(Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item = _finditem(_tag);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_item.GetView((int) (_item.getNumberOfViews()-1)).getObject()));
return _lbl.getText();
}
/**
 * CallSubDelayed queues AfterHide to run after the current event finishes, so in pnlItem_click the
 * ItemClick handler runs before it.
 */
public String  _hide() throws Exception{
_basepanel.setVisible(__c.False);
__c.CallSubDelayed(ba,_callback,_eventname+"_AfterHide");
return "";
}
/**
 * innerInitialize must come first, because its class_globals run would otherwise overwrite the
 * callback, event name and panels set below.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback_base,String _eventname_base,int _width) throws Exception{
innerInitialize(_ba);
_callback = _callback_base;
_eventname = _eventname_base;
_basepanel.Initialize(ba,"pnlBase");
_basepanel.setElevation((float) (__c.DipToCurrent((int) (3))));
_basepanel.setVisible(__c.False);
_itemspanel.Initialize(ba,"");
_itemspanel.setColor(__c.Colors.White);
// Starts one pixel high; showAt sets the real height from nextItemTop.
_basepanel.AddView((android.view.View)(_itemspanel.getObject()),(int) (0),(int) (0),_width,(int) (1));
_typeface = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(__c.Typeface.DEFAULT));
// Default text size is derived from the app's text size calibration.
_textsize = (float) (g._appvars._textsizecalibration*2.23);
_scale = g._scalefactor;
return "";
}
/**
 * A click that reaches the base panel rather than a row closes the menu.
 */
public String  _pnlbase_click() throws Exception{
_hide();
return "";
}
public String  _pnlitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
// The sender is the clicked row panel, and its tag identifies the item to the callback.
_item = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
__c.CallSubNew2(ba,_callback,_eventname+"_ItemClick",_item.getTag());
_hide();
return "";
}
/**
 * Only rows added after this call use these values; existing rows keep their gravity, typeface and
 * text size.
 */
public String  _set_properties(boolean _righttoleft_base,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface_base,float _textsize_base) throws Exception{
_righttoleft = _righttoleft_base;
_typeface = _typeface_base;
_textsize = _textsize_base;
return "";
}
public String  _setitemenabled(Object _tag,boolean _enabled) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item = _finditem(_tag);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_item.GetView((int) (_item.getNumberOfViews()-1)).getObject()));
// A disabled row keeps its place, but its label turns light grey.
_item.setEnabled(_enabled);
if (_enabled) { 
_lbl.setTextColor(__c.Colors.Black);}
else {
_lbl.setTextColor(__c.Colors.LightGray);};
return "";
}
public String  _setitemvisible(Object _tag,boolean _visible) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _i = 0;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item = _finditem(_tag);
_item.setVisible(_visible);
// Visible items are stacked again from the top, so a hidden item leaves no gap and nextItemTop
// stays the menu height that showAt uses.
_nextitemtop = (int) (0);
{
final int step2 = 1;
final int limit2 = (int) (_itemspanel.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_itemspanel.GetView(_i).getObject()));
if (_pnl.getVisible()) { 
_pnl.setTop(_nextitemtop);
_nextitemtop = (int) (_nextitemtop+_pnl.getHeight());
 };
 }
};
return "";
}
public String  _showat(int _left,int _top) throws Exception{
// keep the whole menu inside the screen height
if (_nextitemtop+_top>__c.PerYToCurrent((float) (100),ba)) { 
// For example, with a 800 pixel screen, a 240 pixel menu and top 600, the sum 840 exceeds 800, so
// top becomes 560.
_top = (int) (__c.PerYToCurrent((float) (100),ba)-_nextitemtop);};
_itemspanel.setLeft(_left);
_itemspanel.setTop(_top);
// Collapsing to zero height and then animating to nextItemTop over 250 ms makes the menu open
// downward.
_itemspanel.setHeight((int) (0));
_itemspanel.SetLayoutAnimated((int) (250),_itemspanel.getLeft(),_itemspanel.getTop(),_itemspanel.getWidth(),_nextitemtop);
_basepanel.setVisible(__c.True);
return "";
}
/**
 * Replaces only the label text of the row found by tag; its layout stays as it is.
 */
public String  _updateitem(Object _tag,String _text,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_item = _finditem(_tag);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_item.GetView((int) (_item.getNumberOfViews()-1)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_text));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
