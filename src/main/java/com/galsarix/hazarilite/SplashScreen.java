/*
 * Shows the splash layout and schedules a SplashRunnable on a DelayedHandler one second later.
 * setupDisplay stores screen size, typeface and card size in the shared DisplayConfig for later
 * screens. launchNextActivity then opens Playing if a saved game flag is set, or Homescreen
 * otherwise, and finishes the splash. The static helpers forward to these two instance methods.
 */
package com.galsarix.hazarilite;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import app.dialog.DialogActivity;
import app.dialog.SplashRunnable;
import e.c.a.a.b_2;
import e.c.a.a_2;

import f.a.a.a.f_2;

import card.game.DisplayConfig;

import handler.DelayedHandler;

import utility.MyPreferance;

public class SplashScreen extends DialogActivity {

	public final void launchNextActivity() {
		Intent intent;
		// The "GameSaved" flag defaults to false, so a fresh install goes to the menu.
		if (MyPreferance.prefs.getBoolean("GameSaved", false))
			intent = new Intent(this, Playing.class);
		else
			intent = new Intent(this, Homescreen.class);

		startActivity(intent);
		finish();
	}

	/**
	 * Must run before other screens size their views, because they read these DisplayConfig
	 * values.
	 */
	public final void setupDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayConfig.getInstance().screenHeight = dm.heightPixels;
		DisplayConfig.getInstance().screenWidth = dm.widthPixels;
		if (hasNavigationBar()) {
			DisplayConfig mainDisplayConfig = DisplayConfig.getInstance();
			int screenRealWidth = mainDisplayConfig.screenWidth;
			Resources resources = getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId != 0) {
				// The navigation bar height is added to the width only; for example a width of
				// 1280 with a 96 px bar gives 1376. If the dimen resource is missing, the width is
				// left unchanged.
				screenRealWidth += resources.getDimensionPixelSize(resourceId);
			}
			mainDisplayConfig.screenWidth = screenRealWidth;
		}
		DisplayConfig.getInstance().typeface = Typeface.createFromAsset(getAssets(), "font/font_test.ttf");
		// Card size is derived from height at a 54:81 ratio; a scaled height of 162 gives a width
		// of 108.0, kept as a float.
		DisplayConfig.getInstance().cardHeight = DisplayConfig.scaleHeight(81);
		DisplayConfig.getInstance().cardWidth = DisplayConfig.getInstance().cardHeight * 54.0f / 81;
	}

	public boolean hasNavigationBar() {
		boolean hasSoftwareKeys = false;
		// On API 17 and later, any gap between the real and usable display size counts as a
		// navigation bar. Earlier versions infer one when the device has neither a permanent menu
		// key nor a back key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			Display d = getWindowManager().getDefaultDisplay();
			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			d.getRealMetrics(realDisplayMetrics);

			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			d.getMetrics(displayMetrics);

			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;
			hasSoftwareKeys = ((realWidth - displayWidth) > 0) || ((realHeight - displayHeight) > 0);
		} else {
			boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			hasSoftwareKeys = !hasMenuKey && !hasBackKey;
		}
		return hasSoftwareKeys;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f_2.a(this, new a_2(), new b_2());
		setContentView(R.layout.activity_splash);
		(new DelayedHandler(this, "splashHandler")).postDelayed(new SplashRunnable(this), 1000L);
	}

	/**
	 * Static entry points that forward to the instance methods, for callers holding only a
	 * SplashScreen reference.
	 */
	public static void openNextScreen(SplashScreen splashScreen) {
		splashScreen.launchNextActivity();
	}

	public static void initDisplayMetrics(SplashScreen splashScreen) {
		splashScreen.setupDisplay();
	}
}
