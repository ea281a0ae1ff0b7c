// Stands in for all five servers the ODDS app calls, as one small HTTP server on the loopback address:
// BCM content server (/bcm/), ODDS data server (/odds/), ODDS site server (/site/api/), app-version server (/version/)
// and RB server (/rb/: sign-in stand-ins here, bookmakers posts and tips in Odds). It also serves the placeholder
// images the data names (/img/) and changes the data while it runs (/admin/ and the Java methods below).
// Run: java -cp <gson-2.10.1.jar>:<classes> stubserver.StubServer [port]; the app takes -Dodds.host=<baseUrl()>.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubserver.Data.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Data data;
    private final String base;
    private final Bcm bcm;
    private final Odds odds;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private int media;
    private int appVersion = Integer.MAX_VALUE;

    static final class User { int id, failures; Integer avatar; String email, password, first, last, provider, identifier; long lockedUntil; }

    /** A reply with its own status; body is a JSON value, or bytes of the given type. */
    static final class Reply {
        final int code; final Object body; final String type;
        Reply(int code, Object body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    private StubServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
        String host = http.getAddress().getAddress().getHostAddress();
        this.base = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        this.bcm = new Bcm(data, base);
        this.odds = new Odds(data, base);
        this.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback address; port 0 takes any free port. The data file is -Dstubserver.data or stubs/server/data/data.json. */
    public static StubServer start(int port) throws IOException {
        Data data;
        try { data = Data.load(dataFile()); } catch (IOException e) { throw e; } catch (Exception e) { throw new IOException(e); }
        StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), data);
        s.http.start();
        return s;
    }

    static Path dataFile() {
        String p = System.getProperty("stubserver.data");
        if (p != null) return Paths.get(p);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/server/data/data.json");
            if (Files.exists(f)) return f;
        }
        return Paths.get("stubs/server/data/data.json");
    }

    public String baseUrl() { return base; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server for the ODDS app at " + s.baseUrl() + " (run the app with -Dodds.host=" + s.baseUrl() + ")");
    }

    // ---- admin: change the data while it runs ----
    private Game game(int id) { Game g = data.game(id); if (g == null) throw new IllegalArgumentException("no game " + id); return g; }

    private Person person(int id) { Person p = data.person(id); if (p == null) throw new IllegalArgumentException("no person " + id); return p; }

    /** Sets a game's status code (6 scheduled, 9 live, 5 ended, ...); an ended game without a score gets 0:0. */
    public synchronized void setGameStatus(int gameId, int status) {
        Game g = game(gameId);
        g.status = status;
        if (Data.inner(status) == Data.IS_ENDED && g.score == null) g.score = new int[2];
    }

    public synchronized void setGameScore(int gameId, int home, int away) { game(gameId).score = new int[]{home, away}; }

    public synchronized void setGameMinute(int gameId, int minute) { game(gameId).minute = minute; }

    /** Moves a player to a team: the team goes first in the player's team list (the team the player plays for). */
    public synchronized void setPlayerTeam(int personId, int teamId) {
        if (data.team(teamId) == null) throw new IllegalArgumentException("no team " + teamId);
        Person p = person(personId);
        p.teams.remove(Integer.valueOf(teamId));
        p.teams.add(0, teamId);
    }

    /** Adds a current injury (three weeks from today) or removes the player's injuries. */
    public synchronized void setPlayerInjured(int personId, boolean injured) {
        Person p = person(personId);
        if (p.missing == null) p.missing = new ArrayList<>();
        if (!injured) { p.missing.removeIf(x -> x.reason == 1); return; }
        Missing x = new Missing();
        x.id = 1 + data.persons.stream().filter(o -> o.missing != null).flatMap(o -> o.missing.stream()).mapToInt(o -> o.id).max().orElse(6000);
        x.reason = 1;
        x.to = 21;
        p.missing.add(x);
    }

    /** The version server publishes the newest app version whose code is not above this one. */
    public synchronized void setAppVersion(int versionCode) { appVersion = versionCode; }

    // ---- helpers shared by the parts ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** Adds the UpperCamel spelling of every key (for response classes whose key spelling the app does not fix). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> up(Object o) {
        Map<String, Object> src = new LinkedHashMap<>();
        if (o instanceof JsonObject) ((JsonObject) o).entrySet().forEach(e -> src.put(e.getKey(), e.getValue()));
        else src.putAll((Map<String, Object>) o);
        Map<String, Object> r = new LinkedHashMap<>(src);
        src.forEach((k, v) -> { if (!k.contains(".")) r.putIfAbsent(Character.toUpperCase(k.charAt(0)) + k.substring(1), v); });
        return r;
    }

    /** RB keys: snake_case plus its lowerCamel and UpperCamel spellings. */
    static Map<String, Object> rb(Map<String, Object> src) {
        Map<String, Object> r = new LinkedHashMap<>(src);
        src.forEach((k, v) -> {
            String c = Pattern.compile("_(\\w)").matcher(k).replaceAll(x -> x.group(1).toUpperCase(Locale.ROOT));
            r.putIfAbsent(c, v);
            r.putIfAbsent(Character.toUpperCase(c.charAt(0)) + c.substring(1), v);
        });
        return r;
    }

    static Reply err(int code, String c, String message) { return new Reply(code, m("code", c, "message", message, "data", m("status", code)), null); }

    /** Query and form parameters: repeated keys, "key[]" and comma-joined or bracketed lists all count. */
    static final class Q {
        final Map<String, List<String>> p = new HashMap<>();

        void add(String raw) {
            if (raw == null) return;
            for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)).replaceAll("\\[\\d*]$", "");
                p.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        void add(JsonObject j) {
            j.entrySet().forEach(e -> (e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : List.of(e.getValue())).forEach(v -> {
                if (v.isJsonPrimitive()) p.computeIfAbsent(e.getKey(), x -> new ArrayList<>()).add(v.getAsString());
            }));
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String str(String... names) {
            for (String n : names) for (String v : p.getOrDefault(n, List.of())) if (!v.isEmpty()) return v;
            return null;
        }

        List<Integer> ints(String... names) {
            List<Integer> r = new ArrayList<>();
            for (String n : names) for (String v : p.getOrDefault(n, List.of()))
                for (String x : v.replaceAll("[\\[\\]\\s]", "").split(",")) if (x.matches("-?\\d+")) r.add(Integer.parseInt(x));
            return r;
        }

        Integer int1(String... names) { List<Integer> l = ints(names); return l.isEmpty() ? null : l.get(0); }

        /** A UTC time as the app sends it, yyyy-MM-dd_HH:mm:ss (also with 'T' or a space). */
        Instant time(String name) {
            String s = str(name);
            if (s == null || s.length() < 19) return null;
            try { return LocalDateTime.parse(s.substring(0, 19).replace('_', ' ').replace('T', ' '), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toInstant(ZoneOffset.UTC); }
            catch (RuntimeException e) { return null; }
        }
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            Q q = new Q();
            q.add(ex.getRequestURI().getRawQuery());
            JsonObject json = null;
            if (type.contains("x-www-form-urlencoded")) q.add(new String(body, StandardCharsets.UTF_8));
            else if (type.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) q.add(json = e.getAsJsonObject());
            }
            synchronized (this) { out = route(ex.getRequestMethod() + " " + path, path, q, json, ex.getRequestHeaders().getFirst("Authorization")); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = err(e instanceof IllegalArgumentException ? 400 : 500, "stub_error", String.valueOf(e));
        }
        Reply r = out instanceof Reply ? (Reply) out : new Reply(200, out, null);
        byte[] bytes = r.body instanceof byte[] ? (byte[]) r.body : GSON.toJson(r.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type != null ? r.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    private Object route(String key, String path, Q q, JsonObject json, String auth) {
        if (key.startsWith("GET /img/")) return image(path.substring(5).replaceAll("\\.png$", ""));
        if (key.startsWith("GET /version/files/")) return file(path.substring(15));
        if (key.startsWith("GET /version/") && path.endsWith(".json")) return repository();
        if (key.startsWith("GET /site/go/")) return new Reply(200, ("<html><body><h1>" + path.substring(9) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        if (key.matches("POST /rb/users/\\d+")) return updateUser(Integer.parseInt(path.substring(10)), q, auth);
        if (key.matches("GET /rb/tips/\\d+")) return odds.tips(Integer.parseInt(path.substring(9)));
        Integer sport = q.int1("sportId", "sport_id");
        Instant from = q.time("start"), to = q.time("end");
        switch (key) {
            case "GET /bcm/games": return bcm.games(sport, q.str("status"), from, to, q.ints("ids", "gameIds"), q.str("orderType"), q.str("orderDirection"));
            case "GET /bcm/games/by-seasons": return bcm.bySeasons(sport, q.str("status"), q.ints("seasonIds", "seasonId", "ids"));
            case "GET /bcm/games/search": return bcm.search(sport, from, to, q.str("search", "query", "text"));
            case "GET /bcm/game": case "GET /bcm/game/lineups": case "GET /bcm/game/summary": return bcm.game(q.ints("ids", "gameIds", "gameId", "id"));
            case "GET /bcm/game/early-lineups": return bcm.early(q.int1("gameId", "id", "ids"));
            case "GET /bcm/game/h2h": return bcm.h2h(q.int1("homeTeamId"), q.int1("awayTeamId"));
            case "GET /bcm/favorites/games": return bcm.favoriteGames(q.ints("gameIds", "ids"), q.ints("tournamentIds"), q.str("status"));
            case "GET /bcm/favorites/tournaments": { List<Integer> ids = q.ints("tournamentIds", "ids"); return bcm.tournaments(t -> ids.contains(t.id)); }
            case "GET /bcm/favorites/persons": case "GET /bcm/player/profile": case "GET /bcm/tracking/players": return bcm.persons(q.ints("personIds", "ids", "personId"));
            case "GET /bcm/tracking/players/games": return bcm.playersGames(q.ints("personIds", "ids"), from, to);
            case "GET /bcm/tracking/teams": return bcm.teamsGames(q.ints("teamIds", "ids"), from, to);
            case "GET /bcm/tournaments": return bcm.tournaments(t -> sport == null || sport == 0 || t.sportId == sport);
            case "GET /bcm/seasons": return bcm.seasons(sport, q.ints("tournamentIds", "tournamentId"), q.ints("seasonIds", "seasonId"));
            case "GET /bcm/groups/is-cup": case "GET /bcm/standings": return bcm.groups(q.ints("seasonIds", "seasonId", "ids"));
            case "GET /bcm/players/top": return bcm.players(q.int1("seasonId", "seasonIds"), true);
            case "GET /bcm/players/bottom": return bcm.players(q.int1("seasonId", "seasonIds"), false);
            case "GET /bcm/team/profile": case "GET /bcm/favorites/teams": return bcm.teams(q.ints("teamIds", "ids", "teamId"));
            case "GET /odds/providers": return odds.providers();
            case "GET /odds/markets-types": return odds.marketsTypes();
            case "GET /odds/outcomes-types": return odds.outcomesTypes();
            case "POST /odds/odds": return odds.odds(json);
            case "GET /odds/odds-histories": return odds.histories(q.ints("outcomes"), q.ints("bookmakers"));
            case "GET /site/api/advert": return odds.advert();
            case "GET /site/api/bookmakers/order": return odds.bookmakerOrder();
            case "GET /site/api/bookmakers/urls": return odds.bookmakerUrls();
            case "GET /rb/bookmakers": return odds.bookmakersPosts(q.ints("ids", "rbIds", "include"));
            case "GET /rb/tips": return odds.tips(q.int1("matchId", "gameId", "id"));
            case "GET /rb/tips/count": return odds.tipsCount(q.ints("matchesIds", "matchIds", "ids"));
            case "GET /rb/users/me": { User u = user(auth); return u == null ? err(401, "rest_not_logged_in", "not signed in") : userJson(u); }
            case "POST /rb/auth/token": return authenticate(q.str("username", "login", "email"), q.str("password", "pass"));
            case "POST /rb/auth/reset": {
                String e = q.str("email", "user_login", "login");
                return e == null || users.stream().noneMatch(u -> e.equalsIgnoreCase(u.email)) ? err(400, "rest_invalid_param", "Неверный параметр: email")
                        : rb(m("code", "password_reset_sent", "message", "Письмо для сброса пароля отправлено", "data", m("status", 200)));
            }
            case "POST /rb/users": return register(q, null);
            case "POST /rb/users/social": return register(q, q.str("provider"));
            case "POST /rb/auth/social": return authenticateSocial(q.str("key", "code", "auth"));
            case "POST /rb/media": {
                if (user(auth) == null) return err(401, "rest_not_logged_in", "not signed in");
                media++;
                return new Reply(201, rb(m("id", media, "source_url", base + "/img/media-" + media + ".png")), null);
            }
            case "POST /admin/game": {
                int id = q.int1("id");
                if (q.int1("status") != null) setGameStatus(id, q.int1("status"));
                if (q.int1("home") != null || q.int1("away") != null) { Game g = game(id); setGameScore(id, Objects.requireNonNullElse(q.int1("home"), g.score == null ? 0 : g.score[0]), Objects.requireNonNullElse(q.int1("away"), g.score == null ? 0 : g.score[1])); }
                if (q.int1("minute") != null) setGameMinute(id, q.int1("minute"));
                Game g = game(id);
                return m("id", g.id, "status", g.status, "score", g.score, "minute", g.minute);
            }
            case "POST /admin/player": {
                int id = q.int1("id");
                if (q.int1("team") != null) setPlayerTeam(id, q.int1("team"));
                if (q.str("injured") != null) setPlayerInjured(id, Boolean.parseBoolean(q.str("injured")));
                Person p = person(id);
                return m("id", p.id, "teams", p.teams, "injured", data.missing(p, Instant.now()));
            }
            case "POST /admin/version": setAppVersion(q.int1("code")); return repository();
            default: return err(404, "rest_no_route", "No route: " + key);
        }
    }

    // ---- app-version server ----
    private Object repository() {
        Version v = data.versions.stream().filter(x -> x.versionCode <= appVersion).max(Comparator.comparingInt(x -> x.versionCode)).get();
        String file = "odds-" + v.versionName + ".apk";
        return m("nameRepository", "odds", "versionCode", v.versionCode, "versionName", v.versionName, "outputFile", file,
                "available", Data.iso(data.day(v.from).plusSeconds(12 * 3600)), "whatsNew", v.whatsNew,
                "urlFile", up(m("base", base + "/version/", "path", "files/" + file, "full", base + "/version/files/" + file)));
    }

    private Object file(String name) {
        Version v = Data.find(data.versions, x -> x.size > 0 && name.equals("odds-" + x.versionName + ".apk"));
        if (v == null) return err(404, "not_found", name);
        byte[] b = ("Placeholder package of the ODDS app, version " + v.versionName + ".\n").repeat(v.size / 40 + 1).substring(0, v.size).getBytes(StandardCharsets.UTF_8);
        return new Reply(200, b, "application/vnd.android.package-archive");
    }

    // ---- RB sign-in stand-ins ----
    private User user(String auth) {
        if (auth == null) return null;
        return tokens.get(auth.replaceFirst("^Bearer\\s*", "").trim());
    }

    private Map<String, Object> userJson(User u) {
        String name = (Objects.toString(u.first, "") + " " + Objects.toString(u.last, "")).trim();
        return rb(m("id", u.id, "email", u.email, "first_name", u.first, "last_name", u.last, "display_name", name.isEmpty() ? u.email : name,
                "initials", Odds.initials(name.isEmpty() ? u.email : name).toUpperCase(Locale.ROOT), "avatar_id", u.avatar,
                "avatar_url", u.avatar == null ? null : base + "/img/media-" + u.avatar + ".png"));
    }

    private Object signIn(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u);
        return rb(m("token", t, "user_email", u.email, "user_display_name", userJson(u).get("display_name")));
    }

    private Object authenticate(String login, String password) {
        if (login == null) return err(403, "[jwt_auth] empty_username", "Empty username");
        if (password == null) return err(403, "[jwt_auth] empty_password", "Empty password");
        User u = Data.find(users, x -> x.provider == null && (login.equalsIgnoreCase(x.email) || login.equalsIgnoreCase(x.email.replaceFirst("@.*", ""))));
        if (u == null) return err(403, login.contains("@") ? "[jwt_auth] invalid_email" : "[jwt_auth] invalid_username", "Unknown user");
        // five wrong passwords in a row lock the account for 15 minutes
        if (u.lockedUntil > System.currentTimeMillis()) return err(403, "[jwt_auth] login_limit_exceeded", "Too many login attempts");
        if (password.equals(u.password)) { u.failures = 0; return signIn(u); }
        if (++u.failures >= 5) { u.failures = 0; u.lockedUntil = System.currentTimeMillis() + 15 * 60000; }
        return err(403, "[jwt_auth] incorrect_password", "Incorrect password");
    }

    /** The key is Base64 of "<2 * length of uid>_<uid><day of year>". */
    private Object authenticateSocial(String key) {
        try {
            String s = new String(Base64.getMimeDecoder().decode(key.replace(' ', '+')), StandardCharsets.UTF_8).trim();
            int i = s.indexOf('_');
            String uid = s.substring(i + 1, i + 1 + Integer.parseInt(s.substring(0, i)) / 2);
            User u = Data.find(users, x -> uid.equals(x.identifier));
            return u == null ? err(403, "not_registered", "No user for this account") : signIn(u);
        } catch (RuntimeException e) {
            return err(400, "rest_invalid_param", "Неверный параметр: key");
        }
    }

    private Object register(Q q, String provider) {
        String email = q.str("email"), password = q.str("password"), first = q.str("first_name", "firstName"), last = q.str("last_name", "lastName");
        if (email == null) return err(400, "rest_missing_callback_param", "Отсутствует параметр: email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(400, "rest_invalid_param", "Неверный параметр: email");
        if (users.stream().anyMatch(u -> email.equalsIgnoreCase(u.email))) return err(400, "existing_user_email", "Этот e-mail уже зарегистрирован");
        if (provider == null && (password == null || password.length() < 6)) return err(400, "invalid_password", "Пароль слишком короткий");
        if (provider == null && first == null) return err(400, "rest_invalid_first_name", "Не указано имя");
        if (provider == null && last == null) return err(400, "rest_invalid_last_name", "Не указана фамилия");
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        u.password = password;
        u.first = first;
        u.last = last;
        u.provider = provider;
        u.identifier = q.str("identifier");
        users.add(u);
        return new Reply(201, userJson(u), null);
    }

    private Object updateUser(int id, Q q, String auth) {
        User u = user(auth);
        if (u == null) return err(401, "rest_not_logged_in", "not signed in");
        if (u.id != id) return err(403, "rest_cannot_edit", "Нельзя изменить другого пользователя");
        if (q.int1("avatar_id", "avatarId") != null) u.avatar = q.int1("avatar_id", "avatarId");
        if (q.str("first_name", "firstName") != null) u.first = q.str("first_name", "firstName");
        if (q.str("last_name", "lastName") != null) u.last = q.str("last_name", "lastName");
        return userJson(u);
    }

    // ---- placeholder images: one solid shape in the colour of what it shows ----
    private Object image(String name) {
        String[] k = name.split("-");
        String c = null;
        try {
            int id = k.length > 1 ? Integer.parseInt(k[1]) : 0;
            switch (k[0]) {
                case "team": c = data.team(id).color; break;
                case "person": c = data.team(data.person(id).teams.get(0)).color; break;
                case "country": c = data.country(id).color; break;
                case "continent": c = data.continent(id).color; break;
                case "tournament": c = data.tournament(id).color; break;
                case "season": c = data.tournament(data.season(id).tournament).color; break;
                case "bookmaker": c = Data.find(data.bookmakers, b -> b.id == id).color; break;
                case "advert": c = data.tournaments.stream().filter(t -> t.sportId == 1).max(Comparator.comparingInt(t -> t.priority)).get().color; break;
                default: break;
            }
        } catch (RuntimeException e) { c = null; }
        int rgb = c == null ? name.hashCode() & 0x7f7f7f : Integer.parseInt(c.substring(1), 16);
        boolean wide = k[0].equals("advert"), flat = wide || k[0].equals("country") || k[0].equals("continent");
        return new Reply(200, png(wide ? 320 : 64, wide ? 100 : flat ? 44 : 64, rgb, !flat), "image/png");
    }

    static byte[] png(int w, int h, int rgb, boolean round) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                double dx = x + 0.5 - w / 2.0, dy = y + 0.5 - h / 2.0;
                raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255);
                raw.write(!round || dx * dx + dy * dy <= w * w / 4.0 ? 255 : 0);
            }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); } catch (IOException e) { throw new IllegalStateException(e); }
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 6).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
