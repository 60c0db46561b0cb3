/*
 * Static helpers shared by the Robolectric tests. The sign-in and catalogue helpers write to the
 * test application's preferences and private files, so call them before setupActivity to have that
 * state in place when the activity starts. page lays out files under a FeedServer folder, and
 * shownName and waitUntil read results back from the screen.
 */
package com.fendabex.thenewegybest2021;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests set up as the device and the user would: an account, a catalogue, feed pages. */
final class TestSupport {
    static final String FEED = "content-feed.example/2021/07/";

    private TestSupport() {
    }

    /**
     * This is the Robolectric application, which is new for each test, so files and preferences
     * written through it do not carry over between tests.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's account chooser answer for a sign-in intent. */
    static Intent chosenAccount(String email, String name, String photoUrl) {
        // A null photoUrl is stored as a null extra, which getStringExtra reads back as null, so
        // the account has no photo.
        return new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_NAME, name)
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, photoUrl);
    }

    static void signIn(String email, String name, String photoUrl) throws ApiException {
        // Goes through GoogleSignIn as the chooser's answer would: that call stores the account
        // and gives it a new id token, which is then used as the Firebase credential. getResult
        // throws ApiException only when email is null.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(chosenAccount(email, name, photoUrl))
                .getResult(ApiException.class).getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
    }

    /** A signed-in user whose catalogue is collected, as GetInfoActivity leaves it. */
    static void collected(List<Movie> movies, List<Seres> series) throws Exception {
        signIn("reader@example.com", "Reader", null);
        // 1.json holds the films and 2.json the series, each as a Gson array of the model objects.
        write("1.json", new Gson().toJson(movies));
        write("2.json", new Gson().toJson(series));
        // Sets the SaveHelper flag under the key LifeIsHard_3 alongside the two files.
        SaveHelper.SetBoolean(app(), "LifeIsHard_3", true);
    }

    private static void write(String file, String text) throws IOException {
        // MODE_PRIVATE truncates any earlier file of that name, so a second call replaces the
        // catalogue instead of adding to it.
        try (FileOutputStream out = app().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Puts a feed page (HOST/PATH.json under the feed stand-in's folder) or any other file. */
    static void page(Path folder, String hostAndPath, String text) throws IOException {
        // The first segment of hostAndPath becomes the host folder; missing parent folders are
        // created, so nested paths work.
        Path file = folder.resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        // writeString uses UTF-8 and replaces any existing file.
        Files.writeString(file, text);
    }

    /** The name that a list of titles shows at the given position. */
    static String shownName(RecyclerView list, int position) {
        // getChildAt counts only the rows that are laid out, so a position beyond the visible rows
        // gives null here.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; each round runs the main looper's
        // pending work.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is tested once more, so a success in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
