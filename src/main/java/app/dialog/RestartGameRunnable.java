/*
 * Posted one second after message 33; initHandlers runs before startNewGame, since that message
 * set both handler fields to null.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

public class RestartGameRunnable implements Runnable {
	
	public final GameHandler handler;
	
	public RestartGameRunnable(GameHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void run() {
		
		Playing.initHandlers(handler.game);
		Playing.startNewGame(handler.game);
	}
}
