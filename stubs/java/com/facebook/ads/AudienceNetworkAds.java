// Stand-in for Facebook Audience Network's initialiser (ad service, not rebuilt): nothing to set up offline.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
