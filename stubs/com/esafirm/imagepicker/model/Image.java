// Stand-in for esafirm ImagePicker's model.Image: a picked image as a file on this device.
package com.esafirm.imagepicker.model;

public class Image {

    private final String mPath;

    public Image(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
