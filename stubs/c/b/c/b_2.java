package c.b.c;

import android.app.Application;

/**
 * Stand-in for the multidex Application base class. The API levels this app runs on load every
 * dex file themselves, so it adds nothing to Application.
 */
public class b_2 extends Application {
}
