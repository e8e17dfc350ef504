/*
 * Chainable request builder over the xUtils HTTP manager. getInstance returns a fresh builder, the
 * set methods record url, parameters, headers, cookies, timeout and multipart mode, and get or
 * post fixes the method and sends everything through request. request turns the collected state
 * into RequestParams, queues it with the callback, logs url, method and params, and returns a
 * Helper wrapping the Cancelable and the manager. download is a separate static path that saves a
 * GET response to a file. Setters must be called before get or post, since request reads the state
 * only then.
 */
package com.garravia.mobile.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * QHTTP 封装HTTP请求
 */
public class QHttp {
    private String url;
    private Map<String,Object> params;
    /**
     * Raw map; request sends only entries whose values are String or Integer and drops the rest.
     */
    private Map header;
    private HttpMethod httpMethod;
    private HttpManager httpManager;
    /**
     * 0 means no timeout was set and the library default applies; setTimeOut never stores a
     * non-positive value.
     */
    private int timeOut;

    /**
     * Defaults to true; request only ever turns multipart on, so setMultipart(false) just leaves
     * the library's own default in place.
     */
    private boolean isMultipart = true;

    private static QHttp qHttp;
    private QHttp(){
        httpManager = x.http();
    }

    /**
     * Creates a new builder on every call, so chains started from separate calls never share url,
     * params or headers.
     */
    public static QHttp getInstance(){
        qHttp = new QHttp();
        return qHttp;
    }

    public QHttp setUrl(String url){
        this.url = url;
        return this;
    }

    /**
     * A null map is ignored and keeps any earlier parameters; a non-null map is stored by
     * reference, so the caller's later changes show up in requests sent afterwards.
     */
    public QHttp setParams(Map<String,Object> params){
        if(params!=null){
            this.params = params;
        }
        return this;
    }

    public QHttp setMultipart(boolean isMultipart){
        this.isMultipart = isMultipart;
        return this;
    }

    /**
     * Parses a query-style string into a new HashMap that replaces earlier params, e.g. "a=1&b="
     * gives {a:"1", b:""}; the order of pairs is not kept.
     */
    public QHttp setParams(String url){
        if(url!=null){
            params = new HashMap<>();
            String[] splitAnd = url.split("&");
            for(int i=0;i<splitAnd.length;i++){
                String kav = splitAnd[i];
                String[] splitEqual = kav.split("=");
                String k = splitEqual[0];
                // 值为空时(如 "a=")按空串处理
                String v = splitEqual.length > 1 ? splitEqual[1] : "";
                params.put(k,v);
            }
        }
        return this;
    }

    public <T>Helper get(Callback.CommonCallback<T> callback){
        httpMethod = HttpMethod.GET;
        return this.request(callback);
    }

    public <T>Helper post(Callback.CommonCallback<T> callback){
        httpMethod = HttpMethod.POST;
        return this.request(callback);
    }

    /**
     * Replaces the whole header map, so calling it after setCookie drops the Cookie entry; call
     * setHeader first, then setCookie.
     */
    public QHttp setHeader(Map header){
        this.header = header;
        return this;
    }

    public QHttp setTimeOut(int timeOut){
        if(timeOut>0){
            this.timeOut = timeOut;
        }
        return this;
    }

    /**
     * cookies must be non-null. Each pair becomes key=value followed by a semicolon, e.g. {sid:ab,
     * lang:en} gives "sid=ab;lang=en;" in the map's order, stored under "Cookie" over any earlier
     * value; if setHeader ran first, that caller's map is the one modified.
     */
    public QHttp setCookie(Map<String,String> cookies){
        if(header==null){
            header= new LinkedHashMap();
        }
        StringBuffer sb = new StringBuffer();
        Set set1 = cookies.keySet();
        Iterator it1 = set1.iterator();
        while(it1.hasNext()){
            String key = it1.next().toString();
            String string = key+"="+cookies.get(key);
            sb.append(string+";");
        }
        this.header.put("Cookie", sb.toString());
        return this;
    }

    private <T>Helper request(Callback.CommonCallback<T> callback){
        if(httpMethod==null){
            httpMethod = HttpMethod.GET;
        }

        // A fresh RequestParams per call, so nothing set on one request carries into the next.
        RequestParams requestParams = new RequestParams(url);
        //都要设置cookie
        requestParams.setUseCookie(true);

        if(header!=null) {
            Set set = header.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String keys = it.next().toString();
                Object object = header.get(keys);

                // Integer header values are sent as their decimal text through concatenation with
                // "".
                if(object instanceof String || object instanceof Integer){
                   requestParams.setHeader(keys,object+"");
                }
            }
        }

        if(params!=null){
            Set set = params.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String keys = it.next().toString();
                Object value = params.get(keys);
                // Every value is passed on as an Object, leaving its encoding to the library,
                // unlike Http.conf which filters by type.
                requestParams.addParameter(keys,value);
            }
        }

        if(timeOut!=0){
            requestParams.setConnectTimeout(timeOut);
        }

        if(isMultipart){
            requestParams.setMultipart(true);
        }

        // Logging follows the queueing and, unlike Http, always runs.
        Callback.Cancelable cancelable =httpManager.request(httpMethod, requestParams, callback);
        Helper helper = new Helper(cancelable,httpManager);
        Log.i("Qhttp","====================" + System.currentTimeMillis() +"===================");
        Log.i("Qhttp","url:" + url);
        Log.i("Qhttp","method:" + httpMethod);
        Log.i("Qhttp","params:" + params);
        return helper;
    }

    /**
     * headers must be non-null, since its key set is read without a check; pass an empty map when
     * there are none. Entries with null values are skipped.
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
        Set set = headers.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String keys = it.next().toString();
            String value = (String) headers.get(keys);
            if (value != null) {
                requestParams.setHeader(keys, value);
            }
        }
        Callback.Cancelable cancelable =httpManager.request(httpMethod, requestParams, callback);
        Helper helper = new Helper(cancelable,httpManager);
        return helper;
    }

    public static class Helper {
        private Callback.Cancelable cancelable;
        private HttpManager httpManager;

        /**
         * Both values come from the same request call, so the manager is the one that queued this
         * Cancelable.
         */
        public Helper(Callback.Cancelable cancelable,HttpManager httpManager){
            this.cancelable = cancelable;
            this.httpManager = httpManager;
        }

        public Callback.Cancelable getCancelable() {
            return cancelable;
        }

        public HttpManager getHttpManager() {
            return httpManager;
        }
    }
}
