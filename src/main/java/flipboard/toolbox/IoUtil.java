/*
 * Closes a resource and swallows any IOException; a null argument throws NullPointerException.
 */
package flipboard.toolbox;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
