package logo.game.quiz;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;

import host.FrameDriver;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the app as a user does and drives its frames; saved preferences may be set first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<AndroidLauncher> controller;
    AndroidLauncher activity;
    FrameDriver frames;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LogoPrefs", Context.MODE_PRIVATE);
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

    /** Taps a menu tile and waits out the menu's half second before the game screen shows. */
    GameScreen play(Actor menuTile) throws InterruptedException {
        frames.tap(menuTile);
        frames.frameAfter(600);
        return game();
    }

    /** Taps a game screen's button and shows the screen that the next frame switches to. */
    void tapAndFrame(Actor actor) {
        frames.tap(actor);
        frames.frame();
    }
}
