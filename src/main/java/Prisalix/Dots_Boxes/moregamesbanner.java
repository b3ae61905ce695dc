/*
 * Builds a scrolling strip of game banners on a black overlay panel, laid out horizontally or
 * vertically; callers run _initialize and then add the panel from _getoverlaypanel. Every 5
 * seconds the timer tick slides each banner one cell toward the start with staggered animations
 * and advances _currentindex. Each animation-end handler then moves its banner to its new slot,
 * sending the first one to the end. Tapping a banner maps its tag to a package id and an event id,
 * then either launches that app or opens its store listing, and reports an event through g.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Paint;
import android.view.animation.Animation;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class moregamesbanner
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Sub lookup table that the first instance loads and all later instances share.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
public PanelWrapper _overlaypanel = null;
public HorizontalScrollViewWrapper _horizontalscrollview = null;
public ScrollViewWrapper _scrollview = null;
public ImageViewWrapper[] _bannerimages = null;
public Timer _adtimer = null;
/**
 * Index of the banner in slot 0, kept in 0 to _bannercount-1 by the modulo updates.
 */
public int _currentindex = 0;
public int _bannercount = 0;
public int _margin = 0;
public int _iconsize = 0;
/**
 * One slot length along the scroll axis; each icon of _iconsize is centred inside it.
 */
public int _cellsize = 0;
public boolean _vertical = false;
public float _scale = 0f;
/**
 * One translate animation per slot position, not per banner, created in _initialize.
 */
public AnimationPlusWrapper[] _slideanimations = null;
public main _main = null;
public g _g = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging _firebasemessaging = null;
public actgame _actgame = null;
public mps_leaderboard _mps_leaderboard = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
    private void innerInitialize(final anywheresoftware.b4a.BA ba)
        throws Exception
    {
        if (this.ba == null) {
            this.ba = (new anywheresoftware.b4a.BA(ba, this, htSubs, "Prisalix.Dots_Boxes.moregamesbanner"));
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
        }
        // Runs _class_globals to reset every field, so it must come before any field assignment in
        // _initialize.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(this.ba)) 
            this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.moregamesbanner.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public String  _ap_animationend() throws Exception{
AnimationPlusWrapper _a = null;
int _i = 0;
int _idx = 0;
int _p = 0;
_a = new AnimationPlusWrapper();
_a = (AnimationPlusWrapper) AbsObjectWrapper.ConvertToWrapper(new AnimationPlusWrapper(), (Animation)(Common.Sender(ba)));
// each animation's duration is 1200 plus its position, so this recovers the position
_i = (int) (_a.getDuration()-1200);
// The tick has already advanced _currentindex, hence the minus one; the sum lies between -1 and
// 2*count-2, so one wrap either way is enough.
_idx = (int) (_currentindex+_i-1);
if (_idx>=_bannercount) { 
_idx = (int) (_idx-_bannercount);};
if (_idx<0) { 
_idx = (int) (_idx+_bannercount);};
// Stops the animation before the banner is moved for good, because the animation does not persist
// after it ends.
_a.Stop(_bannerimages[_idx].getObject());
if (_vertical==__c.False) { 
// Position i moves to slot i-1 and position 0 wraps to the last slot; with 12 banners and
// _currentindex 4 after the tick, i=0 sends banner 3 to slot 11 and i=5 puts banner 8 in slot 4,
// matching the slot formula in _initialize.
_p = (int) (_i-1);
if (_p<0) { 
_p = (int) (_p+_bannercount);};
_bannerimages[_idx].setLeft((int) (_p*_cellsize+(_cellsize-_iconsize)/(double)2));
 }else {
_p = (int) (_i-1);
if (_p<0) { 
_p = (int) (_p+_bannercount);};
_bannerimages[_idx].setTop((int) (_p*_cellsize+(_cellsize-_iconsize)/(double)2));
 };
return "";
}
public String  _banner_click(final int _store,final String _packageid,final int _id) throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _intent = null;
_pm = new PackageManagerWrapper();
_intent = new IntentWrapper();
_intent = _pm.GetApplicationIntent(_packageid);
// launch the game if it is installed, otherwise open its store page
if (_intent.IsInitialized() && !g._debuglogging) { 
__c.StartActivity(ba,_intent.getObject());
// Launches report the negated id and store openings the positive id, so the two outcomes stay
// apart.
g._add_event_server(ba,(int) (-1),(int) (-1*_id));
 }else {
g._openstorelisting(ba,_store,_packageid,(int) (0));
g._add_event_server(ba,(int) (-1),_id);
 };
return "";
}
public CanvasWrapper.BitmapWrapper  _createmoregamesbitmap() throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper _cvs = null;
_bmp = new CanvasWrapper.BitmapWrapper();
// The text is drawn at the centre and rotated 90 degrees to run along the 120-pixel side; the
// image views stretch it to 6 by 24 scale units.
_bmp.InitializeMutable((int) (30),(int) (120));
_cvs = new CanvasWrapper();
_cvs.Initialize2(_bmp.getObject());
_cvs.DrawTextRotated(ba,"More Games",(float) (12),(float) (60),g._appvars._primaryfont.getObject(),(float) (6),Colors.LightGray,BA.getEnumFromString(Paint.Align.class,"CENTER"),(float) (90));
return _bmp;
}
public String  _class_globals() throws Exception{
_overlaypanel = new PanelWrapper();
_horizontalscrollview = new HorizontalScrollViewWrapper();
_scrollview = new ScrollViewWrapper();
// Twelve views, the most _bannercount is ever set to, so banner indexes stay inside the array.
_bannerimages = new ImageViewWrapper[(int) (12)];
{
int d0 = _bannerimages.length;
for (int i0 = 0;i0 < d0;i0++) {
_bannerimages[i0] = new ImageViewWrapper();
}
}
;
_adtimer = new Timer();
_currentindex = 0;
_bannercount = 0;
_margin = 0;
_iconsize = 0;
_cellsize = 0;
_vertical = false;
_scale = 0f;
_slideanimations = new AnimationPlusWrapper[(int) (0)];
{
int d0 = _slideanimations.length;
for (int i0 = 0;i0 < d0;i0++) {
_slideanimations[i0] = new AnimationPlusWrapper();
}
}
;
return "";
}
public PanelWrapper  _getoverlaypanel() throws Exception{
return _overlaypanel;
}
public String  _imgbanner_click() throws Exception{
int _store = 0;
ImageViewWrapper _iv = null;
_store = g._appvars._appmode;
// fall back to store 1 when the selected store app is not installed
if (_store!=11 && _store!=1 && !g._appstore_installed(ba,_store)) { 
_store = 1;
};
_iv = new ImageViewWrapper();
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(Common.Sender(ba)));
// The tag is the banner's 0-based index from _initialize; each case passes a package id and a
// fixed event id, and some cases pick the package id by store value, so tag 2 gives different ids
// for store 8 and store 11 but always event 3; any other tag does nothing.
switch ((int) BA.ObjectToNumber(_iv.getTag())) {
case 0: {
_banner_click(_store,_store>=8 ? "ir.prisalix.mench" : "Prisalix.Mench",(int) (1));
break; }
case 1: {
_banner_click(_store,_store>=8 ? "ir.Prisalix.Bulldozer" : "Prisalix.Bulldozer",(int) (2));
break; }
case 2: {
_banner_click(_store,_store==8 ? "am.Prisalix.Snake_Ladder" : (_store==11 ? "ir.Prisalix.Snake_Ladder" : "Prisalix.Snake_Ladder"),(int) (3));
break; }
case 3: {
_banner_click(_store,"ir.prisalix.connect",(int) (6));
break; }
case 4: {
_banner_click(_store,"ir.prisalix.fourinarow",(int) (7));
break; }
case 5: {
_banner_click(_store,"ir.prisalix.backgammon",(int) (8));
break; }
case 6: {
_banner_click(_store,_store>=8 ? "ir.prisalix.bricksbreaker2" : "ir.prisalix.bricksbreaker",(int) (9));
break; }
case 7: {
_banner_click(_store,_store==8 ? "com.prisalix.shootmerge" : "ir.prisalix.mergebox",(int) (10));
break; }
case 8: {
_banner_click(_store,"com.prisalix.sortit",(int) (12));
break; }
case 9: {
_banner_click(_store,"com.prisalix.taskmanager",(int) (13));
break; }
case 10: {
_banner_click(_store,"com.prisalix.mastermind",(int) (15));
break; }
case 11: {
_banner_click(_store,"ir.prisalix.joorbajoor",(int) (16));
break; }
default:
break;
}
;
return "";
}
public String  _initialize(final anywheresoftware.b4a.BA ba,boolean _v,int _idx) throws Exception{
innerInitialize(ba);
int _i = 0;
LabelWrapper _blabel = null;
ImageViewWrapper _bivup = null;
ImageViewWrapper _bivdown = null;
CanvasWrapper.BitmapWrapper _bmp = null;
int _slot = 0;
_vertical = _v;
// one percent of the screen length along the scroll direction
if (_vertical==__c.False) { 
// For example, a 1080-pixel width gives scale 10.8, so margin 64, icon 194, cell 216, and each
// icon sits (216-194)/2 = 11 pixels into its cell.
_scale = (float) (__c.PerXToCurrent((float) (100),this.ba)/(double)100);}
else {
_scale = (float) (__c.PerYToCurrent((float) (100),this.ba)/(double)100);};
_bannercount = (int) (12);
if (g._appvars._appmode==11) { 
_bannercount = (int) (8);};
_margin = (int) (_scale*6);
_iconsize = (int) (18*_scale);
_cellsize = (int) (_scale*20);
_overlaypanel.Initialize(this.ba,"");
_overlaypanel.setColor((int) (0xff000000));
// A caption is added only when the region check fails: a text label across the top, or two rotated
// caption images.
if (!g._isregionallowed(this.ba)) { 
if (_vertical==__c.False) { 
_blabel = new LabelWrapper();
_blabel.Initialize(this.ba,"");
_blabel.setText(BA.ObjectToCharSequence("More Games"));
_blabel.setTypeface(g._appvars._primaryfont.getObject());
_blabel.setTextColor(Colors.LightGray);
_blabel.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_overlaypanel.AddView(_blabel.getObject(),__c.PerXToCurrent((float) (1),this.ba),(int) (0),__c.PerXToCurrent((float) (98),this.ba),__c.PerXToCurrent((float) (7),this.ba));
 }else {
_bivup = new ImageViewWrapper();
_bivdown = new ImageViewWrapper();
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp = _createmoregamesbitmap();
_bivup.Initialize(this.ba,"");
_bivdown.Initialize(this.ba,"");
_bivup.SetBackgroundImageNew(_bmp.getObject()).setGravity(Gravity.FILL);
_bivdown.SetBackgroundImageNew(_bmp.getObject()).setGravity(Gravity.FILL);
// Both caption images sit at the top, 24 scale units apart, each 6 by 24 units.
_overlaypanel.AddView(_bivup.getObject(),(int) (0),(int) (0),(int) (_scale*6),(int) (_scale*24));
_overlaypanel.AddView(_bivdown.getObject(),(int) (_scale*24),(int) (0),(int) (6*_scale),(int) (_scale*24));
 };
 };
if (_vertical==__c.False) { 
// The inner content length holds exactly one cell per banner.
_horizontalscrollview.Initialize(this.ba,_cellsize*_bannercount,"");
_overlaypanel.AddView(_horizontalscrollview.getObject(),(int) (0),_margin,__c.PerXToCurrent((float) (100),this.ba),_iconsize);
 }else {
_scrollview.Initialize(this.ba,_cellsize*_bannercount);
_overlaypanel.AddView(_scrollview.getObject(),_margin,(int) (0),_iconsize,__c.PerYToCurrent((float) (100),this.ba));
 };
_currentindex = _idx;
{
final int step36 = 1;
final int limit36 = (int) (_bannercount-1);
_i = (int) (0) ;
for (;(step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36);_i = ((int)(0 + _i + step36)) ) {
_bannerimages[_i].Initialize(this.ba,"imgBanner");
_bannerimages[_i].setGravity(Gravity.FILL);
_bannerimages[_i].setBitmap(g._load_bitmap(this.ba,File.getDirAssets(),"img_Banner"+BA.NumberToString((_i+1))+".png",250,250).getObject());
_bannerimages[_i].setTag((Object)(_i));
// slot of this banner relative to the current index
_slot = (int) ((_i-_currentindex+_bannercount)%_bannercount);
if (_vertical==__c.False) { 
_horizontalscrollview.getPanel().AddView(_bannerimages[_i].getObject(),(int) (_slot*_cellsize+(_cellsize-_iconsize)/(double)2),(int) (0),_iconsize,_iconsize);
 }else {
_scrollview.getPanel().AddView(_bannerimages[_i].getObject(),(int) (0),(int) (_slot*_cellsize+(_cellsize-_iconsize)/(double)2),_iconsize,_iconsize);
 };
 }
};
// Raises timAdv_tick every 5000 ms once enabled.
_adtimer.Initialize(this.ba,"timAdv",(long) (5000));
_startadtimer();
_slideanimations = new AnimationPlusWrapper[_bannercount];
{
int d0 = _slideanimations.length;
for (int i0 = 0;i0 < d0;i0++) {
_slideanimations[i0] = new AnimationPlusWrapper();
}
}
;
{
final int step70 = 1;
final int limit70 = (int) (_bannercount-1);
_i = (int) (0) ;
for (;(step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70);_i = ((int)(0 + _i + step70)) ) {
if (_vertical==__c.False) { 
// Slides one cell toward the origin; setPersistAfter false puts the view back at its layout
// position, which ap_animationend then replaces with the new slot.
_slideanimations[_i].InitializeTranslate(this.ba,"AP",(float) (0),(float) (0),(float) (-_cellsize),(float) (0));
 }else {
_slideanimations[_i].InitializeTranslate(this.ba,"AP",(float) (0),(float) (0),(float) (0),(float) (-_cellsize));
 };
_slideanimations[_i].SetInterpolator(2);
_slideanimations[_i].setPersistAfter(__c.False);
 }
};
return "";
}
public String  _disableadtimer() throws Exception{
int _i = 0;
// Only stops future rotations; animations already running still finish, and their end handler
// still moves the banners.
_adtimer.setEnabled(__c.False);
{
final int step77 = 1;
final int limit77 = (int) (_bannercount-1);
_i = (int) (0) ;
for (;(step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77);_i = ((int)(0 + _i + step77)) ) {
}
};
return "";
}
public String  _startadtimer() throws Exception{
_adtimer.setEnabled(__c.True);
return "";
}
public String  _stopadtimer() throws Exception{
_adtimer.setEnabled(__c.False);
return "";
}
public String  _timadv_tick() throws Exception{
int _i = 0;
int _idx = 0;
{
final int step1 = 1;
final int limit1 = (int) (_bannercount-1);
_i = (int) (0) ;
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1);_i = ((int)(0 + _i + step1)) ) {
// Position i starts 100*i ms late and lasts 1200+i ms, so position 11 ends at 2311 ms, before the
// next tick, and _currentindex is unchanged when ap_animationend reads it.
_slideanimations[_i].setStartOffset((int) (_i*100+0));
_slideanimations[_i].setDuration(_i+1200);
// Position i animates the banner currently in slot i.
_idx = (int) ((_currentindex+_i)%_bannercount);
_slideanimations[_i].Start(_bannerimages[_idx].getObject());
 }
};
// Advances once per tick, matching the one-cell shift that the end handlers apply.
_currentindex = (int) ((_currentindex+1)%_bannercount);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Saves the sender for Common.Sender and returns SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
