/*
 * Turns a string into a request body labelled application/json with UTF-8, sending the string
 * unchanged.
 */
package com.dradafen.smart.manager.retrofit.converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class JsonRequestBodyConverter implements Converter<String, RequestBody> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    JsonRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(String value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer must be closed before the buffer is read, since OutputStreamWriter holds
        // encoded bytes until it is flushed; for example, "é" becomes the two bytes C3 A9.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), CHARSET_UTF8);
        writer.write(value);
        writer.close();
        return RequestBody.create(MEDIA_TYPE_JSON, buffer.readByteString());
    }
}
