/*
 * Builds and runs a chat panel for one conversation between the local user and an opponent: a
 * header with avatar, name and action buttons, a scrolling history of message elements, a text
 * box, a popup bubble, a notification bar, a FAQ overlay and popup menus. Rows from the shared
 * client or from the local Messages table all enter through _add_message, which stacks elements on
 * the scroll panel and keeps _messagescontentheight as the running bottom edge. _initialize must
 * run first, because it builds the views, fixes _scale and takes the shared client, and
 * _add_player must then fill _playerlist so senders can be resolved. Confirmations, uploads,
 * deletions, history loading and animations run as resumable state machines that return at each
 * wait and resume later on the B4A message loop.
 */
package Prisalix.Dots_Boxes;
import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Chat panel of a game screen: message history, text box and sending of text, image and audio
 * messages through client, with uploads posted to the server before the message goes out.
 *
 * This chat screen class holds the overlay input boxes, the header menu, and the ids of the
 * current user and the opponent used by the menu actions.
 *
 * Runs as a B4A class; the resumable subs below drive its asynchronous dialogs as state machines.
 */
public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static map of sub names to methods, shared by every instance and filled once by the first
     * instance that runs innerInitialize.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Module that receives the CallSubNew callbacks raised here: UserAlias_Changes,
     * Show_Player_Profile, StartInvitedGame and the chat-name based _Popup sub.
     */
    public Object callbackModule = null;
    /**
     * Prefix of the popup callback: a message from the opponent calls the sub named _chatname +
     * "_Popup" on callbackModule.
     */
    public String _chatname = "";
    public PanelWrapper _mainpanel = null;
    /**
     * Message limit handed to the text box; _set_limits forces it to 0 in FAQ mode and to 6 when
     * the user is not registered.
     */
    public int _messageslimit = 0;
    public boolean _isregistered = false;
    public boolean _faqmode = false;
    /**
     * When set, the invite button is never created and _add_player never picks an opponent for the
     * header.
     */
    public boolean _readonly = false;
    /**
     * True only when the owning module is actgame; it changes the invite button into a direct
     * request, darkens the history background and lets an incoming invite open the accept dialog.
     */
    public boolean _invitepending = false;
    /**
     * Receives the same value as _invitepending in _initialize and is passed to the text box; with
     * it set, Back collapses an extended text box before anything else closes.
     */
    public boolean _disabled = false;
    /**
     * Bottom edge of the main panel in its parent, recorded by _after_addview and used as the
     * anchor whenever the keyboard hides or the text box changes size.
     */
    public int _defaultheight = 0;
    public PanelWrapper _headerpanel = null;
    public ImageViewWrapper _imgfriendavatar = null;
    public LabelWrapper _lblfriendname = null;
    public ButtonWrapper _btninvitegame = null;
    public ButtonWrapper _btnaddfriend = null;
    public mps_barnotif _barnotif = null;
    public ScrollViewWrapper _historyscrollview = null;
    public mps_chat_textbox _textbox = null;
    public mps_chat_openmedia _openmediaview = null;
    public LabelWrapper _btnfaqs = null;
    public PanelWrapper _panelfaqs = null;
    public PanelWrapper _panelfaqsc = null;
    public List _faqitems = null;
    public LabelWrapper _lblfaqanswer = null;
    public List _faqlabels = null;
    /**
     * Position in _faqlabels of the question whose answer is open, or -1 when none is open;
     * lblQ_Click moves labels starting just after it.
     */
    public int _faq_selected = 0;
    public mps_register _registerform = null;
    public PanelWrapper _bottompanel = null;
    public List _elementslist = null;
    /**
     * Vertical gap added below every message element, set to 3 * _scale in _initialize.
     */
    public float _messagespacing = 0.0F;
    public LabelWrapper _lblbubble = null;
    public ImageViewWrapper _imgbubble = null;
    public LabelWrapper _lblaccept = null;
    public LabelWrapper _lbldecline = null;
    /**
     * Two-character code cut from a three-character invite message, passed back with the opponent
     * id when the invite is accepted.
     */
    public String _invitecode = "";
    public LabelWrapper _lblacceptfriendship = null;
    public LabelWrapper _lbldismissfriendship = null;
    /**
     * Set by an incoming friendship request (type 2) and cleared by type 4; while set, the
     * add-friend button accepts instead of sending a request.
     */
    public boolean _friendrequestreceived = false;
    public hw_popupmenu _optionsmenu = null;
    public hw_popupmenu _gamesizemenu = null;
    public hw_popupmenu _chatmenu = null;
    public hw_inputbox _ibmutenotif = null;
    public hw_inputbox _ibreportuser = null;
    public hw_inputbox _ibalias = null;
    public List _playerlist = null;
    /**
     * Id of the local user; a sender with this id makes a message outgoing, and history queries
     * pair it with the opponent's id.
     */
    public int _currentuserid = 0;
    /**
     * The opponent chosen in _add_player; its user id is the target of nearly every send call and
     * of the history and mute queries.
     */
    public cplayer _currentplayer = null;
    public boolean _opponent_is_friend = false;
    /**
     * Set for the whole history load; while set, no popup bubble, no auto-scroll and no
     * scroll-stop refresh takes place.
     */
    public boolean _historyloading = false;
    /**
     * Mirrors the text box's extended state; it picks between the extended and collapsed panel
     * heights and controls visibility of history, header and bar.
     */
    public boolean _isextended = false;
    public int _collapsedheight = 0;
    public int _extendedtextboxheight = 0;
    /**
     * Layout unit taken from g._scalefactor; every position and size is a multiple of it, so 100 *
     * _scale spans the full panel width.
     */
    public float _scale = 0.0F;
    public mps_client _client = null;
    /**
     * Running bottom of the stacked messages in scroll-panel pixels: each new element is placed
     * here, then the value grows by the element's height plus _messagespacing.
     */
    public int _messagescontentheight = 0;
    /**
     * Counter raised by each popup bubble; a bubble fades out after its wait only if no later
     * bubble raised the counter meanwhile.
     */
    public int _pageindex = 0;
    public CanvasWrapper _canvas = null;
    /**
     * Two solid bitmaps made by _createcolorbitmap in _initialize; bitmap 1 is white and serves as
     * the popup bubble background.
     */
    public CanvasWrapper.BitmapWrapper[] _colorbitmaps = null;
    /**
     * Restart-on-scroll timer: every scroll change disables and re-enables it, so ScrollStopEvent
     * ticks 100 ms after the last scroll.
     */
    public Timer _refreshtimer = null;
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
     * Creates this instance's BA on first use and, for the very first instance, loads the static
     * sub map. It then runs _class_globals, by reflection in shell mode or through raiseEvent2
     * otherwise, so every field is reset before _initialize continues.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", mps_chat.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * Resets every field to a fresh, uninitialized wrapper or default; because innerInitialize calls
 * it, any setup made before _initialize would be lost.
 */
public String  _class_globals() throws Exception{
callbackModule = new Object();
_chatname = "";
_mainpanel = new PanelWrapper();
int _i = 0;
_messageslimit = 0;
_isregistered = false;
_faqmode = false;
_readonly = false;
_invitepending = false;
_disabled = false;
_defaultheight = 0;
_headerpanel = new PanelWrapper();
_imgfriendavatar = new ImageViewWrapper();
_lblfriendname = new LabelWrapper();
_btninvitegame = new ButtonWrapper();
_btnaddfriend = new ButtonWrapper();
_barnotif = new mps_barnotif();
_historyscrollview = new ScrollViewWrapper();
_textbox = new mps_chat_textbox();
_openmediaview = new mps_chat_openmedia();
_btnfaqs = new LabelWrapper();
_panelfaqs = new PanelWrapper();
_panelfaqsc = new PanelWrapper();
_faqitems = new List();
_lblfaqanswer = new LabelWrapper();
_faqlabels = new List();
// No answer is open yet (-1), so the first question opens on its first tap.
_faq_selected = -1;
_registerform = new mps_register();
_bottompanel = new PanelWrapper();
_elementslist = new List();
_messagespacing = 0.0F;
_lblbubble = new LabelWrapper();
_imgbubble = new ImageViewWrapper();
_lblaccept = new LabelWrapper();
_lbldecline = new LabelWrapper();
_invitecode = "";
_lblacceptfriendship = new LabelWrapper();
_lbldismissfriendship = new LabelWrapper();
_friendrequestreceived = false;
_optionsmenu = new hw_popupmenu();
_gamesizemenu = new hw_popupmenu();
_chatmenu = new hw_popupmenu();
_ibmutenotif = new hw_inputbox();
_ibreportuser = new hw_inputbox();
_ibalias = new hw_inputbox();
_playerlist = new List();
_currentuserid = 0;
_currentplayer = new cplayer();
_opponent_is_friend = false;
_historyloading = false;
_isextended = false;
_collapsedheight = 0;
_extendedtextboxheight = 0;
_scale = 0.0F;
_client = new mps_client();
_messagescontentheight = 0;
_pageindex = 0;
_canvas = new CanvasWrapper();
int _length = (_colorbitmaps = new CanvasWrapper.BitmapWrapper[2]).length;
// Each of the two colour bitmaps needs its own wrapper instance before it can be initialized.
for (; _i < _length; _i++) {
_colorbitmaps[_i] = new CanvasWrapper.BitmapWrapper();
}
_refreshtimer = new Timer();
return "";
}
/**
 * Empties only the element list; the element views stay on the scroll panel.
 */
public String  _clearelementlist() throws Exception{
_elementslist.Clear();
return "";
}
/**
 * Drops every view on the scroll panel, including the accept and dismiss buttons, which
 * _update_action_buttons re-adds once their parent is gone. The start height of 5 * _scale equals
 * the 100 * _scale / 20 set in _initialize.
 */
public String  _clearmessages() throws Exception{
_historyscrollview.getPanel().RemoveAllViews();
_messagescontentheight = (int) (_scale * 5.0F);
_elementslist.Clear();
return "";
}
// Replaces the given element with a freshly built one at the same position.
public String  _addmessage(mps_chat_element _mes) throws Exception{
// _find_element returns Null for an id not shown, so a removal command for such an id changes
// nothing here.
if (_mes == null) {
return "";
}
// All data is read before _remove_views, so the rebuilt element keeps the server id, type, text,
// time, sender, direction and top of the old one.
int _serverid = _mes._get_serverid();
byte _messagetype = _mes._get_messagetype();
String _message = _mes._get_message();
String _casualtime = _mes._get_casualtime();
cplayer _player = _mes._get_player();
boolean _isoutgoing = _mes._isoutgoing();
int _top = _mes._get_top();
// The element must be in _elementslist; its index is reused so the rebuilt element takes the same
// place in the list.
int _index = _elementslist.IndexOf(_mes);
_elementslist.RemoveAt(_index);
_mes._remove_views();
mps_chat_element _elem = new mps_chat_element();
_elem._initialize(ba, this, _serverid);
PanelWrapper _panel = _historyscrollview.getPanel();
View _view = _elem._get_basepanel().getObject();
float _dip = _scale;
// The new view starts 2 * _scale high at the old top; _setmessage then sizes it to its content.
_panel.AddView(_view, 0, _top, (int) (100.0F * _dip), (int) (_dip * 2.0F));
// The last argument is true, the same flag _add_message passes for a row with status 15, so the
// element is drawn in that deleted state.
_elem._setmessage(_messagetype, _message, _casualtime, _player, _isoutgoing, true);
_elementslist.InsertAt(_index, _elem);
_elem._add_views();
// The rebuilt element can differ in height, so every element from this index on is moved again.
_messages_vertical_align(_index);
return "";
}
/**
 * Starts the delete state machine; _shownotif decides whether the confirmation dialog is shown.
 */
public void  _deletemessage(mps_chat_element _elem, boolean _shownotif) throws Exception{
new ResumableSub_DeleteMessage(this, _elem, _shownotif).resume(ba, null);
}
public String  _element_click(mps_chat_element _elem) throws Exception{
// Message type 21 carries a picture that opens in the media viewer.
if (_elem._get_messagetype() == 21) {
// The image rectangle is in scroll-content coordinates; subtracting the scroll position and adding
// the history view's top moves its y into main-panel coordinates, e.g. content y 900, scroll 600
// and view top 108 give 408.
int[] _rectangle = _elem._get_image_rectangle();
_rectangle[1] = _rectangle[1] - _getscrollposition() + _historyscrollview.getTop();
_openmediaview._getoverlaypanel().BringToFront();
_openmediaview._showimage(_elem._get_picture(), _rectangle);
}
return "";
}
/**
 * Linear search by server id that returns the first match, or Null when no element carries the id;
 * upload placeholders all carry -1.
 */
public mps_chat_element  _find_element(int _serverid) throws Exception{
BA.IterableList _list = _elementslist;
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
mps_chat_element _elem = (mps_chat_element) _list.Get(_i);
if (_elem._get_serverid() == _serverid) {
return _elem;
}
}
return (mps_chat_element) Common.Null;
}
/**
 * Linear search of _playerlist by user id; returns the first match, or Null when the id was never
 * added or was removed by _removeplayer.
 */
public cplayer  _findplayer(int _playerid) throws Exception{
BA.IterableList _list = _playerlist;
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
cplayer _player = (cplayer) _list.Get(_i);
if (_player._userid == _playerid) {
return _player;
}
}
return (cplayer) Common.Null;
}
// Result text has the form "code:playerIndex[:score1:score2]".
public String  _formatresult(String _res) throws Exception{
// Example: "1:42:5:3" gives result code 1, player field 42, and the score fields "5" and "3".
String[] _result = Regex.Split(":", _res);
String _template;
try {
// Fields are parsed as doubles and truncated, so "2.0" is accepted as code 2.
int _resultcode = (int) Double.parseDouble(_result[0]);
int _playerindex = (int) Double.parseDouble(_result[1]);
// The second field is looked up as a user id through _findplayer; a value of 0 or below picks the
// alternative text with no name.
if (_playerindex > 0) {
_template = "'" + _findplayer(_playerindex)._name
		+ "' \u0628\u0631\u062f.";
} else {
_template = "\u067e\u0627\u06cc\u0627\u0646 \u0628\u0627\u0632\u06cc \u0628\u0627 \u0646\u062a\u06cc\u062c\u0647 \u0645\u0633\u0627\u0648\u06cc";
}
// Code 1 appends fields 2 and 3 as "a:b", e.g. "1:42:5:3" ends in " - 5:3"; codes 2 and 3 append a
// fixed text and any other code appends nothing.
if (_resultcode == 1) {
_template = _template + " - " + _result[2] + ":" + _result[3];
}
if (_resultcode == 2) {
_template = _template + " - \u062d\u0631\u06cc\u0641 \u0633\u0647 \u06a9\u0627\u0631\u062a \u0642\u0631\u0645\u0632 \u06af\u0631\u0641\u062a";
}
if (_resultcode == 3) {
_template = _template + " - \u062d\u0631\u06cc\u0641 \u0628\u0627\u0632\u06cc \u0631\u0627 \u062a\u0631\u06a9 \u06a9\u0631\u062f";
}
} catch (Exception e) {
ba.setLastException(e);
_template = "\u067e\u0627\u06cc\u0627\u0646 \u0628\u0627\u0632\u06cc";
}
return _template;
}
public boolean  _get_extended() throws Exception{
return _isextended;
}
public PanelWrapper  _getmainpanel() throws Exception{
return _mainpanel;
}
/**
 * Starts the slide-out state machine for the FAQ panel.
 */
public void  _hide_faqs() throws Exception{
new ResumableSub_Hide_FAQs(this).resume(ba, null);
}
public String  _ibmutenotif_inputboxresult(int _result, Object[] _values) throws Exception{
// Result 1 confirms the box; _values[0] is added to DateTime.Now, so it must be a millisecond
// span, e.g. 3600000 mutes for one hour.
if (_result == 1) {
double _now = DateTime.getNow();
double _duration = BA.ObjectToNumber(_values[0]);
_set_opponentfriend_mutenotif((long) (_now + _duration));
Common.ToastMessageShow(BA.ObjectToCharSequence("Notifications Muted"), true);
}
return "";
}
public String  _ibreportuser_inputboxresult(int _result, Object[] _values) throws Exception{
// Example: reason 1 for a player named "P" with 12 achievements sends "1-P-12"; reason 3 with
// typed text "spam" sends "3-spam".
if (_result == 1) {
int _reason = (int) BA.ObjectToNumber(_values[0]);
String _text = BA.ObjectToString(_values[1]);
String _prefix = BA.NumberToString(_reason) + "-";
// Reason 3 sends the user's own typed text; every other reason sends the reported player's name
// and achievements instead.
String _report = _reason == 3 ? _prefix + _text
		: _prefix + _currentplayer._name + "-"
		+ BA.NumberToString(_currentplayer._achievements);
_client._send_reportuser(_currentplayer._userid, _report, false);
}
return "";
}
public String  _ibuseralias_inputboxresult(int _result, Object[] _values) throws Exception{
// Result 2 closes without a change; an alias equal to the stored one (or empty with none stored)
// is also ignored, so nothing is saved or announced.
if (_result == 2) {
return "";
}
if (g._appvars._useraliases.GetDefault(_currentplayer._userid, "").equals(_values[0])) {
return "";
}
// The alias map is keyed by the opponent's user id and written to storage before the header label
// and the callback are refreshed.
g._appvars._useraliases.Put(_currentplayer._userid, _values[0]);
g._appvars._save_useralias();
_updatefriendlabel();
Common.CallSubNew2(ba, callbackModule, "UserAlias_Changes", _currentplayer._userid);
return "";
}
/**
 * Profile display is left to the callback module, which receives the opponent's player object.
 */
public String  _imgfriendavatar_click() throws Exception{
Common.CallSubNew2(ba, callbackModule, "Show_Player_Profile", _currentplayer);
return "";
}

    // Shows or hides the accept/dismiss buttons of game invites and friendship requests
    public String _update_action_buttons(byte messageType, boolean isOwn) throws Exception {
        // Type 5 is an invite. Each button is created on first use and re-added when its parent is
        // gone, which happens after _clearmessages removes every view from the scroll panel.
        if (messageType == 5) {
            if (!_lblaccept.IsInitialized() || _lblaccept.getParent() == null) {
                _lblaccept.Initialize(ba, "btnAcceptInvite");
                _lblaccept.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_accept.webp").getObject());
                // Accept sits at x = 87 * _scale on the right and dismiss at x = 4 * _scale on the
                // left, both 9 * _scale square; the top is set just below.
                _historyscrollview.getPanel().AddView(_lblaccept.getObject(), (int) (_scale * 87.0F), 0, (int) (_scale * 9.0F), (int) (_scale * 9.0F));
            }
            // The buttons sit on the scroll panel at _messagescontentheight, the top of the element being
            // added. This method runs before _messagescontentheight is advanced, so they line up with the new
            // message row.
            _lblaccept.setTop(_messagescontentheight);
            _lblaccept.BringToFront();
            if (!_lbldecline.IsInitialized() || _lbldecline.getParent() == null) {
                _lbldecline.Initialize(ba, "btnDismissInvite");
                _lbldecline.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_dismiss.webp").getObject());
                _historyscrollview.getPanel().AddView(_lbldecline.getObject(), (int) (_scale * 4.0F), 0, (int) (_scale * 9.0F), (int) (_scale * 9.0F));
            }
            _lbldecline.setTop(_messagescontentheight);
            _lbldecline.BringToFront();
        }
        if (messageType == 6 || messageType == 7) {
            // Types 6 and 7 answer an invite; the buttons are hidden by moving them to y = -15 *
            // _scale, above the panel's visible top, rather than by visibility.
            if (_lblaccept.IsInitialized()) {
                _lblaccept.setTop((int) (_scale * -15.0F));
            }
            if (_lbldecline.IsInitialized()) {
                _lbldecline.setTop((int) (_scale * -15.0F));
            }
        }
        if (messageType == 2) {
            // Type 2 is a friendship request; its buttons follow the same create, re-add and place
            // rules as the invite buttons.
            if (!_lblacceptfriendship.IsInitialized() || _lblacceptfriendship.getParent() == null) {
                _lblacceptfriendship.Initialize(ba, "btnAcceptFriendship");
                _lblacceptfriendship.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_accept.webp").getObject());
                _historyscrollview.getPanel().AddView(_lblacceptfriendship.getObject(), (int) (87.0F * _scale), 0, (int) (_scale * 9.0F), (int) (_scale * 9.0F));
            }
            _lblacceptfriendship.setTop(_messagescontentheight);
            _lblacceptfriendship.BringToFront();
            // For one's own request, only the accept button is moved off screen; dismiss stays at the
            // new row.
            if (isOwn) {
                _lblacceptfriendship.setTop((int) (_scale * -15.0F));
            }
            if (!_lbldismissfriendship.IsInitialized() || _lbldismissfriendship.getParent() == null) {
                _lbldismissfriendship.Initialize(ba, "btnDismissFriendship");
                _lbldismissfriendship.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_dismiss.webp").getObject());
                _historyscrollview.getPanel().AddView(_lbldismissfriendship.getObject(), (int) (4.0F * _scale), 0, (int) (_scale * 9.0F), (int) (_scale * 9.0F));
            }
            _lbldismissfriendship.setTop(_messagescontentheight);
            _lbldismissfriendship.BringToFront();
        }
        // Types 3 and 4 end a request, so both friendship buttons move above the visible area.
        if (messageType == 3 || messageType == 4) {
            if (_lblacceptfriendship.IsInitialized()) {
                _lblacceptfriendship.setTop((int) (_scale * -15.0F));
            }
            if (_lbldismissfriendship.IsInitialized()) {
                _lbldismissfriendship.setTop((int) (_scale * -15.0F));
            }
        }
        return "";
    }

    public String _add_player(cplayer player) throws Exception {
        // Every player is listed, including the local user, so _findplayer can resolve either side
        // of the chat.
        _playerlist.Add(player);
        // In a private chat the first other player becomes the opponent shown in the header
        if (player._userid != _currentuserid
                && !_readonly && _playerlist.getSize() <= 2) {
            _currentplayer = player;
            ConcreteViewWrapper wrapper = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _imgfriendavatar.getObject());
            boolean isFriend = false;
            // The avatar image goes straight onto the header's image view through a plain view
            // wrapper.
            player._setbackground_avatarimage(wrapper, false);
            _imgfriendavatar.setVisible(true);
            _updatefriendlabel();
            _lblfriendname.setVisible(true);
            // A player found in the friends store counts as a friend; otherwise the add-friend
            // button is shown.
            if (g._find_friend(ba, player._userid) != null) {
                isFriend = true;
            }
            _opponent_is_friend = isFriend;
            if (!isFriend) {
                _btnaddfriend.setVisible(true);
            }
            // Marks this opponent as the user being chatted with on the shared client;
            // _clear_chatting_user resets it to 0.
            _client._chatting_userid = player._userid;
        }
        return "";
    }

    /**
     * fields holds the message fields by index. Index 0 is 1 for a history row, 1 is the server id,
     * 4 is the sender id, 5 is the time, 6 is the type, 7 is the text and 8 is the status. Indexes 2
     * and 3 are not read. A sender not in _playerlist makes the message drop with a Null result.
     */
    public mps_chat_element _add_message(Object[] fields) throws Exception {
        int fromHistory = (int) BA.ObjectToNumber(fields[0]);
        int serverId = (int) BA.ObjectToNumber(fields[1]);
        int senderId = (int) BA.ObjectToNumber(fields[4]);
        long time = BA.ObjectToLongNumber(fields[5]);
        // The type arrives as a number and is narrowed to a byte; the types handled below lie well
        // inside that range.
        byte messageType = (byte) (int) BA.ObjectToNumber(fields[6]);
        String text = BA.ObjectToString(fields[7]);
        int status = (int) BA.ObjectToNumber(fields[8]);
        cplayer sender = _findplayer(senderId);
        if (sender == null) {
            return (mps_chat_element) Common.Null;
        }
        // Outgoing is decided only by the sender id, so a row sent by the local user is drawn as
        // its own side even when loaded from history.
        boolean isOwn = _currentuserid == senderId;
        // Side effects on state (friend flags, textbox enable, invite prompt, removal) happen only
        // when fromHistory is 0.
        if (fromHistory == 0) {
            // A friendship request, from either side, hides the add-friend button; only one from
            // the opponent sets _friendrequestreceived.
            if (messageType == 2) {
                _btnaddfriend.setVisible(false);
            }
            if (messageType == 2 && !isOwn) {
                _friendrequestreceived = true;
            }
            if (messageType == 3) {
                _opponent_is_friend = true;
            }
            // Acceptance re-enables the text box only when its state is below 0; a state of 0 or
            // above is left as it is.
            if (messageType == 3 && _textbox._get_enable() < 0) {
                _textbox._set_enable(0);
            }
            if (messageType == 4) {
                _opponent_is_friend = false;
                _friendrequestreceived = false;
            }
            // Ending the friendship disables the text box with -1 unless this screen was opened
            // with an invite pending.
            if (messageType == 4 && !_invitepending) {
                _textbox._set_enable(-1);
            }
            // Only an incoming live invite on an invite-pending screen opens the accept dialog;
            // the one's own invite and history rows never do.
            if (messageType == 5 && _invitepending && !isOwn) {
                _ask_4_invitedgame();
            }
            // Type 12 needs a non-empty text, or substring throws.
            if (messageType == 12 && text.substring(0, 1).equals("1")) {
                _btninvitegame.setVisible(true);
            }
            // A lock sets -2 when the local user locked and -3 when the opponent did; an unlock
            // (type 10) sets 0.
            if (messageType == 9) {
                _textbox._set_enable((int) BA.ObjectToNumber(isOwn ? -2 : -3));
            }
            if (messageType == 10) {
                _textbox._set_enable(0);
            }
            // Type 15 is a removal command: text parses to the id of the element to remove, and no
            // element is added.
            if (messageType == 15) {
                // The shown element is rebuilt in place as a deleted message, as the client marks its
                // row Status 15; an id not shown (Null) changes nothing.
                _addmessage(_find_element((int) Double.parseDouble(text)));
                return (mps_chat_element) Common.Null;
            }
        }
        // Example: the size menu sends "66 ", so a type 5 row with that text stores the invite
        // code "66"; other lengths leave the code unchanged.
        if (messageType == 5 && text.length() == 3) {
            _invitecode = text.substring(0, 2);
        }
        // Event messages show the sender's name followed by the event text
        if (messageType >= 2 && messageType <= 10) {
            // For types 2 to 10 the stored text is replaced by the quoted sender name and the menu
            // text whose index equals the type.
            text = "'" + sender._name + "' " + getMenuText(messageType);
        }
        // Type 12 text is a game result and goes through _formatresult; types 19 and 20 show a
        // fixed app string instead of any text.
        String formattedText = messageType == 12 ? _formatresult(text) : text;
        String shownText = messageType == 20 || messageType == 19 ? g._appvars._strings[46] : formattedText;
        mps_chat_element element = new mps_chat_element();
        element._initialize(ba, this, serverId);
        // The element is first added 2*_scale high at _messagescontentheight. _setmessage then sizes it, and
        // its real height is read after that to advance _messagescontentheight.
        _historyscrollview.getPanel().AddView(element._get_basepanel().getObject(), 0, _messagescontentheight, (int) (100.0F * _scale),
                (int) (_scale * 2.0F));
        element._setmessage(messageType, shownText, g._datetime_to_string_casual(ba, time), sender,
                isOwn, status == 15);
        _elementslist.Add(element);
        // Only plain text (type 0) and lock (type 9) rows pop up, and only while the chat is
        // collapsed and no history is loading.
        if ((messageType == 0 || messageType == 9) && !_isextended && !_historyloading) {
            _popupmessage(sender, shownText, isOwn);
        }
        _update_action_buttons(messageType, isOwn);
        // Each element takes its height plus _messagespacing. The scroll panel height always
        // equals _messagescontentheight so that scrolling reaches the last element.
        _messagescontentheight = (int) (_messagescontentheight + element._get_basepanel().getHeight()
                + _messagespacing);
        _historyscrollview.getPanel().setHeight(_messagescontentheight);
        // An open chat that receives a live row scrolls to the new bottom at once; a history load
        // scrolls once, at its end.
        if (_isextended && !_historyloading) {
            _scrollend(0);
        }
        return element;
    }

    public String _after_addview(int collapsedHeight) throws Exception {
        // _defaultheight and _extendedtextboxheight keep the base panel's bottom edge and height from when it was
        // added. The message list fills the height left below its top after the textbox.
        _defaultheight = _mainpanel.getTop() + _mainpanel.getHeight();
        _collapsedheight = collapsedHeight;
        _extendedtextboxheight = _mainpanel.getHeight();
        _historyscrollview.setHeight(_extendedtextboxheight - _textbox._get_height() - _historyscrollview.getTop());
        // These checks run after _mainpanel was already used above. They only report state to the
        // server and do not stop the canvas setup.
        if (!_mainpanel.IsInitialized()) {
            g._add_event_server(ba, 150, 1);
        }
        if (_mainpanel == null) {
            g._add_event_server(ba, 150, 2);
        }
        _canvas.Initialize(_mainpanel.getObject());
        return "";
    }

    /**
     * Clearing to 0 leaves the client with no chatting user.
     */
    public String _clear_chatting_user() throws Exception {
        _client._chatting_userid = 0L;
        return "";
    }

    // Ends the chat session when the owner hides the chat (mps_friends_form) or back closes it.
    // The chat panel itself stays as it is, since the owner hides the panel that hosts it; only the
    // chatting user is cleared, so messages from this opponent notify again.
    public String _finishsession() throws Exception {
        _clear_chatting_user();
        return "";
    }

    public String _register_done() throws Exception {
        // Re-applies the current limit with registration now allowed, so the forced limit of 6 and
        // the register notice no longer apply.
        _set_limits(_messageslimit, true, _faqmode);
        if (_registerform.IsInitialized()) {
            _registerform._hide();
        }
        // Notice id 1 is the register prompt that _set_limits adds for unregistered users.
        _barnotif._removenotif(1);
        Common.MsgboxAsync(BA.ObjectToCharSequence("\u062b\u0628\u062a \u0646\u0627\u0645 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f."),
                BA.ObjectToCharSequence(""), ba);
        return "";
    }

    public void _ask_4_invitedgame() throws Exception {
        new ResumableSub_Ask_4_InvitedGame(this).resume(ba, null);
    }

    // Closes the topmost open overlay; returns true only when nothing was open and the chat was closed.
    public boolean _onbackpressed() throws Exception {
        // Overlays are checked from the media viewer through menus and input boxes; the first
        // visible one is closed and the chat stays open.
        if (_openmediaview.IsInitialized() && _openmediaview._getoverlaypanel().getVisible()) {
            _openmediaview._hide();
            return false;
        }
        if (_optionsmenu.IsInitialized() && _optionsmenu._getbasepanel().getVisible()) {
            _optionsmenu._hide();
            return false;
        }
        if (_chatmenu.IsInitialized() && _chatmenu._getbasepanel().getVisible()) {
            _chatmenu._hide();
            return false;
        }
        if (_gamesizemenu.IsInitialized() && _gamesizemenu._getbasepanel().getVisible()) {
            _gamesizemenu._hide();
            return false;
        }
        if (_ibmutenotif.IsInitialized() && _ibmutenotif._getbasepanel().getVisible()) {
            _ibmutenotif._cancel();
            return false;
        }
        if (_ibreportuser.IsInitialized() && _ibreportuser._getbasepanel().getVisible()) {
            _ibreportuser._cancel();
            return false;
        }
        if (_ibalias.IsInitialized() && _ibalias._getbasepanel().getVisible()) {
            _ibalias._cancel();
            return false;
        }
        // The text box comes next; a false result from it ends the chain and keeps the chat open.
        if (!_textbox._backkeypressed()) {
            return false;
        }
        // A disabled chat that is extended collapses before the register form or the FAQ panel are
        // checked.
        if (_disabled && _get_extended()) {
            _textbox._set_extended(false);
            return false;
        }
        if (_registerform.IsInitialized() && _registerform._getpnloverlay().getVisible()) {
            _registerform._hide();
            return false;
        }
        if (_panelfaqs.IsInitialized() && _panelfaqs.getVisible()) {
            _hide_faqs();
            return false;
        }
        _finishsession();
        return true;
    }

    public void _barnotif_click(int _index) throws Exception {
        new ResumableSub_BarNotif_Click(this, _index).resume(ba, null);
    }

    public String _barnotif_resize() throws Exception {
        // The history top follows the bar's bottom edge and its height is recomputed with the same
        // formula as in _after_addview.
        _historyscrollview.setTop(_barnotif._getbasepanel().getTop() + _barnotif._getbasepanel().getHeight());
        _historyscrollview.setHeight(_extendedtextboxheight - _textbox._get_height() - _historyscrollview.getTop());
        return "";
    }

    public String _btnacceptfriendship_click() throws Exception {
        // The request is answered under the opponent's user id.
        _client._send_friendship_accept(_currentplayer._userid, true);
        // Passing type 3 moves both friendship buttons out of view without adding a message.
        _update_action_buttons((byte) 3, false);
        return "";
    }

    public String _btnacceptinvite_click() throws Exception {
        // The game start is left to the callback, and the opponent's user id and the invite
        // code are passed along.
        Common.CallSubNew3(ba, callbackModule, "StartInvitedGame", _currentplayer._userid, _invitecode);
        // Passing type 6 moves both invite buttons out of view.
        _update_action_buttons((byte) 6, false);
        return "";
    }

    public String _btnaddfriend_click() throws Exception {
        // When a friend request arrived, the add-friend button acts as accepting a pending
        // friendship instead of sending a new request.
        if (!_friendrequestreceived) {
            _client._send_friendship_request(_currentplayer._name);
        } else {
            _btnacceptfriendship_click();
        }
        _btnaddfriend.setVisible(false);
        return "";
    }

    public String _btndismissfriendship_click() throws Exception {
        // Declines the pending request under the opponent's user id; type 4 then moves both
        // friendship buttons out of view.
        _client._send_friendship_accept(_currentplayer._userid, false);
        _update_action_buttons((byte) 4, false);
        return "";
    }

    public String _btndismissinvite_click() throws Exception {
        // Sends the decline and moves both invite buttons out of view with type 7.
        _client._send_gameinvite_accept(_currentplayer._userid, false);
        _update_action_buttons((byte) 7, false);
        return "";
    }

    public String _btnfaqs_click() throws Exception {
        _show_faqs();
        return "";
    }

    public String _btnfaqsendmessage_click() throws Exception {
        // Leaves the FAQ view for the text box; _support_after_send_message swaps them back after
        // a send while FAQ mode is on.
        _hide_faqs();
        _btnfaqs.setVisible(false);
        _textbox._getbasepanel().setVisible(true);
        _textbox._show_keyboad();
        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0627\u06af\u0647 \u062c\u0648\u0627\u0628 \u0633\u0648\u0627\u0644\u062a\u0648 \u067e\u06cc\u062f\u0627 \u0646\u06a9\u0631\u062f\u06cc\u060c \u0644\u0637\u0641\u0627 \u0633\u0648\u0627\u0644 \u0648 \u06cc\u0627 \u0646\u0638\u0631\u062a \u0631\u0648 \u062f\u0631 \u06cc\u06a9 \u062c\u0645\u0644\u0647 \u0628\u0635\u0648\u0631\u062a \u0648\u0627\u0636\u062d \u0648 \u06af\u0648\u06cc\u0627 \u0628\u0631\u0627\u06cc \u0645\u0627 \u0628\u0641\u0631\u0633\u062a."),
                BA.ObjectToCharSequence(""), ba);
        return "";
    }

    public String _btninvitegame_click() throws Exception {
        // With an invite pending, the request goes out at once with an empty code and the button
        // hides; otherwise the size menu opens below the button.
        if (_invitepending) {
            _client._send_gameinvite_request(_currentplayer._userid, "");
            _btninvitegame.setVisible(false);
        } else {
            if (!_gamesizemenu.IsInitialized()) {
                _gamesizemenu._initialize(ba, this, "mnuGameSize", (int) (_scale * 35.0F));
                _mainpanel.AddView(_gamesizemenu._getbasepanel().getObject(), 0, 0,
                        (int) (_scale * 100.0F), Common.PerYToCurrent(100.0F, ba));
                // Item ids equal the board size, 4 to 8, so _mnugamesize_itemclick can use the id
                // directly as the size.
                for (int _i = 4; _i <= 8; _i++) {
                    _gamesizemenu._additem("Size " + BA.NumberToString(_i) + "x" + BA.NumberToString(_i),
                            Common.LoadBitmap(File.getDirAssets(), "img_mnu_gamesize_" + BA.NumberToString(_i) + ".png"),
                            _i);
                }
            }
            _gamesizemenu._showat(_btninvitegame.getLeft(), _btninvitegame.getTop() + _btninvitegame.getHeight());
        }
        return "";
    }

    public String _btnmenu_click() throws Exception {
        // The header menu is built once with ids 1 to 7, which Menu1_ItemClick maps to profile,
        // clear, delete friend, mute toggle, report, alias and rules.
        if (!_optionsmenu.IsInitialized()) {
            _optionsmenu._initialize(ba, this, "Menu1", (int) (_scale * 50.0F));
            _mainpanel.AddView(_optionsmenu._getbasepanel().getObject(), 0, 0,
                    (int) (_scale * 100.0F), Common.PerYToCurrent(100.0F, ba));
            _optionsmenu._set_properties(g._appvars._languageindex == 1, g._appvars._primaryfont,
                    (float) (g._appvars._textsizecalibration * 2.6));
            _optionsmenu._additem(getMenuText(11),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 1);
            _optionsmenu._additem(getMenuText(12),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 2);
            _optionsmenu._additem(getMenuText(13),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 3);
            _optionsmenu._additem(getMenuText(14) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 4);
            _optionsmenu._additem(getMenuText(16) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 5);
            _optionsmenu._additem(getMenuText(22) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 6);
            _optionsmenu._additem(getMenuText(17),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 7);
        }
        // Enabled states are refreshed on every open because FAQ mode and friend status can change
        // between openings; items 2, 6 and 7 are never disabled here.
        _optionsmenu._setitemenabled(1, Common.Not(_faqmode));
        _optionsmenu._setitemenabled(3, _opponent_is_friend && Common.Not(_faqmode));
        _optionsmenu._setitemenabled(4, _opponent_is_friend && Common.Not(_faqmode));
        _optionsmenu._setitemenabled(5, Common.Not(_faqmode));
        if (_opponent_is_friend) {
            // Item 4's caption depends on whether the player's mute-until time is already in the
            // past compared with the current time.
            String _caption = BA.ObjectToString(_currentplayer._mutenotif < DateTime.getNow() ? getMenuText(14) : getMenuText(15));
            // Item 4's caption toggles between the mute and unmute text; Menu1_ItemClick later
            // reads this caption to choose the action.
            _optionsmenu._updateitem(4, _caption, B4AApplication.getIcon());
        }
        // Opens the header menu at x = 48 * _scale, y = 14 * _scale, near the menu button at the
        // right of the header.
        _optionsmenu._showat((int) (48.0F * _scale), (int) (_scale * 14.0F));
        return "";
    }

public String  _initialize(BA _ba,Object _module,String _name,boolean _isreadonly) throws Exception{
// innerInitialize resets every field, so it must run before any field below is set.
innerInitialize(_ba);
callbackModule = _module;
_chatname = _name;
_readonly = _isreadonly;
// Both flags are true only when the owning module is actgame, and stay false for any other owner.
_disabled = _invitepending = _module.equals(actgame.getObject());
_client = starter._mpsclient;
// Example: a scale factor of 7.2 gives a 21.6-pixel gap between messages.
_messagespacing = (_scale = g._scalefactor) * 3.0F;
_mainpanel.Initialize(ba,"pnlBase");
_historyscrollview.Initialize2(ba,(int) (100),"SVHistory");
// An invite-pending screen gets a translucent dark history backdrop (alpha 200); any other screen
// gets the chat background image on the whole panel.
if (_invitepending) { 
_historyscrollview.setColor(Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
 }else {
_mainpanel.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_ChatBack.jpg").getObject());
 };
// The history starts below the 15-unit header; its 10-unit height is only a start, since the inner
// panel height is set later from _messagescontentheight.
_mainpanel.AddView(_historyscrollview.getObject(),(int) (0),(int) (15*_scale),(int) (100*_scale),(int) (10*_scale));
_headerpanel.Initialize(ba,"pnlHeader");
_headerpanel.setColor((int) (0xff4a65d7));
_mainpanel.AddView(_headerpanel.getObject(),(int) (0),(int) (0),(int) (100*_scale),(int) (15*_scale));
_imgfriendavatar.Initialize(ba,"imgFriendAvatar");
_imgfriendavatar.setGravity(Gravity.FILL);
_imgfriendavatar.setVisible(false);
_headerpanel.AddView(_imgfriendavatar.getObject(),(int) (_scale),(int) (_scale),(int) (13*_scale),(int) (13*_scale));
_lblfriendname.Initialize(ba,"");
_lblfriendname.setGravity((int) (Gravity.LEFT+Gravity.CENTER_VERTICAL));
_lblfriendname.setTextColor(Colors.White);
_lblfriendname.setVisible(false);
_lblfriendname.setTextSize(g._appvars._textsizecalibration*2.0F);
_headerpanel.AddView(_lblfriendname.getObject(),(int) (15*_scale),(int) (_scale),(int) (50*_scale),(int) (13*_scale));
// Read-only chats get no invite button, which is why later code checks IsInitialized before using
// it.
if (!_readonly) { 
_btninvitegame.Initialize(ba,"btnInviteGame");
_btninvitegame.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_frame3.png").getObject());
// Text size and top padding depend on the language: index 0 uses 2.4 and a top padding of one
// _scale, other languages use 2.8 and no padding.
_btninvitegame.setTextSize((float) (g._appvars._textsizecalibration*(double)(BA.ObjectToNumber((g._appvars._languageindex==0?(Object)(2.4):(Object)(2.8))))));
_btninvitegame.setTypeface(g._appvars._primaryfont.getObject());
_btninvitegame.setPadding(new int[]{(int) (0),(int) (BA.ObjectToNumber(((g._appvars._languageindex==0?(Object)(_scale):(Object)(0))))),(int) (0),(int) (0)});
_btninvitegame.setTextColor((int) (0xff66ffff));
_btninvitegame.setText(BA.ObjectToCharSequence(getMenuText((int) (53))));
_btninvitegame.setVisible(Common.Not(_invitepending));
_headerpanel.AddView(_btninvitegame.getObject(),(int) (32*_scale),(int) (4*_scale),(int) (26*_scale),(int) (8*_scale));
 };
_btnaddfriend.Initialize(ba,"btnAddFriend");
_btnaddfriend.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_frame3.png").getObject());
// The add-friend button starts hidden; _add_player shows it when the opponent is not a friend.
_btnaddfriend.setVisible(false);
_btnaddfriend.setTextSize((float) (g._appvars._textsizecalibration*2.2));
_btnaddfriend.setTypeface(g._appvars._primaryfont.getObject());
_btnaddfriend.setPadding(new int[]{(int) (0),(int) (BA.ObjectToNumber(((g._appvars._languageindex==0?(Object)(_scale):(Object)(0))))),(int) (0),(int) (0)});
_btnaddfriend.setTextColor((int) (0xff66ffff));
_btnaddfriend.setText(BA.ObjectToCharSequence(getMenuText((int) (52))));
_headerpanel.AddView(_btnaddfriend.getObject(),(int) (60*_scale),(int) (4*_scale),(int) (26*_scale),(int) (8*_scale));
ButtonWrapper _btnmenu = new ButtonWrapper();
_btnmenu.Initialize(ba,"btnMenu");
_btnmenu.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_menu.webp").getObject());
_headerpanel.AddView(_btnmenu.getObject(),(int) (88*_scale),(int) (0),(int) (12*_scale),(int) (15*_scale));
// A 1 * _scale strip along the header's bottom edge; during history loading _setslideposition
// slides it in from the left as a progress bar.
_bottompanel.Initialize(ba,"");
_bottompanel.setColor(Colors.Yellow);
_headerpanel.AddView(_bottompanel.getObject(),(int) (0),(int) (_headerpanel.getHeight()-_scale),(int) (100*_scale),(int) (_scale));
_textbox._initialize(ba,this,"TextBox",_disabled);
_mainpanel.AddView(_textbox._getbasepanel().getObject(),(int) (0),(int) (35*_scale),(int) (100*_scale),(int) (80*_scale));
// Both colour bitmaps must exist before the bubble label uses bitmap 1 as its background.
_colorbitmaps[(int) (0)] = _createcolorbitmap((int) (0xff4242fc));
_colorbitmaps[(int) (1)] = _createcolorbitmap(Colors.White);
_imgbubble.Initialize(ba,"");
_lblbubble.Initialize(ba,"");
_imgbubble.setVisible(false);
_lblbubble.setVisible(false);
_imgbubble.setGravity(Gravity.FILL);
_lblbubble.setTextColor(Colors.Black);
_lblbubble.SetBackgroundImageNew(_colorbitmaps[(int) (1)].getObject());
_lblbubble.setTextSize((float) (g._appvars._textsizecalibration*2.4));
_lblbubble.setTypeface(TypefaceWrapper.DEFAULT);
_lblbubble.setPadding(new int[]{Common.DipToCurrent((int) (7)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (7)),Common.DipToCurrent((int) (5))});
_mainpanel.AddView(_imgbubble.getObject(),(int) (0),(int) (0),(int) (8*_scale),(int) (8*_scale));
_mainpanel.AddView(_lblbubble.getObject(),(int) (0),(int) (0),(int) (40*_scale),(int) (10*_scale));
// The bubble views were added after the text box, so the text box is raised again to stay in front
// of them.
_textbox._getbasepanel().BringToFront();
_openmediaview._initialize(ba);
// The media overlay is added last, over the full panel width and screen height, and _element_click
// raises it before showing an image.
_mainpanel.AddView(_openmediaview._getoverlaypanel().getObject(),(int) (0),(int) (0),(int) (100*_scale),Common.PerYToCurrent((float) (100),ba));
_playerlist.Initialize();
_elementslist.Initialize();
// Equals 5 * _scale, the same start height _clearmessages uses.
_messagescontentheight = (int) (100*_scale/(double)20);
return "";
}
public int  _measurelabelheight(LabelWrapper _label) throws Exception{
// Height of the label's text at its current width, plus 10 dip for padding.
return new StringUtils().MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_label.getText()))+Common.DipToCurrent((int) (10));
}
public void  _lblq_click() throws Exception{
ResumableSub_lblQ_Click rsub = new ResumableSub_lblQ_Click(this);
rsub.resume(ba, null);
}
// Posts a notice element for the player with the given id, drops that player from the list
// and disables the text box when the player is no friend.
public String  _removeplayer(int _playerid) throws Exception{
BA.IterableList _list = _playerlist;
int _size = _list.getSize();
// A boxed zero reused for the unused fields of the generated row.
Integer _zero = 0;
int _index = 0;
for (int i = 0; i < _size; i++) {
cplayer _player = (cplayer) _list.Get(i);
if (_player._userid==_playerid) { 
// Builds a type 8 row with server id 0 and the leaving player as sender; it runs before RemoveAt
// because _add_message must still find the sender.
_add_message(new Object[]{(Object)(_zero),(Object)(_zero),(Object)(_zero),(Object)(_zero),(Object)(_player._userid),(Object)(DateTime.getNow()),(Object)(8),(Object)(""),(Object)(_zero)});
_playerlist.RemoveAt(_index);
// After the player leaves, the text box is disabled with -1 only when that player is not a friend.
if (g._find_friend(ba,_playerid)==null) { 
_textbox._set_enable((int) (-1));
 };
// Only the first matching player is handled.
return "";
 };
_index++;
}
return "";
}
public void  _load_history() throws Exception{
ResumableSub_Load_History rsub = new ResumableSub_Load_History(this);
rsub.resume(ba, null);
}
public void  _menu1_itemclick(Object _index) throws Exception{
ResumableSub_Menu1_ItemClick rsub = new ResumableSub_Menu1_ItemClick(this,_index);
rsub.resume(ba, null);
}
public String  _messages_vertical_align(int _startindex) throws Exception{
// From a later index, stacking restarts below the previous element, e.g. top 100, height 40 and
// spacing 21 give 161; a negative index returns at once.
if (_startindex>0) { 
mps_chat_element _previous = (mps_chat_element) _elementslist.Get(_startindex-1);
_messagescontentheight = (int) (_previous._get_basepanel().getTop()+_previous._get_basepanel().getHeight()+_messagespacing);
 }else {
if (_startindex!=0) { 
return "";
 };
_messagescontentheight = (int) (0);
 };
final int limit = _elementslist.getSize()-1;
for (;_startindex <= limit ;_startindex++) {
// Each element animates to its new top over 300 ms, while the running height uses the current
// heights at once, so the scroll panel is resized before the animations finish.
mps_chat_element _element = (mps_chat_element) _elementslist.Get(_startindex);
_element._get_basepanel().SetLayoutAnimated((int) (300),(int) (0),_messagescontentheight,(int) (100*_scale),_element._get_basepanel().getHeight());
_messagescontentheight = (int) (_messagescontentheight+_element._get_basepanel().getHeight()+_messagespacing);
}
_historyscrollview.getPanel().setHeight(_messagescontentheight);
return "";
}
public String  _mnugamesize_itemclick(Object _index) throws Exception{
int _boardsize = (int) (BA.ObjectToNumber(_index));
int _playerid = _currentplayer._userid;
// The item id is the board size, 4 to 8; the size is sent twice followed by a space, e.g. item 6
// sends "66 ".
_client._send_gameinvite_request(_playerid,BA.NumberToString(_boardsize)+BA.NumberToString(_boardsize)+" ");
_btninvitegame.setVisible(false);
return "";
}
public String  _mnumessage_afterhide() throws Exception{
// The menu's tag holds the element it was opened for; the highlight is cleared only while that
// element's panel is still initialized.
mps_chat_element _element = (mps_chat_element) _chatmenu._defaulttag;
if (_element._get_basepanel().IsInitialized()) { 
_element._set_element_highlight(false);
 };
return "";
}
public String  _mnumessage_itemclick(Object _index) throws Exception{
mps_chat_element _element = (mps_chat_element) _chatmenu._defaulttag;
// Item ids come from _show_message_menus: 1 copies, 2 deletes with a confirmation dialog and 3
// saves the picture to the gallery.
int _item = (int) (BA.ObjectToNumber(_index));
if (_item==1) { 
_element._copymessage();
Common.ToastMessageShow(BA.ObjectToCharSequence("Text Copied to Clipboard."),false);
 }else if (_item==2) { 
_deletemessage(_element,true);
 }else if (_item==3) { 
_element._savetogallery();
 }else if (_item==4) { 
Common.LogImpl("510420237","Forward",0);
 }else if (_item==5) { 
Common.LogImpl("510420239","Replay",0);
 };
return "";
}
public void  _popupmessage(cplayer _player,String _message,boolean _isoutgoing) throws Exception{
ResumableSub_PopupMessage rsub = new ResumableSub_PopupMessage(this,_player,_message,_isoutgoing);
rsub.resume(ba, null);
}

    /**
     * Record holding a question, its answer and its position; Initialize sets the empty defaults.
     * Ask is the text shown in the answer banner, and index is the entry's position in _faqlabels.
     */
    public static class _faq {
        public String Ask;
        public boolean IsInitialized;
        public String Qu;
        public int index;

        public void Initialize() {
            IsInitialized = true;
            Qu = "";
            Ask = "";
            index = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _setslideposition(float position) throws Exception {
        // Position 0 to 1 maps to a left of -100 * _scale to 0, e.g. 0.5 gives -50 * _scale, so
        // the strip shows half its width.
        _bottompanel.setLeft((int) ((position - 1.0F) * 100.0F * _scale));
        return "";
    }

    public CanvasWrapper.BitmapWrapper _createcolorbitmap(int color) throws Exception {
        // Paints a 150 x 50 mutable bitmap with one solid colour drawn with a corner radius of 10.
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        // _canvas is replaced here, so this must run before _after_addview gives _canvas its final
        // target.
        _canvas = new CanvasWrapper();
        bitmap.InitializeMutable(150, 50);
        _canvas.Initialize2(bitmap.getObject());
        ColorDrawable drawable = new ColorDrawable();
        drawable.Initialize(color, 10);
        CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
        rect.Initialize(0, 0, 150, 50);
        _canvas.DrawDrawable(drawable.getObject(), rect.getObject());
        return bitmap;
    }

    /**
     * Starts the delayed scroll-to-bottom state machine.
     */
    public void _scrollend(int position) throws Exception {
        new ResumableSub_ScrollEnd(this, position).resume(ba, null);
    }

    public int _getscrollposition() throws Exception {
        return _historyscrollview.getScrollPosition();
    }

    public String _scrollstopevent_tick() throws Exception {
        // The timer is one-shot in effect: it is stopped on its first tick and only a later scroll
        // starts it again.
        _refreshtimer.setEnabled(false);
        // The window spans 400% of the screen height on each side, e.g. a 1000-pixel screen
        // scrolled to 5000 covers 1000 to 9000.
        int top = _getscrollposition() - Common.PerYToCurrent(400.0F, ba);
        int bottom = _getscrollposition() + Common.PerYToCurrent(400.0F, ba);
        // Elements near the visible area get their views, the others release their media
        BA.IterableList list = _elementslist;
        int size = list.getSize();
        for (int index = 0; index < size; index++) {
            mps_chat_element element = (mps_chat_element) list.Get(index);
            if (element._get_botton() > top && element._get_top() < bottom) {
                element._add_views();
            } else {
                element._clear_media_background();
            }
        }
        // The low-memory notice (id 2) is added only when no such notice is on the bar and
        // _bitmapresize_f is below 0.31.
        if ((!_barnotif.IsInitialized()
                || _barnotif._indexofnotif(2) == -1)
                && g._appvars._bitmapresize_f < 0.31) {
            _show_notif("\u062d\u0627\u0641\u0638\u0647 \u06a9\u0645 \u0627\u0633\u062a!", false, 2);
        }
        return "";
    }

    public String _set_limits(int limit, boolean allowed, boolean faqMode) throws Exception {
        _messageslimit = limit;
        _isregistered = allowed;
        _faqmode = faqMode;
        _imgfriendavatar.setEnabled(Common.Not(faqMode));
        if (_btninvitegame.IsInitialized()) {
            _btninvitegame.setVisible(Common.Not(_faqmode || _invitepending));
        }
        // The order matters: FAQ mode sets the limit to 0, then an unregistered user overrides it
        // with 6, e.g. FAQ mode while unregistered gives 6.
        if (_faqmode) {
            _messageslimit = 0;
        }
        if (!_isregistered) {
            _messageslimit = 6;
        }
        // Every call re-enables the text box with state 0 before applying the limit and hint; FAQ
        // mode uses an empty hint.
        _textbox._set_enable(0);
        _textbox._set_limits(_messageslimit);
        _textbox._sethint(BA.ObjectToString(_faqmode
                ? "" : getMenuText(51)));
        if (_faqmode) {
            if (!_btnfaqs.IsInitialized()) {
                _btnfaqs.Initialize(ba, "btnFAQs");
                _btnfaqs.setText(BA.ObjectToCharSequence(getMenuText(32)));
                _btnfaqs.setTextColor(-1);
                _btnfaqs.setColor(-11901481);
                _btnfaqs.setGravity(17);
                // Fills the space below the history list
                _mainpanel.AddView(_btnfaqs.getObject(), 0,
                        _historyscrollview.getTop() + _historyscrollview.getHeight(), (int) (_scale * 100.0F),
                        Common.PerYToCurrent(100.0F, ba)
                        - (_historyscrollview.getTop() + _historyscrollview.getHeight()));
            } else {
                _btnfaqs.setVisible(true);
            }
            // In FAQ mode the text box is hidden and the FAQ button takes its place; leaving FAQ
            // mode swaps them back.
            _textbox._getbasepanel().setVisible(false);
        } else if (_btnfaqs.IsInitialized()) {
            _btnfaqs.setVisible(false);
            _textbox._getbasepanel().setVisible(true);
        }
        // Unregistered users get notice id 1, which BarNotif_Click handles as the registration
        // prompt.
        if (!_isregistered) {
            _show_notif(getMenuText(31), true, 1);
        }
        return "";
    }

    public String _set_opponentfriend_mutenotif(long muteNotif) throws Exception {
        // The mute-until time is stored in memory and in the Friends table; 0 is used to unmute.
        if (_opponent_is_friend) {
            _currentplayer._mutenotif = muteNotif;
            g._appvars._database.ExecNonQuery("UPDATE Friends SET MuteNotif = " + BA.NumberToString(muteNotif) + " WHERE UserID = "
                    + BA.NumberToString(_currentplayer._userid));
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Can't find friend."), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

    public String _updatefriendlabel() throws Exception {
        // Without a stored alias the label shows only the name; with one, the name is followed by
        // the alias in brackets on a second, coloured line.
        _lblfriendname.setText(BA.ObjectToCharSequence(_currentplayer._name));
        if (g._appvars._useraliases.ContainsKey(_currentplayer._userid)) {
            // Name followed by the stored nickname on a second line
            CSBuilder builder = new CSBuilder();
            builder.Initialize()
                    .Append(BA.ObjectToCharSequence(_currentplayer._name));
            builder.Color(-4653063)
                    .Append(BA.ObjectToCharSequence("\n("
                    + BA.ObjectToString(g._appvars._useraliases.Get(_currentplayer._userid))
                    + ")")).PopAll();
            _lblfriendname.setText(BA.ObjectToCharSequence(builder.getObject()));
        }
        return "";
    }

    public String _show_faqs() throws Exception {
        // The overlay is built only once; later calls only reset the inner panel to the right edge
        // and show it again.
        if (!_panelfaqs.IsInitialized()) {
            _panelfaqs.Initialize(ba, "pnlFAQ0");
            _panelfaqs.setColor(Colors.ARGB(128, 255, 255, 255));
            _mainpanel.AddView(_panelfaqs.getObject(), 0, 0, (int) (_scale * 100.0F),
                    Common.PerYToCurrent(100.0F, ba));
            _panelfaqsc.Initialize(ba, "");
            _panelfaqsc.setColor(-16777216);
            // Starts off screen to the right and slides in below
            _panelfaqs.AddView(_panelfaqsc.getObject(), (int) (_scale * 100.0F), 0, (int) (_scale * 90.0F),
                    Common.PerYToCurrent(100.0F, ba));
            LabelWrapper title = new LabelWrapper();
            title.Initialize(ba, "");
            title.setColor(-11901481);
            title.setTextColor(-1);
            title.setGravity(17);
            double textSize = g._appvars._textsizecalibration;
            title.setTextSize((float) (textSize * 2.5));
            title.setTypeface(g._appvars._titlefont.getObject());
            title.setText(BA.ObjectToCharSequence(getMenuText(32)));
            _panelfaqsc.AddView(title.getObject(), 0, 0, _panelfaqsc.getWidth(),
                    (int) (_scale * 12.0F));
            ScrollViewWrapper scrollView = new ScrollViewWrapper();
            scrollView.Initialize(ba, (int) (_scale * 200.0F));
            _panelfaqsc.AddView(scrollView.getObject(), 0, (int) (_scale * 12.0F),
                    _panelfaqsc.getWidth(), (int) (_panelfaqsc.getHeight() - _scale * 24.0F));
            _faqitems.Initialize();
            // Lines containing "~" start a question, the following lines form its answer
            List lines = File.ReadList(File.getDirAssets(), "FAQs.txt");
            // The first line of the file is skipped before parsing.
            lines.RemoveAt(0);
            int size = lines.getSize();
            _faq current = null;
            for (int index = 0; index < size; index++) {
                String line = BA.ObjectToString(lines.Get(index));
                if (line.contains("~")) {
                    current = new _faq();
                    current.Initialize();
                    _faqitems.Add(current);
                    // The first character of a question line is dropped, e.g. "~How?" becomes
                    // "How?".
                    current.Qu = line.substring(1);
                    // Index equals the position in _faqitems, set after Add so the first question gets
                    // 0.
                    current.index = _faqitems.getSize() - 1;
                } else {
                    // Answer lines are joined with a line break each; the trailing break is
                    // trimmed when the labels are built.
                    current.Ask = current.Ask + line + "\n";
                }
            }
            _faqlabels.Initialize();
            int nextTop = (int) (_scale * 1.0F);
            BA.IterableList faqList = _faqitems;
            int faqCount = faqList.getSize();
            for (int index = 0; index < faqCount; index++) {
                _faq faq = (_faq) faqList.Get(index);
                LabelWrapper questionLabel = new LabelWrapper();
                questionLabel.Initialize(ba, "lblQ");
                questionLabel.setTextColor(-1);
                questionLabel.setColor(-12303292);
                int[] padding = new int[4];
                padding[0] = (int) (_scale * 2.0F);
                padding[1] = 0;
                padding[2] = (int) (_scale * 2.0F);
                padding[3] = 0;
                questionLabel.setPadding(padding);
                questionLabel.setGravity(16);
                questionLabel.setTypeface(g._appvars._primaryfont.getObject());
                double questionTextSize = g._appvars._textsizecalibration;
                questionLabel.setTextSize((float) (questionTextSize * 2.3));
                questionLabel.setText(BA.ObjectToCharSequence(faq.Qu));
                // Each label starts 1 * _scale high and is then resized to its measured text
                // height, 2 * _scale below the previous label.
                scrollView.getPanel().AddView(questionLabel.getObject(), (int) (_scale * 2.0F),
                        (int) (nextTop + _scale * 2.0F), (int) (scrollView.getWidth() - 4.0F * _scale), (int) _scale);
                questionLabel.setHeight(_measurelabelheight(questionLabel));
                nextTop = questionLabel.getTop() + questionLabel.getHeight();
                // The tag keeps the entry and the label's original top, which lblQ_Click uses to
                // move labels back when an answer closes.
                questionLabel.setTag(new Object[]{faq, questionLabel.getTop()});
                _faqlabels.Add(questionLabel.getObject());
                faq.Ask = faq.Ask.trim();
            }
            _lblfaqanswer.Initialize(ba, "");
            _lblfaqanswer.setTextColor(-256);
            double answerTextSize = g._appvars._textsizecalibration;
            _lblfaqanswer.setTextSize((float) (answerTextSize * 2.1));
            // The answer label starts with zero height, so no text shows until a question opens.
            scrollView.getPanel()
                    .AddView(_lblfaqanswer.getObject(), (int) (_scale * 2.0F), 0,
                    (int) (scrollView.getWidth() - _scale * 4.0F), 0);
            ButtonWrapper sendButton = new ButtonWrapper();
            sendButton.Initialize(ba, "btnFAQSendMessage");
            double buttonTextSize = g._appvars._textsizecalibration;
            sendButton.setTextSize((float) (buttonTextSize * 2.3));
            sendButton.setTypeface(g._appvars._titlefont.getObject());
            sendButton.setColor(-15441020);
            sendButton.setTextColor(-1);
            sendButton.setText(BA.ObjectToCharSequence(getMenuText(33)));
            _panelfaqsc.AddView(sendButton.getObject(), 0,
                    (int) (Common.PerYToCurrent(100.0F, ba) - _scale * 12.0F), _panelfaqsc.getWidth(),
                    (int) (_scale * 12.0F));
        } else {
            _panelfaqsc.setLeft((int) (_scale * 100.0F));
            _panelfaqs.setVisible(true);
        }
        // Slides the inner panel to x = 10 * _scale over 600 ms; with its width of 90 * _scale it
        // ends at the right edge.
        _panelfaqsc.SetLayoutAnimated(600, (int) (_scale * 10.0F), 0, _panelfaqsc.getWidth(), _panelfaqsc.getHeight());
        return "";
    }

// Builds the message popup menu on first use, then shows it beside the selected element.
public String  _show_message_menus(mps_chat_element _e) throws Exception{
if (_chatmenu.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_chatmenu._initialize(ba,mps_chat.this,"mnuMessage",(int) (50*_scale));
_mainpanel.AddView((android.view.View)(_chatmenu._getbasepanel().getObject()),(int) (0),(int) (0),(int) (100*_scale),(int) (Common.PerYToCurrent(100,ba)));
// The first argument is true only when _languageindex is 1, matching the language split used in
// getMenuText. The item text size is _textsizecalibration scaled by 2.6.
_chatmenu._set_properties(g._appvars._languageindex==1,g._appvars._primaryfont,(float) (g._appvars._textsizecalibration*2.6));
// Items are added with an empty bitmap, so no icon is shown. Their ids 1 to 5 are the values later
// passed to _setitemvisible.
_chatmenu._additem(getMenuText((int) (61)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (1));
_chatmenu._additem(getMenuText((int) (62)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (2));
_chatmenu._additem(getMenuText((int) (63)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (3));
_chatmenu._additem(getMenuText((int) (64)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (4));
_chatmenu._additem(getMenuText((int) (65)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (5));
 };
// Copy shows only for text (type 0), save only for pictures (type 21), delete always, and items 4
// and 5 are hidden.
_chatmenu._setitemvisible((int) (1),_e._get_messagetype()==0);
_chatmenu._setitemvisible((int) (3),_e._get_messagetype()==21);
_chatmenu._setitemvisible((int) (4),anywheresoftware.b4a.keywords.Common.False);
_chatmenu._setitemvisible((int) (5),anywheresoftware.b4a.keywords.Common.False);
_chatmenu._defaulttag = _e;
// Example: an element at content y 800, scroll 700 and _scale 10 gives 140; a negative value is
// raised to 0 below.
int _top = (int) (_e._get_basepanel().getTop()+(4*_scale)-_historyscrollview.getScrollPosition());
// keep the menu from going above the visible area of the history view
if (_top<0) { 
_top = (int) (0);};
// _top is relative to the history view, so the view's own top is added to place the menu in
// _mainpanel coordinates, which is where the menu was added.
_chatmenu._showat((int) (25*_scale),(int) (_top+_historyscrollview.getTop()));
return "";
}
public String  _show_notif(String _message,boolean _cancelable,int _autoclose) throws Exception{
// The bar is created on first use under the header, 1 dip high, and hidden unless the chat is
// extended.
if (_barnotif.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_barnotif._initialize(ba,mps_chat.this,"BarNotif");
_mainpanel.AddView((android.view.View)(_barnotif._getbasepanel().getObject()),(int) (0),(int) (_headerpanel.getHeight()),(int) (100*_scale),Common.DipToCurrent((int) (1)));
// The saved _isextended flag is applied only at creation time. After that, visibility is left
// to the bar itself.
_barnotif._getbasepanel().setVisible(_isextended);
 };
// Notice ids passed here are 1 for register, 2 for low memory and 4 for a long history;
// BarNotif_Click acts on 1 and 4.
_barnotif._addnotif(_message,_cancelable,_autoclose);
return "";
}
// Language 1 selects the Persian texts, any other language the English ones.
public String  getMenuText(int _msgindex) throws Exception{
// An index with no case in the chosen branch falls through to the empty string at the end.
if (g._appvars._languageindex==1) { 
switch (_msgindex) {
case 71:
return "\u062d\u0630\u0641";
case 72:
return "\u062d\u0630\u0641 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647";
case 2:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u062f\u0627\u062f.";
case 3:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f.";
case 4:
return "\u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0631\u062f.";
case 5:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u06a9\u0631\u062f.";
case 6:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f.";
case 7:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0631\u062f \u06a9\u0631\u062f.";
case 8:
return "\u062e\u0627\u0631\u062c \u0634\u062f!";
case 9:
return "\u0686\u062a \u0631\u0627 \u0642\u0641\u0644 \u06a9\u0631\u062f\ud83d\udd12";
case 10:
return "\u0642\u0641\u0644 \u0686\u062a \u0631\u0627 \u0628\u0627\u0632 \u06a9\u0631\u062f\ud83d\udd13";
case 11:
return "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644";
case 12:
return "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u067e\u06cc\u0627\u0645\u0647\u0627";
case 13:
return "\u062d\u0630\u0641 \u062f\u0648\u0633\u062a\u06cc";
case 14:
return "\u0628\u06cc \u0635\u062f\u0627 \u06a9\u0631\u062f\u0646";
case 15:
return "\u0635\u062f\u0627 \u062f\u0627\u0631 \u06a9\u0631\u062f\u0646";
case 16:
return "\u06af\u0632\u0627\u0631\u0634 \u062a\u062e\u0644\u0641";
case 17:
return "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0686\u062a";
case 18:
// The text is made of several lines joined with "\n", each starting with a character built from a
// code point through g._inttoutf32text.
return g._inttoutf32text(ba,(int) (128313))+" \u0644\u0637\u0641\u0627 \u0627\u0632 \u0645\u062d\u06cc\u0637 \u0686\u062a \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u0635\u062d\u0628\u062a \u062f\u0631 \u0645\u0648\u0631\u062f \u0628\u0627\u0632\u06cc \u0648 \u0628\u062d\u062b \u0647\u0627\u06cc \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0622\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f \u0648 \u0627\u0632 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u062e\u0635\u06cc\u060c \u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0648 \u0627\u0644\u0641\u0627\u0638 \u0632\u0634\u062a \u0648 \u06cc\u0627 \u062a\u0635\u0627\u0648\u06cc\u0631 \u063a\u06cc\u0631 \u0627\u062e\u0644\u0627\u0642\u06cc \u067e\u0631\u0647\u06cc\u0632 \u06a9\u0646\u06cc\u062f. \u0647\u0645\u0686\u0646\u06cc\u0646 \u0635\u062d\u0628\u062a \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc\u060c \u0633\u06cc\u0627\u0633\u06cc \u0648 \u0645\u0630\u0647\u0628\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0645\u062d\u06cc\u0637 \u0645\u0645\u0646\u0648\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f.\n"+g._inttoutf32text(ba,(int) (128313))+" \u0627\u0646\u062a\u0642\u0627\u0644 \u0648 \u062c\u0627\u0628\u062c\u0627\u06cc\u06cc \u0633\u06a9\u0647 \u0628\u06cc\u0646 \u0627\u06a9\u0627\u0646\u062a\u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0628\u0627\u0632\u06cc \u0647\u0627\u06cc \u063a\u06cc\u0631 \u0648\u0627\u0642\u0639\u06cc \u0645\u062c\u0627\u0632 \u0646\u06cc\u0633\u062a. \u062d\u062a\u06cc \u0627\u06af\u0631 \u0647\u0631 \u062f\u0648 \u062d\u0633\u0627\u0628 \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u06cc\u06a9 \u0646\u0641\u0631 \u0628\u0627\u0634\u062f.\n"+g._inttoutf32text(ba,(int) (128313))+" \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062a\u0635\u0627\u0648\u06cc\u0631 \u0648 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0648 \u06cc\u0627 \u062c\u0646\u0633\u06cc \u062f\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0645\u062c\u0627\u0632 \u0646\u06cc\u0633\u062a.\n"+g._inttoutf32text(ba,(int) (9664))+" \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0627\u06cc\u0646 \u0642\u0648\u0627\u0646\u06cc\u0646\u060c \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0622\u0646 \u0628\u0639\u0647\u062f\u0647 \u0634\u062e\u0635 \u062e\u0627\u0637\u06cc \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f \u0648 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u0645\u06a9\u0627\u0646 \u0686\u062a \u0622\u0632\u0627\u062f \u0648 \u06cc\u0627 \u0628\u0627\u0632\u06cc \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u062f\u0648\u0646 \u0627\u062e\u0637\u0627\u0631 \u0642\u0628\u0644\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f.";
case 19:
return "\u067e\u0630\u06cc\u0631\u0634 \u0648 \u0627\u062f\u0627\u0645\u0647";
case 20:
return "\u0622\u06cc\u0627 \u062f\u0631 \u0645\u0648\u0631\u062f \u062d\u0630\u0641 \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u0637\u0645\u06cc\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f";
case 21:
return "\u0627\u0646\u0635\u0631\u0627\u0641";
case 22:
return "\u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631";
case 30:
return "\u0646\u0633\u062e\u0647 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f \u0634\u0645\u0627 \u0642\u062f\u06cc\u0645\u06cc \u0627\u0633\u062a. \u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u0639\u06a9\u0633 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
case 31:
return "\u0628\u0631\u0627\u06cc \u0686\u062a \u0646\u0627\u0645\u062d\u062f\u0648\u062f \u0648 \u0631\u0627\u06cc\u06af\u0627\u0646 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f.";
case 32:
return "\u0633\u0648\u0627\u0644\u0627\u062a \u0645\u062a\u062f\u0627\u0648\u0644";
case 33:
return "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0628\u0647 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc";
case 51:
return "\u0633\u0644\u0627\u0645 \u06a9\u0646...";
case 52:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc";
case 53:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc";
case 54:
return "\u0622\u06cc\u0627 \u0645\u0637\u0645\u06cc\u0646 \u0647\u0633\u062a\u06cc\u062f \u06a9\u0647 \u0642\u0635\u062f \u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u0644\u06cc\u0633\u062a \u067e\u06cc\u0627\u0645 \u0647\u0627 \u0631\u0648 \u062f\u0627\u0631\u06cc\u062f\u061f";
case 55:
return "\u0622\u06cc\u0627 \u0645\u0637\u0645\u06cc\u0646 \u0628\u0647 \u0644\u063a\u0648 \u0627\u06cc\u0646 \u062f\u0648\u0633\u062a\u06cc \u0647\u0633\u062a\u06cc\u062f\u061f"+"\n"+"\u0627\u0633\u0645 \u0634\u0645\u0627 \u0646\u06cc\u0632 \u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u0637\u0631\u0641 \u0645\u0642\u0627\u0628\u0644 \u062d\u0630\u0641 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.";
case 61:
return "\u06a9\u067e\u06cc \u067e\u06cc\u0627\u0645";
case 62:
return "\u062d\u0630\u0641 \u067e\u06cc\u0627\u0645";
case 63:
return "\u0630\u062e\u06cc\u0631\u0647 \u062f\u0631 \u06af\u0627\u0644\u0631\u06cc";
case 64:
return "Forward To...";
case 65:
return "Replay";
}
;
 }else {
switch (_msgindex) {
case 71:
return "DELETE FOR ME";
case 72:
return "DELETE FOR EVERYONE";
case 2:
return "Sent friendship request.";
case 3:
return "Accepted friendship request.";
case 4:
return "Removed friendship.";
case 5:
return "Invited Play Game.";
case 6:
return "Accepted Play Game.";
case 7:
return "Rejected Play Game.";
case 8:
return "Left!";
case 11:
return "View profile";
case 12:
return "Clear Chat";
case 13:
return "Delete Friend";
case 14:
return "Mute Notification";
case 15:
return "UnMute";
case 16:
return "Report User";
case 17:
return "Chat Rules";
case 18:
return g._inttoutf32text(ba,(int) (128309))+" Please use chat environment to discuss about the game and avoid sending personal information, advertising messages and offensive content and images. It is also prohibited to discuss sexual, political or religious issues."+"\n"+g._inttoutf32text(ba,(int) (9888))+g._inttoutf32text(ba,(int) (65039))+" If you do not observe the rules, the chat feature will be disabled for you without any notice.";
case 19:
return "Accept & Continue";
case 20:
return "Are you sure you want to delete this message?";
case 21:
return "Cancel";
case 22:
return "Alias";
case 30:
return "Your Android version is old, you can`t send image.";
case 31:
return "Click for unlimited chat.";
case 32:
return "FAQs";
case 33:
return "Send message to support team.";
case 51:
return "Say Hello...";
case 52:
return "+ Add Friend";
case 53:
return "Invite Game";
case 54:
return "Are you sure you want To clear messages in this chat?";
case 55:
return "Are you sure to cancel friendship?";
case 61:
return "Copy Message";
case 62:
return "Delete Message";
case 63:
return "Save to Gallery";
case 64:
return "Forward To...";
case 65:
return "Replay";
}
;
 };
return "";
}

public String  _stretch_verticaly(int extendedHeight) throws Exception{
// the chat panel is anchored to the bottom edge at extendedHeight
int _colheight = (int) BA.ObjectToNumber(_isextended ? _extendedtextboxheight : _collapsedheight);
_mainpanel.setTop(extendedHeight-_colheight);
_mainpanel.setHeight(_colheight);
_textbox._set_top(_colheight-_textbox._get_height());
return "";
}
public float  _measuretextwidth(String text,LabelWrapper lbl) throws Exception{
// Width of the text measured with the label's typeface and size on _canvas, which must already be
// initialized.
return _canvas.MeasureStringWidth(text,lbl.getTypeface(),lbl.getTextSize());
}
public String  _support_after_send_message() throws Exception{
// Only while _faqmode is set does sending swap the text box for the FAQ button and hide the
// keyboard.
if (_faqmode) { 
_btnfaqs.setVisible(true);
_textbox._getbasepanel().setVisible(false);
g._hidekeyboard(ba);
 };
return "";
}
public String  _svhistory_scrollchanged(int position) throws Exception{
// Scroll changes made while the history loads are ignored, as the load scrolls once at its end.
if (_historyloading) { 
return "";}
if (!_refreshtimer.IsInitialized()) { 
_refreshtimer.Initialize(ba,"ScrollStopEvent",100L);}
// restart the timer so that it only ticks once scrolling has stopped
_refreshtimer.setEnabled(false);
_refreshtimer.setEnabled(true);
return "";
}
public String  _textbox_extended_changed(boolean state) throws Exception{
// Collapsing hides the history, header and bar and re-anchors the panel at _defaultheight; either
// change hides any popup bubble.
_isextended = state;
_stretch_verticaly(_defaultheight);
_historyscrollview.setVisible(_isextended);
_headerpanel.setVisible(_isextended);
if (_barnotif.IsInitialized()) { 
_barnotif._getbasepanel().setVisible(_isextended);}
_imgbubble.setVisible(false);
_lblbubble.setVisible(false);
// Expanding scrolls to the end after a 100 ms wait so the new height is in place first.
if (_isextended) { 
_scrollend(100);}
return "";
}
public String  _textbox_keyboardvisiblechanged(boolean state,int panelheight) throws Exception{
// With the keyboard shown the panel is anchored at panelheight, otherwise back at _defaultheight.
_stretch_verticaly((int) BA.ObjectToNumber(state ? Integer.valueOf(panelheight) : Integer.valueOf(_defaultheight)));
return "";
}
public String  _textbox_lockchat_pressed(boolean lockstate) throws Exception{
// Sends the lock or unlock for the opponent; the resulting type 9 or 10 row sets the text box
// state.
_client._send_lockchat(_currentplayer._userid,lockstate);
return "";
}
public void  _textbox_sendaudio(long msgduration) throws Exception{
new ResumableSub_Textbox_SendAudio(this,msgduration).resume(ba, null);
}
public void  _textbox_sendimage(String fileDir,String fileName) throws Exception{
new ResumableSub_Textbox_SendImage(this,fileDir,fileName).resume(ba, null);
}
public String  _textbox_sendtext(String msgtext) throws Exception{
// No element is added here; only the send and the FAQ-mode swap happen.
_client._send_publicchat(_currentplayer._userid,msgtext);
_support_after_send_message();
return "";
}
public Common.ResumableSubWrapper  _upload_file(String dir,String filename,int filetype) throws Exception{
// The caller waits for "complete" on the returned wrapper; the result is the name the server
// returned, or an empty string on failure.
ResumableSub_Upload_File rsub = new ResumableSub_Upload_File(this,dir,filename,filetype);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String sub,Object sender,Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void  _complete(String result) throws Exception{
}
public void  _jobdone(httpjob job) throws Exception{
}
public void  _msgbox_result(int result) throws Exception{
}
public String  _pnlfaq0_click() throws Exception{
return "";
}
public String  _pnlheader_click() throws Exception{
return "";
}
/**
 * Posts one file as multipart data to the server's Upload.aspx with FileType and SenderUserID,
 * waits for the job, and returns the server's reply text as the stored file name.
 */
public static class ResumableSub_Upload_File extends BA.ResumableSub {
public ResumableSub_Upload_File(mps_chat parent,String dir,String filename,int filetype) {
this.parent = parent;
this._dir = dir;
this._file_name = filename;
this._filetype = filetype;
}
mps_chat parent;
String _dir;
String _file_name;
int _filetype;
/**
 * Starts empty, so a failed upload returns an empty string, which callers test for.
 */
String _filename = "";
httpjob._multipartfiledata _fd = null;
httpjob _job1 = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_filename = "";
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file";
_fd.Dir = _dir;
_fd.FileName = _file_name;
_fd.ContentType = "image/jpg";
_job1 = new httpjob();
_job1._initialize(ba,"job1",parent);
// Callers pass FileType 2 for images and 4 for audio, and the local user's id goes as the sender.
_job1._postmultipart(g._appvars._mpsserverurl+"/Upload.aspx",Common.createMap(new Object[]{"FileType",_filetype,"SenderUserID",parent._currentuserid}),Common.ArrayToList(new Object[]{_fd}));
Common.WaitFor("jobdone", ba, this, _job1);
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 6;
// A successful job's body becomes the file name; a failed job logs its error and shows a toast.
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_filename = _j._getstring();
Common.LogImpl("59961487","File was sent successfully: "+_filename,0);
break;

case 5:
this.state = 6;
Common.LogImpl("59961490","File send failed"+Common.CRLF+_j._errormessage,Colors.Red);
Common.ToastMessageShow(BA.ObjectToCharSequence("File sending failed"),true);
break;

case 6:
this.state = -1;
// The job is released on both paths before the result returns to the waiting caller.
_j._release();
Common.ReturnFromResumableSub(this,_filename);
return;

            }
        }
    }
}
/**
 * Loads and shrinks the picked image, shows it as a placeholder element, uploads it, then sends
 * the image message under the server's file name and removes the placeholder.
 */
public static class ResumableSub_Textbox_SendImage extends BA.ResumableSub {
public ResumableSub_Textbox_SendImage(mps_chat parent,String fileDir,String fileName) {
this.parent = parent;
this._dir = fileDir;
this._filename = fileName;
}
mps_chat parent;
String _dir;
String _filename;
CanvasWrapper.BitmapWrapper _bmp = null;
String _tempfilename = "";
String _cachedir = "";
mps_chat_element _tempelmt = null;
String _imagefilename = "";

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
// catchState 5 sends any exception while loading the bitmap to the failure branch, which shows
// menu text 30 and stops.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
_bmp = new CanvasWrapper.BitmapWrapper();
// The image is resized to fit within 450 x 700 while keeping its aspect ratio.
_bmp = Common.LoadBitmapResize(_dir,_filename,450,700,true);
break;

case 5:
this.state = 6;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent.getMenuText(30)),BA.ObjectToCharSequence(""),ba);
Common.LogImpl("59895942",BA.ObjectToString(Common.LastException(ba)),0);
return;

case 6:
this.state = 7;
// From here catchState is 0, so later exceptions are rethrown instead of caught.
this.catchState = 0;
// The timestamp in the temp name keeps several uploads from overwriting each other in the cache
// folder.
_tempfilename = "temp"+BA.NumberToString(DateTime.getNow())+".jpg";
_cachedir = File.getDirInternalCache()+"/Images";
g._saveimagetofile(ba,_bmp,_cachedir,_tempfilename,"JPEG");
// placeholder message shown while the image is uploading
_tempelmt = parent._add_message(new Object[]{0,-1,0,parent._currentplayer._userid,parent._currentuserid,DateTime.getNow(),21,_tempfilename+":"+BA.NumberToString(_bmp.getWidth())+":"+BA.NumberToString(_bmp.getHeight()),0});
_tempelmt._show_waiting();
Common.WaitFor("complete", ba, this, parent._upload_file(_cachedir,_tempfilename,2));
this.state = 13;
return;
case 13:
this.state = 7;
_imagefilename = (String) result[0];
break;

case 7:
this.state = 12;
// A non-empty name means the upload worked; the cached file is renamed to it so the local copy
// carries the server's name.
if (!_imagefilename.equals("")) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
g._renamefile(ba,_cachedir,_tempfilename,_imagefilename);
// The placeholder is removed without asking; the server's echo of the sent image adds the real
// element.
parent._deletemessage(_tempelmt,false);
parent._client._send_publicimage(parent._currentplayer._userid,_imagefilename,_bmp.getWidth(),_bmp.getHeight());
break;

case 11:
this.state = 12;
// A failed upload deletes the temp file; no image message is sent.
File.Delete(_cachedir,_tempfilename);
break;

case 12:
this.state = -1;
parent._support_after_send_message();
break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Uploads the recorded temp.wav from the audio cache as FileType 4 and, on success, renames it to
 * the server's name and sends the audio message with its duration.
 */
public static class ResumableSub_Textbox_SendAudio extends BA.ResumableSub {
public ResumableSub_Textbox_SendAudio(mps_chat parent,long msgduration) {
this.parent = parent;
this._duration = msgduration;
}
mps_chat parent;
long _duration;
String _tempfilename = "";
String _cachedir = "";
String _audiofilename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tempfilename = "temp.wav";
_cachedir = File.getDirInternalCache()+"/Audios";
Common.WaitFor("complete", ba, this, parent._upload_file(_cachedir,_tempfilename,4));
this.state = 5;
return;
case 5:
this.state = 1;
_audiofilename = (String) result[0];
break;

case 1:
this.state = 4;
// An empty name means the upload failed, so nothing is renamed or sent; the FAQ-mode swap still
// runs.
if (!_audiofilename.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
g._renamefile(ba,_cachedir,_tempfilename,_audiofilename);
parent._client._send_publicaudio(parent._currentplayer._userid,_audiofilename,_duration);
break;

case 4:
this.state = -1;
parent._support_after_send_message();
break;

            }
        }
    }
}
public static class ResumableSub_ScrollEnd extends BA.ResumableSub {
public ResumableSub_ScrollEnd(mps_chat parent,int delay) {
this.parent = parent;
this._delay = delay;
}
mps_chat parent;
int _delay;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Waits the given delay in ms so pending layout changes settle before scrolling.
Common.Sleep(ba,this,_delay);
this.state = 7;
return;
case 7:
this.state = 1;
break;

case 1:
this.state = 6;
// Scrolls to _messagescontentheight only when the content is taller than the view; otherwise the
// scroll-stop handling runs directly since no scroll event will fire.
if (parent._historyscrollview.getHeight()<parent._historyscrollview.getPanel().getHeight()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent._historyscrollview.setScrollPosition(parent._messagescontentheight);
break;

case 5:
this.state = 6;
parent._scrollstopevent_tick();
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}

    public static class ResumableSub_PopupMessage extends BA.ResumableSub {
        mps_chat parent;
        cplayer player;
        String message;
        boolean rightAlign;
        int shownPage = 0;
        int labelWidth = 0;
        int top = 0;
        StringUtils stringUtils = null;

        public ResumableSub_PopupMessage(mps_chat parent, cplayer player, String message, boolean rightAlign) {
            this.parent = parent;
            this.player = player;
            this.message = message;
            this.rightAlign = rightAlign;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1: return;
                    case 0: {
                        state = 1;
                        break;
                    }
                    case 1: {
                        state = 6;
                        // No sender or an empty text ends the popup without showing anything.
                        if (player == null || message.equals("")) {
                            state = 3;
                        }
                        break;
                    }
                    case 3: {
                        state = 6;
                        return;
                    }
                    case 6: {
                        state = 7;
                        break;
                    }
                    case 7: {
                        state = 12;
                        // Only incoming messages (rightAlign false) call the chat-name based
                        // _Popup sub on the callback module.
                        if (rightAlign == parent.__c.False) {
                            state = 9;
                        }
                        break;
                    }
                    case 9: {
                        state = 12;
                        parent.__c.CallSubNew(ba, parent.callbackModule,
                                parent._chatname + "_Popup");
                        break;
                    }
                    case 12: {
                        state = 13;
                        player._setbackground_avatarimage(
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new ConcreteViewWrapper(), (View) parent._imgbubble.getObject()),
                                false);
                        parent._lblbubble.setText(BA.ObjectToCharSequence(message));
                        // Width is text width plus 14 dip and 3 pixels, capped at 66 * _scale,
                        // e.g. 200 + 42 + 3 with _scale 10 gives 245, under the cap of 660.
                        labelWidth = (int) (parent._measuretextwidth(message, parent._lblbubble) +
                                parent.__c.DipToCurrent(14) + 3);
                        parent._lblbubble.setWidth((int) BA
                                .ObjectToNumber(labelWidth > 66 * parent._scale ? (66 * parent._scale) : labelWidth));
                        stringUtils = new StringUtils();
                        parent._lblbubble.setHeight(
                                stringUtils.MeasureMultilineTextHeight(parent._lblbubble.getObject(),
                                        BA.ObjectToCharSequence(message)) + parent.__c.DipToCurrent(10));
                        break;
                    }
                    case 13: {
                        state = 18;
                        // The label is made at least as tall as the avatar image.
                        if ((double) (parent._lblbubble.getHeight()) < (double) (parent._imgbubble.getHeight())) {
                            state = 15;
                        }
                        break;
                    }
                    case 15: {
                        state = 18;
                        parent._lblbubble.setHeight(parent._imgbubble.getHeight());
                        break;
                    }
                    case 18: {
                        state = 19;
                        // Own messages place the avatar at 90 * _scale with the label ending at 89
                        // * _scale; others place the avatar at 1 * _scale and the label at 10 *
                        // _scale.
                        parent._imgbubble.setLeft(
                                (int) BA.ObjectToNumber(parent._scale * ((rightAlign) ? 90 : 1)));
                        parent._lblbubble
                                .setLeft((int) BA.ObjectToNumber(
                                        ((rightAlign) ? parent._scale * 89 - labelWidth : parent._scale * 10)));
                        // The target top sits just above the text box and is clamped to 0.
                        top = parent._textbox._get_top() - parent._lblbubble.getHeight();
                        break;
                    }
                    case 19: {
                        state = 24;
                        if (top < 0) {
                            state = 21;
                        }
                        break;
                    }
                    case 21: {
                        state = 24;
                        top = 0;
                        break;
                    }
                    case 24: {
                        state = 25;
                        // Both views start at the text box top and rise to the target over 400 ms.
                        parent._imgbubble.setTop(parent._textbox._get_top());
                        parent._lblbubble.setTop(parent._imgbubble.getTop());
                        parent._imgbubble.setVisible(parent.__c.True);
                        parent._lblbubble.setVisible(parent.__c.True);
                        parent._imgbubble.SetLayoutAnimated(400, parent._imgbubble.getLeft(), top,
                                parent._imgbubble.getWidth(),
                                parent._imgbubble.getHeight());
                        parent._lblbubble.SetLayoutAnimated(400, parent._lblbubble.getLeft(),
                                top,
                                parent._lblbubble.getWidth(),
                                parent._lblbubble.getHeight());
                        // The page number is noted before the 4 s wait so case 25 can tell whether
                        // a newer bubble took over.
                        parent._pageindex = parent._pageindex + 1;
                        shownPage = parent._pageindex;
                        parent.__c.Sleep(ba, this, 4000);
                        this.state = 31;
                        return;
                    }
                    case 25: {
                        state = 30;
                        // A newer popup was shown meanwhile: leave it visible
                        if (shownPage != parent._pageindex) {
                            state = 27;
                        }
                        break;
                    }
                    case 27: {
                        state = 30;
                        return;
                    }
                    case 30: {
                        state = -1;
                        // Both views fade out over 2 s.
                        parent._imgbubble.SetVisibleAnimated(2000, parent.__c.False);
                        parent._lblbubble.SetVisibleAnimated(2000, parent.__c.False);
                        break;
                    }
                    case 31: {
                        state = 25;
                        break;
                    }
                }
            }
        }
    }

    public static class ResumableSub_Menu1_ItemClick extends BA.ResumableSub {
        public ResumableSub_Menu1_ItemClick(Prisalix.Dots_Boxes.mps_chat parent,Object _itemtag) {
            this.parent = parent;
            this._itemtag = _itemtag;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        Object _itemtag;
        int limit12;
        int step12;
        int _menuindex = 0;
        int _result = 0;
        int _id1 = 0;
        int _id2 = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
        int _i = 0;
        String _message = "";
        int _messagetype = 0;
        String _filename = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // The item tag is the menu item id, 1 to 7; the switch maps ids 1 to 7 to
                        // branch positions 0 to 6.
                        _menuindex = (int) (BA.ObjectToNumber(_itemtag));
                        if (true) break;

                    case 1:
                        //select
                        this.state = 60;
                        switch (BA.switchObjectToInt(_menuindex,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
                            case 0: this.state = 3; break;
                            case 1: this.state = 5; break;
                            case 2: this.state = 21; break;
                            case 3: this.state = 29; break;
                            case 4: this.state = 41; break;
                            case 5: this.state = 53; break;
                            case 6: this.state = 59; break;
                        }
                        if (true) break;

                    case 3:
                        this.state = 60;
                        parent._imgfriendavatar_click();
                        if (true) break;

                    case 5:
                        this.state = 6;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.getMenuText((int) (54))),BA.ObjectToCharSequence(""),"CLEAR","","CANCEL",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, true);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 61;
                        return;
                    case 61:
                        this.state = 6;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 6:
                        this.state = 19;
                        // Clearing runs only after a positive answer; any other answer ends the
                        // sub.
                        if (_result==parent.__c.DialogResponse.POSITIVE) { 
                            this.state = 8;
                        }
                        if (true) break;

                    case 8:
                        this.state = 9;
                        _id1 = parent._currentuserid;
                        _id2 = parent._currentplayer._userid;
                        _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // Picks every picture (21) and audio (22) row in either direction so their
                        // cached files can be deleted before the rows.
                        _cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._g._appvars._database.ExecQuery("SELECT * FROM Messages WHERE (MessageType = 21 OR MessageType = 22) AND ((UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+"))")));
                        if (true) break;

                    case 9:
                        //for
                        this.state = 18;
                        step12 = 1;
                        limit12 = (int) (_cursor1.getRowCount()-1);
                        _i = (int) (0) ;
                        this.state = 62;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        _cursor1.setPosition(_i);
                        _message = _cursor1.GetString("Message");
                        _messagetype = (int) (_cursor1.GetInt("MessageType"));
                        // The stored file name is the part of the message before the first ':'
                        _filename = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_message)[(int) (0)];
                        if (true) break;

                    case 12:
                        //select
                        this.state = 17;
                        switch (BA.switchObjectToInt(_messagetype,(int) (21),(int) (22))) {
                            case 0: this.state = 14; break;
                            case 1: this.state = 16; break;
                        }
                        if (true) break;

                    case 14:
                        this.state = 17;
                        // A cached file is deleted only when its name resolves to a path inside
                        // the cache folder.
                        if (_isinsidefolder(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Images",_filename)) {
                            anywheresoftware.b4a.keywords.Common.LogImpl("58912916",_filename+" deleted:  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Images",_filename)),0);
                        }
                         if (true) break;

                    case 16:
                        this.state = 17;
                        if (_isinsidefolder(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Audios",_filename)) {
                            anywheresoftware.b4a.keywords.Common.LogImpl("58912918",_filename+" deleted:  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Audios",_filename)),0);
                        }
                         if (true) break;

                    case 17:
                        this.state = 63;
                        if (true) break;
                    case 62:
                        this.state = 18;
                        if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) {
                            this.state = 11;
                        }
                        if (true) break;
                    case 63:
                        this.state = 62;
                        _i = _i + 0 + step12 ;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _cursor1.Close();
                        // Deletes every row in both directions between the two users, then reloads
                        // the history, which clears the shown messages.
                        parent._g._appvars._database.ExecNonQuery("DELETE FROM Messages WHERE (UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+")");
                        parent._load_history();
                         if (true) break;

                    case 19:
                        this.state = 60;
                        if (true) break;

                    case 21:
                        this.state = 22;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.getMenuText((int) (55))),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, true);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 64;
                        return;
                    case 64:
                        this.state = 22;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 22:
                        this.state = 27;
                        // A positive answer ends the friendship by declining it through the
                        // dismiss handler.
                        if (_result==parent.__c.DialogResponse.POSITIVE) { 
                            this.state = 24;
                        }
                        if (true) break;

                    case 24:
                        this.state = 27;
                        parent._btndismissfriendship_click();
                         if (true) break;

                    case 27:
                        this.state = 60;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        if (true) break;

                    case 30:
                        //if
                        this.state = 39;
                        // The text of header menu item 4 decides the direction. When it equals menu
                        // text 14, the mute input box is shown. Otherwise notifications are
                        // unmuted at once by passing 0.
                        if (parent._optionsmenu._getitemtext((int) (4)).equals(parent.getMenuText((int) (14)))) { 
                            this.state = 32;
                        }
                        else {
                            this.state = 38;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
                        if (true) break;

                    case 33:
                        //if
                        this.state = 36;
                        // The mute box is created once and added over the main panel; later opens
                        // only make it visible again.
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._ibmutenotif.IsInitialized())) { 
                            this.state = 35;
                        }
                        if (true) break;

                    case 35:
                        this.state = 36;
                        parent._ibmutenotif._initialize(ba,parent,"ibMuteNotif",(int) (4),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._mainpanel.AddView((android.view.View)(parent._ibmutenotif._getbasepanel().getObject()),(int) (0),(int) (0),parent._mainpanel.getWidth(),parent._mainpanel.getHeight());
                         if (true) break;

                    case 36:
                        this.state = 39;
                        parent._ibmutenotif._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                         if (true) break;

                    case 38:
                        this.state = 39;
                        parent._set_opponentfriend_mutenotif(0L);
                        anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Notifications UnMuted"),anywheresoftware.b4a.keywords.Common.True);
                         if (true) break;

                    case 39:
                        this.state = 60;
                        if (true) break;

                    case 41:
                        this.state = 42;
                        if (true) break;

                    case 42:
                        //if
                        this.state = 47;
                        // Reporting is skipped while the report cooldown is still running
                        if (parent._g._checkdelaypermit(ba,"ReportChat",(int) (60),(int) (0),parent._g._appvars._strings[(int) (38)],anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)>0.0F) { 
                            this.state = 44;
                        }
                        if (true) break;

                    case 44:
                        this.state = 47;
                        if (true) return;

                    case 47:
                        this.state = 48;
                        if (true) break;

                    case 48:
                        //if
                        this.state = 51;
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._ibreportuser.IsInitialized())) { 
                            this.state = 50;
                        }
                        if (true) break;

                    case 50:
                        this.state = 51;
                        parent._ibreportuser._initialize(ba,parent,"ibReportUser",(int) (3),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._mainpanel.AddView((android.view.View)(parent._ibreportuser._getbasepanel().getObject()),(int) (0),(int) (0),parent._mainpanel.getWidth(),parent._mainpanel.getHeight());
                         if (true) break;

                    case 51:
                        this.state = 60;
                        // The report box is shown with its value reset to an empty string.
                        parent._ibreportuser._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                        parent._ibreportuser._set_value("");
                         if (true) break;

                    case 53:
                        this.state = 54;
                        if (true) break;

                    case 54:
                        //if
                        this.state = 57;
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._ibalias.IsInitialized())) { 
                            this.state = 56;
                        }
                        if (true) break;

                    case 56:
                        this.state = 57;
                        parent._ibalias._initialize(ba,parent,"ibUserAlias",(int) (5),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._mainpanel.AddView((android.view.View)(parent._ibalias._getbasepanel().getObject()),(int) (0),(int) (0),parent._mainpanel.getWidth(),parent._mainpanel.getHeight());
                         if (true) break;

                    case 57:
                        this.state = 60;
                        parent._ibalias._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                        // The alias box starts with the stored alias for this player's user id
                        // key. It starts empty when no alias is stored.
                        parent._ibalias._set_value(parent._g._appvars._useraliases.GetDefault(parent._currentplayer._userid,""));
                         if (true) break;

                    case 59:
                        this.state = 60;
                        // The rules dialog is shown without waiting for its result.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.getMenuText((int) (18))),BA.ObjectToCharSequence(parent.getMenuText((int) (17))),parent.getMenuText((int) (19)),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, false);
                         if (true) break;

                    case 60:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }
    /**
     * Resolves the folder and the folder plus name to canonical paths and accepts only a target
     * under the folder plus a separator; the folder itself or a name that resolves elsewhere gives
     * false, as does an IOException.
     */
    private static boolean _isinsidefolder(String dir, String name) {
        try {
            java.io.File base = new java.io.File(dir).getCanonicalFile();
            java.io.File target = new java.io.File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + java.io.File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

public static class ResumableSub_Load_History extends BA.ResumableSub {
public ResumableSub_Load_History(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;
int _id1 = 0;
int _id2 = 0;
String _ssql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int step14;
int limit14;
int _allmessageno = 0;
int _maxmessageno = 0;
int _i = 0;
int _msgserverid = 0;
int _useridto = 0;
int _useridfrom = 0;
long _time = 0L;
byte _messagetype = 0;
String _message = "";
int _msgstatus = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
if (true) break;

case 1:
//if
state = 6;
// The history needs both the local user and the opponent in _playerlist; with fewer than two
// players, nothing loads.
if (parent._playerlist.getSize()<2) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
if (true) return;
if (true) break;

case 6:
//C
this.state = 7;
// _historyloading and the bottom panel stay set for the whole load, including the yields below, and are
// cleared only after the loop.
parent._historyloading = parent.__c.True;
parent._bottompanel.setVisible(parent.__c.True);
parent._historyscrollview.setScrollPosition((int) (0));
_id1 = parent._currentuserid;
_id2 = parent._currentplayer._userid;
// Loads both directions of the conversation between _currentuserid and the other side, leaving out
// MessageType 15.
_ssql = "SELECT * FROM Messages WHERE ((UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+")) AND MessageType <> 15 ORDER BY Time";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursor1, Prisalix.Dots_Boxes.g._appvars._database.ExecQuery(_ssql)));
_allmessageno = _cursor1.getRowCount();
// The cap is available memory / 80000, at most 5000 and at least 700, e.g. 40,000,000 bytes give
// 500, which is raised to 700.
_maxmessageno = (int) (parent.__c.Min(Prisalix.Dots_Boxes.g._getavailablememory(ba)/(double)80000,5000));
if (true) break;

case 7:
//if
this.state = 12;
if (_maxmessageno<700) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
_maxmessageno = (int) (700);
if (true) break;

case 12:
//C
this.state = 13;
;
if (true) break;

case 13:
//if
this.state = 18;
// Too many rows are re-queried with LIMIT and OFFSET to keep the newest ones, e.g. 1500 rows with
// a cap of 700 skip the first 800.
if (_allmessageno>_maxmessageno) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 18;
_cursor1.Close();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursor1, Prisalix.Dots_Boxes.g._appvars._database.ExecQuery((_ssql+" LIMIT "+BA.NumberToString(_maxmessageno))+" OFFSET "+BA.NumberToString(_allmessageno-_maxmessageno))));
if (true) break;

case 18:
//C
this.state = 19;
parent._clearmessages();
if (true) break;

case 19:
//for
this.state = 26;
step14 = 1;
limit14 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 33;
if (true) break;

case 21:
//C
this.state = 22;
;
if (true) break;

case 22:
//if
this.state = 25;
// Every 20th row updates the progress strip and sleeps 0 ms so the screen can redraw during a long
// load.
if ((_i%20==0)) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 25;
parent._setslideposition((float) (_i/(double)(_cursor1.getRowCount()-1)));
parent.__c.Sleep(ba,this,0);
this.state = 35;
return;
case 35:
//C
this.state = 25;
;
if (true) break;

case 25:
//C
this.state = 34;
_cursor1.setPosition(_i);
_msgserverid = (int) (_cursor1.GetInt("GID"));
_useridto = (int) (_cursor1.GetInt("UserIDto"));
_useridfrom = (int) (_cursor1.GetInt("UserIDfrom"));
_time = (long) (_cursor1.GetLong("Time"));
// The type column is read as text and parsed, so a stored value such as "21.0" is accepted.
_messagetype = (byte) (int) Double.parseDouble(_cursor1.GetString("MessageType"));
_message = _cursor1.GetString("Message");
_msgstatus = (int) (_cursor1.GetInt("Status"));
// History rows pass 1 as the first field, so _add_message skips its live side effects, and
// UserIDfrom goes in as the sender.
parent._add_message(new Object[]{(Object)(1),(Object)(_msgserverid),(Object)(0),(Object)(_useridto),(Object)(_useridfrom),(Object)(_time),(Object)(_messagetype),(Object)(_message),(Object)(_msgstatus)});
if (true) break;
case 34:
//C
this.state = 33;
_i = ((_i) + (step14));
if (true) break;
case 33:
//C
this.state = 26;
if ((step14 > 0 && _i <= limit14 || step14 < 0 && _i >= limit14)) { 
this.state = 21;
};
if (true) break;

case 26:
//C
this.state = 27;
;
_cursor1.Close();
// After loading, incoming rows from the opponent with status 1 are set to status 0.
Prisalix.Dots_Boxes.g._appvars._database.ExecNonQuery("UPDATE Messages SET Status = 0 WHERE Status = 1 AND UserIDfrom = "+BA.NumberToString(_id2));
parent._historyloading = parent.__c.False;
parent._bottompanel.setVisible(parent.__c.False);
parent._scrollend((int) (0));
if (true) break;

case 27:
//if
this.state = 32;
// A history of more than 1000 rows adds notice id 4, which BarNotif_Click turns into the
// clear-chat action.
if (_allmessageno>1000) { 
this.state = 29;
}if (true) break;

case 29:
//C
this.state = 32;
parent._show_notif("\u062a\u0639\u062f\u0627\u062f \u067e\u06cc\u0627\u0645\u0647\u0627 \u0632\u06cc\u0627\u062f \u0627\u0633\u062a. \u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0627\u06cc\u0634 \u0633\u0631\u0639\u062a\u060c \u067e\u06cc\u0627\u0645 \u0647\u0627 \u0631\u0627 \u067e\u0627\u06a9 \u06a9\u0646\u06cc\u062f.",parent.__c.True,(int) (4));
if (true) break;

case 32:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_lblQ_Click extends BA.ResumableSub {
public ResumableSub_lblQ_Click(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
Object[] _tag = null;
Prisalix.Dots_Boxes.mps_chat._faq _ifaq = null;
int limit4;
int step4;
int limit17;
int step17;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// The tapped question label is the event sender; its tag holds the FAQ entry and its original top.
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent.__c.Sender(ba))));
_tag = (Object[])(_lbl.getTag());
_ifaq = (Prisalix.Dots_Boxes.mps_chat._faq)(_tag[(int) (0)]);
if (true) break;

case 1:
//for
this.state = 4;
step4 = 1;
limit4 = (int) (parent._faqlabels.getSize()-1);
// Labels after the open answer go back to their stored tops; with none open (-1) the loop starts
// at 0 and restores them all.
_i = (int) (parent._faq_selected+1) ;
this.state = 15;
if (true) break;

case 3:
//C
this.state = 16;
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faqlabels.Get(_i))));
_tag = (Object[])(_lbl.getTag());
_lbl.SetLayoutAnimated((int) (500),_lbl.getLeft(),(int) (BA.ObjectToNumber(_tag[(int) (1)])),_lbl.getWidth(),_lbl.getHeight());
if (true) break;
case 16:
//C
this.state = 15;
_i = ((_i) + (step4));
if (true) break;
case 15:
//C
this.state = 4;
if ((step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4)) { 
this.state = 3;
}if (true) break;

case 4:
//C
this.state = 5;
// The answer label shrinks to 1 pixel over 500 ms, and the wait lets the shrink finish before the
// next step.
parent._lblfaqanswer.SetLayoutAnimated((int) (500),parent._lblfaqanswer.getLeft(),parent._lblfaqanswer.getTop(),parent._lblfaqanswer.getWidth(),(int) (1));
parent.__c.Sleep(ba,this,500);
this.state = 17;
return;
case 17:
//C
this.state = 5;
;
if (true) break;

case 5:
//if
this.state = 10;
// Tapping the question that is already open only closes it.
if (parent._faq_selected==_ifaq.index) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 10;
parent._faq_selected = -1;
if (true) return;
if (true) break;

case 10:
//C
this.state = 11;
parent._faq_selected = _ifaq.index;
parent._lblfaqanswer.setText(BA.ObjectToCharSequence(_ifaq.Ask));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faqlabels.Get(parent._faq_selected))));
// The answer is placed right under the tapped label and grows to its measured height over 500 ms.
parent._lblfaqanswer.setTop((int) (_lbl.getTop()+_lbl.getHeight()));
parent._lblfaqanswer.SetLayoutAnimated((int) (500),parent._lblfaqanswer.getLeft(),parent._lblfaqanswer.getTop(),parent._lblfaqanswer.getWidth(),parent._measurelabelheight(parent._lblfaqanswer));
if (true) break;

case 11:
//for
this.state = 14;
step17 = 1;
limit17 = (int) (parent._faqlabels.getSize()-1);
_i = (int) (parent._faq_selected+1) ;
this.state = 18;
if (true) break;

case 13:
//C
this.state = 19;
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faqlabels.Get(_i))));
// Labels after the opened one move down by the answer's height, from the tops the restore step
// already set.
_lbl.SetLayoutAnimated((int) (500),_lbl.getLeft(),(int) (_lbl.getTop()+parent._lblfaqanswer.getHeight()),_lbl.getWidth(),_lbl.getHeight());
if (true) break;
case 19:
//C
this.state = 18;
_i = ((_i) + (step17));
if (true) break;
case 18:
//C
this.state = 14;
if ((step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17)) { 
this.state = 13;
}if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_Hide_FAQs extends BA.ResumableSub {
public ResumableSub_Hide_FAQs(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Slides the FAQ panel to x = 100 * _scale, and the Sleep matches the 600 ms animation before
// the overlay is hidden.
parent._panelfaqsc.SetLayoutAnimated((int) (600),(int) (100*parent._scale),(int) (0),parent._panelfaqsc.getWidth(),parent._panelfaqsc.getHeight());
parent.__c.Sleep(ba,this,600);
this.state = 2;
return;
case 2:
//C
this.state = 1;
;
if (true) break;

case 1:
//C
this.state = -1;
parent._panelfaqs.setVisible(parent.__c.False);
if (true) return;
            }
        }
    }
}
public static class ResumableSub_DeleteMessage extends BA.ResumableSub {
public ResumableSub_DeleteMessage(Prisalix.Dots_Boxes.mps_chat parent,Prisalix.Dots_Boxes.mps_chat_element _elmt,boolean _ask) {
this.parent = parent;
this._elmt = _elmt;
this._ask = _ask;
}
Prisalix.Dots_Boxes.mps_chat parent;
Prisalix.Dots_Boxes.mps_chat_element _elmt;
boolean _ask;
boolean _bdelete4everyone = false;
int _result = 0;
int _k = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 4;
// Server id 0 marks rows that can't be deleted, such as the leave notices _removeplayer adds;
// placeholders with -1 pass this check.
if (_elmt._get_serverid()==0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Can`t delete this message!"),parent.__c.True);
if (true) return;
if (true) break;

case 4:
//C
this.state = 5;
_bdelete4everyone = parent.__c.False;
if (true) break;

case 5:
//if
this.state = 20;
if (_ask) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
// Positive is delete for me, cancel stops, and negative (delete for everyone) is offered only for
// outgoing messages, since an empty caption hides that button.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent.getMenuText((int) (20))),BA.ObjectToCharSequence(""),parent.getMenuText((int) (71)),"CANCEL",BA.ObjectToString((_elmt._isoutgoing()) ? (parent.getMenuText((int) (72))) : ("")),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
//C
this.state = 8;
_result = (Integer) result[0];
;
if (true) break;

case 8:
//if
this.state = 13;
if (_result==parent.__c.DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
//C
this.state = 13;
if (true) return;
if (true) break;

case 13:
//C
this.state = 14;
;
if (true) break;

case 14:
//if
this.state = 19;
if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 19;
_bdelete4everyone = parent.__c.True;
if (true) break;

case 19:
//C
this.state = 20;
;
if (true) break;

case 20:
//if
this.state = 23;
if (_bdelete4everyone) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
// Delete for everyone only sends the request to the server and returns, without touching the local
// row or the view.
parent._client._send_delete_chat((int) (parent._currentplayer._userid),(int) (_elmt._get_serverid()));
if (true) return;
if (true) break;

case 23:
//C
this.state = 24;
// Delete for me removes the stored row by its server id, then the element and its view, and
// restacks the rest from its index.
Prisalix.Dots_Boxes.g._appvars._database.ExecNonQuery("DELETE FROM Messages WHERE GID = "+BA.NumberToString(_elmt._get_serverid()));
_k = (int) (parent._elementslist.IndexOf(_elmt));
if (true) break;

case 24:
//if
this.state = 27;
if (_k==-1) { 
this.state = 26;
}if (true) break;

case 26:
//C
this.state = 27;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Can`t find message"),parent.__c.False);
if (true) return;
if (true) break;

case 27:
//C
this.state = -1;
parent._elementslist.RemoveAt(_k);
_elmt._remove_views();
parent._messages_vertical_align(_k);
// Types 3 and 6 move both the friendship and the invite buttons out of view after a deletion.
parent._update_action_buttons((byte) 3,parent.__c.False);
parent._update_action_buttons((byte) 6,parent.__c.False);
if (true) break;
            }
        }
    }
}

    // Asks whether to accept a rematch invitation and accepts or dismisses it.
    public static class ResumableSub_Ask_4_InvitedGame extends BA.ResumableSub {
        public ResumableSub_Ask_4_InvitedGame(Prisalix.Dots_Boxes.mps_chat parent) {
            this.parent = parent;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u062d\u0631\u06cc\u0641 \u0634\u0645\u0627 \u0645\u06cc\u062e\u0648\u0627\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627 \u0634\u0645\u0627 \u0628\u0627\u0632\u06cc \u06a9\u0646\u0647"),BA.ObjectToCharSequence(""),"\u0628\u0627\u0634\u0647","","\u0628\u0627\u0632\u06cc \u0646\u0645\u06cc\u06a9\u0646\u0645 ",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,false);
                        // Wait for the dialog result before continuing
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 1;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 1:
                        this.state = 8;
                        // Only a positive answer accepts; any other result dismisses the invite.
                        if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                            this.state = 3;
                        }else {
                            this.state = 5;
                        }if (true) break;

                    case 3:
                        this.state = 8;
                        parent._btnacceptinvite_click();
                        if (true) break;

                    case 5:
                        this.state = 8;
                        parent._btndismissinvite_click();
                        if (true) break;

                    case 8:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }

    // Handles a click on the notification bar; the id selects the action.
    public static class ResumableSub_BarNotif_Click extends BA.ResumableSub {
        public ResumableSub_BarNotif_Click(Prisalix.Dots_Boxes.mps_chat parent,int _id) {
            this.parent = parent;
            this._id = _id;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        int _id;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;

                    case 1:
                        this.state = 18;
                        // Id 1 is the register prompt; id 4 is the long-history notice and runs
                        // menu item 2, clear chat.
                        if (_id==1) {
                            this.state = 3;
                        }else if(_id==4) {
                            this.state = 17;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        if (true) break;

                    case 4:
                        this.state = 9;
                        // _registerform is created on first use, hosted on _mainpanel, so later
                        // clicks reuse the same instance.
                        if (parent._registerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 9;
                        parent._registerform._initialize(ba,(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) parent._mainpanel.getObject()));
                        if (true) break;

                    case 9:
                        this.state = 10;
                        // The chat rules are shown first; only a positive answer opens the
                        // registration form.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.getMenuText((int) (18))),BA.ObjectToCharSequence(parent.getMenuText((int) (17))),parent.getMenuText((int) (19)),parent.getMenuText((int) (21)),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,false);
                        // Wait for the dialog result before continuing
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 10;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 10:
                        this.state = 15;
                        if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                            this.state = 12;
                        }if (true) break;

                    case 12:
                        this.state = 15;
                        parent._registerform._show();
                        if (true) break;

                    case 15:
                        this.state = 18;
                        if (true) break;

                    case 17:
                        this.state = 18;
                        parent._menu1_itemclick((int) (2));
                        if (true) break;

                    case 18:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }
}
