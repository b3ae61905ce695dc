package Prisalix.Dots_Boxes;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Object _callback = null;
    public String _event_name = "";
    public PanelWrapper _base_panel = null;
    public int _limits = 0;
    public boolean _is_closed = false;
    public boolean _limit_option = false;
    public boolean _is_group_chat = false;
    public boolean _is_game_chat = false;
    public boolean _is_loaded = false;
    public int _bottom = 0;
    public PanelWrapper _header_panel = null;
    public ImageViewWrapper _img_opponent_avatar = null;
    public LabelWrapper _lbl_opponent_name = null;
    public ButtonWrapper _btn_special = null;
    public ButtonWrapper _btn_add_friend = null;
    public mps_barnotif _bar_notif = null;
    public ScrollViewWrapper _scroll_messages = null;
    public mps_chat_textbox _textbox = null;
    public mps_chat_openmedia _open_media = null;
    public LabelWrapper _lbl_title = null;
    public PanelWrapper _pnl_top = null;
    public PanelWrapper _pnl_faq = null;
    public List _faq_items = null;
    public LabelWrapper _lbl_faq = null;
    public List _faq_labels = null;
    public int _faq_selected = 0;
    public mps_register _register = null;
    public PanelWrapper _pnl_register = null;
    public List _elements = null;
    public float _element_spacing = 0.0F;
    public LabelWrapper _lbl_status = null;
    public ImageViewWrapper _img_background = null;
    public LabelWrapper _btn_accept_invite = null;
    public LabelWrapper _btn_dismiss_invite = null;
    public String _invite_code = "";
    public LabelWrapper _btn_accept_friendship = null;
    public LabelWrapper _btn_dismiss_friendship = null;
    public boolean _friend_request_received = false;
    public hw_popupmenu _popup_menu = null;
    public hw_popupmenu _popup_menu_player = null;
    public hw_popupmenu _popup_menu_message = null;
    public hw_inputbox _inputbox_message = null;
    public hw_inputbox _inputbox_report = null;
    public hw_inputbox _inputbox_rename = null;
    public List _players = null;
    public int _my_user_id = 0;
    public cplayer _opponent = null;
    public boolean _opponent_is_friend = false;
    public boolean _is_paused = false;
    public boolean _is_open = false;
    public int _view_mode = 0;
    public int _base_height = 0;
    public float _scale = 0.0F;
    public mps_client _client = null;
    public int _next_top = 0;
    public int _unread_count = 0;
    public CanvasWrapper _canvas = null;
    public CanvasWrapper.BitmapWrapper[] _bitmaps = null;
    public Timer _timer = null;
    public main _main = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging _firebasemessaging = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat");
            // Subscriber lookup tables are built once per process and kept in the static htSubs;
            // later instances reuse them.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell (debug) mode _class_globals is called by reflection; otherwise it is raised as
        // an event. Either way the class globals are set up before other subs run.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", mps_chat.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    // Shows or hides the accept/dismiss buttons of game invites and friendship requests
    public String _update_action_buttons(byte b, boolean z) throws Exception {
        if (b == 5) {
            // The button is rebuilt when it was never initialized or has lost its parent, so a
            // removed button is re-added, not just moved.
            if (!_btn_accept_invite.IsInitialized() || _btn_accept_invite.getParent() == null) {
                _btn_accept_invite.Initialize(ba, "btnAcceptInvite");
                LabelWrapper wrapper = _btn_accept_invite;
                wrapper.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_accept.webp").getObject());
                PanelWrapper panel = _scroll_messages.getPanel();
                View object = _btn_accept_invite.getObject();
                float f = _scale;
                // Sizes and offsets are multiples of _scale. With _scale 10, accept sits at x 870
                // and dismiss at x 40, both 90 by 90.
                panel.AddView(object, (int) (f * 87.0F), 0, (int) (f * 9.0F), (int) (f * 9.0F));
            }
            // The buttons sit on the scroll panel at _next_top, the top of the element being
            // added. This method runs before _next_top is advanced, so they line up with the new
            // message row.
            _btn_accept_invite.setTop(_next_top);
            _btn_accept_invite.BringToFront();
            if (!_btn_dismiss_invite.IsInitialized() || _btn_dismiss_invite.getParent() == null) {
                _btn_dismiss_invite.Initialize(ba, "btnDismissInvite");
                LabelWrapper wrapper = _btn_dismiss_invite;
                wrapper.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_dismiss.webp").getObject());
                PanelWrapper panel = _scroll_messages.getPanel();
                View object = _btn_dismiss_invite.getObject();
                float f = _scale;
                panel.AddView(object, (int) (f * 4.0F), 0, (int) (f * 9.0F), (int) (f * 9.0F));
            }
            _btn_dismiss_invite.setTop(_next_top);
            _btn_dismiss_invite.BringToFront();
        }
        if (b == 6 || b == 7) {
            if (_btn_accept_invite.IsInitialized()) {
                // Hiding means moving to a negative top (-150 when _scale is 10), not removing the
                // view, so a later message can move the button back.
                _btn_accept_invite.setTop((int) (_scale * -15.0F));
            }
            if (_btn_dismiss_invite.IsInitialized()) {
                _btn_dismiss_invite.setTop((int) (_scale * -15.0F));
            }
        }
        if (b == 2) {
            if (!_btn_accept_friendship.IsInitialized() || _btn_accept_friendship.getParent() == null) {
                _btn_accept_friendship.Initialize(ba, "btnAcceptFriendship");
                LabelWrapper wrapper = _btn_accept_friendship;
                wrapper.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_accept.webp").getObject());
                PanelWrapper panel = _scroll_messages.getPanel();
                View object = _btn_accept_friendship.getObject();
                float f = _scale;
                panel.AddView(object, (int) (87.0F * f), 0, (int) (f * 9.0F), (int) (f * 9.0F));
            }
            _btn_accept_friendship.setTop(_next_top);
            _btn_accept_friendship.BringToFront();
            // When z is true, only the accept button is moved off screen; dismiss stays at the new
            // row.
            if (z) {
                _btn_accept_friendship.setTop((int) (_scale * -15.0F));
            }
            if (!_btn_dismiss_friendship.IsInitialized() || _btn_dismiss_friendship.getParent() == null) {
                _btn_dismiss_friendship.Initialize(ba, "btnDismissFriendship");
                LabelWrapper wrapper = _btn_dismiss_friendship;
                wrapper.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_dismiss.webp").getObject());
                PanelWrapper panel = _scroll_messages.getPanel();
                View object = _btn_dismiss_friendship.getObject();
                float f = _scale;
                panel.AddView(object, (int) (4.0F * f), 0, (int) (f * 9.0F), (int) (f * 9.0F));
            }
            _btn_dismiss_friendship.setTop(_next_top);
            _btn_dismiss_friendship.BringToFront();
        }
        if (b == 3 || b == 4) {
            if (_btn_accept_friendship.IsInitialized()) {
                _btn_accept_friendship.setTop((int) (_scale * -15.0F));
            }
            if (_btn_dismiss_friendship.IsInitialized()) {
                _btn_dismiss_friendship.setTop((int) (_scale * -15.0F));
            }
        }
        return "";
    }

    public String _add_player(cplayer cplayer1) throws Exception {
        _players.Add(cplayer1);
        // In a private chat the first other player becomes the opponent shown in the header
        if (cplayer1._user_id != _my_user_id
                && !_is_group_chat && _players.getSize() <= 2) {
            _opponent = cplayer1;
            ConcreteViewWrapper wrapper = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _img_opponent_avatar.getObject());
            boolean z = false;
            cplayer1._setbackground_avatarimage(wrapper, false);
            _img_opponent_avatar.setVisible(true);
            _update_opponent_name();
            _lbl_opponent_name.setVisible(true);
            // The add-friend button is shown only when the opponent is not found by
            // g._find_friend. It is never hidden here.
            if (g._find_friend(ba, cplayer1._user_id) != null) {
                z = true;
            }
            _opponent_is_friend = z;
            if (!z) {
                _btn_add_friend.setVisible(true);
            }
            _client._chatting_userid = cplayer1._user_id;
        }
        return "";
    }

    /**
     * os holds the message fields by index. Index 0 is i, 1 is the element id, 4 is the sender id,
     * 5 is the time, 6 is the type, 7 is the text and 8 is i3. Indexes 2 and 3 are not read. A
     * sender not in _players makes the message drop with a Null result.
     */
    public mps_chat_element _add_message(Object[] os) throws Exception {
        int i = (int) BA.ObjectToNumber(os[0]);
        int i1 = (int) BA.ObjectToNumber(os[1]);
        int i2 = (int) BA.ObjectToNumber(os[4]);
        long l = BA.ObjectToLongNumber(os[5]);
        byte b = (byte) (int) BA.ObjectToNumber(os[6]);
        String s = BA.ObjectToString(os[7]);
        int i3 = (int) BA.ObjectToNumber(os[8]);
        cplayer cplayer1 = _find_player(i2);
        if (cplayer1 == null) {
            return (mps_chat_element) Common.Null;
        }
        boolean z;
        if (_my_user_id == i2) {
            z = true;
        } else {
            z = false;
        }
        // Side effects on state (friend flags, textbox enable, invite prompt, removal) happen only
        // when i is 0.
        if (i == 0) {
            if (b == 2) {
                _btn_add_friend.setVisible(false);
            }
            if (b == 2 && !z) {
                _friend_request_received = true;
            }
            if (b == 3) {
                _opponent_is_friend = true;
            }
            if (b == 3 && _textbox._get_enable() < 0) {
                _textbox._set_enable(0);
            }
            if (b == 4) {
                _opponent_is_friend = false;
                _friend_request_received = false;
            }
            if (b == 4 && !_is_game_chat) {
                _textbox._set_enable(-1);
            }
            if (b == 5 && _is_game_chat && !z) {
                _ask_4_invitedgame();
            }
            // Type 12 needs a non-empty s, or substring throws.
            if (b == 12 && s.substring(0, 1).equals("1")) {
                _btn_special.setVisible(true);
            }
            if (b == 9) {
                _textbox._set_enable((int) BA.ObjectToNumber(z ? -2 : -3));
            }
            if (b == 10) {
                _textbox._set_enable(0);
            }
            // Type 15 is a removal command: s parses to the id of the element to remove, and no
            // element is added.
            if (b == 15) {
                _remove_element(_find_element((int) Double.parseDouble(s)));
                return (mps_chat_element) Common.Null;
            }
        }
        // The invite code is kept only for a 3-character type 5 text; the first two characters are
        // the code.
        if (b == 5 && s.length() == 3) {
            _invite_code = s.substring(0, 2);
        }
        // Event messages show the sender's name followed by the event text
        if (b >= 2 && b <= 10) {
            s = "'" + cplayer1._name + "' " + _get_event_text(b);
        }
        String s1 = b == 12 ? _convert_message(s) : s;
        // Types 19 and 20 always show a fixed string from g._strings, whatever text arrived.
        String s2 = b == 20 || b == 19 ? g._strings._texts[46] : s1;
        mps_chat_element mps_chat_element1 = new mps_chat_element();
        mps_chat_element1._initialize(ba, this, i1);
        PanelWrapper panel = _scroll_messages.getPanel();
        View object = mps_chat_element1._get_base().getObject();
        int i4 = _next_top;
        float f = _scale;
        // The element is first added 2*_scale high at _next_top. _set_content then sizes it, and
        // its real height is read after that to advance _next_top.
        panel.AddView(object, 0, i4, (int) (100.0F * f), (int) (f * 2.0F));
        mps_chat_element1._set_content(b, s2, g._datetime_to_string_casual(ba, l), cplayer1,
                z, i3 == 15);
        _elements.Add(mps_chat_element1);
        // A notification is raised only for types 0 and 9, and only while the chat is neither open
        // nor paused.
        if ((b == 0 || b == 9) && !_is_open && !_is_paused) {
            _notify_message(cplayer1, s2, z);
        }
        _update_action_buttons(b, z);
        // Each element takes its height plus _element_spacing. The scroll panel height always
        // equals _next_top so that scrolling reaches the last element.
        _next_top = (int) (_next_top + mps_chat_element1._get_base().getHeight()
                + _element_spacing);
        _scroll_messages.getPanel().setHeight(_next_top);
        // The view follows new messages only while the chat is visible and active.
        if (_is_open && !_is_paused) {
            _scroll_to_bottom(0);
        }
        return mps_chat_element1;
    }

    public String _after_addview(int i) throws Exception {
        // _bottom and _base_height keep the base panel's bottom edge and height from when it was
        // added. The message list fills the height left below its top after the textbox.
        _bottom = _base_panel.getTop() + _base_panel.getHeight();
        _view_mode = i;
        int i1 = _base_height = _base_panel.getHeight();
        _scroll_messages.setHeight(i1 - _textbox._get_height() - _scroll_messages.getTop());
        // These checks run after _base_panel was already used above. They only report state to the
        // server and do not stop the canvas setup.
        if (!_base_panel.IsInitialized()) {
            g._add_event_server(ba, 150, 1);
        }
        if (_base_panel == null) {
            g._add_event_server(ba, 150, 2);
        }
        _canvas.Initialize(_base_panel.getObject());
        return "";
    }

    public String _clear_chatting_user() throws Exception {
        // Zero clears the chatting user id that _add_player sets.
        _client._chatting_userid = 0L;
        return "";
    }

    public String _register_done() throws Exception {
        // Limits are applied again with the stored values and true as the middle argument, before
        // the register view is closed.
        _set_limits(_limits, true, _limit_option);
        if (_register.IsInitialized()) {
            _register._close();
        }
        _bar_notif._set_state(1);
        Common.MsgboxAsync(BA.ObjectToCharSequence("\u062b\u0628\u062a \u0646\u0627\u0645 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f."),
                BA.ObjectToCharSequence(""), ba);
        return "";
    }

    public void _ask_4_invitedgame() throws Exception {
        // Starts the resumable sub. It returns at its first wait, not when the flow finishes.
        new ResumableSub_Ask_4_InvitedGame(this).resume(ba, null);
    }
}
