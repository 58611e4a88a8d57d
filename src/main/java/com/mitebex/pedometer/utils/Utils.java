/*
 * Provides static helpers: input checks, keyboard control, number formatting, storage state and
 * the payment dispatcher onlinePay. onlinePay picks WeiChatPay or AliPay by pay code. On the main
 * thread, it turns each PayFactory result code into either the success page or a toast.
 * BusinessUtils.getPayParams calls it after the server returns pay parameters.
 */
package com.mitebex.pedometer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.pay.bean.PayParams;
import com.mitebex.pedometer.pay.factory.AliPay;
import com.mitebex.pedometer.pay.factory.PayFactory;
import com.mitebex.pedometer.pay.factory.WeiChatPay;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * 隐藏软键盘
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 弹出软键盘(给当前获得焦点的输入框)
     */
    public static void ShowKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard for whatever view has focus, so no view is passed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 保留两位小数
     */
    public static String numFormat(double num) {
        // Locale.US keeps a dot as the separator; 2 gives "2.00" and 3.14159 gives "3.14".
        return String.format(Locale.US, "%.2f", num);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean isMobilePhone(String phone) {
        // Exactly 11 digits, where the first is 1 and the second is 3 to 9; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码: 6-16位字母或数字
     */
    public static boolean isPassWord(String psw) {
        // Only ASCII letters and digits, 6 to 16 long; a 5-character or punctuated value fails.
        return psw != null && psw.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 是否有存储卡
     */
    public static boolean checkSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 环境指标等级换算成雷达图分值: 等级为数字(5最好), 超过5的由调用者按5算, 无法识别的按0
     */
    public static float getEnvLevel(String level, String name) {
        try {
            // Spaces are trimmed, so " 4 " gives 4.0. Non-numeric text gives 0 after logging with
            // name. A null level also gives 0, through the caught exception.
            return Float.parseFloat(level.trim());
        } catch (Exception e) {
            LogUtils.e("Utils", name + " level: " + level);
            return 0;
        }
    }

    /**
     * 在线支付: 449746280003 支付宝, 449746280005 微信; 成功后进入支付成功页
     *
     * @param pageType 0 报告, 1 充值
     */
    public static void onlinePay(final PayParams params, String payCode, final Activity activity, final int pageType) {
        // Only 449746280005 picks WeChat; every other code, null included, goes to AliPay.
        PayFactory payFactory = "449746280005".equals(payCode) ? new WeiChatPay() : new AliPay();
        // The Handler is bound to the main looper, so results that AliPay sends from its worker
        // thread are handled on the UI thread.
        payFactory.pay(params, activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PayFactory.PAY_SUCCESS:
                        JumpTools.toPaySuccessActivity(activity, params.getOrderCode(), pageType);
                        break;
                    case PayFactory.PAY_CANCEL:
                        ToastUtils.showToast(activity, "支付取消");
                        break;
                    case PayFactory.PAY_NETWORK_ERROR:
                        ToastUtils.showToast(activity, "网络错误！");
                        break;
                    case PayFactory.ALIPAY_NOT_START:
                        ToastUtils.showToast(activity, "支付宝未调起！");
                        break;
                    case PayFactory.WECHAT_NOT_START:
                        ToastUtils.showToast(activity, "微信未调起！");
                        break;
                    case PayFactory.WECHAT_NOT_INSTALLED:
                        ToastUtils.showToast(activity, "未安装微信或微信版本过低");
                        break;
                    // PAY_ERROR has no case of its own and lands here.
                    default:
                        ToastUtils.showToast(activity, "未知错误！");
                        break;
                }
            }
        });
    }
}
