/*
 * Runs a verification-code countdown on a TextView. start disables both the button and the phone
 * field. Each tick shows the whole seconds left, and finishing restores the original label and
 * re-enables both.
 */
package com.mitebex.pedometer.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 获取验证码倒计时: 倒计时期间按钮不可点、手机号不可改, 结束后恢复
 */
public class CountDownTimerUtils {

    private Activity mActivity;
    private TextView mTextView;
    private EditText mEditText;
    private CharSequence mText;
    private CountDownTimer mTimer;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval, EditText editText) {
        this.mActivity = activity;
        this.mTextView = textView;
        this.mEditText = editText;
        // The label is captured here so onFinish can put it back after the seconds text has
        // replaced it.
        this.mText = textView.getText();
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops once the activity is finishing, so a closing screen's views are no longer
                // updated; a cancelled timer never reaches onFinish.
                if (mActivity.isFinishing()) {
                    cancel();
                    return;
                }
                // Integer division floors, so 59,400 ms left shows "59s".
                mTextView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTextView.setText(mText);
                mTextView.setEnabled(true);
                mEditText.setEnabled(true);
            }
        };
    }

    public void start() {
        mTextView.setEnabled(false);
        mEditText.setEnabled(false);
        mTimer.start();
    }

    /**
     * Cancelling skips onFinish, so the button and phone field keep their disabled state and last
     * text.
     */
    public void cancel() {
        mTimer.cancel();
    }
}
