/*
 * Retrofit converter that reads a reply body once as text and maps it. A JSON object with a
 * changelog key is wrapped as a FirBean result with code 0. Otherwise a non-zero BaseBean code
 * becomes ApiException, a missing data field gets an empty-string placeholder, and any other reply
 * is parsed into the declared type.
 */
package com.obbero.rex.http;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obbero.rex.bean.FirBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomizeGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private Type type;

    CustomizeGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept for the repeated parses below.
        String response = value.string();
        //fir
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("changelog")) {
                HttpResult httpResult = new HttpResult();
                httpResult.data = gson.fromJson(response, FirBean.class);
                httpResult.code = 0;
                httpResult.msg = "";
                return (T) httpResult;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            BaseBean baseBean = gson.fromJson(response, BaseBean.class);
            if (baseBean.code != 0) {   //异常错误
                // Not caught below, so it reaches the subscriber's onError; finally still closes
                // the body.
                throw new ApiException(baseBean.code, baseBean.msg);
            } else {
                if (baseBean.data == null) {  //服务器只返回code,msg,无data
                    // e.g. {"code":0,"msg":"ok"} gives code 0, msg "ok" and data "".
                    HttpResult httpResult = new HttpResult();
                    httpResult.data = "";
                    httpResult.code = baseBean.code;
                    httpResult.msg = baseBean.msg;
                    return (T) httpResult;
                } else {   //有data数据,解析类型并返回
                    return gson.fromJson(response, type);
                }
            }
        } catch (JsonSyntaxException e) {
            // An envelope that does not fit BaseBean, such as a non-numeric code, is parsed
            // straight into the target type.
            e.printStackTrace();
            return gson.fromJson(response, type);
        } finally {
            value.close();
        }
    }
}
