// Stand-in for Firebase Authentication, which can't be had here and is not rebuilt. A Google
// credential signs in the Google account whose id token it carries; the user is kept in the app's
// SharedPreferences, as the real service keeps it on the device, so getCurrentUser answers after a
// restart.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String email = users().getString("email", null);
        return email == null ? null : new FirebaseUser(email);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ActivityThread.currentApplication());
        // There is no server check: the token only has to equal the last Google sign-in's.
        if (account == null || !account.getIdToken().equals(credential.idToken)) {
            return Task.forException(new Exception("The credential is not a signed-in Google account's"));
        }
        users().edit().putString("email", account.getEmail()).commit();
        // Completes at once, whereas Firebase's task completes asynchronously.
        return Task.forResult(new AuthResult());
    }

    private static SharedPreferences users() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }
}
