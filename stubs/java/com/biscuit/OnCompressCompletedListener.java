package com.biscuit;

/**
 * Replacement of the Biscuit library's listener of a whole run (not served by a registry).
 */
public interface OnCompressCompletedListener {

    void onCompressCompleted(CompressResult result);
}
