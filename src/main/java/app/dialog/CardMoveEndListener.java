/*
 * Animation listener attached by CardAnimator to one card's move. Only the end event does work: it
 * posts a RoundFinisher to the game's handler, passing this listener so the runnable can read the
 * card, its row, its column and the animator that owns them.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

import handler.DelayedHandler;

public class CardMoveEndListener implements Animator.AnimatorListener
{
    public final CardAnimator mover;
    public final View card;
    public final int row;
    public final int column;

    public CardMoveEndListener(CardAnimator mover, View card, int row, int column) {
        this.mover = mover;
        this.card = card;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        final DelayedHandler gameHandler = this.mover.game.gameHandler;
        // With a null handler nothing is posted for this card.
        if (gameHandler != null) {
            gameHandler.post(new RoundFinisher(this));
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }
}
