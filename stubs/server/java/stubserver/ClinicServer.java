/*
 * A stand-in for the clinic group's server and for the hospitals' own servers, for runs and tests
 * of the app. It is not the real service: it listens on 127.0.0.1 only, keeps every user, patient,
 * token, booking and review in memory, and loses them when it stops. Group 46's cities, hospitals,
 * doctors, tips, links and theme come from group46.json beside this file. No payment is ever taken
 * (the payment gateway is a billing service that is not rebuilt), and no SMS is sent: each one-time
 * code is printed to System.out instead.
 *
 * The app's calls are form-encoded POSTs to /mytok/api/{users,patients,applications}/<name>; the
 * hospital whose address in the data is this server's ("SELF") is also served at
 * /hospital-admin/api/liveapps/<name> and /hospital-admin/api/users/token_status. Each answer is
 * a JSON object whose keys follow the app's Parser (and its Gson models) call by call.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClinicServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The app parses planned and booked dates as "dd/MMMM/yyyy", e.g. "05/March/2024". */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MMMM/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final String API = "/mytok/api/", HOSPITAL_API = "/hospital-admin/api/";
    private static final List<String> CALLS = Arrays.asList(
            "applications/app_settings", "applications/get_socialmedia", "applications/get_map",
            "applications/payment_amount_conform", "applications/booking_history",
            "users/otp_send", "users/Otp_verification", "users/resend_otp", "users/registration",
            "users/push_registration", "users/view_profile", "users/update_profile",
            "users/hospital_doctor_info", "users/planner", "users/token_status", "users/planner_details",
            "users/user_bookings", "users/favourite", "users/doctor_review", "users/rating_and_review",
            "users/health_tips", "patients/location_department_hospital", "patients/existing_user_list",
            "patients/op_registration", "patients/patient_details", "patients/token_list",
            "patients/book_time_slot", "patients/cancel_booking");
    /** The calls a hospital's own server answers under /hospital-admin/api/liveapps/. */
    private static final List<String> LIVEAPPS = Arrays.asList("token_list", "op_registration",
            "patient_details", "book_time_slot", "payment_amount_conform", "booking_history", "cancel_booking");
    /** Calls that need no signed-in user. */
    private static final List<String> OPEN = Arrays.asList("applications/app_settings",
            "applications/get_socialmedia", "applications/get_map", "users/otp_send", "users/Otp_verification",
            "users/resend_otp", "users/registration", "users/doctor_review", "users/health_tips");

    private final HttpServer http;
    private final String base;
    private final Data data;
    private final Map<String, Hosp> hospitals = new LinkedHashMap<>();
    private final Map<String, Doc> doctors = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile Clock clock = Clock.systemDefaultZone();
    private volatile boolean down;

    private final Map<String, String> otps = new HashMap<>();      // mobile -> code sent
    private final Map<String, String> verified = new HashMap<>();  // new user's mobile -> user_code
    private final Map<String, User> users = new LinkedHashMap<>(); // by user_id
    private final List<Patient> patients = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<String, Map<String, Float>> ratings = new HashMap<>();   // doctor -> user -> stars
    private final Map<String, List<String[]>> reviews = new HashMap<>();       // doctor -> [name, comment]
    private Map<String, String> req;                                          // the current call's form

    private ClinicServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String self = "127.0.0.1:" + http.getAddress().getPort();
        base = "http://" + self + "/";
        try (InputStream in = ClinicServer.class.getResourceAsStream("group46.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (City c : data.cities)
            for (Hosp h : c.hospitals) {
                h.city = c;
                if (h.ip.equals("SELF")) h.ip = self;
                hospitals.put(h.id, h);
                for (Doc d : h.doctors) {
                    d.hosp = h;
                    doctors.put(d.id, d);
                }
            }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ClinicServer start(int port) {
        try {
            return new ClinicServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return base + "mytok/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent by "SMS" to a number, or null. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** The clock of the live queue: which tokens are called, which slots are past. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** While down, every call answers 503, as a server out of service does. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        System.out.println("Clinic stand-in server at " + start(port).getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] png = path.startsWith("/images/") && path.endsWith(".png")
                    ? image(path.substring(8, path.length() - 4)) : null;
            String call = route(path);
            // setDown is a switch the real service lacks. While it is on, every path gets 503 with
            // no body, images and otherwise unknown paths included, so a test can show the app a
            // failing server without stopping this one.
            if (down) {
                ex.sendResponseHeaders(503, -1);
            } else if (png != null) {
                send(ex, "image/png", png);
            } else if (call != null) {
                send(ex, "application/json; charset=UTF-8", GSON.toJson(answer(call, form(ex)))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private static String route(String path) {
        if (path.startsWith(API) && CALLS.contains(path.substring(API.length())))
            return path.substring(API.length());
        if (path.equals(HOSPITAL_API + "users/token_status")) return "users/token_status";
        String live = HOSPITAL_API + "liveapps/";
        if (path.startsWith(live) && LIVEAPPS.contains(path.substring(live.length())))
            for (String c : CALLS) if (c.endsWith("/" + path.substring(live.length()))) return c;
        return null;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return form;
    }

    /** A small solid-colour PNG for each name in the data's "images", else null. */
    private byte[] image(String name) throws IOException {
        String colour = data.images.get(name);
        if (colour == null) return null;
        int size = 96;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        img.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String img(String name) {
        return base + "images/" + name + ".png";
    }

    // ---- calls ----

    private synchronized Map<String, Object> answer(String call, Map<String, String> form) {
        req = form;
        if (!p("group_id").isEmpty() && !p("group_id").equals(data.group_id))
            return fail("Unknown group " + p("group_id"));
        if (call.endsWith("hospital_doctor_info") || call.endsWith("location_department_hospital")) {
            User u = user();
            if (u == null || !p("user_code").equals(u.code)) return fail("Session has been expired");
            return ok("message", "", "city", cities(call.startsWith("patients/")));
        }
        if (!OPEN.contains(call) && user() == null) return fail("Unknown user, please sign in again");
        switch (call) {
            case "applications/app_settings": return appSettings();
            case "applications/get_socialmedia": {
                Map<String, Object> m = ok("message", "", "name", data.name);
                m.putAll(data.social);
                return m;
            }
            case "applications/get_map": {
                List<Object> maps = new ArrayList<>();
                for (Hosp h : hospitals.values())
                    maps.add(map("hospital_name", h.name, "latitude", h.lat, "longitude", h.lng,
                            "map_url", h.lat.isEmpty() ? "" : "https://maps.google.com/maps?q=" + h.lat + "," + h.lng + "&z=15&output=embed"));
                return ok("message", "", "maps", maps);
            }
            case "users/otp_send": case "users/resend_otp": {
                String mobile = p("mobile_number");
                if (!mobile.matches("\\d{10}")) return fail("Please enter a valid mobile number");
                String code = String.format("%06d", random.nextInt(1000000));
                otps.put(mobile, code);
                // Where the real service would text the code, here it is only printed and kept in
                // otps, where otpFor reads it; a resend overwrites it and a successful check
                // removes it.
                System.out.println("SMS to " + mobile + ": your OTP is " + code);
                return ok("message", "OTP sent to " + mobile);
            }
            case "users/Otp_verification": return verifyOtp();
            case "users/registration": return registration();
            case "users/push_registration": {
                if (p("push_id").isEmpty()) return fail("Push id is missing");
                user().push = p("push_id");
                return ok("message", "Push id registered", "user_id", user().id, "user_type", "patient");
            }
            case "users/view_profile": {
                User u = user();
                return ok("message", "", "name", u.name, "email_id", u.email, "phone_no", u.mobile,
                        "blood_group", u.blood, "gender", u.gender, "dob", u.dob.toString(),
                        "user_unique_id", String.format("DT%06d", Integer.parseInt(u.id)));
            }
            case "users/update_profile": {
                String error = profile(user());
                return error != null ? fail(error) : ok("message", "Profile updated successfully");
            }
            case "users/planner": return planner();
            case "users/token_status": return tokenStatus();
            case "users/planner_details": return plannerDetails();
            case "users/user_bookings": return userBookings();
            case "users/favourite": return favourite();
            case "users/doctor_review": {
                Doc d = doctors.get(p("doctor_id"));
                if (d == null) return fail("Unknown doctor");
                List<Object> list = new ArrayList<>();
                for (String[] r : reviews.getOrDefault(d.id, new ArrayList<String[]>()))
                    list.add(map("name", r[0], "comment", r[1]));
                return ok("message", "", "rating", rating(d), "reviews", list);
            }
            case "users/rating_and_review": return rate();
            case "users/health_tips": {
                List<Object> tips = new ArrayList<>();
                for (Map<String, String> t : data.tips) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>(t);
                    m.put("image", img(t.get("image")));
                    tips.add(m);
                }
                return ok("message", "", "health_tips", tips);
            }
            case "patients/existing_user_list": {
                List<Object> list = new ArrayList<>();
                for (Patient x : patients)
                    if (x.user.equals(p("user_id")))
                        list.add(map("patient_opnumber", x.op, "patient_id", x.id, "hospital_id", x.hosp.id,
                                "hospital_name", x.hosp.name, "patient_name", x.name, "ip_address", x.hosp.ip));
                return ok("message", "", "patient_list", list);
            }
            case "patients/op_registration": return opRegistration();
            case "patients/patient_details": {
                Hosp h = hospitals.get(p("hospital_id"));
                Patient x = h == null ? null : patientByOp(h, p("op_number"));
                return x == null ? fail("No patient with OP number " + p("op_number") + " at this hospital")
                        : record(x, "");
            }
            case "patients/token_list": return tokenList();
            case "patients/book_time_slot": return bookTimeSlot();
            case "patients/cancel_booking": return cancel();
            case "applications/payment_amount_conform": {
                Doc d = doctor();
                if (d == null) return fail("Unknown doctor");
                return ok("message", "", "registration_fees", String.valueOf(d.hosp.reg_fee),
                        "consultation_fees", String.valueOf(d.fee), "internet_fees", String.valueOf(data.internet_fees),
                        "total_amount", String.valueOf(total(d)), "phone_number", d.hosp.phone, "email", data.email);
            }
            case "applications/booking_history": return history();
            default: throw new IllegalStateException(call);
        }
    }

    private Map<String, Object> appSettings() {
        Map<String, Object> m = ok("message", "", "name", data.name);
        for (String k : new String[]{"color_primary", "color_primary_dark", "color_accent"}) m.put(k, data.theme.get(k));
        for (String size : new String[]{"medium", "high", "large", "extralarge"}) {
            m.put("android_logo_" + size, img(data.theme.get("logo")));
            m.put("android_background_" + size, img(data.theme.get("background")));
        }
        return m;
    }

    /** Checks the code sent to the number; each success issues a new user_code (a new session). */
    private Map<String, Object> verifyOtp() {
        String mobile = p("mobile_number"), code = otps.get(mobile);
        if (code == null || !code.equals(p("otp"))) return ok("message", "Invalid OTP");
        otps.remove(mobile);
        String userCode = String.format("%016x", random.nextLong());
        for (User u : users.values())
            if (u.mobile.equals(mobile)) {
                u.code = userCode;
                return ok("message", "User already registered", "registration_flag", "1", "user_id", u.id,
                        "user_code", userCode);
            }
        verified.put(mobile, userCode);
        return ok("message", "New User", "user_code", userCode);
    }

    private Map<String, Object> registration() {
        String code = verified.get(p("phone_no"));
        if (code == null) return fail("Please verify your mobile number first");
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.mobile = p("phone_no");
        u.code = code;
        String error = profile(u);
        if (error != null) return fail(error);
        users.put(u.id, u);
        verified.remove(u.mobile);
        return ok("user_id", u.id, "user_type", "patient");
    }

    /** Fills a user's profile from the form (dob as dd/MMMM/yyyy); returns an error or null. */
    private String profile(User u) {
        LocalDate dob = date(p("dob"));
        if (p("name").isEmpty()) return "Name is empty";
        if (dob == null || dob.isAfter(today())) return "Please enter a valid date of birth";
        if (!p("phone_no").matches("\\d{10}")) return "Not a valid phone number";
        for (User o : users.values())
            if (o != u && o.mobile.equals(p("phone_no"))) return "This phone number belongs to another user";
        u.name = p("name");
        u.dob = dob;
        u.mobile = p("phone_no");
        u.email = p("email_id");
        u.blood = p("blood_group");
        u.gender = p("gender");
        return null;
    }

    /** city -> hospitals -> doctors, or city -> departments -> hospitals -> doctors. */
    private List<Object> cities(boolean byDepartment) {
        List<Object> out = new ArrayList<>();
        for (City c : data.cities) {
            Map<String, Object> m = map("city_id", c.id, "city_name", c.name);
            if (byDepartment) {
                List<Object> departments = new ArrayList<>();
                for (Map.Entry<String, String> dep : data.departments.entrySet()) {
                    List<Object> hs = hospitals(c, dep.getKey());
                    if (!hs.isEmpty()) departments.add(map("department_id", dep.getKey(),
                            "department_name", dep.getValue(), "hospitals", hs));
                }
                m.put("departments", departments);
            } else {
                m.put("hospitals", hospitals(c, null));
            }
            out.add(m);
        }
        return out;
    }

    private List<Object> hospitals(City c, String department) {
        List<Object> out = new ArrayList<>();
        for (Hosp h : c.hospitals) {
            List<Object> ds = new ArrayList<>();
            for (Doc d : h.doctors)
                if (department == null || department.equals(d.dept)) ds.add(map("doctor_id", d.id, "doctor_name", d.name));
            if (department == null || !ds.isEmpty())
                out.add(map("hospital_id", h.id, "hospital_name", h.name, "hospital_contact_number", h.phone,
                        "hospital_ip_address", h.ip, "doctors", ds));
        }
        return out;
    }

    /** Registers the user's token number (sent as op_number, or token) with a doctor on a date. */
    private Map<String, Object> planner() {
        Doc d = doctor();
        LocalDate day = date(p("date"));
        if (d == null) return fail("Please select a doctor of the hospital");
        if (day == null || day.isBefore(today())) return fail("Please select a date from today on");
        int token = number(req.containsKey("token") ? p("token") : p("op_number"));
        if (token < 1 || token > tokens(d)) return fail("Please enter a token number from 1 to " + tokens(d));
        if (!works(d, day))
            return ok("message", "Dr. " + d.name + " has no session on " + day.format(DMY), "planner_status", "INACTIVE");
        Booking b = mine(d, day);
        String message = "Token already added";
        if (b == null && taken(d, day, token)) {
            message = "The entered token is already booked by other user";
        } else if (b == null) {
            b = book(d, day, token, null, null);
            message = "Token added successfully";
        }
        Map<String, Object> m = ok("message", message, "planner_status", "ACTIVE", "planned_date", day.format(DMY));
        m.putAll(queue(d, day, "tokens"));
        own(m, b);
        return m;
    }

    /** The live queue of a doctor today, with the asking user's own token if any. */
    private Map<String, Object> tokenStatus() {
        Doc d = doctors.get(p("doctor_id"));
        if (d == null) return fail("Unknown doctor");
        if (!works(d, today()))
            return ok("message", "Dr. " + d.name + " has no session today", "planner_status", "INACTIVE");
        LocalTime now = LocalTime.now(clock);
        String message = now.isBefore(start(d)) ? "Session starts at " + start(d).format(TIME)
                : now.isBefore(LocalTime.parse(d.end)) ? "Consultation in progress" : "Session is over";
        Map<String, Object> m = ok("message", message, "planner_status", "ACTIVE", "planned_date", today().format(DMY));
        m.putAll(queue(d, today(), "tokens"));
        own(m, mine(d, today()));
        return m;
    }

    /** doctor = [{"doctor_id":..,"date":"dd/MMM/yyyy","hospital_id":..}]; the doctors' queues that day. */
    private Map<String, Object> plannerDetails() {
        List<Object> result = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p("doctor")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Doc d = doctors.get(o.get("doctor_id").getAsString());
                LocalDate day = date(o.get("date").getAsString());
                if (d != null && day != null && works(d, day)) {
                    Map<String, Object> m = queue(d, day, "previous_tokens");
                    m.put("planned_date", day.format(DMY));
                    result.add(m);
                }
            }
        } catch (RuntimeException e) {
            return fail("Invalid doctor list");
        }
        return result.isEmpty() ? fail("The doctor has no session on this day") : ok("message", "", "result", result);
    }

    /** The user's tokens and appointments from today on. */
    private Map<String, Object> userBookings() {
        List<Object> result = new ArrayList<>();
        for (Booking b : bookings)
            if (b.user.equals(p("user_id")) && !b.cancelled && !b.day.isBefore(today())) {
                Map<String, Object> m = queue(b.doc, b.day, "previous_tokens");
                m.put("planned_date", b.day.format(DMY));
                m.put("ip_address", b.doc.hosp.ip);
                own(m, b);
                result.add(m);
            }
        return result.isEmpty() ? fail("You have no token or appointment from today on")
                : ok("message", "", "result", result);
    }

    /** doctor_id = [{"id":..,"hospital_id":..}]; each doctor's queue today and average rating. */
    private Map<String, Object> favourite() {
        List<Object> result = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p("doctor_id")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Doc d = doctors.get(o.get("id").getAsString());
                if (d != null && d.hosp.id.equals(o.get("hospital_id").getAsString()))
                    result.add(queue(d, today(), "previous_tokens"));
            }
        } catch (RuntimeException e) {
            return fail("Invalid favourite list");
        }
        return ok("message", "", "result", result);
    }

    private Map<String, Object> rate() {
        Doc d = doctors.get(p("doctor_id"));
        float stars;
        try {
            stars = p("rating").isEmpty() ? 0 : Float.parseFloat(p("rating"));
        } catch (NumberFormatException e) {
            stars = -1;
        }
        if (d == null || stars < 0 || stars > 5) return fail("Please rate the doctor from 0 to 5");
        if (stars == 0 && p("review").isEmpty()) return fail("Please rate the doctor or write a comment");
        if (stars > 0) ratings.computeIfAbsent(d.id, k -> new HashMap<String, Float>()).put(p("user_id"), stars);
        if (!p("review").isEmpty())
            reviews.computeIfAbsent(d.id, k -> new ArrayList<String[]>()).add(new String[]{user().name, p("review")});
        return ok("message", "Thank you for your review");
    }

    /** A new OP number per hospital, or the hospital's existing one when given. */
    private Map<String, Object> opRegistration() {
        Hosp h = hospitals.get(p("hospital_id"));
        if (h == null || !(p("location").isEmpty() || p("location").equals(h.city.id)))
            return fail("Please select a location and a hospital");
        if (p("name").isEmpty() || p("contact_number").isEmpty()) return fail("Please fill mandatory fields");
        String op = p("existing_op_number");
        if (!op.isEmpty() && patientByOp(h, op) != null)
            return fail("OP number " + op + " is already registered at " + h.name);
        for (int n = 1; op.isEmpty() || patientByOp(h, op) != null; n++) op = String.format("OP%s%04d", h.id, n);
        LocalDate dob = date(p("dob"));
        Patient x = new Patient();
        x.id = String.valueOf(patients.size() + 1);
        x.op = op;
        x.hosp = h;
        x.user = p("user_id");
        x.name = p("name");
        x.dob = dob == null ? "" : dob.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        x.age = !p("age").isEmpty() || dob == null ? p("age") : String.valueOf(Period.between(dob, today()).getYears());
        x.gender = p("gender").equals("1") ? "Male" : p("gender").equals("2") ? "Female" : p("gender");
        x.place = p("place");
        x.contact = p("contact_number");
        x.info = p("additional_information");
        patients.add(x);
        return record(x, "Registration successfully completed");
    }

    private Map<String, Object> record(Patient x, String message) {
        return ok("message", message, "op_number", x.op, "patient_id", x.id, "location", x.place,
                "hospital_id", x.hosp.id, "hospital_name", x.hosp.name, "age", x.age, "patient_name", x.name,
                "gender", x.gender, "contact_number", x.contact, "hosip_address", x.hosp.ip,
                "additional_information", x.info, "dob", x.dob);
    }

    /** A doctor's appointment slots on a date (yyyy-MM-dd), each "Available" or "Booked". */
    private Map<String, Object> tokenList() {
        Doc d = doctor();
        Patient x = patient();
        LocalDate day = date(p("date"));
        if (d == null || x == null || x.hosp != d.hosp) return fail("Please select a patient and a doctor of one hospital");
        if (day == null || day.isBefore(today())) return fail("Please select a date from today on");
        List<Object> slots = new ArrayList<>();
        for (String[] s : slots(d, day))
            slots.add(map("status", booked(d, day, s[0]) ? "Booked" : "Available", "timeslot_id", s[0], "time_slot", s[1]));
        return ok("message", slots.isEmpty() ? "No time slot is available on this day" : "",
                "hospital_id", d.hosp.id, "hospital_name", d.hosp.name, "doctor_id", d.id, "doctor_name", d.name,
                "op_number", x.op, "patient_name", x.name, "date", day.format(DMY), "time_slots", slots);
    }

    private Map<String, Object> bookTimeSlot() {
        Doc d = doctor();
        Patient x = patient();
        LocalDate day = date(p("date"));
        if (d == null || x == null || x.hosp != d.hosp || day == null)
            return fail("Please select a patient, a doctor of the same hospital and a date");
        String[] slot = null;
        for (String[] s : slots(d, day)) if (s[0].equals(p("timeslot_id"))) slot = s;
        if (slot == null || booked(d, day, slot[0])) return fail("This time slot is not available, please select another");
        int token = Integer.parseInt(slot[2]);
        while (taken(d, day, token)) token++;
        if (token > tokens(d)) return fail("No token is left in this session");
        Booking b = book(d, day, token, x, slot);
        // payment_status stays Unpaid here and in the booking history, with blank payment ids,
        // since no payment gateway is reached. total_amount is still the sum from total, for
        // example registration 50 + consultation 200 + internet 10 = 260.
        return ok("message", "Your appointment is booked", "booking_id", b.id, "hospital_id", d.hosp.id,
                "hospital_name", d.hosp.name, "doctor_name", d.name, "doctor_id", d.id, "op_number", x.op,
                "patient_id", x.id, "patient_name", x.name, "date", day.format(DMY),
                "token_number", String.valueOf(token), "payment_status", "Unpaid", "total_amount", String.valueOf(total(d)));
    }

    private Map<String, Object> cancel() {
        Booking b = null;
        for (Booking x : bookings) if (x.id.equals(p("booking_id")) && x.user.equals(p("user_id"))) b = x;
        if (b == null) return fail("No such booking");
        if (b.cancelled) return fail("This booking is already cancelled");
        if (b.day.isBefore(today())) return fail("A past booking cannot be cancelled");
        b.cancelled = true;
        return ok("message", "Your booking has been cancelled");
    }

    private Map<String, Object> history() {
        List<Object> list = new ArrayList<>();
        for (Booking b : bookings)
            if (b.user.equals(p("user_id")) && b.patient != null) {
                Hosp h = b.doc.hosp;
                list.add(map("op_number", b.patient.op, "booking_id", b.id, "booked_user", user().name,
                        "hospital_id", h.id, "hospital_name", h.name, "doctor_id", b.doc.id, "doctor_name", b.doc.name,
                        "patient_id", b.patient.id, "patient_name", b.patient.name, "booked_date", b.day.format(DMY),
                        "time_slot", b.slotText, "token_number", String.valueOf(b.token), "payment_status", "Unpaid",
                        "visit_status", b.cancelled ? "" : b.day.isBefore(today()) ? "Closed" : "Pending",
                        "booking_status", b.cancelled ? "cancelled" : "booked", "total_amount", String.valueOf(total(b.doc)),
                        "payment_id", "", "payment_done_through", "", "payu_payment_id", "", "ip_address", h.ip));
            }
        return ok("message", "", "bookings", list);
    }

    // ---- the live queue ----

    /** A doctor's details and queue on a day; the tokens called before the current one go under prevKey. */
    private Map<String, Object> queue(Doc d, LocalDate day, String prevKey) {
        Hosp h = d.hosp;
        String department = data.departments.get(d.dept);
        int current = current(d, day);
        List<Object> previous = new ArrayList<>();
        for (int t = current - 1; t >= 1 && t >= current - 5; t--) previous.add(map("prev_token", String.valueOf(t)));
        return map("hospital_id", h.id, "hospital_name", h.name, "hospital_address", h.address,
                "hospital_ip_address", h.ip, "location_id", h.city.id, "location", h.city.name, "doctor_id", d.id,
                "doctor_name", d.name, "designation", d.designation, "doctor_department_id", d.dept,
                "doctor_department", department, "department_name", department, "department", department,
                "average_time", d.avg + " min", "rating", rating(d), "current_token", String.valueOf(current),
                prevKey, previous);
    }

    /** The token being seen: 0 before the session starts, then one more every avg minutes. */
    private int current(Doc d, LocalDate day) {
        if (!works(d, day) || day.isAfter(today())) return 0;
        if (day.isBefore(today())) return tokens(d);
        long minutes = ChronoUnit.MINUTES.between(start(d), LocalTime.now(clock));
        return minutes < 0 ? 0 : (int) Math.min(tokens(d), minutes / d.avg + 1);
    }

    /** Puts a booking's own fields (or blanks) into a queue answer. */
    private void own(Map<String, Object> m, Booking b) {
        m.put("booking_id", b == null ? "" : b.id);
        m.put("planner_id", b == null ? "" : b.id);
        m.put("token_number", b == null ? "" : String.valueOf(b.token));
        m.put("op_number", b == null || b.patient == null ? "" : b.patient.op);
        m.put("patient_name", b == null ? "" : b.patient == null ? users.get(b.user).name : b.patient.name);
        m.put("estimated_time", b == null ? "" : start(b.doc).plusMinutes((b.token - 1L) * b.doc.avg).format(TIME));
    }

    /** Appointment slots of a session: {timeslot_id, "09:00 AM - 09:30 AM", first token}; today's past ones left out. */
    private List<String[]> slots(Doc d, LocalDate day) {
        List<String[]> out = new ArrayList<>();
        if (!works(d, day)) return out;
        for (int i = 0; !start(d).plusMinutes((i + 1L) * d.slot).isAfter(LocalTime.parse(d.end)); i++) {
            LocalTime from = start(d).plusMinutes((long) i * d.slot);
            if (day.equals(today()) && !from.isAfter(LocalTime.now(clock))) continue;
            out.add(new String[]{String.valueOf(i + 1), from.format(TIME) + " - " + from.plusMinutes(d.slot).format(TIME),
                    String.valueOf(i * d.slot / d.avg + 1)});
        }
        return out;
    }

    private Booking book(Doc d, LocalDate day, int token, Patient x, String[] slot) {
        Booking b = new Booking();
        b.id = String.valueOf(bookings.size() + 1);
        b.user = p("user_id");
        b.doc = d;
        b.day = day;
        b.token = token;
        b.patient = x;
        b.slot = slot == null ? null : slot[0];
        b.slotText = slot == null ? "" : slot[1];
        bookings.add(b);
        return b;
    }

    private Booking mine(Doc d, LocalDate day) {
        for (Booking b : bookings)
            if (!b.cancelled && b.doc == d && b.day.equals(day) && b.user.equals(p("user_id"))) return b;
        return null;
    }

    private boolean taken(Doc d, LocalDate day, int token) {
        for (Booking b : bookings) if (!b.cancelled && b.doc == d && b.day.equals(day) && b.token == token) return true;
        return false;
    }

    private boolean booked(Doc d, LocalDate day, String slot) {
        for (Booking b : bookings) if (!b.cancelled && b.doc == d && b.day.equals(day) && slot.equals(b.slot)) return true;
        return false;
    }

    private boolean works(Doc d, LocalDate day) {
        return d.days.equals("DAILY") || d.days.contains(day.getDayOfWeek().name().substring(0, 3));
    }

    private static LocalTime start(Doc d) {
        return LocalTime.parse(d.start);
    }

    private static int tokens(Doc d) {
        return (int) (ChronoUnit.MINUTES.between(start(d), LocalTime.parse(d.end)) / d.avg);
    }

    private String rating(Doc d) {
        Map<String, Float> r = ratings.get(d.id);
        double sum = 0;
        if (r != null) for (float f : r.values()) sum += f;
        return r == null ? "0.0" : String.format(Locale.US, "%.1f", sum / r.size());
    }

    private int total(Doc d) {
        return d.hosp.reg_fee + d.fee + data.internet_fees;
    }

    // ---- helpers ----

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    private String p(String key) {
        String v = req.get(key);
        return v == null ? "" : v.trim();
    }

    private User user() {
        return users.get(p("user_id"));
    }

    /** The posted doctor, if it works at the posted hospital (when one is posted). */
    private Doc doctor() {
        Doc d = doctors.get(p("doctor_id"));
        return d != null && (p("hospital_id").isEmpty() || d.hosp.id.equals(p("hospital_id"))) ? d : null;
    }

    /** The posted patient, if it is one of the user's. */
    private Patient patient() {
        for (Patient x : patients) if (x.id.equals(p("patient_id")) && x.user.equals(p("user_id"))) return x;
        return null;
    }

    private Patient patientByOp(Hosp h, String op) {
        for (Patient x : patients) if (x.hosp == h && x.op.equalsIgnoreCase(op)) return x;
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Reads the app's date forms: dd/MMMM/yyyy, dd/MMM/yyyy, dd/MM/yyyy, dd-MM-yyyy and yyyy-MM-dd. */
    private static LocalDate date(String s) {
        for (String f : new String[]{"dd/MMMM/yyyy", "dd/MMM/yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(s, new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(f)
                        .toFormatter(Locale.ENGLISH));
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> m = map("status", "TRUE");
        m.putAll(map(keysAndValues));
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return map("status", "FALSE", "message", message);
    }

    // ---- data (group46.json) and state ----

    static class Data {
        String group_id, name, email;
        int internet_fees;
        Map<String, String> theme, images, social, departments;
        List<City> cities;
        List<Map<String, String>> tips;
    }

    static class City {
        String id, name;
        List<Hosp> hospitals;
    }

    static class Hosp {
        String id, name, phone, address, ip, lat, lng;
        int reg_fee;
        List<Doc> doctors;
        transient City city;
    }

    /** A doctor: session hours start-end on the named days (or DAILY), avg minutes per token, slot minutes. */
    static class Doc {
        String id, name, dept, designation, start, end, days;
        int fee, avg, slot;
        transient Hosp hosp;
    }

    static class User {
        String id, mobile, code, name, email, blood, gender, push;
        LocalDate dob;
    }

    static class Patient {
        String id, op, user, name, dob, age, gender, place, contact, info;
        Hosp hosp;
    }

    /** A token on a doctor's day: planned by the user (no patient) or booked in a time slot for a patient. */
    static class Booking {
        String id, user, slot, slotText;
        Doc doc;
        LocalDate day;
        int token;
        Patient patient;
        boolean cancelled;
    }
}
