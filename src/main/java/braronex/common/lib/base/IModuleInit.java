/*
 * Declares a single setup hook that receives the Application instance.
 */
package braronex.common.lib.base;

import android.app.Application;

public interface IModuleInit {
    void onCreate(Application application);
}
