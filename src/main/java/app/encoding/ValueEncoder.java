/*
 * Callback with ObjectEncoder's write signature, declared as a separate type.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoder {
  void write(Object value, Object encoder) throws IOException;
}
