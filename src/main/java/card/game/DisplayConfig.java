/*
 * A lazily created singleton. The first getInstance() builds it and its field initializers read
 * the stored rules once. Screen and card sizes are filled in at launch, and scaleWidth and
 * scaleHeight read them back from this same object. Rules saved after construction do not reach
 * gameType, maxPoints or noOfRounds unless the instance is rebuilt, so GameRun clears it before
 * each test.
 */
package card.game;

import android.content.res.Resources;
import android.graphics.Typeface;

import utility.MyPreferance;

/**
 * The one shared set of screen measures, the font and the limits of the game in progress.
 */
public class DisplayConfig {
    /**
     * Lengths passed to scaleWidth and scaleHeight are given for this landscape design screen.
     */
    private static final float DESIGN_WIDTH = 640f;
    private static final float DESIGN_HEIGHT = 360f;

    /** Keys of the saved table. */
    public static final String KEY_SEAT_CARDS = "SeatCards";
    public static final String KEY_SEAT_SCORES = "SeatScores";
    /** Key of the list in the saved rounds history. */
    public static final String KEY_ROUNDS = "Rounds";

    /**
     * getInstance creates it on first use, and nothing in this class replaces it afterwards.
     */
    private static DisplayConfig instance;

    public int screenWidth;
    public int screenHeight;
    public float cardWidth;
    public float cardHeight;
    public Typeface typeface;
    /**
     * 1 plays up to maxPoints, 0 plays noOfRounds rounds. All three start from the stored rules.
     */
    public int gameType = MyPreferance.getGameType();
    public int maxPoints = MyPreferance.getGamePoint();
    public int noOfRounds = MyPreferance.getGameRound();

    public static DisplayConfig getInstance() {
        if (instance == null) {
            instance = new DisplayConfig();
        }
        return instance;
    }

    public static int scaleWidth(int length) {
        // length * screenWidth is an int product taken before the float division. With screenWidth
        // 1280, scaleWidth(100) is 128000 / 640 = 200. Before the screen is measured, screenWidth
        // is 0 and every result is 0.
        return Math.round(length * getInstance().screenWidth / DESIGN_WIDTH);
    }

    public static int scaleHeight(int length) {
        // With screenHeight 720, scaleHeight(81) is 81 * 720 / 360 = 162.
        return Math.round(length * getInstance().screenHeight / DESIGN_HEIGHT);
    }

    public static int dp(int length) {
        return Math.round(dpf(length));
    }

    public static float dpf(float length) {
        // Uses the system resources' density, not an activity's. At density 2.0, dpf(10) is 20.0
        // and dp(10) rounds it to 20.
        return length * Resources.getSystem().getDisplayMetrics().density;
    }
}
