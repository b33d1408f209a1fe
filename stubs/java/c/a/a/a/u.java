// Stand-in for Play Billing's purchases broadcast manager (billing service, not rebuilt): a is the
// context, b the receiver.
package c.a.a.a;

import android.content.Context;

public class u {
    public final Context a;
    public final v b;

    public u(Context context, h_2 listener) {
        this.a = context;
        this.b = new v(this, listener);
    }
}
