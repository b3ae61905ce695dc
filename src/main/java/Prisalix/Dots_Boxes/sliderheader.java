/*
 * Implements a collapsing header: a base panel holds a scroll view filling it, a top panel
 * overlaid at its top, and a round button straddling the top panel's lower edge. The owner calls
 * _initialize first, then places the base panel and calls afterAddView, which builds the scroll
 * view and header. Content added through _addview is shifted down by the maximum header height, so
 * it starts below the expanded header. As the view scrolls, _sv_scrollchanged shrinks the header
 * from its maximum toward its minimum height, moves the button with it, and reports each new
 * height to the callback.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sliderheader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table, loaded when the first instance initializes.
     */
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.sliderheader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs _class_globals, which resets every field, so anything set before this point is
        // overwritten.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.sliderheader.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returns SubNotFound for every name, so this method handles no sub directly.
return BA.SubDelegator.SubNotFound;
}

public Common __c = null;
public Object _callback = null;
public String _eventname = "";
public PanelWrapper _basepanel = null;
public PanelWrapper _toppanel = null;
public ScrollViewWrapper _sv = null;
public int _scrollposition = 0;
public int _state = 0;
public ButtonWrapper _btnmiddle = null;
public int _topheight_min = 0;
public int _topheight_max = 0;
public main _main =null;
public g _g =null;
public mps_mainmenu _mps_mainmenu =null;
public ai_old _ai_old =null;
public firebasemessaging _firebasemessaging =null;
public actgame _actgame =null;
public mps_leaderboard _mps_leaderboard =null;
public starter _starter =null;
public httputils2service _httputils2service =null;

 public void afterAddView(final int _scrollheight,final int _toppanelheight_min,final int _toppanelheight_max) throws Exception{
 new ResumableSub_AfterAddView(this,_scrollheight,_toppanelheight_min,_toppanelheight_max).resume(ba, null);
}
/**
 * Step machine: state 0 runs on the first resume, state 1 runs after the sleep returns, and -1
 * ends it.
 */
public static class ResumableSub_AfterAddView extends BA.ResumableSub {
public ResumableSub_AfterAddView(Prisalix.Dots_Boxes.sliderheader parent,int _scrollheight,int _toppanelheight_min,int _toppanelheight_max) {
this.parent = parent;
this._scrollheight = _scrollheight;
this._toppanelheight_min = _toppanelheight_min;
this._toppanelheight_max = _toppanelheight_max;
}
Prisalix.Dots_Boxes.sliderheader parent;
int _scrollheight;
int _toppanelheight_min;
int _toppanelheight_max;
float _w = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
// builds the layout, then sleeps before scrolling
this.state = -1;
parent._topheight_min = _toppanelheight_min;
parent._topheight_max = _toppanelheight_max;
parent._toppanel.Initialize(ba,"pnlTop");
// The inner panel is the content height plus the full header height, e.g. 1000 + 200 = 1200, so
// content can scroll clear of the expanded header.
parent._sv.Initialize2(ba,(int) (_scrollheight+parent._topheight_max),"SV");
parent._basepanel.AddView((android.view.View)(parent._sv.getObject()),(int) (0),(int) (0),parent._basepanel.getWidth(),parent._basepanel.getHeight());
// Added after the scroll view so the header sits above it.
parent._basepanel.AddView((android.view.View)(parent._toppanel.getObject()),(int) (0),(int) (0),parent._basepanel.getWidth(),parent._topheight_max);
_w = g._scalefactor;
parent._btnmiddle.Initialize(ba,"btnMiddle");
parent._btnmiddle.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"img_edit_avatar.png").getObject()));
// The top is the header height minus half the button's 12*_w size, so the button is centred on the
// header's bottom edge.
parent._basepanel.AddView((android.view.View)(parent._btnmiddle.getObject()),(int) (7*_w),(int) (parent._toppanel.getHeight()-6f*_w),(int) (12f*_w),(int) (12f*_w));
// Yields here; resume is called again later with state 1.
Common.Sleep(ba,this,(int) (50));
this.state = 1;
return;
case 1:
//C
this.state = -1;
parent._sv.ScrollToNow((int) (700));
if (true) break;

}
}
}
}
public String  _btnmiddle_click() throws Exception{
Common.CallSubNew(ba,_callback,_eventname+"_MiddleButtonClick");
return "";
}
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_basepanel = new PanelWrapper();
_toppanel = new PanelWrapper();
_sv = new ScrollViewWrapper();
_scrollposition = 0;
// Header state kept for the owner (0 collapsed, 1 expanded); -1 until the owner first sets it.
_state = (int) (-1);
_btnmiddle = new ButtonWrapper();
_topheight_min = 0;
_topheight_max = 0;
return "";
}
public PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public ScrollViewWrapper  _getscrollview() throws Exception{
return _sv;
}
public String  _addview(ConcreteViewWrapper _view,int _left,int _top,int _width,int _height) throws Exception{
// views go onto the scroll panel below the top panel area
_sv.getPanel().AddView((android.view.View)(_view.getObject()),_left,(int) (_top+_topheight_max),_width,_height);
return "";
}
public PanelWrapper  _gettoppanel() throws Exception{
return _toppanel;
}
/**
 * Must run before any other method, because it creates ba and the base panel.
 */
public String  _initialize(BA _ba,Object _callback,Object _eventname) throws Exception{
innerInitialize(_ba);
this._callback = _callback;
// Converted to text because it is used as a prefix for event names.
this._eventname = BA.ObjectToString(_eventname);
_basepanel.Initialize(ba,"pnlBase");
return "";
}
public String  _set_middlebutton_visible(boolean _visible) throws Exception{
_btnmiddle.setVisible(_visible);
return "";
}
public String  _set_scrollpanel_height(int _height) throws Exception{
_sv.getPanel().setHeight((int) (_height+_topheight_max));
// the scroll view is no taller than the base panel
_sv.setHeight((int) (BA.ObjectToNumber((_sv.getPanel().getHeight()>_basepanel.getHeight() ? _basepanel : _sv.getPanel()).getHeight())));
return "";
}
public String  _sv_scrollchanged(int _pos) throws Exception{
int _p = 0;
_p = 0;
_p = (int) (_topheight_max-_pos);
// Example with max 200 and min 60: pos 50 gives 150; pos 180 gives 20, which is clamped to 60.
if (_p<_topheight_min) { 
_p = _topheight_min;};
// Skips the resize and the event when the height is unchanged, e.g. on every scroll past the point
// where the header reaches its minimum.
if (_toppanel.getHeight()==_p) { 
if (true) return "";};
_toppanel.setHeight(_p);
// Keeps the button centred on the header's new bottom edge, as placed in afterAddView.
_btnmiddle.setTop((int) ((_p*1)-(_btnmiddle.getHeight()/(double)2)));
// Sends the new header height to the owner after each actual change.
Common.CallSubNew2(ba,_callback,_eventname+"_TopPanel_Height_Changed",(Object)(_p));
return "";
}
}
