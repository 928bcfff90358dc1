/*
 * Orders Card objects by ascending getRank, with equal ranks comparing as 0; the Playing argument
 * is ignored and non-Card arguments fail the cast.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.Comparator;

import card.game.Card;

public class RankComparator implements Comparator{

	public RankComparator(Playing playing) {
		super();

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Card lhs=(Card)arg0;
		Card rhs=(Card)arg1;
		return lhs.getRank() > rhs.getRank() ? 1 : (lhs.getRank() < rhs.getRank() ? -1 : 0);
	}

}
