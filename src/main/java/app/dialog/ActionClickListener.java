/*
 * Click handler that plays the shared button-click sound, then asks its owning dialog activity to
 * send feedback through a static helper.
 */
package app.dialog;

import android.view.View;

import card.game.SoundPlayer;

public class ActionClickListener implements View.OnClickListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		DialogActivity.callSendFeedback(owner);
	}
	
	
	public ActionClickListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
