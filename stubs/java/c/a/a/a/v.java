// Stand-in for Play Billing's purchases broadcast receiver (billing service, not rebuilt): b tells
// whether it is registered, c_4 is its manager. Without a Play Store no purchase broadcast comes,
// so a broadcast carries only its response code and no purchases.
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class v extends BroadcastReceiver {
    public final u c_4;
    public final h_2 a;
    public boolean b;

    public v(u manager, h_2 listener) {
        this.c_4 = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.L(new g_2(intent.getIntExtra("RESPONSE_CODE", 6), ""), null);
    }
}
