package com.biscuit;

/**
 * Replacement of the Biscuit library's per-image listener (not served by a registry).
 */
public interface CompressListener {

    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
