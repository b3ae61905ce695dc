/*
 * Stand-in for a service that can't be had here: B4A's Firebase push messaging, written from the
 * project's callers. There is no push server. The token is a random string kept in the app's
 * SharedPreferences, topic subscriptions are recorded in memory, and DeliverMessage hands a
 * message (a Map of data) to the app's "firebasemessaging" receiver the way the push service
 * would: as a broadcast whose HandleIntent raises <event>_messagearrived(RemoteMessageWrapper)
 * on the BA the wrapper was initialized with.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseNotificationsService {
    private static final String ACTION = "anywheresoftware.b4a.objects.FirebaseNotificationsService.MESSAGE";
    private static final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Delivers a message to the app's firebasemessaging receiver. A message to a topic arrives only
     * when the app subscribed to it; a null topic addresses this device directly.
     */
    public static void DeliverMessage(String topic, Map data) {
        if (topic != null && !topics.contains(topic))
            return;
        Context c = BA.applicationContext;
        Intent i = new Intent(ACTION);
        i.setClassName(c, c.getPackageName() + ".firebasemessaging");
        for (java.util.Map.Entry<Object, Object> e : data.getObject().entrySet())
            i.putExtra(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
        c.sendBroadcast(i);
    }

    /** For tests: whether the app subscribed to the topic. */
    public static boolean IsSubscribed(String topic) {
        return topics.contains(topic);
    }

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** This device's token: made once at random and kept in SharedPreferences. */
        public String getToken() {
            SharedPreferences sp = BA.applicationContext.getSharedPreferences("b4a_push_standin", Context.MODE_PRIVATE);
            String token = sp.getString("token", null);
            if (token == null) {
                byte[] b = new byte[32];
                new SecureRandom().nextBytes(b);
                StringBuilder sb = new StringBuilder();
                for (byte x : b)
                    sb.append(String.format("%02x", x & 0xff));
                token = sb.toString();
                sp.edit().putString("token", token).apply();
            }
            return token;
        }

        /**
         * Subscriptions are only kept in memory here and vanish when the process ends, unlike
         * Firebase, which keeps them on its server.
         */
        public void SubscribeToTopic(String topic) {
            topics.add(topic);
        }

        /** Raises eventName_messagearrived when the intent carries a delivered message. */
        public void HandleIntent(Intent intent) {
            if (intent == null || !ACTION.equals(intent.getAction()))
                return;
            Map data = new Map();
            data.Initialize();
            Bundle extras = intent.getExtras();
            if (extras != null)
                for (String key : extras.keySet())
                    data.Put(key, extras.getString(key));
            RemoteMessageWrapper m = new RemoteMessageWrapper();
            m.setObject(data.getObject());
            ba.raiseEvent(this, eventName + "_messagearrived", m);
        }
    }

    /** A received message: its data as a map of strings. */
    public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<Object, Object>> {
        public Map GetData() {
            return AbsObjectWrapper.ConvertToWrapper(new Map(), getObject());
        }
    }
}
