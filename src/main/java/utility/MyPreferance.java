/*
 * An Android application class that turns on multidex and, when created, opens the default shared
 * preferences and one editor in static fields. Static getters and setters use those fields to
 * store game settings and counters. All of these accessors need onCreate to have run first,
 * because before that prefs and editor are null. A static helper also reports whether any network
 * is connected.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class MyPreferance extends MultiDexApplication {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    /**
     * Returns true at the first network whose state is CONNECTED. A missing service, a null list
     * or any exception gives false.
     */
    public static boolean isNetworkConnected(final Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] ni = cm.getAllNetworkInfo();
                if (ni != null) {
                    for (NetworkInfo n: ni) {
                        if (n.getState() == NetworkInfo.State.CONNECTED)
                            return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs after the super call so the base context is attached before multidex loads the
        // extra dex files.
        MultiDex.install(MyPreferance.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Every setter shares this one editor and calls commit, which writes synchronously and
        // blocks the caller until the write finishes.
        editor = prefs.edit();
        Log.d("PPPPPPPPPPPPPPPPPPP", "onCreate: "+prefs.getAll().toString());
    }

    public static float getGameSpeed(){
        // Returns 0.8 when no speed has been saved yet.
        return prefs.getFloat("set_GameSpeed", 0.8f);
    }

    public static void setGameSpeed(float gameSpeed){
        editor.putFloat("set_GameSpeed", gameSpeed);
        editor.commit();
    }

    public static void setBackground(int value){
        editor.putInt("Background", value);
        editor.commit();
    }

    public static boolean isAutoHand(){
        return prefs.getBoolean("AutoHand", false);
    }

    public static int getBackground(){
        return prefs.getInt("Background", 0);
    }

    public static void setGameWon(int value){
        editor.putInt("GameWon", value);
        editor.commit();
    }

    public static int getGamePlayed(){
        return prefs.getInt("GamePlayed", 0);
    }

    public static void setRateCount(int value){
        editor.putInt("ratecount", value);
        editor.commit();
    }

    public static int getGamePoint(){
        // Returns 1000 until a value is stored under this key.
        return prefs.getInt("GamePoint", 1000);
    }

    public static int getGameRound(){
        return prefs.getInt("GameRound", 5);
    }

    public static int getGameType(){
        return prefs.getInt("GameType", 1);
    }

    public static int getGameWon(){
        return prefs.getInt("GameWon", 0);
    }

    public static int getRateCount(){
        return prefs.getInt("ratecount", 0);
    }

    public static int getSetTopTrumpsIndex(){
        return prefs.getInt("setTopTrumpsIndex", 0);
    }
}
