package logo.game.quiz;

/**
 * Told by the launcher what the rewarded video ad does.
 */
public interface VideoEventListener {
    void onRewardedEvent(String type, int amount);

    void onRewardedVideoAdLoadedEvent();

    void onRewardedVideoAdClosedEvent();
}
