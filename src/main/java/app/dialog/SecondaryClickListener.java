/*
 * Click handler that plays the click sound and then has the owning dialog activity open its
 * privacy policy through a static helper.
 */
package app.dialog;

import android.view.View;

import card.game.SoundPlayer;

public class SecondaryClickListener implements View.OnClickListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		DialogActivity.callOpenPrivacyPolicy(owner);
	}
	
	
	public SecondaryClickListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
