// Stand-in for the com.elcl base library, which no registry serves: the app's Application, which
// keeps the logged-in user and the config in SharedPreferences so that they outlive a restart.
package com.elcl.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elcl.storage.ApplicationCache;

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationCache.context = this;
    }

    private static SharedPreferences prefs() {
        return ApplicationCache.context.getSharedPreferences("app_context", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, null);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    /** Null until a uid has been stored. */
    public static Long getUid() {
        return prefs().contains("uid") ? prefs().getLong("uid", 0) : null;
    }

    public static void setUid(Long uid) {
        prefs().edit().putLong("uid", uid).commit();
    }

    public static String getUerInfo() {
        return get("userInfo");
    }

    public static void setUserInfo(String userInfo) {
        put("userInfo", userInfo);
    }

    public static String getConfing() {
        return get("confing");
    }

    public static void setConfing(String confing) {
        put("confing", confing);
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public static void setAppId(String appId) {
        put("appId", appId);
    }
}
