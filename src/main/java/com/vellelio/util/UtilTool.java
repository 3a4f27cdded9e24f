package com.vellelio.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UtilTool {

    /** The Base64 text of the image file at the path ("" when it can't be read). */
    public static String bitmapToBase64(String path) {
        try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** Keeps the first front and last end characters and stars the rest; a shorter text comes back unchanged. */
    public static String getStarString2(String s, int front, int end) {
        if (s == null || s.length() <= front + end) {
            return s;
        }
        StringBuilder stars = new StringBuilder();
        for (int i = front; i < s.length() - end; i++) {
            stars.append('*');
        }
        return s.substring(0, front) + stars + s.substring(s.length() - end);
    }
}
