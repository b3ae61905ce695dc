/*
 * Runs the overlay shown before and after an online match. _initialize builds every view on a
 * dimmed panel. _i_join then uses the client's player id either to search or wait for an opponent,
 * or to go straight to the face-off, and _give_winner_prize settles the stake when the match ends.
 * The animated steps are resumable coroutines: resume switches on a state number, and each
 * Common.Sleep schedules a later resume that continues from the state assigned right after it. The
 * coroutines share only fields. Clearing searching ends the polling loops, and gameState moves
 * through 1, 2 and 3 so later steps know how far the match has gone. Coins change on the players
 * array shared with actgame, while coinsView and the score labels only count towards those
 * balances.
 */
package Prisalix.Dots_Boxes;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

// Overlay shown before an online match: opponent search, bet coins and the winner's prize.
public class mps_pregame extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Subs table, loaded by the first instance in innerInitialize and handed to the BA of every
     * later instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper pnlBase = null;
    /**
     * Index 0 is the left slot and index 1 the right slot; _i_join and After_Find_Competitor
     * always put players[1] on the left and players[2] on the right, whichever of them is local.
     */
    public mps_avatarview[] avatarViews = null;
    /**
     * Frames that hold each avatar and name label; StepIn_2Frames slides them in from the sides
     * and After_Find_Competitor pushes them a little apart.
     */
    public PanelWrapper[] avatarFrames = null;
    public LabelWrapper[] nameLabels = null;
    /**
     * Indexes 0 and 1 are the grey stake panels under the two frames. Index 2 is the framed pot
     * panel, which _initialize adds to the activity rather than pnlBase, so hiding pnlBase leaves
     * it on screen until a coroutine fades it.
     */
    public PanelWrapper[] scorePanels = null;
    public LabelWrapper[] scoreLabels = null;
    /**
     * Coin images beside each score label; index 2 starts hidden and is faded in with the pot.
     */
    public LabelWrapper[] coinIcons = null;
    public mps_coinsno coinsView = null;
    public ImageViewWrapper winnerImage = null;
    /**
     * Set by _initialize. It picks the waiting animation and status text instead of the random
     * search, and lets _checksearchdone end the wait while gameState is still 1.
     */
    public boolean invitedFriend = false;
    public PanelWrapper searchPanel = null;
    /**
     * True from StepIn_2Frames until After_Find_Competitor or _hidesearch clears it; the step-in,
     * search and wait coroutines poll it to know when to stop.
     */
    public boolean searching = false;
    public ButtonWrapper playAgainButton = null;
    /**
     * Stake each player pays, read from the client in _i_join; the pot shown in scorePanels[2] is
     * twice this value.
     */
    public int betCoins = 0;
    // 1 = searching, 2 = opponent found, 3 = game finished
    public int gameState = 0;
    public mps_client client = null;
    /**
     * The same array object as actgame._players, so coin changes made here are visible there;
     * playerId selects the local entry and 3 - playerId the opponent.
     */
    public cplayer[] players = null;
    /**
     * 1 or 2 as returned by the client; _i_join branches on whether it is 1.
     */
    public int playerId = 0;
    public LabelWrapper statusLabel = null;
    /**
     * Layout units, later multiplied by scale: centerX is how far each frame starts from the
     * centre at 50, slideDistance is where the step-in stops, and avatarSize is a frame's width.
     * With 62, 17 and 26 the frames first slide 62 - 17 = 45 units inward and later move 26 - 17 =
     * 9 units apart.
     */
    public int centerX = 0;
    public int slideDistance = 0;
    public int avatarSize = 0;
    /**
     * Pixels per layout unit, copied from g._scalefactor in _initialize; every position and size
     * in this class is a unit count times this.
     */
    public float scale = 0.0F;
    public SoundPoolWrapper soundPool = null;
    public int searchTickSound = 0;
    /**
     * Stream of the looping search tick returned by soundPool.Play; it stays 0 when the sound
     * check stopped the loop from starting, and _stopstream tests for that.
     */
    public int streamId = 0;
    public int selectSound = 0;
    public int coinsSound = 0;
    public main mainActivity = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging firebase = null;
    public actgame gameActivity = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter starterService = null;
    public httputils2service httpService = null;

    /**
     * Sets up the BA once per instance and then runs _class_globals, which must happen before
     * _initialize touches any wrapper.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            // Only the first instance finds htSubs null and loads the subs table; later instances
            // reuse it through the static field.
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.mps_pregame");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection; otherwise the same sub is raised
        // as the class_globals event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", mps_pregame.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Starts the face-off sequence; _i_join calls it for the second player and _others_joinleft
     * calls it once the opponent arrives.
     */
    public void _after_find_competitor() throws Exception {
        new ResumableSub_After_Find_Competitor(this).resume(ba, null);
    }

    /**
     * Face-off coroutine: it charges both stakes, fills the opponent's slot, spreads the frames
     * and, when a stake exists, moves both stakes into the pot before hiding the overlay.
     */
    public static class ResumableSub_After_Find_Competitor extends BA.ResumableSub {
        int limit14;
        int limit31;
        int limit50;
        int step14;
        int step31;
        int step50;
        /**
         * Two translate animations, one per frame; _ap[0] is reused in state 14 to lift the pot
         * panel.
         */
        AnimationPlusWrapper[] _ap = null;
        int _i = 0;
        mps_pregame parent;

        public ResumableSub_After_Find_Competitor(mps_pregame parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // Both players are charged here, before any display runs, so the
                        // count-down in state 17 adds the stake back to show the balance falling.
                        parent.players[1]._coins = parent.players[1]._coins - parent.betCoins;
                        parent.players[2]._coins = parent.players[2]._coins - parent.betCoins;
                        parent.searching = false;
                        parent.gameState = 2;
                        // The opponent's avatar goes into the right slot, replacing the search
                        // images that the searching flag is about to stop.
                        parent.players[2]._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) parent.avatarViews[1]._getavatarimage().getObject()), false);
                        parent.nameLabels[1].setText(BA.ObjectToCharSequence(parent.players[2]._name));
                        // The search tick is stopped and the select sound played in that order,
                        // before the 500 ms pause.
                        parent._stopstream();
                        parent._playsound(parent.selectSound, 1.0F);
                        parent.statusLabel.setVisible(false);
                        // Sleep schedules a resume; the state set on the next line decides where
                        // it continues, here state 19.
                        Common.Sleep(ba, this, 500);
                        this.state = 19;
                        return;
                    case 1:
                        this.state = 4;
                        step14 = 1;
                        limit14 = 1;
                        _i = 0;
                        this.state = 20;
                        break;
                    case 3:
                        this.state = 21;
                        // The offset is (avatarSize - slideDistance) * (2i - 1) units: for i = 0
                        // it is (26 - 17) * -1 = -9, moving the left frame from 20 to 11; for i =
                        // 1 it is +9, moving the right frame from 54 to 63, where the stake panels
                        // end up.
                        _ap[_i].InitializeTranslate(ba, "", 0.0F, 0.0F, (parent.avatarSize - parent.slideDistance) * parent.scale * (_i * 2 - 1), 0.0F);
                        _ap[_i].SetInterpolator(7);
                        _ap[_i].setDuration(1500L);
                        _ap[_i].setPersistAfter(true);
                        _ap[_i].Start(parent.avatarFrames[_i].getObject());
                        break;

                    case 4:
                        this.state = 5;
                        // Waits 1300 ms of the 1500 ms slide before deciding whether to show the
                        // stakes.
                        Common.Sleep(ba, this, 1300);
                        this.state = 22;
                        return;
                    case 5:
                        this.state = 8;
                        // A gameState above 2 means the match already finished while this sequence
                        // was running.
                        if (parent.gameState > 2) {
                            this.state = 7;
                        }
                        break;

                    case 7:
                        this.state = 8;
                        // Hides the overlay and returns without scheduling a Sleep, so this
                        // coroutine does not resume.
                        parent.pnlBase.SetVisibleAnimated(400, false);
                        return;
                    case 8:
                        this.state = 11;
                        // With no stake there is nothing to move into the pot, so the overlay is
                        // hidden after 3000 ms instead.
                        if (parent.betCoins == 0) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 11;
                        Common.Sleep(ba, this, 3000);
                        this.state = 23;
                        return;
                    case 11:
                        this.state = 14;
                        step31 = 1;
                        limit31 = 1;
                        _i = 0;
                        this.state = 24;
                        break;
                    case 13:
                        this.state = 25;
                        // Stake panels start outside the 100-unit span, the left one at -26 and
                        // the right one at 100.
                        parent.scorePanels[_i].setLeft((int) BA.ObjectToNumber(parent.scale * (_i == 0 ? -26.0F : 100.0F)));
                        parent.scoreLabels[_i].setText(BA.ObjectToCharSequence(Integer.valueOf(parent.betCoins)));
                        parent.scorePanels[_i].setVisible(true);
                        // The panels slide in over 800 ms to 11 and 63, the left edges the frames
                        // reached in state 3.
                        parent.scorePanels[_i].SetLayoutAnimated(800, (int) (BA.ObjectToNumber(_i == 0 ? 11 : 63) * parent.scale), parent.scorePanels[_i].getTop(), parent.scorePanels[_i].getWidth(), parent.scorePanels[_i].getHeight());
                        break;
                    case 14:
                        this.state = 15;
                        parent._playsound(parent.coinsSound, 0.2F);
                        parent.scorePanels[2].setVisible(true);
                        // The pot panel starts 30 units below its place and rises to it over 1100
                        // ms, matching the Sleep that follows.
                        _ap[0].InitializeTranslate(ba, "", 0.0F, parent.scale * 30.0F, 0.0F, 0.0F);
                        _ap[0].setDuration(1100L);
                        _ap[0].SetInterpolator(7);
                        _ap[0].setPersistAfter(true);
                        _ap[0].Start(parent.scorePanels[2].getObject());
                        Common.Sleep(ba, this, 1100);
                        this.state = 26;
                        return;
                    case 15:
                        this.state = 18;
                        // The count-down runs in tenths of the stake, truncated. For a stake of 50
                        // the step is 5, so _i takes 0, 5, ..., 50: 11 passes at 150 ms each. For
                        // a stake of 25 the step is 2 and _i stops at 24. A stake below 10 gives
                        // step 0, which fails both loop tests and skips straight to state 18.
                        step50 = (int) (parent.betCoins / 10.0);
                        limit50 = parent.betCoins;
                        _i = 0;
                        this.state = 27;
                        break;
                    case 17:
                        this.state = 28;
                        // Each stake label shows what is left, betCoins - _i, while the pot shows
                        // 2 * _i, twice the amount moved so far.
                        parent.scoreLabels[0].setText(BA.ObjectToCharSequence(Integer.valueOf(parent.betCoins - _i)));
                        parent.scoreLabels[1].setText(BA.ObjectToCharSequence(parent.scoreLabels[0].getText()));
                        parent.scoreLabels[2].setText(BA.ObjectToCharSequence(Integer.valueOf(_i * 2)));
                        // _coins already has the bet subtracted, so adding betCoins - _i lets the
                        // displayed balance fall gradually to the deducted value.
                        parent.coinsView._set_value(BA.NumberToString(parent.players[parent.playerId]._coins + parent.betCoins - _i));
                        Common.Sleep(ba, this, 150);
                        this.state = 29;
                        return;
                    case 18:
                        this.state = -1;
                        // The final values are set exactly, since a truncated step such as 2 for a
                        // stake of 25 ends the loop at 24.
                        parent.scoreLabels[0].setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
                        parent.scoreLabels[1].setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
                        parent.scoreLabels[2].setText(BA.ObjectToCharSequence(Integer.valueOf(parent.betCoins * 2)));
                        parent.coinsView._set_value(BA.NumberToString(parent.players[parent.playerId]._coins));
                        // Only the side stake panels fade out; the pot stays and is shrunk in
                        // state 30.
                        parent.scorePanels[0].SetVisibleAnimated(1000, false);
                        parent.scorePanels[1].SetVisibleAnimated(1000, false);
                        Common.Sleep(ba, this, 500);
                        this.state = 30;
                        return;
                    case 19:
                        this.state = 1;
                        // These lefts equal the ends of the step-in slide: 50 - 62 - 13 + 45 = 20
                        // and 62 + 37 - 45 = 54. Setting them before new translates start keeps
                        // the frames from jumping.
                        parent.avatarFrames[0].setLeft((int) (parent.scale * 20.0F));
                        parent.avatarFrames[1].setLeft((int) (parent.scale * 54.0F));
                        _ap = new AnimationPlusWrapper[2];
                        {
                            int d0 = _ap.length;
                            for (int i0 = 0; i0 < d0; i0++) {
                                _ap[i0] = new AnimationPlusWrapper();
                            }
                        }
                        break;

                    case 20:
                        this.state = 4;
                        if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) {
                            this.state = 3;
                        }
                        break;

                    case 21:
                        this.state = 20;
                        _i = _i + step14;
                        break;
                    case 22:
                        this.state = 5;
                        break;

                    case 23:
                        this.state = 11;
                        parent.pnlBase.SetVisibleAnimated(400, false);
                        return;
                    case 24:
                        this.state = 14;
                        if ((step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31)) {
                            this.state = 13;
                        }
                        break;

                    case 25:
                        this.state = 24;
                        _i = _i + step31;
                        break;
                    case 26:
                        this.state = 15;
                        // Stops the persisted rise so the panel rests at its real layout, then
                        // fades in its label and coin.
                        AnimationPlusWrapper.Stop(parent.scorePanels[2].getObject());
                        parent.scoreLabels[2].SetVisibleAnimated(1000, true);
                        parent.coinIcons[2].SetVisibleAnimated(1000, true);
                        g._animateparticles(ba, parent.pnlBase, g._getcoinbitmap(ba), 10, (int) (parent.scale * 5.0F), (int) (parent.scale * 32.5), (int) (parent.scale * 79.5), (int) (parent.scale * 49.0F), (int) (parent.scale * 62.0F));
                        g._animateparticles(ba, parent.pnlBase, g._getcoinbitmap(ba), 10, (int) (parent.scale * 5.0F), (int) (parent.scale * 67.5), (int) (parent.scale * 79.5), (int) (parent.scale * 51.0F), (int) (parent.scale * 62.0F));
                        break;
                    case 27:
                        this.state = 18;
                        if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) {
                            this.state = 17;
                        }
                        break;

                    case 28:
                        this.state = 27;
                        _i = _i + step50;
                        break;
                    case 29:
                        this.state = 28;
                        break;

                    case 30:
                        this.state = -1;
                        // The pot shrinks from 16 to 16 / 1.6 = 10 units, so every inner size and
                        // offset is divided by 1.6 to keep its proportions; _give_winner_prize
                        // restores the undivided values.
                        parent.coinIcons[2].SetLayout((int) (parent.scale * 2.0F / 1.6), (int) (parent.scale * 2.0F / 1.6), (int) (parent.scale * 12.0F / 1.6), (int) (parent.scale * 6.7 / 1.6));
                        parent.scoreLabels[2].SetLayout(0, (int) (parent.scale * 9.0F / 1.6), (int) (parent.scale * 16.0F / 1.6), (int) (parent.scale * 7.0F / 1.6));
                        parent.scoreLabels[2].setTextSize((float) (g._appvars._textsizecalibration * 2.5 / 1.6));
                        // The shrunken pot moves to 45, 16 and stays visible during the match,
                        // since it belongs to the activity.
                        parent.scorePanels[2].SetLayoutAnimated(1000, (int) (parent.scale * 45.0F), (int) (parent.scale * 16.0F), (int) (parent.scale * 10.0F), (int) (parent.scale * 10.0F));
                        Common.Sleep(ba, this, 1000);
                        this.state = 31;
                        return;
                    case 31:
                        this.state = -1;
                        // Hides the overlay; the pot panel is not a child of pnlBase and remains.
                        parent.pnlBase.SetVisibleAnimated(400, false);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends a game invite to the other player: 3 - playerId gives 2 when playerId is 1, and 1 when
     * it is 2.
     */
    public String _btnplayagain_click() throws Exception {
        client._send_gameinvite_request(players[3 - playerId]._userid, "");
        return "";
    }

    /**
     * Creates every wrapper and resets the fields; innerInitialize runs it before _initialize uses
     * any of them.
     */
    public String _class_globals() throws Exception {
        pnlBase = new PanelWrapper();
        avatarViews = new mps_avatarview[2];
        {
            int d0 = avatarViews.length;
            for (int i0 = 0; i0 < d0; i0++) {
                avatarViews[i0] = new mps_avatarview();
            }
        }
        avatarFrames = new PanelWrapper[2];
        {
            int d0 = avatarFrames.length;
            for (int i0 = 0; i0 < d0; i0++) {
                avatarFrames[i0] = new PanelWrapper();
            }
        }
        nameLabels = new LabelWrapper[2];
        {
            int d0 = nameLabels.length;
            for (int i0 = 0; i0 < d0; i0++) {
                nameLabels[i0] = new LabelWrapper();
            }
        }
        scorePanels = new PanelWrapper[3];
        {
            int d0 = scorePanels.length;
            for (int i0 = 0; i0 < d0; i0++) {
                scorePanels[i0] = new PanelWrapper();
            }
        }
        scoreLabels = new LabelWrapper[3];
        {
            int d0 = scoreLabels.length;
            for (int i0 = 0; i0 < d0; i0++) {
                scoreLabels[i0] = new LabelWrapper();
            }
        }
        coinIcons = new LabelWrapper[3];
        {
            int d0 = coinIcons.length;
            for (int i0 = 0; i0 < d0; i0++) {
                coinIcons[i0] = new LabelWrapper();
            }
        }
        coinsView = new mps_coinsno();
        winnerImage = new ImageViewWrapper();
        invitedFriend = false;
        searchPanel = new PanelWrapper();
        searching = false;
        playAgainButton = new ButtonWrapper();
        betCoins = 0;
        gameState = 0;
        client = new mps_client();
        // Takes the array reference, not a copy, so coin updates here and in actgame reach the
        // same objects.
        players = actgame._players;
        playerId = 0;
        statusLabel = new LabelWrapper();
        centerX = 0;
        slideDistance = 0;
        avatarSize = 0;
        scale = 0.0F;
        soundPool = new SoundPoolWrapper();
        searchTickSound = 0;
        streamId = 0;
        selectSound = 0;
        coinsSound = 0;
        return "";
    }

    /**
     * True once the match has finished, or while an invited friend is still awaited, and in both
     * cases the search UI is torn down before returning.
     */
    public boolean _checksearchdone() throws Exception {
        boolean done = gameState == 3 || (invitedFriend && gameState == 1);
        if (done) {
            _hidesearch();
        }
        return done;
    }

    /**
     * Stops the tick, clears searching so the polling coroutines exit on their next check, and
     * hides the overlay at once without animation.
     */
    public String _hidesearch() throws Exception {
        _stopstream();
        searching = false;
        getPnlBase().setVisible(false);
        return "";
    }

    public PanelWrapper getPnlBase() throws Exception {
        return pnlBase;
    }

    /**
     * Settles the stake and shows the result. winnerId 0 means a draw, otherwise it is 1 or 2.
     * finishType 1 also offers a rematch button.
     */
    public void _give_winner_prize(int finishType, int winnerId) throws Exception {
        new ResumableSub_Give_Winner_Prize(this, finishType, winnerId).resume(ba, null);
    }

    /**
     * Result coroutine: it credits the local player, counts the pot down into the balance, marks
     * the winner and fades the pot away.
     */
    public static class ResumableSub_Give_Winner_Prize extends BA.ResumableSub {
        int limit18;
        int step18;
        int _i = 0;
        mps_pregame parent;
        int _finishtype;
        int _winnerid;

        public ResumableSub_Give_Winner_Prize(mps_pregame parent, int finishType, int winnerId) {
            this.parent = parent;
            this._finishtype = finishType;
            this._winnerid = winnerId;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // gameState 3 tells After_Find_Competitor, if it is still running, to hide
                        // the overlay instead of showing the stakes.
                        parent.gameState = 3;
                        parent.statusLabel.setVisible(false);
                        break;

                    case 1:
                        this.state = 36;
                        // With no stake every coin step is skipped and control goes straight to
                        // the winner image in state 36.
                        if (parent.betCoins > 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // Puts back the full-size pot layout, undoing the 1.6 shrink from the
                        // face-off, and moves it back to the centre.
                        parent.coinIcons[2].SetLayout((int) (parent.scale * 2.0F), (int) (parent.scale * 2.0F), (int) (parent.scale * 12.0F), (int) (parent.scale * 6.7));
                        parent.scoreLabels[2].SetLayout(0, (int) (parent.scale * 9.0F), (int) (parent.scale * 16.0F), (int) (parent.scale * 7.0F));
                        parent.scoreLabels[2].setTextSize((float) (g._appvars._textsizecalibration * 2.5));
                        parent.scorePanels[2].SetLayoutAnimated(1000, (int) (parent.scale * 42.0F), (int) (parent.scale * 57.0F), (int) (parent.scale * 16.0F), (int) (parent.scale * 16.0F));
                        // Logs the local balance in magenta before any prize is added; state 7
                        // logs it again after.
                        Common.LogImpl("565011720", BA.NumberToString(parent.players[parent.playerId]._coins), Colors.Magenta);
                        break;

                    case 4:
                        this.state = 7;
                        // Only the winner, or both players on a draw, are credited.
                        if (parent.playerId == _winnerid || _winnerid == 0) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // A win adds twice the stake and a draw adds it once. With a stake of 50,
                        // the winner gets 100, both stakes, and on a draw each player gets back
                        // their own 50.
                        parent.players[parent.playerId]._coins = (int) (parent.players[parent.playerId]._coins + parent.betCoins * BA.ObjectToNumber(_winnerid == 0 ? 1 : 2));
                        break;

                    case 7:
                        this.state = 8;
                        Common.LogImpl("565011724", BA.NumberToString(parent.players[parent.playerId]._coins), Colors.Magenta);
                        Common.Sleep(ba, this, 2000);
                        this.state = 40;
                        return;
                    case 8:
                        this.state = 13;
                        // Only finishType 1 shows the Play Again button; any other value goes
                        // straight to the coin sound.
                        if (_finishtype == 1) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 13;
                        parent.playAgainButton.SetVisibleAnimated(1000, true);
                        break;

                    case 13:
                        this.state = 14;
                        parent._playsound(parent.coinsSound, 0.2F);
                        break;

                    case 14:
                        this.state = 19;
                        // The particle call in state 16 is made for a left-side win or a draw, and
                        // the one in state 22 for a right-side win or a draw, so a draw runs both.
                        if (_winnerid == 1 || _winnerid == 0) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 19;
                        g._animateparticles(ba, parent.pnlBase, g._getcoinbitmap(ba), 10, (int) (parent.scale * 5.0F), (int) (parent.scale * 50.0F), (int) (parent.scale * 62.0F), (int) (parent.scale * 24.0F), (int) (parent.scale * 58.0F));
                        break;

                    case 19:
                        this.state = 20;
                        break;

                    case 20:
                        this.state = 25;
                        if (_winnerid == 2 || _winnerid == 0) {
                            this.state = 22;
                        }
                        break;

                    case 22:
                        this.state = 25;
                        g._animateparticles(ba, parent.pnlBase, g._getcoinbitmap(ba), 10, (int) (parent.scale * 5.0F), (int) (parent.scale * 50.0F), (int) (parent.scale * 62.0F), (int) (parent.scale * 76.0F), (int) (parent.scale * 58.0F));
                        break;

                    case 25:
                        this.state = 26;
                        break;

                    case 26:
                        this.state = 35;
                        // Same tenth-of-stake step as the face-off. A stake of 50 runs _i = 0, 5,
                        // ..., 50 at 100 ms each, and a stake below 10 skips the loop.
                        step18 = (int) (parent.betCoins / 10.0);
                        limit18 = parent.betCoins;
                        _i = 0;
                        this.state = 41;
                        break;

                    case 41:
                        this.state = 35;
                        if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) {
                            this.state = 28;
                        }
                        break;

                    case 42:
                        this.state = 41;
                        _i = _i + step18;
                        break;

                    case 28:
                        this.state = 29;
                        // The pot label counts down from 2 * betCoins to 0 in steps of 2 * step18.
                        parent.scoreLabels[2].setText(BA.ObjectToCharSequence(Integer.valueOf(parent.betCoins * 2 - _i * 2)));
                        break;

                    case 29:
                        this.state = 34;
                        // The loser's display is not animated, because their balance already lost
                        // the stake in After_Find_Competitor.
                        if (parent.playerId == _winnerid || _winnerid == 0) {
                            this.state = 31;
                        }
                        break;

                    case 31:
                        this.state = 34;
                        // _coins already includes the prize, so subtracting the part not yet
                        // counted makes the display climb to it.
                        parent.coinsView._set_value(BA.NumberToString(parent.players[parent.playerId]._coins + (-parent.betCoins + _i) * BA.ObjectToNumber(_winnerid == 0 ? 1 : 2)));
                        break;

                    case 34:
                        this.state = 42;
                        Common.Sleep(ba, this, 100);
                        this.state = 43;
                        return;
                    case 35:
                        this.state = 36;
                        // Final exact values after a truncated loop, or the only update when the
                        // step was 0.
                        parent.scoreLabels[2].setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
                        parent.coinsView._set_value(BA.NumberToString(parent.players[parent.playerId]._coins));
                        break;

                    case 36:
                        this.state = 39;
                        // Draws have no winner image.
                        if (_winnerid > 0) {
                            this.state = 38;
                        }
                        break;

                    case 38:
                        this.state = 39;
                        // Left set first, to 6 for the left slot and 58 for the right, so the
                        // animation below only moves the image down from -19 to 27.
                        parent.winnerImage.setLeft((int) (BA.ObjectToNumber(_winnerid == 1 ? 6 : 58) * parent.scale));
                        parent.winnerImage.SetLayoutAnimated(500, parent.winnerImage.getLeft(), (int) (parent.scale * 27.0F), parent.winnerImage.getWidth(), parent.winnerImage.getHeight());
                        break;

                    case 39:
                        this.state = -1;
                        // A pause before the pot fades; the pot must be hidden here because it
                        // lives on the activity, not on pnlBase.
                        Common.Sleep(ba, this, 500);
                        this.state = 44;
                        return;
                    case 40:
                        this.state = 8;
                        break;
                    case 43:
                        this.state = 42;
                        break;
                    case 44:
                        this.state = -1;
                        parent.scorePanels[2].SetVisibleAnimated(1000, false);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Entry point once the client knows the seat. Player 1 waits: the own avatar fills the left
     * slot, the frames step in and the search or friend-wait animation runs. Player 2 already has
     * an opponent, so both slots are filled and the face-off starts at once.
     */
    public String _i_join() throws Exception {
        playerId = client._get_playerid();
        betCoins = client._get_betcoinsno();
        if (playerId == 1) {
            // The left slot always gets players[1]'s avatar, name and frame mask, in both
            // branches.
            players[1]._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) avatarViews[0]._getavatarimage().getObject()), false);
            nameLabels[0].setText(BA.ObjectToCharSequence(players[1]._name));
            // StepIn_2Frames must start first: it sets searching, and the search and wait
            // coroutines loop only while that is true.
            _stepin_2frames();
            if (invitedFriend) {
                _show_wait_invitedfriend();
            } else {
                _show_search_competitor();
            }
            statusLabel.setVisible(true);
            avatarViews[0]._setframemask(players[1]._achievements);
            // Mask 0 for the still-unknown opponent; _others_joinleft replaces it with
            // players[2]'s achievements.
            avatarViews[1]._setframemask((byte) 0);
        } else {
            players[1]._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) avatarViews[0]._getavatarimage().getObject()), false);
            avatarViews[0]._setframemask(players[1]._achievements);
            nameLabels[0].setText(BA.ObjectToCharSequence(players[1]._name));
            players[2]._setbackground_avatarimage((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) avatarViews[1]._getavatarimage().getObject()), false);
            avatarViews[1]._setframemask(players[2]._achievements);
            nameLabels[1].setText(BA.ObjectToCharSequence(players[2]._name));
            _after_find_competitor();
        }
        return "";
    }

    /**
     * Builds the whole overlay and must run before any other sub. Every position is a layout unit
     * times scale, with 50 as the horizontal centre and 100 as the width used by the status label.
     */
    public String _initialize(BA ba, boolean invited, ActivityWrapper activity) throws Exception {
        innerInitialize(ba);
        pnlBase.Initialize(this.ba, "pnlBase");
        // Alpha 200 of 255 dims the screen behind the overlay while leaving it partly visible.
        pnlBase.setColor(Colors.ARGB(200, 0, 0, 0));
        client = starter._mpsclient;
        scale = g._scalefactor;
        invitedFriend = invited;
        centerX = 62;
        slideDistance = 17;
        avatarSize = 26;
        for (int c = 0; c <= 1; c++) {
            avatarFrames[c].Initialize(this.ba, "");
            avatarFrames[c].SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_frame1.png").getObject());
            // Frame starting lefts: for c = 0, -62 + 50 - 13 = -25, and for c = 1, 62 + 37 = 99,
            // so both frames start off the sides; StepIn_2Frames sets these same lefts again.
            float frameLeft = (c * 2 - 1) * centerX + 50 - 13;
            pnlBase.AddView(avatarFrames[c].getObject(), (int) (frameLeft * scale), (int) (40.0F * scale), (int) (scale * 26.0F), (int) (scale * 31.5));
            avatarViews[c]._initialize(this.ba, this, "", (byte) 0);
            avatarFrames[c].AddView(avatarViews[c]._getbasepanel().getObject(), (int) (scale * 2.0F), (int) (scale * 2.0F), (int) (scale * 22.0F), (int) (scale * 22.0F));
            avatarViews[c]._updatelayout();
            nameLabels[c].Initialize(this.ba, "");
            nameLabels[c].setGravity(Gravity.CENTER);
            nameLabels[c].setTextColor(Colors.Black);
            nameLabels[c].setTextSize(g._appvars._textsizecalibration * 2.0F);
            avatarFrames[c].AddView(nameLabels[c].getObject(), 0, (int) (scale * 25.5), (int) (scale * 26.0F), (int) (scale * 6.0F));
            scorePanels[c].Initialize(this.ba, "");
            scorePanels[c].setColor(Colors.Gray);
            scorePanels[c].setVisible(false);
            // Stake panels sit under the frames' final spots, at 0 * 52 + 11 = 11 and 1 * 52 + 11
            // = 63, 26 units wide, and stay hidden until the face-off.
            pnlBase.AddView(scorePanels[c].getObject(), (int) ((c * 52 + 11) * scale), (int) (75.0F * scale), (int) (26.0F * scale), (int) (scale * 9.0F));
            scoreLabels[c].Initialize(this.ba, "");
            scoreLabels[c].setTextColor(Colors.White);
            scoreLabels[c].setGravity(Gravity.CENTER);
            scoreLabels[c].setTextSize((float) (g._appvars._textsizecalibration * 2.5));
            scorePanels[c].AddView(scoreLabels[c].getObject(), (int) (scale * 7.0F), 0, (int) (12.0F * scale), (int) (scale * 9.0F));
            coinIcons[c].Initialize(this.ba, "");
            // Coin left 18 on the left panel and 1 on the right, which puts each coin on the side
            // facing the centre: 11 + 18 = 29 and 63 + 1 = 64.
            double coinLeft = BA.ObjectToNumber(c == 0 ? 18 : 1);
            scorePanels[c].AddView(coinIcons[c].getObject(), (int) (coinLeft * scale), (int) (1.0F * scale), (int) (scale * 7.0F), (int) (scale * 7.0F));
            coinIcons[c].SetBackgroundImageNew(g._getcoinbitmap(this.ba).getObject());
        }
        scorePanels[2].Initialize(this.ba, "");
        scorePanels[2].setVisible(false);
        scorePanels[2].SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_frame2.png").getObject());
        // The pot is added to the activity with a small elevation so it can outlive pnlBase and
        // sit above it.
        activity.AddView(scorePanels[2].getObject(), (int) (scale * 42.0F), (int) (57.0F * scale), (int) (scale * 16.0F), (int) (scale * 16.0F));
        scorePanels[2].setElevation(Common.DipToCurrent(1));
        scoreLabels[2].Initialize(this.ba, "");
        scoreLabels[2].setVisible(false);
        scoreLabels[2].setTextColor(Colors.White);
        scoreLabels[2].setGravity(Gravity.CENTER);
        scoreLabels[2].setTextSize((float) (g._appvars._textsizecalibration * 2.5));
        scorePanels[2].AddView(scoreLabels[2].getObject(), 0, (int) (9.0F * scale), (int) (scale * 16.0F), (int) (scale * 7.0F));
        coinIcons[2].Initialize(this.ba, "");
        coinIcons[2].setVisible(false);
        scorePanels[2].AddView(coinIcons[2].getObject(), (int) (scale * 2.0F), (int) (2.0F * scale), (int) (12.0F * scale), (int) (scale * 6.7));
        coinIcons[2].SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_Coin2.webp").getObject());
        ImageViewWrapper vsImage = new ImageViewWrapper();
        vsImage.Initialize(this.ba, "");
        vsImage.setGravity(Gravity.FILL);
        vsImage.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_vs.webp").getObject());
        // The vs image spans 41 to 59, centred on 50 between the two frames.
        pnlBase.AddView(vsImage.getObject(), (int) (41.0F * scale), (int) (42.0F * scale), (int) (scale * 18.0F), (int) (scale * 18.0F));
        statusLabel.Initialize(this.ba, "");
        statusLabel.setTextSize(g._appvars._textsizecalibration * 3.0F);
        statusLabel.setTextColor(Colors.White);
        statusLabel.setGravity(Gravity.CENTER);
        statusLabel.setTypeface(g._appvars._primaryfont.getObject());
        // Status text type 1 is the search message; an invited game overwrites it with type 2.
        statusLabel.setText(BA.ObjectToCharSequence(_getstatustext(1)));
        if (invitedFriend) {
            statusLabel.setText(BA.ObjectToCharSequence(_getstatustext(2)));
        }
        pnlBase.AddView(statusLabel.getObject(), 0, (int) (scale * 26.0F), (int) (100.0F * scale), (int) (scale * 10.0F));
        coinsView._initialize(this.ba, this, "CoinsNoView");
        // The coins display starts from players[1]'s balance; the coroutines later show
        // players[playerId].
        coinsView._set_value(BA.NumberToString(players[1]._coins));
        pnlBase.AddView(coinsView.getBasePanel().getObject(), (int) (72.0F * scale), (int) (3.0F * scale), (int) (scale * 26.0F), (int) (scale * 8.0F));
        winnerImage.Initialize(this.ba, "");
        winnerImage.setGravity(Gravity.FILL);
        winnerImage.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_Winner.webp").getObject());
        // The winner image starts above the top edge at -19; _give_winner_prize slides it into
        // view.
        pnlBase.AddView(winnerImage.getObject(), 0, (int) (-19.0F * scale), (int) (scale * 36.5), (int) (scale * 18.0F));
        playAgainButton.Initialize(this.ba, "btnPlayAgain");
        playAgainButton.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_frame3.png").getObject());
        playAgainButton.setTextSize((float) (g._appvars._textsizecalibration * 2.2));
        playAgainButton.setText(BA.ObjectToCharSequence(_getstatustext(3)));
        playAgainButton.setPadding(new int[]{0, 0, 0, 0});
        playAgainButton.setVisible(false);
        pnlBase.AddView(playAgainButton.getObject(), (int) (30.0F * scale), (int) (75.0F * scale), (int) (40.0F * scale), (int) (scale * 10.0F));
        // The pool is created for one stream at a time and the three sounds are loaded once here;
        // their ids are the values _playsound receives.
        soundPool.Initialize(1);
        searchTickSound = soundPool.Load(File.getDirAssets(), "snd_search_tick.wav");
        selectSound = soundPool.Load(File.getDirAssets(), "snd_mps_select.mp3");
        coinsSound = soundPool.Load(File.getDirAssets(), "snd_mps_coins_scattered.mp3");
        return "";
    }

    /**
     * Runs when the other player arrives: the face-off starts and the right slot gets players[2]'s
     * frame mask.
     */
    public String _others_joinleft(boolean canRejoin, String message) throws Exception {
        _after_find_competitor();
        avatarViews[1]._setframemask(players[2]._achievements);
        return "";
    }

    /**
     * Stops the tick only while gameState is 1, the searching stage.
     */
    public String _stopsearchstream() throws Exception {
        if (gameState == 1) {
            _stopstream();
        }
        return "";
    }

    /**
     * Fades the overlay over 1400 ms only in the face-off stage; in other stages it is left as it
     * is.
     */
    public String _hidepanelifstatetwo() throws Exception {
        if (gameState == 2) {
            pnlBase.SetVisibleAnimated(1400, false);
        }
        return "";
    }

    public String _playsound(int soundId, float volume) throws Exception {
        // Plays only while the sound setting is 0; _stopstream stops the looping search tick
        // whatever the setting.
        if (g._appvars._sound == 0) {
            // Loop count 0 plays the sound once at normal rate.
            soundPool.Play(soundId, volume, volume, 1, 0, 1.0F);
        }
        return "";
    }

    /**
     * Starts the random-avatar search animation inside the right frame; it stops by itself once
     * searching is cleared.
     */
    public void _show_search_competitor() throws Exception {
        new ResumableSub_Show_Search_Competitor(this).resume(ba, null);
    }

    public static class ResumableSub_Show_Search_Competitor extends BA.ResumableSub {
        int limit15;
        int step15;
        int _d = 0;
        ImageViewWrapper[] _imgsearchanim = null;
        CanvasWrapper.BitmapWrapper[] _bmpsearch = null;
        int _i = 0;
        int _j = 0;
        mps_pregame parent;

        public ResumableSub_Show_Search_Competitor(mps_pregame parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // One avatar's inner size, 22 units, which is also the search panel's
                        // size.
                        _d = (int) (parent.scale * 22.0F);
                        break;

                    case 1:
                        this.state = 6;
                        // The search panel and its two image views are built once. If the
                        // coroutine runs again, they are taken from the panel and shown again.
                        if (!parent.searchPanel.IsInitialized()) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        parent.searchPanel.Initialize(ba, "");
                        // The search panel covers the right avatar at the same 2, 2 offset and
                        // 22-unit size as the avatar view.
                        parent.avatarFrames[1].AddView(parent.searchPanel.getObject(), (int) (parent.scale * 2.0F), (int) (parent.scale * 2.0F), _d, _d);
                        _imgsearchanim = new ImageViewWrapper[2];
                        {
                            int d0 = _imgsearchanim.length;
                            for (int i0 = 0; i0 < d0; i0++) {
                                _imgsearchanim[i0] = new ImageViewWrapper();
                            }
                        }
                        _imgsearchanim[0].Initialize(ba, "");
                        _imgsearchanim[1].Initialize(ba, "");
                        _imgsearchanim[0].setGravity(Gravity.FILL);
                        _imgsearchanim[1].setGravity(Gravity.FILL);
                        // Both images start one width to the left of the panel, outside its
                        // visible area, ready to slide across.
                        parent.searchPanel.AddView(_imgsearchanim[0].getObject(), -_d, (int) (parent.scale * 2.0F), _d, _d);
                        parent.searchPanel.AddView(_imgsearchanim[1].getObject(), -_d, (int) (parent.scale * 2.0F), _d, _d);
                        break;
                    case 5:
                        this.state = 6;
                        _imgsearchanim = new ImageViewWrapper[2];
                        // On a rerun the two images are recovered as children 0 and 1, the order
                        // in which state 3 added them.
                        for (int i0 = 0; i0 < 2; i0++) {
                            _imgsearchanim[i0] = new ImageViewWrapper();
                            _imgsearchanim[i0].setObject((android.widget.ImageView) parent.searchPanel.GetView(i0).getObject());
                        }
                        parent.searchPanel.setVisible(true);
                        break;
                    case 6:
                        this.state = 7;
                        _bmpsearch = new CanvasWrapper.BitmapWrapper[5];
                        {
                            int d0 = _bmpsearch.length;
                            for (int i0 = 0; i0 < d0; i0++) {
                                _bmpsearch[i0] = new CanvasWrapper.BitmapWrapper();
                            }
                        }
                        break;
                    case 7:
                        this.state = 10;
                        step15 = 1;
                        limit15 = 4;
                        _i = 0;
                        this.state = 21;
                        break;

                    case 9:
                        this.state = 22;
                        // Five random avatars are loaded before the loop; the slides cycle through
                        // them with _j % 5.
                        _bmpsearch[_i] = g._avatar_mps(ba, Common.Rnd(1, 64));
                        break;

                    case 10:
                        this.state = 11;
                        _j = 0;
                        break;

                    case 11:
                        this.state = 20;
                        if (parent.searching) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 14;
                        // The two images take turns. Each one is reset to -d and slides to d over
                        // 700 ms, crossing the panel, and the next starts 400 ms later, so their
                        // slides overlap.
                        _imgsearchanim[0].setLeft(-_d);
                        _imgsearchanim[0].SetBackgroundImageNew(_bmpsearch[_j % 5].getObject());
                        _imgsearchanim[0].SetLayoutAnimated(700, _d, 0, _d, _d);
                        Common.Sleep(ba, this, 400);
                        this.state = 23;
                        return;
                    case 14:
                        this.state = 19;
                        // Checks the flag between the two slides as well, so the loop can end
                        // after either image.
                        if (!parent.searching) {
                            this.state = 16;
                        }
                        break;

                    case 16:
                        this.state = 20;
                        break;

                    case 19:
                        this.state = 11;
                        _imgsearchanim[1].setLeft(-_d);
                        _imgsearchanim[1].SetBackgroundImageNew(_bmpsearch[_j % 5].getObject());
                        _imgsearchanim[1].SetLayoutAnimated(700, _d, 0, _d, _d);
                        Common.Sleep(ba, this, 400);
                        this.state = 24;
                        return;
                    case 20:
                        this.state = -1;
                        // The search panel is hidden when the loop ends, leaving the opponent's
                        // avatar underneath.
                        parent.searchPanel.setVisible(false);
                        break;
                    case 21:
                        this.state = 10;
                        if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) {
                            this.state = 9;
                        }
                        break;

                    case 22:
                        this.state = 21;
                        _i = _i + step15;
                        break;
                    case 23:
                        this.state = 14;
                        _j++;
                        break;
                    case 24:
                        this.state = 11;
                        _j++;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows a spinning wait image in the right avatar while an invited friend is awaited; it ends
     * when searching is cleared.
     */
    public void _show_wait_invitedfriend() throws Exception {
        new ResumableSub_Show_Wait_InvitedFriend(this).resume(ba, null);
    }

    public static class ResumableSub_Show_Wait_InvitedFriend extends BA.ResumableSub {
        AnimationPlusWrapper _ap2 = null;
        mps_pregame parent;

        public ResumableSub_Show_Wait_InvitedFriend(mps_pregame parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent.avatarViews[1]._getbasepanel().SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "img_mps_wait2.webp").getObject());
                        _ap2 = new AnimationPlusWrapper();
                        // One full turn about the panel's centre every 1250 ms with interpolator
                        // 0, and repeat count -1 makes it loop without end until Stop.
                        _ap2.InitializeRotateCenter(ba, "", 0.0F, 360.0F, parent.avatarViews[1]._getbasepanel().getObject());
                        _ap2.setDuration(1250L);
                        _ap2.SetInterpolator(0);
                        _ap2.setRepeatCount(-1);
                        _ap2.Start(parent.avatarViews[1]._getbasepanel().getObject());
                        break;

                    case 1:
                        this.state = 4;
                        // Polls every 400 ms; the spin runs on its own between polls.
                        if (parent.searching) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 1;
                        Common.Sleep(ba, this, 400);
                        this.state = 5;
                        return;
                    case 4:
                        this.state = -1;
                        // Stops the endless rotation once searching is cleared by
                        // After_Find_Competitor or _hidesearch.
                        AnimationPlusWrapper.Stop(parent.avatarViews[1]._getbasepanel().getObject());
                        break;
                    case 5:
                        this.state = 1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the search stage: it marks the state, starts the tick and slides both frames inward
     * from the sides.
     */
    public void _stepin_2frames() throws Exception {
        new ResumableSub_StepIn_2Frames(this).resume(ba, null);
    }

    public static class ResumableSub_StepIn_2Frames extends BA.ResumableSub {
        int limit7;
        int step7;
        AnimationPlusWrapper[] _ap = null;
        int _i = 0;
        mps_pregame parent;

        public ResumableSub_StepIn_2Frames(mps_pregame parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // These must be set before any other step, since _show_search_competitor
                        // and _show_wait_invitedfriend, called right after this in _i_join, loop
                        // only while searching is true.
                        parent.searching = true;
                        parent.gameState = 1;
                        break;

                    case 1:
                        state = 6;
                        // Same sound check as _playsound, but the tick loops without end (loop -1)
                        // at volume 0.1, so its stream id is kept for _stopstream.
                        if (g._appvars._sound == 0) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        parent.streamId = parent.soundPool.Play(parent.searchTickSound, 0.1F, 0.1F, 1, -1, 1.0F);
                        break;

                    case 6:
                        this.state = 7;
                        // Starts the frames at -25 and 99, the same off-side lefts _initialize
                        // used.
                        parent.avatarFrames[0].setLeft((int) ((50 - parent.centerX - 13) * parent.scale));
                        parent.avatarFrames[1].setLeft((int) ((parent.centerX + 50 - 13) * parent.scale));
                        _ap = new AnimationPlusWrapper[2];
                        {
                            int d0 = _ap.length;
                            for (int i0 = 0; i0 < d0; i0++) {
                                _ap[i0] = new AnimationPlusWrapper();
                            }
                        }
                        break;

                    case 7:
                        this.state = 10;
                        step7 = 1;
                        limit7 = 1;
                        _i = 0;
                        this.state = 17;
                        break;

                    case 9:
                        this.state = 18;
                        // The offset is (centerX - slideDistance) * (1 - 2i) = 45 units: the left
                        // frame moves +45 to appear at 20, and the right frame moves -45 to appear
                        // at 54.
                        _ap[_i].InitializeTranslate(ba, "", 0.0F, 0.0F, (parent.centerX - parent.slideDistance) * parent.scale * (1 - _i * 2), 0.0F);
                        _ap[_i].SetInterpolator(7);
                        _ap[_i].setDuration(1500L);
                        _ap[_i].setPersistAfter(true);
                        _ap[_i].Start(parent.avatarFrames[_i].getObject());
                        break;

                    case 10:
                        this.state = 11;
                        // Waits the full 1500 ms of the slide.
                        Common.Sleep(ba, this, 1500);
                        this.state = 19;
                        return;
                    case 11:
                        this.state = 16;
                        // If an opponent was found during the slide, this returns without
                        // scheduling a resume; After_Find_Competitor sets both lefts itself.
                        if (!parent.searching) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 16;
                        return;

                    case 16:
                        this.state = -1;
                        // Replaces the right frame's persisted translate with a real left of 17 +
                        // 37 = 54, the spot where it already appears.
                        AnimationPlusWrapper.Stop(parent.avatarFrames[1].getObject());
                        parent.avatarFrames[1].setLeft((int) ((parent.slideDistance + 50 - 13) * parent.scale));
                        break;

                    case 17:
                        this.state = 10;
                        if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) {
                            this.state = 9;
                        }
                        break;

                    case 18:
                        this.state = 17;
                        _i = _i + step7;
                        break;

                    case 19:
                        this.state = 11;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Streams that never started keep id 0 and are not stopped; any other id is passed to
     * soundPool.Stop.
     */
    public String _stopstream() throws Exception {
        if (streamId != 0) {
            soundPool.Stop(streamId);
        }
        return "";
    }

    /**
     * Texts for the status label and the Play Again button. Type 1 is searching, 2 is waiting for
     * a friend and 3 is the rematch label; language index 1 gets its own strings, and any other
     * type returns an empty string.
     */
    public String _getstatustext(int type) throws Exception {
        if (g._appvars._languageindex == 1) {
            if (type == 1) {
                return "\u062c\u0633\u062a\u062c\u0648\u06cc \u062d\u0631\u06cc\u0641 \u0622\u0646\u0644\u0627\u06cc\u0646...";
            }
            if (type == 2) {
                return "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062a\u0638\u0627\u0631 \u067e\u06cc\u0648\u0633\u062a\u0646 \u062f\u0648\u0633\u062a \u0634\u0645\u0627 \u0628\u0647 \u0628\u0627\u0632\u06cc...";
            }
            if (type == 3) {
                return "\u06cc\u0647 \u062f\u0633\u062a \u062f\u06cc\u06af\u0647";
            }
        } else {
            if (type == 1) {
                return "Searching for Opponent...";
            }
            if (type == 2) {
                return "Waiting for your invited friend...";
            }
            if (type == 3) {
                return "Play Again";
            }
        }
        return "";
    }

    /**
     * Empty handler for the pnlBase event name given in _initialize.
     */
    public String _pnlbase_click() throws Exception {
        return "";
    }
}
