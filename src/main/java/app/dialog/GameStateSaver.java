/*
 * Background thread that writes a snapshot of the running game to storage as JSON. It gathers seat
 * cards, every seat's score and tags, the turn, dealer, phase and match settings, the melds on the
 * table and the tricks into one object. The finished rounds are serialized separately through
 * JsonWriter.stateToJson. Both objects go to JsonWriter.saveJson, rounds first with the flag true,
 * then the snapshot with false. Each part has its own try block, so a failing part is printed and
 * skipped while the rest is still written.
 */
package app.dialog;

import android.content.Context;

import card.game.CardGroup;
import card.game.DisplayConfig;
import card.game.GameState;
import card.game.JsonWriter;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameStateSaver extends Thread
{
	public final Playing game;
	
	
	@Override
	public final void run(){
		super.run();
		JSONObject dataToStore=new JSONObject();
		try{
			JSONArray seatCards=new JSONArray();
			// This loop is fixed at four seats, while the score and tag loops below follow the
			// size of Playing.seats.
			for(int i=0;i<4;i++){
				seatCards.put(Playing.getSeatCardsJson(game,i));
			}
			try{
				dataToStore.put(DisplayConfig.KEY_SEAT_CARDS, seatCards);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			JSONArray seatScores=new JSONArray();
			for(int i=0;i<Playing.seats.size();i++){
				seatScores.put(Playing.seats.get(i).score);
			}
			try{
				dataToStore.put(DisplayConfig.KEY_SEAT_SCORES, seatScores);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			// These six values share one try, so if one put throws, the keys after it in this
			// block are missing from the snapshot.
			try{
				dataToStore.put("CurrentTurn", Playing.getCurrentTurn(game));
				dataToStore.put("gameType", DisplayConfig.getInstance().gameType);
				dataToStore.put("NoOfRounds", DisplayConfig.getInstance().noOfRounds);
				dataToStore.put("Dealer", Playing.getDealer(game));
				dataToStore.put("MaxPoints", DisplayConfig.getInstance().maxPoints);
				dataToStore.put("GamePhase", Playing.getGamePhase(game));
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			JSONArray userDetails=new JSONArray();
			for(int i=0;i<Playing.seats.size();i++){
				JSONObject obj=new JSONObject();
				try{
					// A seat with null tags still adds an empty object, keeping each entry's
					// position equal to its seat index.
					if(Playing.seats.get(i).tags!=null){
						JSONArray points=new JSONArray();
						for(int j=0;j<Playing.seats.get(i).tags.size();j++){
							points.put(Playing.seats.get(i).tags.get(j));
						}
						obj.put("U_Points", points);
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				userDetails.put(obj);
			}
			try{
				dataToStore.put("UserDetails", userDetails);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			JSONArray centerCards=new JSONArray();
			for(int i=0;i<Playing.getMelds(game).size();i++){
				// "si" holds the group's seat, "centercardsmain" its cards as strings, "value" its
				// meld key.
				JSONObject meldJson=new JSONObject();
				JSONArray meldCards=new JSONArray();
				for(int j=0;j<((CardGroup)Playing.getMelds(game).get(i)).cards.size();j++){
					meldCards.put(((CardGroup)Playing.getMelds(game).get(i)).cards.get(j).toString());
				}
				try{
					meldJson.put("si", ((CardGroup)Playing.getMelds(game).get(i)).seat);
					meldJson.put("centercardsmain", meldCards);
					meldJson.put("value", ((CardGroup)Playing.getMelds(game).get(i)).meldKey);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				centerCards.put(meldJson);
			}
			try{
				dataToStore.put("CenterCards", centerCards);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			// Each trick becomes an object with the winner's seat under "winnerSeat" and, under
			// "tricks", one entry per key of its hands map holding that key and its cards as
			// strings. Example: a trick with hands for seats 0 and 2 gives two entries.
			JSONObject tricks=new JSONObject();
			JSONArray trickList=new JSONArray();
			try{
				for(int i=0; i<game.tricks.size();i++){
					JSONObject tricksObj=new JSONObject();
					tricksObj.put("winnerSeat",game.tricks.get(i).id);
					JSONArray cards=new JSONArray();
					for(Integer key:game.tricks.get(i).hands.keySet()){
						JSONObject keys=new JSONObject();
						keys.put("key", key);
						JSONArray cardDesc=new JSONArray();
						for(int j=0;j<game.tricks.get(i).hands.get(key).size();j++){
							cardDesc.put(game.tricks.get(i).hands.get(key).get(j).toString());
						}
						keys.put("Cards",cardDesc);
						cards.put(keys);
					}
					tricksObj.put("tricks", cards);
					trickList.put(tricksObj);
					}
					tricks.put("TrickList", trickList);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				try{
					dataToStore.put("Tricks",tricks);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				JsonWriter json=new JsonWriter();
				Context context=game.getApplicationContext();
				ArrayList<GameState> rounds=Playing.rounds;
				JSONObject serialize;
				try{
					serialize=new JSONObject();
					JSONArray roundsArray = new JSONArray();
					for(int i=0;i<rounds.size();i++){
						GameState state=rounds.get(i);
						roundsArray.put(JsonWriter.stateToJson(state));
					}
					serialize.put(DisplayConfig.KEY_ROUNDS, roundsArray);
				}
				catch(JSONException ex){
					ex.printStackTrace();
					// A failed rounds serialization passes null to saveJson rather than a partial
					// object.
					serialize=null;
				}
				json.saveJson(context, serialize, true);
				json.saveJson(game.getApplicationContext(), dataToStore,false);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	public GameStateSaver(Playing game)
	{
		super();
		this.game = game;
	}
}
