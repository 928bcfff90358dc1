/*
 * Lets the player reorder the bottom seat's hand by dragging one card. Each touch event first
 * looks up the touched card's position into game.baseIndex. A touch-down claims game.waiting and
 * records the last index. A move puts the card under the finger and swaps it with a neighbour once
 * its center passes that neighbour's slot center, both on screen through moveCardOf and in the
 * seat's card list. A lift or cancel clears waiting and raises the cards, and any exception lays
 * the bottom seat out again with 300 as the last argument and consumes the event.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;
import java.util.Collections;

import card.game.Card;

public class CardDragListener implements View.OnTouchListener {
	
	/**
	 * Shared game whose index fields and waiting flag carry the drag state from one touch event to
	 * the next.
	 */
	public final Playing game;
	
	public CardDragListener(Playing game) {
		
		this.game = game;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		float centerLeft, centerRight;
		// Looked up again on every event, so after a swap the next move starts from the card's new
		// position.
		game.baseIndex = game.indexOfCard((Card)v);
		
		switch(event.getActionMasked()) {
		
			case MotionEvent.ACTION_DOWN:{
				try {
				// Returning false from a touch-down while a drag is active tells Android not to
				// send the rest of this gesture here, so only one card drags at a time.
				if(game.waiting) return false;
				game.waiting=true;
				// Fixed at touch-down; with five cards in hand it is 4.
				game.lastCardIndex = Playing.seats
						.get(Playing.SEAT_BOTTOM).cards.size()-1;
			}catch(Exception e) {
				Playing.layoutSeatCardsOf(game, Playing.SEAT_BOTTOM, 300);
				e.printStackTrace();
				return true;
			}
			}
			// a touch-down falls through so the card follows the finger at once
				
			case MotionEvent.ACTION_MOVE:{
				
				try {
				
				// Adding half a card width to a slot offset gives that slot's center, which the
				// swap tests compare against.
				ArrayList<Float> cardOffsets = game.getSlotPositions(Playing.SEAT_BOTTOM, Playing.seats
						.get(Playing.SEAT_BOTTOM).cards.size(), true);
				
				game.nextIndex = game.baseIndex + 1;
				game.prevIndex = game.baseIndex - 1;
	
				// Centers the card horizontally on the finger and puts its top 0.9 card heights
				// above it, so the finger sits near the card's bottom edge.
				v.setX(event.getRawX() - v.getWidth() / 2);
				v.setY(event.getRawY() - v.getHeight() * 0.9f);
				v.bringToFront();
				
				// centerLeft stays 0 for the first card and centerRight stays 0 for the last,
				// since only the matching branches below set them.
				centerLeft = centerRight = 0;
				
				float centerX = v.getX() + v.getWidth() / 2;
				
				// Example with five cards and baseIndex 2: centerLeft comes from slot 1 and
				// centerRight from slot 3; the first card only gets slot 1 on its right.
				if(game.baseIndex == 0) {
					centerRight = cardOffsets.get(1) + v.getWidth() / 2;
				}
				if(game.baseIndex == game.lastCardIndex) {
					centerLeft = cardOffsets.get(game.lastCardIndex - 1) + v.getWidth() / 2;
				}
				if(game.nextIndex <= game.lastCardIndex && game.baseIndex != 0) {
					centerRight = cardOffsets.get(game.nextIndex) + v.getWidth() / 2;
				}
				if(game.prevIndex >= 0 && game.baseIndex != game.lastCardIndex) {
					centerLeft = cardOffsets.get(game.prevIndex) + v.getWidth() / 2;
				}
				
				if(game.baseIndex >= 0 && game.baseIndex <= game.lastCardIndex) {
					
					// An inner card swaps once its center leaves the window between its
					// neighbours' centers; the first and last cards go to the else branch, which
					// only lets them move inward.
					if(!((centerX > centerLeft && centerX < centerRight) || game.baseIndex == 0 || game.baseIndex == game.lastCardIndex)) {
						
						if(centerX < centerLeft) {
							
							v.bringToFront();
							// moveCardOf gets the indices before the list swap, and baseIndex is
							// shifted after it so the next comparison uses the new neighbours.
							Playing.moveCardOf(game, game.baseIndex, game.prevIndex);
							Collections.swap(Playing.seats.get(Playing.SEAT_BOTTOM).cards, game.baseIndex - 1, game.baseIndex);
							game.baseIndex--;
						}
						
						if(centerX > centerRight) {
							
							Playing.moveCardOf(game, game.baseIndex, game.nextIndex);
							Collections.swap(Playing.seats.get(Playing.SEAT_BOTTOM).cards, game.baseIndex, game.baseIndex + 1);
							game.baseIndex++;
						}
					} else {
						
						if(game.baseIndex != 0) {
							
							if(game.baseIndex == game.lastCardIndex && centerX < centerLeft) {
								
								v.bringToFront();
								Playing.moveCardOf(game, game.lastCardIndex, game.lastCardIndex - 1);
								Collections.swap(Playing.seats.get(Playing.SEAT_BOTTOM).cards, game.lastCardIndex, game.lastCardIndex - 1);
								game.baseIndex --;
							}
						}
						else {
							if(centerX > centerRight) {
								
								Playing.moveCardOf(game, 0, 1);
								Collections.swap(Playing.seats.get(Playing.SEAT_BOTTOM).cards, 0, 1);
								game.baseIndex++;
							}
						}
					}
				}
				}catch(Exception e) {
					Playing.layoutSeatCardsOf(game, Playing.SEAT_BOTTOM, 300);
					e.printStackTrace();
					return true;
				}
			} break;
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				try {
				// Lifting the finger, or the system cancelling the gesture, ends the drag, then
				// every card is raised again at its slot.
				game.waiting=false;
				// The update is posted before each card from index 0 to size-1 is raised again.
				game.postUpdate();
				for(int i = 0; i < Playing.seats
						.get(Playing.SEAT_BOTTOM).cards.size(); i++) {
					Playing.raiseCardAt(game, i);
				}
			}catch(Exception e) {
				Playing.layoutSeatCardsOf(game, Playing.SEAT_BOTTOM, 300);
				e.printStackTrace();
				return true;
			}
				
			} break;
		}
		return true;
	}

}
