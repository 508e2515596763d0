package logo.game.quiz;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region with its own colour, position, origin, scale and
 * rotation.
 */
public class BaseActor extends Actor {
	public TextureRegion region;

	public BaseActor() {
		region = new TextureRegion();
	}

	/**
	 * Shows the whole texture and sizes the actor to it.
	 */
	public void setTexture(Texture texture) {
		region.setRegion(texture);
		setSize(texture.getWidth(), texture.getHeight());
	}

	public void draw(Batch batch, float parentAlpha) {
		// An actor that was never given a texture draws nothing.
		if (region.getTexture() == null) return;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
