/*
 * Radio-group listener for match length, whose meaning depends on the game type in DisplayConfig.
 * With type 0 the four buttons set the round count to 5, 8, 10 or 15 and save it as "GameRound";
 * with any other type they set the points limit to 750, 1000, 1250 or 1500 and save it as
 * "GamePoint".
 */
package app.dialog;

import android.widget.RadioGroup;

import card.game.DisplayConfig;
import card.game.SoundPlayer;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

public class GameLimitListener implements RadioGroup.OnCheckedChangeListener {

    public final DialogActivity owner;
    
    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
        // GameTypeListener sets this type and relabels these same four buttons, so labels and
        // meaning change together.
        if (DisplayConfig.getInstance().gameType == 0) {
            if (n == R.id.rb_cm1) {
                DisplayConfig.getInstance().noOfRounds = 5;
            }
            else if (n == R.id.rb_cm2) {
                DisplayConfig.getInstance().noOfRounds = 8;
            }
            else if (n == R.id.rb_cm3) {
                DisplayConfig.getInstance().noOfRounds = 10;
            }
            else if (n == R.id.rb_cm4) {
                DisplayConfig.getInstance().noOfRounds = 15;
            }
            // The saved value is read back from DisplayConfig, so an id matching no button saves
            // the value already there.
            final int noOfRounds = DisplayConfig.getInstance().noOfRounds;
            MyPreferance.editor.putInt("GameRound", noOfRounds);
            MyPreferance.editor.commit();
        }
        else {
            if (n == R.id.rb_cm1) {
                DisplayConfig.getInstance().maxPoints = 750;
            }
            else if (n == R.id.rb_cm2) {
                DisplayConfig.getInstance().maxPoints = 1000;
            }
            else if (n == R.id.rb_cm3) {
                DisplayConfig.getInstance().maxPoints = 1250;
            }
            else if (n == R.id.rb_cm4) {
                DisplayConfig.getInstance().maxPoints = 1500;
            }
            final int maxPoints = DisplayConfig.getInstance().maxPoints;
            MyPreferance.editor.putInt("GamePoint", maxPoints);
            MyPreferance.editor.commit();
        }
    }
    
    public GameLimitListener(final DialogActivity owner) {
        super();
        this.owner = owner;
    }
}
