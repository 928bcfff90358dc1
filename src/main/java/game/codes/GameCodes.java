package game.codes;

/**
 * Every code is an even number from 0 to 20, and the fields are mutable, not constants.
 */
public class GameCodes {
    public static int START = 0;
    public static int REARRANGE = 2;
    public static int READY = 4;
    public static int PLAYING = 6;
    public static int TRICK_DONE = 8;
    public static int SCORED = 10;
    public static int TRICK_SAVED = 12;
    public static int COLLECTING = 14;
    public static int COLLECTED = 16;
    public static int NO_WINNER = 18;
    public static int WINNER_SHOWN = 20;
    // Saved after a new game's deal, while the hand is rearranged.
    public static int ROUND_OVER = REARRANGE;
    // Saved just before a restart, which begins a new game.
    public static int RESET = START;
}
