// Stand-in for the app's HTTP server, which can't be had: a small working replacement.
// Start it from the project folder with `java stubs/ApiServer.java`; it listens on localhost:8080.
// Users and payment requests come from users.tsv and payments.tsv beside it; state is kept in memory.
// Every answer is a JSON list, as the app reads it.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    static final List<Map<String, String>> payments = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (Map<String, String> user : read("stubs/users.tsv")) {
            users.put(user.get("userId"), user);
        }
        payments.addAll(read("stubs/payments.tsv"));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = json(answer(exchange.getRequestURI().getPath(), form)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("ApiServer listening on http://localhost:8080/");
    }

    static List<Map<String, String>> answer(String path, Map<String, String> form) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (path.equals("/login")) {
            Map<String, String> row = new HashMap<>();
            row.put("loginStatus", "0");
            for (Map<String, String> user : users.values()) {
                if (user.get("emailId").equals(form.get("email")) && user.get("password").equals(form.get("password"))) {
                    row = new HashMap<>(user);
                    row.put("loginStatus", "1");
                }
            }
            rows.add(row);
        } else if (path.equals("/passbook")) {
            for (Map<String, String> payment : payments) {
                if (payment.get("userId").equals(form.get("user_id"))) {
                    rows.add(payment);
                }
            }
        } else {
            Map<String, String> user = users.get(form.get("user_id"));
            if (user == null) {
                return rows;
            }
            Map<String, String> row = new HashMap<>();
            if (path.equals("/submit_work")) {
                boolean right = Boolean.parseBoolean(form.get("result"));
                String count = right ? "trueCaptcha" : "falseCaptcha";
                user.put(count, String.valueOf(Integer.parseInt(user.get(count)) + 1));
                row.put("response", String.valueOf(right));
            } else if (path.equals("/upgrade_work")) {
                user.put("workLevel", String.valueOf(Integer.parseInt(form.get("level")) + 1));
            }
            row.putAll(user);
            row.put("totalCaptcha", String.valueOf(Integer.parseInt(user.get("trueCaptcha")) + Integer.parseInt(user.get("falseCaptcha"))));
            rows.add(row);
        }
        return rows;
    }

    // a tab-separated file whose first line names the columns
    static List<Map<String, String>> read(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(file));
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                out.append(separator).append('"').append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }
}
