/*
 * Represents one answer slot in the quiz: a tile background actor and a letter actor over it, plus
 * flags for whether a letter is shown and whether it was bought. showLetter, removeLetter and
 * markBought each dispose the current background texture before loading its replacement, so each
 * tile holds one background texture at a time.
 */
package logo.game.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class AnswerTile {
	boolean hasLetter = false;
	int originalPosition = 15;
	/**
	 * '0' marks an empty slot; removeLetter restores it.
	 */
	char tileLetter = '0';
	boolean letterBought = false;
	BaseActor tileImage;
	BaseActor tileLetterImage;
	Texture nullImage;
	
	public AnswerTile() {
		tileImage = new BaseActor();
		tileLetterImage = new BaseActor();
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
		
		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));
	}
	
	public void showLetter(char letter){
		tileLetter = letter;
		hasLetter = true;
		tileImage.region.getTexture().dispose();
		tileImage.setTexture(new Texture(	Gdx.files.internal("misc/small_full_tile.png")));
		// '@' is drawn with the A image. Any other letter names its file, e.g. 'B' loads
		// smalltileletters/B_small.png.
		if (tileLetter =='@')
			tileLetterImage.setTexture(
					new Texture(Gdx.files.internal("smalltileletters/A_small.png")));
		else
			tileLetterImage.setTexture(
					new Texture(Gdx.files.internal("smalltileletters/"+letter+"_small.png")));
		tileLetterImage.setTouchable(Touchable.disabled);
	}
	
	public void removeLetter(){
		tileLetter = '0';
		tileImage.region.getTexture().dispose();
		tileLetterImage.region.getTexture().dispose();
		// The letter actor falls back to the shared nullImage texture that was loaded in the
		// constructor.
		tileLetterImage.setTexture(nullImage);
		tileImage.setTexture(new Texture(	Gdx.files.internal("misc/small_empty_tile.png")));
	}
	
	public void markBought(){
		letterBought = true;
		tileImage.region.getTexture().dispose();
		// A bought letter keeps its letter image and gets the red full-tile background.
		tileImage.setTexture(new Texture(	Gdx.files.internal("misc/small_full_tile_red.png")));
	}
}
