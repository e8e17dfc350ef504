package com.garravia.mobile.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Json响应解析器
 */
public class JsonResponseParser implements ResponseParser {
    /**
     * 检查访问结果
     * @param uriRequest 请求对象
     * @throws Throwable
     */
    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {

    }

    /**
     * 转化结果到指定类型
     * @param resultType 返回的结果类型
     * @param resultClass 返回的结果类
     * @param result 服务器返回字符串
     * @return 指定类型的返回值
     * @throws Throwable
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Only resultClass is used and resultType is ignored. A generic result such as List<Foo>
        // is parsed against the raw class, so element types are not applied.
        Gson gson = new Gson();
        Object object = null;
        object = gson.fromJson(result, resultClass);
        return object;
    }
}
