// Stand-in for Play Billing's billing result (billing service, not rebuilt): a is the response code.
package c.a.a.a;

public class g_2 {
    public final int a;
    public final String b;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
