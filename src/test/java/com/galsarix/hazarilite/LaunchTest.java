/*
 * Covers the two launch paths. A first launch measures the screen and asks for a name, and a
 * launch with a saved game goes straight to Playing.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import card.game.DisplayConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import utility.MyPreferance;

public class LaunchTest extends GameRun {

    @Test
    public void firstLaunchMeasuresTheScreenAndAsksForTheName() throws Exception {
        // Without a stored name the home screen asks for one.
        MyPreferance.editor.remove("UserName").commit();
        Homescreen home = GameRun.<Homescreen>launch().get();

        DisplayConfig shown = DisplayConfig.getInstance();
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, shown.screenWidth);
        // A card is 81 design units high, scaled to the test screen.
        assertEquals(DisplayConfig.scaleHeight(81), shown.cardHeight, 0.01f);
        assertNotNull(shown.typeface);

        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertTrue(nameDialog.isShowing());
        ((EditText) nameDialog.findViewById(R.id.etName)).setText("ASHA");
        nameDialog.findViewById(R.id.btnName).performClick();
        // "YOU" is only the fallback, so the typed name must really be stored under UserName.
        assertEquals("ASHA", MyPreferance.prefs.getString("UserName", "YOU"));
        assertFalse(nameDialog.isShowing());
    }

    @Test
    public void aSavedGameLaunchesIntoPlaying() {
        // GameSaved makes the splash open Playing directly.
        MyPreferance.editor.putBoolean("GameSaved", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing has started at 900 ms, and by 1100 ms Playing has been requested and the splash
        // is finishing, so the delay lies between the two.
        idle(900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertEquals(Playing.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
