/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only. This file: reading HTTP requests (query, url-encoded form, multipart, JSON body) and
 * building JSON responses.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Http {
    private Http() {
    }

    /** An error answered to the client as {@code {"error": message}} with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One multipart part; data holds the raw bytes. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /** A request whose body has been read completely. */
    static final class Request {
        NanoHTTPD.Method method;
        String path;
        Map<String, String> headers;
        String contentType = "";
        byte[] body = new byte[0];
        /** Query parameters, then url-encoded form fields and multipart text fields (first wins). */
        final Map<String, String> params = new LinkedHashMap<String, String>();
        /** Multipart parts that carry a file name or a binary payload, by part name. */
        final Map<String, Part> parts = new LinkedHashMap<String, Part>();

        String param(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String required(String name) {
            String v = param(name);
            if (v == null) {
                throw new ApiError(400, "missing parameter " + name);
            }
            return v;
        }

        Integer intParam(String name) {
            String v = param(name);
            if (v == null) {
                return null;
            }
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "parameter " + name + " must be an integer");
            }
        }

        Double doubleParam(String name) {
            String v = param(name);
            if (v == null) {
                return null;
            }
            try {
                return Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "parameter " + name + " must be a number");
            }
        }

        boolean isJson() {
            return contentType.toLowerCase(Locale.ROOT).startsWith("application/json");
        }

        JsonObject jsonBody() {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) {
                    throw new ApiError(400, "JSON body must be an object");
                }
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof ApiError) {
                    throw e;
                }
                throw new ApiError(400, "malformed JSON body");
            }
        }
    }

    /** Reads the whole request: query, body, form fields and multipart parts. */
    static Request read(NanoHTTPD.IHTTPSession session) throws IOException {
        Request r = new Request();
        r.method = session.getMethod();
        r.path = session.getUri();
        r.headers = session.getHeaders();
        String ct = r.headers.get("content-type");
        r.contentType = ct == null ? "" : ct;
        // OkHttp leaves '+' unencoded in query values (phone numbers), and writes spaces as %20.
        parseUrlEncoded(session.getQueryParameterString(), false, r.params);
        r.body = readBody(session.getInputStream(), r.headers);
        String lower = r.contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(r.body, StandardCharsets.ISO_8859_1), true, r.params);
        } else if (lower.startsWith("multipart/")) {
            String boundary = headerParam(r.contentType, "boundary");
            if (boundary == null) {
                throw new ApiError(400, "multipart body without boundary");
            }
            for (Part p : parseMultipart(r.body, boundary)) {
                boolean text = p.filename == null && (p.contentType == null
                        || p.contentType.toLowerCase(Locale.ROOT).startsWith("text/"));
                if (text) {
                    if (!r.params.containsKey(p.name)) {
                        r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                    }
                } else {
                    r.parts.put(p.name, p);
                }
            }
        }
        return r;
    }

    /** Reads a fixed-length or chunked body; a request with neither has no body. */
    static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String line = readLine(in);
                int semi = line.indexOf(';');
                int size = Integer.parseInt((semi >= 0 ? line.substring(0, semi) : line).trim(), 16);
                if (size == 0) {
                    while (!readLine(in).isEmpty()) {
                        // trailer headers are ignored
                    }
                    return out.toByteArray();
                }
                out.write(readFully(in, size));
                readLine(in);
            }
        }
        String cl = headers.get("content-length");
        if (cl == null) {
            return new byte[0];
        }
        long length;
        try {
            length = Long.parseLong(cl.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad content-length");
        }
        if (length > Integer.MAX_VALUE - 8) {
            throw new ApiError(413, "body too large");
        }
        return readFully(in, (int) length);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) {
                throw new IOException("body ended early");
            }
            off += k;
        }
        return b;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c < 0 && sb.length() == 0) {
            throw new IOException("body ended early");
        }
        return sb.toString();
    }

    static void parseUrlEncoded(String raw, boolean plusIsSpace, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq >= 0 ? pair.substring(0, eq) : pair, plusIsSpace);
            String v = eq >= 0 ? decode(pair.substring(eq + 1), plusIsSpace) : "";
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    /** Percent-decoding to UTF-8; '+' becomes a space only when plusIsSpace. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** A parameter of a header value, e.g. boundary of a content type or name of a disposition. */
    static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    static java.util.List<Part> parseMultipart(byte[] body, String boundary) {
        java.util.List<Part> parts = new java.util.ArrayList<Part>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new ApiError(400, "malformed multipart body");
        }
        pos += delim.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return parts;
            }
            int headStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headStart < 0 || headEnd < 0) {
                throw new ApiError(400, "malformed multipart body");
            }
            String head = new String(body, headStart + 2, Math.max(0, headEnd - headStart - 2),
                    StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = indexOf(body, nextDelim, dataStart);
            if (dataEnd < 0) {
                throw new ApiError(400, "malformed multipart body");
            }
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String hn = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String hv = line.substring(colon + 1).trim();
                if (hn.equals("content-disposition")) {
                    part.name = headerParam(hv, "name");
                    part.filename = headerParam(hv, "filename");
                } else if (hn.equals("content-type")) {
                    part.contentType = hv;
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (part.name != null) {
                parts.add(part);
            }
            pos = dataEnd + nextDelim.length;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static NanoHTTPD.Response.IStatus status(int code) {
        NanoHTTPD.Response.Status s = NanoHTTPD.Response.Status.lookup(code);
        return s != null ? s : NanoHTTPD.Response.Status.INTERNAL_ERROR;
    }

    static NanoHTTPD.Response json(int code, JsonElement body) {
        return bytes(code, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static NanoHTTPD.Response error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(code, o);
    }

    static NanoHTTPD.Response bytes(int code, String mime, byte[] data) {
        return NanoHTTPD.newFixedLengthResponse(status(code), mime, new ByteArrayInputStream(data),
                data.length);
    }
}
