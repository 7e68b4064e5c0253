/*
 * Stand-in for the outside HTTP services the driver app calls. This file is one answer: status
 * code, content type and body bytes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/**
 * Holds one canned HTTP answer; each helper encodes its body as UTF-8 with a matching content
 * type, and json without a code answers 200.
 */
public class Response {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int code;
    public final String contentType;
    public final byte[] body;

    public Response(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(int code, JsonElement json) {
        return new Response(code, "application/json; charset=utf-8",
                GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Response json(JsonElement json) {
        return json(200, json);
    }

    public static Response html(int code, String html) {
        return new Response(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int code, String text) {
        return new Response(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
