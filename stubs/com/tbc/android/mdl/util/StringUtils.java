// Stand-in for the com.tbc utility library, which no registry serves.
package com.tbc.android.mdl.util;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
