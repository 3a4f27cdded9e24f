package com.biscuit;

/**
 * Replacement of the Biscuit library's failure (not served by a registry): the image that
 * could not be compressed.
 */
public class CompressException extends Exception {

    public final String originalPath;

    public CompressException(String message, String originalPath) {
        super(message);
        this.originalPath = originalPath;
    }
}
