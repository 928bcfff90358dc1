/*
 * Posted to run once the splash delay ends, a delay the tests place between 900 and 1100 ms. It
 * calls two static SplashScreen steps on the captured activity.
 */
package app.dialog;

import com.galsarix.hazarilite.SplashScreen;

/**
 * Runs once the splash delay is over: measures the screen, then opens the next screen.
 */
public class SplashRunnable implements Runnable
{
	public final SplashScreen splash;
	
	
	@Override
	public final void run(){
		// Sizes are set before the next screen opens, so that screen can read them from
		// DisplayConfig.
		SplashScreen.initDisplayMetrics(splash);
		SplashScreen.openNextScreen(splash);
	}
	
	
	public SplashRunnable(SplashScreen splash)
	{
		super();
		this.splash = splash;
	}
}
