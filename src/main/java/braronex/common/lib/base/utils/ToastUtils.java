/*
 * Keeps the Context passed to init in a static field and shows short toasts with it, so showShort
 * needs init to have run first.
 */
package braronex.common.lib.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void showShort(String text) {
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }
}
