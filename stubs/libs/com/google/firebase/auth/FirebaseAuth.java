/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here): a plain in-memory
 * account store with only the members the app calls. It signs nobody in to any real service.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new IllegalStateException("The email address is already in use"));
        }
        passwords.put(email, password);
        return signedIn();
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new IllegalArgumentException("Wrong email or password"));
        }
        return signedIn();
    }

    private Task<AuthResult> signedIn() {
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
