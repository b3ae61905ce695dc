/*
 * Builds and drives one player's on-screen widget for the multiplayer game. It shows a circular
 * avatar in the player's order colour and a name label, and on demand adds a slow-connection
 * strip, three penalty lights and a sliding turn banner. _initialize must run first: it creates
 * the BA context, copies the scale factor and builds the base panel that every other builder adds
 * views to. The remaining penalty count lives on the shared cplayer object; _set_validpenalty
 * repaints the lights from it and _consumepenalty animates and lowers it. Tapping the avatar sends
 * the player to the callback module, and the avatar pulse starts through a resumable sub after an
 * optional delay.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mps_player_ui extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance. The reflected sub table is cached in a static field
     * by the first instance and reused by later ones. _class_globals is then run directly through
     * reflection in shell mode, or otherwise raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_player_ui");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mps_player_ui.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callbackmodule = null;
public Prisalix.Dots_Boxes.cplayer _player = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _avatarpanel = null;
public Prisalix.Dots_Boxes.mps_avatarview _avatarview = null;
public anywheresoftware.b4a.objects.LabelWrapper _namelabel = null;
public anywheresoftware.b4a.objects.PanelWrapper _yourturnpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _yourturnlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _slowlabel = null;
/**
 * 0 means no lights were created, so _set_validpenalty only stores the count. 2 places the light
 * column at 27*scale, and any other nonzero value places it at 5*scale.
 */
public int _penaltylevel = 0;
/**
 * Index 0 holds the red used-up image and index 1 the green available one; both are drawn in
 * _create_penaltylight.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _penaltybitmaps = null;
public anywheresoftware.b4a.objects.ImageViewWrapper[] _penaltylights = null;
public flm.b4a.animationplus.AnimationPlusWrapper _pulseanimation = null;
public flm.b4a.animationplus.AnimationSet _penaltyanimset = null;
/**
 * Copied from g._scalefactor in _initialize. Every size and position here is a multiple of it, so
 * it must be set before any other builder runs.
 */
public float _scale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputilsservice = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_player = new Prisalix.Dots_Boxes.cplayer();
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatarview = new Prisalix.Dots_Boxes.mps_avatarview();
_namelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_yourturnpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_yourturnlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_slowlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_penaltylevel = 0;
_penaltybitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = _penaltybitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
_penaltybitmaps[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
_penaltylights = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (3)];
{
int d0 = _penaltylights.length;
for (int i0 = 0;i0 < d0;i0++) {
_penaltylights[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
_pulseanimation = new flm.b4a.animationplus.AnimationPlusWrapper();
_penaltyanimset = new flm.b4a.animationplus.AnimationSet();
_scale = 0f;
return "";
}
/**
 * Adds a full-width strip 5*scale tall across the top of the base panel, hidden until
 * _setslowlabelvisible(true). Its black background has alpha 100, so the content below stays
 * visible.
 */
public String  _initslowconnectionlabel() throws Exception{
_slowlabel.Initialize(ba,"");
_slowlabel.setText(BA.ObjectToCharSequence("Slow Connection !"));
_slowlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_slowlabel.setTextSize((float) (10));
_slowlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_slowlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
_slowlabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_basepanel.AddView((android.view.View)(_slowlabel.getObject()),(int) (0),(int) (0),_basepanel.getWidth(),(int) (5*_scale));
return "";
}
public String  _create_penaltylight(int _level) throws Exception{
int _left = 0;
int _i = 0;
flm.b4a.animationplus.AnimationPlusWrapper _scaleanim = null;
flm.b4a.animationplus.AnimationPlusWrapper _alphaanim = null;
// The level is stored before the early return so that _set_validpenalty knows whether any lights
// exist to repaint.
_penaltylevel = _level;
if (_level==0) { 
return "";};
_left = (int) (5*_scale);
if (_level==2) { 
_left = (int) (27*_scale);
 };
{
final int step26 = 1;
final int limit26 = (int) (2);
_i = (int) (0) ;
// The three lights form a vertical column. With scale 10 their tops are at 50, 90 and 130 px, and
// each is 25 px square.
for (;_i <= limit26 ;_i = _i + step26 ) {
_penaltylights[_i].Initialize(ba,"");
_penaltylights[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_basepanel.AddView((android.view.View)(_penaltylights[_i].getObject()),_left,(int) ((5+_i*4)*_scale),(int) (2.5*_scale),(int) (2.5*_scale));
 }
};
// The bitmaps must exist before _set_validpenalty paints the lights from the player's current
// count.
_penaltybitmaps[(int) (0)] = _createpenaltybitmap(anywheresoftware.b4a.keywords.Common.Colors.Red);
_penaltybitmaps[(int) (1)] = _createpenaltybitmap(anywheresoftware.b4a.keywords.Common.Colors.Green);
_set_validpenalty(_player._validpenalty);
_scaleanim = new flm.b4a.animationplus.AnimationPlusWrapper();
_alphaanim = new flm.b4a.animationplus.AnimationPlusWrapper();
// Light 0 grows from nothing to full size about its centre while fading in from transparent, both
// over 600 ms. The centre is taken from light 0, but _consumepenalty starts the same set on
// whichever light it picks.
_scaleanim.InitializeScaleCenter(ba,"",(float) (8),(float) (8),(float) (1),(float) (1),(android.view.View)(_penaltylights[(int) (0)].getObject()));
_alphaanim.InitializeAlpha(ba,"",(float) (0),(float) (1));
_penaltyanimset.Initialize(anywheresoftware.b4a.keywords.Common.True);
_penaltyanimset.setDuration((long) (600));
_penaltyanimset.AddAnimation(_scaleanim);
_penaltyanimset.AddAnimation(_alphaanim);
return "";
}
/**
 * The count is read from the player, not from a field of this class, so it reflects changes made
 * through the same cplayer elsewhere.
 */
public int  _get_validpenalt() throws Exception{
return _player._validpenalty;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
public String  _setslowlabelvisible(boolean _b) throws Exception{
_slowlabel.setVisible(_b);
return "";
}
/**
 * The order number picks the avatar colour through g._getcolorbyindex. The avatar is a 17*scale
 * square at (9, 2)*scale, and the name label is 35 by 5 scaled units directly below it at y
 * 19*scale. The "pnlAvatar" event name routes avatar taps to _pnlavatar_click. The pulse is only
 * prepared here; _startcurrentanim starts it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module_,Prisalix.Dots_Boxes.cplayer _plyr,int _ordno) throws Exception{
innerInitialize(_ba);
_callbackmodule = _module_;
_player = _plyr;
_basepanel.Initialize(ba,"pnlBase");
_scale = Prisalix.Dots_Boxes.g._scalefactor;
_avatarpanel.Initialize(ba,"pnlAvatar");
_avatarpanel.SetBackgroundImageNew((android.graphics.Bitmap)(Prisalix.Dots_Boxes.g._createcirclebitmap(ba,Prisalix.Dots_Boxes.g._getcolorbyindex(ba,_ordno)).getObject()));
_basepanel.AddView((android.view.View)(_avatarpanel.getObject()),(int) (9*_scale),(int) (2*_scale),(int) (17*_scale),(int) (17*_scale));
_avatarview._initialize(ba,this,"pnlAvatar",(byte) (0));
_avatarpanel.AddView((android.view.View)(_avatarview._getbasepanel().getObject()),(int) (0*_scale),(int) (0*_scale),(int) (17*_scale),(int) (17*_scale));
_avatarview._updatelayout();
_namelabel.Initialize(ba,"");
_namelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_namelabel.setTextSize((float) (Prisalix.Dots_Boxes.g._appvars._textsizecalibration*2));
_namelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_basepanel.AddView((android.view.View)(_namelabel.getObject()),(int) (0*_scale),(int) (19*_scale),(int) (35*_scale),(int) (5*_scale));
_update_ui();
// endless back-and-forth pulse of the avatar, 1.2 seconds per cycle
_pulseanimation.InitializeScaleCenter(ba,"",(float) (0.9),(float) (0.9),(float) (1.05),(float) (1.05),(android.view.View)(_avatarpanel.getObject()));
_pulseanimation.setDuration((long) (1200));
_pulseanimation.setRepeatMode((int) (2));
_pulseanimation.setRepeatCount((int) (-1));
return "";
}
/**
 * Draws on a 20x20 bitmap: a filled circle of radius 10 in the given colour, then a white ring of
 * radius 9 and stroke 2 over its edge.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createpenaltybitmap(int _clr) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable((int) (20),(int) (20));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_cvs.DrawCircle((float) (10),(float) (10),(float) (10),_clr,anywheresoftware.b4a.keywords.Common.True,(float) (0));
_cvs.DrawCircle((float) (10),(float) (10),(float) (9),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.False,(float) (2));
return _bmp;
}
// animates the current penalty light, uses up one penalty and tells whether any is left
public boolean  _consumepenalty() throws Exception{
// The light index is 2 minus the remaining count: with 2 left it animates light 0, with 0 left
// light 2. The count stops at -1, so once no penalty is left further calls animate nothing, keep it
// there and return false.
if (_get_validpenalt()>=0) { 
_penaltyanimset.Start((android.view.View)(_penaltylights[(int) (2-_get_validpenalt())].getObject()));
_set_validpenalty((int) (_get_validpenalt()-1));};
return _get_validpenalt()>=0;
}
/**
 * Passes the whole cplayer to the callback module's Show_Player_Profile, so the module decides
 * what the profile shows.
 */
public String  _pnlavatar_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,"Show_Player_Profile",(Object)(_player));
return "";
}
public String  _set_player(Prisalix.Dots_Boxes.cplayer _plyr) throws Exception{
_player = _plyr;
_update_ui();
return "";
}
/**
 * Light 2-i is green when i <= pnlty and red otherwise. For example, pnlty 1 gives lights 2 and 1
 * green and light 0 red, and pnlty -1 or 0 leaves at most light 2 green.
 */
public String  _set_validpenalty(int _pnlty) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbackground = null;
int _i = 0;
// The remaining penalty count is stored on the player's _validpenalty field, so it is shared with
// anything else holding the same cplayer, and it is saved even when no lights exist.
_player._validpenalty = _pnlty;
if (_penaltylevel==0) { 
return "";};
{
final int step3 = 1;
final int limit3 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_bmpbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpbackground = _penaltybitmaps[(int) (1)];
if (_i>_pnlty) { 
_bmpbackground = _penaltybitmaps[(int) (0)];};
_penaltylights[(int) (2-_i)].SetBackgroundImageNew((android.graphics.Bitmap)(_bmpbackground.getObject()));
 }
};
return "";
}
/**
 * On the first call, the banner panel and its label are built lazily and placed below the avatar.
 * Later calls only toggle the name label and animate the panel.
 */
public String  _set_yourturn_label_visible(boolean _visible) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_yourturnpanel.IsInitialized())) { 
_yourturnpanel.Initialize(ba,"");
_yourturnpanel.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_mps_yourturn.webp").getObject()));
_yourturnlabel.Initialize(ba,"");
_yourturnlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_yourturnlabel.setTypeface(Prisalix.Dots_Boxes.g._appvars._primaryfont.getObject());
_yourturnlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_yourturnlabel.setTextSize((float) (Prisalix.Dots_Boxes.g._appvars._textsizecalibration*1.8));
_yourturnlabel.setText(BA.ObjectToCharSequence(_getyourturntext((int) (1))));
// Starts exactly under the avatar, with the same left edge and width, at the spot where the name
// label sits. That is why the name label is hidden while the banner shows.
_basepanel.AddView((android.view.View)(_yourturnpanel.getObject()),_avatarpanel.getLeft(),_avatarpanel.getTop()+_avatarpanel.getHeight(),_avatarpanel.getWidth(),(int) (5.5*_scale));
// The label covers the whole banner panel, so the text is centred on the background image.
_yourturnpanel.AddView((android.view.View)(_yourturnlabel.getObject()),(int) (0),(int) (0),_yourturnpanel.getWidth(),_yourturnpanel.getHeight());
 };
_namelabel.setVisible(anywheresoftware.b4a.keywords.Common.Not(_visible));
// slides the panel up under the avatar when visible, otherwise down out of sight
_yourturnpanel.SetLayoutAnimated((int) (300),_yourturnpanel.getLeft(),(int) (_avatarpanel.getTop()+_avatarpanel.getHeight()+BA.ObjectToNumber((_visible?(Object)(0):(Object)(7*_scale)))),_yourturnpanel.getWidth(),_yourturnpanel.getHeight());
return "";
}
/**
 * Returns at once; the pulse starts later through the resumable sub's own scheduling.
 */
public void  _startcurrentanim(int _delay) throws Exception{
new ResumableSub_StartCurrentAnim(this,_delay).resume(ba, null);
}
/**
 * Stops whatever animation is running on the avatar panel, which is where the pulse runs.
 */
public String  _stoppulse() throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper.Stop((android.view.View)(_avatarpanel.getObject()));
return "";
}
/**
 * Only pattern 1 has text. Language index 1 selects a fixed alternate-language string, and every
 * other index selects English. Any other pattern returns an empty string.
 */
public String  _getyourturntext(int _ptrn) throws Exception{
if (Prisalix.Dots_Boxes.g._appvars._languageindex==1) { 
if (_ptrn==1) { 
return "\u0646\u0648\u0628\u062a \u0634\u0645\u0627";};
 }else if (_ptrn==1) { 
return "Your Turn";};
return "";
}
/**
 * The player draws its own avatar image into the avatar view's image view, and its name fills the
 * label. The method runs from _initialize and again from _set_player.
 */
public String  _update_ui() throws Exception{
_player._setbackground_avatarimage((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_avatarview._getavatarimage().getObject()))),anywheresoftware.b4a.keywords.Common.False);
_namelabel.setText(BA.ObjectToCharSequence(_player._name));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// waits the given delay (if any), then starts the avatar pulse
public static class ResumableSub_StartCurrentAnim extends BA.ResumableSub {
public ResumableSub_StartCurrentAnim(Prisalix.Dots_Boxes.mps_player_ui parent,int _delay) {
this.parent = parent;
this._delay = _delay;
}
Prisalix.Dots_Boxes.mps_player_ui parent;
int _delay;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
break;
case 1:
state = 6;
if (_delay>0) { 
state = 3;
}
break;
case 3:
state = 6;
Common.Sleep(ba,this,_delay);
state = 7;
return;
case 6:
state = -1;
parent._pulseanimation.Start((android.view.View)(parent._avatarpanel.getObject()));
break;
case 7:
state = 6;
break;
}
}
}
}
}
