/*
 * Serializes game data to JSON and writes it to the app's files directory. stateToJson builds one
 * object from the stats, stored as seat scores under "0" to "3" plus the level, and from
 * roundsToJson, which calls handsToJson on each round's seat-to-cards map. saveJson writes a given
 * object to a stats file or a rounds file named from JsonKeys. The layout matches what JsonLoader
 * reads back.
 */
package card.game;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWriter {
    public JsonWriter() { }


    /**
     * Emits one object per seat holding the seat and its cards as Card.toString strings; the map's
     * iteration order decides the array order. If a put fails, the partly built object is still
     * added.
     */
    public static JSONArray handsToJson(HashMap<Integer, ArrayList<Card>> hands) {
        JSONArray toReturn = new JSONArray();
        for (Integer seat : hands.keySet()) {
            ArrayList<Card> pCards = hands.get(seat);
            JSONObject jsonHand = new JSONObject();
            try {
                jsonHand.put(JsonKeys.KEY_SEAT, seat);
                JSONArray jsonCards = new JSONArray();
                for (int i = 0; i < pCards.size(); i++) {
                    jsonCards.put(pCards.get(i).toString());
                }
                jsonHand.put(JsonKeys.KEY_CARDS, jsonCards);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toReturn.put(jsonHand);
        }
        return toReturn;
    }

    /**
     * Returns null if building the top-level object fails; if only the stats part fails, jsonstats
     * is passed to put as null and the rounds are still written.
     */
    public static JSONObject stateToJson(GameState state) {
        try {
            JSONObject jsonState = new JSONObject();
            PlayerStats stats = state.stats;
            JSONObject jsonstats;
            // Saving stats
            try {
                jsonstats = new JSONObject();
                // Reads each seat score through getValue under the keys parseStats expects.
                for (int i = 0; i < 4; i++) {
                    jsonstats.put(i + "", stats.getValue(i));
                }
                jsonstats.put(JsonKeys.KEY_LEVEL, stats.getLevel());
            } catch (JSONException e) {
                e.printStackTrace();
                jsonstats = null;
            }
            jsonState.put(JsonKeys.KEY_STATS, jsonstats);
            jsonState.put(JsonKeys.KEY_ROUNDS, roundsToJson(state.rounds));
            return jsonState;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static JSONArray roundsToJson(ArrayList<Round> rounds) {
        JSONArray jRounds = new JSONArray();
        for (int i = 0; i < rounds.size(); i++) {
            Round round = rounds.get(i);
            JSONObject jRound = null;
            try {
                jRound = new JSONObject();
                jRound.put(JsonKeys.KEY_ID, round.getId());
                jRound.put(JsonKeys.KEY_HANDS, handsToJson(round.hands));
            } catch (JSONException e) {
                e.printStackTrace();
                jRound = null;
            }
            jRounds.put(jRound);
        }

        return jRounds;
    }

    /**
     * Writes only non-null data and replaces the whole file on every call, with isStats choosing
     * between the two file names. Any failure is printed and dropped, so the caller is not told
     * whether the save worked.
     */
    public void saveJson(Context context, JSONObject data, boolean isStats){


        if (data != null) {


            try {
                File file = new File(context.getFilesDir(), (isStats?JsonKeys.FILE_STATS:JsonKeys.FILE_ROUNDS)+".json");
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write(data.toString());

                // Closing flushes the buffered text into the file.
                bw.close();
                Log.d("dataToStore", data.toString()+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
