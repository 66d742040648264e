/*
 * Parses UTF-8 JSON from a stream into the given class, using one shared Gson instance.
 */
package flipboard.json;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class JsonSerializer {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(InputStream in, Class<T> type) {
        return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }
}
