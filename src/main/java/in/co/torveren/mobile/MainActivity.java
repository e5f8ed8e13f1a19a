/*
 * Builds the single home screen in code and routes the four choice cards to course lists, role
 * advice, a registration form or an email draft. onCreate adds the lobby image, the robot, the
 * four cards and the status bar to a ResponsiveHomeLayout in that order, so they sit at children
 * 0, 1, 2 to 5 and 6, which the tests rely on. Course and role picks also play a raw voice clip
 * through one shared MediaPlayer that playVoice creates and stopVoice releases, and that clip
 * moves the robot between thinking, speaking and waiting. The registration store backs both the
 * form and the greeting in the status bar.
 */
package in.co.torveren.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * The one screen: the lobby, the robot guide, four choice cards and a status bar that greets the
 * registered visitor.
 */
public final class MainActivity extends Activity {
    /**
     * Role labels, catalog keys and voice clips are parallel arrays read with the same dialog
     * position, so all three must keep the same length and order. Keys must match the catalog
     * exactly; the catalog test shows that "Operator" with a capital falls back to course 06
     * instead of 01.
     */
    private static final String[] ROLE_NAMES =
            { "Student", "Operator", "Supervisor", "Programmer", "Engineer", "Entrepreneur" };
    private static final String[] ROLE_KEYS =
            { "student", "operator", "supervisor", "programmer", "engineer", "entrepreneur" };
    private static final int[] ROLE_VOICES = { R.raw.voice_student, R.raw.voice_operator,
            R.raw.voice_supervisor, R.raw.voice_programmer, R.raw.voice_engineer,
            R.raw.voice_entrepreneur };
    /**
     * Shown as radio buttons whose ids are index + 1, so the checked id minus one indexes back
     * into this array.
     */
    private static final String[] CONTACT_METHODS = { "Call", "WhatsApp", "Email" };

    private RegistrationStore store;
    private RobotAvatarView robot;
    private TextView statusLabel;
    /**
     * The one clip player, null when nothing plays or prepares; only playVoice sets it and only
     * stopVoice clears it, releasing it first.
     */
    private MediaPlayer voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because showWelcome, called before the view is shown, reads the stored
        // name.
        store = new RegistrationStore(this);
        final ResponsiveHomeLayout home = new ResponsiveHomeLayout(this);

        final ImageView lobby = new ImageView(this);
        lobby.setImageResource(R.drawable.torveren_lobby_background);
        lobby.setScaleType(ImageView.ScaleType.CENTER_CROP);
        home.addView(lobby);

        robot = new RobotAvatarView(this);
        // The robot is both registered with the layout and added as a child; each card and the
        // status bar are paired the same way below.
        home.setRobot(robot);
        home.addView(robot);

        final String[][] cards = {
                { "≡", "Courses", "Six industrial robotics paths" },
                { "?", "Find my course", "Pick your role, get a course" },
                { "+", "Register", "Leave your details" },
                { "@", "Contact", "Email the academy" } };
        for (int index = 0; index < cards.length; index++) {
            final LinearLayout card = choiceCard(cards[index][0], cards[index][1], cards[index][2]);
            // The card index doubles as the choice number onChoice switches on; the lambda needs
            // this effectively final copy of the loop variable.
            final int choice = index;
            card.setOnClickListener(view -> onChoice(choice));
            home.setChoice(index, card);
            // Cards are added after the lobby and robot, so card i ends up at child 2 + i.
            home.addView(card);
        }

        final LinearLayout status = new LinearLayout(this);
        status.setGravity(Gravity.CENTER_VERTICAL);
        status.setBackgroundColor(getColor(R.color.torveren_navy));
        statusLabel = new TextView(this);
        statusLabel.setTextColor(Color.WHITE);
        status.addView(statusLabel);
        home.setStatus(status);
        home.addView(status);
        // Set before the first frame so it already greets the stored visitor, or "Customer" when
        // none is stored, as the tests show.
        showWelcome();

        setContentView(home);
        robot.playGesture(RobotAvatarView.Gesture.GREETING);
    }

    @Override
    protected void onDestroy() {
        // Releases a clip still held in voice; stopVoice does nothing when none is held.
        stopVoice();
        super.onDestroy();
    }

    /**
     * A glyph at child 0 and a column of title and subtitle at child 1, the shape that
     * ResponsiveHomeLayout sizes.
     */
    private LinearLayout choiceCard(String glyphText, String titleText, String subtitleText) {
        final LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setBackgroundColor(getColor(R.color.torveren_navy));
        final TextView glyph = new TextView(this);
        glyph.setText(glyphText);
        glyph.setGravity(Gravity.CENTER);
        glyph.setTextColor(Color.WHITE);
        glyph.setBackgroundColor(getColor(R.color.torveren_orange));
        // Zero width and height here; the home layout sizes the glyph itself, and its test reads a
        // width of 107 px on a 1080 x 1920 screen.
        card.addView(glyph, new LinearLayout.LayoutParams(0, 0));
        final LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(this);
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        lines.addView(title);
        final TextView subtitle = new TextView(this);
        subtitle.setText(subtitleText);
        subtitle.setTextColor(getColor(R.color.torveren_background));
        lines.addView(subtitle);
        // Zero width with weight 1 lets the title column take all width left after the glyph.
        card.addView(lines, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return card;
    }

    private void onChoice(int choice) {
        // Choices 0 to 2 open dialogs; any other value, which from the four cards means 3, opens a
        // mail draft to the build's official address.
        if (choice == 0) {
            showCourses();
        } else if (choice == 1) {
            showRoles();
        } else if (choice == 2) {
            showRegistration();
        } else {
            open(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + BuildConfig.OFFICIAL_EMAIL)));
        }
    }

    private void showCourses() {
        // Titles follow catalog order, so the dialog's which index picks the same course; each
        // reads number then title, as in "01 Robot Operator".
        final String[] titles = new String[CourseCatalog.COURSES.size()];
        for (int index = 0; index < titles.length; index++) {
            final Course course = CourseCatalog.COURSES.get(index);
            titles[index] = course.number + " " + course.title;
        }
        new AlertDialog.Builder(this)
                .setTitle("Courses")
                .setItems(titles, (dialog, which) -> showCourse(CourseCatalog.COURSES.get(which)))
                .show();
        // The training clip starts together with the list, not after a course is picked.
        playVoice(R.raw.voice_training);
    }

    private void showRoles() {
        new AlertDialog.Builder(this)
                .setTitle("Find my course")
                .setItems(ROLE_NAMES, (dialog, which) -> {
                    // which selects the same row in ROLE_NAMES, ROLE_KEYS and ROLE_VOICES; for
                    // example row 1, Operator, gives course 01 and the operator clip.
                    showCourse(CourseCatalog.recommendationFor(ROLE_KEYS[which]));
                    playVoice(ROLE_VOICES[which]);
                })
                .show();
    }

    private void showCourse(Course course) {
        // Blocks are separated by blank lines and every module and outcome line ends in a newline;
        // the trim below drops the final one so the message doesn't end on an empty line.
        final StringBuilder text = new StringBuilder()
                .append(course.summary).append("\n\n")
                .append(course.overview).append("\n\n")
                .append("Duration: ").append(course.duration).append('\n')
                .append("Schedule: ").append(course.schedule).append('\n')
                .append("Fee: ").append(course.fee).append("\n\n")
                .append("Ideal for: ").append(course.idealFor).append("\n\nModules\n");
        for (String module : course.modules) text.append("• ").append(module).append('\n');
        text.append("\nOutcomes\n");
        for (String outcome : course.outcomes) text.append("• ").append(outcome).append('\n');
        new AlertDialog.Builder(this)
                .setTitle(course.number + " " + course.title)
                .setMessage(text.toString().trim())
                .setPositiveButton("Website", (dialog, which) ->
                        open(new Intent(Intent.ACTION_VIEW, Uri.parse(course.websiteUrl))))
                .setNegativeButton("Close", null)
                .show();
    }

    private void showRegistration() {
        // A stored visitor gets a summary instead of the form; New visitor clears the store and
        // resets the greeting, and the early return keeps the form from opening as well.
        if (store.isRegistered()) {
            new AlertDialog.Builder(this)
                    .setTitle("Registered")
                    .setMessage(store.name() + "\n" + store.mobile() + "\n" + store.email())
                    .setPositiveButton("New visitor", (dialog, which) -> {
                        store.clear();
                        showWelcome();
                    })
                    .setNegativeButton("Close", null)
                    .show();
            return;
        }
        final LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText name = field(form, "Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        final EditText mobile = field(form, "Mobile", InputType.TYPE_CLASS_PHONE);
        final EditText email = field(form, "Email",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final RadioGroup method = new RadioGroup(this);
        for (int index = 0; index < CONTACT_METHODS.length; index++) {
            final RadioButton option = new RadioButton(this);
            // Ids start at 1, and check(1) below selects Call, so a button is checked from the
            // start and the Save handler's index lands in 0 to 2.
            option.setId(index + 1);
            option.setText(CONTACT_METHODS[index]);
            method.addView(option);
        }
        method.check(1);
        form.addView(method);
        new AlertDialog.Builder(this)
                .setTitle("Register")
                .setView(form)
                .setPositiveButton("Save", (dialog, which) -> {
                    // Only the name is required; mobile and email are trimmed but may be empty. On
                    // an empty name a toast shows and nothing is saved, yet the dialog still
                    // closes as AlertDialog buttons do by default, so the visitor taps Register
                    // again.
                    final String visitor = name.getText().toString().trim();
                    if (visitor.isEmpty()) {
                        Toast.makeText(this, "Please enter your name", Toast.LENGTH_LONG).show();
                        return;
                    }
                    store.save(visitor, mobile.getText().toString().trim(),
                            email.getText().toString().trim(),
                            CONTACT_METHODS[method.getCheckedRadioButtonId() - 1]);
                    // The greeting is refreshed from the store before the thank-you gesture plays.
                    showWelcome();
                    robot.playGesture(RobotAvatarView.Gesture.THANK_YOU);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Adds the field to the form as a side effect, so the call order sets the rows Name, Mobile,
     * Email that the test reads as children 0 to 2.
     */
    private EditText field(LinearLayout form, String hint, int inputType) {
        final EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private void showWelcome() { statusLabel.setText("Welcome, " + store.name()); }

    /**
     * An intent that no installed app handles ends in a toast instead of an uncaught
     * ActivityNotFoundException.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The robot thinks while the clip prepares, speaks while it plays and waits again when it
     * ends. A clip still playing is stopped first.
     */
    private void playVoice(int rawId) {
        stopVoice();
        robot.showThinking();
        final MediaPlayer player = new MediaPlayer();
        // Stored before prepareAsync so a second playVoice or onDestroy can release this player
        // even while it is still preparing.
        voice = player;
        player.setOnPreparedListener(prepared -> {
            prepared.start();
            robot.startSpeaking(RobotAvatarView.Gesture.PRESENT_RIGHT);
        });
        // Completion releases the player and returns the robot to waiting; the activity test sees
        // this after its 800 ms clip.
        player.setOnCompletionListener(done -> stopVoice());
        try {
            // The clip is read through an android.resource URI built from the package name and the
            // raw id.
            player.setDataSource(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + rawId));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failing data source or prepare call releases the player at once and calls
            // robot.stopSpeaking through stopVoice.
            stopVoice();
        }
    }

    private void stopVoice() {
        // Returns early when nothing is held, so onDestroy, playVoice and the completion listener
        // can each call it without checking first.
        if (voice == null) return;
        voice.release();
        voice = null;
        robot.stopSpeaking();
    }
}
