/*
 * Handles the billing setup result for HomeActivity. With response code 0 and a ready client, it
 * starts an in-app SKU details query for the activity's skuList and reports to a
 * HomeSkuDetailsListener. Any other code does nothing.
 */
package app.ads;

import android.text.TextUtils;
import android.widget.Toast;

import c.a.a.a.s;

import com.galberio.genderswap.HomeActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class HomeBillingListener implements c.a.a.a.e_2 {

    public final HomeActivity activity;

    public HomeBillingListener(HomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(c.a.a.a.g_2 billingResult) {
        int responseCode = billingResult.a;

        // 0: billing setup finished successfully
        if (responseCode == 0) {
            if (activity.billingClient.a()) {
                // A copy of skuList is taken now, so later changes to the activity's list don't
                // reach this query.
                ArrayList<String> skus = new ArrayList<String>(activity.skuList);
                HomeSkuDetailsListener listener = new HomeSkuDetailsListener(activity);
                c.a.a.a.d_2 client = (c.a.a.a.d_2) activity.billingClient;
                c.a.a.a.g_2 result;
                // Query the in-app SKU details; report an error result right away if the query can't start
                if (!client.a()) {
                    result = s.l;
                } else if (TextUtils.isEmpty("inapp")) {
                    c.d.b.b.g.h.b_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = s.g;
                } else {
                    // A non-null Future ends the method here without calling the listener
                    // directly; on null, the result of client.e() is used.
                    if ((Future) client.c(new c.a.a.a.w(client, "inapp", skus, null, listener), 30000L, new c.a.a.a.y(listener)) != null) {
                        return;
                    }
                    result = client.e();
                }
                // Each branch that reaches here hands the listener its error result with a null
                // detail list.
                listener.a(result, null);
            } else {
                Toast.makeText(activity, "Billing Client is not ready", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
