// Stand-in for Play Billing's acknowledge task (billing service, not rebuilt): without a billing
// service the listener hears that the connection is gone.
package c.a.a.a;

import java.util.concurrent.Callable;

public class a0 implements Callable<Void> {
    public final d_2 a;
    public final a_2 b;
    public final b_2 c;

    public a0(d_2 client, a_2 params, b_2 listener) {
        this.a = client;
        this.b = params;
        this.c = listener;
    }

    @Override
    public Void call() {
        c.a(s.l);
        return null;
    }
}
