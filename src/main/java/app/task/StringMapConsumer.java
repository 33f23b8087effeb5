/*
 * Callback that receives a map of string keys to string values.
 */
package app.task;

import java.util.Map;

public interface StringMapConsumer {
   void accept(Map<String, String> values);
}
