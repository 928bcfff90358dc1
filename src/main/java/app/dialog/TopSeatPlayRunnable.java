/*
 * Posted by GameHandler after the game-speed delay; animates the top seat playing the chosen
 * cards, always with the redeal flag false.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class TopSeatPlayRunnable implements Runnable {
	
	public final GameHandler handler;
	public final ArrayList cards;
	
	public TopSeatPlayRunnable(GameHandler handler, ArrayList cards) {
		
		this.handler = handler;
		this.cards = cards;
	}

	@Override
	public void run() {
		Playing.animatePlay(handler.game, Playing.SEAT_TOP, cards, false);
	}
}
