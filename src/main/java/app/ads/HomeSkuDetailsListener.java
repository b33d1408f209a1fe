package app.ads;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.galberio.genderswap.HomeActivity;

import java.util.List;

/**
 * SKU details listener for HomeActivity; when the remove_ads details arrive, the remove-ads button
 * is enabled and a click on it launches that purchase.
 */
public class HomeSkuDetailsListener implements c.a.a.a.n {

    public final HomeActivity activity;

    public HomeSkuDetailsListener(HomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(c.a.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
        // 0: the query succeeded; without details the button stays disabled
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (final SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.b.optString("productId").equals("remove_ads")) {
                    activity.removeAdsButton.setEnabled(true);
                    activity.removeAdsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((c.a.a.a.d_2) activity.billingClient).d(activity, skuDetails);
                        }
                    });
                }
            }
        }
    }
}
