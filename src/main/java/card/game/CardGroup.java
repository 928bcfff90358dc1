/*
 * Bundles a card list with a meld key string and a seat number, all set as given by the
 * constructor.
 */
package card.game;

import java.util.ArrayList;

public class CardGroup {
    public String meldKey;
    public int seat;
    public ArrayList<Card> cards = new ArrayList<>();

    public CardGroup(ArrayList<Card> _cards, String _meldKey, int _seat) {
        // Keeps the passed list itself, so changes the caller makes to it show up here.
        cards = _cards;
        meldKey = _meldKey;
        seat = _seat;
    }
}
