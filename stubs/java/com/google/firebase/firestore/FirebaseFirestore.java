// Stand-in for Cloud Firestore, which can't be had here and is not rebuilt: the app only takes
// the instance.
package com.google.firebase.firestore;

/**
 * Has no collection or document methods.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }
}
