/*
 * Plays short sound effects through one shared SoundPool that the first getInstance call creates
 * and later calls reuse. The constructor builds the pool by API level, then loads nine raw
 * resources, keeping the ids of four in static fields that callers pass to playSound. Playback is
 * skipped when the "so" preference is false or muted is set.
 */
package card.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

public class SoundPlayer {

    public final SoundPool soundPool;
    public static int cardDistributeSound, cardThrowSound, winnerHandSound, buttonClickSound;

    /**
     * Set by the first getInstance call; a Context passed in later does not rebuild it.
     */
    public static SoundPlayer instance;
    /**
     * Set true by getInstance under a silent ringer; nothing shown here clears it.
     */
    public static boolean muted;

    public SoundPlayer(Context context) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // AudioAttributes object is used to contain properties of the sound we want to play
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    // USAGE_GAME marks the sounds as game audio
                    .setUsage(AudioAttributes.USAGE_GAME)
                    // CONTENT_TYPE_SONIFICATION is used for short sound effects
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // This constructor for SoundPool is deprecated, but to support earlier API's, here we use different constructors
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            // Older constructor: up to 10 streams on the music stream, with the last argument as
            // the sample-rate quality.
            soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,1);
        }

        //Loading soundpool
        cardDistributeSound = soundPool.load(context, R.raw.carddistibute, 1);
        // load returns an id at once but decodes in the background, so playing an id before its
        // load finishes may give no sound.
        cardThrowSound= soundPool.load(context, R.raw.cardthrow, 1);
        winnerHandSound = soundPool.load(context, R.raw.sound_winnerhand, 1);
        buttonClickSound = soundPool.load(context, R.raw.sound_buttonclick, 1);
        // These five loads keep no id, so playSound cannot reach them through this class's fields.
        soundPool.load(context, R.raw.sound_gamewinner, 1);
        soundPool.load(context, R.raw.sound_fight, 1);
        soundPool.load(context, R.raw.sound_challenged, 1);
        soundPool.load(context, R.raw.sound_burned, 1);
        soundPool.load(context, R.raw.sound_folded, 1);

    }

    public static SoundPlayer getInstance(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is checked on every call, before the singleton check, so a later call can
        // still set muted.
        if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            muted = true;
        if(null == instance) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void playSound(int soundId) {
        try {
            // MyPreferance.prefs must be set first; any exception, including one from a null
            // prefs, is printed and the sound is skipped. Plays on both channels at full volume,
            // priority 1, no loop, normal rate.
            if (MyPreferance.prefs.getBoolean("so", true) && !muted)
                soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        catch(Exception ex) {ex.printStackTrace();}
    }
}
