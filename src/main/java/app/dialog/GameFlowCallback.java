/*
 * Game listener that reacts to the start and end of a round. On start it refreshes every card
 * image in the bottom seat, gives each card the game's touch listener, shows a prompt and reveals
 * the ready and both sort buttons. On end it raises the played-games counter by one, sets the
 * phase to ROUND_OVER and asks the game to update.
 */
package app.dialog;

import android.view.View;

import card.game.GameListener;

import com.galsarix.hazarilite.Playing;

import utility.MyPreferance;

import game.codes.GameCodes;

public class GameFlowCallback implements GameListener
{
	public final Playing game;
	
	
	@Override
    public void onRoundStart(){
        for(int i = 0; i < Playing.seats.get(Playing.SEAT_BOTTOM).cards.size(); ++i) {
            Playing.seats.get(Playing.SEAT_BOTTOM).cards.get(i).updateImage();
            Playing.seats.get(Playing.SEAT_BOTTOM).cards.get(i).setOnTouchListener(Playing.getTouchListener(game));
        }
        Playing.showNotificationOf(game, "Rearrange cards than click ready");
        game.readyButton.setVisibility(View.VISIBLE);
        game.autoSortButton.setVisibility(View.VISIBLE);
        game.sortButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onRoundEnd(){
		// Example: a stored count of 4 is written back as 5 before the phase changes.
		int gp = MyPreferance.getGamePlayed() + 1;
        MyPreferance.editor.putInt("GamePlayed", gp);
        MyPreferance.editor.commit();
        Playing.setGamePhase(game, GameCodes.ROUND_OVER);
        game.postUpdate();
	}
	
	
	public GameFlowCallback(Playing game)
	{
		super();
		this.game = game;
	}
}
