/*
 * Builds a clickable coin counter: a framed panel holding a coin icon on the left and a bold,
 * white, right-aligned number label to its right. Call _initialize first, because it sets up the
 * runtime context and fresh views before it lays them out. After that, the caller adds
 * getBasePanel to its own layout and pushes text with _set_value. A tap on the panel goes to
 * _pnlbase_click, which forwards it as a delayed call to the caller's "<eventName>_Click" sub.
 */
package Prisalix.Dots_Boxes;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mps_coinsno
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {

    //region Fields
    public Common __c = null;
    /**
     * Caller object and event prefix that receive the forwarded click; both are replaced by
     * _initialize.
     */
    public Object eventTarget = null;
    public String eventName = "";
    public PanelWrapper basePanel = null;
    public LabelWrapper valueLabel = null;
    public ImageViewWrapper iconView = null;

    public main mainModule = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging messagingModule = null;
    public actgame gameModule = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter starterModule = null;
    public httputils2service httpService = null;
    //endregion

    //region BA.SubDelegator Implementation

    private static HashMap<String, Method> htSubs;

    /**
     * Stores the sender for the runtime, then returns SubNotFound for every sub name, so no sub is
     * run by this method itself.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    //endregion

    //region Initialization

    private void innerInitialize(BA ba) throws Exception {
        // The BA context is built once per instance. The static sub table is loaded by the first
        // instance only and then shared by all later ones.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.mps_coinsno");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }

        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass()
                    .getMethod("_class_globals", mps_coinsno.class)
                    .invoke(this, new Object[]{null});
        } else {
            // Runs _class_globals through the event system, so every view wrapper is new before
            // _initialize starts using them.
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Creates uninitialized wrappers and clears the event prefix; the views only become usable
     * after _initialize calls Initialize on each one.
     */
    public String _class_globals() throws Exception {
        eventTarget = new Object();
        eventName = "";
        basePanel = new PanelWrapper();
        valueLabel = new LabelWrapper();
        iconView = new ImageViewWrapper();
        return "";
    }

    //endregion

    //region Public Initialization

    public String _initialize(BA ba, Object target, String eventName) throws Exception {
        // Must come first, because it creates this.ba and the new wrappers that the lines below
        // initialize and attach.
        innerInitialize(ba);
        // Saved here so _pnlbase_click can reach the caller later.
        this.eventTarget = target;
        this.eventName = eventName;

        // The "pnlBase" event prefix is what routes taps on this panel to _pnlbase_click.
        basePanel
                .Initialize(this.ba, "pnlBase");
        basePanel
                .setColor(0xffbeb4df);
        basePanel
                .SetBackgroundImageNew(
                        Common.LoadBitmap(
                                File.getDirAssets(),
                                "img_frame3.png"
                        ).getObject()
                );

        // Value Label
        valueLabel.Initialize(this.ba, "");
        valueLabel
                .setTextColor(Colors.White);
        valueLabel
                .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        valueLabel
                .setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        // Text size scales with g._appvars._textsizecalibration, e.g. 10 gives 22.
        valueLabel
                .setTextSize((float) (g._appvars._textsizecalibration * 2.2d));

        // All geometry is in multiples of g._scalefactor; with a scale factor of 10 the label sits at
        // x=65, width 180, height 80, to the right of the icon.
        basePanel
                .AddView(
                        (View) valueLabel.getObject(),
                        (int) (g._scalefactor * 6.5d),
                        0,
                        (int) (g._scalefactor * 18.0f),
                        (int) (g._scalefactor * 8.0f)
                );

        // Icon
        iconView.Initialize(this.ba, "");
        // FILL gravity stretches the coin bitmap to the square set below.
        iconView
                .setGravity(Gravity.FILL);
        iconView.SetBackgroundImageNew(g._getcoinbitmap(this.ba).getObject());

        // Icon is square, 5 scale units wide, offset 1.5 units from the top-left so it stays inside
        // the frame image.
        basePanel
                .AddView(
                        (View) iconView.getObject(),
                        (int) (g._scalefactor * 1.5d),
                        (int) (g._scalefactor * 1.5d),
                        (int) (g._scalefactor * 5.0f),
                        (int) (g._scalefactor * 5.0f)
                );

        // Only the child views are positioned here; the panel's own size and position are left to
        // whoever adds getBasePanel to a layout.
        return "";
    }

    //endregion

    //region Events

    public String _pnlbase_click() throws Exception {
        // Builds the target sub name from the stored prefix; for example, the prefix "Coins" calls
        // Coins_Click on eventTarget once the current event has finished.
        Common.CallSubDelayed(ba, eventTarget, eventName + "_Click");
        return "";
    }

    //endregion

    //region Getters / Setters / Methods

    public PanelWrapper getBasePanel() throws Exception {
        // Returns the live panel; changes made by the caller affect this counter directly.
        return basePanel;
    }

    /**
     * Replaces the label text as given, so the caller does any number formatting.
     */
    public String _set_value(String value) throws Exception {
        valueLabel
                .setText(BA.ObjectToCharSequence(value));
        return "";
    }

    //endregion
}
