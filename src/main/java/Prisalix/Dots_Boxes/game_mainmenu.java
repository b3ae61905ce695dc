/*
 * Builds and runs the main menu screen of a dots-and-boxes game. It shows three game-type tabs and
 * a scroll view below them. The scroll view holds a game-size slider, an opponent slider that can
 * slide in to take its place, and start, about and setting buttons. _initialize must run first: it
 * resets every field through innerInitialize, creates the views, then calls _selectgametype to
 * restore the saved type and rebuild the size items. Button handlers write the player's choices
 * into static fields of actgame and g._appvars, then ask mps_mainmenu to start the game through
 * CallSubNew2. All sizes and positions are multiples of _scale.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator, but callSub only records the sender and reports SubNotFound, so the BA
 * runtime finds event subs such as btnStart_Click in the reflected method table htSubs instead.
 */
public class game_mainmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances: the first instance fills it with loadHtSubs and
     * later instances pass the filled table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then always runs _class_globals, either by reflection
     * in shell mode or by raising the class_globals event. Because _initialize calls this first, a
     * second _initialize replaces every view field with a new wrapper.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.game_mainmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", game_mainmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
    public anywheresoftware.b4a.objects.PanelWrapper[] _gametypepanels = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper[] _gametypeicons = null;
    public anywheresoftware.b4a.objects.LabelWrapper[] _gametypelabels = null;
    public anywheresoftware.b4a.objects.PanelWrapper _gamesizerow = null;
    public anywheresoftware.b4a.objects.PanelWrapper _opponentrow = null;
    public sliderselector _gamesizeslider = null;
    public sliderselector _opponentslider = null;
    public anywheresoftware.b4a.objects.LabelWrapper _gamesizetitle = null;
    public anywheresoftware.b4a.objects.LabelWrapper _opponenttitle = null;
    public boolean _aiopponentvisible = false;
    public anywheresoftware.b4a.objects.EditTextWrapper _customsizeinput = null;
    /**
     * Count of leading game-size items allowed in online play. It starts at 1, and
     * _set_online_roomtypes_no changes it. Any selected index at or above it is clamped to this
     * count minus one.
     */
    public int _online_roomtypes_no = 0;
    /**
     * Copied from g._scalefactor in _initialize. With a value of 10, a tab 30*_scale wide is 300
     * pixels.
     */
    public float _scale = 0f;
    public int _bottombarheight = 0;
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
 * Reads _mainpanel.getHeight(), so it only gives useful sizes after the panel has been added to a
 * parent and laid out. Example: panel height 800, scale 10 (tab height 130, bar 20) gives a scroll
 * view height of 800-130-20 = 650. The inner panel then grows to 650-20 = 630 if it is shorter,
 * and is never shrunk.
 */
public String  _after_addview() throws Exception{
_scrollview.setHeight((int) (_mainpanel.getHeight()-_gametypepanels[(int) (0)].getHeight()-_bottombarheight));
// keep the scroll content at least as tall as the visible area
if (_scrollview.getPanel().getHeight()<_scrollview.getHeight()-_scale*2) { 
_scrollview.getPanel().setHeight((int) (_scrollview.getHeight()-_scale*2));
 };
return "";
}
public String  _btnabout_click() throws Exception{
__c.CallSubNew(ba,(Object)(_mps_mainmenu.getObject()),"ShowAbout");
return "";
}
/**
 * All three tab panels raise the shared btnGameType event. Sender tells which tab was tapped, and
 * its tag, set to 0, 1 or 2 in _initialize, is the game type.
 */
public String  _btngametype_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.PanelWrapper();
_btn = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
_selectgametype((int)(BA.ObjectToNumber(_btn.getTag())));
return "";
}
public String  _btnsetting_click() throws Exception{
__c.CallSubNew(ba,(Object)(_mps_mainmenu.getObject()),"ShowSetting");
return "";
}
/**
 * Shows the hidden numeric field that _btnstart_longclick reads.
 */
public String  _btnsetting_longclick() throws Exception{
_customsizeinput.setVisible(__c.True);
return "";
}
/**
 * Returns early with a toast when no size is selected, that is, when the index is -1.
 */
public String  _btnstart_click() throws Exception{
actgame._gamemode = g._appvars._gametype;
if (_gamesizeslider._get_selectedindex()==-1) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Please Select One Game!"),__c.True);
if (true) return "";
 };
// The grid size is the slider index plus 5. Item 0, labelled 4 x 4, gives 5, and item 5, labelled
// 9 x 9, gives 10. The board height is set equal to it, so the board is square.
actgame._gridsize = _gamesizeslider._get_selectedindex()+5;
actgame._boardheight = actgame._gridsize;
if (actgame._gamemode==0) { 
// first press only reveals the AI opponent selector
if (_aiopponentvisible==__c.False) { 
_set_ai_opponent_visible(__c.True,(int) (300));
if (true) return "";
 }else {
// On the second press the row is hidden again with no animation delay, and execution falls through
// to set up the opponent and start.
_set_ai_opponent_visible(__c.False,(int) (0));
 };
 };
// The opponent in player slot 2 depends on the type. For type 0 it gets id -(index+1), matching
// the ids -1 to -5 used when the opponent items were built; for example, index 2 gives -3. Type 1
// uses -6, and any other type only sets the avatar id to -8.
if (g._appvars._gametype==0) { 
actgame._players[(int) (2)]._initialize(ba,(long) (-1*(_opponentslider._get_selectedindex()+1)));
 }else 
{
if (g._appvars._gametype==1) { 
actgame._players[(int) (2)]._initialize(ba,(long) (-6));
 }else {
actgame._players[(int) (2)]._avatarid = (int) (long) (-8);
 }};
// A normal start leaves the player count at 0 and passes no game settings; only the long-press
// path sets a count.
actgame._playercount = (int) (0);
actgame._gamesettings = (int[])(__c.Null);
// StartGame is called with False on both start paths.
__c.CallSubNew2(ba,(Object)(_mps_mainmenu.getObject()),"StartGame",(Object)(__c.False));
return "";
}
/**
 * Acts only when the custom field holds text. It skips the empty-selection check and the opponent
 * row. If no size is selected (index -1), the grid size comes out as 4.
 */
public String  _btnstart_longclick() throws Exception{
if ((_customsizeinput.getText()).equals("")) { 
if (true) return "";};
g._hidekeyboard(ba);
actgame._gamemode = g._appvars._gametype;
actgame._gridsize = _gamesizeslider._get_selectedindex()+5;
actgame._boardheight = actgame._gridsize;
actgame._players[(int) (2)]._avatarid = (int) (long) (-8);
// Double.parseDouble throws NumberFormatException on text that is not a number. A decimal such as
// 3.7 is truncated to 3 by the cast to long.
actgame._playercount = (int) (long) (Double.parseDouble(_customsizeinput.getText()));
actgame._gamesettings = (int[])(__c.Null);
__c.CallSubNew2(ba,(Object)(_mps_mainmenu.getObject()),"StartGame",(Object)(__c.False));
return "";
}
/**
 * Gives every view field a new, not yet initialized wrapper; each view gets Initialize later in
 * _initialize. The three-element arrays hold one entry per game-type tab.
 */
public String  _class_globals() throws Exception{
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_gametypepanels = new anywheresoftware.b4a.objects.PanelWrapper[(int) (3)];
{
int d0 = _gametypepanels.length;
for (int i0 = 0;i0 < d0;i0++) {
_gametypepanels[i0] = new anywheresoftware.b4a.objects.PanelWrapper();
}
}
;
_gametypeicons = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (3)];
{
int d0 = _gametypeicons.length;
for (int i0 = 0;i0 < d0;i0++) {
_gametypeicons[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
_gametypelabels = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int d0 = _gametypelabels.length;
for (int i0 = 0;i0 < d0;i0++) {
_gametypelabels[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_gamesizerow = new anywheresoftware.b4a.objects.PanelWrapper();
_opponentrow = new anywheresoftware.b4a.objects.PanelWrapper();
_gamesizeslider = new sliderselector();
_opponentslider = new sliderselector();
_gamesizetitle = new anywheresoftware.b4a.objects.LabelWrapper();
_opponenttitle = new anywheresoftware.b4a.objects.LabelWrapper();
_aiopponentvisible = __c.False;
_customsizeinput = new anywheresoftware.b4a.objects.EditTextWrapper();
_online_roomtypes_no = (int) (1);
_scale = 0f;
_bottombarheight = 0;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getmainpanel() throws Exception{
return _mainpanel;
}
/**
 * Runs innerInitialize first, so all fields are fresh, and then builds the whole view tree under
 * _mainpanel.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.ButtonWrapper _startbtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _aboutbtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _settingbtn = null;
String[] _thelabels = null;
int _i = 0;
int _space = 0;
cplayer _player = null;
anywheresoftware.b4a.objects.CSBuilder _playerbuilder = null;
anywheresoftware.b4a.objects.CSBuilder _playerbuilder_hl = null;
_mainpanel.Initialize(ba,"");
_scale = g._scalefactor;
_bottombarheight = (int) (2*_scale);
// Language index 0 selects the first label set and any other value selects the second. The later
// gravity checks test for 1 to right-align titles.
if (g._appvars._languageindex==0) { 
_thelabels = new String[]{"1P","2P","Online"};
 }else {
_thelabels = new String[]{"یک نفره","دو نفره","آنلاین"};
 };
{
final int step4 = 1;
final int limit4 = (int) (2);
_i = (int) (0) ;
// Lays out the three tabs for i from 0 to 2 at x = (1+30*i)*_scale. With scale 10 they sit at x
// 10, 310 and 610, each 300 wide and 130 tall, at y = _bottombarheight.
for (;_i <= limit4 ;_i = _i + step4 ) {
_gametypepanels[_i].Initialize(ba,"btnGameType");
_gametypepanels[_i].setTag((Object)(_i));
_mainpanel.AddView((android.view.View)(_gametypepanels[_i].getObject()),(int) ((1+_i*30)*_scale),_bottombarheight,(int) (30*_scale),(int) (13*_scale));
_gametypeicons[_i].Initialize(ba,"");
_gametypeicons[_i].setGravity(__c.Gravity.FILL);
_gametypepanels[_i].AddView((android.view.View)(_gametypeicons[_i].getObject()),(int) (2*_scale),(int) (1*_scale),(int) (12*_scale),(int) (12*_scale));
_gametypelabels[_i].Initialize(ba,"");
_gametypelabels[_i].setGravity(__c.Gravity.CENTER);
_gametypelabels[_i].setText(BA.ObjectToCharSequence(_thelabels[_i]));
_gametypelabels[_i].setTypeface((android.graphics.Typeface)(g._appvars._primaryfont.getObject()));
_gametypelabels[_i].setTextSize((float) (2.4*g._appvars._textsizecalibration));
_gametypepanels[_i].AddView((android.view.View)(_gametypelabels[_i].getObject()),(int) (14*_scale),(int) (2*_scale),(int) (15*_scale),(int) (11*_scale));
 }
};
// The inner panel starts 67*_scale tall. The scroll view itself is added below with 100% of the
// screen height, and _after_addview trims it later.
_scrollview.Initialize(ba,(int) (67*_scale));
_scrollview.setColor(__c.Colors.LightGray);
_scrollview.getPanel().setBackground(g._creategradientbackground(ba,100*_scale).getObject());
_mainpanel.AddView((android.view.View)(_scrollview.getObject()),(int) (1*_scale),_gametypepanels[(int) (0)].getTop()+_gametypepanels[(int) (0)].getHeight(),(int) (98*_scale),__c.PerYToCurrent((float) (100),ba));
_scrollview.setPadding(new int[]{(int) (1*_scale),(int) (1*_scale),(int) (1*_scale),(int) (1*_scale)});
_gamesizerow.Initialize(ba,"");
// The size row sits at y = 4*_scale, and the opponent row below is parked at -45*_scale. The
// animation in ResumableSub_Set_AI_Opponent_Visible swaps these two positions.
_scrollview.getPanel().AddView((android.view.View)(_gamesizerow.getObject()),(int) (0),(int) (4*_scale),_scrollview.getWidth(),(int) (43*_scale));
_gamesizetitle.Initialize(ba,"");
_gamesizetitle.setTextSize((float) (3.2*g._appvars._textsizecalibration));
_gamesizetitle.setTypeface((android.graphics.Typeface)(g._appvars._titlefont.getObject()));
_gamesizetitle.setTextColor(g._appvars._accentcolor);
if (g._appvars._languageindex==1) { 
_gamesizetitle.setGravity(__c.Gravity.RIGHT);
 }else {
_gamesizetitle.setGravity(__c.Gravity.LEFT);
 };
_gamesizetitle.setText(BA.ObjectToCharSequence(g._appvars._strings[(int) (16)]));
_gamesizerow.AddView((android.view.View)(_gamesizetitle.getObject()),(int) (3*_scale),(int) (0),(int) (90*_scale),(int) (10*_scale));
// The event prefix slsGameSize routes item taps to _slsgamesize_itemclick.
_gamesizeslider._initialize(ba,game_mainmenu.this,"slsGameSize",(int) (25*_scale),(int) (5*_scale));
_gamesizerow.AddView((android.view.View)(_gamesizeslider._getscrollview().getObject()),(int) (0),(int) (8*_scale),(int) (96*_scale),(int) (35*_scale));
// the opponent row starts hidden above the visible area
_opponentrow.Initialize(ba,"");
_scrollview.getPanel().AddView((android.view.View)(_opponentrow.getObject()),(int) (0),(int) (-45*_scale),_scrollview.getWidth(),(int) (43*_scale));
_aiopponentvisible = __c.False;
_opponenttitle.Initialize(ba,"");
_opponenttitle.setTextSize((float) (3.2*g._appvars._textsizecalibration));
_opponenttitle.setTypeface((android.graphics.Typeface)(g._appvars._titlefont.getObject()));
_opponenttitle.setTextColor(g._appvars._accentcolor);
if (g._appvars._languageindex==1) { 
_opponenttitle.setGravity(__c.Gravity.RIGHT);
 }else {
_opponenttitle.setGravity(__c.Gravity.LEFT);
 };
_opponenttitle.setText(BA.ObjectToCharSequence(g._appvars._strings[(int) (15)]));
_opponentrow.AddView((android.view.View)(_opponenttitle.getObject()),(int) (3*_scale),(int) (0),(int) (90*_scale),(int) (10*_scale));
// The event prefix slsAIopponent routes item taps to _slsaiopponent_itemclick, which does nothing.
_opponentslider._initialize(ba,game_mainmenu.this,"slsAIopponent",(int) (25*_scale),(int) (5*_scale));
_opponentrow.AddView((android.view.View)(_opponentslider._getscrollview().getObject()),(int) (0),(int) (8*_scale),(int) (96*_scale),(int) (35*_scale));
{
final int step58 = 1;
final int limit58 = (int) (5);
_i = (int) (1) ;
// Adds five opponents with ids -1 to -5. Each item gets a yellow label for its normal state and a
// gray label for its highlighted state, built from the player's name.
for (;_i <= limit58 ;_i = _i + step58 ) {
_player = new cplayer();
_player._initialize(ba,(long) (-1*_i));
_playerbuilder = new anywheresoftware.b4a.objects.CSBuilder();
_playerbuilder.Initialize().Typeface(__c.Typeface.DEFAULT_BOLD).Color(__c.Colors.Yellow).Alignment((android.text.Layout.Alignment)(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER"))).Size((int) (2.8*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(_player._name)).PopAll();
_playerbuilder_hl = new anywheresoftware.b4a.objects.CSBuilder();
_playerbuilder_hl.Initialize().Typeface(__c.Typeface.DEFAULT_BOLD).Color(__c.Colors.Gray).Alignment((android.text.Layout.Alignment)(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER"))).Size((int) (2.8*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(_player._name)).PopAll();
_opponentslider._additem(_player._avatar_image(),_playerbuilder,_playerbuilder_hl);
 }
};
_opponentslider._set_selectedindex(g._appvars._opponentid);
// The button row sits at 55*_scale, below both rows, which end at 47*_scale.
_space = (int) (55*_scale);
_startbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_aboutbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_settingbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_startbtn.Initialize(ba,"btnStart");
_startbtn.setText(BA.ObjectToCharSequence(g._appvars._strings[(int) (0)]));
_startbtn.setTypeface((android.graphics.Typeface)(g._appvars._titlefont.getObject()));
_startbtn.setTextColor(__c.Colors.White);
_startbtn.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_scrollview.getPanel().AddView((android.view.View)(_startbtn.getObject()),(int) (24*_scale),(int) (_space-3*_scale),(int) (50*_scale),(int) (14*_scale));
_startbtn.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"img_btn_menu.webp").getObject());
_aboutbtn.Initialize(ba,"btnAbout");
_scrollview.getPanel().AddView((android.view.View)(_aboutbtn.getObject()),(int) (7*_scale),_space,(int) (8*_scale),(int) (8*_scale));
_aboutbtn.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"img_Help.png").getObject());
_settingbtn.Initialize(ba,"btnSetting");
_scrollview.getPanel().AddView((android.view.View)(_settingbtn.getObject()),(int) (82*_scale),_space,(int) (8*_scale),(int) (8*_scale));
_settingbtn.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"img_Setting.png").getObject());
// Stays hidden until a long press on the setting button. Only numeric input is accepted.
_customsizeinput.Initialize(ba,"");
_customsizeinput.setInputType(_customsizeinput.INPUT_TYPE_NUMBERS);
_customsizeinput.setVisible(__c.False);
_scrollview.getPanel().AddView((android.view.View)(_customsizeinput.getObject()),(int) (5*_scale),(int) (_space+13*_scale),(int) (15*_scale),(int) (11*_scale));
// Must run before the size index is restored, because the size slider has no items until
// _selectgametype adds them.
_selectgametype(g._appvars._gametype);
_gamesizeslider._set_selectedindex(g._appvars._gamesizeid);
return "";
}
/**
 * Copies both slider indexes into g._appvars. It then writes the whole settings map, including the
 * three updated keys, to Setting.txt in the internal directory.
 */
public String  _saveSettings() throws Exception{
g._appvars._gamesizeid = _gamesizeslider._get_selectedindex();
g._appvars._opponentid = _opponentslider._get_selectedindex();
g._appvars._settings.Put((Object)("GameType"),(Object)(g._appvars._gametype));
g._appvars._settings.Put((Object)("GameSizeID"),(Object)(g._appvars._gamesizeid));
g._appvars._settings.Put((Object)("OpponentID"),(Object)(g._appvars._opponentid));
__c.File.WriteMap(__c.File.getDirInternal(),"Setting.txt",g._appvars._settings);
return "";
}
/**
 * Restyles the tabs, rebuilds all six size items for the chosen type, hides the opponent row, and
 * stores the type. For online play it also clamps the size to the allowed room types and asks
 * mps_mainmenu to check the connection.
 */
public String  _selectgametype(int _gametype) throws Exception{
int _selectedindex = 0;
int _sizeno = 0;
anywheresoftware.b4a.objects.CSBuilder _sb = null;
anywheresoftware.b4a.objects.CSBuilder _selectedsb = null;
int _i = 0;
// highlight the chosen game type tab
{
final int step1 = 1;
final int limit1 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// The chosen tab sits at _bottombarheight, and the others are one _scale lower, so the chosen tab
// looks raised.
_gametypepanels[_i].setTop((int) (_bottombarheight+BA.ObjectToNumber((_i==_gametype) ? (Object)(0) : (Object)(_scale))));
_gametypepanels[_i].setColor((_i==_gametype) ? __c.Colors.LightGray : __c.Colors.Gray);
// Asset name example: tab 0 loads GameType_1.webp when chosen and GameType_1_0.webp when not.
_gametypeicons[_i].SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"GameType_"+BA.NumberToString(_i+1)+BA.ObjectToString((_i==_gametype) ? "" : "_0")+".webp").getObject()));
_gametypelabels[_i].setTextColor((_i==_gametype) ? __c.Colors.Blue : __c.Colors.DarkGray);
 }
};
// rebuild the game size items, with stakes shown for online games
_selectedindex = _gamesizeslider._get_selectedindex();
// Clearing the items loses the selection, which is why the index is saved just above and restored
// after the rebuild.
_gamesizeslider._clearitems();
{
final int step11 = 1;
final int limit11 = (int) (6);
_sizeno = (int) (1) ;
// Six items, sizeno 1 to 6, labelled from 4 x 4 to 9 x 9 (sizeno+3).
for (;_sizeno <= limit11 ;_sizeno = _sizeno + step11 ) {
_sb = new anywheresoftware.b4a.objects.CSBuilder();
_sb.Initialize().Typeface(__c.Typeface.DEFAULT_BOLD).Color(__c.Colors.Yellow).Alignment((android.text.Layout.Alignment)(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER")));
_sb.Size((int) (2.8*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(BA.NumberToString((_sizeno+3))+" x "+BA.NumberToString((_sizeno+3))));
if (_gametype==2) { 
// Online items show the stake for their size from g._betlevels, index sizeno-1 (0 to 5),
// followed by a coin image.
_sb.Pop().Size((int) (2.2*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(" - "+BA.NumberToString(g._betlevels[_sizeno-1])+" "));
_sb.Image((android.graphics.Bitmap)(g._getcoinbitmap(ba).getObject()),(int) (3*_scale),(int) (3*_scale),__c.True);
 };
_selectedsb = new anywheresoftware.b4a.objects.CSBuilder();
_selectedsb.Initialize().Typeface(__c.Typeface.DEFAULT_BOLD).Color(__c.Colors.Gray).Alignment((android.text.Layout.Alignment)(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER")));
_selectedsb.Size((int) (2.8*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(BA.NumberToString((_sizeno+3))+" x "+BA.NumberToString((_sizeno+3))));
if (_gametype==2) { 
_selectedsb.Pop().Size((int) (2.2*g._appvars._textsizecalibration)).Append(BA.ObjectToCharSequence(" - "+BA.NumberToString(g._betlevels[_sizeno-1])+" "));
_selectedsb.Image((android.graphics.Bitmap)(g._getcoinbitmap(ba).getObject()),(int) (3*_scale),(int) (3*_scale),__c.True);
 };
// The item image comes from g._getgamesizebitmap for this sizeno. The yellow builder is the normal
// label and the gray one the selected label.
_gamesizeslider._additem(g._getgamesizebitmap(ba,_sizeno),_sb.PopAll(),_selectedsb.PopAll());
 }
};
_gamesizeslider._set_selectedindex(_selectedindex);
// Any tab change hides the opponent row with a 300 ms animation; this does nothing if the row is
// already hidden.
_set_ai_opponent_visible(__c.False,(int) (300));
g._appvars._gametype = _gametype;
if (_gametype==2) { 
// Example: with one online room type, any index of 1 or more is clamped to 0.
if (_gamesizeslider._get_selectedindex()>=_online_roomtypes_no) { 
_gamesizeslider._set_selectedindex(_online_roomtypes_no-1);
 };
__c.CallSubNew(ba,(Object)(_mps_mainmenu.getObject()),"CheckConnected");
 };
return "";
}
/**
 * The resumable sub runs until its first Sleep and then returns. The rest of the animation
 * continues later, when BA calls resume again.
 */
public void  _set_ai_opponent_visible(boolean _isvisible,int _mydelay) throws Exception{
ResumableSub_Set_AI_Opponent_Visible rsub = new ResumableSub_Set_AI_Opponent_Visible(this,_isvisible,_mydelay);
rsub.resume(ba, null);
}
// slides the game size row and the opponent row in and out, waiting between the two animations
public static class ResumableSub_Set_AI_Opponent_Visible extends BA.ResumableSub {
public ResumableSub_Set_AI_Opponent_Visible(game_mainmenu parent,boolean _isvisible,int _mydelay) {
this.parent = parent;
this._isvisible = _isvisible;
this._mydelay = _mydelay;
}
game_mainmenu parent;
boolean _isvisible;
int _mydelay;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case is one step of the sub. Returning leaves the sub waiting at its current state, and
    // state -1 means it has finished.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// If the row is already in the requested state, case 3 returns at once with no animation; for
// example, a request to hide when it is already hidden.
if (parent._aiopponentvisible==_isvisible) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
if (true) return;
if (true) break;

case 6:
this.state = 7;
// The flag changes before the animation starts, so a second call made during the Sleep sees the
// new state.
parent._aiopponentvisible = _isvisible;
 if (true) break;

case 7:
this.state = 12;
if (_isvisible) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// Showing the opponent row slides the size row up to -45*_scale over _mydelay ms. After the Sleep,
// the opponent row slides down to 4*_scale, taking its left, width and height from the size row.
parent._gamesizerow.SetLayoutAnimated(_mydelay,parent._gamesizerow.getLeft(),(int) (-45*parent._scale),parent._gamesizerow.getWidth(),parent._gamesizerow.getHeight());
// Sleep saves this object and returns. When the delay ends, BA calls resume again and execution
// continues at state 13.
parent.__c.Sleep(ba,this,_mydelay);
this.state = 13;
return;
case 13:
this.state = 12;
parent._opponentrow.SetLayoutAnimated(_mydelay,parent._gamesizerow.getLeft(),(int) (4*parent._scale),parent._gamesizerow.getWidth(),parent._gamesizerow.getHeight());
 if (true) break;

case 11:
this.state = 12;
// Hiding runs in reverse order: the opponent row slides out first, then after the Sleep (state 14)
// the size row slides back to 4*_scale.
parent._opponentrow.SetLayoutAnimated(_mydelay,parent._opponentrow.getLeft(),(int) (-45*parent._scale),parent._opponentrow.getWidth(),parent._opponentrow.getHeight());
parent.__c.Sleep(ba,this,_mydelay);
this.state = 14;
return;
case 14:
this.state = 12;
parent._gamesizerow.SetLayoutAnimated(_mydelay,parent._gamesizerow.getLeft(),(int) (4*parent._scale),parent._gamesizerow.getWidth(),parent._gamesizerow.getHeight());
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Clamps the current size selection to the new limit. With a limit of 0 the selection becomes -1,
 * which _btnstart_click rejects with a toast.
 */
public String  _set_online_roomtypes_no(int _newno) throws Exception{
_online_roomtypes_no = _newno;
if (_gamesizeslider._get_selectedindex()>=_online_roomtypes_no) { 
_gamesizeslider._set_selectedindex(_online_roomtypes_no-1);
 };
return "";
}
public String  _slsaiopponent_itemclick(int _index) throws Exception{
return "";
}
/**
 * In online mode, tapping a size beyond the allowed count snaps the selection back to the last
 * allowed item and shows a message listing the allowed sizes.
 */
public String  _slsgamesize_itemclick(int _index) throws Exception{
int _i = 0;
String _tsz = "";
// online games only allow the first room types
if (g._appvars._gametype==2) { 
if (_index>=_online_roomtypes_no) { 
_gamesizeslider._set_selectedindex(_online_roomtypes_no-1);
{
final int step4 = 1;
// Builds the allowed-size list from 4 up to 3 plus the limit, matching the item labels. A limit of
// 2 gives "4x4  5x5  ".
final int limit4 = (int) (3+_online_roomtypes_no);
_i = (int) (4) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_tsz = _tsz+BA.NumberToString(_i)+"x"+BA.NumberToString(_i)+"  ";
 }
};
// The list is inserted into a fixed message string, whatever the language index is.
__c.MsgboxAsync(BA.ObjectToCharSequence("فقط بازی "+_tsz+"در آنلاین در دسترس است."),BA.ObjectToCharSequence(""),ba);
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so that Sender(ba) in the handlers, as in _btngametype_click, can read it.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
