// Stand-in for Play Billing's billing client (billing service, not rebuilt): a tells whether it is ready.
package c.a.a.a;

public abstract class c_2 {
    public abstract boolean a();
}
