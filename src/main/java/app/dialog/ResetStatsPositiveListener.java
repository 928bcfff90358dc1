/*
 * OK-button callback for the reset dialog: resets statistics on the owning DialogActivity, then
 * dismisses its dialogs, in that order.
 */
package app.dialog;

import android.content.DialogInterface;

import alert.AlertBuilder.DialogCallback;

public class ResetStatsPositiveListener implements DialogCallback {
	public final ResetStatsClickListener owner;

	public ResetStatsPositiveListener(ResetStatsClickListener resetStatsClickListener) {
		owner=resetStatsClickListener;
	}

	@Override
	public void onButtonClick(DialogInterface dialog) {
		DialogActivity.callResetStatistics(owner.manager);
		DialogActivity.dismissDialogs(owner.manager);
	}

}
