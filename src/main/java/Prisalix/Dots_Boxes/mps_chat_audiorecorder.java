/*
 * Drives a press-and-hold voice recorder. _initialize stores the event target and name and creates
 * the base panel, and _addrecordbutton must run next to resize that panel and place the button at
 * the panel's former position. A touch down starts a microphone recording into a fixed cache file
 * and, on success, raises <eventname>_Click2 with true; lifting the finger stops it and raises
 * _Click2 with false, while sliding far left cancels it. _set_controls swaps the button between
 * its normal and enlarged states, and _precordstarttime feeds both the one-second timer display
 * and the duration check that decides whether _CompleteRecord is raised.
 */
package Prisalix.Dots_Boxes;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;

import com.valvavel.audiorecorder.AudioRecorder;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Widgets, animations, timer and file location live in instance fields so touch handling, the
 * timer tick and the stop and cancel paths share one recording state.
 */
public class mps_chat_audiorecorder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it in innerInitialize
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Object _eventtarget = null;
	public String _eventname = "";
	public PanelWrapper _pnlbase = null;
public PanelWrapper _pnlrecordbutton = null;
public LabelWrapper _lblrecordtime = null;
public LabelWrapper _lblrecorddot = null;
public AnimationPlusWrapper _aniimgrecord = null;
public AnimationPlusWrapper _animhint = null;
public Timer _tmrtime = null;
public LabelWrapper _lblhint = null;
public AudioRecorder _arecorder = null;
/**
 * Millisecond timestamp; both the displayed elapsed time and the duration given to _CompleteRecord
 * are measured from it.
 */
public long _precordstarttime = 0L;
public String _srecordingdir = "";
/**
 * Every recording targets this same directory and name, so stop, cancel and delete all act on one
 * path.
 */
public String _srecordfile = "";
public int _ileft_first = 0;
public int _itop_first = 0;
public float _sframescale = 0f;
public int _ibutton_w = 0;
public RuntimePermissions _rp = null;
public main _main = null;
public g _g = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging _firebasemessaging = null;
public actgame _actgame = null;
public mps_leaderboard _mps_leaderboard = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
/**
 * Runs from innerInitialize before _initialize stores the callback and event name, so the values
 * _initialize assigns are the ones that remain.
 */
public String  _class_globals() throws Exception{
_eventtarget = new Object();
_eventname = "";
_pnlbase = new PanelWrapper();
_pnlrecordbutton = new PanelWrapper();
_lblrecordtime = new LabelWrapper();
_lblrecorddot = new LabelWrapper();
_aniimgrecord = new AnimationPlusWrapper();
_animhint = new AnimationPlusWrapper();
_tmrtime = new Timer();
_lblhint = new LabelWrapper();
_arecorder = new AudioRecorder();
_precordstarttime = 0L;
_srecordingdir = File.getDirInternalCache()+"/Audios";
_srecordfile = "temp.wav";
_ileft_first = 0;
_itop_first = 0;
_sframescale = 0f;
_ibutton_w = 0;
_rp = new RuntimePermissions();
return "";
}
public PanelWrapper  _getbasepanel() throws Exception{
return _pnlbase;
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_eventtarget = _callback;
this._eventname = _eventname;
// The scale is copied once; later changes to g._scalefactor do not resize an existing recorder.
_sframescale = g._scalefactor;
// Button side is ten frame-scale units, e.g. a scale of 4 gives a 40 px square.
_ibutton_w = (int) (_sframescale*10);
_pnlbase.Initialize(ba,"pnlBase");
return "";
}
public String  _addrecordbutton() throws Exception{
// remember the panel's original position, then place the record button there
_ileft_first = _pnlbase.getLeft();
_itop_first = _pnlbase.getTop();
// The base panel moves to the origin and grows to 100 by 80 units, so the old left and top become
// offsets inside it; e.g. a panel at (50, 300) with scale 4 becomes 400 by 320 at (0, 0), with the
// button at (50, 300) inside it.
_pnlbase.setTop((int) (0));
_pnlbase.setLeft((int) (0));
_pnlbase.setWidth((int) (100*_sframescale));
_pnlbase.setHeight((int) (80*_sframescale));
_pnlrecordbutton.Initialize(ba,"pnlRecordButton");
_pnlrecordbutton.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_RecordAudio.webp").getObject()));
_pnlbase.AddView((View)(_pnlrecordbutton.getObject()),_ileft_first,_itop_first,_ibutton_w,_ibutton_w);
return "";
}
public String  _cancelrecording() throws Exception{
try {
// Any exception from stop is logged and swallowed so the controls still reset and the file is
// still deleted.
_arecorder.stop();
 } 
       catch (Exception e5) {
			ba.setLastException(e5);Common.LogImpl("551380228",BA.ObjectToString(Common.LastException(ba)),0);
 };
_set_controls(Common.False);
File.Delete(_srecordingdir,_srecordfile);
Common.ToastMessageShow(BA.ObjectToCharSequence(_getmessage((int) (2))),Common.False);
return "";
}
public String  _pnlrecordbutton_touch(int _action,float _x,float _y) throws Exception{
float _xpos = 0f;
float _ypos = 0f;
// 0 = down, 1 = up, anything else = move
if (_action==0) { 
// _Click2 with true is raised only when recording really started; a missing permission or a failed
// start raises nothing on touch down.
if (_startrecording()) { 
Common.CallSubDelayed2(ba,_eventtarget,_eventname+"_Click2",(Object)(Common.True));
 };
 }else if(_action==1) { 
if (_arecorder.isRecording()) { 
_stoprecording();
 };
// Raised on every release, even when no recording ran, so the target also receives false after a
// failed start.
Common.CallSubDelayed2(ba,_eventtarget,_eventname+"_Click2",(Object)(Common.False));
 }else {
// Moves are ignored unless the recorder reports it is recording.
if (_arecorder.isRecording()==Common.False) { 
return "";};
// finger offset from the button centre, in frame-scale units
_xpos = (float) ((_x-_pnlrecordbutton.getWidth()/(double)2)/(double)_sframescale);
_ypos = (float) ((_y-_pnlrecordbutton.getHeight()/(double)2)/(double)_sframescale);
// sliding far enough to the left cancels the recording
if (_xpos<-28 && _ypos>-8 && _ypos<8) { 
_cancelrecording();
 }else if(_ypos<-28) { 
if (_xpos>-8) { 
}else if(_xpos==-8) { 
 };
 };
 };
return "";
}
public String  _set_controls(boolean _enabled) throws Exception{
if (_enabled) { 
// the recording indicators are created only once
if (_lblrecordtime.IsInitialized()==Common.False) { 
_lblrecordtime.Initialize(ba,"");
_lblrecordtime.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.LEFT));
_lblrecordtime.setTextColor(Colors.White);
_lblrecordtime.setTextSize((float) (g._appvars._textsizecalibration*2.3));
// Time label and dot sit at the left of the base panel, aligned with the button's original top.
_pnlbase.AddView((View)(_lblrecordtime.getObject()),(int) (10*_sframescale),_itop_first,(int) (15*_sframescale),_ibutton_w);
_lblrecorddot.Initialize(ba,"");
_lblrecorddot.setColor(Colors.Red);
_pnlbase.AddView((View)(_lblrecorddot.getObject()),(int) (6*_sframescale),(int) (_itop_first+4*_sframescale),(int) (3*_sframescale),(int) (3*_sframescale));
// Alpha 0 to 1 over one second with repeat mode 2 and count -1, so the red dot keeps fading in and
// out until stopped.
_aniimgrecord.InitializeAlpha(ba,"",(float) (0),(float) (1));
_aniimgrecord.setDuration((long) (1000));
_aniimgrecord.setRepeatMode((int) (2));
_aniimgrecord.setRepeatCount((int) (-1));
_animhint.InitializeTranslate(ba,"",(float) (0),(float) (0),(float) (-5*_sframescale),(float) (0));
_animhint.setDuration((long) (1000));
// Loops every second without end; unlike the dot animation, no repeat mode is set.
_animhint.setRepeatCount((int) (-1));
_lblhint.Initialize(ba,"");
_lblhint.setText(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0644\u063a\u0648 \u0628\u06a9\u0634\u06cc\u062f >>>"));
_lblhint.setTypeface(g._appvars._primaryfont.getObject());
_lblhint.setGravity(Common.Bit.Or(Common.Gravity.CENTER_VERTICAL,Common.Gravity.RIGHT));
_lblhint.setTextColor(Colors.LightGray);
_lblhint.setTextSize((float) (g._appvars._textsizecalibration*2.5));
// Computed before the button is enlarged, so it uses the original left: with _ileft_first 200 and
// scale 4 the hint starts at 200 - 140 - 40 = 20.
_pnlbase.AddView((View)(_lblhint.getObject()),(int) (_pnlrecordbutton.getLeft()-_sframescale*35-10*_sframescale),_itop_first,(int) (35*_sframescale),_ibutton_w);
// Fires the timer event every second, which runs _timer_tick.
_tmrtime.Initialize(ba,"timer",(long) (1000));
 };
// Triples the button and shifts it up and left by one width so it stays centred on the original
// square: left 50, width 40 becomes left 10, width 120, centre 70 in both cases.
_pnlrecordbutton.SetLayout((int) (_ileft_first-_ibutton_w),(int) (_itop_first-_ibutton_w),(int) (_ibutton_w*3),(int) (_ibutton_w*3));
_pnlrecordbutton.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_RecordAudio2.webp").getObject()));
_tmrtime.setEnabled(Common.True);
// Set after the recorder has started, so the shown time and the duration count from when the
// controls turn on.
_precordstarttime = DateTime.getNow();
_lblrecordtime.setVisible(Common.True);
_lblrecordtime.setText(BA.ObjectToCharSequence("00:00"));
_lblrecorddot.setVisible(Common.True);
_aniimgrecord.Start((View)(_lblrecorddot.getObject()));
_lblhint.setVisible(Common.True);
_animhint.Start((View)(_lblhint.getObject()));
 }else {
// Restores the original square and idle image, which the enlarged-touch maths in
// _pnlrecordbutton_touch depends on.
_pnlrecordbutton.SetLayout(_ileft_first,_itop_first,_ibutton_w,_ibutton_w);
_pnlrecordbutton.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_RecordAudio.webp").getObject()));
_tmrtime.setEnabled(Common.False);
_lblrecordtime.setVisible(Common.False);
AnimationPlusWrapper.Stop((View)(_lblrecorddot.getObject()));
_lblrecorddot.setVisible(Common.False);
AnimationPlusWrapper.Stop((View)(_lblhint.getObject()));
_lblhint.setVisible(Common.False);
 };
return "";
}
public String  _set_enable(boolean _enabled) throws Exception{
_pnlrecordbutton.setEnabled(_enabled);
return "";
}
public boolean  _startrecording() throws Exception{
// Without permission it asks for it, shows message 3 and returns false; the user must press again
// after granting.
if (_rp.Check("android.permission.RECORD_AUDIO")==Common.False) { 
_rp.CheckAndRequest(ba,"android.permission.RECORD_AUDIO");
Common.ToastMessageShow(BA.ObjectToCharSequence(_getmessage((int) (3))),Common.True);
return Common.False;
 };
// The recorder is initialised and configured again on every press before prepare and start.
_arecorder.Initialize(ba);
_arecorder.setAudioSource(_arecorder.AS_MIC);
_arecorder.setOutputFormat(_arecorder.OF_THREE_GPP);
_arecorder.setAudioEncoder(_arecorder.AE_AMR_WB);
_arecorder.setOutputFile(_srecordingdir,_srecordfile);
_arecorder.prepare();
try {
// A failed start is logged and returns false, leaving the controls in their idle state.
_arecorder.start();
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
Common.LogImpl("551249171",BA.ObjectToString(Common.LastException(ba)),0);
return Common.False;
 };
_set_controls(Common.True);
return Common.True;
}
public String  _stoprecording() throws Exception{
long _recordduration = 0L;
// Duration is taken before stopping, from the timestamp set when the controls were enabled.
_recordduration = (long) (DateTime.getNow()-_precordstarttime);
try {
_arecorder.stop();
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
Common.LogImpl("551314694",BA.ObjectToString(Common.LastException(ba)),0);
 };
_set_controls(Common.False);
// recordings of one second or less are discarded
if (_recordduration>1000) { 
Common.CallSubDelayed2(ba,_eventtarget,_eventname+"_CompleteRecord",(Object)(_recordduration));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_getmessage((int) (1))),Common.True);
 };
return "";
}
public String  _getmessage(int _iwhich) throws Exception{
// Language index 1 selects the first set of texts, any other index the English ones; an unknown
// _iwhich falls through to an empty string.
if (g._appvars._languageindex==1) { 
if (_iwhich==1) { 
return "\u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0635\u0648\u062a\u06cc \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646 \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f.";
 }else if(_iwhich==2) { 
return "\u0627\u0631\u0633\u0627\u0644 \u0635\u062f\u0627 \u0644\u063a\u0648 \u0634\u062f.";
 }else if(_iwhich==3) { 
return "\u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0635\u0648\u062a\u06cc \u0644\u0637\u0641\u0627 \u0627\u062c\u0627\u0632\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0646 \u0631\u0627 \u0628\u0647 \u0628\u0627\u0632\u06cc \u0628\u062f\u0647\u06cc\u062f.";
 };
 }else {
if (_iwhich==1) { 
return "For send voice message please push & hold your finger on mic button.";
 }else if(_iwhich==2) { 
return "Audio Recording Canceled.";
 }else if(_iwhich==3) { 
return "For send voice message please give microphone permission to the game.";
 };
 };
return "";
}
public String  _timer_tick() throws Exception{
// Elapsed milliseconds since the start, e.g. 65000, go to g._formatdurationmmss and the result
// becomes the label text.
_lblrecordtime.setText(BA.ObjectToCharSequence(g._formatdurationmmss(ba,(long) (DateTime.getNow()-_precordstarttime))));
return "";
}

private void innerInitialize(BA _ba) throws Exception {
  // The BA is created only once per instance, so repeated innerInitialize calls keep the same one.
  if (ba == null) {
	   ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat_audiorecorder");
	 if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;			
		}
  }
    // In shell mode _class_globals is invoked by reflection; otherwise it is run through
    // raiseEvent2.
    if (BA.isShellModeRuntimeCheck(ba)) {
		this.getClass().getMethod("_class_globals", mps_chat_audiorecorder.class).invoke(this, new Object[] {null});
	}
	else
		ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	// Records the sender, then always reports that no sub matched.
	return BA.SubDelegator.SubNotFound;
	}
}
