/*
 * Tests two collection paths against pages served from a temporary folder. GetInfoActivity reads
 * the film and series category pages, writes them to 1.json and 2.json, sets LifeIsHard_3 and
 * opens MainActivity. TaskGetInfo stores the remote settings under LifeIsHard_1 and LifeIsHard_2,
 * or its fallback values when the page can't be read.
 */
package com.fendabex.thenewegybest2021;

import static com.fendabex.thenewegybest2021.TestSupport.FEED;
import static com.fendabex.thenewegybest2021.TestSupport.app;
import static com.fendabex.thenewegybest2021.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.fendabex.thenewegybest2021.Tasks.TaskGetInfo;

import feed.FeedServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes two film pages and two series pages. Passing false leaves out tvcat.json, so that run
     * finds one page missing.
     */
    private Path feedPages(boolean withTvCat) throws Exception {
        Path root = folder.getRoot().toPath();
        page(root, FEED + "movincat.json", "[{\"Tid\":0,\"TypeID\":1,\"Name\":\"Film A\"}]");
        page(root, FEED + "alltvincat.json", "[{\"Tid\":0,\"TypeID\":11,\"Name\":\"Series A\"}]");
        if (withTvCat) {
            page(root, FEED + "tvcat.json", "[{\"Tid\":1,\"TypeID\":44,\"Name\":\"Series <B> & C\"}]");
        }
        page(root, FEED + "allmovincat.json", "[{\"Tid\":2,\"TypeID\":3,\"Name\":\"Film B\"}]");
        return root;
    }

    private static String file(String name) throws Exception {
        // Reads a file from the app's private files directory, where the collected lists are
        // written.
        return Files.readString(app().getFileStreamPath(name).toPath());
    }

    @Test
    public void theCollectionMergesThePagesSavesThemAndOpensTheApp() throws Exception {
        try (FeedServer ignored = FeedServer.start(feedPages(true))) {
            GetInfoActivity activity = Robolectric.setupActivity(GetInfoActivity.class);
            TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(SaveHelper.getBoolean(app(), "LifeIsHard_3"));
            // Film A must come before Film B, so the films from movincat precede those from
            // allmovincat in the saved list.
            assertTrue(file("1.json").matches(".*Film A.*Film B.*"));
            assertTrue(file("2.json").matches(".*Series A.*Series \\\\u003cB\\\\u003e \\\\u0026 C.*"));
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("70%", ((TextView) activity.findViewById(R.id.tv_six)).getText().toString());
        }
    }

    @Test
    public void aPageThatCannotBeReadEndsTheChainWithAMessage() throws Exception {
        Path root = feedPages(false);
        // The first pass has no tvcat page at all, and the second serves tvcat.html, a page
        // without a list. Either case must stop the whole collection.
        for (boolean withPageWithoutList : new boolean[] {false, true}) {
            if (withPageWithoutList) {
                page(root, FEED + "tvcat.html", "<p>moved</p>");
            }
            try (FeedServer ignored = FeedServer.start(root)) {
                GetInfoActivity activity = Robolectric.setupActivity(GetInfoActivity.class);
                TestSupport.waitUntil(activity::isFinishing);
                assertEquals(activity.getString(R.string.fetch_failed), ShadowToast.getTextOfLatestToast());
                // Nothing is marked as collected and the film file holds nothing, so a failed run
                // can't be taken for a finished one.
                assertFalse(SaveHelper.getBoolean(app(), "LifeIsHard_3"));
                assertEquals("", file("1.json"));
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    private static SharedPreferences settingsAfterTask() throws Exception {
        SharedPreferences settings = app().getSharedPreferences(app().getPackageName(), 0);
        // commit writes at once, and clearing first means the wait below can end only on a key
        // that the task wrote.
        settings.edit().clear().commit();
        new TaskGetInfo(app()).execute();
        // The arrival of LifeIsHard_2 is the sign that the task has saved its settings.
        TestSupport.waitUntil(() -> settings.contains("LifeIsHard_2"));
        return settings;
    }

    @Test
    public void theSettingsTaskSavesThePagesSettings() throws Exception {
        page(folder.getRoot().toPath(), "config-blog.example/2021/02/infoopject.json",
                "{\"FirstAdNetwork\":true,\"BaseUrl\":\"https://base.example/\"}");
        try (FeedServer ignored = FeedServer.start(folder.getRoot().toPath())) {
            SharedPreferences settings = settingsAfterTask();
            assertTrue(settings.getBoolean("LifeIsHard_1", false));
            assertEquals("https://base.example/", settings.getString("LifeIsHard_2", null));
        }
    }

    private static void assertFallbackSaved() throws Exception {
        SharedPreferences settings = settingsAfterTask();
        // With a default of true, this passes only if false was actually stored.
        assertFalse(settings.getBoolean("LifeIsHard_1", true));
        assertEquals("https://mycima.video/", settings.getString("LifeIsHard_2", null));
    }

    @Test
    public void theSettingsTaskSavesItsFallbackWhenThePageCannotBeRead() throws Exception {
        Path root = folder.getRoot().toPath();
        try (FeedServer ignored = FeedServer.start(root)) {
            // Three unreadable cases are checked in turn on the same server: no page, an HTML
            // page, and a JSON page with no text.
            assertFallbackSaved();
            page(root, "config-blog.example/2021/02/infoopject.html", "<p>moved</p>");
            assertFallbackSaved();
            // The server now makes the .html page from this text: an element with no text.
            page(root, "config-blog.example/2021/02/infoopject.json", "");
            assertFallbackSaved();
        }
    }
}
