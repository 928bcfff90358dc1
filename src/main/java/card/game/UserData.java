/*
 * Holds one player's seat record: score, cards, name, tags, token and a single card. The
 * constructor sets score 0, an empty card list and an empty name.
 */
package card.game;

import java.util.ArrayList;

public class UserData {
    public int seat = -1;
    public long score = 0;
    public ArrayList<Card> cards = null;
    public String name = "";
    /**
     * Left null by the constructor until something assigns it.
     */
    public ArrayList<String> tags;
    public String token = null;

    public UserData(int seat) {
        this.seat = seat;
        score = 0;
        cards = new ArrayList<>();
        name = "";
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Card getCard() {
        return card;
    }

    public Card card;

    /**
     * Leaves out score, tags, token and card.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "Seat=" + seat +
                ", cards=" + cards.toString() +
                ", Name='" + name + '\'' +
                '}';
    }
}
