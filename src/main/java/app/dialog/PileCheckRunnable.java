/*
 * Follows a pile-move animation. Only the run for the last card acts, laying out the pile seat,
 * then ending the round at four or more melds or otherwise handing back to sendToHandler.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

public class PileCheckRunnable implements Runnable {
	
	public final PileMoveAnimatorListener listener;
	
	public PileCheckRunnable(PileMoveAnimatorListener listener) {
		
		this.listener = listener;
	}

	@Override
	public void run() {

		// Example: with three cards only index 2 passes, so the follow-up runs once per move; an
		// empty list matches no index.
		if(listener.index == (listener.cards.size() - 1)) {
			Playing.layoutSeatCardsOf(listener.game, listener.pileIndex, 300);
			if(Playing.getMelds(listener.game).size()>=4) {
				Playing.endRound(listener.game);
			}else {
				Playing.sendToHandler(listener.game);
			}
		}

	}

}
