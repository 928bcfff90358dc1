/*
 * Cancel-button callback for the reset dialog: plays the click sound through the owning
 * DialogActivity's application context, then dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import alert.AlertBuilder.DialogCallback;
import card.game.SoundPlayer;

public class ResetDismissListener implements DialogCallback {
	public final ResetStatsClickListener owner;

	public ResetDismissListener(ResetStatsClickListener resetStatsClickListener) {
		owner=resetStatsClickListener;
	}

	@Override
	public void onButtonClick(DialogInterface dialog) {
		SoundPlayer.getInstance(owner.manager.getApplicationContext()).playSound(
				SoundPlayer.buttonClickSound);
		dialog.dismiss();
	}

}
