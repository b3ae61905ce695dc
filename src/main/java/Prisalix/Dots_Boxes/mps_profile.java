/*
 * Builds and runs a full-screen profile overlay: a half-transparent base panel that holds a main
 * panel with a sliding header, an avatar view and a scrolling page. `_initialize` builds the fixed
 * frame once. Each `_showprofile` call then picks a view mode and one of three pages by the
 * player's modeid: 0 for the own profile, 1 for an online user, negative for an offline opponent.
 * The pages share the statistics panel fields, which are detached and rebuilt on every page
 * display and filled from local map files or from the client through `_receive_userdata`. Slow
 * steps (back key, gallery pick, upload, save, friendship) run as resumable state machines that
 * return at each wait and continue when the awaited event arrives.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * callSub stores the sender and returns SubNotFound on every call, so subs are reached by name
 * through the method table that innerInitialize loads.
 */
public class mps_profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances: the first instance to initialize fills it, and
     * later instances pass the filled table straight to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only when this instance has none, then runs _class_globals. This must happen
     * before any field is touched, because _class_globals is what puts a fresh wrapper into every
     * field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_profile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection. Otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.mps_profile.class).invoke(this, new Object[] {null});}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender before answering, so code that reads the current sender sees the
        // object that fired the event.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
/**
 * Never assigned here. Everything read through it (Colors, True, File, MsgboxAsync and so on) is
 * also used as a static member of Common in the resumable subs below, and Java resolves static
 * members from the declared type even when the reference is null.
 */
public Common __c = null;
/**
 * The root view returned by _getbasepanel. The main panel and every sub-overlay (name box, report
 * box, avatar picker, media view) are added to it, and hiding it hides the whole profile.
 */
public anywheresoftware.b4a.objects.PanelWrapper _overlaypanel = null;
/**
 * Holds the sliding header and the close button. The show and hide animations scale this panel,
 * not the overlay.
 */
public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
/**
 * Replaced by starter._mpsclient in _initialize and again before each online data request.
 */
public Prisalix.Dots_Boxes.mps_client _client = null;
/**
 * The player whose profile is shown. _showprofile sets it, and every page builder and async flow
 * reads its name, ids, coins and avatar from here.
 */
public Prisalix.Dots_Boxes.cplayer _currentplayer = null;
/**
 * 0 allows editing, 1 is set when the client status is 12 or less, and 2 marks a profile that
 * can't be edited. _btneditusername_click and _sh_middlebuttonclick refuse any value above 0.
 */
public int _viewmode = 0;
/**
 * Supplies the top panel that holds the avatar and name, the scroll view that holds the current
 * page, and the middle button.
 */
public Prisalix.Dots_Boxes.sliderheader _sliderheader = null;
public Prisalix.Dots_Boxes.mps_avatarview _avatarview = null;
/**
 * Shows the player name in the header. Its click event has the same name as the edit button's, so
 * a tap on either one reaches _btneditusername_click.
 */
public anywheresoftware.b4a.objects.LabelWrapper _editusernamelabel = null;
/**
 * One page panel per kind of profile. Each is built on first use and then kept; only the shared
 * statistics panels inside it are replaced.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlprofile_me = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprofile_online = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprofile_offline = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_username = null;
/**
 * These statistics and achievements panels are shared by the own, online and offline pages.
 * _remove_statics_panels detaches them and a new panel is put in each field every time a page is
 * shown.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlstatics_offline = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlstatics_online = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlachievements_online = null;
/**
 * Created once in _show_me and drawn on by _offline_table_bulidupdate.
 */
public anywheresoftware.b4a.objects.PanelWrapper _detailspanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatics_offline = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatics_online = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblachievements_online = null;
public anywheresoftware.b4a.objects.LabelWrapper _userid_label = null;
public anywheresoftware.b4a.objects.ButtonWrapper _editbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _namelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addremovefriendbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _reportbutton = null;
/**
 * Set from g._find_friend on each online profile. It picks the friend button text and the branch
 * taken by the friendship flow.
 */
public boolean _isfriend = false;
/**
 * Index 0 is drawn for an achievement bit that is clear and index 1 for a bit that is set. Both
 * bitmaps are loaded on first use in _receive_userdata.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _starimages = null;
/**
 * Read only in _show_online_user, where true hides the report button and leaves the friend button
 * visible only for friends.
 */
public boolean _fromleaderboard = false;
public Prisalix.Dots_Boxes.mps_chat_openmedia _openmediaview = null;
/**
 * Both input boxes are created on first use and added to the overlay. Later calls only show them
 * again.
 */
public Prisalix.Dots_Boxes.hw_inputbox _ib_username = null;
public Prisalix.Dots_Boxes.hw_inputbox _reportinputbox = null;
/**
 * Loaded in _initialize and used as the background of the edit, friend and report buttons.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _framebitmap = null;
/**
 * Layout unit copied from g._scalefactor. Sizes are written as multiples of it: with a scale of
 * 10, the main panel's 100*_scale width is 1000 px.
 */
public float _scale = 0f;
/**
 * The show animation runs 900 ms. The hide animation runs 400 ms, which the back key flow waits
 * out before it hides the overlay.
 */
public flm.b4a.animationplus.AnimationPlusWrapper _showanimation = null;
public flm.b4a.animationplus.AnimationPlusWrapper _hideanimation = null;
/**
 * The avatar picker. It is removed and rebuilt on each _show_selectavatar call, together with its
 * tab labels and image panels.
 */
public anywheresoftware.b4a.objects.PanelWrapper _selectavatarpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _avatarimagespanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bigavatarpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _avatarpreviewpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _avatartablabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _gallerytablabel = null;
/**
 * Base top of the picker tabs. _show_selectavatar sets it to +10*_scale in portrait and -10*_scale
 * in landscape.
 */
public int _selectavatar_top = 0;
/**
 * Never assigned here. The class reads those modules' static members through their class names,
 * such as g., starter. and actgame.
 */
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
 * Puts a new, not yet initialized wrapper or default value in every field. The IsInitialized
 * checks below use this to build panels, boxes and bitmaps only on first use.
 */
public String  _class_globals() throws Exception{
_overlaypanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_client = new Prisalix.Dots_Boxes.mps_client();
_currentplayer = new Prisalix.Dots_Boxes.cplayer();
_viewmode = (int) (0);
_sliderheader = new Prisalix.Dots_Boxes.sliderheader();
_avatarview = new Prisalix.Dots_Boxes.mps_avatarview();
_editusernamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlprofile_me = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlprofile_online = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlprofile_offline = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl_username = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlstatics_offline = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlstatics_online = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlachievements_online = new anywheresoftware.b4a.objects.PanelWrapper();
_detailspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_lblstatics_offline = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatics_online = new anywheresoftware.b4a.objects.LabelWrapper();
_lblachievements_online = new anywheresoftware.b4a.objects.LabelWrapper();
_userid_label = new anywheresoftware.b4a.objects.LabelWrapper();
_editbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_namelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_addremovefriendbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_reportbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_isfriend = __c.False;
// Two slots, one per star bitmap, matching the 0 or 1 produced by the bit test in
// _receive_userdata.
_starimages = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = _starimages.length;
for (int i0 = 0;i0 < d0;i0++) {
_starimages[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_fromleaderboard = __c.False;
_openmediaview = new Prisalix.Dots_Boxes.mps_chat_openmedia();
_ib_username = new Prisalix.Dots_Boxes.hw_inputbox();
_reportinputbox = new Prisalix.Dots_Boxes.hw_inputbox();
_framebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_scale = (float) (0);
_showanimation = new flm.b4a.animationplus.AnimationPlusWrapper();
_hideanimation = new flm.b4a.animationplus.AnimationPlusWrapper();
_selectavatarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatarimagespanel = new anywheresoftware.b4a.objects.PanelWrapper();
_bigavatarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatarpreviewpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatartablabel = new anywheresoftware.b4a.objects.LabelWrapper();
_gallerytablabel = new anywheresoftware.b4a.objects.LabelWrapper();
_selectavatar_top = (int) (0);
return "";
}
/**
 * Callers add this overlay to their own layout. The class shows and hides it itself.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _overlaypanel;
}
/**
 * Starts the resumable back key flow. The call can return while the flow is still waiting out the
 * hide animation.
 */
public void  _backkeypressed() throws Exception{
ResumableSub_BackKeyPressed rsub = new ResumableSub_BackKeyPressed(this);
rsub.resume(ba, null);
}
public void  _btnaddremovefriend_click() throws Exception{
ResumableSub_btnAddRemoveFriend_Click rsub = new ResumableSub_btnAddRemoveFriend_Click(this);
rsub.resume(ba, null);
}
/**
 * Selects the built-in avatar tab and shows the avatar sheet in place of the gallery picture. The
 * selected tab is 12*_scale high at the base top, and the other is 10*_scale high and 2*_scale
 * lower, so both end on the same line. With scale 10 and top 100, the avatar tab spans 100 to 220
 * and the gallery tab 120 to 220. The gallery and save flows call this to fall back to the avatar
 * tab.
 */
public String  _btnavatar_click() throws Exception{
_avatartablabel.setColor(__c.Colors.RGB((int) (25),(int) (66),(int) (107)));
_gallerytablabel.setColor(__c.Colors.Black);
_avatartablabel.setTextColor(__c.Colors.White);
_gallerytablabel.setTextColor(__c.Colors.LightGray);
_avatartablabel.setTop(_selectavatar_top);
_gallerytablabel.setTop((int) (_selectavatar_top+2*_scale));
_avatartablabel.setHeight((int) (12*_scale));
_gallerytablabel.setHeight((int) (10*_scale));
_avatarimagespanel.setVisible(__c.True);
_bigavatarpanel.setVisible(__c.False);
return "";
}
/**
 * Hides the picker without saving. It stays in the overlay until the next _show_selectavatar
 * removes it.
 */
public String  _btncancel_click() throws Exception{
_selectavatarpanel.setVisible(__c.False);
return "";
}
/**
 * Runs the back key flow, so a close first dismisses any open sub-overlay and only then hides the
 * profile.
 */
public String  _btnclose_click() throws Exception{
_backkeypressed();
return "";
}
/**
 * Opens the username box on the own editable profile only.
 */
public String  _btneditusername_click() throws Exception{
// In offline mode the user gets message 22 before the guard below returns. Mode 2 returns
// silently.
if (_viewmode==1) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(_myval((int) (22))),BA.ObjectToCharSequence(""),ba);
 };
if (_viewmode>0) { 
return "";};
// The box is created once, with the name held at that moment as its starting value, and is sized
// to the main panel: 100*_scale wide and full height.
if (_ib_username.IsInitialized()==__c.False) { 
_ib_username._initialize(ba,this,"ibUsername",(int) (1),new Object[]{(Object)(_currentplayer._name)});
_overlaypanel.AddView((android.view.View)(_ib_username._getbasepanel().getObject()),(int) (0),(int) (0),(int) (100*_scale),__c.PerYToCurrent((float) (100),ba));
 };
_ib_username._getbasepanel().setVisible(__c.True);
return "";
}
/**
 * Mirrors _btnavatar_click with the gallery tab selected and the gallery picture shown, then
 * starts the gallery pick flow.
 */
public String  _btngallery_click() throws Exception{
_avatartablabel.setColor(__c.Colors.Black);
_gallerytablabel.setColor(__c.Colors.RGB((int) (25),(int) (66),(int) (107)));
_avatartablabel.setTextColor(__c.Colors.Gray);
_gallerytablabel.setTextColor(__c.Colors.White);
_avatartablabel.setTop((int) (_selectavatar_top+_scale*2));
_gallerytablabel.setTop(_selectavatar_top);
_avatartablabel.setHeight((int) (10*_scale));
_gallerytablabel.setHeight((int) (12*_scale));
_avatarimagespanel.setVisible(__c.False);
_bigavatarpanel.setVisible(__c.True);
_select_from_gallery();
return "";
}
/**
 * Opens the report box for the shown player. The rate limit uses the key ReportChat with 60 as its
 * delay argument.
 */
public String  _btnreport_click() throws Exception{
// A positive result from _checkdelaypermit means the action is still rate-limited, so no report box is
// opened.
if (g._checkdelaypermit(ba,"ReportChat",(int) (60),(int) (0),g._appvars._strings[38],__c.False,__c.True)>0f) { 
return "";
 };
// Created once, full overlay size, with input kind 3 and no initial values. Every open clears the
// text that was typed before.
if (_reportinputbox.IsInitialized()==__c.False) { 
_reportinputbox._initialize(ba,this,"ibReportUser",(int) (3),(Object[])(__c.Null));
_overlaypanel.AddView((android.view.View)(_reportinputbox._getbasepanel().getObject()),(int) (0),(int) (0),_overlaypanel.getWidth(),_overlaypanel.getHeight());
 };
_reportinputbox._getbasepanel().setVisible(__c.True);
_reportinputbox._set_value("");
return "";
}
/**
 * Starts the resumable save flow for the picker's chosen avatar or gallery picture.
 */
public void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(this);
rsub.resume(ba, null);
}
/**
 * Maps a touch on the avatar sheet to one of 64 built-in avatars laid out as an 8 by 8 grid. Only
 * action 0 is handled.
 */
public String  _pnlavatarimages_touch(int _action,float _x,float _y) throws Exception{
int _col = 0;
int _row = 0;
if (_action==0) { 
// Column and row come from the fraction of the width and height times 8. On an 800 by 800 panel a
// touch at (250, 430) gives col floor(2000/800)=2, row floor(3440/800)=4, and id 2+4*8=34.
_col = (int) (__c.Floor((_x*8)/(double)_avatarimagespanel.getWidth()));
_row = (int) (__c.Floor((_y*8)/(double)_avatarimagespanel.getHeight()));
// The id is kept in the preview tag. The save flow reads it from there, and the preview shows that
// avatar.
_avatarpreviewpanel.setTag((Object)(_col+_row*8));
_avatarpreviewpanel.SetBackgroundImageNew((android.graphics.Bitmap)(g._avatar_mps(ba,(int)(BA.ObjectToNumber(_avatarpreviewpanel.getTag()))).getObject()));
 };
return "";
}
public String  _pnlbase_click() throws Exception{
return "";
}
public String  _pnlselectavatar_click() throws Exception{
return "";
}
/**
 * Builds the fixed frame once: the hidden overlay, the main panel, the header with avatar and
 * name, the close button and both animations. innerInitialize must run first because it fills the
 * fields that the following lines initialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_client = starter._mpsclient;
_scale = g._scalefactor;
_overlaypanel.Initialize(ba,"pnlBase");
// Alpha 128 leaves the screen behind the profile half visible.
_overlaypanel.setColor(__c.Colors.ARGB((int) (128),(int) (255),(int) (255),(int) (255)));
_overlaypanel.setVisible(__c.False);
_mainpanel.Initialize(ba,"pnlMain");
// The main panel is 100*_scale wide and as high as the screen.
_overlaypanel.AddView((android.view.View)(_mainpanel.getObject()),(int) (0),(int) (0),(int) (100*_scale),__c.PerYToCurrent((float) (100),ba));
_sliderheader._initialize(ba,this,"SH");
// The header is inset 9*_scale on both sides and starts 15*_scale down, leaving 10*_scale below
// it.
_mainpanel.AddView((android.view.View)(_sliderheader._getbasepanel().getObject()),(int) (9*_scale),(int) (15*_scale),(int) (_mainpanel.getWidth()-18*_scale),(int) (__c.PerYToCurrent((float) (100),ba)-25*_scale));
// When the screen is wider than high, the header fills the full height from the top to save
// vertical space.
if (__c.PerXToCurrent((float) (100),ba)>__c.PerYToCurrent((float) (100),ba)) { 
_sliderheader._getbasepanel().setTop((int) (0));
_sliderheader._getbasepanel().setHeight(__c.PerYToCurrent((float) (100),ba));
 };
_sliderheader.afterAddView((int) (100*_scale),(int) (16*_scale),(int) (90*_scale));
_sliderheader._gettoppanel().setColor(__c.Colors.RGB((int) (25),(int) (66),(int) (107)));
// The avatar starts at 30*_scale square near the top-left of the header's top panel.
// _sh_toppanel_height_changed moves and resizes it later.
_avatarview._initialize(ba,this,"imgAvatar",(byte) (0));
_sliderheader._gettoppanel().AddView((android.view.View)(_avatarview._getbasepanel().getObject()),(int) (5*_scale),(int) (4*_scale),(int) (30*_scale),(int) (30*_scale));
_editusernamelabel.Initialize(ba,"btnEditUserName");
// setSingleLine is called by reflection so a long name stays on one line in the 50*_scale wide
// label.
Reflection _reflector = new Reflection();
_reflector.Target = (Object)(_editusernamelabel.getObject());
_reflector.RunMethod2("setSingleLine",BA.ObjectToString(__c.True),"java.lang.boolean");
_editusernamelabel.setTextColor(__c.Colors.White);
_editusernamelabel.setGravity((int) (21));
_editusernamelabel.setTextSize((float) (g._appvars._textsizecalibration*2.4));
_editusernamelabel.setTypeface(__c.Typeface.DEFAULT_BOLD);
_sliderheader._gettoppanel().AddView((android.view.View)(_editusernamelabel.getObject()),(int) (40*_scale),(int) (19*_scale),(int) (50*_scale),(int) (8*_scale));
_framebitmap = __c.LoadBitmap(__c.File.getDirAssets(),"img_frame3.png");
ButtonWrapper _btnclose = new ButtonWrapper();
_btnclose.Initialize(ba,"btnClose");
_btnclose.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_dismiss.webp").getObject()));
// The close button overlaps the header's top-left corner by 3*_scale on each side.
_mainpanel.AddView((android.view.View)(_btnclose.getObject()),(int) (_sliderheader._getbasepanel().getLeft()-3*_scale),(int) (_sliderheader._getbasepanel().getTop()-3*_scale),(int) (11*_scale),(int) (11*_scale));
// Show scales the main panel from half size to full around its centre.
_showanimation.InitializeScaleCenter(ba,"",(float) (0.5),(float) (0.5),(float) (1),(float) (1),(android.view.View)(_mainpanel.getObject()));
_showanimation.SetInterpolator((int) (7));
_showanimation.setDuration((long) (900));
// Hide scales it from full size to zero around its centre.
_hideanimation.InitializeScaleCenter(ba,"",(float) (1),(float) (1),(float) (0),(float) (0),(android.view.View)(_mainpanel.getObject()));
_hideanimation.SetInterpolator((int) (5));
_hideanimation.setDuration((long) (400));
return "";
}
/**
 * Handles the report box result. Only result 1 sends anything.
 */
public String  _ibreportuser_inputboxresult(int _result,Object[] _values) throws Exception{
int _reportid = 0;
String _desc = "";
String _s = "";
if (_result==1) { 
_reportid = (int) (BA.ObjectToNumber(_values[(int) (0)]));
_desc = BA.ObjectToString(_values[(int) (1)]);
// The report text starts with the reason id and a dash. Reason 3 adds the typed description, and
// any other reason adds the shown name and avatar id, so reason 2 for name abc with avatar 17
// sends "2-abc-17".
_s = BA.NumberToString(_reportid)+"-";
if (_reportid==3) { 
_s = _s+_desc;
 }else {
_s = _s+_currentplayer._name+"-"+BA.NumberToString(_currentplayer._avatarid);
 };
// The report goes to the shown player's user id, and message 46 of the app strings confirms it.
_client._send_reportuser(_currentplayer._userid,_s,__c.True);
__c.MsgboxAsync(BA.ObjectToCharSequence(g._appvars._strings[46]),BA.ObjectToCharSequence(""),ba);
 };
return "";
}
/**
 * Result 2 and an unchanged name are ignored. Any other result sends the new name.
 */
public String  _ibusername_inputboxresult(int _result,Object[] _values) throws Exception{
String _s = "";
if (_result==2) { 
return "";};
_s = BA.ObjectToString(_values[(int) (0)]);
if ((_s).equals(_currentplayer._name)) { 
return "";};
// The label keeps this placeholder until _refresh_usernameavatar writes the player name again.
_editusernamelabel.setText(BA.ObjectToCharSequence("<Please wait...>"));
// The current avatar id is sent along, so only the name changes.
_client._changeusernameavatar(_currentplayer._avatarid,_s);
return "";
}
/**
 * Opens the avatar full size in the media view, but only for avatar ids of 1024 or more. Lower ids
 * return at once.
 */
public String  _imgavatar_click() throws Exception{
int[] _r = null;
if (_currentplayer._avatarid<1024) { 
return "";};
// The media view is created once and sized to the main panel, like the other sub-overlays.
if (_openmediaview.IsInitialized()==__c.False) { 
_openmediaview._initialize(ba);
_overlaypanel.AddView((android.view.View)(_openmediaview._getoverlaypanel().getObject()),(int) (0),(int) (0),(int) (100*_scale),__c.PerYToCurrent((float) (100),ba));
 };
// on-screen position and size of the avatar
_r = new int[]{
_avatarview._getbaseleft()+_mainpanel.getLeft()+_sliderheader._getbasepanel().getLeft(),
_avatarview._getbasetop()+_mainpanel.getTop()+_sliderheader._getbasepanel().getTop(),
_avatarview._getbasewidth(),
_avatarview._getbaseheight()};
// The rectangle adds the avatar's offset to those of the main panel and the header, so the image
// opens from where the small avatar sits on screen.
_openmediaview._showimage(_currentplayer._avatar_image(),_r);
_currentplayer._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_openmediaview._getimageview().getObject())),__c.True);
return "";
}
/**
 * Fills the offline records block from the local statistics map. The title and body label are
 * added only while the panel is empty, which is the case on each page display because the panel is
 * rebuilt then.
 */
public String  _offline_records_bulidupdate() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _title = null;
String _filename = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _totalgame = 0;
int _total_equal = 0;
int _total_win = 0;
int _total_loos = 0;
int _total_score = 0;
CSBuilder _cs = null;
int _p = 0;
if (_pnlstatics_offline.getNumberOfViews()==0) { 
_pnlstatics_offline.setColor((int) (-14540254));
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_title.Initialize(ba,"");
_title.setColor((int) (-7639637));
_title.setTextColor(__c.Colors.White);
_title.setGravity(__c.Gravity.CENTER);
_title.setTypeface(g._appvars._primaryfont.getObject());
_title.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_title.setText(BA.ObjectToCharSequence(_myval((int) (7))));
_pnlstatics_offline.AddView((android.view.View)(_title.getObject()),(int) (1*_scale),(int) (1*_scale),(int) (_pnlstatics_offline.getWidth()-2*_scale),(int) (6*_scale));
_lblstatics_offline.Initialize(ba,"");
_pnlstatics_offline.AddView((android.view.View)(_lblstatics_offline.getObject()),(int) (2*_scale),(int) (7*_scale),(int) (_pnlstatics_offline.getWidth()-4*_scale),(int) (_pnlstatics_offline.getHeight()-7*_scale));
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
// A negative modeid picks a per-opponent file: modeid -3 reads Statistics3.txt. Otherwise
// Statistics.txt is read.
if (_currentplayer._modeid<0) { 
_filename = "Statistics"+BA.NumberToString((-_currentplayer._modeid))+".txt";
 }else {
_filename = "Statistics.txt";
 };
// A missing file or a missing key leaves that count at 0, so the block still shows five lines.
if (__c.File.Exists(__c.File.getDirInternal(),_filename)) { 
_m = __c.File.ReadMap(__c.File.getDirInternal(),_filename);
_totalgame = _m.ContainsKey((Object)("TotalGame")) ? (int) (BA.ObjectToNumber(_m.Get((Object)("TotalGame")))) : 0;
_total_win = _m.ContainsKey((Object)("Total_Win")) ? (int) (BA.ObjectToNumber(_m.Get((Object)("Total_Win")))) : 0;
_total_equal = _m.ContainsKey((Object)("Total_Equal")) ? (int) (BA.ObjectToNumber(_m.Get((Object)("Total_Equal")))) : 0;
_total_loos = _m.ContainsKey((Object)("Total_Loos")) ? (int) (BA.ObjectToNumber(_m.Get((Object)("Total_Loos")))) : 0;
_total_score = _m.ContainsKey((Object)("Total_Score")) ? (int) (BA.ObjectToNumber(_m.Get((Object)("Total_Score")))) : 0;
 };
_cs = new CSBuilder();
// Font size is 12 for language 0 and 14 otherwise, scaled by calibration/6. With calibration 6
// that gives 12 or 14.
_p = g._appvars._languageindex==0 ? 12 : 14;
_cs.Initialize().Typeface(g._appvars._primaryfont.getObject()).Size((int) ((_p*g._appvars._textsizecalibration)/(double)6)).Color(__c.Colors.White);
// Each line shows its caption in the accent colour, then Pop returns to white for the value and
// the line break.
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (11)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_totalgame)+"\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (12)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_total_win)+"\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (13)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_total_equal)+"\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (14)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_total_loos)+"\n"));
// The score is the last line, so it gets no line break, and PopAll closes every open style.
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (16)))).Pop().Append(BA.ObjectToCharSequence((_total_score))).PopAll();
_lblstatics_offline.setText(BA.ObjectToCharSequence(_cs.getObject()));
return "";
}
/**
 * Draws a 6 by 6 grid of offline results on the details panel: one column per offline opponent and
 * one row per board size, with two numbers in each cell. It returns without drawing when the
 * statistics file is missing.
 */
public String  _offline_table_bulidupdate() throws Exception{
int[][][] _table = null;
String _filename = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
int[] _color = null;
int _cellw = 0;
int _cellh = 0;
int _bodyleft = 0;
int _bodytop = 0;
int _tableright = 0;
float _strokewidth = 0f;
float _textsize = 0f;
int _bw = 0;
int _fw = 0;
int _margin = 0;
int _size = 0;
int _xx = 0;
int _yy = 0;
int _mb = 0;
// The array is 7x7x3 so keys can be indexed directly by their digits. Index 0 on each axis and k=0
// are never drawn.
_table = new int[(int) (7)][][];
{
int d0 = _table.length;
int d1 = (int) (7);
int d2 = (int) (3);
for (int i0 = 0;i0 < d0;i0++) {
_table[i0] = new int[d1][];
for (int i1 = 0;i1 < d1;i1++) {
_table[i0][i1] = new int[d2];
}
}
}
;
_m = new anywheresoftware.b4a.objects.collections.Map();
if (_currentplayer._modeid<0) { 
_filename = "Statistics"+BA.NumberToString((-_currentplayer._modeid))+".txt";
 }else {
_filename = "Statistics.txt";
 };
if (__c.File.Exists(__c.File.getDirInternal(),_filename)==__c.False) { 
return "";
 };
_m = __c.File.ReadMap(__c.File.getDirInternal(),_filename);
for (int _i = 0;_i <= 6;_i++) {
for (int _j = 0;_j <= 6;_j++) {
for (int _k = 1;_k <= 2;_k++) {
_key = "Of_"+BA.NumberToString(_i)+BA.NumberToString(_j)+BA.NumberToString(_k);
if (_m.ContainsKey((Object)(_key))) { 
// The key digits land swapped: key "Of_251" is stored in table[5][2][1], which the drawing loop
// shows in column 5 and row 2 (the 5x5 board), as the green number.
_table[_j][_i][_k] = (int) (BA.ObjectToNumber(_m.Get((Object)(_key))));
 };
}
}
}
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_color = new int[(int) (2)];
_c.Initialize((android.view.View)(_detailspanel.getObject()));
// The header column is cellw wide and each opponent column is cellh wide, so the table is
// cellw+6*cellh, about 80*_scale. With scale 7, cellw=560/7=80 and cellh=(560-80)/6=80.
_cellw = (int) ((_scale*80)/7.0);
// Rows are cellw high, so the table height is cellh+6*cellw.
_cellh = (int) ((_scale*80-_cellw)/6.0);
_color[(int) (0)] = __c.Colors.ARGB((int) (10),(int) (150),(int) (150),(int) (255));
_color[(int) (1)] = __c.Colors.ARGB((int) (50),(int) (150),(int) (150),(int) (255));
_bodyleft = _cellw;
_tableright = _bodyleft+_cellh*6;
_bodytop = _cellh;
_rct.Initialize((int) (0),(int) (0),_tableright,_bodytop);
// The line width grows with the scale: scale 10 gives 1000/360, about 2.78 px.
_strokewidth = (float) ((_scale*100)/360.0);
// Outlines the header row across the full table width.
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),__c.Colors.DarkGray,__c.False,_strokewidth);
// header row: one column per offline opponent
for (int _i = 1;_i <= 6;_i++) {
// Column i spans bodyleft+(i-1)*cellh to one cellh further and is filled down the whole table,
// with the fill alternating between the two alphas by i%2.
_bw = _bodyleft+(_i-1)*_cellh;
_fw = _bw+_cellh;
_rct.Initialize(_bw,(int) (0),_fw,_bodytop+_cellw*6);
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),_color[(int) (_i%2)],__c.True,(float) (0));
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),__c.Colors.DarkGray,__c.False,_strokewidth);
_margin = (int) (_scale*2);
_rct.Initialize(_bw+_margin,0+_margin,_fw-_margin,_bodytop-_margin);
// The opponent avatar is drawn with a 2*_scale inset inside the header cell. Opponent i is shown
// with id -i.
_c.DrawBitmap((android.graphics.Bitmap)(g._avatar_offline(ba,-_i).getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_rct.getObject()));
}
// Outlines the header column over the whole table height.
_rct.Initialize((int) (0),(int) (0),_bodyleft,_cellw*6+_bodytop);
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),__c.Colors.DarkGray,__c.False,_strokewidth);
_textsize = (float) (g._appvars._textsizecalibration*2.0);
// header column: one row per board size
for (int _i = 1;_i <= 6;_i++) {
// Row i starts at bodytop+(i-1)*cellw and is filled across the whole width, so row and column
// stripes overlap in the body.
_bw = (_i-1)*_cellw+_bodytop;
_fw = _bw+_cellw;
_rct.Initialize((int) (0),_bw,_tableright,_fw);
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),_color[(int) (_i%2)],__c.True,(float) (0));
_c.DrawRect((android.graphics.Rect)(_rct.getObject()),__c.Colors.DarkGray,__c.False,_strokewidth);
_margin = (int) ((_scale*100*4)/360.0);
_rct.Initialize(0+_margin,_bw+_margin,_bodyleft-_margin,_fw-_margin);
_c.DrawBitmap((android.graphics.Bitmap)(g._getgamesizebitmap(ba,_i).getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_rct.getObject()));
// Row i stands for board size i+3, so the rows read 4x4 through 9x9.
_size = _i+3;
// The size text is centred horizontally in the header cell. Its baseline is cellh/2 below the row
// top.
_c.DrawText(ba,BA.NumberToString(_size)+"x"+BA.NumberToString(_size),(float) (0+_cellw/2.0),(float) (_bw+_cellh/2.0),__c.Typeface.DEFAULT_BOLD,_textsize,__c.Colors.Magenta,Paint.Align.CENTER);
}
// Both numbers keep a 3*_scale margin from the cell edges.
_mb = (int) (_scale*3);
for (int _i = 1;_i <= 6;_i++) {
for (int _j = 1;_j <= 6;_j++) {
_xx = _bodyleft+(_i-1)*_cellh;
_yy = (int) (_bodytop+(_j-1)*_cellw+_scale*1);
// The k=1 value is drawn left aligned near the top-left of the cell. The k=2 value is drawn right
// aligned near the bottom-right.
_c.DrawText(ba,BA.NumberToString(_table[_i][_j][(int) (1)]),(float) (_xx+_mb),(float) (_yy+_mb),__c.Typeface.DEFAULT,_textsize,__c.Colors.Green,Paint.Align.LEFT);
_c.DrawText(ba,BA.NumberToString(_table[_i][_j][(int) (2)]),(float) (_xx+_cellh-_mb),(float) (_yy+_cellw-_mb),__c.Typeface.DEFAULT,_textsize,__c.Colors.Red,Paint.Align.RIGHT);
}
}
return "";
}
/**
 * Adds the online statistics and achievements blocks when they are empty, shows a wait text, then
 * asks the client for the shown player's data. _receive_userdata is the method that fills these
 * labels from a cplayer.
 */
public String  _online_records_bulidupdate() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _title = null;
if (_pnlstatics_online.getNumberOfViews()==0) { 
_pnlstatics_online.setColor((int) (-14540254));
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_title.Initialize(ba,"");
_title.setColor((int) (-7639637));
_title.setTextColor(__c.Colors.White);
_title.setGravity(__c.Gravity.CENTER);
_title.setTypeface(g._appvars._primaryfont.getObject());
_title.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_title.setText(BA.ObjectToCharSequence(_myval((int) (6))));
_pnlstatics_online.AddView((android.view.View)(_title.getObject()),(int) (1*_scale),(int) (1*_scale),(int) (_pnlstatics_online.getWidth()-2*_scale),(int) (6*_scale));
_lblstatics_online.Initialize(ba,"");
_lblstatics_online.setTextColor(__c.Colors.White);
_pnlstatics_online.AddView((android.view.View)(_lblstatics_online.getObject()),(int) (2*_scale),(int) (7*_scale),(int) (_pnlstatics_online.getWidth()-4*_scale),(int) (_pnlstatics_online.getHeight()-7*_scale));
// The user id label sits at the bottom of the statistics block, with its alignment chosen by
// language index. Its text stays "UserID: ?" until a result or a failure replaces it.
_userid_label.Initialize(ba,"");
_userid_label.setText(BA.ObjectToCharSequence("UserID: ?"));
_userid_label.setTextSize((float) (g._appvars._textsizecalibration*1.7));
_userid_label.setTextColor(__c.Colors.Gray);
_userid_label.setGravity(g._appvars._languageindex==1 ? 83 : 85);
_pnlstatics_online.AddView((android.view.View)(_userid_label.getObject()),(int) (2*_scale),(int) (_pnlstatics_online.getHeight()-7*_scale),(int) (_pnlstatics_online.getWidth()-4*_scale),(int) (6*_scale));
 };
_lblstatics_online.setText(BA.ObjectToCharSequence(_myval((int) (8))));
if (_pnlachievements_online.getNumberOfViews()==0) { 
_pnlachievements_online.setColor((int) (-14540254));
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_title.Initialize(ba,"");
_title.setColor((int) (-7639637));
_title.setTextColor(__c.Colors.White);
_title.setGravity(__c.Gravity.CENTER);
_title.setTypeface(g._appvars._primaryfont.getObject());
_title.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_title.setText(BA.ObjectToCharSequence(_myval((int) (31))));
_pnlachievements_online.AddView((android.view.View)(_title.getObject()),(int) (1*_scale),(int) (1*_scale),(int) (_pnlachievements_online.getWidth()-2*_scale),(int) (6*_scale));
_lblachievements_online.Initialize(ba,"");
_lblachievements_online.setTextColor(__c.Colors.White);
_pnlachievements_online.AddView((android.view.View)(_lblachievements_online.getObject()),(int) (2*_scale),(int) (8*_scale),(int) (_pnlachievements_online.getWidth()-4*_scale),(int) (_pnlachievements_online.getHeight()-8*_scale));
 };
_client = starter._mpsclient;
// A client status of 13 or more sends the request. Otherwise the failure text is shown at once,
// together with the id of actgame's players[1].
if (_client._get_status()>=13) { 
_client._get_userdata(_currentplayer);
 }else {
_lblstatics_online.setText(BA.ObjectToCharSequence(_myval((int) (9))));
_userid_label.setText(BA.ObjectToCharSequence("UserID: "+BA.NumberToString(actgame._players[(int) (1)]._userid)));
 };
return "";
}
/**
 * Fills the online statistics and achievements from a received player. Data is shown only when the
 * id matches the shown player and gamesplayed is not negative. Anything else puts the error text
 * in both blocks.
 */
public String  _receive_userdata(Prisalix.Dots_Boxes.cplayer _player) throws Exception{
CSBuilder _cs = null;
CSBuilder _cs_achievements = null;
int _textsize = 0;
int _star = 0;
_cs = new CSBuilder();
_cs_achievements = new CSBuilder();
// Font size is 1.9 for language 0 and 2.2 otherwise, times calibration, cut to an int.
_textsize = (int) (float) ((g._appvars._languageindex==0 ? 1.9 : 2.2)*g._appvars._textsizecalibration);
_cs.Initialize().Typeface(g._appvars._primaryfont.getObject()).Size(_textsize).Color(__c.Colors.White);
_cs_achievements.Initialize().Typeface(g._appvars._primaryfont.getObject()).Size(_textsize).Color((int) (-2644176));
if (_player._userid==_currentplayer._userid && _player._gamesplayed>=0) { 
// The coin line adds a 3.5*_scale coin image after the amount.
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (10)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_player._coins)+"  ")).Image((android.graphics.Bitmap)(g._getcoinbitmap(ba).getObject()),(int) (_scale*3.5),(int) (_scale*3.5),__c.True).Append(BA.ObjectToCharSequence("\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (11)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_player._gamesplayed)+"\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (12)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_player._gameswon)+"\n"));
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (13)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(_player._draws)+"\n"));
// Win percent is won divided by played, times 100, rounded. Seven wins out of 20 games shows 35%.
_cs.Color((int) (-2644176)).Append(BA.ObjectToCharSequence(_myval((int) (15)))).Pop().Append(BA.ObjectToCharSequence(BA.NumberToString(__c.Round((double) _player._gameswon/(double) _player._gamesplayed*100.0))+"%")).PopAll();
// Both star bitmaps are loaded together the first time and then reused.
if (_starimages[(int) (0)].IsInitialized()==__c.False) { 
_starimages[(int) (0)] = __c.LoadBitmap(__c.File.getDirAssets(),"img_mps_star0.webp");
_starimages[(int) (1)] = __c.LoadBitmap(__c.File.getDirAssets(),"img_mps_star1.webp");
 };
// When the received player has no achievement bits but the shown player has some, the shown
// player's bits are used.
if (_player._achievements==0 && _currentplayer._achievements>0) { 
_player._achievements = _currentplayer._achievements;
 };
// each of the five low bits marks one achievement
for (int _i = 0;_i <= 4;_i++) {
// Shifts bit i to the bottom and masks it to pick the star image. Achievements 5 (binary 00101)
// give stars 1,0,1,0,0 next to captions 32 to 36.
_star = __c.Bit.And(__c.Bit.ShiftRight(_player._achievements,_i),(int) (1));
_cs_achievements.Image((android.graphics.Bitmap)(_starimages[_star].getObject()),(int) (_scale*3.5),(int) (_scale*3.5),__c.False).Append(BA.ObjectToCharSequence("  "+_myval((int) (_i+32)))).Append(BA.ObjectToCharSequence("\n"));
}
_cs_achievements.PopAll();
 }else {
_cs.Append(BA.ObjectToCharSequence("Error in loading data!")).PopAll();
_cs_achievements.Append(BA.ObjectToCharSequence("Error in loading data!")).PopAll();
 };
_lblstatics_online.setText(BA.ObjectToCharSequence(_cs.getObject()));
_lblachievements_online.setText(BA.ObjectToCharSequence(_cs_achievements.getObject()));
// Set on every path, showing the received id even when the data was rejected.
_userid_label.setText(BA.ObjectToCharSequence("UserID: "+BA.NumberToString(_player._userid)));
return "";
}
/**
 * Copies the shown player's avatar and name into the header avatar view, the name label and, when
 * the own page has been built, its name label.
 */
public String  _refresh_usernameavatar() throws Exception{
_avatarview._avatarid = _currentplayer._avatarid;
_currentplayer._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_avatarview._getavatarimage().getObject())),__c.False);
_editusernamelabel.setText(BA.ObjectToCharSequence(_currentplayer._name));
_avatarview._set_avatar(_currentplayer._avatarid);
if (_namelabel.IsInitialized()) { 
_namelabel.setText(BA.ObjectToCharSequence(_currentplayer._name));
 };
return "";
}
/**
 * Starts the resumable gallery pick flow. The call returns while the chooser is still open.
 */
public void  _select_from_gallery() throws Exception{
ResumableSub_Select_From_Gallery rsub = new ResumableSub_Select_From_Gallery(this);
rsub.resume(ba, null);
}
/**
 * The middle header button opens the avatar picker for the own profile only.
 */
public String  _sh_middlebuttonclick() throws Exception{
if (_viewmode==1) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(_myval((int) (22))),BA.ObjectToCharSequence(""),ba);
 };
if (_viewmode==2) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(_myval((int) (23))),BA.ObjectToCharSequence(""),ba);
 };
// Any mode above 0 stops here. Mode 1 and mode 2 have each shown their message first.
if (_viewmode>0) { 
return "";};
if (_currentplayer._modeid==0) { 
_show_selectavatar();
 };
return "";
}
/**
 * Keeps the header layout in step with its top panel height h. The state changes only when h
 * crosses 30*_scale, from below in state 0 or from above in state 1, so small changes don't flip
 * it back and forth.
 */
public String  _sh_toppanel_height_changed(int _h) throws Exception{
// A state other than 0 or 1 is first set from h, so layout starts in the right mode.
if (__c.Not(_sliderheader._state==0 || _sliderheader._state==1)) { 
_sliderheader._state = _h>30*_scale ? 1 : 0;
 };
if (_sliderheader._state==0) { 
// In state 0 the avatar is a square of side h-2*_scale at the right end of the top panel. With
// scale 10 and h=250, its left is width-250 and its side 230.
_avatarview._setbaselayout(_sliderheader._gettoppanel().getWidth()-_h,(int) (_scale),(int) (_h-2*_scale),(int) (_h-2*_scale));
_editusernamelabel.setLeft((int) (29*_scale-_h));
_editusernamelabel.setTop((int) (_h/(double)2-4*_scale));
// Growing past 30*_scale (300 px at scale 10) moves the name under the avatar over 300 ms, hides
// the avatar frame and switches to state 1.
if (_h>30*_scale) { 
_editusernamelabel.SetLayoutAnimated((int) (300),(int) (3*_scale),(int) (_h-7*_scale),(int) (76*_scale),_editusernamelabel.getHeight());
_currentplayer._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_avatarview._getavatarimage().getObject())),__c.True);
_avatarview._setframevisible(__c.False);
_sliderheader._state = 1;
 };
 }else {
// In state 1 the avatar is centred in the header, plus one scale unit.
_avatarview._setbaselayout((int) ((_sliderheader._getbasepanel().getWidth()-_h)/(double)2+_scale),(int) (_scale),(int) (_h-2*_scale),(int) (_h-2*_scale));
_editusernamelabel.setTop((int) (_h-8*_scale));
// Shrinking below 30*_scale moves the name back beside the avatar, shows the frame, returns the
// avatar to the right end and switches to state 0.
if (_h<30*_scale) { 
_editusernamelabel.SetLayoutAnimated((int) (300),_h,(int) (_h/(double)2-4*_scale),(int) (50*_scale),_editusernamelabel.getHeight());
_currentplayer._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_avatarview._getavatarimage().getObject())),__c.False);
_avatarview._setframevisible(__c.True);
_avatarview._getbasepanel().setLeft(_sliderheader._gettoppanel().getWidth()-_h);
_sliderheader._state = 0;
 };
 };
return "";
}
/**
 * Starts the upload and at once returns a wrapper that a caller can wait on for "complete". The
 * value it receives is the server's reply text, or an empty string on failure.
 */
public Common.ResumableSubWrapper  _upload_file(String _dir,String _filename,int _filetype) throws Exception{
ResumableSub_Upload_File rsub = new ResumableSub_Upload_File(this,_dir,_filename,_filetype);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Uploads one file as a multipart post, waits for the job, and returns the reply body as the image
 * file name. On failure it logs, shows a toast and returns an empty string.
 */
public static class ResumableSub_Upload_File extends BA.ResumableSub {
public ResumableSub_Upload_File(Prisalix.Dots_Boxes.mps_profile parent,String _dir,String _filename,int _filetype) {
this.parent = parent;
this._dir = _dir;
this._filename = _filename;
this._filetype = _filetype;
}
/**
 * Locals are fields so they keep their values across the return at each wait.
 */
Prisalix.Dots_Boxes.mps_profile parent;
String _dir;
String _filename;
int _filetype;
httpjob._multipartfiledata _fd = null;
httpjob _job1 = null;
httpjob _j = null;
String _imagefilename = "";

/**
 * Each call runs states until a wait or the end. The framework calls it again with the awaited
 * values in result.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
  switch (state) {
    case -1:
Common.ReturnFromResumableSub(this, null);
return;

    case 0:
this.state = 1;
_imagefilename = "";
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file";
_fd.Dir = _dir;
_fd.FileName = _filename;
// The part is always sent with key "file" and type image/jpg. FileType and SenderUserID go as form
// fields, the sender being the shown player.
_fd.ContentType = "image/jpg";
_job1 = new httpjob();
_job1._initialize(ba,"job1",parent);
_job1._postmultipart(g._appvars._mpsserverurl+"/Upload.aspx",Common.createMap(new Object[]{(Object)("FileType"),(Object)(_filetype),(Object)("SenderUserID"),(Object)(parent._currentplayer._userid)}),Common.ArrayToList(new Object[]{(Object)(_fd)}));
// Registers the wait for jobdone on this job. State 7 runs on the next resume, with the finished
// job in result[0].
Common.WaitFor("jobdone", ba, this, _job1);
this.state = 7;
return;

    case 7:
this.state = 1;
_j = (httpjob) result[0];
break;

    case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

    case 3:
this.state = 6;
// The reply body becomes the return value. The save flow checks it for the rejection word or an
// "<id>.jpg" name.
_imagefilename = _j._getstring();
Common.LogImpl("522872079","Image was sent successfully: "+_imagefilename,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Photo was sent successfully"),Common.True);
break;

    case 5:
this.state = 6;
// On failure the return value stays the empty string set in state 0.
Common.LogImpl("522872082","image send failed\n"+_j._errormessage,Common.Colors.Red);
Common.ToastMessageShow(BA.ObjectToCharSequence("Photo sending failed"),Common.True);
break;

    case 6:
this.state = -1;
// The job is released on both paths before the value is returned.
_j._release();
Common.ReturnFromResumableSub(this, _imagefilename);
return;

    default:
break;
    }
}
}
}
/**
 * Lets the user pick an image, crops it to a centred square, saves that square to the cache for
 * upload, and shows a circular preview. A cancelled pick returns to the avatar tab. A failed load
 * shows message 30 and ends the flow.
 */
public static class ResumableSub_Select_From_Gallery extends BA.ResumableSub {
public ResumableSub_Select_From_Gallery(Prisalix.Dots_Boxes.mps_profile parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_profile parent;
boolean _success = false;
String _dir = "";
String _filename = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbigavatar = null;
int _bigavatarsize = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dsource = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _drect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpavatar = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
  switch (state) {
    case -1:
return;

    case 0:
this.state = 1;
break;

    case 1:
this.state = 6;
// The content chooser is initialized once, with the prefix CC, so its result arrives as the
// cc_result event this flow waits for.
if (starter._contentchooser.IsInitialized()==Common.False) { 
this.state = 3;
}
break;

    case 3:
this.state = 6;
starter._contentchooser.Initialize("CC");
break;

    case 6:
this.state = 7;
starter._contentchooser.Show(ba,"image/*","Choose image");
Common.WaitFor("cc_result", ba, this, null);
this.state = 16;
return;

    case 16:
this.state = 7;
// The chooser result holds success, folder and file name, in that order.
_success = (Boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
break;

    case 7:
this.state = 10;
if (_success==Common.False) { 
this.state = 9;
}
break;

    case 9:
this.state = 10;
// A cancelled pick switches back to the avatar tab and ends the flow here.
parent._btnavatar_click();
return;

    case 10:
this.state = 15;
// catchState 14 sends any exception thrown while the bitmap loads to the error state instead of
// out of resume.
this.catchState = 14;
this.state = 12;
break;

    case 12:
this.state = 15;
this.catchState = 14;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The image is loaded scaled to fit 500 by 500, keeping its aspect ratio.
_bmp = Common.LoadBitmapResize(_dir,_filename,(int) (500),(int) (500),Common.True);
break;

    case 14:
this.state = 15;
this.catchState = 0;
// The load error is reported as message 30 and logged, and the flow stops with no preview change.
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._myval((int) (30))),BA.ObjectToCharSequence(""),ba);
Common.LogImpl("522675468",BA.ObjectToString(Common.LastException(ba)),0);
return;

    case 15:
this.state = -1;
this.catchState = 0;
Common.LogImpl("522675472",BA.NumberToString(_bmp.getHeight()),Common.Colors.Magenta);
_bmpbigavatar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The square side is the shorter edge. A 500x375 image gives 375 and a source rectangle
// (62,0)-(437,375).
_bigavatarsize = (int) (Common.Min(_bmp.getWidth(),_bmp.getHeight()));
_bmpbigavatar.InitializeMutable(_bigavatarsize,_bigavatarsize);
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize2((android.graphics.Bitmap)(_bmpbigavatar.getObject()));
_dsource = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_drect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// centered square crop of the picked image
_dsource.Initialize((int) ((_bmp.getWidth()-_bigavatarsize)/2.0),(int) ((_bmp.getHeight()-_bigavatarsize)/2.0),(int) ((_bmp.getWidth()+_bigavatarsize)/2.0),(int) ((_bmp.getHeight()+_bigavatarsize)/2.0));
_drect.Initialize((int) (0),(int) (0),_bigavatarsize,_bigavatarsize);
_cnv.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(_dsource.getObject()),(android.graphics.Rect)(_drect.getObject()));
// The square is saved as ProfilePix/temp.jpg in the internal cache. The save flow uploads this
// same path and later renames it.
g._saveimagetofile(ba,_bmpbigavatar,Common.File.getDirInternalCache()+"/ProfilePix","temp.jpg","JPEG");
_bmpavatar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpavatar = g._tocirclebitmap(ba,_bmpbigavatar,(int) (80));
// Tag -100 tells the save flow to upload the gallery picture rather than use a built-in avatar id.
parent._avatarpreviewpanel.setTag((Object)(-100));
parent._avatarpreviewpanel.SetBackgroundImageNew((android.graphics.Bitmap)(_bmpavatar.getObject()));
parent._bigavatarpanel.SetBackgroundImageNew((android.graphics.Bitmap)(_bmpbigavatar.getObject()));
break;

    default:
break;
    }
}
catch (Exception e0) {
// catchState 0 means no handler is active, so the exception propagates. Otherwise the flow jumps
// to the handler state and records the exception so LastException can read it.
if (catchState == 0) {
    throw e0;
}
else {
    state = catchState;
ba.setLastException(e0);}
}
}
}
}
/**
 * Saves the picker's choice. A gallery picture needs 5000 coins and a rate limit pass, is uploaded
 * and must come back as "<id>.jpg". A built-in avatar uses the id from the preview tag. The new id
 * is sent with the current name and the picker closes, unless the id equals the current avatar or
 * a check fails.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(Prisalix.Dots_Boxes.mps_profile parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_profile parent;
int _avatarid = 0;
String _imagefilename = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
  switch (state) {
    case -1:
return;

    case 0:
this.state = 1;
_avatarid = 0;
break;

    case 1:
this.state = 22;
// tag -100 marks an image picked from the gallery
if (-100==BA.ObjectToNumber(parent._avatarpreviewpanel.getTag())) { 
this.state = 3;
}else {
this.state = 21;
}
break;

    case 3:
this.state = 4;
break;

    case 4:
this.state = 7;
// With fewer than 5000 coins the flow shows message 24, returns to the avatar tab and ends.
if (parent._currentplayer._coins<5000) { 
this.state = 6;
}
break;

    case 6:
this.state = 7;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._myval((int) (24))),BA.ObjectToCharSequence(""),ba);
parent._btnavatar_click();
return;

    case 7:
this.state = 10;
// The gallery change is rate limited under the key GalleryProfile, with 86400 as the delay
// argument and message 20 as its text. A positive result returns to the avatar tab.
if (g._checkdelaypermit(ba,"GalleryProfile",(int) (86400),(int) (0),parent._myval((int) (20)),Common.True,Common.True)>0f) { 
this.state = 9;
}
break;

    case 9:
this.state = 10;
parent._btnavatar_click();
return;

    case 10:
this.state = 11;
// The progress dialog stays up during the upload and is hidden as soon as the reply arrives.
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Please wait..."));
Common.WaitFor("complete", ba, this, parent._upload_file(Common.File.getDirInternalCache()+"/ProfilePix","temp.jpg",(int) (3)));
this.state = 28;
return;

    case 28:
this.state = 11;
_imagefilename = (String) result[0];
Common.ProgressDialogHide();
break;

    case 11:
this.state = 14;
// This reply means the picture was refused. The user sees message 21, and after it is dismissed
// the picker returns to the avatar tab and closes without any change.
if (_imagefilename.equals("porn")) { 
this.state = 13;
}
break;

    case 13:
this.state = 14;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._myval((int) (21))),BA.ObjectToCharSequence(""),ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 29;
return;

    case 29:
this.state = 14;
// The dialog result is read but does not change what follows.
_result = (Integer) result[0];
parent._btnavatar_click();
parent._selectavatarpanel.setVisible(Common.False);
return;

    case 14:
this.state = 19;
// the server returns "<avatarId>.jpg" on success
if (!(_imagefilename.length()>=5 && _imagefilename.length()<=15 && Common.IsNumber(_imagefilename.substring((int) (0),(int) (_imagefilename.length()-4))))) { 
this.state = 16;
}
break;

    case 16:
this.state = 19;
// Any other reply, including the empty string from a failed upload, ends the flow with the picker
// open and nothing sent.
return;

    case 19:
this.state = 22;
// The id is the reply minus its last four characters. Reply "2051.jpg" passes the length test (8)
// and the number test and gives id 2051.
_avatarid = (int)(Double.parseDouble(_imagefilename.substring((int) (0),(int) (_imagefilename.length()-4))));
// The header avatar view takes the new id before the server change is sent.
parent._avatarview._avatarid = _avatarid;
// The temp file is moved to the returned filename so the new avatar is available locally.
g._renamefile(ba,Common.File.getDirInternalCache()+"/ProfilePix","temp.jpg",_imagefilename);
break;

    case 21:
this.state = 22;
// The id comes from the preview tag, set by a grid touch or, if none was made, by
// _show_selectavatar to the current avatar.
_avatarid = (int)(BA.ObjectToNumber(parent._avatarpreviewpanel.getTag()));
break;

    case 22:
this.state = 27;
// An unchanged id ends the flow, leaving the picker open and sending nothing.
if (_avatarid==parent._currentplayer._avatarid) { 
this.state = 24;
}
break;

    case 24:
this.state = 27;
return;

    case 27:
this.state = -1;
// The current name is sent with the new id, so only the avatar changes.
parent._client._changeusernameavatar(_avatarid,parent._currentplayer._name);
parent._selectavatarpanel.setVisible(Common.False);
break;

    default:
break;
    }
}
}
}
/**
 * Toggles friendship with the shown player. For a friend it asks for confirmation first, and on
 * Yes it sends the friendship call for that user id with False. Otherwise it sends a request by
 * name, shows a toast and hides the button. Every path then closes the profile.
 */
public static class ResumableSub_btnAddRemoveFriend_Click extends BA.ResumableSub {
public ResumableSub_btnAddRemoveFriend_Click(Prisalix.Dots_Boxes.mps_profile parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_profile parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
  switch (state) {
    case -1:
return;

    case 0:
this.state = 1;
break;

    case 1:
this.state = 12;
if (parent._isfriend) { 
this.state = 3;
}else {
this.state = 11;
}
break;

    case 3:
this.state = 4;
// The dialog has Yes and No buttons only, no icon, and can be cancelled. Its answer comes back
// through msgbox_result.
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._myval((int) (55))),BA.ObjectToCharSequence(""),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(Common.Null)),ba,Common.True);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 13;
return;

    case 13:
this.state = 4;
_result = (Integer) result[0];
break;

    case 4:
this.state = 9;
// Only a positive answer sends anything. No or cancel still goes on to close.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 6;
}
break;

    case 6:
this.state = 9;
parent._client._send_friendship_accept(parent._currentplayer._userid,Common.False);
break;

    case 9:
this.state = 12;
break;

    case 11:
this.state = 12;
// The request is sent by player name, not user id.
parent._client._send_friendship_request(parent._currentplayer._name);
Common.ToastMessageShow(BA.ObjectToCharSequence(parent._myval((int) (18))),Common.True);
parent._addremovefriendbutton.setVisible(Common.False);
break;

    case 12:
this.state = -1;
// Closing goes through the back key flow, so it also dismisses any open sub-overlay first.
parent._btnclose_click();
break;

    default:
break;
    }
}
}
}
/**
 * Handles back and close. Each call dismisses one layer, topmost first, and only when no
 * sub-overlay is visible does it animate the profile away.
 */
public static class ResumableSub_BackKeyPressed extends BA.ResumableSub {
public ResumableSub_BackKeyPressed(Prisalix.Dots_Boxes.mps_profile parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_profile parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
  switch (state) {
    case -1:
return;

    case 0:
this.state = 1;
break;

    case 1:
this.state = 12;
// close the topmost open overlay first
if (parent._openmediaview.IsInitialized() && parent._openmediaview._getoverlaypanel().getVisible()) { 
this.state = 3;
}else if (parent._selectavatarpanel.IsInitialized() && parent._selectavatarpanel.getVisible()) { 
this.state = 5;
}else if (parent._ib_username.IsInitialized() && parent._ib_username._getbasepanel().getVisible()) { 
this.state = 7;
}else if (parent._reportinputbox.IsInitialized() && parent._reportinputbox._getbasepanel().getVisible()) { 
this.state = 9;
}else {
this.state = 11;
}
break;

    case 3:
this.state = 12;
parent._openmediaview._hide();
break;

    case 5:
this.state = 12;
parent._selectavatarpanel.setVisible(Common.False);
break;

    case 7:
this.state = 12;
parent._ib_username._getbasepanel().setVisible(Common.False);
break;

    case 9:
this.state = 12;
// The report box is closed through its own cancel, while the username box is only hidden.
parent._reportinputbox._cancel();
break;

    case 11:
this.state = 12;
parent._hideanimation.Start((android.view.View)(parent._mainpanel.getObject()));
// The 400 ms sleep matches the hide animation, so the overlay disappears only after the panel has
// shrunk.
Common.Sleep(ba,this,(int) (400));
this.state = 13;
return;

    case 13:
this.state = 12;
parent._overlaypanel.setVisible(Common.False);
break;

    case 12:
this.state = -1;
break;

    default:
break;
    }
}
}
}

/**
 * Shows a player's profile. It sets the view mode, shows the overlay with its animation, refreshes
 * the header, then builds the page that matches modeid. Status 14, modeid 0 and limit flag 7 give
 * 7&3=3, so mode 2. Status 10 with modeid 0 and flag 0 gives mode 1 and the toast.
 */
public String  _showprofile(Prisalix.Dots_Boxes.cplayer _player) throws Exception{
_currentplayer = _player;
_viewmode = (int) (0);
// a status of 12 or less means the client is offline
if (_client._get_status()<=12) { 
_viewmode = (int) (1);
 };
// On the own profile, mode 2 needs both low limit flag bits set. Any other modeid always gets mode
// 2, which also replaces mode 1 there.
if (_currentplayer._modeid==0) { 
if (__c.Bit.And(_client._get_limitflag(),(int) (3))==3) { 
_viewmode = (int) (2);};
 }else {
_viewmode = (int) (2);
 };
if (_viewmode==1) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Offline Mode"),__c.True);
 };
// The overlay is made visible before the animation starts so the scaling can be seen.
_overlaypanel.setVisible(__c.True);
_showanimation.Start((android.view.View)(_mainpanel.getObject()));
// The header must be refreshed before the page, because the pages read the same current player.
_refresh_usernameavatar();
// modeid 0, 1 and negative each build one page. A modeid above 1 builds none.
if (_currentplayer._modeid==0) { 
_show_me();
 };
if (_currentplayer._modeid==1) { 
_show_online_user();
 };
if (_currentplayer._modeid<0) { 
_show_offline_user();
 };
return "";
}
/**
 * Builds the own profile page. The black header with edit button and name, and the details panel,
 * are made once. The online, achievements and offline blocks are rebuilt each call at 41, 72 and
 * 108 *_scale, then filled, and the page is put in the header's scroll view.
 */
public String  _show_me() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _bgpnl_me = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
if (_pnlprofile_me.IsInitialized()==__c.False) { 
_pnlprofile_me.Initialize(ba,"");
_bgpnl_me = new anywheresoftware.b4a.objects.PanelWrapper();
_bgpnl_me.Initialize(ba,"");
_bgpnl_me.setColor(__c.Colors.Black);
// The header background is as wide as the sliding header and 40*_scale high.
_pnlprofile_me.AddView((android.view.View)(_bgpnl_me.getObject()),(int) (0*_scale),(int) (0*_scale),_sliderheader._getbasepanel().getWidth(),(int) (40*_scale));
// The edit button shares the btnEditUserName event with the header label.
_editbutton.Initialize(ba,"btnEditUserName");
_editbutton.setText(BA.ObjectToCharSequence(_myval((int) (1))));
_editbutton.setTextColor(__c.Colors.White);
_editbutton.SetBackgroundImageNew((android.graphics.Bitmap)(_framebitmap.getObject()));
_editbutton.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_editbutton.setTypeface(g._appvars._primaryfont.getObject());
_editbutton.setTextSize((float) (g._appvars._textsizecalibration*2.1));
_bgpnl_me.AddView((android.view.View)(_editbutton.getObject()),(int) (47*_scale),(int) (15*_scale),(int) (28*_scale),(int) (9*_scale));
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_namelabel.Initialize(ba,"");
_lbl1.Initialize(ba,"");
_namelabel.setTypeface(g._appvars._titlefont.getObject());
_lbl1.setTypeface(g._appvars._primaryfont.getObject());
_namelabel.setTextSize((float) (g._appvars._textsizecalibration*2.8));
_lbl1.setTextSize((float) (g._appvars._textsizecalibration*2.5));
_namelabel.setGravity((int) (83));
_lbl1.setGravity((int) (51));
_namelabel.setTextColor(__c.Colors.White);
_lbl1.setText(BA.ObjectToCharSequence(_myval((int) (5))));
_bgpnl_me.AddView((android.view.View)(_namelabel.getObject()),(int) (4*_scale),(int) (10*_scale),(int) (50*_scale),(int) (10*_scale));
_bgpnl_me.AddView((android.view.View)(_lbl1.getObject()),(int) (4*_scale),(int) (20*_scale),(int) (50*_scale),(int) (10*_scale));
// Kept apart from the blocks below and placed at 139*_scale, 80*_scale high for the results grid.
if (_detailspanel.IsInitialized()==__c.False) { 
_detailspanel.Initialize(ba,"");
_detailspanel.setColor((int) (-14540254));
 };
_pnlprofile_me.AddView((android.view.View)(_detailspanel.getObject()),(int) (0*_scale),(int) (139*_scale),_bgpnl_me.getWidth(),(int) (80*_scale));
 };
// The statistics panels are shared fields, also used by the online and offline pages. They are made
// again on each call and put on this page, in place of the ones made before wherever those are.
_remove_statics_panels();
_pnlstatics_online.Initialize(ba,"");
_pnlprofile_me.AddView((android.view.View)(_pnlstatics_online.getObject()),(int) (0*_scale),(int) (41*_scale),_sliderheader._getbasepanel().getWidth(),(int) (30*_scale));
_pnlachievements_online.Initialize(ba,"");
_pnlprofile_me.AddView((android.view.View)(_pnlachievements_online.getObject()),(int) (0*_scale),(int) (72*_scale),_sliderheader._getbasepanel().getWidth(),(int) (35*_scale));
_pnlstatics_offline.Initialize(ba,"");
_pnlprofile_me.AddView((android.view.View)(_pnlstatics_offline.getObject()),(int) (0*_scale),(int) (108*_scale),_sliderheader._getbasepanel().getWidth(),(int) (30*_scale));
_namelabel.setText(BA.ObjectToCharSequence(_currentplayer._name));
// The builders run after the blocks are added, because they size their labels from each block's
// width and height.
_online_records_bulidupdate();
_offline_records_bulidupdate();
_offline_table_bulidupdate();
// The scroll panel is emptied first so only one page is in it. The own page is 220*_scale high,
// and the middle button is shown only here.
_sliderheader._getscrollview().getPanel().RemoveAllViews();
_sliderheader._addview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_pnlprofile_me.getObject())),(int) (0),(int) (0),_sliderheader._getbasepanel().getWidth(),(int) (220*_scale));
_sliderheader._set_scrollpanel_height(_pnlprofile_me.getHeight());
_sliderheader._set_middlebutton_visible(__c.True);
return "";
}
/**
 * Takes the shared statistics panels off the page that holds them, before a page makes its own.
 */
public String  _remove_statics_panels() throws Exception{
// The online statistics and achievements blocks are always built together, so one check covers
// both.
if (_pnlstatics_online.IsInitialized()) { 
_pnlstatics_online.RemoveView();
_pnlachievements_online.RemoveView();};
if (_pnlstatics_offline.IsInitialized()) { 
_pnlstatics_offline.RemoveView();};
return "";
}
/**
 * An offline opponent shows only the offline records block. The page is built once; the block is
 * made and filled on every call, for the opponent shown.
 */
public String  _show_offline_user() throws Exception{
if (_pnlprofile_offline.IsInitialized()==__c.False) { 
_pnlprofile_offline.Initialize(ba,"");
 };
_remove_statics_panels();
_pnlstatics_offline.Initialize(ba,"");
// The offline block is 80*_scale wide and 30*_scale high, 2*_scale from the top. The page is
// 82*_scale high and hides the middle button.
_pnlprofile_offline.AddView((android.view.View)(_pnlstatics_offline.getObject()),(int) (0*_scale),(int) (2*_scale),(int) (80*_scale),(int) (30*_scale));
_offline_records_bulidupdate();
_sliderheader._getscrollview().getPanel().RemoveAllViews();
_sliderheader._addview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_pnlprofile_offline.getObject())),(int) (0),(int) (0),_sliderheader._getbasepanel().getWidth(),(int) (82*_scale));
_sliderheader._set_scrollpanel_height(_pnlprofile_offline.getHeight());
_sliderheader._set_middlebutton_visible(__c.False);
return "";
}
/**
 * Builds the online user page: a header with friend and report buttons and the username, made
 * once, plus the online and achievements blocks rebuilt each call. Button text and visibility are
 * reset on every call.
 */
public String  _show_online_user() throws Exception{
cplayer _f = null;
anywheresoftware.b4a.objects.PanelWrapper _bgpnl_online = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
// A non-null result means the shown user is a friend.
_f = g._find_friend(ba,_currentplayer._userid);
_isfriend = _f!=null;
if (_pnlprofile_online.IsInitialized()==__c.False) { 
_pnlprofile_online.Initialize(ba,"");
_bgpnl_online = new anywheresoftware.b4a.objects.PanelWrapper();
_bgpnl_online.Initialize(ba,"");
_bgpnl_online.setColor(__c.Colors.Black);
_pnlprofile_online.AddView((android.view.View)(_bgpnl_online.getObject()),(int) (0*_scale),(int) (0*_scale),_sliderheader._getbasepanel().getWidth(),(int) (40*_scale));
// The friend button has no text here. Its text is set on every call below, because friendship can
// change between calls.
_addremovefriendbutton.Initialize(ba,"btnAddRemoveFriend");
_addremovefriendbutton.SetBackgroundImageNew((android.graphics.Bitmap)(_framebitmap.getObject()));
_addremovefriendbutton.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_bgpnl_online.AddView((android.view.View)(_addremovefriendbutton.getObject()),(int) (20*_scale),(int) (6*_scale),(int) (40*_scale),(int) (10*_scale));
_reportbutton.Initialize(ba,"btnReport");
_reportbutton.SetBackgroundImageNew((android.graphics.Bitmap)(_framebitmap.getObject()));
_reportbutton.setText(BA.ObjectToCharSequence("\u06af\u0632\u0627\u0631\u0634 \u062a\u062e\u0644\u0641"));
_bgpnl_online.AddView((android.view.View)(_reportbutton.getObject()),(int) (20*_scale),(int) (18*_scale),(int) (40*_scale),(int) (10*_scale));
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_username.Initialize(ba,"");
_lbl1.Initialize(ba,"");
_lbl_username.setTypeface(g._appvars._titlefont.getObject());
_lbl1.setTypeface(g._appvars._primaryfont.getObject());
_lbl_username.setTextSize((float) (g._appvars._textsizecalibration*2.5));
_lbl1.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_lbl_username.setGravity((int) (21));
_lbl1.setGravity((int) (19));
_lbl_username.setTextColor(__c.Colors.White);
_lbl1.setText(BA.ObjectToCharSequence(_myval((int) (5))));
_bgpnl_online.AddView((android.view.View)(_lbl_username.getObject()),(int) (2*_scale),(int) (31*_scale),(int) (60*_scale),(int) (8*_scale));
_bgpnl_online.AddView((android.view.View)(_lbl1.getObject()),(int) (64*_scale),(int) (31*_scale),(int) (26*_scale),(int) (8*_scale));
};
// The shared statistics panels are made again on each call and put on the online page.
_remove_statics_panels();
_pnlstatics_online.Initialize(ba,"");
_pnlprofile_online.AddView((android.view.View)(_pnlstatics_online.getObject()),(int) (0*_scale),(int) (41*_scale),_sliderheader._getbasepanel().getWidth(),(int) (30*_scale));
_pnlachievements_online.Initialize(ba,"");
_pnlprofile_online.AddView((android.view.View)(_pnlachievements_online.getObject()),(int) (0*_scale),(int) (72*_scale),_sliderheader._getbasepanel().getWidth(),(int) (35*_scale));
_lbl_username.setText(BA.ObjectToCharSequence(_currentplayer._name));
_online_records_bulidupdate();
// Text 19 is shown for a friend and text 17 otherwise.
_addremovefriendbutton.setText(BA.ObjectToCharSequence(_myval(_isfriend ? 19 : 17)));
// The friend button and the report button both depend on _fromleaderboard. The report button is also
// hidden when the shown id equals the id of players[1].
_addremovefriendbutton.setVisible(__c.Not(_fromleaderboard) || _isfriend);
_reportbutton.setVisible(__c.Not(_fromleaderboard) && _currentplayer._userid!=actgame._players[(int) (1)]._userid);
_sliderheader._getscrollview().getPanel().RemoveAllViews();
// The online page is 151.2*_scale high, so the scroll panel scrolls to show both blocks.
_sliderheader._addview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_pnlprofile_online.getObject())),(int) (0),(int) (0),_sliderheader._getbasepanel().getWidth(),(int) (_scale*151.2));
_sliderheader._set_scrollpanel_height(_pnlprofile_online.getHeight());
_sliderheader._set_middlebutton_visible(__c.False);
return "";
}
/**
 * Rebuilds the avatar picker on each call: two tabs, the 8x8 avatar sheet, a gallery panel at the
 * same place and size, a preview and Save and Cancel labels. It ends on the avatar tab.
 */
public String  _show_selectavatar() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _avatar_panel = null;
anywheresoftware.b4a.objects.LabelWrapper _btnsave = null;
anywheresoftware.b4a.objects.LabelWrapper _btncancel = null;
// The picker made on an earlier call leaves the overlay.
if (_selectavatarpanel.IsInitialized()) { 
_selectavatarpanel.RemoveView();};
_selectavatarpanel.Initialize(ba,"pnlSelectAvatar");
_selectavatarpanel.setColor(__c.Colors.ARGB((int) (128),(int) (255),(int) (255),(int) (255)));
_overlaypanel.AddView((android.view.View)(_selectavatarpanel.getObject()),(int) (0),(int) (0),(int) (100*_scale),__c.PerYToCurrent((float) (100),ba));
// Portrait places the tabs 10*_scale down. Landscape moves them 10*_scale above the top.
_selectavatar_top = (int) (__c.PerXToCurrent((float) (100),ba)<__c.PerYToCurrent((float) (100),ba) ? 10*_scale : -10*_scale);
_avatartablabel.Initialize(ba,"btnAvatar");
_gallerytablabel.Initialize(ba,"btnGallery");
_avatartablabel.setText(BA.ObjectToCharSequence("Avatar"));
_gallerytablabel.setText(BA.ObjectToCharSequence("Gallery"));
_selectavatarpanel.AddView((android.view.View)(_avatartablabel.getObject()),(int) (5*_scale),_selectavatar_top,(int) (45*_scale),(int) (12*_scale));
_selectavatarpanel.AddView((android.view.View)(_gallerytablabel.getObject()),(int) (50*_scale),_selectavatar_top,(int) (45*_scale),(int) (12*_scale));
_avatartablabel.setGravity(__c.Gravity.CENTER);
_gallerytablabel.setGravity(__c.Gravity.CENTER);
_avatar_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_avatar_panel.Initialize(ba,"");
_avatar_panel.setColor(__c.Colors.RGB((int) (25),(int) (66),(int) (107)));
_selectavatarpanel.AddView((android.view.View)(_avatar_panel.getObject()),(int) (5*_scale),(int) (_selectavatar_top+12*_scale),(int) (90*_scale),(int) (105*_scale));
_avatarimagespanel.Initialize(ba,"pnlAvatarImages");
_avatar_panel.AddView((android.view.View)(_avatarimagespanel.getObject()),(int) (5*_scale),(int) (3*_scale),(int) (80*_scale),(int) (80*_scale));
_avatarimagespanel.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_avatar.png").getObject()));
_bigavatarpanel.Initialize(ba,"pnlBigAvatar");
// The gallery panel lies exactly over the avatar sheet. The tab handlers show one and hide the
// other.
_avatar_panel.AddView((android.view.View)(_bigavatarpanel.getObject()),(int) (5*_scale),(int) (3*_scale),(int) (80*_scale),(int) (80*_scale));
_avatarpreviewpanel.Initialize(ba,"");
_avatar_panel.AddView((android.view.View)(_avatarpreviewpanel.getObject()),(int) (5*_scale),(int) (85*_scale),(int) (18*_scale),(int) (18*_scale));
_currentplayer._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(_avatarpreviewpanel.getObject())),__c.False);
// The tag starts at the current avatar id, so Save with no new choice finds the same id and does
// nothing.
_avatarpreviewpanel.setTag((Object)(_currentplayer._avatarid));
_btnsave = new anywheresoftware.b4a.objects.LabelWrapper();
_btncancel = new anywheresoftware.b4a.objects.LabelWrapper();
_btnsave.Initialize(ba,"btnSave");
_btncancel.Initialize(ba,"btnCancel");
_btnsave.setText(BA.ObjectToCharSequence("Save"));
_btncancel.setText(BA.ObjectToCharSequence("Cancel"));
_btnsave.setGravity(__c.Gravity.CENTER);
_btncancel.setGravity(__c.Gravity.CENTER);
_btnsave.setTextColor(__c.Colors.Cyan);
_btncancel.setTextColor(__c.Colors.Cyan);
// Save and Cancel are labels with click events btnSave and btnCancel.
_avatar_panel.AddView((android.view.View)(_btnsave.getObject()),(int) (45*_scale),(int) (92*_scale),(int) (25*_scale),(int) (10*_scale));
_avatar_panel.AddView((android.view.View)(_btncancel.getObject()),(int) (66*_scale),(int) (92*_scale),(int) (25*_scale),(int) (10*_scale));
_btnavatar_click();
return "";
}
/**
 * Returns the text for index i: language 1 uses the first table and every other language the
 * second. Indices missing from a table, such as 25 to 29 or 37 to 54, return an empty string.
 * Index 20 holds the same text in both tables.
 */
public String  _myval(int _i) throws Exception{
if (g._appvars._languageindex==1) { 
switch (_i) {
case 1:
return "\u062a\u063a\u06cc\u06cc\u0631 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc";
case 2:
return "\u0630\u062e\u06cc\u0631\u0647";
case 3:
return "\u0627\u0646\u0635\u0631\u0627\u0641";
case 4:
return "\u0646\u0627\u0645 \u0628\u0627\u0632\u06cc\u06a9\u0646";
case 5:
return "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc";
case 6:
return "\u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06cc \u0647\u0627\u06cc \u0622\u0646\u0644\u0627\u06cc\u0646";
case 7:
return "\u0622\u0645\u0627\u0631 \u0628\u0627\u0632\u06cc \u0647\u0627\u06cc \u0622\u0641\u0644\u0627\u06cc\u0646";
case 8:
return "\u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f ...";
case 9:
return "\u062e\u0637\u0627 !";
case 10:
return "\u062a\u0639\u062f\u0627\u062f \u0633\u06a9\u0647:  ";
case 11:
return "\u062a\u0639\u062f\u0627\u062f \u06a9\u0644 \u0628\u0627\u0632\u06cc:  ";
case 12:
return "\u062a\u0639\u062f\u0627\u062f \u0628\u0631\u062f:  ";
case 13:
return "\u062a\u0639\u062f\u0627\u062f \u0645\u0633\u0627\u0648\u06cc:  ";
case 14:
return "\u062a\u0639\u062f\u0627\u062f \u0628\u0627\u062e\u062a:  ";
case 15:
return "\u062f\u0631\u0635\u062f \u0628\u0631\u062f:  ";
case 16:
return "\u0627\u0645\u062a\u06cc\u0627\u0632:  ";
case 17:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc";
case 18:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0627\u0631\u0633\u0627\u0644 \u0634\u062f.";
case 19:
return "\u062d\u0630\u0641 \u062f\u0648\u0633\u062a\u06cc";
case 20:
return "\u062f\u0631 \u0647\u0631 24 \u0633\u0627\u0639\u062a \u06cc\u06a9\u0628\u0627\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062a\u063a\u06cc\u06cc\u0631 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f."+"\n"+"\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u0634\u06a9\u0644\u06a9 \u0647\u0627\u06cc \u0622\u0645\u0627\u062f\u0647 \u0628\u0627\u0632\u06cc \u0628\u0631\u0627\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f";
case 21:
return "\u0639\u06a9\u0633 \u0627\u0631\u0633\u0627\u0644\u06cc \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0645\u06cc\u0628\u0627\u0634\u062f. \u0627\u0631\u0633\u0627\u0644 \u062a\u0635\u0627\u0648\u06cc\u0631 \u062c\u0646\u0633\u06cc \u0637\u0628\u0642 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0628\u0627\u0632\u06cc \u063a\u06cc\u0631 \u0645\u062c\u0627\u0632 \u0645\u06cc\u0628\u0627\u0634\u062f. \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0642\u0648\u0627\u0646\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0648 \u0686\u062a \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u0627\u0639\u062b \u0627\u06cc\u062c\u0627\u062f \u0645\u062d\u062f\u0648\u062f\u06cc\u062a \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0634\u0648\u062f.";
case 22:
return "\u062f\u0631 \u062d\u0627\u0644\u062a \u0622\u0641\u0644\u0627\u06cc\u0646 \u0627\u0645\u06a9\u0627\u0646 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u062f\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
case 23:
return "\u0627\u06cc\u0646 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0642\u0627\u0628\u0644 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0646\u06cc\u0633\u062a.";
case 24:
return "\u0648\u0627\u0633\u0647 \u0627\u06cc\u0646\u06a9\u0647 \u0628\u062a\u0648\u0646\u06cc \u0627\u0632 \u0639\u06a9\u0633\u0647\u0627\u06cc \u06af\u0627\u0644\u0631\u06cc\u062a \u0631\u0648 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644\u062a \u0628\u0632\u0627\u0631\u06cc \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 5000 \u0633\u06a9\u0647 \u062c\u0645\u0639 \u06a9\u0631\u062f\u0647 \u0628\u0627\u0634\u06cc."+"\n"+"\u0627\u0644\u0628\u062a\u0647 \u0627\u06cc\u0646 \u0627\u0645\u06a9\u0627\u0646 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0627\u0633\u062a \u0648 \u0627\u0632 \u0633\u06a9\u0647 \u0647\u0627\u06cc \u0634\u0645\u0627 \u06a9\u0645 \u0646\u062e\u0648\u0627\u0647\u062f \u0634\u062f."+"\n"+"\u0641\u0639\u0644\u0627 \u0645\u06cc\u062a\u0648\u0646\u06cc \u0627\u0632 \u0622\u0648\u062a\u0627\u0631\u0647\u0627\u06cc \u067e\u06cc\u0634 \u0641\u0631\u0636 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc";
case 30:
return "\u0646\u0633\u062e\u0647 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f \u0634\u0645\u0627 \u0642\u062f\u06cc\u0645\u06cc \u0627\u0633\u062a. \u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u0639\u06a9\u0633 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
case 31:
return "\u062f\u0633\u062a\u0627\u0648\u0631\u062f\u0647\u0627";
case 32:
return "\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0642\u062f\u06cc\u0645\u06cc";
case 33:
return "\u067e\u0648\u0644\u062f\u0627\u0631";
case 34:
return "\u0628\u0627 \u062a\u062c\u0631\u0628\u0647";
case 35:
return "\u0633\u0631\u0634\u0646\u0627\u0633";
case 36:
return "\u062e\u0631\u06cc\u062f \u0633\u06a9\u0647";
case 55:
return "\u0622\u06cc\u0627 \u0645\u0637\u0645\u06cc\u0646 \u0628\u0647 \u0644\u063a\u0648 \u0627\u06cc\u0646 \u062f\u0648\u0633\u062a\u06cc \u0647\u0633\u062a\u06cc\u062f\u061f"+"\n"+"\u0627\u0633\u0645 \u0634\u0645\u0627 \u0646\u06cc\u0632 \u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u0637\u0631\u0641 \u0645\u0642\u0627\u0628\u0644 \u062d\u0630\u0641 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.";
default:
break;
}
 }else {
switch (_i) {
case 1:
return "Edit Username";
case 2:
return "Save";
case 3:
return "Cancel";
case 4:
return "Nick Name";
case 5:
return "Username";
case 6:
return "Online Records";
case 7:
return "Offline Records";
case 8:
return "Wait ...";
case 9:
return "Failed !";
case 10:
return "Coins No:  ";
case 11:
return "Total Play:  ";
case 12:
return "Wins No:  ";
case 13:
return "Draws No:  ";
case 14:
return "Loos No:  ";
case 15:
return "Win Percent:  ";
case 16:
return "Score:  ";
case 17:
return "Add As Friend";
case 18:
return "Friendship request has been sent.";
case 19:
return "Delete Friend";
case 20:
return "\u062f\u0631 \u0647\u0631 24 \u0633\u0627\u0639\u062a \u06cc\u06a9\u0628\u0627\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062a\u063a\u06cc\u06cc\u0631 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0632 \u06af\u0627\u0644\u0631\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f."+"\n"+"\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u0634\u06a9\u0644\u06a9 \u0647\u0627\u06cc \u0622\u0645\u0627\u062f\u0647 \u0628\u0627\u0632\u06cc \u0628\u0631\u0627\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f";
case 21:
return "This photo is not suitable. Porn content in avatar is not allowed.";
case 22:
return "You can`t edit the profile in offline mode. please close from and login to the server.";
case 23:
return "You can`t edit this profile.";
case 24:
return "In order to be able to add photos from your gallery to your profile, you must have collected at least 5000 coins."+"\n"+"For now, you can use the default avatars.";
case 30:
return "Your Android version is old, you can`t send image.";
case 31:
return "Achievements";
case 32:
return "Old Player";
case 33:
return "Rich Player";
case 34:
return "Experienced";
case 35:
return "Famous Player";
case 36:
return "Coin Buyer";
case 55:
return "Are you sure to cancel friendship?";
default:
break;
}
 };
return "";
}
/**
 * Empty subs named after the events the resumable flows wait for (cc_result, complete, jobdone,
 * msgbox_result). The values reach the waiting flows through their result array.
 */
public void  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
}
public void  _complete(String _result) throws Exception{
}
public void  _jobdone(httpjob _job) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
}
