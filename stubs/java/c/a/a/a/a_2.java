// Stand-in for Play Billing's acknowledge parameters (billing service, not rebuilt): a is the purchase token.
package c.a.a.a;

public class a_2 {
    public String a;

    public a_2(String purchaseToken) {
        this.a = purchaseToken;
    }
}
