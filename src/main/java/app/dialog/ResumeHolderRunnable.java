/*
 * Hands control back by calling sendToHandler on the game reached through the holder's sequence
 * and mover.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

public class ResumeHolderRunnable implements Runnable {
	public final RoundFinisher holder;

	public ResumeHolderRunnable(RoundFinisher gameHolder) {
		holder=gameHolder;
	}

	@Override
	public void run() {
		Playing.sendToHandler(holder.sequence.mover.game);
	}

}
