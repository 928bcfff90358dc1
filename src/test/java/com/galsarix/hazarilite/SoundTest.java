/*
 * Checks which sounds SoundPlayer plays during a game, by reading the sound-pool record that
 * Robolectric keeps. A start plays the button and deal sounds, a finished trick plays the throw
 * sound, and collecting the trick plays the winner sound. None of these play when the so
 * preference is false or the ringer is silent.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import card.game.SoundPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import utility.MyPreferance;

public class SoundTest extends GameRun {

    /**
     * Reads the shadow of the singleton's pool, whose record lists every resource played on it.
     */
    static ShadowSoundPool played() {
        return shadowOf(SoundPlayer.instance.soundPool);
    }

    @Test
    public void buttonDealThrowAndCollectSoundsPlay() throws Exception {
        Playing game = startGame().get();
        assertTrue(played().wasResourcePlayed(R.raw.sound_buttonclick));
        assertTrue(played().wasResourcePlayed(R.raw.carddistibute));
        game.readyButton.performClick();
        idle(100);
        game.findViewById(R.id.btnPlayPLaying).performClick();
        // Waits at most 100 x 100 ms for the arrow that marks a finished trick.
        for (int i = 0; i < 100 && !game.arrowButton.isShown(); i++) idle(100);
        assertTrue(played().wasResourcePlayed(R.raw.cardthrow));
        // The winner sound waits for the arrow click that collects the trick.
        assertFalse(played().wasResourcePlayed(R.raw.sound_winnerhand));
        game.arrowButton.performClick();
        assertTrue(played().wasResourcePlayed(R.raw.sound_winnerhand));
    }

    @Test
    public void nothingPlaysWithSoundOffOrTheRingerSilent() throws Exception {
        MyPreferance.editor.putBoolean("so", false).commit();
        startGame();
        assertFalse(played().wasResourcePlayed(R.raw.sound_buttonclick));
        assertFalse(played().wasResourcePlayed(R.raw.carddistibute));

        // A new process brings a fresh pool, so the first start's record cannot count. GameSaved
        // is cleared before the second start, which then runs with sound on but the ringer silent.
        newProcess();
        MyPreferance.editor.putBoolean("so", true).putBoolean("GameSaved", false).commit();
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        startGame();
        assertFalse(played().wasResourcePlayed(R.raw.sound_buttonclick));
        assertFalse(played().wasResourcePlayed(R.raw.carddistibute));
    }
}
