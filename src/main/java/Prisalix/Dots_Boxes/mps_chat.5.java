package Prisalix.Dots_Boxes;
import android.view.View;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public PanelWrapper _mainpanel = null;
    public int _messagelimit = 0;
    public boolean _isallowed = false;
    public boolean _faqmode = false;
    public boolean _hideinvitebutton = false;
    public ImageViewWrapper _avatarimage = null;
    public LabelWrapper _friendnamelabel = null;
    public ButtonWrapper _btninvitegame = null;
    public mps_barnotif _barnotif = null;
    public ScrollViewWrapper _historyscrollview = null;
    public mps_chat_textbox _textbox = null;
    public LabelWrapper _btnfaqs = null;
    public PanelWrapper _pnlfaqoverlay = null;
    public PanelWrapper _pnlfaq = null;
    public List _faqs = null;
    public LabelWrapper _lblfaqanswer = null;
    public List _faqlabels = null;
    public PanelWrapper _slidepanel = null;
    public List _elements = null;
    public cplayer _currentplayer = null;
    public boolean _opponent_is_friend = false;
    public float _scale = 0.0F;
    public CanvasWrapper _canvas = null;
    public Timer _refreshtimer = null;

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
        // Position 1 places the panel at left 0; each step away shifts it by one full width of 100
        // scale units, e.g. position 2 gives left 100 * _scale.
        _slidepanel.setLeft((int) ((position - 1.0F) * 100.0F * _scale));
        return "";
    }

    public CanvasWrapper.BitmapWrapper _createcolorbitmap(int color) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        // Each call replaces the shared _canvas, which afterwards points at the newest bitmap.
        _canvas = new CanvasWrapper();
        // The bitmap is always 150x50 and the rectangle matches it, so the drawable fills it
        // completely.
        bitmap.InitializeMutable(150, 50);
        _canvas.Initialize2(bitmap.getObject());
        ColorDrawable drawable = new ColorDrawable();
        drawable.Initialize(color, 10);
        CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
        rect.Initialize(0, 0, 150, 50);
        _canvas.DrawDrawable(drawable.getObject(), rect.getObject());
        return bitmap;
    }

    public void _scrollend(int position) throws Exception {
        new ResumableSub_ScrollEnd(this, position).resume(ba, null);
    }

    public int _getscrollposition() throws Exception {
        return _historyscrollview.getScrollPosition();
    }

    public String _scrollstopevent_tick() throws Exception {
        // The timer fires once per scroll stop; it is disabled here and must be re-enabled by
        // whoever schedules the next check.
        _refreshtimer.setEnabled(false);
        // Views are kept within 400% of screen height above and below the current scroll position;
        // e.g. at position 1000 with a 500 px screen the window is -1000 to 3000.
        int top = _getscrollposition() - Common.PerYToCurrent(400.0F, ba);
        int bottom = _getscrollposition() + Common.PerYToCurrent(400.0F, ba);
        // Elements near the visible area get their views, the others release their media
        BA.IterableList list = _elements;
        int size = list.getSize();
        for (int index = 0; index < size; index++) {
            mps_chat_element element = (mps_chat_element) list.Get(index);
            // Overlap test: an element counts as near if any part of it falls inside the window,
            // not only if it is fully inside.
            if (element._get_botton() > top && element._get_top() < bottom) {
                element._addviews();
            } else {
                element._clearmediabackground();
            }
        }
        // The notification is shown only when slot 2 is not already showing, or the bar is not yet
        // created, so repeated ticks don't stack it.
        if ((!_barnotif.IsInitialized()
                || _barnotif.getNotifState(2) == -1)
                && g._shared._bitmapresize_f < 0.31) {
            _show_notif("\u062d\u0627\u0641\u0638\u0647 \u06a9\u0645 \u0627\u0633\u062a!", false, 2);
        }
        return "";
    }

    public String _set_limits(int limit, boolean allowed, boolean faqMode) throws Exception {
        _messagelimit = limit;
        _isallowed = allowed;
        _faqmode = faqMode;
        _avatarimage.setEnabled(Common.Not(faqMode));
        if (_btninvitegame.IsInitialized()) {
            _btninvitegame.setVisible(Common.Not(_faqmode || _hideinvitebutton));
        }
        // FAQ mode forces the limit to 0, and a disallowed user is then forced to 6, so the
        // disallowed rule wins when both apply.
        if (_faqmode) {
            _messagelimit = 0;
        }
        if (!_isallowed) {
            _messagelimit = 6;
        }
        // The text box is disabled before the new limit and hint are applied.
        _textbox._set_enable(0);
        _textbox._set_limits(_messagelimit);
        _textbox._sethint(BA.ObjectToString(_faqmode
                ? "" : _gettextbyid(51)));
        if (_faqmode) {
            if (!_btnfaqs.IsInitialized()) {
                _btnfaqs.Initialize(ba, "btnFAQs");
                _btnfaqs.setText(BA.ObjectToCharSequence(_gettextbyid(32)));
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
            _textbox.getAPanel().setVisible(false);
        } else if (_btnfaqs.IsInitialized()) {
            _btnfaqs.setVisible(false);
            _textbox.getAPanel().setVisible(true);
        }
        if (!_isallowed) {
            _show_notif(_gettextbyid(31), true, 1);
        }
        return "";
    }

    public String _set_opponentfriend_mutenotif(long muteNotif) throws Exception {
        // Only friends have a Friends row, so non-friends get a message instead of an update.
        if (_opponent_is_friend) {
            _currentplayer._mutenotif = muteNotif;
            // The value is written both to the in-memory player and to the Friends table so both
            // stay in step.
            g._shared._sql.ExecNonQuery("UPDATE Friends SET MuteNotif = " + BA.NumberToString(muteNotif) + " WHERE UserID = "
                    + BA.NumberToString(_currentplayer._userid));
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Can't find friend."), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

    public String _updatefriendlabel() throws Exception {
        _friendnamelabel.setText(BA.ObjectToCharSequence(_currentplayer._name));
        // Without a stored nickname the label keeps the plain name set just above.
        if (g._shared._nicknames.ContainsKey(_currentplayer._userid)) {
            // Name followed by the stored nickname on a second line
            CSBuilder builder = new CSBuilder();
            builder.Initialize()
                    .Append(BA.ObjectToCharSequence(_currentplayer._name));
            builder.Color(-4653063)
                    .Append(BA.ObjectToCharSequence("\n("
                    + BA.ObjectToString(g._shared._nicknames.Get(_currentplayer._userid))
                    + ")")).PopAll();
            _friendnamelabel.setText(BA.ObjectToCharSequence(builder.getObject()));
        }
        return "";
    }

    public String _show_faqs() throws Exception {
        if (!_pnlfaqoverlay.IsInitialized()) {
            _pnlfaqoverlay.Initialize(ba, "pnlFAQ0");
            _pnlfaqoverlay.setColor(Colors.ARGB(128, 255, 255, 255));
            // The translucent overlay covers the whole main panel and holds the sliding FAQ panel.
            _mainpanel.AddView(_pnlfaqoverlay.getObject(), 0, 0, (int) (_scale * 100.0F),
                    Common.PerYToCurrent(100.0F, ba));
            _pnlfaq.Initialize(ba, "");
            _pnlfaq.setColor(-16777216);
            // Starts off screen to the right and slides in below
            _pnlfaqoverlay.AddView(_pnlfaq.getObject(), (int) (_scale * 100.0F), 0, (int) (_scale * 90.0F),
                    Common.PerYToCurrent(100.0F, ba));
            LabelWrapper title = new LabelWrapper();
            title.Initialize(ba, "");
            title.setColor(-11901481);
            title.setTextColor(-1);
            title.setGravity(17);
            double textSize = g._shared._textsize;
            title.setTextSize((float) (textSize * 2.5));
            title.setTypeface(g._shared._titlefont.getObject());
            title.setText(BA.ObjectToCharSequence(_gettextbyid(32)));
            _pnlfaq.AddView(title.getObject(), 0, 0, _pnlfaq.getWidth(),
                    (int) (_scale * 12.0F));
            ScrollViewWrapper scrollView = new ScrollViewWrapper();
            scrollView.Initialize(ba, (int) (_scale * 200.0F));
            // Leaves 12 scale units at the top for the title and 12 at the bottom for the send
            // button.
            _pnlfaq.AddView(scrollView.getObject(), 0, (int) (_scale * 12.0F),
                    _pnlfaq.getWidth(), (int) (_pnlfaq.getHeight() - _scale * 24.0F));
            _faqs.Initialize();
            new List();
            // Lines containing "~" start a question, the following lines form its answer
            List lines = File.ReadList(File.getDirAssets(), "FAQs.txt");
            // The first line of the asset file is always dropped before parsing, so the file must
            // start with a line that is not a question or answer.
            lines.RemoveAt(0);
            int size = lines.getSize();
            _faq current = null;
            for (int index = 0; index < size; index++) {
                String line = BA.ObjectToString(lines.Get(index));
                if (line.contains("~")) {
                    current = new _faq();
                    current.Initialize();
                    _faqs.Add(current);
                    // Drops only the first character, so the "~" marker is expected at the start
                    // of a question line; a "~" elsewhere still starts a question but loses its
                    // first real character.
                    current.Qu = line.substring(1);
                    // Index equals the position in _faqs, set after Add so the first question gets
                    // 0.
                    current.index = _faqs.getSize() - 1;
                } else {
                    // An answer line before any "~" line leaves current null, so the file must
                    // open (after the dropped line) with a question.
                    current.Ask = current.Ask + line + "\n";
                }
            }
            _faqlabels.Initialize();
            int nextTop = (int) (_scale * 1.0F);
            BA.IterableList faqList = _faqs;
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
                questionLabel.setTypeface(g._shared._bodyfont.getObject());
                double questionTextSize = g._shared._textsize;
                questionLabel.setTextSize((float) (questionTextSize * 2.3));
                questionLabel.setText(BA.ObjectToCharSequence(faq.Qu));
                scrollView.getPanel().AddView(questionLabel.getObject(), (int) (_scale * 2.0F),
                        (int) (nextTop + _scale * 2.0F), (int) (scrollView.getWidth() - 4.0F * _scale), (int) _scale);
                questionLabel.setHeight(_measurelabelheight(questionLabel));
                // Each question is stacked under the previous one, so the next label's top is this
                // bottom plus the 2-unit gap added above.
                nextTop = questionLabel.getTop() + questionLabel.getHeight();
                // The tag keeps the faq and the label's original top, so later code can place the
                // answer relative to where the question first sat.
                questionLabel.setTag(new Object[]{faq, questionLabel.getTop()});
                _faqlabels.Add(questionLabel.getObject());
                // Answers are built with a trailing newline per line; trimming removes the last
                // one and any surrounding blank lines.
                faq.Ask = faq.Ask.trim();
            }
            _lblfaqanswer.Initialize(ba, "");
            _lblfaqanswer.setTextColor(-256);
            double answerTextSize = g._shared._textsize;
            _lblfaqanswer.setTextSize((float) (answerTextSize * 2.1));
            scrollView.getPanel()
                    .AddView(_lblfaqanswer.getObject(), (int) (_scale * 2.0F), 0,
                    (int) (scrollView.getWidth() - _scale * 4.0F), 0);
            ButtonWrapper sendButton = new ButtonWrapper();
            sendButton.Initialize(ba, "btnFAQSendMessage");
            double buttonTextSize = g._shared._textsize;
            sendButton.setTextSize((float) (buttonTextSize * 2.3));
            sendButton.setTypeface(g._shared._titlefont.getObject());
            sendButton.setColor(-15441020);
            sendButton.setTextColor(-1);
            sendButton.setText(BA.ObjectToCharSequence(_gettextbyid(33)));
            _pnlfaq.AddView(sendButton.getObject(), 0,
                    (int) (Common.PerYToCurrent(100.0F, ba) - _scale * 12.0F), _pnlfaq.getWidth(),
                    (int) (_scale * 12.0F));
        } else {
            // Resets to the off-screen start so the slide-in repeats on every later opening.
            _pnlfaq.setLeft((int) (_scale * 100.0F));
            _pnlfaqoverlay.setVisible(true);
        }
        // Slides the panel from left 100 scale units to 10 in 600 ms; with the 90-unit width this
        // leaves it flush with the right edge.
        _pnlfaq.SetLayoutAnimated(600, (int) (_scale * 10.0F), 0, _pnlfaq.getWidth(), _pnlfaq.getHeight());
        return "";
    }
}
