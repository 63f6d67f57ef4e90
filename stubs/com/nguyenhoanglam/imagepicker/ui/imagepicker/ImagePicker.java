/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker), which the registry doesn't
 * serve: opens the system's image chooser for a result and reads the picked images back from it.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * Builder for one pick. The system chooser draws itself and takes no camera folder, so the colour,
 * folder-mode, directory and number-indicator settings are accepted and have nothing to apply to;
 * the folder title becomes the chooser's title.
 */
public class ImagePicker {

    private final Activity activity;
    private String folderTitle;
    private boolean multipleMode;
    private int maxSize = Integer.MAX_VALUE;
    private int requestCode;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
        return this;
    }

    public ImagePicker setDirectoryName(String directoryName) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setIndicatorColor(String color) {
        return this;
    }

    public ImagePicker setPrimaryColor(String color) {
        return this;
    }

    public ImagePicker setShowNumberIndicator(boolean showNumberIndicator) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    /**
     * At most this many images; with 1, the chooser lets only one be picked.
     */
    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Opens the chooser; the activity gets the pick in onActivityResult under the request code.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Several images may come back, even past maxSize, which the real picker stops the user
        // picking.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode && maxSize > 1);
        activity.startActivityForResult(Intent.createChooser(intent, folderTitle), requestCode);
    }

    /**
     * Whether a result is a successful pick started with the given request code.
     */
    public static boolean shouldHandleResult(int requestCode, int resultCode, Intent data, int pickerRequestCode) {
        return requestCode == pickerRequestCode && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The images of a pick result, in the order picked: several come as clip data, one as the
     * result's data URI.
     */
    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                images.add(new Image(clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData()));
        }
        return images;
    }
}
