// Stand-in for Google Mobile Ads' AdSize (not served here): full width, 50dp high for a smart banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
