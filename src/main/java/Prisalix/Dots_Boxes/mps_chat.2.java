package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Object _callback = null;
    public PanelWrapper _chat_panel = null;
    public boolean _isbusy = false;
    public boolean _invite_pending = false;
    public boolean _isdisabled = false;
    public LabelWrapper _lblusername = null;
    public ButtonWrapper _btninvitegame = null;
    public ButtonWrapper _btnaddfriend = null;
    public mps_barnotif _barnotif = null;
    public ScrollViewWrapper _svchathistory = null;
    public mps_chat_textbox _txtbox = null;
    public mps_chat_openmedia _openmediaview = null;
    public LabelWrapper _btnfaqs = null;
    public PanelWrapper _pnlfaqoverlay = null;
    public mps_register _pnlregoverlay = null;
    public String _session_playername = "";
    public boolean _aliassubmitenabled = false;
    public hw_popupmenu _pmnumenu = null;
    public hw_popupmenu _pmnvoicemenu = null;
    public hw_popupmenu _pmnuattachment = null;
    public hw_inputbox _ibaddfriend = null;
    public hw_inputbox _ibchat = null;
    public hw_inputbox _ibset_alias = null;
    public cplayer _curr_player = null;
    public boolean _opponent_is_friend = false;
    public int _extended_textbox_height = 0;
    public float _scale = 0f;
    public mps_client _client = null;

    // Closes the topmost open overlay; returns true only when nothing was open and the chat was closed.
    public boolean _onbackpressed() throws Exception {
        // Checks run from the most transient overlay outward; each branch consumes the press, so
        // only one overlay closes per back press.
        if (_openmediaview.IsInitialized() && _openmediaview._getbasepanel().getVisible()) {
            _openmediaview._hide();
            return false;
        }
        if (_pmnumenu.IsInitialized() && _pmnumenu._getbasepanel().getVisible()) {
            _pmnumenu._hide();
            return false;
        }
        if (_pmnuattachment.IsInitialized() && _pmnuattachment._getbasepanel().getVisible()) {
            _pmnuattachment._hide();
            return false;
        }
        if (_pmnvoicemenu.IsInitialized() && _pmnvoicemenu._getbasepanel().getVisible()) {
            _pmnvoicemenu._hide();
            return false;
        }
        if (_ibaddfriend.IsInitialized() && _ibaddfriend._getbasepanel().getVisible()) {
            _ibaddfriend._onbackpressed();
            return false;
        }
        if (_ibchat.IsInitialized() && _ibchat._getbasepanel().getVisible()) {
            _ibchat._onbackpressed();
            return false;
        }
        if (_ibset_alias.IsInitialized() && _ibset_alias._getbasepanel().getVisible()) {
            _ibset_alias._onbackpressed();
            return false;
        }
        // The textbox handles back first among non-popup views; a false result means it consumed
        // the press, so the chat stays open.
        if (!_txtbox._onbackpressed()) {
            return false;
        }
        // The disabled-state extended textbox is collapsed before registration and FAQ overlays
        // are checked, so one back press only shrinks the textbox.
        if (_isdisabled && _get_extended()) {
            _txtbox._set_extended(false);
            return false;
        }
        if (_pnlregoverlay.IsInitialized() && _pnlregoverlay._getbasepanel().getVisible()) {
            _pnlregoverlay._hide();
            return false;
        }
        if (_pnlfaqoverlay.IsInitialized() && _pnlfaqoverlay.getVisible()) {
            _hide_faqs();
            return false;
        }
        _closechat();
        return true;
    }

    public void _barnotif_click(int _index) throws Exception {
        // Runs as a resumable sub, so this call can return before the click handling finishes.
        new ResumableSub_BarNotif_Click(this, _index).resume(ba, null);
    }

    public String _barnotif_resize() throws Exception {
        _svchathistory.setTop(_barnotif._getbasepanel().getTop() + _barnotif._getbasepanel().getHeight());
        // Fills the space between the notification bar and the textbox, measured against the
        // extended textbox height; the bar must already be laid out, since its bottom sets the top
        // used here.
        _svchathistory.setHeight(_extended_textbox_height - _txtbox._get_height() - _svchathistory.getTop());
        return "";
    }

    public String _btnacceptfriendship_click() throws Exception {
        // The player's moveCount value is passed here as the id of the request being answered.
        _client._send_friendship_accept(_curr_player.moveCount, true);
        _updateinvitebuttons((byte) 3, false);
        return "";
    }

    public String _btnacceptinvite_click() throws Exception {
        // The game start is left to the callback, and the player's moveCount and the session
        // player name are passed along.
        Common.CallSubNew3(ba, _callback, "StartInvitedGame", _curr_player.moveCount, _session_playername);
        _updateinvitebuttons((byte) 6, false);
        return "";
    }

    public String _btnaddfriend_click() throws Exception {
        // When alias submission is enabled, the add-friend button acts as accepting a pending
        // friendship instead of sending a new request.
        if (!_aliassubmitenabled) {
            _client._send_friendship_request(_lblusername.getText());
        } else {
            _btnacceptfriendship_click();
        }
        _btnaddfriend.setVisible(false);
        return "";
    }

    public String _btndismissfriendship_click() throws Exception {
        _client._send_friendship_accept(_curr_player.moveCount, false);
        _updateinvitebuttons((byte) 4, false);
        return "";
    }

    public String _btndismissinvite_click() throws Exception {
        _client._send_gameinvite_accept(_curr_player.moveCount, false);
        _updateinvitebuttons((byte) 7, false);
        return "";
    }

    public String _btnfaqs_click() throws Exception {
        _show_faqs();
        return "";
    }

    public String _btnfaqsendmessage_click() throws Exception {
        _hide_faqs();
        _btnfaqs.setVisible(false);
        _txtbox._getbasepanel().setVisible(true);
        _txtbox._show_keyboad();
        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0627\u06af\u0647 \u062c\u0648\u0627\u0628 \u0633\u0648\u0627\u0644\u062a\u0648 \u067e\u06cc\u062f\u0627 \u0646\u06a9\u0631\u062f\u06cc\u060c \u0644\u0637\u0641\u0627 \u0633\u0648\u0627\u0644 \u0648 \u06cc\u0627 \u0646\u0638\u0631\u062a \u0631\u0648 \u062f\u0631 \u06cc\u06a9 \u062c\u0645\u0644\u0647 \u0628\u0635\u0648\u0631\u062a \u0648\u0627\u0636\u062d \u0648 \u06af\u0648\u06cc\u0627 \u0628\u0631\u0627\u06cc \u0645\u0627 \u0628\u0641\u0631\u0633\u062a."),
                BA.ObjectToCharSequence(""), ba);
        return "";
    }

    public String _btninvitegame_click() throws Exception {
        // With an invite pending, the button sends the request directly and hides itself, so a
        // second tap cannot resend it.
        if (_invite_pending) {
            _client._send_gameinvite_request(_curr_player.moveCount, "");
            _btninvitegame.setVisible(false);
        } else {
            // The game-size menu is built once on first use and reused afterwards; its item ids
            // are the board sizes 4 to 8, matching the asset names img_mnu_gamesize_4.png to
            // img_mnu_gamesize_8.png.
            if (!_pmnvoicemenu.IsInitialized()) {
                _pmnvoicemenu._initialize(ba, this, "mnuGameSize", (int) (_scale * 35.0F));
                _chat_panel.AddView(_pmnvoicemenu._getbasepanel().getObject(), 0, 0,
                        (int) (_scale * 100.0F), Common.PerYToCurrent(100.0F, ba));
                // Both bounds are inclusive, giving five entries, 4x4 through 8x8.
                for (int _i = 4; _i <= 8; _i++) {
                    _pmnvoicemenu._additem("Size " + BA.NumberToString(_i) + "x" + BA.NumberToString(_i),
                            Common.LoadBitmap(File.getDirAssets(), "img_mnu_gamesize_" + BA.NumberToString(_i) + ".png"),
                            _i);
                }
            }
            // Opens directly below the invite button, aligned with its left edge.
            _pmnvoicemenu._showat(_btninvitegame.getLeft(), _btninvitegame.getTop() + _btninvitegame.getHeight());
        }
        return "";
    }

    public String _btnmenu_click() throws Exception {
        // Items and properties are added only when the menu is first created, so captions are
        // fixed after that except where changed below.
        if (!_pmnumenu.IsInitialized()) {
            _pmnumenu._initialize(ba, this, "Menu1", (int) (_scale * 50.0F));
            _chat_panel.AddView(_pmnumenu._getbasepanel().getObject(), 0, 0,
                    (int) (_scale * 100.0F), Common.PerYToCurrent(100.0F, ba));
            // Font size is 2.6 times the app font size; for example, 10 gives 26.
            _pmnumenu._set_properties(g._appvars._layout_rtl == 1, g._appvars._appfont,
                    (float) (g._appvars._fontsize * 2.6));
            _pmnumenu._additem(_getmenutext(11),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 1);
            _pmnumenu._additem(_getmenutext(12),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 2);
            _pmnumenu._additem(_getmenutext(13),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 3);
            // Captions ending in "..." mark items 4, 5 and 6.
            _pmnumenu._additem(_getmenutext(14) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 4);
            _pmnumenu._additem(_getmenutext(16) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 5);
            _pmnumenu._additem(_getmenutext(22) + "...",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 6);
            _pmnumenu._additem(_getmenutext(17),
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null), 7);
        }
        // Enabled states are refreshed on every open because busy and friend status can change
        // between openings; items 2, 6 and 7 are never disabled here.
        _pmnumenu._setitemenabled(1, Common.Not(_isbusy));
        _pmnumenu._setitemenabled(3, _opponent_is_friend && Common.Not(_isbusy));
        _pmnumenu._setitemenabled(4, _opponent_is_friend && Common.Not(_isbusy));
        _pmnumenu._setitemenabled(5, Common.Not(_isbusy));
        if (_opponent_is_friend) {
            // Item 4's caption depends on whether the player's elapsedTime value is already in the
            // past compared with the current time.
            String _caption = BA.ObjectToString(_curr_player.elapsedTime < DateTime.getNow() ? _getmenutext(14) : _getmenutext(15));
            _pmnumenu._setitemcaption(4, _caption, B4AApplication.getIcon());
        }
        // Position is scaled from density-independent units; at scale 2 it opens at (96, 28).
        _pmnumenu._showat((int) (48.0F * _scale), (int) (_scale * 14.0F));
        return "";
    }
}
