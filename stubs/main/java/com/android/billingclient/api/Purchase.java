// Stand-in for the Google Play billing library's Purchase (the library is not served here):
// a purchase, parsed from its JSON form.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final JSONObject mParsedJson;

    /**
     * This stub ignores the signature, while the library's Purchase keeps it and returns it from
     * getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken");
    }

    public static class PurchasesResult {
        private final List<Purchase> mPurchaseList;
        private final int mResponseCode;

        PurchasesResult(List<Purchase> purchasesList, @BillingClient.BillingResponse int responseCode) {
            mPurchaseList = purchasesList;
            mResponseCode = responseCode;
        }

        @BillingClient.BillingResponse
        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
