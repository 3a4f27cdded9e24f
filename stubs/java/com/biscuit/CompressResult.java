package com.biscuit;

import java.util.ArrayList;

/**
 * Replacement of the Biscuit library's result of a run (not served by a registry): the
 * compressed paths and the original paths that failed.
 */
public class CompressResult {

    public ArrayList<String> mSuccessPaths = new ArrayList<String>();
    public ArrayList<String> mExceptionPaths = new ArrayList<String>();
}
