/*
 * Checks that a game saved on disk comes back after the app is closed and started again in a new
 * process. It covers a save made right after the deal, a save with one or both save files deleted,
 * and a save made mid-round after a scored round. The helpers turn hands and table melds into
 * strings, so state from before and after a relaunch is compared by value even though the relaunch
 * builds new objects.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import card.game.CardGroup;
import card.game.JsonKeys;

import game.codes.GameCodes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import utility.MyPreferance;

public class ResumeTest extends GameRun {

    /**
     * With sorted set, only which cards a seat holds is compared, not their order. The mid-round
     * check uses this for the three other seats and keeps the bottom hand's order exact.
     */
    static ArrayList<String> hand(int seat, boolean sorted) {
        ArrayList<String> cards = new ArrayList<>();
        for (Object card : Playing.seats.get(seat).cards) cards.add(card.toString());
        if (sorted) Collections.sort(cards);
        return cards;
    }

    static ArrayList<String> table(Playing game) {
        ArrayList<String> melds = new ArrayList<>();
        // Each meld becomes seat:meldKey:cards, so comparing the lists checks the owner, the rank
        // key and the cards of every meld in table order.
        for (CardGroup meld : game.melds) melds.add(meld.seat + ":" + meld.meldKey + ":" + meld.cards);
        return melds;
    }

    /** Closes the app and launches it again in a new process. */
    Playing relaunch(ActivityController<Playing> running) throws Exception {
        // The running activity is taken through pause, stop and destroy before the new process, as
        // closing the app would do.
        running.pause().stop().destroy();
        newProcess();
        Playing game = GameRun.<Playing>launch().get();
        // One simulated second lets the restore's posted work finish before anything is checked.
        idle(1000);
        return game;
    }

    @Test
    public void aGameSavedAtTheDealResumesForRearranging() throws Exception {
        ActivityController<Playing> running = startGame();
        ArrayList<String> mine = hand(Playing.SEAT_BOTTOM, false);
        Playing game = relaunch(running);
        assertEquals(GameCodes.REARRANGE, game.gamePhase);
        assertEquals(mine, hand(Playing.SEAT_BOTTOM, false));
        assertTrue(game.readyButton.isShown());
        assertTrue(game.autoSortButton.isShown());
        assertEquals("Rearrange cards than click ready", ((TextView) game.findViewById(R.id.tvNotification)).getText().toString());
    }

    @Test
    public void aSaveWithAFileMissingStillOpensTheGame() throws Exception {
        ActivityController<Playing> running = startGame();
        ArrayList<String> mine = hand(Playing.SEAT_BOTTOM, false);
        running.pause().stop().destroy();
        // With the stats file gone, the bottom hand still comes back, but no finished rounds are
        // restored.
        new File(running.get().getFilesDir(), JsonKeys.FILE_STATS + ".json").delete();
        newProcess();
        running = GameRun.<Playing>launch();
        idle(1000);
        assertEquals(mine, hand(Playing.SEAT_BOTTOM, false));
        assertTrue(Playing.rounds.isEmpty());

        running.pause().stop().destroy();
        // With the rounds file also deleted, the launch still ends in the rearrange phase with a
        // full 13-card top hand. The longer idle of 3.5 s gives it time to get there.
        new File(running.get().getFilesDir(), JsonKeys.FILE_ROUNDS + ".json").delete();
        newProcess();
        Playing game = GameRun.<Playing>launch().get();
        idle(3500);
        assertEquals(GameCodes.REARRANGE, game.gamePhase);
        assertEquals(13, Playing.seats.get(Playing.SEAT_TOP).cards.size());
        assertTrue(game.readyButton.isShown());
    }

    @Test
    public void aGameSavedMidRoundResumesWithItsTableAndScores() throws Exception {
        // AutoThrow and AutoHand let playUntilScoreBoard finish a round without input. They are
        // switched off again after the board opens, so the next round waits for the clicks below.
        MyPreferance.editor.putBoolean("AutoThrow", true).putBoolean("AutoHand", true).commit();
        ActivityController<Playing> running = startGame();
        Playing game = running.get();
        playUntilScoreBoard(game);
        ScoreBoard board = openScoreBoard(running).get();
        // The totals are kept to check that the restored game brings back the same scores.
        long[] scores = PlayTest.totals();
        MyPreferance.editor.putBoolean("AutoThrow", false).putBoolean("AutoHand", false).commit();
        board.closeButton.performClick();
        running.resume();
        // After the board closes, 2.5 s of idling lets the next deal arrive before ready is
        // pressed.
        idle(2500);
        game.readyButton.performClick();
        // The loop waits at most 200 x 100 ms, pressing play whenever the button shows, until the
        // arrow appears at the end of the first trick.
        for (int i = 0; i < 200 && !game.arrowButton.isShown(); i++) {
            idle(100);
            if (game.findViewById(R.id.btnPlayPLaying).isShown()) game.findViewById(R.id.btnPlayPLaying).performClick();
        }
        ArrayList<String> melds = table(game);
        ArrayList<ArrayList<String>> hands = new ArrayList<>();
        for (int seat = 0; seat < 4; seat++) hands.add(hand(seat, seat != Playing.SEAT_BOTTOM));

        Playing resumed = relaunch(running);
        // The relaunched game is left at the finished trick, with one trick held, the arrow
        // showing and the earlier round with its totals kept.
        assertEquals(GameCodes.TRICK_SAVED, resumed.gamePhase);
        assertEquals(melds, table(resumed));
        for (int seat = 0; seat < 4; seat++) assertEquals(hands.get(seat), hand(seat, seat != Playing.SEAT_BOTTOM));
        assertEquals(1, resumed.tricks.size());
        assertTrue(resumed.arrowButton.isShown());
        assertEquals(1, Playing.rounds.size());
        for (int seat = 0; seat < 4; seat++) assertEquals(scores[seat], PlayTest.totals()[seat]);
    }
}
