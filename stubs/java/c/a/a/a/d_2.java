// Stand-in for Play Billing's billing client (billing service, not rebuilt). a is the connection
// state (0 disconnected, 1 connecting, 2 connected, 3 closed), b the library version, d the
// purchases broadcast manager, e the context, g the service connection, k whether acknowledging is
// supported. The host has no Play Store, so no service is ever bound and nothing is ever bought.
package c.a.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    public int a;
    public final String b = "3.0.3";
    public final u d;
    public final Context e;
    public a_2 g;
    public boolean k;
    public final h_2 purchasesListener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public d_2(boolean enablePendingPurchases, Context context, h_2 listener) {
        this.e = context.getApplicationContext();
        this.purchasesListener = listener;
        this.d = new u(this.e, listener);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /**
     * Runs the task in the background; the timeout task runs on the main thread if the task has
     * not finished in time.
     */
    public Future c(Callable task, long timeoutMillis, final Runnable onTimeout) {
        final Future future = executor.submit(task);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** The result to report when a task could not be started. */
    public g_2 e() {
        return s.l;
    }

    /**
     * Launches the purchase of the SKU. There is no Play Store to show it, so the purchases listener
     * hears that billing is unavailable and nothing is bought.
     */
    public g_2 d(Activity activity, SkuDetails skuDetails) {
        g_2 result = a() ? s.c_4 : s.l;
        purchasesListener.L(result, null);
        return result;
    }

    /** The connection to the billing service; it tells the setup listener how the setup ended. */
    public class a_2 implements ServiceConnection {
        public final e_2 a;

        public a_2(e_2 listener, Object unused) {
            this.a = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            d_2.this.a = 2;
            a.a(s.k);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            d_2.this.a = 0;
        }
    }
}
