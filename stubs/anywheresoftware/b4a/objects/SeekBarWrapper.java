/* Stand-in for the B4A library type SeekBarWrapper, written from the project's callers: a SeekBar
 * raising _valuechanged(value, userChanged) with the SeekBar as sender. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    @Override
    protected SeekBar newView(Context context) {
        return new SeekBar(context);
    }

    @Override
    protected void innerInitialize(final BA ba, final String event, SeekBar view) {
        super.innerInitialize(ba, event, view);
        if (event.length() == 0 || !ba.subExists(event + "_valuechanged"))
            return;
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                ba.raiseEvent(s, event + "_valuechanged", progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }

    public int getValue() {
        return getObject().getProgress();
    }

    public void setValue(int value) {
        getObject().setProgress(value);
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }
}
