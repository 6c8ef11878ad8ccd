// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tiny JSON reader for datapack files: objects become Maps, arrays Lists, numbers Integer or Double. */
public final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    /** Reads the JSON object in a classpath resource. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(String resource) {
        try (InputStream in = Json.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("No resource " + resource);
            // Resources are read from the classpath only, and a missing or malformed one throws
            // IllegalStateException, whereas the game reads datapack files through its resource
            // manager.
            return (Map<String, Object>) new Json(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Reading " + resource + " failed", e);
        }
    }

    private char next() {
        while (Character.isWhitespace(s.charAt(i))) i++;
        return s.charAt(i);
    }

    private void expect(char c) {
        if (next() != c) throw new IllegalArgumentException("Expected " + c + " at " + i);
        i++;
    }

    private Object value() {
        char c = next();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            while (next() != '}') {
                String key = string();
                expect(':');
                m.put(key, value());
                if (next() == ',') i++;
            }
            i++;
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++;
            while (next() != ']') {
                l.add(value());
                if (next() == ',') i++;
            }
            i++;
            return l;
        }
        if (c == '"') return string();
        int start = i;
        while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
        String word = s.substring(start, i);
        return switch (word) {
            case "true" -> true;
            case "false" -> false;
            case "null" -> null;
            default -> word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : (Object) Double.valueOf(word);
        };
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(i++)) != '"'; ) {
            if (c == '\\') {
                c = s.charAt(i++);
                c = switch (c) {
                    case 'n' -> '\n';
                    case 't' -> '\t';
                    case 'u' -> (char) Integer.parseInt(s.substring(i, i += 4), 16);
                    default -> c;
                };
            }
            b.append(c);
        }
        return b.toString();
    }
}
