/*
 * Rebuilds game data from JSON: parseRounds reads each round's id and hands, handing the hands
 * array to parseHands, which turns card key strings into Card objects, and parseStats reads four
 * seat scores and a level. A JSONException is printed and caught instead of thrown, so callers get
 * partial results or defaults.
 */
package card.game;

import android.content.Context;

import com.galsarix.hazarilite.Playing;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoader {

    public static Context appContext;

    public JsonLoader() {
    }

    /**
     * Each element is an object holding a seat number and an array of card keys, and the result
     * maps each seat to its rebuilt cards. A card whose key fails to load is dropped while the
     * rest of that hand is kept; a bad hand object ends the loop, keeping only the hands read
     * before it.
     */
    public final HashMap<Integer, ArrayList<Card>> parseHands(JSONArray hands) {
        //Convert to handmap
        HashMap<Integer, ArrayList<Card>> handMap = new HashMap<>();

        try {
            for (int j = 0; j < hands.length(); j++) {
                JSONObject handobj = hands.getJSONObject(j);
                Integer seat = handobj.getInt(JsonKeys.KEY_SEAT);
                JSONArray cards = handobj.getJSONArray(JsonKeys.KEY_CARDS);
                ArrayList<Card> pCards = new ArrayList<>();
                for (int k = 0; k < cards.length(); k++) {
                    Card card = new Card(Playing.instance);
                    try {
                        card.loadFromKey(cards.get(k).toString());
                        pCards.add(card);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A repeated seat replaces the hand stored earlier for that seat.
                handMap.put(seat, pCards);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handMap;
    }

    public final ArrayList<Round> parseRounds(JSONArray rounds) {
        ArrayList<Round> theRounds = new ArrayList<>();
        try {
            for (int i = 0; i < rounds.length(); i++) {
                JSONObject roundData = rounds.getJSONObject(i);
                Round round = new Round();
                // A round is still added when this fails: it keeps id -1 and an empty map from
                // Round's constructor, or its id with an empty map when only the hands fail.
                try {
                    round.id = roundData.getInt(JsonKeys.KEY_ID);
                    round.setHands(parseHands(roundData.getJSONArray(JsonKeys.KEY_HANDS)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                theRounds.add(round);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theRounds;
    }

    /**
     * Scores sit under the keys "0" to "3", as JsonWriter.stateToJson writes them; any
     * JSONException returns all-zero scores with level 0.
     */
    public final PlayerStats parseStats(JSONObject data) {
        try {

            long[] scores = new long[4];
            for (int i = 0; i < 4; i++) {
                // get returns an Object, so the cast unboxes it as an Integer before it widens to
                // long.
                scores[i] = (int) data.get(i + "");
            }
            int level = data.getInt(JsonKeys.KEY_LEVEL);
            return new PlayerStats(scores, level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new PlayerStats(new long[]{0, 0, 0, 0}, 0);
    }

}
