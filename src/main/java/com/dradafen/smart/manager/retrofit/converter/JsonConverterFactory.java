/*
 * Supplies Retrofit with converters that treat bodies as plain strings. Each request body comes
 * from JsonRequestBodyConverter and each response body from JsonResponseBodyConverter, whatever
 * the declared type or annotations.
 */
package com.dradafen.smart.manager.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private JsonConverterFactory() {
    }

    /**
     * The constructor is private, so this is the only way to obtain a factory.
     */
    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter();
    }
}
