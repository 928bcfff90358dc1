/*
 * owner builds the statistics dialog and is handed activity as the screen to show it on. The click
 * sound starts before the dialog appears, so the sound is heard even if building the dialog takes
 * a moment.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import card.game.SoundPlayer;

/**
 * Click handler that plays the click sound, then shows the statistics dialog on the given
 * activity.
 */
public class StatisticsListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Activity activity;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		owner.showStatisticsDialog(activity);
	}
	
	
	public StatisticsListener(DialogActivity owner,Activity activity)
	{
		super();
		this.owner = owner;
		this.activity = activity;
	}
}
