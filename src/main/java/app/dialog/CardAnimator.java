/*
 * Runnable that slides every card of a list of card groups to one seat's screen position. Each
 * card gets a 400 ms animation moving X and Y together to the point from getSeatOrigin, plus a
 * CardMoveEndListener carrying its row and column. Those listeners post RoundFinisher work, which
 * uses row and column to tell when the last card has arrived.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import card.game.CardGroup;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class CardAnimator implements Runnable
{
    public final Playing game;
    public final int seatIndex;
    /**
     * Raw list whose elements are cast to CardGroup; row indexes the group and column the card
     * inside it.
     */
    public final ArrayList cardGroups;

    @Override
    public void run() {
        final int[] seatOrigin = this.game.getSeatOrigin(this.seatIndex);
        for (int row = 0; row < this.cardGroups.size(); ++row) {
            for (int column = 0; column < ((CardGroup) this.cardGroups.get(row)).cards.size(); ++column) {
                final View view = ((CardGroup) this.cardGroups.get(row)).cards.get(column);
                final ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X, new float[] { seatOrigin[0] });
                final ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, new float[] { seatOrigin[1] });
                final AnimatorSet set = new AnimatorSet();
                set.playTogether(moveX, moveY);
                set.setDuration(400L);
                set.start();
                set.addListener(new CardMoveEndListener(this, view, row, column));
            }
        }
    }

    public CardAnimator(final Playing game, final int seatIndex, final ArrayList cardGroups) {
        super();
        this.game = game;
        this.seatIndex = seatIndex;
        this.cardGroups = cardGroups;
    }
}
