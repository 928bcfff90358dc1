/*
 * Persists the auto-throw switch on every toggle through the shared MyPreferance editor. owner
 * serves only to reach the application context for the sound player.
 */
package app.dialog;

import android.widget.CompoundButton;

import card.game.SoundPlayer;

import utility.MyPreferance;

/**
 * Saves the auto-throw switch under "AutoThrow" and commits at once so it persists. The click
 * sound plays on each change.
 */
public class AutoThrowSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onCheckedChanged(CompoundButton v,boolean isChecked){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// Both states are written, so turning the switch off stores false rather than leaving the
		// key unset.
		MyPreferance.editor.putBoolean("AutoThrow",isChecked);
		// commit() writes synchronously, so a read right after the toggle already sees the new
		// value.
		MyPreferance.editor.commit();
	}
	
	
	public AutoThrowSwitchListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
