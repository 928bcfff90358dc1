/*
 * Click handler for the menu's Start game button. MenuTest shows it ending with a fresh deal: no
 * melds, 13 cards per seat and one more game counted as played.
 */
package app.dialog;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import card.game.SoundPlayer;

import com.galsarix.hazarilite.Playing;

/**
 * Start game of the in-game menu: closes the menu and restarts the game with message 33, as the
 * score board's NEW GAME does.
 */
public class StartGameListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Activity activity;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// Closing the menu resumes the handlers, which the menu paused, so the message is delivered.
		DialogActivity.dismissDialogs(owner);
		// A new Message is made on every click, because a Message already in a queue must not be
		// sent again.
		Message message = new Message();
		message.what = 33;
		// With no game handler set, the click still closes the menu but restarts nothing.
		if (Playing.playingHandler != null) {
			Playing.playingHandler.sendMessage(message);
		}
	}
	
	
	public StartGameListener(DialogActivity owner,Activity activity)
	{
		super();
		this.owner = owner;
		this.activity = activity;
	}
}
