/*
 * Drives the rearrange phase that follows the deal on a fresh game. It checks the deal itself,
 * dragging one card of the bottom hand past its neighbour, the two-way sort button and auto-sort,
 * which also writes the hand to the rounds save file. The helpers read the bottom seat's cards
 * from the static Playing.seats list. They also send single-pointer touch events straight to a
 * card view, so the game's own touch handling does the reordering.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import card.game.Card;
import card.game.DisplayConfig;
import card.game.JsonKeys;

import game.codes.GameCodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import utility.MyPreferance;

public class RearrangeTest extends GameRun {

    /**
     * Returns the game's live list rather than a copy, so asserts made after a drag or sort see
     * the order the game left.
     */
    static ArrayList<Card> hand() {
        return Playing.seats.get(Playing.SEAT_BOTTOM).cards;
    }

    /**
     * Down time and event time are both now. The x is passed as given, and y sits 5 pixels below
     * the card's top so every event in a drag lands on the card.
     */
    static void touch(View card, int action, float x) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, card.getY() + 5, 0));
    }

    @Test
    public void startDealsThirteenCardsToEachSeat() throws Exception {
        Playing game = startGame().get();
        HashSet<Card> dealt = new HashSet<>();
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, Playing.seats.get(seat).cards.size());
            dealt.addAll(Playing.seats.get(seat).cards);
        }
        // Four hands of 13 collapse to 52 only when no two dealt cards are equal under Card's
        // equals and hashCode.
        assertEquals(52, dealt.size());
        assertEquals(1, MyPreferance.getGamePlayed());
        assertEquals(GameCodes.REARRANGE, game.gamePhase);
        assertTrue(game.readyButton.isShown());
        Card mine = hand().get(0);
        // The bottom hand is shown face up through the drawable named by suit then rank; for
        // example, a card with suit k and rank 5 uses drawable k5.
        assertEquals(game.getResources().getIdentifier(mine.getSuit() + mine.getRank(), "drawable", game.getPackageName()),
                shadowOf(mine.getDrawable()).getCreatedFromResId());
        // The top seat's cards show the blind back image, not their faces.
        assertEquals(R.drawable.ivblindcard, shadowOf(Playing.seats.get(Playing.SEAT_TOP).cards.get(0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDraggedCardTakesItsNeighboursPlace() throws Exception {
        Playing game = startGame().get();
        Card first = hand().get(0);
        Card second = hand().get(1);
        float width = first.getWidth();
        // The drag presses at the first card's centre, moves to 2 pixels past the centre of slot 1
        // of the 13-slot bottom layout, then releases, so the first two cards trade places in the
        // list.
        touch(first, MotionEvent.ACTION_DOWN, first.getX() + width / 2);
        touch(first, MotionEvent.ACTION_MOVE, game.getSlotPositions(Playing.SEAT_BOTTOM, 13, true).get(1) + width / 2 + 2);
        touch(first, MotionEvent.ACTION_UP, first.getX() + width / 2);
        assertSame(second, hand().get(0));
        assertSame(first, hand().get(1));
        // waiting is false after the drop, so a finished drag leaves nothing pending for the game.
        assertFalse(game.waiting);

        // A press that ends in cancel instead of release must also leave waiting false.
        touch(first, MotionEvent.ACTION_DOWN, first.getX() + width / 2);
        touch(first, MotionEvent.ACTION_CANCEL, first.getX() + width / 2);
        assertFalse(game.waiting);
    }

    @Test
    public void sortTogglesBetweenRankAndSuitOrder() throws Exception {
        Playing game = startGame().get();
        // The first click orders the hand by rising rank and the second by falling suit number.
        // The comparisons allow ties, because equal ranks or suits can sit side by side.
        game.sortButton.performClick();
        for (int i = 1; i < 13; i++) {
            assertTrue(hand().get(i - 1).getRank() <= hand().get(i).getRank());
        }
        game.sortButton.performClick();
        for (int i = 1; i < 13; i++) {
            assertTrue(hand().get(i - 1).getSuitInt() >= hand().get(i).getSuitInt());
        }
    }

    @Test
    public void autoSortPutsTheHandInMeldOrderAndSavesIt() throws Exception {
        Playing game = startGame().get();
        // The expected order is computed from a copy taken before the click, so working it out
        // cannot reorder the live hand.
        ArrayList<Card> melds = Card.extractMelds(new ArrayList<>(hand()), Playing.SEAT_BOTTOM);

        game.autoSortButton.performClick();
        // Idling 400 ms lets the cards finish moving, so their x positions are final when
        // compared.
        idle(400);
        assertEquals(melds, hand());
        for (int i = 1; i < 13; i++) {
            assertTrue(hand().get(i - 1).getX() < hand().get(i).getX());
        }
        // The rounds file holds one array per seat under the seat-cards key, indexed by seat
        // number. Each entry is a card's toString value in hand order.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(
                new File(game.getFilesDir(), JsonKeys.FILE_ROUNDS + ".json").toPath())));
        JSONArray savedHand = saved.getJSONArray(DisplayConfig.KEY_SEAT_CARDS).getJSONArray(Playing.SEAT_BOTTOM);
        for (int i = 0; i < 13; i++) {
            assertEquals(hand().get(i).toString(), savedHand.getString(i));
        }

        // Ready ends rearranging, so the phase becomes PLAYING and both rearrange buttons are
        // hidden.
        game.readyButton.performClick();
        assertEquals(GameCodes.PLAYING, game.gamePhase);
        assertFalse(game.readyButton.isShown());
        assertFalse(game.autoSortButton.isShown());
    }
}
