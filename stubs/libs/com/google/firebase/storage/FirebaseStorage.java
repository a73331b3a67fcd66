/*
 * Stand-in for Firebase Storage (firebase-storage is not served here): a plain in-memory object
 * store with only the members the app calls. It uploads nothing to any real service.
 */
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
