/* Stand-in for the B4A library type Notification (a wrapper of android.app.Notification), written from the project's callers. */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {

    public void Initialize() {
        setObject(new Notification());
    }

    /** Shows the notification with the given id, replacing any shown with that id. */
    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
