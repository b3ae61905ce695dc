/*
 * Builds a panel button that counts down, with a one-second timer, until a delayed action is
 * allowed again. _initialize stores the event target and duration, creates the panel and timer,
 * and starts ticking only if time remains. _buildviews lays its labels out from the panel's
 * current width and height, so it belongs after the panel is sized. Each tick asks the shared
 * permit check in _g for the remaining seconds instead of counting down locally. Clicks are
 * forwarded to the target's <event>_Click sub.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class hw_timerbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance and loads the sub table once per class, then runs
     * _class_globals to reset every field, by reflection in shell mode or otherwise as a raised
     * event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_timerbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", hw_timerbutton.class).invoke(this, new Object[] {null});
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public Object _eventtarget = null;
public String _eventname = "";
public long _durationms = 0L;
public anywheresoftware.b4a.objects.LabelWrapper _timerlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _alertlabel = null;
public anywheresoftware.b4a.objects.Timer _tim = null;
public int _remainingsec = 0;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _buildviews() throws Exception{
// countdown text in the lower half of the panel
_timerlabel.Initialize(ba,"lblTimer");
_timerlabel.setTextColor(__c.Colors.Yellow);
_timerlabel.setGravity((int) (__c.Gravity.BOTTOM+__c.Gravity.CENTER_HORIZONTAL));
_timerlabel.setTextSize((float) (_g._appvars._textsizecalibration*1.7));
// Only one of the two labels shows at a time: the countdown while seconds remain, the badge
// otherwise.
_timerlabel.setVisible(_remainingsec>0);
_basepanel.AddView(_timerlabel.getObject(),(int) (0),(int) (_basepanel.getHeight()/(double)2),_basepanel.getWidth(),(int) (_basepanel.getHeight()/(double)2));
// red badge in the top right corner, shown when the timer has run out
_alertlabel.Initialize(ba,"");
_alertlabel.setTextColor(__c.Colors.White);
_alertlabel.setGravity(__c.Gravity.CENTER);
_alertlabel.setTextSize((float) (_g._appvars._textsizecalibration*1.5));
_alertlabel.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_dotred.webp").getObject());
_alertlabel.setText(BA.ObjectToCharSequence("1"));
_alertlabel.setVisible(!(_remainingsec>0));
float _dotsize = _g._scalefactor*4;
// The badge is a square four scale units wide, flush with the panel's right edge.
_basepanel.AddView(_alertlabel.getObject(),(int) (_basepanel.getWidth()-_dotsize),(int) (0),(int) (_dotsize),(int) (_dotsize));
return "";
}
public String  _pnlbase_click() throws Exception{
// The target sub is called on every click; the boolean tells it whether the action is available
// now.
__c.CallSubNew2(ba,_eventtarget,_eventname+"_Click",(_remainingsec<=0));
if (_remainingsec>0) { 
// The reopen time is now plus the remaining seconds in milliseconds, so 90 seconds left adds 90000
// ms.
String _reopentime = _g._datetime_to_string_casual(ba,__c.DateTime.getNow()+(_remainingsec*1000));
__c.MsgboxAsync(BA.ObjectToCharSequence("زمان فعال شدن مجدد گردونه شانس:\n"+_reopentime),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
public String  _class_globals() throws Exception{
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eventtarget = new Object();
_eventname = "";
_durationms = 0L;
_timerlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_alertlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_tim = new anywheresoftware.b4a.objects.Timer();
_remainingsec = 0;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
if (true) return _basepanel;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _event,long _duration) throws Exception{
innerInitialize(_ba);
_eventtarget = _target;
_eventname = _event;
_durationms = _duration;
// no duration given: default to one day
if (_duration<=0) { 
_durationms = __c.DateTime.TicksPerDay;};
_basepanel.Initialize(ba,"pnlBase");
// False is passed as the persist flag here and on each tick; only _showtimer passes true.
_remainingsec = (int) (_computeremaining(__c.False));
_tim.Initialize(ba,"tim",(long) (1000));
// With nothing remaining the timer stays disabled, leaving the badge as the visible label.
if (_remainingsec>0) { 
_tim.setEnabled(__c.True);};
return "";
}
/**
 * For the one-day default of 86400000 ms, this passes 86400 seconds and a half of 43200.
 */
public float  _computeremaining(boolean _persistifexpired) throws Exception{
// The duration and its half go to the permit check in whole seconds. The result is treated as whole
// seconds remaining; zero or less means the spin is available.
if (true) return _g._checkdelaypermit(ba,"SpinRoll",(int) (_durationms/1000),(int) (_durationms/(double)2000),"",__c.True,_persistifexpired);
return 0f;
}
public String  _showtimer() throws Exception{
// If the check still reports zero or less, the countdown restarts from the full duration, 86400
// seconds for the default.
_remainingsec = (int) (_computeremaining(__c.True));
if (_remainingsec<=0) { 
_remainingsec = (int) (_durationms/1000);};
_alertlabel.setVisible(__c.False);
_timerlabel.setVisible(__c.True);
_tim.setEnabled(__c.True);
return "";
}
public String  _setbackground(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_basepanel.SetBackgroundImageNew(_bmp.getObject());
return "";
}
public String  _tim_tick() throws Exception{
// The count is read back from the permit check each second, so late or missed ticks do not make it
// drift.
_remainingsec = (int) (_computeremaining(__c.False));
_timerlabel.setText(BA.ObjectToCharSequence(_g._formatdurationceil(ba,_remainingsec)));
// On expiry the badge replaces the countdown and the timer stops until _showtimer enables it
// again.
if (_remainingsec<=0) { 
_alertlabel.setVisible(__c.True);
_timerlabel.setVisible(__c.False);
_tim.setEnabled(__c.False);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
