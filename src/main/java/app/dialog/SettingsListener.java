/*
 * owner builds the settings dialog, and activity is passed to it as the screen to show it on. The
 * click sound is started before the dialog appears.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import card.game.SoundPlayer;

/**
 * Click handler that plays the click sound, then shows the settings dialog on the given
 * activity.
 */
public class SettingsListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Activity activity;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// The dialog goes to activity, not to owner, so one DialogActivity can open it over
		// whichever screen holds the button.
		owner.showSettingsDialog(activity);
	}
	
	
	public SettingsListener(DialogActivity owner,Activity activity)
	{
		super();
		this.owner = owner;
		this.activity = activity;
	}
}
