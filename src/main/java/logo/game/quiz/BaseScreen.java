/*
 * Abstract base for libGDX scene2d game screens. The constructor loads the save preferences, fonts
 * and label styles, and builds a 1080x1920 stretched viewport and stage. It then routes input
 * through this screen and then the stage, and only after that calls the subclass hook create().
 * Each frame, render() advances stage actions, calls the subclass update(), clears to light blue
 * and draws the stage. playSound() maps small integer codes to preloaded sounds unless the stored
 * soundOff flag is set, and hide() calls dispose(), which frees the fonts, sounds and stage
 * together.
 */
package logo.game.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class BaseScreen implements Screen,InputProcessor
{
    /**
     * Static, so all screens share one reference; each constructor overwrites it with the game
     * passed in, so it holds the game of the most recently constructed screen.
     */
    public static QuizGame game; //implement the game object

    Constants constants = new Constants();

    boolean appRated, isRegistered;
    boolean hideEnglish, hidePinyin;
    public boolean traditionalOn;
    public int hskScreen;
    /**
     * Stage coordinates use this portrait 1080x1920 space whatever the device size; the
     * StretchViewport scales it to the real window, stretching the aspect ratio rather than adding
     * bars.
     */
    public final int viewWidth = 1080, viewHeight = 1920; // virtual screen size
    /**
     * Codes accepted by playSound(); each value from 1 to 14 selects one of the sounds loaded
     * below, and any other value plays nothing.
     */
    public final int clickSound = 1;
    public final int startSound = 2;
    public final int titleLogoSound = 3;
    public final int titleQuizSound = 4;
    public final int titleFinaleSound = 5;
    public final int tileTapSound = 6;
    public final int tapAnswerTileSound = 7;
    public final int tapEmptyAnswerTileSound = 8;
    public final int wrongAnswerSound = 9;
    public final int successSound = 10;
    public final int gameOverSound = 11;
    public final int coinSound = 12;
    public final int buySuccessSound = 13;
    public final int blastSound = 14;

    boolean noSound;
    /**
     * Field initializers run before the constructor body, so every sound is already loaded when
     * create() runs; each one is freed in dispose().
     */
    Sound buttonclick = Gdx.audio.newSound(Gdx.files.internal("sounds/buttonclick.mp3"));
    Sound startclick = Gdx.audio.newSound(Gdx.files.internal("sounds/cross.mp3"));
    Sound titlelogo = Gdx.audio.newSound(Gdx.files.internal("sounds/titlelogosound.mp3"));
    Sound titlequiz = Gdx.audio.newSound(Gdx.files.internal("sounds/titlequizsound.mp3"));
    Sound titlefinale = Gdx.audio.newSound(Gdx.files.internal("sounds/titlefinale.mp3"));
    Sound tiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tiletap.mp3"));
    Sound answertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapanswertile.mp3"));
    Sound emptyanswertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapemptyanswertile.mp3"));
    Sound wronganswer = Gdx.audio.newSound(Gdx.files.internal("sounds/wronganswer.mp3"));
    Sound success = Gdx.audio.newSound(Gdx.files.internal("sounds/success.mp3"));
    Sound gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));
    Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
    Sound buysuccess = Gdx.audio.newSound(Gdx.files.internal("sounds/buyitem.mp3"));
    Sound blast = Gdx.audio.newSound(Gdx.files.internal("sounds/finalblast.mp3"));

    /**
     * Opened from the "LogoPrefs" store in the constructor; playSound() reads its soundOff flag on
     * every call, so changing that flag takes effect on the next sound.
     */
    Preferences prefs;
    int menuState;

    BitmapFont buttonFont, buttonFontSmall, levelOverFont, nextButtonFont,
            addCoinsFont, levelOverSmallFont, coinsFont, priceFont, messagePopupFont,
            dailyBonusFont, skillsFont, guessLogoSmallFont, levelFont;
    Label.LabelStyle guessLogoSmallStyle,guessLogoSmallDarkStyle, guessLogoSmallAnotherStyle,
            buttonBlueStyle, buttonWhiteStyle, buttonYellowStyle, buttonBlackStyle, buttonNewStyle, buttonSmallStyle,
            buttonSmallYellowStyle, levelOverWhiteStyle, nextButtonWhiteStyle, addCoinsStyle,levelOverSmallWhiteStyle,
            coinsStyle,priceStyle,messagePopupStyle,dailyBonusStyle,skillsStyle, levelWhiteStyle;

    StretchViewport viewport;
    protected Stage mainStage;


    public BaseScreen(QuizGame quizGame)
    {
        game = quizGame;

        prefs = Gdx.app.getPreferences("LogoPrefs"); //get the preferences object for save game

        buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
        buttonFontSmall = new BitmapFont(Gdx.files.internal("fonts/buttonfontsmall.fnt"));
        levelOverFont = new BitmapFont(Gdx.files.internal("fonts/leveloverfont.fnt"));
        nextButtonFont = new BitmapFont(Gdx.files.internal("fonts/nextbuttonfont.fnt"));
        addCoinsFont = new BitmapFont(Gdx.files.internal("fonts/addcoinsfont.fnt"));
        levelOverSmallFont = new BitmapFont(Gdx.files.internal("fonts/leveloversmallfont.fnt"));
        coinsFont = new BitmapFont(Gdx.files.internal("fonts/coinsfont.fnt"));
        priceFont = new BitmapFont(Gdx.files.internal("fonts/pricefont.fnt"));
        messagePopupFont = new BitmapFont(Gdx.files.internal("fonts/messagepopupfont.fnt"));
        dailyBonusFont = new BitmapFont(Gdx.files.internal("fonts/dailybonusfont.fnt"));
        skillsFont = new BitmapFont(Gdx.files.internal("fonts/skillsfont.fnt"));
        guessLogoSmallFont = new BitmapFont(Gdx.files.internal("fonts/guessthelogosmall.fnt"));

        // Label styles only reference these fonts, so they become unusable once dispose() frees
        // the fonts; the three guessLogoSmall styles all share one font.
        guessLogoSmallStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        guessLogoSmallDarkStyle = new Label.LabelStyle(guessLogoSmallFont, Color.ORANGE);
        guessLogoSmallAnotherStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        buttonBlueStyle = new Label.LabelStyle(buttonFont, Color.BLUE);
        buttonWhiteStyle = new Label.LabelStyle(buttonFont, Color.WHITE);
        buttonYellowStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);
        buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.BLACK);
        buttonNewStyle = new Label.LabelStyle(buttonFont, Color.TEAL);
        buttonSmallStyle = new Label.LabelStyle(buttonFontSmall, Color.WHITE);
        buttonSmallYellowStyle = new Label.LabelStyle(buttonFontSmall, Color.YELLOW);
        levelOverWhiteStyle = new Label.LabelStyle(levelOverFont, Color.WHITE);
        nextButtonWhiteStyle = new Label.LabelStyle(nextButtonFont, Color.WHITE);
        addCoinsStyle = new Label.LabelStyle(addCoinsFont, Color.WHITE);
        levelOverSmallWhiteStyle = new Label.LabelStyle(levelOverSmallFont, Color.WHITE);
        coinsStyle = new Label.LabelStyle(coinsFont, Color.WHITE);
        priceStyle = new Label.LabelStyle(priceFont, Color.WHITE);
        messagePopupStyle = new Label.LabelStyle(messagePopupFont, Color.WHITE);
        dailyBonusStyle = new Label.LabelStyle(dailyBonusFont, Color.WHITE);
        skillsStyle = new Label.LabelStyle(skillsFont, Color.WHITE);

        // The stage is built on this viewport, so resize() only needs to update the viewport for
        // the stage to follow.
        viewport = new StretchViewport(viewWidth, viewHeight);
        mainStage = new Stage(viewport);

        // this screen and the stage both receive input
        InputMultiplexer im= new InputMultiplexer(this, mainStage);
        // Replaces whatever input processor was active, so the most recently constructed screen
        // receives input. This screen is asked first, but its handlers below all return false, so
        // events fall through to mainStage unless a subclass overrides one to return true.
        Gdx.input.setInputProcessor(im);
        // Called last, so subclasses can rely on prefs, fonts, styles, sounds and mainStage
        // existing. By Java rules, subclass field initializers have not run yet at this point and
        // will run after create() returns.
        create();
    }

    /**
     * Subclass hook, invoked exactly once from the constructor after the shared resources are
     * ready.
     */
    public abstract void create();

    @Override
    public void show() {
    }

    @Override
    public void render(float dt) {
        // Actions run before update(), so update() sees actor state already advanced for this
        // frame.
        mainStage.act(dt);

        update(dt); //let the subclass update its state

        // Clearing comes after update() and just before drawing, so nothing from the previous
        // frame remains under the stage.
        Gdx.gl.glClearColor(.5f, .8f, 1, 1f); //color of main window
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mainStage.draw();
    }

    public abstract void update(float dt);

    @Override
    public void resize(int width, int height) {
        // Recomputes the stretch mapping so the 1080x1920 world fills the new window; touch
        // coordinates on the stage stay in world units.
        viewport.update(width,height);

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // Hiding frees every font, sound and the stage, so a hidden instance must not be rendered
        // again; showing this screen again needs a new instance.
        dispose();
    }

    @Override
    public void dispose() {

        // Releases the font textures; the label styles built from them cannot be drawn afterwards.
        buttonFont.dispose();
        buttonFontSmall.dispose();
        levelOverFont.dispose();
        nextButtonFont.dispose();
        addCoinsFont.dispose();
        levelOverSmallFont.dispose();
        coinsFont.dispose();
        priceFont.dispose();
        messagePopupFont.dispose();
        dailyBonusFont.dispose();
        skillsFont.dispose();
        guessLogoSmallFont.dispose();

        // Releases the audio loaded by the field initializers; playSound() must not be called
        // after this.
        buttonclick.dispose();
        startclick.dispose();
        titlelogo.dispose();
        titlequiz.dispose();
        titlefinale.dispose();
        tiletap.dispose();
        answertiletap.dispose();
        emptyanswertiletap.dispose();
        wronganswer.dispose();
        success.dispose();
        gameover.dispose();
        coin.dispose();
        buysuccess.dispose();
        blast.dispose();

        // Disposing the stage also releases the resources it owns, so the stage must not be drawn
        // after this.
        mainStage.dispose();
    }

    // INPUT PROCESSOR METHODS

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves the event unhandled, so the multiplexer passes it on to
        // mainStage; the same holds for each handler below.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Does nothing here unless a subclass overrides it.
     */
    public void loadState(){}

    public void playSound(int soundNum)
    {
        // getBoolean returns false when the key is missing, so sound stays on until soundOff is
        // stored as true.
        if (!prefs.getBoolean("soundOff"))
        {
            // Each match plays at full volume (1) and returns at once; for example, playSound(6)
            // plays tiletap. A code outside 1 to 14 matches no check and is silently ignored.
            if (soundNum == clickSound) {buttonclick.play(1); return;}
            if (soundNum == startSound) {startclick.play(1); return;}
            if (soundNum == titleLogoSound) {titlelogo.play(1); return;}
            if (soundNum == titleQuizSound) {titlequiz.play(1); return;}
            if (soundNum == titleFinaleSound) {titlefinale.play(1); return;}
            if (soundNum == tileTapSound) {tiletap.play(1); return;}
            if (soundNum == tapAnswerTileSound) {answertiletap.play(1); return;}
            if (soundNum == tapEmptyAnswerTileSound) {emptyanswertiletap.play(1); return;}
            if (soundNum == wrongAnswerSound) {wronganswer.play(1); return;}
            if (soundNum == successSound) {success.play(1); return;}
            if (soundNum == gameOverSound) {gameover.play(1); return;}
            if (soundNum == coinSound) {coin.play(1); return;}
            if (soundNum == buySuccessSound) {buysuccess.play(1); return;}
            if (soundNum == blastSound) {blast.play(1); return;}
        }
    }

}
