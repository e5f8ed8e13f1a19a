/*
 * Lays out the home layout at exact sizes with the same child shape MainActivity builds: a
 * background, a registered robot, four registered cards each holding a glyph and a two-line
 * column, and a registered status bar. It then checks the pixel sizes and edges the layout gives.
 * build must run before layOut.
 */
package in.co.torveren.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponsiveHomeLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ResponsiveHomeLayout home = new ResponsiveHomeLayout(context);
    private final View background = new View(context);
    private final View robot = new View(context);
    private final LinearLayout[] cards = new LinearLayout[4];
    private final LinearLayout status = new LinearLayout(context);

    private void build() {
        home.addView(background);
        home.setRobot(robot);
        home.addView(robot);
        for (int index = 0; index < cards.length; index++) {
            cards[index] = new LinearLayout(context);
            cards[index].addView(new TextView(context));
            final LinearLayout lines = new LinearLayout(context);
            lines.addView(new TextView(context));
            lines.addView(new TextView(context));
            cards[index].addView(lines);
            home.setChoice(index, cards[index]);
            home.addView(cards[index]);
        }
        status.addView(new TextView(context));
        home.setStatus(status);
        home.addView(status);
    }

    /**
     * Exact specs fix the layout at the given size whatever it would request.
     */
    private void layOut(int width, int height) {
        home.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        home.layout(0, 0, width, height);
    }

    @Test
    public void portraitPhoneGetsTheDocumentedSizesAndEdges() {
        build();
        layOut(1080, 1920);

        assertEquals(1080, background.getWidth());
        assertEquals(1920, background.getHeight());
        for (LinearLayout card : cards) {
            assertEquals(464, card.getWidth());
            assertEquals(181, card.getHeight());
        }
        // Two columns of 464 px cards with 32 px side margins put the right card at 1080 - 32 -
        // 464 = 584. Rows start at 67 and 259, so a 181 px card leaves 11 px between rows.
        assertEquals(32, cards[0].getLeft());
        assertEquals(1080 - 32 - 464, cards[1].getLeft());
        assertEquals(67, cards[1].getTop());
        assertEquals(259, cards[2].getTop());
        assertEquals(107, cards[3].getChildAt(0).getLayoutParams().width);
        assertEquals(33f, ((TextView) ((LinearLayout) cards[3].getChildAt(1)).getChildAt(0))
                .getTextSize(), 0.5f);

        // The status bar is 756 px wide, 0.7 of 1080, and spans 1783 to 1891, leaving 29 px below
        // it.
        assertEquals(756, status.getWidth());
        assertEquals(108, status.getHeight());
        assertEquals(1783, status.getTop());
        assertEquals(35, status.getPaddingLeft());
        assertEquals(27f, ((TextView) status.getChildAt(0)).getTextSize(), 0.5f);

        // The robot is centred, with left (1080 - 1037) / 2 = 21, and its bottom at 1764 lies 19
        // px above the status bar's top.
        assertEquals(1037, robot.getWidth());
        assertEquals(1210, robot.getHeight());
        assertEquals(1764, robot.getBottom());
        assertEquals((1080 - 1037) / 2, robot.getLeft());
    }

    @Test
    public void zeroSizeMeasuresAndPlacesNoChild() {
        build();
        layOut(0, 0);

        // A zero-size screen must measure every child at zero rather than fail, and the status bar
        // ends up zero wide.
        assertEquals(0, home.getMeasuredWidth());
        assertEquals(0, robot.getMeasuredWidth());
        assertEquals(0, cards[0].getMeasuredHeight());
        assertEquals(0, status.getWidth());
    }
}
