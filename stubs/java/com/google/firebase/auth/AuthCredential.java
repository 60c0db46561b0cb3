// Stand-in for Firebase Authentication's AuthCredential, which can't be had here.
package com.google.firebase.auth;

public class AuthCredential {
    /**
     * Only the id token is kept.
     */
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
