/*
 * Click handler that plays the click sound and starts a plain-text ACTION_SEND intent carrying a
 * fixed subject and a share message.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import card.game.SoundPlayer;

public class ShareAppListener implements View.OnClickListener
{
	public final DialogActivity owner;
	
	
	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		// The store address ends with getPackageName(), so the shared link always names the
		// package that is running.
		String share="Download Most Amazing Hazari Lite Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id="+owner.getPackageName();
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, share);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Hazari Lite For Android v-1.1");
		intent.setType("text/plain");
		owner.startActivity(intent);
	}
	
	
	public ShareAppListener(DialogActivity owner)
	{
		super();
		this.owner = owner;
	}
}
