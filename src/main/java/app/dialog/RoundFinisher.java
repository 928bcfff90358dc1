/*
 * Runnable posted when one card finishes moving to a seat: it hides that card and, only for the
 * last card of the last group, decides what follows. With four or more tricks stored it clears
 * them, gets the winning seats and schedules a ReplayRunnable; otherwise it schedules a
 * ResumeHolderRunnable, each one second later.
 */
package app.dialog;

import android.view.View;

import handler.DelayedHandler;

import card.game.CardGroup;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

public class RoundFinisher implements Runnable
{
	public final CardMoveEndListener sequence;
	

	@Override
	public final void run()
	{
		sequence.card.setVisibility(View.INVISIBLE);
		
		if(sequence.row==sequence.mover.cardGroups.size()-1){
			if(sequence.column==((CardGroup)sequence.mover.cardGroups.get(sequence.row)).cards.size()-1){
				if(sequence.mover.game.tricks.size()>=4){
					sequence.mover.game.tricks.clear();/// clear all seat trick
					final ArrayList winners=Playing.getWinningSeats(sequence.mover.game);
					final DelayedHandler gameHandler=sequence.mover.game.gameHandler;
					if(gameHandler!=null)
						gameHandler.postDelayed(new ReplayRunnable(this, winners), 1000);
				}
				else{
					final DelayedHandler gameHandler=sequence.mover.game.gameHandler;
					if(gameHandler!=null)
						gameHandler.postDelayed(new ResumeHolderRunnable(this), 1000);
				}
			}
		}
	}
	
	
	public RoundFinisher(CardMoveEndListener sequence)
	{
		super();
		this.sequence = sequence;
	}
}
