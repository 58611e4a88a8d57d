/*
 * Asks the server whether this app build needs updating. Only for a forced update does it show the
 * update notes in a popup over the given anchor and tell the BlockListener to block. The request
 * carries the stored phone (when a user is saved), app version, channel, device id and package
 * name. The popup is shown through a post on the anchor, after a second check that the activity is
 * still alive. Tapping the notes opens the download URL with ACTION_VIEW.
 */
package com.mitebex.pedometer.update;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.module.BaseRequest;
import com.mitebex.pedometer.module.UpdatesRequest;
import com.mitebex.pedometer.module.UpdatesRespone;
import com.mitebex.pedometer.net.HttpRequestDataHelper;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;

/**
 * 版本更新: 强制更新时在 anchor 处弹出更新说明, 并阻止进入首页
 */
public class UpdateHelper {

    private Activity mActivity;
    /**
     * Parent for the popup; it must be attached to a window by the time the posted show runs.
     */
    private View mAnchor;
    /**
     * Receives isBlock(true) on a forced update; this class never calls it with false.
     */
    private BlockListener mBlockListener;

    public UpdateHelper(Activity activity, View anchor, BlockListener blockListener) {
        this.mActivity = activity;
        this.mAnchor = anchor;
        this.mBlockListener = blockListener;
    }

    public void handlerUpdate() {
        UpdatesRequest request = new UpdatesRequest();
        UserInfoBean infoBean = UserInfoDBUtils.getInstance().query();
        // Without a stored user the phone is left unset and the check still runs.
        if (infoBean != null) {
            request.setPhone(infoBean.getPhone());
        }
        request.setVersionApp(AppUtils.getAppVersion(mActivity));
        request.setChannelNumber(AppUtils.getChannel(mActivity));
        request.setIosAndriod("1");
        request.setSerialNumber(AppUtils.getDeviceUuidFactory(mActivity));
        request.setAppCode(mActivity.getPackageName());
        BaseRequest baseRequest = HttpRequestDataHelper.getInstance().getBaseRequest(mActivity, request, ServiceConfig.APP_UPDATE);
        new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL, baseRequest, UpdatesRespone.class, new RequestListener() {
            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                UpdatesRespone respone = (UpdatesRespone) httpContext.getResponseObject();
                // 只有强制更新时阻止进入首页; 不需更新时由启动页自己的广告、引导或计时进入首页
                if (respone != null && respone.getResultCode() == 1 && respone.getForceUpdate() == 1 && !mActivity.isFinishing()) {
                    showUpdate(respone);
                    mBlockListener.isBlock(true);
                }
            }
        });
    }

    /**
     * 弹出更新说明, 点击去下载新版本
     */
    private void showUpdate(final UpdatesRespone respone) {
        // Built in code with black text on white and 40 px padding on every side.
        TextView notice = new TextView(mActivity);
        notice.setText(respone.getUpdateContent());
        notice.setTextColor(Color.BLACK);
        notice.setBackgroundColor(Color.WHITE);
        notice.setPadding(40, 40, 40, 40);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty download URL, a tap does nothing and the popup stays.
                if (!TextUtils.isEmpty(respone.getDownloadUrl())) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(respone.getDownloadUrl())));
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(notice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing is posted to the anchor's queue so it runs after the anchor is attached, because
        // showAtLocation needs the anchor's window. isFinishing is checked again because the
        // activity may have started finishing in the meantime.
        mAnchor.post(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    popupWindow.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Implemented by the caller that decides whether to move on past the start page.
     */
    public interface BlockListener {
        void isBlock(boolean isBlock);
    }
}
