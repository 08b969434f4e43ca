/*
 * Holds one process-wide SharedPreferences wrapper over the private file "sp_utils". init builds
 * it from a Context, so getInstance gives null until init has run. Each put writes one key
 * asynchronously with apply, and each read falls back to the caller's default when the key is
 * absent.
 */
package braronex.common.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's SharedPreferences.
 */
public class SpUtils {
    private static SpUtils sInstance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // A second init replaces the instance, and the new one reads the same "sp_utils" file.
        sInstance = new SpUtils(context);
    }

    public static SpUtils getInstance() {
        return sInstance;
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
