/*
 * Callback that writes a value through an encoder passed in as Object.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoder {
  void write(Object value, Object encoder) throws IOException;
}
