/*
 * When run, advances play to the next turn through Playing.advanceTurn on the stored game.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

public class ResumeGameRunnable implements Runnable {
	
	public final Playing game;
	
	public ResumeGameRunnable(Playing game) {
		
		this.game = game;
	}

	@Override
	public void run() {
		
		Playing.advanceTurn(game);
	}
	
}
