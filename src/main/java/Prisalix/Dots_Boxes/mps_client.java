/*
 * Runs the client side of a TCP protocol with a game server: it opens a socket, signs in, keeps
 * the link alive with a timer, and turns each received packet into changes to player, room, friend
 * and chat state or into delayed calls on a callback object. Outbound requests go through
 * _sendpacket as one command byte followed by one byte per list item. Inbound packets enter
 * _astreams_newdata, where the first byte picks a handler, or they are held in pendingMessages
 * while the callback target is paused and replayed on resume. The integer status field carries the
 * connection and room state, and _setstatus reports changes as eventPrefix_StatusChanged calls.
 * _initialize must run before anything else, because it builds the BA, runs _class_globals and
 * sets the callback, server address, player object and timer that the other methods use.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Each instance is a B4A class object. Event subs such as Socket1_Connected, AStreams_NewData and
 * timAlive_Heartbeat_Tick are reached by name through the BA, and callSub covers only the two
 * application lifecycle names.
 */
public class mps_client extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub lookup table is static, so it is filled from the first instance's class and then
     * reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is created only once per instance. The globals are reset on every call, either
     * through reflection in shell mode or through the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_client");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mps_client.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common common = null;

	/**
	 * Object whose subs get the eventPrefix_... calls. Most go through CallSubDelayed, so they run
	 * after the current handler returns, while AfterSignIn and AfterSetMyUserData are called
	 * directly.
	 */
	public Object callbackTarget = null;
 	public String eventPrefix = "";
 	public String serverHost = "";
 	public int serverPort = 0;
 	/**
 	 * Socket1 events report the connect result; after a successful connect, streams wraps this
 	 * socket's input and output.
 	 */
 	public SocketWrapper socket = null;
 	public AsyncStreams streams = null;
 	/**
 	 * Connection and room state code. It is 1 while connecting and 2 once connected, and sign-in
 	 * moves it to 3 and then 9–14. Room replies set 20–22 and 31. Negative values mark a failed or
 	 * closed link, and most requests need at least 13.
 	 */
 	public int status = 0;
 	/**
 	 * When set, a room reply or a capacity check moves the status straight to 31 instead of
 	 * waiting for the room to fill.
 	 */
 	public boolean joinedAsWatcher = false;
	
 	public byte _level_a = 0;

 	public byte _level_b = 0;

 	/**
 	 * Number of seats in the room. _initialize sets it to 2, and room replies overwrite it from
 	 * byte 4.
 	 */
 	public byte playerCount = 0;
 	public int usersNo = 0;
 	public cplayer myPlayer = null;
 	/**
 	 * Seat array shared with actgame._players, not copied. Room replies fill it from index 1, so
 	 * index 0 is not written by that loop.
 	 */
 	public cplayer[] players = null;
	
 	/**
 	 * Room members in the order the server listed them. A member's playerid is its position plus
 	 * one.
 	 */
 	public List roomPlayers = null;

 	public int betCoins = 0;

 	public boolean hasUnread = false;
 	/**
 	 * Chat partner whose incoming messages do not notify while the heartbeat runs.
 	 */
 	public long _chatting_userid = 0L;
 	public boolean appPaused = false;
 	public boolean pendingResume = false;
 	/**
 	 * Raw inbound packets kept while the callback target is paused, in arrival order.
 	 */
 	public List pendingMessages = null;
 	public String userName = "";
 	/**
 	 * 5000 ms timer. Each tick sends an empty command-0 packet, and its enabled state also serves
 	 * as a liveness test in _setstatus, chat and half-dead handling.
 	 */
 	public Timer _timalive_heartbeat = null;
 	public boolean signInComplete = false;
 	/**
 	 * Token last sent to the server. It is written to the internal "token" file once the server
 	 * accepts it.
 	 */
 	public String lastToken = "";
 	public int flag1 = 0;
 	public main mainActivity = null;
 	public g _g = null;
 	public mps_mainmenu _mps_mainmenu = null;
 	public ai_old _ai_old = null;
 	public firebasemessaging firebaseMessaging = null;
 	public actgame gameActivity = null;
 	public mps_leaderboard _mps_leaderboard = null;
 	public starter appStarter = null;
 	public httputils2service httpService = null;
/**
 * The heartbeat is turned off on pause unless one of the two pause flags is already set.
 */
public String _applicationpause() throws Exception{
if ((anywheresoftware.b4a.keywords.Common.Not(appPaused) && anywheresoftware.b4a.keywords.Common.Not(pendingResume))) { 
_timalive_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The heartbeat resumes only after sign-in has reached status 13 or above. The flags are cleared
 * before the replay so that packets replayed from the buffer are not put back into it.
 */
public String _applicationresume() throws Exception{
if (_get_status()>12) { 
_timalive_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
appPaused = anywheresoftware.b4a.keywords.Common.False;
pendingResume = anywheresoftware.b4a.keywords.Common.False;
_consume_messages_from_buffer();
return "";
}
/**
 * Bytes 1 and 2 of the packet are passed to eventPrefix_AI4VP as row and column. Byte 0 is the
 * command byte and is skipped.
 */
public String _ai_move_for_virtual_player(byte[] _packet) throws Exception{
byte _row = 0;
byte _column = 0;
_row = _packet[(int) (1)];
_column = _packet[(int) (2)];
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_AI4VP",(Object)(_row),(Object)(_column));
return "";
}
public String _askregistercode(String _phonenumber) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
// The phone number travels as ASCII bytes, one list item per byte, after command 17. The reply to
// it arrives under the same command number.
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_phonenumber.getBytes("ASCII")));
_sendpacket((byte) (17),_datatosend);
return "";
}
/**
 * A stream error closes the link with status -1, and a terminated stream closes it with -2 (see
 * _astreams_terminated).
 */
public String _astreams_error() throws Exception{
_closeconnection((int) (-1));
return "";
}
/**
 * In prefix mode, AsyncStreams delivers each message whole, so byte 0 is the command. This method
 * is also called again for buffered packets and for each sub-packet of a multi-message.
 */
public String _astreams_newdata(byte[] _buffer) throws Exception{
// If the target activity is paused, the packet is only queued and none of the handlers below run
// until _applicationresume.
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,callbackTarget)) { 
_save_messages_in_buffer(_buffer);
if (true) return "";
 };
// dispatch on the command byte sent by the server
switch (BA.switchObjectToInt((_buffer[(int) (0)]),(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (6),(byte) (9),(byte) (10),(byte) (11),(byte) (12),(byte) (13),(byte) (14),(byte) (15),(byte) (16),(byte) (17),(byte) (18),(byte) (19),(byte) (20),(byte) (21),(byte) (-2),(byte) (-1))) {
// The case index is the position of byte 0 in the list above, not the byte itself. For example,
// byte 9 is at position 5 and reaches _checkroomcapacity, byte -2 is at position 18 (half-dead)
// and byte -1 is at position 19 (left room). Bytes not in the list are ignored.
case 0: {
_signin();
 break; }
case 1: {
_get_signin_respond(_buffer);
// The login flag is true when byte 1, the version byte that _get_signin_respond reads, is 1 or 2.
_raise_aftersignin_event((_buffer[(int) (1)]==1 || _buffer[(int) (1)]==2));
 break; }
case 2: {
_get_userchange_respond(_buffer);
 break; }
case 3: {
_get_createjoin_room_respond(_buffer);
 break; }
case 4: {
_get_changefirebasetoken_respond(_buffer);
 break; }
case 5: {
_checkroomcapacity();
 break; }
case 6: {
_get_game_message(_buffer);
 break; }
case 7: {
_ai_move_for_virtual_player(_buffer);
 break; }
case 8: {
_get_chat_message(_buffer);
 break; }
case 9: {
_get_multi_message(_buffer);
 break; }
case 10: {
_get_setmyuserdata_respond(_buffer);
 break; }
case 11: {
_get_userdata_respond(_buffer);
 break; }
case 12: {
_get_otherusersdata_respond(_buffer);
 break; }
case 13: {
_get_askregistercode_respond(_buffer);
 break; }
case 14: {
_get_sendregistercode_respond(_buffer);
 break; }
case 15: {
_get_friendlist_respond(_buffer);
 break; }
case 16: {
_get_gamedata(_buffer);
 break; }
case 17: {
_get_leaderboard(_buffer);
 break; }
case 18: {
_get_halfdead_respond(_buffer);
 break; }
case 19: {
_get_left_room_respond(_buffer);
 break; }
default:
 break;
}
;
return "";
}
public String _astreams_terminated() throws Exception{
_closeconnection((int) (-2));
return "";
}
/**
 * Command 10 packet: the message type, this client's playerid narrowed to one byte, then the items
 * of _data.
 */
public String _broadcast_to_room(byte _rtype,List _data) throws Exception{
List _datatosend = null;
int _n = 0;
Object _tmp = null;
_datatosend = new List();
_datatosend.Initialize();
// This header is what _get_game_message on a receiving client sees once it strips the command
// byte.
_datatosend.Add((Object)(_rtype));
_datatosend.Add((Object)(_get_playerid()));
{
final int step8 = 1;
final int limit8 = (int) (_data.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit8 ;_n = _n + step8 ) {
_tmp = _data.Get(_n);
// Byte items are copied as they are and strings become their UTF-8 bytes. Items of any other type
// are skipped without error.
if ((anywheresoftware.b4a.keywords.Common.GetType(_tmp).equals("java.lang.Byte"))) { 
_datatosend.Add(_tmp);
 }else if((anywheresoftware.b4a.keywords.Common.GetType(_tmp).equals("java.lang.String"))) { 
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(BA.ObjectToString(_tmp).getBytes("UTF8")));
 };
 }
};
_sendpacket((byte) (10),_datatosend);
return "";
}
/**
 * Same as _broadcast_to_room, except that the caller chooses the second header byte instead of the
 * player id.
 */
public String _broadcast_to_room2(byte _rtype,byte _refno,List _data) throws Exception{
List _datatosend = null;
int _n = 0;
Object _tmp = null;
_datatosend = new List();
_datatosend.Initialize();
_datatosend.Add((Object)(_rtype));
_datatosend.Add((Object)(_refno));
{
final int step7 = 1;
final int limit7 = (int) (_data.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit7 ;_n = _n + step7 ) {
_tmp = _data.Get(_n);
if ((anywheresoftware.b4a.keywords.Common.GetType(_tmp).equals("java.lang.Byte"))) { 
_datatosend.Add(_tmp);
 }else if((anywheresoftware.b4a.keywords.Common.GetType(_tmp).equals("java.lang.String"))) { 
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(BA.ObjectToString(_tmp).getBytes("UTF8")));
 };
 }
};
_sendpacket((byte) (10),_datatosend);
return "";
}
/**
 * Does nothing before status 13.
 */
public String _changefirebasetoken(String _token) throws Exception{
List _datatosend = null;
if (status<13) { 
if (true) return "";};
_datatosend = new List();
_datatosend.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(_token.getBytes("ASCII")));
// lastToken is set before sending so that the command-6 reply persists this token. If a second
// change goes out before the first reply, the file gets the later token.
lastToken = _token;
_sendpacket((byte) (6),_datatosend);
return "";
}
/**
 * The same status twice is a no-op and raises no event.
 */
public String _setstatus(int _nst) throws Exception{
if (status==_nst) { 
if (true) return "";};
status = _nst;
// A closing status (-1 or -2) is stored without an event when the heartbeat is already off.
if ((_nst==-2) && _isheartbeatstopped()) { 
if (true) return "";};
if ((status==-1) && _isheartbeatstopped()) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_StatusChanged",(Object)(status));
return "";
}
/**
 * The log call and the return share the same status<13 test, so a request made before sign-in is
 * logged and dropped.
 */
public String _changeusernameavatar(int _avatarid,String _newname) throws Exception{
List _datatosend = null;
if (status<13) { 
anywheresoftware.b4a.keywords.Common.LogImpl("555443457","temp tyt",0);
 };
if (status<13) { 
if (true) return "";};
_datatosend = new List();
_datatosend.Initialize();
// Command 3 sends the avatar id through g._addintbytestolist, then the new name as UTF-8 bytes.
g._addintbytestolist(getActivityBA(),_datatosend,_avatarid);
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_newname.getBytes("UTF8")));
_sendpacket((byte) (3),_datatosend);
return "";
}
/**
 * Runs from innerInitialize on every _initialize. It replaces the socket, streams, player and
 * lists with fresh objects, so any earlier connection objects are no longer referenced here.
 */
public String _class_globals() throws Exception{
callbackTarget = new Object();
eventPrefix = "";
serverHost = "";
serverPort = 0;
socket = new SocketWrapper();
streams = new AsyncStreams();
status = 0;
joinedAsWatcher = false;
_level_a = (byte) (0);
_level_b = (byte) (0);
playerCount = (byte) (0);
usersNo = 0;
myPlayer = new cplayer();
// A zero-length array, so the fill loop below does nothing. _initialize later replaces it with
// actgame._players.
players = new cplayer[(int) (0)];
{
int d0 = players.length;
for (int i0 = 0;i0 < d0;i0++) {
players[i0] = new cplayer();
}
}
;
roomPlayers = new List();
betCoins = 0;
hasUnread = false;
_chatting_userid = 0L;
appPaused = false;
pendingResume = false;
pendingMessages = new List();
userName = "";
_timalive_heartbeat = new Timer();
signInComplete = false;
lastToken = "";
flag1 = 0;
return "";
}
/**
 * Streams are closed before the socket, then the status is set, which raises StatusChanged unless
 * _setstatus skips it.
 */
public String _closeconnection(int _closestatus) throws Exception{
streams.Close();
socket.Close();
_setstatus(_closestatus);
anywheresoftware.b4a.keywords.Common.LogImpl("558327044","I Left."+BA.NumberToString(_closestatus),0);
return "";
}
/**
 * Returns without doing anything when no address is set or a connect is already in progress
 * (status 1).
 */
public String _connecttoserver() throws Exception{
if ((serverHost.equals("")) || (serverPort==0) || (status==1)) { 
if (true) return "";
 };
_setstatus((int) (1));
// When g._devicemode is positive, the status goes from 1 straight to -4 and the socket is
// never touched.
if (g._devicemode>0) { 
_setstatus((int) (-4));
if (true) return "";
 };
// The "Socket1" prefix routes the result to _socket1_connected. The connect times out after 10000
// ms.
socket.Initialize("Socket1");
socket.Connect(ba,serverHost,serverPort,(int) (10000));
anywheresoftware.b4a.keywords.Common.LogImpl("554788107","MPS: Connecting to Server...",0);
return "";
}
public String _consume_messages_from_buffer() throws Exception{
List _tmplist = null;
int _i = 0;
// The loop walks the held list while a new one takes the packets. If the target is paused again
// during replay, a replayed packet is held in the new list for the next resume.
_tmplist = pendingMessages;
pendingMessages = new List();
pendingMessages.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_tmplist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_astreams_newdata((byte[])(_tmplist.Get(_i)));
 }
};
return "";
}
/**
 * Runs as a resumable sub, so the caller returns at the Sleep and the close happens about one
 * second later.
 */
public void  _disconnect_and_close() throws Exception{
ResumableSub_Disconnect_And_Close rsub = new ResumableSub_Disconnect_And_Close(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Disconnect_And_Close extends BA.ResumableSub {
public ResumableSub_Disconnect_And_Close(mps_client parent) {
this.parent = parent;
}
mps_client parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // B4A resumable state machine: each case sets the next state, and a Sleep returns out of
    // resume, which the runtime calls again later to continue at state 1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Sends the command -1 room-state packet with flag byte 1 before the link is closed.
parent._sendroomstate(anywheresoftware.b4a.keywords.Common.True);
// AsyncStreams writes in the background, so the one-second wait gives the packet time to leave
// before the streams are closed.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 1;
return;
case 1:
this.state = -1;
parent._closeconnection((int) (-1));
break;

            }
        }
    }
}
/**
 * Works out the other party from a chat header and applies friendship message types to the local
 * friend list and Friends table. Returns the friend record, a new placeholder, or null.
 */
public cplayer  _friendship_handeling(int _userid,int _refno,byte _type,boolean _isme) throws Exception{
cplayer _friend = null;
int _friendid = 0;
_friend = new cplayer();
// For an outgoing message (isme) the other party is the receiver refno; otherwise it is the sender
// userid.
_friendid = (int)(BA.ObjectToNumber((_isme?(Object)(_refno):(Object)(_userid))));
_friend = g._find_friend(getActivityBA(),_friendid);
if (_friend!= null) { 
// Type 3 marks an existing friend as status 1 and type 4 removes them. Other types change nothing
// for a known friend.
if (_type==3) { 
_friend._friendstatus = (byte) (1);
g._appvars._database.ExecNonQuery("UPDATE Friends SET Status = 1 WHERE UserID = "+BA.NumberToString(_friend._userid));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,callbackTarget,eventPrefix+"_FriendsData_Changed");
 }else if(_type==4) { 
_removefriend(_friend);
 };
 }else if(_type==2 && _friendid>0) { 
_friend = new cplayer();
_friend._initialize(ba,1L);
_friend._userid = _friendid;
// A placeholder name is "!" plus the id, for example "!42". _get_chat_message checks for a leading
// "!" and looks up a real name among roomPlayers.
_friend._name = "!"+BA.NumberToString(_friend._userid);
// The placeholder gets status 2 when this client sent the request and 3 when it received one.
_friend._friendstatus = (byte)(BA.ObjectToNumber((_isme?(Object)(2):(Object)(3))));
g._appvars._friends.Add((Object)(_friend));
g._appvars._database.ExecNonQuery2("INSERT INTO Friends (UserID, UserName, AvatarID, Status, MuteNotif) VALUES(?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_friend._userid),(Object)(_friend._name),(Object)(_friend._avatarid),(Object)(_friend._friendstatus),(Object)(0)}));
// Asks the server (command 16) for the new friend's profile, and _get_otherusersdata_respond then
// replaces the placeholder name.
_get_otherusersdata(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{_friendid}));
 };
return _friend;
}
public String _checkroomcapacity() throws Exception{
// A room counts as ready when every seat is filled, or right away for a watcher, but only once the
// status is past 20.
if ((_get_usersno()==playerCount || joinedAsWatcher) && status>20) { 
_setstatus((int) (31));
 };
return "";
}
public byte  _get_achievements() throws Exception{
return myPlayer._achievements;
}
/**
 * Byte 1 equal to 0 shows text 7, and any other value shows text 8.
 */
public String _get_askregistercode_respond(byte[] _data) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localize((_data[(int) (1)]==0) ? 7 : 8)),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public int  _get_avatarid() throws Exception{
return myPlayer._avatarid;
}
public int  _get_betcoinsno() throws Exception{
return betCoins;
}
/**
 * Byte 1 equal to 0 means the token is not saved. Any other value writes lastToken to the internal
 * "token" file.
 */
public String _get_changefirebasetoken_respond(byte[] _data) throws Exception{
if ((_data[(int) (1)]==0)) { 
if (true) return "";};
File.WriteString(File.getDirInternal(),"token",lastToken);
return "";
}
/**
 * Parses a command-12 chat packet, stores it in the Messages table, raises the receive event and
 * may post a notification through firebasemessaging.
 */
public String _get_chat_message(byte[] _data) throws Exception{
byte _type = 0;
int _reftype = 0;
int _refno = 0;
int _userid = 0;
int _guid = 0;
long _time = 0L;
byte _messagetype = 0;
String _text = "";
boolean _outoingmessage = false;
cplayer _friend = null;
boolean _notifsound = false;
int _messagestatus = 0;
String _name = "";
String _sender = "";
int _i = 0;
// Header layout: byte 1 type, byte 2 receiver type, then four-byte fields at offsets 3 (refno), 7
// (sender), 11 (message id) and 15 (time), byte 19 message type, and UTF-8 text from byte 20 to
// the end.
_type = _data[(int) (1)];
_reftype = g._unsignedbytetoint(getActivityBA(),_data[(int) (2)]);
_refno = g._readint32(getActivityBA(),_data,(int) (3));
_userid = g._readint32(getActivityBA(),_data,(int) (7));
_guid = g._readint32(getActivityBA(),_data,(int) (11));
_time = _mps_time_2_java_time(g._readint32(getActivityBA(),_data,(int) (15)));
_messagetype = (byte) g._unsignedbytetoint(getActivityBA(),_data[(int) (19)]);
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (20),_data.length-20,"UTF8");
// A message whose sender is this user is an echo of one it sent.
_outoingmessage = (_get_userid()==_userid);
_friend = _friendship_handeling(_userid,_refno,_messagetype,_outoingmessage);
// incoming chat, media, friendship, invite and report messages notify unless the sender is blocked
_notifsound = ((anywheresoftware.b4a.keywords.Common.Not(_outoingmessage)) && (_messagetype==0 || _messagetype==21 || _messagetype==22 || _messagetype==2 || _messagetype==3 || _messagetype==5) && (_friend!= null && _friend._friendstatus!=2 && _friend._friendstatus!=3 || _messagetype==2));
// A message from the user currently open in chat is stored as read (status 0) while the heartbeat
// runs.
if ((_userid==_chatting_userid && anywheresoftware.b4a.keywords.Common.Not(_isheartbeatstopped()))) { 
_notifsound = anywheresoftware.b4a.keywords.Common.False;
 };
if ((_notifsound)) { 
hasUnread = anywheresoftware.b4a.keywords.Common.True;
 };
// The stored status is 1 for a message that notified and 0 otherwise.
_messagestatus = (int)(BA.ObjectToNumber((_notifsound?(Object)(1):(Object)(0))));
g._appvars._database.ExecNonQuery2("INSERT INTO Messages (GID, UserIDfrom, UserIDto, ReceiverType, Time, MessageType, Message, Status) VALUES (?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_guid),(Object)(_userid),(Object)(_refno),(Object)(_reftype),(Object)(_time),(Object)(_messagetype),(Object)(_text),(Object)(_messagestatus)}));
// An invitation echoed back with this client as sender starts the invited game, passing the refno
// and the invite text.
if ((_messagetype==5 && _get_userid()==_userid)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,"StartInvitedGame",(Object)(_refno),(Object)(_text));
 };
if ((_messagetype==7)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_InvitedGameDismissed",(Object)(_userid));
 };
// For type 15 the text carries the id of an earlier message, which is marked with status 15 (see
// _send_delete_chat).
if ((_messagetype==15)) { 
g._appvars._database.ExecNonQuery2("UPDATE Messages SET Status = 15 WHERE GID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_text)}));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_Receive_Message",(Object)(new Object[]{(Object)(_type),(Object)(_guid),(Object)(_reftype),(Object)(_refno),(Object)(_userid),(Object)(_time),(Object)(_messagetype),(Object)(_text),(Object)(_messagestatus)}));
// A notification is built only when byte 1 is 0. It stops early while the friend's mute time lies
// in the future.
if ((_type==0 && _notifsound)) { 
if ((_friend._mutenotif>DateTime.getNow())) { 
if (true) return "";};
_name = _friend._name;
// Placeholder names starting with "!" are replaced by the name of the room member with the same
// user id, if one is present.
if ((_name.substring((int) (0),(int) (1)).equals("!") && (roomPlayers.IsInitialized()))) { 
{
final int step46 = 1;
final int limit46 = (int) (roomPlayers.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit46 ;_i = _i + step46 ) {
if ((((cplayer)(roomPlayers.Get(_i)))._userid==_userid)) { 
_name = ((cplayer)(roomPlayers.Get(_i)))._name;
 };
 }
};
 };
if ((_messagetype==21)) { 
_text = _localize((int) (6));};
if ((_messagetype==22)) { 
_text = _localize((int) (11));};
// Invitations (type 5) and friend requests (type 2) go out with "Someone" as sender. Every other
// type uses the resolved name.
_sender = "Someone";
if ((_messagetype==2)) { 
_text = _localize((int) (4));
_name = "Someone";};
if ((_messagetype==3)) { 
_text = _localize((int) (41));};
if ((_messagetype==5)) { 
_text = _localize((int) (5));}
else {
_sender = _name;};
// The payload is user id, sender, text and avatar id, sent with HIGH priority.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,firebasemessaging.getObject(),"ChatNotife_Build",(Object)(new Object[]{(Object)(_userid),(Object)(_sender),(Object)(_text),(Object)(_friend._avatarid)}),"HIGH");
 };
return "";
}
/**
 * Handles command 4, the reply to create room or join as watcher: it reads room settings and
 * members, rebuilds roomPlayers and the seat array, and advances the status.
 */
public String _get_createjoin_room_respond(byte[] _data) throws Exception{
byte _flagmode = 0;
byte _flaktype = 0;
byte _usersarr = 0;
int _ptrs = 0;
int[] _userid = null;
int[] _avatarid = null;
byte[] _achievements = null;
String[] _username = null;
byte _namelen = 0;
int _i = 0;
cplayer _rplayer = null;
// A non-zero byte 1 is a refusal. The status becomes 20 and nothing else is read.
if ((_data[(int) (1)]>0)) { 
_setstatus((int) (20));
if (true) return "";
 };
_level_a = _data[(int) (2)];
_level_b = _data[(int) (3)];
playerCount = _data[(int) (4)];
// The bet is five times the value read from byte 5. If g._unsignedbytetoint returns 200, betCoins
// is 1000.
betCoins = (int) (g._unsignedbytetoint(getActivityBA(),_data[(int) (5)])*5);
_flagmode = _data[(int) (6)];
_flaktype = _data[(int) (7)];
_usersarr = _data[(int) (8)];
// A negative member count from the signed byte 8 stops parsing before any array is built.
if (_usersarr<0) { 
if (true) return "";};
usersNo = _usersarr;
_userid = new int[_usersarr];
_avatarid = new int[_usersarr];
_achievements = new byte[_usersarr];
_username = new String[_usersarr];
Arrays.fill(_username,"");
// Members start at byte 9, each with 10 fixed bytes (4 user id, 4 avatar id, 1 achievements, 1
// name length) and then the name. For example, the first user's name length is at byte 18, the
// name "Ann" takes bytes 19–21, and the next member starts at 22.
_ptrs = (int) (9);
{
final int step34 = 1;
final int limit34 = usersNo;
_i = (int) (1) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
// A truncated member stops parsing with status and roomPlayers unchanged.
if (!fitsInPacket(_data,_ptrs,10)) { 
if (true) return "";};
_userid[(int) (_i-1)] = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_avatarid[(int) (_i-1)] = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_achievements[(int) (_i-1)] = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
_namelen = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
// The name length is a signed byte, so a length of 128 or more reads as negative and fails this
// check.
if (!fitsInPacket(_data,_ptrs,_namelen)) { 
if (true) return "";};
_username[(int) (_i-1)] = anywheresoftware.b4a.keywords.Common.BytesToString(_data,_ptrs,_namelen,"UTF8");
_ptrs = (int) (_ptrs+_namelen);
 }
};
// Re-initializing clears the previous room's members.
roomPlayers.Initialize();
{
final int step53 = 1;
final int limit53 = usersNo;
_i = (int) (1) ;
for (;_i <= limit53 ;_i = _i + step53 ) {
_rplayer = new cplayer();
// The entry whose name matches userName reuses the myPlayer object, so its playerid and other
// fields update this client's own player.
if ((_username[(int) (_i-1)].equals(userName))) { 
_rplayer = myPlayer;
 }else {
_rplayer._initialize(ba,1L);
 };
roomPlayers.Add((Object)(_rplayer));
_rplayer._playerid = (int) (_i);
_rplayer._userid = _userid[(int) (_i-1)];
_rplayer._avatarid = _avatarid[(int) (_i-1)];
_rplayer._achievements = _achievements[(int) (_i-1)];
_rplayer._name = _username[(int) (_i-1)];
 }
};
// Reset for the player's own mode id before seats are assigned.
myPlayer._modeid = (long) (0);
{
final int step72 = 1;
final int limit72 = playerCount;
_i = (int) (1) ;
for (;_i <= limit72 ;_i = _i + step72 ) {
// Seats run from 1 up to playerCount but never past the end of the shared array.
if (_i>=players.length) { 
break;};
if (_i<=usersNo) { 
players[_i] = (cplayer)(roomPlayers.Get((int) (_i-1)));
 }else {
// Empty seats are marked with mode id -8.
players[_i]._modeid = (long) (-8);
 };
 }
};
// From status 13–20 this is this client's own create/join: 21 when alone, 22 when others are
// present, and 31 for a watcher. Past 20 it means another user joined.
if (status>=13 && status<=20) { 
_setstatus((usersNo==1) ? 21 : 22);
if (joinedAsWatcher) { 
_setstatus((int) (31));
 };
 }else if(status>20) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,callbackTarget,eventPrefix+"_Others_Join");
 };
return "";
}
public int  _get_flag1() throws Exception{
return flag1;
}
/**
 * Command 19 with no payload. It does nothing before status 13.
 */
public String _get_friendlist() throws Exception{
List _datatosend = null;
if (status<13) { 
if (true) return "";};
_datatosend = new List();
_datatosend.Initialize();
_sendpacket((byte) (19),_datatosend);
return "";
}
/**
 * Friend list reply: a two-byte count at byte 1, then 5-byte entries (4 user id, 1 status) from
 * byte 3.
 */
public String _get_friendlist_respond(byte[] _data) throws Exception{
int _noofitems = 0;
cplayer _friend = null;
int _ptrs = 0;
int _item = 0;
g._appvars._set_setting("FriendsListReceived",(Object)(1));
_noofitems = g._readint16(getActivityBA(),_data,(int) (1));
_ptrs = (int) (3);
{
final int step5 = 1;
final int limit5 = _noofitems;
_item = (int) (1) ;
for (;_item <= limit5 ;_item = _item + step5 ) {
if (!fitsInPacket(_data,_ptrs,5)) { 
break;};
_friend = new cplayer();
_friend._initialize(ba,1L);
_friend._userid = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_friend._friendstatus = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
_friend._name = "###";
// Only unknown ids are added, with the name "###" and avatar 0. Existing friends keep their data
// and status.
if (g._find_friend(getActivityBA(),_friend._userid)== null) { 
g._appvars._friends.Add((Object)(_friend));
g._appvars._database.ExecNonQuery2("INSERT INTO Friends (UserID, UserName, AvatarID, Status) VALUES(?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_friend._userid),(Object)("###"),(Object)(0),(Object)(_friend._friendstatus)}));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("557933839","Friends List Received, No: "+BA.NumberToString(_noofitems),0);
return "";
}
/**
 * Forwards the packet without its command byte. For example, [10, a, b] becomes [a, b].
 */
public String _get_game_message(byte[] _data) throws Exception{
byte[] _packet = null;
int _i = 0;
_packet = new byte[(int) (_data.length-1)];
{
final int step2 = 1;
final int limit2 = (int) ((_data.length-1)-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_packet[(int) (_i)] = _data[(int) (_i+1)];}
};
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_Receive_GameMessage",(Object)(_packet));
return "";
}
/**
 * The whole packet, command byte included, goes to the event.
 */
public String _get_gamedata(byte[] _data) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_Receive_GameData",(Object)(_data));
return "";
}
/**
 * Byte 1 is a seat and byte 2 a flag.
 */
public String _get_halfdead_respond(byte[] _data) throws Exception{
int _playerid = 0;
byte _halfdead = 0;
_playerid = g._unsignedbytetoint(getActivityBA(),_data[(int) (1)]);
_halfdead = _data[(int) (2)];
// Another player's flag is forwarded only for seats 1..playerCount.
if ((_get_playerid()!=_playerid && _playerid>0)) { 
if ((_playerid<1 || _playerid>playerCount)) { 
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_OtherUserHalfDead",(Object)(_playerid),(Object)((int) _halfdead));
 }else if((_halfdead==1 && anywheresoftware.b4a.keywords.Common.Not(_isheartbeatstopped()))) { 
_timalive_heartbeat_tick();
 };
return "";
}
/**
 * Leaderboard reply. Byte 1 set to -1 means no list, and byte 2 is then passed as the type with a
 * null list.
 */
public String _get_leaderboard(byte[] _data) throws Exception{
byte _cmd = 0;
byte _type = 0;
List _l = null;
int _no = 0;
int _ptrs = 0;
int _i = 0;
int _rank = 0;
int _userid = 0;
int _avatarid = 0;
int _coins = 0;
byte _achievements = 0;
byte _namelen = 0;
String _name = "";
_cmd = _data[(int) (1)];
if ((_cmd==-1)) { 
_type = _data[(int) (2)];
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_Receive_Leaderboard",(Object)(_type),anywheresoftware.b4a.keywords.Common.Null);
if (true) return "";
 };
_l = new List();
_l.Initialize();
// Byte 2 starts a 2-byte count. Each entry has 18 fixed bytes (rank, user id, avatar id and coins as
// four ints, the achievements and the name length), followed by the name.
_no = g._readint16(getActivityBA(),_data,(int) (2));
_ptrs = (int) (4);
{
final int step16 = 1;
final int limit16 = _no;
_i = (int) (1) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
if (!fitsInPacket(_data,_ptrs,18)) { 
break;};
_rank = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_userid = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_avatarid = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_coins = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_achievements = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
_namelen = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
if (!fitsInPacket(_data,_ptrs,_namelen)) { 
break;};
_name = anywheresoftware.b4a.keywords.Common.BytesToString(_data,_ptrs,_namelen,"UTF8");
_ptrs = (int) (_ptrs+_namelen);
// Each entry is an Object array: rank, user id, avatar id, coins, achievements, name.
_l.Add((Object)(new Object[]{(Object)(_rank),(Object)(_userid),(Object)(_avatarid),(Object)(_coins),(Object)((_achievements)),(Object)(_name)}));
 }
};
// The event gets whatever entries parsed completely. A truncated entry stops the loop without
// error.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_Receive_Leaderboard",(Object)(_cmd),(Object)(_l));
return "";
}
/**
 * Byte 6 holds the leave type, which is only written to the log.
 */
public String _get_left_room_respond(byte[] _data) throws Exception{
int _playerid = 0;
int _userid = 0;
byte _lefttype = 0;
_playerid = g._unsignedbytetoint(getActivityBA(),_data[(int) (1)]);
_userid = g._readint32(getActivityBA(),_data,(int) (2));
_lefttype = _data[(int) (6)];
// The slot is read from byte 1 and the 4-byte user id from bytes 2–5. Only other players'
// departures are reported.
if ((_get_playerid()!=_playerid)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("558458119","User "+BA.NumberToString(_userid)+" Left!, Type: "+BA.NumberToString(_lefttype),0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_OtherUserLeft",(Object)(_playerid),(Object)(_userid));
 };
return "";
}
public byte  _get_level_b() throws Exception{
return _level_b;
}
public int  _get_limitflag() throws Exception{
return myPlayer._limitflag;
}
/**
 * Command 13 bundles several packets: a two-byte count at byte 1, then each packet as a two-byte
 * length followed by that many bytes.
 */
public String _get_multi_message(byte[] _data) throws Exception{
int _no = 0;
int _ptrs = 0;
int _i = 0;
int _bytes2copy = 0;
byte[] _tcppacket = null;
int _j = 0;
_no = g._readint16(getActivityBA(),_data,(int) (1));
_ptrs = (int) (3);
{
final int step6 = 1;
final int limit6 = _no;
_i = (int) (1) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (!fitsInPacket(_data,_ptrs,2)) { 
break;};
_bytes2copy = g._readint16(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+2);
// An empty or overrunning sub-packet ends the loop, and the sub-packets after it are dropped.
if (_bytes2copy<1 || !fitsInPacket(_data,_ptrs,_bytes2copy)) { 
break;};
_tcppacket = new byte[(int) (_bytes2copy)];
{
final int step12 = 1;
final int limit12 = (int) (_bytes2copy-1);
_j = (int) (0) ;
for (;_j <= limit12 ;_j = _j + step12 ) {
_tcppacket[(int) (_j)] = _data[(int) (_ptrs+_j)];}
};
_ptrs = (int) (_ptrs+_bytes2copy);
// Each sub-packet is dispatched as if it had arrived alone, so while the target is paused each one
// is buffered on its own.
_astreams_newdata(_tcppacket);
 }
};
return "";
}
public cplayer  _get_myplayer() throws Exception{
return myPlayer;
}
/**
 * Command 16: a one-byte count, then each user id passed through g._addintbytestolist.
 */
public String _get_otherusersdata(List _useridlist) throws Exception{
List _datatosend = null;
int _n = 0;
int _userid = 0;
_datatosend = new List();
_datatosend.Initialize();
// The list size becomes one byte in _sendpacket, so the count is only correct up to 127 ids.
_datatosend.Add((Object)(_useridlist.getSize()));
{
final int step3 = 1;
final int limit3 = (int) (_useridlist.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit3 ;_n = _n + step3 ) {
_userid = (int) (BA.ObjectToNumber(_useridlist.Get(_n)));
g._addintbytestolist(getActivityBA(),_datatosend,_userid);
 }
};
_sendpacket((byte) (16),_datatosend);
return "";
}
/**
 * Each entry has 15 fixed bytes (4 user id, 4 last-seen time, 1 achievements, 1 game status, 4
 * avatar id, 1 name length) and then the name. Only users already in the friend list are updated.
 */
public String _get_otherusersdata_respond(byte[] _data) throws Exception{
int _noofitems = 0;
int _item = 0;
cplayer _user = null;
cplayer _frnd = null;
long _tmpint = 0L;
int _ptrs = 0;
byte _namelen = 0;
boolean _friendschanged = false;
String _cs = "";
// The count is a signed byte. A negative value skips the loop.
_noofitems = _data[(int) (1)];
_friendschanged = anywheresoftware.b4a.keywords.Common.False;
_ptrs = (int) (2);
{
final int step7 = 1;
final int limit7 = _noofitems;
_item = (int) (1) ;
for (;_item <= limit7 ;_item = _item + step7 ) {
if (!fitsInPacket(_data,_ptrs,15)) { 
break;};
_user = new cplayer();
_user._initialize(ba,1L);
_user._userid = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_tmpint = g._readint32(getActivityBA(),_data,_ptrs);
// The converted time is overwritten below when the raw value is -1.
_user._lastseen = _mps_time_2_java_time((int) (_tmpint));
_ptrs = (int) (_ptrs+4);
// -1 marks a user who is online right now
if ((_tmpint==-1L)) { 
_user._isonline = anywheresoftware.b4a.keywords.Common.True;
_user._lastseen = DateTime.getNow();
 }else {
_user._isonline = anywheresoftware.b4a.keywords.Common.False;
 };
_user._achievements = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
_user._gamestatus = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
_user._avatarid = g._readint32(getActivityBA(),_data,_ptrs);
_ptrs = (int) (_ptrs+4);
_namelen = _data[_ptrs];
_ptrs = (int) (_ptrs+1);
if (!fitsInPacket(_data,_ptrs,_namelen)) { 
break;};
_user._name = anywheresoftware.b4a.keywords.Common.BytesToString(_data,_ptrs,_namelen,"UTF8");
_ptrs = (int) (_ptrs+_namelen);
_frnd = g._find_friend(getActivityBA(),_user._userid);
if (_frnd!= null) { 
_frnd._userid = _user._userid;
// The name, avatar, achievements and last-seen time are joined before and after the update, and
// the row is written only when the two strings differ.
_cs = _frnd._name+BA.NumberToString(_frnd._avatarid)+BA.NumberToString(_frnd._achievements)+BA.NumberToString(_frnd._lastseen);
_frnd._lastseen = _user._lastseen;
_frnd._avatarid = _user._avatarid;
_frnd._name = _user._name;
_frnd._achievements = _user._achievements;
_frnd._isonline = _user._isonline;
if ((!_cs.equals(_frnd._name+BA.NumberToString(_frnd._avatarid)+BA.NumberToString(_frnd._achievements)+BA.NumberToString(_frnd._lastseen)))) { 
g._appvars._database.ExecNonQuery2("UPDATE Friends SET UserName = ?, AvatarID = ?, LastSeen = ?, Achievements = ? WHERE UserID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_frnd._name),(Object)(_frnd._avatarid),(Object)(_frnd._lastseen),(Object)(_frnd._achievements),(Object)(_frnd._userid)}));
_friendschanged = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }
};
// The event fires once per packet, however many friends changed.
if (_friendschanged) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,callbackTarget,eventPrefix+"_FriendsData_Changed");};
return "";
}
public int  _get_playerid() throws Exception{
return myPlayer._playerid;
}
public boolean  _get_registered() throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Result byte 1 equal to 84 means registration succeeded and is stored in the settings. Byte 2
 * equal to 1 sets the blocked flag, and bytes 3 to the end are the ASCII device id.
 */
public String _get_sendregistercode_respond(byte[] _data) throws Exception{
byte _typeval = 0;
boolean _blocked = false;
int _diff = 0;
String _deviceid = "";
_typeval = _data[(int) (1)];
_blocked = (_data[(int) (2)]==1);
_diff = (int) (3);
_deviceid = anywheresoftware.b4a.keywords.Common.BytesToString(_data,_diff,_data.length-_diff,"ASCII");
if ((_typeval==84)) { 
myPlayer._registered = anywheresoftware.b4a.keywords.Common.True;
g._appvars._set_setting("Registered",(Object)(anywheresoftware.b4a.keywords.Common.True));
g._appvars._set_setting("DeviceID",(Object)(_deviceid));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,callbackTarget,eventPrefix+"_Register_Callback",(Object)(_typeval),(Object)(_blocked));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localize((_typeval==84) ? 9 : 10)),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Byte 1 is the result and the refno starts at byte 2. AfterSetMyUserData is called at once, not
 * delayed.
 */
public String _get_setmyuserdata_respond(byte[] _data) throws Exception{
int _refno = 0;
_refno = g._readint32(getActivityBA(),_data,(int) (2));
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,callbackTarget,"AfterSetMyUserData",(Object)(_data[(int) (1)]),(Object)(_refno));
return "";
}
/**
 * Sign-in reply: byte 1 version, 2 error, 3 limit flag, 4 flag1, 5 achievements, four-byte fields
 * at 6 (coins), 10 (user id) and 14 (avatar), and the UTF-8 name from 18.
 */
public String _get_signin_respond(byte[] _data) throws Exception{
byte _version = 0;
byte _errval = 0;
int _newstatus = 0;
_version = _data[(int) (1)];
_errval = _data[(int) (2)];
myPlayer._limitflag = _data[(int) (3)];
flag1 = _data[(int) (4)];
// An error 3 gives 12 and any other error 11. A limit flag of 8 then forces 9, but the success
// branch below overwrites all three.
if ((_errval==3)) { 
_newstatus = (int) (12);}
else {
_newstatus = (int) (11);};
if ((myPlayer._limitflag==8)) { 
_newstatus = (int) (9);};
// Refused when the version is neither 1 nor 2, or when the error is 3. For example, version 1 with
// error 0 and limit flag 8 is accepted and ends at 14.
if ((_version!=1) && (_version!=2) || (_errval==3)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062e\u0637\u0627\u06cc \u0627\u062a\u0635\u0627\u0644 "+BA.NumberToString(_version)+"-"+BA.NumberToString(_errval)),anywheresoftware.b4a.keywords.Common.True);
 }else {
myPlayer._achievements = _data[(int) (5)];
myPlayer._coins = g._readint32(getActivityBA(),_data,(int) (6));
myPlayer._userid = g._readint32(getActivityBA(),_data,(int) (10));
_newstatus = (int) (14);
myPlayer._avatarid = g._readint32(getActivityBA(),_data,(int) (14));
userName = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (18),_data.length-18,"UTF8");
myPlayer._name = userName;
if ((_errval==2)) { 
_newstatus = (int) (13);};
// Only an accepted sign-in starts the heartbeat, ending at 14, or at 13 when the error byte is 2.
_timalive_heartbeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_setstatus(_newstatus);
// Only the error-3 refusal marks sign-in as complete.
if ((_newstatus==12)) { 
signInComplete = anywheresoftware.b4a.keywords.Common.True;};
return "";
}
public int  _get_status() throws Exception{
return status;
}
/**
 * Command 3: byte 1 seat (0 for this client), byte 2 result, four-byte avatar id from byte 3, and
 * the UTF-8 name from byte 7.
 */
public String _get_userchange_respond(byte[] _data) throws Exception{
int _playerid = 0;
byte _refno = 0;
int _avatarid = 0;
cplayer _cplayer = null;
_playerid = g._unsignedbytetoint(getActivityBA(),_data[(int) (1)]);
_refno = _data[(int) (2)];
_avatarid = g._readint32(getActivityBA(),_data,(int) (3));
String _newname = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (7),_data.length-7,"UTF8");
// Only this client's own change renames it; room replies find the local player by this name.
if (_playerid==0 || _playerid==_get_playerid()) { 
userName = _newname;};
// Results 1 and 2 update the seat's avatar and name, using seat 1 when byte 1 is 0, as long as the
// seat fits the shared array.
if ((_refno==1 || _refno==2) && Math.max(_playerid,1)<players.length) { 
_cplayer = players[(int)(BA.ObjectToNumber(((_playerid>0)?(Object)(_playerid):(Object)(1))))];
_cplayer._avatarid = _avatarid;
_cplayer._name = _newname;
 };
// Another seat's change raises the others event only for results 1 and 2. This client's own change
// always raises the respond event, and results 2 and 3 also show text 3.
if ((_playerid!=0 && _playerid!=_get_playerid())) { 
if ((_refno==1 || _refno==2)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_ChangeOthersUserNameAvatar",(Object)(_playerid));
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_ChangeUserNameAvatar_Respond",(Object)((int) _refno));
if (_refno==2 || _refno==3) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localize((int) (3))),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Command 15 with the target's user id. It does nothing before status 13.
 */
public String _get_userdata(cplayer _user) throws Exception{
List _datatosend = null;
if (status<13) { 
if (true) return "";};
_datatosend = new List();
_datatosend.Initialize();
g._addintbytestolist(getActivityBA(),_datatosend,_user._userid);
_sendpacket((byte) (15),_datatosend);
return "";
}
/**
 * Command 15 reply: statistics for one user, identified by the four bytes starting at 26.
 */
public String _get_userdata_respond(byte[] _data) throws Exception{
int _userid = 0;
cplayer _user = null;
BA.IterableList group16;
int index16;
int groupLen16;
cplayer _player = null;
_userid = g._readint32(getActivityBA(),_data,(int) (26));
_user = new cplayer();
// Match order: this client for id 0 or its own id, then a room member, then a friend, and
// otherwise a new blank record.
if (_userid==0 || _userid==myPlayer._userid) { 
_user = myPlayer;}
else {
if (roomPlayers.IsInitialized()) {
group16 = roomPlayers;
index16 = 0;
groupLen16 = group16.getSize();
while (index16 < groupLen16) {
_player = (cplayer)(group16.Get(index16));
index16++;
 if (_player._userid==_userid) { 
_user = _player;
 }
 }
;};
 };
// A new cplayer() is not initialized, so this test is true exactly when no room member matched.
if (anywheresoftware.b4a.keywords.Common.Not(_user.IsInitialized())) { 
_user = g._find_friend(getActivityBA(),_userid);};
if (_user== null) { 
_user = new cplayer();
_user._initialize(ba,1L);};
// The score is read from bytes 1–4, games played from 14–17, games won from 18–21 and the draws
// from 22–25.
_user._coins = g._readint32(getActivityBA(),_data,(int) (1));
_user._gamesplayed = g._readint32(getActivityBA(),_data,(int) (14));
_user._gameswon = g._readint32(getActivityBA(),_data,(int) (18));
_user._draws = g._readint32(getActivityBA(),_data,(int) (22));
// For id 0 the record keeps its previous user id.
if (_userid!=0) { 
_user._userid = _userid;};
_user._userdataloaded = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,callbackTarget,eventPrefix+"_Receive_UserData",(Object)(_user));
return "";
}
public int  _get_userid() throws Exception{
return myPlayer._userid;
}
public String _get_username() throws Exception{
return myPlayer._name;
}
public int  _get_usersno() throws Exception{
return usersNo;
}
/**
 * Must be the first call. The other fields read the values set here, and the heartbeat timer and
 * message buffer are usable only after it.
 */
public String _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,String _serverhost_a,int _serverport_a,cplayer _playerdata) throws Exception{
innerInitialize(_ba);
callbackTarget = _callback;
eventPrefix = _eventname;
serverHost = _serverhost_a;
serverPort = _serverport_a;
myPlayer = _playerdata;
playerCount = (byte) (2);
// The seat array is shared with actgame._players, so seat updates here show up there.
players = actgame._players;
status = 0;
// The event name "timAlive_Heartbeat" routes ticks to _timalive_heartbeat_tick every 5000 ms.
_timalive_heartbeat.Initialize(ba,"timAlive_Heartbeat",(long) (5000));
pendingMessages.Initialize();
return "";
}
/**
 * The heartbeat's enabled flag doubles as the test for whether the link is active.
 */
public boolean  _isheartbeatstopped() throws Exception{
return anywheresoftware.b4a.keywords.Common.Not(_timalive_heartbeat.getEnabled());
}
/**
 * Command 5: flag byte 1, then the room reference through g._addintbytestolist. The flag is set
 * right away so the reply moves to status 31.
 */
public String _join_as_watcher(int _cref) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
_datatosend.Add((Object)(1));
g._addintbytestolist(getActivityBA(),_datatosend,_cref);
_sendpacket((byte) (5),_datatosend);
joinedAsWatcher = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Command 4: level a, level b and seat count, then any reference ints. Creating a room clears the
 * watcher flag.
 */
public String _sendcreateroom(byte _levela,byte _levelb,int[] _cref) throws Exception{
List _datatosend = null;
int _n = 0;
joinedAsWatcher = anywheresoftware.b4a.keywords.Common.False;
_level_a = _levela;
_level_b = _levelb;
_datatosend = new List();
_datatosend.Initialize();
_datatosend.Add((Object)(_level_a));
_datatosend.Add((Object)(_level_b));
_datatosend.Add((Object)(playerCount));
if ((_cref!= null)) { 
{
final int step5 = 1;
final int limit5 = (int) (_cref.length-1);
_n = (int) (0) ;
for (;_n <= limit5 ;_n = _n + step5 ) {
g._addintbytestolist(getActivityBA(),_datatosend,_cref[_n]);
 }
};
 };
_sendpacket((byte) (4),_datatosend);
return "";
}
/**
 * Command 21 with one id byte. The reply is handled by _get_leaderboard.
 */
public String _askleaderboard(byte _leaderboardid) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
_datatosend.Add((Object)(_leaderboardid));
_sendpacket((byte) (21),_datatosend);
return "";
}
/**
 * Command -1 with a single flag byte, 1 or 0.
 */
public String _sendroomstate(boolean _startorclose) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
if ((_startorclose)) { 
_datatosend.Add((Object)(1));
 }else {
_datatosend.Add((Object)(0));
 };
_sendpacket((byte) (-1),_datatosend);
// Sending flag 0 from status 21 or above drops the status back to 19.
if ((anywheresoftware.b4a.keywords.Common.Not(_startorclose) && status>20)) { 
_setstatus((int) (19));};
return "";
}
public boolean  _issignincomplete() throws Exception{
return signInComplete;
}
public String _raise_aftersignin_event(boolean _islogin) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callbackTarget,"AfterSignIn",(Object)(_islogin));
return "";
}
/**
 * Removes the first list entry equal to the given friend, then deletes the friend's row by user id
 * even when no list entry matched.
 */
public String _removefriend(cplayer _frnd) throws Exception{
int _i = 0;
int _n = 0;
// _n advances with _i, so it always equals the current index when RemoveAt runs.
final int groupLen2 = g._appvars._friends.getSize();
for (_i = 0; _i < groupLen2; _i++){
if ((((cplayer)(g._appvars._friends.Get(_i))).equals(_frnd))) { 
g._appvars._friends.RemoveAt(_n);
break;
 };
_n = (int) (_n+1);
 }
g._appvars._database.ExecNonQuery("DELETE FROM Friends WHERE UserID = "+BA.NumberToString(_frnd._userid));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,callbackTarget,eventPrefix+"_FriendsData_Changed");
_frnd = (cplayer) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * True when len bytes starting at ptrs lie inside the array. For example, with 20 bytes, ptrs 9
 * and len 10 pass (19 ≤ 20), while len 12 fails.
 */
private boolean fitsInPacket(byte[] _data,int _ptrs,int _len) {
return _ptrs>=0 && _len>=0 && _ptrs+_len<=_data.length;
}
/**
 * Stores the array itself, in arrival order, for _consume_messages_from_buffer.
 */
public String _save_messages_in_buffer(byte[] _data) throws Exception{
pendingMessages.Add((Object)(_data));
return "";
}
// writes the command byte followed by each list item as one byte
public String _sendpacket(byte _cmd,List _data) throws Exception{
byte[] _buffer = null;
int _n = 0;
// The packet is one byte longer than the list. An empty list sends only the command byte, as the
// heartbeat does.
_buffer = new byte[(int) (1+_data.getSize())];
_buffer[(int) (0)] = _cmd;
{
final int step4 = 1;
final int limit4 = _data.getSize();
_n = (int) (1) ;
for (;_n <= limit4 ;_n = _n + step4 ) {
// Each item is narrowed to a byte, so 255 goes out as -1 and 300 as 44. Multi-byte values must
// already be split into list items.
_buffer[_n] = (byte)(BA.ObjectToNumber(_data.Get((int) (_n-1))));
 }
};
streams.Write(_buffer);
return "";
}
/**
 * Command 12: a receiver part, then the message type byte, then the UTF-8 text running to the end
 * of the packet.
 */
public String _send_chat_message(int _receivertype,int _refno,String _targetuserids,byte _messagetype,String _text) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
// Receiver types 0, 254 and 255 address one reference number. Any other type sends a one-byte length
// and then the UTF-8 target id list.
if ((_receivertype==0 || _receivertype==254 || _receivertype==255)) { 
_datatosend.Add((Object)(_receivertype));
g._addintbytestolist(getActivityBA(),_datatosend,_refno);
 }else {
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_targetuserids.getBytes("UTF8")));
// The length is put in front after the bytes are added. For example, the targets "12,34" give [5,
// '1', '2', ',', '3', '4'].
_datatosend.InsertAt((int) (0),(Object)(_datatosend.getSize()));
 };
_datatosend.Add((Object)(_messagetype));
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_text.getBytes("UTF8")));
_sendpacket((byte) (12),_datatosend);
return "";
}
/**
 * Deletion travels as a type-15 message whose text is the message id, which receivers use to mark
 * that message.
 */
public String _send_delete_chat(int _refno,int _msg_id) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte) (15),BA.NumberToString(_msg_id));
return "";
}
/**
 * Types 3 and 4 accept or refuse, and receivers apply them in _friendship_handeling.
 */
public String _send_friendship_accept(int _refno,boolean _confrim) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte)(BA.ObjectToNumber(((_confrim)?(Object)(3):(Object)(4)))),"");
return "";
}
/**
 * An empty target list sends nothing. Otherwise a type-2 message goes out with receiver type 1 and
 * the target list.
 */
public String _send_friendship_request(String _targetuserids) throws Exception{
if ((_targetuserids.length()==0)) { 
if (true) return "";};
_send_chat_message((int) (1),(int) (0),_targetuserids,(byte) (2),"");
return "";
}
public String _send_gameinvite_accept(int _refno,boolean _confrim) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte)(BA.ObjectToNumber(((_confrim)?(Object)(6):(Object)(7)))),"");
return "";
}
/**
 * Type 5. An empty text is replaced by a default built from _level_b.
 */
public String _send_gameinvite_request(int _refno,String _text) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte) (5),(_text.equals("") ? BA.NumberToString(_level_b)+BA.NumberToString(_level_b)+" " : _text));
return "";
}
public String _send_lockchat(int _refno,boolean _lock) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte)(BA.ObjectToNumber(((_lock)?(Object)(9):(Object)(10)))),"");
return "";
}
/**
 * The text is "file:length", and image messages (type 21) use "file:width:height".
 */
public String _send_publicaudio(int _roomid,String _audiofilename,long _audiolenght) throws Exception{
_send_chat_message((int) (0),_roomid,"",(byte) (22),_audiofilename+":"+BA.NumberToString(_audiolenght));
return "";
}
public String _send_publicchat(int _roomid,String _text) throws Exception{
_send_chat_message((int) (0),_roomid,"",(byte) (0),_text);
return "";
}
public String _send_publicimage(int _roomid,String _filename,int _width,int _height) throws Exception{
_send_chat_message((int) (0),_roomid,"",(byte) (21),_filename+":"+BA.NumberToString(_width)+":"+BA.NumberToString(_height));
return "";
}
/**
 * Type 19 enables a report and type 20 disables it, and the text goes along either way.
 */
public String _send_reportuser(int _refno,String _text,boolean _enable) throws Exception{
_send_chat_message((int) (0),_refno,"",(byte)(BA.ObjectToNumber(((_enable)?(Object)(19):(Object)(20)))),_text);
return "";
}
/**
 * Command 18 with the code passed through g._addintbytestolist. The reply is handled by
 * _get_sendregistercode_respond.
 */
public String _sendregistercode(int _code) throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
g._addintbytestolist(getActivityBA(),_datatosend,_code);
_sendpacket((byte) (18),_datatosend);
return "";
}
public String _set_callback(Object _callback) throws Exception{
callbackTarget = _callback;
return "";
}
/**
 * Command 14: a save flag byte, the refno, then the data as ASCII bytes. It logs and does nothing
 * before status 13.
 */
public String _set_myuserdata(boolean _issave,int _refno,String _userdata) throws Exception{
List _datatosend = null;
if (status<13) { 
anywheresoftware.b4a.keywords.Common.LogImpl("557212929","Cannot send UserData, Status: "+BA.NumberToString(status),0);
 };
if (status<13) { 
if (true) return "";};
_datatosend = new List();
_datatosend.Initialize();
_datatosend.Add(_issave ? Integer.valueOf(1) : Integer.valueOf(0));
g._addintbytestolist(getActivityBA(),_datatosend,_refno);
_datatosend.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_userdata.getBytes("ASCII")));
_sendpacket((byte) (14),_datatosend);
return "";
}
/**
 * Starts the sign-in state machine. The caller gets control back at its 10-second Sleep.
 */
public void  _signin() throws Exception{
ResumableSub_SignIn rsub = new ResumableSub_SignIn(this);
rsub.resume(ba, null);
}
/**
 * Raised after the 10000 ms connect attempt.
 */
public String _socket1_connected(boolean _successful) throws Exception{
if (_successful) { 
// Prefix mode frames each message with a length header, and the "AStreams" prefix routes data,
// errors and termination to the _astreams_ handlers.
streams.InitializePrefix(ba,socket.getInputStream(),anywheresoftware.b4a.keywords.Common.False,socket.getOutputStream(),"AStreams");
_setstatus((int) (2));
anywheresoftware.b4a.keywords.Common.LogImpl("554853636","MPS: Connected to Server Successfully.",0);
 }else {
// A failed connect sets status -3 and reports a failed sign-in, so callers waiting on AfterSignIn
// are told.
_setstatus((int) (-3));
anywheresoftware.b4a.keywords.Common.LogImpl("554853639","MPS: Failed in Connecting to Server.",0);
_raise_aftersignin_event(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns UI text by id: the escaped strings when g._appvars._languageindex is 1 and English
 * otherwise. An unknown id returns an empty string.
 */
public String _localize(int _id) throws Exception{
if (g._appvars._languageindex==1) { 
if (_id==41) { 
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0634\u0645\u0627 \u0631\u0627 \u067e\u0630\u06cc\u0631\u0641\u062a";
 };
switch (_id) {
case 1:
return "\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f...";
case 2:
return "\u0646\u0633\u062e\u0647 \u0642\u062f\u06cc\u0645\u06cc\u060c \u0644\u0637\u0641\u0627 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f.";
case 3:
return "\u0627\u0633\u0645 \u0634\u0645\u0627 \u062e\u06cc\u0644\u06cc \u0637\u0648\u0644\u0627\u0646\u06cc \u0627\u0633\u062a";
case 4:
return "\u0634\u0645\u0627 \u06cc\u06a9 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u062f\u0627\u0631\u06cc\u062f";
case 5:
return "\u0634\u0645\u0627 \u06cc\u06a9 \u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0627\u0632 \u062f\u0648\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u062f\u0627\u0631\u06cc\u062f";
case 6:
return "\u06cc\u06a9 \u0639\u06a9\u0633 \u0641\u0631\u0633\u062a\u0627\u062f."+g._inttoutf32text(getActivityBA(),(int) (128444));
case 7:
return "\u0645\u0646\u062a\u0638\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u067e\u06cc\u0627\u0645\u06a9 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0628\u0627\u0634\u06cc\u062f...";
case 8:
return "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f.";
case 9:
return "\u062b\u0628\u062a \u0646\u0627\u0645 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
case 10:
return "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.";
case 11:
return "\u06cc\u06a9 \u067e\u06cc\u0627\u0645 \u0635\u0648\u062a\u06cc \u0641\u0631\u0633\u062a\u0627\u062f."+g._inttoutf32text(getActivityBA(),(int) (127908));
default:
break;
}
 }else {
if (_id==41) { 
return "Accepted your friendship request.";
 };
switch (_id) {
case 1:
return "Wait for Change User Profile";
case 2:
return "It is a old version, You need to update.";
case 3:
return "MaxLenght Error";
case 4:
return "You have a friendship request.";
case 5:
return "You have a game invitation.";
case 6:
return "Sent a photo."+g._inttoutf32text(getActivityBA(),(int) (128444));
case 7:
return "Wait for SMS of Registeration Code...";
case 8:
return "Sending Regsiter Code Failed.";
case 9:
return "Register Successfully.";
case 10:
return "Incorrect Register Code.";
case 11:
return "Sent a voice message."+g._inttoutf32text(getActivityBA(),(int) (127908));
default:
break;
}
 };
return "";
}
/**
 * Command 0 with no payload.
 */
public String _timalive_heartbeat_tick() throws Exception{
List _datatosend = null;
_datatosend = new List();
_datatosend.Initialize();
_sendpacket((byte) (0),_datatosend);
return "";
}
/**
 * Only APPLICATIONPAUSE and APPLICATIONRESUME are dispatched here. Any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "APPLICATIONPAUSE"))
	return _applicationpause();
if (BA.fastSubCompare(_sub, "APPLICATIONRESUME"))
	return _applicationresume();
return BA.SubDelegator.SubNotFound;
}
// server timestamps count seconds since 2000-01-01 UTC; -2 passes through unchanged
public long  _mps_time_2_java_time(int _mpstime) throws Exception{
// Example: 0 maps to 946684800000 ms and 86400 maps to 946771200000. The int is widened to long by
// the addition, so large values do not overflow.
if (_mpstime==-2) { 
return -2L;
 };
return (_mpstime+946684800L)*1000L;
}
/**
 * Builds and sends the command-2 sign-in packet, then waits 10 seconds and reports a failure if no
 * reply has moved the status out of the 1–9 range.
 */
public static class ResumableSub_SignIn extends BA.ResumableSub {
public ResumableSub_SignIn(mps_client parent) {
this.parent = parent;
}
mps_client parent;
List _payloadlist = null;
String _imei = "";
byte[] _data = null;
String _token = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The first four bytes are mode, app version code, app mode and SDK version, each narrowed to one
// byte when sent.
case 0:
this.state = 1;
_payloadlist = new List();
_payloadlist.Initialize();
_payloadlist.Add((Object)(g._appvars._mpsmode));
_payloadlist.Add((Object)(B4AApplication.getVersionCode()));
_payloadlist.Add((Object)(g._appvars._appmode));
_payloadlist.Add((Object)(g._appvars._sdkversion));
break;

case 1:
this.state = 6;
// A country code shorter than two characters is replaced so that the two charAt calls below cannot
// fail.
if (g._appvars._countrycode.length()<2) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
// The Java literal "\\\\" is two backslash characters.
g._appvars._countrycode = "\\\\";
break;

case 6:
this.state = 7;
_payloadlist.Add((Object)(Common.Asc(g._appvars._countrycode.charAt((int) (0)))));
_payloadlist.Add((Object)(Common.Asc(g._appvars._countrycode.charAt((int) (1)))));
_imei = g._appvars._lastmessagetext;
break;

case 7:
this.state = 12;
// The device id is cut to at most 20 characters so its length fits in the one-byte length that
// comes before it.
if (_imei.length()>20) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
_imei = _imei.substring((int) (0),(int) (20));
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if ((_imei.equals(""))) { 
this.state = 15;
}
break;

case 15:
// no device id: sign-in stops here, and the caller is told it failed
this.state = 18;
parent._setstatus((int) (10));
parent._raise_aftersignin_event(Common.False);
return;

case 18:
this.state = 19;
// Each variable field is a one-byte length followed by its bytes. The user name's length counts
// UTF-8 bytes, so multi-byte names are sized correctly.
_payloadlist.Add((Object)(_imei.length()));
_payloadlist.AddAll(Common.ArrayToList(_imei.getBytes("ASCII")));
parent.userName = BA.ObjectToString(g._appvars._get_setting("UserName",(Object)("You")));
_data = parent.userName.getBytes("UTF8");
_payloadlist.Add((Object)(_data.length));
_payloadlist.AddAll(Common.ArrayToList(parent.userName.getBytes("UTF8")));
// The token comes from firebasemessaging at sign-in and is saved locally only when it is not
// empty.
_token = BA.ObjectToString(Common.CallSubNew(ba,firebasemessaging.getObject(),"Get_Token_4_Synch"));
_payloadlist.Add((Object)(_token.length()));
_payloadlist.AddAll(Common.ArrayToList(_token.getBytes("ASCII")));
break;

case 19:
this.state = 24;
if (!_token.equals("")) { 
this.state = 21;
}
break;

case 21:
this.state = 24;
File.WriteString(File.getDirInternal(),"token",_token);
break;

case 24:
this.state = 25;
parent.lastToken = _token;
// Status 3 is set before the packet goes out, so a reply arriving during the Sleep replaces it.
parent._setstatus((int) (3));
parent._sendpacket((byte) (2),_payloadlist);
parent.signInComplete = Common.False;
// The 10000 ms wait returns from resume, and the runtime re-enters at state 31.
Common.Sleep(parent.getActivityBA(),this,(int) (10000));
this.state = 31;
return;

case 31:
this.state = 25;
break;

case 25:
this.state = 30;
// After the wait, statuses 1–9 count as no answer. That covers the 3 set above and also a 9 left
// by a refused sign-in reply.
if (parent.status>0 && parent.status<10) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
parent._setstatus((int) (10));
// Only the timeout raises AfterSignIn(false); a reply has already raised it.
parent._raise_aftersignin_event(Common.False);
break;

case 30:
this.state = -1;
break;

            }
        }
    }
}
}
