// Stand-in for Google Mobile Ads' banner view (ad service, not rebuilt): an empty frame usable in
// layouts. Offline, every load answers its listener with a "no fill" error on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public c.d.b.b.a.f_2 adSize;
    public String adUnitId;
    public c.d.b.b.a.c_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(c.d.b.b.a.f_2 size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(c.d.b.b.a.c_2 listener) {
        adListener = listener;
    }

    /**
     * Loads a banner: the answer comes later on the main thread, to the listener set by then.
     */
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.c(new c.d.b.b.a.k(3, "No fill."));
                }
            }
        });
    }
}
