/*
 * Turns one HttpExchange into a Request. The port is cut from the Host header at its last colon.
 * Parameters come first from the raw query, then from a urlencoded body or from multipart text
 * parts. Each name keeps its values in arrival order, and a repeated name adds to its list. A
 * multipart part with a filename goes into files under its field name, and a later part with the
 * same name replaces it. list returns the plain and non-numeric bracketed values first, then the
 * numerically indexed ones sorted by index.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the stub server sees it: method, path, host (without port), the parameters of the
 * query string and of a form-urlencoded or multipart body (in the order sent), and the file parts
 * of a multipart body. loopj sends a Map or List parameter as {@code name[key]=value} pairs;
 * {@link #list} gathers them back.
 */
final class Request {

    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final String host;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    Request(String method, String path, String host) {
        this.method = method;
        this.path = path;
        this.host = host;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.lastIndexOf(':') > 0) {
            host = host.substring(0, host.lastIndexOf(':'));
        }
        Request r = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), host);
        if (exchange.getRequestURI().getRawQuery() != null) {
            r.form(exchange.getRequestURI().getRawQuery());
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                r.multipart(body, m.group(1));
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            r.form(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    /** The first value of the parameter, or null. */
    String get(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    long getLong(String name, long fallback) {
        try {
            return Long.parseLong(get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Values sent as name, name[] or name[key], ordered by numeric key where there is one. */
    List<String> list(String name) {
        List<String> plain = new ArrayList<>();
        TreeMap<Long, String> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String key = e.getKey();
            if (key.equals(name) || key.equals(name + "[]")) {
                plain.addAll(e.getValue());
            } else if (key.startsWith(name + "[") && key.endsWith("]")) {
                String index = key.substring(name.length() + 1, key.length() - 1);
                if (index.matches("\\d+")) {
                    indexed.put(Long.parseLong(index), e.getValue().get(0));
                } else {
                    plain.addAll(e.getValue());
                }
            }
        }
        plain.addAll(indexed.values());
        return plain;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the CRLF (or the closing "--")
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "(?<![a-z])name");
            String filename = attribute(headers, "filename");
            if (name != null && filename != null) {
                files.put(name, new Upload(filename, content));
            } else if (name != null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("(?i)" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
