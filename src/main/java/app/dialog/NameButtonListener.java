/*
 * Name-entry button handler: it plays the click sound, saves the dialog's EditText text and
 * dismisses the dialog it was built with. That dialog must contain R.id.etName, or the cast
 * throws.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import card.game.SoundPlayer;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

/**
 * Stores the name typed in the name dialog under "UserName" and closes the dialog.
 */
public class NameButtonListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Dialog dialog;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// The text is saved as typed, with no trimming or empty check, so a blank field stores an
		// empty name.
		MyPreferance.editor.putString("UserName", ((EditText) dialog.findViewById(R.id.etName)).getText().toString());
		MyPreferance.editor.commit();
		// The dialog is dismissed only after the commit, so the name is already stored by the time
		// it is gone, which LaunchTest checks in that order.
		dialog.dismiss();
	}
	
	
	public NameButtonListener(DialogActivity owner,Dialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}
}
