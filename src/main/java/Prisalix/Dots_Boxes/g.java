/*
 * Static helper module for a Dots and Boxes app. It holds process-wide state (the _appvars
 * settings object, a cached coin bitmap, date caches and two cooldown maps) and helpers for
 * bitmaps, particle animations, vibration, device identification, store links, server reports,
 * formatting and cooldown gates. _process_globals sets every field and must run before any helper
 * reads _appvars, _bmpcoin_ or the maps. Network helpers build a GET query and hand it to an
 * httpjob whose event target is the starter object, so replies are handled there and these methods
 * return at once. Animation and vibration run as resumable subs whose Sleep calls hand control
 * back to the caller immediately.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.io.OutputStream;

/**
 * Only static members are used; mostCurrent supplies the _starter reference that each httpjob
 * created here receives as its event target.
 */
public class g {
	private static g mostCurrent = new g();
		
    public Common __c = null;
    public main _main = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging _firebasemessaging = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
/**
 * A code module has no instance object to hand out, so this always throws.
 */
public static Object getObject() {
		  throw new RuntimeException("Code module does not support this method.");
	}
/**
 * _get_device_info stores device data in several of these fields. _lastmessagetext holds the
 * device id, beside _versioncode, _sdkversion and _operatorname.
 */
public static variables _appvars = null;
/**
 * Six fixed stakes in ascending order, from 25 to 1000, assigned in _process_globals.
 */
public static int[]  _betlevels = null;
/**
 * When true, _add_event_server and _get_init_variable also log the query string they send.
 */
public static boolean  _debuglogging = false;
public static boolean  _sharepending = false;
/**
 * Starts at 0 in _process_globals; _get_device_info sets it to 2 when _iscloneenvironment returns
 * true.
 */
public static int  _devicemode = 0;
public static boolean  _close_main_module = false;
public static boolean  _kill_starter_service = false;
public static long  _interstitial_last_time = 0L;
public static long  _interstitial_no = 0L;
public static float  _scalefactor = 0f;
/**
 * Lazy cache for _getcoinbitmap. It starts as an uninitialized wrapper, is loaded on the first
 * request and then kept for the process, so a later change to bitmapresize_f does not resize it.
 */
public static CanvasWrapper.BitmapWrapper _bmpcoin_ = null;
/**
 * Current year and day of year cached by _datetime_to_string_casual, refreshed when _lastchecktime
 * is more than 100 seconds old; all three start at 0, so the first call always refreshes them.
 */
public static int  _cachedyear = 0;
public static int  _cacheddayofyear = 0;
public static long  _lastchecktime = 0L;
/**
 * Timestamp maps for _checkdelaypermit, keyed by the caller's keyword. Both are created
 * uninitialized; the memory map lives only for the process, while the persisted map is loaded from
 * and written to the DelayPermit file in the internal directory.
 */
public static Map  _memorydelays = null;
public static Map  _persisteddelays = null;
/**
 * Sends one usage event with codes ec1 and ec2 plus device and settings fields as a GET query.
 * Nothing is sent when the region check fails and before_market_checking is true. The job is named
 * EventJob and targets the starter, so the response is not handled here.
 */
public static String  _add_event_server(BA _ba,int _ec1,int _ec2) throws Exception{
httpjob _job = null;
String _qu = "";
if (_isregionallowed(_ba) || g._appvars._before_market_checking==false) { 
_job = new httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),"EventJob",mostCurrent._starter.getObject());
// Values go into the query without URL encoding. _get_device_info has already replaced spaces in
// the operator name with dashes and cut _lastmessagetext and _operatorname to 20 and 10
// characters.
_qu = "ID="+g._appvars._lastmessagetext+"&EC1="+BA.NumberToString(_ec1)+"&EC2="+BA.NumberToString(_ec2)+"&GM="+BA.NumberToString(g._appvars._synccounter)+"&VC="+BA.NumberToString(g._appvars._versioncode)+"&AV="+BA.NumberToString(g._appvars._sdkversion)+"&OP="+g._appvars._operatorname+"&Sc="+BA.NumberToString(g._appvars._scene)+"&Mu="+BA.NumberToString(g._appvars._music)+"&So="+BA.NumberToString(g._appvars._sound)+"&AS="+BA.NumberToString(g._appvars._appmode);
// A failure to start the download is caught and logged, so the caller never sees it.
try {
_job.Download("https://www.gamestudio.example/Game/DotBox/getdata.aspx?"+_qu,"");
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("51638410",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
if (_debuglogging) { 
anywheresoftware.b4a.keywords.Common.LogImpl("51638412",_qu,0);};
 };
return "";
}
/**
 * Starts the particle animation and returns as soon as the resumable sub reaches its first Sleep;
 * the remaining particles are launched after each pause.
 */
public static void  _animateparticles(BA _ba,PanelWrapper _pnl,CanvasWrapper.BitmapWrapper _bmpparticle,int _particleno,int _size,int _xa,int _ya,int _xb,int _yb) throws Exception{
new ResumableSub_AnimParticle(null,_ba,_pnl,_bmpparticle,_particleno,_size,_xa,_ya,_xb,_yb).resume((_ba.processBA == null ? _ba : _ba.processBA), null);
}
/**
 * State machine for _animateparticles: state 0 allocates the views, 1 sets up a loop from 0 to
 * particleno-1, 5 tests the bound, 3 runs one iteration and sleeps 100 ms, 7 and 6 advance the
 * index after the sleep, and 4 ends. With particleno 0 the limit is -1, so the body never runs.
 */
public static class ResumableSub_AnimParticle extends BA.ResumableSub {
public ResumableSub_AnimParticle(g parent,BA _ba,PanelWrapper _pnl,CanvasWrapper.BitmapWrapper _bmpparticle,int _particleno,int _size,int _xa,int _ya,int _xb,int _yb) {
this.parent = parent;
this._ba = _ba;
this._pnl = _pnl;
this._bmpparticle = _bmpparticle;
this._particleno = _particleno;
this._size = _size;
this._xa = _xa;
this._ya = _ya;
this._xb = _xb;
this._yb = _yb;
}
g parent;
BA _ba;
PanelWrapper _pnl;
CanvasWrapper.BitmapWrapper _bmpparticle;
int _particleno;
int _size;
int _xa;
int _ya;
int _xb;
int _yb;
ImageViewWrapper[] _imgparticle = null;
int _i = 0;
/**
 * The loop step and last index are fields, not locals, so they survive each Sleep between
 * iterations.
 */
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Allocation uses particleno directly; a negative count makes it throw before any view is created.
_imgparticle = new ImageViewWrapper[_particleno];
{
int d0 = _imgparticle.length;
for (int i0 = 0;i0 < d0;i0++) {
_imgparticle[i0] = new ImageViewWrapper();
}
}
;
// Center the start and end points on the particle
_xa = (int) (_xa-_size/2.0);
// For example, size 40 and a y of 100 give 80, so the 40-pixel view spans 80 to 120 and is
// centered on the original point.
_ya = (int) (_ya-_size/2.0);
_xb = (int) (_xb-_size/2.0);
_yb = (int) (_yb-_size/2.0);
break;

case 1:
this.state = 4;
step6 = 1;
limit6 = (int) (_particleno-1);
_i = (int) (0) ;
this.state = 5;
break;

case 3:
this.state = 6;
_imgparticle[_i].Initialize(_ba,"");
_imgparticle[_i].setTag((Object)("Coin"));
_imgparticle[_i].setGravity(Gravity.FILL);
_imgparticle[_i].SetBackgroundImageNew((android.graphics.Bitmap)(_bmpparticle.getObject()));
// Start and end each get independent random offsets on both axes from _randomjitter, so particles
// fan out instead of stacking; each view is added at its start point before its move begins.
_pnl.AddView((View)(_imgparticle[_i].getObject()),(int) (_xa+g._randomjitter(_ba)),(int) (_ya+g._randomjitter(_ba)),_size,_size);
// _moveparticle returns after its own first Sleep, so particles animate concurrently and this loop
// only staggers their launch.
g._moveparticle(_ba,_imgparticle[_i],(int) (_xb+g._randomjitter(_ba)),(int) (_yb+g._randomjitter(_ba)),_size);
// Pauses 100 ms before the next particle: with 5 particles the last one starts 400 ms after the
// first.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (100));
this.state = 7;
return;

case 4:
this.state = -1;
break;

case 5:
this.state = 4;
// The test allows either loop direction, though step6 is always 1 in this sub.
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 3;
break;

case 6:
this.state = 5;
_i = ((int)(0 + _i + step6));
break;

case 7:
this.state = 6;
break;

            }
        }

}
}
/**
 * Returns true only when the package manager yields an initialized launch intent for the package;
 * an unknown name, or a package without a launch intent, gives false.
 */
public static boolean  _application_installed(BA _ba,String _applicationpackagename) throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _intnt = null;
_pm = new PackageManagerWrapper();
_intnt = new IntentWrapper();
_intnt = _pm.GetApplicationIntent(_applicationpackagename);
return _intnt.IsInitialized();
}
/**
 * Store ids 1, 2, 3, 4, 5, 8 and 11 map to one package name each, in the order of the switch
 * cases. Any other id leaves the name empty, and that empty name is still passed to
 * _application_installed.
 */
public static boolean  _appstore_installed(BA _ba,int _appstoreid) throws Exception{
String _packageid = "";
_packageid = "";
switch (BA.switchObjectToInt(_appstoreid,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (8),(int) (11))) {
case 0: {
_packageid = "com.farsitel.bazaar";
 break; }
case 1: {
_packageid = "ir.mservices.market";
 break; }
case 2: {
_packageid = "net.jhoobin.jhub.charkhune";
 break; }
case 3: {
_packageid = "ir.tgbs.android.iranapp";
 break; }
case 4: {
_packageid = "com.ada.market";
 break; }
case 5: {
_packageid = "com.amazon.venezia";
 break; }
case 6: {
_packageid = "com.android.vending";
 break; }
}
;
return _application_installed(_ba,_packageid);
}
/**
 * Copies one 80x80 tile out of the avatar sheet into a new mutable 80x80 bitmap. The whole sheet
 * is loaded from the assets again on every call.
 */
public static CanvasWrapper.BitmapWrapper  _avatar_mps(BA _ba,int _intavatarid) throws Exception{
CanvasWrapper.BitmapWrapper _bmpresult = null;
CanvasWrapper _cvs = null;
CanvasWrapper.BitmapWrapper _bmpavatar = null;
CanvasWrapper.RectWrapper _rctsource = null;
CanvasWrapper.RectWrapper _rctdest = null;
int _x = 0;
int _y = 0;
_bmpresult = new CanvasWrapper.BitmapWrapper();
_bmpresult.InitializeMutable((int) (80),(int) (80));
_bmpavatar = new CanvasWrapper.BitmapWrapper();
_bmpavatar = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_MPS_avatar.png");
_cvs = new CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmpresult.getObject()));
_rctsource = new CanvasWrapper.RectWrapper();
_rctdest = new CanvasWrapper.RectWrapper();
// The avatar sheet holds 8 avatars of 80x80 per row
_x = (int) (_intavatarid%8);
_y = (int) (anywheresoftware.b4a.keywords.Common.Floor(_intavatarid/(double)8));
// Example: id 10 gives column 2 and row 1, so the source rectangle runs from (160, 80) to (240,
// 160).
_rctsource.Initialize((int) (_x*80),(int) (_y*80),(int) ((_x+1)*80),(int) ((_y+1)*80));
_rctdest.Initialize((int) (0),(int) (0),(int) (80),(int) (80));
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmpavatar.getObject()),_rctsource.getObject(),_rctdest.getObject());
return _bmpresult;
}
/**
 * Offline avatar ids run from 0 down to -8, each mapped to one asset file. Any other id returns a
 * wrapper around a null bitmap, which callers have to test with IsInitialized before drawing.
 */
public static CanvasWrapper.BitmapWrapper  _avatar_offline(BA _ba,int _intavatarid) throws Exception{
switch (BA.switchObjectToInt(_intavatarid,(int) (0),(int) (-1),(int) (-2),(int) (-3),(int) (-4),(int) (-5),(int) (-6),(int) (-7),(int) (-8))) {
case 0: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Default.webp");
}
case 1: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Android_1.webp");
}
case 2: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Android_2.webp");
}
case 3: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Android_3.webp");
}
case 4: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Android_4.webp");
}
case 5: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Android_5.webp");
}
case 6: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Friend.webp");
}
case 7: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Friend_Gray1.webp");
}
case 8: {
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Profile_Friend_Gray2.webp");
}
default: {
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
}
}
}
/**
 * The coin is requested at a 128x128 baseline, which _load_bitmap scales by bitmapresize_f on the
 * first call only.
 */
public static CanvasWrapper.BitmapWrapper  _getcoinbitmap(BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_bmpcoin_.IsInitialized())) { 
_bmpcoin_ = _load_bitmap(_ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_coin.webp",(int) (128),(int) (128));
 };
return _bmpcoin_;
}
/**
 * Returns a new 100x100 bitmap with two circles sharing the center (50, 50): the outer one of
 * radius 50 in the border color touches all four edges, and the inner one of radius 45 is drawn
 * with the transparent color.
 */
public static CanvasWrapper.BitmapWrapper  _createcirclebitmap(BA _ba,int _bordercolor) throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper _c = null;
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable((int) (100),(int) (100));
_c = new CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_c.DrawCircle((float) (50),(float) (50),(float) (50),_bordercolor,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_c.DrawCircle((float) (50),(float) (50),(float) (45),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
return _bmp;
}
// Reads a little-endian 32-bit value
public static int  _readint32(BA _ba,byte[] _data,int _start) throws Exception{
int _i = 0;
int _result = 0;
for (_i = 0; _i <= 3; _i++) {
_result = (int) (_result+Bit.ShiftLeft(g._unsignedbytetoint(_ba,_data[(int) (_start+_i)]),(int) (_i*8)));
}
return _result;
}
// Reads a little-endian 16-bit value
public static int  _readint16(BA _ba,byte[] _data,int _start) throws Exception{
int _i = 0;
int _result = 0;
for (_i = 0; _i <= 1; _i++) {
_result = (int) (_result+Bit.ShiftLeft(g._unsignedbytetoint(_ba,_data[(int) (_start+_i)]),(int) (_i*8)));
}
return _result;
}
/**
 * Returns a text size scale. sz is the smaller of 10% of the width and 10% of the height, ln is
 * the width of a sample phrase at size 16 in the primary font, and the result is sz * 16.8 / ln.
 * For sz 108 and ln 120 that is 15.12. _appvars._primaryfont must be initialized first.
 */
public static float  _calc_textsizecalibrator(BA _ba,ActivityWrapper _act) throws Exception{
CanvasWrapper _cnv = null;
float _sz = 0f;
float _ln = 0f;
_cnv = new CanvasWrapper();
_cnv.Initialize(_act.getObject());
_sz = (float) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),_ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),_ba)));
_ln = (float) (_cnv.MeasureStringWidth("Golden Coins",(android.graphics.Typeface)(g._appvars._primaryfont.getObject()),(float) (16)));
return (float) (_sz*(168/(double)10/(double)_ln));
}
/**
 * Returns false for a serial that contains either of two listed runs or equals one of two listed
 * values; _get_android_serial then replaces such an id with a random one.
 */
public static boolean  _chake_validserial(BA _ba,String _serial) throws Exception{
return !(_serial.indexOf("1234567")>=0 || _serial.indexOf("ABCDEF")>=0 || _serial.equals("LenovoTAB2A8") || _serial.equals("b8bc1bb6904c"));
}
// True when a single ping gets through without errors or packet loss
public static boolean  _isping_ok(BA _ba) throws Exception{
StringBuilderWrapper _sbout = null;
StringBuilderWrapper _sberr = null;
_sbout = new StringBuilderWrapper();
_sberr = new StringBuilderWrapper();
_sbout.Initialize();
_sberr.Initialize();
// Phone.Shell waits for the command to finish, so the caller is blocked for as long as the ping
// takes.
Phone.Shell("ping -c 1 8.8.8.8",(String[])(anywheresoftware.b4a.keywords.Common.Null),(StringBuilder)(_sbout.getObject()),(StringBuilder)(_sberr.getObject()));
// Any text on stderr counts as failure, as does either listed failure phrase in stdout; the exit
// code itself is not checked.
return _sberr.ToString().equals("") && anywheresoftware.b4a.keywords.Common.Not(_sbout.ToString().contains("Destination Host Unreachable") || _sbout.ToString().contains("100% packet loss"));
}
/**
 * Opens a server socket only to read the device's own address, then closes it. Returns false for
 * the loopback address, for an address that _isvalidipv4 rejects, and when any step throws.
 */
public static boolean  _hasvalidlocalip(BA _ba) throws Exception{
SocketWrapper.ServerSocketWrapper _ss = null;
String _ip = "";
_ss = new SocketWrapper.ServerSocketWrapper();
try {
_ss.Initialize((_ba.processBA == null ? _ba : _ba.processBA),(int) (0),"");
_ip = _ss.GetMyIP();
_ss.Close();
return (anywheresoftware.b4a.keywords.Common.Not(_ip.equals("127.0.0.1")) && _isvalidipv4(_ba,_ip));
} 
       catch (Exception e19) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e19);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Null becomes 0, as in _checknull_l; any other value goes through BA's number conversion and is
 * truncated to int.
 */
public static int  _checknull_i(BA _ba,Object _value) throws Exception{
if (_value== null) { 
return (int) (0);};
return (int) (BA.ObjectToNumber(_value));
}
public static long  _checknull_l(BA _ba,Object _value) throws Exception{
if (_value== null) { 
return (long) (0);};
return BA.ObjectToLongNumber(_value);
}
/**
 * Codes 0 to 6 map to fixed colors; code 2 is RGB(100, 100, 255), and any code outside 0 to 6
 * falls back to black, the same as code 0.
 */
public static int  _colorfromcode(BA _ba,int _colorcode) throws Exception{
switch (BA.switchObjectToInt(_colorcode,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
return anywheresoftware.b4a.keywords.Common.Colors.Black;
}
case 1: {
return anywheresoftware.b4a.keywords.Common.Colors.Yellow;
}
case 2: {
return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (255));
}
case 3: {
return anywheresoftware.b4a.keywords.Common.Colors.Green;
}
case 4: {
return anywheresoftware.b4a.keywords.Common.Colors.Red;
}
case 5: {
return anywheresoftware.b4a.keywords.Common.Colors.Cyan;
}
case 6: {
return anywheresoftware.b4a.keywords.Common.Colors.Magenta;
}
default: {
return anywheresoftware.b4a.keywords.Common.Colors.Black;
}
}
}
/**
 * Looks up the clipboard system service through reflection and calls its setText with the string,
 * replacing the current clip.
 */
public static String  _copytoclipboard(BA _ba,String _str) throws Exception{
Reflection _clipboard = null;
_clipboard = new Reflection();
_clipboard.Target = _clipboard.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_clipboard.Target = _clipboard.RunMethod2("getSystemService","clipboard","java.lang.String");
_clipboard.RunMethod2("setText",_str,"java.lang.CharSequence");
return "";
}
/**
 * LoadBitmapSample decodes a sampled image near size by size to save memory before _tocirclebitmap
 * crops it.
 */
public static CanvasWrapper.BitmapWrapper  _loadcirclebitmap(BA _ba,String _dir,String _filename,int _size) throws Exception{
CanvasWrapper.BitmapWrapper _loadedbitmap = null;
_loadedbitmap = new CanvasWrapper.BitmapWrapper();
_loadedbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir,_filename,_size,_size);
return _tocirclebitmap(_ba,_loadedbitmap,_size);
}
/**
 * Builds a size by size bitmap with the source stretched to fill it, clipped to an inscribed
 * circle of radius size/2. The circle is approximated by a many-sided polygon built from line
 * segments.
 */
public static CanvasWrapper.BitmapWrapper  _tocirclebitmap(BA _ba,CanvasWrapper.BitmapWrapper _originalbitmap,int _size) throws Exception{
CanvasWrapper.BitmapWrapper _result = null;
float _radius = 0f;
CanvasWrapper _c = null;
CanvasWrapper.PathWrapper _path = null;
float _angle = 0f;
CanvasWrapper.RectWrapper _rectdst = null;
_result = new CanvasWrapper.BitmapWrapper();
_radius = (float) (_size/2.0);
_result.InitializeMutable(_size,_size);
_c = new CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_result.getObject()));
_path = new CanvasWrapper.PathWrapper();
// The path starts at (r, 2r), the bottom center, which is where angle 0 lands: sin 0 is 0 and cos
// 0 is 1.
_path.Initialize(_radius,(float) (_radius*2));
// Trace the circle in steps of PI/20, going slightly past a full turn
for (_angle = (float) (0) ; _angle <= 6.597344398498535 ; _angle = (float) (_angle + 0.15707963705062866)) {
// Angles 0, PI/20 and so on up to 2.1*PI give 43 points. For size 100, angle PI/2 lands at (100,
// 50), the middle of the right edge.
_path.LineTo((float) (_radius+_radius*anywheresoftware.b4a.keywords.Common.Sin(_angle)),(float) (_radius+_radius*anywheresoftware.b4a.keywords.Common.Cos(_angle)));
 }
_c.ClipPath(_path.getObject());
_rectdst = new CanvasWrapper.RectWrapper();
_rectdst.Initialize((int) (0),(int) (0),_size,_size);
// A null source rectangle draws the whole original, scaled into the destination regardless of its
// aspect ratio.
_c.DrawBitmap((android.graphics.Bitmap)(_originalbitmap.getObject()),(Rect)(anywheresoftware.b4a.keywords.Common.Null),_rectdst.getObject());
_c.RemoveClip();
return _result;
}
/**
 * Formats a tick value for display: -2 returns the fixed text Private, and other values give
 * either 'date - HH:mm' or just 'HH:mm'. It sets the global DateTime time format, and in the two
 * older-date branches the date format, so later DateTime calls elsewhere use these formats.
 */
public static String  _datetime_to_string_casual(BA _ba,long _ticks) throws Exception{
String _txt = "";
String _stime = "";
String _sdate = "";
int _yy = 0;
int _dd = 0;
if (_ticks==-2) { 
return "Private";};
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(_ticks);
_sdate = "";
// Refresh the cached current date at most every 100 seconds
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastchecktime>100000) { 
_lastchecktime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_cachedyear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_lastchecktime);
_cacheddayofyear = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(_lastchecktime);
 };
_yy = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_ticks);
_dd = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(_ticks);
// The same day shows only the time. One day before or after in the same year shows a fixed word.
// The same year shows day and month, and other years add the year.
if (_cachedyear==_yy && _cacheddayofyear==_dd) { 
_sdate = "";
 }else if (_cachedyear==_yy && _cacheddayofyear-_dd==1) { 
_sdate = "\u062f\u06cc\u0631\u0648\u0632";
 }else if (_cachedyear==_yy && _cacheddayofyear-_dd==-1) { 
_sdate = "\u0641\u0631\u062f\u0627";
 }else if (_cachedyear==_yy) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM.");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd MMM yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks);
 }
;
_txt = "";
// A non-empty date is joined to the time with ' - ', so a same-year date prints in the form 'dd
// MMM. - HH:mm'.
if ((_sdate).equals("") == false) { 
_txt = _txt+_sdate+" - ";};
_txt = _txt+_stime;
return _txt;
}
/**
 * Packs i into four big-endian bytes and decodes them as UTF-32BE, so the result is the character
 * whose code point is i: 65 becomes bytes 00 00 00 41 and the text 'A'.
 */
public static String  _inttoutf32text(BA _ba,int _i) throws Exception{
byte[] _b = null;
_b = new byte[(int) (4)];
for (int _i2 = 0 ; _i2 <= 3 ; _i2++) {
_b[(int) (3-_i2)] = (byte) (Bit.And(_i,(int) (255)));
_i = Bit.ShiftRight(_i,(int) (8));
 }
return anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),(int) (4),"utf-32be");
}
/**
 * Opens an external app or a mail chooser for feedback. Any failure in building or starting the
 * intent, such as no app handling it, is caught and logged.
 */
public static String  _sendsuggestion(BA _ba) throws Exception{
IntentWrapper _intent = null;
_intent = new IntentWrapper();
try {
// languageIndex 1 tries two apps in turn and uses the first one installed. Otherwise, or when
// neither app is installed, an email chooser opens.
if (_appvars._languageindex==1 && _application_installed(_ba,"com.instagram.android")) { 
_intent.Initialize("android.intent.action.VIEW","https://www.instagram.com/gamestudio/");
_intent.SetPackage("com.instagram.android");
 }else if (_appvars._languageindex==1 && _application_installed(_ba,"org.telegram.messenger")) { 
_intent.Initialize("android.intent.action.VIEW","tg://resolve?domain=gamestudio");
 }else {
_intent.Initialize("android.intent.action.SENDTO","mailto:support@gamestudio.example");
// The subject joins the app label, its version code and a quoted word; the body names the app
// label again.
_intent.PutExtra("android.intent.extra.SUBJECT",anywheresoftware.b4a.keywords.Common.Application.getLabelName()+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+" 'Suggestion'");
_intent.PutExtra("android.intent.extra.TEXT","Hi, I have some suggestions that I believe would greatly improve "+anywheresoftware.b4a.keywords.Common.Application.getLabelName());
_intent.WrapAsIntentChooser("Send E-mail");
 }
;
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_intent.getObject()));
 } 
       catch (Exception e24) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e24);
anywheresoftware.b4a.keywords.Common.LogImpl("52031635",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Returns the text after the last dot: 'a.b.c' gives 'c'. With no dot lastIndexOf is -1, so the
 * whole string comes back.
 */
public static String  _last_segment(BA _ba,String _sourcestring) throws Exception{
return _sourcestring.substring((int) (_sourcestring.lastIndexOf(".")+1));
}
/**
 * Returns the first friend whose user id matches, or null when none does or the list is empty.
 */
public static cplayer  _find_friend(BA _ba,int _userid) throws Exception{
int _i = 0;
cplayer _ply = null;
final int limit2 = (int) (_appvars._friends.getSize());
for (_i = (int) (0); _i < limit2; _i++) {
_ply = (cplayer)(_appvars._friends.Get(_i));
if (_ply._userid==_userid) { 
return _ply;
 };
 }
return (cplayer)(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Same linear scan as _find_friend but by name; returns null when no friend matches or the list is
 * empty.
 */
public static cplayer  _find_friend2(BA _ba,String _name) throws Exception{
int _i = 0;
cplayer _ply = null;
final int limit2 = (int) (_appvars._friends.getSize());
for (_i = (int) (0); _i < limit2; _i++) {
_ply = (cplayer)(_appvars._friends.Get(_i));
// The name match ignores case, and the first match wins.
if (_ply._name.toLowerCase().equals(_name.toLowerCase())) { 
return _ply;
 };
 }
return (cplayer)(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Asset files are numbered from the id plus 3, so id 0 loads the file ending in _3.png and id 2
 * the one ending in _5.png.
 */
public static CanvasWrapper.BitmapWrapper  _getgamesizebitmap(BA _ba,int _gamesizeid) throws Exception{
return anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_mnu_GameSize_"+BA.NumberToString(_gamesizeid+3)+".png");
}
/**
 * Picks a device id: below SDK 9 the marker '-', otherwise the build serial, or the ANDROID_ID
 * setting when the serial reads unknown in any case. A '-' marker or a serial that
 * _chake_validserial rejects is replaced by a fixed prefix and a random number.
 */
public static String  _get_android_serial(BA _ba) throws Exception{
Reflection _android = null;
Phone _base = null;
String _id = "";
_android = new Reflection();
_base = new Phone();
_id = "";
if ((int)(BA.ObjectToNumber(_android.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
_id = "-";
 }else {
_id = BA.ObjectToString(_android.GetStaticField("android.os.Build","SERIAL"));
if (_id.toLowerCase().equals("unknown")) { 
_id = _base.GetSettings("android_id");
 };
 };
if (((_id).equals("-")) || _chake_validserial(_ba,_id)==anywheresoftware.b4a.keywords.Common.False) { 
// Rnd draws from 2^28 (268435456) up to just below 2^31 - 1, so the appended number has nine or
// ten digits and stays within int range.
_id = "GmStWR"+BA.NumberToString((long) anywheresoftware.b4a.keywords.Common.Rnd((int) (Math.pow(2,28)),(int) (Math.pow(2,31)-1)));
 };
return _id;
}
/**
 * Starts two lookups under the same job name against two IP geolocation services and returns at
 * once; whichever replies is handled through the starter target, so _appvars._countrycode is not
 * set here.
 */
public static String  _get_countrycode(BA _ba) throws Exception{
httpjob _job = null;
httpjob _job2 = null;
_job = new httpjob();
_job2 = new httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),"Get_CountryCode",mostCurrent._starter.getObject());
_job.Download("https://api.myip.com","");
_job2._initialize((_ba.processBA == null ? _ba : _ba.processBA),"Get_CountryCode",mostCurrent._starter.getObject());
_job2.Download("https://api.ip.sb/geoip","");
return "";
}
/**
 * Fills the device fields that _add_event_server reads directly into its query, so it has to run
 * before any event is sent.
 */
public static String  _get_device_info(BA _ba) throws Exception{
_appvars._lastmessagetext = _get_deviceid(_ba);
if (_appvars._lastmessagetext.length()>20) { 
_appvars._lastmessagetext = _appvars._lastmessagetext.substring((int) (0),(int) (20));};
_appvars._versioncode = anywheresoftware.b4a.keywords.Common.Application.getVersionCode();
_appvars._sdkversion = Phone.getSdkVersion();
_appvars._operatorname = Phone.GetNetworkOperatorName().trim().replace(" ","-");
if (_appvars._operatorname.length()>10) { 
_appvars._operatorname = _appvars._operatorname.substring((int) (0),(int) (10));};
// _iscloneenvironment may itself send a report over the network when no rule matches the internal
// storage path.
if (_iscloneenvironment(_ba)) { 
_devicemode = (int) (2);};
return "";
}
/**
 * The id is generated once and saved under the DeviceID setting, so later calls and later runs
 * return the same value. An empty stored value counts as absent and triggers a new id.
 */
public static String  _get_deviceid(BA _ba) throws Exception{
String _id = "";
_id = BA.ObjectToString(_appvars._get_setting("DeviceID",(Object)("")));
if ((_id).equals("") == false) { 
return _id;};
_id = _get_android_serial(_ba);
_appvars._set_setting("DeviceID",(Object)(_id));
return _id;
}
/**
 * Asks the server for startup variables under the job name Init_Variable, gated by the same region
 * check as _add_event_server; the reply is handled through the starter target.
 */
public static String  _get_init_variable(BA _ba) throws Exception{
httpjob _job = null;
String _qu = "";
if (_isregionallowed(_ba) || g._appvars._before_market_checking==false) { 
_job = new httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),"Init_Variable",mostCurrent._starter.getObject());
_qu = "AppID="+BA.NumberToString(_appvars._mpsmode)+"&AppVer="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+"&AppStoreID="+BA.NumberToString(_appvars._appmode);
_job.Download("https://www.gamestudio.example/Game/Report/InitVariable.aspx?"+_qu,"");
if (_debuglogging) { 
anywheresoftware.b4a.keywords.Common.LogImpl("51703945",_qu,0);};
 };
return "";
}
/**
 * Splits an ARGB color into {alpha, red, green, blue}, each 0 to 255. The unsigned shift keeps
 * alpha positive: 0xFF336699 gives {255, 51, 102, 153}.
 */
public static int[]  _splitcolorchannels(BA _ba,int _source) throws Exception{
int[] _yrgb = null;
_yrgb = new int[(int) (4)];
_yrgb[(int) (0)] = anywheresoftware.b4a.keywords.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Bit.And(_source,(int) (-16777216)),(int) (24));
_yrgb[(int) (1)] = anywheresoftware.b4a.keywords.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Bit.And(_source,(int) (16711680)),(int) (16));
_yrgb[(int) (2)] = anywheresoftware.b4a.keywords.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Bit.And(_source,(int) (65280)),(int) (8));
_yrgb[(int) (3)] = anywheresoftware.b4a.keywords.Bit.And(_source,(int) (255));
return _yrgb;
}
/**
 * Creates a two-color top-to-bottom gradient, then switches its type and sets its radius through
 * reflection on the underlying drawable.
 */
public static GradientDrawable  _creategradientbackground(BA _ba,float _radius) throws Exception{
GradientDrawable _gdrawable = null;
Reflection _r = null;
_gdrawable = new GradientDrawable();
_gdrawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (86),(int) (140)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (17),(int) (46),(int) (74))});
_r = new Reflection();
_r.Target = (Object)(_gdrawable.getObject());
// Gradient type 1 is radial
_r.RunMethod2("setGradientType",BA.NumberToString(1),"java.lang.int");
// The radius goes in as a string and is converted by the reflection call to the float parameter
// type.
_r.RunMethod2("setGradientRadius",BA.NumberToString(_radius),"java.lang.float");
return _gdrawable;
}
public static String  _hidekeyboard(BA _ba) throws Exception{
IME _k = null;
_k = new IME();
_k.Initialize("");
_k.HideKeyboard(_ba);
return "";
}
// Appends the four bytes of IntValue, lowest byte first
public static String  _addintbytestolist(BA _ba,List _targetlist,int _intvalue) throws Exception{
int _i = 0;
// Each byte is masked to 0..255 before the shift, so -1 appends 255 four times and 258 appends 2,
// 1, 0, 0. _readint32 reads this order back.
for (_i = (int) (0); _i <= 3; _i++) {
_targetlist.Add((Object)(Bit.And(_intvalue,(int) (255))));
_intvalue = Bit.ShiftRight(_intvalue,(int) (8));
 }
return "";
}
/**
 * Returns true when a listed cloner app is installed, when the internal files path contains a
 * listed keyword, or when it sits under a user id of 10 or more. The two standard paths for this
 * package return false before the keyword and user checks. Any other path sends a report and still
 * returns false.
 */
public static boolean  _iscloneenvironment(BA _ba) throws Exception{
int _i = 0;
httpjob _job = null;
String _dir = "";
String[] _keywords = null;
String[] _parts = null;
String _device = "";
int _vc = 0;
int _av = 0;
String _dm = "";
String _msg = "";
// Known app cloners / dual space apps
if (_application_installed(_ba,"com.dualapps.android")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"com.cmaster.cloner")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"com.xunijun.app.gp")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"com.dualspacepro.multispace")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"co.keeptop.multi.space")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"com.waxmoon.ma.gp")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"virtual.app.clone.app")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"com.accspace.dapp")) { 
return anywheresoftware.b4a.keywords.Common.True;};
if (_application_installed(_ba,"co.keeptop.multi.clone")) { 
return anywheresoftware.b4a.keywords.Common.True;};
_dir = File.getDirInternal().trim();
anywheresoftware.b4a.keywords.Common.LogImpl("51572881","File.DirInternal: "+_dir,Colors.Magenta);
if (_dir.equals("/data/user/0/"+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/files")) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_dir.equals("/data/data/"+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/files")) { 
return anywheresoftware.b4a.keywords.Common.False;};
_keywords = new String[]{"parallel","dual","hide","multi","account","clone","superboost","matey"};
for (_i = (int) (0); _i < _keywords.length; _i++) {
if (_dir.contains(_keywords[_i])) { 
return anywheresoftware.b4a.keywords.Common.True;};
 }
// A user id of 10 or more in /data/user/<id>/ points to a secondary space
_parts = Regex.Split("/",_dir);
// Regex.Split on '/' yields an empty first part, so '/data/user/10/x/files' gives parts[3] = '10',
// which returns true. A part that is not a number counts as -1.
if (_parts.length>3 && (Common.IsNumber(_parts[3]) ? (int) (Double.parseDouble(_parts[3])) : -1)>=10) { 
return anywheresoftware.b4a.keywords.Common.True;};
// Unknown layout: report the directory to the server
_job = new httpjob();
// This report is sent on every call that reaches this point, under the job name SendCrash-temp.
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),"SendCrash-temp",mostCurrent._starter.getObject());
_device = _get_deviceid(_ba);
if (_device.length()>20) { 
_device = _device.substring((int) (0),(int) (20));};
_vc = B4AApplication.getVersionCode();
_av = Phone.getSdkVersion();
_dm = Phone.getManufacturer()+"-"+Phone.getModel();
if (_dm.length()>30) { 
_dm = _dm.substring((int) (0),(int) (30));};
// Unlike _sendcrashreport, these fields are not URL-encoded; only spaces are turned into dashes on
// the next line.
_msg = "ID="+_device+"&DM=\""+_dm+"\"&AI="+BA.NumberToString(_appvars._mpsmode)+"&VC="+BA.NumberToString(_vc)+"&AV="+BA.NumberToString(_av)+"&AS="+BA.NumberToString(_appvars._appmode)+"&ST=\"suspected-"+_dir+"\"";
_msg = _msg.replace(" ","-");
anywheresoftware.b4a.keywords.Common.LogImpl("51572914","Sendind suspected dir: "+_msg,0);
_job.Download("https://www.gamestudio.example/Android/CrashLog/getdata.aspx?"+_msg,"");
return anywheresoftware.b4a.keywords.Common.False;
}
// True for the domestic app stores (ID below 8) or an Iranian country code
public static boolean  _isregionallowed(BA _ba) throws Exception{
return _appvars._appmode<8 || _appvars._countrycode.equals("IR");
}
public static boolean  _isvalidipv4(BA _ba,String _ip) throws Exception{
String[] _ips = null;
int _ln = 0;
int _i = 0;
_ip = _ip.trim();
if (_ip.equals("") || _ip.equals("0.0.0.0")) { 
return anywheresoftware.b4a.keywords.Common.False;};
// Dots become commas first because Regex.Split takes a pattern in which '.' matches any character.
// A part that is not a number makes parseDouble throw rather than return false.
_ips = Regex.Split(",",_ip.replace(".",","));
if (_ips.length!=4) { 
return anywheresoftware.b4a.keywords.Common.False;};
for (_i = (int) (1); _i <= 4; _i++) {
_ln = (int) (Double.parseDouble(_ips[(int) (_i-1)]));
if ((_ln<0) || (_ln>255)) { 
return anywheresoftware.b4a.keywords.Common.False;};
 }
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Checks the length and characters of an ASCII phone number. A '+' is allowed only as the first
 * character, and every other character must be a digit.
 */
public static boolean  _isvalidphonenumber(BA _ba,String _tel) throws Exception{
byte[] _b = null;
int _i = 0;
int _len = 0;
_b = _tel.getBytes("ASCII");
if (_b.length<10) { 
return anywheresoftware.b4a.keywords.Common.False;};
// Expected length depends on the prefix: plain 10, "0" 11, "00" 14, "+" 13
_len = (int) (10);
if (_b[(int) (0)]==48) { 
_len = (int) (11);};
if (_b[(int) (0)]==48 && _b[(int) (1)]==48) { 
_len = (int) (14);};
if (_b[(int) (0)]==43) { 
_len = (int) (13);};
// For example, '0' followed by 10 digits passes with length 11, while '00' plus 12 digits needs 14
// and '+' plus 12 digits needs 13.
if (_b.length!=_len) { 
return anywheresoftware.b4a.keywords.Common.False;};
for (_i = (int) (0); _i <= _b.length-1; _i++) {
if (anywheresoftware.b4a.keywords.Common.Not((_b[_i]>=48 && _b[_i]<=57) || (_i==0 && _b[(int) (0)]==43))) { 
return anywheresoftware.b4a.keywords.Common.False;};
 }
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Frees the pixel memory of an initialized bitmap through reflection; the bitmap must not be drawn
 * afterwards. An uninitialized wrapper is skipped, and a failing call is only logged.
 */
public static String  _recyclebitmap(BA _ba,CanvasWrapper.BitmapWrapper _bitmap) throws Exception{
Reflection _r = null;
try {
if (_bitmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_r = new Reflection();
_r.Target = (Object)(_bitmap.getObject());
_r.RunMethod("recycle");
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("54456455","Error Recycling Bitmap",0);
 };
return "";
}
/**
 * Returns the largest ID in the table, or -1 when the query does not give exactly one row. The
 * table name goes straight into the SQL text, so it must be a plain table name.
 */
public static int  _last_db_id(BA _ba,String _tablename) throws Exception{
SQL.CursorWrapper _cur = null;
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _appvars._database.ExecQuery("SELECT MAX(ID) FROM "+_tablename));
if (_cur.getRowCount()==1) { 
_cur.setPosition((int) (0));
int _id = _cur.GetInt2((int) (0));
_cur.Close();
return _id;
 }else {
_cur.Close();
return (int) (-1);
 }
}
/**
 * Loads a bitmap sized from its HD dimensions times _appvars._bitmapresize_f, keeping the aspect
 * ratio. A factor of 0 or less, as before _update_bitmapresize_f has run, counts as 1; with 0.5 a
 * 128x128 request loads at 64x64.
 */
public static CanvasWrapper.BitmapWrapper  _load_bitmap(BA _ba,String _dir,String _filename,int _width_hd,int _height_hd) throws Exception{
float _c = 0f;
_c = _appvars._bitmapresize_f;
if (_c<=0) { 
_c = (float) (1);};
return anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_dir,_filename,(int) (_width_hd*_c),(int) (_height_hd*_c),anywheresoftware.b4a.keywords.Common.True);
}
// Store IDs: 1 Bazaar, 2 Myket, 3 Charkhoneh, 4 IranApps, 5 Cando, 6 generic market, 8 Amazon, 11 Google Play
// Mode: 0 details, 1 comment, 2 developer page
public static String  _openstorelisting(BA _ba,int _storeid,String _pkg,int _mode) throws Exception{
IntentWrapper _intent = null;
String _data = "";
try {
switch (_storeid) {
case 8: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("amzn://apps/android?p="+_pkg)));
 break; }
case 11: {
_intent = new IntentWrapper();
// For store 11, modes 0 and 1 both open the details page and mode 2 the publisher search; any
// other mode leaves the data empty.
_data = (_mode==0 || _mode==1) ? "market://details?id="+_pkg : "";
if (_mode==2) { 
_data = "market://search?q=pub:GameStudio";};
_intent.Initialize("android.intent.action.VIEW",_data);
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject())).RunMethod("setPackage",new Object[]{"com.android.vending"});
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_intent.getObject()));
 break; }
case 1: {
if (_mode==0) { 
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","bazaar://details?id="+_pkg);
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject())).RunMethod("setPackage",new Object[]{"com.farsitel.bazaar"});
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_intent.getObject()));
 };
if (_mode==1) { 
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.EDIT","bazaar://details?id="+_pkg);
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_intent.getObject()));
 };
if (_mode==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("bazaar://collection?slug=by_author&aid=DEVELOPER_ID")));
 };
 break; }
case 2: {
if (_mode==0) { 
// before_market_checking chooses between two link forms for the details page.
if (_appvars._before_market_checking) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("myket://details?id="+_pkg)));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("myket://download/#Intent;scheme=comment;package="+_pkg+";end")));
 };
 };
if (_mode==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("myket://comment/#Intent;scheme=comment;package="+_pkg+";end")));
 };
if (_mode==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("myket://developer/"+_pkg)));
 };
 break; }
case 3: {
if (_mode==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("jhoobin://search?q="+_pkg)));
 };
if (_mode==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("jhoobin://comment?q="+_pkg)));
 };
if (_mode==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("jhoobin://collection?type=GAME&id=COLLECTION_ID")));
 };
 break; }
case 4: {
if (_mode==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("iranapps://app/"+_pkg)));
 };
if (_mode==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("iranapps://app/"+_pkg+"?a=comment&r=5")));
 };
if (_mode==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("iranapps://user/GameStudio")));
 };
 break; }
case 5: {
if (_mode==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("cando://appdetails?id="+_pkg)));
 };
if (_mode==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("cando://reviews?id="+_pkg)));
 };
if (_mode==2) { 
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("cando://publisher?id=PUBLISHER_ID")));
 };
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("market://rate?id="+_pkg)));
 break; }
default:
 break;
}
;
 } 
       catch (Exception e26) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e26);
// Any exception from the launches above lands here, shows string 27 from _appvars as a toast and
// then tries a web page instead.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_appvars._strings[(int) (27)]),anywheresoftware.b4a.keywords.Common.True);
// Store app missing: fall back to the store's web page
if (_storeid!=11 && _appvars._before_market_checking==false) { 
_storeid = (int) (1);};
// Ids 1 and 5 share one web page, and store 6 or an unknown id opens nothing. Example: store 3
// with before_market_checking false is changed to 1 and opens the id 1 page.
switch (_storeid) {
case 1:
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://cafebazaar.ir/app/"+_pkg)));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://www.myket.ir/app/"+_pkg)));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://www.charkhoneh.com/content/APP_CONTENT_ID")));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://iranapps.ir/app/"+_pkg)));
 break; }
case 8: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://www.amazon.com/gp/mas/dl/android?p="+_pkg)));
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/details?id="+_pkg)));
 break; }
default:
 break;
}
;
 };
return "";
}
/**
 * Moves the view to its target over 1000 ms, starts a 1000 ms fade after 800 ms while the move is
 * still ending, and removes the view 1100 ms later, about 1900 ms after the start.
 */
public static void  _moveparticle(BA _ba,ImageViewWrapper _img,int _x,int _y,int _size) throws Exception{
new ResumableSub_MoveParticle(null,_ba,_img,_x,_y,_size).resume((_ba.processBA == null ? _ba : _ba.processBA), null);
}
public static class ResumableSub_MoveParticle extends BA.ResumableSub {
public ResumableSub_MoveParticle(g parent,BA _ba,ImageViewWrapper _img,int _x,int _y,int _size) {
this.parent = parent;
this._ba = _ba;
this._img = _img;
this._x = _x;
this._y = _y;
this._size = _size;
}
g parent;
BA _ba;
ImageViewWrapper _img;
int _x;
int _y;
int _size;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_img.SetLayoutAnimated((int) (1000),_x,_y,_size,_size);
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (800));
this.state = 1;
return;

case 1:
this.state = -1;
_img.SetVisibleAnimated((int) (1000),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (1100));
this.state = 2;
return;

case 2:
this.state = -1;
_img.RemoveView();
// After RemoveView the local reference is set to a null wrapper, so this sub no longer holds the
// view.
_img = (ImageViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(anywheresoftware.b4a.keywords.Common.Null)));
break;

            }
        }

}
}
/**
 * Reads the clipboard service through reflection and returns its text, or an empty string when it
 * holds none.
 */
public static String  _getclipboardtext(BA _ba) throws Exception{
Reflection _clipboard = null;
_clipboard = new Reflection();
_clipboard.Target = _clipboard.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_clipboard.Target = _clipboard.RunMethod2("getSystemService","clipboard","java.lang.String");
if (BA.ObjectToBoolean(_clipboard.RunMethod("hasText"))) { 
return BA.ObjectToString(_clipboard.RunMethod("getText"));};
return "";
}
/**
 * Looks up the color code at colorindex in _appvars._colorindexes and maps it with _colorfromcode;
 * an index outside the array throws.
 */
public static int  _getcolorbyindex(BA _ba,int _colorindex) throws Exception{
return _colorfromcode(_ba,_appvars._colorindexes[_colorindex]);
}
/**
 * Sets every module field to its starting value and must run before other members use _appvars,
 * the coin bitmap or the delay maps. The two maps are created but left uninitialized, which
 * _checkdelaypermit and _wait2repead_delete test to load them lazily.
 */
public static String  _process_globals() throws Exception{
_appvars = new variables();
_betlevels = new int[]{(int) (25),(int) (50),(int) (100),(int) (200),(int) (500),(int) (1000)};
_debuglogging = anywheresoftware.b4a.keywords.Common.False;
_sharepending = anywheresoftware.b4a.keywords.Common.False;
_devicemode = (int) (0);
_close_main_module = anywheresoftware.b4a.keywords.Common.False;
_kill_starter_service = anywheresoftware.b4a.keywords.Common.False;
_interstitial_last_time = 0L;
_interstitial_no = 0L;
_scalefactor = 0f;
_bmpcoin_ = new CanvasWrapper.BitmapWrapper();
_cachedyear = (int) (0);
_cacheddayofyear = (int) (0);
_lastchecktime = 0L;
_memorydelays = new Map();
_persisteddelays = new Map();
return "";
}
/**
 * Renames by running the shell mv command with the two combined paths; output and errors are
 * discarded, so a failed move is not reported.
 */
public static String  _renamefile(BA _ba,String _dir,String _oldname,String _newname) throws Exception{
String[] _args = null;
_args = new String[2];
_args[0] = File.Combine(_dir,_oldname);
_args[1] = File.Combine(_dir,_newname);
Phone.Shell("mv",_args,(StringBuilder)(Common.Null),(StringBuilder)(Common.Null));
return "";
}
/**
 * Rnd excludes its upper bound, so this returns -10 to 9 dips converted to pixels; with a density
 * of 2 that is -20 to 18.
 */
public static int  _randomjitter(BA _ba) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (-10),(int) (10))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
}
/**
 * mimetype must be the name of a Bitmap.CompressFormat constant such as JPEG or PNG, not a MIME
 * string. Quality is fixed at 100, and an existing file is overwritten.
 */
public static String  _saveimagetofile(BA _ba,CanvasWrapper.BitmapWrapper _img,String _dir,String _filename,String _mimetype) throws Exception{
File.OutputStreamWrapper _o = null;
_o = new File.OutputStreamWrapper();
_o = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False);
_img.WriteToStream((java.io.OutputStream)(_o.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,_mimetype));
_o.Close();
return "";
}
/**
 * Makes a saved image visible in the gallery: up to SDK 18 a scan broadcast, up to 28 a
 * MediaScannerConnection scan with a ScanCompleted event, above 28 a new MediaStore entry. All
 * three paths declare image/jpeg, whatever the file holds.
 */
public static String  _addimagetogallery(BA _ba,String _dir,String _filename) throws Exception{
String _filepath = "";
IntentWrapper _intent = null;
JavaObject _context = null;
JavaObject _scanner = null;
Object _callback = null;
ContentResolverWrapper _cr = null;
ContentResolverWrapper.ContentValuesWrapper _values = null;
JavaObject _media = null;
ContentResolverWrapper.UriWrapper _uri = null;
JavaObject _newimageuri = null;
File.OutputStreamWrapper _out = null;
_filepath = "";
// Up to SDK level 28 the file is first copied into Pictures on external storage.
if (_appvars._sdkversion<=28) { 
File.Copy(_dir,_filename,File.getDirRootExternal(),"Pictures/"+_filename);
_filepath = File.Combine(File.getDirRootExternal(),"Pictures/"+_filename);
 };
if (_appvars._sdkversion<=18) { 
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_filepath);
Phone.SendBroadcastIntent(_intent.getObject());
 }else if (_appvars._sdkversion<=28) { 
_context = new JavaObject();
_context.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
_scanner = new JavaObject();
_scanner.InitializeStatic("android.media.MediaScannerConnection");
_callback = _scanner.CreateEventFromUI((_ba.processBA == null ? _ba : _ba.processBA),"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",Common.Null);
_scanner.RunMethod("scanFile",new Object[]{_context.getObject(),new String[]{_filepath},new String[]{"image/jpeg"},_callback});
 }else {
// Scoped storage: insert through MediaStore and copy the file into the new entry
_context = new JavaObject();
_context.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
_cr = new ContentResolverWrapper();
_cr.Initialize("cr");
_values = new ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
_values.PutString("relative_path","Pictures");
_values.PutString("_display_name",_filename);
_values.PutString("mime_type","image/jpeg");
_media = new JavaObject();
_media.InitializeStatic("android.provider.MediaStore.Images$Media");
_uri = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri) _media.GetField("EXTERNAL_CONTENT_URI"));
// Removing entries with the same display name first keeps a repeated save from leaving duplicates
// in Pictures.
_cr.Delete(_uri.getObject(),"_display_name = ?",new String[]{_filename});
_newimageuri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cr.Insert(_uri,_values.getObject()).getObject());
_out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), (OutputStream) _context.RunMethodJO("getContentResolver",(Object[]) Common.Null).RunMethod("openOutputStream",new Object[]{_newimageuri.getObject()}));
File.Copy2(File.OpenInput(_dir,_filename).getObject(),_out.getObject());
_out.Close();
 };
return "";
}
/**
 * Sends a short crash report: the first line of the trace plus the first later line that names
 * this app's package, joined by '__'. If building or sending fails, the error is logged and the
 * app exits.
 */
public static String  _sendcrashreport(BA _ba,String _stacktrace) throws Exception{
String[] _st = null;
String _shrt = "";
int _i = 0;
httpjob _job = null;
String _device = "";
int _vc = 0;
int _av = 0;
String _dm = "";
String _msg = "";
anywheresoftware.b4a.keywords.Common.LogImpl("52818049","Sending Crash StackTrace",0);
try {
_st = Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_stacktrace);
_shrt = _st[(int) (0)].trim();
// Append the first stack line that belongs to this app
for (_i = (int) (1); _i <= _st.length-1; _i++) {
// lastIndexOf > 0 needs the package name after the first character, so a line that starts with it
// is skipped.
if (_st[_i].lastIndexOf(B4AApplication.getPackageName())>0) { 
_shrt = _shrt+"__"+_st[_i].trim();
 break;
 };
 }
_job = new httpjob();
_job._initialize((_ba.processBA == null ? _ba : _ba.processBA),"SendCrash",mostCurrent._starter.getObject());
_device = _get_deviceid(_ba);
if (_device.length()>20) { 
_device = _device.substring((int) (0),(int) (20));};
_vc = B4AApplication.getVersionCode();
_av = Phone.getSdkVersion();
_dm = Phone.getManufacturer()+"-"+Phone.getModel();
if (_dm.length()>30) { 
_dm = _dm.substring((int) (0),(int) (30));};
// Spaces become dashes and quotes become "!". The model and the trace are then URL-encoded, so an
// ampersand or a hash in them stays in its field.
_dm = java.net.URLEncoder.encode(_dm.replace(" ","-").replace(anywheresoftware.b4a.keywords.Common.QUOTE,"!"),"UTF-8");
_shrt = java.net.URLEncoder.encode(_shrt.replace(" ","-").replace(anywheresoftware.b4a.keywords.Common.QUOTE,"!"),"UTF-8");
_msg = "ID="+_device+"&DM="+_dm+"&AI="+BA.NumberToString(_appvars._mpsmode)+"&VC="+BA.NumberToString(_vc)+"&AV="+BA.NumberToString(_av)+"&AS="+BA.NumberToString(_appvars._appmode)+"&ST="+_shrt;
// Spaces and quotes remaining at this point can only come from the unencoded device id, which this
// pass still replaces.
_msg = _msg.replace(" ","-").replace(anywheresoftware.b4a.keywords.Common.QUOTE,"!");
anywheresoftware.b4a.keywords.Common.LogImpl("52818077","Crash Details: "+_msg,0);
_job.Download("https://www.gamestudio.example/Android/CrashLog/getdata.aspx?"+_msg,"");
return "";
} 
       catch (Exception e39) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e39);
anywheresoftware.b4a.keywords.Common.LogImpl("52818080",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Reads only the column names: LIMIT 0 returns no rows but keeps the result's columns. The name
 * match ignores case, and the table name goes straight into the SQL text.
 */
public static boolean  _sql_column_exist(BA _ba,String _tablename,String _columnname) throws Exception{
SQL.CursorWrapper _cur = null;
int _i = 0;
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _appvars._database.ExecQuery("SELECT * FROM "+_tablename+" LIMIT 0"));
for (_i = (int) (0); _i <= _cur.getColumnCount()-1; _i++) {
if (_cur.GetColumnName(_i).toUpperCase().equals(_columnname.toUpperCase())) { 
_cur.Close();
return anywheresoftware.b4a.keywords.Common.True;};
 }
_cur.Close();
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Sums three times each ASCII byte, so character order does not matter: 'AB' and 'BA' both give
 * (65 + 66) * 3 = 393. Characters outside ASCII become '?' (63) during encoding.
 */
public static long  _computestringhash(BA _ba,String _st) throws Exception{
byte[] _b = null;
int _i = 0;
long _code = 0L;
_b = _st.getBytes("ASCII");
_code = (long) (0);
for (_i = (int) (0); _i <= _b.length-1; _i++) {
_code = (long) (_code+_b[_i]*3);
 }
return _code;
}
/**
 * Rounds milliseconds to whole seconds, then prints minutes and seconds with two digits each;
 * minutes are not capped at 59. 125400 gives 125 seconds and '02:05', and -125400 gives '-02:05'.
 */
public static String  _formatdurationmmss(BA _ba,long _duration) throws Exception{
String _sign = "";
int _secn = 0;
int _min = 0;
int _sec = 0;
_sign = "";
if (_duration<0) { 
_duration = -_duration;
_sign = "-";
 }else {
_sign = "";
 };
_secn = (int) (anywheresoftware.b4a.keywords.Common.Round(_duration/(double)1000));
_min = (int) (anywheresoftware.b4a.keywords.Common.Floor(_secn/(double)60));
_sec = (int) (_secn-_min*60);
return _sign+(_min<10 ? "0" : "")+BA.NumberToString(_min)+":"+(_sec<10 ? "0" : "")+BA.NumberToString(_sec);
}
/**
 * Divides by 60 and rounds up before the same two-field split, printing ' : ' with spaces. 7260
 * gives 121, shown as '02 : 01'; 7201 also rounds up to 121.
 */
public static String  _formatdurationceil(BA _ba,long _duration) throws Exception{
String _sign = "";
int _secn = 0;
int _min = 0;
int _sec = 0;
_sign = "";
if (_duration<0) { 
_duration = -_duration;
_sign = "-";
 }else {
_sign = "";
 };
_secn = (int) (anywheresoftware.b4a.keywords.Common.Ceil(_duration/(double)60));
_min = (int) (anywheresoftware.b4a.keywords.Common.Floor(_secn/(double)60));
_sec = (int) (_secn-_min*60);
return _sign+(_min<10 ? "0" : "")+BA.NumberToString(_min)+" : "+(_sec<10 ? "0" : "")+BA.NumberToString(_sec);
}
/**
 * Returns the heap still obtainable: the maximum minus what is in use, which is total minus free.
 * With max 256 MB, total 100 MB and free 40 MB it is 196 MB.
 */
public static long  _getavailablememory(BA _ba) throws Exception{
Reflection _r = null;
long _Fm = 0L;
long _Tm = 0L;
long _Mm = 0L;
_r = new Reflection();
_r.Target = _r.RunStaticMethod("java.lang.Runtime","getRuntime",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
_Fm = BA.ObjectToLongNumber(_r.RunMethod("freeMemory"));
_Tm = BA.ObjectToLongNumber(_r.RunMethod("totalMemory"));
_Mm = BA.ObjectToLongNumber(_r.RunMethod("maxMemory"));
return (long) (_Mm-(_Tm-_Fm));
}
public static String  _update_bitmapresize_f(BA _ba) throws Exception{
float _m = 0f;
// Available memory in MB decides the bitmap scale
_m = (float) (g._getavailablememory(_ba)/(double)1024.0/(double)1024.0);
// Example: 100 MB available is over 64 but not over 128, so bitmaps load at 0.7 of their HD size.
if (_m>128) { 
_appvars._bitmapresize_f = (float) (1);}
else if(_m>64) { 
_appvars._bitmapresize_f = (float) (0.7);}
else if(_m>32) { 
_appvars._bitmapresize_f = (float) (0.5);}
else if(_m>20) { 
_appvars._bitmapresize_f = (float) (0.3);}
else {
_appvars._bitmapresize_f = (float) (0.15);};
return "";
}
/**
 * Starts a short vibration and returns at once; the resumable sub cancels it after its delay.
 */
public static void  _vibrate(BA _ba,int _mode) throws Exception{
new ResumableSub_Vibrate(null,_ba,_mode).resume((_ba.processBA == null ? _ba : _ba.processBA), null);
}
/**
 * With sound setting 1 the sub ends without vibrating. Mode 0 uses a pattern of 75 ms off and 75
 * ms on and stops after 150 ms; any other mode uses 25 and 25 and stops after 50 ms.
 */
public static class ResumableSub_Vibrate extends BA.ResumableSub {
public ResumableSub_Vibrate(g parent,BA _ba,int _mode) {
this.parent = parent;
this._ba = _ba;
this._mode = _mode;
}
g parent;
BA _ba;
int _mode;
Reflection _r = null;
long[] _pattern = null;
long _delayms = 0L;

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
if (g._appvars._sound==1) { 
this.state = 3;
}
break;

case 3:
// Sound setting 1: end without vibrating
this.state = 6;
return;

case 6:
this.state = 7;
_r = new Reflection();
_pattern = new long[(int) (4)];
_delayms = (long) (0);
_r.Target = _r.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
break;

case 7:
this.state = 12;
if (_mode==0) { 
this.state = 9;
break;
}
this.state = 11;
break;

case 9:
this.state = 12;
// The last two pattern entries stay 0. Repeat index 0 makes the device loop the pattern, so the
// Sleep and cancel below decide how long it lasts.
this._pattern[(int) (0)] = (long) (75);
this._pattern[(int) (1)] = (long) (75);
_delayms = (long) (150);
break;

case 11:
this.state = 12;
this._pattern[(int) (0)] = (long) (25);
this._pattern[(int) (1)] = (long) (25);
_delayms = (long) (50);
break;

case 12:
this.state = -1;
// '[J' is the JVM type name for long[], the type of the pattern argument.
_r.RunMethod4("vibrate",new Object[]{(Object)(_pattern),(Object)(0)},new String[]{"[J","java.lang.int"});
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (_delayms));
this.state = 13;
return;

case 13:
this.state = -1;
_r.RunMethod("cancel");
break;

            }
        }

}
}
// Returns the seconds left until kw may be used again (negative when allowed)
public static float  _checkdelaypermit(BA _ba,String _kw,int _delay_s,int _minus_s,String _error_or_question,boolean _save_kw,boolean _reset_delay) throws Exception{
Map _delays = null;
long _tag = 0L;
float _diff = 0f;
String _txt = "";
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
CSBuilder _c = null;
_delays = new Map();
if (_save_kw) { 
if (_persisteddelays.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The file is read only once per process; later calls use the map already held in memory.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit")) { 
_persisteddelays = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit");
 }else {
_persisteddelays.Initialize();
 };
 };
_delays = _persisteddelays;
 }else {
if (_memorydelays.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_memorydelays.Initialize();};
_delays = _memorydelays;
 };
if (_delays.ContainsKey((Object)(_kw))==anywheresoftware.b4a.keywords.Common.False) { 
_delays.Put((Object)(_kw),(Object)(DateTime.getNow()-(_delay_s-_minus_s)*1000-100));
if (_save_kw) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit",_persisteddelays);};
 };
_tag = BA.ObjectToLongNumber(_delays.Get((Object)(_kw)));
_diff = (float) (_delay_s-(DateTime.getNow()-_tag)/(double)1000);
// Without reset_delay the stored time never moves, so once the delay has passed every later call
// is allowed.
if (_diff<0 && _reset_delay) { 
_delays.Put((Object)(_kw),(Object)(DateTime.getNow()));
if (_save_kw) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit",_persisteddelays);};
 };
// A message box appears only while waiting and only when the question text is not blank. With more
// than 5 minutes left it shows the target time through _datetime_to_string_casual instead of a
// seconds count.
if (_diff>0 && (_error_or_question.trim()).equals("") == false) { 
_txt = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Ceil(_diff))+" \u062b\u0627\u0646\u06cc\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f...";
if (_diff>5*60) { 
_txt = "\u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627 "+_datetime_to_string_casual(_ba,(long) (DateTime.getNow()+_diff*1000));};
_tf = _appvars._primaryfont;
_c = new CSBuilder();
// The icon before the wait text is the character for code point 8987, built by _inttoutf32text.
_c.Initialize().Typeface((android.graphics.Typeface)(_tf.getObject())).Append(BA.ObjectToCharSequence(_error_or_question+"\n\n")).Color(anywheresoftware.b4a.keywords.Common.Colors.Yellow).Append(BA.ObjectToCharSequence(_inttoutf32text(_ba,(int) (8987))+"  "+_txt)).PopAll();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_c.getObject()),BA.ObjectToCharSequence(""),(_ba.processBA == null ? _ba : _ba.processBA));
 };
return _diff;
}
/**
 * Forgets kw so the next _checkdelaypermit treats it as a first use. For the file-backed map it
 * loads the file if needed, removes the key and writes the file back; an in-memory map that was
 * never initialized is left alone.
 */
public static String  _wait2repead_delete(BA _ba,String _kw,boolean _save_kw) throws Exception{
if (_save_kw) { 
if (_persisteddelays.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit")) { 
_persisteddelays = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit");
 }else {
_persisteddelays.Initialize();
 };
 };
_persisteddelays.Remove((Object)(_kw));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DelayPermit",_persisteddelays);
 }else {
if (_memorydelays.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_memorydelays.Remove((Object)(_kw));
 };
return "";
}
/**
 * Masks to the low 8 bits, so byte -1 gives 255 while 127 stays 127.
 */
public static int  _unsignedbytetoint(BA _ba,byte _b) throws Exception{
return anywheresoftware.b4a.keywords.Bit.And((int) (_b),(int) (0xff));
}
}
