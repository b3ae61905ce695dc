package Prisalix.Dots_Boxes;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One row of the friends list (mps_friends_form): the friend's avatar with an online dot and an
 * unread-count badge, the name, the last message and its time. A request received (friend status 3)
 * shows accept and reject buttons, a request sent (status 2) only the reject button; they call the
 * form's AcceptFriendRequest and RejectFriendRequest. A click elsewhere on the row raises
 * FriendButton_Click on the form with this button. The caller adds the panel 98 x 18 scale units.
 */
public class mps_friend_button extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The table of subs is static, so it is filled by reflection for the first instance only and
     * every later instance reuses it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Calling _initialize again keeps this instance's BA, but class_globals still runs on
        // every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_friend_button");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.mps_friend_button.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public Object _callbackform = null;
public cplayer _friend = null;
public PanelWrapper _pnlbase = null;
public ImageViewWrapper _imgavatar = null;
public PanelWrapper _pnlonline = null;
public LabelWrapper _lblunread = null;
public LabelWrapper _lblname = null;
public LabelWrapper _lbltime = null;
public LabelWrapper _lbllastmessage = null;
public LabelWrapper _btnaccept = null;
public LabelWrapper _btnreject = null;
public long _lastmessagetime = 0L;
public int _unreadedmessageno = 0;
public boolean _deleted = false;
public float _scale = 0f;
public String  _class_globals() throws Exception{
_callbackform = new Object();
_friend = new cplayer();
_pnlbase = new PanelWrapper();
_imgavatar = new ImageViewWrapper();
_pnlonline = new PanelWrapper();
_lblunread = new LabelWrapper();
_lblname = new LabelWrapper();
_lbltime = new LabelWrapper();
_lbllastmessage = new LabelWrapper();
_btnaccept = new LabelWrapper();
_btnreject = new LabelWrapper();
_lastmessagetime = 0L;
_unreadedmessageno = 0;
_deleted = false;
_scale = 0f;
return "";
}
/**
 * The friend's fields read here: _name, _userid, _friendstatus (1 friend, 2 request sent,
 * 3 request received, 11 support), _isonline, and the avatar through _setbackground_avatarimage.
 */
public String  _initialize(BA _ba,Object _form,cplayer _player) throws Exception{
// This must come first. It runs class_globals, which replaces every view field with a new wrapper,
// so any field set before it would be lost.
innerInitialize(_ba);
ColorDrawable _cd = null;
float _fontsize = 0f;
_callbackform = _form;
_friend = _player;
_scale = g._scalefactor;
_fontsize = g._appvars._textsizecalibration;
_pnlbase.Initialize(ba,"pnlBase");
_cd = new ColorDrawable();
_cd.Initialize(Colors.White,(int) (_scale*2));
_pnlbase.setBackground(_cd.getObject());
// avatar, 16 x 16 units at the left; the player class loads or downloads the picture
_imgavatar.Initialize(ba,"");
_pnlbase.AddView((View)(_imgavatar.getObject()),(int) (_scale*1),(int) (_scale*1),(int) (_scale*16),(int) (_scale*16));
_friend._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_imgavatar.getObject())),Common.False);
// green dot on the avatar's lower right corner while the friend is online
_pnlonline.Initialize(ba,"");
_cd = new ColorDrawable();
_cd.Initialize2(Colors.RGB(46,204,64),(int) (_scale*2),(int) (_scale*0.5),Colors.White);
_pnlonline.setBackground(_cd.getObject());
_pnlbase.AddView((View)(_pnlonline.getObject()),(int) (_scale*13),(int) (_scale*13),(int) (_scale*4),(int) (_scale*4));
// The dot shows only for status 1. A friend who is online but has a pending request, or is
// support, gets no dot.
_pnlonline.setVisible(_friend._isonline && _friend._friendstatus==1);
// red badge with the number of unread messages on the avatar's upper right corner
_lblunread.Initialize(ba,"");
_lblunread.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_dotred.webp").getObject()));
_lblunread.setTextColor(Colors.White);
_lblunread.setGravity(Gravity.CENTER);
_lblunread.setTextSize((float) (_fontsize*1.4));
// The badge spans x 12 to 18 and y 0 to 6, so it overlaps the avatar (1 to 17) at its upper right
// corner.
_pnlbase.AddView((View)(_lblunread.getObject()),(int) (_scale*12),(int) (0),(int) (_scale*6),(int) (_scale*6));
_lblname.Initialize(ba,"");
_lblname.setTextColor(Colors.RGB(60,60,60));
_lblname.setTypeface(g._appvars._titlefont.getObject());
_lblname.setTextSize((float) (_fontsize*2.3));
_lblname.setGravity((int) (Gravity.LEFT+Gravity.CENTER_VERTICAL));
_lblname.getObject().setSingleLine(Common.True);
_lblname.getObject().setEllipsize(TextUtils.TruncateAt.END);
_lblname.setText(BA.ObjectToCharSequence(_friend._name));
// The name spans x 20 to 72 and the time spans 72 to 97 on the top line. The last message spans 20
// to 88 below them.
_pnlbase.AddView((View)(_lblname.getObject()),(int) (_scale*20),(int) (_scale*1),(int) (_scale*52),(int) (_scale*8));
_lbltime.Initialize(ba,"");
_lbltime.setTextColor(Colors.Gray);
_lbltime.setTypeface(g._appvars._primaryfont.getObject());
_lbltime.setTextSize((float) (_fontsize*1.5));
_lbltime.setGravity((int) (Gravity.RIGHT+Gravity.CENTER_VERTICAL));
_pnlbase.AddView((View)(_lbltime.getObject()),(int) (_scale*72),(int) (_scale*1),(int) (_scale*25),(int) (_scale*6));
_lbllastmessage.Initialize(ba,"");
_lbllastmessage.setTextColor(Colors.RGB(110,110,110));
_lbllastmessage.setTypeface(g._appvars._primaryfont.getObject());
_lbllastmessage.setTextSize((float) (_fontsize*1.9));
_lbllastmessage.setGravity((int) (Gravity.LEFT+Gravity.CENTER_VERTICAL));
_lbllastmessage.getObject().setSingleLine(Common.True);
_lbllastmessage.getObject().setEllipsize(TextUtils.TruncateAt.END);
_pnlbase.AddView((View)(_lbllastmessage.getObject()),(int) (_scale*20),(int) (_scale*9),(int) (_scale*68),(int) (_scale*8));
// friendship requests: green accepts (received only), red rejects or cancels (received or sent)
if (_friend._friendstatus==3) { 
_btnaccept.Initialize(ba,"btnAccept");
_btnaccept.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_accept.webp").getObject()));
_pnlbase.AddView((View)(_btnaccept.getObject()),(int) (_scale*76),(int) (_scale*4.5),(int) (_scale*9),(int) (_scale*9));
 };
// For status 2 the accept button is never initialized. That is why _setdeleted and
// _btnreject_click check IsInitialized before touching it.
if (_friend._friendstatus==2 || _friend._friendstatus==3) { 
_btnreject.Initialize(ba,"btnReject");
_btnreject.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_mps_dismiss.webp").getObject()));
_pnlbase.AddView((View)(_btnreject.getObject()),(int) (_scale*87),(int) (_scale*4.5),(int) (_scale*9),(int) (_scale*9));
// The buttons sit from y 4.5 to 13.5, covering the time label's area. So the time is hidden, and
// the message is cut to x 20 to 75, ending before the accept button at 76.
_lbllastmessage.setWidth((int) (_scale*55));
_lbltime.setVisible(Common.False);
 };
_load_lastmessage();
return "";
}
/**
 * Reads the newest stored message to or from the friend (its time orders the list) and the count
 * of the friend's messages still marked unread (Status 1, cleared when the chat opens). Without a
 * database the row starts empty.
 */
public String  _load_lastmessage() throws Exception{
SQL.CursorWrapper _cur = null;
String _id = "";
_id = BA.NumberToString(_friend._userid);
try { 
// The id comes from a number, so the query holds only digits. Messages of type 15 never become the
// shown last message or set its time.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor)(g._appvars._database.ExecQuery("SELECT Time, MessageType, Message FROM Messages WHERE (UserIDfrom = "+_id+" OR UserIDto = "+_id+") AND MessageType <> 15 ORDER BY Time DESC LIMIT 1")));
// With no matching row, _lastmessagetime stays 0 and both labels keep empty text.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_lastmessagetime = g._checknull_l(getActivityBA(),_cur.GetLong("Time"));
_lbllastmessage.setText(BA.ObjectToCharSequence(_messagetext((byte) (_cur.GetInt("MessageType")),_cur.GetString("Message"))));
_lbltime.setText(BA.ObjectToCharSequence(g._datetime_to_string_casual(getActivityBA(),_lastmessagetime)));
 };
_cur.Close();
// Only messages from the friend are counted. If either query throws, the count keeps its previous
// value, 0 at first, and the badge is still refreshed below.
_unreadedmessageno = (int)(BA.ObjectToNumber(g._appvars._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Messages WHERE Status = 1 AND UserIDfrom = "+_id,(String[])(Common.Null))));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
// The error is logged and not rethrown, so the row is still built.
Common.LogImpl("5friendbtn1",BA.ObjectToString(Common.LastException(getActivityBA())),0);
 };
_show_unreadedmessageno();
return "";
}
/**
 * The text shown for a message: text messages as they are, pictures and voice as a word, and
 * friendship and game events as the event.
 */
public String  _messagetext(byte _type,String _text) throws Exception{
// Index 1 selects the second text set. Both switches list the same types in the same order and
// must stay in step.
if (g._appvars._languageindex==1) { 
// switchObjectToInt gives the position in the list, so 21 gives 0, 22 gives 1, and 2 to 7 give 2
// to 7. Any other type, such as a text message, falls through to the stored text.
switch (BA.switchObjectToInt(_type,(byte) 21,(byte) 22,(byte) 2,(byte) 3,(byte) 4,(byte) 5,(byte) 6,(byte) 7)) {
case 0: {
return "\ud83d\udcf7 \u062a\u0635\u0648\u06cc\u0631"; }
case 1: {
return "\ud83c\udfa4 \u067e\u06cc\u0627\u0645 \u0635\u0648\u062a\u06cc"; }
case 2: {
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u062f\u0627\u062f."; }
case 3: {
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f."; }
case 4: {
return "\u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0631\u062f."; }
case 5: {
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u06a9\u0631\u062f."; }
case 6: {
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f."; }
case 7: {
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0631\u062f \u06a9\u0631\u062f."; }
}
;
 }else {
switch (BA.switchObjectToInt(_type,(byte) 21,(byte) 22,(byte) 2,(byte) 3,(byte) 4,(byte) 5,(byte) 6,(byte) 7)) {
case 0: {
return "\ud83d\udcf7 Photo"; }
case 1: {
return "\ud83c\udfa4 Voice message"; }
case 2: {
return "Sent friendship request."; }
case 3: {
return "Accepted friendship request."; }
case 4: {
return "Removed friendship."; }
case 5: {
return "Invited Play Game."; }
case 6: {
return "Accepted Play Game."; }
case 7: {
return "Rejected Play Game."; }
}
;
 };
return _text;
}
public String  _show_unreadedmessageno() throws Exception{
// For example, a count of 150 shows "99+", and 0 hides the badge.
if (_unreadedmessageno>99) { 
_lblunread.setText(BA.ObjectToCharSequence("99+"));
 }else {
_lblunread.setText(BA.ObjectToCharSequence(_unreadedmessageno));
 };
// A deleted row never shows the badge, even if later messages raise the count.
_lblunread.setVisible(_unreadedmessageno>0 && Common.Not(_deleted));
return "";
}
public cplayer  _get_friend() throws Exception{
return _friend;
}
public PanelWrapper  _get_pnl() throws Exception{
return _pnlbase;
}
/**
 * A message just sent or received: it becomes the shown last message, timed now.
 */
public String  _update_lastmessage(String _text,byte _type) throws Exception{
// The time is taken as now, not read from the message.
_lastmessagetime = DateTime.getNow();
_lbllastmessage.setText(BA.ObjectToCharSequence(_messagetext(_type,_text)));
_lbltime.setText(BA.ObjectToCharSequence(g._datetime_to_string_casual(getActivityBA(),_lastmessagetime)));
return "";
}
public String  _increase_unreadedmessageno() throws Exception{
// The count has no upper bound; only the display caps it at 99+.
_unreadedmessageno = (int) (_unreadedmessageno+1);
_show_unreadedmessageno();
return "";
}
public String  _reset_unreadedmessageno() throws Exception{
_unreadedmessageno = (int) (0);
_show_unreadedmessageno();
return "";
}
/**
 * The friendship was removed: the row turns grey, loses its buttons, dot and badge, and no longer
 * opens the chat.
 */
public String  _setdeleted() throws Exception{
ColorDrawable _cd = null;
_deleted = Common.True;
_cd = new ColorDrawable();
_cd.Initialize(Colors.RGB(225,225,225),(int) (_scale*2));
_pnlbase.setBackground(_cd.getObject());
_lblname.setTextColor(Colors.Gray);
// Type 4 gives the removed-friendship text in either language.
_lbllastmessage.setText(BA.ObjectToCharSequence(_messagetext((byte) (4),"")));
if (_btnaccept.IsInitialized()) { 
_btnaccept.setVisible(Common.False);};
if (_btnreject.IsInitialized()) { 
_btnreject.setVisible(Common.False);};
_pnlonline.setVisible(Common.False);
// This runs again so the badge hides now that _deleted is true.
_show_unreadedmessageno();
return "";
}
public String  _pnlbase_click() throws Exception{
if (_deleted) { 
return "";};
Common.CallSubNew2(ba,_callbackform,"FriendButton_Click",this);
return "";
}
public String  _btnaccept_click() throws Exception{
// The buttons go at once so a request is answered only once; the form reloads the list when the
// server confirms.
_btnaccept.setVisible(Common.False);
// The reject button exists whenever accept does (status 3), so it needs no check.
_btnreject.setVisible(Common.False);
Common.CallSubNew2(ba,_callbackform,"AcceptFriendRequest",_friend);
return "";
}
public String  _btnreject_click() throws Exception{
// Accept exists only for status 3, never for a sent request.
if (_btnaccept.IsInitialized()) { 
_btnaccept.setVisible(Common.False);};
_btnreject.setVisible(Common.False);
Common.CallSubNew2(ba,_callbackform,"RejectFriendRequest",_friend);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every call returns SubNotFound, so subs are found through the reflected table instead.
return BA.SubDelegator.SubNotFound;
}
}
