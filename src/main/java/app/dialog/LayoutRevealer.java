/*
 * Runnable posted after each dealt card's animation; only for the last card of the last seat row
 * does it start the round through the callback and show both sort buttons.
 */
package app.dialog;

import android.view.View;

import com.galsarix.hazarilite.Playing;

public class LayoutRevealer implements Runnable
{
	public final CardRevealListener sequence;
	
	
	@Override
	public final void run(){
		if(sequence.row==Playing.seats.size()-1){
			if(sequence.column==sequence.cards.size()-1){
				sequence.callback.onRoundStart();
				sequence.game.autoSortButton.setVisibility(View.VISIBLE);
				sequence.game.sortButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	public LayoutRevealer(CardRevealListener sequence)
	{
		super();
		this.sequence = sequence;
	}
}
