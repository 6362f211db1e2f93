// Stand-in for the com.elcl base library, which no registry serves: its application-context holder.
package com.elcl.storage;

import android.content.Context;

public class ApplicationCache {
    /** Set by AppContext when the application starts. */
    public static Context context;
}
