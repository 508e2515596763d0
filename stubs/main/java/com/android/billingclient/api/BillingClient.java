// Stand-in for the Google Play billing library's BillingClient (the library is not served here).
// A working local store: products and prices come from billing-catalogue.properties (standing in
// for the Play console), paid marks and owned purchases live in the app's SharedPreferences file
// "billing-stand-in", and every listener callback is posted to the main Looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class BillingClient {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final String PREFS = "billing-stand-in";
    private static final String OWNED = "owned";
    private static final String PAID = "paid.";

    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private final Properties mCatalogue = new Properties();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mConnected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        InputStream in = BillingClient.class.getClassLoader().getResourceAsStream("billing-catalogue.properties");
        if (in == null) {
            throw new IllegalStateException("billing-catalogue.properties is not on the class path");
        }
        try {
            mCatalogue.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            if (mContext == null || mListener == null) {
                throw new IllegalArgumentException("A context and a purchases updated listener are required");
            }
            return new BillingClient(mContext, mListener);
        }
    }

    /** The stand-in's test hook, standing in for the user completing payment for one purchase of skuId. */
    public static void payFor(Context context, String skuId) {
        synchronized (BillingClient.class) {
            SharedPreferences prefs = prefs(context);
            prefs.edit().putInt(PAID + skuId, prefs.getInt(PAID + skuId, 0) + 1).apply();
        }
    }

    /**
     * Unlike the library, which binds to the Play service and calls onBillingServiceDisconnected
     * when that link is lost, this stub always reports OK and never calls
     * onBillingServiceDisconnected.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mConnected = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mConnected) {
                    listener.onBillingSetupFinished(BillingResponse.OK);
                }
            }
        });
    }

    public void endConnection() {
        mConnected = false;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSku();
        List<Purchase> purchases = null;
        int code;
        synchronized (BillingClient.class) {
            SharedPreferences prefs = prefs(mContext);
            int paid = prefs.getInt(PAID + sku, 0);
            JSONArray owned = owned();
            if (!mConnected) {
                code = BillingResponse.SERVICE_DISCONNECTED;
            } else if (sku == null || !SkuType.INAPP.equals(params.getSkuType())
                    || !mCatalogue.containsKey(sku)) {
                code = BillingResponse.ITEM_UNAVAILABLE;
            } else if (indexOf(owned, "productId", sku) >= 0) {
                code = BillingResponse.ITEM_ALREADY_OWNED;
            } else if (paid == 0) {
                code = BillingResponse.USER_CANCELED;
            } else {
                try {
                    JSONObject json = new JSONObject().put("packageName", mContext.getPackageName())
                            .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseToken", UUID.randomUUID().toString());
                    owned.put(json);
                    // The purchase gets an empty signature, while a library purchase carries
                    // Play's signature of its JSON.
                    purchases = Collections.singletonList(new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                prefs.edit().putInt(PAID + sku, paid - 1).putString(OWNED, owned.toString()).apply();
                code = BillingResponse.OK;
            }
        }
        final int responseCode = code;
        final List<Purchase> result = purchases;
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(responseCode, result);
            }
        });
        // A flow that was shown returns OK; the user's answer goes to the listener.
        return code == BillingResponse.USER_CANCELED ? BillingResponse.OK : code;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int code = BillingResponse.SERVICE_DISCONNECTED;
        if (mConnected) {
            synchronized (BillingClient.class) {
                JSONArray owned = owned();
                int index = indexOf(owned, "purchaseToken", purchaseToken);
                code = index < 0 ? BillingResponse.ITEM_NOT_OWNED : BillingResponse.OK;
                if (index >= 0) {
                    JSONArray kept = new JSONArray();
                    for (int i = 0; i < owned.length(); i++) {
                        if (i != index) {
                            kept.put(owned.opt(i));
                        }
                    }
                    prefs(mContext).edit().putString(OWNED, kept.toString()).apply();
                }
            }
        }
        final int responseCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = mConnected ? new ArrayList<SkuDetails>() : null;
        // Only inapp queries are served: a subscription query gets OK with an empty list here,
        // where the library would look up subscriptions.
        if (details != null && SkuType.INAPP.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                String price = mCatalogue.getProperty(sku);
                try {
                    if (price != null) {
                        details.add(new SkuDetails(new JSONObject().put("productId", sku)
                                .put("type", SkuType.INAPP).put("price", price).toString()));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(details != null ? BillingResponse.OK
                        : BillingResponse.SERVICE_DISCONNECTED, details);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mConnected) {
            return new Purchase.PurchasesResult(null, BillingResponse.SERVICE_DISCONNECTED);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (BillingClient.class) {
                JSONArray owned = owned();
                try {
                    for (int i = 0; i < owned.length(); i++) {
                        purchases.add(new Purchase(owned.getJSONObject(i).toString(), ""));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Purchase.PurchasesResult(purchases, BillingResponse.OK);
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private JSONArray owned() {
        try {
            return new JSONArray(prefs(mContext).getString(OWNED, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(JSONArray owned, String key, String value) {
        for (int i = 0; i < owned.length(); i++) {
            JSONObject json = owned.optJSONObject(i);
            if (json != null && json.optString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
