/*
 * Background thread that runs the game's runInitSync and, only if that throws nothing, stores true
 * under "GameSaved"; any exception is just printed.
 */
package app.dialog;

import com.galsarix.hazarilite.Playing;

import utility.MyPreferance;

public class GameSaver extends Thread
{
	public final Playing game;
	
	
	@Override
	public final void run(){
		super.run();
		try{
			game.runInitSync();
			MyPreferance.editor.putBoolean("GameSaved", true);
			MyPreferance.editor.commit();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	public GameSaver(Playing game)
	{
		super();
		this.game = game;
	}
}
