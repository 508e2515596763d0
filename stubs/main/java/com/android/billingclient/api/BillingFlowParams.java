// Stand-in for the Google Play billing library's BillingFlowParams (the library is not served here).
package com.android.billingclient.api;

public class BillingFlowParams {
    private String mSku;
    private String mSkuType;

    public String getSku() {
        return mSku;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mSku;
        private String mSkuType;

        private Builder() {}

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        public Builder setType(@BillingClient.SkuType String type) {
            mSkuType = type;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.mSku = mSku;
            params.mSkuType = mSkuType;
            return params;
        }
    }
}
