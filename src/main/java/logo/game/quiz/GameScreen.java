package logo.game.quiz;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;

/**
 * Play screen for the logo saved in "level": the player spells the logo's name with 14 pool tiles
 * into the answer tiles, buys letters with coins, and opens the shop with its SHOP button; as on
 * the menu, every tap handler checks state first, so nothing behind an open popup reacts.
 */
public class GameScreen extends BaseScreen {

	static final String[] packNames = {"200 COINS", "800 COINS", "4000 COINS",
			"10000 COINS", "20000 COINS", "50000 COINS"};
	static int playState = 1,
			shopState = 2,
			solvedState = 3;

	// Fields are set in create(), which BaseScreen's constructor calls before field initializers
	// of this class would run, so none of them has an initializer.
	int state;
	int level;
	String answer;
	BaseActor background, logo, whiteBackground;
	BaseActor backButton, leaderboardButton, buyLetterButton, shopButton;
	Label coinsLabel;
	AnswerTile[] answerTiles;
	BaseActor[] poolTiles, poolLetters;
	char[] poolChars;
	BaseActor shopPopup, shopCloseButton, removeAdsButton, freeCoinsButton;
	BaseActor[] packButtons;
	BaseActor solvedPopup, solvedButton;
	Label solvedLabel;

	public GameScreen(QuizGame g) {super(g);}

	@Override
	public void create() {
		state = playState;
		// The saved level is 1-based, the entries 0-based.
		level = prefs.getInteger("level");
		QuizEntry entry = QuizGame.quizEntry[level-1];
		answer = entry.country;

		background = new BaseActor();
		background.setTexture(new Texture(Gdx.files.internal("misc/main_screen_bk.png")));
		background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		mainStage.addActor(background);

		logo = new BaseActor();
		logo.setTexture(new Texture(Gdx.files.internal("logos/"+entry.filename+"_a.png")));
		logo.setPosition(viewport.getWorldWidth()/2-logo.getWidth()/2, viewport.getWorldHeight()*0.64f-logo.getHeight()/2);
		logo.setTouchable(Touchable.disabled);
		mainStage.addActor(logo);

		backButton = makeButton("buttons/green_button_rect.png", "BACK", 0.17f, 0.9f);
		leaderboardButton = makeButton("buttons/pink_button_rect.png", "LEADERBOARD", 0.5f, 0.9f);
		buyLetterButton = makeButton("buttons/pink_button_rect.png", "BUY A LETTER: "+constants.letterPrice, 0.5f, 0.08f);

		coinsLabel = new Label("", coinsStyle);
		coinsLabel.setPosition(viewport.getWorldWidth()*0.75f, viewport.getWorldHeight()*0.92f);
		coinsLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(coinsLabel);
		update(0);
		shopButton = makeButton("buttons/green_button_rect.png", "SHOP", 0.83f, 0.83f);

		createTiles();

		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));

		touches();
	}

	/**
	 * One answer tile per letter of the answer, centred in a row, and 14 pool tiles in two rows of
	 * 7 holding the answer's letters and random ones, shuffled.
	 */
	private void createTiles(){
		answerTiles = new AnswerTile[answer.length()];
		for(int i=0;i<answerTiles.length;i++){
			answerTiles[i] = new AnswerTile();
			float x = viewport.getWorldWidth()/2+(i-answerTiles.length/2f)*104+4;
			answerTiles[i].tileImage.setPosition(x, viewport.getWorldHeight()*0.45f);
			answerTiles[i].tileLetterImage.setPosition(x, viewport.getWorldHeight()*0.45f);
			mainStage.addActor(answerTiles[i].tileImage);
			mainStage.addActor(answerTiles[i].tileLetterImage);
		}

		Random random = new Random();
		poolChars = new char[14];
		for(int i=0;i<poolChars.length;i++){
			poolChars[i] = i<answer.length() ? answer.charAt(i) : (char)('A'+random.nextInt(26));
		}
		for(int i=poolChars.length-1;i>0;i--){
			int j = random.nextInt(i+1);
			char swap = poolChars[i]; poolChars[i] = poolChars[j]; poolChars[j] = swap;
		}

		poolTiles = new BaseActor[14];
		poolLetters = new BaseActor[14];
		for(int i=0;i<14;i++){
			poolTiles[i] = new BaseActor();
			poolTiles[i].setTexture(new Texture(Gdx.files.internal("misc/small_full_tile.png")));
			poolTiles[i].setPosition(
					viewport.getWorldWidth()*0.5f+(i%7-3.5f)*140+22,
					viewport.getWorldHeight()*(i<7 ? 0.30f : 0.22f));
			mainStage.addActor(poolTiles[i]);
			poolLetters[i] = new BaseActor();
			poolLetters[i].setTexture(new Texture(Gdx.files.internal("smalltileletters/"+poolChars[i]+"_small.png")));
			poolLetters[i].setPosition(poolTiles[i].getX(), poolTiles[i].getY());
			poolLetters[i].setTouchable(Touchable.disabled);
			mainStage.addActor(poolLetters[i]);
		}
	}

	/**
	 * A button image centred at the given share of the width, at the given share of the height,
	 * with its label on it.
	 */
	private BaseActor makeButton(String image, String text, float x, float y){
		BaseActor button = new BaseActor();
		button.setTexture(new Texture(Gdx.files.internal(image)));
		button.setPosition(viewport.getWorldWidth()*x-button.getWidth()/2, viewport.getWorldHeight()*y);
		mainStage.addActor(button);
		Label label = new Label(text, buttonSmallStyle);
		label.setPosition(button.getX()+button.getWidth()/2-label.getWidth()/2, button.getY()+button.getHeight()/2-label.getHeight()/2);
		label.setTouchable(Touchable.disabled);
		mainStage.addActor(label);
		// The label is kept in the button's user object so a popup can remove both.
		button.setUserObject(label);
		return button;
	}

	private void removeButton(BaseActor button){
		((Label) button.getUserObject()).remove();
		button.remove();
		button.region.getTexture().dispose();
	}

	private void touches(){
		for(int i=0;i<poolTiles.length;i++){
			final int pool = i;
			poolTiles[i].addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					if(state == playState) tapPoolTile(pool);
					return false;
				}
			});
		}
		for(int i=0;i<answerTiles.length;i++){
			final int place = i;
			answerTiles[i].tileImage.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					if(state == playState) tapAnswerTile(place);
					return false;
				}
			});
		}

		// Back works in every state; the switch waits for the next frame, outside this touch.
		backButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				playSound(clickSound);
				backToMenu();
				return false;
			}
		});

		leaderboardButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				if(state == playState){
					playSound(clickSound);
					if(game.playServices.isSignedIn()) game.playServices.showLeaderBoard();
					else game.playServices.startSignInIntent();
				}
				return false;
			}
		});

		shopButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				if(state == playState){
					playSound(clickSound);
					showShopPopup();
				}
				return false;
			}
		});

		buyLetterButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				if(state == playState) buyLetter();
				return false;
			}
		});
	}

	/**
	 * A pool letter goes into the first empty answer tile; a full answer is then checked.
	 */
	private void tapPoolTile(int pool){
		for(AnswerTile tile : answerTiles){
			// '0' marks an answer tile with no letter.
			if(tile.tileLetter == '0'){
				placeLetter(tile, pool);
				playSound(tileTapSound);
				checkAnswer();
				return;
			}
		}
	}

	/**
	 * A placed letter that was not bought goes back to its pool place.
	 */
	private void tapAnswerTile(int place){
		if(answerTiles[place].tileLetter == '0') playSound(tapEmptyAnswerTileSound);
		else if(!answerTiles[place].letterBought){
			returnLetter(answerTiles[place]);
			playSound(tapAnswerTileSound);
		}
	}

	private void placeLetter(AnswerTile tile, int pool){
		tile.showLetter(poolChars[pool]);
		tile.originalPosition = pool;
		poolTiles[pool].setVisible(false);
		poolLetters[pool].setVisible(false);
	}

	private void returnLetter(AnswerTile tile){
		poolTiles[tile.originalPosition].setVisible(true);
		poolLetters[tile.originalPosition].setVisible(true);
		tile.removeLetter();
	}

	private int poolIndexOf(char letter){
		for(int i=0;i<poolChars.length;i++){
			if(poolChars[i] == letter && poolTiles[i].isVisible()) return i;
		}
		return -1;
	}

	/**
	 * The first answer place not yet right gets its right letter, marked bought, for the letter's
	 * price; with too few coins the shop opens instead.
	 */
	private void buyLetter(){
		int place = 0;
		while(place < answer.length() && answerTiles[place].tileLetter == answer.charAt(place)) place++;
		if(place == answer.length()) return;
		if(prefs.getInteger("coinAmount") < constants.letterPrice){
			playSound(clickSound);
			showShopPopup();
			return;
		}
		char letter = answer.charAt(place);
		if(answerTiles[place].tileLetter != '0') returnLetter(answerTiles[place]);
		int pool = poolIndexOf(letter);
		if(pool < 0){
			// Every pool copy of the letter stands in a wrong place; one of them goes back.
			for(int i=0;i<answerTiles.length && pool < 0;i++){
				if(answerTiles[i].tileLetter == letter && answer.charAt(i) != letter){
					returnLetter(answerTiles[i]);
					pool = poolIndexOf(letter);
				}
			}
		}
		placeLetter(answerTiles[place], pool);
		answerTiles[place].markBought();
		prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")-constants.letterPrice);
		prefs.flush();
		playSound(buySuccessSound);
		checkAnswer();
	}

	/**
	 * A full answer is right or wrong; the first right answer of a logo scores it.
	 */
	private void checkAnswer(){
		String spelled = "";
		for(AnswerTile tile : answerTiles){
			if(tile.tileLetter == '0') return;
			spelled += tile.tileLetter;
		}
		if(!spelled.equals(answer)){
			playSound(wrongAnswerSound);
			return;
		}
		playSound(successSound);
		if(!prefs.getBoolean("levelSolved"+level)){
			prefs.putBoolean("levelSolved"+level, true);
			prefs.putInteger("totalPoints", prefs.getInteger("totalPoints")+1);
			prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")+constants.solveCoins);
			prefs.flush();
			game.playServices.submitScore(prefs.getInteger("totalPoints"));
		}
		showSolvedPopup();
	}

	private void backToMenu(){
		Gdx.app.postRunnable(new Runnable(){
			public void run(){
				BaseScreen.game.setScreen(new MainScreen(BaseScreen.game));
			}
		});
	}

	/**
	 * The white overlay dims everything behind a popup to 60 percent over 0.4 s.
	 */
	private void showOverlay(){
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1f,1f,1f,0f);
		whiteBackground.setTouchable(Touchable.disabled);
		mainStage.addActor(whiteBackground);
		whiteBackground.addAction(color(new Color(1f,1f,1f,0.6f),0.4f));
	}

	private void showSolvedPopup(){
		state = solvedState;
		showOverlay();
		solvedPopup = new BaseActor();
		solvedPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
		solvedPopup.setPosition(viewport.getWorldWidth()/2-solvedPopup.getWidth()/2, viewport.getWorldHeight()*0.6f-solvedPopup.getHeight()/2);
		mainStage.addActor(solvedPopup);
		solvedLabel = new Label("CORRECT! "+answer, levelOverWhiteStyle);
		solvedLabel.setPosition(viewport.getWorldWidth()/2-solvedLabel.getWidth()/2, viewport.getWorldHeight()*0.65f);
		solvedLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(solvedLabel);
		solvedButton = makeButton("buttons/green_button_rect.png", "CONTINUE", 0.5f, 0.47f);
		solvedButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				playSound(clickSound);
				backToMenu();
				return false;
			}
		});
	}

	/**
	 * The six coin packs and remove ads with the prices billing listed, free coins from a rewarded
	 * video, and CLOSE.
	 */
	private void showShopPopup(){
		state = shopState;
		showOverlay();
		shopPopup = new BaseActor();
		shopPopup.setTexture(new Texture(Gdx.files.internal("popups/moreapps_popup.png")));
		shopPopup.setPosition(viewport.getWorldWidth()/2-shopPopup.getWidth()/2, viewport.getWorldHeight()*0.55f-shopPopup.getHeight()/2);
		mainStage.addActor(shopPopup);

		packButtons = new BaseActor[6];
		for(int i=0;i<6;i++){
			final int pack = i;
			packButtons[i] = makeButton("buttons/green_button_rect.png",
					packNames[i]+"  "+QuizGame.storePrices[i], i%2==0 ? 0.32f : 0.68f, 0.70f-0.08f*(i/2));
			packButtons[i].addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					if(state == shopState){
						playSound(clickSound);
						if(pack == 0) game.purchaseServices.initiatePurchase1();
						else if(pack == 1) game.purchaseServices.initiatePurchase2();
						else if(pack == 2) game.purchaseServices.initiatePurchase3();
						else if(pack == 3) game.purchaseServices.initiatePurchase4();
						else if(pack == 4) game.purchaseServices.initiatePurchase5();
						else game.purchaseServices.initiatePurchase6();
					}
					return false;
				}
			});
		}

		removeAdsButton = makeButton("buttons/pink_button_rect.png", "REMOVE ADS  "+QuizGame.storePrices[6], 0.32f, 0.46f);
		removeAdsButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				if(state == shopState){
					playSound(clickSound);
					game.purchaseServices.initiatePurchaseUnlock();
				}
				return false;
			}
		});
		if(QuizGame.isRegistered()){
			removeAdsButton.setVisible(false);
			((Label) removeAdsButton.getUserObject()).setVisible(false);
		}

		freeCoinsButton = makeButton("buttons/pink_button_rect.png", "FREE COINS", 0.68f, 0.46f);
		freeCoinsButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				if(state == shopState){
					playSound(clickSound);
					if(game.googleServices.hasVideoLoaded()) game.googleServices.showRewardedVideoAd();
				}
				return false;
			}
		});

		shopCloseButton = makeButton("buttons/green_button_rect.png", "CLOSE", 0.5f, 0.33f);
		shopCloseButton.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				playSound(clickSound);
				closeShopPopup();
				return false;
			}
		});
	}

	private void closeShopPopup(){
		state = playState;
		for(BaseActor pack : packButtons) removeButton(pack);
		removeButton(removeAdsButton);
		removeButton(freeCoinsButton);
		removeButton(shopCloseButton);
		shopPopup.remove();
		shopPopup.region.getTexture().dispose();
		whiteBackground.clearActions();
		whiteBackground.remove();
	}

	/**
	 * Purchases and rewards change the coins from outside, so the label follows the saved amount.
	 */
	public void update(float dt) {
		coinsLabel.setText("COINS: "+prefs.getInteger("coinAmount"));
	}

	public void dispose(){
		// BACK may leave with a popup open; its textures go too.
		if(state == shopState) closeShopPopup();
		if(state == solvedState){
			solvedPopup.region.getTexture().dispose();
			solvedButton.region.getTexture().dispose();
		}
		background.region.getTexture().dispose();
		logo.region.getTexture().dispose();
		whiteBackground.region.getTexture().dispose();
		for(BaseActor button : new BaseActor[]{backButton, leaderboardButton, buyLetterButton, shopButton}){
			button.region.getTexture().dispose();
		}
		for(int i=0;i<poolTiles.length;i++){
			poolTiles[i].region.getTexture().dispose();
			poolLetters[i].region.getTexture().dispose();
		}
		// An empty answer tile shows nullImage, or no texture if it never held a letter.
		for(AnswerTile tile : answerTiles){
			tile.tileImage.region.getTexture().dispose();
			tile.nullImage.dispose();
			if(tile.tileLetter != '0') tile.tileLetterImage.region.getTexture().dispose();
		}
		super.dispose();
	}
}
