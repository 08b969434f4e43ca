/*
 * Settings screen that shows three toggles stored in shared preferences and the saved phone
 * number. It routes taps to the blacklist, two fixed web pages and feedback. Account deletion and
 * logout each sit behind a confirmation dialog. Both clear the stored session, broadcast a logout
 * event, sign out of the IM SDK and close the screen.
 */
package com.prirodex.loveim.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.prirodex.loveim.R;
import com.prirodex.loveim.manager.Constants;
import com.prirodex.loveim.manager.UserManager;
import com.prirodex.loveim.server.ApiServiceImpl;
import com.prirodex.loveim.utils.ThreeDialog;
import com.prirodex.module.middle.base.BaseActivity;
import com.prirodex.module.middle.manager.EventBusManager;
import com.prirodex.module.middle.manager.MessageEvent;
import com.prirodex.module.middle.widget.AppActionBar;

import braronex.common.lib.base.utils.SpUtils;
import braronex.common.lib.base.utils.ToastUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    AppActionBar appActionBar;
    @BindView(R.id.sm_recommend)
    SwitchMaterial smRecommend;
    @BindView(R.id.sm_voice)
    SwitchMaterial smVoice;
    @BindView(R.id.sm_zd)
    SwitchMaterial smZd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The launch uses no extra intent flags or extras, so callers only pass a Context.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        appActionBar.setCenterText("设置");
        // Each switch gets its stored value before its listener is attached, so restoring the
        // state does not write it back. Missing keys default to off.
        smRecommend.setChecked(SpUtils.getInstance().getBoolean("smRecommend", false));
        smRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.getInstance().put("smRecommend", isChecked);
        });
        smVoice.setChecked(SpUtils.getInstance().getBoolean("smVoice", false));
        smVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.getInstance().put("smVoice", isChecked);
        });
        smZd.setChecked(SpUtils.getInstance().getBoolean("smZd", false));
        smZd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.getInstance().put("smZd", isChecked);
        });
        // Shows an empty field when no phone number has been stored.
        tvPhone.setText(SpUtils.getInstance().getString("phone", ""));

    }

    /**
     * One handler serves all six clickable ids; it branches on the clicked view's id, and an id
     * not matched falls through without action.
     */
    @OnClick({R.id.ll_set_black, R.id.ll_set_use_protcol, R.id.ll_set_private, R.id.ll_set_feedback, R.id.ll_set_exit, R.id.tv_auth_exit})
    public void onViewClick(View v) {
        if (v.getId() == R.id.ll_set_black) {
            BlackListActivity.startMe(mContext);
        } else if (v.getId() == R.id.ll_set_use_protcol) {
            // Both agreement pages open at fixed URLs, with the dialog-free WebActivity given the
            // page title and address.
            WebActivity.startMe(mContext, "用户协议", "https://cdn.app-site.example/website/app/user.html");
        } else if (v.getId() == R.id.ll_set_private) {
            WebActivity.startMe(mContext, "隐私政策", "https://cdn.app-site.example/website/app/privacy.html");
        } else if (v.getId() == R.id.ll_set_feedback) {
            FeedBackActivity.startMe(mContext);
        } else if (v.getId() == R.id.ll_set_exit) {
            new ThreeDialog(mContext, 1).setTitle("提示")
                    .setContent("确认注销账号？")
                    .setOneButton("确认", name -> {
                        // Only the toast waits for the deletion callback. The local sign-out below
                        // runs right after the request is issued, whatever the server answers.
                        ApiServiceImpl.deleteAccount(bean -> {
                            ToastUtils.showShort("账号已注销");
                        });
                        // Session reset: status 0, empty token, IM token, user id and phone, and
                        // resisterType set back to 1. The logout branch repeats this exact
                        // sequence, so a change to the session keys has to be made in both places.
                        UserManager.getInstance().setStatus(0);
                        SpUtils.getInstance().put("token", "");
                        SpUtils.getInstance().put("tokenIm", "");
                        SpUtils.getInstance().put("userId", "");
                        SpUtils.getInstance().put("phone", "");
                        SpUtils.getInstance().put("resisterType", 1);
                        // Other subscribers learn of the sign-out through a "logout" event, and
                        // the cached user info is dropped just after.
                        EventBusManager.sendEvent(new MessageEvent<String>("logout"));
                        Constants.sUserInfoBean = null;
                        // Both IM logout callbacks do nothing. finish() follows as soon as the
                        // logout is started, not once it completes.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // 登出成功
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // 登出失败
                            }
                        });
                        finish();
                    })
                    .setThreeButton("取消", name -> {

                    }).show();
        } else if (v.getId() == R.id.tv_auth_exit) {
            // Plain logout clears the same session state as deletion but sends no server request
            // and shows no toast.
            new ThreeDialog(mContext, 1).setTitle("提示")
                    .setContent("确认退出？")
                    .setOneButton("确认", name -> {
                        UserManager.getInstance().setStatus(0);
                        SpUtils.getInstance().put("token", "");
                        SpUtils.getInstance().put("tokenIm", "");
                        SpUtils.getInstance().put("userId", "");
                        SpUtils.getInstance().put("phone", "");
                        SpUtils.getInstance().put("resisterType", 1);

                        EventBusManager.sendEvent(new MessageEvent<String>("logout"));
                        Constants.sUserInfoBean = null;

                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // 登出成功
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // 登出失败
                            }
                        });
                        finish();
                    })
                    .setThreeButton("取消", name -> {

                    }).show();
        }
    }
}
