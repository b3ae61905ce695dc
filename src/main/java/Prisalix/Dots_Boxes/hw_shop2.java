/*
 * Builds and runs an in-game coin shop panel. _initialize lays out a base panel with a coin
 * counter, back button, title label and a scroll view holding six coin-pack buttons plus a
 * remove-ads button, then starts a billing manager with the store key chosen by app mode. Every
 * buy button raises btnBuyInApp, which passes the clicked button's tag, lowercased, to the billing
 * manager as the product id. Billing results come back through the HWBM_ subs: a consumed coin
 * product is mapped to a coin count, credited through the AddCoins sub of the object given to
 * _initialize, and then animated; a connection failure disables the purchase buttons. _initialize
 * must run before any other sub, because it creates the BA context and every view the other subs
 * touch.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class hw_shop2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance loads the sub table from this class's methods,
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals to reset every field
     * to a fresh wrapper before _initialize configures them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.hw_shop2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals; in shell mode it is invoked by reflection instead of
        // through the event system.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", hw_shop2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to the object passed to _initialize; AddCoins is called on it after a coin purchase is
 * consumed.
 */
public Object _callback = null;
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public Prisalix.Dots_Boxes.hw_billingmanager _billingmanager = null;
public String _public_key = "";
/**
 * Six coin-pack buttons; index i gets the tag _productprefix + "0" + (i+1), so index 0 is "...01"
 * and index 5 is "...06".
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _buybuttons = null;
public anywheresoftware.b4a.objects.ButtonWrapper _removeadsbutton = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public anywheresoftware.b4a.objects.ButtonWrapper _backbutton = null;
public Prisalix.Dots_Boxes.mps_coinsno _coinsnoview = null;
public anywheresoftware.b4a.objects.LabelWrapper _coinslabel = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
public int _soundid = 0;
/**
 * "coin", or "dddd" when app mode is 3; the button tags and the product switch in the consume
 * handler both build ids from it, so they always agree.
 */
public String _productprefix = "";
/**
 * Copied from g._scalefactor in _initialize; every position and size on the panel is a multiple of
 * it.
 */
public float _scale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public void  _after_mpsclient_event(final byte _bsuccess,final int _coinsno) throws Exception{
ResumableSub_After_MPSClient_Event rsub = new ResumableSub_After_MPSClient_Event(this,_bsuccess,_coinsno);
rsub.resume(ba, null);
}
/**
 * Waits one second, then shows the coin count on success (_bsuccess equal to 1) or a failure text
 * otherwise, waits for the box to close, and then hides the base panel.
 */
public static class ResumableSub_After_MPSClient_Event extends BA.ResumableSub {
public ResumableSub_After_MPSClient_Event(Prisalix.Dots_Boxes.hw_shop2 parent,byte _bsuccess,int _coinsno) {
this.parent = parent;
this._bsuccess = _bsuccess;
this._coinsno = _coinsno;
}
Prisalix.Dots_Boxes.hw_shop2 parent;
byte _bsuccess;
int _coinsno;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The sub returns here; Sleep calls resume again after 1000 ms, and execution continues in state
// 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1000);
this.state = 1;
return;

case 1:
this.state = -1;
if (_bsuccess==1) { 
// For _coinsno 350, the message is "350" followed by the text at index 43 of the shared string
// table.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_coinsno)+Prisalix.Dots_Boxes.g._appvars._strings[43]),BA.ObjectToCharSequence(""),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(Prisalix.Dots_Boxes.g._appvars._strings[44]),BA.ObjectToCharSequence(""),ba);
 };
// Execution resumes in state 2 with result[0] holding the message box result.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// The panel is hidden whatever button closed the box.
parent._basepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
        }
    }
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _animat_coin(String _productid) throws Exception{
ResumableSub_Animat_Coin rsub = new ResumableSub_Animat_Coin(this,_productid);
rsub.resume(ba, null);
}
/**
 * Finds the scroll-view button whose tag equals the product id and scatters coin particles from it
 * over the base panel. It then pauses 500 ms, plays the coin sound when enabled, waits one more
 * second, and pulses and refreshes the coin counter. An exception in the search or particle steps
 * is logged through catch state 15, and the steps from the pause onward still run.
 */
public static class ResumableSub_Animat_Coin extends BA.ResumableSub {
public ResumableSub_Animat_Coin(Prisalix.Dots_Boxes.hw_shop2 parent,String _productid) {
this.parent = parent;
this._productid = _productid;
}
Prisalix.Dots_Boxes.hw_shop2 parent;
String _productid;
BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
int _x = 0;
int _y = 0;
flm.b4a.animationplus.AnimationPlusWrapper _ancoinsno = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
if (true) break;

case 4:
this.state = 13;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Every view under the scroll panel is converted as a Button; a child of any other type would
// throw here and land in the logging handler.
group2 = parent._scrollview.getPanel().GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
this.state = 23;
if (true) break;

case 23:
this.state = 13;
if (index2 < groupLen2) {
this.state = 6;
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(group2.Get(index2)));}
if (true) break;

case 24:
this.state = 23;
index2++;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// When no tag matches, the loop runs to its end and _b keeps the last button visited, so particles
// start from that button.
if ((_b.getTag()).equals((Object)(_productid))) { 
this.state = 9;
;}
 if (true) break;

case 9:
// the bought product's button was found, leave the loop
this.state = 12;
this.state = 13;
if (true) break;

case 12:
this.state = 24;
if (true) break;

case 13:
this.state = 16;
// Example with _scale 10: scroll view left 100, button left 30 and offset 70 give x = 200; for the
// second button (top 230) with the scroll view at top 180 and scroll position 0, y = 180 + 230 +
// 30 = 440. Subtracting the scroll position keeps the point on the visible button after scrolling.
_x = (int) (parent._scrollview.getLeft()+_b.getLeft()+parent._scale*7);
_y = (int) (parent._scrollview.getTop()-parent._scrollview.getScrollPosition()+_b.getTop()+parent._scale*3);
Prisalix.Dots_Boxes.g._animateparticles(ba,parent._basepanel,Prisalix.Dots_Boxes.g._getcoinbitmap(ba),(int) (10),(int) (6*parent._scale),_x,_y,(int) (76*parent._scale),(int) (7*parent._scale));
if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Logs the exception and clears catchState, so later exceptions in this sub are rethrown instead
// of caught.
anywheresoftware.b4a.keywords.Common.LogImpl("547644682",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 25;
return;

case 25:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
// Sound plays only when _sound is 0, matching the condition under which the sound pool is
// loaded in _initialize.
if (Prisalix.Dots_Boxes.g._appvars._sound==0) { 
this.state = 19;
}
if (true) break;

case 19:
this.state = 22;
// Plays at half volume on both channels, priority 1, with no looping and normal rate.
parent._soundpool.Play(parent._soundid,0.5f,0.5f,(int) (1),(int) (0),(float) (1));
if (true) break;

case 22:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1000);
this.state = 26;
return;

case 26:
this.state = -1;
_ancoinsno = new flm.b4a.animationplus.AnimationPlusWrapper();
// Scales the counter panel from 1 to 1.3 about its centre; with one repeat in reverse mode it
// grows and then shrinks back, 300 ms each way, starting 1500 ms after Start.
_ancoinsno.InitializeScaleCenter(ba,"",(float) (1),(float) (1),(float) (1.3),(float) (1.3),parent._coinsnoview.getBasePanel().getObject());
_ancoinsno.setDuration((long) (300));
_ancoinsno.setRepeatCount((int) (1));
// 2 = reverse repeat mode
_ancoinsno.setRepeatMode(2);
_ancoinsno.setStartOffset((long) (1500));
_ancoinsno.Start((android.view.View)(parent._coinsnoview.getBasePanel().getObject()));
// The counter text changes at once, so the new value is already shown when the delayed pulse
// begins.
parent._update_coinsnoview();
if (true) break;

            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception propagates; otherwise
            // the loop continues at the handler state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
        }
    }
}
public String  _btnback_click() throws Exception{
_hidepanel();
return "";
}
/**
 * Shared click handler for all seven purchase buttons, because each one is initialized with the
 * event name btnBuyInApp; Sender identifies the button that was clicked.
 */
public String  _btnbuyinapp_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String _sproductid = "";
// When the client status is 12 or below, a message box is shown and billing is not contacted.
if (Prisalix.Dots_Boxes.starter._mpsclient._get_status /*int*/ ()<=12) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631"+anywheresoftware.b4a.keywords.Common.CRLF+"\u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f."),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_b, (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_sproductid = BA.ObjectToString(_b.getTag());
// Lowercasing leaves every tag set in _initialize unchanged, since all of them are already
// lowercase.
_billingmanager._handel_buttonclick /*String*/ (_sproductid.toLowerCase());
return "";
}
public String  _class_globals() throws Exception{
_callback = new Object();
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_billingmanager = new Prisalix.Dots_Boxes.hw_billingmanager();
_public_key = "";
// Filled with six new wrappers so that _initialize can index entries 0 through 5 directly.
_buybuttons = new anywheresoftware.b4a.objects.ButtonWrapper[6];
{
int length = _buybuttons.length;
for (int i = 0;i < length;i++) {
_buybuttons[i] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_removeadsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_backbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_coinsnoview = new Prisalix.Dots_Boxes.mps_coinsno();
_coinslabel = new anywheresoftware.b4a.objects.LabelWrapper();
_soundpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundid = 0;
_productprefix = "";
_scale = 0f;
return "";
}
/**
 * Order matters: the counter view is initialized before _update_coinsnoview writes to it, and the
 * buttons exist before the billing manager is started.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _activity) throws Exception{
innerInitialize(_ba);
_callback = _activity;
_scale = Prisalix.Dots_Boxes.g._scalefactor /*float*/ ;
_basepanel.Initialize(ba,"pnlBase");
_basepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (66),(int) (107)));
_coinsnoview._initialize /*String*/ (ba,this,"CoinsNoView");
_basepanel.AddView((android.view.View)(_coinsnoview.getBasePanel().getObject()),(int) (72*_scale),(int) (4*_scale),(int) (26*_scale),(int) (8*_scale));
_update_coinsnoview();
_backbutton.Initialize(ba,"btnBack");
_backbutton.SetBackgroundImageNew((android.graphics.Bitmap)(Prisalix.Dots_Boxes.g._load_bitmap(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_back.png",(int) (256),(int) (256)).getObject()));
_basepanel.AddView((android.view.View)(_backbutton.getObject()),(int) (2.5*_scale),(int) (2.5*_scale),(int) (13*_scale),(int) (13*_scale));
_coinslabel.Initialize(ba,"");
_coinslabel.setText(BA.ObjectToCharSequence(_getmessage(1)));
_coinslabel.setTypeface((android.graphics.Typeface)(Prisalix.Dots_Boxes.g._appvars._primaryfont.getObject()));
_coinslabel.setTextSize((float) (Prisalix.Dots_Boxes.g._appvars._textsizecalibration*3.7));
_coinslabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_coinslabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_basepanel.AddView((android.view.View)(_coinslabel.getObject()),(int) (32*_scale),(int) (4*_scale),(int) (36*_scale),(int) (12*_scale));
// The scroll content height is 143 scale units: buttons at tops 3, 23, ... 103 and the remove-ads
// button at 123, each 18 high, end at 141.
_scrollview.Initialize(ba,(int) (140*_scale+3*_scale));
// The scroll view starts 18 units down and is 20 units shorter than the full screen height.
_basepanel.AddView((android.view.View)(_scrollview.getObject()),(int) (10*_scale),(int) (18*_scale),(int) (80*_scale),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-20*_scale));
_scrollview.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (78),(int) (96),(int) (148)));
_productprefix = "coin";
if (Prisalix.Dots_Boxes.g._appvars._appmode /*int*/ ==3) { 
_productprefix = "dddd";
 };
{
final int step18 = 1;
final int limit18 = (int) (5);
for (int _i = (int) (0); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_buybuttons[_i].Initialize(ba,"btnBuyInApp");
_buybuttons[_i].setTag((Object)(_productprefix+"0"+BA.NumberToString((_i+1))));
_buybuttons[_i].SetBackgroundImageNew((android.graphics.Bitmap)(Prisalix.Dots_Boxes.g._load_bitmap(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_Shop"+BA.NumberToString((_i+1))+".webp",(int) (653),(int) (158)).getObject()));
_scrollview.getPanel().AddView((android.view.View)(_buybuttons[_i].getObject()),(int) (3*_scale),(int) (3*_scale+_i*20*_scale),(int) (74*_scale),(int) (18*_scale));
 }
};
_removeadsbutton.Initialize(ba,"btnBuyInApp");
_removeadsbutton.setTag((Object)("removead"));
// In app mode 3 the remove-ads button is still added to the panel, but it is hidden.
if (Prisalix.Dots_Boxes.g._appvars._appmode /*int*/ ==3) { 
_removeadsbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);};
_removeadsbutton.SetBackgroundImageNew((android.graphics.Bitmap)(Prisalix.Dots_Boxes.g._load_bitmap(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_shop_ads.webp",(int) (653),(int) (158)).getObject()));
_scrollview.getPanel().AddView((android.view.View)(_removeadsbutton.getObject()),(int) (3*_scale),(int) (3*_scale+120*_scale),(int) (74*_scale),(int) (18*_scale));
if (Prisalix.Dots_Boxes.g._appvars._sound /*int*/ ==0) { 
// The sound pool is loaded only when _sound is 0, the same condition the coin animation
// checks before playing.
_soundpool.Initialize((int) (1));
_soundid = _soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"snd_mps_coins_scattered.mp3");
 };
// billing public key of the store the app is built for
if (Prisalix.Dots_Boxes.g._appvars._appmode /*int*/ ==1) { 
_public_key = "STORE1_PUBLIC_KEY_PLACEHOLDER";}
;
if (Prisalix.Dots_Boxes.g._appvars._appmode /*int*/ ==2) { 
_public_key = "STORE2_PUBLIC_KEY_PLACEHOLDER";}
;
if (Prisalix.Dots_Boxes.g._appvars._appmode /*int*/ ==3) { 
_public_key = "STORE3_PUBLIC_KEY_PLACEHOLDER";}
;
// The billing manager is given this shop as its owner before billing starts with the key chosen
// above.
_billingmanager._initialize /*String*/ (ba,this);
_billingmanager._init_billing /*String*/ (_public_key);
return "";
}
/**
 * Language index 1 selects the first text set; any other index selects English. Message numbers
 * other than 1 and 2 return "".
 */
public String  _getmessage(int _mstring) throws Exception{
if (Prisalix.Dots_Boxes.g._appvars._languageindex /*int*/ ==1) { 
if (_mstring==1) { 
if (true) return "\u0641\u0631\u0648\u0634\u06af\u0627\u0647";};
if (_mstring==2) { 
if (true) return "\u0628\u0631\u0627\u06cc \u0627\u0639\u0645\u0627\u0644 \u062d\u0630\u0641 \u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0628\u0627\u0632\u06cc \u0631\u0648 \u0628\u0628\u0646\u062f\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f.";};
 }else {
if (_mstring==1) { 
if (true) return "SHOP";};
if (_mstring==2) { 
if (true) return "Restart The Game To Apply Removing Ads.";};
 };
return "";
}
public String  _update_coinsnoview() throws Exception{
// The counter shows the coins of the entry at index 1 in actgame._players.
_coinsnoview._set_value /*String*/ (BA.NumberToString(Prisalix.Dots_Boxes.actgame._players[1]._coins));
return "";
}
public String  _hidepanel() throws Exception{
_getpanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _hwbm_beforeopenpopup() throws Exception{
// Marks pendingResume on the multiplayer client just before the billing popup opens.
Prisalix.Dots_Boxes.starter._mpsclient.pendingResume /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _hwbm_connectionfailed(String _error) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (5);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// Together with the next line, this disables all seven purchase buttons.
_buybuttons[_i].setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }
};
_removeadsbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public void  _hwbm_consumesucceed(String _productid,String _token) throws Exception{
ResumableSub_HWBM_ConsumeSucceed rsub = new ResumableSub_HWBM_ConsumeSucceed(this,_productid,_token);
rsub.resume(ba, null);
}
/**
 * Maps the consumed product id to coins: 01→160, 02→350, 03→950, 04→2000, 05→4400, 06→7200. It
 * then calls AddCoins(coins, token) on the callback object, waits for it to complete, and animates
 * the coins unless AddCoins returned False.
 */
public static class ResumableSub_HWBM_ConsumeSucceed extends BA.ResumableSub {
public ResumableSub_HWBM_ConsumeSucceed(Prisalix.Dots_Boxes.hw_shop2 parent,String _productid,String _token) {
this.parent = parent;
this._productid = _productid;
this._token = _token;
}
Prisalix.Dots_Boxes.hw_shop2 parent;
String _productid;
String _token;
int _coinsno = 0;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
Object _result = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_coinsno = 0;
if (true) break;

case 1:
this.state = 14;
// switchObjectToInt returns the position of the matching id, or -1; -1 matches no case, so state
// 14 is reached with _coinsno still 0.
switch (BA.switchObjectToInt(_productid,parent._productprefix+"01",parent._productprefix+"02",parent._productprefix+"03",parent._productprefix+"04",parent._productprefix+"05",parent._productprefix+"06")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
case 3: {
this.state = 9;
if (true) break;
}
case 4: {
this.state = 11;
if (true) break;
}
case 5: {
this.state = 13;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 14;
_coinsno = (int) (160);
 if (true) break;

case 5:
this.state = 14;
_coinsno = (int) (350);
 if (true) break;

case 7:
this.state = 14;
_coinsno = (int) (950);
 if (true) break;

case 9:
this.state = 14;
_coinsno = (int) (2000);
 if (true) break;

case 11:
this.state = 14;
_coinsno = (int) (4400);
 if (true) break;

case 13:
this.state = 14;
_coinsno = (int) (7200);
 if (true) break;

case 14:
this.state = 19;
if (_coinsno==0) { 
this.state = 16;
}
if (true) break;

case 16:
this.state = 19;
// Returning without a pending Sleep or WaitFor ends the sub, so an unknown product adds no coins
// and shows no animation.
return;

case 19:
this.state = 20;
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), (anywheresoftware.b4a.BA.ResumableSub)(anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._callback,"AddCoins",(Object)(_coinsno),(Object)(_token))));
// Execution resumes in state 26 when the AddCoins resumable sub raises complete; its return value
// arrives in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
this.state = 26;
return;

case 26:
this.state = 20;
_result = result[0];
if (true) break;

case 20:
this.state = 25;
// Only an explicit False stops the animation; a null result or any other value lets it run.
if (_result != null && _result.equals(anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 22;
}
if (true) break;

case 22:
this.state = 25;
return;

case 25:
this.state = -1;
parent._animat_coin(_productid);
if (true) break;

            }
        }
    }
}
/**
 * On the first call it sets the flag, saves NoAds, reports event 11 to the server and shows the
 * restart message; the remove-ads button is hidden on every call.
 */
public String  _hwbm_removead_purchasesucceed() throws Exception{
if (Prisalix.Dots_Boxes.g._appvars._purchased_noads /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
Prisalix.Dots_Boxes.g._appvars._purchased_noads /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
Prisalix.Dots_Boxes.g._appvars._set_setting /*String*/ ("NoAds",anywheresoftware.b4a.keywords.Common.True);
Prisalix.Dots_Boxes.g._add_event_server /*String*/ (ba,(int) (11),(int) (-1));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_getmessage(2)),BA.ObjectToCharSequence(""),ba);
 };
_removeadsbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _basepanel;
}
public void  _complete(Object _result) throws Exception{
}
public String  _handel_activity_pause() throws Exception{
// The pause is forwarded only when the billing manager has been initialized.
if (_billingmanager.IsInitialized()) { 
_billingmanager._handel_activity_pause /*String*/ ();};
return "";
}
public String  _pnlbase_click() throws Exception{
return "";
}
/**
 * Sets the sender first, then dispatches the three billing callbacks by name; any other name
 * returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "HWBM_BEFOREOPENPOPUP"))
	return _hwbm_beforeopenpopup();
if (BA.fastSubCompare(sub, "HWBM_CONNECTIONFAILED"))
	return _hwbm_connectionfailed((String) args[0]);
if (BA.fastSubCompare(sub, "HWBM_REMOVEAD_PURCHASESUCCEED"))
	return _hwbm_removead_purchasesucceed();
return BA.SubDelegator.SubNotFound;
}
}
