/*
 * An EditText that reports the back key to a listener before the input method handles it, so
 * callers can react when back is pressed while the soft keyboard is up.
 */
package com.mitebex.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘弹出时按返回键可被监听的输入框
 */
public class BackEditText extends EditText {

    public interface BackListener {
        void back(TextView textView);
    }

    private BackListener listener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires only on key release, so one press calls the listener once rather than for both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.back(this);
        }
        // The event still goes to the default handling, so the keyboard closes as usual; the
        // listener cannot consume it.
        return super.onKeyPreIme(keyCode, event);
    }
}
