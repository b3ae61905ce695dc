/*
 * Receives Firebase Cloud Messaging broadcasts, turns chat messages into per-sender notifications
 * and keeps the device token in step with the game server. onReceive builds the shared processBA
 * once, then raises receiver_receive, which on the first call initializes the Firebase wrapper
 * with the fm event prefix and the chat map before passing each intent to it. Arriving messages
 * are checked against the local Friends table for a mute time, appended to the sender's list in
 * _chatlists and shown under a notification id equal to the sender's user id. Token fetches and
 * refreshes set _token and run SynchToken, which waits ten seconds and then hands the token to the
 * starter's client unless the stored token already matches or _synchretry was cleared meanwhile.
 */
package Prisalix.Dots_Boxes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import barxdroid.NotificationBuilder.NotificationBuilder;
import barxdroid.NotificationBuilder.NotificationInboxStyle;

public class firebasemessaging extends BroadcastReceiver {
	/**
	 * Set to the latest receiver instance on each onReceive; the static subs use it to reach the
	 * other module references below.
	 */
	static firebasemessaging mostCurrent;
	/**
	 * Created once on the first broadcast and reused afterwards; the static subs and resumable
	 * subs all run against it.
	 */
	public static BA processBA;
    private ReceiverHelper _receiver;
    public Common __c = null;
    public ReceiverHelper _rh = null;
    public main _main = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return firebasemessaging.class;
	}
 // incoming chat messages per sender, shown as inbox-style notifications
 public static Map _chatlists;
 public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage;
/**
 * Latest token from Firebase; empty until GetToken succeeds or fm_TokenRefresh fires.
 */
public static String _token = "";
/**
 * Set by SynchToken before its wait and cleared by _get_token_4_synch when a token is present;
 * SynchToken sends only if it is still set after the wait.
 */
public static boolean _synchretry;
/**
 * Passed to receiver_receive so the Firebase wrapper and chat map are initialized only on the
 * first broadcast of the process.
 */
private static boolean firstTime = true;
@Override
	public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
      // Process setup runs only when no BA exists yet; initializeProcessGlobals on main is looked
      // up by reflection from the package name, and any failure there aborts the broadcast with a
      // RuntimeException.
      if (processBA == null) {
			processBA = new BA(context, null, null,
                    BA.SharedProcessBA.ModuleType.RECEIVER, "Prisalix.Dots_Boxes.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA))
				processBA.raiseEvent2(null, true, "SHELL", false);
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(
                        null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(getClass());
		}
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "Prisalix.Dots_Boxes.firebasemessaging", processBA, _receiver, Common.Density);
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		// The event name matches the _receiver_receive sub loaded by loadHtSubs; firstTime is read
		// here before it is cleared on the next line.
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}
/**
 * Chooses the large icon for a chat notification: ids 0 to 63 are built-in avatars, 255 is the app
 * icon, and 1024 or more load a cached picture; any other id, a missing file or a load error gives
 * the offline avatar with argument -8. For example 1500 reads ProfilePix/1500.png from the
 * internal cache, while 100 falls through to the offline avatar.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _avatarbitmap(int _avatarid) throws Exception{
String _path = "";
String _filename = "";
if (_avatarid>=0 && _avatarid<64) { 
if (true) return mostCurrent._g._avatar_mps /*anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper*/ (processBA,_avatarid);
 };
if (_avatarid==255) { 
if (true) return anywheresoftware.b4a.keywords.Common.Application.getIcon();
 };
// downloaded profile pictures are cached as <id>.png
if (_avatarid>=1024) { 
_path = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/ProfilePix";
_filename = BA.NumberToString(_avatarid)+".png";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_filename)) { 
try {
if (true) return anywheresoftware.b4a.keywords.Common.LoadBitmap(_path,_filename);
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("532768012",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
 };
if (true) return mostCurrent._g._avatar_offline /*anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper*/ (processBA,-8);
return null;
}
/**
 * Notification ids are sender user ids, so the same id also removes that sender's stored message
 * list and the next message starts a fresh inbox.
 */
public static String  _cancelnotinication(int _notificationid) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _nt = null;
_nt = new anywheresoftware.b4a.objects.NotificationWrapper();
_nt.Initialize();
_nt.Cancel(_notificationid);
_cleareinboxlist(_notificationid);
return "";
}
/**
 * _p holds user id, title, body and avatar id in that order. Each call appends the body to the
 * sender's list and re-posts the notification under the user id, replacing the previous one, so
 * the inbox grows with each message until the list is cleared.
 */
public static String  _chatnotife_build(Object[] _p,String _channel) throws Exception{
int _userid = 0;
String _title = "";
String _body = "";
int _avatarid = 0;
String _tag = "";
nb6 _nb = null;
anywheresoftware.b4a.objects.collections.List _x = null;
JavaObject _jo = null;
NotificationBuilder _builder = null;
NotificationInboxStyle _style = null;
int _i = 0;
_userid = 0;
_userid = (int)(BA.ObjectToNumber(_p[(int)(0)]));
_title = "";
_title = BA.ObjectToString(_p[(int)(1)]);
_body = "";
_body = BA.ObjectToString(_p[(int)(2)]);
_avatarid = 0;
_avatarid = (int)(BA.ObjectToNumber(_p[(int)(3)]));
_tag = "";
_tag = "chat: "+BA.NumberToString(_userid);
_x = new anywheresoftware.b4a.objects.collections.List();
// A sender with no entry yields an uninitialized wrapper, which is initialized empty below.
_x = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_chatlists.Get((Object)(_userid))));
if (anywheresoftware.b4a.keywords.Common.Not(_x.IsInitialized())) { 
_x.Initialize();};
_x.Add((Object)(_body));
// Written back so the list created for a new sender is kept for later messages.
_chatlists.Put((Object)(_userid),(Object)(_x.getObject()));
_jo = new JavaObject();
// API level 23 and up uses nb6 with the channel argument; older versions fall back to
// NotificationBuilder.
if ((int)(BA.ObjectToNumber(_jo.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT")))>=23) { 
_nb = new nb6();
_nb._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_channel)._smallicon(anywheresoftware.b4a.keywords.Common.Application.getIcon())._autocancel(anywheresoftware.b4a.keywords.Common.True);
// The summary counts all stored messages, e.g. a third message gives "3 Messages".
_nb._inboxstyle(BA.NumberToString(_x.getSize())+" Messages",_x);
_nb._largeicon(_avatarbitmap(_avatarid));
_nb._setwhen(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_nb._build(_title,_body,_tag,mostCurrent._mps_mainmenu.getObject()).Notify(_userid);
 }else {
_builder = new NotificationBuilder();
_builder.Initialize(processBA);
_builder.setContentTitle(_title);
_builder.setContentText(_body);
if (_x.getSize()>1) { 
// With three stored messages the text reads the latest body followed by " (+ 2 more)".
_builder.setContentText(_body+" (+ "+BA.NumberToString((_x.getSize()-1))+" more)");};
_builder.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_builder.setLargeIcon(_avatarbitmap(_avatarid).getObject());
_builder.setSmallIcon("icon");
_style = new NotificationInboxStyle();
_style.Initialize(processBA);
_i = 0;
// at most the first seven messages are listed
{
final int step33 = 1;
// Inclusive bound: ten messages give min(9,6) = 6 and indexes 0 to 6, one message gives 0 and a
// single entry; the oldest messages are the ones listed.
final int limit33 = (int) (anywheresoftware.b4a.keywords.Common.Min((_x.getSize()-1),6));
_i = (int) (0) ;
for (;_i <= limit33 ;_i = _i + step33 ) {
_style.setAddLine(BA.ObjectToString(_x.Get(_i)));
 }
};
_builder.SetStyle(_style);
_builder.setActivity(processBA,mostCurrent._mps_mainmenu.getObject());
_builder.setTag(_tag);
_builder.Notify(processBA,_userid);
 };
return "";
}
public static String  _cleareinboxlist(int _notificationid) throws Exception{
_chatlists.Remove((Object)(_notificationid));
return "";
}
/**
 * Handler for the fm prefix. Reads title, body, AvatarID and UserIDfrom from the message data; the
 * sender is looked up only for its mute time, while the icon uses the AvatarID sent with the
 * message.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _remotemessage) throws Exception{
String _title = "";
String _body = "";
int _avatarid = 0;
int _useridfrom = 0;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
cplayer _friend = null;
anywheresoftware.b4a.keywords.Common.LogImpl("532505857","Message arrived",0);
_title = "";
_title = BA.ObjectToString(_remotemessage.GetData().Get((Object)("title")));
_body = "";
_body = BA.ObjectToString(_remotemessage.GetData().Get((Object)("body")));
_avatarid = 0;
_avatarid = (int)(BA.ObjectToNumber(_remotemessage.GetData().Get((Object)("AvatarID"))));
_useridfrom = 0;
_useridfrom = (int)(BA.ObjectToNumber(_remotemessage.GetData().Get((Object)("UserIDfrom"))));
_sql1 = new anywheresoftware.b4a.sql.SQL();
// Opens the local msg database in the internal folder, creating it if absent; the Friends query
// uses the sender id as a number.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"msg",anywheresoftware.b4a.keywords.Common.True);
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Friends WHERE UserID = "+BA.NumberToString(_useridfrom))));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
_friend = new cplayer();
_friend._initialize(processBA,(long) (1));
_friend._name = _cursor1.GetString("UserName");
// AvatarID is read as text and parsed as a double before the int cast.
_friend._avatarid = (int)(Double.parseDouble(_cursor1.GetString("AvatarID")));
_friend._mutenotif = _cursor1.GetLong("MuteNotif");
 };
// Cursor and database are closed before any notification work, including when no row was found.
_cursor1.Close();
_sql1.Close();
// the sender is muted until this time
if (_friend!=null && _friend._mutenotif>anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (true) return "";};
// An unknown sender leaves _friend null and is never muted.
_chatnotife_build(new Object[]{(Object)(_useridfrom),(Object)(_title),(Object)(_body),(Object)(_avatarid)},"DEFAULT");
return "";
}
public static String  _fm_tokenrefresh(String _token1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("532833537","fm_TokenRefresh",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_token = _token1;
_startsynchtoken();
return "";
}
/**
 * Returns the token only when it differs from the stored one, otherwise an empty string; with no
 * token and no stored file both are empty and the result is empty. A non-empty token also clears
 * _synchretry, which cancels a pending SynchToken send.
 */
public static String  _get_token_4_synch() throws Exception{
if ((_token).equals("") == false) { 
_synchretry = anywheresoftware.b4a.keywords.Common.False;};
// an unchanged token needs no synch
if ((firebasemessaging._readstoredtoken()).equals(_token)) { 
if (true) return "";};
if (true) return _token;
return "";
}
public static void  _getfirebasetoken() throws Exception{
// Runs synchronously until the first Sleep, then returns to the caller while the framework resumes
// the sub later.
ResumableSub_GetToken rsub = new ResumableSub_GetToken(null);
rsub.resume(processBA, null);
}
/**
 * State machine for a loop of up to ten token reads; each state is a resume point, and state 18 is
 * where execution continues after the two-second Sleep.
 */
public static class ResumableSub_GetToken extends BA.ResumableSub {
public ResumableSub_GetToken(firebasemessaging parent) {
this.parent = parent;
}
firebasemessaging parent;
int limit2;
int step2;
String _stoken = "";
int _tryno = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_stoken = "";
if (true) break;

case 1:
// up to ten attempts, two seconds apart
this.state = 10;
step2 = 1;
limit2 = 10;
_tryno = 1 ;
this.state = 16;
if (true) break;

case 16:
this.state = 10;
if ((step2 > 0 && _tryno <= limit2) || (step2 < 0 && _tryno >= limit2)) this.state = 3;
if (true) break;

case 3:
this.state = 4;
_stoken = _firebasemessage.getToken();
if (true) break;

case 4:
this.state = 9;
// A non-empty token leaves the loop through state 6; an empty one logs, waits and counts the next
// try.
if (_stoken.equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
this.state = 10;
if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("532899079","Fail in get Token - try "+BA.NumberToString(_tryno),0);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,2000);
this.state = 18;
return;
case 18:
this.state = 9;
if (true) break;

case 9:
this.state = 17;
if (true) break;

case 17:
this.state = 16;
// Advances the try count and returns to the loop test in state 16, which exits to state 10 after
// try ten.
_tryno = _tryno + 0 + step2;
if (true) break;

case 10:
this.state = 15;
// If all ten tries gave an empty token the sub ends without touching _token or starting a synch.
if (_stoken.equals("")) { 
this.state = 12;
}
if (true) break;

case 12:
this.state = 15;
if (true) return ;

case 15:
this.state = -1;
_token = _stoken;
_startsynchtoken();
if (true) break;

            }
        }
    }
}
/**
 * Resets the static state; the Map and the Firebase wrapper are only created here and get
 * initialized in receiver_receive.
 */
public static String  _process_globals() throws Exception{
_chatlists = new anywheresoftware.b4a.objects.collections.Map();
_firebasemessage = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_token = "";
_synchretry = false;
return "";
}
public static String  _receiver_receive(boolean _firsttime1,IntentWrapper _intent) throws Exception{
if (_firsttime1) { 
// The fm prefix routes the wrapper's events to _fm_messagearrived and _fm_tokenrefresh.
_firebasemessage.Initialize(processBA,"fm");
_chatlists.Initialize();
 };
_firebasemessage.HandleIntent((android.content.Intent)(_intent.getObject()));
return "";
}
/**
 * Reads the last token saved in the internal file named token, or empty when the file is missing.
 */
public static String  _readstoredtoken() throws Exception{
String _savedtoken = "";
_savedtoken = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token")) { 
_savedtoken = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token");
 };
if (true) return _savedtoken;
return "";
}
/**
 * Subscribes to the DotsBoxes topic and starts the token fetch, which on success leads to
 * SynchToken.
 */
public static String  _subscribetotopics() throws Exception{
_firebasemessage.SubscribeToTopic("DotsBoxes");
_getfirebasetoken();
return "";
}
public static void  _startsynchtoken() throws Exception{
ResumableSub_SynchToken rsub = new ResumableSub_SynchToken(null);
rsub.resume(processBA, null);
}
/**
 * Resumes in state 11 after the ten-second Sleep; ends early if the stored token already equals
 * _token.
 */
public static class ResumableSub_SynchToken extends BA.ResumableSub {
public ResumableSub_SynchToken(firebasemessaging parent) {
this.parent = parent;
}
firebasemessaging parent;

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
this.state = 6;
if ((_readstoredtoken()).equals(_token)) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
_synchretry = anywheresoftware.b4a.keywords.Common.True;
// wait for a live connection before sending the token
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (10000));
this.state = 11;
return;
case 11:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// Either a cleared flag or an uninitialized client ends the sub without sending; the token is not
// retried here.
if (_synchretry==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
if (true) break;}
if (mostCurrent._starter._mpsclient.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
if (true) break;}
 if (true) break;

case 9:
this.state = 10;
if (true) return ;

case 10:
this.state = -1;
// Uses _token as it is at resume time, which may be newer than when the wait began.
mostCurrent._starter._mpsclient._changefirebasetoken(_token);
if (true) break;

            }
        }
    }
}
}
