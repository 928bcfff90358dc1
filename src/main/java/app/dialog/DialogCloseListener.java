/*
 * Dialog-button callback that plays the click sound through the game's application context and
 * then dismisses the dialog whose button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;

import alert.AlertBuilder;

import card.game.SoundPlayer;

import com.galsarix.hazarilite.Playing;

public class DialogCloseListener implements AlertBuilder.DialogCallback
{
	public final Playing game;
	
	
	@Override
	public final void onButtonClick(final DialogInterface dialogInterface){
		SoundPlayer.getInstance(this.game.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		dialogInterface.dismiss();
	}
	
	
	public DialogCloseListener(final Playing game)
	{
		super();
		this.game = game;
	}
}
