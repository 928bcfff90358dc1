/*
 * Switch listener that plays the click sound and stores the switch's new state under the
 * "AutoHand" preference key, committing straight away.
 */
package app.dialog;

import android.widget.CompoundButton;

import card.game.SoundPlayer;

import utility.MyPreferance;

public class AutoHandListener implements CompoundButton.OnCheckedChangeListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onCheckedChanged(CompoundButton v,boolean isChecked){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// The stored value is the state passed in, true when the switch is on.
		MyPreferance.editor.putBoolean("AutoHand",isChecked);
		MyPreferance.editor.commit();
	}
	
	
	public AutoHandListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
