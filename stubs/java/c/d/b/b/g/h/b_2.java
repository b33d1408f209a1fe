// Stand-in for Play Billing's log helper (billing service, not rebuilt): c logs information, f warnings.
package c.d.b.b.g.h;

import android.util.Log;

public class b_2 {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
