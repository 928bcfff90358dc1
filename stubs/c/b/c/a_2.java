package c.b.c;

import android.content.Context;

/**
 * Stand-in for the multidex install. The API levels this app runs on load every dex file
 * themselves, so there is nothing to install.
 */
public class a_2 {

    public static void b(Context context) {
    }
}
