/*
 * Builds and runs a chat input bar: a text field with send-text, send-image or extend/lock-chat
 * buttons, and an optional audio recorder placed over the send button. User actions and keyboard
 * events become calls on the callback module, each named by the event prefix plus a suffix such as
 * _SendText, _SendAudio, _SendImage, _LockChat_Pressed, _Extended_Changed or
 * _KeyboardVisibleChanged. _initialize must run first, because it creates the views and its
 * boolean parameter fixes the layout mode. After that, _set_limits and _set_enable reshape the bar
 * through shared flags (_limited, _imageallowed, _audiorecorderenabled, _enable), which the click
 * and text handlers read.
 */
package Prisalix.Dots_Boxes;

import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_chat_textbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance. The first innerInitialize fills it once through
     * loadHtSubs.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, then runs _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_chat_textbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // Both branches reset every field to its default through _class_globals, so this must
        // happen before _initialize assigns its own values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.mps_chat_textbox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public Object _callbackmodule = null;
public String _eventprefix = "";
public PanelWrapper _basepanel = null;
public PanelWrapper _innerpanel = null;
public EditTextWrapper _txtmain = null;
public ImageViewWrapper _btnsendtext = null;
public ImageViewWrapper _btnsendimage = null;
public ImageViewWrapper _btnextend = null;
public ImageViewWrapper _btnlockchat = null;
public mps_chat_audiorecorder _audiorecorder = null;
public mps_chat_limitedtext _limitedtext = null;
public EditTextWrapper _txtmainfocuscatcher = null;
public boolean _limited = false;
public boolean _audiorecorderenabled = false;
public boolean _imageallowed = false;
public boolean _noaudiorecorder = false;
public boolean _extendedlayout = false;
/**
 * Chat state level. Values of 0 or more mean enabled. -2 is a disabled state that keeps the lock
 * button usable. Other negative values disable everything.
 */
public int _enable = 0;
/**
 * True while the send-text button, not the recorder, holds the shared button slot.
 */
public boolean _sendtextvisible = false;
public boolean _extended = false;
public IME _ime = null;
public float _scale = 0f;
/**
 * Set by _initialize to 10*_scale. Layout widths are in units where the inner panel is 100*_scale
 * wide, so with a scale of 7.2 a button is 72 px and the bar is 720 px.
 */
public int _buttonsize = 0;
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
 * Fires while the recorder button is held (_press true). It hides the text field and the side
 * buttons of the current layout so the recorder has room, and restores them on release.
 */
public String  _audiorecorder_click2(boolean _press) throws Exception{
if (_extendedlayout) { 
_btnextend.setVisible(__c.Not(_press));
_btnlockchat.setVisible(__c.Not(_press));
 }else {
_btnsendimage.setVisible(__c.Not(_press));
 };
_txtmain.setVisible(__c.Not(_press));
return "";
}
public String  _audiorecorder_completerecord(long _r) throws Exception{
__c.CallSubNew2(ba,_callbackmodule,_eventprefix+"_SendAudio",_r);
return "";
}
/**
 * Returns False only when the key closed a visible limited-text panel, and True in every other
 * case, so the caller can tell the two apart.
 */
public boolean  _backkeypressed() throws Exception{
if (_limited && _limitedtext._getpanel().getVisible()) { 
_limitedtext._set_visible(__c.False);
if (true) return __c.False;
 };
if (true) return __c.True;
return false;
}
public String  _btnextend_click() throws Exception{
_set_extended(__c.Not(_extended));
return "";
}
/**
 * A disabled chat (enable below 0) skips the rate limit. The callback receives the current enabled
 * state, not the requested one.
 */
public String  _btnlockchat_click() throws Exception{
boolean _enabled2 = false;
float _waittime = 0f;
// Tag "w" marks a lock request that is still pending
if ((_btnlockchat.getTag()).equals((Object)("w"))) { 
if (true) return "";};
_enabled2 = _enable>=0;
// Only a request made while chat is enabled goes through the 60-second rate limit in g._checkdelaypermit. A
// positive wait means the request is dropped.
if (_enabled2) { 
_waittime = g._checkdelaypermit(ba,"LockChat",(int) (60),(int) (0),_getlockwaitmessage((int) (1)),__c.False,__c.True);
if (_waittime>0) { 
if (true) return "";
 };
 };
__c.CallSubNew2(ba,_callbackmodule,_eventprefix+"_LockChat_Pressed",_enabled2);
// The wait image and the "w" tag block further taps until _set_enable clears the tag.
_btnlockchat.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_wait2.webp").getObject()));
_btnlockchat.setTag((Object)("w"));
return "";
}
/**
 * Runs as a resumable sub so it can wait for the chooser's result without blocking.
 */
public void  _btnsendimage_click() throws Exception{
ResumableSub_btnSendImage_Click rsub = new ResumableSub_btnSendImage_Click(this);
rsub.resume(ba, null);
}
/**
 * States: 1 checks _imageallowed, 3 refuses, 4 marks the client paused, 5 and 7 set up the
 * chooser, 10 opens it and waits, 17 unpacks the result, 11 and 13 send only on success, and 16
 * ends.
 */
public static class ResumableSub_btnSendImage_Click extends BA.ResumableSub {
public ResumableSub_btnSendImage_Click(Prisalix.Dots_Boxes.mps_chat_textbox parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat_textbox parent;
boolean _success = false;
String _dir = "";
String _filename = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Goes to state 3 when images are not allowed, otherwise straight to state 4.
if (parent.__c.Not(parent._imageallowed)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Shows the refusal message and ends this run before the chooser opens.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u0627\u0631\u0633\u0627\u0644 \u0639\u06a9\u0633 \u0646\u06cc\u0633\u062a\u06cc\u062f."+"\n"+"\u0627\u06cc\u0646 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u0647 \u062f\u0644\u06cc\u0644 \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0642\u0648\u0627\u0646\u06cc\u0646 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u062a\u0635\u0627\u0648\u06cc\u0631 \u0628\u0627\u0634\u062f."),BA.ObjectToCharSequence(""),ba);
if (true) return;

case 4:
this.state = 5;
// The starter's MPS client is marked paused while the system chooser is open.
parent._starter._mpsclient.appPaused = parent.__c.True;

case 5:
this.state = 10;
// The chooser lives in the starter and is shared. It is initialized once with the prefix "CC",
// which matches the cc_result event awaited in state 10.
if (parent.__c.False==parent._starter._contentchooser.IsInitialized()) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
parent._starter._contentchooser.Initialize("CC");
if (true) break;

case 10:
this.state = 11;
parent._starter._contentchooser.Show(ba,"image/*","Choose image");
parent.__c.WaitFor("cc_result", ba, this, null);
// Set after WaitFor so that the next resume starts at 17 and unpacks the result.
this.state = 17;
return;

case 11:
this.state = 16;
if (_success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 16;
parent.__c.CallSubNew3(ba,parent._callbackmodule,parent._eventprefix+"_SendImage",_dir,_filename);
if (true) break;

case 16:
this.state = -1;
if (true) break;

case 17:
this.state = 11;
// The result array holds, in order, the success flag, the directory and the file name.
_success = (boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
if (true) break;

default: break;
            }
        }
    }
}
/**
 * Quotes become backticks, so He said "hi" is sent as He said `hi`. If the text is empty or the
 * button is disabled, limited mode focuses the field, which shows the limited panel through
 * _txtmain_focuschanged. Otherwise the keyboard is opened.
 */
public String  _btnsendtext_click() throws Exception{
String _t = "";
_t = _txtmain.getText().trim().replace("'","`").replace("\"","`");
if (!(_t).equals("") && _btnsendtext.getEnabled()) { 
g._hidekeyboard(ba);
if ((_t).equals("")) { 
if (true) return "";};
// The field is cleared before the callback runs, so the callback sees an empty box.
_txtmain.setText(BA.ObjectToCharSequence(""));
__c.CallSubNew2(ba,_callbackmodule,_eventprefix+"_SendText",(Object)(_t));
 }else if (_limited) { 
_txtmain.RequestFocus();
 }else {
_show_keyboad();
 };
return "";
}
/**
 * Creates fresh wrappers but does not initialize any view; _initialize and _set_limits do that.
 */
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_eventprefix = "";
_basepanel = new PanelWrapper();
_innerpanel = new PanelWrapper();
_txtmain = new EditTextWrapper();
_btnsendtext = new ImageViewWrapper();
_btnsendimage = new ImageViewWrapper();
_btnextend = new ImageViewWrapper();
_btnlockchat = new ImageViewWrapper();
_audiorecorder = new Prisalix.Dots_Boxes.mps_chat_audiorecorder();
_limitedtext = new Prisalix.Dots_Boxes.mps_chat_limitedtext();
_txtmainfocuscatcher = new EditTextWrapper();
_limited = false;
_audiorecorderenabled = false;
_imageallowed = false;
_noaudiorecorder = false;
_extendedlayout = false;
_enable = (int) (0);
_sendtextvisible = false;
_extended = false;
_ime = new IME();
_scale = 0f;
_buttonsize = 0;
return "";
}
public int  _get_enable() throws Exception{
if (true) return _enable;
return 0;
}
/**
 * Moves focus to the small catcher field that _set_limits places at x -20. In limited mode,
 * txtMain losing focus hides the limited-text panel through _txtmain_focuschanged.
 */
public String  _get_focus_txtmain() throws Exception{
_txtmainfocuscatcher.RequestFocus();
return "";
}
/**
 * The inner panel starts 70*_scale below the base panel, leaving room for the limited-text panel.
 * Height and top are therefore measured from the inner panel: a base top of 1000 and an inner top
 * of 504 give _get_top 1504.
 */
public int  _get_height() throws Exception{
if (true) return (int) (_basepanel.getHeight()-_innerpanel.getTop());
return 0;
}
public int  _get_top() throws Exception{
if (true) return (int) (_basepanel.getTop()+_innerpanel.getTop());
return 0;
}
public PanelWrapper  _getbasepanel() throws Exception{
if (true) return _basepanel;
return null;
}
/**
 * The keyboard action key sends exactly as the send button does.
 */
public boolean  _ime_handleaction() throws Exception{
_btnsendtext_click();
if (true) return __c.False;
return false;
}
/**
 * kb is true when the reported height grew, and the old height is passed along with it.
 */
public String  _ime_heightchanged(int _oldheight,int _newheight) throws Exception{
boolean _kb = false;
_kb = _oldheight<_newheight;
__c.CallSubNew3(ba,_callbackmodule,_eventprefix+"_KeyboardVisibleChanged",(Object)(_kb),(Object)(_oldheight));
return "";
}
/**
 * One parameter sets both _extendedlayout and _noaudiorecorder, so the extended layout never has a
 * recorder or an image button.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,boolean _noaudiorecorderparam) throws Exception{
innerInitialize(_ba);
_callbackmodule = _callback;
_eventprefix = _eventname;
_extendedlayout = _noaudiorecorderparam;
_noaudiorecorder = _noaudiorecorderparam;
_scale = g._scalefactor;
_buttonsize = (int) (10*_scale);
_basepanel.Initialize(ba,"pnlBase");
_innerpanel.Initialize(ba,"");
_innerpanel.setColor(__c.Colors.Black);
// The inner bar sits at y 70*_scale, is 100*_scale wide and is one button tall.
_basepanel.AddView((View)(_innerpanel.getObject()),(int) (0),(int) (70*_scale),(int) (100*_scale),_buttonsize);
_txtmain.Initialize(ba,"txtMain");
_txtmain.setTextColor(__c.Colors.White);
_txtmain.setTextSize((float) (g._appvars._textsizecalibration*2.8));
_txtmain.setColor(__c.Colors.Black);
_txtmain.setPadding(new int[]{__c.DipToCurrent((int) (8)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (8)),__c.DipToCurrent((int) (0))});
// Starts at x _scale and leaves two button slots. With a scale of 7.2 that gives x 7 and width
// 720-144-7 = 569.
_innerpanel.AddView((View)(_txtmain.getObject()),(int) (_scale),(int) (0),(int) (100*_scale-_buttonsize*2-_scale),_buttonsize);
_btnsendtext.Initialize(ba,"btnSendText");
_btnsendtext.setGravity(__c.Gravity.FILL);
_btnsendtext.setVisible(__c.False);
_btnsendtext.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_send_text.webp").getObject()));
// In the extended layout the send button takes the second slot from the right, because the extend
// button holds the last one. Otherwise it takes the last slot.
_innerpanel.AddView((View)(_btnsendtext.getObject()),(int) BA.ObjectToNumber(100*_scale-(_extendedlayout ? _buttonsize*2 : _buttonsize)),(int) (0),_buttonsize,_buttonsize);
if (_extendedlayout) { 
_btnextend.Initialize(ba,"btnExtend");
_btnextend.setGravity(__c.Gravity.FILL);
_btnextend.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_extend.png").getObject()));
_innerpanel.AddView((View)(_btnextend.getObject()),(int) (100*_scale-_buttonsize),(int) (0),_buttonsize,_buttonsize);
_btnlockchat.Initialize(ba,"btnLockChat");
_btnlockchat.setGravity(__c.Gravity.FILL);
// The lock button gets its image only when _set_enable runs.
_innerpanel.AddView((View)(_btnlockchat.getObject()),(int) (0),(int) (0),_buttonsize,_buttonsize);
 }else {
_btnsendimage.Initialize(ba,"btnSendImage");
_btnsendimage.setGravity(__c.Gravity.FILL);
_btnsendimage.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_mps_send_photo.webp").getObject()));
_innerpanel.AddView((View)(_btnsendimage.getObject()),(int) (100*_scale-_buttonsize*2),(int) (0),_buttonsize,_buttonsize);
 };
// True only in the non-extended layout.
_audiorecorderenabled = __c.Not(_noaudiorecorder);
if (_audiorecorderenabled) { 
_audiorecorder._initialize(ba,this,"AudioRecorder");
// The recorder button sits over the send-text button
_basepanel.AddView((View)(_audiorecorder._getbasepanel().getObject()),_btnsendtext.getLeft(),_get_top(),_buttonsize,_buttonsize);
_audiorecorder._addrecordbutton();
 };
_ime.Initialize("IME");
_ime.AddHeightChangedEvent(ba);
_ime.AddHandleActionEvent((android.widget.EditText)(_txtmain.getObject()),ba);
return "";
}
/**
 * Goes through the click handler, so the quote replacement and the enabled check apply here too.
 */
public String  _send_messege(String _txt) throws Exception{
_txtmain.setText(BA.ObjectToCharSequence(_txt));
_btnsendtext_click();
return "";
}
/**
 * The lock button image is chaton for levels of 0 or more, chatoff for -2 and chatoff2 for other
 * negative levels. Clearing the tag ends a pending lock request. A disabled field gets a hatched
 * background.
 */
public String  _set_enable(int _en) throws Exception{
String _name = "";
_enable = _en;
_txtmain.setEnabled(_enable>=0);
_btnsendtext.setEnabled(_enable>=0);
if (_audiorecorderenabled) { 
_audiorecorder._set_enable(_enable>=0);};
if (_btnsendimage.IsInitialized()) { 
_btnsendimage.setEnabled(_enable>=0);
 };
if (_btnlockchat.IsInitialized()) { 
_btnlockchat.setEnabled(_enable>=0 || _enable==-2);
_name = BA.ObjectToString(__c.IIf(_enable>=0,(Object)("img_chaton.webp"),(Object)("img_chatoff2.webp")));
// For -2 the first IIf gives chatoff2 and this one overrides it with chatoff.
_name = BA.ObjectToString(__c.IIf(_enable==-2,(Object)("img_chatoff.webp"),(Object)(_name)));
_btnlockchat.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_name).getObject()));
_btnlockchat.setTag((Object)(""));
 };
if (_enable>=0) { 
_txtmain.setBackground((Drawable)(__c.Null));
 }else {
_txtmain.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_hatching.png").getObject()));
 };
return "";
}
/**
 * In the extended layout, extending hides the lock button and widens the text to left _scale and
 * width 79*_scale. Collapsing sets left 10*_scale and width 70*_scale. The callback fires in both
 * layouts.
 */
public String  _set_extended(boolean _ex) throws Exception{
if (_extendedlayout) { 
_btnlockchat.setVisible(__c.Not(_ex));
_txtmain.setLeft((int) BA.ObjectToNumber(_ex ? _scale : _scale*10));
_txtmain.setWidth((int) BA.ObjectToNumber(_scale*(_ex ? 79 : 70)));
 };
_extended = _ex;
__c.CallSubNew2(ba,_callbackmodule,_eventprefix+"_Extended_Changed",(Object)(_extended));
return "";
}
public String  _set_limits(int _newlimit) throws Exception{
// Bits 0-1 hold the limit level, bit 2 blocks images
_limited = (__c.Bit.And(_newlimit,(int) (3))>1 || (__c.Bit.And(_newlimit,(int) (3))==1 && _noaudiorecorder));
_imageallowed = __c.Bit.And(_newlimit,(int) (4))==0;
// The extended layout therefore never allows images.
if (_noaudiorecorder || _limited) { 
_imageallowed = __c.False;};
if (_limited) { 
// Input type 0 is Android's TYPE_NULL, so the keyboard cannot type into the field. 1 restores the
// plain text class.
_txtmain.setInputType((int) (0));
// The limited panel and the focus catcher are created once and reused by later calls.
if (_limitedtext.IsInitialized()==__c.False) { 
_limitedtext._initialize(ba,this);
_basepanel.AddView((View)(_limitedtext._getpanel().getObject()),(int) (0),(int) (0),(int) (100*_scale),(int) (70*_scale));
_txtmainfocuscatcher.Initialize(ba,"");
_basepanel.AddView((View)(_txtmainfocuscatcher.getObject()),(int) (-20),(int) (0),(int) (10),(int) (10));
 };
// Limited mode turns the recorder off, and no branch of this method turns it back on.
_audiorecorderenabled = __c.False;
 }else {
_txtmain.setInputType((int) (1));
 };
g._hidekeyboard(ba);
if (_limitedtext.IsInitialized() && _limitedtext._getpanel().getVisible()) { 
_limitedtext._getpanel().setVisible(__c.False);
 };
// The non-extended layout is always set to extended true, and the extended layout is reset to
// collapsed.
if (_extendedlayout) { 
_set_extended(__c.False);
 }else {
_set_extended(__c.True);
 };
// Without a recorder, the send button keeps the shared slot all the time.
if (_audiorecorderenabled==__c.False) { 
if (_audiorecorder.IsInitialized()) { 
_audiorecorder._getbasepanel().setVisible(__c.False);};
_btnsendtext.setVisible(__c.True);
_sendtextvisible = __c.True;
 };
return "";
}
public String  _set_top(int _top) throws Exception{
_basepanel.setTop((int) (_top-_innerpanel.getTop()));
return "";
}
public String  _sethint(String _value) throws Exception{
_txtmain.setHint(_value);
return "";
}
public String  _show_keyboad() throws Exception{
_ime.ShowKeyboard((android.widget.EditText)(_txtmain.getObject()));
return "";
}
/**
 * Only a value of 1 has a message. Any other value returns "". A language index of 1 selects the
 * first text.
 */
public String  _getlockwaitmessage(int _minuteleft) throws Exception{
if (g._appvars._languageindex==1) { 
if (_minuteleft==1) { 
if (true) return "\u0628\u06cc\u0646 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627\u06cc \u0642\u0641\u0644 \u0686\u062a \u0645\u06cc \u0628\u0627\u06cc\u0633\u062a \u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u062f\u0642\u06cc\u0642\u0647 \u0641\u0627\u0635\u0644\u0647 \u0628\u0627\u0634\u062f.";};
 }else {
if (_minuteleft==1) { 
if (true) return "Wait at least 1 minutes between two chat lock requests.";};
 };
if (true) return "";
return "";
}
public String  _txtmain_focuschanged(boolean _hasfocus) throws Exception{
if (_limited) { 
_limitedtext._set_visible(_hasfocus);
 };
return "";
}
public String  _txtmain_textchanged(String _old,String _new) throws Exception{
// The limit is 255 UTF-8 bytes, so about 127 two-byte Persian letters or 255 ASCII characters.
// Longer input is replaced by the old text, with the cursor moved to the end.
if (_new.getBytes("UTF8").length>(int) (255)) { 
_txtmain.setText(BA.ObjectToCharSequence(_old));
_txtmain.setSelectionStart(_txtmain.getText().length());
 };
// Swaps only on transitions tracked by _sendtextvisible. Empty text fades the recorder in over 500
// ms, and any text fades the send button in.
if (_sendtextvisible && _new.trim().equals("") && _audiorecorderenabled) { 
_audiorecorder._getbasepanel().SetVisibleAnimated((int) (500),__c.True);
_btnsendtext.setVisible(__c.False);
_sendtextvisible = __c.False;
 }else if(_sendtextvisible==__c.False && _new.trim().equals("") == false) { 
_btnsendtext.SetVisibleAnimated((int) (500),__c.True);
_audiorecorder._getbasepanel().setVisible(__c.False);
_sendtextvisible = __c.True;
 };
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public void  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
}
}
