package app.ads;

import android.view.View;

import com.galberio.genderswap.AiEffectActivity;

/**
 * Click listener for the effect button of AiEffectActivity; it starts the task that draws the
 * effect over the face.
 */
public class EffectClickListener implements View.OnClickListener {

    public final AiEffectActivity activity;

    public EffectClickListener(AiEffectActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.new GalbeRioTask().execute();
    }
}
