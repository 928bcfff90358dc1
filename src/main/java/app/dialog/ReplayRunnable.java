package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class ReplayRunnable implements Runnable {
	public final RoundFinisher holder;
	public final ArrayList winners;

	public ReplayRunnable(RoundFinisher holder, ArrayList winners) {
		this.holder=holder;
		this.winners=winners;
	}

	/**
	 * The flag passed is true exactly when winners is not null.
	 */
	@Override
	public void run() {
		Playing.showWinners(holder.sequence.mover.game, winners,winners!=null );
	}

}
