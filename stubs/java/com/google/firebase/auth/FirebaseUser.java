// Stand-in for Firebase Authentication's user, which can't be had here: the Google account that
// signed in.
package com.google.firebase.auth;

public class FirebaseUser {
    /**
     * Holds only the email.
     */
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
