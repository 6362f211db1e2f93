// Stand-in for the com.elcl base library, which no registry serves.
package com.elcl.util;

public class StringUtils {
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
