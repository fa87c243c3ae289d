package com.obdalia;

/** Application-specific Manifest extensions */
public final class Manifest {
    
    /** Permissions declared or requested by this application. */
    public static final class permission {
        /** Getui push service permission for this application. */
        public static final String obdalia = "getui.permission.GetuiService.com.obdalia";
        /** Permission to change the current configuration. */
        public static final String CHANGE_CONFIGURATION = "android.permission.CHANGE_CONFIGURATION";
        /** Permission to write system settings. */
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    }
    
}
