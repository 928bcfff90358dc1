/*
 * Follows a pile-drop animation. Only the last card's run lays out the pile seat, then ends the
 * round at exactly four melds, or else calls sendToHandler.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

public class PileDropRunnable implements Runnable {
	
	public final PileDropAnimatorListener listener;
	
	public PileDropRunnable(PileDropAnimatorListener listener) {
		
		this.listener = listener;
	}

	@Override
	public void run() {

		// Example: three cards give size-1 = 2, so only index 2 proceeds.
		if(listener.index == (listener.cards.size() - 1)) {
			Playing.layoutSeatCardsOf(listener.game, listener.pileIndex, 300);
			if(Playing.getMelds(listener.game).size()==4) {
				Playing.endRound(listener.game);
				
			}
			else {
				Playing.sendToHandler(listener.game);
			}
		}		
	}
}
