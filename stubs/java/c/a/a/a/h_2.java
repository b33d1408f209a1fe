// Stand-in for Play Billing's purchases listener (billing service, not rebuilt).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void L(g_2 billingResult, List<Purchase> purchases);
}
