/* Stand-in for the B4A library type Timer, written from the project's callers: while enabled it
 * raises <event>_tick every interval ms on the main looper (BA.handler), with the Timer as sender. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String sub;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, sub);
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.sub = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        if (value == enabled)
            return;
        enabled = value;
        BA.handler.removeCallbacks(tick);
        if (value)
            BA.handler.postDelayed(tick, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) {
            BA.handler.removeCallbacks(tick);
            BA.handler.postDelayed(tick, interval);
        }
    }
}
