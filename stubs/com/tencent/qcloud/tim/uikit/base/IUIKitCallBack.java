// Stand-in for the IM SDK's result callback, as TUIKit's stand-in calls it.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
