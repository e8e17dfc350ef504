/*
 * Builds and sends asynchronous requests through the xUtils HTTP manager and returns a small
 * handle for controlling them. conf maps a method name and a parameter map onto a multipart
 * RequestParams, queues it on x.http() with the caller's callback, and can log the request.
 * download issues a cookie-enabled, auto-resuming GET that saves the response to a path, with
 * optional headers. Both return a Helper holding the Cancelable and the manager that started the
 * request.
 */
package com.garravia.mobile.utils;

import android.util.Log;

import com.garravia.mobile.config.AES;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 封装HTTP请求
 */
public class Http {
    /**
     * Switch for the logging in conf; while false, neither the per-parameter lines nor the request
     * summary are written.
     */
    private static final Boolean Debug = false;

    /**
     * method must be non-null, since it is lower-cased before matching. Matching ignores case, so
     * "Post" and "POST" both give POST, and any other name, such as "delete", falls back to GET.
     */
    public static <T>Helper conf(String method, String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        HttpMethod httpMethod = null;
        String methodS = method.toLowerCase();
        HttpManager httpManager = x.http();
        if (methodS.equals("post")) {
            httpMethod = HttpMethod.POST;
        } else if (methodS.equals("get")) {
            httpMethod = HttpMethod.GET;
        } else if (methodS.equals("put")) {
            httpMethod = HttpMethod.PUT;
        } else {
            httpMethod = HttpMethod.GET;
        }


        RequestParams requestParams =new RequestParams(url);
        // Multipart is set for every method, including GET and the GET fallback.
        requestParams.setMultipart(true);
        if(params!=null) {
            Set set = params.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String keys = it.next().toString();
                Object value = params.get(keys);

                if(value instanceof File){
                    requestParams.addParameter(keys,(File)value);
                }else if(value instanceof File[]){
                    requestParams.addParameter(keys,(File[])value);
                }else if(value instanceof String || value instanceof Integer) {
                    try {
                        requestParams.addParameter(keys,value.toString());
                        if (Debug) {
                            Log.i("addBodyParameter",keys + " : " + value.toString());
                            // This debug line shows each value AES-encrypted and then URL-encoded
                            // as UTF-8; it only logs, and the request still carries the plain
                            // value.
                            Log.i("addBodyParameter",keys + " : " + URLEncoder.encode(AES.encrypt(value.toString()), "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        // The failure is printed and the loop goes on with the next key.
                        e.printStackTrace();
                    }
                }
            }
        }

        // The request is queued before the Helper exists, so the returned handle refers to a
        // request already in flight.
        Callback.Cancelable cancelable =httpManager.request(httpMethod, requestParams, callback);

        // Helper has no setters; the outer class writes its private fields directly because Helper
        // is nested in it.
        Helper helper = new Helper();
        helper.cancelable = cancelable;
        helper.httpManager = httpManager;

        // This block runs only when Debug is set to true, after the request has already been
        // handed to the manager.
        if (Debug) {
            Long millis = System.currentTimeMillis();
            String mi = millis.toString();
            Log.i("http:", "-----------------"+mi+"-----------------");
            Log.i("http:", "Method：" + method);
            Log.i("http:", "Url：" + url);

            // Parameters are flattened as "__key:value" pairs, e.g. {a:1, b:x} gives "__a:1__b:x"
            // in the map's iteration order; String.valueOf prints null values as "null".
            StringBuffer strparams = new StringBuffer();
            if(params!=null) {
                Set set = params.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = String.valueOf(params.get(key));
                    strparams.append("__" + key + ":" + value);
                }
            }
            Log.i("http:", "Params：" + strparams.toString());


            Log.i("http:", "------------------------------------------------");
        }
        return helper;
    }


    /**
     * Always a GET whose response is written to saveDir. headers may be null; entries with null
     * values are skipped.
     */
    public static <T>Helper download(String uri, String saveDir, Map<String, String> headers, Callback.ProgressCallback<T> callback){
        HttpMethod httpMethod = null;
        HttpManager httpManager = x.http();
        httpMethod = HttpMethod.GET;
        RequestParams requestParams =new RequestParams(uri);
        requestParams.setSaveFilePath(saveDir);
        //都要设置cookie
        requestParams.setUseCookie(true);
        // 支持断点续传
        requestParams.setAutoResume(true);
        if(headers!=null) {
            Set set = headers.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String keys = it.next().toString();
                String value = (String) headers.get(keys);
                if (value != null) {
                    requestParams.setHeader(keys, value);
                }
            }
        }
        Callback.Cancelable cancelable =httpManager.request(httpMethod, requestParams, callback);
        Helper helper = new Helper();
        helper.cancelable = cancelable;
        helper.httpManager = httpManager;
        return helper;
    }

    /**
     * Handle returned to callers: getCancelable gives control over the queued request,
     * getHttpManager the manager that sent it.
     */
    public static class Helper {
        private Callback.Cancelable cancelable;
        private HttpManager httpManager;

        public Callback.Cancelable getCancelable() {
            return cancelable;
        }

        public HttpManager getHttpManager() {
            return httpManager;
        }
    }
}
