/*
 * Menu screen of a logo quiz built on scene2d. It loads the saved logo number ("level") from prefs
 * and shows that logo's page as a 5×4 grid of pulsing tiles, each with its logo and a check mark
 * when "levelSolved<n>" is set. Tapping a tile saves that tile's logo number and opens GameScreen
 * after a white fade. The Next and Prev buttons move "level" by 20 and rebuild the grid. The next
 * page stays locked until totalPoints/16+1 reaches it, and a locked tap shows a timed level bar
 * instead. The int state gates every handler. whiteBackground is an overlay shared by the fade and
 * the popups.
 */
package logo.game.quiz;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class MainScreen extends BaseScreen {

	/**
	 * Full-viewport backdrop. It is added first, so every later actor draws over it.
	 */
	BaseActor background;
	/**
	 * Transparent, untouchable overlay kept topmost on the stage. A tile tap fades it in before
	 * the screen switch. The page handlers rebuild it after adding new logos so that it stays
	 * above them.
	 */
	BaseActor whiteBackground;
	// The menu's own overlay, kept while the More Apps popup puts its overlay in whiteBackground.
	BaseActor menuWhiteBackground;
	BaseActor logoText;
	BaseActor playButton;
	
	/**
	 * Page controls. They are built once in showButtons and reused on every page change.
	 */
	BaseActor nextButton, prevButton, rateButton;
	/**
	 * levelBar is rebuilt on each locked Next tap. levelLock is a single lock icon beside the Next
	 * button.
	 */
	BaseActor levelBar, levelLock;
	BaseActor resetButton, okButton, quizText;
	BaseActor whiteDot;
	/**
	 * Popup actors. They exist only while their popup is open.
	 */
	BaseActor resetPopup, resetYesButton, resetNoButton, moreAppsPopup
	, moreAppsPopupCloseButton, nesIcon, flagsIcon, countriesIcon, flashcardsIcon, heroIcon;
	/**
	 * Per-page grid, five rows by four columns. Tiles persist for the screen's life. Logo and
	 * check actors are replaced on each page change. Column i of row r shows logo pageNum*20 +
	 * (r-1)*4 + i + 1.
	 */
	BaseActor[] tileRow1, tileRow1Logo, tileRow2, tileRow2Check,tileRow3, tileRow3Check;
	BaseActor[] tileRow4,
	tileRow4Check, tileRow5, tileRow5Check, tileRow2Logo, tileRow3Logo, tileRow1Check;
	BaseActor[] tileRow4Logo, tileRow5Logo;
	/**
	 * The four text lines of the reset confirmation.
	 */
	Label[] resetMessageLabel;
	Label nextLabel, nextPageLabel;
	Label prevLabel, prevPageLabel;
	Label levelBarLevelLabel1, levelBarLevelLabel2;
	Label resetPopupLabel, resetYesLabel, resetNoLabel, moreAppsPopupCloseLabel;
	Label okLabel, resetLabel;
	/**
	 * Filled by assignEntryToLocal from one quiz entry. showLogos reads filename from them to
	 * build the logo's image path.
	 */
	String clue, filename;
	String country, repeating;
	Label scoreLabel;
	Label progressLabel;
	Label rateLabel;
	Label appLabel;
	
	/**
	 * Zero-based page index last computed by convertToPageNum. Every tile handler reads it to work
	 * out the logo number it saves.
	 */
	int pageNum;
	/**
	 * One-based logo number read from prefs "level". It decides the page, the button visibility
	 * and the page labels.
	 */
	int logoNum;
	/**
	 * Screen modes kept in state; tile and page handlers act only in menuState. A tapped tile
	 * sets gameState while the game screen opens, so a second tap saves no other level.
	 */
	static int menuState = 1,
			resetState = 2,
			moreAppsState = 3,
			gameState = 4;
	/**
	 * Current mode, one of the four constants above. Starts as menuState in create().
	 */
	int state;
	
	
	/**
	 * Everything visible is built in create(), not here.
	 */
	public MainScreen(QuizGame g) {super(g);}
	
	/**
	 * Each actor loaded its own Texture, so each is freed on its own. That is 7 single actors plus
	 * 5 rows × 4 columns × 3 kinds (tile, logo, check), 60 in all.
	 */
	public void dispose(){
		background.region.getTexture().dispose();
		logoText.region.getTexture().dispose();
		prevButton.region.getTexture().dispose();
		nextButton.region.getTexture().dispose();
		levelLock.region.getTexture().dispose();
		rateButton.region.getTexture().dispose();
		whiteBackground.region.getTexture().dispose();
		// The logo and check slots hold whatever the last showLogos call put there. Disposing them
		// here frees the current page's textures.
		for(int i=0;i<4;i++){
			tileRow1[i].region.getTexture().dispose();
			tileRow1Logo[i].region.getTexture().dispose();
			tileRow1Check[i].region.getTexture().dispose();
			tileRow2[i].region.getTexture().dispose();
			tileRow2Logo[i].region.getTexture().dispose();
			tileRow2Check[i].region.getTexture().dispose();
			tileRow3[i].region.getTexture().dispose();
			tileRow3Logo[i].region.getTexture().dispose();
			tileRow3Check[i].region.getTexture().dispose();
			tileRow4[i].region.getTexture().dispose();
			tileRow4Logo[i].region.getTexture().dispose();
			tileRow4Check[i].region.getTexture().dispose();
			tileRow5[i].region.getTexture().dispose();
			tileRow5Logo[i].region.getTexture().dispose();
			tileRow5Check[i].region.getTexture().dispose();
		}
		// BaseScreen's own cleanup runs last, after this screen's textures are released.
		super.dispose();
	}
	
	/**
	 * Builds the 20 tile backgrounds, then loads the saved logo and fills them through showLogos.
	 * It must run after create() has stepped the level back and before showButtons, which reads
	 * logoNum.
	 */
	public void createTiles(){
		// Fifteen arrays of 4. The row and the kind are fixed by which array; the column is the
		// index.
		tileRow1 = new BaseActor[4];
		tileRow2 = new BaseActor[4];
		tileRow3 = new BaseActor[4];
		tileRow4 = new BaseActor[4];
		tileRow5 = new BaseActor[4];
		tileRow1Logo = new BaseActor[4];
		tileRow2Logo = new BaseActor[4];
		tileRow3Logo = new BaseActor[4];
		tileRow4Logo = new BaseActor[4];
		tileRow5Logo = new BaseActor[4];
		tileRow1Check = new BaseActor[4];
		tileRow2Check = new BaseActor[4];
		tileRow3Check = new BaseActor[4];
		tileRow4Check = new BaseActor[4];
		tileRow5Check = new BaseActor[4];
		for(int i=0;i<4;i++){
			tileRow1[i] = new BaseActor();
			tileRow2[i] = new BaseActor();
			tileRow3[i] = new BaseActor();
			tileRow4[i] = new BaseActor();
			tileRow5[i] = new BaseActor();
			tileRow1Logo[i] = new BaseActor();
			tileRow2Logo[i] = new BaseActor();
			tileRow3Logo[i] = new BaseActor();
			tileRow4Logo[i] = new BaseActor();
			tileRow5Logo[i] = new BaseActor();
			tileRow1Check[i] = new BaseActor();
			tileRow2Check[i] = new BaseActor();
			tileRow3Check[i] = new BaseActor();
			tileRow4Check[i] = new BaseActor();
			tileRow5Check[i] = new BaseActor();
		}
		
		// One generator for all 20 tiles, so each tile gets its own pulse speed.
		Random random = new Random();
		
		// Columns sit at 17%, 39%, 61% and 83% of the world width. Rows sit at 80%, 68%, 56%, 44%
		// and 32% of the height. Each tile is centered on that point.
		for(int i=0;i<4;i++){
			tileRow1[i] = new BaseActor();
			tileRow1[i].setTexture(new Texture(Gdx.files.internal("misc/mahjong_tile.png")));
			// Subtracting half the tile size centers it. Every tile uses the same image, so all
			// rows use row 1's size.
			tileRow1[i].setPosition( 
				viewport.getWorldWidth()*(0.17f+0.22f*i)-tileRow1[i].getWidth()/2
				, viewport.getWorldHeight()*0.80f-tileRow1[i].getHeight()/2);
			mainStage.addActor(tileRow1[i]);
			// nextInt(20)+10 is 10 to 29, and dividing by 6 gives each half-pulse 1.67 to 4.83 s.
			// For example, 8 gives 18/6 = 3 s.
			float randomNum = (random.nextInt(20)+10)/6f;
			// Pulses forever from white to 75% grey and back. The tiles fall out of step because
			// each has its own duration.
			tileRow1[i].addAction(forever(sequence(color(new Color(0.75f,0.75f,0.75f,1f),randomNum), color(new Color(1f,1f,1f,1f),randomNum))));
			
			tileRow2[i] = new BaseActor();
			tileRow2[i].setTexture(new Texture(Gdx.files.internal("misc/mahjong_tile.png")));
			// Same column as row 1, but at 68% height.
			tileRow2[i].setPosition( 
				viewport.getWorldWidth()*(0.17f+0.22f*i)-tileRow1[i].getWidth()/2
				, viewport.getWorldHeight()*0.68f-tileRow1[i].getHeight()/2);
			mainStage.addActor(tileRow2[i]);
			randomNum = (random.nextInt(20)+10)/6f;
			tileRow2[i].addAction(forever(sequence(color(new Color(0.75f,0.75f,0.75f,1f),randomNum), color(new Color(1f,1f,1f,1f),randomNum))));
		
			tileRow3[i] = new BaseActor();
			tileRow3[i].setTexture(new Texture(Gdx.files.internal("misc/mahjong_tile.png")));
			tileRow3[i].setPosition( 
				viewport.getWorldWidth()*(0.17f+0.22f*i)-tileRow1[i].getWidth()/2
				, viewport.getWorldHeight()*0.56f-tileRow1[i].getHeight()/2);
			mainStage.addActor(tileRow3[i]);
			randomNum = (random.nextInt(20)+10)/6f;
			tileRow3[i].addAction(forever(sequence(color(new Color(0.75f,0.75f,0.75f,1f),randomNum), color(new Color(1f,1f,1f,1f),randomNum))));
			
			tileRow4[i] = new BaseActor();
			tileRow4[i].setTexture(new Texture(Gdx.files.internal("misc/mahjong_tile.png")));
			tileRow4[i].setPosition( 
				viewport.getWorldWidth()*(0.17f+0.22f*i)-tileRow1[i].getWidth()/2
				, viewport.getWorldHeight()*0.44f-tileRow1[i].getHeight()/2);
			mainStage.addActor(tileRow4[i]);
			randomNum = (random.nextInt(20)+10)/6f;
			tileRow4[i].addAction(forever(sequence(color(new Color(0.75f,0.75f,0.75f,1f),randomNum), color(new Color(1f,1f,1f,1f),randomNum))));
			
			tileRow5[i] = new BaseActor();
			tileRow5[i].setTexture(new Texture(Gdx.files.internal("misc/mahjong_tile.png")));
			tileRow5[i].setPosition( 
				viewport.getWorldWidth()*(0.17f+0.22f*i)-tileRow1[i].getWidth()/2
				, viewport.getWorldHeight()*0.32f-tileRow1[i].getHeight()/2);
			mainStage.addActor(tileRow5[i]);
			randomNum = (random.nextInt(20)+10)/6f;
			tileRow5[i].addAction(forever(sequence(color(new Color(0.75f,0.75f,0.75f,1f),randomNum), color(new Color(1f,1f,1f,1f),randomNum))));
			
		}
		
		// The page to show comes from the saved level, so createTiles must run after create() has
		// adjusted it. A level never saved is logo 1.
		logoNum = prefs.getInteger("level", 1);
		// A level never saved reads as 1, which is page 0.
		System.out.println("logoNum = "+logoNum);
		// convertToPageNum also stores pageNum, so the tile handlers see this page.
		showLogos(convertToPageNum(logoNum));
	}
	
	/**
	 * Copies the four fields of the zero-based quizEntry index into this screen's fields. The
	 * caller must pass an index below the array length.
	 */
	private void assignEntryToLocal(int indexNum){
		country = QuizGame.quizEntry[indexNum].country;
		clue = QuizGame.quizEntry[indexNum].clue;
		filename = QuizGame.quizEntry[indexNum].filename;
		repeating = QuizGame.quizEntry[indexNum].repeating;
	}
	
	/**
	 * Side effects: this sets the pageNum field that every tile handler reads, and at logo 1001
	 * through 1020 it also writes level 999 to prefs. So each call, even one only made to build a
	 * label, may rewrite the saved level.
	 */
	public int convertToPageNum(int logoNum){
		// converts from a stored logo number (eg 410)
		// to a page number (eg 20)
		System.out.println("pageNum1 = "+pageNum);
		// Integer division of the 0-based logo gives the 0-based page: 1 to 20 give page 0, 21
		// gives page 1, 1000 gives page 49.
		pageNum = (logoNum-1)/20;
		// Example: logo 1005 gives 1004/20 = 50, one past the last page. The page is clamped to
		// 49, and the saved 999 lies on that page, because 998/20 = 49.
		if(pageNum == 50){
			pageNum = 49;
			prefs.putInteger("level",999);//set to before last
			prefs.flush();
		}
		System.out.println("pageNum2 = "+pageNum);
		return pageNum;
	}

	/**
	 * Builds the 20 logo and check actors for a zero-based page. Entry index page*20+k and the
	 * one-based solved key k+1 follow the same order as the tile listeners. The old actors must
	 * already be cleared, since the slots are overwritten.
	 */
	public void showLogos(int pageNum){
		
		// Row 1 covers entries page*20 to page*20+3. Example: page 2 loads entries 40–43, which
		// are logos 41–44.
		for (int i=0;i<4;i++){
			// Sets filename, which the next line uses to build the logo's image path.
			assignEntryToLocal(pageNum*20+i);
			tileRow1Logo[i] = new BaseActor();
			// Each logo gets its own Texture, so clearPreviousLogos and dispose must free each
			// one.
			tileRow1Logo[i].setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			tileRow1Logo[i].setScale(0.30f);
			// Centers the 0.30-scaled logo on its tile. The offsets of 0.53 and 0.475 of the
			// scaled size move it slightly left of and above the exact center.
			tileRow1Logo[i].setPosition(
					tileRow1[i].getX()+tileRow1[i].getWidth()/2
					-tileRow1Logo[i].getWidth()*0.53f*0.30f, 
					tileRow1[i].getY()+tileRow1[i].getHeight()/2
					-tileRow1Logo[i].getHeight()*0.475f*0.30f);
			// Logo and check pass taps through, so a touch on them still reaches the tile
			// listener.
			tileRow1Logo[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow1Logo[i]);
		
			tileRow1Check[i] = new BaseActor();
			tileRow1Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
			// Puts the check mark at the tile's bottom-right corner.
			tileRow1Check[i].setPosition(
					tileRow1[i].getX()+tileRow1[i].getWidth()-tileRow1Check[i].getWidth()
					, tileRow1[i].getY());
			tileRow1Check[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow1Check[i]);
			// Solved keys are one-based. Entry 40 checks "levelSolved41". A missing key reads as
			// false, so the check is hidden.
			if(!prefs.getBoolean("levelSolved"+(pageNum*20+i+1))) tileRow1Check[i].setVisible(false);

		}
		// Row 2 adds 4 to the index. Page 0 gives entries 4–7, which are logos 5–8.
		for (int i=0;i<4;i++){
			assignEntryToLocal(pageNum*20+i+4);
			tileRow2Logo[i] = new BaseActor();
			tileRow2Logo[i].setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			tileRow2Logo[i].setScale(0.30f);
			tileRow2Logo[i].setPosition(
					tileRow2[i].getX()+tileRow2[i].getWidth()/2
					-tileRow2Logo[i].getWidth()*0.53f*0.30f, 
					tileRow2[i].getY()+tileRow2[i].getHeight()/2
					-tileRow2Logo[i].getHeight()*0.475f*0.30f);
			tileRow2Logo[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow2Logo[i]);
			
			tileRow2Check[i] = new BaseActor();
			tileRow2Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
			tileRow2Check[i].setPosition(
					tileRow2[i].getX()+tileRow2[i].getWidth()-tileRow2Check[i].getWidth()
					, tileRow2[i].getY());
			tileRow2Check[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow2Check[i]);
			if(!prefs.getBoolean("levelSolved"+(pageNum*20+i+4+1))) tileRow2Check[i].setVisible(false);
		
		}
		// Row 3 adds 8. Page 0 gives logos 9–12.
		for (int i=0;i<4;i++){
			assignEntryToLocal(pageNum*20+i+8);
			tileRow3Logo[i] = new BaseActor();
			tileRow3Logo[i].setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			tileRow3Logo[i].setScale(0.30f);
			tileRow3Logo[i].setPosition(
					tileRow3[i].getX()+tileRow3[i].getWidth()/2
					-tileRow3Logo[i].getWidth()*0.53f*0.30f, 
					tileRow3[i].getY()+tileRow3[i].getHeight()/2
					-tileRow3Logo[i].getHeight()*0.475f*0.30f);
			tileRow3Logo[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow3Logo[i]);
			
			tileRow3Check[i] = new BaseActor();
			tileRow3Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
			tileRow3Check[i].setPosition(
					tileRow3[i].getX()+tileRow3[i].getWidth()-tileRow3Check[i].getWidth()
					, tileRow3[i].getY());
			tileRow3Check[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow3Check[i]);
			if(!prefs.getBoolean("levelSolved"+(pageNum*20+i+8+1))) tileRow3Check[i].setVisible(false);
		
		}
		// Row 4 adds 12. Page 0 gives logos 13–16.
		for (int i=0;i<4;i++){
			assignEntryToLocal(pageNum*20+i+12);
			tileRow4Logo[i] = new BaseActor();
			tileRow4Logo[i].setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			tileRow4Logo[i].setScale(0.30f);
			tileRow4Logo[i].setPosition(
					tileRow4[i].getX()+tileRow4[i].getWidth()/2
					-tileRow4Logo[i].getWidth()*0.53f*0.30f, 
					tileRow4[i].getY()+tileRow4[i].getHeight()/2
					-tileRow4Logo[i].getHeight()*0.475f*0.30f);
			tileRow4Logo[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow4Logo[i]);
			
			tileRow4Check[i] = new BaseActor();
			tileRow4Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
			tileRow4Check[i].setPosition(
					tileRow4[i].getX()+tileRow4[i].getWidth()-tileRow4Check[i].getWidth()
					, tileRow4[i].getY());
			tileRow4Check[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow4Check[i]);
			if(!prefs.getBoolean("levelSolved"+(pageNum*20+i+12+1))) tileRow4Check[i].setVisible(false);
		
		}
		// Row 5 adds 16. Page 0 gives logos 17–20, the last on the page.
		for (int i=0;i<4;i++){
			assignEntryToLocal(pageNum*20+i+16);
			tileRow5Logo[i] = new BaseActor();
			tileRow5Logo[i].setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			tileRow5Logo[i].setScale(0.30f);
			tileRow5Logo[i].setPosition(
					tileRow5[i].getX()+tileRow5[i].getWidth()/2
					-tileRow5Logo[i].getWidth()*0.53f*0.30f, 
					tileRow5[i].getY()+tileRow5[i].getHeight()/2
					-tileRow5Logo[i].getHeight()*0.475f*0.30f);
			tileRow5Logo[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow5Logo[i]);
			
			tileRow5Check[i] = new BaseActor();
			tileRow5Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
			tileRow5Check[i].setPosition(
					tileRow5[i].getX()+tileRow5[i].getWidth()-tileRow5Check[i].getWidth()
					, tileRow5[i].getY());
			tileRow5Check[i].setTouchable(Touchable.disabled);
			mainStage.addActor(tileRow5Check[i]);
			if(!prefs.getBoolean("levelSolved"+(pageNum*20+i+16+1))) tileRow5Check[i].setVisible(false);
		
		}
		
	
		
	}
	
	/**
	 * Builds the Next, Prev and More Apps buttons with their labels and the lock. It needs logoNum
	 * from createTiles, and it runs updateButtons last because that hides labels created here.
	 */
	public void showButtons(){
		
		nextButton = new BaseActor();
		nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
		nextButton.setPosition(viewport.getWorldWidth()*0.80f-nextButton.getWidth()/2, viewport.getWorldHeight()*0.12f);
		mainStage.addActor(nextButton);
		// Each button carries two labels: a word at 69% of its height and a number at 36%.
		nextLabel = new Label("Level",guessLogoSmallAnotherStyle);
		nextLabel.setPosition(nextButton.getX()+nextButton.getWidth()*0.485f-nextLabel.getWidth()/2, nextButton.getY()+nextButton.getHeight()*0.69f-nextLabel.getHeight()*0.5f);
		nextLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(nextLabel);
		// Shows the next page's one-based number. For logo 41, the page index is 2 (page 3 to the
		// player), so this shows 4.
		nextPageLabel = new Label(""+(convertToPageNum(logoNum)+2),guessLogoSmallAnotherStyle);
		nextPageLabel.setPosition(nextButton.getX()+nextButton.getWidth()*0.485f-nextPageLabel.getWidth()/2, nextButton.getY()+nextButton.getHeight()*0.36f-nextPageLabel.getHeight()*0.5f);
		nextPageLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(nextPageLabel);
		// The lock sits near the Next button and ignores touches, so taps reach the button
		// underneath.
		levelLock = new BaseActor();
		levelLock.setTexture(new Texture(Gdx.files.internal("misc/lock.png")));
		levelLock.setPosition(viewport.getWorldWidth()*0.85f, viewport.getWorldHeight()*0.149f);
		levelLock.setTouchable(Touchable.disabled);
		mainStage.addActor(levelLock);
		// Hides the lock when the next page's one-based number is within getLevel(). Example:
		// totalPoints 40 gives level 3. On page index 1, the next page is 3, which is not above 3,
		// so the lock is hidden.
		if (convertToPageNum(logoNum)+2<=getLevel()){
			levelLock.setVisible(false);
		}

		prevButton = new BaseActor();
		prevButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
		prevButton.setPosition(viewport.getWorldWidth()*0.20f-prevButton.getWidth()/2, viewport.getWorldHeight()*0.12f);
		mainStage.addActor(prevButton);
		prevLabel = new Label("Level",guessLogoSmallAnotherStyle);
		prevLabel.setPosition(prevButton.getX()+prevButton.getWidth()*0.485f-prevLabel.getWidth()/2, prevButton.getY()+prevButton.getHeight()*0.69f-prevLabel.getHeight()*0.5f);
		prevLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(prevLabel);
		// Shows the previous page's one-based number, which equals the current zero-based index.
		// Logo 41 shows 2.
		prevPageLabel = new Label(""+convertToPageNum(logoNum),guessLogoSmallAnotherStyle);
		prevPageLabel.setPosition(prevButton.getX()+prevButton.getWidth()*0.485f-prevPageLabel.getWidth()/2, prevButton.getY()+prevButton.getHeight()*0.36f-prevPageLabel.getHeight()*0.5f);
		prevPageLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(prevPageLabel);
		
		// Centered between Prev and Next. Its labels read "More Apps", and a tap opens the apps
		// popup.
		rateButton = new BaseActor();
		rateButton.setTexture(new Texture(Gdx.files.internal("buttons/ratebutton.png")));
		rateButton.setPosition(viewport.getWorldWidth()*0.50f-rateButton.getWidth()/2, viewport.getWorldHeight()*0.12f);
		mainStage.addActor(rateButton);
		// Declared locally, so the rateLabel and appLabel fields are not assigned here.
		Label rateLabel = new Label("More",guessLogoSmallDarkStyle);
		rateLabel.setPosition(rateButton.getX()+rateButton.getWidth()*0.485f-rateLabel.getWidth()/2, rateButton.getY()+rateButton.getHeight()*0.69f-rateLabel.getHeight()*0.5f);
		rateLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(rateLabel);
		Label appLabel = new Label("Apps",guessLogoSmallDarkStyle);
		appLabel.setPosition(rateButton.getX()+rateButton.getWidth()*0.485f-appLabel.getWidth()/2, rateButton.getY()+rateButton.getHeight()*0.36f-appLabel.getHeight()*0.5f);
		appLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(appLabel);
		// The first visit only sets "firstTime". Later visits blink the button while "appRated" is
		// false.
		if(prefs.getBoolean("firstTime") && !prefs.getBoolean("appRated")){
			// Six grey-to-white cycles of 0.5 s per half, about 6 s in all. The button and both
			// labels run identical sequences, so they blink together.
			rateButton.addAction(sequence(
				color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
				, color(new Color(1f,1f,1f,1f),0.5f)
				));
			rateLabel.addAction(sequence(
					color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					));
			appLabel.addAction(sequence(
					color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					, color(new Color(0.65f,0.65f,0.65f,1),0.5f)
					, color(new Color(1f,1f,1f,1f),0.5f)
					));
		}
		else {
			// Marks that the menu has been shown once. The next time showButtons runs, the blink
			// branch applies.
			prefs.putBoolean("firstTime", true);
			prefs.flush();
		}
		
		// Sets which page buttons show for logoNum: no Prev on the first page, no Next on the
		// last.
		updateButtons();
				
	}

	/**
	 * Builds the menu in a fixed order. Saved state loads first, then the level is stepped back,
	 * then the actors are added back to front, and the listeners are attached last, once every
	 * actor they touch exists.
	 */
	@Override
	public void create() {
		
		// The level check below reads prefs, so saved state is loaded before it.
		loadState();
		// Stored level's 1-based page is beyond the unlocked level, so the level is stepped back
		// by 2 once. Example: totalPoints 16 gives getLevel() 2; level 41 gives 40/20+1 = 3, which
		// exceeds 2, so level becomes 39, on page 1 (the second page). Only one step happens per
		// create().
		if((prefs.getInteger("level")-1)/20+1>getLevel()) {
			prefs.putInteger("level", prefs.getInteger("level")-2);
			prefs.flush();
		}
		// Starting in menuState lets the tile and page handlers respond.
		state = menuState;
		
		background = new BaseActor();
		background.setTexture(new Texture(Gdx.files.internal("misc/main_screen_bk.png")));
		// Stretched to fill the world, whatever the image's own size.
		background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		mainStage.addActor(background);
		
		logoText = new BaseActor();
		logoText.setTexture(new Texture(Gdx.files.internal("misc/logogamequiz.png")));
		logoText.setPosition(viewport.getWorldWidth()*0.17f-logoText.getWidth()/2, viewport.getWorldHeight()*0.95f-logoText.getHeight()/2);
		mainStage.addActor(logoText);

		// Text by count: 0 shows nothing, 1 uses the singular, 1000 shows "Congratulations!", and
		// any other count uses the plural.
		scoreLabel = new Label("You've Solved "+prefs.getInteger("totalPoints")+" Logos", buttonWhiteStyle);
		scoreLabel.setAlignment(Align.center);
		if (prefs.getInteger("totalPoints")==0){
			scoreLabel.setText("");
		}
		else if (prefs.getInteger("totalPoints")==1){
			scoreLabel.setText("You've Solved "+prefs.getInteger("totalPoints")+" Logo");
		}			
		else if (prefs.getInteger("totalPoints")==1000){
			scoreLabel.setText("Congratulations!");
		}
		scoreLabel.setPosition(viewport.getWorldWidth()*0.655f-scoreLabel.getWidth()/2, viewport.getWorldHeight()*0.93f);
		scoreLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(scoreLabel);
		
		// Points needed for the next level. Example: 40 points gives level 3, so 48 is required
		// and the label says 8 more.
		if(prefs.getInteger("totalPoints")<992){
			progressLabel = new Label("Solve " + (getRequiredPoints()-prefs.getInteger("totalPoints")) + " More Logos To Advance", buttonNewStyle);
		}
		else if (prefs.getInteger("totalPoints")>=992
			 && prefs.getInteger("totalPoints")<1000 ){
			progressLabel = new Label("Solve " + (1000-prefs.getInteger("totalPoints")) + " More Logos To Win", buttonNewStyle);
		}
		else {progressLabel = new Label("Congratulations!", buttonNewStyle);
		}
		progressLabel.setAlignment(Align.center);
		progressLabel.setPosition(viewport.getWorldWidth()*0.5f-progressLabel.getWidth()/2, viewport.getWorldHeight()*0.88f);
		mainStage.addActor(progressLabel);
		
		// The tiles must come before showButtons, which reads logoNum, which createTiles sets.
		createTiles();
		showButtons();
		
		// Added after the tiles and buttons, so the stage draws it over them when it fades in.
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1f,1f,1f,0f);
		mainStage.addActor(whiteBackground);
		// Disabled so the see-through overlay never swallows taps meant for the menu.
		whiteBackground.setTouchable(Touchable.disabled);
		
		// Runs last, because the listeners refer to the tiles, the buttons, levelLock and
		// whiteBackground.
		touches();
	}

	
	
	/**
	 * One level for every 16 points, starting at 1. Examples: 0–15 gives 1, 16–31 gives 2, 992
	 * gives 63.
	 */
	private int getLevel() {
		return prefs.getInteger("totalPoints")/16 + 1;
	}
	
	/**
	 * Points at which the next level starts. Example: 20 points is level 2, which requires 32.
	 */
	private int getRequiredPoints() {
		return getLevel() *16;
	}
	
	
	 
   /**
    * Attaches tap handlers to the 20 tiles and to the Rate, Next and Prev buttons. The tile
    * handlers differ only in the offset they add to pageNum*20.
    */
   private void touches(){
	
	  System.out.println("Activating Touches");
	  
	  // Row 1, column 1: the first logo of the page. Example: page index 2 saves logo 41.
	  tileRow1[0].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				// Only menu taps count. Switching to gameState at once means a second tap during
				// the fade saves nothing.
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					// GameScreen is given which logo to play through prefs "level". Flushing makes
					// the write persist before the screen changes.
					prefs.putInteger("level", pageNum*20+1);
					prefs.flush();
					System.out.println("pageNum = "+pageNum);
					System.out.println("logo = "+(pageNum*20+1));
					playSound(startSound);
					// Fades the topmost white overlay in over 0.2 s to hide the menu before the
					// switch.
					whiteBackground.addAction(fadeIn(0.2f));
					// The background thread waits 500 ms while the render thread keeps drawing the
					// fade.
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							// The switch is posted back to the application thread. GameScreen is
							// built there, because it creates textures that need the GL context.
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				// Returns false, so this listener receives no further events for this touch.
				return false;
			}
		});
	  
	  // Row 1, column 2 saves pageNum*20+2. Page 0 saves 2.
	  tileRow1[1].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+2);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 1, column 3 saves pageNum*20+3.
	  tileRow1[2].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+3);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 1, column 4 saves pageNum*20+4. Page 1 saves 24.
	  tileRow1[3].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+4);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 2, column 1 saves pageNum*20+5, matching showLogos' index pageNum*20+0+4.
	  tileRow2[0].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+5);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 2, column 2 saves pageNum*20+6.
	  tileRow2[1].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+6);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 2, column 3 saves pageNum*20+7.
	  tileRow2[2].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+7);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 2, column 4 saves pageNum*20+8.
	  tileRow2[3].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+8);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 3, column 1 saves pageNum*20+9. Page 3 saves 69.
	  tileRow3[0].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+9);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 3, column 2 saves pageNum*20+10.
	  tileRow3[1].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+10);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 3, column 3 saves pageNum*20+11.
	  tileRow3[2].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+11);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 3, column 4 saves pageNum*20+12.
	  tileRow3[3].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+12);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 4, column 1 saves pageNum*20+13.
	  tileRow4[0].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+13);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 4, column 2 saves pageNum*20+14.
	  tileRow4[1].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+14);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 4, column 3 saves pageNum*20+15.
	  tileRow4[2].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+15);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 4, column 4 saves pageNum*20+16.
	  tileRow4[3].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+16);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 5, column 1 saves pageNum*20+17.
	  tileRow5[0].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+17);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 5, column 2 saves pageNum*20+18.
	  tileRow5[1].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+18);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 5, column 3 saves pageNum*20+19.
	  tileRow5[2].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+19);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	  
	  // Row 5, column 4 saves pageNum*20+20, the last logo on the page. Page 49 saves 1000.
	  tileRow5[3].addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				if(state == menuState){
					System.out.println("Play Button Tapped");
					state = gameState;
					prefs.putInteger("level", pageNum*20+20);
					prefs.flush();
					playSound(startSound);
					whiteBackground.addAction(fadeIn(0.2f));
					new Thread(new Runnable(){
						public void run() {
							long time = System.currentTimeMillis();
							while(System.currentTimeMillis() < time+500){}
							Gdx.app.postRunnable(new Runnable(){
								public void run(){
									BaseScreen.game.setScreen(new GameScreen(BaseScreen.game));
								}
							});
						}
					}).start();
				}
				return false;
			}
		});
	 
	// The flash and click sound play in any state, but the popup opens only from the menu. A tap
	// while it is already open does not stack a second one.
	rateButton.addListener(new ClickListener(){
		
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			// Greys the button for 0.05 s. It then sets white at 0.9 alpha, so after its first tap
			// the button stays slightly translucent.
			rateButton.addAction(sequence(
					Actions.color(new Color(0.70f,0.70f,0.70f,1), 0f)
					, delay(0.05f)
					, Actions.color(new Color(1f,1f,1f,0.9f), 0f)
					));
			playSound(clickSound);
			if(state == menuState) showMoreAppsPopup(); 
			return false;
		}
		
	});
	
	
	// Goes to the next page if it is unlocked. Otherwise it explains what the player still needs.
	nextButton.addListener(new ClickListener(){
		
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			if(state == menuState){
				 
				 // Same 0.05 s grey flash as the Rate button, leaving 0.9 alpha.
				 nextButton.addAction(sequence(
						 Actions.color(new Color(0.70f,0.70f,0.70f,1), 0f)
						 , delay(0.05f)
						 , Actions.color(new Color(1f,1f,1f,0.9f), 0f)));
				 playSound(clickSound);
				 
				 // show the level bar while the next page is locked, otherwise switch to it
				 if (convertToPageNum(logoNum)+2>getLevel()) showLevelBar();
				 else{ 
					 // The old logos and checks are removed and freed before showLogos refills the
					 // same slots.
					 clearPreviousLogos();  //clears previous page for level 
					 //increment stored variable
					 prefs.putInteger("level",prefs.getInteger("level", 1)+20);
					 prefs.flush();
					 // grab new level
					 logoNum = prefs.getInteger("level");
					 // show respective images
					 showLogos(convertToPageNum(logoNum));
					 // configure buttons correctly
					 updateButtons();
					 // change level numbers accordingly
					 nextPageLabel.setText(""+(convertToPageNum(logoNum)+2));
					 prevPageLabel.setText(""+convertToPageNum(logoNum));
					 // Same rule as showButtons: lock the next page while its 1-based number
					 // pageNum+2 exceeds getLevel(). The last page has no next button to lock.
					 if (convertToPageNum(logoNum)+2>getLevel() && nextButton.isVisible()) levelLock.setVisible(true);
					 else levelLock.setVisible(false);
					 // The overlay is rebuilt and re-added so it again sits above the logo and
					 // check actors just added. Otherwise the tile-tap fade would not cover them.
					 whiteBackground.remove();
					 whiteBackground.region.getTexture().dispose();
					 whiteBackground = new BaseActor();
					 whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
					 whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
					 whiteBackground.setColor(1f,1f,1f,0f);
					 mainStage.addActor(whiteBackground);
					 whiteBackground.setTouchable(Touchable.disabled);
				 }
				 

			}
			return false;
		}
		
	});
	
	// Goes back one page. The button is hidden on the first page by updateButtons.
	prevButton.addListener(new ClickListener(){
	
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		if(state == menuState){
			 // Same flash as the other buttons. Example: level 25 (page 1) becomes 5 (page 0).
			 prevButton.addAction(sequence(
					 Actions.color(new Color(0.70f,0.70f,0.70f,1), 0f)
					 , delay(0.05f)
					 , Actions.color(new Color(1f,1f,1f,0.9f), 0f)));
			 playSound(clickSound);
			 
			 // switch to the previous page
				 clearPreviousLogos();  //clears previous page for level 
				 //decrement stored variable
				 prefs.putInteger("level",prefs.getInteger("level")-20);
				 prefs.flush();
				 // grab new level
				 logoNum = prefs.getInteger("level");
				 // show respective images
				 showLogos(convertToPageNum(logoNum));
				 // configure buttons correctly
				 updateButtons();
				 // change level numbers accordingly
				 nextPageLabel.setText(""+(convertToPageNum(logoNum)+2));
				 // After the step back, pageNum is at least 0, so the number shown is the previous
				 // page's one-based number.
				 prevPageLabel.setText(""+convertToPageNum(logoNum));
				 // Same lock rule as Next. Stepping back can hide a lock shown on a later page.
				 if (convertToPageNum(logoNum)+2>getLevel()) levelLock.setVisible(true);
				 else levelLock.setVisible(false);
				 // Re-added on top for the same reason as in the Next handler.
				 whiteBackground.remove();
				 whiteBackground.region.getTexture().dispose();
				 whiteBackground = new BaseActor();
				 whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
				 whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
				 whiteBackground.setColor(1f,1f,1f,0f);
				 mainStage.addActor(whiteBackground);
				 whiteBackground.setTouchable(Touchable.disabled);
			 

		}
		return false;
	}
	
});
		
	}
	
	
	/**
	 * Plays a short notice over the grid saying how many more points unlock the next page. Nothing
	 * in it changes saved state.
	 */
	private void showLevelBar(){
		levelBar = new BaseActor();
		levelBar.setTexture(new Texture(Gdx.files.internal("misc/levelbar.png")));
		// Captured in a final local, because the levelBar field may point to a newer bar by the
		// time this one's action ends.
		final Texture levelBarTexture = levelBar.region.getTexture();
		// The origin at the center makes the vertical scale open and close from the middle line.
		levelBar.setOrigin(levelBar.getWidth()/2, levelBar.getHeight()/2);
		levelBar.setColor(0.3f,0.3f,0.3f,0.9f);
		// Starts flat, then the action stretches it to 1.5 times its height over 0.3 s.
		levelBar.setScaleY(0f);
		levelBar.setPosition(viewport.getWorldWidth()*0.5f-levelBar.getWidth()/2, viewport.getWorldHeight()*0.73f-levelBar.getHeight()/2);
		mainStage.addActor(levelBar);
		// The bar opens after 0.2 s, stays 2 s, closes, and removes itself at about 2.8 s, freeing
		// its texture. A repeat tap adds a new bar, and the field keeps only the latest.
		levelBar.addAction(sequence(
				delay(0.2f)
				,scaleTo(1f,1.5f,0.3f)
				, delay(2f)
				, scaleTo(1f,0f,0.3f)
				// A removed actor acts no more, so the texture is freed in the same step.
				, parallel(removeActor(), run(new Runnable(){public void run(){levelBarTexture.dispose();}}))
				));
		
		// Example: 20 points means level 2, which requires 32, so the message says "Solve 12".
		levelBarLevelLabel1 = new Label("Solve "+(getRequiredPoints()-prefs.getInteger("totalPoints"))+" more logos to", skillsStyle); 
		levelBarLevelLabel1.setAlignment(Align.center);
		// Starts transparent. The action below fades it in after the bar begins to open.
		levelBarLevelLabel1.setColor(1f,1f,1f,0f);
		levelBarLevelLabel1.setOrigin(levelBarLevelLabel1.getWidth()/2, levelBarLevelLabel1.getHeight()/2);
		levelBarLevelLabel1.setPosition(viewport.getWorldWidth()/2-levelBarLevelLabel1.getWidth()/2, viewport.getWorldHeight()*0.76f-levelBarLevelLabel1.getHeight()/2);
		mainStage.addActor(levelBarLevelLabel1);
		// Visible from about 0.5 s to 2.6 s. It is removed at the end, so repeated taps do not
		// leave labels behind.
		levelBarLevelLabel1.addAction(sequence(
				delay(0.4f)
				, Actions.color(new Color(1f,1f,1f,1f),0.1f)
				, delay(2f)
				, Actions.color(new Color(1f,1f,1f,0f),0.1f)
				, removeActor()
				));
		
		// Second line of the message, 6% of the height below the first, with the same timing.
		levelBarLevelLabel2 = new Label("advance to the next level.", skillsStyle); 
		levelBarLevelLabel2.setAlignment(Align.center);
		levelBarLevelLabel2.setColor(1f,1f,1f,0f);
		levelBarLevelLabel2.setOrigin(levelBarLevelLabel2.getWidth()/2, levelBarLevelLabel2.getHeight()/2);
		levelBarLevelLabel2.setPosition(viewport.getWorldWidth()/2-levelBarLevelLabel2.getWidth()/2, viewport.getWorldHeight()*0.7f-levelBarLevelLabel2.getHeight()/2);
		mainStage.addActor(levelBarLevelLabel2);	
		levelBarLevelLabel2.addAction(sequence(
				delay(0.4f)
				, Actions.color(new Color(1f,1f,1f,1f),0.1f)
				, delay(2f)
				, Actions.color(new Color(1f,1f,1f,0f),0.1f)
				, removeActor()
				));
			
	}
	
	/**
	 * The first page is logoNum 1 to 20 and the last is 981 and up, which is page 49. The lock is
	 * hidden on the last page together with the next button.
	 */
	private void updateButtons(){
		// Logos 1–20 are page 0, where only Next applies. The lock keeps whatever visibility its
		// caller set.
		if(logoNum<=20){
			prevButton.setVisible(false);
			prevLabel.setVisible(false);
			prevPageLabel.setVisible(false);
			nextButton.setVisible(true);
			nextLabel.setVisible(true);
			nextPageLabel.setVisible(true);
		}
		else if(logoNum>980){ //last page
			prevButton.setVisible(true);
			prevLabel.setVisible(true);
			prevPageLabel.setVisible(true);
			levelLock.setVisible(false);
			nextButton.setVisible(false);
			nextLabel.setVisible(false);
			nextPageLabel.setVisible(false);
		}
		else{
			// Middle pages show both buttons. The lock is left to the caller, which uses the
			// getLevel rule.
			prevButton.setVisible(true);
			nextButton.setVisible(true);
			prevLabel.setVisible(true);
			prevPageLabel.setVisible(true);
			nextLabel.setVisible(true);
			nextPageLabel.setVisible(true);
		}
	}
	
	/**
	 * Frees the current page's logo and check actors. The tiles and their listeners stay, so the
	 * grid keeps working after showLogos refills it.
	 */
	private void clearPreviousLogos(){
		// Each actor is removed before its texture is disposed, so a freed texture is never drawn.
		for(int i=0;i<4;i++){
			tileRow1Logo[i].remove(); tileRow1Logo[i].region.getTexture().dispose();
			tileRow2Logo[i].remove(); tileRow2Logo[i].region.getTexture().dispose();
			tileRow3Logo[i].remove(); tileRow3Logo[i].region.getTexture().dispose();
			tileRow4Logo[i].remove(); tileRow4Logo[i].region.getTexture().dispose();
			tileRow5Logo[i].remove(); tileRow5Logo[i].region.getTexture().dispose();
			tileRow1Check[i].remove(); tileRow1Check[i].region.getTexture().dispose();
			tileRow2Check[i].remove(); tileRow2Check[i].region.getTexture().dispose();
			tileRow3Check[i].remove(); tileRow3Check[i].region.getTexture().dispose();
			tileRow4Check[i].remove(); tileRow4Check[i].region.getTexture().dispose();
			tileRow5Check[i].remove(); tileRow5Check[i].region.getTexture().dispose();
		} 
	}
	
	/**
	 * Builds the reset confirmation: a 60% white veil, a titled panel, NO and YES buttons and four
	 * message lines. resetTouches then wires the buttons.
	 */
	private void showResetPopup(){
		System.out.println("entering reset popup");
		// Assigns a new overlay to whiteBackground without keeping the previous one.
		// closeResetPopup removes and frees this new one.
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1f,1f,1f,0f);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		// Sets alpha to 0 at once, then tweens it to 0.6 over 0.4 s, dimming the menu.
		whiteBackground.addAction(fadeOut(0f));
		whiteBackground.addAction(color(new Color(1f,1f,1f,0.6f),0.4f));
		
		// The panel is centered at 60% of the height, and the message lines sit between 62% and
		// 50%.
		resetPopup = new BaseActor();
		resetPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
		resetPopup.setPosition(viewport.getWorldWidth()/2-resetPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-resetPopup.getHeight()/2);
		mainStage.addActor(resetPopup);
		
		resetPopupLabel = new Label("RESET",levelOverWhiteStyle); 
		resetPopupLabel.setPosition(viewport.getWorldWidth()/2-resetPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
		resetPopupLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(resetPopupLabel);
		
		
		// NO sits at 30% of the width and YES at 70%. Both are at 35% of the height.
		resetNoButton = new BaseActor();
		resetNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		resetNoButton.setPosition(viewport.getWorldWidth()*0.30f-resetNoButton.getWidth()/2, viewport.getWorldHeight()*0.35f);
		mainStage.addActor(resetNoButton);
		
		resetNoLabel = new Label("NO",buttonWhiteStyle); 
		resetNoLabel.setPosition(resetNoButton.getX()+resetNoButton.getWidth()/2-resetNoLabel.getWidth()/2, resetNoButton.getY()+resetNoButton.getHeight()/2-resetNoLabel.getHeight()/2);
		resetNoLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(resetNoLabel);
		
		resetYesButton = new BaseActor();
		resetYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
		resetYesButton.setPosition(viewport.getWorldWidth()*0.70f-resetYesButton.getWidth()/2, viewport.getWorldHeight()*0.35f);
		mainStage.addActor(resetYesButton);
		
		resetYesLabel = new Label("YES",buttonWhiteStyle); 
		resetYesLabel.setPosition(resetYesButton.getX()+resetYesButton.getWidth()/2-resetYesLabel.getWidth()/2, resetYesButton.getY()+resetYesButton.getHeight()/2-resetYesLabel.getHeight()/2);
		resetYesLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(resetYesLabel);
		
		resetMessageLabel = new Label[4];
		resetMessageLabel[0] = new Label("Confirm: Do you wish to",messagePopupStyle); 
		resetMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[0].getWidth()/2, viewport.getWorldHeight()*0.62f);
		resetMessageLabel[0].setTouchable(Touchable.disabled);
		mainStage.addActor(resetMessageLabel[0]);

		resetMessageLabel[1] = new Label("reset the game to Level 1?",messagePopupStyle); 
		resetMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[1].getWidth()/2, viewport.getWorldHeight()*0.58f);
		resetMessageLabel[1].setTouchable(Touchable.disabled);
		mainStage.addActor(resetMessageLabel[1]);
		
		// Reads coinAmount at the moment the popup opens. A change while it is open does not
		// update the text.
		resetMessageLabel[2] = new Label("Your coin count of "+prefs.getInteger("coinAmount"),messagePopupStyle); 
		resetMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[2].getWidth()/2, viewport.getWorldHeight()*0.54f);
		resetMessageLabel[2].setTouchable(Touchable.disabled);
		mainStage.addActor(resetMessageLabel[2]);
		
		resetMessageLabel[3] = new Label("will not be reset",messagePopupStyle); 
		resetMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f-resetMessageLabel[3].getWidth()/2, viewport.getWorldHeight()*0.50f);
		resetMessageLabel[3].setTouchable(Touchable.disabled);
		mainStage.addActor(resetMessageLabel[3]);
		
		// Listeners are added after the buttons exist. Each opening builds new buttons, so the
		// listeners never pile up on one actor.
		resetTouches();
		
	}
	
	
	/**
	 * YES writes level 1 and highScore 1. Both buttons return to menuState and tear the popup
	 * down.
	 */
	private void resetTouches(){
				
		System.out.println("Activating Reset Touches");
		
		// Only level and highScore are written. totalPoints and coinAmount are left as they were.
		resetYesButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				state = menuState;
				// Level 1 puts the grid back on page 0 the next time create() runs.
				prefs.putInteger("level", 1);
				prefs.putInteger("highScore",1); 
				prefs.flush();
				closeResetPopup();
				playSound(clickSound);
				return false;
			}
		});
		// Leaves prefs as they were, only restoring menuState and closing.
		resetNoButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				state = menuState;
				closeResetPopup();
				playSound(clickSound);
				return false;
			}
		});
		
	}
	
	
	
	/**
	 * Removes every popup actor and frees its texture. The labels have no texture of their own
	 * here, so they are only removed.
	 */
	private void closeResetPopup(){
		for(int i=0;i<4;i++){
			resetMessageLabel[i].remove();
		}
		resetPopup.remove();
		resetPopup.region.getTexture().dispose();
		resetNoButton.remove();
		resetNoButton.region.getTexture().dispose();
		resetYesButton.remove();
		resetYesButton.region.getTexture().dispose();
		resetPopupLabel.remove();
		resetNoLabel.remove();
		resetYesLabel.remove();
		// Frees the popup's veil. whiteBackground still refers to this removed actor afterwards.
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
	}
	
	
	
	/**
	 * No per-frame logic. All motion comes from scene2d actions that the stage runs.
	 */
	public void update(float dt) {}
	
	
	/**
	 * Opens the apps panel with five icons and a CLOSE button. Setting moreAppsState first blocks
	 * the tile and page handlers until closeMoreAppsPopup restores menuState.
	 */
	private void showMoreAppsPopup(){
				
		System.out.println("entering more apps");
		state = moreAppsState; 
		// Keeps the menu's overlay so closeMoreAppsPopup can restore it after freeing the popup's
		// own veil.
		menuWhiteBackground = whiteBackground;
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1f,1f,1f,0f);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		// Same 0.4 s dim to 60% white as the reset popup.
		whiteBackground.addAction(fadeOut(0f));
		whiteBackground.addAction(color(new Color(1f,1f,1f,0.6f),0.4f));
		
		moreAppsPopup = new BaseActor();
		moreAppsPopup.setTexture(new Texture(Gdx.files.internal("popups/moreapps_popup.png")));
		moreAppsPopup.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-moreAppsPopup.getHeight()/2);
		mainStage.addActor(moreAppsPopup);
		
		moreAppsPopupCloseButton = new BaseActor();
		moreAppsPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		// The button is centered below the panel, offset by 60% of the panel's height from its 60%
		// center line.
		moreAppsPopupCloseButton.setPosition(viewport.getWorldWidth()/2-moreAppsPopupCloseButton.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-moreAppsPopupCloseButton.getHeight()/2 - moreAppsPopup.getHeight()*0.6f);
		mainStage.addActor(moreAppsPopupCloseButton);
		
		moreAppsPopupCloseLabel = new Label("CLOSE",buttonWhiteStyle); 
		moreAppsPopupCloseLabel.setPosition(viewport.getWorldWidth()/2-moreAppsPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight()*0.6f-moreAppsPopup.getHeight()*0.6f - moreAppsPopupCloseLabel.getHeight()/2);
		moreAppsPopupCloseLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(moreAppsPopupCloseLabel);
		
		// The icons form a column left of center at 0.3 scale. They run from 72% of the height
		// down to 34%, about 9.5% apart.
		nesIcon = new BaseActor();
		nesIcon.setTexture(new Texture(Gdx.files.internal("popups/new_quiz_512.png")));
		nesIcon.setScale(0.3f);
		nesIcon.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.12f-nesIcon.getWidth()/2 
			, viewport.getWorldHeight()*0.72f);
		mainStage.addActor(nesIcon);
		
		flagsIcon = new BaseActor();
		flagsIcon.setTexture(new Texture(Gdx.files.internal("popups/new_flag_quiz_icon_512.png")));
		flagsIcon.setScale(0.3f);
		flagsIcon.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.12f-flagsIcon.getWidth()/2 
			, viewport.getWorldHeight()*0.625f);
		mainStage.addActor(flagsIcon);
		
		countriesIcon = new BaseActor();
		countriesIcon.setTexture(new Texture(Gdx.files.internal("popups/world_map_logo_512.png")));
		countriesIcon.setScale(0.3f);
		countriesIcon.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.12f-countriesIcon.getWidth()/2 
			, viewport.getWorldHeight()*0.53f);
		mainStage.addActor(countriesIcon);
		
		flashcardsIcon = new BaseActor();
		flashcardsIcon.setTexture(new Texture(Gdx.files.internal("popups/flashcards_icon_512.png")));
		flashcardsIcon.setScale(0.3f);
		flashcardsIcon.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.12f-flashcardsIcon.getWidth()/2 
			, viewport.getWorldHeight()*0.435f);
		mainStage.addActor(flashcardsIcon);
		
		heroIcon = new BaseActor();
		heroIcon.setTexture(new Texture(Gdx.files.internal("popups/heropro_512.png")));
		heroIcon.setScale(0.3f);
		heroIcon.setPosition(viewport.getWorldWidth()/2-moreAppsPopup.getWidth()*0.12f-heroIcon.getWidth()/2 
			, viewport.getWorldHeight()*0.34f);
		mainStage.addActor(heroIcon);
		
		// Closing goes through closeMoreAppsPopup, which restores the state and the overlay
		// together.
		moreAppsPopupCloseButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				closeMoreAppsPopup();
				return false;
			}
		});
		
		// Each icon opens its store page in the platform's handler through Gdx.net.openURI. The
		// popup stays open afterwards.
		nesIcon.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.nintendo.nes.classic.games.quiz");
				return false;
			}
		});
		
		flagsIcon.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.flags.world.country.flag.quiz");
				return false;
			}
		});
		
		countriesIcon.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.countries.world.map.quiz.game");
				return false;
			}
		});
		
		flashcardsIcon.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.hskflashcards");
				return false;
			}
		});
			
		heroIcon.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button ){
				playSound(clickSound);
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.hskheropro");
				return false;
			}
		});
		
	}
	
	/**
	 * Restores menuState first, then removes each popup actor and frees its texture, and gives
	 * whiteBackground back to the menu's overlay.
	 */
	private void closeMoreAppsPopup(){
		state = menuState;
		moreAppsPopup.remove();
		moreAppsPopup.region.getTexture().dispose();
		moreAppsPopupCloseButton.remove();
		moreAppsPopupCloseButton.region.getTexture().dispose();
		moreAppsPopupCloseLabel.remove();
		nesIcon.remove();
		nesIcon.region.getTexture().dispose();
		flagsIcon.remove();
		flagsIcon.region.getTexture().dispose();
		countriesIcon.remove();
		countriesIcon.region.getTexture().dispose();
		flashcardsIcon.remove();
		flashcardsIcon.region.getTexture().dispose();
		heroIcon.remove();
		heroIcon.region.getTexture().dispose();
		// The popup's veil is freed here. The menu's overlay stays untouched, ready to be
		// restored.
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
		// Puts the menu's overlay back, so tile fades and page rebuilds again act on the actor
		// that sits above the grid.
		whiteBackground = menuWhiteBackground;
	}

}
