/*
 * Runnable that either resumes a saved game or starts a new one, based on the "GameSaved"
 * preference. When a save exists it reads the rounds file from the app's files directory line by
 * line, parses the text as JSON and passes the result to restoreStateOf before applyPhase. A read
 * or parse failure is printed and leaves the object null.
 */
package app.dialog;

import android.util.Log;

import card.game.JsonKeys;

import com.galsarix.hazarilite.Playing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utility.MyPreferance;

public class SavedGameLoader implements Runnable
{
	public final Playing game;
	
	
	@Override
	public final void run(){
		if(MyPreferance.prefs.getBoolean("GameSaved", false)){
			File file=new File(game.getApplicationContext().getFilesDir(),JsonKeys.FILE_ROUNDS+".json");
			StringBuilder text=new StringBuilder();
			try{
				BufferedReader br=new BufferedReader(new FileReader(file));
				String line;
				while((line=br.readLine())!=null){
					text.append(line);
					text.append('\n');
				}
				br.close();
			}catch(IOException ex){
				ex.printStackTrace();
			}
			JSONObject obj=null;
			// A missing or empty file leaves the text empty, so parsing is skipped and null is
			// passed on.
			if(text.length()!=0){
				try{
					obj=new JSONObject(text.toString());
				}catch(JSONException ex){
					ex.printStackTrace();
				}
			}
			Log.d("dataToStore", new StringBuilder("getresumedata:      --->  ").append(obj).toString());
			// State is restored before the phase is applied, so applyPhase sees the loaded data.
			// An unreadable save restores nothing, and the START phase begins a new game.
			Playing.restoreStateOf(game, game, obj);
			Playing.applyPhase(game);
		}
		else
			Playing.startNewGame(game);
	}
	
	
	public SavedGameLoader(Playing game)
	{
		super();
		this.game = game;
	}
}
