/*
 * Click handler that plays the click sound and then dismisses the dialog given at construction;
 * the clicked view itself is not examined.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import card.game.SoundPlayer;

public class DialogDismissListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Dialog dialog;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		dialog.dismiss();
	}
	
	
	public DialogDismissListener(DialogActivity owner,Dialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}
}
