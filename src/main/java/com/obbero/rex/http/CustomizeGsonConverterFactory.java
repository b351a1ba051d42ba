package com.obbero.rex.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that hands every response to CustomizeGsonResponseBodyConverter, which
 * unwraps the envelope. Request bodies are built as RequestBody by HttpMethods, so no request
 * converter is needed.
 */
public class CustomizeGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CustomizeGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomizeGsonConverterFactory create() {
        // A default Gson: fields map by their Java names and no custom type adapters are
        // registered.
        return new CustomizeGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Takes every response type, never returning null to let another factory try, so factories
        // added after this one never convert responses.
        return new CustomizeGsonResponseBodyConverter<>(gson, type);
    }
}
