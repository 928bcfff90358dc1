package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class ReplayRunnable implements Runnable {
	public final RoundFinisher holder;
	public final ArrayList cards;

	public ReplayRunnable(RoundFinisher gameHolder, ArrayList cards2) {
		holder=gameHolder;
		cards=cards2;
	}

	/**
	 * The flag passed is true exactly when cards is not null.
	 */
	@Override
	public void run() {
		Playing.showWinners(holder.sequence.mover.game, cards,cards!=null );
	}

}
