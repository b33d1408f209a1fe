package app.ads;

import android.view.View;

import com.galberio.genderswap.ByYourselfGirlActivity;
import com.galberio.genderswap.R;

/**
 * Listener on the admain view of ByYourselfGirlActivity; only c and e change visibility, and the
 * other callbacks do nothing.
 */
public class GirlBannerAdListener extends c.d.b.b.a.c_2 {

    public final ByYourselfGirlActivity activity;


    public GirlBannerAdListener(ByYourselfGirlActivity act) {
        this.activity = act;
    }


    /**
     * Hides admain and shows the contrainer view in its place.
     */
    @Override
    public void c(c.d.b.b.a.k adError) {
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

    /**
     * Hides both contrainer and ads, leaving admain's visibility unchanged.
     */
    @Override
    public void e() {

        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }





}
