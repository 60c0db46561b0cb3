/*
 * Drives sign-in through SignupActivity by playing the device's account chooser with
 * receiveResult. It then checks where the app goes, which toast shows and which Firebase user is
 * left. The profile tests sign in directly through TestSupport and read the account back from
 * ProfileActivity and from the main toolbar's profile item. That item's photo is fetched from a
 * local FeedServer, so the test must poll until it arrives.
 */
package com.fendabex.thenewegybest2021;

import static com.fendabex.thenewegybest2021.TestSupport.chosenAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;

import feed.FeedServer;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The folder is the FeedServer root: each first-level folder is a host, and its files are that
     * host's paths.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clicks sign-in and returns the recorded startActivityForResult request after checking that
     * it is the chooser intent, so the caller can answer it with receiveResult.
     */
    private static ShadowActivity.IntentForResult pressSignIn(SignupActivity activity) {
        activity.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_CHOOSE_ACCOUNT, request.intent.getAction());
        return request;
    }

    @Test
    public void choosingAnAccountSignsInAndGoesOnIntoTheApp() {
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        ShadowActivity.IntentForResult request = pressSignIn(activity);
        // Answers as the chooser with an account and no photo; the activity must then start
        // MainActivity, finish itself and leave that email as the Firebase user.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                chosenAccount("amal@example.com", "Amal", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("amal@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void aCancelledChooserStaysWithAToast() {
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        ShadowActivity.IntentForResult request = pressSignIn(activity);
        // A cancelled result with no data carries no email, so GoogleSignIn treats it as a
        // cancelled sign-in.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theProfileShowsTheAccount() throws Exception {
        // Signs in without the sign-in screen, so ProfileActivity starts with the account already
        // in place.
        TestSupport.signIn("amal@example.com", "Amal", null);
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Amal", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("amal@example.com", ((TextView) activity.findViewById(R.id.tv_profile_email)).getText().toString());
    }

    @Test
    public void theProfileMenuItemTakesTheAccountsPhotoAndName() throws Exception {
        // The first part of the path is the host name, so the photo URL below is served from this
        // file.
        Path photo = folder.getRoot().toPath().resolve("content-feed.example/photo.png");
        Files.createDirectories(photo.getParent());
        // A blank 8x8 PNG is enough to give the menu item an icon.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo.toFile());
        // try-with-resources stops the server even if waitUntil fails, which frees port 443 for
        // later tests.
        try (FeedServer ignored = FeedServer.start(folder.getRoot().toPath())) {
            TestSupport.collected(List.of(), List.of());
            // This comes after the reader account that collected signs in, so Amal is the last
            // account signed in.
            TestSupport.signIn("amal@example.com", "Amal", "https://content-feed.example/photo.png");
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The photo arrives off the main thread, so the item is polled until it has Amal's
            // title and an icon.
            TestSupport.waitUntil(() -> {
                MenuItem item = toolbar.getMenu().findItem(R.id.menu_item_profile);
                return item != null && "Amal".contentEquals(item.getTitle()) && item.getIcon() != null;
            });
        }
    }
}
