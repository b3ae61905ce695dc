/*
 * Builds a square avatar widget: a base panel holding an avatar image, with a frame image layered
 * over it. Initialize creates the panel and both image views, then picks a frame from a bit mask.
 * Setbaselayout places the panel, and updatelayout then sizes both images from the panel's width.
 * A click on the panel is passed to the callback module as the event name plus "_Click", unless
 * the event name is empty. Initialize has to run before the other methods, because it creates the
 * views and the BA context they use.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mps_avatarview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Each instance gets its BA only once, while the sub table htSubs is loaded once per class and
     * shared by all instances. Class_globals then resets every field, so this call has to come
     * before initialize stores its own arguments.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_avatarview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode the globals sub is run by reflection; otherwise it goes through
        // raiseEvent2.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", mps_avatarview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callbackmodule = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _avatarimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _frameimage = null;
public Object _extratag = null;
public int _avatarid = 0;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemsg = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_eventname = "";
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatarimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frameimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_extratag = new Object();
_avatarid = 0;
return "";
}
/**
 * The avatar view is added before the frame view, so the frame draws on top. Both start as 10 dip
 * squares at the origin and get their real sizes only when setbaselayout calls updatelayout.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname1,byte _frames) throws Exception{
innerInitialize(_ba);
_callbackmodule = _callback;
_eventname = _eventname1;
_basepanel.Initialize(ba,"pnlBase");
_avatarimage.Initialize(ba,"imgAvatar");
_basepanel.AddView((android.view.View)(_avatarimage.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)));
_frameimage.Initialize(ba,"imgFrame");
_frameimage.setGravity(__c.Gravity.FILL);
_basepanel.AddView((android.view.View)(_frameimage.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)));
_setframemask(_frames);
return "";
}
/**
 * With an empty event name, clicks are dropped. With an event name of "Avatar", for example, the
 * sub "Avatar_Click" is called with no arguments.
 */
public String  _pnlbase_click() throws Exception{
if ((_eventname).equals("")) { 
return "";};
__c.CallSubNew(ba,_callbackmodule,_eventname+"_Click");
return "";
}
public String  _setbaselayout(int _left,int _top,int _width,int _height) throws Exception{
_basepanel.SetLayout(_left,_top,_width,_height);
_updatelayout();
return "";
}
public String  _setframevisible(boolean _visible) throws Exception{
_frameimage.setVisible(_visible);
return "";
}
/**
 * A mask of zero or less clears the frame. Since the parameter is a signed byte, values above 127
 * arrive negative and clear it too. Example: mask 13 is binary 01101, so bits 0, 2 and 3 are set,
 * frmno is 3, and "img_AvatarFrame3.webp" is loaded.
 */
public String  _setframemask(byte _mask) throws Exception{
int _frmno = 0;
int _i = 0;
if (_mask>0) { 
_frmno = (int) (0);
// the frame number is the count of set bits among the low five bits of the mask
{
final int step = 1;
final int limit = (int) (4);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_frmno = (int) (_frmno+__c.Bit.And(__c.Bit.ShiftRight(_mask,_i),(int) (1)));
 }
};
// The bitmap is read from the assets folder on every call, so a file is expected for each count
// from 1 to 5.
_frameimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_AvatarFrame"+BA.NumberToString(_frmno)+".webp").getObject()));
 }else {
_frameimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.Null));
 };
return "";
}
/**
 * Only the panel's width is read, so both images stay square even if the panel is not. Example:
 * width 200 gives a margin of 10 and an avatar of 180 at (10,10), leaving a 10 px ring inside the
 * 200x200 frame. The int casts truncate fractions.
 */
public String  _updatelayout() throws Exception{
int _parentwidth = 0;
int _margin = 0;
int _avatarsize = 0;
_parentwidth = _basepanel.getWidth();
_margin = (int) (_parentwidth*0.05);
_avatarsize = (int) (_parentwidth*0.90);
_avatarimage.SetLayout(_margin,_margin,_avatarsize,_avatarsize);
_frameimage.setWidth(_parentwidth);
_frameimage.setHeight(_parentwidth);
return "";
}
public int  _getbasetop() throws Exception{
return _basepanel.getTop();
}
public int  _getbaseleft() throws Exception{
return _basepanel.getLeft();
}
public int  _getbaseheight() throws Exception{
return _basepanel.getHeight();
}
public int  _getbasewidth() throws Exception{
return _basepanel.getWidth();
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public anywheresoftware.b4a.objects.ImageViewWrapper  _getavatarimage() throws Exception{
return _avatarimage;
}
public String  _set_avatar(int _id) throws Exception{
// Keeps the id of the avatar shown here; the picture itself is put on _avatarimage by
// cplayer._setbackground_avatarimage, and updatelayout fits it to the panel again.
_avatarid = _id;
_updatelayout();
return "";
}
/**
 * No sub is dispatched by name here; the sender is recorded and SubNotFound is returned.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
