package Prisalix.Dots_Boxes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Notification builder for API 23 and above (B4A's NB6 class module), over
 * android.app.Notification.Builder. From API 26 the notification is posted on a channel that
 * _initialize creates (creating an existing channel again only updates its name). The builder
 * subs return this instance, so calls can be chained.
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by the first instance to initialize and then shared by every later instance, so the
     * sub table is loaded once per class.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is made only on the first call, so calling _initialize again reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which sets _nbuilder and _ctxt back to null before
        // _initialize assigns them again.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public Notification.Builder _nbuilder = null;
public Context _ctxt = null;
public String  _class_globals() throws Exception{
_nbuilder = null;
_ctxt = null;
return "";
}
/**
 * Importance is one of "MIN", "LOW", "DEFAULT" or "HIGH" (any other text counts as "DEFAULT").
 * Before API 26 there are no channels and it sets the matching priority instead.
 */
public nb6  _initialize(BA _ba,String _channelid,String _channelname,String _importance) throws Exception{
innerInitialize(_ba);
int _importancelevel = 0;
_ctxt = BA.applicationContext;
// switchObjectToInt gives the index of the match, or -1 for no match. "DEFAULT" (index 2) has no
// case of its own and falls to default, as any unknown text does.
switch (BA.switchObjectToInt(_importance.toUpperCase(BA.cul),"MIN","LOW","DEFAULT","HIGH")) {
case 0: {
_importancelevel = NotificationManager.IMPORTANCE_MIN;
 break; }
case 1: {
_importancelevel = NotificationManager.IMPORTANCE_LOW;
 break; }
case 3: {
_importancelevel = NotificationManager.IMPORTANCE_HIGH;
 break; }
default: {
_importancelevel = NotificationManager.IMPORTANCE_DEFAULT;
 break; }
}
;
// NotificationChannel and the Builder that takes a channel id exist only from API 26.
if (Build.VERSION.SDK_INT>=26) { 
NotificationChannel _channel = new NotificationChannel(_channelid,_channelname,_importancelevel);
((NotificationManager) _ctxt.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(_channel);
_nbuilder = new Notification.Builder(_ctxt,_channelid);
 }else {
_nbuilder = new Notification.Builder(_ctxt);
// IMPORTANCE_MIN..HIGH (1..4) map to PRIORITY_MIN..HIGH (-2..1).
_nbuilder.setPriority(_importancelevel-3);
 };
// A notification without a small icon is refused; the app's icon is the default until SmallIcon
// sets another.
_nbuilder.setSmallIcon(_ctxt.getApplicationInfo().icon);
return this;
}
public nb6  _smallicon(CanvasWrapper.BitmapWrapper _icon) throws Exception{
// A bitmap that is not initialized leaves the current small icon, which is the app icon after
// _initialize.
if (_icon.IsInitialized()) { 
_nbuilder.setSmallIcon(Icon.createWithBitmap((Bitmap)(_icon.getObject())));};
return this;
}
public nb6  _autocancel(boolean _b) throws Exception{
_nbuilder.setAutoCancel(_b);
return this;
}
/**
 * The expanded notification lists every item of lines, one per line, with summary below them.
 */
public nb6  _inboxstyle(String _summary,List _lines) throws Exception{
Notification.InboxStyle _style = new Notification.InboxStyle();
_style.setSummaryText(_summary);
{
// An empty list gives a limit of -1, so no line is added and only the summary shows.
final int limit = (int) (_lines.getSize()-1);
for (int _i = 0 ; _i <= limit ; _i++) {
_style.addLine(BA.ObjectToString(_lines.Get(_i)));
 }
};
_nbuilder.setStyle(_style);
return this;
}
public nb6  _largeicon(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
if (_bmp.IsInitialized()) { 
_nbuilder.setLargeIcon((Bitmap)(_bmp.getObject()));};
return this;
}
/**
 * _time is in milliseconds since the epoch, as setWhen takes it. setShowWhen makes the time
 * visible.
 */
public nb6  _setwhen(long _time) throws Exception{
_nbuilder.setWhen(_time);
_nbuilder.setShowWhen(Common.True);
return this;
}
/**
 * A tap on the notification opens activity (a module's class, as returned by its getObject, or an
 * Intent) with the tag in the intent extra "Notification_Tag". The request code comes from the
 * tag, so notifications with different tags keep their own intents.
 */
public NotificationWrapper  _build(String _title,String _content,String _tag,Object _activity) throws Exception{
Intent _in = null;
NotificationWrapper _n = null;
_nbuilder.setContentTitle(_title);
_nbuilder.setContentText(_content);
// Anything that is not an Intent is cast to Class, so any other type throws ClassCastException
// here.
if (_activity instanceof Intent) { 
_in = (Intent)(_activity);
 }else {
_in = new Intent(_ctxt,(Class<?>)(_activity));
 };
// SINGLE_TOP reuses the activity if it is already on top instead of stacking a second copy.
_in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
_in.putExtra("Notification_Tag",_tag);
// _tag must not be null because hashCode is called on it. Tags with equal hash codes share one
// PendingIntent, and with FLAG_UPDATE_CURRENT the later tag's extra replaces the earlier one.
// FLAG_IMMUTABLE sets the mutability that newer API levels require.
_nbuilder.setContentIntent(PendingIntent.getActivity(_ctxt,_tag.hashCode(),_in,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));
_n = new NotificationWrapper();
// Every build reuses the same builder, so settings from earlier calls carry into later
// notifications.
_n.setObject(_nbuilder.build());
return _n;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for the Sender keyword, then reports that this class handles no sub by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
