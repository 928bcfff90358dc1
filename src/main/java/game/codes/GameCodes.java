package game.codes;

/**
 * Every code is an even number from 0 to 20, and the fields are mutable, not constants.
 */
public class GameCodes {
    public static int CODE_A = 0;
    public static int CODE_B = 2;
    public static int CODE_C = 4;
    public static int CODE_D = 6;
    public static int CODE_E = 8;
    public static int CODE_F = 10;
    public static int CODE_G = 12;
    public static int CODE_H = 14;
    public static int CODE_I = 16;
    public static int CODE_J = 18;
    public static int CODE_K = 20;
}
