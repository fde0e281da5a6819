/*
 * Stand-in for the Gamebots client library's message: one line, "TYPE {Key value} {Key value}...".
 */
package edu.isi.gamebots.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class Message {

    private final String line;
    private final String type;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Message(String line) {
        this.line = line;
        int open = line.indexOf('{');
        type = (open < 0 ? line : line.substring(0, open)).trim();
        while (open >= 0) {
            int close = line.indexOf('}', open);
            if (close < 0) {
                break;
            }
            String field = line.substring(open + 1, close).trim();
            int space = field.indexOf(' ');
            if (space < 0) {
                properties.put(field, "");
            } else {
                properties.put(field.substring(0, space), field.substring(space + 1).trim());
            }
            open = line.indexOf('{', close);
        }
    }

    public String getType() {
        return type;
    }

    /**
     * The value text of the field named key, or null when the line has none.
     */
    public String getProperty(String key) {
        return properties.get(key);
    }

    public String toString() {
        return line;
    }
}
