/*
 * Drives the home screen's statistics, settings and rules dialogs by clicks. Each choice is
 * checked against the stored preferences and against a freshly reopened dialog.
 */
package com.galsarix.hazarilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import utility.MyPreferance;

public class HomeDialogsTest extends GameRun {

    /**
     * The id must name a TextView or a subclass, such as a RadioButton, whose label is then read.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsShowTheCountsAndResetOnlyWhenConfirmed() throws Exception {
        // The counts are stored before launch so the statistics dialog finds them when it opens.
        MyPreferance.editor.putInt("GamePlayed", 7).putInt("GameWon", 3).commit();
        Homescreen home = GameRun.<Homescreen>launch().get();
        home.findViewById(R.id.btnStatistics).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("7", text(stats, R.id.tvgptotal));
        assertEquals("3", text(stats, R.id.tvgwtotal));
        // 3 of 7 games is 42.86%, shown as 42%, so the rate is cut off rather than rounded.
        assertEquals("42%", text(stats, R.id.tvwintotal));

        stats.findViewById(R.id.btnResetStatistics).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes only the confirmation and leaves the counts alone.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(confirm.isShowing());
        assertEquals(7, MyPreferance.getGamePlayed());

        stats.findViewById(R.id.btnResetStatistics).performClick();
        // The positive button sets both counts to 0 and also closes the statistics dialog itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(0, MyPreferance.getGamePlayed());
        assertEquals(0, MyPreferance.getGameWon());
        assertFalse(stats.isShowing());
    }

    @Test
    public void settingsApplyAndKeepEachChoice() throws Exception {
        Homescreen home = GameRun.<Homescreen>launch().get();
        home.findViewById(R.id.btnSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        idle(100);

        // The third background choice is stored as 2, so indices count from 0. The home screen
        // takes the matching drawable, and only the chosen frame is highlighted.
        settings.findViewById(R.id.rb_bc3).performClick();
        assertEquals(2, MyPreferance.getBackground());
        assertEquals(R.drawable.b_purple, shadowOf(home.findViewById(R.id.frmParentMain).getBackground()).getCreatedFromResId());
        assertNotNull(settings.findViewById(R.id.frm3).getBackground());
        assertNull(settings.findViewById(R.id.frm1).getBackground());

        ((RadioButton) settings.findViewById(R.id.rb_csd3)).performClick();
        // The third speed choice is stored as 0.6 and compared with no tolerance.
        assertEquals(0.6f, MyPreferance.getGameSpeed(), 0f);

        SwitchCompat sound = settings.findViewById(R.id.cb_sound);
        // Sound starts on, and the switch has a thumb, a track and a laid-out width.
        assertTrue(sound.isChecked());
        assertNotNull(sound.getThumbDrawable());
        assertNotNull(sound.getTrackDrawable());
        assertTrue(sound.getWidth() > 0);
        sound.performClick();
        // The default of true passed to getBoolean makes the check fail unless false was really
        // stored, under "so" here and "no" for notification.
        assertFalse(MyPreferance.prefs.getBoolean("so", true));
        ((SwitchCompat) settings.findViewById(R.id.cb_notification)).performClick();
        assertFalse(MyPreferance.prefs.getBoolean("no", true));

        // Rate starts a share intent whose text ends with the app's store id; feedback starts a
        // mailto intent.
        settings.findViewById(R.id.tvrate).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galsarix.hazarilite"));
        settings.findViewById(R.id.tvfeedback).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // With checkActivities on, an intent that no activity resolves fails to start. The
        // settings dialog staying open shows the app survives that failure.
        shadowOf(home.getApplication()).checkActivities(true);
        settings.findViewById(R.id.tvfeedback).performClick();
        assertTrue(settings.isShowing());
        shadowOf(home.getApplication()).checkActivities(false);
        settings.findViewById(R.id.tvpnp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        // Rules opens over settings, recognised by rg_gameType; the close button then shuts
        // settings.
        settings.findViewById(R.id.btn_rules).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rg_gameType));
        settings.findViewById(R.id.btnSettingsClose).performClick();
        assertFalse(settings.isShowing());

        // The saved speed is checked again on reopening, so the dialog reads its state from
        // preferences each time it is shown.
        home.findViewById(R.id.btnSettings).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_csd3)).isChecked());
    }

    @Test
    public void rulesRelabelTheLimitsAndKeepEachChoice() throws Exception {
        Homescreen home = GameRun.<Homescreen>launch().get();
        home.findViewById(R.id.btnSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        // Fresh defaults: the first rule type and the second limit are checked.
        assertTrue(((RadioButton) rules.findViewById(R.id.rb_fr1)).isChecked());
        assertTrue(((RadioButton) rules.findViewById(R.id.rb_cm2)).isChecked());

        // rb_fr2 stores type 0 and relabels the limit buttons in rounds; the third limit is then
        // 10 rounds.
        rules.findViewById(R.id.rb_fr2).performClick();
        assertEquals(0, MyPreferance.getGameType());
        assertEquals("5 ROUND", text(rules, R.id.rb_cm1));
        rules.findViewById(R.id.rb_cm3).performClick();
        assertEquals(10, MyPreferance.getGameRound());

        // Back on type 1, the labels switch to points, and the fourth limit stores 1500.
        rules.findViewById(R.id.rb_fr1).performClick();
        assertEquals("1500 POINT", text(rules, R.id.rb_cm4));
        rules.findViewById(R.id.rb_cm4).performClick();
        assertEquals(1500, MyPreferance.getGamePoint());

        // These two switches store AutoHand and AutoThrow as true.
        rules.findViewById(R.id.cb_deposite).performClick();
        rules.findViewById(R.id.cd_throw).performClick();
        assertTrue(MyPreferance.isAutoHand());
        assertTrue(MyPreferance.prefs.getBoolean("AutoThrow", false));
        rules.findViewById(R.id.btnSettingsClose).performClick();
        assertFalse(rules.isShowing());

        // Calling showRulesDialog directly reopens the dialog, with the limit choice and the throw
        // switch restored as saved.
        home.showRulesDialog(home);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_cm4)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.cd_throw)).isChecked());
    }
}
