/*
 * Switch listener that plays the click sound and stores the switch's new state under the "so"
 * preference key, committing straight away.
 */
package app.dialog;

import android.widget.CompoundButton;

import card.game.SoundPlayer;

import utility.MyPreferance;

public class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogActivity owner;
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
        // The stored value is the state passed in, true when the switch is on.
        MyPreferance.editor.putBoolean("so", b);
        MyPreferance.editor.commit();
    }
    
    public SoundToggleListener(final DialogActivity owner) {
        super();
        this.owner = owner;
    }
}
