/*
 * Parses the quiz entries, opens the menu and receives platform callbacks. Its static methods let
 * launcher code credit coins, set the registration flag and fill store prices without a game
 * instance, writing to the "LogoPrefs" preferences or the static price array; the screens read
 * them back, as GameScreen's update does for coinAmount each frame. Rewarded-video events arrive
 * through VideoEventListener: a reward adds its amount and a closed video starts the next load.
 */
package logo.game.quiz;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/**
 * The game: loads the quiz entries, shows the main menu, and keeps what the launcher's billing
 * and video callbacks change (coins, registration, store prices) in the saved preferences.
 */
public class QuizGame extends Game implements VideoEventListener {

    /**
     * Null until create runs; GameScreen reads entry level-1, so saved level 1 shows the first
     * entry.
     */
    static QuizEntry[] quizEntry;
    // Store prices from 200coins (index 0) to removeads (index 6), as billing lists them.
    static String[] storePrices = {"", "", "", "", "", "", ""};

    PurchaseServices purchaseServices;
    PlayServices playServices;
    GoogleServices googleServices;

    public QuizGame(PurchaseServices purchaseServices, PlayServices playServices,
                    GoogleServices googleServices) {
        this.purchaseServices = purchaseServices;
        this.playServices = playServices;
        this.googleServices = googleServices;
    }

    @Override
    public void create() {
        quizEntry = new Json().fromJson(QuizEntry[].class, Gdx.files.internal("data/quiz.json"));
        googleServices.setVideoEventListener(this);
        googleServices.loadRewardedVideoAd();
        // The menu comes last, once quizEntry is filled for the screens that read it.
        setScreen(new MainScreen(this));
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("LogoPrefs");
    }

    /**
     * Reads, adds and flushes, so a credit survives a restart: 100 saved coins plus a 200 pack
     * leaves 300.
     */
    private static void addCoins(int amount) {
        Preferences prefs = prefs();
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + amount);
        prefs.flush();
    }

    public static void unlockLevel1Coins() { addCoins(200); }

    public static void unlockLevel2Coins() { addCoins(800); }

    public static void unlockLevel3Coins() { addCoins(4000); }

    public static void unlockLevel4Coins() { addCoins(10000); }

    public static void unlockLevel5Coins() { addCoins(20000); }

    public static void unlockLevel6Coins() { addCoins(50000); }

    public static void unlock() {
        prefs().putBoolean("isRegistered", true).flush();
    }

    public static boolean isRegistered() {
        return prefs().getBoolean("isRegistered");
    }

    /**
     * storePriceN writes index N-1, so storePrice7 is the remove-ads price; the shop reads the
     * array each time it opens.
     */
    public static void storePrice1(String price) { storePrices[0] = price; }

    public static void storePrice2(String price) { storePrices[1] = price; }

    public static void storePrice3(String price) { storePrices[2] = price; }

    public static void storePrice4(String price) { storePrices[3] = price; }

    public static void storePrice5(String price) { storePrices[4] = price; }

    public static void storePrice6(String price) { storePrices[5] = price; }

    public static void storePrice7(String price) { storePrices[6] = price; }

    @Override
    public void onRewardedEvent(String type, int amount) {
        // The amount is credited as the video service reports it; type is not used.
        addCoins(amount);
    }

    @Override
    public void onRewardedVideoAdLoadedEvent() {
    }

    @Override
    public void onRewardedVideoAdClosedEvent() {
        // a shown video is spent, so the next one is asked for
        googleServices.loadRewardedVideoAd();
    }
}
