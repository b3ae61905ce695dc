/*
 * Shows a remote banner ad inside a host panel and reports user actions back to the ad server.
 * _initialize stores the callback module and event prefix, then _initad stores the panel and zone
 * and posts a "Get_Adv" request. Every HTTP result comes back through callSub into _jobdone: a
 * parsed "Get_Adv" reply starts a "Get_Pic" download and arms the refresh timer, and "Get_Pic"
 * fits the bitmap into the panel. Clicks open the link or download an APK, close hides the panel,
 * and each timer tick requests the next ad. The host is notified through delayed subs named by the
 * event prefix plus "_onAdAvailable", "_onPicReceived" or "_onError".
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class hadiad extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and filled once, by the first instance that runs innerInitialize.
     */
    private static HashMap<String, Method> htSubs;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "JOBDONE")) {
            return _jobdone((httpjob) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public Common __c = null;
    public boolean _ad_label = false;
    public boolean _closevisible = false;
    public boolean _jobsstopped = false;
    public String _eventname = "";
    public Object _callbackmodule = null;
    public ButtonWrapper _cmdclose = null;
    public LabelWrapper _lbladlabel = null;
    public ImageViewWrapper _picmain = null;
    public String _linkurl = "";
    public String _bannername = "";
    public String _extratext = "";
    public int _refreshseconds = 0;
    public int _adid = 0;
    public int _zoneid = 0;
    public Timer _timchange = null;
    public String _imei = "";
    public String _operatorname = "";
    public int _appversion = 0;
    public PanelWrapper _frmad = null;
    public main _main = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging _firebasemessaging = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hadiad");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every call, so a second _initialize resets all fields through
        // _class_globals.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", hadiad.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Builds the views on first use and stacks them in the panel. For a 400-pixel-wide panel, the
 * label is 24x20 at the top left and the 20x20 close button sits just to its right.
 */
public String  _add_elements() throws Exception{
 _picmain.Initialize(ba,"picMain");
 _lbladlabel.Initialize(ba,"");
 _lbladlabel.setText(BA.ObjectToCharSequence("Ad"));
 _lbladlabel.setColor(__c.Colors.White);
 _lbladlabel.setTextColor(__c.Colors.Blue);
 _lbladlabel.setTextSize((float) (g._appvars._textsizecalibration*2));
 _lbladlabel.setVisible(_ad_label);
 _cmdclose.Initialize(ba,"cmdClose");
 _cmdclose.setVisible(_closevisible);
 _picmain.setGravity(__c.Gravity.FILL);
 _cmdclose.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"close.png").getObject()));
 _frmad.AddView((android.view.View)(_picmain.getObject()),(int) (0),(int) (0),_frmad.getWidth(),_frmad.getHeight());
 _frmad.AddView((android.view.View)(_lbladlabel.getObject()),(int) (0),(int) (0),(int) (_frmad.getWidth()*0.06),(int) (_frmad.getWidth()*0.05));
 _frmad.AddView((android.view.View)(_cmdclose.getObject()),_lbladlabel.getWidth(),(int) (0),(int) (_frmad.getWidth()*0.05),(int) (_frmad.getWidth()*0.05));
return "";
}
public String  _class_globals() throws Exception{
_ad_label = __c.False;
_closevisible = __c.False;
_jobsstopped = __c.False;
_eventname = "";
// A placeholder until _initialize stores the real callback target.
_callbackmodule = new Object();
_cmdclose = new ButtonWrapper();
_lbladlabel = new LabelWrapper();
_picmain = new ImageViewWrapper();
_linkurl = "";
_bannername = "";
_extratext = "";
_refreshseconds = (int) (0);
_adid = (int) (0);
_zoneid = (int) (0);
_timchange = new Timer();
_imei = "";
_operatorname = "";
_appversion = (int) (0);
_frmad = new PanelWrapper();
return "";
}
/**
 * Setting _jobsstopped makes _jobdone ignore every later result, so the panel stays hidden even if
 * a refresh reply arrives.
 */
public String  _cmdclose_click() throws Exception{
_frmad.setVisible(__c.False);
_jobsstopped = __c.True;
_set_actioncode((int) (11));
return "";
}
/**
 * The progress dialog shown here is hidden in _jobdone once the "Get_apk" job finishes.
 */
public String  _doawnload_apk() throws Exception{
httpjob _apkjob = null;
_apkjob = new httpjob();
_apkjob._initialize(ba,"Get_apk",this);
_apkjob._download(_linkurl);
__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Wait please ..."));
__c.LogImpl("545350917","[AdBanner]: Downloding APK ...",0);
return "";
}
/**
 * Call this only after _initialize. The zone goes through Double, so "5" and "5.0" both give 5.
 * Resetting _adid makes the first request send CAID=0. The timer gets a default interval of 60
 * seconds but stays disabled until a reply is parsed.
 */
public String  _initad(PanelWrapper _panel,String _zone) throws Exception{
_frmad = _panel;
_zoneid = (int) (Double.parseDouble(_zone));
_adid = (int) (0);
_timchange.Initialize(ba,"timChange",(long) (60000));
_requestad();
return "";
}
public String  _initialize(BA _ba,Object _module,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callbackmodule = _module;
_imei = g._appvars._lastmessagetext;
_operatorname = g._appvars._operatorname;
_appversion = g._appvars._versioncode;
return "";
}
public String  _jobdone(httpjob _job) throws Exception{
String[] _parts = null;
httpjob _picjob = null;
CanvasWrapper.BitmapWrapper _tmpbmp = null;
double _panelratio = 0;
double _picratio = 0;
if (_jobsstopped) { 
if (true) return "";};
__c.LogImpl("545154306","[AdBanner]: JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
// The dialog is hidden before the success check, so a failed download also closes it.
if ((_job._jobname).equals("Get_apk")) { 
__c.ProgressDialogHide();};
if (_job._success) { 
 try {
switch (BA.switchObjectToInt(_job._jobname,"Get_Adv","Get_Pic")) {
case 0: {
if (g._debuglogging) { 
__c.LogImpl("545154311","[AdBanner]: "+_job._getstring(),0);
 };
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Response: adId&linkUrl&bannerName&refreshSeconds[&extraText]
_parts = __c.Regex.Split("&",_job._getstring());
// With fewer than four fields, the timer is not re-enabled, so refreshing stops after an error.
if (_parts.length<4) { 
__c.CallSubDelayed(ba,_callbackmodule,_eventname+"_onError");
_job._release();
if (true) return "";
 };
// If a numeric field is not a number, the previous value is kept. For example,
// "17&link&b.png&30&Hi" sets ad 17, a 30-second refresh and the extra text "Hi".
if (anywheresoftware.b4a.keywords.Common.IsNumber(_parts[(int) (0)])) { 
_adid = (int) (Double.parseDouble(_parts[(int) (0)]));};
_linkurl = _parts[(int) (1)];
_bannername = _parts[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_parts[(int) (3)])) { 
_refreshseconds = (int) (Double.parseDouble(_parts[(int) (3)]));};
if (_parts.length>=5) { 
_extratext = _parts[(int) (4)];}
else {
_extratext = "";};
_picjob = new httpjob();
_picjob._initialize(ba,"Get_Pic",this);
_picjob._download("https://www.adserver.example/adservice/banners/"+_bannername);
// A refresh value of zero keeps the previous interval, which starts at 60000 ms.
if (_refreshseconds>0) _timchange.setInterval((long) (_refreshseconds*1000));
_timchange.setEnabled(__c.True);
// This fires before the picture arrives, and _onPicReceived follows once it is shown.
__c.CallSubDelayed(ba,_callbackmodule,_eventname+"_onAdAvailable");
 break; }
case 1: {
if (_picmain.IsInitialized()==__c.False) { 
_add_elements();};
_tmpbmp = new CanvasWrapper.BitmapWrapper();
_tmpbmp = _job._getbitmap();
// For a 320x50 panel (ratio 6.4) and a 728x90 image (about 8.09), the image is wider. Its width
// becomes 320, its height 39 after truncation, and its top 11, so it sits at the bottom.
_panelratio = _frmad.getWidth()/(double)_frmad.getHeight();
_picratio = _tmpbmp.getWidth()/(double)_tmpbmp.getHeight();
// Fit the banner into the panel keeping its aspect ratio
if (_panelratio<_picratio) { 
_picmain.setWidth(_frmad.getWidth());
_picmain.setHeight((int) (_frmad.getWidth()/(double)(_tmpbmp.getWidth()/(double)_tmpbmp.getHeight())));
_picmain.setLeft((int) (0));
_picmain.setTop((int) (_frmad.getHeight()-_picmain.getHeight()));
 }else {
_picmain.setHeight(_frmad.getHeight());
_picmain.setWidth((int) (_frmad.getHeight()*(_tmpbmp.getWidth()/(double)_tmpbmp.getHeight())));
_picmain.setLeft((int) ((_frmad.getWidth()-_picmain.getWidth())/(double)2));
_picmain.setTop((int) (0));
 };
_picmain.setBitmap((android.graphics.Bitmap)(_tmpbmp.getObject()));
// The label and button follow the image top so they stay on its corner.
_cmdclose.setTop(_picmain.getTop());
_lbladlabel.setTop(_picmain.getTop());
__c.CallSubDelayed2(ba,_callbackmodule,_eventname+"_onPicReceived",(Object)(_extratext));
_set_actioncode((int) (2));
 break; }
}
;
 } 
       catch (Exception e45) {
			ba.setLastException(e45);
__c.CallSubDelayed(ba,_callbackmodule,_eventname+"_onError");
__c.LogImpl("545154360","[AdBanner]: "+BA.ObjectToString(__c.LastException(ba)),0);
 };
 }else {
__c.LogImpl("545154363","[AdBanner]: Error: "+_job._errormessage,0);
 };
_job._release();
return "";
}
/**
 * The last three characters of the link, uppercased, pick the action. "APK" downloads in the app,
 * and anything else, including links of three characters or fewer, opens an ACTION_VIEW intent.
 * Code 3 is sent for both paths, and code 10 if either throws.
 */
public String  _picmain_click() throws Exception{
IntentWrapper _actstart = null;
String _exttype = "";
try { _exttype = "";
if (_linkurl.length()>3) { 
_exttype = _linkurl.substring((int) (_linkurl.length()-3)).toUpperCase();};
if ((_exttype).equals("APK")) { 
_doawnload_apk();
 }else {
_actstart = new IntentWrapper();
_actstart.Initialize(_actstart.ACTION_VIEW,_linkurl);
__c.StartActivity(ba,(Object)(_actstart.getObject()));
 };
_set_actioncode((int) (3));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("545023252","[AdBanner]: "+BA.ObjectToString(__c.LastException(ba)),0);
_set_actioncode((int) (10));
 };
return "";
}
/**
 * Both the parameters and the current ad id travel in the query string, and the body is empty.
 */
public String  _requestad() throws Exception{
httpjob _advjob = null;
String _agrs = "";
_advjob = new httpjob();
_advjob._initialize(ba,"Get_Adv",this);
_agrs = "ZID="+BA.NumberToString(_zoneid)+"&CAID="+BA.NumberToString(_adid)+"&IMEI="+_imei+"&OP="+_operatorname+"&AV="+BA.NumberToString(_appversion);
_advjob._poststring("https://www.adserver.example/AdService/Main/GetAdv.aspx?"+_agrs,"");
return "";
}
/**
 * This code uses these action codes: 2 for picture shown, 3 for clicked, 10 for click failed and
 * 11 for closed. The "ActionCode" reply matches no case in _jobdone, so it is only logged and
 * released.
 */
public String  _set_actioncode(int _actioncode) throws Exception{
httpjob _actionjob = null;
String _args = "";
_actionjob = new httpjob();
_actionjob._initialize(ba,"ActionCode",this);
_args = "ZoneID="+BA.NumberToString(_zoneid)+"&AdvID="+BA.NumberToString(_adid)+"&ActionCode="+BA.NumberToString(_actioncode)+"&IMEI="+_imei;
_actionjob._poststring("https://www.adserver.example/AdService/Main/SetAction.aspx?"+_args,"");
return "";
}
/**
 * The timer is disabled after each request and re-enabled only when the next "Get_Adv" reply is
 * parsed, so each cycle sends one request.
 */
public String  _timchange_tick() throws Exception{
_requestad();
_timchange.setEnabled(__c.False);
return "";
}
}
