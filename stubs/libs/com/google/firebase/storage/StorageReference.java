/*
 * Stand-in for Firebase Storage's reference to a path (see FirebaseStorage in this folder).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, (path + "/" + pathString).replaceAll("/+", "/"));
    }

    /** Stores the file's bytes under this reference's path. */
    public UploadTask putFile(Uri uri) {
        try {
            storage.objects.put(path, Files.readAllBytes(new File(uri.getPath()).toPath()));
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(Uri.parse("gs://stand-in" + path))));
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }
}
