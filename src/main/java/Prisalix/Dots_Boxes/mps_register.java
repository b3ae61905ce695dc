/*
 * Builds and runs a phone-number registration dialog drawn as a dimmed overlay on a parent
 * activity. _initialize must run first. It sets up the BA context through innerInitialize, which
 * runs _class_globals to create the view wrappers, and then lays out the form in multiples of
 * g._scalefactor. The two click handlers read the text fields and pass the phone number or numeric
 * code to starter._mpsclient. Each then locks the pressed button through _tempdisable, a resumable
 * countdown that sleeps one second per step, while _show and _hide fade the overlay over 200 ms.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_register extends B4AClass.ImplB4AClass implements BA.SubDelegator{	
	/**
	 * Sub lookup table shared by every instance; it is filled once from the first instance's class
	 * through loadHtSubs and passed to each later BA.
	 */
	private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA, but class globals run on every call, so calling
        // _initialize again replaces all view wrappers with fresh uninitialized ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_register");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mps_register.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender, then returns SubNotFound for every name, so this delegator handles
        // no sub itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper pnlOverlay = null;
public anywheresoftware.b4a.objects.PanelWrapper pnlForm = null;
public anywheresoftware.b4a.objects.EditTextWrapper txtPhone = null;
public anywheresoftware.b4a.objects.EditTextWrapper txtCode = null;
public anywheresoftware.b4a.objects.ButtonWrapper btnAskCode = null;
public anywheresoftware.b4a.objects.ButtonWrapper btnSendCode = null;
/**
 * Copied from g._scalefactor in _initialize; every layout position and size is a multiple of it.
 */
public float scale = 0;
public main mainModule = null;
public g _g = null;
public mps_mainmenu _mps_mainmenu = null;
public ai_old _ai_old = null;
public firebasemessaging firebaseMessaging = null;
public actgame gameModule = null;
public mps_leaderboard _mps_leaderboard = null;
public starter starterModule = null;
public httputils2service httpService = null;
public String  _btnaskcode_click() throws Exception{
String phone = "";
phone = txtPhone.getText().trim();
// Only a number accepted by g._isvalidphonenumber is sent; otherwise an async message box shows
// text key 10 with an empty title, and the button stays enabled.
if (g._isvalidphonenumber(ba,phone)) { 
starter._mpsclient._askregistercode(phone);
// Locks the ask button for 120 seconds with label key 6, so no new code can be requested
// meanwhile.
_tempdisable(btnAskCode,(int) (120),_getlocalizedtext((int) (6)));
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence(_getlocalizedtext((int) (10))),BA.ObjectToCharSequence(""),ba);
 };
g._hidekeyboard(ba);
return "";
}
public String  _btnsendcode_click() throws Exception{
// An empty field returns early, without sending and without hiding the keyboard.
if ((txtCode.getText()).equals("")) { 
return "";}
// Parsed as a double, then truncated, so "12.9" sends 12 and values past the int range clamp to
// Integer.MAX_VALUE; non-numeric text throws NumberFormatException.
int code = (int) (Double.parseDouble(txtCode.getText()));
starter._mpsclient._sendregistercode(code);
_tempdisable(btnSendCode,(int) (40),_getlocalizedtext((int) (7)));
g._hidekeyboard(ba);
return "";
}
public String  _class_globals() throws Exception{
// Wrappers are only created here; _initialize initializes them and adds them to views.
pnlOverlay = new anywheresoftware.b4a.objects.PanelWrapper();
pnlForm = new anywheresoftware.b4a.objects.PanelWrapper();
txtPhone = new anywheresoftware.b4a.objects.EditTextWrapper();
txtCode = new anywheresoftware.b4a.objects.EditTextWrapper();
btnAskCode = new anywheresoftware.b4a.objects.ButtonWrapper();
btnSendCode = new anywheresoftware.b4a.objects.ButtonWrapper();
scale = 0f;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpnloverlay() throws Exception{
return pnlOverlay;
}
public String  _hide() throws Exception{
// Views stay attached while hidden, so _show can fade the same overlay back in.
pnlOverlay.SetVisibleAnimated((int) (200),__c.False);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _parent) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.LabelWrapper _title = null;
scale = g._scalefactor;
// Dimmed full-screen overlay holding the registration form
pnlOverlay.Initialize(ba,"");
pnlOverlay.setColor(__c.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (30)));
pnlOverlay.setVisible(__c.False);
// Width is 100 units and height is the full screen height from PerYToCurrent(100).
_parent.AddView(pnlOverlay.getObject(),0,0,(int) (scale*100),__c.PerYToCurrent((float) (100),ba));
pnlForm.Initialize(ba,"");
pnlForm.setColor(((int)0xff44577f));
// Top is half the screen height minus 50 units, which centers the 100-unit form; with scale 10 and
// a 1600 px height, top is 800-500 = 300 px.
pnlOverlay.AddView(pnlForm.getObject(),(int) (scale*10),(int) (__c.PerYToCurrent((float) (50),ba)-scale*50),(int) (80*scale),(int) (scale*100));
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_title.Initialize(ba,"");
_title.setTextColor(__c.Colors.White);
_title.setColor(((int)0xffd2a54a));
_title.setGravity(__c.Gravity.CENTER);
_title.setTypeface(g._appvars._titlefont.getObject());
_title.setTextSize((float) (g._appvars._textsizecalibration*3));
_title.setText(BA.ObjectToCharSequence(_getlocalizedtext((int) (1))));
// Width is read after the form was added, so the title spans all 80 units.
pnlForm.AddView(_title.getObject(),0,0,pnlForm.getWidth(),(int) (scale*9));
txtPhone.Initialize(ba,"");
pnlForm.AddView(txtPhone.getObject(),(int) (scale*10),(int) (22*scale),(int) (scale*60),(int) (scale*10));
txtPhone.setGravity(__c.Gravity.CENTER);
txtPhone.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
txtPhone.setInputType(txtPhone.INPUT_TYPE_PHONE);
txtPhone.setHint(_getlocalizedtext((int) (2)));
// The event name routes clicks to _btnaskcode_click; btnSendCode routes to _btnsendcode_click the
// same way.
btnAskCode.Initialize(ba,"btnAskCode");
btnAskCode.setTextColor(__c.Colors.White);
btnAskCode.setColor(((int)0xffd2a54a));
btnAskCode.setTypeface(g._appvars._primaryfont.getObject());
btnAskCode.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
btnAskCode.setTextSize((float) (g._appvars._textsizecalibration*2.7));
btnAskCode.setText(BA.ObjectToCharSequence(_getlocalizedtext((int) (3))));
// Vertical order in units: title 0-9, phone 22-32, ask button 35-46, code 59-69, send button
// 72-83.
pnlForm.AddView(btnAskCode.getObject(),(int) (scale*15),(int) (scale*35),(int) (scale*50),(int) (scale*11));
txtCode.Initialize(ba,"");
pnlForm.AddView(txtCode.getObject(),(int) (scale*10),(int) (59*scale),(int) (60*scale),(int) (scale*10));
txtCode.setGravity(__c.Gravity.CENTER);
txtCode.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
txtCode.setInputType(txtCode.INPUT_TYPE_NUMBERS);
txtCode.setHint(_getlocalizedtext((int) (4)));
btnSendCode.Initialize(ba,"btnSendCode");
btnSendCode.setTextColor(__c.Colors.White);
btnSendCode.setColor(((int)0xffd2a54a));
btnSendCode.setTypeface(g._appvars._primaryfont.getObject());
btnSendCode.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
btnSendCode.setTextSize((float) (g._appvars._textsizecalibration*2.7));
pnlForm.AddView(btnSendCode.getObject(),(int) (scale*15),(int) (72*scale),(int) (50*scale),(int) (scale*11));
btnSendCode.setText(BA.ObjectToCharSequence(_getlocalizedtext((int) (5))));
return "";
}
public String  _show() throws Exception{
pnlOverlay.SetVisibleAnimated((int) (200),__c.True);
return "";
}
// Language 1 selects the Persian texts, anything else English
public String  _getlocalizedtext(int _key) throws Exception{
// Keys 8, 9 and any other unlisted key fall through to the empty string in both languages.
if (g._appvars._languageindex==1) { 
switch (_key) {
case 1:
return "\u062b\u0628\u062a \u0646\u0627\u0645";
case 2:
return "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646";
case 3:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u06a9\u062f \u062b\u0628\u062a \u0646\u0627\u0645";
case 4:
return "\u06a9\u062f \u062b\u0628\u062a \u0646\u0627\u0645";
case 5:
return "\u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062b\u0628\u062a \u0646\u0627\u0645";
case 6:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0645\u062c\u062f\u062f";
case 7:
return "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f";
case 10:
return "\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a";
}
 }else {
switch (_key) {
case 1:
return "Registration";
case 2:
return "Phone Number";
case 3:
return "Ask Register Code";
case 4:
return "Registration Code";
case 5:
return "Send Register Code";
case 6:
return "Ask Again";
case 7:
return "Send Again";
case 10:
return "Invalid Phone Number";
}
 };
return "";
}
// Disables the button for _delay seconds with a countdown label, then restores it
public void  _tempdisable(final anywheresoftware.b4a.objects.ButtonWrapper _btn,final int _delay,final String _disabletext) throws Exception{
// Starts the state machine at state 0; the call returns at the first Sleep, so the click handler
// goes on while the countdown runs.
new ResumableSub_TempDisable(this,_btn,_delay,_disabletext).resume(ba, null);
}
/**
 * States: 0 greys the button, 1 sets loop bounds, 5 tests the loop, 3 shows the count and sleeps,
 * 7 and 6 advance _i, 4 restores the button, and -1 ends.
 */
public static class ResumableSub_TempDisable extends BA.ResumableSub {
public ResumableSub_TempDisable(mps_register parent,anywheresoftware.b4a.objects.ButtonWrapper _btn,int _delay,String _disabletext) {
this.parent = parent;
this._btn = _btn;
this._delay = _delay;
this._disabletext = _disabletext;
}
mps_register parent;
anywheresoftware.b4a.objects.ButtonWrapper _btn;
int _delay;
String _disabletext;
String _txt = "";
int _i = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
// grey out the button and remember its text
this.state = 1;
_btn.setEnabled(parent.__c.False);
_btn.setColor(parent.__c.Colors.DarkGray);
_btn.setTextColor(parent.__c.Colors.Gray);
_txt = _btn.getText();
 if (true) break;

case 1:
// count from 1 to _delay
this.state = 4;
step2 = 1;
limit2 = _delay;
_i = (int) (1) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
// Shows _delay-_i, so for a 40-second delay the labels run from "(39)" at _i=1 down to "(0)" at
// _i=40.
_btn.setText(BA.ObjectToCharSequence(_disabletext+" ("+BA.NumberToString((_delay-_i))+")"));
// Sleep hands control back; resume is called again after 1000 ms and continues at state 7.
parent.__c.Sleep(ba,this,(int) (1000));
this.state = 7;
return;
case 7:
this.state = 6;
if (true) break;

case 4:
// countdown finished: restore the button
this.state = -1;
_btn.setEnabled(parent.__c.True);
// The restored colour matches the one given in _initialize, and the text saved in state 0 comes
// back.
_btn.setColor(((int)0xffd2a54a));
_btn.setTextColor(parent.__c.Colors.White);
_btn.setText(BA.ObjectToCharSequence(_txt));
 if (true) break;

case 5:
this.state = 4;
// With a step of 1 the loop runs while _i <= _delay; a delay of 0 goes straight to state 4 and
// restores the button at once.
if (step2>0 && _i<=limit2 || step2<0 && _i>=limit2) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = _i + 0 + step2 ;
if (true) break;
}
}
}
}
}
