package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cplayer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.cplayer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.cplayer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public long _modeid = 0L;
public String _modelabel = "";
public int _rows = 0;
public int _cols = 0;
public int _turncount = 0;
public int _movecount = 0;
public int _last_row = 0;
public int _last_col = 0;
public int _sparexbefore = 0;
public int _sparexafter = 0;
public boolean _isthinking = false;
public int _currentplayer = 0;
public boolean _gameover = false;
public int _winnerindex = 0;
public byte _pieceind = (byte)0;
public byte _lineind = (byte)0;
public byte _closedind = (byte)0;
public long _gamestarttime = 0L;
public boolean _isdailychallengecomplete = false;
public long _elapsedgametime = 0L;
public CanvasWrapper.BitmapWrapper _bmpavatar = null;
public int _get_color_prevavatarid = 0;
public List _waiting_avatar_views = null;
public boolean _downloadavatarimaged = false;
public main _main = null;
public g _y = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging _firebasemessaging = null;
public actgame _actgame = null;
public mps_leaderboard _mps_leaderboard = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_modeid = 0L;
_modelabel = "";
_rows = 0;
_cols = 0;
_turncount = 0;
_movecount = 0;
_last_row = 0;
_last_col = 0;
_sparexbefore = 0;
_sparexafter = 0;
_isthinking = false;
_currentplayer = 0;
_gameover = false;
_winnerindex = 0;
_pieceind = (byte)0;
_lineind = (byte)0;
_closedind = (byte)0;
_gamestarttime = 0L;
_isdailychallengecomplete = false;
_elapsedgametime = 0L;
_bmpavatar = new CanvasWrapper.BitmapWrapper();
_get_color_prevavatarid = 0;
_waiting_avatar_views = new List();
_downloadavatarimaged = false;
return "";
}
public CanvasWrapper.BitmapWrapper  _avatar_image() throws Exception{
// The id of the last resolved avatar is cached, so a bitmap is rebuilt only when _turncount
// changes; _initialize seeds the cache with -123 so the first call always loads.
if (_get_color_prevavatarid!=_turncount) { 
 // negative ids are offline opponents, 0-63 built-in avatars, 255 the app icon, 1024 and above downloaded profile pictures
if (_turncount<0) { 
_bmpavatar = g._avatar_offline(getActivityBA(),_turncount);
 }else if((_turncount>=0) && (_turncount<64)) { 
_bmpavatar = g._avatar_mps(getActivityBA(),_turncount);
 }else if(_turncount==255) { 
_bmpavatar = B4AApplication.getIcon();
 }else if(_turncount<1024) { 
// Ids 64 to 1023 other than 255 yield a null bitmap and leave the cache unchanged, so each later
// call tries again.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 }else {
String _strdownloaddir = File.getDirInternalCache()+"/ProfilePix";
String _strfile = BA.NumberToString(_turncount)+".png";
if (File.Exists(_strdownloaddir,_strfile)) { 
try { 
_bmpavatar = Common.LoadBitmap(_strdownloaddir,_strfile);
 } 
       catch (Exception e33) {
			// A cached PNG that fails to load is deleted, so the next call falls through to the
			// JPG or download path instead of failing on the same file.
			ba.setLastException(e33);
File.Delete(_strdownloaddir,_strfile);
Common.LogImpl("541943057",BA.ObjectToString(Common.LastException(getActivityBA())),0);
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 };
 }else if(File.Exists(_strdownloaddir,BA.NumberToString(_turncount)+".jpg")) { 
// A downloaded JPG is cropped to a circle once and saved as PNG, so later lookups load the PNG
// directly.
_bmpavatar = g._loadcirclebitmap(getActivityBA(),_strdownloaddir,BA.NumberToString(_turncount)+".jpg",80);
g._saveimagetofile(getActivityBA(),_bmpavatar,_strdownloaddir,_strfile,"PNG");
 }else {
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 };
 };
// The cache id is updated only after a bitmap was obtained; every early return above keeps the old
// id.
_get_color_prevavatarid = _turncount;
 };
return _bmpavatar;
}
public String  _download_avatar_complete(boolean _success) throws Exception{
if (_success) { 
_bmpavatar = g._loadcirclebitmap(getActivityBA(),File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_turncount)+".jpg",80);
g._saveimagetofile(getActivityBA(),_bmpavatar,File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_turncount)+".png","PNG");
 };
_set_bmpavatar_to_avatarviews(_success);
return "";
}
public int  _get_color() throws Exception{
// Only _cols values 1 and 2 index the player colour table; any other value falls back to colour
// code 0.
if (_cols>=1 && _cols<=2) { 
return g._colorfromcode(getActivityBA(),g._appvars._colorindexes[_cols]);
 }
return g._colorfromcode(getActivityBA(),0);
}
public String  _initialize(BA _ba,long _modeidinput) throws Exception{
innerInitialize(_ba);
_modeid = _modeidinput;
// For a negative mode id the mode id also serves as the avatar id, which selects the offline
// avatar branch in _avatar_image.
if (_modeidinput<0L) { 
_turncount = (int) (_modeidinput);};
_get_color_prevavatarid = -123;
_currentplayer = 2;
if (_modeid<0L) { 
if (g._appvars._languageindex==1) { 
// Mode ids -1 to -6 map to six labels; any other negative id leaves _modelabel empty.
switch (BA.switchObjectToInt(_modeid,-1L,-2L,-3L,-4L,-5L,-6L)) {
case 0: {
_modelabel = "\u062e\u0646\u06af";
 break; }
case 1: {
_modelabel = "\u0645\u0628\u062a\u062f\u06cc";
 break; }
case 2: {
_modelabel = "\u0645\u0639\u0645\u0648\u0644\u06cc";
 break; }
case 3: {
_modelabel = "\u062d\u0631\u0641\u0647 \u0627\u06cc";
 break; }
case 4: {
_modelabel = "\u0628\u0646 \u062f\u0633 \u0644\u06cc\u06af\u0627";
 break; }
case 5: {
_modelabel = "\u0628\u0627\u0632\u06cc\u06a9\u0646 2";
 break; }
}
;
 }else {
switch (BA.switchObjectToInt(_modeid,-1L,-2L,-3L,-4L,-5L,-6L)) {
case 0: {
_modelabel = "Very Easy";
 break; }
case 1: {
_modelabel = "Easy";
 break; }
case 2: {
_modelabel = "Normal";
 break; }
case 3: {
_modelabel = "Hard";
 break; }
case 4: {
_modelabel = "Very Hard";
 break; }
case 5: {
_modelabel = "Player 2";
 break; }
}
;
 };
 };
return "";
}
public String  _set_bmpavatar_to_avatarviews(boolean _success) throws Exception{
ConcreteViewWrapper _viewvp = null;
_viewvp = new ConcreteViewWrapper();
{
// Every view queued since the last flush gets the same outcome, then the queue is emptied so a
// view is updated once per request.
final int limit3 = _waiting_avatar_views.getSize();
for (int i = 0; i < limit3; i++) {
_viewvp.setObject((View)(_waiting_avatar_views.Get(i)));
if (_success) { 
// When the caller asked for the downloaded image, the raw JPG is shown instead of the circular
// cached bitmap.
if (_downloadavatarimaged && _turncount>=1024) { 
_viewvp.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_turncount)+".jpg").getObject()));
 }else {
_viewvp.SetBackgroundImageNew((Bitmap)(_bmpavatar.getObject()));
 };
 }else {
// A failed or unavailable avatar paints the view a solid colour instead of an image.
_viewvp.setColor(-5691095);
 };
 }
};
_waiting_avatar_views.Clear();
return "";
}
public String  _setbackground_avatarimage(ConcreteViewWrapper _viewvpinput,boolean _downloadavatarimageinput) throws Exception{
// Resolve the avatar first, so the cache id compared below reflects whether a bitmap is already
// available.
_avatar_image();
if (!_waiting_avatar_views.IsInitialized()) { 
_waiting_avatar_views.Initialize();};
_waiting_avatar_views.Add((Object)(_viewvpinput.getObject()));
_downloadavatarimaged = _downloadavatarimageinput;
// A cache id still different from _turncount means no bitmap could be produced: ids of 1024 and
// above show a placeholder and start a download whose completion flushes the queue, while other
// ids fail at once.
if (_get_color_prevavatarid!=_turncount) { 
if (_turncount>=1024) { 
_viewvpinput.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_profile_friend_gray2.webp").getObject()));
// The starter service is expected to answer through callSub with DOWNLOAD_AVATAR_COMPLETE.
Common.CallSubNew3(ba,starter.getObject(),"Download_AvatarImage",this,_turncount);
 }else {
_set_bmpavatar_to_avatarviews(false);
 };
 }else {
_set_bmpavatar_to_avatarviews(true);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// This is the only sub dispatched by name here; its single argument is the download success flag.
if (BA.fastSubCompare(sub, "DOWNLOAD_AVATAR_COMPLETE")) {
return _download_avatar_complete((Boolean) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
