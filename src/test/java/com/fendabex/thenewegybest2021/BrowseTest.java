/*
 * Checks the home screen's rows and slider, the More buttons and MoreActivity against a small
 * seeded catalogue. The @Before method stores that catalogue as if collection had already run.
 * Each test then starts MainActivity, some of them with pages that FeedServer serves from a
 * temporary folder.
 */
package com.fendabex.thenewegybest2021;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;

import feed.FeedServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void collected() throws Exception {
        // The first constructor argument is the Tid and the second the TypeID. Only Tid 0 items
        // reach the home rows, so Beta (Tid 4) and Epsilon (Tid 7) are left out of the rows,
        // though they still belong to their categories.
        TestSupport.collected(
                List.of(new Movie(0, 1, "", "https://x/m1", "فيلم Alpha"), new Movie(4, 1, "", "https://x/m2", "Beta"),
                        new Movie(0, 3, "", "https://x/m3", "Gamma")),
                List.of(new Seres(0, 33, "", "https://x/s1", "مسلسل Delta"), new Seres(7, 33, "", "https://x/s2", "Epsilon"),
                        new Seres(0, 44, "", "https://x/s3", "Zeta")));
    }

    private static int count(Activity activity, int recyclerId) {
        // Counts adapter items rather than laid-out children, so the count is right even for rows
        // that have not been drawn.
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void theHomeRowsHoldTheirCategorysTidZeroItemsAndTheSliderItsPage() throws Exception {
        TestSupport.page(folder.getRoot().toPath(), "slider-feed.example/2021/07/slider.json",
                "[{\"Name\":\"Slide 1\",\"Link\":\"https://x/1\"},{\"Name\":\"Slide 2\",\"Link\":\"https://x/2\"}]");
        try (FeedServer ignored = FeedServer.start(folder.getRoot().toPath())) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertEquals(1, count(activity, R.id.rec_cat_amerec));
            // The first word of the stored name is not shown, but the space after it is, which
            // gives " Alpha".
            assertEquals(" Alpha", TestSupport.shownName(activity.findViewById(R.id.rec_cat_amerec), 0));
            assertEquals(1, count(activity, R.id.rec_cat_ind));
            // The Turkish film row and the American series row get nothing, because no seeded item
            // with Tid 0 has their TypeIDs.
            assertEquals(0, count(activity, R.id.rec_cat_turk));
            assertEquals(0, count(activity, R.id.rec_cat_amerec_tv));
            assertEquals(1, count(activity, R.id.rec_cat_ind_tv));
            assertEquals(1, count(activity, R.id.rec_cat_turk_tv));
            // The slider fills asynchronously from its page, so its count of two is awaited rather
            // than read at once.
            TestSupport.waitUntil(() -> count(activity, R.id.rec_cat_most_watched) == 2);
        }
    }

    @Test
    public void aSliderPageThatCannotBeReadLeavesTheSliderEmpty() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread that dies, so a crash in a background task fails the
        // assertion below instead of going unnoticed. The finally block restores the previous
        // handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (FeedServer ignored = FeedServer.start(folder.getRoot().toPath())) {
            // Both a page with no text and text that is not a JSON list must be read as having no
            // slides.
            for (String text : new String[] {"", "not a list"}) {
                TestSupport.page(folder.getRoot().toPath(), "slider-feed.example/2021/07/slider.json", text);
                MainActivity activity = Robolectric.setupActivity(MainActivity.class);
                // The app's tasks run one after another, so this one runs once they have ended.
                CountDownLatch tasksEnded = new CountDownLatch(1);
                AsyncTask.SERIAL_EXECUTOR.execute(tasksEnded::countDown);
                TestSupport.waitUntil(() -> tasksEnded.getCount() == 0);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(List.of(), crashes);
                assertEquals(0, count(activity, R.id.rec_cat_most_watched));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aMoreButtonOpensItsCategory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_more_ind_tv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
        // With a default of 0, a missing extra would fail this check. The Indian series button
        // passes 33, the category of Delta and Epsilon.
        assertEquals(33, intent.getIntExtra("cat_id", 0));
        assertEquals(activity.getString(R.string.indian_tv_shows), intent.getStringExtra("title"));
    }

    @Test
    public void moreListsASeriesCategoryAndATapOpensTheLink() {
        Robolectric.setupActivity(MainActivity.class);
        Intent intent = new Intent().putExtra("cat_id", 33).putExtra("title", "Indian");
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Indian", activity.getTitle().toString());
        // Both series of category 33 are listed here, Epsilon included although its Tid is 7,
        // unlike the home row, which held only Delta.
        assertEquals(2, count(activity, R.id.recycler_more));
        assertEquals(" Delta", TestSupport.shownName(activity.findViewById(R.id.recycler_more), 0));
        ((RecyclerView) activity.findViewById(R.id.recycler_more)).getChildAt(1).performClick();
        // Tapping the second card must open Epsilon's link through ACTION_VIEW.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://x/s2"), view.getData());
    }
}
