package Prisalix.Dots_Boxes;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Object _callbackmodule = null;
public String _chatname = "";
public PanelWrapper _chatpanel = null;
public boolean _isreadonly = false;
public boolean _inviteispending = false;
public boolean _isdisabled = false;
public PanelWrapper _pnlheader = null;
public ImageViewWrapper _imgfriendavatar = null;
public LabelWrapper _lblfriendname = null;
public ButtonWrapper _btninvitegame = null;
public ButtonWrapper _btnaddfriend = null;
public ScrollViewWrapper _svhistory = null;
public mps_chat_textbox _textbox = null;
public mps_chat_openmedia _openmediaview = null;
public PanelWrapper _pnlbottom = null;
public List _elements = null;
public float _lastscrolly = 0f;
public LabelWrapper _bubblelbl = null;
public ImageViewWrapper _bubbleimg = null;
public hw_popupmenu _attachmenu = null;
public List _playerlist = null;
public cplayer _currentplayer = null;
public float _scale = 0f;
public mps_client _client = null;
public int _contentheight = 0;
public CanvasWrapper.BitmapWrapper[] _bitmapframes = null;

public String  _initialize(BA _ba,Object _module,String _name,boolean _readonly) throws Exception{
innerInitialize(_ba);
_callbackmodule = _module;
_chatname = _name;
_isreadonly = _readonly;
// A chat owned by the game activity starts with an invite pending and with input disabled; both
// flags take the same value here.
_isdisabled = _inviteispending = _module.equals(actgame.getObject());
_client = starter._mpsclient;
// The gap between stacked messages is three scale units, e.g. a scale of 4 gives a 12 pixel gap.
_lastscrolly = (_scale = g._scalefactor) * 3.0F;
_chatpanel.Initialize(ba,"pnlBase");
_svhistory.Initialize2(ba,(int) (100),"SVHistory");
if (_inviteispending) { 
_svhistory.setColor(Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
 }else {
_chatpanel.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_ChatBack.jpg").getObject());
 };
// The history starts below the 15-unit header; its 10-unit height is only a start, since the inner
// panel height is set later from _contentheight.
_chatpanel.AddView(_svhistory.getObject(),(int) (0),(int) (15*_scale),(int) (100*_scale),(int) (10*_scale));
_pnlheader.Initialize(ba,"pnlHeader");
_pnlheader.setColor((int) (0xff4a65d7));
_chatpanel.AddView(_pnlheader.getObject(),(int) (0),(int) (0),(int) (100*_scale),(int) (15*_scale));
_imgfriendavatar.Initialize(ba,"imgFriendAvatar");
_imgfriendavatar.setGravity(Gravity.FILL);
_imgfriendavatar.setVisible(false);
_pnlheader.AddView(_imgfriendavatar.getObject(),(int) (_scale),(int) (_scale),(int) (13*_scale),(int) (13*_scale));
_lblfriendname.Initialize(ba,"");
_lblfriendname.setGravity((int) (Gravity.LEFT+Gravity.CENTER_VERTICAL));
_lblfriendname.setTextColor(Colors.White);
_lblfriendname.setVisible(false);
_lblfriendname.setTextSize(g._style._textsize*2.0F);
_pnlheader.AddView(_lblfriendname.getObject(),(int) (15*_scale),(int) (_scale),(int) (50*_scale),(int) (13*_scale));
if (!_isreadonly) { 
_btninvitegame.Initialize(ba,"btnInviteGame");
_btninvitegame.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_frame3.png").getObject());
_btninvitegame.setTextSize((float) (g._style._textsize*(double)(BA.ObjectToNumber((g._style._fontindex==0?(Object)(2.4):(Object)(2.8))))));
_btninvitegame.setTypeface(g._style._typeface.getObject());
_btninvitegame.setPadding(new int[]{(int) (0),(int) (BA.ObjectToNumber(((g._style._fontindex==0?(Object)(_scale):(Object)(0))))),(int) (0),(int) (0)});
_btninvitegame.setTextColor((int) (0xff66ffff));
_btninvitegame.setText(BA.ObjectToCharSequence(_getmenutext((int) (53))));
_btninvitegame.setVisible(Common.Not(_inviteispending));
_pnlheader.AddView(_btninvitegame.getObject(),(int) (32*_scale),(int) (4*_scale),(int) (26*_scale),(int) (8*_scale));
 };
_btnaddfriend.Initialize(ba,"btnAddFriend");
_btnaddfriend.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_frame3.png").getObject());
_btnaddfriend.setVisible(false);
_btnaddfriend.setTextSize((float) (g._style._textsize*2.2));
_btnaddfriend.setTypeface(g._style._typeface.getObject());
_btnaddfriend.setPadding(new int[]{(int) (0),(int) (BA.ObjectToNumber(((g._style._fontindex==0?(Object)(_scale):(Object)(0))))),(int) (0),(int) (0)});
_btnaddfriend.setTextColor((int) (0xff66ffff));
_btnaddfriend.setText(BA.ObjectToCharSequence(_getmenutext((int) (52))));
_pnlheader.AddView(_btnaddfriend.getObject(),(int) (60*_scale),(int) (4*_scale),(int) (26*_scale),(int) (8*_scale));
ButtonWrapper _btnmenu = new ButtonWrapper();
_btnmenu.Initialize(ba,"btnMenu");
_btnmenu.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"img_menu.webp").getObject());
_pnlheader.AddView(_btnmenu.getObject(),(int) (88*_scale),(int) (0),(int) (12*_scale),(int) (15*_scale));
_pnlbottom.Initialize(ba,"");
_pnlbottom.setColor(Colors.Yellow);
// The yellow strip is one scale unit tall and sits on the header's bottom edge; it reads the
// header height, so it must be added after the header is laid out.
_pnlheader.AddView(_pnlbottom.getObject(),(int) (0),(int) (_pnlheader.getHeight()-_scale),(int) (100*_scale),(int) (_scale));
_textbox._initialize(ba,this,"TextBox",_isdisabled);
_chatpanel.AddView(_textbox._base().getObject(),(int) (0),(int) (35*_scale),(int) (100*_scale),(int) (80*_scale));
// Both frame bitmaps must exist before the bubble label uses frame 1 as its background.
_bitmapframes[(int) (0)] = _createcolorbitmap((int) (0xff4242fc));
_bitmapframes[(int) (1)] = _createcolorbitmap(Colors.White);
_bubbleimg.Initialize(ba,"");
_bubblelbl.Initialize(ba,"");
_bubbleimg.setVisible(false);
_bubblelbl.setVisible(false);
_bubbleimg.setGravity(Gravity.FILL);
_bubblelbl.setTextColor(Colors.Black);
_bubblelbl.SetBackgroundImageNew(_bitmapframes[(int) (1)].getObject());
_bubblelbl.setTextSize((float) (g._style._textsize*2.4));
_bubblelbl.setTypeface(TypefaceWrapper.DEFAULT);
_bubblelbl.setPadding(new int[]{Common.DipToCurrent((int) (7)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (7)),Common.DipToCurrent((int) (5))});
_chatpanel.AddView(_bubbleimg.getObject(),(int) (0),(int) (0),(int) (8*_scale),(int) (8*_scale));
_chatpanel.AddView(_bubblelbl.getObject(),(int) (0),(int) (0),(int) (40*_scale),(int) (10*_scale));
// Raised above the bubble views added just before it, so the bubbles never cover the input area.
_textbox._base().BringToFront();
_openmediaview._initialize(ba);
_chatpanel.AddView(_openmediaview._base().getObject(),(int) (0),(int) (0),(int) (100*_scale),Common.PerYToCurrent((float) (100),ba));
_playerlist.Initialize();
_elements.Initialize();
// Starting content height is a twentieth of the full width, e.g. 5 units when the width is 100
// units.
_contentheight = (int) (100*_scale/(double)20);
return "";
}
public int  _measurelabelheight(LabelWrapper _label) throws Exception{
// Adds 10 dip to the measured text height to make room for the label's vertical padding.
return new StringUtils().MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_label.getText()))+Common.DipToCurrent((int) (10));
}
public void  _lblq_click() throws Exception{
ResumableSub_lblQ_Click rsub = new ResumableSub_lblQ_Click(this);
rsub.resume(ba, null);
}
// Posts a notice element for the player with the given id, drops that player from the list
// and disables the text box when the player is no friend.
public String  _removeplayer(int _playerid) throws Exception{
// Walks the list with its own counter; _index always equals i, so RemoveAt drops the matching
// player. Only the first match is handled because the method returns right after it.
BA.IterableList _list = _playerlist;
int _size = _list.getSize();
Integer _zero = 0;
int _index = 0;
for (int i = 0; i < _size; i++) {
cplayer _player = (cplayer) _list.Get(i);
if (_player._id==_playerid) { 
// The notice element is posted before the player is removed, so it is added even when this was the
// last player; an id not in the list posts nothing and changes nothing.
_addchatelement(new Object[]{(Object)(_zero),(Object)(_zero),(Object)(_zero),(Object)(_zero),(Object)(_player._id),(Object)(DateTime.getNow()),(Object)(8),(Object)(""),(Object)(_zero)});
_playerlist.RemoveAt(_index);
// Disabling depends only on the friend lookup returning null: a removed player who is still a
// friend keeps the text box enabled.
if (g._find_friend(ba,_playerid)==null) { 
_textbox._set_enable((int) (-1));
 };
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
/**
 * Re-stacks elements from _startindex to the end. Layout resumes under the previous element plus
 * the gap, or at 0 for the first; a negative index does nothing.
 */
public String  _messages_vertical_align(int _startindex) throws Exception{
if (_startindex>0) { 
mps_chat_element _previous = (mps_chat_element) _elements.Get(_startindex-1);
_contentheight = (int) (_previous._base().getTop()+_previous._base().getHeight()+_lastscrolly);
 }else {
if (_startindex!=0) { 
return "";
 };
_contentheight = (int) (0);
 };
final int limit = _elements.getSize()-1;
for (;_startindex <= limit ;_startindex++) {
mps_chat_element _element = (mps_chat_element) _elements.Get(_startindex);
// Each element slides to its new top over 300 ms and keeps its own height.
_element._base().SetLayoutAnimated((int) (300),(int) (0),_contentheight,(int) (100*_scale),_element._base().getHeight());
_contentheight = (int) (_contentheight+_element._base().getHeight()+_lastscrolly);
}
// The scroll panel height follows the stacked total so the last message can be scrolled into view.
_svhistory.getPanel().setHeight(_contentheight);
return "";
}
public String  _mnugamesize_itemclick(Object _index) throws Exception{
int _selected = (int) (BA.ObjectToNumber(_index));
int _playerid = _currentplayer._id;
// The menu index is zero-based, so item 0 asks for a 1x1 board; the size is sent twice followed by
// a space, e.g. index 4 sends "55 ".
int _boardsize = _selected+1;
_client._send_gameinvite_request(_playerid,BA.NumberToString(_boardsize)+BA.NumberToString(_boardsize)+" ");
// The invite button is hidden once a request is sent, so a second invite cannot be sent from this
// header.
_btninvitegame.setVisible(false);
return "";
}
public String  _mnumessage_afterhide() throws Exception{
// The popup menu's tag holds the element the menu was opened for; the highlight is cleared only
// while its view is still initialized, since a deleted element may no longer have one.
mps_chat_element _element = (mps_chat_element) _attachmenu._tag;
if (_element._base().IsInitialized()) { 
_element._set_element_highlight(false);
 };
return "";
}
public String  _mnumessage_itemclick(Object _index) throws Exception{
mps_chat_element _element = (mps_chat_element) _attachmenu._tag;
int _item = (int) (BA.ObjectToNumber(_index));
// Menu items are numbered from 1; item 2 passes true to the remove call, and items 4 and 5 only
// write a log entry.
if (_item==1) { 
_element._copytext();
Common.ToastMessageShow(BA.ObjectToCharSequence("Text Copied to Clipboard."),false);
 }else if (_item==2) { 
_removechatelement(_element,true);
 }else if (_item==3) { 
_element._showdetails();
 }else if (_item==4) { 
Common.LogImpl("510420237","Forward",0);
 }else if (_item==5) { 
Common.LogImpl("510420239","Replay",0);
 };
return "";
}
public void  _popupmessage(cplayer _player,String _message,boolean _incoming) throws Exception{
ResumableSub_PopupMessage rsub = new ResumableSub_PopupMessage(this,_player,_message,_incoming);
rsub.resume(ba, null);
}
}
