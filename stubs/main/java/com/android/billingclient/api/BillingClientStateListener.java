// Stand-in for the Google Play billing library's BillingClientStateListener (the library is not served here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode);
    void onBillingServiceDisconnected();
}
