/*
 * Animation listener for one card dealt into view. On start it makes the target card visible
 * showing its back; on end it posts a LayoutRevealer to the game's handler. That runnable compares
 * the stored row and column with the seat count and the card list size to decide whether this was
 * the last card, and only then starts the round through the callback.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

import handler.DelayedHandler;

import card.game.Card;
import card.game.GameListener;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class CardRevealListener implements Animator.AnimatorListener
{
    public final Playing game;
    public final Card target;
    public final int row;
    public final int column;
    public final ArrayList cards;
    public final GameListener callback;

    public CardRevealListener(final Playing game, final Card target, final int row, final int column, final ArrayList cards, final GameListener callback) {
        super();
        this.game = game;
        this.target = target;
        this.row = row;
        this.column = column;
        this.cards = cards;
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final DelayedHandler gameHandler = this.game.gameHandler;
        // With a null handler nothing is posted, so the round-start step is skipped for this card.
        if (gameHandler != null) {
            gameHandler.post(new LayoutRevealer(this));
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // The card becomes visible face-down only as its animation starts.
        this.target.setVisibility(View.VISIBLE);
        this.target.showBack();
    }
}
