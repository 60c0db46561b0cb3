// Stand-in for Firebase Authentication's AuthResult, which can't be had here.
package com.google.firebase.auth;

/**
 * Has no getUser, unlike Firebase's.
 */
public class AuthResult {
}
