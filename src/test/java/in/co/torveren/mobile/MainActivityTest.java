/*
 * Drives the real activity under Robolectric by clicking views and dialog buttons, then reads the
 * resulting dialogs, toasts, started intents and status text. The helpers find views by child
 * position in the home layout, so they depend on onCreate's add order: lobby 0, robot 1, cards 2
 * to 5, status 6. After a click the main looper is idled so posted work settles before the
 * assertions run.
 */
package in.co.torveren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets a fresh activity that has been created, started and resumed; the first child
     * of its content root is the home layout.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ResponsiveHomeLayout home = (ResponsiveHomeLayout)
            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

    private AlertDialog tapCard(int index) {
        home.getChildAt(2 + index).performClick();
        // Idling runs the click and any posted dialog work before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String status() {
        return ((TextView) ((LinearLayout) home.getChildAt(6)).getChildAt(0)).getText().toString();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeScreenHoldsLobbyRobotCardsAndWelcome() {
        assertEquals(7, home.getChildCount());
        assertTrue(home.getChildAt(0) instanceof ImageView);
        assertTrue(home.getChildAt(1) instanceof RobotAvatarView);
        assertEquals("Courses", ((TextView) ((LinearLayout) ((LinearLayout) home.getChildAt(2))
                .getChildAt(1)).getChildAt(0)).getText().toString());
        // With no stored visitor the greeting falls back to Customer.
        assertEquals("Welcome, Customer", status());
    }

    @Test
    public void coursesListOpensACourseAndItsWebsite() {
        final AlertDialog list = tapCard(0);
        final ShadowAlertDialog shadow = shadowOf(list);
        assertEquals(6, shadow.getItems().length);
        assertEquals("01 Robot Operator", shadow.getItems()[0].toString());

        // Item 2 is the third course in catalog order, 03.
        shadow.clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog course = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("03 Robotics Programmer", shadowOf(course).getTitle().toString());
        final String details = shadowOf(course).getMessage().toString();
        assertTrue(details.contains("Duration: 64 HOURS"));
        assertTrue(details.contains("Fee: ₹35,000 + GST"));
        assertTrue(details.contains("• Program logic building"));
        assertTrue(details.contains("• Troubleshoot faults and prepare reliable backups"));

        press(course, DialogInterface.BUTTON_POSITIVE);
        final Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(Uri.parse(CourseCatalog.COURSES.get(2).websiteUrl), website.getData());
    }

    @Test
    public void roleGetsItsCourseWhileTheRobotSpeaksItsClip() {
        final DataSource operatorClip = DataSource.toDataSource(activity, Uri.parse(
                "android.resource://in.co.torveren.mobile/" + R.raw.voice_operator));
        // Only the operator clip gets media info, an 800 ms duration, so Robolectric's media
        // player can prepare it and complete it on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(operatorClip)
                ? new ShadowMediaPlayer.MediaInfo(800, 0) : null);
        final RobotAvatarView robot = (RobotAvatarView) home.getChildAt(1);

        // Row 1 of the role list is Operator, which maps to course 01 and the operator clip.
        shadowOf(tapCard(1)).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 Robot Operator",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(robot.isSpeaking());

        // One second passes the end of the 800 ms clip, so completion releases the player and the
        // robot stops speaking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(robot.isSpeaking());
    }

    @Test
    public void registrationRefusesAnEmptyNameSavesAndClearsForANewVisitor() {
        AlertDialog form = tapCard(2);
        // Saving with an empty name toasts and stores nothing; the form still closes, so the card
        // is tapped again to get a new form.
        press(form, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(new RegistrationStore(activity).isRegistered());

        form = tapCard(2);
        // Form children 0 to 2 are Name, Mobile and Email in the order field added them; the name
        // is padded with spaces to check trimming.
        final LinearLayout fields = (LinearLayout) shadowOf(form).getView();
        ((EditText) fields.getChildAt(0)).setText(" Asha Rao ");
        ((EditText) fields.getChildAt(1)).setText("9876543210");
        ((EditText) fields.getChildAt(2)).setText("asha@example.com");
        press(form, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Welcome, Asha Rao", status());
        assertEquals("9876543210", new RegistrationStore(activity).mobile());

        final AlertDialog saved = tapCard(2);
        // The summary joins name, mobile and email with newlines; its positive button is New
        // visitor.
        assertEquals("Asha Rao\n9876543210\nasha@example.com",
                shadowOf(saved).getMessage().toString());
        press(saved, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Welcome, Customer", status());
        assertFalse(new RegistrationStore(activity).isRegistered());
    }

    @Test
    public void contactOpensAnEmailToTheAcademy() {
        // Child 5 is the fourth card; startActivity records the intent directly, so no looper idle
        // is needed.
        home.getChildAt(5).performClick();
        final Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + BuildConfig.OFFICIAL_EMAIL, email.getDataString());
    }
}
