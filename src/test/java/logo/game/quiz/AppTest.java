package logo.game.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import host.FrameDriver;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Launches the app as a user does and drives its frames; saved preferences may be set first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<AndroidLauncher> controller;
    AndroidLauncher activity;
    FrameDriver frames;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LogoPrefs", Context.MODE_PRIVATE);
    }

    static int coins() {
        return prefs().getInt("coinAmount", 0);
    }

    /** The image file that an actor shows. */
    static String image(BaseActor actor) {
        return ((FileTextureData) actor.region.getTexture().getTextureData()).getFileHandle().path();
    }

    void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        frames = new FrameDriver(activity);
    }

    QuizGame quizGame() {
        return (QuizGame) activity.getApplicationListener();
    }

    MainScreen menu() {
        return (MainScreen) quizGame().getScreen();
    }

    GameScreen game() {
        return (GameScreen) quizGame().getScreen();
    }

    /** Taps a menu tile and draws frames through the menu's half second until the game screen shows. */
    GameScreen play(Actor menuTile) throws InterruptedException {
        MainScreen menu = menu();
        frames.tap(menuTile);
        for (int frame = 0; frame < 50 && quizGame().getScreen() == menu; frame++) frames.frameAfter(100);
        return game();
    }

    /** Spells a word with the game screen's pool tiles. */
    void spell(String word) {
        GameScreen game = game();
        for (char letter : word.toCharArray()) {
            int pool = 0;
            while (game.poolChars[pool] != letter || !game.poolTiles[pool].isVisible()) pool++;
            frames.tap(game.poolTiles[pool]);
        }
    }

    /** Taps an actor and draws the frame in which a posted screen switch shows. */
    void tapAndFrame(Actor actor) {
        frames.tap(actor);
        frames.frame();
    }

    /** Answers the sign-in activity that the game started with the account chosen. */
    void finishSignIn(String name) {
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignIn.resultFor(name));
        frames.frame();
    }
}
