/*
 * Lays out a home screen of one robot picture, up to four choice cards and a bottom status bar,
 * sizing each as a fraction of the frame rather than from its own content. A view gets its special
 * size and place only if it is both registered through a setter and added as a child, because both
 * passes walk the actual children and compare references. onMeasure computes the sizes, restyles
 * the cards and the status bar to fit, and measures every child exactly. onLayout then puts the
 * cards in two rows at the top, the status bar at the bottom and the robot just above it. Any
 * other child fills the whole frame.
 */
package in.co.torveren.mobile;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ResponsiveHomeLayout extends FrameLayout {
    private View robot;
    private LinearLayout status;
    /**
     * Card slots 0 to 3. The slot number decides column and row in onLayout, and an index outside
     * that range makes setChoice throw.
     */
    private final View[] choices = new View[4];

    ResponsiveHomeLayout(Context context) {
        super(context);
        // Lets children draw outside their own bounds instead of being clipped to them.
        setClipChildren(false);
    }

    void setRobot(View view) { robot = view; }

    void setChoice(int index, View view) { choices[index] = view; }

    void setStatus(LinearLayout view) { status = view; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
        // The measured size is set first, as the framework requires of onMeasure, before returning
        // early on a zero size; in that case the children keep whatever size they had before.
        if (width <= 0 || height <= 0) return;

        // Shorter-than-tall screens get slightly narrower cards and robot.
        final boolean wide = height < width * 1.58f;
        // On a 1080 by 2340 frame, 2340 is not below 1706.4, so wide is false and cards are 464
        // wide. Card height is the smaller of 181 and 281, so 181. The status bar gets 756 by
        // min(108, 133) = 108, and the robot gets 1037 by min(1638, 1210) = 1210, capped by width
        // on tall frames.
        final int cardWidth = Math.round(width * (wide ? .40f : .43f));
        final int cardHeight = Math.min(
                Math.round(cardWidth * .39f), Math.round(height * .12f));
        final int statusWidth = Math.round(width * .70f);
        final int statusHeight = Math.max(1,
                Math.min(Math.round(width * .10f), Math.round(height * .057f)));
        final int robotWidth = Math.round(width * (wide ? .90f : .96f));
        final int robotHeight = Math.min(Math.round(height * .70f), Math.round(width * 1.12f));

        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child == robot) {
                measureExactly(child, robotWidth, robotHeight);
            } else if (child == status) {
                // The status bar and the cards are restyled before they are measured, so the new
                // padding and text sizes count in this same pass.
                configureStatus(status, statusHeight);
                measureExactly(child, statusWidth, statusHeight);
            } else if (choiceIndex(child) >= 0) {
                configureChoice(child, cardWidth, cardHeight);
                measureExactly(child, cardWidth, cardHeight);
            } else {
                measureExactly(child, width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        if (width <= 0 || height <= 0) return;

        // Continuing the 1080 by 2340 case, sideMargin is 32. The status bar's top is 2340 - 35 -
        // 108 = 2197, and the robot's top is 2340 - 59 - 108 - 1210 = 963, which leaves its bottom
        // 24 px above the status bar.
        final int sideMargin = Math.round(width * .03f);
        // Top of each card slot as a fraction of height: slots 0 and 1 share the first row, and
        // slots 2 and 3 share the second. There is one entry per slot in choices.
        final float [] tops = { .035f, .035f, .135f, .135f };
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child == robot) {
                final int childLeft = (width - child.getMeasuredWidth()) / 2;
                final int childTop = height
                        - Math.round(height * .025f)
                        - (status == null ? 0 : status.getMeasuredHeight())
                        - child.getMeasuredHeight();
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            } else if (child == status) {
                final int childLeft = (width - child.getMeasuredWidth()) / 2;
                final int childTop =
                        height - Math.round(height * .015f) - child.getMeasuredHeight();
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            } else {
                final int choiceIndex = choiceIndex(child);
                if (choiceIndex >= 0) {
                    // Even choices sit on the left, odd ones on the right.
                    final int childLeft = choiceIndex % 2 == 0
                            ? sideMargin
                            : width - sideMargin - child.getMeasuredWidth();
                    // In the same case, slot 0 lands at (32, 82) and slot 3 at (584, 316).
                    final int childTop = Math.round(height * tops[choiceIndex]);
                    child.layout(childLeft, childTop,
                            childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                } else {
                    child.layout(0, 0, width, height);
                }
            }
        }
    }

    private int choiceIndex(View child) {
        for (int index = 0; index < choices.length; index++) {
            if (choices[index] == child) return index;
        }
        return -1;
    }

    /**
     * Clamps to at least 1 px, so a size rounded down to zero still gives an exact spec of 1.
     */
    private static void measureExactly(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(1, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(1, height), MeasureSpec.EXACTLY));
    }

    /**
     * Expects a LinearLayout whose first child is the glyph and whose second is a LinearLayout
     * holding a title and then a subtitle, and it stops quietly at the first part that does not
     * match. With a 181 px card the glyph is 107 px square with 29 px text, the title is about
     * 32.6 px and the subtitle about 24.4 px, and both are limited to two lines.
     */
    private static void configureChoice(View view, int cardWidth, int cardHeight) {
        if (!(view instanceof LinearLayout)) return;
        final LinearLayout container = (LinearLayout) view;
        final int horizontalPadding = Math.round(cardWidth * .035f);
        final int verticalPadding = Math.round(cardHeight * .08f);
        container.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);
        if (container.getChildCount() < 2) return;

        final View glyph = container.getChildAt(0);
        final int glyphSize = Math.round(cardHeight * .59f);
        final ViewGroup.LayoutParams glyphParams = glyph.getLayoutParams();
        glyphParams.width = glyphSize;
        glyphParams.height = glyphSize;
        glyph.setLayoutParams(glyphParams);
        if (glyph instanceof TextView) {
            ((TextView) glyph).setTextSize(TypedValue.COMPLEX_UNIT_PX, cardHeight * .16f);
        }

        final View copy = container.getChildAt(1);
        if (!(copy instanceof LinearLayout)) return;
        final LinearLayout lines = (LinearLayout) copy;
        lines.setPadding(Math.round(cardWidth * .035f), 0, 0, 0);
        if (lines.getChildCount() > 0 && lines.getChildAt(0) instanceof TextView) {
            final TextView title = (TextView) lines.getChildAt(0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardHeight * .18f);
            title.setMaxLines(2);
        }
        if (lines.getChildCount() > 1 && lines.getChildAt(1) instanceof TextView) {
            final TextView subtitle = (TextView) lines.getChildAt(1);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardHeight * .135f);
            subtitle.setMaxLines(2);
        }
    }

    /**
     * Side padding and label text scale with bar height: at 108 px that gives 35 px of padding on
     * each side and 27 px text on a single line.
     */
    private static void configureStatus(LinearLayout view, int height) {
        view.setPadding(Math.round(height * .32f), 0, Math.round(height * .32f), 0);
        if (view.getChildCount() > 0 && view.getChildAt(0) instanceof TextView) {
            final TextView label = (TextView) view.getChildAt(0);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * .25f);
            label.setMaxLines(1);
        }
    }
}
