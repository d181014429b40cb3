/*
 * Holds the fixed theme locations: a hidden folder under external storage, the two theme folder
 * names, and the file names each folder must contain.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConfig {
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AppLockTheme";

    /**
     * Index 0 is checked against theme487Files, and every other folder against theme387Files.
     */
    public static final String[] themeFolderNames = new String[]{"pattern_theme_487", "num_theme_387"};

    public static final String[] theme487Files = new String[]{"theme_487_icon.jpg", "theme_487.zip"};

    public static final String[] theme387Files = new String[]{"theme_387_icon.jpg", "theme_387.zip"};
}
