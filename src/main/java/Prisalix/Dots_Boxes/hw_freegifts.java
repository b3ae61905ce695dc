/*
 * Builds a dimmed full-screen panel that holds a wheel-spin view and a coin counter. _showme shows
 * it, and _close or the wheel's rotate-completed handler stops the wheel and hides it. When a spin
 * yields a gift, _spingift disables the wheel, calls the event target's AddCoins sub and shows a
 * progress dialog. _after_mpsclient_event later hides that dialog, animates the coins on success,
 * shows a result message and hides the panel. _initialize must run before any other call, because
 * it creates the BA context, the child views and the scale.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class hw_freegifts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call. htSubs is static, so the sub lookup table is loaded
     * once per class and then shared by every instance. Class_globals then runs on every call,
     * either reflectively in shell mode or through raiseEvent2, which resets all fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_freegifts");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", hw_freegifts.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public Prisalix.Dots_Boxes.clswheelspin _wheelspin = null;
public Prisalix.Dots_Boxes.mps_coinsno _coinsnoview = null;
/**
 * Copied from _g._scalefactor in _initialize; every child view's position and size is a multiple
 * of it.
 */
public float _scale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;

/**
 * Delegates to the rotate-completed handler, so closing also stops the wheel, not just hides the
 * panel.
 */
public String  _close() throws Exception{
RETURN:{
this._wheelspin_rotate_completed();
if (true) break RETURN;
}
return "";
}
/**
 * Only allocates the wrappers; the panel and child views stay unusable until _initialize
 * initializes them.
 */
public String  _class_globals() throws Exception{
_eventtarget = new Object();
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_wheelspin = new Prisalix.Dots_Boxes.clswheelspin();
_coinsnoview = new Prisalix.Dots_Boxes.mps_coinsno();
_scale = 0f;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
if (true) return _basepanel;
return null;
}
public String  _wheelspin_rotate_completed() throws Exception{
_wheelspin._stopwheel();
_basepanel.setVisible(__c.False);
return "";
}
/**
 * innerInitialize must come first: it runs class_globals, which would overwrite _eventtarget and
 * _scale if they were set earlier. With _scale 10, the wheel panel is 1000x500 px with its top at
 * 100%y minus 706.8, and the counter sits at left 720, top 30, size 260x80.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventtargetobj) throws Exception{
innerInitialize(_ba);
_eventtarget = _eventtargetobj;
_scale = _g._scalefactor;
_basepanel.Initialize(ba,"pnlBase");
// Alpha 200 of 255 gives a mostly opaque black overlay behind the wheel.
_basepanel.setColor(__c.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
_wheelspin._initialize(ba,this);
// Wheel sits at the bottom of the screen
_basepanel.AddView((android.view.View)(_wheelspin._getpanel().getObject()),(int) (0),(int) (__c.PerYToCurrent((float) (100),ba)-_scale*70.68),(int) (100*_scale),(int) (50*_scale));
// Called only after the wheel panel has been added to the base panel.
_wheelspin._create_objects();
_coinsnoview._initialize(ba,this,"CoinsNoView");
_basepanel.AddView((android.view.View)(_coinsnoview.getBasePanel().getObject()),(int) (72*_scale),(int) (3*_scale),(int) (26*_scale),(int) (8*_scale));
_update_coinsnoview();
return "";
}
public String  _showme() throws Exception{
_basepanel.setVisible(__c.True);
// Re-enables the wheel, which _spingift turns off, so each showing allows one spin.
_wheelspin._wheelenabled = __c.True;
return "";
}
/**
 * The resumable sub runs synchronously until its first Sleep and then returns to the caller. A
 * _bsuccess of 1 means success; any other value gives the failure message.
 */
public void  _after_mpsclient_event(byte _bsuccess,int _coinsno) throws Exception{
ResumableSub_After_MPSClient_Event rsub = new ResumableSub_After_MPSClient_Event(this,_bsuccess,_coinsno);
rsub.resume(ba, null);
}
public static class ResumableSub_After_MPSClient_Event extends BA.ResumableSub {
public ResumableSub_After_MPSClient_Event(hw_freegifts parent,byte _bsuccess,int _coinsno) {
this.parent = parent;
this._bsuccess = _bsuccess;
this._coinsno = _coinsno;
}
hw_freegifts parent;
byte _bsuccess;
int _coinsno;
int _result = 0;

// Hides the progress dialog, animates the coins on success, then shows the result message and closes the panel
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        // Case 0 hides the dialog. Case 1 goes to case 3 (the animation) only when _bsuccess is 1,
        // otherwise to case 4. Case 4 sleeps 1000 ms. Case 5 shows the message and waits for
        // msgbox_result. Case 6 hides the panel.
        while (true) {
            switch (state) {
                case -1:
                return;

case 0:
this.state = 1;
parent.__c.ProgressDialogHide();
if (true) break;

case 1:
this.state = 4;
if (_bsuccess==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._show_coins_animation();
 if (true) break;

case 4:
this.state = -1;
;
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 5;
return;
case 5:
this.state = -1;
;
String _msg;
if (_bsuccess==1) {
// For _coinsno 25, the message is "25" followed by string 43.
_msg = BA.NumberToString(_coinsno)+parent._g._appvars._strings[(int) (43)];
} else {
_msg = parent._g._appvars._strings[(int) (44)];
}
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(""),ba);
parent.__c.WaitFor("msgbox_result",ba,this,null);
this.state = 6;
return;
case 6:
this.state = -1;
;
_result = (Integer) result[0];
// The panel is hidden only after the user dismisses the message box.
parent._basepanel.setVisible(parent.__c.False);
if (true) break;
            }
        }
    }
}
/**
 * Returns at its first 500 ms Sleep, so the caller's 1000 ms pause overlaps the rest of the
 * animation.
 */
public void  _show_coins_animation() throws Exception{
ResumableSub_Show_Coins_Animation rsub = new ResumableSub_Show_Coins_Animation(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Show_Coins_Animation extends BA.ResumableSub {
public ResumableSub_Show_Coins_Animation(hw_freegifts parent) {
this.parent = parent;
}
hw_freegifts parent;
anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
int _startsoundid = 0;
AnimationPlusWrapper _ancoinsno = null;

// Particles and sound first, then the coins counter pulses and is refreshed
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                return;

case 0:
this.state = 1;
parent._g._animateparticles(ba,parent._basepanel,parent._g._getcoinbitmap(ba),(int) (10),(int) (5*parent._scale),(int) (50*parent._scale),parent._wheelspin._getpanel().getTop(),(int) (76*parent._scale),(int) (7*parent._scale));
_soundpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_startsoundid = 0;
// One stream at most can play at a time.
_soundpool.Initialize((int) (1));
_startsoundid = _soundpool.Load(parent.__c.File.getDirAssets(),"snd_mps_coins_scattered.mp3");
parent.__c.Sleep(ba,this,(int) (500));
this.state = 7;
return;
case 7:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Sound plays only when _sound is 0; any other value skips straight to the 1000 ms pause.
if (parent._g._appvars._sound==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// Left and right volume are 0.5 each, priority 1, loop 0 (play once), rate 1.
_soundpool.Play(_startsoundid,(float) (.5),(float) (.5),(int) (1),(int) (0),(float) (1));
 if (true) break;

case 6:
this.state = -1;
;
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 8;
return;
case 8:
this.state = -1;
;
// Released only after the 1000 ms pause, giving the sound time to play.
_soundpool.Release();
_ancoinsno = new AnimationPlusWrapper();
_ancoinsno.InitializeScaleCenter(ba,"",(float) (1),(float) (1),(float) (1.3),(float) (1.3),(android.view.View)(parent._coinsnoview.getBasePanel().getObject()));
_ancoinsno.setDuration((long) (300));
_ancoinsno.setRepeatCount((int) (1));
// A repeat count of 1 with mode 2 (reverse) scales the counter from 1 to 1.3 and back over 600 ms
// in total.
_ancoinsno.setRepeatMode((int) (2));
_ancoinsno.Start((android.view.View)(parent._coinsnoview.getBasePanel().getObject()));
// The counter's new value is set as the pulse starts.
parent._update_coinsnoview();
if (true) break;
            }
        }
    }
}
/**
 * Reached through callSub as "SPINGIFT". The progress dialog is cancelable and is hidden later in
 * _after_mpsclient_event.
 */
public String  _spingift(int _giftno) throws Exception{
_wheelspin._wheelenabled = __c.False;
__c.CallSubNew3(ba,_eventtarget,"AddCoins",(Object)(_giftno),(Object)("spin"));
__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("لطفا کمی منتظر باشید..."),__c.True);
return "";
}
public String  _update_coinsnoview() throws Exception{
// Reads the coins of the player at index 1 of _actgame._players.
_coinsnoview._set_value(BA.NumberToString(_actgame._players[(int) (1)]._coins));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SPINGIFT"))
	return _spingift(((Number)args[0]).intValue());
return BA.SubDelegator.SubNotFound;
}
/**
 * Has no body; the message box result is read in case 6 of the resumable sub through its WaitFor
 * on "msgbox_result".
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _pnlbase_click() throws Exception{
return "";
}
}
