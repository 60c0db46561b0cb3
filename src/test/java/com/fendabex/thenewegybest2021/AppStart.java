/*
 * Drives the app one screen at a time. Each started Intent names the next activity, which is built
 * through its full lifecycle and handled by its type before the next started Intent is taken. The
 * loop ends when a screen starts nothing; after the sign-in and catalogue steps, that screen is
 * the home screen.
 */
package com.fendabex.thenewegybest2021;

import static com.fendabex.thenewegybest2021.TestSupport.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import feed.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start (README): Robolectric is the app's host here, and this launcher does the host's part.
 * It starts the feed stand-in on the sample data in stubs/feed/data, launches the app as Android
 * does, answers the Google account chooser as the device would, and prints each screen that shows
 * and what it lists, until the home screen. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Pairs each home row's title string with the RecyclerView that shows the row, in the order
     * the rows are printed.
     */
    private static final int[][] HOME_ROWS = {{R.string.most_watched, R.id.rec_cat_most_watched},
            {R.string.american_movies, R.id.rec_cat_amerec}, {R.string.american_tv_shows, R.id.rec_cat_amerec_tv},
            {R.string.turkish_movies, R.id.rec_cat_turk}, {R.string.turkish_tv_shows, R.id.rec_cat_turk_tv},
            {R.string.indian_movies, R.id.rec_cat_ind}, {R.string.indian_tv_shows, R.id.rec_cat_ind_tv}};

    @Test
    public void start() throws Exception {
        try (FeedServer ignored = FeedServer.start()) {
            Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            while (next != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start, postCreate and resume, then makes the activity
                // visible, so the layout exists and the work begun in onCreate has started.
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
                if (activity instanceof SignupActivity) {
                    answerTheAccountChooser((SignupActivity) activity);
                } else if (activity instanceof GetInfoActivity) {
                    TextView percent = activity.findViewById(R.id.tv_six);
                    // Collection finishes asynchronously, and the screen's next Intent appears
                    // only when it ends. Idling the main looper then applies the last percentage
                    // update before it is read.
                    TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("   collected the catalogue, last shown " + percent.getText());
                } else if (!activity.isFinishing()) {
                    // The most-watched row fills only after its page has been read, so the rows
                    // are printed once it has children.
                    TestSupport.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rec_cat_most_watched)).getChildCount() > 0);
                    for (int[] row : HOME_ROWS) {
                        System.out.println("   " + activity.getString(row[0]) + ": " + names(activity.findViewById(row[1])));
                    }
                }
                // getNextStartedActivity also removes the Intent it returns, so each Intent is
                // followed once, and null ends the loop.
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    System.out.println("   -> " + next.getComponent().getShortClassName());
                }
            }
        }
    }

    private static void answerTheAccountChooser(SignupActivity activity) {
        TextView button = activity.findViewById(R.id.btn_sign_in);
        System.out.println("   shows the button \"" + button.getText() + "\", pressed");
        button.performClick();
        // The button starts the chooser with startActivityForResult. Taking that record gives the
        // Intent that receiveResult must match to reach onActivityResult with the right request
        // code.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // the same request, which the chooser takes
        System.out.println("   the device's account chooser (" + chooser.intent.getAction() + ") answers reader@example.com");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, TestSupport.chosenAccount("reader@example.com",
                "Reader", "https://content-feed.example/accounts/photo.png"));
    }

    private static List<String> names(RecyclerView row) {
        // Idling lets pending layout passes finish so that the row's children are in place.
        // getChildCount counts laid-out views, not adapter items.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(TestSupport.shownName(row, i).trim());
        }
        return names;
    }
}
