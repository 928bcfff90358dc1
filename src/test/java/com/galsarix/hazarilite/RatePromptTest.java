/*
 * Checks the rate-us offer, which is counted on each Playing launch. A stored count of 4 becomes 5
 * on the first launch and shows no dialog. The next launch shows the offer and resets the count to
 * 0. Its positive button opens the store page and records IsRate, while its negative button only
 * closes it.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import utility.MyPreferance;

public class RatePromptTest extends GameRun {

    @Test
    public void theSixthOnlineStartOffersToRate() throws Exception {
        // Seeding the count at 4 makes startGame's launch only count up, so the separate launch
        // below is the one that meets the offer.
        MyPreferance.editor.putInt("ratecount", 4).commit();
        startGame();
        assertEquals(5, MyPreferance.getRateCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Building Playing directly, without startGame, gives a second launch that reads the count
        // of 5 left by the first.
        Playing game = Robolectric.buildActivity(Playing.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("RATE US", shadowOf(offer).getTitle().toString());
        assertEquals(game.getString(R.string._TextRATEGame), shadowOf(offer).getMessage().toString());
        assertEquals(0, MyPreferance.getRateCount());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the started intent and the
        // preference are read.
        idle(100);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galsarix.hazarilite", store.getDataString());
        assertTrue(MyPreferance.prefs.getBoolean("IsRate", false));
        assertFalse(offer.isShowing());
    }

    @Test
    public void cancelClosesTheOfferWithoutRating() throws Exception {
        // With the count already at 5, the launch inside startGame is the one that shows the
        // offer, so the dialog can be taken straight after it.
        MyPreferance.editor.putInt("ratecount", 5).commit();
        startGame();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(offer.isShowing());
        assertFalse(MyPreferance.prefs.getBoolean("IsRate", false));
    }
}
