/*
 * Constants only, and the names do not always match the strings. KEY_ROUNDS is stored as "tricks",
 * and FILE_STATS and KEY_STATS share "stats". Writer and reader stay matched only if both go
 * through these constants.
 */
package card.game;

/**
 * File names and JSON keys of the saved rounds history, shared by JsonWriter and JsonLoader.
 */
public class JsonKeys {
    /** The rounds' score history, saved by JsonWriter.saveJson with isStats true. */
    public static final String FILE_STATS = "stats";
    /** The table of the game in progress, saved by JsonWriter.saveJson with isStats false. */
    public static final String FILE_ROUNDS = "rounds";

    public static final String KEY_STATS = "stats";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_ROUNDS = "tricks";
    public static final String KEY_ID = "id";
    public static final String KEY_HANDS = "hands";
    public static final String KEY_SEAT = "seat";
    public static final String KEY_CARDS = "cards";
}
