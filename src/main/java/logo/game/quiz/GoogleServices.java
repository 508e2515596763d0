/*
 * Platform hooks for loading, showing and listening to rewarded video ads.
 */
package logo.game.quiz;

public interface GoogleServices
{
    void loadRewardedVideoAd();

    void showRewardedVideoAd();

    boolean hasVideoLoaded();

    void setVideoEventListener(VideoEventListener eventListener);
}
