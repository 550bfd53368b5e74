// Stand-in, written for this project, of the conversion web service the app calls (/upload, /startjob, /status, downloads), doing real conversions.
package convserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.*;

/** HTTP side: sessions, request parsing and the JSON answers the app's screens read. Every handled request is answered 200; an unknown path or missing file 404, a failure 500. */
public final class Server {
    static final class Session {
        final String id;
        final Path dir;
        final List<Path> files = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        String srv, dest, error;
        Path out;
        boolean done;
        int runs;

        Session(String id, Path dir) { this.id = id; this.dir = dir; }
    }

    record Raw(String json) { }

    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    static Path root;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        root = Files.createTempDirectory("conversion-sessions");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try (var w = Files.walk(root)) { w.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); } catch (IOException ignored) { }
        }));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        server.createContext("/", Server::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            if (post && path.equals("/upload")) upload(ex);
            else if (post && path.equals("/startjob")) startJob(ex);
            else if (post && path.equals("/status")) status(ex);
            else if (!post && path.startsWith("/download/")) download(ex, path.split("/"));
            else send(ex, 404, "not found".getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, obj("ok", "0", "error", String.valueOf(e)).getBytes(UTF_8)); } catch (IOException ignored) { }
        }
    }

    /** multipart: file[] parts (kept in order) and srv. Answers ok, sid (the app reads only sid) and a meta entry per file, and sets a sid cookie. */
    static void upload(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        List<Object[]> files = new ArrayList<>();
        parse(ex, form, files);
        if (files.isEmpty()) { json(ex, obj("ok", "0", "error", "no file[] part")); return; }
        String sid = UUID.randomUUID().toString().replace("-", ""); // hex only, so never "https"
        Session s = new Session(sid, Files.createDirectories(root.resolve(sid)));
        StringJoiner meta = new StringJoiner(",", "[", "]");
        for (Object[] file : files) {
            String name = ((String) file[0]).replace('\\', '/').replaceAll(".*/|[\\p{Cntrl}\"]", "").trim();
            meta.add(obj("file", name, "size", ((byte[]) file[1]).length, "index", s.files.size()));
            s.files.add(Files.write(s.dir.resolve("in" + s.files.size()), (byte[]) file[1]));
            s.names.add(name.isEmpty() ? "file" : name);
        }
        s.srv = form.get("srv");
        SESSIONS.put(sid, s);
        rawHeader(ex.getResponseHeaders(), "Set-Cookie", "sid=" + sid + "; Path=/");
        json(ex, obj("ok", "1", "sid", sid, "meta", new Raw(meta.toString())));
    }

    /** form: job (else the upload's srv), sid, params[...]. Runs the job before answering. */
    static void startJob(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>(), params = new HashMap<>();
        parse(ex, form, null);
        Session s = session(ex, form);
        if (s == null) { json(ex, obj("ok", "0", "error", "unknown session")); return; }
        String job = form.getOrDefault("job", s.srv);
        form.forEach((k, v) -> { if (k.startsWith("params[") && k.endsWith("]")) params.put(k.substring(7, k.length() - 1), v); });
        synchronized (s) {
            s.error = null;
            s.out = null;
            try {
                if (job == null || !Jobs.EXT.containsKey(job)) throw new IllegalArgumentException("unknown job " + job);
                String ext = Jobs.EXT.get(job), name = s.names.get(0), base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                Path out = s.dir.resolve("out" + (s.runs++) + "." + ext);
                Jobs.run(job, s.files, base, params, out);
                s.out = out;
                s.dest = base + "." + ext;
            } catch (Throwable t) {
                s.error = t.getClass().getSimpleName() + ": " + t.getMessage();
                System.err.println("job " + job + " failed: " + s.error);
            }
            s.done = true;
            json(ex, obj("ok", "1", "sid", s.id, "status", s.error == null ? "done" : "failed"));
        }
    }

    /** form: sid. Done: file (a path on this server), destination, initialSize ("<KB>KB"); failed: a "failed" key. */
    static void status(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(ex, form, null);
        Session s = session(ex, form);
        if (s == null) { json(ex, obj("ok", "0", "status", "failed", "failed", "unknown session")); return; }
        synchronized (s) {
            if (!s.done) json(ex, obj("ok", "1", "status", "pending"));
            else if (s.error != null) json(ex, obj("ok", "1", "status", "failed", "failed", s.error));
            else {
                // The app prefixes a value without "https" with its base address, so a relative path must not contain it.
                String file = "/download/" + s.id + "/" + URLEncoder.encode(s.dest, UTF_8).replace("+", "%20");
                if (file.contains("https")) file = "/download/" + s.id + "/result" + s.dest.substring(s.dest.lastIndexOf('.'));
                json(ex, obj("ok", "1", "status", "done", "file", file, "destination", s.dest, "initialSize", (Files.size(s.out) + 1023) / 1024 + "KB"));
            }
        }
    }

    static void download(HttpExchange ex, String[] parts) throws IOException {
        Session s = parts.length > 2 ? SESSIONS.get(parts[2]) : null;
        Path out = s == null ? null : s.out;
        if (out == null || !Files.exists(out)) send(ex, 404, "no such file".getBytes(UTF_8));
        else send(ex, 200, Files.readAllBytes(out));
    }

    static Session session(HttpExchange ex, Map<String, String> form) {
        String sid = form.get("sid");
        Matcher m = Pattern.compile("sid=([0-9a-f]+)").matcher(String.valueOf(ex.getRequestHeaders().get("Cookie")));
        if (sid == null && m.find()) sid = m.group(1);
        return sid == null ? null : SESSIONS.get(sid);
    }

    /** Fields of a url-encoded or multipart body (and the query); multipart file parts go to files as {filename, bytes}. */
    static void parse(HttpExchange ex, Map<String, String> form, List<Object[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = null;
        for (String ct : ex.getRequestHeaders().getOrDefault("Content-Type", List.of())) {
            Matcher m = Pattern.compile("(?i)^multipart/.*boundary=\"?([^\";]+)").matcher(ct);
            if (m.find()) boundary = m.group(1).trim();
        }
        if (boundary == null) urlEncoded(new String(body, UTF_8), form);
        else {
            byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            for (int pos = indexOf(body, delim, 0), start, head, end; pos >= 0; pos = end + 2) {
                start = pos + delim.length;
                if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
                if ((head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start)) < 0 || (end = indexOf(body, next, head + 4)) < 0) break;
                String headers = new String(body, start, head - start, UTF_8), name = param(headers, "name"), filename = param(headers, "filename");
                byte[] data = Arrays.copyOfRange(body, head + 4, end);
                if (filename != null && files != null) files.add(new Object[]{filename, data});
                else if (name != null) form.putIfAbsent(name, new String(data, UTF_8));
            }
        }
        if (ex.getRequestURI().getRawQuery() != null) urlEncoded(ex.getRequestURI().getRawQuery(), form);
    }

    static void urlEncoded(String s, Map<String, String> form) {
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) form.putIfAbsent(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    static String param(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The JDK server would send "Set-cookie"; the app looks up "Set-Cookie" in a case-sensitive map (needs the jar's Add-Opens). */
    @SuppressWarnings("unchecked")
    static void rawHeader(Headers h, String key, String value) {
        try {
            Field f = Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            ((Map<String, List<String>>) f.get(h)).put(key, new ArrayList<>(List.of(value)));
        } catch (Exception | Error e) {
            h.add(key, value);
        }
    }

    static String obj(Object... kv) {
        StringJoiner sj = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            sj.add(quote((String) kv[i]) + ":" + (v instanceof Raw r ? r.json() : v instanceof Number || v instanceof Boolean ? v : quote("" + v)));
        }
        return sj.toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return sb.append('"').toString();
    }

    static void json(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, body.getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }
}
