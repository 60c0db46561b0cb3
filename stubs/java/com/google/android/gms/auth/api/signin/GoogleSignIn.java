// Stand-in for Google Sign-In (play-services-auth), which can't be had here and is not rebuilt.
// The account chooser is the device's: the sign-in intent (ACTION_CHOOSE_ACCOUNT) is answered by
// whoever plays the device with the chosen account's EXTRA_EMAIL, EXTRA_NAME and EXTRA_PHOTO_URL.
// No answer, or one without an account, is a cancelled sign-in. The signed-in account gets a new id
// token and is kept in the app's SharedPreferences, as the real service keeps it on the device.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class GoogleSignIn {
    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.CHOOSE_ACCOUNT";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHOTO_URL = "photo_url";
    private static final String ID_TOKEN = "id_token";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    /**
     * Ignores both arguments, while the SDK builds its client from the activity and the options.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences accounts = accounts(context);
        String email = accounts.getString(EXTRA_EMAIL, null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, accounts.getString(EXTRA_NAME, null),
                accounts.getString(EXTRA_PHOTO_URL, null), accounts.getString(ID_TOKEN, null));
    }

    /**
     * Any intent with an email counts as a success, whatever result code came with it. The id
     * token is a random UUID, not a signed token like those the SDK issues.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        accounts(ActivityThread.currentApplication()).edit()
                .putString(EXTRA_EMAIL, data.getStringExtra(EXTRA_EMAIL))
                .putString(EXTRA_NAME, data.getStringExtra(EXTRA_NAME))
                .putString(EXTRA_PHOTO_URL, data.getStringExtra(EXTRA_PHOTO_URL))
                .putString(ID_TOKEN, UUID.randomUUID().toString())
                .commit();
        return Task.forResult(getLastSignedInAccount(ActivityThread.currentApplication()));
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
