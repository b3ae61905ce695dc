/*
 * Shows a modal input box laid over the screen, in one of five layouts chosen by `_layout_index`:
 * user-name entry (1), friend-name entry (2), report (3), a choice among four durations (4) and
 * alias entry (5). `_initialize` must be called first. It runs the class globals, then builds a
 * hidden, dimmed base panel holding the title, Cancel and OK buttons, then the layout-specific
 * views. The text and radio handlers keep the OK button's enabled state current, and store the
 * chosen option in the OK button's tag. OK and Cancel hide the box and raise `eventname +
 * "_InputboxResult"` on the callback module, with code 1 and the `_getresult` array or code 2 and
 * Null.
 */
package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RadioButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class hw_inputbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the first instance loads the sub table and every later instance reuses it.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Module and event prefix that receive the `_InputboxResult` call, set in `_initialize`.
 */
public Object _callbackmodule = null;
public String _eventname = "";
public int _layout_index = 0;
/**
 * Layout arguments from the caller. In layout 1, index 0 must hold the current name, since
 * `_buildentrylayout` and `_txtmain_textchanged` read it. After OK in layout 1 it is replaced by
 * the result array, whose index 0 is the submitted name.
 */
public Object[] _layoutargs = null;
public PanelWrapper _basepanel = null;
public PanelWrapper _innerpanel = null;
public LabelWrapper _titlelabel = null;
public ButtonWrapper _cancelbutton = null;
public ButtonWrapper _okbutton = null;
/**
 * Copied from `g._scalefactor`; every position and size below is a multiple of it.
 */
public float _scale = 0f;
public EditTextWrapper _txtmain = null;
public LabelWrapper _descriptionlabel = null;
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
     * Creates the BA only once per instance, then runs `_class_globals` (directly in shell mode,
     * otherwise as an event), which creates the view wrappers that `_initialize` configures next.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_inputbox");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", hw_inputbox.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
/**
 * Gives callers the same path as tapping the Cancel button.
 */
public String  _cancel() throws Exception{
_btncancel_click();
return "";
}
/**
 * Cancel may have to wait for a dialog, so it runs as a resumable state machine that returns at
 * the wait and continues from state 15.
 */
public void  _btncancel_click() throws Exception{
ResumableSub_btnCancel_Click rsub = new ResumableSub_btnCancel_Click(this);
rsub.resume(ba, null);
}
/**
 * States trace as follows. Any layout other than 3 goes straight to 14 (hide, raise code 2).
 * Layout 3 with OK disabled passes through 13 (the `ReportChat` call) and then 14. Layout 3 with
 * OK enabled asks first.
 */
public static class ResumableSub_btnCancel_Click extends BA.ResumableSub {
public ResumableSub_btnCancel_Click(hw_inputbox parent) {
this.parent = parent;
}
hw_inputbox parent;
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
this.state = 14;
if (parent._layout_index==3) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
if (parent._okbutton.getEnabled()) { 
this.state = 6;
}if (true) break;

case 6:
// asks whether the report should be sent before the box is closed
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(parent._getmessage((int) (8))),BA.ObjectToCharSequence(""),parent._getmessage((int) (9)),"Cencel",parent._getmessage((int) (10)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),ba,false);
// Suspends here; the dialog's answer resumes this object at state 15 with the response in
// `result[0]`.
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

// Positive sends through the OK path, Cancel leaves the box open, and any other answer falls
// through to 13 and 14 and closes it as a cancel.
case 7:
this.state = 12;
if (_result==DialogResponse.POSITIVE) { 
this.state = 9;
}else if(_result==DialogResponse.CANCEL) { 
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// Returns without reaching 14, so only `_btnok_click` hides the box and raises code 1; no code 2
// is raised.
parent._btnok_click();
return;

case 11:
this.state = 12;
// Returns without hiding or raising any result, so the box stays open for further editing.
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 14;
g._wait2repead_delete(ba,"ReportChat",false);
if (true) break;

case 14:
this.state = -1;
parent._hide();
// Cancel result: code 2 with a Null payload, raised after the box is hidden.
Common.CallSubNew3(ba,parent._callbackmodule,parent._eventname+"_InputboxResult",2,Common.Null);
 if (true) break;

            default:
 if (true) break;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _btnok_click() throws Exception{
// In layout 1, a positive value from `g._checkdelaypermit` (key `EditUserName`, 60*60*4 = 14400,
// message 11) makes the click do nothing: the box stays open and no result is raised.
if (_layout_index==1 && g._checkdelaypermit(ba,"EditUserName",(int) (60*60*4),(int) (0),_getmessage((int) (11)),true,true)>0) { 
if (true) return "";
 };
_hide();
// Raises code 1 with the array from `_getresult`; its layout is described there.
Common.CallSubNew3(ba,_callbackmodule,_eventname+"_InputboxResult",1,_getresult());
if (_layout_index==1) { 
// The stored name becomes the one that later edits are compared against in `_txtmain_textchanged`.
_layoutargs = (Object[])(_getresult());
 };
// Clears both text and tag so a reused box does not show or restore the previous entry, including
// text stashed by `_rbtreport_checkedchange`.
if (_txtmain.IsInitialized()) { 
_txtmain.setText(BA.ObjectToCharSequence(""));
_txtmain.setTag((Object)(""));
 };
return "";
}
public String  _class_globals() throws Exception{
_basepanel = new PanelWrapper();
_innerpanel = new PanelWrapper();
_titlelabel = new LabelWrapper();
_cancelbutton = new ButtonWrapper();
_okbutton = new ButtonWrapper();
_callbackmodule = new Object();
_eventname = "";
_scale = 0f;
_txtmain = new EditTextWrapper();
_descriptionlabel = new LabelWrapper();
_layout_index = 0;
// The array starts empty, so the fill loop below runs zero times.
_layoutargs = new Object[(int) (0)];
{
int d0 = _layoutargs.length;
for (int i0 = 0;i0 < d0;i0++) {
_layoutargs[i0] = new Object();
}
}
;
return "";
}
/**
 * Layout 5: a description label at top 15*scale and a single-line alias field at top 40*scale,
 * inside the 80*scale-wide inner panel.
 */
public String  _buildaliaslayout() throws Exception{
_innerpanel.setColor((int) (0xff444444));
_descriptionlabel.Initialize(ba,"");
_descriptionlabel.setTypeface(g._appvars._primaryfont.getObject());
_descriptionlabel.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_descriptionlabel.setText(BA.ObjectToCharSequence("\u062a\u062e\u0635\u06cc\u0635 \u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631 \u0628\u0647 \u062f\u0648\u0633\u062a\u062a\u0627\u0646 \u06a9\u0645\u06a9 \u0645\u06cc\u06a9\u0646\u062f \u06a9\u0647 \u062f\u0631\u0635\u0648\u0631\u062a \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0627\u0645\u060c \u0627\u0648 \u0631\u0627 \u0628\u0634\u0646\u0627\u0633\u06cc\u062f. \u0627\u06cc\u0646 \u0646\u0627\u0645 \u0631\u0627 \u0641\u0642\u0637 \u0634\u0645\u0627 \u0645\u06cc\u0628\u06cc\u0646\u06cc\u062f \u0648 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u062f\u0631 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0646\u06cc\u0633\u062a."));
_innerpanel.AddView((View)(_descriptionlabel.getObject()),(int) (3*_scale),(int) (15*_scale),(int) (74*_scale),(int) (25*_scale));
_txtmain.Initialize(ba,"txtMain");
_txtmain.setHint(BA.ObjectToString(g._appvars._languageindex==0 ? "Alias" : "\u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631"));
_txtmain.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_txtmain.setColor((int) (0xff2f303b));
_txtmain.setTextColor(Colors.White);
_txtmain.setPadding(new int[]{(int) (2*_scale),(int) (0),(int) (2*_scale),(int) (0)});
_txtmain.setGravity(Gravity.CENTER_VERTICAL+(g._appvars._languageindex==0 ? Gravity.LEFT : Gravity.RIGHT));
_txtmain.setText(BA.ObjectToCharSequence(""));
_innerpanel.AddView((View)(_txtmain.getObject()),(int) (3*_scale),(int) (40*_scale),(int) (74*_scale),(int) (12*_scale));
return "";
}
/**
 * Shared by layouts 1 and 2, which differ only in hint, description message (6 or 7) and, for
 * layout 1, the prefilled current name.
 */
public String  _buildentrylayout() throws Exception{
_txtmain.Initialize(ba,"txtMain");
_descriptionlabel.Initialize(ba,"");
switch (_layout_index) {
case 1: {
_txtmain.setHint(BA.ObjectToString(g._appvars._languageindex==0 ? "Enter Your New Name" : "\u0627\u0633\u0645 \u062c\u062f\u06cc\u062f\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646"));
// the current user name is passed in the layout arguments
_txtmain.setText(BA.ObjectToCharSequence(_layoutargs[(int) (0)]));
_descriptionlabel.setText(BA.ObjectToCharSequence(_getmessage((int) (6))));
 break; }
case 2: {
_txtmain.setHint(BA.ObjectToString(g._appvars._languageindex==0 ? "Enter Friend Name" : "\u0627\u0633\u0645 \u062f\u0648\u0633\u062a\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646"));
_descriptionlabel.setText(BA.ObjectToCharSequence(_getmessage((int) (7))));
 break; }
}
;
// Styling common to both entry layouts, set after the switch so it applies to either branch.
_txtmain.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_txtmain.setTextSize((float) (3*g._appvars._textsizecalibration));
_txtmain.setColor(Colors.LightGray);
_txtmain.setTextColor(Colors.Black);
_txtmain.setGravity(Gravity.CENTER);
_innerpanel.AddView((View)(_txtmain.getObject()),(int) (8*_scale),(int) (45*_scale),(int) (64*_scale),(int) (10*_scale));
_descriptionlabel.setTextColor(Colors.Black);
_descriptionlabel.setTextSize((float) (2.2*g._appvars._textsizecalibration));
_innerpanel.AddView((View)(_descriptionlabel.getObject()),(int) (4*_scale),(int) (15*_scale),(int) (72*_scale),(int) (29*_scale));
return "";
}
/**
 * Layout 4: four radio buttons whose tags hold a duration in ticks; picking one enables OK through
 * `_lblmutenotif_checkedchange`.
 */
public String  _buildnotifylayout() throws Exception{
int _i = 0;
CompoundButtonWrapper.RadioButtonWrapper _r = null;
long _rangearray[] = null;
String _mutelabelarray[] = null;
_innerpanel.setColor((int) (0xff444444));
_i = 0;
// Durations: 1 hour, 8 hours, 2 days and 36500 days, matched by index to the labels below.
_rangearray = new long[]{(long) (1*DateTime.TicksPerHour),(long) (8*DateTime.TicksPerHour),(long) (2*DateTime.TicksPerDay),(long) (36500*DateTime.TicksPerDay)};
_mutelabelarray = new String[]{"\u0628\u06cc \u0635\u062f\u0627 \u0628\u0631\u0627\u06cc 1 \u0633\u0627\u0639\u062a","\u0628\u06cc \u0635\u062f\u0627 \u0628\u0631\u0627\u06cc 8 \u0633\u0627\u0639\u062a","\u0628\u06cc \u0635\u062f\u0627 \u0628\u0631\u0627\u06cc 2 \u0631\u0648\u0632","\u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0628\u0631\u0627\u06cc \u0647\u0645\u06cc\u0634\u0647"};
{
final int step8 = 1;
final int limit8 = (int) (3);
_i = (int) (0) ;
// Runs for `_i` from 0 to 3 inclusive, one radio per array entry.
for (;_i <= limit8 ;_i = _i + step8 ) {
_r = new CompoundButtonWrapper.RadioButtonWrapper();
_r.Initialize(ba,"lblMuteNotif");
_r.setTextColor(Colors.White);
_r.setTypeface(g._appvars._primaryfont.getObject());
_r.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_r.setText(BA.ObjectToCharSequence(_mutelabelarray[_i]));
// the mute duration in ticks is kept in the tag
_r.setTag((Object)(_rangearray[_i]));
_r.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
// Rows are 10*scale apart, starting at 16*scale. For example, `_i` = 3 gives 12 + 34 = 46*scale,
// and an 8*scale row ends at 54*scale.
_innerpanel.AddView((View)(_r.getObject()),(int) (3*_scale),(int) (12*_scale+(_i*10+4)*_scale),(int) (64*_scale),(int) (8*_scale));
 }
};
return "";
}
/**
 * Layout 3: three reason radios tagged 1 to 3, a description label and a tall text field.
 */
public String  _buildreportlayout() throws Exception{
CompoundButtonWrapper.RadioButtonWrapper _r = null;
CompoundButtonWrapper.RadioButtonWrapper _r2 = null;
CompoundButtonWrapper.RadioButtonWrapper _r3 = null;
_r = new CompoundButtonWrapper.RadioButtonWrapper();
// Moves the inner panel higher and makes it 103*scale tall, so the text field ending at 62 + 38 =
// 100*scale fits.
_innerpanel.SetLayout((int) (10*_scale),(int) (Common.PerYToCurrent((float) (30),ba)-30*_scale),(int) (80*_scale),(int) (103*_scale));
_innerpanel.setColor((int) (0xff444444));
// The title was sized to the inner panel's width in `_initialize`; it is set again here after
// `SetLayout`.
_titlelabel.setWidth(_innerpanel.getWidth());
_r.Initialize(ba,"rbtReport");
_r.setText(BA.ObjectToCharSequence("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0627\u0633\u062a"));
_r.setTag((Object)(1));
_r.setTypeface(g._appvars._primaryfont.getObject());
_r.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_r.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_innerpanel.AddView((View)(_r.getObject()),(int) (3*_scale),(int) (17*_scale),(int) (74*_scale),(int) (10*_scale));
_r2 = new CompoundButtonWrapper.RadioButtonWrapper();
_r2.Initialize(ba,"rbtReport");
_r2.setText(BA.ObjectToCharSequence("\u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0627\u0633\u062a"));
_r2.setTag((Object)(2));
_r2.setTypeface(g._appvars._primaryfont.getObject());
_r2.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_r2.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_innerpanel.AddView((View)(_r2.getObject()),(int) (3*_scale),(int) (27*_scale),(int) (74*_scale),(int) (10*_scale));
_r3 = new CompoundButtonWrapper.RadioButtonWrapper();
_r3.Initialize(ba,"rbtReport");
_r3.setText(BA.ObjectToCharSequence("\u0633\u0627\u06cc\u0631"));
_r3.setTag((Object)(3));
_r3.setTypeface(g._appvars._primaryfont.getObject());
_r3.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_r3.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
_innerpanel.AddView((View)(_r3.getObject()),(int) (3*_scale),(int) (37*_scale),(int) (74*_scale),(int) (10*_scale));
_descriptionlabel.Initialize(ba,"");
_descriptionlabel.setTypeface(g._appvars._primaryfont.getObject());
_descriptionlabel.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_descriptionlabel.setText(BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0631\u0627\u0628\u0637\u0647 \u0628\u0627 \u062a\u062e\u0644\u0641 \u0635\u0648\u0631\u062a \u06af\u0631\u0641\u062a\u0647 \u0628\u06cc\u0627\u0646 \u06a9\u0646\u06cc\u062f."));
_innerpanel.AddView((View)(_descriptionlabel.getObject()),(int) (4*_scale),(int) (47*_scale),(int) (72*_scale),(int) (15*_scale));
_txtmain.Initialize(ba,"txtMain");
_txtmain.setHint(BA.ObjectToString(g._appvars._languageindex==0 ? "Description" : "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a"));
_txtmain.setTextSize((float) (2.5*g._appvars._textsizecalibration));
_txtmain.setColor((int) (0xff2f303b));
_txtmain.setTextColor(Colors.White);
_txtmain.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_txtmain.setGravity(Gravity.TOP+(g._appvars._languageindex==0 ? Gravity.LEFT : Gravity.RIGHT));
_txtmain.setText(BA.ObjectToCharSequence(""));
_innerpanel.AddView((View)(_txtmain.getObject()),(int) (3*_scale),(int) (62*_scale),(int) (74*_scale),(int) (38*_scale));
// Checked only after `_txtmain` is built, because `_rbtreport_checkedchange`, which reacts to this
// change, reads and writes `_txtmain` and the OK tag. With tag 3 and an empty field, it leaves OK
// disabled.
_r3.setChecked(true);
return "";
}
/**
 * The base panel starts hidden and none of the methods here set it visible; callers get it through
 * this getter.
 */
public PanelWrapper  _getbasepanel() throws Exception{
if (true) return _basepanel;
return null;
}
/**
 * Keys 1 to 12 map to titles, hints and dialog texts. Any other key falls out of both switches and
 * returns "".
 */
public String  _getmessage(int _key) throws Exception{
// Only _languageindex 1 picks the first table; any other value falls back to English.
if (g._appvars._languageindex==1) { 
switch (_key) {
case 1:
return "\u062a\u063a\u06cc\u06cc\u0631 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc";
case 2:
return "\u0627\u0641\u0632\u0648\u062f\u0646 \u062f\u0648\u0633\u062a";
case 3:
return "\u06af\u0632\u0627\u0631\u0634 \u062a\u062e\u0644\u0641";
case 4:
return "Notifications";
case 5:
return g._inttoutf32text(ba,0x1f6ab)+"\u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u063a\u06cc\u0631\u0645\u062c\u0627\u0632\n\u0644\u0637\u0641\u0627 \u0641\u0642\u0637 \u0627\u0632 \u062d\u0631\u0648\u0641 \u0648 \u0627\u0639\u062f\u0627\u062f \u0641\u0627\u0631\u0633\u06cc \u06cc\u0627 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f.";
case 6:
return "\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0633\u0645 \u062e\u0648\u062f \u0631\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0647\u06cc\u062f. \u062f\u0648\u0633\u062a\u0627\u0646 \u0634\u0645\u0627 \u0628\u0627 \u062f\u0627\u0634\u062a\u0646 \u0627\u06cc\u0646 \u0627\u0633\u0645 \u0645\u06cc \u062a\u0648\u0627\u0646\u0646\u062f \u0628\u0647 \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0628\u062f\u0647\u0646\u062f \u0648 \u06cc\u0627 \u0628\u0627 \u0634\u0645\u0627 \u0628\u0627\u0632\u06cc \u06a9\u0646\u0646\u062f."+"\n"+"\u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u062d\u0631\u0648\u0641 \u0648 \u0627\u0639\u062f\u0627\u062f \u0641\u0627\u0631\u0633\u06cc \u0648 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc \u062f\u0631 \u0646\u0627\u0645 \u062e\u0648\u062f \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f.";
case 7:
return "\u0628\u0627 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062f\u0648\u0633\u062a\u062a\u0648\u0646 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0634\u0645\u0627 \u0628\u0647 \u0627\u0648\u0646 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u0634\u0647. \u0648 \u0628\u0639\u062f \u0627\u0632 \u0627\u06cc\u0646\u06a9\u0647 \u062f\u0648\u0633\u062a \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627 \u0631\u0648 \u0642\u0628\u0648\u0644 \u06a9\u0646\u0647\u060c \u0645\u06cc \u062a\u0648\u0646\u06cc\u062f \u0628\u0647\u0634 \u067e\u06cc\u0627\u0645 \u0628\u062f\u0647\u06cc\u062f \u06cc\u0627 \u0628\u0627 \u0627\u0648\u0646 \u0628\u0627\u0632\u06cc \u06a9\u0646\u06cc\u062f"+"\n"+"\u062f\u0642\u062a \u06a9\u0646\u06cc\u062f \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0631\u0648 \u062f\u0642\u06cc\u0642 \u0648 \u062f\u0631\u0633\u062a \u0628\u0632\u0646\u06cc\u062f.";
case 8:
return "\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0627\u0631\u0633\u0627\u0644 \u06af\u0632\u0627\u0631\u0634 \u0642\u0628\u0644 \u0627\u0632 \u0628\u0633\u062a\u0647 \u0634\u062f\u0646 \u0627\u06cc\u0646 \u067e\u0646\u062c\u0631\u0647 \u0647\u0633\u062a\u06cc\u062f\u061f";
case 9:
return "\u0627\u0631\u0633\u0627\u0644 \u06af\u0632\u0627\u0631\u0634";
case 10:
return "\u0644\u063a\u0648 \u0627\u0631\u0633\u0627\u0644";
case 11:
return "\u062f\u0631 \u0647\u0631 4 \u0633\u0627\u0639\u062a \u06cc\u06a9\u0628\u0627\u0631 \u0627\u0645\u06a9\u0627\u0646 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.";
case 12:
return "\u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631";
default:
break;
}
;
 }else {
switch (_key) {
case 1:
return "Edit Username";
case 2:
return "Add Friend";
case 3:
return "Report User";
case 4:
return "Notifications";
case 5:
return g._inttoutf32text(ba,0x1f6ab)+"Invalid Character"+"\n"+"Use only alphabet, number or underline.";
case 6:
return "You can change your username. your friends will be able to find you by this username and send you friendship or play game request."+"\n"+"You can use a-z, 0-9, ., Space and Underline.";
case 7:
return "You can send friendship request to your friend, and after your friend acceptation, you can send message or play with him/her."+"\n"+"Pay attention type the username correctly.";
case 8:
return "Do you wand to send the report before exit?";
case 9:
return "Send Report";
case 10:
return "Don`t Send Report";
case 11:
return "It is possible to change the username every 4 hours.";
case 12:
return "User Alias";
default:
break;
}
;
 };
return "";
}
/**
 * Hides the overlay and then calls `g._hidekeyboard`; both the OK and Cancel paths go through here
 * before raising their result.
 */
public String  _hide() throws Exception{
_basepanel.setVisible(false);
g._hidekeyboard(ba);
return "";
}
public String  _initialize(BA _ba,Object _callback,String _event,int _index,Object[] _entrylayoutsettings) throws Exception{
int _leftoffset = 0;
// Must come first: it creates `ba` and the wrappers that every following line uses.
innerInitialize(_ba);
_callbackmodule = _callback;
_eventname = _event;
_layout_index = _index;
_layoutargs = _entrylayoutsettings;
_scale = g._scalefactor;
_basepanel.Initialize(ba,"pnlBase");
_basepanel.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_basepanel.setElevation(Common.DipToCurrent((int) (5)));
// Built hidden; `_hide` is the only other method here that touches visibility.
_basepanel.setVisible(false);
_innerpanel.Initialize(ba,"");
_innerpanel.setColor(Colors.White);
_leftoffset = (int) (10*_scale);
// Inner panel is 80 by 60 units, 10 units from the left and 30 units above 40% of the screen
// height. For example, with scale 10 it is 800 by 600 pixels at left 100.
_basepanel.AddView((View)(_innerpanel.getObject()),_leftoffset,(int) (Common.PerYToCurrent((float) (40),ba)-30*_scale),(int) (80*_scale),(int) (60*_scale));
_titlelabel.Initialize(ba,"");
_titlelabel.setColor((int) (0xff7c71da));
_titlelabel.setTextColor(Colors.White);
_titlelabel.setGravity(Gravity.CENTER);
_titlelabel.setTypeface(g._appvars._primaryfont.getObject());
_titlelabel.setTextSize((float) (2.5*g._appvars._textsizecalibration));
// Uses the inner panel's width, which is already known from the `AddView` above.
_innerpanel.AddView((View)(_titlelabel.getObject()),(int) (0),(int) (0),_innerpanel.getWidth(),(int) (12*_scale));
_cancelbutton.Initialize(ba,"btnCancel");
_cancelbutton.setTextSize((float) (2.23*g._appvars._textsizecalibration));
_cancelbutton.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_btn_back.png").getObject()));
_okbutton.Initialize(ba,"btnOK");
_okbutton.setTextSize((float) (2.23*g._appvars._textsizecalibration));
// OK starts disabled with the gray image; only the input handlers or `_set_btnok_enable` calls
// enable it.
_set_btnok_enable(false);
_innerpanel.AddView((View)(_cancelbutton.getObject()),(int) (0),(int) (0),(int) (12*_scale),(int) (12*_scale));
// OK sits at 68*scale with width 12*scale, so its right edge meets the inner panel's 80*scale
// edge; Cancel mirrors it at the left.
_innerpanel.AddView((View)(_okbutton.getObject()),(int) (68*_scale),(int) (0),(int) (12*_scale),(int) (12*_scale));
switch (_layout_index) {
case 1: {
_titlelabel.setText(BA.ObjectToCharSequence(_getmessage((int) (1))));
_buildentrylayout();
 break; }
case 2: {
_titlelabel.setText(BA.ObjectToCharSequence(_getmessage((int) (2))));
_buildentrylayout();
 break; }
case 3: {
_titlelabel.setText(BA.ObjectToCharSequence(_getmessage((int) (3))));
_buildreportlayout();
 break; }
case 4: {
_titlelabel.setText(BA.ObjectToCharSequence(_getmessage((int) (4))));
_buildnotifylayout();
 break; }
case 5: {
_titlelabel.setText(BA.ObjectToCharSequence(_getmessage((int) (12))));
_buildaliaslayout();
 break; }
// An unknown index gets only the title bar and the two buttons, and `_getresult` returns Null for
// it unless the index is 2 or below.
default: {
 break; }
}
;
return "";
}
/**
 * Radios of layout 4 share this event. Only the newly checked one acts: it copies its tick
 * duration into the OK tag, which `_getresult` returns.
 */
public String  _lblmutenotif_checkedchange(boolean _checked) throws Exception{
CompoundButtonWrapper.RadioButtonWrapper _r = null;
if (_checked) { 
_r = new CompoundButtonWrapper.RadioButtonWrapper();
_r = (CompoundButtonWrapper.RadioButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton)(Common.Sender(ba))));
_okbutton.setTag(_r.getTag());
_set_btnok_enable(true);
 };
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Handler for the base panel's click event; it returns "".
 */
public String  _pnlbase_click() throws Exception{
return "";
}
/**
 * Tag 3 is the only reason that keeps the text field enabled. Leaving it stashes the typed text in
 * `_txtmain`'s tag and clears the field. Returning to it restores the text from the tag. For
 * example, typing "spam" and then picking reason 1 stores "spam" and enables OK; picking 3 again
 * brings "spam" back.
 */
public String  _rbtreport_checkedchange(boolean _checked) throws Exception{
CompoundButtonWrapper.RadioButtonWrapper _r = null;
if (_checked) { 
_r = new CompoundButtonWrapper.RadioButtonWrapper();
_r = (CompoundButtonWrapper.RadioButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton)(Common.Sender(ba))));
_okbutton.setTag(_r.getTag());
// only the "other" option (tag 3) takes a free text description
if (3==(double)(BA.ObjectToNumber(_okbutton.getTag()))) { 
// A disabled field means the text was stashed earlier, so there is something to restore.
if (_txtmain.getEnabled()==false) { 
_txtmain.setText(BA.ObjectToCharSequence(_txtmain.getTag()));
 };
 }else {
// Only stashes when the field is enabled, so a second non-3 choice does not overwrite the stash
// with the emptied text.
if (_txtmain.getEnabled()==true) { 
_txtmain.setTag((Object)(_txtmain.getText()));
_txtmain.setText(BA.ObjectToCharSequence(""));
 };
 };
_txtmain.setEnabled(3==(double)(BA.ObjectToNumber(_okbutton.getTag())));
// OK is disabled only for reason 3 with blank text; reasons 1 and 2 never need text.
_set_btnok_enable(Common.Not(3==(double)(BA.ObjectToNumber(_okbutton.getTag())) && _txtmain.getText().trim().equals("")));
 };
return "";
}
/**
 * Keeps the enabled state and the button image in step: `img_btn_tick.png` when enabled,
 * `img_btn_tick_gray.png` otherwise.
 */
public String  _set_btnok_enable(boolean _enable) throws Exception{
String _btnfilename = "";
_okbutton.setEnabled(_enable);
_btnfilename = BA.ObjectToString(_enable ? "img_btn_tick.png" : "img_btn_tick_gray.png");
_okbutton.SetBackgroundImageNew((Bitmap)(Common.LoadBitmap(File.getDirAssets(),_btnfilename).getObject()));
return "";
}
/**
 * Only the text-based layouts 3 and 5 accept a preset value; other indices ignore the call.
 */
public String  _set_value(Object _value) throws Exception{
switch (_layout_index) {
case 3: 
case 5: {
_txtmain.setText(BA.ObjectToCharSequence(_value));
 break; }
}
;
return "";
}
public String  _txtmain_enterpressed() throws Exception{
return "";
}
/**
 * Runs on every edit. It first sets OK for all layouts, then, in layout 1 only, applies the name
 * rules and removes disallowed characters.
 */
public String  _txtmain_textchanged(String _old,String _new) throws Exception{
String _originalname = "";
int _i = 0;
boolean _allowed = false;
char _char = '0';
int _ascode = 0;
boolean _removechara = false;
String _filterednewtext = "";
int _indexofinvalidcata = 0;
// Blank text disables OK, except in layout 5, where an empty alias can still be submitted.
_set_btnok_enable(!_new.trim().equals("") || _layout_index==5);
if (_layout_index!=1) { 
if (true) return "";
 };
_originalname = BA.ObjectToString(_layoutargs[(int) (0)]).toUpperCase();
// Layout 1 overrides the check above. It needs at least 3 characters (untrimmed) and a name that
// differs from the stored one ignoring case. For example, with stored "Ali", "ALI" disables OK and
// "Alix" enables it.
_set_btnok_enable(_new.length()>=3 && _new.toUpperCase().equals(_originalname)==false);
_i = 0;
_allowed = false;
_char = '0';
_ascode = 0;
_removechara = false;
_filterednewtext = "";
_indexofinvalidcata = (int) (-1);
{
final int step17 = 1;
// Loops over each character index from 0 to length-1; empty text skips the loop.
final int limit17 = (int) (_new.length()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_char = BA.ObjectToChar(_new.substring(_i,(int) (_i+1)));
_ascode = Common.Asc(_char);
// allowed: latin letters, digits, '.', space, '_', persian letters and persian digits
_allowed = false;
if (_ascode>=65 && _ascode<=90) { 
_allowed = true;};
if (_ascode>=97 && _ascode<=122) { 
_allowed = true;};
// ASCII 48 to 57 are the digits 0-9, just as 65-90 and 97-122 are the upper- and lower-case Latin
// letters; 46 is '.', 32 is space and 95 is '_'.
if (_ascode>=48 && _ascode<=57) { 
_allowed = true;};
if (_ascode==46) { 
_allowed = true;};
if (_ascode==32 || _ascode==95) { 
_allowed = true;};
if (_ascode>=1575 && _ascode<=1740) { 
_allowed = true;};
if (_ascode>=1776 && _ascode<=1785) { 
_allowed = true;};
if (_allowed) { 
_filterednewtext = _filterednewtext+BA.ObjectToString(_char);
 }else {
_removechara = true;
 };
// Keeps only the first invalid position, which the cursor is moved to.
if (_allowed==false && _indexofinvalidcata==-1) { 
_indexofinvalidcata = _i;
 };
 }
};
// Example: typing "ab#c" gives '#' (35), not allowed, so the text becomes "abc", a message 5 toast
// is shown and the cursor goes to index 2, where '#' was. The filtered text holds only allowed
// characters, so a scan of it removes nothing.
if (_removechara) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_getmessage((int) (5))),true);
_txtmain.setText(BA.ObjectToCharSequence(_filterednewtext));
_txtmain.setSelectionStart(_indexofinvalidcata);
 };
return "";
}
/**
 * Builds the payload raised with code 1; each layout returns a different array shape.
 */
public Object  _getresult() throws Exception{
String _name = "";
// Layouts 1 and 2, and any index below them, return a one-element array with the trimmed text.
if (_layout_index<=2) { 
return (Object)(new Object[]{(Object)(_txtmain.getText().trim())});
 };
// Report: the reason tag (1 to 3) from the OK button, then the trimmed description.
if (_layout_index==3) { 
return (Object)(new Object[]{_okbutton.getTag(),(Object)(_txtmain.getText().trim())});
 };
// Durations: the chosen tick count, or the OK tag's current value if no radio was picked.
if (_layout_index==4) { 
return (Object)(new Object[]{_okbutton.getTag()});
 };
if (_layout_index==5) { 
_name = _txtmain.getText().trim().replace("~","-");
// Caps the alias at 14 characters after swapping '~' for '-'. For example, "my~friend_name_long"
// (19 characters) becomes "my-friend_name".
if (_name.length()>14) { 
_name = _name.substring((int) (0),(int) (14));};
return (Object)(new Object[]{(Object)(_name)});
 };
// Reached only for indices above 5, which get the title-only box.
return Common.Null;
}
}
