// Stand-in for Play Billing's setup listener (billing service, not rebuilt).
package c.a.a.a;

public interface e_2 {
    void a(g_2 billingResult);
}
