/* Stand-in for the AnimationPlus library type AnimationPlusWrapper, written from the project's
 * callers: an android.view.animation.Animation that raises <event>_animationend through the BA,
 * with the Animation as sender, after it ends. */
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
    private void init(final BA ba, String eventName, final Animation a) {
        final String sub = eventName.toLowerCase(BA.cul) + "_animationend";
        if (eventName.length() > 0)
            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation an) {
                }

                public void onAnimationRepeat(Animation an) {
                }

                public void onAnimationEnd(Animation an) {
                    // Ends are reported while the view draws; the sub runs after that.
                    BA.handler.post(new Runnable() {
                        public void run() {
                            ba.raiseEvent(a, sub);
                        }
                    });
                }
            });
        setObject(a);
    }

    public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
        init(ba, eventName, new AlphaAnimation(fromAlpha, toAlpha));
    }

    /** Rotates from fromDegrees to toDegrees about the centre of the view it runs on. */
    public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
        init(ba, eventName, new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    /** Scales from (fromX, fromY) to (toX, toY) about the centre of the view it runs on. */
    public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
        init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    }

    /** Moves the view from the offset (fromDX, fromDY) to (toDX, toDY), in pixels. */
    public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
        init(ba, eventName, new TranslateAnimation(fromDX, toDX, fromDY, toDY));
    }

    /** 0 linear, 1 accelerate, 2 accelerate-decelerate, 3 anticipate, 4 anticipate-overshoot,
     * 5 bounce, 6 decelerate, 7 overshoot. */
    public void SetInterpolator(int type) {
        Interpolator i;
        switch (type) {
            case 1: i = new AccelerateInterpolator(); break;
            case 2: i = new AccelerateDecelerateInterpolator(); break;
            case 3: i = new AnticipateInterpolator(); break;
            case 4: i = new AnticipateOvershootInterpolator(); break;
            case 5: i = new BounceInterpolator(); break;
            case 6: i = new DecelerateInterpolator(); break;
            case 7: i = new OvershootInterpolator(); break;
            default: i = new LinearInterpolator(); break;
        }
        getObject().setInterpolator(i);
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }

    public static void Stop(View view) {
        view.clearAnimation();
    }

    public long getDuration() {
        return getObject().getDuration();
    }

    public void setDuration(long duration) {
        getObject().setDuration(duration);
    }

    /** Whether the view keeps the animation's last frame after it ends. */
    public void setPersistAfter(boolean persist) {
        getObject().setFillAfter(persist);
    }

    /** Animation.INFINITE (-1) repeats for ever. */
    public void setRepeatCount(int count) {
        getObject().setRepeatCount(count);
    }

    /** Animation.RESTART (1) or REVERSE (2). */
    public void setRepeatMode(int mode) {
        getObject().setRepeatMode(mode);
    }

    public void setStartOffset(long offset) {
        getObject().setStartOffset(offset);
    }
}
