/*
 * Stand-in for the image picker library com.yancy.imageselector, which no registry here serves.
 * It hands the choice to the system picture picker and returns the picked files' paths the way
 * the app reads them: an ArrayList<String> under "select_result". Only the members the app calls
 * are here.
 */
package com.yancy.imageselector;

import java.util.ArrayList;

/**
 * The picker's settings, made with Builder. The system picker shows no title bar of the app's
 * colours, no camera tile and no crop step, so those settings are kept but not acted on.
 */
public class ImageConfig {
    final ImageLoader loader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final boolean mutiSelect;
    final int maxSize;
    final boolean crop;
    final boolean showCamera;
    final ArrayList<String> pathList;
    final String filePath;
    final int requestCode;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        crop = builder.crop;
        showCamera = builder.showCamera;
        pathList = builder.pathList;
        filePath = builder.filePath;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private boolean showCamera;
        private ArrayList<String> pathList = new ArrayList<>();
        private String filePath = "/ImageSelector/Pictures";
        private int requestCode;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** One picture instead of several (several is the default). */
        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        /** At most this many pictures when several may be picked. */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The paths picked before. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        /** Folder, under the app's files, where a picture with no file of its own is copied. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /** The code the result comes back with to onActivityResult. */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
