package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

/**
 * Hands the list to showWinners. The flag passed is true exactly when the list is not null.
 */
public class ResultApplier implements Runnable
{
	public final Playing game;
	public final ArrayList list;
	
	public ResultApplier(final Playing game, final ArrayList list) {
        super();
        this.game = game;
        this.list = list;
    }

	
	@Override
	public final void run(){
		Playing.showWinners(game, list, list != null);
	}
}
