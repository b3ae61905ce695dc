/*
 * A full-screen image viewer overlay with a header strip, and a main panel that holds one image
 * view. _initialize must run first: it builds the panel tree and reads the scale factor from _g.
 * _showimage stores the source rectangle in _bounds, fits the bitmap to the main panel, centres it
 * at zoom 1 and fades the overlay to black. Touches on the main panel drag the image while zoomed,
 * turn short taps into clicks, and toggle zoom between 1 and 3 on a double click. _hide animates
 * the image back to the stored _bounds and hides the overlay once the 500 ms fade has ended.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mps_chat_openmedia extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub map is loaded by the first instance and shared by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA object is created once per instance, but _class_globals runs on every call, so each
     * _initialize resets all fields below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat_openmedia");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			   this.getClass().getMethod("_class_globals", mps_chat_openmedia.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }
 
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender and reports SubNotFound for every sub name.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
		}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _overlaypanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _headerpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
/**
 * Left, top, width and height of the rectangle the image animates from and back to, in overlay
 * coordinates; empty until _showimage sets it.
 */
public int[] _bounds = null;
/**
 * Zero means no first click is pending.
 */
public long _lastclicktime = 0L;
public float _dragstartx = 0f;
public float _dragstarty = 0f;
public float _offsetx = 0f;
public float _offsety = 0f;
public float _zoomscale = 0f;
public int _imagewidth = 0;
public int _imageheight = 0;
public float _uiscale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_overlaypanel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_bounds = new int[(int) (0)];
_lastclicktime = 0L;
_dragstartx = 0f;
_dragstarty = 0f;
_offsetx = 0f;
_offsety = 0f;
_zoomscale = 0f;
_imagewidth = 0;
_imageheight = 0;
_uiscale = 0f;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getoverlaypanel() throws Exception{
return _overlaypanel;
}
public void  _hide()  throws Exception{
ResumableSub_Hide rsub = new ResumableSub_Hide(this);
rsub.resume(ba, null);
}
/**
 * State 0 starts both animations and suspends in Sleep; state 2 hides the overlay; state 1 ends
 * the sub.
 */
public static class ResumableSub_Hide extends BA.ResumableSub {
public ResumableSub_Hide(Prisalix.Dots_Boxes.mps_chat_openmedia parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat_openmedia parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The header height is subtracted from the top because the image view is positioned inside the
// main panel, which starts below the header.
parent._imageview.SetLayoutAnimated((int) (500),parent._bounds[(int) (0)],(int) (parent._bounds[(int) (1)]-parent._headerpanel.getHeight()),parent._bounds[(int) (2)],parent._bounds[(int) (3)]);
parent._overlaypanel.SetColorAnimated((int) (500),parent.__c.Colors.Black,parent.__c.Colors.Transparent);
// resumes in state 2 once the fade-out has finished
parent.__c.Sleep(ba,this,(int) (500));
this.state = 2;
return;
case 2:
this.state = 1;
parent._overlaypanel.setVisible(parent.__c.False);
break;

case 1:
this.state = -1;
break;

            }
        }
    }
}
public anywheresoftware.b4a.objects.ImageViewWrapper  _getimageview() throws Exception{
return _imageview;
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_overlaypanel.Initialize(this.ba,"");
_overlaypanel.setVisible(__c.False);
// Read before any size below is computed from it.
_uiscale = _g._scalefactor;
_headerpanel.Initialize(this.ba,"");
_headerpanel.setColor(((int)0xff4a65d7));
// With _uiscale 10 the header is 1000 wide and 150 tall.
_overlaypanel.AddView((android.view.View)(_headerpanel.getObject()),(int) (0),(int) (0),(int) (100*_uiscale),(int) (15*_uiscale));
_mainpanel.Initialize(this.ba,"pnlMain");
_overlaypanel.AddView((android.view.View)(_mainpanel.getObject()),(int) (0),_headerpanel.getHeight(),(int) (100*_uiscale),(int) (__c.PerYToCurrent((float) (100),this.ba)-_headerpanel.getHeight()));
_imageview.Initialize(this.ba,"");
_imageview.setGravity(__c.Gravity.FILL);
// Placeholder size; _showimage and _setzoom replace it.
_mainpanel.AddView((android.view.View)(_imageview.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)));
return "";
}
public String  _pnlmain_click2() throws Exception{
// a second click within 250 ms counts as a double click
if (__c.DateTime.getNow()-_lastclicktime<250) { 
_pnlmain_douleclick2();
// Clearing the time makes a third quick click start a new pair: clicks at 1000 and 1200 ms give a
// double click, then a click at 1300 is only stored.
_lastclicktime = (long) (0);
 }else {
_lastclicktime = __c.DateTime.getNow();
 };
return "";
}
public String  _pnlmain_douleclick2() throws Exception{
// Exact comparison works because _setzoom is only called with 1 or 3 here.
if (_zoomscale==1) { 
_setzoom((float) (3));
 }else {
_setzoom((float) (1));
 };
return "";
}
public String  _pnlmain_touch(int _action,float _x,float _y) throws Exception{
// action 0 = down, 2 = move, 1 = up
if (_action==0) { 
_dragstartx = _x;
_dragstarty = _y;
// Keeping the grab point relative to the image's corner lets the image follow the finger without
// jumping.
_offsetx = (float) (_x-_imageview.getLeft());
_offsety = (float) (_y-_imageview.getTop());
 }else if(_action==2) { 
// dragging only applies while zoomed in
if (_zoomscale>1) { 
_imageview.setLeft((int) (_x-_offsetx));
_imageview.setTop((int) (_y-_offsety));
// keep the image covering the panel
if (_imageview.getLeft()>0) { 
_imageview.setLeft((int) (0));};
if (_imageview.getTop()>0) { 
_imageview.setTop((int) (0));};
// For a 1000-wide panel and a 3000-wide image, these clamps keep left between -2000 and 0.
if (_imageview.getLeft()+_imageview.getWidth()<_mainpanel.getWidth()) { 
_imageview.setLeft((int) (_mainpanel.getWidth()-_imageview.getWidth()));};
if (_imageview.getTop()+_imageview.getHeight()<_mainpanel.getHeight()) { 
_imageview.setTop((int) (_mainpanel.getHeight()-_imageview.getHeight()));};
 };
 }else if(_action==1) { 
// a release without real movement is treated as a click
if (__c.Abs(_x-_dragstartx)+__c.Abs(_y-_dragstarty)<_uiscale) { 
_pnlmain_click2();
 };
 };
return "";
}
public String  _showimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int[] _ibounds) throws Exception{
float _ratio = 0f;
_bounds = _ibounds;
_imageview.SetLayout(_ibounds[(int) (0)],(int) (_ibounds[(int) (1)]-_headerpanel.getHeight()),_bounds[(int) (2)],_bounds[(int) (3)]);
_overlaypanel.setVisible(__c.True);
_ratio = (float) (1);
// An uninitialized bitmap keeps ratio 1, so the view is fitted as a square.
if (_b.IsInitialized()) { 
_imageview.SetBackgroundImageNew((android.graphics.Bitmap)(_b.getObject()));
_ratio = (float) (_b.getHeight()/(double)_b.getWidth());
 }else {
_imageview.SetBackgroundImageNew((android.graphics.Bitmap)(__c.Null));
 };
// fit the image inside the panel while keeping its aspect ratio
if (_ratio>_mainpanel.getHeight()/(double)_mainpanel.getWidth()) { 
_imagewidth = (int) (_mainpanel.getHeight()/(double)_ratio);
_imageheight = _mainpanel.getHeight();
 }else {
_imageheight = (int) (_mainpanel.getWidth()*_ratio);
_imagewidth = _mainpanel.getWidth();
 };
_setzoom((float) (1));
// The image view's animation from the source rectangle, started by _setzoom, runs alongside this
// 500 ms fade.
_overlaypanel.SetColorAnimated((int) (500),__c.Colors.Transparent,__c.Colors.Black);
return "";
}
public String  _setzoom(float _scale) throws Exception{
int _w = 0;
int _h = 0;
_zoomscale = _scale;
_w = (int) (_imagewidth*_scale);
_h = (int) (_imageheight*_scale);
// Centres the scaled image, so a 3000-wide image in a 1000-wide panel gets left -1000.
_imageview.SetLayoutAnimated((int) (500),(int) ((_mainpanel.getWidth()-_w)/(double)2),(int) ((_mainpanel.getHeight()-_h)/(double)2),_w,_h);
return "";
}
}
