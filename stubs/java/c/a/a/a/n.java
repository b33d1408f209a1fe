// Stand-in for Play Billing's SKU details listener (billing service, not rebuilt).
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface n {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
