/*
 * Reads the whole response body as a string and closes the body in finally, even when reading
 * throws.
 */
package com.dradafen.smart.manager.retrofit.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter implements Converter<ResponseBody, String> {

    public JsonResponseBodyConverter() {
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
