/* Stand-in for the B4A library type NotificationBuilder (by barxdroid, over android.app.Notification.Builder), written from the project's callers. */
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
    private Notification.Builder builder;
    private Intent contentIntent;
    private String tag;

    public void Initialize(BA ba) {
        builder = new Notification.Builder(context(ba));
    }

    private static Context context(BA ba) {
        return ba.context != null ? ba.context : BA.applicationContext;
    }

    public void setContentTitle(String title) {
        builder.setContentTitle(title);
    }

    public void setContentText(String text) {
        builder.setContentText(text);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
    }

    /** The small icon, named as a drawable resource of the app (such as "icon"). */
    public void setSmallIcon(String drawableName) {
        Context c = BA.applicationContext;
        builder.setSmallIcon(c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName()));
    }

    /** The activity (its class, or an Intent) that a tap on the notification starts. */
    public void setActivity(BA ba, Object activity) {
        Context c = context(ba);
        contentIntent = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** A tag passed to the started activity as the intent extra "Notification_Tag". */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Attaches an inbox style (the lines shown when the notification is expanded). */
    public void SetStyle(NotificationInboxStyle style) {
        builder.setStyle(style.getObject());
    }

    public void Notify(BA ba, int id) {
        Context c = context(ba);
        if (contentIntent != null) {
            if (tag != null)
                contentIntent.putExtra("Notification_Tag", tag);
            builder.setContentIntent(PendingIntent.getActivity(c, id, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
