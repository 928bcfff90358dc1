/*
 * Checks game rules directly through static methods of Card and Playing. It covers how meld keys
 * rank and compare, which meld a seat's hint picks, per-seat meld tags, when the game ends, how
 * the score board marks winners, and how DelayedHandler holds work while paused. Cards are built
 * from suit-rank keys such as k-14, and rounds are written straight into the static Playing.rounds
 * list.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import card.game.Card;
import card.game.DisplayConfig;
import card.game.GameState;
import card.game.PlayerStats;
import card.game.Round;

import handler.DelayedHandler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends GameRun {

    /**
     * Each key is loaded into a new Card tied to the game as its context, keeping the order given.
     */
    static ArrayList<Card> cards(Playing game, String... keys) {
        ArrayList<Card> hand = new ArrayList<>();
        for (String key : keys) {
            Card card = new Card(game);
            card.loadFromKey(key);
            hand.add(card);
        }
        return hand;
    }

    static String key(Playing game, String... keys) {
        return Card.firstMeldKey(cards(game, keys));
    }

    /**
     * Scores are given in bottom, left, top, right order, and the round number is one more than
     * the rounds already held.
     */
    static GameState round(long bottom, long left, long top, long right) {
        return new GameState(new PlayerStats(new long[]{bottom, left, top, right}, Playing.rounds.size() + 1), new ArrayList<Round>());
    }

    @Test
    public void meldsRankFromSetDownToHighCards() {
        Playing game = Robolectric.buildActivity(Playing.class).create().get();
        // Listed strongest first, each meld beats the one after it.
        String[] ranked = {
                key(game, "k-5", "l-5", "c-5"),
                key(game, "f-9", "f-8", "f-7"),
                key(game, "k-14", "l-13", "c-12"),
                key(game, "k-14", "l-2", "c-3"),
                key(game, "f-12", "l-11", "c-10"),
                key(game, "c-13", "c-9", "c-2"),
                key(game, "k-11", "l-11", "c-3"),
                key(game, "k-14", "l-9", "c-3"),
                key(game, "k-13", "l-9", "c-3"),
        };
        // The A-K-Q run keys as 3-15 and the A-2-3 run as 3-14, which places both above the Q-J-10
        // run below them.
        assertEquals("3-15", ranked[2]);
        assertEquals("3-14", ranked[3]);
        for (int i = 1; i < ranked.length; i++) {
            // Each neighbouring pair is checked both ways, so compareMeldKeys must be strict, with
            // no two entries beating each other.
            assertTrue(ranked[i - 1] + " beats " + ranked[i], Playing.compareMeldKeys(ranked[i - 1], ranked[i]));
            assertFalse(ranked[i] + " loses to " + ranked[i - 1], Playing.compareMeldKeys(ranked[i], ranked[i - 1]));
        }
        // These keys differ only in their fourth part and count as the same. A change in the third
        // part or in the leading number makes them differ.
        assertFalse(Playing.differsFrom("2-12/7/3/2", "2-12/7/3/5"));
        assertTrue(Playing.differsFrom("2-12/7/3", "2-12/7/4"));
        assertTrue(Playing.differsFrom("2-12/7/3", "1-12/7/3"));
    }

    @Test
    public void aComputerSeatLaysItsStrongestMeldFirst() {
        Playing game = Robolectric.buildActivity(Playing.class).create().get();
        ArrayList<Card> hand = cards(game, "f-2", "k-9", "k-5", "c-13", "f-9", "l-5", "f-8", "c-3", "l-11", "c-5", "f-7", "k-12", "l-6");
        ArrayList<String> laid = new ArrayList<>();
        // Each pass removes the hinted cards, and the loop ends when the hand is empty.
        // findHintIndices gets a copy, so its indices point into the unchanged hand.
        while (!hand.isEmpty()) {
            ArrayList<Card> meld = new ArrayList<>();
            for (int index : Card.findHintIndices(new ArrayList<>(hand), Playing.SEAT_RIGHT)) meld.add(hand.get(index));
            hand.removeAll(meld);
            StringBuilder names = new StringBuilder();
            for (Card card : meld) names.append(card.getSuit()).append(card.getRank()).append(' ');
            laid.add(names.toString().trim());
        }
        // The right seat lays the set of fives, then the 7-8-9 flush run, then the Q-J-K run, and
        // last the four cards left over, as one group from high rank down.
        assertEquals(Arrays.asList("k5 l5 c5", "f7 f8 f9", "l11 k12 c13", "k9 l6 c3 f2"), laid);
    }

    @Test
    public void theBottomSeatThrowsItsStraightFlushBeforeARun() {
        Playing game = Robolectric.buildActivity(Playing.class).create().get();
        ArrayList<Card> hand = cards(game, "k-2", "k-3", "k-4", "l-12", "f-13", "c-14", "l-5", "f-7", "c-9", "k-10", "l-6", "f-11", "c-8");
        ArrayList<Card> meld = new ArrayList<>();
        // The bottom seat is given the hand itself. Its hint is the leading k 2-3-4, whose key
        // starts with 4, ahead of the mixed-suit Q-K-A.
        for (int index : Card.findHintIndices(hand, Playing.SEAT_BOTTOM)) meld.add(hand.get(index));
        assertEquals(hand.subList(0, 3), meld);
        assertTrue(Card.firstMeldKey(meld).startsWith("4-"));
    }

    @Test
    public void eachSeatKeepsItsOwnMeldDescriptions() {
        Playing game = Robolectric.buildActivity(Playing.class).create().get();
        for (int seat = 0; seat < 4; seat++) {
            // extractMelds sets tags only for the seat it is given. Seats done in earlier passes
            // keep their tags, and later seats stay null.
            Card.extractMelds(cards(game, "k-5", "l-5", "c-5", "f-9", "f-8", "f-7", "k-2"), seat);
            for (int other = 0; other < 4; other++) {
                assertEquals(other <= seat, Playing.seats.get(other).tags != null);
            }
            // The set of fives and the 7-8-9 flush give the two descriptions, with the spare k-2
            // shown after the slash.
            assertEquals(Arrays.asList("5-5", "4-9/2"), Playing.seats.get(seat).tags);
        }
    }

    @Test
    public void theGameEndsAtThePointLimitOrAfterTheLastRound() {
        // Built without Robolectric, because getWinningSeats needs only the static rounds and the
        // DisplayConfig settings.
        Playing game = new Playing();
        DisplayConfig.getInstance().gameType = 1;
        DisplayConfig.getInstance().maxPoints = 100;
        // In points mode with a limit of 100, the totals after one round are 60, 95, 20, 0, so no
        // one has won yet.
        Playing.rounds.add(round(60, 95, 20, 0));
        assertNull(game.getWinningSeats());
        Playing.rounds.add(round(40, 5, 0, 100));
        // After the second round, the totals are 100, 100, 20, 100, and every seat that reached
        // the limit wins.
        assertEquals(Arrays.asList(Playing.SEAT_BOTTOM, Playing.SEAT_LEFT, Playing.SEAT_RIGHT), game.getWinningSeats());

        DisplayConfig.getInstance().gameType = 0;
        DisplayConfig.getInstance().noOfRounds = 3;
        assertNull(game.getWinningSeats());
        // In rounds mode with 3 rounds, two rounds give no result. The third brings the totals to
        // 100, 100, 25, 101, so right alone wins with the highest total.
        Playing.rounds.add(round(0, 0, 5, 1));
        assertEquals(Arrays.asList(Playing.SEAT_RIGHT), game.getWinningSeats());
    }

    @Test
    public void theScoreBoardMarksEachWinnersOwnColumn() {
        Playing.rounds.add(round(10, 50, 20, 30));
        Intent over = new Intent().putExtra("GameOver", true);
        ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class, over).setup().get();
        int green = board.getResources().getColor(R.color.green_mid);
        // Left has the highest score of 50 and is shown in the fourth column, so that total turns
        // green.
        assertEquals(green, ((TextView) board.findViewById(R.id.tvForthTotal)).getCurrentTextColor());
        assertFalse(green == ((TextView) board.findViewById(R.id.tvSecondTotal)).getCurrentTextColor());
        // In the first row, the fourth cell shows the left seat's 50, also in green.
        TextView row = (TextView) board.scoreList.getAdapter().getView(0, null, board.scoreList).findViewById(R.id.tvForthUser);
        assertEquals("50", row.getText().toString());
        assertEquals(green, row.getCurrentTextColor());

        // With right at 50 instead, the green mark moves to the second column, so right is shown
        // there.
        Playing.rounds.set(0, round(10, 30, 20, 50));
        board = Robolectric.buildActivity(ScoreBoard.class, over).setup().get();
        assertEquals(green, ((TextView) board.findViewById(R.id.tvSecondTotal)).getCurrentTextColor());
        assertFalse(green == ((TextView) board.findViewById(R.id.tvForthTotal)).getCurrentTextColor());
    }

    @Test
    public void aPausedHandlerHoldsItsWorkUntilResumed() {
        Playing game = Robolectric.buildActivity(Playing.class).get();
        ArrayList<String> done = new ArrayList<>();
        DelayedHandler handler = new DelayedHandler(game, "test") {
            @Override
            public void handleMessage(Message msg) {
                done.add("message " + msg.what);
            }
        };
        // While paused, a task, a message and a delayed task all stay unrun for a full second.
        // After resume they run in the order they were posted, even the one whose 500 ms delay has
        // long passed.
        handler.paused = true;
        handler.post(() -> done.add("task"));
        handler.sendMessage(Message.obtain(handler, 7));
        handler.postDelayed(() -> done.add("later"), 500);
        idle(1000);
        assertTrue(done.isEmpty());
        handler.resume();
        idle(10);
        assertEquals(Arrays.asList("task", "message 7", "later"), done);

        // Work posted while paused and then cancelled never runs. After quit, neither the delayed
        // task posted before it nor a new post runs, so the list stays as it was.
        handler.paused = true;
        handler.post(() -> done.add("dropped"));
        idle(10);
        handler.cancel();
        handler.resume();
        handler.postDelayed(() -> done.add("kept"), 100);
        handler.quit();
        handler.post(() -> done.add("after quit"));
        idle(1000);
        assertEquals(Arrays.asList("task", "message 7", "later"), done);
    }
}
