/*
 * Shows MoviesDialog over a bare AppCompatActivity with two links and checks the list it draws and
 * what a tap on a row does. In download mode the row's link goes to DownloadManager with the row's
 * name as the title; otherwise an ACTION_VIEW intent for the link is started. Robolectric's
 * shadows only record the download requests and started intents, so nothing is fetched or opened.
 * The last test checks that the dialog still holds its links and mode after the activity is
 * rebuilt.
 */
package com.fendabex.thenewegybest2021;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Dialogs.MoviesDialog;
import com.fendabex.thenewegybest2021.Models.DownModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoviesDialogTest {
    /**
     * Row 0 is 1080p and row 1 is 720p, so each test can tell which link a tap used.
     */
    private final List<DownModel> links = List.of(new DownModel("1080p", "https://x/1080.mp4"),
            new DownModel("720p", "https://x/720.mp4"));
    /**
     * JUnit makes a new instance for each test method, so each test shows its dialog in a fresh
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private RecyclerView show(boolean isDownload) {
        MoviesDialog dialog = new MoviesDialog(links, isDownload);
        dialog.show(activity.getSupportFragmentManager(), "links");
        // show only queues the fragment transaction; idling the main looper runs it, so getView
        // and the list exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView().findViewById(R.id.rec_dialog_m);
    }

    @Test
    public void theSheetListsEachLinkByName() {
        RecyclerView list = show(true);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("720p", ((TextView) list.getChildAt(1).findViewById(R.id.tv_link_name)).getText().toString());
    }

    @Test
    public void aTapInADownloadSheetEnqueuesTheLink() {
        show(true).getChildAt(1).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager stores enqueued requests instead of downloading, so the
        // count, URI and title can be read back.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse("https://x/720.mp4"), shadowOf(request).getUri());
        assertEquals("720p", shadowOf(request).getTitle().toString());
    }

    @Test
    public void aTapInAWatchSheetOpensTheLink() {
        show(false).getChildAt(0).performClick();
        // Robolectric records the started intent without resolving it, so no viewer app is needed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://x/1080.mp4"), intent.getData());
    }

    @Test
    public void theSheetKeepsItsLinksAndKindWhenTheScreenIsRecreated() {
        // A controller is used here instead of show() so that the activity can be recreated.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new MoviesDialog(links, true).show(controller.get().getSupportFragmentManager(), "links");
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the fragment manager rebuilds the dialog itself, not through this
        // constructor call, so the tap below can enqueue 720p only if the dialog kept its links
        // and download flag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag given to show finds the new dialog instance in the recreated activity.
        MoviesDialog dialog = (MoviesDialog) controller.get().getSupportFragmentManager().findFragmentByTag("links");
        ((RecyclerView) dialog.getView().findViewById(R.id.rec_dialog_m)).getChildAt(1).performClick();
        DownloadManager downloads = (DownloadManager) controller.get().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("720p", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
    }
}
