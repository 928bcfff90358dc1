/*
 * Radio-group listener that plays the click sound and maps the chosen button to a game-speed
 * value: rb_csd1 gives 1.0, rb_csd2 0.8 and rb_csd3 0.6.
 */
package app.dialog;

import android.widget.RadioGroup;

import card.game.SoundPlayer;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

public class CardScaleListener implements RadioGroup.OnCheckedChangeListener {
    public final DialogActivity owner;
    
    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
        float gameSpeed;
        if (n == R.id.rb_csd1) {
            gameSpeed = 1.0f;
        }
        else if (n == R.id.rb_csd2) {
            gameSpeed = 0.8f;
        }
        else {
            // Any other id returns before saving, so the stored speed stays as it was.
            if (n != R.id.rb_csd3) {
                return;
            }
            gameSpeed = 0.6f;
        }
        MyPreferance.setGameSpeed(gameSpeed);
    }
    
    public CardScaleListener(final DialogActivity owner) {
        super();
        this.owner = owner;
    }
}
