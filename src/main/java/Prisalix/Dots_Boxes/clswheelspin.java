/*
 * Builds a prize wheel inside one panel and runs a spin whose result is paid out through the
 * free-gifts object. After _initialize creates the panel, _create_objects sizes every layer from
 * the panel's width, starts the arrow hint and loads the tick sound. A tap on the centre label
 * reaches _lblhit_click, which starts the ResumableSub_SpinWheel coroutine only when the wheel is
 * enabled, idle and the server status is above 12. The coroutine starts the rotation and ticks the
 * pin while _spinning is true. _wheelspin_animationend clears that flag, maps the stop position to
 * a prize and calls SpinGift.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clswheelspin extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance fills it from loadHtSubs, and later instances
     * pass it straight to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so a repeated _initialize keeps the existing one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.clswheelspin");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which resets all fields before _initialize assigns
        // the gifts object.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.clswheelspin.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Prisalix.Dots_Boxes.hw_freegifts _freegifts = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public flm.b4a.animationplus.AnimationPlusWrapper _wheelrotateanim = null;
/**
 * Holds 0 to 15 while spinning, one of sixteen stop positions, and is reduced to a prize index 0
 * to 7 when the spin ends.
 */
public int _result_id = 0;
public int _prizevalue = 0;
public boolean _wheelenabled = false;
public int _wheelsize = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _wheelimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _pinimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _arrowimage = null;
public flm.b4a.animationplus.AnimationPlusWrapper _arrowanim = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _ticksound = null;
public int _ticksoundid = 0;
/**
 * Set by the spin coroutine and cleared by _stopwheel or the animation end; it blocks new taps and
 * keeps the tick loop running.
 */
public boolean _spinning = false;
public anywheresoftware.b4a.objects.LabelWrapper _hitlabel = null;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _stopwheel() throws Exception{
// The flag is cleared before Stop, so an end event that arrives afterwards fails the check in
// _wheelspin_animationend and awards nothing.
_spinning = false;
_wheelrotateanim.Stop((android.view.View)(_wheelimage.getObject()));
return "";
}
public String  _class_globals() throws Exception{
_freegifts = new Prisalix.Dots_Boxes.hw_freegifts();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_wheelrotateanim = new flm.b4a.animationplus.AnimationPlusWrapper();
_result_id = 0;
_prizevalue = 0;
_wheelenabled = false;
_wheelsize = 0;
_wheelimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_pinimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_arrowimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_arrowanim = new flm.b4a.animationplus.AnimationPlusWrapper();
_ticksound = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_ticksoundid = 0;
_spinning = false;
_hitlabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public String  _create_objects() throws Exception{
float _pw = 0f;
anywheresoftware.b4a.objects.ImageViewWrapper _bgimage = null;
anywheresoftware.b4a.objects.ImageViewWrapper _frameimage = null;
_wheelimage.Initialize(ba,"");
_wheelimage.setGravity(__c.Gravity.FILL);
// Every size is derived from the panel width, so the panel must be sized before this runs. For
// example, width 1000 gives height 1967000/2783, which is 706.
_wheelsize = _panel.getWidth();
// panel height follows the artwork's aspect ratio
_panel.setHeight((int) ((double)_wheelsize*(410+1557)/2783));
_wheelimage.setGravity(__c.Gravity.FILL);
// The wheel is shifted up by wheelsize*134/5568, which is -24 for width 1000, so its top lines up
// with the artwork.
_panel.AddView((android.view.View)(_wheelimage.getObject()),(int) (0),(int) (-_wheelsize*134/(double)5568),_wheelsize,_wheelsize);
_wheelimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"Wheel.webp").getObject()));
_bgimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_bgimage.Initialize(ba,"");
_bgimage.setGravity(__c.Gravity.FILL);
// Views added later draw above earlier ones, so the background and frame cover the wheel, and the
// pin, arrow and hit label sit on top.
_panel.AddView((android.view.View)(_bgimage.getObject()),(int) (0),(int) (0),_wheelsize,_wheelsize);
_bgimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"BackGround.webp").getObject()));
_frameimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frameimage.Initialize(ba,"");
_frameimage.setGravity(__c.Gravity.FILL);
_panel.AddView((android.view.View)(_frameimage.getObject()),(int) (0),(int) (0),_wheelsize,_wheelsize);
_frameimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"Frame.webp").getObject()));
_pinimage.Initialize(ba,"");
_pinimage.setGravity(__c.Gravity.FILL);
_pw = (float) ((double)_wheelsize*328/5568);
// The pin keeps its 328:644 art ratio and is centred horizontally. For width 1000, pw is 58.9, x
// is 470 and the height is 115.
_panel.AddView((android.view.View)(_pinimage.getObject()),(int) ((_wheelsize-_pw)/(double)2),(int) ((_wheelsize*0.015)),(int) (_pw),(int) (float) (644*_pw/(double)328));
_pinimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"pin.webp").getObject()));
_showarrow();
// transparent label over the wheel centre that receives the taps
_hitlabel.Initialize(ba,"lblHit");
_panel.AddView((android.view.View)(_hitlabel.getObject()),(int) (_wheelsize*0.4),(int) (_wheelsize*0.37),(int) (_wheelsize*0.2),(int) (_wheelsize*0.2));
// The sound pool allows 5 streams and is loaded only once, so calling this again does not reload
// the tick sound.
if (__c.Not(_ticksound.IsInitialized())) { 
_ticksound.Initialize((int) (5));
_ticksoundid = _ticksound.Load(__c.File.getDirAssets(),"snd_tick1.mp3");};
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
if (true) return _panel;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Prisalix.Dots_Boxes.hw_freegifts _gifts) throws Exception{
innerInitialize(_ba);
_freegifts = _gifts;
_panel.Initialize(ba,"");
_panel.setColor(__c.Colors.Yellow);
return "";
}
public String  _lblhit_click() throws Exception{
// The hint arrow is hidden on every tap, including taps that are then refused.
_hidearrow();
if (_wheelenabled==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Wheel is locked!"),__c.False);
if (true) return "";
 }else if(_spinning) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Wait pls"),__c.False);
if (true) return "";
 }else if(starter._mpsclient._get_status()<=12) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("مشکل در ارتباط با سرور"+__c.CRLF+"لطفا بعدا تلاش کنید."),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 }else {
_spinwheel();
 };
return "";
}
public String  _showarrow() throws Exception{
_arrowimage.Initialize(ba,"");
_arrowimage.setGravity(__c.Gravity.FILL);
// The arrow is 0.4 of the wheel wide, and its height keeps the 450:320 art ratio.
_panel.AddView((android.view.View)(_arrowimage.getObject()),(int) (_wheelsize*0.58),(int) (_wheelsize*0.19),(int) (_wheelsize*0.4),(int) (_wheelsize*0.4*320/(double)450));
_arrowimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"SpinArrow.webp").getObject()));
// endless back-and-forth nudge of the arrow
_arrowanim.InitializeTranslate(ba,"",(float) (0),(float) (0),(float) (-_wheelsize*0.03),(float) (_wheelsize*0.03*32/(double)45));
_arrowanim.setDuration((long) (700));
// Android repeat mode 2 (REVERSE) with count -1 (INFINITE) makes the arrow slide out and back
// every 700 ms until _hidearrow stops it.
_arrowanim.setRepeatMode((int) (2));
_arrowanim.setRepeatCount((int) (-1));
_arrowanim.Start((android.view.View)(_arrowimage.getObject()));
return "";
}
public String  _hidearrow() throws Exception{
_arrowimage.setVisible(__c.False);
_arrowanim.Stop((android.view.View)(_arrowimage.getObject()));
return "";
}
/**
 * Raised by the rotation animation started with the event prefix "WheelSpin".
 */
public String  _wheelspin_animationend() throws Exception{
// Ignores end events when no spin is in progress.
if (_spinning==__c.False) { 
if (true) return "";};
_spinning = __c.False;
// the wheel has 8 prize sectors
_result_id = (int) (_result_id%8);
switch (_result_id) {
case 0: {
_prizevalue = (int) (100);
 break; }
case 1: {
_prizevalue = (int) (50);
 break; }
case 2: {
_prizevalue = (int) (10);
 break; }
case 3: {
_prizevalue = (int) (25);
 break; }
case 4: {
_prizevalue = (int) (10);
 break; }
case 5: {
_prizevalue = (int) (50);
 break; }
case 6: {
_prizevalue = (int) (25);
 break; }
case 7: {
_prizevalue = (int) (10);
 break; }
default: {
}
}
;
// The prize is handed to SpinGift on the gifts object; this class keeps nothing else about the
// award.
__c.CallSubNew2(ba,(Object)(_freegifts),"SpinGift",(Object)(_prizevalue));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are dispatched dynamically here; only the sender is recorded.
return BA.SubDelegator.SubNotFound;
}
/**
 * Runs the coroutine up to its first Sleep and then returns to the caller.
 */
public void  _spinwheel() throws Exception{
ResumableSub_SpinWheel rsub = new ResumableSub_SpinWheel(this);
rsub.resume(ba, null);
}
/**
 * Runs as a state machine: each Sleep saves the next state and returns, and resume continues from
 * that state when the timer fires.
 */
public static class ResumableSub_SpinWheel extends BA.ResumableSub {
public ResumableSub_SpinWheel(Prisalix.Dots_Boxes.clswheelspin parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.clswheelspin parent;
float _jitter = 0f;
float _totalrotate = 0f;
long _duration = 0L;
flm.b4a.animationplus.AnimationPlusWrapper _appin = null;
long _starttime = 0L;
float _t = 0f;
float _n = 0f;
long _now = 0L;
float _speed2 = 0f;
long _ticktimespan = 0L;
long _nextnow = 0L;
long _tt = 0L;

        @Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// pick the target sector and spin at least five full turns plus a small jitter
parent._result_id = parent.__c.Rnd((int) (0),(int) (16));
_jitter = (float) (parent.__c.Rnd((int) (-5),(int) (6)));
// _result_id is 0..15 (Rnd upper bound is exclusive), so the extra angle is result_id/16 of a turn
// on top of five turns; e.g. result_id 4, jitter 3 gives (0.25+5)*360+3 = 1893 degrees.
_totalrotate = (float) ((parent._result_id /(double)16+5)*360+_jitter);
// The duration grows with the angle at 2.8 ms per degree, so 1893 degrees lasts 5300 ms.
_duration = (long) (_totalrotate*2.8);
parent._wheelrotateanim.InitializeRotateCenter(ba,"WheelSpin",(float) (0),_totalrotate,(android.view.View)(parent._wheelimage.getObject()));
parent._wheelrotateanim.SetInterpolator((int) (6));
parent._wheelrotateanim.setPersistAfter(parent.__c.True);
parent._wheelrotateanim.setDuration(_duration);
parent._wheelrotateanim.Start((android.view.View)(parent._wheelimage.getObject()));
parent._spinning = parent.__c.True;
_appin = new flm.b4a.animationplus.AnimationPlusWrapper();
// Each tick kicks the pin 45 degrees back over 100 ms.
_appin.InitializeRotateCenter(ba,"",(float) (0),(float) (-45),(android.view.View)(parent._pinimage.getObject()));
_appin.SetInterpolator((int) (0));
_appin.setDuration((long) (100));
_starttime = parent.__c.DateTime.getNow();
_t = 0;
// The exponent used to model how the wheel slows; the tick timing below uses it.
_n = (float) (1.75);
if (true) break;

case 1:
this.state = 16;
// The loop goes on only while the spin flag is set; otherwise state 16 ends the coroutine.
if (parent._spinning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_now = parent.__c.DateTime.getNow();
_t = (float) ((_now-_starttime)/(double)_duration);
if (true) break;

case 4:
this.state = 9;
// Past the planned duration the routine returns without scheduling a Sleep, so ticking stops.
if (_t>1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
if (true) return ;
 if (true) break;

case 9:
this.state = 10;
// current wheel speed decides when the pin ticks next
_speed2 = (float) (_totalrotate/(double)_duration*_n*parent.__c.Power(1-_t,_n-1));
// The next tick is due after the wheel turns 22.5 degrees, one sixteenth of a turn. At a speed of
// 0.372 that takes about 60 ms.
_ticktimespan = (long) (45/(double)2/(double)_speed2);
_nextnow = _now+_ticktimespan;
_appin.Start((android.view.View)(parent._pinimage.getObject()));
parent._ticksound.Play(parent._ticksoundid,(float) (0.3),(float) (0.3),(int) (1),(int) (0),(float) (1));
// The wait is measured from the current time, so time spent starting the pin animation and sound
// is subtracted from the gap.
_tt = _nextnow -parent.__c.DateTime.getNow();
if (true) break;

case 10:
this.state = 15;
// The gap is never shorter than 50 ms. Near the start, 22.5/0.625 gives 36 ms, which is raised to
// 50.
if (_tt<50) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_tt = (long) (50);
if (true) break;

case 15:
this.state = 1;
parent.__c.Sleep(ba,this,(int) (_tt));
// The state is set to 17 after Sleep has been scheduled, so the next resume lands in case 17 and
// returns to the loop check in case 1.
this.state = 17;
return;
case 17:
this.state = 1;
;
 if (true) break;

case 16:
this.state = -1;
;
if (true) return ;
}
        }
    }
}
}
