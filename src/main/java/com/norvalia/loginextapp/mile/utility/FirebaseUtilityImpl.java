/*
 * Implements FirebaseUtility by returning the default FirebaseStorage and FirebaseAuth singletons
 * on each call. The public constructor takes a Context. The private no-argument one stops creation
 * without it.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class FirebaseUtilityImpl implements FirebaseUtility {

    private Context context;

    private FirebaseUtilityImpl() {
    }

    public FirebaseUtilityImpl(Context context) {
        this.context = context;
    }

    @Override
    public FirebaseStorage getFirebaseStorage() {
        return FirebaseStorage.getInstance();
    }

    @Override
    public StorageReference getFirebaseStorageReference() {
        // Returns the root reference; callers add child paths themselves.
        return getFirebaseStorage().getReference();
    }

    @Override
    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }
}
