/*
 * Holds one player's profile fields and turns its avatar id into a bitmap, which is cached until
 * the id changes. _initialize must run first. It resets every field through the class_globals
 * event and then applies the mode id, so negative ids become offline opponents with fixed labels.
 * _setbackground_avatarimage queues a view and resolves the avatar through _avatar_image. When a
 * profile picture still has to be fetched, starter is asked to download it and calls back by name
 * through callSub, and _download_avatar_complete then paints every queued view via
 * _set_bmpavatar_to_avatarviews.
 */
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
    /**
     * Static, so it is shared by all instances: the first instance to initialize fills it by
     * reflection and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.cplayer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals on every initialization, resetting every field, so anything
        // _initialize sets has to come after this call.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.cplayer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public long _modeid = 0L;
public String _name = "";
public int _gamesplayed = 0;
public int _colorindex = 0;
public int _avatarid = 0;
public int _userid = 0;
public int _coins = 0;
public int _gameswon = 0;
public int _draws = 0;
public int _playerid = 0;
public boolean _isonline = false;
public int _validpenalty = 0;
public boolean _registered = false;
public int _limitflag = 0;
public byte _achievements = (byte)0;
public byte _friendstatus = (byte)0;
public byte _gamestatus = (byte)0;
public long _lastseen = 0L;
public boolean _userdataloaded = false;
public long _mutenotif = 0L;
public CanvasWrapper.BitmapWrapper _bmpavatar = null;
public int _cachedavatarid = 0;
public List _waiting_avatar_views = null;
public boolean _downloadavatarimaged = false;
public main _main = null;
public g _g = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging _firebasemessaging = null;
public actgame _actgame = null;
public mps_leaderboard _mps_leaderboard = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_modeid = 0L;
_name = "";
_gamesplayed = 0;
_colorindex = 0;
_avatarid = 0;
_userid = 0;
_coins = 0;
_gameswon = 0;
_draws = 0;
_playerid = 0;
_isonline = false;
_validpenalty = 0;
_registered = false;
_limitflag = 0;
_achievements = (byte)0;
_friendstatus = (byte)0;
_gamestatus = (byte)0;
_lastseen = 0L;
_userdataloaded = false;
_mutenotif = 0L;
_bmpavatar = new CanvasWrapper.BitmapWrapper();
_cachedavatarid = 0;
_waiting_avatar_views = new List();
_downloadavatarimaged = false;
return "";
}
public CanvasWrapper.BitmapWrapper  _avatar_image() throws Exception{
// The id of the last resolved avatar is cached, so a bitmap is rebuilt only when _avatarid
// changes; _initialize seeds the cache with -123 so the first call always loads.
if (_cachedavatarid!=_avatarid) { 
 // negative ids are offline opponents, 0-63 built-in avatars, 255 the app icon, 1024 and above downloaded profile pictures
if (_avatarid<0) { 
_bmpavatar = g._avatar_offline(getActivityBA(),_avatarid);
 }else if((_avatarid>=0) && (_avatarid<64)) { 
_bmpavatar = g._avatar_mps(getActivityBA(),_avatarid);
 }else if(_avatarid==255) { 
_bmpavatar = B4AApplication.getIcon();
 }else if(_avatarid<1024) { 
// Ids 64 to 254 and 256 to 1023 return an empty wrapper without updating the cache, so callers see
// the cache still differing from _avatarid and treat it as failure.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 }else {
String _strdownloaddir = File.getDirInternalCache()+"/ProfilePix";
String _strfile = BA.NumberToString(_avatarid)+".png";
// A converted PNG is preferred. If it fails to load it is deleted, so the next call falls through
// to the JPG or to a new download.
if (File.Exists(_strdownloaddir,_strfile)) { 
try { 
_bmpavatar = Common.LoadBitmap(_strdownloaddir,_strfile);
 } 
       catch (Exception e33) {
			ba.setLastException(e33);
File.Delete(_strdownloaddir,_strfile);
Common.LogImpl("541943057",BA.ObjectToString(Common.LastException(getActivityBA())),0);
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 };
 }else if(File.Exists(_strdownloaddir,BA.NumberToString(_avatarid)+".jpg")) { 
// Converts a downloaded JPG to a circular bitmap at size 80 and saves it as the PNG, so later
// calls take the faster PNG branch.
_bmpavatar = g._loadcirclebitmap(getActivityBA(),_strdownloaddir,BA.NumberToString(_avatarid)+".jpg",80);
g._saveimagetofile(getActivityBA(),_bmpavatar,_strdownloaddir,_strfile,"PNG");
 }else {
// With neither file present the cache stays stale, which makes _setbackground_avatarimage start a
// download.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
 };
 };
// Reached only when a bitmap was assigned, which marks it as valid for this id.
_cachedavatarid = _avatarid;
 };
return _bmpavatar;
}
public String  _download_avatar_complete(boolean _success) throws Exception{
if (_success) { 
// Repeats the JPG-to-PNG conversion of _avatar_image on the freshly downloaded file.
_bmpavatar = g._loadcirclebitmap(getActivityBA(),File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_avatarid)+".jpg",80);
g._saveimagetofile(getActivityBA(),_bmpavatar,File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_avatarid)+".png","PNG");
 };
// The queue is flushed whether or not the download worked. On failure the views get a solid colour
// instead of the placeholder.
_set_bmpavatar_to_avatarviews(_success);
return "";
}
public int  _get_color() throws Exception{
// Only _colorindex values 1 and 2 index the player colour table; any other value falls back to colour
// code 0.
if (_colorindex>=1 && _colorindex<=2) { 
return g._colorfromcode(getActivityBA(),g._appvars._colorindexes[_colorindex]);
 }
return g._colorfromcode(getActivityBA(),0);
}
/**
 * A negative mode id also becomes the avatar id. For example, -3 gives _avatarid -3, the offline
 * avatar branch, and the English label "Normal".
 */
public String  _initialize(BA _ba,long _modeidinput) throws Exception{
innerInitialize(_ba);
_modeid = _modeidinput;
if (_modeidinput<0L) { 
_avatarid = (int) (_modeidinput);};
_cachedavatarid = -123;
_validpenalty = 2;
if (_modeid<0L) { 
// Language index 1 selects the first label set. Any other index uses the English labels.
if (g._appvars._languageindex==1) { 
// Mode ids -1 to -6 map to six labels; any other negative id leaves _name empty.
switch (BA.switchObjectToInt(_modeid,-1L,-2L,-3L,-4L,-5L,-6L)) {
case 0: {
_name = "\u062e\u0646\u06af";
 break; }
case 1: {
_name = "\u0645\u0628\u062a\u062f\u06cc";
 break; }
case 2: {
_name = "\u0645\u0639\u0645\u0648\u0644\u06cc";
 break; }
case 3: {
_name = "\u062d\u0631\u0641\u0647 \u0627\u06cc";
 break; }
case 4: {
_name = "\u0628\u0646 \u062f\u0633 \u0644\u06cc\u06af\u0627";
 break; }
case 5: {
_name = "\u0628\u0627\u0632\u06cc\u06a9\u0646 2";
 break; }
}
;
 }else {
switch (BA.switchObjectToInt(_modeid,-1L,-2L,-3L,-4L,-5L,-6L)) {
case 0: {
_name = "Very Easy";
 break; }
case 1: {
_name = "Easy";
 break; }
case 2: {
_name = "Normal";
 break; }
case 3: {
_name = "Hard";
 break; }
case 4: {
_name = "Very Hard";
 break; }
case 5: {
_name = "Player 2";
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
// The size is read once. Nothing is removed during the loop, because the list is cleared only
// afterwards.
final int limit3 = _waiting_avatar_views.getSize();
for (int i = 0; i < limit3; i++) {
_viewvp.setObject((View)(_waiting_avatar_views.Get(i)));
if (_success) { 
// When the caller asked for the downloaded image and the id is a profile picture, the raw JPG is
// drawn rather than the cached circular bitmap.
if (_downloadavatarimaged && _avatarid>=1024) { 
_viewvp.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirInternalCache()+"/ProfilePix",BA.NumberToString(_avatarid)+".jpg").getObject()));
 }else {
_viewvp.SetBackgroundImageNew((Bitmap)(_bmpavatar.getObject()));
 };
 }else {
_viewvp.setColor(-5691095);
 };
 }
};
// Clearing stops views from being painted again by a later flush. Views queued after this wait for
// the next call.
_waiting_avatar_views.Clear();
return "";
}
public String  _setbackground_avatarimage(ConcreteViewWrapper _viewvpinput,boolean _downloadavatarimageinput) throws Exception{
// Called first so that _cachedavatarid shows whether a bitmap for the current id is already
// available.
_avatar_image();
if (!_waiting_avatar_views.IsInitialized()) { 
// _class_globals creates the List without initializing it, so the first queued view initializes it
// here.
_waiting_avatar_views.Initialize();};
_waiting_avatar_views.Add((Object)(_viewvpinput.getObject()));
// Stored before any flush, because _set_bmpavatar_to_avatarviews reads it to choose between the
// JPG and the cached bitmap.
_downloadavatarimaged = _downloadavatarimageinput;
// A cache id still different from _avatarid means no bitmap could be produced: ids of 1024 and
// above show a placeholder and start a download whose completion flushes the queue, while other
// ids fail at once.
if (_cachedavatarid!=_avatarid) { 
if (_avatarid>=1024) { 
_viewvpinput.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_profile_friend_gray2.webp").getObject()));
// The queue is left unflushed here. The view shows the gray placeholder until starter's download
// calls back DOWNLOAD_AVATAR_COMPLETE.
Common.CallSubNew3(ba,starter.getObject(),"Download_AvatarImage",this,_avatarid);
 }else {
_set_bmpavatar_to_avatarviews(false);
 };
 }else {
_set_bmpavatar_to_avatarviews(true);
 };
return "";
}
/**
 * Dispatches subs invoked by name, such as starter's download callback. Only
 * DOWNLOAD_AVATAR_COMPLETE is handled, and any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the caller so that the invoked sub can read its sender.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DOWNLOAD_AVATAR_COMPLETE")) {
// The callback's single argument is the download result, unboxed from Boolean.
return _download_avatar_complete((Boolean) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
