/*
 * Runs the libGDX QuizGame inside an Android activity and supplies the game's platform services:
 * rewarded and banner ads, in-app purchases, and Google Play Games sign-in with a leaderboard.
 * onCreate builds a RelativeLayout holding the game view and, when QuizGame reports the app as
 * unregistered, a banner ad; it also creates the billing manager, the rewarded-ad object and the
 * sign-in client. onResume re-queries purchases and attempts a silent sign-in. A successful
 * sign-in creates the leaderboard and player clients, which submitScore and showLeaderBoard check
 * before use, and onDisconnected clears them again. Rewarded-ad events reach this activity as its
 * own listener and are forwarded to the game's VideoEventListener.
 */
package logo.game.quiz;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import logo.game.quiz.billing.BillingConstants;
import logo.game.quiz.billing.BillingManager;
import logo.game.quiz.billing.BillingProvider;

public class AndroidLauncher extends AndroidApplication implements PurchaseServices,
        PlayServices, BillingProvider,GoogleServices, RewardedVideoAdListener {
    /**
     * Banner shown at the bottom of the layout. It is created only when the app is not registered,
     * so it stays null otherwise, which is why onDestroy checks it.
     */
    protected AdView adView;
    QuizGame hskHero;
    boolean mIsPremium = false;
    boolean getPrices = true;
    boolean registered = false;

    /**
     * Created by setupRewarded during onCreate. loadRewardedVideoAd, showRewardedVideoAd and
     * onDestroy dereference it without a check, so they rely on onCreate having run first.
     */
    private RewardedVideoAd adRewardedVideoView;
    /**
     * Game-side receiver of rewarded-ad events, set through setVideoEventListener. It may be null,
     * so every callback that forwards to it checks first.
     */
    private VideoEventListener vel;
    /**
     * True from onRewardedVideoAdLoaded until onRewardedVideoAdClosed; hasVideoLoaded answers from
     * this flag.
     */
    private boolean is_video_ad_loaded;
    private static final String REWARDED_VIDEO_AD_UNIT_ID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    private MainViewController mViewController;
    private BillingManager mBillingManager;


    private static final int RC_UNUSED = 5001;
    /**
     * Request code passed by startSignInIntent and matched in onActivityResult to recognise the
     * sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = AndroidLauncher.class.getSimpleName();

    /**
     * Both clients are set in onConnected and nulled in onDisconnected; a null leaderboard client
     * turns submitScore and showLeaderBoard into no-ops.
     */
    private LeaderboardsClient mLeaderboardsClient;
    private PlayersClient mPlayersClient;

    // request codes we use when invoking an external activity
    private static final int RC_LEADERBOARD_UI = 9004;

    // Client used to sign in with Google APIs
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Once set by welcomeMessage, later connections in the same activity instance show no toast,
     * even though onResume signs in again each time.
     */
    private boolean greetingDisplayed;
    /**
     * Prefix of the welcome toast: signInSilently sets "Welcome back, " and an interactive sign-in
     * resets it to "Welcome, " before onConnected runs.
     */
    private String greetingMsg = "Welcome, ";

    @Override
    public void loadRewardedVideoAd() {
        adRewardedVideoView.loadAd(REWARDED_VIDEO_AD_UNIT_ID, new AdRequest.Builder().build());
    }

    public void setupRewarded(){
        // Registering the activity as the listener routes every ad event to the onRewarded...
        // callbacks below.
        adRewardedVideoView = MobileAds.getRewardedVideoAdInstance(AndroidLauncher.this);
        adRewardedVideoView.setRewardedVideoAdListener(this);
    }

    @Override
    public boolean hasVideoLoaded() {
        if (is_video_ad_loaded) {
            return true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adRewardedVideoView.isLoaded();
                }
            });
            return false;
        }
    }

    @Override
    public void showRewardedVideoAd() {
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(adRewardedVideoView.isLoaded()) {
	    	        adRewardedVideoView.show();
	    		}	
			}
		});
    	
    }

    @Override
    public void onRewarded(RewardItem reward) {
    	if(vel != null)
    		vel.onRewardedEvent(reward.getType(),	reward.getAmount());
    }

    @Override
	public void onRewardedVideoAdClosed() {
		is_video_ad_loaded = false;
		if(vel != null)
			vel.onRewardedVideoAdClosedEvent();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		
	}

	@Override
	public void onRewardedVideoAdOpened() {
		
	}


	@Override
	public void onRewardedVideoAdLoaded() {
		// The flag is set before the listener is notified, so a listener that calls hasVideoLoaded
		// from inside onRewardedVideoAdLoadedEvent gets true.
		is_video_ad_loaded = true;
		//fire on ad loaded event callback if exist
		if(vel != null)
			vel.onRewardedVideoAdLoadedEvent();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoCompleted() {

	}

	@Override
	public void setVideoEventListener(final VideoEventListener listener){
		vel = listener;
    }

	@Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.hideStatusBar = false;
    
        mViewController = new MainViewController(this);
        // Purchase updates from the billing manager go to the view controller's listener, so the
        // controller must exist before the manager is built.
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());
        
        RelativeLayout layout = new RelativeLayout(this);		
		// The game view is added first, so a banner added later to the RelativeLayout is drawn on
		// top of it.
		layout.addView(initializeForView(new QuizGame(this,this,this), config));  
		setupRewarded();

        Log.d(TAG, "Creating Google Services Client");

    // Uses the default Games sign-in options; this client serves both signInSilently and
    // startSignInIntent.
    mGoogleSignInClient =
            GoogleSignIn.getClient(
                    this,
                    new GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

     // The registration state from QuizGame decides whether the banner is created at all.
     registered = QuizGame.isRegistered();

        if(registered){
            Log.d(TAG, "App is Registered");
            registered = true;
        }
        else{
            Log.d(TAG, "App is Not Registered");
            registered = false;
        }

        if(!registered) {
            Log.d(TAG, "Initiating Ads");
            adView = new AdView(AndroidLauncher.this);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Toggling to GONE and back to the previous visibility forces the banner to be
                    // laid out again once an ad has arrived.
                    int visibility = adView.getVisibility();
                    adView.setVisibility(View.GONE);
                    adView.setVisibility(visibility);
                }
            });
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            AdRequest.Builder builder = new AdRequest.Builder();
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The banner is attached before loading, so the ad fills a view that is already in the
            // layout.
            layout.addView(adView, params);
            adView.loadAd(builder.build());
        }


		// Set only after every child is in place, so the activity shows the finished layout.
		setContentView(layout);

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Purchases are re-queried only when the billing client last reported OK; otherwise this
        // step is skipped on resume.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }

        // Runs on every resume; a failed attempt only clears the games clients and shows nothing.
        signInSilently();
    }


    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
	public void initiatePurchase1() {
        Log.d(TAG, "Buy 1 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 1");
		mBillingManager.initiatePurchaseFlow("logo.game.quiz.200coins", BillingClient.SkuType.INAPP);
	}
    @Override
    public void initiatePurchase2() {

        Log.d(TAG, "Buy 2 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 2");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.800coins", BillingClient.SkuType.INAPP);
    }
    @Override
    public void initiatePurchase3() {
        Log.d(TAG, "Buy 3 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 3");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.4000coins", BillingClient.SkuType.INAPP);
    }
    @Override
    public void initiatePurchase4() {
        Log.d(TAG, "Buy 4 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 4");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.10000coins", BillingClient.SkuType.INAPP);
    }
    @Override
    public void initiatePurchase5() {
        Log.d(TAG, "Buy 5 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 5");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.20000coins", BillingClient.SkuType.INAPP);
    }
    @Override
    public void initiatePurchase6() {
        Log.d(TAG, "Buy 6 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 6");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.50000coins", BillingClient.SkuType.INAPP);
    }
    @Override
    public void initiatePurchaseUnlock() {
        Log.d(TAG, "Unlock button clicked; launching purchase flow for upgrade.");
        System.out.println("buying unlock");
        mBillingManager.initiatePurchaseFlow("logo.game.quiz.removeads", BillingClient.SkuType.INAPP);
    }

    @Override
    public void onDestroy() {
        // Billing and the ads are released before the superclass tears the activity down.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        if (adView != null) {adView.destroy();}
        adRewardedVideoView.destroy(this);
        super.onDestroy();
    }


    /**
     * Asks the billing manager for the details of every SKU in BillingConstants.sku_list and
     * stores each localized price in QuizGame. A non-OK response only logs a warning, and a null
     * or empty list changes nothing.
     */
    public void listSKUs() {
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP,
                BillingConstants.sku_list, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (responseCode != BillingClient.BillingResponse.OK) {
                            Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP
                                    + ". Error code: " + responseCode);
                        } else if (skuDetailsList != null
                                && skuDetailsList.size() > 0) {
                        	System.out.println("ok, here's the sku details");
                        	
                            for (SkuDetails details : skuDetailsList) {
                            	// Price slots follow the purchase methods:
                            	// "logo.game.quiz.4000coins" goes to storePrice3, just as
                            	// initiatePurchase3 buys it, and removeads goes to slot 7. An
                            	// unrecognised SKU is only logged.
                            	if(details.getSku().equals("logo.game.quiz.200coins"))
                            		QuizGame.storePrice1(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.800coins"))
                            		QuizGame.storePrice2(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.4000coins"))
                            		QuizGame.storePrice3(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.10000coins"))
                            		QuizGame.storePrice4(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.20000coins"))
                            		QuizGame.storePrice5(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.50000coins"))
                            		QuizGame.storePrice6(details.getPrice());
                            	else if(details.getSku().equals("logo.game.quiz.removeads"))
                            		QuizGame.storePrice7(details.getPrice());
                            	
                                Log.i(TAG, "Adding sku: " + details.getPrice());
                                Log.i(TAG, "Adding sku: " + details);
                            }
                        }
                    }
                });
    }

	@Override
	public boolean isSignedIn() {
		// Reads the cached last signed-in account, not the clients, so it can be true while
		// mLeaderboardsClient is still null; callers check both.
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}
    
    private void signInSilently() {
        // The listener is tied to this activity. Success sets the "Welcome back, " prefix and
        // connects; failure clears the games clients.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
            new OnCompleteListener<GoogleSignInAccount>() {
          @Override
          public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
            if (task.isSuccessful()) {
                greetingMsg = "Welcome back, ";
              onConnected(task.getResult());
            } else {
              onDisconnected();
            }
          }
        });
    }


    /**
     * Builds both games clients from the account, then fetches the player's display name
     * asynchronously for the welcome toast.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);

        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        String displayName;
                        if (task.isSuccessful()) {
                            displayName = task.getResult().getDisplayName();
                        } else {
                            task.getException();

                            // If the player lookup fails, the toast still appears, for example as
                            // "Welcome back, ???".
                            displayName = "???";
                        }
                        // Keeps the greeting to a single toast per activity instance, although
                        // every resume connects again.
                        if(!greetingDisplayed){
                            welcomeMessage(displayName);
                        }
                    }
                });
    }

    private void welcomeMessage(String signed_in_display_name){
        // The text is the current prefix plus the name, e.g. "Welcome, " followed by the display
        // name, shown long at the top of the screen.
        Toast welcome_msg = Toast.makeText(this, greetingMsg + signed_in_display_name, Toast.LENGTH_LONG);
        welcome_msg.setGravity(Gravity.TOP, 0, 0);
        welcome_msg.show();
        greetingDisplayed = true;
    }

    @Override
    public void startSignInIntent() {
        Log.d(TAG, "Starting Sign-in Intent");
        // The chosen account comes back in onActivityResult under RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Other request codes, including the leaderboard screen's RC_LEADERBOARD_UI, get no
        // handling beyond the superclass call.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the catch
                // block handles every unsuccessful result.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                greetingMsg = "Welcome, ";
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // A failure without a message text falls back to the signin_other_error string
                // resource.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();

                // Clears any clients left from an earlier connection so later score and
                // leaderboard calls do nothing.
                onDisconnected();
            }
        }
    }

    private void signOut() {
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));

                        onDisconnected();
                    }
                });
    }

    private void onDisconnected() {
        // With the clients nulled, submitScore and showLeaderBoard skip their work until
        // onConnected runs again.
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    @Override
    public void submitScore(int score) {
        // Submits to the leaderboard named by the leaderboard_leaderboard resource; with no
        // sign-in or no client the score is silently discarded.
        if (isSignedIn() && mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(getString(R.string.leaderboard_leaderboard), score);
        }
    }

    @Override
    public void showLeaderBoard() {
        if (isSignedIn() && mLeaderboardsClient != null) {

            // The leaderboard screen's intent is fetched asynchronously and launched only on
            // success; a failure shows nothing.
            mLeaderboardsClient.getLeaderboardIntent(getString(R.string.leaderboard_leaderboard))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    }

    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        String message = getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
}
