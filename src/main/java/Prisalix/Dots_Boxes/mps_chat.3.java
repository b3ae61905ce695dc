package Prisalix.Dots_Boxes;
import android.view.View;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.util.Arrays;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Object callbackModule = null;
	public String _chatname = "";
	public PanelWrapper _mainpanel = null;
	public int _messageslimit = 0;
	public boolean _isbusy = false;
	public boolean _isbusy2 = false;
	public boolean _readonly = false;
	public boolean _invitepending = false;
	public boolean _disabled = false;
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
	public LabelWrapper _notifbartext = null;
	public List _faqlabels = null;
	public int _faq_selected = 0;
	public mps_register _registerform = null;
	public PanelWrapper _bottompanel = null;
	public List _elementslist = null;
	public float _lastscrolly = 0f;
	public LabelWrapper _lblbottomtext = null;
	public ImageViewWrapper _imgbubble = null;
	public LabelWrapper _lblaccept = null;
	public LabelWrapper _lbldecline = null;
	public String _invitemessage = "";
	public LabelWrapper _lblcount = null;
	public LabelWrapper _lblclosenotif = null;
	public boolean _hasnewmedia = false;
	public hw_popupmenu _emojimenu = null;
	public hw_popupmenu _mediamenu = null;
	public hw_popupmenu _chatmenu = null;
	public hw_inputbox _ibnotifferquest = null;
	public hw_inputbox _ibmessage = null;
	public hw_inputbox _ibalias = null;
	public List _playerlist = null;
	public int _currentuserid = 0;
	public cplayer _currentplayer = null;
	public boolean _opponent_is_friend = false;
	public boolean _historyloading = false;
	public boolean _notifbarvisible = false;
	public int _lastrow = 0;
	public int _extendedtextboxheight = 0;
	public float _scale = 0f;
	public mps_client _client = null;
	public int _messagescontentheight = 0;
	public int _pageindex = 0;
	public CanvasWrapper _canvas = null;
	public CanvasWrapper.BitmapWrapper[] _loadingbitmap = null;

public String  _class_globals() throws Exception{
callbackModule = new Object();
_chatname = "";
_mainpanel = new PanelWrapper();
int _i = 0;
_messageslimit = 0;
_isbusy = false;
_isbusy2 = false;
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
_notifbartext = new LabelWrapper();
_faqlabels = new List();
_faq_selected = 0;
_registerform = new mps_register();
_bottompanel = new PanelWrapper();
_elementslist = new List();
_lastscrolly = 0.0F;
_lblbottomtext = new LabelWrapper();
_imgbubble = new ImageViewWrapper();
_lblaccept = new LabelWrapper();
_lbldecline = new LabelWrapper();
_invitemessage = "";
_lblcount = new LabelWrapper();
_lblclosenotif = new LabelWrapper();
_hasnewmedia = false;
_emojimenu = new hw_popupmenu();
_mediamenu = new hw_popupmenu();
_chatmenu = new hw_popupmenu();
_ibnotifferquest = new hw_inputbox();
_ibmessage = new hw_inputbox();
_ibalias = new hw_inputbox();
_playerlist = new List();
_currentuserid = 0;
_currentplayer = new cplayer();
_opponent_is_friend = false;
_historyloading = false;
_notifbarvisible = false;
_lastrow = 0;
_extendedtextboxheight = 0;
_scale = 0.0F;
_client = new mps_client();
_messagescontentheight = 0;
_pageindex = 0;
_canvas = new CanvasWrapper();
int _length = (_loadingbitmap = new CanvasWrapper.BitmapWrapper[2]).length;
// Each of the two loading bitmaps needs its own wrapper instance before it can be initialized.
for (; _i < _length; _i++) {
_loadingbitmap[_i] = new CanvasWrapper.BitmapWrapper();
}
_refreshtimer = new Timer();
return "";
}
public String  _clearelementlist() throws Exception{
_elementslist.Clear();
return "";
}
public String  _clearmessages() throws Exception{
_historyscrollview.getPanel().RemoveAllViews();
// The content height restarts at a small top margin rather than zero, so later messages are laid
// out below that gap.
_messagescontentheight = (int) (_scale * 5.0F);
_elementslist.Clear();
return "";
}
// Replaces the given element with a freshly built one at the same position.
public String  _addmessage(mps_chat_element _mes) throws Exception{
if (_mes == null) {
return "";
}
int _serverid = _mes._get_serverid();
byte _messagetype = _mes._get_messagetype();
String _message = _mes._get_message();
String _casualelement = _mes._get_casualtime();
cplayer _player = _mes._get_player();
boolean _isoutgoing = _mes.isOutgoing();
int _panelheight = _mes._get_top();
// The old element's list position is captured before removal so the rebuilt element takes exactly
// the same slot and the order of the history is kept.
int _index = _elementslist.IndexOf(_mes);
_elementslist.RemoveAt(_index);
_mes._removeviews();
mps_chat_element _elem = new mps_chat_element();
_elem._initialize(ba, this, _serverid);
PanelWrapper _panel = _historyscrollview.getPanel();
View _view = _elem.getBasePanel().getObject();
float _dip = _scale;
// The new panel starts at the old element's top with a small placeholder size; the real height is
// set once the message content is applied.
_panel.AddView(_view, 0, _panelheight, (int) (100.0F * _dip), (int) (_dip * 2.0F));
_elem._setmessage(_messagetype, _message, _casualelement, _player, _isoutgoing, true);
_elementslist.InsertAt(_index, _elem);
_elem._addviews();
// Only elements from this index onward are re-laid out, since the rebuilt one may have a different
// height than the one it replaced.
_messages_vertical_align(_index);
return "";
}
public void  _deletemessage(mps_chat_element _elem, boolean _shownotif) throws Exception{
// Deletion runs as a resumable sub, so it can wait on other tasks; this call returns before the
// deletion has finished.
new ResumableSub_DeleteMessage(this, _elem, _shownotif).resume(ba, null);
}
public String  _element_click(mps_chat_element _elem) throws Exception{
// Message type 21 carries a picture that opens in the media viewer.
if (_elem._get_messagetype() == 21) {
int[] _rectangle = _elem._get_image_rectangle();
// The element's image rectangle is in scroll-content coordinates, so the current scroll offset is
// subtracted and the scroll view's top added to place the viewer's start rectangle over the
// picture as it appears on screen.
_rectangle[1] = _rectangle[1] - _getscrollposition() + _historyscrollview.getTop();
_openmediaview.getBasePanel().BringToFront();
_openmediaview._showimage(_elem._get_picture(), _rectangle);
}
return "";
}
public mps_chat_element  _find_element(int _serverid) throws Exception{
BA.IterableList _list = _elementslist;
int _size = _list.getSize();
// This is a linear scan that returns the first element with a matching server id, or Null when
// none matches.
for (int _i = 0; _i < _size; _i++) {
mps_chat_element _elem = (mps_chat_element) _list.Get(_i);
if (_elem._get_serverid() == _serverid) {
return _elem;
}
}
return (mps_chat_element) Common.Null;
}
public cplayer  _findplayer(int _playerid) throws Exception{
BA.IterableList _list = _playerlist;
int _size = _list.getSize();
// This returns the first player with the given id, or Null when none is found.
for (int _i = 0; _i < _size; _i++) {
cplayer _player = (cplayer) _list.Get(_i);
if (_player.playerId == _playerid) {
return _player;
}
}
return (cplayer) Common.Null;
}
// Result text has the form "code:playerIndex[:score1:score2]".
public String  _formatresult(String _res) throws Exception{
Arrays.fill(new String[0], "");
String[] _result = Regex.Split(":", _res);
String _template;
try {
// Fields are parsed as doubles and truncated, so "2.0" is accepted as 2; a missing or non-numeric
// field falls through to the catch and yields the generic ending text.
int _resultcode = (int) Double.parseDouble(_result[0]);
int _playerindex = (int) Double.parseDouble(_result[1]);
// A player index of 0 or less means no winner, so the draw text is used instead of a name.
if (_playerindex > 0) {
_template = "'" + _findplayer(_playerindex).playerName
		+ "' \u0628\u0631\u062f.";
} else {
_template = "\u067e\u0627\u06cc\u0627\u0646 \u0628\u0627\u0632\u06cc \u0628\u0627 \u0646\u062a\u06cc\u062c\u0647 \u0645\u0633\u0627\u0648\u06cc";
}
if (_resultcode == 1) {
// Only code 1 appends the score, e.g. "1:5:7:3" gives the winner's text followed by " - 7:3".
// Codes 2 and 3 append a fixed reason instead, and any other code adds nothing.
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
return _notifbarvisible;
}
public PanelWrapper  _getmainpanel() throws Exception{
return _mainpanel;
}
public void  _hide_faqs() throws Exception{
new ResumableSub_Hide_FAQs(this).resume(ba, null);
}
public String  _ibmutenotif_inputboxresult(int _result, Object[] _values) throws Exception{
if (_result == 1) {
double _now = DateTime.getNow();
double _duration = BA.ObjectToNumber(_values[0]);
// The mute end time is now plus the chosen duration in milliseconds, both taken from the DateTime
// tick clock. For example, a duration of 3600000 mutes for one hour.
_set_opponentfriend_mutenotif((long) (_now + _duration));
Common.ToastMessageShow(BA.ObjectToCharSequence("Notifications Muted"), true);
}
return "";
}
public String  _ibreportuser_inputboxresult(int _result, Object[] _values) throws Exception{
if (_result == 1) {
int _reason = (int) BA.ObjectToNumber(_values[0]);
String _text = BA.ObjectToString(_values[1]);
String _prefix = BA.NumberToString(_reason) + "-";
// Reason 3 sends the user's own typed text; every other reason sends the reported player's name
// and level instead.
String _report = _reason == 3 ? _prefix + _text
		: _prefix + _currentplayer.playerName + "-"
		+ BA.NumberToString(_currentplayer.playerLevel);
_client._send_reportuser(_currentplayer.playerId, _report, false);
}
return "";
}
public String  _ibuseralias_inputboxresult(int _result, Object[] _values) throws Exception{
// Result 2 closes the box without saving the alias.
if (_result == 2) {
return "";
}
// Setting the alias it already has is a no-op, so no save, refresh or callback happens.
if (g._storage._useraliases.GetDefault(_currentplayer.playerId, "").equals(_values[0])) {
return "";
}
// The alias is stored under the player id and written to storage before the name label is
// refreshed and the callback module is told about the change.
g._storage._useraliases.Put(_currentplayer.playerId, _values[0]);
g._storage._save_useralias();
_refreshfriendname();
Common.CallSubNew2(ba, callbackModule, "UserAlias_Changes", _currentplayer.playerId);
return "";
}
public String  _imgfriendavatar_click() throws Exception{
Common.CallSubNew2(ba, callbackModule, "Show_Player_Profile", _currentplayer);
return "";
}
}
