// Part of the stand-in for the app's backend servers: one request's fields, merged like PHP $_REQUEST.
package com.bradevia.yichenghui.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the query string and then a url-encoded or multipart body into one ordered map of every
 * value per field name; a non-empty file part stores its bytes through FileStore and keeps the
 * returned string as the value.
 */
class Req {
    interface FileStore {
        String store(String fileName, byte[] content);
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private final Map<String, List<String>> fields = new LinkedHashMap<>();

    Req(String query, String contentType, byte[] body, FileStore files) {
        form(query);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            multipart(contentType, body, files);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** First value of a field (also looked up as name[]), or null. */
    String s(String name) {
        // Query values are added before body values and repeats all stay, so this returns the
        // earliest one, whereas PHP's $_REQUEST keeps the last, letting POST override GET by
        // default.
        List<String> l = all(name);
        return l.isEmpty() ? null : l.get(0);
    }

    List<String> all(String name) {
        List<String> l = new ArrayList<>();
        for (String k : new String[]{name, name + "[]"}) {
            if (fields.containsKey(k)) l.addAll(fields.get(k));
        }
        return l;
    }

    private void add(String k, String v) {
        List<String> l = fields.get(k);
        if (l == null) fields.put(k, l = new ArrayList<>());
        l.add(v);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            add(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(String ct, byte[] body, FileStore files) {
        String b = ct.substring(ct.toLowerCase().indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] bnd = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, bnd, 0);
        while (pos >= 0) {
            int start = pos + bnd.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            start += 2;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0) break;
            int end = indexOf(body, sep, hEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hEnd + 4, end);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (n.find()) {
                if (!f.find()) add(n.group(1), new String(content, StandardCharsets.UTF_8));
                else if (content.length > 0) add(n.group(1), files.store(f.group(1), content));
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
