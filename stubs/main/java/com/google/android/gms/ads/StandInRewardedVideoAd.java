// Stand-in for Google Mobile Ads' rewarded video ad (not served here): the units and their rewards
// come from ad-units.properties; every callback is posted to the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Unlike the real SDK, no ad comes from a network: loadAd looks the unit up in the class-path file
 * ad-units.properties, and an unlisted unit fails with no-fill code 3.
 */
class StandInRewardedVideoAd implements RewardedVideoAd {
    static final int ERROR_CODE_NO_FILL = 3;
    private static Properties units;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private RewardItem reward;
    private boolean loaded;

    @Override
    public void loadAd(String adUnitId, AdRequest request) {
        String setting = units().getProperty(adUnitId);
        if (setting == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                }
            });
            return;
        }
        // A unit's setting is "type,amount".
        int comma = setting.lastIndexOf(',');
        final RewardItem item = reward(setting.substring(0, comma).trim(),
                Integer.parseInt(setting.substring(comma + 1).trim()));
        main.post(new Runnable() {
            @Override
            public void run() {
                reward = item;
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardItem item = reward;
        // No video plays here: a single posted task reports opened, started, completed, rewarded
        // and closed in turn.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(item);
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    // Drops the listener (the activity) and any loaded video; later callbacks go nowhere.
    @Override
    public void destroy(Context context) {
        listener = null;
        loaded = false;
        reward = null;
    }

    private static RewardItem reward(final String type, final int amount) {
        return new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        };
    }

    private static synchronized Properties units() {
        if (units == null) {
            units = new Properties();
            InputStream in = StandInRewardedVideoAd.class.getClassLoader().getResourceAsStream("ad-units.properties");
            if (in != null) {
                try {
                    units.load(in);
                    in.close();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read ad-units.properties", e);
                }
            }
        }
        return units;
    }
}
