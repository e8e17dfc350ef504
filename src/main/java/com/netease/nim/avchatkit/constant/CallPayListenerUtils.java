/*
 * Broadcasts call and payment events to every registered CallPayResultListener. A lazily created
 * singleton keeps the first Context it is given, and later getInstance calls ignore their
 * argument. Listeners sit in a static list. Each add method walks that list in registration order
 * and calls one callback.
 */
package com.netease.nim.avchatkit.constant;

import android.content.Context;

import java.util.ArrayList;

public class CallPayListenerUtils {
    private Context mContext;
    private static CallPayListenerUtils instance;
    /**
     * Static, so every caller sees the same registrations whichever Context created the singleton.
     */
    private static final ArrayList<CallPayResultListener> resultList=new ArrayList<>();//result集合
    private CallPayListenerUtils(Context context) {
        mContext = context;
    }
    public static synchronized CallPayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CallPayListenerUtils(context);
        }
        return instance;
    }

    public void addListener(CallPayResultListener listener){
        // contains compares with equals, so an equal listener added twice is stored only once and
        // is notified once.
        if(!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }
    public void removeListener(CallPayResultListener listener){
        if(resultList.contains(listener)) {
            resultList.remove(listener);
        }
    }

    public void addStart(){
        for (CallPayResultListener listener: resultList) {
            listener.onCallStart();
        }
    }
    public void addFinish(){
        for (CallPayResultListener listener: resultList) {
            listener.onCallFinish();
        }
    }
    public void addError(){
        for (CallPayResultListener listener: resultList) {
            listener.onCallError();
        }
    }
    public void addPay(){
        for (CallPayResultListener listener: resultList) {
            listener.onPay();
        }
    }
    /**
     * Every listener receives the same eva value, unchanged.
     */
    public void addEva(int eva){
        for (CallPayResultListener listener: resultList) {
            listener.onEva(eva);
        }
    }
}
