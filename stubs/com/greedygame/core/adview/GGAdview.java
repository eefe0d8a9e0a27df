// Stand-in for the GreedyGame ads SDK's banner view (not served by the registry): an empty frame
// that shows no ad. loadAd tells the listener, on the main looper, that no ad loaded.
package com.greedygame.core.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.greedygame.core.adview.general.AdLoadCallback;
import com.greedygame.core.models.general.AdErrors;

public class GGAdview extends FrameLayout {

    public GGAdview(Context context) {
        super(context);
    }

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(final AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadFailed(AdErrors.NO_FILL);
            }
        });
    }
}
