package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Runs as a B4A class; the resumable subs below drive its asynchronous dialogs as state machines.
 */
public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Record holding a question, its answer and its position; Initialize sets the empty defaults.
     */
    public static class _faq{
        public boolean IsInitialized;
        public String Qu;
        public String Ask;
        public int index;

        /**
         * Sets IsInitialized so callers can tell a filled record from a fresh one.
         */
        public void Initialize() {
            IsInitialized = true;
            Qu = "";
            Ask = "";
            index = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public Common __c = null;
    public PanelWrapper chatPanel = null;
    public mps_register registerForm = null;

    // Asks whether to accept a rematch invitation and accepts or dismisses it.
    public static class ResumableSub_Ask_4_InvitedGame extends BA.ResumableSub {
        public ResumableSub_Ask_4_InvitedGame(Prisalix.Dots_Boxes.mps_chat parent) {
            this.parent = parent;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // Each pass runs one state; "break" moves on to the next state, and "return" either
            // finishes (state -1) or suspends until WaitFor resumes this object.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The final false stops the dialog from being dismissed by touching
                        // outside it, so a button must be chosen.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u062d\u0631\u06cc\u0641 \u0634\u0645\u0627 \u0645\u06cc\u062e\u0648\u0627\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0627 \u0634\u0645\u0627 \u0628\u0627\u0632\u06cc \u06a9\u0646\u0647"),BA.ObjectToCharSequence(""),"\u0628\u0627\u0634\u0647","","\u0628\u0627\u0632\u06cc \u0646\u0645\u06cc\u06a9\u0646\u0645 ",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,false);
                        // Wait for the dialog result before continuing
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        // The state is set after WaitFor so the next resume call starts at case 9
                        // with the dialog's result.
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 1;
                        // result[0] carries the button code delivered through the msgbox_result
                        // event.
                        _result = (Integer) result[0];
                        if (true) break;

                    case 1:
                        this.state = 8;
                        // Only the positive button accepts. Negative, cancel or any other response
                        // all lead to dismissing the invitation.
                        if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                            this.state = 3;
                        }else {
                            this.state = 5;
                        }if (true) break;

                    case 3:
                        this.state = 8;
                        parent._btnacceptinvite_click();
                        if (true) break;

                    case 5:
                        this.state = 8;
                        parent._btndismissinvite_click();
                        if (true) break;

                    case 8:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }

    // Handles a click on the notification bar; the id selects the action.
    public static class ResumableSub_BarNotif_Click extends BA.ResumableSub {
        /**
         * _id is taken at construction time, so it stays fixed across the suspension caused by the
         * dialog.
         */
        public ResumableSub_BarNotif_Click(Prisalix.Dots_Boxes.mps_chat parent,int _id) {
            this.parent = parent;
            this._id = _id;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        int _id;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;

                    case 1:
                        // Any id other than 1 or 4 falls straight through to the end state and
                        // does nothing.
                        this.state = 18;
                        if (_id==1) {
                            this.state = 3;
                        }else if(_id==4) {
                            this.state = 17;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        if (true) break;

                    case 4:
                        this.state = 9;
                        // registerForm is created on first use, hosted on chatPanel, so later
                        // clicks reuse the same instance.
                        if (parent.registerForm.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 9;
                        parent.registerForm._initialize(ba,(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) parent.chatPanel.getObject()));
                        if (true) break;

                    case 9:
                        this.state = 10;
                        // The texts come from menu entries 18, 17, 19 and 21. An empty string is
                        // passed for the third button.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._getmenutext((int) (18))),BA.ObjectToCharSequence(parent._getmenutext((int) (17))),parent._getmenutext((int) (19)),parent._getmenutext((int) (21)),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,false);
                        // Wait for the dialog result before continuing
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        // Resumes at case 19, which reads the button code before the branch in
                        // case 10.
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 10;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 10:
                        this.state = 15;
                        // Without a positive answer the form is left as it is. The flow still ends
                        // through state 15.
                        if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
                            this.state = 12;
                        }if (true) break;

                    case 12:
                        this.state = 15;
                        parent.registerForm.reset();
                        if (true) break;

                    case 15:
                        this.state = 18;
                        if (true) break;

                    case 17:
                        this.state = 18;
                        // Id 4 skips the dialog and forwards to the menu handler as item 2.
                        parent._menu1_itemclick((int) (2));
                        if (true) break;

                    case 18:
                        this.state = -1;
                        if (true) break;

                }
            }
        }
    }
}
