/*
 * Abstract base for the Robolectric tests. A @Before step clears the static state the app keeps
 * between screens. Static helpers advance the main looper's clock and open whichever screen was
 * last asked for. The helpers chain: launch, then startGame, then playUntilScoreBoard and
 * openScoreBoard, each one using the start request the previous one left.
 */
package com.galsarix.hazarilite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import card.game.DisplayConfig;
import card.game.SoundPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import utility.MyPreferance;

/**
 * Runs the app the way its host does, for the tests: each test is a new process, started at the
 * launcher activity, then driven by taps and the passing of time on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {

    @Before
    public void newProcess() throws Exception {
        // Statics outlive a test in the same JVM, so each one is reset here as if the process were
        // new.
        Playing.rounds = new ArrayList<>();
        Playing.playingHandler = null;
        SoundPlayer.instance = null;
        SoundPlayer.muted = false;
        ScoreBoard.current = null;
        // The singleton field is private, so reflection is how it is dropped. The next
        // getInstance() then rereads the stored rules, which lets a test change them before
        // starting a game.
        Field shared = DisplayConfig.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
        // A stored name makes every launch behave as a returning player's; LaunchTest removes it
        // to reach the first-launch name dialog.
        MyPreferance.editor.putString("UserName", "ME").commit();
    }

    public static void idle(long ms) {
        // Moves the looper's clock forward by ms and runs everything that falls due on the way, so
        // app delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity that `from` asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        // getNextStartedActivity consumes the request, so each requested screen is opened once and
        // a second call gets the next request or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Launches SplashScreen and opens the screen it hands on to after the splash delay. */
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 1100 ms covers the splash delay, which LaunchTest places between 900 and 1100 ms.
        idle(1100);
        return open(splash);
    }

    /** Launches the app, taps START and waits until the cards are dealt. */
    public static ActivityController<Playing> startGame() throws Exception {
        Homescreen home = GameRun.<Homescreen>launch().get();
        home.findViewById(R.id.btnStartGame).performClick();
        ActivityController<Playing> game = open(home);
        // 2500 ms lets the deal finish before the caller acts.
        idle(2500);
        return game;
    }

    /** Waits, tapping what a player would, until the game asks for the score board. */
    public static void playUntilScoreBoard(Playing game) {
        // The loop is capped at 600 steps of 100 ms, one simulated minute. peekNextStartedActivity
        // leaves the request in place for openScoreBoard to consume.
        for (int i = 0; i < 600 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            idle(100);
            // Each step taps whichever of the ready, play and trick-arrow buttons is showing, in
            // that order.
            if (game.readyButton.isShown()) game.readyButton.performClick();
            if (game.findViewById(R.id.btnPlayPLaying).isShown()) game.findViewById(R.id.btnPlayPLaying).performClick();
            if (game.arrowButton.isShown()) game.arrowButton.performClick();
        }
    }

    /** Opens the score board that the game asked for, pausing the game beneath it. */
    public static ActivityController<ScoreBoard> openScoreBoard(ActivityController<Playing> game) throws Exception {
        // The game is paused first, as the host does when a new screen covers it; a test resumes
        // it later through the same controller.
        game.pause();
        return open(game.get());
    }
}
