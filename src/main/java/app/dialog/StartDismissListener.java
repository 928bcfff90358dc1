/*
 * Listens to both the dismiss and the cancel of the menu and sends cancel into the same code. A
 * back press therefore resumes play just as a close does.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.galsarix.hazarilite.Playing;

/**
 * The in-game menu paused the game when it opened; when it closes, the game goes on.
 */
public class StartDismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener
{
	public final DialogActivity owner;
	public final Activity activity;
	
	
	@Override
	public final void onDismiss(DialogInterface dialog){
		// Only the game screen is resumed; when activity is any other screen, closing does
		// nothing.
		if (activity instanceof Playing) {
			// The resume goes through the static Playing.instance rather than through the activity
			// field.
			Playing.instance.onResume();
		}
	}
	
	@Override
	public final void onCancel(DialogInterface dialog){
		onDismiss(dialog);
	}
	
	
	public StartDismissListener(DialogActivity owner,Activity activity)
	{
		super();
		this.owner = owner;
		this.activity = activity;
	}
}
