/*
 * Animator listener for one card of a pile move, holding that card's index in cards and the pile
 * seat. Only onAnimationEnd acts, posting PileCheckRunnable on gameHandler; on Android a cancelled
 * animation still reaches onAnimationEnd, and a null gameHandler drops the follow-up.
 */
package app.dialog;

import android.animation.Animator;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class PileMoveAnimatorListener implements Animator.AnimatorListener {
	
	public final Playing game;
	public final int index, pileIndex;
	public final ArrayList cards;
	
	public PileMoveAnimatorListener(final Playing game, int index, ArrayList cards, int pileIndex) {
		
		this.game = game;
		this.index = index;
		this.cards = cards;
		this.pileIndex = pileIndex;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {

		if(game.gameHandler != null)
			game.gameHandler.post(new PileCheckRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
