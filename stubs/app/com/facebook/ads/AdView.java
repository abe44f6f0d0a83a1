/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not served here. It has
 * only the members the app calls; every load reports no fill, as a device with no ad network sees.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

/** A banner slot: an empty view of the banner's height that never gets an ad. */
public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    /**
     * The placement id is ignored here, whereas the SDK loads ads for it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.height,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The answer comes later on the main thread, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }
}
