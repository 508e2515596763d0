/*
 * Exposes a single UpdateListener that receives BillingManager callbacks and turns them into game
 * changes. When billing setup finishes, it asks the activity to list the available SKUs. When
 * purchases arrive, each known SKU triggers a static unlock on QuizGame. Coin packs are then
 * consumed asynchronously, while the remove-ads item instead destroys the activity's banner.
 * Consumption results are only logged.
 */
package logo.game.quiz;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import logo.game.quiz.billing.BillingManager;

public class MainViewController
{
    private static final String TAG = "MainViewController";
    private int coins;

    private AndroidLauncher mActivity;
    /**
     * Final, so every caller of getUpdateListener() receives the same listener object.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();

    public MainViewController(AndroidLauncher activity)
    {
        mActivity = activity;
    }

    public UpdateListener getUpdateListener()
    {
        return mUpdateListener;
    }

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    class UpdateListener implements BillingManager.BillingUpdatesListener {
        /**
         * Private, so only the enclosing controller creates the listener, through the field above.
         */
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            // Runs once the billing client reports that setup has finished.
            mActivity.listSKUs(); //list the available SKUs
        }

        @Override
        public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
            // Only logs: the coins were already granted in onPurchasesUpdated before consumption
            // was requested, so a failed result is logged but nothing is taken back.
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

            if (result == BillingClient.BillingResponse.OK) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // The switch has no default, so unrecognized SKUs match no case and are skipped.
            for (Purchase purchase : purchases) {
                switch (purchase.getSku()) {
                    case "logo.game.quiz.200coins":
                        Log.d(TAG, "You bought Coins Level 1!!!");
                        // Grants the pack first and then consumes the purchase so the same SKU can
                        // be bought again; for example, 200coins calls unlockLevel1Coins().
                        QuizGame.unlockLevel1Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;

                    case "logo.game.quiz.800coins":
                        Log.d(TAG, "You bought Coins Level 2!!!");
                        QuizGame.unlockLevel2Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;

                    case "logo.game.quiz.4000coins":
                        Log.d(TAG, "You bought Coins Level 3!!!");
                        QuizGame.unlockLevel3Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;

                    case "logo.game.quiz.10000coins":
                        Log.d(TAG, "You bought Coins Level 4!!!");
                        QuizGame.unlockLevel4Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;


                    case "logo.game.quiz.20000coins":
                        Log.d(TAG, "You bought Coins Level 5!!!");
                        QuizGame.unlockLevel5Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;

                    case "logo.game.quiz.50000coins":
                        Log.d(TAG, "You bought Coins Level 6!!!");
                        QuizGame.unlockLevel6Coins();
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchases.clear();
                        break;

                    // Unlike the coin packs, this item is not consumed, so the purchase stays
                    // owned; the banner is destroyed only if the activity created one.
                    case "logo.game.quiz.removeads":
                        Log.d(TAG, "You bought unlock ads!!!");
                        if (mActivity.adView != null) {mActivity.adView.destroy();}
                        purchases.clear();

                        QuizGame.unlock();

                        break;
                }
            }
        }
    }
}
