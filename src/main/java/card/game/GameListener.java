/*
 * Callback pair invoked when a round starts and when it ends.
 */
package card.game;

public interface GameListener {
    void onRoundStart();
    void onRoundEnd();
}
