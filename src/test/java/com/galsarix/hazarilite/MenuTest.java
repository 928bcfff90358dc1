/*
 * Checks that the in-game menu holds the game while open, including while its statistics and
 * settings dialogs come and go. Also checks that the menu's Start game button deals a new game.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import utility.MyPreferance;

public class MenuTest extends GameRun {

    @Test
    public void theMenuPausesTheGameUntilItCloses() throws Exception {
        Playing game = startGame().get();
        // Ready and then play start the first trick, and the menu opens before the other seats
        // throw.
        game.readyButton.performClick();
        idle(100);
        game.findViewById(R.id.btnPlayPLaying).performClick();
        game.findViewById(R.id.btnMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Five simulated seconds pass with the menu open, yet only the first meld is on the table.
        idle(5000);
        assertEquals(1, game.melds.size());

        menu.findViewById(R.id.btnStatistics).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        assertNotNull(stats.findViewById(R.id.tvgptotal));
        stats.findViewById(R.id.btnSettingsClose).performClick();
        menu.findViewById(R.id.btnSettings).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rg_csd));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSettingsClose).performClick();
        // Closing the inner dialogs does not resume play; only the menu's own close does.
        idle(1000);
        assertEquals(1, game.melds.size());

        menu.findViewById(R.id.btnSettingsClose).performClick();
        idle(5000);
        assertFalse(menu.isShowing());
        // Once the menu closes, the other three seats throw, making four melds.
        assertEquals(4, game.melds.size());
    }

    @Test
    public void startGameInTheMenuDealsANewGame() throws Exception {
        Playing game = startGame().get();
        game.readyButton.performClick();
        idle(100);
        game.findViewById(R.id.btnPlayPLaying).performClick();
        idle(100);
        game.findViewById(R.id.btnMenu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btnStartGame).performClick();
        idle(3500);
        assertFalse(menu.isShowing());
        // Two games are counted: the one startGame began and the one the menu restarted.
        assertEquals(2, MyPreferance.getGamePlayed());
        assertTrue(game.melds.isEmpty());
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, Playing.seats.get(seat).cards.size());
        }
        // The new deal gives every seat 13 cards, clears the table and waits for Ready again.
        assertTrue(game.readyButton.isShown());
    }
}
