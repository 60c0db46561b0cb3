/*
 * Tests how MainActivity routes at start and how its drawer screen behaves. With no signed-in
 * account it sends the user to SignupActivity; signed in but without a collected catalogue, it
 * sends them to GetInfoActivity; it finishes in both cases. With both it stays, loads the lists
 * and shows the home destination, whose drawer, menu and Back handling the later tests drive.
 */
package com.fendabex.thenewegybest2021;

import static com.fendabex.thenewegybest2021.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent startedBy(MainActivity activity) {
        // Also removes the Intent it returns, so a second call sees only the next activity
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsSentToSignIn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(SignupActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A start that redirects does not load the catalogue.
        assertTrue(activity.movieList.isEmpty());
    }

    @Test
    public void aSignedInUserWithoutTheCatalogueIsSentToCollectIt() throws Exception {
        TestSupport.signIn("reader@example.com", "Reader", null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(GetInfoActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInUserWithTheCatalogueSeesTheDrawerScreen() throws Exception {
        // One Tid 0 film of TypeID 1 is enough for the lists to load and for the home destination
        // to open.
        TestSupport.collected(List.of(new Movie(0, 1, "", "https://x/1", "فيلم Film")), List.of());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(startedBy(activity));
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.movieList.size());
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void aDrawerItemOpensItsScreen() throws Exception {
        // The Turkish series screen must list only the series with TypeID 44, not the one with 11.
        TestSupport.collected(List.of(), List.of(new Seres(0, 44, "", "https://x/1", "مسلسل One"),
                new Seres(0, 11, "", "https://x/2", "مسلسل Two")));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(R.id.nav_turkish_t, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_turkish_t, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.turkish_tv_shows), activity.getSupportActionBar().getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.rec_t_t);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void theMenuOpensProfileAndSearch() throws Exception {
        TestSupport.collected(List.of(), List.of());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_profile));
        assertEquals(ProfileActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_search));
        assertEquals(SearchActivity.class.getName(), startedBy(activity).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPressesWithinTwoSeconds() throws Exception {
        TestSupport.collected(List.of(), List.of());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, Back only closes the drawer, so no exit prompt is shown.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the closing slide ends when the view is next drawn
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        // The first Back with the drawer closed shows the exit prompt and opens a two-second
        // window.
        assertEquals("اضغط مرة ثانية للخروج", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2.1 s lets that window lapse, so the next Back only shows the prompt again,
        // making two toasts in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse("a press more than 2 s later only arms again", activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // A Back inside the new window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachStartRefreshesTheRemoteSettings() throws Exception {
        TestSupport.collected(List.of(), List.of());
        Robolectric.setupActivity(MainActivity.class);
        // The key appearing shows that the settings task ran on this start.
        TestSupport.waitUntil(() -> app().getSharedPreferences(app().getPackageName(), 0).contains("LifeIsHard_2"));
    }
}
