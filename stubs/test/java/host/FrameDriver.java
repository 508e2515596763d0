// Stand-in for the GL thread, which never gets a surface under Robolectric: it creates the surface,
// draws frames and delivers taps on the activity's libGDX view.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FrameDriver {
    public static final int WIDTH = 1080, HEIGHT = 1920;
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private final AndroidGraphics graphics;

    /** Creates the surface of a launched activity (this creates the game) and draws the first frame. */
    public FrameDriver(Activity activity) {
        graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
        graphics.onSurfaceCreated(GL, new EGLConfig() {});
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        frame();
    }

    /** Runs the main thread's pending work, then one frame (posted runnables, input, render). */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits while the game's own timers run, then draws a frame. */
    public void frameAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        frame();
    }

    /** Taps the point of the 1080x1920 world (y up) and draws a frame. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
        touch(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
        frame();
    }

    /** Taps the middle of an actor as it is drawn. */
    public void tap(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(middle.x, middle.y);
    }

    private void touch(MotionEvent event) {
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }
}
