/*
 * Game listener for the rearranging stage. A round start gives each bottom card a fresh image and
 * the drag touch listener, then shows the prompt and ready button. A round end sets the READY
 * phase and posts an update.
 */
package app.dialog;

import android.view.View;

import com.galsarix.hazarilite.Playing;

import card.game.GameListener;
import game.codes.GameCodes;

public class RearrangeCallback implements GameListener {
	
	public final Playing game;
	
	public RearrangeCallback(Playing game) {
		
		this.game = game;
	}

	@Override
	public void onRoundStart() {
		for (int i = 0; i < Playing.seats
				.get(Playing.SEAT_BOTTOM).cards.size(); i++) {
			Playing.seats.get(Playing.SEAT_BOTTOM).cards
					.get(i).updateImage();
			Playing.seats.get(Playing.SEAT_BOTTOM).cards
					.get(i).setOnTouchListener(Playing.getTouchListener(game));
		}
		Playing.showNotificationOf(game,"Rearrange cards than click ready");
		game.readyButton.setVisibility(View.VISIBLE);

	}

	@Override
	public void onRoundEnd() {
		
		Playing.setGamePhase(game, GameCodes.READY);
		game.postUpdate();
	}

}
