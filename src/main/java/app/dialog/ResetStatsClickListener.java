/*
 * Builds a confirmation dialog for resetting statistics when its view is clicked, after playing
 * the click sound. OK goes to ResetStatsPositiveListener and CANCEL to ResetDismissListener, each
 * wrapped in a PositiveClickListener with the builder. The created dialog is stored in the
 * manager's dialogs list.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.galsarix.hazarilite.R;

import alert.AlertBuilder;
import alert.PositiveClickListener;
import card.game.SoundPlayer;

public class ResetStatsClickListener implements View.OnClickListener {
	public final DialogActivity manager;
	public final Activity activity;

	public ResetStatsClickListener(DialogActivity dialogActivity, Activity activity) {
		manager=dialogActivity;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.getInstance(manager.getApplicationContext()).playSound(
				SoundPlayer.buttonClickSound);
		AlertBuilder builder = new AlertBuilder(activity);
		// Each call on the inner builder is guarded against null, so a missing inner builder skips
		// the title, message and buttons; setIcon and create are still called.
		if(builder.builder!=null) builder.builder.setTitle("Reset!!!");
		builder.setIcon(R.mipmap.ic_launcher);
		if(builder.builder!=null) 
			builder.builder.setMessage("Are you sure you want to reset statistics? This can not be undone.");
		
		ResetStatsPositiveListener listener = new ResetStatsPositiveListener(this);
		
		if(builder.builder!=null) builder.builder.setPositiveButton("OK", new PositiveClickListener(builder, listener));
		
		ResetDismissListener dismiss = new ResetDismissListener(this);
		if(builder.builder!=null) 
			// Setting the negative button with listener
			builder.builder.setNegativeButton("CANCEL", new PositiveClickListener(builder, dismiss));
		
		// The OK path later passes this same manager to DialogActivity.dismissDialogs.
		manager.dialogs.add(builder.create());
	}
}
