/*
 * Switch listener that plays the click sound and stores the switch's new state under the "no"
 * preference key, committing straight away.
 */
package app.dialog;

import android.widget.CompoundButton;

import card.game.SoundPlayer;

import utility.MyPreferance;

public class NoToggleListener implements CompoundButton.OnCheckedChangeListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onCheckedChanged(CompoundButton v,boolean isChecked){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		MyPreferance.editor.putBoolean("no",isChecked);
		MyPreferance.editor.commit();
	}
	
	
	public NoToggleListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
