/*
 * Holds a round's id and a map from seat to that seat's cards; JsonLoader fills it and JsonWriter
 * serializes it.
 */
package card.game;

import java.util.ArrayList;
import java.util.HashMap;

public class Round {
    public int id;

    public int getId() {
        return id;
    }

    public void setHands(HashMap<Integer, ArrayList<Card>> hands) {
        this.hands = hands;
    }

    public HashMap<Integer, ArrayList<Card>> hands;
    /**
     * A round keeps these defaults, id -1 and an empty map, when parsing its data fails.
     */
    public Round(){
        id=-1;
        hands=new HashMap<>();
    }
}
