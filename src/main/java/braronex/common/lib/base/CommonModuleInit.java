/*
 * Hands the Application to SpUtils and ToastUtils so that their static helpers have a context
 * before anything calls them.
 */
package braronex.common.lib.base;

import android.app.Application;

import braronex.common.lib.base.utils.SpUtils;
import braronex.common.lib.base.utils.ToastUtils;

/**
 * Sets up the common library's utilities.
 */
public class CommonModuleInit implements IModuleInit {
    @Override
    public void onCreate(Application application) {
        SpUtils.init(application);
        ToastUtils.init(application);
    }
}
