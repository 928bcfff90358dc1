package app.dialog;

import com.galsarix.hazarilite.Playing;

public class ResumeHolderRunnable implements Runnable {
	public final GameHolder holder;

	public ResumeHolderRunnable(GameHolder gameHolder) {
		holder=gameHolder;
	}

	/**
	 * Calls sendToHandler on the owner's instance.
	 */
	@Override
	public void run() {
		Playing.sendToHandler(holder.callback.owner.instance);
	}

}
