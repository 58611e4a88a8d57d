/*
 * A TextView that counts a number down on its own message queue and shows it between a prefix and
 * a suffix. start(...) stores the values, and startCountdown renders the first text, notifies the
 * listener and posts the shared runnable. On each tick the runnable shows the precomputed text,
 * lowers time by the mode's step, formats the next text and reposts itself after that step's
 * delay. formatTime splits the count into days, hours, minutes, seconds and a fraction through
 * formatSeconds and formatminutes, prepending pieces into one buffer. The mode field drives both
 * the step and the format, so it must match the unit held in time.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时TextView，可根据需要指定显示的时间mode
 * 
 */
public class CountdownTextView extends TextView {

    /**
     * Prefix and suffix are joined by plain string concatenation, so a null one appears as the
     * text null.
     */
    private String prefixText;
    /**
     * Text for the current value of time, computed one tick ahead so the runnable only has to show
     * it.
     */
    private String formatTime;
    /**
     * Remaining count in the unit of the mode: milliseconds for the three fractional modes, whole
     * seconds or whole minutes otherwise.
     */
    private long time;
    private String suffixText;
    private int mode = SECOND_MODE;

    /**
     * When true the runnable returns without reposting, which stops the countdown without calling
     * end(); it is set when time runs out or through setClose.
     */
    private boolean isClose;

    private CountdownListener countdownListener;

    public static interface CountdownListener {

        /**
         * 开始倒计时
         */
        void start();

        /**
         * 结束倒计时
         */
        void end();
    }

    /**
     * 精确到1/10秒格式化时间，时间单位为毫秒
     */
    public static final int ONE_TENTH_SECOND_MODE = 3;

    /**
     * 精确到秒格式化时间，时间单位为秒
     */
    public static final int SECOND_MODE = 4;

    /**
     * 精确到分格式化时间，时间单位为分
     */
    public static final int MINUTE_MODE = 5;

    /**
     * 精确到毫秒格式化时间，时间单位为毫秒
     */
    public static final int MILLISECOND_MODE = 1;

    /**
     * 精确到秒的60分之一，即帧，时间单位为毫秒
     */
    public static final int SIXTIETH_ECOND_MODE = 2;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始倒计时
     * 
     * @param prefixText
     *            前缀
     * @param time
     *            时间，单位随模式而定
     * @param suffixText
     *            后缀
     * @param mode
     *            模式
     * @param countdownListener
     *            回调
     */
    public void start(String prefixText, long time, String suffixText, int mode, CountdownListener countdownListener) {
        // Replaces all countdown state, including the listener, before restarting; a null listener
        // drops any earlier one.
        this.prefixText = prefixText;
        this.time = time;
        this.suffixText = suffixText;
        this.mode = mode;
        this.countdownListener = countdownListener;
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Restarts with the stored values; if a finished countdown left time at 0, the first run
        // of the runnable calls end() at once.
        startCountdown();
    }

    private void startCountdown() {
        formatTime = formatTime(time);
        setText(prefixText + formatTime + suffixText);
        if (countdownListener != null) {
            countdownListener.start();
        }
        isClose = false;
        // Removing any pending run before posting keeps a single chain of ticks when start is
        // called during a countdown, instead of two chains lowering the same time.
        removeCallbacks(runnable);
        postDelayed(runnable, 0);
    }

    /**
     * One tick: in SECOND_MODE with time 3 it shows 3, 2 and 1 a second apart; the run after 1
     * finds time 0, so end() is called while the text still reads 1. The fractional modes step by
     * 1, 16 or 100 ms and may pass below zero, which the time > 0 test also ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isClose()) {
                return;
            }
            if (time > 0) {
                setText(prefixText + formatTime + suffixText);
                switch (mode) {
                case MILLISECOND_MODE:
                    time -= 1;
                    formatTime = formatTime(time);
                    postDelayed(runnable, 1);
                    break;
                case SIXTIETH_ECOND_MODE:
                    time -= 16;
                    formatTime = formatTime(time);
                    postDelayed(runnable, 16);
                    break;
                case ONE_TENTH_SECOND_MODE:
                    time -= 100;
                    formatTime = formatTime(time);
                    postDelayed(runnable, 100);
                    break;
                case SECOND_MODE:
                    time -= 1;
                    formatTime = formatTime(time);
                    postDelayed(runnable, 1000);
                    break;
                case MINUTE_MODE:
                    time -= 1;
                    formatTime = formatTime(time);
                    postDelayed(runnable, 60000);
                    break;
                // An unknown mode shows the text once and posts nothing further, so end() is not
                // called.
                default:
                    break;
                }
            } else {
                isClose = true;
                if (countdownListener != null) {
                    countdownListener.end();
                }
                removeCallbacks(this);
            }
        }
    };

    /**
     * 格式化时间
     * 
     * @param time
     *            时间，单位随模式而定
     * @return 格式化后的时间
     */
    private String formatTime(long time) {
        // Pieces are inserted at index 0, so the smallest unit goes in first and larger units are
        // prepended; the parameter shadows the field, so dividing it here leaves the countdown
        // unchanged.
        StringBuffer timeStr = new StringBuffer();
        switch (mode) {
        case MILLISECOND_MODE:
            // For example 1234 ms gives .234, then formatSeconds puts 1 in front, so 1.234.
            int millisecond = (int) time % 1000;
            timeStr.insert(0, "." + String.format("%03d", millisecond));
            time = time / 1000;
            formatSeconds(timeStr, time);
            break;

        case SIXTIETH_ECOND_MODE:
            // Sixtieths are counted as 16 ms frames, e.g. 1234 ms gives 234 / 16 = 14, shown as
            // 1:14.
            int sixtieth = (int) (time % 1000) / 16;
            timeStr.insert(0, ":" + sixtieth);
            time = time / 1000;
            formatSeconds(timeStr, time);
            break;

        case ONE_TENTH_SECOND_MODE:
            // For example 1234 ms gives 2 tenths, shown as 1.2.
            int one_tenth = (int) (time % 1000) / 100;
            timeStr.insert(0, "." + one_tenth);
            time = time / 1000;
            formatSeconds(timeStr, time);
            break;

        case SECOND_MODE:
            formatSeconds(timeStr, time);
            break;
        case MINUTE_MODE:
            // formatminutes leaves a trailing colon meant for seconds, e.g. 125 minutes gives
            // 2:05: and then 2:05.
            formatminutes(time, timeStr);
            // 分后面没有秒，去掉末尾的冒号
            timeStr.deleteCharAt(timeStr.length() - 1);
            break;
        default:
            break;
        }
        return timeStr.toString();
    }

    /**
     * Prepends minutes, then hours and days; minutes and hours are zero-padded only when a larger
     * unit precedes them, e.g. 125 gives 2:05: and 1500 gives 1天01:00:.
     */
    private void formatminutes(long time, StringBuffer timeStr) {
        int minute = (int) time % 60;
        time = time / 60;
        if (time > 0) {
            if (minute >= 10) {
                timeStr.insert(0, minute + ":");
            } else {
                timeStr.insert(0, "0" + minute + ":");
            }
            int hour = (int) time % 24;
            time = time / 24;
            if (time > 0) {
                if (hour >= 10) {
                    timeStr.insert(0, hour + ":");
                } else {
                    timeStr.insert(0, "0" + hour + ":");
                }
                timeStr.insert(0, time + "天");
            } else {
                timeStr.insert(0, hour + ":");
            }
        } else {
            timeStr.insert(0, minute + ":");
        }
    }

    /**
     * For example 7505 seconds puts 05 and then formatminutes puts 2:05: in front, giving 2:05:05;
     * seconds are padded only when minutes follow, and a count of 0 or less gives 0.
     */
    private void formatSeconds(StringBuffer timeStr, long time) {
        if (time > 0) {
            int second = (int) time % 60;
            time = time / 60;
            if (time > 0) {
                if (second >= 10) {
                    timeStr.insert(0, "" + second);
                } else {
                    timeStr.insert(0, "0" + second);
                }
                formatminutes(time, timeStr);
            } else {
                timeStr.insert(0, "" + second);
            }
        } else {
            timeStr.insert(0, "0");
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Changing mode during a countdown changes the next step and format, but not the unit already
     * held in time.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CountdownListener getCountdownListener() {
        return countdownListener;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * Setting true stops a running countdown at its next tick without calling end(); setting false
     * does not restart it.
     */
    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }
}
