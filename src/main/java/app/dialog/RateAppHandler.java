/*
 * Dialog-button callback that opens the app's store page, marks the app as rated under "IsRate"
 * and then dismisses the dialog.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import alert.AlertBuilder;

import com.galsarix.hazarilite.Playing;

import utility.MyPreferance;

public class RateAppHandler implements AlertBuilder.DialogCallback
{
	public final Playing game;
	
	
	public RateAppHandler(Playing game)
	{
		super();
		this.game = game;
	}
	
	
	@Override
	public final void onButtonClick(DialogInterface dialog){
		try{
			Intent i=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id="+game.getPackageName()));
			game.startActivity(i);
		}catch(ActivityNotFoundException ex){
		  Intent i=new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(game.getPackageName()).toString()));
		  game.startActivity(i);
		}
		MyPreferance.editor.putBoolean("IsRate", true);
		MyPreferance.editor.commit();
		dialog.dismiss();
	}
}
