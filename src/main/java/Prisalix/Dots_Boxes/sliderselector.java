/*
 * Builds a horizontally scrolling strip of selectable items, each a panel holding an icon, a
 * tinted cover over it and two labels. Initialize must run first: it stores the callback, item
 * sizes and scale, and creates the scroll view and the item list. AddItem appends panels in a row
 * and widens the inner panel to fit them. A click on a panel reads its tag as the index and runs
 * the selection state machine, which swaps the tint and the labels, then raises
 * EventName_ItemClick on the callback. A selected index of -1 means nothing is selected.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sliderselector extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances; it is loaded by reflection only for the first instance
     * and reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, but class_globals runs on every call, so
        // calling Initialize again resets every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.sliderselector");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sliderselector.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _svwidget = null;
/**
 * Item width; it is also used as the icon height, so icons are square.
 */
public int _wlevitem = 0;
/**
 * Extra width added to each item slot; half of it becomes the icon's left inset.
 */
public int _hlevitem = 0;
/**
 * Top inset of the icon, set from the scale in AddItem.
 */
public int _bev = 0;
/**
 * Index into _li, or -1 when nothing is selected.
 */
public int _selectedindex = 0;
/**
 * Item panels in insertion order; a panel's position in this list equals its tag.
 */
public anywheresoftware.b4a.objects.collections.List _li = null;
public float _scale = 0f;
/**
 * Tint for unselected items: alpha 150 over a dark blue, so the icon stays partly visible.
 */
public int _covercolor = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b3 = null;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _additem(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,anywheresoftware.b4a.objects.CSBuilder _name,anywheresoftware.b4a.objects.CSBuilder _name2) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p2 = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv2 = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv3 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
int _v = 0;
// Each slot is (_wlevitem+_hlevitem) wide, and the new panel goes at slot number _li.getSize().
// Example: width 100 and height 20 place the third item (index 2) at x = 120*2 = 240.
_bev = (int) (2*_scale);
_v = _wlevitem;
_p2 = new anywheresoftware.b4a.objects.PanelWrapper();
_p2.Initialize(ba,"pnlItem");
// The tag is the index this panel will have once it is added to _li below, and pnlItem_Click reads
// it back.
_p2.setTag((Object)(_li.getSize()));
_svwidget.getPanel().AddView((android.view.View)(_p2.getObject()),(_wlevitem+_hlevitem)*_li.getSize(),(int) (0),_wlevitem+_hlevitem,_svwidget.getHeight());
_iv2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv2.Initialize(ba,"");
_iv2.setGravity(__c.Gravity.FILL);
_iv2.SetBackgroundImageNew((android.graphics.Bitmap)(_icon.getObject()));
// The icon is inset by half the height on the left and by 2*_scale at the top, and is drawn square
// using the item width for both sides.
_p2.AddView((android.view.View)(_iv2.getObject()),(int) (_hlevitem/(double)2),_bev,_wlevitem,_v);
// Cover drawn over the icon; tinted while the item is not selected
_iv3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv3.Initialize(ba,"");
_iv3.setColor(_covercolor);
// The cover extends _scale past the icon on every side so the tint also covers a border around it. It
// must be the second child (index 1), because selection code looks it up by position.
_p2.AddView((android.view.View)(_iv3.getObject()),(int) (_iv2.getLeft()-_scale),(int) (_iv2.getTop()-_scale),(int) (_iv2.getWidth()+2*_scale),(int) (_iv2.getHeight()+2*_scale));
_lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb1.Initialize(ba,"");
_lb1.setText(BA.ObjectToCharSequence(_name.getObject()));
_lb1.setVisible(__c.False);
// Child index 2. It is hidden at first and is shown only while the item is selected.
_p2.AddView((android.view.View)(_lb1.getObject()),(int) (0),(int) (_svwidget.getHeight()-7*_scale),_p2.getWidth(),(int) (7*_scale));
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2.Initialize(ba,"");
_lb2.setText(BA.ObjectToCharSequence(_name2.getObject()));
// The label at child index 3 is visible while the item is not selected. Both labels occupy the
// bottom 7*_scale of the strip.
_p2.AddView((android.view.View)(_lb2.getObject()),(int) (0),(int) (_svwidget.getHeight()-7*_scale),_p2.getWidth(),(int) (7*_scale));
_li.Add((Object)(_p2.getObject()));
// The inner panel is widened after each add so the scroll range covers every item.
_svwidget.getPanel().setWidth((_wlevitem+_hlevitem)*_li.getSize());
return "";
}
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_svwidget = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_wlevitem = 0;
_hlevitem = 0;
_bev = 0;
_selectedindex = 0;
_li = new anywheresoftware.b4a.objects.collections.List();
_scale = 0f;
// The cover color is set here, before Initialize, so any later change to _covercolor applies to
// items added after it.
_covercolor = __c.Colors.ARGB((int) (150),(int) (21),(int) (57),(int) (93));
_b3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
public String  _clearitems() throws Exception{
// Removes the item views and the list entries together, so tags and list positions stay in step
// for new items.
_svwidget.getPanel().RemoveAllViews();
_li.Clear();
// Reset to -1 so the next selection skips dimming a panel that no longer exists.
_selectedindex = -1;
return "";
}
public int  _get_selectedindex() throws Exception{
return _selectedindex;
}
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper  _getscrollview() throws Exception{
return _svwidget;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,int _width,int _height) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c4b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
this._callback = _callback;
this._eventname = _eventname;
_wlevitem = _width;
_hlevitem = _height;
// Read from the g module, so that module's scale factor must be set before Initialize is called.
_scale = g._scalefactor;
// The 10*_scale width is only a starting value; AddItem replaces it with the real total width.
_svwidget.Initialize(ba,(int) (10*_scale),"HSV");
_li.Initialize();
_selectedindex = -1;
_c4b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// A 128x128 bitmap with a 4-pixel yellow outline inset by 2 pixels, drawn once and kept in _b3.
_b3.InitializeMutable((int) (128),(int) (128));
_c4b.Initialize2((android.graphics.Bitmap)(_b3.getObject()));
_r1.Initialize((int) (2),(int) (2),(int) (126),(int) (126));
_c4b.DrawRect((android.graphics.Rect)(_r1.getObject()),__c.Colors.Yellow,__c.False,(float) (4));
return "";
}
public String  _pnlitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pp = null;
_pp = new anywheresoftware.b4a.objects.PanelWrapper();
// The clicked view is taken from Sender, so this only works while it is handling a click on one of
// the item panels.
_pp = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
// Set_SelectedIndex stops at its 100 ms Sleep, so control returns here and the event below is
// raised before the scroll happens. The event is raised even when the clicked item was already
// selected.
_set_selectedindex((int)(BA.ObjectToNumber(_pp.getTag())));
__c.CallSubNew2(ba,_callback,_eventname+"_ItemClick",(Object)(_selectedindex));
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getselectedpanel() throws Exception{
// For an out-of-range index this returns a wrapper around null instead of throwing, so callers
// must check it before using its views.
if (_selectedindex<0 || _selectedindex>=_li.getSize()) { 
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Null));
 };
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_li.Get(_selectedindex)));
}
public void  _set_selectedindex(int _value) throws Exception{
ResumableSub_Set_SelectedIndex rsub = new ResumableSub_Set_SelectedIndex(this,_value);
rsub.resume(ba, null);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
// Stores the sender so that Sender(ba) can return it inside event subs, then reports that no sub
// is handled here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _pnlbase_click() throws Exception{
return "";
}
/**
 * Steps through its states inside a loop so that the method can return at Sleep and later continue
 * at state 17.
 */
public static class ResumableSub_Set_SelectedIndex extends BA.ResumableSub {
public ResumableSub_Set_SelectedIndex(Prisalix.Dots_Boxes.sliderselector parent,int _value) {
this.parent = parent;
this._value = _value;
}
Prisalix.Dots_Boxes.sliderselector parent;
int _value;
anywheresoftware.b4a.objects.ImageViewWrapper _imgcover = null;
anywheresoftware.b4a.objects.LabelWrapper _lblitemon = null;
anywheresoftware.b4a.objects.LabelWrapper _lblitemoff = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// Out-of-range index: leave the selection unchanged
if (!(_value<parent._li.getSize() && _value>=0)) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// Re-selecting the current item returns before any visual change and before the scroll.
if (_value==parent._selectedindex) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
// Skipped while the index is -1, which happens after Initialize or ClearItems.
if (parent._selectedindex>=0) { 
this.state = 15;
}
break;

case 15:
// Dim the previously selected item
this.state = 16;
_imgcover = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Runs before _selectedindex is updated, so GetSelectedPanel still returns the old item here.
_imgcover = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(parent._getselectedpanel().GetView((int) (1)).getObject()));
_imgcover.setColor(parent._covercolor);
_lblitemon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblitemon = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._getselectedpanel().GetView((int) (2)).getObject()));
_lblitemoff = new anywheresoftware.b4a.objects.LabelWrapper();
_lblitemoff = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._getselectedpanel().GetView((int) (3)).getObject()));
_lblitemon.setVisible(parent.__c.False);
_lblitemoff.setVisible(parent.__c.True);
break;

case 16:
// Highlight the new item, then scroll it to the center after a short delay
this.state = -1;
// From here on GetSelectedPanel returns the new item, whose cover is cleared and whose labels are
// swapped.
parent._selectedindex = _value;
_imgcover = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgcover = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(parent._getselectedpanel().GetView((int) (1)).getObject()));
_imgcover.setColor(parent.__c.Colors.Transparent);
_lblitemon = new anywheresoftware.b4a.objects.LabelWrapper();
_lblitemon = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._getselectedpanel().GetView((int) (2)).getObject()));
_lblitemoff = new anywheresoftware.b4a.objects.LabelWrapper();
_lblitemoff = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._getselectedpanel().GetView((int) (3)).getObject()));
_lblitemon.setVisible(parent.__c.True);
_lblitemoff.setVisible(parent.__c.False);
// Returns now; the Sleep later resumes this object in state 17.
parent.__c.Sleep(ba,this,(int) (100));
this.state = 17;
return;

case 17:
this.state = -1;
// Centers the selected slot in the view. Example: index 2, slot width 120 and view width 300 give
// 2.5*120 - 150 = 150. The position uses _selectedindex after the delay, so a selection made
// during those 100 ms is the one that gets scrolled to.
parent._svwidget.setScrollPosition((int) ((parent._selectedindex+0.5)*(parent._wlevitem+parent._hlevitem)-parent._svwidget.getWidth()/(double)2));
break;

            }
        }
    }
}
}
