// Stand-in for Firebase Storage's StorageMetadata: the content type given with an upload.
package com.google.firebase.storage;

/**
 * Holds only the content type; Firebase's class also carries name, size and custom metadata.
 */
public class StorageMetadata {

    private final String mContentType;

    private StorageMetadata(String contentType) {
        mContentType = contentType;
    }

    public String getContentType() {
        return mContentType;
    }

    public static class Builder {

        private String mContentType;

        public Builder setContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(mContentType);
        }
    }
}
