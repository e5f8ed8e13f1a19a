package in.co.torveren.mobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start under Robolectric, the app's host on this machine: launches MainActivity on a
 * 1080x1920 phone, prints the status line and saves the home screen to target/main-activity.png.
 * Not a test; README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartMainActivity {
    @Test
    public void start() throws IOException {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final View screen = activity.getWindow().getDecorView();
        final Bitmap bitmap =
                Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started: " + screen.getWidth() + "x"
                + screen.getHeight() + ", saved target/main-activity.png");
    }
}
