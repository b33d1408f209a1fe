// Stand-in for Play Billing's SKU details query task (billing service, not rebuilt): without a
// billing service the listener hears that the connection is gone, with no details.
package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class w implements Callable<Void> {
    public final d_2 a;
    public final String b;
    public final List<String> c;
    public final n d;

    public w(d_2 client, String skuType, List<String> skus, Object unused, n listener) {
        this.a = client;
        this.b = skuType;
        this.c = skus;
        this.d = listener;
    }

    @Override
    public Void call() {
        d.a(s.l, null);
        return null;
    }
}
