package app.ads;

import android.view.View;

import com.galberio.genderswap.SelfResultActivity;
import com.galberio.genderswap.R;

/**
 * Listener on the admain view of SelfResultActivity; only c and e change visibility, and the other
 * callbacks do nothing.
 */
public class SelfResultBannerAdListener extends c.d.b.b.a.c_2 {

    public final SelfResultActivity activity;

    public SelfResultBannerAdListener(SelfResultActivity act) {
        this.activity = act;
    }

    /**
     * Ad request error callback.
     */
    @Override
    public void c(c.d.b.b.a.k adError) {
        // Hides admain and shows the contrainer view in its place.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {

    }

    @Override
    public void g() {

    }

    @Override
    public void K() {

    }

    @Override
    public void e() {

        // Hides both contrainer and ads, leaving admain's visibility unchanged.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }
}
