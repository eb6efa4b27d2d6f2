/*
 * Encodes a string as UTF-8 into an okio buffer and wraps the resulting bytes as a request body
 * with the JSON media type.
 */
package com.videogo.http;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class StringRequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    StringRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(String value) throws IOException {

        okio.Buffer buffer = new okio.Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        writer.write(value);
        // close flushes the writer's internal encoder buffer. Without it, pending characters might
        // never reach the okio buffer and the body could come out truncated or empty.
        writer.close();

        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
