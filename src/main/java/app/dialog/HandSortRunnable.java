/*
 * Plays the bottom seat's cards, first rearranging the given list when the meld key built from it
 * differs from the seat's token and compareMeldKeys accepts it. Whether that rearranging happened
 * reaches animatePlay as the redeal flag.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;
import java.util.Collections;

import card.game.Card;

public class HandSortRunnable implements Runnable {
	
	public final Playing game;
	public final ArrayList cards;
	
	public HandSortRunnable(Playing game, ArrayList cards) {
		
		this.game = game;
		this.cards = cards;
	}

	@Override
	public void run() {
		boolean redeal = false;
		String key=Playing.meldKeyOf(game,cards, Playing.seats.get(Playing.SEAT_BOTTOM).cards);
		if ( Playing.seats.get(Playing.SEAT_BOTTOM).token != null&&Playing.differsFrom(key, Playing.seats
				.get(Playing.SEAT_BOTTOM).token)
				&& Playing.compareMeldKeys(key, Playing.seats
					.get(Playing.SEAT_BOTTOM).token)){
			try {
				// The number before the first '-' picks the order: 0 sorts, 1 swaps positions 1
				// and 2, 2 reverses, 3 and 4 reverse then swap, 5 keeps it, others reverse. A key
				// starting "2-" reverses.
				switch (Integer.parseInt(key.split("-")[0])) {
				case 0:
					Collections.sort(cards);
					break;
				case 1:
					Collections.swap(cards, 1, 2);
					break;
				case 2:
					Collections.reverse(cards);
					break;
				case 3:
					Collections.reverse(cards);
					Collections.swap(cards, 1, 2);
					break;
				case 4:
					Collections.reverse(cards);
					Collections.swap(cards, 1, 2);
					break;
				case 5:
					break;
				default:
					Collections.reverse(cards);
				}
				// Reached only when the switch did not throw; a parse failure leaves redeal false.
				redeal = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With exactly four cards in hand the list is replaced by the Integer positions 0 to 3.
		if (Playing.seats.get(Playing.SEAT_BOTTOM).cards.size() == 4) {
			cards.clear();
			Card.arrangeHand(game.discardedCards);
			for(int i = 0; i < Playing.seats.get(Playing.SEAT_BOTTOM).cards.size(); i++) {
				cards.add(i);
			}	
		}

		
		Playing.animatePlay(game, Playing.SEAT_BOTTOM, cards, redeal);
	}

}
