/*
 * Abstracts access to Firebase Storage and Auth so upload code can get them through an interface.
 * FirebaseUploadStatus carries the result of an upload back to the caller.
 */
package com.norvalia.loginextapp.mile.utility;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public interface FirebaseUtility {

    FirebaseStorage getFirebaseStorage();

    StorageReference getFirebaseStorageReference();

    FirebaseAuth getFirebaseAuth();

    /**
     * Exactly one of these callbacks is invoked per uploadLoggerToFirebase call.
     */
    interface  FirebaseUploadStatus {

        void onUploadSuccess();
        void onUploadFailure();

    }

}
