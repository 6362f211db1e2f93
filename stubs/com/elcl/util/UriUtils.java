// Stand-in for the com.elcl base library, which no registry serves: opens the dialler.
package com.elcl.util;

import android.content.Intent;
import android.net.Uri;

import com.elcl.storage.ApplicationCache;

public class UriUtils {
    public static void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationCache.context.startActivity(intent);
    }
}
