/*
 * Dispatches game messages by msg.what: 11 starts a seat's play, 22 deals again, 33 restarts the
 * game and 44 returns to the home screen. For 11 the seat comes from the "si" field of msg.obj
 * read as JSON. The bottom seat then either waits for a tap or finishes the trick at once. Each
 * other seat copies its hand, gets cards from Card.findHintIndices and posts its own play runnable
 * after getGameSpeed() * 500.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsarix.hazarilite.Homescreen;
import com.galsarix.hazarilite.Playing;
import com.galsarix.hazarilite.R;

import java.util.ArrayList;

import org.json.JSONObject;

import card.game.Card;
import game.codes.GameCodes;
import handler.DelayedHandler;
import utility.MyPreferance;

public class GameHandler extends DelayedHandler {
	
	public final Playing game;
	
	public GameHandler(Playing game, Activity activity,String activityName) {
		super(activity,activityName);
		
		this.game = game;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 11) {
			try {
				// Dragging is switched off on every turn message, whichever seat it names.
				for (int j = 0; j < Playing.seats
						.get(Playing.SEAT_BOTTOM).cards.size(); j++) {
					Playing.seats.get(Playing.SEAT_BOTTOM).cards
							.get(j).setOnTouchListener(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Stays -1 if msg.obj is not valid JSON or lacks "si", and then no branch below
			// matches.
			int seatIndex = -1;

			try {
				JSONObject jo = new JSONObject(msg.obj.toString());
				seatIndex = jo.getInt("si");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(seatIndex == Playing.SEAT_BOTTOM) {
				if(Playing.seats
						.get(Playing.SEAT_BOTTOM).cards.size()>0) {
					// More than four cards with AutoThrow off (off when unset) shows the tap
					// prompt and play button; four or fewer, or AutoThrow on, finishes the trick
					// at once.
					if (Playing.seats
							.get(Playing.SEAT_BOTTOM).cards.size()>4
							&&!MyPreferance.prefs.getBoolean("AutoThrow", false)) {

						game.notifying=true;
						Playing.showNotificationOf(game,"Tap anywhere to throw");
						game.findViewById(R.id.btnPlayPLaying).setVisibility(View.VISIBLE);
					} else {
						Playing.finishTrickOf(game, true);
					}
				}
			} else {
				if (seatIndex == Playing.SEAT_RIGHT) {
					if (Playing.seats
							.get(Playing.SEAT_RIGHT).cards.size() > 0) {
						ArrayList cards = new ArrayList<>();
						cards.addAll(Playing.seats
								.get(Playing.SEAT_RIGHT).cards);
						// The copied list is handed to the hint search, and the list it returns is
						// what the runnable plays.
						cards = Card.findHintIndices(cards, Playing.SEAT_RIGHT);
				
						// Example: a game speed of 2 gives a delay of 1000. Nothing is posted once
						// message 33 has set gameHandler to null.
						if(game.gameHandler != null)
							game.gameHandler.postDelayed(new RightSeatPlayRunnable(this, cards), (long) (MyPreferance.getGameSpeed() * 500));

					}
				} else if (seatIndex == Playing.SEAT_LEFT) {
					if (Playing.seats
							.get(Playing.SEAT_LEFT).cards.size() > 0) {
						ArrayList cards = new ArrayList<>();
						cards.addAll(Playing.seats
								.get(Playing.SEAT_LEFT).cards);
					
						cards = Card.findHintIndices(cards, Playing.SEAT_LEFT);
						if(game.gameHandler != null)
							game.gameHandler.postDelayed(new LeftSeatPlayRunnable(this, cards), (long) (MyPreferance.getGameSpeed() * 500));
					}
				} else if (seatIndex == Playing.SEAT_TOP) {
					if (Playing.seats
							.get(Playing.SEAT_TOP).cards.size() > 0) {
						ArrayList cards = new ArrayList<>();
						cards.addAll(Playing.seats
								.get(Playing.SEAT_TOP).cards);
											
						cards = Card.findHintIndices(cards, Playing.SEAT_TOP);
						if(game.gameHandler != null)
							game.gameHandler.postDelayed(new TopSeatPlayRunnable(this, cards), (long) (MyPreferance.getGameSpeed() * 500));

					}
				}
			}

		}
		else if (msg.what == 22) {
			
			// Cards and running scores of every seat are cleared before the new deal.
			for(int i = 0; i < Playing.seats.size(); i++) {
				Playing.seats.get(i).cards.clear();
			}
			for(int i = 0; i < Playing.seats.size(); i++) {
				Playing.seats.get(i).score=0;
			}
			Playing.dealCards(game);
		}else if (msg.what == 33) {
			// Both handlers are cancelled and dropped first, so the null checks before posting
			// elsewhere skip new work while the state is wiped.
			if(Playing.playingHandler!=null) Playing.playingHandler.cancel();
			 if(game.gameHandler!=null) game.gameHandler.cancel();
			 Playing.playingHandler=null;
			 game.gameHandler=null;

			Playing.rounds = new ArrayList<>();
			game.tricks = new ArrayList<>();
			Playing.setMelds(game, new ArrayList());
			
			for(int i = 0; i < Playing.seats.size(); i++) {
				Playing.seats.get(i).cards.clear();
			}
			for(int i = 0; i < Playing.seats.size(); i++) {
				Playing.seats.get(i).score=0;
			}
			Playing.showNotificationOf(game,"");
			game.readyButton.setVisibility(View.GONE);
			
			// A fresh Handler is used because gameHandler was just set to null; the restart runs
			// one second later, after the RESET phase and update below.
			new Handler().postDelayed(new RestartGameRunnable(this), 1000L);
			Playing.setGamePhase(game, GameCodes.RESET);
			game.postUpdate();
		}
		else if (msg.what == 44) {
			 Intent intent = new Intent(game, Homescreen.class);
             game.startActivity(intent);
			 game.finish();
		}
	}

}
