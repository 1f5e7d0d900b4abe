/*
 * Stand-in for the attendance server (not reachable from here). It answers the RequestService
 * paths that the app calls, in the ResponseBean envelope, and keeps what it is sent while it runs:
 * uploaded pictures under new keys, saved sign-ins under new guids. The user that Usercenter/info
 * gives comes from attendance-user.json beside this folder (or the file the setting
 * attendance.userFile names).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttendanceServer extends StandInServer {
    private static final String IMAGE_PATH = "/AppAttendance/Image/";
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> signIns = new ConcurrentHashMap<>();
    private final Map<?, ?> user;

    public AttendanceServer(int port) throws IOException {
        super(port);
        String userFile = System.getProperty("attendance.userFile", "stubs/server/attendance-user.json");
        user = GSON.fromJson(new String(Files.readAllBytes(Paths.get(userFile)), StandardCharsets.UTF_8), Map.class);
    }

    /** Starts it on the port given (8088, the app's default, when none is). */
    public static void main(String[] args) throws IOException {
        AttendanceServer server = new AttendanceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        server.start();
        System.out.println("attendance stand-in at " + server.baseUrl());
    }

    @Override
    protected void handle(HttpExchange exchange, String path, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        switch (path) {
            case "/Usercenter/info":
                answer(exchange, 200, "ok", user);
                break;
            case "/AppAttendance/SignIn":
                answer(exchange, 200, "ok", result(signInCounts()));
                break;
            case "/AppAttendance/Import":
                upload(exchange, body);
                break;
            case "/AppAttendance/SaveSignIn": {
                String guid = UUID.randomUUID().toString();
                signIns.put(guid, form(text));
                answer(exchange, 200, "ok", result(Map.of("guid", guid)));
                break;
            }
            case "/AppAttendance/GetSignIn":
                getSignIn(exchange, form(text).get("guid"));
                break;
            default:
                if (path.startsWith(IMAGE_PATH) && images.containsKey(path.substring(IMAGE_PATH.length()))) {
                    send(exchange, 200, "image/jpeg", images.get(path.substring(IMAGE_PATH.length())));
                } else {
                    answer(exchange, 404, "没有这个接口", null);
                }
        }
    }

    private static void answer(HttpExchange exchange, int status, String message, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("message", message);
        envelope.put("data", data);
        sendJson(exchange, envelope);
    }

    /** A business result inside the envelope: code 0 and its data. */
    private static Map<String, Object> result(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 0);
        result.put("msg", "");
        result.put("data", data);
        return result;
    }

    /** Now, and the sign-ins saved with a time today and this month. */
    private Map<String, Object> signInCounts() {
        LocalDate today = LocalDate.now();
        int day = 0, month = 0;
        for (Map<String, String> signIn : signIns.values()) {
            LocalDate date;
            try {
                date = Instant.ofEpochMilli(Long.parseLong(signIn.get("signInTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
            } catch (RuntimeException e) {
                continue;
            }
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) {
                month++;
                if (date.equals(today)) day++;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("datetime", System.currentTimeMillis());
        counts.put("daytotal", day);
        counts.put("moontotal", month);
        return counts;
    }

    /** Keeps each file part of a multipart body under a new key; answers the key of the last. */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        String key = null;
        if (boundary.find()) {
            // ISO-8859-1 keeps one char a byte, so the file's bytes come back unchanged
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + Pattern.quote(boundary.group(1)))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd < 0 || !part.substring(0, headersEnd).contains("filename=")) continue;
                String content = part.substring(headersEnd + 4, part.length() - 2);
                key = UUID.randomUUID().toString().replace("-", "");
                images.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        if (key == null) {
            answer(exchange, 400, "没有上传文件", null);
        } else {
            answer(exchange, 200, "ok", Map.of("key", key));
        }
    }

    /** A saved sign-in, its picture keys turned into addresses on this server. */
    private void getSignIn(HttpExchange exchange, String guid) throws IOException {
        Map<String, String> signIn = guid == null ? null : signIns.get(guid);
        if (signIn == null) {
            answer(exchange, 404, "签到记录不存在", null);
            return;
        }
        List<String> imgs = new ArrayList<>();
        for (String key : signIn.getOrDefault("imgkey", "").split(",")) {
            if (!key.isEmpty()) imgs.add(baseUrl() + IMAGE_PATH.substring(1) + key);
        }
        Map<String, Object> record = new LinkedHashMap<>(signIn);
        record.put("imgs", imgs);
        answer(exchange, 200, "ok", result(record));
    }
}
