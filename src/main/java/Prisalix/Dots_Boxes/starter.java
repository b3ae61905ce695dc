package Prisalix.Dots_Boxes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

/**
 * The starter service is created before any activity, sets up process-wide state, and stays alive:
 * onDestroy only logs, and START_NOT_STICKY stops Android from restarting it on its own.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class starter extends Service{
	/**
	 * Wakes the starter service from a broadcast. The original intent rides along under
	 * "b4a_internal_intent" so Service_Start can see what woke the process.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent is passed on as a start with no extra, not dropped.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public Prisalix.Dots_Boxes.main _main = null;
    public Prisalix.Dots_Boxes.g _g = null;
    public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
    public Prisalix.Dots_Boxes.ai_old _ai_old = null;
    public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
    public Prisalix.Dots_Boxes.actgame _actgame = null;
    public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
    public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once per process; later creations of the service reuse the same
        // processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);		    }
            try {
                // Process globals of every module are set up by reflection on the package's main
                // class before any sub runs. Any failure here is rethrown, so the service never
                // starts half set up.
                Class<?> jc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                jc.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // The sub table must be loaded before the first raiseEvent, or "service_create" and
            // "service_start" would find no handler.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is built on every creation, even when processBA already exists, because it
        // is bound to this Service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "Prisalix.Dots_Boxes.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs any starts that were queued while layouts were still pending.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart entry point goes through the same path, so both start styles behave
		// the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot start now, the start is queued. When it runs later it raises
    	// Service_Create again before Service_Start, so the two stay in order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: a process killed by the system does not bring this service back until
		// something starts it again.
		return Service.START_NOT_STICKY;
    }
    
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Service_Start may be declared with or without the intent parameter. The wrapper is
    		// built only when the sub takes one.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Destruction is only logged. Process globals such as the music player and the MPS client
        // outlive the service.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

public static mps_client  _mpsclient = null;
public static Phone.ContentChooser  _contentchooser = null;
public static MediaPlayerWrapper  _backmusic = null;
public static anywheresoftware.b4a.objects.collections.List  _downloading_avatar = null;
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 62;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 67;BA.debugLine="CallSubDelayed(Firebasemessaging, \"SubscribeToTopi";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
 //BA.debugLineNum = 69;BA.debugLine="End Sub";
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 71;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 72;BA.debugLine="If  KILL_STARTER_SERVICE Then";
if (mostCurrent._g._kill_starter_service /*boolean*/ ) { 
 //BA.debugLineNum = 73;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 75;BA.debugLine="BackMusic.Initialize2(\"BackMusic\")";
_backmusic.Initialize2(processBA,"BackMusic");
 //BA.debugLineNum = 76;BA.debugLine="Load_Music(\"snd_music_MediterraneanMelancholy.mp3\"";
_load_music("snd_music_MediterraneanMelancholy.mp3");
 //BA.debugLineNum = 77;BA.debugLine="BackMusic.SetVolume(0.1, 0.1)";
_backmusic.SetVolume((float) (0.1),(float) (0.1));
 //BA.debugLineNum = 79;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 81;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 83;BA.debugLine="End Sub";
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Returning True lets the default crash dialog show. Returning False hides it, used only after a
 * crash report has been sent. Music is paused first in both cases.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
 //BA.debugLineNum = 85;BA.debugLine="Sub Application_Error (Error As Exception, StackTr";
 //BA.debugLineNum = 87;BA.debugLine="PauseMusic";
_pausemusic();
 //BA.debugLineNum = 88;BA.debugLine="If g.appVars.SendCrashReports = True And ha";
if (mostCurrent._g._appvars /*variables*/ ._bsendcrashreports /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True && mostCurrent._g._hasvalidlocalip /*boolean*/ (processBA)) { 
 //BA.debugLineNum = 90;BA.debugLine="g.SendCrashReport(StackTrace.Replace(\"'\", \"";
mostCurrent._g._sendcrashreport /*String*/ (processBA,_stacktrace.replace("'","\""));
 //BA.debugLineNum = 91;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 94;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 95;BA.debugLine="End Sub";
return false;
}
public static String  _applicationpause() throws Exception{
_pausemusic();
// The client is created in Process_Globals but is only usable after Init_MPS, so calls on it are
// guarded.
if (_mpsclient.IsInitialized()) { 
_mpsclient._applicationpause();
 };
return "";
}
public static String  _applicationresume() throws Exception{
_playmusic();
if (_mpsclient.IsInitialized()) { 
_mpsclient._applicationresume();
 };
return "";
}
public static String  _load_music(String _filename) throws Exception{
 //BA.debugLineNum = 97;BA.debugLine="Sub Load_Music(FileName As String) ";
 //BA.debugLineNum = 98;BA.debugLine="BackMusic.Load(File.DirAssets, FileName)";
_backmusic.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename);
 //BA.debugLineNum = 99;BA.debugLine="BackMusic.Looping = True";
_backmusic.setLooping(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 100;BA.debugLine="End Sub";
return "";
}
public static String  _playmusic() throws Exception{
 //BA.debugLineNum = 106;BA.debugLine="Sub PlayMusic";
 //BA.debugLineNum = 107;BA.debugLine="If g.appVars.Music = 0 Then";
if (mostCurrent._g._appvars /*variables*/ ._music /*int*/ ==0) { 
 //BA.debugLineNum = 108;BA.debugLine="BackMusic.Play";
_backmusic.Play();
 };
 //BA.debugLineNum = 110;BA.debugLine="End Sub";
return "";
}
public static String  _pausemusic() throws Exception{
 //BA.debugLineNum = 111;BA.debugLine="Sub PauseMusic";
 //BA.debugLineNum = 112;BA.debugLine="If BackMusic.IsPlaying Then";
if (_backmusic.IsPlaying()) { 
 //BA.debugLineNum = 114;BA.debugLine="BackMusic.Pause";
_backmusic.Pause();
 };
 //BA.debugLineNum = 116;BA.debugLine="End Sub";
return "";
}
/**
 * Initializes the shared client on every call and returns that same instance, so callers hold one
 * process-wide client.
 */
public static mps_client  _init_mps(Object _callback,cplayer _cplayer) throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="Sub Init_MPS(callback As Object, Cplayer As cplaye";
 //BA.debugLineNum = 123;BA.debugLine="mpsClient.Initialize(processBA, callback, \"MPS\", g";
_mpsclient._initialize(processBA,_callback,"MPS",mostCurrent._g._appvars /*variables*/ ._mps_address /*String*/ ,(int) (2567),_cplayer);
 //BA.debugLineNum = 125;BA.debugLine="Return mpsClient";
if (true) return _mpsclient;
 //BA.debugLineNum = 127;BA.debugLine="End Sub";
return null;
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 55;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 56;BA.debugLine="Public mpsClient As mps_client";
_mpsclient = new mps_client();
 //BA.debugLineNum = 58;BA.debugLine="Dim ContentChooser As ContentChooser";
_contentchooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
 //BA.debugLineNum = 60;BA.debugLine="Dim BackMusic As MediaPlayer";
_backmusic = new MediaPlayerWrapper();
 //BA.debugLineNum = 132;BA.debugLine="Dim Downloading_Avatar As List";
_downloading_avatar = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 134;BA.debugLine="End Sub";
return "";
}
@Override
	public IBinder onBind(Intent intent) {
		return null;
            }

/**
 * Shared JobDone for every HttpJob started with Starter as its target. It dispatches on the job
 * name and always releases the job at the end, whatever the outcome.
 */
public static String  _jobdone(httpjob _job) throws Exception{
 //BA.debugLineNum = 137;BA.debugLine="Sub Jobdone(job As HttpJob)";
 //BA.debugLineNum = 138;BA.debugLine="If KILL_STARTER_SERVICE Then";
if (mostCurrent._g._kill_starter_service /*boolean*/ ) { 
 //BA.debugLineNum = 140;BA.debugLine="StopService(Starter)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,starter.getObject());
 };
 //BA.debugLineNum = 143;BA.debugLine="If job.Success Then";
if (_job._success /*boolean*/ ) { 
 //BA.debugLineNum = 144;BA.debugLine="Log(\"Job '\" & job.JobName & \"' Done Successfully\"";
anywheresoftware.b4a.keywords.Common.LogImpl("569337092","Job '"+_job._jobname /*String*/ +"' Done Successfully",0);
 //BA.debugLineNum = 145;BA.debugLine="Select job.JobName";
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"EventJob","Init_Variable","Get_CountryCode","SendCrash")) {
// The body of EventJob is read and thrown away.
case 0: {
 //BA.debugLineNum = 147;BA.debugLine="job.GetString";
_job._getstring /*String*/ ();
 break; }
case 1: {
 //BA.debugLineNum = 150;BA.debugLine="Log(\"Init_Variable: \" & job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("569337099","Init_Variable: "+_job._getstring /*String*/ (),0);
 //BA.debugLineNum = 151;BA.debugLine="If job.GetString().Trim = \"\" Then Return";
if ((_job._getstring /*String*/ ().trim()).equals("")) { 
// An empty or blank reply leaves every stored setting unchanged.
_job._release /*String*/ ();
if (true) return "";};
 //BA.debugLineNum = 153;BA.debugLine="Try";
try { //BA.debugLineNum = 154;BA.debugLine="Dim temp(0) As String";
String[] _temp = new String[(int) (0)];
java.util.Arrays.fill(_temp,"");
 //BA.debugLineNum = 155;BA.debugLine="temp = Regex.Split(\",\", job.GetS";
_temp = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_job._getstring /*String*/ ());
 //BA.debugLineNum = 156;BA.debugLine="If temp(0) = \"1\" Then g.appVars.MarketChec";
if ((_temp[(int) (0)]).equals("1")) { 
mostCurrent._g._appvars /*variables*/ ._before_market_checking /*boolean*/ =anywheresoftware.b4a.keywords.Common.True;};
 //BA.debugLineNum = 157;BA.debugLine="If IsNumber(temp(1)) Then g.appVars.AdvTyp";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp[(int) (1)])) { 
// Numeric fields are parsed as doubles and then truncated, so "2.7" gives 2.
mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (0)]=(int) (Double.parseDouble(_temp[(int) (1)]));};
 //BA.debugLineNum = 158;BA.debugLine="If IsNumber(temp(2)) Then g.appVars.AdvTyp";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp[(int) (2)])) { 
mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (1)]=(int) (Double.parseDouble(_temp[(int) (2)]));};
 //BA.debugLineNum = 159;BA.debugLine="If IsNumber(temp(3)) Then g.appVars.AdvTyp";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp[(int) (3)])) { 
mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (2)]=(int) (Double.parseDouble(_temp[(int) (3)]));};
 //BA.debugLineNum = 160;BA.debugLine="If IsNumber(temp(4)) Then g.appVars.AdvTyp";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp[(int) (4)])) { 
mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (3)]=(int) (Double.parseDouble(_temp[(int) (4)]));};
 //BA.debugLineNum = 161;BA.debugLine="Dim temp5 As Int : If IsNumber(temp(5)) Then temp5 = temp(5)";
int _temp5 = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp[(int) (5)])) { 
_temp5 = (int) (Double.parseDouble(_temp[(int) (5)]));};
 //BA.debugLineNum = 162;BA.debugLine="g.appVars.SendCrashReports = Bit.And(temp5";
mostCurrent._g._appvars /*variables*/ ._bsendcrashreports /*boolean*/ =anywheresoftware.b4a.keywords.Common.Bit.And(_temp5,(int) (1))>0;
 //BA.debugLineNum = 163;BA.debugLine="g.appVars.google_safe4kid = Bit.And(Bit.Sh";
mostCurrent._g._appvars /*variables*/ ._google_safe4kid /*int*/ =anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_temp5,(int) (1)),(int) (3));
 //BA.debugLineNum = 165;BA.debugLine="If IsValidIpv4(temp(7)) Then";
if (mostCurrent._g._isvalidipv4 /*boolean*/ (processBA,_temp[(int) (7)])) { 
 //BA.debugLineNum = 166;BA.debugLine="g.appVars.MPS_Address = temp(7).Trim";
mostCurrent._g._appvars /*variables*/ ._mps_address /*String*/ =_temp[(int) (7)].trim();
 //BA.debugLineNum = 167;BA.debugLine="g.appVars._set_setting( \"MPS_Address\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("MPS_Address",mostCurrent._g._appvars /*variables*/ ._mps_address /*String*/ );
 };
 //BA.debugLineNum = 170;BA.debugLine="g.appVars._set_setting(\"AdvType0\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("AdvType0",mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (0)]);
 //BA.debugLineNum = 171;BA.debugLine="g.appVars._set_setting(\"AdvType1\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("AdvType1",mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (1)]);
 //BA.debugLineNum = 172;BA.debugLine="g.appVars._set_setting(\"AdvType2\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("AdvType2",mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (2)]);
 //BA.debugLineNum = 173;BA.debugLine="g.appVars._set_setting(\"AdvType3\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("AdvType3",mostCurrent._g._appvars /*variables*/ ._advtype /*int[]*/ [(int) (3)]);
 //BA.debugLineNum = 174;BA.debugLine="g.appVars._set_setting(\"bSendCrash\", g";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("bSendCrash",mostCurrent._g._appvars /*variables*/ ._bsendcrashreports /*boolean*/ );
 //BA.debugLineNum = 175;BA.debugLine="g.appVars._set_setting(\"Google_Safe4Kid\",";
mostCurrent._g._appvars /*variables*/ ._set_setting /*String*/ ("Google_Safe4Kid",mostCurrent._g._appvars /*variables*/ ._google_safe4kid /*int*/ );
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); //BA.debugLineNum = 177;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("569337130",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 break; }
case 2: {
 //BA.debugLineNum = 182;BA.debugLine="Log(g.appVars.CountryCode)";
anywheresoftware.b4a.keywords.Common.LogImpl("569337134",mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ ,0);
 //BA.debugLineNum = 183;BA.debugLine="If g.appVars.CountryCode.Equals(\"\") Or g.app";
if (mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ .equals("") || mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ .equals("\\\\")) { 
 //BA.debugLineNum = 185;BA.debugLine="Dim temp As String = job.GetString";
final String _temp = _job._getstring /*String*/ ();
 //BA.debugLineNum = 188;BA.debugLine="Dim sPos As Int = temp.IndexOf(\"countryCode\")";
int _spos = _temp.indexOf("countryCode");
 //BA.debugLineNum = 189;BA.debugLine="Dim offset As Int = 14";
int _offset = (int) (14);
 //BA.debugLineNum = 190;BA.debugLine="If sPos = -1 Then sPos = temp.IndexOf(\"country_";
if (_spos==-1) { 
_spos = _temp.indexOf("country_code");
_offset = (int) (15);};
 //BA.debugLineNum = 191;BA.debugLine="If sPos = -1 Then sPos = temp.IndexOf(\"cc\") : offset = 5";
if (_spos==-1) { 
_spos = _temp.indexOf("cc");
_offset = (int) (5);};
 //BA.debugLineNum = 192;BA.debugLine="If sPos = -1 Then sPos = temp.IndexOf(\"country";
if (_spos==-1) { 
_spos = _temp.indexOf("country");
_offset = (int) (11);};
 //BA.debugLineNum = 193;BA.debugLine="If sPos = -1 Then Return";
if (_spos==-1) { 
// When no key is found, nothing is stored.
_job._release /*String*/ ();
if (true) return "";};
 //BA.debugLineNum = 195;BA.debugLine="g.appVars.CountryCode = temp.SubString2(s";
mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ =_temp.substring(_spos+_offset,_spos+_offset+(int) (2)).toUpperCase();
 //BA.debugLineNum = 196;BA.debugLine="Log(\"CountryCode: \" & g.appVars.CountryCod";
anywheresoftware.b4a.keywords.Common.LogImpl("569337158","CountryCode: "+mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ ,0);
 //BA.debugLineNum = 197;BA.debugLine="If g.DebugLogging Then ToastMessageShow(g";
if (mostCurrent._g._debuglogging /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ ),anywheresoftware.b4a.keywords.Common.False);};
 //BA.debugLineNum = 198;BA.debugLine="g.appVars.Settings.Put(\"CountryCode\", g";
mostCurrent._g._appvars /*variables*/ ._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("CountryCode"),(Object)(mostCurrent._g._appvars /*variables*/ ._countrycode /*String*/ ));
 //BA.debugLineNum = 199;BA.debugLine="File.WriteMap(File.DirInternal, \"Setting.txt\", S";
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Setting.txt",mostCurrent._g._appvars /*variables*/ ._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 }else {
 };
 break; }
case 3: {
 //BA.debugLineNum = 205;BA.debugLine="Log(\"Crash has been Sent.\")";
anywheresoftware.b4a.keywords.Common.LogImpl("569337164","Crash has been Sent.",0);
 //BA.debugLineNum = 206;BA.debugLine="ExitApplication";
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
}
;
 }else {
 //BA.debugLineNum = 210;BA.debugLine="Log(\"Http Job Error> JobName: \" & job.JobName &";
anywheresoftware.b4a.keywords.Common.LogImpl("569337168","Http Job Error> JobName: "+_job._jobname /*String*/ +", ErrorMessage: "+_job._errormessage /*String*/ ,0);
 //BA.debugLineNum = 211;BA.debugLine="If g.DebugLogging Then ToastMessageShow(\"E";
if (mostCurrent._g._debuglogging /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.True);};
 };
 //BA.debugLineNum = 214;BA.debugLine="job.Release";
_job._release /*String*/ ();
 //BA.debugLineNum = 216;BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable download. Its result reaches the caller only through
 * Download_Avatar_Complete on the callback.
 */
public static void  _download_avatarimage(cplayer _callback,int _avatarid) throws Exception{
ResumableSub_Download_AvatarImage rsub = new ResumableSub_Download_AvatarImage(null,_callback,_avatarid);
rsub.resume(processBA, null);
}
/**
 * The sub is a state machine. Each case is one step, and returning from resume suspends it until
 * the Wait For result comes back. catchState tells the catch block which state runs the sub's
 * Catch.
 */
public static class ResumableSub_Download_AvatarImage extends BA.ResumableSub {
public ResumableSub_Download_AvatarImage(starter parent,cplayer _callback,int _avatarid) {
this.parent = parent;
this._callback = _callback;
this._avatarid = _avatarid;
}
starter parent;
cplayer _callback;
int _avatarid;
String _cachedir = "";
String _filename = "";
httpjob _j = null;
boolean _success = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
				return;

case 0:
this.state = 1;
 //BA.debugLineNum = 219;BA.debugLine="Dim cacheDir As String = File.DirInternalCache &";
_cachedir = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/ProfilePix";
 //BA.debugLineNum = 220;BA.debugLine="Dim filename As String = NumberToString(avatarid";
_filename = BA.NumberToString(_avatarid)+".jpg";
 //BA.debugLineNum = 222;BA.debugLine="If Not(Downloading_Avatar.IsInitialized) Then Dow";
if (true) break;

case 1:
this.state = 6;
// The list is initialized lazily, the first time any avatar is downloaded.
if (anywheresoftware.b4a.keywords.Common.Not(_downloading_avatar.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_downloading_avatar.Initialize();
 if (true) break;

case 6:
this.state = 7;
;
 //BA.debugLineNum = 223;BA.debugLine="If Downloading_Avatar.IndexOf(avatarid) >= 0";
if (true) break;

case 7:
this.state = 12;
// An id already being downloaded ends this call at once, without a callback. Only the first
// request for an id is told when it finishes.
if (_downloading_avatar.IndexOf((Object)(_avatarid))>=0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;
;
 //BA.debugLineNum = 224;BA.debugLine="Downloading_Avatar.Add(avatarid)";

case 12:
this.state = 13;
// The id is marked in progress before the request goes out, so a second call for the same id is
// stopped while this one waits.
_downloading_avatar.Add((Object)(_avatarid));
 //BA.debugLineNum = 225;BA.debugLine="j.Initialize(\"\", Starter)";
_j = new httpjob();
_j._initialize(processBA,"",starter.getObject());
 //BA.debugLineNum = 226;BA.debugLine="j.Download(g.appVars.MPSServerUrl & \"/UC/";
_j._download /*String*/ (mostCurrent._g._appvars /*variables*/ ._mpsserverurl /*String*/ +"/UC/ProfilePix/"+_filename);
 //BA.debugLineNum = 227;BA.debugLine="Wait For (j) JobDone(j As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
// Suspends here. State 23 resumes with the finished job in result[0].
this.state = 23;
return;
case 23:
this.state = 13;
_j = (httpjob) result[0];
;
 //BA.debugLineNum = 228;BA.debugLine="success = j.Success";
_success = _j._success /*boolean*/ ;
 if (true) break;

case 13:
this.state = 22;
if (_j._success /*boolean*/ ) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
 //BA.debugLineNum = 230;BA.debugLine="Try";
if (true) break;

case 16:
this.state = 21;
// Any exception while writing the file jumps to state 20, which marks the download as failed.
this.catchState = 20;
this.state = 18;
;
 //BA.debugLineNum = 231;BA.debugLine="Dim out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 232;BA.debugLine="out = File.OpenOutput(cacheDir, filename, False)";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_cachedir,_filename,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 233;BA.debugLine="File.Copy2(j.GetInputStream, out)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_j._getinputstream /*anywheresoftware.b4a.objects.streams.File.InputStreamWrapper*/ ().getObject()),(java.io.OutputStream)(_out.getObject()));
 //BA.debugLineNum = 234;BA.debugLine="out.Close";
_out.Close();
 if (true) break;

case 18:
this.state = 21;
this.catchState = 20;
;
 if (true) break;

case 20:
this.state = 21;
this.catchState = 0;
 //BA.debugLineNum = 237;BA.debugLine="success = False";
_success = anywheresoftware.b4a.keywords.Common.False;
if (_out.IsInitialized()) { 
_out.Close();};
 //BA.debugLineNum = 238;BA.debugLine="ToastMessageShow(LastException, True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getObject()),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 239;BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("569402645",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
;
 if (true) break;
;
 //BA.debugLineNum = 242;BA.debugLine="CallSubNew2(ba, callback, \"Download_Avatar_Comple";

case 22:
this.state = -1;
// The callback is told the outcome first. Then the job is released and the id is removed, so the
// same avatar can be requested again.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_callback,"Download_Avatar_Complete",(Object)(_success));
 //BA.debugLineNum = 244;BA.debugLine="j.Release";
_j._release /*String*/ ();
 //BA.debugLineNum = 246;BA.debugLine="Downloading_Avatar.RemoveAt(Downloading_Avatar.In";
_downloading_avatar.RemoveAt(_downloading_avatar.IndexOf((Object)(_avatarid)));
 //BA.debugLineNum = 247;BA.debugLine="End Sub";
if (true) break;
;
			
			}
		}
catch (Exception e) {
			// With no Try active, the exception reaches the caller of resume. Otherwise the loop
			// goes on in the catch state.
			if (this.catchState == 0)
				throw e;
			else {
				this.state = this.catchState;
processBA.setLastException(e);}
		}
	}
}
}
}
