package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_friends_form extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _pnlbase = null;
    public PanelWrapper _pnlchat = null;
    public LabelWrapper _lbltitle = null;
    public ScrollViewWrapper _flistscrollview = null;
    public mps_chat _chat = null;
    public LabelWrapper _btnaddfriend = null;
    public hw_inputbox _ibaddfriend = null;
    public mps_client _mpsclient = null;
    public cplayer _selectedfriend = null;
    public List _flistbtnlist = null;
    public float _scale = 0.0F;
    public int _flistnextylocation = 0;
    public main _main = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging _firebasemessaging = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_friends_form");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", mps_friends_form.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _acceptfriendrequest(cplayer _otherplayer) throws Exception {
        _mpsclient._send_friendship_accept(_otherplayer._userid, true);
        return "";
    }

    public String _hidechat() throws Exception {
        if (_chat.IsInitialized()) {
            _chat._finishsession();
        }
        return "";
    }

    /**
     * Back closes the topmost layer first: the add-friend input box, then the chat, then the whole
     * form. Leaving the chat also clears the selected friend.
     */
    public String _handleback() throws Exception {
        if (_ibaddfriend.IsInitialized() && _ibaddfriend._getbasepanel().getVisible()) {
            _ibaddfriend._getbasepanel().setVisible(false);
        } else if (_pnlchat.IsInitialized() && _pnlchat.getVisible()) {
            // The chat is hidden only when the chat itself returns true, so it can take the back
            // press for its own use.
            if (_chat._onbackpressed()) {
                _pnlchat.setVisible(false);
                _selectedfriend = (cplayer) Common.Null;
            }
        } else {
            _pnlbase.setVisible(false);
            // Closing the form clears g._sharepending, so a pending image share is not carried into
            // a later visit, and the normal title comes back.
            g._sharepending = false;
            _lbltitle.setText(BA.ObjectToCharSequence(_getlocalizedtext(1)));
        }
        return "";
    }

    public String _btnaddfriend_click() throws Exception {
        // The input box is built and added once, on first use, and reused after that.
        if (!_ibaddfriend.IsInitialized()) {
            _ibaddfriend._initialize(ba, this, "ibAddFriend", 2, (Object[]) Common.Null);
            _pnlbase.AddView(_ibaddfriend._getbasepanel().getObject(), 0, 0,
                    _pnlbase.getWidth(), _pnlbase.getHeight());
        }
        _ibaddfriend._getbasepanel().setVisible(true);
        return "";
    }

    public String _btnback_click() throws Exception {
        _handleback();
        return "";
    }

    public String _class_globals() throws Exception {
        _pnlbase = new PanelWrapper();
        _pnlchat = new PanelWrapper();
        _lbltitle = new LabelWrapper();
        _flistscrollview = new ScrollViewWrapper();
        _chat = new mps_chat();
        _btnaddfriend = new LabelWrapper();
        _ibaddfriend = new hw_inputbox();
        _mpsclient = new mps_client();
        _selectedfriend = new cplayer();
        _flistbtnlist = new List();
        _scale = 0.0F;
        _flistnextylocation = 0;
        return "";
    }

    public String _close_chat() throws Exception {
        if (_pnlchat.IsInitialized() && _pnlchat.getVisible()) {
            _pnlchat.SetVisibleAnimated(1000, false);
        }
        return "";
    }

    /**
     * Returns the first button whose friend has this user id, or null when none matches.
     */
    public mps_friend_button _find_friend_button(long _otheruserid) throws Exception {
        BA.IterableList _group = _flistbtnlist;
        int _grouplen = _group.getSize();
        for (int _i = 0; _i < _grouplen; _i++) {
            mps_friend_button _frbtn = (mps_friend_button) _group.Get(_i);
            if (_frbtn._get_friend()._userid == _otheruserid) {
                return _frbtn;
            }
        }
        return (mps_friend_button) Common.Null;
    }

    public String _friendbutton_click(mps_friend_button _sender) throws Exception {
        if (_sender == null) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("cannot find friend"), false);
            return "";
        }
        // Friend status 2 is a request sent by the current user and status 3 is one received. Neither
        // opens the chat; each only shows its explanation text.
        if (_sender._get_friend()._friendstatus == 2) {
            Common.MsgboxAsync(BA.ObjectToCharSequence(_getlocalizedtext(12)), BA.ObjectToCharSequence(""), ba);
            return "";
        }
        if (_sender._get_friend()._friendstatus == 3) {
            Common.MsgboxAsync(BA.ObjectToCharSequence(_getlocalizedtext(13)), BA.ObjectToCharSequence(""), ba);
            return "";
        }
        _selectedfriend = _sender._get_friend();
        // the chat panel is created lazily on first use
        if (!_pnlchat.IsInitialized()) {
            _pnlchat.Initialize(ba, "");
            _pnlchat.setVisible(false);
            // The chat panel covers the whole base panel, so it hides the friends list while it is
            // visible.
            _pnlbase.AddView(_pnlchat.getObject(), 0, 0, (int) (_scale * 100.0F),
                    Common.PerYToCurrent(100.0F, ba));
            _pnlchat.setColor(Colors.Red);
            _chat._initialize(ba, mps_mainmenu.getObject(), "Chat", false);
            _pnlchat.AddView(_chat._getmainpanel().getObject(), 0, 0,
                    _pnlchat.getWidth(), _pnlchat.getHeight());
            _chat._after_addview(0);
        }
        _chat._currentuserid = _mpsclient._get_userid();
        _chat._clearelementlist();
        // A new chat starts with no players, so the previous friend is not kept as the opponent.
        _chat._playerlist.Clear();
        _chat._add_player(_mpsclient._get_myplayer());
        _chat._add_player(_selectedfriend);
        _chat._load_history();
        // The last argument is true only when the selected friend is in state 11.
        _chat._set_limits(_mpsclient._get_limitflag(), _mpsclient._get_registered(),
                _selectedfriend._friendstatus == 11);
        // While g._sharepending is set, opening a chat sends the cached share.jpg image once. The
        // flag is then cleared and the normal title is restored.
        if (g._sharepending) {
            _chat._textbox_sendimage(File.getDirInternalCache(), "share.jpg");
            g._sharepending = false;
            _lbltitle.setText(BA.ObjectToCharSequence(_getlocalizedtext(1)));
        }
        _sender._reset_unreadedmessageno();
        _pnlchat.setVisible(true);
        // Notifications for this friend are cleared once their chat opens.
        Common.CallSubNew2(ba, firebasemessaging.getObject(), "CancelNotinication",
                _selectedfriend._userid);
        return "";
    }

    public cplayer _get_selectedfriend() throws Exception {
        return _selectedfriend;
    }

    public PanelWrapper _getbasepanel() throws Exception {
        return _pnlbase;
    }

    public String _ibaddfriend_inputboxresult(int _resultcode, Object[] _extravalues) throws Exception {
        if (_resultcode == 1) {
            // Single quotes are stripped before the length check. Names still longer than 20
            // characters are dropped without any message.
            String _fname = BA.ObjectToString(_extravalues[0]).replace("'", "");
            if (_fname.length() > 20) {
                return "";
            }
            if (g._find_friend2(ba, _fname) != null) {
                Common.MsgboxAsync(BA.ObjectToCharSequence(_getlocalizedtext(11)), BA.ObjectToCharSequence(""), ba);
                return "";
            }
            // The wait key is built from the lowercased name, so requests to one name in different
            // letter case share one wait. A result above zero means the wait is still running, and
            // no request is sent.
            if (g._checkdelaypermit(ba, "TimeAddFriend_" + _fname.toLowerCase(), 120, 0, _getlocalizedtext(8), false, true) > 0.0F) {
                return "";
            }
            _mpsclient._send_friendship_request(_fname);
        }
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _pnlbase.Initialize(this.ba, "pnlBase");
        _pnlbase.setVisible(false);
        _pnlbase.setColor(Colors.White);
        // The client is taken from starter, replacing the one made in _class_globals.
        _mpsclient = starter._mpsclient;
        _scale = g._scalefactor;
        _lbltitle.Initialize(this.ba, "");
        _lbltitle.setColor(0xFF7C71DA);
        _lbltitle.setTextColor(Colors.White);
        _lbltitle.setGravity(Gravity.CENTER);
        _lbltitle.setTypeface(g._appvars._primaryfont.getObject());
        _lbltitle.setTextSize(g._appvars._textsizecalibration * 3.0F);
        _lbltitle.setText(BA.ObjectToCharSequence(_getlocalizedtext(1)));
        _pnlbase.AddView(_lbltitle.getObject(), 0, 0, (int) (_scale * 100.0F), (int) (_scale * 14.0F));
        LabelWrapper _btnback = new LabelWrapper();
        _btnback.Initialize(this.ba, "btnBack");
        _btnback.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_btn_back.png").getObject());
        _pnlbase.AddView(_btnback.getObject(), 0, 0, (int) (_scale * 14.0F), (int) (_scale * 14.0F));
        // The argument is the height of the scroll view's inner panel. _reload_allfriends_list
        // later resizes that panel to its content.
        _flistscrollview.Initialize(this.ba, Common.DipToCurrent(100));
        _flistscrollview.setColor(Colors.LightGray);
        // The list is placed right under the title and fills the rest of the screen height. It
        // reads the title's height, so the title has to be added to the base panel first.
        _pnlbase.AddView(_flistscrollview.getObject(), 0, _lbltitle.getHeight(), (int) (_scale * 100.0F),
                Common.PerYToCurrent(100.0F, this.ba) - _lbltitle.getHeight());
        _btnaddfriend.Initialize(this.ba, "btnAddFriend");
        _btnaddfriend.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_addfriend.webp").getObject());
        // With _scale 10 the add-friend button is 200 px square. It sits 750 px from the left and
        // 250 px above the bottom of the screen.
        _pnlbase.AddView(_btnaddfriend.getObject(), (int) (_scale * 75.0F),
                (int) (Common.PerYToCurrent(100.0F, this.ba) - 25.0F * _scale),
                (int) (_scale * 20.0F), (int) (_scale * 20.0F));
        _flistbtnlist.Initialize();
        return "";
    }

    public String _receive_publicchat(Object[] _msgdata) throws Exception {
        int _sendfrom = (int) BA.ObjectToNumber(_msgdata[3]);
        int _sendto = (int) BA.ObjectToNumber(_msgdata[4]);
        byte _messagetype = (byte) (int) BA.ObjectToNumber(_msgdata[6]);
        String _messagetext = BA.ObjectToString(_msgdata[7]);
        int _myuserid = _mpsclient._get_userid();
        boolean _showingchat = false;
        // Messages neither to nor from the current user are ignored.
        if (Common.Not(_sendto == _myuserid || _sendfrom == _mpsclient._get_userid())) {
            return "";
        }
        // True when the current user is the receiver. In that case the other party is the sender,
        // which decides whose button is updated below.
        boolean _isme = _sendto == _mpsclient._get_userid();
        // a type 2 message sent to me by the server (sender 0) reports an unknown user name
        if (_messagetype == 2 && _isme && _sendfrom == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence(_getlocalizedtext(9) + "'" + _messagetext + "'"), BA.ObjectToCharSequence(""),
                    ba);
            return "";
        }
        // A message is shown in the open chat only if the chat panel is visible and the selected
        // friend is the sender or the receiver.
        if (_pnlchat.IsInitialized() && _pnlchat.getVisible()
                && (_selectedfriend._userid == _sendto
                || _selectedfriend._userid == _sendfrom)) {
            _showingchat = true;
        }
        if (_showingchat) {
            _chat._add_message(_msgdata);
        }
        // Only these message types update a friend button's last message. The unread count rises
        // only when the message is not already shown in the open chat.
        if (_messagetype == 0 || _messagetype == 21 || _messagetype == 22 || _messagetype == 5 || _messagetype == 6 || _messagetype == 7) {
            mps_friend_button _frbtn = _find_friend_button(_isme ? _sendfrom : _sendto);
            // No button exists for a user who is not in the current list, so the message is
            // dropped here.
            if (_frbtn == null) {
                return "";
            }
            _frbtn._update_lastmessage(_messagetext, _messagetype);
            if (Common.Not(_showingchat)) {
                _frbtn._increase_unreadedmessageno();
            }
        }
        return "";
    }

    public String _frienddeleted(long _frienduserid) throws Exception {
        mps_friend_button _frbtn = _find_friend_button(_frienduserid);
        if (_frbtn != null) {
            _frbtn._setdeleted();
        }
        return "";
    }

    public String _rejectfriendrequest(cplayer _otherplayer) throws Exception {
        _mpsclient._send_friendship_accept(_otherplayer._userid, false);
        return "";
    }

    public String _reload_allfriends_list() throws Exception {
        // The list starts one scale unit below the top of the scroll panel. The old buttons and
        // their lookup list are cleared so _find_friend_button only ever sees buttons now on
        // screen.
        _flistnextylocation = (int) _scale;
        _flistscrollview.getPanel().RemoveAllViews();
        _flistbtnlist.Clear();
        // Sections are stacked top to bottom in this call order. Each call advances
        // _flistnextylocation past its title and buttons, so the order of these calls is the order
        // on screen.
        _reload_allfriends_list_low(3, false, _getlocalizedtext(3));
        _reload_allfriends_list_low(1, true, _getlocalizedtext(5));
        _reload_allfriends_list_low(1, false, _getlocalizedtext(6));
        _reload_allfriends_list_low(2, false, _getlocalizedtext(4));
        _reload_allfriends_list_low(11, false, _getlocalizedtext(7));
        // The scroll panel height is set to the final y position so it can scroll over exactly the
        // stacked content.
        _flistscrollview.getPanel().setHeight(_flistnextylocation);
        Common.ProgressDialogHide();
        return "";
    }

    public String _reload_allfriends_list_low(int _status, boolean _online, String _title) throws Exception {
        List _findlist = new List();
        _findlist.Initialize();
        BA.IterableList _players = g._appvars._friends;
        int _playerslen = _players.getSize();
        for (int _i = 0; _i < _playerslen; _i++) {
            cplayer _item = (cplayer) _players.Get(_i);
            // the second flag only splits the accepted friends (state 1)
            if (_item._friendstatus == _status
                    && (_item._isonline == _online || _status != 1)) {
                _findlist.Add(_item);
            }
        }
        if (_findlist.getSize() > 0) {
            LabelWrapper _lblsection = new LabelWrapper();
            _lblsection.Initialize(ba, "");
            _lblsection.setTextColor(Colors.RGB(100, 100, 100));
            _lblsection.setTypeface(g._appvars._titlefont.getObject());
            _lblsection.setTextSize((float) (g._appvars._textsizecalibration * 2.3));
            _lblsection.setText(BA.ObjectToCharSequence(_title));
            _flistscrollview.getPanel().AddView(_lblsection.getObject(), (int) (3.0F * _scale), _flistnextylocation,
                    (int) (94.0F * _scale), (int) (_scale * 6.0F));
            // Worked example: with _scale 10 a section title takes 60 px of height. Each button
            // below it is 180 px tall on a 190 px step, leaving a 10 px gap between buttons.
            _flistnextylocation = (int) (_flistnextylocation + _scale * 6.0F);
        }
        List _buttons = new List();
        _buttons.Initialize();
        int _findlen = _findlist.getSize();
        for (int _i = 0; _i < _findlen; _i++) {
            cplayer _item = (cplayer) _findlist.Get(_i);
            mps_friend_button _flitem = new mps_friend_button();
            _flitem._initialize(ba, this, _item);
            _buttons.Add(_flitem);
        }
        BA.IterableList _sorted = _sortfriendbuttons(_buttons);
        int _sortedlen = _sorted.getSize();
        for (int _i = 0; _i < _sortedlen; _i++) {
            mps_friend_button _flitem = (mps_friend_button) _sorted.Get(_i);
            _flistscrollview.getPanel().AddView(_flitem._get_pnl().getObject(), (int) (1.0F * _scale), _flistnextylocation,
                    (int) (98.0F * _scale), (int) (_scale * 18.0F));
            _flistbtnlist.Add(_flitem);
            _flistnextylocation = (int) (_flistnextylocation + _scale * 19.0F);
        }
        _findlist.Clear();
        _findlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
        return "";
    }

    public String _load_friends(long _friendid) throws Exception {
        // The reload hides this progress dialog when it finishes.
        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Loading Friends List..."), true);
        _pnlbase.setVisible(true);
        _reload_allfriends_list();
        List _getuserdatalist = new List();
        _getuserdatalist.Initialize();
        BA.IterableList _players = g._appvars._friends;
        int _playerslen = _players.getSize();
        for (int _i = 0; _i < _playerslen; _i++) {
            // User data is requested for every known player, not only for the ones listed.
            _getuserdatalist.Add(((cplayer) _players.Get(_i))._userid);
        }
        _mpsclient._get_otherusersdata(_getuserdatalist);
        // A friend id above zero opens that friend's chat directly. If no button matches, the
        // click handler gets null and shows a toast.
        if (_friendid > 0L) {
            _friendbutton_click(_find_friend_button(_friendid));
        }
        // While a share is pending, the title changes to the "send to" text until a friend is
        // chosen.
        if (g._sharepending) {
            _lbltitle.setText(BA.ObjectToCharSequence(_getlocalizedtext(10)));
        }
        return "";
    }

    // orders the buttons by last message time, newest first
    public List _sortfriendbuttons(List _friendbuttonlist) throws Exception {
        List _templist = new List();
        _templist.Initialize();
        int _listlen = _friendbuttonlist.getSize();
        for (int _i = 0; _i < _listlen; _i++) {
            _templist.Add(((mps_friend_button) _friendbuttonlist.Get(_i))._lastmessagetime);
        }
        int _countinitial = _friendbuttonlist.getSize();
        // Sorting copies of the times loses the link to each button, so each sorted time is
        // matched back to the first button still holding it. Removing the match from the input
        // list makes two buttons with the same time both get placed, not the same one twice. The
        // input list is emptied in the process.
        _templist.Sort(false);
        List _sortedtemplist = new List();
        _sortedtemplist.Initialize();
        int _templen = _templist.getSize();
        for (int _i = 0; _i < _templen; _i++) {
            long _lastmsgtimetojudge = BA.ObjectToLongNumber(_templist.Get(_i));
            int _last = _friendbuttonlist.getSize() - 1;
            for (int _j = 0; _j <= _last; _j++) {
                mps_friend_button _frbtn = (mps_friend_button) _friendbuttonlist.Get(_j);
                if (_frbtn._lastmessagetime == _lastmsgtimetojudge) {
                    _sortedtemplist.Add(_frbtn);
                    _friendbuttonlist.RemoveAt(_j);
                    break;
                }
            }
        }
        // Reached only if a time finds no button left in the input list; the sorted list is then
        // shorter than the input.
        if (_sortedtemplist.getSize() != _countinitial) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("initial error 156"), true);
        }
        return _sortedtemplist;
    }

    /**
     * Language 1 selects the first set of texts, and any other value selects English. Index 2 and
     * unknown indexes give an empty string.
     */
    public String _getlocalizedtext(int _textindex) throws Exception {
        if (g._appvars._languageindex == 1) {
            switch (_textindex) {
                case 1:
                    return "\u062f\u0648\u0633\u062a\u0627\u0646";
                case 3:
                    return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627\u06cc \u062f\u0648\u0633\u062a\u06cc \u0627\u0632 \u0634\u0645\u0627";
                case 4:
                    return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627\u06cc \u062f\u0648\u0633\u062a\u06cc \u0634\u0645\u0627 \u0627\u0632 \u062f\u06cc\u06af\u0631\u0627\u0646 (\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u06cc\u06cc\u062f)";
                case 5:
                    return "\u062f\u0648\u0633\u062a\u0627\u0646 \u0622\u0646\u0644\u0627\u06cc\u0646";
                case 6:
                    return "\u062f\u0648\u0633\u062a\u0627\u0646";
                case 7:
                    return "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc\u060c \u0646\u0638\u0631\u0627\u062a \u0648 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u0627\u062a";
                case 8:
                    return "\u0628\u06cc\u0646 \u0627\u0631\u0633\u0627\u0644 \u0647\u0627\u06cc \u062f\u0648\u0633\u062a\u06cc \u0628\u0647 \u06cc\u06a9 \u06a9\u0627\u0631\u0628\u0631 \u0645\u06cc \u0628\u0627\u06cc\u0633\u062a \u062d\u062f\u0627\u0642\u0644 \u062f\u0648 \u062f\u0642\u06cc\u0642\u0647 \u0641\u0627\u0635\u0644\u0647 \u0628\u0627\u0634\u062f. ";
                case 9:
                    return "\u0628\u0627\u0632\u06cc\u06a9\u0646\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0646\u0627\u0645 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f: ";
                case 10:
                    return "\u0627\u0631\u0633\u0627\u0644 \u0628\u0647 ...";
                case 11:
                    return "\u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062f\u0631 \u0644\u06cc\u0633\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u0634\u0645\u0627 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.";
                case 12:
                    return "\u0634\u0645\u0627 \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc\u06a9\u0646 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u06a9\u0631\u062f\u06cc\u062f."
                            + "\n" + "\n"
                            + "\u0628\u0631\u0627\u06cc \u0686\u062a \u06a9\u0631\u062f\u0646 \u0628\u0627\u06cc\u062f \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627 \u0631\u0648 \u0642\u0628\u0648\u0644 \u06a9\u0646\u0647"
                            + "\n"
                            + "\u0648 \u06cc\u0627 \u0628\u0631\u0627\u06cc \u0631\u062f \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0648 \u062d\u0630\u0641 \u062f\u0648\u0633\u062a\u06cc \u06a9\u0644\u06cc\u062f \u0642\u0631\u0645\u0632 \u0631\u0648 \u0628\u0632\u0646\u06cc\u062f";
                case 13:
                    return "\u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc\u06a9\u0646 \u0627\u0632 \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u06a9\u0631\u062f\u0647."
                            + "\n" + "\n"
                            + "\u0628\u0631\u0627\u06cc \u0642\u0628\u0648\u0644 \u062f\u0648\u0633\u062a\u06cc \u0648 \u0627\u0645\u06a9\u0627\u0646 \u0686\u062a \u06a9\u0631\u062f\u0646 \u062f\u06a9\u0645\u0647 \u0633\u0628\u0632\u060c"
                            + "\n"
                            + "\u0648 \u0628\u0631\u0627\u06cc \u0631\u062f \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0648 \u062d\u0630\u0641 \u062f\u0648\u0633\u062a\u06cc \u06a9\u0644\u06cc\u062f \u0642\u0631\u0645\u0632 \u0631\u0648 \u0628\u0632\u0646\u06cc\u062f";
                default:
                    break;
            }
        } else {
            switch (_textindex) {
                case 1:
                    return "Friends";
                case 3:
                    return "Friend invitation receive";
                case 4:
                    return "Friend invitation send (your request & waiting for accept)";
                case 5:
                    return "Online Friends";
                case 6:
                    return "Friends";
                case 7:
                    return "Support";
                case 8:
                    return "Wait at least 2 minutes between two requests to one user.";
                case 9:
                    return "There is no username: ";
                case 10:
                    return "Send To ...";
                case 11:
                    return "The user exist in your friends list.";
                case 12:
                    return "You asked for friendship." + "\n" + "\n"
                            + "For chat, please wait for acception friendsheep by player." + "\n"
                            + "Or click red button for cancel friendsheep request.";
                case 13:
                    return "This player asked for friendship." + "\n" + "\n"
                            + "Click green button for accept and chat or click red button for refuse friendsheep request.";
                default:
                    break;
            }
        }
        return "";
    }

    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        // No sub is found by name here, so calls made by name fall back to the BA runtime's own
        // lookup.
        BA.senderHolder.set(_sender);
        return BA.SubDelegator.SubNotFound;
    }

    public String _btnaddfriend_longclick() throws Exception {
        return "";
    }

    public String _pnlbase_click() throws Exception {
        return "";
    }
}
