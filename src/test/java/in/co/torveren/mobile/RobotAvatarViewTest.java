/*
 * Renders the robot into a 200 x 400 bitmap with native graphics, then checks pixels and private
 * animation state read by reflection. Time-based checks advance Robolectric's system clock and
 * draw before reading state. Renaming the fields WAITING, activeClip or lastEyesOff breaks these
 * tests.
 */
package in.co.torveren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View.MeasureSpec;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RobotAvatarViewTest {
    private final RobotAvatarView robot = new RobotAvatarView(RuntimeEnvironment.getApplication());

    private Bitmap draw() {
        robot.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        robot.layout(0, 0, 200, 400);
        final Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        robot.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads a private field of the robot; it throws if no field of that name exists.
     */
    private Object field(String name) throws ReflectiveOperationException {
        final Field field = RobotAvatarView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(robot);
    }

    @Test
    public void atlasDecodesAndDrawsTheRobot() {
        // A fixed pixel in the lower middle must have an exact colour, so a change to the image or
        // its placement fails here.
        assertEquals(0xFF5B7A99, draw().getPixel(100, 300));
    }

    @Test
    public void speakingStartsWithANullOpeningAndStops() {
        robot.startSpeaking(null);
        assertTrue(robot.isSpeaking());
        assertEquals("Full-body FR3 robot guide speaking", robot.getContentDescription());

        robot.stopSpeaking();
        assertFalse(robot.isSpeaking());
        assertEquals("Full-body FR3 robot guide waiting", robot.getContentDescription());
    }

    @Test
    public void oneShotGestureReturnsToWaitingAfterItsFrames() throws Exception {
        final Object waiting = field("WAITING");
        robot.playGesture(RobotAvatarView.Gesture.GREETING);
        // At 1.5 s the greeting clip is still active; by 2.5 s the same WAITING object, compared
        // by identity, is active again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        draw();
        assertNotSame(waiting, field("activeClip"));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        draw();
        assertSame(waiting, field("activeClip"));
    }

    /**
     * Thirty days is 2,592,000,000 ms, exactly 240,000 cycles of 10,800 ms, so an uptime of
     * 2,592,003,090 lands 3,090 ms into a cycle; subtracting the current uptime turns that
     * absolute target into the step to advance.
     */
    @Test
    public void blinksAfterThirtyDaysOfUptime() throws Exception {
        // 3.09 s into the 10.8 s cycle lies inside the second closure.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_592_003_090L - SystemClock.uptimeMillis()));
        draw();
        assertEquals(Boolean.TRUE, field("lastEyesOff"));
    }
}
