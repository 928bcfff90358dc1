/*
 * When an animation ends, posts a HideViewRunnable that hides and removes the stored TextView; if
 * gameHandler is null nothing is posted and the view stays.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.galsarix.hazarilite.Playing;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {

    public final Playing game;
    public final TextView view;

    public HideViewAnimatorListener(final Playing game, TextView view) {

        this.game = game;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if(game.gameHandler != null)
            game.gameHandler.post(new HideViewRunnable(this));
    }
}
