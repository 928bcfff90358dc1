/*
 * An abstract Activity base that builds and shows the game's menu dialogs: rules, settings, start,
 * player name and statistics. Each dialog uses a transparent theme. Its text gets the shared
 * DisplayConfig typeface and its views are sized with DisplayConfig's scale helpers. Controls are
 * preset from the values stored in MyPreferance, and user changes go to small listener classes
 * that are built with this activity. Most dialogs are recorded in the dialogs list so that
 * dismissDialogs can close them together. The activity keeps immersive full-screen flags on its
 * own window, and each dialog copies those flags when it is shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import card.game.DisplayConfig;

import com.galsarix.hazarilite.Playing;
import com.galsarix.hazarilite.R;

import java.util.ArrayList;
import java.util.Objects;

import utility.MyPreferance;

/**
 * Is Creating Dialogs for all Common Dialogs... Like Settings , Start etc
 *
 */

public abstract class DialogActivity extends Activity {

    /**
     * Collects the rules, settings, start and statistics dialogs after each is shown;
     * showNameDialog does not add its dialog. Entries stay in the list after their dialog is
     * dismissed elsewhere, until dismissDialogs empties it.
     */
    public ArrayList<Dialog> dialogs = new ArrayList<>();
    /**
     * Stays 0 until onCreate stores Build.VERSION.SDK_INT, so the KITKAT check in
     * onWindowFocusChanged fails for any call that comes before onCreate.
     */
    public int sdkVersion = 0;

    /**
     * Closes only the entries that are non-null and still showing, then clears the whole list.
     * Dialogs that were already dismissed are simply dropped from it.
     */
    public static void dismissDialogs(DialogActivity a) {
        for (int i = 0; i < a.dialogs.size(); i++) {
            if (a.dialogs.get(i) != null) {
                if (a.dialogs.get(i).isShowing()) {
                    a.dialogs.get(i).dismiss();
                }
            }
        }
        a.dialogs.clear();
    }

    /**
     * Show Rules Dialog
     */
    public void showRulesDialog(final Activity a) {

        // The dialog is attached to the activity passed in as a, but the system UI flags it copies
        // at show time come from this activity's window.
        final Dialog dialog = new Dialog(a, R.style.Theme_TransparentAll);

        dialog.setContentView(R.layout.layout_popuprules);

        // Back presses and outside taps do not close the dialog; only the close button does,
        // through DialogDismissListener.
        dialog.setCancelable(false);

        // The enter and exit animation is set only on KITKAT and later. requireNonNull throws if
        // the dialog has no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        TextView tvRuleSettings = dialog.findViewById(R.id.tvRuleSettings);
        tvRuleSettings.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbGameType1 = dialog.findViewById(R.id.rb_fr1);
        rbGameType1.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbGameType2 = dialog.findViewById(R.id.rb_fr2);
        rbGameType2.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbLimit1 = dialog.findViewById(R.id.rb_cm1);
        rbLimit1.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbLimit2 = dialog.findViewById(R.id.rb_cm2);
        rbLimit2.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbLimit3 = dialog.findViewById(R.id.rb_cm3);
        rbLimit3.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbLimit4 = dialog.findViewById(R.id.rb_cm4);
        rbLimit4.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvSuggestions = dialog.findViewById(R.id.tvsug);
        tvSuggestions.setTypeface(DisplayConfig.getInstance().typeface);

        SwitchCompat autoHandSwitch = dialog.findViewById(R.id.cb_deposite);
        autoHandSwitch.setTypeface(DisplayConfig.getInstance().typeface);

        SwitchCompat autoThrowSwitch = dialog.findViewById(R.id.cd_throw);
        autoThrowSwitch.setTypeface(DisplayConfig.getInstance().typeface);

        // The close button is made square: its side comes from scaleHeight(40) and its height
        // copies that width.
        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnSettingsClose).getLayoutParams();
        params4.width = DisplayConfig.scaleHeight(40);
        params4.height = params4.width;

        // Stored game type 1 labels the four limit buttons as point targets, and type 0 labels
        // them as round counts. Each branch also copies the type into the DisplayConfig singleton.
        // Any other stored type checks neither type button, keeps the layout's labels and leaves
        // DisplayConfig's type unchanged.
        if (MyPreferance.getGameType() == 1) {
            DisplayConfig.getInstance().gameType = 1;
            ((RadioButton) dialog.findViewById(R.id.rb_fr1)).setChecked(true);
            ((RadioButton) dialog.findViewById(R.id.rb_cm1)).setText("750 POINT");
            ((RadioButton) dialog.findViewById(R.id.rb_cm2)).setText("1000 POINT");
            ((RadioButton) dialog.findViewById(R.id.rb_cm3)).setText("1250 POINT");
            ((RadioButton) dialog.findViewById(R.id.rb_cm4)).setText("1500 POINT");
        } else if (MyPreferance.getGameType() == 0) {
            DisplayConfig.getInstance().gameType = 0;
            ((RadioButton) dialog.findViewById(R.id.rb_fr2)).setChecked(true);
            ((RadioButton) dialog.findViewById(R.id.rb_cm1)).setText("5 ROUND");
            ((RadioButton) dialog.findViewById(R.id.rb_cm2)).setText("8 ROUND");
            ((RadioButton) dialog.findViewById(R.id.rb_cm3)).setText("10 ROUND");
            ((RadioButton) dialog.findViewById(R.id.rb_cm4)).setText("15 ROUND");
        }

        // The type group's listener is attached only after the preset setChecked call, so loading
        // the stored type does not trigger GameTypeListener.
        RadioGroup rgGameType = dialog.findViewById(R.id.rg_gameType);
        rgGameType.setOnCheckedChangeListener(new GameTypeListener(this, dialog));

        // The stored limit selects the button in the same position under either game type. For
        // example, 1250 points and 10 rounds both check rb_cm3. A stored value outside the four
        // listed ones leaves the option group as the layout set it.
        if (MyPreferance.getGameType() == 1) {

            if (MyPreferance.getGamePoint() == 750) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm1);
            } else if (MyPreferance.getGamePoint() == 1000) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm2);
            } else if (MyPreferance.getGamePoint() == 1250) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm3);
            } else if (MyPreferance.getGamePoint() == 1500) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm4);
            }
        } else if (MyPreferance.getGameType() == 0) {
            if (MyPreferance.getGameRound() == 5) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm1);
            } else if (MyPreferance.getGameRound() == 8) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm2);
            } else if (MyPreferance.getGameRound() == 10) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm3);
            } else if (MyPreferance.getGameRound() == 15) {
                ((RadioGroup) dialog.findViewById(R.id.rg_typeoption)).check(R.id.rb_cm4);
            }
        }
        // This listener is added after the check() calls above, so preselecting the stored limit
        // does not fire GameLimitListener.
        RadioGroup rgOption = dialog.findViewById(R.id.rg_typeoption);
        rgOption.setOnCheckedChangeListener(new GameLimitListener(this));

        // Each switch gets its stored state before its listener is attached, so the initial
        // setChecked does not fire the listener. AutoThrow is read directly from the prefs key and
        // defaults to false.
        autoHandSwitch.setChecked(MyPreferance.isAutoHand());
        autoHandSwitch.setOnCheckedChangeListener(new AutoHandListener(this));

        autoThrowSwitch.setChecked(MyPreferance.prefs.getBoolean("AutoThrow", false));
        autoThrowSwitch.setOnCheckedChangeListener(new AutoThrowSwitchListener(this));

        View btnClose = dialog.findViewById(R.id.btnSettingsClose);
        btnClose.setOnClickListener(new DialogDismissListener(this, dialog));

        // The dialog is shown only while the owning activity is not finishing.
        if (!a.isFinishing()) {
            if (!dialog.isShowing()) {
                // The window is made non-focusable while it shows, then this activity's system UI
                // visibility is copied onto the dialog's decor view. Focus is restored after that,
                // so the dialog can take input. The copy comes after show() so that it lands on
                // the shown decor view.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialogs.add(dialog);
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Show Settings Dialog
     */
    public void showSettingsDialog(final Activity a) {

        // Builds the settings dialog: board background, card speed, sound and notification
        // switches, and buttons for rules, rate, feedback and privacy.
        final Dialog dialog = new Dialog(a, R.style.Theme_TransparentAll);
        dialog.setContentView(R.layout.layout_settings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        dialog.setCancelable(false);

        TextView tvSettings = dialog.findViewById(R.id.tvSettings);
        tvSettings.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvbordcolor = dialog.findViewById(R.id.tvbordcolor);
        tvbordcolor.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvgamespeed = dialog.findViewById(R.id.tvgamespeed);
        tvgamespeed.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvsound = dialog.findViewById(R.id.tvsound);
        tvsound.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvnotification = dialog.findViewById(R.id.tvnotification);
        tvnotification.setTypeface(DisplayConfig.getInstance().typeface);


        TextView tvVersion = dialog.findViewById(R.id.tvVersion);
        tvVersion.setTypeface(DisplayConfig.getInstance().typeface);

        Button tvrate = dialog.findViewById(R.id.tvrate);
        tvrate.setTypeface(DisplayConfig.getInstance().typeface);

        Button tvfeedback = dialog.findViewById(R.id.tvfeedback);
        tvfeedback.setTypeface(DisplayConfig.getInstance().typeface);


        Button btnpnp = dialog.findViewById(R.id.tvpnp);
        btnpnp.setTypeface(DisplayConfig.getInstance().typeface);

        Button btnRules = dialog.findViewById(R.id.btn_rules);
        btnRules.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbCsd1 = dialog.findViewById(R.id.rb_csd1);
        rbCsd1.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbCsd2 = dialog.findViewById(R.id.rb_csd2);
        rbCsd2.setTypeface(DisplayConfig.getInstance().typeface);

        RadioButton rbCsd3 = dialog.findViewById(R.id.rb_csd3);
        rbCsd3.setTypeface(DisplayConfig.getInstance().typeface);

        ((TextView) dialog.findViewById(R.id.tvVersion)).setText("v - 1.1");

        // The panel height keeps a 295:400 ratio to its width using integer math. For example, a
        // scaled width of 800 gives 800*295/400 = 590.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llMainSettings).getLayoutParams();
        params2.width = DisplayConfig.scaleWidth(400);
        params2.height = params2.width * 295 / 400;

        // The background row is 43/280 of its width. For example, a width of 560 gives 560*43/280
        // = 86; fractions are truncated.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rgbackground).getLayoutParams();
        params3.width = DisplayConfig.scaleWidth(280);
        params3.height = params3.width * 43 / 280;

        FrameLayout.LayoutParams paramst = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvSettings).getLayoutParams();
        paramst.height = DisplayConfig.scaleHeight(50);

        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnSettingsClose).getLayoutParams();
        params4.width = DisplayConfig.scaleHeight(40);
        params4.height = params4.width;


        // Each background choice sits in a square frame 41 units wide with a 34-unit square button
        // inside. The frame receives the border drawable that marks the current choice.
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frm1).getLayoutParams();
        params5.width = DisplayConfig.scaleWidth(41);
        params5.height = params5.width;

        FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rb_bc1).getLayoutParams();
        params6.width = DisplayConfig.scaleWidth(34);
        params6.height = params6.width;

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frm2).getLayoutParams();
        params7.width = DisplayConfig.scaleWidth(41);
        params7.height = params7.width;

        FrameLayout.LayoutParams params8 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rb_bc2).getLayoutParams();
        params8.width = DisplayConfig.scaleWidth(34);
        params8.height = params8.width;


        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frm3).getLayoutParams();
        params9.width = DisplayConfig.scaleWidth(41);
        params9.height = params9.width;

        FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rb_bc3).getLayoutParams();
        params10.width = DisplayConfig.scaleWidth(34);
        params10.height = params10.width;


        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frm4).getLayoutParams();
        params11.width = DisplayConfig.scaleWidth(41);
        params11.height = params11.width;

        FrameLayout.LayoutParams params12 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rb_bc4).getLayoutParams();
        params12.width = DisplayConfig.scaleWidth(34);
        params12.height = params12.width;

        // One listener instance is shared by all four background choices.
        View.OnClickListener borderListener = new BorderChoiceListener(this, dialog, a);

        // Stored background values 0 to 3 outline frm1 to frm4. Any other value leaves every frame
        // without the border.
        if (MyPreferance.getBackground() == 0) {
            dialog.findViewById(R.id.frm1).setBackgroundResource(R.drawable.bkg_border);
        } else if (MyPreferance.getBackground() == 1) {
            dialog.findViewById(R.id.frm2).setBackgroundResource(R.drawable.bkg_border);
        } else if (MyPreferance.getBackground() == 2) {
            dialog.findViewById(R.id.frm3).setBackgroundResource(R.drawable.bkg_border);
        } else if (MyPreferance.getBackground() == 3) {
            dialog.findViewById(R.id.frm4).setBackgroundResource(R.drawable.bkg_border);
        }

        dialog.findViewById(R.id.rb_bc1).setOnClickListener(borderListener);
        dialog.findViewById(R.id.rb_bc2).setOnClickListener(borderListener);
        dialog.findViewById(R.id.rb_bc3).setOnClickListener(borderListener);
        dialog.findViewById(R.id.rb_bc4).setOnClickListener(borderListener);


        // Each speed button is 43/70 as tall as it is wide. For example, a width of 140 gives
        // 140*43/70 = 86.
        LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rb_csd1).getLayoutParams();
        params13.width = DisplayConfig.scaleWidth(70);
        params13.height = params13.width * 43 / 70;

        LinearLayout.LayoutParams params14 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rb_csd2).getLayoutParams();
        params14.width = DisplayConfig.scaleWidth(70);
        params14.height = params14.width * 43 / 70;

        LinearLayout.LayoutParams params15 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.rb_csd3).getLayoutParams();
        params15.width = DisplayConfig.scaleWidth(70);
        params15.height = params15.width * 43 / 70;


        // Exact float comparison against 1.0F, 0.8F and 0.6F maps the speeds to rb_csd1, rb_csd2
        // and rb_csd3. A stored speed that is not exactly one of those floats checks no button.
        if (MyPreferance.getGameSpeed() == 1.0F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd1)).setChecked(true);
        } else if (MyPreferance.getGameSpeed() == 0.8F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd2)).setChecked(true);
        } else if (MyPreferance.getGameSpeed() == 0.6F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd3)).setChecked(true);
        }

        RadioGroup rg_lb = dialog.findViewById(R.id.rg_csd);
        rg_lb.setOnCheckedChangeListener(new CardScaleListener(this));

        if (MyPreferance.getGameSpeed() == 1.0F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd1)).setChecked(true);
        } else if (MyPreferance.getGameSpeed() == 0.8F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd2)).setChecked(true);
        } else if (MyPreferance.getGameSpeed() == 0.6F) {
            ((RadioButton) dialog.findViewById(R.id.rb_csd3)).setChecked(true);
        }

        // Sound is read from key "so" and notifications from key "no"; both default to true when
        // unset. Listeners are attached after the initial state is set.
        SwitchCompat soundSwitch = dialog.findViewById(R.id.cb_sound);
        soundSwitch.setChecked(MyPreferance.prefs.getBoolean("so", true));
        soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));

        SwitchCompat notificationSwitch = dialog.findViewById(R.id.cb_notification);
        notificationSwitch.setChecked(MyPreferance.prefs.getBoolean("no", true));
        notificationSwitch.setOnCheckedChangeListener(new NoToggleListener(this));

        View btnClose = dialog.findViewById(R.id.btnSettingsClose);
        btnClose.setOnClickListener(new DialogDismissListener(this, dialog));

        Button btnRules1 = dialog.findViewById(R.id.btn_rules);
        btnRules1.setOnClickListener(new ActivityLaunchListener(this, a));

        Button btnRate = dialog.findViewById(R.id.tvrate);
        btnRate.setOnClickListener(new ShareAppListener(this));

        Button btnFeedback = dialog.findViewById(R.id.tvfeedback);
        btnFeedback.setOnClickListener(new ActionClickListener(this));

        Button btnPrivacy = dialog.findViewById(R.id.tvpnp);
        btnPrivacy.setOnClickListener(new SecondaryClickListener(this));

        if (!a.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialogs.add(dialog);
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Show Start Dialog
     */
    public void showStartDialog(final Activity a) {

        // Builds the start menu with start, statistics and settings buttons. Each button's
        // listener gets the owning activity.
        final Dialog dialog = new Dialog(a, R.style.Theme_TransparentAll);
        dialog.setContentView(R.layout.layout_startgame);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        dialog.setCancelable(false);

        // When the owner is a Playing screen, onPause is called on the static Playing.instance
        // rather than on a itself.
        if (a instanceof Playing) {
            Playing.instance.onPause();
        }

        // Dismissal and cancellation each get their own StartDismissListener instance, so either
        // way of closing reaches the same handling.
        dialog.setOnDismissListener(new StartDismissListener(this, a));
        dialog.setOnCancelListener(new StartDismissListener(this, a));

        TextView tvStartGame = dialog.findViewById(R.id.tvMenu);
        tvStartGame.setTypeface(DisplayConfig.getInstance().typeface);

        Button btnStartGame = dialog.findViewById(R.id.btnStartGame);
        btnStartGame.setTypeface(DisplayConfig.getInstance().typeface);

        Button btnStatistics = dialog.findViewById(R.id.btnStatistics);
        btnStatistics.setTypeface(DisplayConfig.getInstance().typeface);

        Button btnSettings = dialog.findViewById(R.id.btnSettings);
        btnSettings.setTypeface(DisplayConfig.getInstance().typeface);


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnSettingsClose).getLayoutParams();
        params.width = DisplayConfig.scaleHeight(40);
        params.height = params.width;

        // The three menu buttons share one size: width from scaleWidth(300) and height 45/300 of
        // that. For example, a width of 600 gives a height of 90.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnStartGame).getLayoutParams();
        params1.width = DisplayConfig.scaleWidth(300);
        params1.height = params1.width * 45 / 300;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnStatistics).getLayoutParams();
        params2.width = DisplayConfig.scaleWidth(300);
        params2.height = params2.width * 45 / 300;

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnSettings).getLayoutParams();
        params3.width = DisplayConfig.scaleWidth(300);
        params3.height = params3.width * 45 / 300;

        View btnClose = dialog.findViewById(R.id.btnSettingsClose);
        btnClose.setOnClickListener(new DialogDismissListener(this, dialog));

        btnStartGame.setOnClickListener(new StartGameListener(this, a));

        btnStatistics.setOnClickListener(new StatisticsListener(this, a));

        btnSettings.setOnClickListener(new SettingsListener(this, a));

        if (!a.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialogs.add(dialog);
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Oreo-specific theme is applied before super.onCreate, and only when the SDK level is
        // exactly O.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Theme_TransparentOreo, true);
        }
        super.onCreate(savedInstanceState);

        // Saved for the later focus check in onWindowFocusChanged.
        sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars with sticky immersive mode, and lays content
            // out behind them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            // ImmersiveModeListener receives every system UI visibility change of this decor view.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
        }
    }

    /**
     * Statistics Section
     */
    public final void resetStatistics() {
        // Sets both GamePlayed and GameWon to 0, calling commit after each put. After this, the
        // statistics dialog shows zero counts and skips the percentage.
        MyPreferance.editor.putInt("GamePlayed", 0);
        MyPreferance.editor.commit();

        MyPreferance.editor.putInt("GameWon", 0);
        MyPreferance.editor.commit();
    }

    /**
     * These static helpers let other classes call the final instance methods when they only hold a
     * DialogActivity reference.
     */
    public static void callResetStatistics(DialogActivity a) {
        a.resetStatistics();
    }

    public static void callSendFeedback(DialogActivity a) {
        a.sendFeedback();
    }

    public static void callOpenPrivacyPolicy(DialogActivity a) {
        a.openPrivacyPolicy();
    }

    /**
     * Open Privacy Policy
     */
    public final void openPrivacyPolicy() {
        // When no app handles the URL, the ActivityNotFoundException thrown by startActivity is
        // not caught here, so it goes to the caller.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacypolicy")));
    }

    /**
     * Show Name Dialog
     */
    public void showNameDialog(final Activity a) {
        // The name dialog is not added to the dialogs list, so dismissDialogs never closes it.
        // NameButtonListener receives the dialog itself.
        final Dialog dialog = new Dialog(a, R.style.Theme_TransparentAll);
        dialog.setContentView(R.layout.lauout_entername);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.llBkg).getLayoutParams()).width = DisplayConfig.scaleWidth(300);

        ((TextView) dialog.findViewById(R.id.tvName)).setTypeface(DisplayConfig.getInstance().typeface);
        ((EditText) dialog.findViewById(R.id.etName)).setTypeface(DisplayConfig.getInstance().typeface);
        ((Button) dialog.findViewById(R.id.btnName)).setTypeface(DisplayConfig.getInstance().typeface);
        ((Button) dialog.findViewById(R.id.btnName)).setOnClickListener(new NameButtonListener(this, dialog));

        // Uses the same non-focusable show sequence as the other dialogs, but without recording
        // the dialog in the dialogs list.
        if (!a.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Feedback
     */
    public final void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps. With none installed,
        // nothing is opened.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:support@developer.example"));
        // The subject line carries the app name and version text, the same version shown in the
        // settings dialog.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hazari Lite v - 1.1");

        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // The failure is only printed, and the method returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Show Statistics Dialog
     */
    public void showStatisticsDialog(final Activity a) {

        final Dialog dialog = new Dialog(a, R.style.Theme_TransparentAll);
        dialog.setContentView(R.layout.layout_statistics);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        dialog.setCancelable(false);

        TextView tvStatistics = dialog.findViewById(R.id.tvStatistics);
        tvStatistics.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvgameplay = dialog.findViewById(R.id.tvgameplay);
        tvgameplay.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvgptotal = dialog.findViewById(R.id.tvgptotal);
        tvgptotal.setTypeface(DisplayConfig.getInstance().typeface);
        // Shows the stored count of games played; the next value shown is the count of games won.
        tvgptotal.setText(String.valueOf(MyPreferance.getGamePlayed()));

        TextView tvgamewins = dialog.findViewById(R.id.tvgamewins);
        tvgamewins.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvgwtotal = dialog.findViewById(R.id.tvgwtotal);
        tvgwtotal.setTypeface(DisplayConfig.getInstance().typeface);
        tvgwtotal.setText(String.valueOf(MyPreferance.getGameWon()));

        TextView tvwinper = dialog.findViewById(R.id.tvwinper);
        tvwinper.setTypeface(DisplayConfig.getInstance().typeface);

        TextView tvwintotal = dialog.findViewById(R.id.tvwintotal);
        tvwintotal.setTypeface(DisplayConfig.getInstance().typeface);

        // With zero wins, the percentage text keeps its layout value. The division is done in ints
        // before conversion to float, so the result is truncated. For example, 2 wins in 3 games
        // gives 200/3 = 66, shown as "66%". The calculation needs GamePlayed to be nonzero
        // whenever GameWon is.
        if (MyPreferance.getGameWon() != 0) {
            float total = (MyPreferance.getGameWon() * 100) / MyPreferance.getGamePlayed();
            int totalwithotpoint = (int) total;
            tvwintotal.setText(String.valueOf(totalwithotpoint) + "%");
        }

        Button btnrstStatistics = dialog.findViewById(R.id.btnResetStatistics);
        btnrstStatistics.setTypeface(DisplayConfig.getInstance().typeface);

        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvStatistics).getLayoutParams();
        params3.height = DisplayConfig.scaleHeight(50);

        FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnSettingsClose).getLayoutParams();
        params4.width = DisplayConfig.scaleWidth(40);
        params4.height = params4.width;

        View btnClose = dialog.findViewById(R.id.btnSettingsClose);
        btnClose.setOnClickListener(new DialogDismissListener(this, dialog));

        Button btnReset = dialog.findViewById(R.id.btnResetStatistics);
        // ResetStatsClickListener is given both this activity and the owner a.
        btnReset.setOnClickListener(new ResetStatsClickListener(this, a));

        if (!a.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialogs.add(dialog);
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies the same immersive flags as onCreate each time the window gains focus. Losing
        // focus changes nothing.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
