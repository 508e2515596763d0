/*
 * Platform hooks for sign-in, score submission and showing the leaderboard.
 */
package logo.game.quiz;

public interface PlayServices
{
    public boolean isSignedIn();

    public void startSignInIntent();

    public void submitScore(int highScore);

    public void showLeaderBoard();
}
