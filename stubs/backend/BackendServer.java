/*
 * Serves the app's JSON calls and Directions requests from one HttpServer on loopback. It answers
 * from in-memory records read once from a JSON seed file and never writes them back, so each new
 * instance starts from the seed again.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's school-bus backend (Constants.API_BASE_URL), which can't be had here, and
 * for Google's Directions API that the map tracker asks for its route. A small HTTP server on
 * loopback: its state lives in memory, seeded from a data file (stubs/backend/seed.json), and
 * every answer comes from that state. Start it on its own with
 * {@code mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args="8080"} and
 * point the app at it with the system property api.base.url=http://127.0.0.1:8080/api/.
 */
public class BackendServer {
    public static final String SEED = "stubs/backend/seed.json";
    private static final String LOGGED_OUT = "Logout Successfully";

    static class School {
        String id, name, latitude, longitude, route, telephone, mobile, contact_to, arrival_time, leaving_time;
    }

    static class Driver {
        String id, name, mobile, bus_number, bus_registration, latitude, longitude, estimated_time, trip_status;
    }

    static class Parent {
        String id, first_name, last_name, username, email, password, mobile, milestone;
    }

    static class Child {
        String id, name, school_id, driver_id, parent_id, latitude, longitude, image, mute_notification;
        final List<String> absent_days = new ArrayList<>();
    }

    static class Notification {
        String id, title, message, child_id, mobile, added_on;
    }

    /** A message a parent sent to a driver. */
    public static class Message {
        public String parent_id, receiver_id, child_id, title, message;
    }

    static class Seed {
        List<School> schools = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        List<Parent> parents = new ArrayList<>();
        List<Child> children = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Seed state;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    private final HttpServer server;

    public BackendServer(int port, String seedFile) throws IOException {
        try (Reader reader = new FileReader(seedFile)) {
            state = gson.fromJson(reader, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : SEED);
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    /** The address to give the app as api.base.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what tests and a run may change in the state, as the school's side would

    public void setTripStatus(String driverId, String status) {
        find(state.drivers, driverId).trip_status = status;
    }

    public List<String> absentDays(String childId) {
        return find(state.children, childId).absent_days;
    }

    public String childImage(String childId) {
        return find(state.children, childId).image;
    }

    public String mute(String childId) {
        return find(state.children, childId).mute_notification;
    }

    public String milestone(String username) {
        for (Parent parent : state.parents) {
            if (parent.username.equals(username)) return parent.milestone;
        }
        return null;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.startsWith("/maps/api/directions/")) {
                send(exchange, 200, "application/json", gson.toJson(directions(query(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && images.containsKey(call)) {
                send(exchange, 200, "image/jpeg", images.get(call));
            } else {
                byte[] body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = type != null && type.startsWith("multipart/")
                        ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : query(new String(body, StandardCharsets.UTF_8));
                Object reply = answer(call, exchange.getRequestHeaders().getFirst("access_token"), form);
                if (reply == null) {
                    send(exchange, 404, "application/json", "{\"status\":\"0\",\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", gson.toJson(reply("0", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String call, String token, Map<String, String> form) {
        switch (call) {
            case "login": return login(form);
            case "registration": return register(form);
            case "forgot_password": return forgot(form);
        }
        Parent parent = parentOf(token);
        if (parent == null) {
            return reply("2", LOGGED_OUT);
        }
        List<Child> children = childrenOf(parent);
        Child child = form.get("child_id") == null ? null : ownChild(children, form.get("child_id"));
        switch (call) {
            case "logout":
                tokens.remove(token);
                return reply("1", LOGGED_OUT);
            case "update_password":
                parent.password = form.get("password");
                return reply("1", "Password updated successfully");
            case "milestone":
                parent.milestone = form.get("milestone");
                return reply("1", "Milestones saved successfully");
            case "emergency_detail": return emergency(children);
            case "childs_list": return childList(children);
            case "child_detail": return child == null ? reply("3", "Child not found") : childDetail(child);
            case "notification_list": return notifications(children, null);
            case "notification": return notifications(children, form.get("id"));
            case "trip_status": return tripStatus(children);
            case "driver_locations": return drivers(children, false);
            case "driver_location": return drivers(children, true);
            case "childs_locations": return childLocations(children);
        }
        if (child == null) {
            return call.matches("add_message|absent_children|upload_image|upload_image_file|mute_notification") ? reply("3", "Child not found") : null;
        }
        switch (call) {
            case "add_message":
                Message message = new Message();
                message.parent_id = parent.id;
                message.receiver_id = form.get("receiver_id");
                message.child_id = child.id;
                message.title = form.get("title");
                message.message = form.get("message");
                messages.add(message);
                return reply("1", "Message sent successfully");
            case "absent_children":
                for (String day : form.get("date").split(",")) {
                    if (!day.isEmpty() && !child.absent_days.contains(day)) child.absent_days.add(day);
                }
                return reply("1", "Record added successfully");
            case "upload_image":
                return storeImage(child, Base64.getMimeDecoder().decode(form.get("child_image")));
            case "upload_image_file":
                return storeImage(child, form.get("child_image").getBytes(StandardCharsets.ISO_8859_1));
            case "mute_notification":
                child.mute_notification = form.get("mute_notification");
                return reply("1", "Notification setting saved");
        }
        return null;
    }

    private Object login(Map<String, String> form) {
        String user = form.get("username");
        for (Parent parent : state.parents) {
            if ((parent.username.equalsIgnoreCase(user) || parent.email.equalsIgnoreCase(user)) && parent.password.equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, parent.id);
                Map<String, Object> reply = reply("1", "Login successfully");
                reply.put("access_token", token);
                reply.put("name", parent.first_name + " " + parent.last_name);
                return reply;
            }
        }
        return reply("0", "Invalid username or password.");
    }

    private Object register(Map<String, String> form) {
        for (Parent parent : state.parents) {
            if (parent.email.equalsIgnoreCase(form.get("email")) || parent.username.equalsIgnoreCase(form.get("username"))) {
                return reply("2", "You are already registered.");
            }
        }
        Parent parent = new Parent();
        parent.id = String.valueOf(state.parents.size() + 1);
        parent.first_name = form.get("first_name");
        parent.last_name = form.get("last_name");
        parent.username = form.get("username");
        parent.email = form.get("email");
        parent.password = form.get("password");
        parent.mobile = form.get("mobile");
        state.parents.add(parent);
        return reply("1", "Registered successfully.");
    }

    private Object forgot(Map<String, String> form) {
        for (Parent parent : state.parents) {
            if (parent.email.equalsIgnoreCase(form.get("email"))) {
                return reply("1", "Password reset instructions were sent to " + parent.email);
            }
        }
        return reply("2", "This email is not registered.");
    }

    private Object emergency(List<Child> children) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (Child child : children) {
            details.add(fields("school_number", find(state.schools, child.school_id).telephone, "child_image", child.image,
                    "driver_number", find(state.drivers, child.driver_id).mobile, "children_name", child.name));
        }
        return withList("details", details);
    }

    private Object childList(List<Child> children) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (Child child : children) {
            Driver driver = find(state.drivers, child.driver_id);
            details.add(fields("driver_id", driver.id, "child_image", child.image, "child_name", child.name, "bus_number", driver.bus_number,
                    "school_name", find(state.schools, child.school_id).name, "child_id", child.id, "trip_status", driver.trip_status));
        }
        return withList("details", details);
    }

    private Object childDetail(Child child) {
        School school = find(state.schools, child.school_id);
        Driver driver = find(state.drivers, child.driver_id);
        Map<String, Object> reply = reply("1", "Child detail");
        reply.putAll(fields("child_id", child.id, "child_name", child.name, "child_image", child.image, "school_name", school.name,
                "school_telephone", school.telephone, "school_mobile", school.mobile, "contact_to", school.contact_to,
                "school_arrival_time", school.arrival_time, "school_leaving_time", school.leaving_time, "driver_name", driver.name,
                "drvier_mobile", driver.mobile, "bus_number", driver.bus_number, "trip_status", driver.trip_status,
                "mute_notification", child.mute_notification));
        return reply;
    }

    private Object notifications(List<Child> children, String id) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (Notification notification : state.notifications) {
            Child child = ownChild(children, notification.child_id);
            if (child == null || (id != null && !id.equals(notification.id))) continue;
            Driver driver = find(state.drivers, child.driver_id);
            details.add(fields("id", notification.id, "title", notification.title, "message", notification.message,
                    "mobile", notification.mobile, "added_on", notification.added_on, "child_name", child.name,
                    "child_image", child.image, "school_name", find(state.schools, child.school_id).name,
                    "bus_number", driver.bus_number, "driver_id", driver.id, "trip_status", driver.trip_status,
                    "send_to", child.parent_id, "parent_id", child.parent_id));
        }
        return id != null && details.isEmpty() ? reply("3", "Notification not found") : withList("details", details);
    }

    private Object tripStatus(List<Child> children) {
        if (children.isEmpty()) return reply("3", "No children exist");
        Map<String, Object> reply = reply("1", "Trip status");
        reply.put("trip_status", find(state.drivers, children.get(0).driver_id).trip_status);
        return reply;
    }

    private Object drivers(List<Child> children, boolean firstOnly) {
        List<Map<String, Object>> drivers = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Child child : children) {
            if (seen.contains(child.driver_id) || (firstOnly && !seen.isEmpty())) continue;
            seen.add(child.driver_id);
            Driver driver = find(state.drivers, child.driver_id);
            drivers.add(fields("driver_id", driver.id, "driver_name", driver.name, "latitude", driver.latitude,
                    "lognitude", driver.longitude, "Estimated_time", driver.estimated_time));
        }
        return drivers.isEmpty() ? reply("3", "No children exist") : withList("drivers", drivers);
    }

    private Object childLocations(List<Child> children) {
        if (children.isEmpty()) return reply("3", "No children exist");
        Child own = children.get(0);
        Driver driver = find(state.drivers, own.driver_id);
        List<Map<String, Object>> childs = new ArrayList<>();
        for (Child child : state.children) {
            if (!child.driver_id.equals(driver.id)) continue;
            childs.add(fields("child_id", child.id, "child_name", child.name, "driver_name", driver.name, "bus_name", driver.bus_number,
                    "bus_registration", driver.bus_registration, "latitude", child.latitude, "lognitude", child.longitude,
                    "flag", child.parent_id.equals(own.parent_id) ? "1" : "0"));
        }
        School school = find(state.schools, own.school_id);
        Map<String, Object> reply = withList("childs", childs);
        reply.put("school", fields("school_name", school.name, "school_latitude", school.latitude, "school_lognitude", school.longitude,
                "route", school.route));
        return reply;
    }

    private Object storeImage(Child child, byte[] image) {
        String name = child.id + "-" + (images.size() + 1) + ".jpg";
        images.put(name, image);
        child.image = baseUrl().replace("/api/", "/images/") + name;
        return reply("1", "Image uploaded successfully");
    }

    /** Google's Directions reply: one straight leg between each two stops, in the order given. */
    private Object directions(Map<String, String> query) {
        List<String> stops = new ArrayList<>();
        stops.add(query.get("origin"));
        String waypoints = query.get("waypoints");
        if (waypoints != null && !waypoints.isEmpty()) {
            for (String waypoint : waypoints.split("\\|")) stops.add(waypoint);
        }
        stops.add(query.get("destination"));
        List<Object> legs = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            String points = encodeLeg(stops.get(i), stops.get(i + 1));
            List<Object> steps = new ArrayList<>();
            steps.add(fields("polyline", fields("points", points)));
            legs.add(fields("steps", steps));
        }
        List<Object> routes = new ArrayList<>();
        routes.add(fields("legs", legs));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("routes", routes);
        reply.put("status", "OK");
        return reply;
    }

    /** The encoded polyline of a straight leg from one "lat,lng" to another. */
    static String encodeLeg(String from, String to) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (String point : new String[]{from, to}) {
            String[] latLng = point.split(",");
            long lat = Math.round(Double.parseDouble(latLng[0]) * 1e5), lng = Math.round(Double.parseDouble(latLng[1]) * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    // ---- state helpers

    private Parent parentOf(String token) {
        return token == null || !tokens.containsKey(token) ? null : find(state.parents, tokens.get(token));
    }

    private List<Child> childrenOf(Parent parent) {
        List<Child> children = new ArrayList<>();
        for (Child child : state.children) {
            if (child.parent_id.equals(parent.id)) children.add(child);
        }
        return children;
    }

    private static Child ownChild(List<Child> children, String id) {
        for (Child child : children) {
            if (child.id.equals(id)) return child;
        }
        return null;
    }

    private static <T> T find(List<T> records, String id) {
        for (T record : records) {
            try {
                if (id.equals(record.getClass().getDeclaredField("id").get(record))) return record;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no record " + id);
    }

    private static Map<String, Object> reply(String status, String message) {
        return fields("status", status, "message", message);
    }

    private static Map<String, Object> withList(String name, List<?> list) {
        Map<String, Object> reply = reply("1", "Success");
        reply.put(name, list);
        return reply;
    }

    private static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- wire formats

    private static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name; each value keeps its bytes as ISO-8859-1 text. */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> map = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            map.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
