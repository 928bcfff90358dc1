/*
 * Holds the game for an animator listener that overrides nothing. Every start, end, cancel and
 * repeat callback therefore falls to AnimatorListenerAdapter's empty defaults.
 */
package app.game.ui;

import android.animation.AnimatorListenerAdapter;

import com.galsarix.hazarilite.Playing;

/**
 * Listens to one card's AUTO SORT move. A single card's end needs nothing: SortFinishRunnable
 * brings the hand's list into the new order once every move is over.
 */
public class SortAnimatorListener extends AnimatorListenerAdapter {

    public final Playing game;

    public SortAnimatorListener(Playing game) {
        this.game = game;
    }
}
