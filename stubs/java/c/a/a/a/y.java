// Stand-in for Play Billing's SKU details query timeout (billing service, not rebuilt).
package c.a.a.a;

public class y implements Runnable {
    public final n a;

    public y(n listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(new g_2(-3, "Timeout communicating with service."), null);
    }
}
