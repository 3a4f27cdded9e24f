package com.talrodor.hbpostal.util;

import com.blankj.utilcode.utils.Utils;

import java.io.File;

public class FileUtils {

    /** The app's folder for compressed images (created when missing). */
    public static String getImageDir() {
        File dir = new File(Utils.getContext().getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
