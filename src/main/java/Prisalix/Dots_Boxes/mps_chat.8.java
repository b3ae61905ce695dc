package Prisalix.Dots_Boxes;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public Object callbackModule = null;
    public String chatName = "";
    public mps_chat_textbox textBox = null;
    public LabelWrapper bubbleLabel = null;
    public ImageViewWrapper bubbleImage = null;
    public float scale = 0f;
    public int pageIndex = 0;

    /**
     * State machine for one chat popup. Each resume call runs states until it returns. State -1
     * means finished.
     */
    public static class ResumableSub_PopupMessage extends BA.ResumableSub {
        mps_chat parent;
        cplayer player;
        String message;
        boolean rightAlign;
        int shownPage = 0;
        int labelWidth = 0;
        int top = 0;
        StringUtils stringUtils = null;

        public ResumableSub_PopupMessage(mps_chat parent, cplayer player, String message, boolean rightAlign) {
            this.parent = parent;
            this.player = player;
            this.message = message;
            this.rightAlign = rightAlign;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1: return;
                    case 0: {
                        state = 1;
                        break;
                    }
                    case 1: {
                        state = 6;
                        // A null player or an empty message ends the sub at once, so nothing is
                        // shown and the page number is not changed.
                        if (player == null || message.equals("")) {
                            state = 3;
                        }
                        break;
                    }
                    case 3: {
                        state = 6;
                        return;
                    }
                    case 6: {
                        state = 7;
                        break;
                    }
                    case 7: {
                        state = 12;
                        // The Popup callback on the callback module is raised only for
                        // left-aligned messages, before the bubble is laid out.
                        if (rightAlign == parent.__c.False) {
                            state = 9;
                        }
                        break;
                    }
                    case 9: {
                        state = 12;
                        parent.__c.CallSubNew(ba, parent.callbackModule,
                                parent.chatName + "_Popup");
                        break;
                    }
                    case 12: {
                        state = 13;
                        player._setbackground_avatarimage(
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new ConcreteViewWrapper(), (View) parent.bubbleImage.getObject()),
                                false);
                        parent.bubbleLabel.setText(BA.ObjectToCharSequence(message));
                        // The width is the text width plus 14 dip of padding plus 3 pixels. It is
                        // then capped at 66 * scale. For example, with scale 4 a label 300 wide
                        // becomes 264.
                        labelWidth = (int) (parent.measureTextWidth(message, parent.bubbleLabel) +
                                parent.__c.DipToCurrent(14) + 3);
                        parent.bubbleLabel.setWidth((int) BA
                                .ObjectToNumber(labelWidth > 66 * parent.scale ? (66 * parent.scale) : labelWidth));
                        stringUtils = new StringUtils();
                        // The height is measured after the width is set, because the wrapped line
                        // count depends on the final width. The label also gets 10 dip of vertical
                        // padding.
                        parent.bubbleLabel.setHeight(
                                stringUtils.MeasureMultilineTextHeight(parent.bubbleLabel.getObject(),
                                        BA.ObjectToCharSequence(message)) + parent.__c.DipToCurrent(10));
                        break;
                    }
                    case 13: {
                        state = 18;
                        // The label is never shorter than the avatar image, so short messages line
                        // up with it.
                        if ((double) (parent.bubbleLabel.getHeight()) < (double) (parent.bubbleImage.getHeight())) {
                            state = 15;
                        }
                        break;
                    }
                    case 15: {
                        state = 18;
                        parent.bubbleLabel.setHeight(parent.bubbleImage.getHeight());
                        break;
                    }
                    case 18: {
                        state = 19;
                        // With right alignment, the image sits at 90 * scale and the label ends at
                        // 89 * scale, just left of the image. Otherwise the image sits at 1 *
                        // scale and the label at 10 * scale.
                        parent.bubbleImage.setLeft(
                                (int) BA.ObjectToNumber(parent.scale * ((rightAlign) ? 90 : 1)));
                        parent.bubbleLabel
                                .setLeft((int) BA.ObjectToNumber(
                                        ((rightAlign) ? parent.scale * 89 - labelWidth : parent.scale * 10)));
                        // The bubble rises from the text box's top edge by the label's height.
                        top = parent.textBox._get_top() - parent.bubbleLabel.getHeight();
                        break;
                    }
                    case 19: {
                        state = 24;
                        // The top is clamped at 0, so a tall bubble stays inside its parent
                        // instead of sliding above it.
                        if (top < 0) {
                            state = 21;
                        }
                        break;
                    }
                    case 21: {
                        state = 24;
                        top = 0;
                        break;
                    }
                    case 24: {
                        state = 25;
                        // Both views start at the text box top and animate up to top over 400 ms.
                        parent.bubbleImage.setTop(parent.textBox._get_top());
                        parent.bubbleLabel.setTop(parent.bubbleImage.getTop());
                        parent.bubbleImage.setVisible(parent.__c.True);
                        parent.bubbleLabel.setVisible(parent.__c.True);
                        parent.bubbleImage.SetLayoutAnimated(400, parent.bubbleImage.getLeft(), top,
                                parent.bubbleImage.getWidth(),
                                parent.bubbleImage.getHeight());
                        parent.bubbleLabel.SetLayoutAnimated(400, parent.bubbleLabel.getLeft(),
                                top,
                                parent.bubbleLabel.getWidth(),
                                parent.bubbleLabel.getHeight());
                        // Each popup takes a new page number, and shownPage keeps this popup's
                        // number. After the wait, only the popup whose number still matches hides
                        // the bubble, so an older popup never hides a newer one.
                        parent.pageIndex = parent.pageIndex + 1;
                        shownPage = parent.pageIndex;
                        // Sleep suspends this sub; resume re-enters with state 31, which leads to
                        // the page check in state 25.
                        parent.__c.Sleep(ba, this, 4000);
                        this.state = 31;
                        return;
                    }
                    case 25: {
                        state = 30;
                        // A newer popup was shown meanwhile: leave it visible
                        if (shownPage != parent.pageIndex) {
                            state = 27;
                        }
                        break;
                    }
                    case 27: {
                        state = 30;
                        return;
                    }
                    case 30: {
                        state = -1;
                        // The fade-out runs over 2000 ms after the 4000 ms display time.
                        parent.bubbleImage.SetVisibleAnimated(2000, parent.__c.False);
                        parent.bubbleLabel.SetVisibleAnimated(2000, parent.__c.False);
                        break;
                    }
                    case 31: {
                        state = 25;
                        break;
                    }
                }
            }
        }
    }

}
