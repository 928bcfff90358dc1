/*
 * Comparator that puts cards with a higher getSuitInt first and orders cards of one suit by
 * ascending rank.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.Comparator;

import card.game.Card;

public class SuitRankComparator implements Comparator{

	public SuitRankComparator(Playing playing) {
		super();

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Card lhs=(Card)arg0;
		Card rhs=(Card)arg1;
		int temp1=lhs.getSuitInt();
		int temp2=rhs.getSuitInt();
		int result=-1;
		// Example: suits 1 vs 2 give 1, so the suit-2 card sorts first; a higher left suit skips
		// this block and keeps -1.
		if(temp1<=temp2){
			if(lhs.getSuitInt()<rhs.getSuitInt() ||lhs.getRank()>rhs.getRank()){
				result=1;
			}else if (lhs.getRank()<rhs.getRank()){				
				result=-1;
			}else{
				result=0;
			}
		}
		return result;
	}

}
