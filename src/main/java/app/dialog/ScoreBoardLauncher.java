/*
 * Opens the ScoreBoard activity, passing the stored GameOver value and FromClick set to false as
 * extras.
 */
package app.dialog;

import android.content.Intent;

import com.galsarix.hazarilite.Playing;
import com.galsarix.hazarilite.ScoreBoard;

public class ScoreBoardLauncher implements Runnable {
	
	public final Playing game;
	public final boolean gameOver;
	
	public ScoreBoardLauncher(Playing game, boolean gameOver) {
		
		this.game = game;
		this.gameOver = gameOver;
	}

	@Override
	public void run() {

		Intent intent = new Intent(game, ScoreBoard.class);
		// CLEAR_TOP closes any activities above an existing ScoreBoard in the task and brings it
		// forward instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("GameOver", gameOver);
		intent.putExtra("FromClick", false);
		game.startActivity(intent);
	}
}
