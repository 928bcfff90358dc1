/*
 * Pairs the player stats with the round list so JsonWriter.stateToJson can serialize both into one
 * object.
 */
package card.game;

import java.util.ArrayList;

public class GameState {
    public GameState(){}

    public GameState(PlayerStats stats, ArrayList<Round> rounds){
        this.stats= stats;
        this.rounds = rounds;
    }

    public PlayerStats stats;
    public ArrayList<Round> rounds;
}
