// Stand-in for Play Billing's acknowledge timeout (billing service, not rebuilt).
package c.a.a.a;

public class e0 implements Runnable {
    public final b_2 a;

    public e0(b_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(new g_2(-3, "Timeout communicating with service."));
    }
}
