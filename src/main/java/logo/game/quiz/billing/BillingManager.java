// Wraps the Play billing client: connects on creation, launches purchase flows, consumes
// purchases and passes purchase updates to a BillingUpdatesListener on the main thread.
package logo.game.quiz.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager owns one client; purchases from a finished flow and from queryPurchases both reach
 * the listener's onPurchasesUpdated, so the listener handles old and new purchases in one place.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    private final BillingClient mClient;
    /**
     * Stays -1 until setup answers, then holds the setup's response code.
     */
    private int mSetupResponseCode = -1;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mActivity = activity;
        mListener = listener;
        mClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Connecting is asynchronous: the constructor returns before setup finishes, and the
        // listener hears of setup only on success.
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                mSetupResponseCode = responseCode;
                if (responseCode != BillingClient.BillingResponse.OK) {
                    Log.w(TAG, "Billing set-up failed: " + responseCode);
                    return;
                }
                mListener.onBillingClientSetupFinished();
                // Owned purchases are handed over right after setup, so ones paid while the game
                // was away are seen at start.
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged; mSetupResponseCode keeps its last value.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mSetupResponseCode;
    }

    public void initiatePurchaseFlow(String skuId, @BillingClient.SkuType String billingType) {
        // Only starts the flow; its outcome arrives later through onPurchasesUpdated.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        mClient.launchBillingFlow(mActivity, params);
    }

    public void consumeAsync(String purchaseToken) {
        // The outcome, with the token, goes to the listener; once consumed, a product no longer
        // shows among owned purchases.
        mClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                mListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void querySkuDetailsAsync(@BillingClient.SkuType String itemType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        // Results go to the caller's listener, not to mListener.
        mClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build(),
                listener);
    }

    /** Hands all owned in-app purchases, possibly none, to the listener. */
    public void queryPurchases() {
        // Only in-app products are queried; on a failing code it is logged and the listener is not
        // called.
        Purchase.PurchasesResult result = mClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
            Log.w(TAG, "queryPurchases failed: " + result.getResponseCode());
            return;
        }
        // The list is copied into a new one, so the listener gets a list of its own.
        mListener.onPurchasesUpdated(new CopyOnWriteArrayList<>(result.getPurchasesList()));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK code with a null list falls to the last branch and is only logged as a failure.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mListener.onPurchasesUpdated(new CopyOnWriteArrayList<>(purchases));
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(TAG, "Purchase flow cancelled by the user");
        } else {
            Log.w(TAG, "Purchase flow failed: " + responseCode);
        }
    }

    public void destroy() {
        // Ends the client's connection; nothing here starts it again.
        mClient.endConnection();
    }
}
