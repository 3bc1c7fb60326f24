// Stand-in for Firebase Storage's StorageReference: a path below the local storage root
// (see FirebaseStorage). Uploads write the file at once; the returned gms Tasks are complete and
// call their listeners on the main looper.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Both uploads copy the data into the file under the storage root on the calling thread, making
 * missing folders first, and return an UploadTask that has already finished.
 */
public class StorageReference {

    private final FirebaseStorage mStorage;
    private final String mPath;

    StorageReference(FirebaseStorage storage, String path) {
        mStorage = storage;
        mPath = path;
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            OutputStream out = openForWrite();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            source.setResult(new UploadTask.TaskSnapshot(this, metadata));
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            InputStream in = FirebaseApp.getInstance().getApplicationContext()
                    .getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException("Cannot read " + uri);
            try {
                OutputStream out = openForWrite();
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            source.setResult(new UploadTask.TaskSnapshot(this, null));
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /**
     * The file:// Uri of the stored object; fails with FileNotFoundException when nothing is
     * stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = getFile();
        if (file.isFile()) {
            source.setResult(Uri.fromFile(file));
        } else {
            // Firebase reports a missing object as a StorageException with code
            // ERROR_OBJECT_NOT_FOUND rather than a plain FileNotFoundException.
            source.setException(new FileNotFoundException("Object does not exist at location " + mPath));
        }
        return source.getTask();
    }

    private File getFile() {
        return new File(mStorage.getRoot(), mPath);
    }

    private OutputStream openForWrite() throws IOException {
        File file = getFile();
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new FileOutputStream(file);
    }
}
