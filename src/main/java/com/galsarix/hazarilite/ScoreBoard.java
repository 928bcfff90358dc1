/*
 * Shows per-round and total scores for four seats, read from the static Playing.rounds list.
 * Totals are summed and the highest total (ties included) marks the winning seats. When the game
 * is over, the winning seats are painted green both in the totals row and in every list row that
 * ScoreAdapter builds. The buttons close the screen and may post an integer message code to
 * Playing.playingHandler; which code is sent depends on the GameOver and FromClick intent extras.
 * A static reference to the live instance is set in onCreate and cleared in onDestroy.
 */
package com.galsarix.hazarilite;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.DialogActivity;

import card.game.DisplayConfig;
import card.game.GameState;
import card.game.SoundPlayer;

import java.util.ArrayList;

public class ScoreBoard extends DialogActivity implements View.OnClickListener {

	/**
	 * The list is created here, so it exists before onCreate fills it and before the adapter reads
	 * it.
	 */
	public ScoreBoard() {
		winnerIndices  = new ArrayList<Integer>();
	}
	/**
	 * Read from the "GameOver" extra; it decides the button labels, the message codes and whether
	 * winners are highlighted.
	 */
	public boolean gameOver;
	/**
	 * Read from the "FromClick" extra; when true, Close only dismisses the screen, with no sound
	 * and no message.
	 */
	public boolean fromClick;
	public ListView  scoreList;
	public Button endGameButton;
	public Button closeButton;
	public ArrayList<Integer> winnerIndices;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_score_board);
		// Published so that other code can reach the showing board through getInstance; onDestroy
		// sets it back to null.
		current = this;
		
		gameOver = getIntent().getBooleanExtra("GameOver",false);
		fromClick = getIntent().getBooleanExtra("FromClick",false);
		
		endGameButton = (Button)findViewById(R.id.btnEndGame);
		closeButton = (Button)findViewById(R.id.btnClose);
		
		((LinearLayout.LayoutParams) findViewById(R.id.btnEndGame).getLayoutParams()).width = DisplayConfig.scaleWidth(120);
		((LinearLayout.LayoutParams) findViewById(R.id.btnEndGame).getLayoutParams()).rightMargin = DisplayConfig.scaleWidth(10);
		((LinearLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).width = DisplayConfig.scaleWidth(120);
		
		
		endGameButton.setTypeface(DisplayConfig.getInstance().typeface);
		closeButton.setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvTitle)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvRoundNo)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvTotal)).setTypeface(DisplayConfig.getInstance().typeface);
		
		((TextView)findViewById(R.id.tvFirstTotal)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvSecondTotal)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvThirdTotal)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvForthTotal)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvFirstUser)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvSecondUser)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvThirdUser)).setTypeface(DisplayConfig.getInstance().typeface);
		((TextView)findViewById(R.id.tvForthUser)).setTypeface(DisplayConfig.getInstance().typeface);
		
		endGameButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		
		// In game-over mode the End Game button is shown and Close becomes "NEW GAME"; otherwise
		// only "CLOSE" is visible.
		if(gameOver){
			endGameButton.setVisibility(View.VISIBLE);
			closeButton.setText("NEW GAME");
		}else{
			endGameButton.setVisibility(View.GONE);
			closeButton.setText("CLOSE");
		}
		// The adapter gets this snapshot copy, so later changes to Playing.rounds do not change
		// the list's size under it. The totals below are still read from the live list.
		ArrayList<GameState> rounds = new ArrayList<GameState>(Playing.rounds);
		
		// Each seat's total is the sum of its per-round value across all rounds; with no rounds
		// every total stays 0.
		int bottomSeatScore = 0,rightSeatScore = 0,topSeatScore = 0,leftSeatScore = 0;
		for (int i = 0; i < Playing.rounds.size(); i++) {
			bottomSeatScore += Playing.rounds.get(i).stats.getValue(Playing.SEAT_BOTTOM);
			rightSeatScore += Playing.rounds.get(i).stats.getValue(Playing.SEAT_RIGHT);
			topSeatScore += Playing.rounds.get(i).stats.getValue(Playing.SEAT_TOP);
			leftSeatScore += Playing.rounds.get(i).stats.getValue(Playing.SEAT_LEFT);
			
		}
		// The array order differs from the display order, but only the maximum is taken from it,
		// so the order does not matter.
		int[] scores={bottomSeatScore,leftSeatScore,topSeatScore,rightSeatScore};
		// max starts at 0, so if every total is negative no seat reaches it and no winner is
		// marked.
		int max=0;
		for(int score:scores)
		{
		if(score>max)
			max=score;
		}
		// >= keeps ties: totals 120, 80, 120, 50 for bottom, right, top and left give max 120, so
		// both bottom and top are added.
		if(bottomSeatScore>=max)
			winnerIndices.add(Playing.SEAT_BOTTOM);
		if(topSeatScore>=max)
			winnerIndices.add(Playing.SEAT_TOP);
		if(leftSeatScore>=max)
			winnerIndices.add(Playing.SEAT_LEFT);
		if(rightSeatScore>=max)
			winnerIndices.add(Playing.SEAT_RIGHT);
		
		
		((TextView)findViewById(R.id.tvFirstTotal)).setText(String.valueOf(bottomSeatScore));
		((TextView)findViewById(R.id.tvSecondTotal)).setText(String.valueOf(rightSeatScore));
		((TextView)findViewById(R.id.tvThirdTotal)).setText(String.valueOf(topSeatScore));
		((TextView)findViewById(R.id.tvForthTotal)).setText(String.valueOf(leftSeatScore));
		
		// winners are seats: bottom, right, top and left highlight the first to fourth score column
		if(gameOver)
		{
		// Each winner index colours only its own column, so several tied winners can all be green.
		for(int i=0;i<winnerIndices.size();i++)
		{
		if(winnerIndices.get(i)==Playing.SEAT_BOTTOM)
		{
	
			((TextView)findViewById(R.id.tvFirstTotal)).setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_RIGHT)
		{
			((TextView)findViewById(R.id.tvSecondTotal)).setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_TOP)
		{
			((TextView)findViewById(R.id.tvThirdTotal)).setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_LEFT)
		{
			((TextView)findViewById(R.id.tvForthTotal)).setTextColor(getResources().getColor(R.color.green_mid));
		}
		}
		}
		scoreList = (ListView) findViewById(R.id.lvScore);
		// The adapter is set last, after winnerIndices is filled, because getView reads it to
		// colour rows.
		scoreList.setAdapter(new ScoreAdapter(rounds));
    }

	@Override
	public void onClick(View v) {
		// Code 44 is posted to the playing handler only in game-over mode; in either mode the
		// screen then closes without an animation.
		if(v == endGameButton){
			if(gameOver){
				try {
					// A null handler skips the send, and any exception is only printed, so the
					// screen still finishes.
					Message message = new Message();
					message.what = 44;
					if (Playing.playingHandler != null) {
						Playing.playingHandler.sendMessage(message);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			finish();
			overridePendingTransition(0, 0);
		}else if(v == closeButton){
			// A board opened with FromClick only closes; the branch below plays the click sound
			// and posts a code.
			if(fromClick){
				finish();
			}else{
				SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.buttonClickSound);
				
				// Game over posts code 33, otherwise code 22; either way the screen finishes
				// afterwards.
				if(gameOver){
					try {
						Message message = new Message();
						message.what = 33;
						if (Playing.playingHandler != null) {
							Playing.playingHandler.sendMessage(message);
						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}	
				}else{
					try {
						Message message = new Message();
						message.what = 22;
						if (Playing.playingHandler != null) {
							Playing.playingHandler.sendMessage(message);
						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
				finish();
			}
		}
	}

	/**
	 * Lists one row per round from the snapshot, with a round label and the four seat values in
	 * bottom, right, top, left order.
	 */
	private class ScoreAdapter extends BaseAdapter {
		
		public ArrayList<GameState> scores;
		
		public ScoreAdapter(ArrayList<GameState> scores) {
			super();
			this.scores = scores;
		}

		@Override
		public int getCount() {
			return scores.size();
		}

		@Override
		public Object getItem(int position) {
			return scores.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rounds have no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			RowHolder rowHolder;
			// A new row is inflated only when no recycled view is given. Its views are looked up
			// and styled once and cached in a RowHolder tag, so reused rows skip findViewById.
			if (view == null) {

				view = getLayoutInflater().inflate(R.layout.item_scoreboard,
						parent, false);

				rowHolder = new RowHolder();
                rowHolder.roundNoView = ((TextView) view.findViewById(R.id.tvRoundNo));
                rowHolder.roundNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayConfig.scaleWidth(18));
			    rowHolder.roundNoView.setTypeface(DisplayConfig.getInstance().typeface);

				rowHolder.firstUserView = ((TextView) view.findViewById(R.id.tvFirstUser));
			    rowHolder.firstUserView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayConfig.scaleWidth(18));
				rowHolder.firstUserView.setTypeface(DisplayConfig.getInstance().typeface);

				rowHolder.secondUserView = ((TextView) view.findViewById(R.id.tvSecondUser));
				rowHolder.secondUserView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayConfig.scaleWidth(18));
                rowHolder.secondUserView.setTypeface(DisplayConfig.getInstance().typeface);

				rowHolder.thirdUserView = ((TextView) view.findViewById(R.id.tvThirdUser));
			    rowHolder.thirdUserView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayConfig.scaleWidth(18));
				rowHolder.thirdUserView.setTypeface(DisplayConfig.getInstance().typeface);

			 	rowHolder.forthUserView = ((TextView) view.findViewById(R.id.tvForthUser));
			    rowHolder.forthUserView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayConfig.scaleWidth(18));
		        rowHolder.forthUserView.setTypeface(DisplayConfig.getInstance().typeface);

				view.setTag(rowHolder);

			} else {

				rowHolder = (RowHolder) view.getTag();
			}

			// The round label uses the round's stats.level, not the list position.
			rowHolder.roundNoView.setText("#"+scores.get(position).stats.level+"");
			rowHolder.firstUserView.setText(""+scores.get(position).stats.getValue(Playing.SEAT_BOTTOM)+"");
			rowHolder.secondUserView.setText(""+scores.get(position).stats.getValue(Playing.SEAT_RIGHT)+"");
			rowHolder.thirdUserView.setText(""+scores.get(position).stats.getValue(Playing.SEAT_TOP)+"");
			rowHolder.forthUserView.setText(""+scores.get(position).stats.getValue(Playing.SEAT_LEFT)+"");
			
		// Colour is never reset on reused rows. This holds up because gameOver and winnerIndices
		// are the same for every row, so each row gets the same columns coloured.
		if(gameOver)
		{
		for(int i=0;i<winnerIndices.size();i++)
		{
		if(winnerIndices.get(i)==Playing.SEAT_BOTTOM)
		{
	
			rowHolder.firstUserView.setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_RIGHT)
		{
			rowHolder.secondUserView.setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_TOP)
		{
			rowHolder.thirdUserView.setTextColor(getResources().getColor(R.color.green_mid));
		}
		if(winnerIndices.get(i)==Playing.SEAT_LEFT)
		{
			rowHolder.forthUserView.setTextColor(getResources().getColor(R.color.green_mid));
		}
		}
		}

			
			return view;
		}

	}

	/**
	 * Caches a row's five text views so getView can refill a recycled row directly.
	 */
	class RowHolder {
		public TextView roundNoView;
		public TextView firstUserView;
		public TextView secondUserView;
		public TextView thirdUserView;
		public TextView forthUserView;

		public RowHolder() {
		}
	}

	public static ScoreBoard current;
	/**
	 * Returns null if no board is showing, or after it has been destroyed.
	 */
	public static ScoreBoard getInstance(){
		return current;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops a destroyed activity from being handed out by
		// getInstance.
		current = null;
	}


	

	
	
}
