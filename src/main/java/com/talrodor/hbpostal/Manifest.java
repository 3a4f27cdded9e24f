/*
 * Declares the app's custom permission name as a string constant.
 */
package com.talrodor.hbpostal;

public final class Manifest {
    public static final class permission {
        public static final String hbpostal = "getui.permission.GetuiService.com.ksource.hbpostal";
    }
}
