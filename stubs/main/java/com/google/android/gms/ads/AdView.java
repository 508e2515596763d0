// Stand-in for Google Mobile Ads' AdView (not served here): a banner whose load posts to the main
// Looper, fills it with an "Ad" label and tells the listener; destroy() removes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private AdSize adSize;
    private String adUnitId;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Unlike the library, which fetches an ad over the network and can fail, this stub always
        // succeeds: it adds its label once and calls onAdLoaded on every load.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!loaded) {
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    label.setGravity(Gravity.CENTER);
                    label.setBackgroundColor(Color.rgb(255, 213, 79));
                    int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
                    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                    loaded = true;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    // Stand-in accessor for tests.
    public boolean isLoaded() {
        return loaded;
    }
}
