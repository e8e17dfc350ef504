/*
 * Counts down a paid call in ten-second ticks and places a call order on each charged tick.
 * onStartCommand reads the allowed count, the object id and the minimum pay from the intent.
 * startTime then runs a Runnable that sends tick messages to mHandler and reschedules itself. The
 * handler decrements the shared counter and calls callPay, which builds the order amount.
 */
package com.garravia.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.math.BigDecimal;

public class CallPayService extends Service {
    /**
     * Tick count taken from the intent. time counts down from it, and each ten-second step removes
     * one.
     */
    private int canCallmin = 0;
    private int time = 0;
    protected static final String TAG = "callservice";
    private String id;
    private String minPay;//最小支付打赏金额


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras must hold an Integer under cancallmin and Strings under the other two keys. A
        // missing cancallmin makes the unboxing fail.
        canCallmin = (Integer) intent.getExtras().get("cancallmin");
        id =(String) intent.getExtras().get("object_id");
        minPay =(String) intent.getExtras().get("min_pay");
        time = canCallmin;
        Log.e(TAG, canCallmin + "");
        startTime();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始倒计时打赏
     */
    public void startTime() {
        Runnable updateThread = new Runnable() {
            public void run() {
                if (time <= 0) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    mHandler.sendEmptyMessage(4);
                    // Reschedules through mHandler, so only the first run happens on the new
                    // thread and later runs happen on the handler's thread. The loop stops once
                    // time reaches zero, after sending message 5.
                    mHandler.postDelayed(this, 10 * 1000);
                }
            }
        };
        new Thread(updateThread).start();
    }

    /**
     * Created along with the service, so it is bound to the looper of the thread that constructs
     * the service.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    time--;
                    // The first tick only decrements. With canCallmin 3, the ticks leave time at 2
                    // (no charge), then 1 and 0 (a charge each), and message 5 charges once more:
                    // three orders in all.
                    if (time != canCallmin - 1) {
                        callPay();//收费
                    }
                    break;
                case 5:
                    callPay();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }

    private void callPay() {
        //generate call order
        BigDecimal a = new BigDecimal(minPay);
        BigDecimal b = new BigDecimal(60);
        String total = a.multiply(b).toString();
        InformationDataClient.getInstance().createCallOrder(id, "60", total, "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

}
