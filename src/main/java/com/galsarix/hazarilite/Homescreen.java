/*
 * Builds the main menu screen. Its three buttons share one click handler, use the shared typeface
 * and are sized from a scaled height. The root background follows a stored preference, and a name
 * dialog opens while the stored user name is still its default. Start opens Playing and closes
 * this screen; the other two buttons open dialogs over it.
 */
package com.galsarix.hazarilite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DialogActivity;

import card.game.DisplayConfig;
import card.game.SoundPlayer;

import utility.MyPreferance;

public class Homescreen extends DialogActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homescreen);
		
		findViewById(R.id.btnStartGame).setOnClickListener(this);
		findViewById(R.id.btnStatistics).setOnClickListener(this);
		findViewById(R.id.btnSettings).setOnClickListener(this);
		
		((TextView)findViewById(R.id.btnStartGame)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.btnStatistics)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.btnSettings)).setTypeface(DisplayConfig.getInstance().typeface);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.btnStartGame).getLayoutParams();
		// Width keeps a 200:60 ratio to the scaled height; for example a height of 90 gives
		// 90*200/60 = 300. Multiplying before dividing keeps integer precision.
		lp.height = DisplayConfig.scaleHeight(60);
		lp.width = lp.height*200/60;
		      
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) findViewById(R.id.btnStatistics).getLayoutParams();
		lp1.height = DisplayConfig.scaleHeight(60);
		lp1.width = lp1.height*200/60;
  
		
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams();
		lp2.height = DisplayConfig.scaleHeight(60);
		lp2.width = lp2.height*200/60;
		
		
		
		// Only values 0 to 3 pick a backdrop; any other value leaves the layout's own background.
		// The preference is read again for each branch.
		if(MyPreferance.getBackground() == 0){
			findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_green);
		}
		else if(MyPreferance.getBackground() == 1){
			findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_red);
		}
		else if(MyPreferance.getBackground() == 2){
			findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_purple);
		}else if(MyPreferance.getBackground() == 3){
			findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_blue);
		}
		
		
		
		// "YOU" is both the fallback and the trigger, so a user who keeps or types "YOU" is
		// prompted again every time this screen is created.
		if(MyPreferance.prefs.getString("UserName", "YOU").equals("YOU")){
			showNameDialog(Homescreen.this);
		}
		
	}


	@Override
	public void onClick(View v) {
		// The click sound plays for every clicked view, even ids that fall through to default.
		SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
		switch (v.getId()) {
		case R.id.btnStartGame:
			startActivity(new Intent(this,Playing.class));
			// finish removes the menu from the back stack, so Back from Playing does not return
			// here; passing 0, 0 to overridePendingTransition suppresses the switch animation.
			finish();
			overridePendingTransition(0, 0);
			break;
			
		case R.id.btnStatistics:
			showStatisticsDialog(Homescreen.this);
			break;
			
		case R.id.btnSettings:
			showSettingsDialog(Homescreen.this);
			break;
			
		default:
			break;
		}
	
	}

	
	

	
}
