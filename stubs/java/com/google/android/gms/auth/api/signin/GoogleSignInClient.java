// Stand-in for Google Sign-In's client (play-services-auth), which can't be had here: its sign-in
// intent asks the device's account chooser, which GoogleSignIn describes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /**
     * The client has no signOut or revokeAccess, which the SDK's client has.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_CHOOSE_ACCOUNT);
    }
}
