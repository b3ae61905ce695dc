/*
 * Builds and runs the end-of-game overlay: a translucent panel holding two frame images side by
 * side, a message label over them and two buttons below. `_initialize` must run first, since it
 * creates the panel and lays out every view. Callers then attach the panel taken from
 * `_getbasepanel` to a layout. `_show` fills the text, slides the frames in, shows the message,
 * slides the frames out and completes with 0. Neither path hides the panel; only the buttons do,
 * and each then calls actgame's AfterGameEnd_Close with a code.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gameendresult extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances and filled only by the first instance's loadHtSubs.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.gameendresult");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run `_class_globals`, which replaces every view wrapper, so this must
        // finish before `_initialize` sets up any view.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", gameendresult.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public PanelWrapper _pnlbase = null;
public LabelWrapper _lblmessage = null;
public ButtonWrapper _btnmainmenu = null;
public ButtonWrapper _btnresetgame = null;
/**
 * Index 0 is the left frame and index 1 the right one; both the layout and the animations rely on
 * this order.
 */
public ImageViewWrapper[] _frameimages = null;
/**
 * Copied from `g._scalefactor` in `_initialize`; every position and size in layout units is
 * multiplied by it.
 */
public float _scale = 0f;
public main _main = null;
public g _g = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging _firebasemessaging = null;
public actgame _actgame = null;
public mps_leaderboard _mps_leaderboard = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
public String  _btnmainmenu_click() throws Exception{
_pnlbase.setVisible(false);
// 1 = back to the main menu
Common.CallSubNew2(ba,actgame.getObject(),"AfterGameEnd_Close",1);
return "";
}
public String  _btnresetgame_click() throws Exception{
_pnlbase.setVisible(false);
// 2 = restart the game
Common.CallSubNew2(ba,actgame.getObject(),"AfterGameEnd_Close",2);
return "";
}
/**
 * Leaves the wrappers uninitialized; `_initialize` initializes them afterwards.
 */
public String  _class_globals() throws Exception{
_pnlbase = new PanelWrapper();
_lblmessage = new LabelWrapper();
_btnmainmenu = new ButtonWrapper();
_btnresetgame = new ButtonWrapper();
_frameimages = new ImageViewWrapper[(int) (2)];
{
int d0 = _frameimages.length;
for (int i0 = 0;i0 < d0;i0++) {
_frameimages[i0] = new ImageViewWrapper();
}
}
;
_scale = 0f;
return "";
}
/**
 * `_initialize` never adds this panel to a parent, so the caller must add it before `_show` makes
 * it visible.
 */
public PanelWrapper  _getbasepanel() throws Exception{
return _pnlbase;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
int _btnmainy = 0;
int _i = 0;
_scale = g._scalefactor;
// vertical centre minus one column (40) of height
_btnmainy = (int) (Common.PerYToCurrent((float) (50),ba)-_scale*40f);
_pnlbase.Initialize(ba,"pnlBase");
_pnlbase.setVisible(false);
// Alpha 100 of 255 makes the white tint partly transparent, so whatever lies beneath stays
// visible.
_pnlbase.setColor(Colors.ARGB((int) (100),(int) (255),(int) (255),(int) (255)));
{
final int step13 = 1;
final int limit13 = 1;
_i = (int) (0) ;
// Runs for i = 0 and 1, loading Frame1 and Frame2; x = (i*40+10)*scale, so at scale 2 the frames
// span 20–100 and 100–180 and meet in the middle.
for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))  ) {
_frameimages[_i].Initialize(ba,"");
_frameimages[_i].SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_EndResult_Frame"+BA.NumberToString(_i+1)+".webp").getObject());
_frameimages[_i].setGravity(Gravity.FILL);
_pnlbase.AddView(_frameimages[_i].getObject(),(int) ((_i*40+10)*_scale),_btnmainy,(int) (_scale*40f),(int) (_scale*40f));
 }
};
_lblmessage.Initialize(ba,"");
_lblmessage.setGravity(Gravity.CENTER);
_lblmessage.setTextColor(Colors.White);
_lblmessage.setTextSize(g._appvars._textsizecalibration*4f);
_lblmessage.setTypeface(g._appvars._primaryfont.getObject());
// Spans units 15–85 across both frames (10–90) and starts 5 units below their top.
_pnlbase.AddView(_lblmessage.getObject(),(int) (15f*_scale),(int) (_btnmainy+5f*_scale),(int) (70f*_scale),(int) (_scale*30f));
_btnmainmenu.Initialize(ba,"btnMainMenu");
_btnmainmenu.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_btn_menu.webp").getObject());
_btnmainmenu.setTextColor(Colors.White);
_btnmainmenu.setTypeface(g._appvars._primaryfont.getObject());
_btnmainmenu.setTextSize((float) (g._appvars._textsizecalibration*2.5));
// Button captions come from entries 1 and 9 of `g._appvars._strings`.
_btnmainmenu.setText(BA.ObjectToCharSequence(g._appvars._strings[(int) (1)]));
_btnresetgame.Initialize(ba,"btnResetGame");
_btnresetgame.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_btn_menu.webp").getObject());
_btnresetgame.setTextColor(Colors.White);
_btnresetgame.setTypeface(g._appvars._primaryfont.getObject());
_btnresetgame.setTextSize((float) (g._appvars._textsizecalibration*2.5));
_btnresetgame.setText(BA.ObjectToCharSequence(g._appvars._strings[(int) (9)]));
// 42 units down places the buttons 2 units under the 40-unit-high frames; the reset button sits
// beside it at 52–90.
_pnlbase.AddView(_btnmainmenu.getObject(),(int) (10f*_scale),(int) (_btnmainy+42f*_scale),(int) (38f*_scale),(int) (12f*_scale));
_pnlbase.AddView(_btnresetgame.getObject(),(int) (52f*_scale),(int) (_btnmainy+42f*_scale),(int) (38f*_scale),(int) (12f*_scale));
return "";
}
public String  _pnlbase_click() throws Exception{
return "";
}
/**
 * The sub runs at once up to its first Sleep; callers can wait on the returned wrapper, which
 * completes about 5.25 s later (250 + 4500 + 500 ms).
 */
public Common.ResumableSubWrapper  _show(String _smsg,boolean _resetgamevisible) throws Exception{
ResumableSub_Show rsub = new ResumableSub_Show(this,_smsg,_resetgamevisible);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every name gets the not-found result here; only the sender is recorded.
return BA.SubDelegator.SubNotFound;
}
/**
 * States 0–4 set up and start the slide-in, 11 shows the message, 12–8 set up and start the
 * slide-out, and 15 returns.
 */
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(Prisalix.Dots_Boxes.gameendresult parent,String _smsg,boolean _resetgamevisible) {
this.parent = parent;
this._smsg = _smsg;
this._resetgamevisible = _resetgamevisible;
}
/**
 * Loop bounds and the counter are fields so that their values survive each return made by Sleep.
 */
int limit21;
int limit8;
int step21;
int step8;
Prisalix.Dots_Boxes.gameendresult parent;
String _smsg;
boolean _resetgamevisible;
AnimationPlusWrapper[] _ap = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._lblmessage.setText(BA.ObjectToCharSequence(_smsg));
parent._btnresetgame.setVisible(_resetgamevisible);
// The label stays hidden until the frames have arrived.
parent._lblmessage.setVisible(false);
parent._pnlbase.setVisible(true);
// slide the two frames in from the sides
_ap = new AnimationPlusWrapper[(int) (2)];
{
int d0 = _ap.length;
for (int i0 = 0;i0 < d0;i0++) {
_ap[i0] = new AnimationPlusWrapper();
}
}
;
// The left frame starts 50 units to the left and the right frame 50 to the right; both slide to
// their laid-out spots.
_ap[(int) (0)].InitializeTranslate(ba,"",parent._scale*-50f,0f,0f,0f);
_ap[(int) (1)].InitializeTranslate(ba,"",parent._scale*50f,0f,0f,0f);
continue;

case 1:
this.state = 4;
step8 = 1;
limit8 = 1;
_i = (int) (0) ;
this.state = 9;
continue;

case 9:
this.state = 4;
// Sends i = 0 and i = 1 through state 3, then moves on to state 4 once i reaches 2.
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 3;
continue;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step8)) ;
continue;

case 3:
this.state = 10;
_ap[_i].setDuration((long) (200));
_ap[_i].setPersistAfter(true);
_ap[_i].SetInterpolator(0);
continue;

case 4:
this.state = 5;
_ap[(int) (0)].Start(parent._frameimages[(int) (0)].getObject());
_ap[(int) (1)].Start(parent._frameimages[(int) (1)].getObject());
// 250 ms outlasts the 200 ms slide, so the message appears only after the frames settle.
Common.Sleep(ba,this,250);
this.state = 11;
return;

case 11:
this.state = 5;
// show the message for a while before closing the frames
parent._lblmessage.setVisible(true);
Common.Sleep(ba,this,4500);
this.state = 12;
return;

case 12:
this.state = 5;
_ap = new AnimationPlusWrapper[(int) (2)];
{
int d0 = _ap.length;
for (int i0 = 0;i0 < d0;i0++) {
_ap[i0] = new AnimationPlusWrapper();
}
}
;
// The reverse of the slide-in: each frame moves from its spot back out 50 units.
_ap[(int) (0)].InitializeTranslate(ba,"",0f,0f,parent._scale*-50f,0f);
_ap[(int) (1)].InitializeTranslate(ba,"",0f,0f,parent._scale*50f,0f);
continue;

case 5:
this.state = 8;
step21 = 1;
limit21 = 1;
_i = (int) (0) ;
this.state = 13;
continue;

case 13:
this.state = 8;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 7;
continue;

case 14:
this.state = 13;
_i = ((int)(0 + _i + step21)) ;
continue;

case 7:
this.state = 14;
_ap[_i].setDuration((long) (200));
_ap[_i].setPersistAfter(true);
_ap[_i].SetInterpolator(0);
continue;

case 8:
this.state = -1;
_ap[(int) (0)].Start(parent._frameimages[(int) (0)].getObject());
_ap[(int) (1)].Start(parent._frameimages[(int) (1)].getObject());
// The message is hidden as the slide-out starts, not after it.
parent._lblmessage.setVisible(false);
// The 500 ms lets the 200 ms slide-out finish before the caller resumes.
Common.Sleep(ba,this,500);
this.state = 15;
return;

case 15:
this.state = -1;
// Completes with 0 while the panel is still visible.
Common.ReturnFromResumableSub(this,0);
return;

default:
continue;
            }
        }
    }
}
}
