package app.game.ui;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

import card.game.Card;

/**
 * Runs when AUTO SORT's moves end: the bottom seat's list takes the order the card views were
 * moved into, the one Card.extractMelds finds, and the game is saved.
 */
public class SortFinishRunnable implements Runnable {

    public final Playing game;

    public SortFinishRunnable(Playing game) {
        this.game = game;
    }

    @Override
    public void run() {
        ArrayList<Card> hand = Playing.seats.get(Playing.SEAT_BOTTOM).cards;
        // extractMelds works on a copy, so the real hand stays intact until the sorted result is
        // ready.
        ArrayList<Card> sorted = Card.extractMelds(new ArrayList<>(hand), Playing.SEAT_BOTTOM);
        // The list is cleared and refilled in place rather than replaced, so the seat and anyone
        // else holding this same list see the new order.
        hand.clear();
        hand.addAll(sorted);
        // postUpdate is called only after the refill, so it works from the sorted hand.
        game.postUpdate();
    }
}
