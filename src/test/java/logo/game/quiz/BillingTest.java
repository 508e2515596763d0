/*
 * Exercises the store from the player's side: each test launches the app, opens the shop from a
 * game screen and taps its buttons, while pay marks a product as paid in the test billing client
 * so a following purchase flow for it succeeds. Results are checked in the saved preferences, the
 * coin label and the launcher's banner, with frames drawn where a purchase result must reach the
 * game before it is read.
 */
package logo.game.quiz;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BillingTest extends AppTest {
    /** Opens the shop with the game screen's shop button. */
    private GameScreen openShop() throws InterruptedException {
        GameScreen game = play(menu().tileRow1[1]);
        frames.tap(game.shopButton);
        // Checking the state proves the shop opened before any shop button is tapped.
        assertEquals(GameScreen.shopState, game.state);
        return game;
    }

    private static void pay(String sku) {
        BillingClient.payFor(RuntimeEnvironment.getApplication(), "logo.game.quiz." + sku);
    }

    @Test
    public void theStorePricesReachTheShop() throws InterruptedException {
        // storePrices is static and keeps values from earlier tests, so it is cleared to show that
        // this launch fills it.
        Arrays.fill(QuizGame.storePrices, "");
        launch();
        assertArrayEquals(new String[] {"$0.99", "$2.99", "$9.99", "$19.99", "$39.99", "$79.99", "$1.99"},
                QuizGame.storePrices);
        GameScreen game = openShop();
        assertEquals("4000 COINS  $9.99", ((Label) game.packButtons[2].getUserObject()).getText().toString());
    }

    @Test
    public void anUnpaidPurchaseChangesNothing() throws InterruptedException {
        launch();
        GameScreen game = openShop();
        // Nothing was paid, so both flows fail and coins, registration and banner stay as they
        // were.
        frames.tap(game.packButtons[0]);
        frames.tap(game.removeAdsButton);
        assertEquals(0, coins());
        assertFalse(QuizGame.isRegistered());
        assertNotNull(activity.adView.getParent());
    }

    @Test
    public void aPaidCoinPackAddsItsCoinsOnce() throws InterruptedException {
        launch();
        GameScreen game = openShop();
        pay("800coins");
        frames.tap(game.packButtons[1]);
        // The extra frame lets the purchase result reach the game and update refresh the coin
        // label.
        frames.frame();
        assertEquals(800, coins());
        assertEquals("COINS: 800", game.coinsLabel.getText().toString());
        // consumed: the store owns nothing more, so querying again adds nothing
        activity.getBillingManager().queryPurchases();
        frames.frame();
        assertEquals(800, coins());
    }

    @Test
    public void paidRemoveAdsRegistersAndDropsTheBanner() throws InterruptedException {
        prefs().edit().putInt("coinAmount", 100).commit();
        launch();
        GameScreen game = openShop();
        pay("removeads");
        frames.tap(game.removeAdsButton);
        assertTrue(QuizGame.isRegistered());
        assertNull(activity.adView.getParent());
        // A second launch reads the saved flag: no banner is made and the shop hides remove ads.
        launch();
        assertNull(activity.adView);
        assertFalse(openShop().removeAdsButton.isVisible());
    }

    @Test
    public void resumeQueriesPurchasesAgain() {
        launch();
        // a purchase the store holds but the game has not seen, made while the game was away
        BillingClient store = BillingClient.newBuilder(activity).setListener((code, purchases) -> { }).build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(int code) { }
            public void onBillingServiceDisconnected() { }
        });
        frames.frame();
        pay("200coins");
        store.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku("logo.game.quiz.200coins").setType(BillingClient.SkuType.INAPP).build());
        frames.frame();
        assertEquals(0, coins());
        // Resuming makes the game query purchases again; the pack is credited and consumed,
        // leaving the store empty.
        controller.pause().resume();
        frames.frame();
        assertEquals(200, coins());
        assertTrue(store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
    }
}
