/*
 * Click handler for a four-choice background picker shown in a dialog. It clears the highlight
 * from all four frames, highlights the frame matching the clicked button and stores that choice's
 * index, 0 to 3, as the background preference. It then reads the preference back and sets the
 * matching drawable on the main layout of the given activity, so the screen behind the dialog
 * changes at once.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import card.game.SoundPlayer;

import com.galsarix.hazarilite.R;

import utility.MyPreferance;

public class BorderChoiceListener implements View.OnClickListener
{
	public final DialogActivity owner;
	public final Dialog dialog;
	public final Activity activity;
	
	
	public BorderChoiceListener(DialogActivity owner,Dialog dialog,Activity activity)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
	}


	@Override
	public final void onClick(View v){
		SoundPlayer.getInstance(owner.getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		
		// All four frames are cleared first so only the chosen one keeps the border; resource 0
		// removes a view's background.
		dialog.findViewById(R.id.frm1).setBackgroundResource(0);
		dialog.findViewById(R.id.frm2).setBackgroundResource(0);
		dialog.findViewById(R.id.frm3).setBackgroundResource(0);
		dialog.findViewById(R.id.frm4).setBackgroundResource(0);
		if(v==dialog.findViewById(R.id.rb_bc1)){
			dialog.findViewById(R.id.frm1).setBackgroundResource(R.drawable.bkg_border);
			MyPreferance.setBackground(0);
		}
		else if(v==dialog.findViewById(R.id.rb_bc2)){
			dialog.findViewById(R.id.frm2).setBackgroundResource(R.drawable.bkg_border);
			MyPreferance.setBackground(1);
			}
			else if(v==dialog.findViewById(R.id.rb_bc3)){
				dialog.findViewById(R.id.frm3).setBackgroundResource(R.drawable.bkg_border);
				MyPreferance.setBackground(2);
				}
				else if(v==dialog.findViewById(R.id.rb_bc4)){
					dialog.findViewById(R.id.frm4).setBackgroundResource(R.drawable.bkg_border);
					MyPreferance.setBackground(3);
			}
		
		// The preference is read back instead of the index just set, so a click on an unmatched
		// view reapplies the stored background. Example: clicking rb_bc3 stores 2 and the purple
		// drawable is set.
		if(MyPreferance.getBackground()==0)
			activity.findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_green);
		else if(MyPreferance.getBackground()==1)
			activity.findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_red);
		else if(MyPreferance.getBackground()==2)
			activity.findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_purple);
		else if(MyPreferance.getBackground()==3)
			activity.findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_blue);
	}
}
