/*
 * Plays tricks, rounds and whole games on the simulated looper, then checks scoring, the score
 * board and what its buttons lead to. Helpers fix the deal, switch on automatic play and sum the
 * seats' saved round totals. Seat indices follow one order throughout: bottom, left, top, right.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import card.game.Card;
import card.game.CardGroup;

import game.codes.GameCodes;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utility.MyPreferance;

public class PlayTest extends GameRun {

    /**
     * Indexed by seat, so ARROWS[winner] is the arrow of the seat that took the trick.
     */
    static final int[] ARROWS = {R.drawable.click_arrow_bottom, R.drawable.click_arrow_left, R.drawable.click_arrow_top, R.drawable.click_arrow_right};

    static void autoPlay() {
        // With both switches on, hands are played without taps beyond those playUntilScoreBoard
        // makes.
        MyPreferance.editor.putBoolean("AutoThrow", true).putBoolean("AutoHand", true).commit();
    }

    /** The seats' totals over the saved rounds, by seat. */
    static long[] totals() {
        long[] totals = new long[4];
        for (int seat = 0; seat < 4; seat++) {
            // Sums stats.getValue(seat) over every saved round; with no rounds, every total is 0.
            for (int i = 0; i < Playing.rounds.size(); i++) totals[seat] += Playing.rounds.get(i).stats.getValue(seat);
        }
        return totals;
    }

    static long best(long[] totals) {
        // Every seat tied on the highest total counts as best.
        return Math.max(Math.max(totals[0], totals[1]), Math.max(totals[2], totals[3]));
    }

    /** Gives each seat a set first (bottom 2s, left 10s, top 9s, right aces) and no other set. */
    static void dealSets() {
        // Each seat's first three cards are suits k, l and c of its set rank.
        int[] setRanks = {2, 10, 9, 14};
        ArrayList<String> rest = new ArrayList<>();
        // rest holds the k, l and c cards of nine ranks (27) plus all 13 of suit f, 40 cards in
        // all.
        for (int rank : new int[]{3, 4, 5, 6, 7, 8, 11, 12, 13}) {
            for (String suit : new String[]{"k", "l", "c"}) rest.add(suit + "-" + rank);
        }
        for (int rank = 2; rank <= 14; rank++) rest.add("f-" + rank);
        for (int seat = 0; seat < 4; seat++) {
            for (int i = 0; i < 13; i++) {
                // (i - 3) * 4 + seat deals rest round-robin from 0 to 39, each index once. Seat
                // 1's card 3 is rest[1] and its card 4 is rest[5].
                Playing.seats.get(seat).cards.get(i).loadFromKey(i < 3 ? "klc".charAt(i) + "-" + setRanks[seat] : rest.get((i - 3) * 4 + seat));
            }
        }
    }

    @Test
    public void theStrongestMeldTakesTheTrickAndItsPoints() throws Exception {
        Playing game = startGame().get();
        // The cards are rewritten after startGame, so the fixed deal replaces the random one
        // before Ready.
        dealSets();
        game.readyButton.performClick();
        idle(100);
        assertEquals("Tap anywhere to throw", ((TextView) game.findViewById(R.id.tvNotification)).getText().toString());
        game.findViewById(R.id.btnPlayPLaying).performClick();
        // Waits up to 10 simulated seconds for the trick arrow.
        for (int i = 0; i < 100 && !game.arrowButton.isShown(); i++) idle(100);

        assertEquals(4, game.melds.size());
        int winner = game.currentTurn;
        // The right seat, holding aces, takes the trick.
        assertEquals(Playing.SEAT_RIGHT, winner);
        assertEquals(ARROWS[winner], shadowOf(game.arrowButton.getBackground()).getCreatedFromResId());
        for (CardGroup meld : game.melds) {
            // Each seat threw its three-card set, leaving 10 cards.
            assertEquals(10, Playing.seats.get(meld.seat).cards.size());
            for (Card card : meld.cards) {
                // Only the winner's cards carry a color filter.
                assertEquals(meld.seat == winner, card.getColorFilter() != null);
            }
        }
        assertEquals(1, game.tricks.size());
        assertEquals(winner, game.tricks.get(0).id);

        game.arrowButton.performClick();
        idle(100);
        // Tapping the arrow credits the trick's points to the winner, 90 here, and clears the
        // table.
        assertEquals(15 + 30 + 15 + 30, Playing.seats.get(winner).score);
        assertTrue(game.melds.isEmpty());
        assertFalse(game.arrowButton.isShown());
    }

    @Test
    public void aRoundEndsOnTheScoreBoardAndCloseDealsTheNext() throws Exception {
        autoPlay();
        ActivityController<Playing> controller = startGame();
        Playing game = controller.get();
        // Before any round has ended, the board button only shows a toast and starts nothing.
        game.findViewById(R.id.btnScoreBoard).performClick();
        assertEquals("Scoreboard is not generated.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).peekNextStartedActivity());

        playUntilScoreBoard(game);
        ScoreBoard board = openScoreBoard(controller).get();
        assertEquals(1, Playing.rounds.size());
        assertEquals(1, board.scoreList.getAdapter().getCount());
        assertFalse(board.gameOver);
        // tvSecondTotal is the right seat's column.
        assertEquals(String.valueOf(totals()[Playing.SEAT_RIGHT]), ((TextView) board.findViewById(R.id.tvSecondTotal)).getText().toString());
        board.closeButton.performClick();
        assertTrue(board.isFinishing());
        // Close finishes the board, and resuming the game deals the next round with every score
        // back at 0.
        controller.resume();
        idle(2500);
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, Playing.seats.get(seat).cards.size());
            assertEquals(0, Playing.seats.get(seat).score);
        }
        assertTrue(game.readyButton.isShown());

        // Opened from the button, the board's intent carries FromClick true.
        game.findViewById(R.id.btnScoreBoard).performClick();
        Intent fromButton = shadowOf(game).getNextStartedActivity();
        assertTrue(fromButton.getBooleanExtra("FromClick", false));
    }

    /** Plays a game to its limit: checks the winners' banner and opens the score board. */
    static ActivityController<ScoreBoard> playToTheEnd(ActivityController<Playing> controller) throws Exception {
        Playing game = controller.get();
        // The listener is added before play, so the first view added to the root is the winners'
        // banner.
        ArrayList<View> banners = new ArrayList<>();
        ((FrameLayout) game.findViewById(R.id.frmParentMain)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                banners.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        playUntilScoreBoard(game);
        assertEquals(GameCodes.WINNER_SHOWN, game.gamePhase);
        String seats = ((TextView) banners.get(0)).getText().toString();
        long[] totals = totals();
        String[] names = {"YOU", "LEFT", "TOP", "RIGHT"};
        for (int seat = 0; seat < 4; seat++) {
            // Every seat tied on the best total is named in the banner, and no other seat is.
            assertEquals(totals[seat] == best(totals), seats.contains(names[seat]));
        }
        assertTrue(seats.endsWith(" WON"));
        // A game counts as won only when the bottom seat is among the best.
        assertEquals(totals[0] == best(totals) ? 1 : 0, MyPreferance.getGameWon());
        return openScoreBoard(controller);
    }

    @Test
    public void theGameEndsAtItsLimitAndNewGameRestarts() throws Exception {
        autoPlay();
        // Stored before startGame, because the limit is read once when DisplayConfig is first
        // built after the reset; a limit of 5 points is reached soon.
        MyPreferance.editor.putInt("GamePoint", 5).commit();
        ActivityController<Playing> controller = startGame();
        ScoreBoard board = playToTheEnd(controller).get();
        assertTrue(board.gameOver);
        assertTrue(board.endGameButton.isShown());
        assertEquals("NEW GAME", board.closeButton.getText().toString());
        long[] totals = totals();
        // Score board columns by seat: bottom first, left fourth, top third, right second.
        int[] columns = {R.id.tvFirstTotal, R.id.tvForthTotal, R.id.tvThirdTotal, R.id.tvSecondTotal};
        int green = board.getResources().getColor(R.color.green_mid);
        for (int seat = 0; seat < 4; seat++) {
            // Only the best totals are shown in green.
            assertEquals(totals[seat] == best(totals), ((TextView) board.findViewById(columns[seat])).getCurrentTextColor() == green);
        }

        // NEW GAME empties the rounds and deals afresh, so GamePlayed reaches 2.
        board.closeButton.performClick();
        controller.resume();
        idle(3500);
        assertTrue(Playing.rounds.isEmpty());
        assertEquals(2, MyPreferance.getGamePlayed());
        assertEquals(13, Playing.seats.get(Playing.SEAT_BOTTOM).cards.size());
    }

    @Test
    public void endGameGoesBackHome() throws Exception {
        autoPlay();
        MyPreferance.editor.putInt("GamePoint", 5).commit();
        ActivityController<Playing> controller = startGame();
        ScoreBoard board = playToTheEnd(controller).get();
        // End game finishes the board, and the resumed game then starts the home screen and
        // finishes itself, leaving rounds as a list, not null.
        board.endGameButton.performClick();
        assertTrue(board.isFinishing());
        controller.resume();
        idle(100);
        assertEquals(Homescreen.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertNotNull(Playing.rounds);
    }
}
