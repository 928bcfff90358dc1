/*
 * Radio-group listener that switches between type 1 (rb_fr1), where the limit buttons are labelled
 * as point targets, and type 0 (rb_fr2), where they are labelled as round counts. It writes the
 * type into DisplayConfig, relabels the four limit buttons in the same dialog and saves the type
 * under "GameType". GameLimitListener reads that type to decide what those buttons set.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import card.game.DisplayConfig;
import card.game.SoundPlayer;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

public class GameTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final DialogActivity owner;
    public final Dialog dialog;
    
    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
        if (n == R.id.rb_fr1) {
            DisplayConfig.getInstance().gameType = 1;
            ((RadioButton)dialog.findViewById(R.id.rb_cm1)).setText("750 POINT");
            ((RadioButton)dialog.findViewById(R.id.rb_cm2)).setText("1000 POINT");
            ((RadioButton)dialog.findViewById(R.id.rb_cm3)).setText("1250 POINT");
            ((RadioButton)dialog.findViewById(R.id.rb_cm4)).setText("1500 POINT");
        }
        else if (n == R.id.rb_fr2) {
            DisplayConfig.getInstance().gameType = 0;
            ((RadioButton)dialog.findViewById(R.id.rb_cm1)).setText("5 ROUND");
            ((RadioButton)dialog.findViewById(R.id.rb_cm2)).setText("8 ROUND");
            ((RadioButton)dialog.findViewById(R.id.rb_cm3)).setText("10 ROUND");
            ((RadioButton)dialog.findViewById(R.id.rb_cm4)).setText("15 ROUND");
        }
        // The type is read back from DisplayConfig, so an unmatched id saves the type already in
        // place and leaves the labels as they were.
        final int gameType = DisplayConfig.getInstance().gameType;
        MyPreferance.editor.putInt("GameType", gameType);
        MyPreferance.editor.commit();
    }
    
    public GameTypeListener(final DialogActivity owner, final Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }
}
