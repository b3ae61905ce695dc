/*
 * Builds and manages one row of a chat list for a text, picture, audio or notice message, and
 * downloads and plays the media that the message names. _initialize must run first: it runs
 * class_globals, stores the owner, the server id and the scale factor, and creates the base panel.
 * _setmessage then parses the message, builds the views and sets the row height. _add_views
 * attaches the avatar, bitmaps, label and time label later, and _clear_media_background and
 * _remove_views undo that work. Picture and audio files are named in the message text as
 * colon-separated fields, cached under the internal cache folders Images and Audios, and fetched
 * by a resumable download that reports its progress through _filestate. Audio plays through a
 * media player, and a one-second timer keeps a seek bar and a duration label in step with it in
 * 100 ms units.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_chat_element extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every instance; the first innerInitialize fills it, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _pnlbase = null;
    public mps_chat _chatowner = null;
    // 0 = text, 21 = image, 22 = audio, other values are system notices
    public byte _messagetype = 0;
    public String _message = "";
    public String _casualtime = "";
    public cplayer _player = null;
    public boolean _outgoing = false;
    public ImageViewWrapper _contentimage = null;
    public LabelWrapper _messagelabel = null;
    public LabelWrapper _timelabel = null;
    /**
     * The position and width of the time label are worked out in _setmessage and applied when
     * _add_views attaches the label.
     */
    public int _x_time = 0;
    public int _y_time = 0;
    public int _w_time = 0;
    public int _serverid = 0;
    public PanelWrapper _mediapanel = null;
    public String _filename = "";
    /**
     * Makes _add_views idempotent; _clear_media_background and the download clear it so the next
     * _add_views reattaches the views and reloads the bitmaps.
     */
    public boolean _viewsadded = false;
    // 0 = not checked, 1 = downloading, 2 = available, 3 = failed
    public int _filestate = 0;
    public boolean _highlighted = false;
    /**
     * Picture size in pixels, parsed from the second and third message fields. It drives the frame
     * layout and is passed along when the cached file is loaded.
     */
    public int _w_bmp = 0;
    public int _h_bmp = 0;
    /**
     * In media player position units (ms). The seek bar counts in steps of 100 of these, so a
     * 65000 ms clip gives a seek maximum of 650.
     */
    public long _mediaduration = 0L;
    public ImageViewWrapper _pictureimage = null;
    public ButtonWrapper _playbutton = null;
    public LabelWrapper _durationlabel = null;
    public SeekBarWrapper _seekbar = null;
    public MediaPlayerWrapper _mediaplayer = null;
    public Timer _seektimer = null;
    public boolean _isplaying = false;
    public AnimationPlusWrapper _waitinganimation = null;
    public ImageViewWrapper _waitingimage = null;
    /**
     * Copied from g._scalefactor in _initialize. Every layout multiplies by it: avatars sit at 1
     * or 91 units, bubbles align to 10 or 90 units, and widths are capped at 66 units.
     */
    public float _density = 0.0F;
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
     * Creates this instance's BA only once. It then resets every field through class_globals, by
     * reflection in shell mode and through raiseEvent2 otherwise. The reset would wipe anything
     * stored before it, so _initialize calls this first.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat_element");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", mps_chat_element.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * The play button's click event. The resumable sub either pauses, or downloads the file, loads
     * it and plays it; it can suspend while a download runs.
     */
    public void _btnplayaudio_click() throws Exception {
        new ResumableSub_btnPlayAudio_Click(this).resume(ba, null);
    }

    /**
     * Brings every field back to a fresh wrapper or default value. Wrappers created here are
     * uninitialized until a later Initialize call.
     */
    public String _class_globals() throws Exception {
        _pnlbase = new PanelWrapper();
        _chatowner = new mps_chat();
        _messagetype = -1;
        _message = "";
        _casualtime = "";
        _player = new cplayer();
        _outgoing = false;
        _contentimage = new ImageViewWrapper();
        _messagelabel = new LabelWrapper();
        _timelabel = new LabelWrapper();
        _x_time = 0;
        _y_time = 0;
        _w_time = 0;
        _serverid = 0;
        _mediapanel = new PanelWrapper();
        _filename = "";
        _viewsadded = false;
        _filestate = 0;
        _highlighted = false;
        _w_bmp = 0;
        _h_bmp = 0;
        _mediaduration = 0L;
        _pictureimage = new ImageViewWrapper();
        _playbutton = new ButtonWrapper();
        _durationlabel = new LabelWrapper();
        _seekbar = new SeekBarWrapper();
        _mediaplayer = new MediaPlayerWrapper();
        _seektimer = new Timer();
        _isplaying = false;
        _waitinganimation = new AnimationPlusWrapper();
        _waitingimage = new ImageViewWrapper();
        _density = 0.0F;
        return "";
    }

    /**
     * Copies _message. For a highlighted element this is the localized deleted-message notice, and
     * for media it is whatever _fill_image_message left there.
     */
    public String _copymessage() throws Exception {
        g._copytoclipboard(ba, _message);
        return "";
    }

    /**
     * Creates and styles the bubble label only. Its width, height and left edge are set afterwards
     * by _set_lblmain_layout, which needs the text and typeface chosen here in order to measure.
     */
    public String _create_lblmain() throws Exception {
        _messagelabel.Initialize(ba, "");
        _messagelabel.setColor(_outgoing ? -12434692 : Colors.White);
        _messagelabel.setTextColor(_outgoing ? Colors.White : Colors.DarkGray);
        _messagelabel.setTextSize((float) (g._appvars._textsizecalibration * 2.4));
        _messagelabel.setText(BA.ObjectToCharSequence(_message));
        // Any character outside ASCII switches the label to the app's primary font; otherwise the
        // default typeface is used.
        if (_containsnonascii(_message)) {
            _messagelabel.setTypeface(g._appvars._primaryfont.getObject());
        } else {
            _messagelabel.setTypeface(TypefaceWrapper.DEFAULT);
        }
        _messagelabel.setPadding(new int[]{Common.DipToCurrent(7), Common.DipToCurrent(5),
                Common.DipToCurrent(7), Common.DipToCurrent(5)});
        // _setmessage sets _highlighted and swaps in the localized notice 5, so this styling marks
        // that notice apart from ordinary text.
        if (_highlighted) {
            // italic, gray text
            _messagelabel.setTypeface(TypefaceWrapper.CreateNew(_messagelabel.getTypeface(), Typeface.ITALIC));
            _messagelabel.setTextColor(Colors.Gray);
        }
        return "";
    }

    /**
     * Starts the download right away and returns its wrapper, so a caller can Wait For "complete"
     * and receive the boolean result, or ignore it as _fill_image_message does.
     */
    public Common.ResumableSubWrapper _download_file() throws Exception {
        ResumableSub_Download_File rsub = new ResumableSub_Download_File(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Turns the media panel into an error box. It adds a label 10 units high with the title and
     * detail, and marks _filestate 3 so the play button no longer starts a download. _mediapanel
     * must already be initialized for AddView.
     */
    public String _echo_errormessage(String _title, String _comment) throws Exception {
        _mediapanel.setColor(-5691095);
        Common.LogImpl("531064065", "Download fail: " + _comment, 0);
        LabelWrapper _lblerr = new LabelWrapper();
        _lblerr.Initialize(ba, "");
        _lblerr.setText(BA.ObjectToCharSequence(_title + "\n" + _comment));
        _mediapanel.AddView(_lblerr.getObject(), 0, 0, _mediapanel.getWidth(), (int) (_density * 10.0F));
        _filestate = 3;
        return "";
    }

    /**
     * Expects exactly two fields, file name and duration. Any other count returns height 0 and
     * builds no views, and a non-numeric duration makes parseDouble throw. For example,
     * "clip:65000" gives a duration of 65000 and a seek maximum of 650, and returns 16 units of
     * height.
     */
    public int _fill_audio_message(String[] _barray) throws Exception {
        if (_barray.length != 2) {
            return 0;
        }
        _mediaduration = (long) Double.parseDouble(_barray[1]);
        _mediapanel.Initialize(ba, "");
        _mediapanel.setColor(Colors.DarkGray);
        // The panel is 66 units wide. Outgoing rows start at 90 - 66 = 24 units so that the right
        // edge meets 90; incoming rows start at 10.
        int _w = (int) (66.0F * _density);
        int _h = (int) (_density * 16.0F);
        _pnlbase.AddView(_mediapanel.getObject(),
                (int) (_outgoing ? _density * 90.0F - _w : _density * 10.0F), 0, _w, _h);
        // The event prefix "btnPlayAudio" routes this button's clicks to _btnplayaudio_click.
        _playbutton.Initialize(ba, "btnPlayAudio");
        _playbutton.setColor(-13282371);
        _isplaying = false;
        _mediapanel.AddView(_playbutton.getObject(), (int) (_density * 2.0F), (int) (2.0F * _density),
                (int) (_density * 12.0F), (int) (_density * 12.0F));
        _durationlabel.Initialize(ba, "");
        _durationlabel.setText(BA.ObjectToCharSequence(g._formatdurationmmss(ba, _mediaduration)));
        _durationlabel.setTextSize((float) (g._appvars._textsizecalibration * 2.0));
        _mediapanel.AddView(_durationlabel.getObject(), (int) (20.0F * _density), (int) (9.0F * _density),
                (int) (_density * 15.0F), (int) (_density * 6.0F));
        // The "Seek" prefix routes user drags to _seek_valuechanged.
        _seekbar.Initialize(ba, "Seek");
        _seekbar.setMax((int) ((double) _mediaduration / 100.0));
        _mediapanel.AddView(_seekbar.getObject(), (int) (15.0F * _density), (int) _density,
                (int) (50.0F * _density), (int) (_density * 10.0F));
        return _h;
    }

    /**
     * Expects exactly three fields: file name, width and height. Any other count returns 0. The
     * frame is built and the download starts right away; the bitmap itself is set later in
     * _add_views once _filestate reaches 2.
     */
    public int _fill_image_message(String[] _barray) throws Exception {
        if (_barray.length != 3) {
            return 0;
        }
        _w_bmp = (int) Double.parseDouble(_barray[1]);
        _h_bmp = (int) Double.parseDouble(_barray[2]);
        if (_barray.length > 3) {
            _message = _barray[3];
        } else {
            _message = "";
        }
        _mediapanel.Initialize(ba, "");
        _pictureimage.Initialize(ba, "");
        _mediapanel.setColor(-16048792);
        // Frame width is a fifth of the bitmap width, capped at 66 units. Frame height follows the
        // aspect ratio and is clamped to 20..80 units. At density 2, a 1000x500 bitmap gives a
        // width of 400, capped to 132, and a height of 66.
        float _ratio = (float) ((double) _h_bmp / (double) _w_bmp);
        int _frame_w = (int) ((double) _w_bmp / 5.0 * (double) _density);
        if (_frame_w > _density * 66.0F) {
            _frame_w = (int) (_density * 66.0F);
        }
        int _frame_h = (int) (_frame_w * _ratio);
        if (_frame_h > _density * 80.0F) {
            _frame_h = (int) (_density * 80.0F);
        }
        if (_frame_h < _density * 20.0F) {
            _frame_h = (int) (_density * 20.0F);
        }
        _pnlbase.AddView(_mediapanel.getObject(),
                (int) (_outgoing ? _density * 90.0F - _frame_w : _density * 10.0F), 0, _frame_w, _frame_h);
        // fit the picture inside the frame keeping its aspect ratio
        if ((double) _ratio < (double) _frame_h / (double) _frame_w) {
            // Picture is relatively wider than the frame. It takes the full width, with height
            // width*ratio, centred vertically.
            float _r = _mediapanel.getWidth() * _ratio;
            _mediapanel.AddView(_pictureimage.getObject(), 0, (int) ((double) (_mediapanel.getHeight() - _r) / 2.0),
                    _mediapanel.getWidth(), (int) _r);
        } else {
            float _r = (float) ((double) _mediapanel.getHeight() / (double) _ratio);
            _mediapanel.AddView(_pictureimage.getObject(), (int) ((double) (_mediapanel.getWidth() - _r) / 2.0), 0,
                    (int) _r, _mediapanel.getHeight());
        }
        // The result is not awaited. The download sets _filestate and, if the views are already
        // shown, calls _add_views again so the bitmap appears.
        _download_file();
        if (!_message.equals("")) {
            _create_lblmain();
            _frame_h += _set_lblmain_layout();
        }
        return _frame_h;
    }

    /**
     * Main builder, to be called once after _initialize. It stores the inputs, then builds one of
     * three layouts: text bubble (type 0), centred notice (any type other than 0, 21 and 22), or
     * media (21 and 22). Finally it sets the row height and the time label geometry.
     */
    public String _setmessage(byte _type, String _mes, String _casualtime, cplayer _player, boolean _outgoing,
            boolean _highlighted) throws Exception {
        _messagetype = _type;
        _message = _mes;
        this._casualtime = _casualtime;
        this._player = _player;
        this._outgoing = _outgoing;
        this._highlighted = _highlighted;
        // Runs before the type tests, so a highlighted picture or audio message is rebuilt as a
        // plain text bubble holding the localized notice 5.
        if (_highlighted) {
            _messagetype = 0;
            _message = _get_localized_message(5);
        }
        // Only these three types get an avatar image view; _add_views attaches it and lets the
        // player draw into it.
        if (_messagetype == 0 || _messagetype == 21 || _messagetype == 22) {
            _contentimage.Initialize(ba, "");
            _contentimage.setGravity(Common.Gravity.FILL);
        }
        int _h;
        if (_messagetype == 0) {
            _create_lblmain();
            _h = _set_lblmain_layout();
        } else if (_messagetype != 21 && _messagetype != 22) {
            _messagelabel.Initialize(ba, "");
            _messagelabel.setColor(Colors.ARGB(50, 255, 255, 255));
            if (_messagetype == 20) {
                _messagelabel.setColor(-5896643);
            }
            if (_messagetype == 9) {
                _messagelabel.setColor(-10682294);
            }
            _messagelabel.setTextColor(Colors.LightGray);
            _messagelabel.setPadding(new int[]{0, 0, 0, (int) (_density * 3.0F)});
            _messagelabel.setTypeface(TypefaceWrapper.DEFAULT);
            _messagelabel.setTextSize(g._appvars._textsizecalibration * 2.0F);
            _messagelabel.setText(BA.ObjectToCharSequence(_message));
            _messagelabel.setGravity(Common.Gravity.CENTER);
            _h = (int) (_density * 9.0F);
            _pnlbase.AddView(_messagelabel.getObject(), (int) (_density * 3.0F), 0,
                    (int) (_pnlbase.getWidth() - _density * 6.0F), _h);
        } else {
            // An empty media message returns here, before the base height is set and before the
            // time label is initialized.
            if (_message.equals("")) {
                return "";
            }
            // The first field is always taken as the file name; the download checks it against the
            // cache folder before using it.
            String[] _barray = Regex.Split(":", _message);
            _filename = _barray[0];
            // Type 21 fills the picture layout; the next test replaces the height for type 22.
            // Each fill returns 0 when the field count is wrong.
            _h = _messagetype == 21 ? _fill_image_message(_barray) : 0;
            if (_messagetype == 22) {
                _h = _fill_audio_message(_barray);
            }
        }
        // Height from whichever branch ran: the text label height, 9 units for a notice, or the
        // media frame height plus any caption.
        _pnlbase.setHeight(_h);
        _timelabel.Initialize(ba, "");
        _timelabel.setText(BA.ObjectToCharSequence(this._casualtime));
        _timelabel.setTextSize((float) (g._appvars._textsizecalibration * 1.7));
        // The time label sits on the avatar side. Outgoing rows place it at 1 unit, left-aligned;
        // incoming rows place it at 99 - 18 = 81 units, right-aligned.
        _timelabel.setGravity((_outgoing ? Common.Gravity.LEFT : Common.Gravity.RIGHT) + Common.Gravity.CENTER_VERTICAL);
        float _timeleft;
        if (_outgoing) {
            _timeleft = _density * 1.0F;
        } else {
            _timeleft = 99.0F * _density - _density * 18.0F;
        }
        _x_time = (int) _timeleft;
        _y_time = 0;
        _w_time = (int) (_density * 18.0F);
        // Types 2 to 20 get the time centred at 35..65 units and 4 units down. Type 1, though
        // drawn as a notice, keeps the side placement above.
        if (_messagetype > 1 && _messagetype < 21) {
            _timelabel.setGravity(Common.Gravity.CENTER);
            _x_time = (int) (50.0F * _density - 15.0F * _density);
            _y_time = (int) (4.0F * _density);
            _w_time = (int) (_density * 30.0F);
        }
        return "";
    }

    /**
     * Y coordinate just below the row, from the base panel's current top and height.
     */
    public int _get_botton() throws Exception {
        return _get_basepanel().getTop() + _get_basepanel().getHeight();
    }

    public String _get_casualtime() throws Exception {
        return _casualtime;
    }

    /**
     * For a picture, the offsets of the base panel, the media panel and the image are summed,
     * giving the picture's bounds in the base panel's parent coordinates. Every other type returns
     * the whole row's bounds.
     */
    public int[] _get_image_rectangle() throws Exception {
        if (_messagetype == 21) {
            return new int[]{_get_basepanel().getLeft() + _mediapanel.getLeft() + _pictureimage.getLeft(),
                    _get_basepanel().getTop() + _mediapanel.getTop() + _pictureimage.getTop(),
                    _pictureimage.getWidth(),
                    _pictureimage.getHeight()};
        }
        return new int[]{_get_basepanel().getLeft(), _get_basepanel().getTop(), _get_basepanel().getWidth(),
                _get_basepanel().getHeight()};
    }

    public String _get_message() throws Exception {
        return _message;
    }

    public byte _get_messagetype() throws Exception {
        return _messagetype;
    }

    /**
     * Wraps whatever the picture view reports as its bitmap.
     */
    public CanvasWrapper.BitmapWrapper _get_picture() throws Exception {
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                _pictureimage.getBitmap());
    }

    public cplayer _get_player() throws Exception {
        return _player;
    }

    public int _get_serverid() throws Exception {
        return _serverid;
    }

    public int _get_top() throws Exception {
        return _get_basepanel().getTop();
    }

    public PanelWrapper _get_basepanel() throws Exception {
        return _pnlbase;
    }

    /**
     * Stops the spinner's rotation and hides it. _show_waiting can restart the same views.
     */
    public String _hide_waiting() throws Exception {
        AnimationPlusWrapper.Stop(_waitingimage.getObject());
        _waitingimage.setVisible(false);
        return "";
    }

    /**
     * Releases the heavy drawables of a shown row: the picture only when its file was available,
     * and the play icon for audio. Clearing _viewsadded lets a later _add_views restore them.
     */
    public String _clear_media_background() throws Exception {
        if (!_viewsadded) {
            return "";
        }
        if (_messagetype == 21 && _filestate == 2) {
            _pictureimage.setBackground((Drawable) Common.Null);
        } else if (_messagetype == 22) {
            _playbutton.setBackground((Drawable) Common.Null);
            Common.LogImpl("530474246", "aa", 0);
        }
        _viewsadded = false;
        return "";
    }

    /**
     * _ba is used only to create this instance's BA; the base panel is then created against
     * this.ba with the "pnlBase" event prefix, which routes its click and long-click handlers.
     */
    public String _initialize(BA _ba, mps_chat _owner, int _serverid) throws Exception {
        innerInitialize(_ba);
        _chatowner = _owner;
        this._serverid = _serverid;
        _density = g._scalefactor;
        _pnlbase.Initialize(this.ba, "pnlBase");
        return "";
    }

    public boolean _isoutgoing() throws Exception {
        return _outgoing;
    }

    /**
     * Both paths are made canonical, so ".." segments are resolved before the prefix test. For
     * example, "/c/Images" with "../x" resolves to "/c/x", which fails. The extra separator means
     * that "/c/Images2/x" does not pass as being inside "/c/Images".
     */
    private static boolean isInsideFolder(String _dir, String _name) throws Exception {
        String _base = new java.io.File(_dir).getCanonicalPath();
        String _target = new java.io.File(_dir, _name).getCanonicalPath();
        return _target.startsWith(_base + java.io.File.separator);
    }

    /**
     * UTF-8 encodes ASCII in one byte per char, so the byte and char counts differ only when a
     * non-ASCII char is present. "hi" gives 2 bytes and 2 chars; "é" gives 2 bytes and 1 char.
     */
    public boolean _containsnonascii(String _x) throws Exception {
        return Common.Not(_x.getBytes("UTF8").length == _x.length());
    }

    /**
     * Detaches each view that exists and resets its wrapper to a null object, so IsInitialized is
     * false afterwards. _pnlbase itself is left wrapping null.
     */
    public String _remove_views() throws Exception {
        // The animation and spinner image are created together in _show_waiting, so the
        // animation's state tells whether the spinner exists.
        if (_waitinganimation.IsInitialized()) {
            AnimationPlusWrapper.Stop(_waitingimage.getObject());
            _waitingimage.RemoveView();
            _waitingimage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) Common.Null);
            _waitinganimation = (AnimationPlusWrapper) AbsObjectWrapper.ConvertToWrapper(new AnimationPlusWrapper(),
                    (Animation) Common.Null);
        }
        if (_pictureimage.IsInitialized()) {
            _pictureimage.RemoveView();
            _pictureimage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                    (ImageView) Common.Null);
        }
        if (_mediapanel.IsInitialized()) {
            _mediapanel.RemoveView();
            _mediapanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) Common.Null);
        }
        _pnlbase.RemoveView();
        _pnlbase = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null);
        return "";
    }

    /**
     * Calls Linkify.addLinks through reflection, passing the label and a link mask, with parameter
     * types given so the right overload is matched.
     */
    public String _lablel_addlinks(LabelWrapper _lbl) throws Exception {
        Reflection _linkifyreflection = new Reflection();
        _linkifyreflection.Target = _linkifyreflection.CreateObject("android.text.util.Linkify");
        // Linkify.addLinks(TextView, WEB_URLS | EMAIL_ADDRESSES | PHONE_NUMBERS)
        Object[] _args = new Object[]{_lbl.getObject(), 7};
        String[] _types = new String[]{"android.widget.TextView", "java.lang.int"};
        _linkifyreflection.RunMethod4("addLinks", _args, _types);
        return "";
    }

    /**
     * Raised by the "MP" player at the end of the clip. Calling the click handler while _isplaying
     * is true pauses, which restores the play icon and stops the timer; then the seek bar and
     * label go back to the start.
     */
    public String _mp_complete() throws Exception {
        _btnplayaudio_click();
        _seekbar.setValue(0);
        _durationlabel.setText(BA.ObjectToCharSequence(g._formatdurationmmss(ba, _mediaduration)));
        return "";
    }

    /**
     * Forwards the tap to the owning chat with this element.
     */
    public String _pnlbase_click() throws Exception {
        _chatowner._element_click(this);
        return "";
    }

    /**
     * Only text, picture and audio rows that are not deleted notices open the menu. Highlighting
     * only tints the row here and does not set _highlighted.
     */
    public String _pnlbase_longclick() throws Exception {
        if (Common.Not(_messagetype == 0 || _messagetype == 21 || _messagetype == 22)) {
            return "";
        }
        if (_highlighted) {
            return "";
        }
        _set_element_highlight(true);
        _chatowner._show_message_menus(this);
        return "";
    }

    /**
     * Saving may suspend while the storage permission dialog is open.
     */
    public void _savetogallery() throws Exception {
        new ResumableSub_SaveToGallery(this).resume(ba, null);
    }

    /**
     * Reacts only to user drags and only once a player exists. The value is scaled by 100, so 300
     * seeks to 30000 ms, and the tick refreshes the label right away.
     */
    public String _seek_valuechanged(int _value, boolean _userchanged) throws Exception {
        if (_userchanged && _mediaplayer.IsInitialized()) {
            _mediaplayer.setPosition(_value * 100);
            _timseek_tick();
        }
        return "";
    }

    /**
     * Tints the whole row. False returns it to transparent.
     */
    public String _set_element_highlight(boolean _highlight) throws Exception {
        _pnlbase.setColor(_highlight ? Colors.LightGray : Colors.Transparent);
        return "";
    }

    /**
     * Width is the measured text plus 14 dip of padding plus 3 px, capped at 66 units. Height is
     * the measured multiline height plus 10 dip. At density 2, a 200 px result is capped to 132.
     * Returns the height so callers can add it to the row height.
     */
    public int _set_lblmain_layout() throws Exception {
        int _txtw = (int) (_chatowner._measuretextwidth(_messagelabel.getText(), _messagelabel)
                + Common.DipToCurrent(14) + 3.0F);
        if (_txtw > _density * 66.0F) {
            _txtw = (int) (_density * 66.0F);
        }
        _messagelabel.setWidth(_txtw);
        int _txth = new StringUtils().MeasureMultilineTextHeight(_messagelabel.getObject(),
                BA.ObjectToCharSequence(_messagelabel.getText())) + Common.DipToCurrent(10);
        _messagelabel.setHeight(_txth);
        _messagelabel.setLeft((int) (_outgoing ? _density * 90.0F - _messagelabel.getWidth() : _density * 10.0F));
        // A picture's caption goes directly under the media frame.
        if (_messagetype == 21) {
            _messagelabel.setTop(_mediapanel.getHeight());
        }
        return _txth;
    }

    /**
     * Only media rows get a spinner. It is created once, 20x20 units and centred in the media
     * panel, with a 2500 ms rotation that repeats without end (count -1); later calls just show it
     * and restart it.
     */
    public String _show_waiting() throws Exception {
        if (Common.Not(_messagetype == 21 || _messagetype == 22)) {
            return "";
        }
        if (!_waitingimage.IsInitialized()) {
            _waitingimage.Initialize(ba, "");
            _waitingimage.setGravity(Common.Gravity.FILL);
            _waitingimage.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_wait1.png").getObject());
            _mediapanel.AddView(_waitingimage.getObject(),
                    (int) ((double) _mediapanel.getWidth() / 2.0 - (double) (_density * 10.0F)),
                    (int) ((double) _mediapanel.getHeight() / 2.0 - (double) (10.0F * _density)),
                    (int) (_density * 20.0F), (int) (_density * 20.0F));
            _waitinganimation.InitializeRotateCenter(ba, "", 0.0F, 360.0F, _waitingimage.getObject());
            _waitinganimation.setDuration(2500L);
            _waitinganimation.SetInterpolator(0);
            _waitinganimation.setRepeatCount(-1);
        }
        _waitingimage.setVisible(true);
        _waitinganimation.Start(_waitingimage.getObject());
        return "";
    }

    /**
     * Safe to call repeatedly: the flag and the getParent checks prevent double adds. A picture
     * bitmap is loaded only when its file is available and the row is not a deleted notice; audio
     * rows get the play icon.
     */
    public String _add_views() throws Exception {
        if (_viewsadded) {
            return "";
        }
        if ((_messagetype == 0 || _messagetype == 21 || _messagetype == 22) && _contentimage.getParent() == null) {
            _player._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _contentimage.getObject()), false);
            // The avatar is 8x8 units, at 91 units for outgoing rows and 1 unit for incoming rows.
            _pnlbase.AddView(_contentimage.getObject(), (int) ((_outgoing ? 91 : 1) * (double) _density), 0,
                    (int) (_density * 8.0F), (int) (_density * 8.0F));
        }
        if (_messagetype == 0) {
            if (_messagelabel.getParent() == null) {
                _pnlbase.AddView(_messagelabel.getObject(), _messagelabel.getLeft(), 0,
                        _messagelabel.getWidth(), _messagelabel.getHeight());
            }
            // Runs on every attach of a text row, not only the first.
            _lablel_addlinks(_messagelabel);
        }
        if (_messagetype == 21 || _messagetype == 22) {
            if (_messagetype == 21 && _filestate == 2 && !_highlighted) {
                g._update_bitmapresize_f(this.ba);
                // Same folder the download writes pictures into.
                String _cachedir = File.getDirInternalCache() + "/Images";
                _pictureimage.setGravity(Common.Gravity.FILL);
                _pictureimage.SetBackgroundImageNew(g._load_bitmap(this.ba, _cachedir, _filename, _w_bmp, _h_bmp)
                        .getObject());
            } else if (_messagetype == 22) {
                _playbutton.SetBackgroundImageNew(g._load_bitmap(this.ba, File.getDirAssets(),
                        "img_mps_media_play.webp", 256, 256).getObject());
            }
            // Attaches a caption label if one was built for a media row.
            if (_messagelabel.IsInitialized() && _messagelabel.getParent() == null) {
                _pnlbase.AddView(_messagelabel.getObject(), _messagelabel.getLeft(), _messagelabel.getTop(),
                        _messagelabel.getWidth(), _messagelabel.getHeight());
            }
        }
        // The time label is attached last, using the geometry computed in _setmessage.
        if (_timelabel.getParent() == null) {
            _pnlbase.AddView(_timelabel.getObject(), _x_time, _y_time, _w_time, (int) (_density * 7.0F));
        }
        _viewsadded = true;
        return "";
    }

    /**
     * Language index 1 selects the first set of strings; any other index selects English. Only ids
     * 1, 3, 4 and 5 are defined, and any other id gives "".
     */
    public String _get_localized_message(int _id) throws Exception {
        if (g._appvars._languageindex == 1) {
            if (_id == 1) {
                return " \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0641\u0627\u06cc\u0644.";
            }
            if (_id == 3) {
                return " \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0641\u0627\u06cc\u0644. \u0641\u0636\u0627\u06cc \u062e\u0627\u0644\u06cc \u0628\u0631\u0627\u06cc \u0630\u062e\u06cc\u0631\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
            }
            if (_id == 4) {
                return " \u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc. \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0635\u0648\u062a\u06cc \u0642\u0627\u0628\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a";
            }
            if (_id == 5) {
                return " \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u062d\u0630\u0641 \u0634\u062f\u0647 \u0627\u0633\u062a \ud83d\udeab";
            }
        } else {
            if (_id == 1) {
                return " Issue in downloding file.";
            }
            if (_id == 3) {
                return " Issue in downloding file. Not enough free memory space.";
            }
            if (_id == 4) {
                return " Issue in audio file format.";
            }
            if (_id == 5) {
                return " \ud83d\udeab This message was deleted.";
            }
        }
        return "";
    }

    /**
     * Fired every 1000 ms while playing, and once after a user seek. The label shows the position,
     * and the seek value is position/100, so 12345 ms shows as 123.
     */
    public String _timseek_tick() throws Exception {
        long _pos = _mediaplayer.getPosition();
        _durationlabel.setText(BA.ObjectToCharSequence(g._formatdurationmmss(ba, _pos)));
        _seekbar.setValue((int) ((double) _pos / 100.0));
        return "";
    }

    /**
     * Stores the sender and returns SubNotFound, leaving dispatch to the runtime's sub table.
     */
    @Override
    public Object callSub(String subName, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Bodies are empty; these events are consumed by the Wait For calls in the resumable subs
     * below.
     */
    public void _activity_permissionresult(String _permission, boolean _result) throws Exception {}

    public void _complete(boolean _success) throws Exception {}

    public void _jobdone(httpjob _j) throws Exception {}

    /**
     * Checks or requests storage permission. It then copies the cached picture to the gallery only
     * if this is a picture row, the file exists and is marked available, and permission was
     * granted; otherwise it shows an error toast.
     */
    public static class ResumableSub_SaveToGallery extends BA.ResumableSub {
        RuntimePermissions _rp = null;
        String _permission = "";
        boolean _permission_result = false;
        String _cachedir = "";
        mps_chat_element parent;

        public ResumableSub_SaveToGallery(mps_chat_element parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // A negative flag means permission must be asked for; otherwise it is
                        // treated as already granted.
                        if (g._appvars._storagepermissionflag < 0) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        (_rp = new RuntimePermissions())
                                .CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
                        // Suspends; resume re-enters at state 13 with the permission name and the
                        // result.
                        Common.WaitFor("activity_permissionresult", ba, this, null);
                        state = 13;
                        return;
                    case 5:
                        state = 6;
                        _permission_result = true;
                        continue;
                    case 6:
                        state = 7;
                        Common.LogImpl("531391752", "Permission_Result: " + BA.ObjectToString(_permission_result), 0);
                        _cachedir = File.getDirInternalCache() + "/Images";
                        continue;
                    case 7:
                        state = 12;
                        if (parent._messagetype == 21) {
                            // All three conditions must hold. Any failure, including a non-picture
                            // row, ends at the error toast.
                            if (File.Exists(_cachedir, parent._filename) && parent._filestate == 2
                                    && _permission_result) {
                                state = 9;
                                continue;
                            }
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        g._addimagetogallery(ba, _cachedir, parent._filename);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Saved to Gallery Successfully"), true);
                        continue;
                    case 11:
                        state = 12;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error in Save to Gallery!"), true);
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    // Unpacks the permission result, then continues to the common logging and
                    // check in state 6.
                    case 13:
                        state = 6;
                        _permission = (String) result[0];
                        _permission_result = (Boolean) result[1];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Picks the cache subfolder from the message type and rejects names that leave that folder. It
     * returns true at once if the file is cached; otherwise it downloads from the chat server,
     * writes the file to the cache and refreshes the row. It always ends by returning the job's
     * success, with the spinner hidden.
     */
    public static class ResumableSub_Download_File extends BA.ResumableSub {
        String _sfolder = "";
        String _cachedir = "";
        httpjob _j = null;
        File.OutputStreamWrapper _out = null;
        mps_chat_element parent;

        public ResumableSub_Download_File(mps_chat_element parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _sfolder = "";
                                continue;
                            case 1:
                                state = 6;
                                // Pictures use "/Images" and audio uses "/Audios"; any other type
                                // leaves the folder empty, which means the cache root.
                                if (parent._messagetype == 21) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                _sfolder = "/Images";
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                if (parent._messagetype == 22) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                _sfolder = "/Audios";
                                continue;
                            case 12:
                                state = 13;
                                // Resets the state to "not checked". For audio named a.m4a this is
                                // the cache dir plus "/Audios", and the URL becomes the server URL
                                // plus "/UC/Audios/a.m4a".
                                _cachedir = File.getDirInternalCache() + _sfolder;
                                parent._filestate = 0;
                                // The name comes from the message text, so it is checked before
                                // any file access. A rejected name shows error 1 and completes
                                // with false.
                                if (!isInsideFolder(_cachedir, parent._filename)) {
                                    parent._echo_errormessage(parent._get_localized_message(1), parent._filename);
                                    state = -1;
                                    Common.ReturnFromResumableSub(this, false);
                                    return;
                                }
                                continue;
                            case 13:
                                state = 16;
                                // A file already in the cache skips the network and completes with
                                // true.
                                if (File.Exists(_cachedir, parent._filename)) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                // already cached
                                state = 16;
                                parent._filestate = 2;
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 16:
                                state = 17;
                                // Marks the download as in progress, so a play click meanwhile
                                // only shows a wait toast.
                                parent._filestate = 1;
                                parent._show_waiting();
                                (_j = new httpjob())._initialize(ba, "", parent);
                                _j._download(g._appvars._mpsserverurl + "/UC" + _sfolder + "/" + parent._filename);
                                // Suspends until the job's jobdone event; resume arrives at state
                                // 45 with the job.
                                Common.WaitFor("jobdone", ba, this, _j);
                                state = 45;
                                return;
                            case 17:
                                state = 44;
                                if (_j._success) {
                                    state = 19;
                                    continue;
                                }
                                state = 37;
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                // Protected region: an exception in state 22 is routed to state 28
                                // by the catch below.
                                state = 35;
                                catchState = 28;
                                state = 22;
                                continue;
                            case 22:
                                state = 23;
                                catchState = 28;
                                _out = new File.OutputStreamWrapper();
                                // Overwrites any partial file, copies the response body into it,
                                // then marks the file available.
                                _out = File.OpenOutput(_cachedir, parent._filename, false);
                                File.Copy2(_j._getinputstream().getObject(), _out.getObject());
                                _out.Close();
                                parent._filestate = 2;
                                continue;
                            case 23:
                                // A row already on screen is re-attached so the new picture or
                                // play icon is loaded.
                                state = 26;
                                if (parent._viewsadded) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                parent._viewsadded = false;
                                parent._add_views();
                                continue;
                            case 26:
                                state = 35;
                                continue;
                            // Catch path: closes the output if it was opened, then reports the
                            // failure.
                            case 28:
                                state = 29;
                                catchState = 0;
                                if (_out != null && _out.IsInitialized()) {
                                    _out.Close();
                                }
                                continue;
                            case 29:
                                state = 34;
                                // With no media panel there is nowhere to draw an error, so an
                                // event is sent through g._add_event_server instead.
                                if (parent._mediapanel == null || !parent._mediapanel.IsInitialized()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 35;
                                g._add_event_server(ba, 146, 2);
                                continue;
                            case 34:
                                state = 35;
                                // ENOENT means the file could not be written to storage
                                String _title = BA.ObjectToString(Common.LastException(ba).getMessage().indexOf("ENOENT")
                                        >= 0 ? parent._get_localized_message(3) : parent._get_localized_message(1));
                                parent._echo_errormessage(_title, Common.LastException(ba).getMessage());
                                continue;
                            case 35:
                                state = 44;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 38;
                                continue;
                            case 38:
                                state = 43;
                                // HTTP failure: the same choice between a server event and an
                                // on-screen error as for a write failure.
                                if (parent._mediapanel == null || !parent._mediapanel.IsInitialized()) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 44;
                                g._add_event_server(ba, 146, 4);
                                continue;
                            case 43:
                                state = 44;
                                // Title is message 1 with "2" appended, and the detail is the
                                // job's error text.
                                parent._echo_errormessage(parent._get_localized_message(1) + "2", _j._errormessage);
                                continue;
                            case 44:
                                // Common exit for both the success and failure paths: hides the
                                // spinner, releases the job and reports its success flag.
                                state = -1;
                                parent._hide_waiting();
                                _j._release();
                                Common.ReturnFromResumableSub(this, _j._success);
                                return;
                            case 45:
                                state = 17;
                                _j = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means no protected region is active, so the exception
                    // propagates. Otherwise the exception is stored for LastException and the loop
                    // resumes at the catch state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Toggles playback. While playing it pauses. Otherwise it acts on _filestate: 0 downloads and
     * then re-enters itself on success, 1 shows a wait toast, 2 loads and plays, and 3 does
     * nothing.
     */
    public static class ResumableSub_btnPlayAudio_Click extends BA.ResumableSub {
        boolean _success = false;
        mps_chat_element parent;

        public ResumableSub_btnPlayAudio_Click(mps_chat_element parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 41;
                                if (!parent._isplaying) {
                                    state = 3;
                                    continue;
                                }
                                state = 40;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 38;
                                // State 3, set by an earlier error, matches none of these and
                                // falls through to the end.
                                if (parent._filestate == 0) {
                                    state = 6;
                                    continue;
                                }
                                if (parent._filestate == 1) {
                                    state = 14;
                                    continue;
                                }
                                if (parent._filestate == 2) {
                                    state = 16;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // Waits for the download's "complete" result; resume arrives at
                                // state 42 with the boolean.
                                Common.WaitFor("complete", ba, this, parent._download_file());
                                state = 42;
                                return;
                            case 7:
                                state = 12;
                                if (_success) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                // By now _filestate is 2, so this fresh call takes the
                                // load-and-play path.
                                parent._btnplayaudio_click();
                                continue;
                            case 12:
                                state = 38;
                                continue;
                            case 14:
                                state = 38;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Wait for download..."), false);
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 32;
                                // The player is created and loaded only once per element; later
                                // plays skip straight to seeking.
                                if (!parent._mediaplayer.IsInitialized()) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // The "MP" prefix routes the end of the clip to _mp_complete.
                                parent._mediaplayer.Initialize2(ba, "MP");
                                continue;
                            case 20:
                                state = 31;
                                catchState = 24;
                                state = 22;
                                continue;
                            case 22:
                                state = 31;
                                catchState = 24;
                                // Loads from the same Audios cache folder the download writes to.
                                // A failure jumps to state 24.
                                parent._mediaplayer.Load(File.getDirInternalCache() + "/Audios", parent._filename);
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                continue;
                            case 25:
                                state = 30;
                                if (parent._mediapanel == null || !parent._mediapanel.IsInitialized()) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                g._add_event_server(ba, 146, 1);
                                continue;
                            case 30:
                                state = 38;
                                // A load failure shows the error and skips Play below.
                                parent._echo_errormessage(parent._get_localized_message(4),
                                        BA.ObjectToString(Common.LastException(ba)));
                                continue;
                            case 31:
                                state = 32;
                                catchState = 0;
                                // Created only after a successful first load; it ticks every 1000
                                // ms once enabled.
                                parent._seektimer.Initialize(ba, "timSeek", 1000L);
                                continue;
                            case 32:
                                state = 37;
                                // Resumes from the seek bar position; for example, a value of 300
                                // seeks to 30000 ms before playing.
                                if (parent._seekbar.getValue() > 0) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 37;
                                parent._mediaplayer.setPosition(parent._seekbar.getValue() * 100);
                                continue;
                            case 37:
                                state = 38;
                                // Starts playback, enables the timer and shows the pause icon;
                                // _isplaying makes the next click pause.
                                parent._mediaplayer.Play();
                                parent._seektimer.setEnabled(true);
                                parent._playbutton.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),
                                        "img_mps_media_pause.webp").getObject());
                                parent._isplaying = true;
                                continue;
                            case 38:
                                state = 41;
                                continue;
                            case 40:
                                state = 41;
                                // Pausing keeps the position, so the next play continues from
                                // there.
                                parent._mediaplayer.Pause();
                                parent._seektimer.setEnabled(false);
                                parent._playbutton.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),
                                        "img_mps_media_play.webp").getObject());
                                parent._isplaying = false;
                                continue;
                            case 41:
                                state = -1;
                                continue;
                            case 42:
                                state = 7;
                                _success = (Boolean) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Same rule as in the download: with no protected region the exception is
                    // rethrown; otherwise it is recorded and execution jumps to the load-failure
                    // handling.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
