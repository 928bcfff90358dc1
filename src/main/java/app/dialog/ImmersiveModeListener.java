/*
 * System-UI listener that restores full-screen immersive mode on the stored decor view whenever
 * the fullscreen flag is cleared, for example when the status bar is shown.
 */
package app.dialog;

import android.view.View;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener
{
	public final View decorView;
	
	
	@Override
	public final void onSystemUiVisibilityChange(int visibility){
		// Only a cleared fullscreen bit triggers a reset; while it stays set the callback does
		// nothing.
		if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
											View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
											View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
											View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
											View.SYSTEM_UI_FLAG_FULLSCREEN|
											View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	
	public ImmersiveModeListener(DialogActivity owner,View decorView)
	{
		super();
		this.decorView = decorView;
	}
}
