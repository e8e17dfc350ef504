package com.garravia.mobile.utils;

import android.os.CountDownTimer;

/**
 * Count-down for the "get SMS code" buttons: set the total and the tick interval, the listener,
 * then start(). onInterval gets the milliseconds left on every tick, onFinish the end.
 */
public class DownTimer {

    private long totalTime = 60 * 1000L;
    private long intervalTime = 1000L;
    private TimeListener listener;
    private CountDownTimer timer;
    private boolean finish = true;

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting from the total time; a count already running is restarted.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        finish = false;
        timer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                finish = true;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the count without calling onFinish.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish = true;
    }

    /**
     * True when no count is running (not started, run out, or cancelled).
     */
    public boolean isFinish() {
        return finish;
    }

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }
}
