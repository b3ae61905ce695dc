/* Stand-in for the B4A library type NotificationInboxStyle (by barxdroid, over android.app.Notification.InboxStyle), written from the project's callers. */
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.BA;

public class NotificationInboxStyle {
    private Notification.InboxStyle style;

    public void Initialize(BA ba) {
        style = new Notification.InboxStyle();
    }

    public void setAddLine(String line) {
        style.addLine(line);
    }

    /** The Android style, for NotificationBuilder.SetStyle. */
    public Notification.InboxStyle getObject() {
        return style;
    }
}
