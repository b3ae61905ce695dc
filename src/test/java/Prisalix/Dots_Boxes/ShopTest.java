/*
 * Drives the game's shop and daily free-gift wheel end to end under Robolectric by clicking real
 * views and idling the main looper until billing, the game server and dialogs have answered.
 * Billing goes through B4APayment, whose test hooks decide whether a product counts as paid. Coin
 * totals are read back from MpsServer.coinsOf and compared with actgame._players[1]._coins and the
 * shop's counter label, so a credit must reach all three.
 */
package Prisalix.Dots_Boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.objects.collections.Map;

import ir.cafebazaar.poolakey.b4a.B4APayment;

import mpsstandin.MpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop and the free gift, from the menu's Shop label and free-gift wheel button,
 * signed in to the game-server stand-in; billing is the Poolakey stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Billing is reset before the server starts, so a product marked paid by an earlier test does
     * not carry over into this one.
     */
    @Before
    public void start() throws Exception {
        B4APayment.resetForTest();
        new OnlineTest().startServer();
    }

    /**
     * Stops the server and resets billing again, so no test leaves a running server or a paid
     * product behind for the next.
     */
    @After
    public void stop() {
        MpsServer.stop();
        B4APayment.resetForTest();
    }

    /**
     * Unwraps a B4A view wrapper to the Android View it holds; a wrapper that holds something
     * other than a View throws ClassCastException.
     */
    static View view(Object wrapper) {
        return (View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) wrapper).getObject();
    }

    /** Opens the shop from the menu and waits until billing has connected. */
    static hw_shop2 openShop(mps_mainmenu m) throws Exception {
        // Clicking Shop makes the menu create m._shop; the 100 ms idle lets the click's handlers
        // run before the shop is read.
        view(m._btnshop).performClick();
        Program.idle(100);
        hw_shop2 shop = m._shop;
        assertTrue(shop.IsInitialized());
        OnlineTest.until("billing connected", () -> shop._billingmanager._billingconnected());
        // The fixed wait keeps later clicks and latestMessage from meeting the billing's own
        // dialog.
        Program.idle(3200); // the billing's "Wait please" dialog
        return shop;
    }

    /**
     * Returns the message of the newest AlertDialog Robolectric has seen, whether or not it is
     * still showing, or null when none has been shown.
     */
    static String latestMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
    }

    /**
     * Throws NullPointerException when no dialog has been shown yet; the idle lets the button's
     * handler run.
     */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Program.idle(100);
    }

    @Test
    public void shopShowsSixPacksAndRemoveAdsAndNeedsSignIn() throws Exception {
        mps_mainmenu m = OfflineGameTest.menu();
        hw_shop2 shop = openShop(m);
        assertTrue(view(shop._getpanel()).isShown());
        // Packs are tagged coin01 through coin06, so i = 0 expects coin01 and i = 5 expects
        // coin06.
        for (int i = 0; i < 6; i++) {
            Button b = (Button) view(shop._buybuttons[i]);
            assertTrue(b.isShown());
            assertEquals("coin0" + (i + 1), b.getTag());
        }
        Button remove = (Button) view(shop._removeadsbutton);
        assertTrue(remove.isShown());
        assertEquals("removead", remove.getTag());
        // not signed in: the shop refuses with its message, nothing is bought
        ((Button) view(shop._buybuttons[0])).performClick();
        Program.idle(100);
        // The expected text is the shop's fixed refusal message, compared verbatim including its
        // line break.
        assertEquals("\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631\n\u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", latestMessage());
    }

    @Test
    public void buyingAPackCreditsItsCoinsOnlyWhenPaid() throws Exception {
        mps_mainmenu m = OnlineTest.online();
        // The game's player 1 must start with the server's total, so each later change can be
        // checked against both.
        int id = starter._mpsclient._get_userid();
        int before = MpsServer.coinsOf(id);
        assertEquals(before, actgame._players[1]._coins);
        hw_shop2 shop = openShop(m);
        assertEquals(String.valueOf(before), OnlineTest.text(shop._coinsnoview.valueLabel));
        // unpaid: the purchase does not complete, the coins stay
        ((Button) view(shop._buybuttons[0])).performClick();
        // Idling, sleeping and idling again lets work that finishes off the main thread post back
        // before the totals are read.
        Program.idle(1500);
        Thread.sleep(200);
        Program.idle(200);
        assertEquals(before, MpsServer.coinsOf(id));
        assertEquals(before, actgame._players[1]._coins);
        // paid: consumed, saved on the server through AddCoins, and the counter animates
        B4APayment.setPaidForTest("coin01");
        ((Button) view(shop._buybuttons[0])).performClick();
        // Pack coin01 adds 160 coins, so with before = 500 the server must reach 660.
        OnlineTest.until("credited on the server", () -> MpsServer.coinsOf(id) == before + 160);
        OnlineTest.until("counter animates", () -> view(shop._coinsnoview.getBasePanel()).getAnimation() != null);
        assertEquals(before + 160, actgame._players[1]._coins);
        assertEquals(String.valueOf(before + 160), OnlineTest.text(shop._coinsnoview.valueLabel));
        // The result dialog's text starts with the credited amount, 160.
        OnlineTest.until("result shown", () -> String.valueOf(latestMessage()).startsWith("160"));
        ok();
        // Confirming the result closes the shop panel.
        assertFalse(view(shop._getpanel()).isShown());
    }

    @Test
    public void removeAdsIsBoughtSavedAndRestored() throws Exception {
        mps_mainmenu m = OnlineTest.online();
        // Both the saved setting and the in-memory flag are cleared, so the purchase starts from
        // an ad-showing state whatever earlier tests left.
        g._appvars._set_setting("NoAds", false);
        g._appvars._purchased_noads = false;
        hw_shop2 shop = openShop(m);
        // removead is marked paid before the click, so the flow passes its confirmation and
        // completes.
        B4APayment.setPaidForTest("removead");
        ((Button) view(shop._removeadsbutton)).performClick();
        Program.idle(100);
        // the confirmation first
        assertEquals(shop._billingmanager._localize(1), latestMessage());
        ok();
        // Waits on the in-memory flag; the saved setting and the hidden button are checked once it
        // is set.
        OnlineTest.until("NoAds saved", () -> g._appvars._purchased_noads);
        assertTrue(anywheresoftware.b4a.BA.ObjectToBoolean(g._appvars._get_setting("NoAds", false)));
        assertFalse(view(shop._removeadsbutton).isShown());
        // After the purchase the newest dialog carries shop message 2.
        assertEquals(shop._getmessage(2), latestMessage());
        // restore: a new install (NoAds not set) finds the owned purchase when the shop opens;
        // the first start's HTTP reports (the purchase events) end before it
        for (int i = 0; i < 40; i++) {
            // Forty rounds of a 50 ms sleep and a 50 ms idle give the reports roughly four
            // seconds.
            Thread.sleep(50);
            Program.idle(50);
        }
        // A fresh menu with NoAds cleared again plays the new install; only billing's owned
        // purchase can set the flag back.
        mps_mainmenu again = OfflineGameTest.menu();
        g._appvars._set_setting("NoAds", false);
        g._appvars._purchased_noads = false;
        hw_shop2 shop2 = openShop(again);
        OnlineTest.until("NoAds restored", () -> g._appvars._purchased_noads);
        assertTrue(anywheresoftware.b4a.BA.ObjectToBoolean(g._appvars._get_setting("NoAds", false)));
        assertFalse(view(shop2._removeadsbutton).isShown());
    }

    @Test
    public void wheelSpinsOnceADayToAPrize() throws Exception {
        mps_mainmenu m = OnlineTest.online();
        // the last spin was more than a day ago
        Map d = new Map();
        d.Initialize();
        // SpinRoll is set 25 hours back, one hour past a day, and written to the internal
        // DelayPermit map file.
        d.Put("SpinRoll", System.currentTimeMillis() - 25L * 3600 * 1000);
        anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "DelayPermit", d);
        // Replaces g._persisteddelays with an empty map before the button's timer next checks.
        g._persisteddelays = new Map();
        Program.idle(1100); // the button's timer sees the day has passed
        assertTrue(view(m._spinbutton._alertlabel).isShown());
        int id = starter._mpsclient._get_userid();
        int before = MpsServer.coinsOf(id);
        view(m._spinbutton._getbasepanel()).performClick();
        Program.idle(100);
        hw_freegifts gifts = m._freegifts;
        assertTrue(view(gifts._getbasepanel()).isShown());
        view(gifts._wheelspin._hitlabel).performClick();
        Program.idle(100);
        // The wheel must already be spinning right after the click; the prize is credited later.
        assertTrue(gifts._wheelspin._spinning);
        OnlineTest.until("prize credited", () -> MpsServer.coinsOf(id) > before);
        // The prize must equal the whole rise: before 500 and prize 50 means 550 on both the
        // server and player 1.
        int prize = gifts._wheelspin._prizevalue;
        assertEquals(before + prize, MpsServer.coinsOf(id));
        assertEquals(before + prize, actgame._players[1]._coins);
        OnlineTest.until("result shown", () -> String.valueOf(latestMessage()).startsWith(String.valueOf(prize)));
        // the counter pulses and shows the new total
        OnlineTest.until("counter animates", () -> view(gifts._coinsnoview.getBasePanel()).getAnimation() != null
                && OnlineTest.text(gifts._coinsnoview.valueLabel).equals(String.valueOf(before + prize)));
        ok();
        assertFalse(view(gifts._getbasepanel()).isShown());
        // the same day: the button shows when the wheel opens again, the wheel stays closed
        Program.idle(1100);
        // A second later the button shows its timer label, since a spin was used today.
        assertTrue(view(m._spinbutton._timerlabel).isShown());
        view(m._spinbutton._getbasepanel()).performClick();
        Program.idle(100);
        // The message is compared by its fixed opening text; passing latestMessage as the
        // assertion message shows the actual text on failure.
        assertTrue(latestMessage(), latestMessage().startsWith("\u0632\u0645\u0627\u0646 \u0641\u0639\u0627\u0644 \u0634\u062f\u0646 \u0645\u062c\u062f\u062f \u06af\u0631\u062f\u0648\u0646\u0647 \u0634\u0627\u0646\u0633:\n"));
        assertFalse(view(gifts._getbasepanel()).isShown());
        // No second prize: the server total is unchanged.
        assertEquals(before + prize, MpsServer.coinsOf(id));
    }
}
