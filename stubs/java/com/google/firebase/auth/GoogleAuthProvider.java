// Stand-in for Firebase Authentication's GoogleAuthProvider, which can't be had here.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * The access token is ignored.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
