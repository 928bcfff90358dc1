package card.game;

import java.util.ArrayList;

public class CardGroup {
    public String label;
    public int count;
    public ArrayList<Card> cards = new ArrayList<>();

    public CardGroup(ArrayList<Card> _cards, String _label, int _count) {
        // The group keeps the caller's list itself, so later changes to that list show up here.
        cards = _cards;
        label = _label;
        count = _count;
    }
}
