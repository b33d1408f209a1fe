package app.ads;

import android.util.Log;

import com.galberio.genderswap.HomeActivity;

/**
 * Answer to HomeActivity's acknowledge call for the remove_ads purchase; the purchase is already
 * stored, so the answer is only logged.
 */
public class PurchaseResultListener implements c.a.a.a.b_2 {

    public final HomeActivity activity;

    public PurchaseResultListener(HomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(c.a.a.a.g_2 billingResult) {
        // 0: the purchase is acknowledged
        if (billingResult.a == 0) {
            Log.d("BillingClient", "Purchase acknowledged.");
        } else {
            Log.w("BillingClient", "Purchase not acknowledged: " + billingResult.a);
        }
    }
}
