package f.a.a.a;

import android.content.Context;

/**
 * Stand-in for the start call of the outside crash-reporting service. That service is not
 * available here, so starting it does nothing and the app runs without it.
 */
public class f_2 {

    public static void a(Context context, Object... kits) {
    }
}
