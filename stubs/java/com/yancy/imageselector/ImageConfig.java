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
 * colours, no camera tile, no crop step and no earlier picks, and shows the pictures itself, so
 * those settings and the loader are taken but not kept.
 */
public class ImageConfig {
    final boolean mutiSelect;
    final int maxSize;
    final String filePath;
    final int requestCode;

    private ImageConfig(Builder builder) {
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        filePath = builder.filePath;
        requestCode = builder.requestCode;
    }

    public static class Builder {
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private String filePath = "/ImageSelector/Pictures";
        private int requestCode;

        public Builder(ImageLoader loader) {
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        /** One picture instead of several (several is the default). */
        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        public Builder crop() {
            return this;
        }

        /** At most this many pictures when several may be picked. */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The paths picked before. */
        public Builder pathList(ArrayList<String> pathList) {
            return this;
        }

        /** Folder, under the app's files, where a picture with no file of its own is copied. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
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
