/*
 * Shows whose turn it is with a pill-shaped colored frame whose lighter inner bar slides out over
 * the turn's duration, and reports timeouts back to a caller. The caller initializes it with a
 * callback target, sizes the base panel, calls _setuplayout, registers positions with _addplace
 * and moves between them with _movetoindex. _starttimer runs a resumable routine that refills the
 * bar, optionally waits, animates the bar out and then raises CPI_TimeOut on the target. That
 * event carries True when it is an early warning from _scheduletick and False when time is up. A
 * tick counter shared by both routines acts as a generation number: _restarttimer and
 * _stopanimation bump it so that sleeping routines from an older turn stay silent.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class currentplayerindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Sub lookup table shared by all instances; it is filled from the first instance's class and
     * reused afterward.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.currentplayerindicator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
  
        }
        // In shell mode the globals routine is called by reflection, otherwise through the event
        // mechanism; either way _class_globals resets every field before _initialize assigns
        // anything.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", currentplayerindicator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callbacktarget = null;
public int _defaultduration = 0;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _colorpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _slidepanel = null;
/**
 * Generation counter compared against snapshots taken by the timer routines; any increment cancels
 * their pending timeouts.
 */
public int _tickcount = 0;
public flm.b4a.animationplus.AnimationPlusWrapper _slideanimation = null;
public float _markersize = 0f;
public anywheresoftware.b4a.objects.collections.List _places = null;
public int _currentindex = 0;
/**
 * Wall-clock time in milliseconds at which the current turn expires; it stays zero until the first
 * timer starts.
 */
public long _endtime = 0L;
/**
 * Value of _tickcount when the last timer started, used by _handel_activity_resume to tell whether
 * that timer is still the current one.
 */
public int _starttick = 0;
/**
 * Index captured at timer start; if _movetoindex changes _currentindex during the delay, the timer
 * routine quits without animating.
 */
public int _previousindex = 0;
/**
 * True only while the timer routine is in its optional start delay, before the slide animation
 * begins.
 */
public boolean _running = false;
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
 * The list is initialized on the first call, and indexes used by _movetoindex follow insertion
 * order.
 */
public String  _addplace(int _x,int _y) throws Exception{
Prisalix.Dots_Boxes.currentplayerindicator._place _p = null;
if (anywheresoftware.b4a.keywords.Common.Not(_places.IsInitialized())) { 
_places.Initialize();};
_p = new Prisalix.Dots_Boxes.currentplayerindicator._place();
_p.X = _x;
_p.Y = _y;
_places.Add((Object)(_p));
return "";
}
public String  _class_globals() throws Exception{
_callbacktarget = new Object();
_defaultduration = 0;
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_colorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_slidepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_tickcount = 0;
_slideanimation = new flm.b4a.animationplus.AnimationPlusWrapper();
_markersize = 0f;
_places = new anywheresoftware.b4a.objects.collections.List();
_currentindex = 0;
_endtime = 0L;
_starttick = 0;
_previousindex = 0;
_running = false;
return "";
}
public String  _setuplayout(int _basecolor,int _lightcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
// Border thickness is one eighth of the height, e.g. a 300x80 panel gives a marker size of 10 and
// a 280x60 slide bar inset by 10 on every side.
_markersize = (float) (_basepanel.getHeight()/(double)8);
_colorpanel.SetLayout((int) (0),(int) (0),_basepanel.getWidth(),_basepanel.getHeight());
_slidepanel.SetLayout((int) (_markersize),(int) (_markersize),(int) (_basepanel.getWidth()-_markersize*2),(int) (_basepanel.getHeight()-_markersize*2));
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv.Initialize((android.view.View)(_colorpanel.getObject()));
// A corner radius of half the height turns the fill into a pill shape.
_cd.Initialize(_basecolor,(int) (_colorpanel.getHeight()/(double)2));
_r.Initialize((int) (0),(int) (0),_colorpanel.getWidth(),_colorpanel.getHeight());
_cv.DrawDrawable((android.graphics.drawable.Drawable)(_cd.getObject()),(android.graphics.Rect)(_r.getObject()));
// Cut a transparent window with rounded ends out of the colored background
_r.Initialize((int) (_colorpanel.getHeight()/(double)2),(int) (_markersize),(int) (_colorpanel.getWidth()-_colorpanel.getHeight()/(double)2),(int) (_colorpanel.getHeight()-_markersize));
// With the 300x80 example the window spans x 40 to 260 and y 10 to 70, and two circles of radius
// 30 centered at (40,40) and (260,40) round off its ends.
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cv.DrawCircle((float) (_colorpanel.getHeight()/(double)2),(float) (_colorpanel.getHeight()/(double)2),(float) (_colorpanel.getHeight()/(double)2-_markersize),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cv.DrawCircle((float) (_colorpanel.getWidth()-_colorpanel.getHeight()/(double)2),(float) (_colorpanel.getHeight()/(double)2),(float) (_colorpanel.getHeight()/(double)2-_markersize),anywheresoftware.b4a.keywords.Common.Colors.Transparent,anywheresoftware.b4a.keywords.Common.True,(float) (0));
// The slide bar lies beneath the color panel, so only its part inside the cut-out window shows.
_cv.Initialize((android.view.View)(_slidepanel.getObject()));
_cd.Initialize(_lightcolor,(int) (_slidepanel.getHeight()/(double)2));
_r.Initialize((int) (0),(int) (0),_slidepanel.getWidth(),_slidepanel.getHeight());
_cv.DrawDrawable((android.graphics.drawable.Drawable)(_cd.getObject()),(android.graphics.Rect)(_r.getObject()));
// Thin translucent highlight along the upper quarter of the bar, running from 0.6 heights to the
// width minus 0.5 heights.
_cv.DrawLine((float) (_slidepanel.getHeight()*0.6),(float) (_slidepanel.getHeight()*0.25),(float) (_slidepanel.getWidth()-_slidepanel.getHeight()*0.5),(float) (_slidepanel.getHeight()*0.25),(int) (0xafffffff),(float) (_slidepanel.getHeight()*0.1));
// The bar moves left to an end offset of markersize minus width, the same place _slidein(0) gives,
// so it ends just outside the window; persisting keeps it there after the animation finishes.
_slideanimation.InitializeTranslate(ba,"",_slidepanel.getLeft(),(float) (0),(float) (_markersize-_slidepanel.getWidth()),(float) (0));
_slideanimation.SetInterpolator((int) (0));
_slideanimation.setPersistAfter(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public String  _handel_activity_resume() throws Exception{
// Acts only if a timer has run and nothing restarted or stopped it since, because a resumed
// activity may have missed the sleeping routine's callbacks.
if (_endtime>0 && _tickcount==_starttick) { 
// Less than 30 seconds left: keep the timer going, otherwise report a timeout
if (_endtime>=__c.DateTime.getNow() && __c.DateTime.getNow()>=_endtime-30000) { 
// Only a timer still in its start delay is restarted, with the remaining time and no delay; one
// already animating is left alone.
if (_running==__c.True) { 
_starttimer((int) (_endtime-__c.DateTime.getNow()),(int) (0));};
if (true) return "";
 };
__c.CallSubNew2(ba,_callbacktarget,"CPI_TimeOut",(Object)(__c.False));
 };
return "";
}
/**
 * Both child panels get a placeholder 10x10 size, so _setuplayout must run after the base panel
 * has its real size. The color panel is added second so that it draws above the slide bar.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,int _basecolor,int _duration) throws Exception{
innerInitialize(_ba);
_callbacktarget = _target;
_basepanel.Initialize(ba,"pnlBase");
_defaultduration = _duration;
_slidepanel.Initialize(ba,"");
_basepanel.AddView((android.view.View)(_slidepanel.getObject()),(int) (0),(int) (0),(int) (10),(int) (10));
_colorpanel.Initialize(ba,"");
_colorpanel.setColor(_basecolor);
_basepanel.AddView((android.view.View)(_colorpanel.getObject()),(int) (0),(int) (0),(int) (10),(int) (10));
return "";
}
public String  _moveto(int _x,int _y,int _duration) throws Exception{
if (_duration>0) { 
_basepanel.SetLayoutAnimated(_duration,(int) (_x),(int) (_y),_basepanel.getWidth(),_basepanel.getHeight());
 }else {
_basepanel.setLeft(_x);
_basepanel.setTop(_y);
 };
return "";
}
/**
 * Ignores the call when no places exist or the index is past the end; the new index is what a
 * running timer compares against.
 */
public String  _movetoindex(int _index,int _duration) throws Exception{
Prisalix.Dots_Boxes.currentplayerindicator._place _p = null;
if (anywheresoftware.b4a.keywords.Common.Not(_places.IsInitialized())) { 
if (true) return "";};
if (_index>=_places.getSize()) { 
if (true) return "";};
_currentindex = _index;
_p = new Prisalix.Dots_Boxes.currentplayerindicator._place();
_p = (Prisalix.Dots_Boxes.currentplayerindicator._place)(_places.Get(_index));
_moveto(_p.X,_p.Y,_duration);
return "";
}
public String  _moveleft(int _left,int _duration) throws Exception{
if (_duration>0) { 
_basepanel.SetLayoutAnimated(_duration,_left,(int) (_basepanel.getTop()),_basepanel.getWidth(),_basepanel.getHeight());
 }else {
_basepanel.setLeft(_left);
 };
return "";
}
public String  _movetop(int _top,int _duration) throws Exception{
if (_duration>0) { 
_basepanel.SetLayoutAnimated(_duration,(int) (_basepanel.getLeft()),_top,_basepanel.getWidth(),_basepanel.getHeight());
 }else {
_basepanel.setTop(_top);
 };
return "";
}
public String  _slidein(float _prp) throws Exception{
// The argument is a fraction of the travel: prp 1 puts the bar's left at markersize, fully inside,
// and prp 0 at markersize minus width, fully hidden. A 1 ms animation applies the position.
_slidepanel.SetLayoutAnimated((int) (1),(int) ((_markersize-(1-_prp)*_slidepanel.getWidth())),(int) (_markersize),_slidepanel.getWidth(),_slidepanel.getHeight());
return "";
}
/**
 * Early warning routine; _starttimer passes the turn duration minus 4000 ms.
 */
public void  _scheduletick(int _duration) throws Exception{
ResumableSub_TickTick rsub = new ResumableSub_TickTick(this,_duration);
rsub.resume(ba, null);
}
public String  _restarttimer(int _delay) throws Exception{
// Bumping the counter first silences callbacks from the previous turn's routines before a fresh
// turn of the default duration starts.
_tickcount = (int) (_tickcount+1);
_starttimer(_defaultduration,_delay);
return "";
}
public void  _starttimer(int _duration,int _delay) throws Exception{
ResumableSub_TimerStart2 rsub = new ResumableSub_TimerStart2(this,_duration,_delay);
rsub.resume(ba, null);
}
public String  _stopanimation() throws Exception{
// This also invalidates any pending timeout, so stopping the bar means no CPI_TimeOut for the
// current turn.
_tickcount = (int) (_tickcount+1);
flm.b4a.animationplus.AnimationPlusWrapper.Stop((android.view.View)(_slidepanel.getObject()));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are dispatched by name here; every call records the sender and reports not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * State machine for _starttimer: each Sleep saves the next state and returns, and the framework
 * calls resume again to continue from there.
 */
public static class ResumableSub_TimerStart2 extends BA.ResumableSub {
public ResumableSub_TimerStart2(Prisalix.Dots_Boxes.currentplayerindicator parent,int _duration,int _delay) {
this.parent = parent;
this._duration = _duration;
this._delay = _delay;
}
Prisalix.Dots_Boxes.currentplayerindicator parent;
int _duration;
int _delay;
int _tick = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._slidein((float) (1));
// Snapshot of the generation counter; a later increment cancels the final timeout.
_tick = parent._tickcount;
parent._endtime = parent.__c.DateTime.getNow()+_duration;
parent._starttick = parent._tickcount;
parent._previousindex = parent._currentindex;
parent._running = parent.__c.True;
if (true) break;

case 1:
this.state = 6;
if (_delay>0) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
parent.__c.Sleep(ba,this,_delay);
this.state = 19;
return;
case 19:
this.state = 6;
;
 if (true) break;

case 6:
this.state = 7;
parent._running = parent.__c.False;
parent._slideanimation.setDuration(_duration);
parent._slideanimation.Start((android.view.View)(parent._slidepanel.getObject()));
if (true) break;

case 7:
this.state = 12;
// A move to another place during the delay ends the routine here, with no warning or timeout for
// this turn.
if (parent._currentindex!=parent._previousindex) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
// For example, a 20000 ms turn warns after 16000 ms and times out after 20000 ms, both counted
// from the end of the delay.
parent._scheduletick((int) (_duration-4000));
parent.__c.Sleep(ba,this,_duration);
this.state = 20;
return;
case 20:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 18;
// The routine times out only if neither _restarttimer nor _stopanimation ran while it slept.
if (_tick==parent._tickcount) { 
this.state = 15;
;}if (true) break;

case 15:
this.state = 18;
parent.__c.CallSubNew2(ba,parent._callbacktarget,"CPI_TimeOut",(Object)(parent.__c.False));
 if (true) break;

case 18:
this.state = -1;
;
 if (true) break;

            }
        }
    }
}
/**
 * State machine for _scheduletick; it raises CPI_TimeOut with True, marking a warning rather than
 * the final timeout.
 */
public static class ResumableSub_TickTick extends BA.ResumableSub {
public ResumableSub_TickTick(Prisalix.Dots_Boxes.currentplayerindicator parent,int _duration) {
this.parent = parent;
this._duration = _duration;
}
Prisalix.Dots_Boxes.currentplayerindicator parent;
int _duration;
int _tick = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tick = parent._tickcount;
parent.__c.Sleep(ba,this,_duration);
this.state = 7;
return;
case 7:
this.state = 1;
;
if (true) break;

case 1:
// Time out only if no newer tick was started meanwhile
this.state = 6;
if (_tick==parent._tickcount) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.__c.CallSubNew2(ba,parent._callbacktarget,"CPI_TimeOut",(Object)(parent.__c.True));
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * A registered indicator position; X and Y become the base panel's left and top when passed to
 * _moveto.
 */
public static class _place{
public boolean IsInitialized;
public int X;
public int Y;
public void Initialize() {
IsInitialized = true;
X = 0;
Y = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
