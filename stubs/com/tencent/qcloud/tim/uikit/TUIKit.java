// Stand-in for the IM SDK's UI kit (a sign-in service, not rebuilt here): logout always succeeds.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    public static void logout(IUIKitCallBack callBack) {
        callBack.onSuccess(null);
    }
}
