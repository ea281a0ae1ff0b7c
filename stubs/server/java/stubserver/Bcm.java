// Stands in for the ODDS app's BCM content server (sports content): games by sport, window, status, ids, season and
// text; one game's report, lineups, early lineups, summary and head-to-head; tournaments, seasons, groups, standings,
// top and bottom players, team and player profiles, favourites and tracking lists. Every answer is computed from Data.
package stubserver;

import stubserver.Data.*;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.m;
import static stubserver.StubServer.up;

class Bcm {
    final Data d;
    final String base;

    Bcm(Data d, String base) { this.d = d; this.base = base; }

    /** The "dictionary" of a response: sections of entries by id; the fixed sections come from the data file. */
    class Dict {
        final Map<String, Map<Integer, Object>> s = new LinkedHashMap<>();

        Dict() { d.sections.forEach((t, l) -> l.forEach(e -> put(t, e.get("id").getAsInt(), e))); }

        boolean has(String t, int id) { return s.containsKey(t) && s.get(t).containsKey(id); }

        void put(String t, Integer id, Object e) { if (id != null) s.computeIfAbsent(t, k -> new LinkedHashMap<>()).putIfAbsent(id, e); }

        List<Object> json() {
            List<Object> r = new ArrayList<>();
            s.forEach((t, e) -> r.add(up(m("title", t, "data", e.values().stream().map(StubServer::up).collect(Collectors.toList())))));
            return r;
        }
    }

    Map<String, Object> resp(Object result, Dict x, int n) {
        return m("statistic", m("offset", 0, "count", n, "hasNextPage", false, "cardinality", n), "result", result, "dictionary", x.json());
    }

    List<Object> img(String name) {
        String p = base + "/img/" + name + ".png";
        return List.of(up(m("size", 0, "path", p)), up(m("size", 2, "path", p)));
    }

    static Map<String, Object> date(Instant t) {
        return up(m("date", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZone(ZoneOffset.UTC).format(t), "timezone_type", 3, "timezone", "UTC"));
    }

    Instant born(Person p) { return LocalDate.parse(p.born).atStartOfDay(ZoneOffset.UTC).toInstant(); }

    String period(Season s) {
        int a = d.day(s.from).atZone(d.zone).getYear(), b = d.dayEnd(s.to).atZone(d.zone).getYear();
        return a == b ? "" + a : a + "/" + b;
    }

    boolean current(int from, int to) { Instant now = Instant.now(); return !now.isBefore(d.day(from)) && !now.isAfter(d.dayEnd(to)); }

    // ---- shared dictionary entries ----
    void country(Dict x, Integer id) {
        Item c = d.country(id);
        if (c != null) x.put("country", id, m("id", id, "title", c.title, "country", id, "images", img("country-" + id)));
    }

    void city(Dict x, Integer id) { Item c = d.city(id); if (c != null) x.put("city", id, m("id", id, "title", c.title)); }

    Map<String, Object> tournament(Dict x, Tournament t) {
        Map<String, Object> e = m("id", t.id, "title", t.title, "sportId", t.sportId, "priority", t.priority, "priorityChild", t.priorityChild, "country", t.country, "continent", t.continent, "images", img("tournament-" + t.id));
        x.put("tournament", t.id, e);
        if (t.country != null) country(x, t.country);
        else { Item c = d.continent(t.continent); x.put("continent", c.id, m("id", c.id, "title", c.title, "images", img("continent-" + c.id))); }
        return e;
    }

    Map<String, Object> side(int id, int order) { return up(m("id", id, "teamOrder", order, "team.order", order)); }

    boolean involves(Game g, int team) { return d.teamOfTs(g.home).id == team || d.teamOfTs(g.away).id == team; }

    /** The last five ended games of a team season, as "events" (form and trend). */
    List<Integer> form(Dict x, int ts) {
        List<Integer> ids = new ArrayList<>();
        d.games.stream().filter(g -> (g.home == ts || g.away == ts) && d.inner(g) == Data.IS_ENDED).sorted(d.byTime().reversed()).limit(5).forEach(g -> {
            ids.add(g.id);
            x.put("events", g.id, m("id", g.id, "winner", d.winner(g), "scheduledTime", Data.iso(d.time(g)), "score", d.goals(g, 1) + ":" + d.goals(g, 2),
                    "teams", List.of(side(d.teamOfTs(g.home).id, 1), side(d.teamOfTs(g.away).id, 2)), "teamSeasons", List.of(side(g.home, 1), side(g.away, 2))));
        });
        return ids;
    }

    void teamSeason(Dict x, int ts) {
        if (x.has("teamSeasons", ts)) return;
        Team tm = d.teamOfTs(ts);
        x.put("teamSeasons", ts, m("id", ts, "title", tm.title, "images", img("team-" + tm.id), "team", tm.id, "city", tm.city, "country", tm.country,
                "season", d.seasonOfTs(ts), "events", form(x, ts), "standingTotal", standingTotals(ts)));
        city(x, tm.city);
        country(x, tm.country);
    }

    // ---- standings ----
    static final int[] PARAMS = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 19, 20};

    /** The table of a group from its stage's ended games; each row is indexed by standing parameter type. */
    Map<Integer, Object> standing(Season s, Stage st, Group gr) {
        int sport = d.tournament(s.tournament).sportId;
        Map<Integer, int[]> t = new LinkedHashMap<>();
        gr.teams.forEach(ts -> t.put(ts, new int[21]));
        for (Game g : d.games) {
            if (g.stage != st.id || d.inner(g) != Data.IS_ENDED || g.score == null || !t.containsKey(g.home) || !t.containsKey(g.away)) continue;
            Integer w = d.winner(g);
            boolean extra = g.pen != null || (g.et != null && g.et[0] + g.et[1] > 0);
            for (int side = 1; side <= 2; side++) {
                int[] r = t.get(side == 1 ? g.home : g.away);
                r[3]++; r[7] += d.goals(g, side); r[8] += d.goals(g, 3 - side);
                if (w == null) { r[6]++; r[9]++; }
                else if (w == side) { r[4]++; r[extra ? (g.pen != null ? 13 : 12) : 11]++; r[9] += sport == 3 || extra ? 2 : 3; }
                else { r[5]++; r[extra ? (g.pen != null ? 16 : 15) : 14]++; r[9] += sport == 3 || extra ? 1 : 0; }
            }
        }
        List<Integer> order = new ArrayList<>(t.keySet());
        t.values().forEach(r -> { r[10] = r[7] - r[8]; r[19] = r[7]; r[20] = r[8]; });
        order.sort(Comparator.<Integer>comparingInt(ts -> -t.get(ts)[9]).thenComparingInt(ts -> -t.get(ts)[10]).thenComparingInt(ts -> -t.get(ts)[7]).thenComparing(ts -> d.teamOfTs(ts).title));
        Map<Integer, Object> res = new LinkedHashMap<>();
        for (int i = 0; i < order.size(); i++) {
            int[] r = t.get(order.get(i));
            r[1] = i + 1;
            res.put(order.get(i), m("standingsType", 0, "id", gr.id, "parameters", Arrays.stream(PARAMS).mapToObj(k -> m("standing.parameter.type", k, "value", r[k])).collect(Collectors.toList())));
        }
        return res;
    }

    /** One standing per group of the team season's season that holds it, latest stage first. */
    List<Object> standingTotals(int ts) {
        List<Object> r = new ArrayList<>();
        Season s = d.season(d.seasonOfTs(ts));
        List<Stage> stages = new ArrayList<>(s.stages);
        Collections.reverse(stages);
        for (Stage st : stages) for (Group gr : st.groups) if (gr.teams.contains(ts)) r.add(up(m("id", gr.id, "standing", standing(s, st, gr).get(ts))));
        return r;
    }

    // ---- games ----
    int sport(Game g) { return d.tournamentOf(g).sportId; }

    Integer minute(Game g) {
        if (g.minute != null || d.inner(g) != Data.IS_LIVE) return g.minute;
        long m = (Instant.now().getEpochSecond() - d.time(g).getEpochSecond()) / 60 + 1;
        return (int) Math.max(1, Math.min(m, new int[]{90, 60, 48}[sport(g) - 1]));
    }

    int pid(Game g, Person p) { return g.id * 10000 + p.id % 10000; }

    void personEntry(Dict x, Person p) { x.put("person", p.id, m("id", p.id, "fullName", p.fullName, "country", p.country)); country(x, p.country); }

    List<Integer> lineup(Dict x, Game g, int side) {
        List<Integer> ids = new ArrayList<>();
        List<Person> ps = d.lineup(g, side);
        for (int i = 0; i < ps.size(); i++) {
            Person p = ps.get(i);
            ids.add(pid(g, p));
            x.put("participants", pid(g, p), m("id", pid(g, p), "participantOrder", i + 1, "shirtNumber", p.shirt, "starting", !p.bench, "role", p.role, "person", p.id));
            personEntry(x, p);
        }
        return ids;
    }

    Integer actor(Dict x, Game g, int side, Integer personId) {
        Person p = personId == null ? null : d.person(personId);
        if (p == null) return null;
        x.put("participant", pid(g, p), m("id", pid(g, p), "shirtNumber", p.shirt, "person", p.id, "teamSeason", m("id", side == 1 ? g.home : g.away, "team.order", side)));
        personEntry(x, p);
        return pid(g, p);
    }

    static int type(String kind) {
        switch (kind) { case "goal": return 1; case "yellow": return 6; case "yellowred": return 7; case "red": return 8; default: return 11; }
    }

    List<Integer> timeline(Dict x, Game g) {
        List<Integer> ids = new ArrayList<>();
        int h = 0, a = 0, i = 0, len = new int[]{45, 20, 12}[sport(g) - 1];
        for (Event e : d.events(g).stream().sorted(Comparator.comparingInt(e -> e.m)).collect(Collectors.toList())) {
            if (e.k.equals("goal")) { if (e.s == 1) h++; else a++; }
            int id = g.id * 100 + ++i;
            ids.add(id);
            x.put("eventTimeline", id, m("id", id, "type", type(e.k), "gameMinute", e.m, "worldClock", Data.iso(d.time(g).plusSeconds(e.m * 60L)), "periodType", 1,
                    "period", (e.m - 1) / len + 1, "homeScore", h, "awayScore", a, "teamOrder", e.s, "participant", actor(x, g, e.s, e.p), "childParticipant", actor(x, g, e.s, e.c)));
        }
        return ids;
    }

    /** Cards are one entry each (from the events); other statistics are values. */
    List<Object> summary(Game g, int side) {
        List<Object> r = new ArrayList<>();
        if (!d.started(g)) return r;
        for (Event e : d.events(g)) if (e.s == side && type(e.k) >= 6 && type(e.k) <= 8) r.add(m("summary.type", type(e.k), "value", 1));
        if (g.stats != null) g.stats.forEach((k, v) -> r.add(m("summary.type", k, "value", v[side - 1])));
        return r;
    }

    Map<String, Object> score(int type, int v) { return m("period.type", type, "period.index", 0, "value", v); }

    /** A side's REGULAR scores (period.index n) of the periods played so far, counted from the goal events; none without events. */
    List<Object> periods(Game g, int side) {
        List<Object> r = new ArrayList<>();
        if (d.events(g).isEmpty()) return r;
        int len = new int[]{45, 20, 12}[sport(g) - 1], n = new int[]{2, 3, 4}[sport(g) - 1];
        if (d.inner(g) == Data.IS_LIVE) n = Math.min(n, (minute(g) - 1) / len + 1);
        int[] v = new int[n + 1];
        for (Event e : d.events(g)) if (e.k.equals("goal") && e.s == side) v[Math.min((e.m - 1) / len + 1, n)]++;
        for (int p = 1; p <= n; p++) r.add(m("period.type", 1, "period.index", p, "value", v[p]));
        return r;
    }

    Map<String, Object> game(Game g, Dict x, boolean detail) {
        Season s = d.season(g.season);
        Tournament t = d.tournament(s.tournament);
        tournament(x, t);
        Integer cr = d.currentRound(s);
        x.put("season", s.id, m("id", s.id, "title", t.title, "titleWithPeriod", period(s), "currentRound", cr, "images", img("season-" + s.id)));
        x.put("currentRound", cr, m("id", cr, "title", d.roundTitle(cr)));
        teamSeason(x, g.home);
        teamSeason(x, g.away);
        Team home = d.teamOfTs(g.home);
        x.put("venue", home.id, m("id", home.id, "title", home.stadium, "city", home.city));
        List<Object> refs = new ArrayList<>(), sf = new ArrayList<>(), sum = new ArrayList<>(), parts = new ArrayList<>();
        if (t.sportId == 1) {
            Item r = d.referees.get(g.id % d.referees.size());
            refs.add(up(m("id", r.id)));
            x.put("referees", r.id, m("id", r.id, "fullName", r.fullName, "city", r.city, "country", r.country));
            city(x, r.city);
            country(x, r.country);
        }
        for (int side = 1; side <= 2; side++) {
            if (g.score != null) {
                List<Object> sc = new ArrayList<>(List.of(score(5, g.score[side - 1])));
                if (detail) sc.addAll(periods(g, side));
                if (g.et != null) sc.add(score(10, g.et[side - 1]));
                if (g.pen != null) sc.add(score(20, g.pen[side - 1]));
                sf.add(m("team.order", side, "scores", sc));
            }
            sum.add(m("team.order", side, "summary", summary(g, side)));
            parts.add(m("team.order", side, "participants", detail && d.started(g) ? lineup(x, g, side) : List.of()));
        }
        int p = d.provider(g);
        return m("id", g.id, "providerIds", m("cm2", p, "sr", null, "sr_global_hockey", null, "sr_basketball", null, "sr_tennis", null),
                "status", g.status, "gameMinute", minute(g), "scheduledTime", Data.iso(d.time(g)), "tournament", t.id, "season", s.id, "round", g.round,
                "stage", g.stage, "venue", home.id, "score", g.score == null ? null : g.score[0] + ":" + g.score[1], "referees", refs,
                "eventTimeline", detail ? timeline(x, g) : List.of(), "scoreFull", sf, "participants", parts,
                "teamSeasons", List.of(m("id", g.home, "team.order", 1), m("id", g.away, "team.order", 2)), "summary", sum);
    }

    Map<String, Object> games(List<Game> list, boolean detail) {
        Dict x = new Dict();
        return resp(list.stream().map(g -> game(g, x, detail)).collect(Collectors.toList()), x, list.size());
    }

    Predicate<Game> status(String status) {
        String s = status == null ? "all" : status.toLowerCase(Locale.ROOT);
        int want = s.equals("live") ? Data.IS_LIVE : s.matches("ended|finished|closed") ? Data.IS_ENDED : s.matches("scheduled|not_?started") ? Data.NOT_STARTED : -1;
        return g -> want < 0 || d.inner(g) == want;
    }

    Predicate<Game> window(Instant from, Instant to) {
        return g -> (from == null || !d.time(g).isBefore(from)) && (to == null || !d.time(g).isAfter(to));
    }

    Predicate<Game> sport(Integer sport) { return g -> sport == null || sport == 0 || sport(g) == sport; }

    List<Game> select(Predicate<Game> p) { return d.games.stream().filter(p).sorted(d.byTime()).collect(Collectors.toList()); }

    /** games, both overloads: a sport in a window and status, or the given ids; ordered by time or tournament priority. */
    Map<String, Object> games(Integer sport, String status, Instant from, Instant to, List<Integer> ids, String orderType, String dir) {
        List<Game> l = select(sport(sport).and(status(status)).and(window(from, to)).and(g -> ids.isEmpty() || ids.contains(g.id)));
        boolean desc = "desc".equalsIgnoreCase(dir);
        if ("time".equalsIgnoreCase(orderType)) { if (desc) Collections.reverse(l); }
        else {
            Comparator<Game> c = Comparator.comparingInt((Game g) -> d.tournamentOf(g).priority).thenComparingInt(g -> d.tournamentOf(g).priorityChild);
            l.sort((desc || orderType == null ? c.reversed() : c).thenComparing(d.byTime()));
        }
        return games(l, false);
    }

    Map<String, Object> bySeasons(Integer sport, String status, List<Integer> seasonIds) {
        return games(select(sport(sport).and(status(status)).and(g -> seasonIds.contains(g.season))), false);
    }

    Map<String, Object> search(Integer sport, Instant from, Instant to, String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return games(select(sport(sport).and(window(from, to)).and(g -> java.util.stream.Stream.of(d.teamOfTs(g.home).title, d.teamOfTs(g.away).title, d.tournamentOf(g).title)
                .anyMatch(s -> s.toLowerCase(Locale.ROOT).contains(q)))), false);
    }

    Map<String, Object> game(List<Integer> ids) { return games(select(g -> ids.contains(g.id)), true); }

    Map<String, Object> favoriteGames(List<Integer> gameIds, List<Integer> tournamentIds, String status) {
        return games(select(status(status).and(g -> gameIds.contains(g.id) || tournamentIds.contains(d.tournamentOf(g).id))), false);
    }

    Map<String, Object> playersGames(List<Integer> personIds, Instant from, Instant to) {
        return games(select(window(from, to).and(g -> personIds.stream().map(d::person).anyMatch(p -> p != null && d.plays(p, g)))), false);
    }

    Map<String, Object> teamsGames(List<Integer> teamIds, Instant from, Instant to) {
        return games(select(window(from, to).and(g -> teamIds.stream().anyMatch(t -> involves(g, t)))), false);
    }

    Map<String, Object> h2h(Integer a, Integer b) {
        Dict x = new Dict();
        Predicate<Game> ended = g -> d.inner(g) == Data.IS_ENDED;
        java.util.function.Function<Predicate<Game>, List<Object>> last = p -> d.games.stream().filter(ended.and(p)).sorted(d.byTime().reversed()).limit(5)
                .map(g -> (Object) game(g, x, false)).collect(Collectors.toList());
        Map<String, Object> r = m("team1", last.apply(g -> a != null && involves(g, a)), "team2", last.apply(g -> b != null && involves(g, b)),
                "h2h", last.apply(g -> a != null && b != null && involves(g, a) && involves(g, b)));
        return resp(r, x, 1);
    }

    Map<String, Object> early(Integer gameId) {
        Dict x = new Dict();
        List<Object> res = new ArrayList<>();
        Game g = gameId == null ? null : d.game(gameId);
        for (int side = 1; g != null && side <= 2; side++) {
            List<Object> ps = new ArrayList<>();
            for (Person p : d.lineup(g, side)) {
                ps.add(m("id", pid(g, p)));
                x.put("participants", pid(g, p), m("id", pid(g, p), "role", p.role, "shirtNumber", p.shirt, "starting", !p.bench, "isStarting", !p.bench, "person", p.id));
                personEntry(x, p);
            }
            res.add(m("order", side, "participants", ps));
        }
        return resp(res, x, res.size());
    }

    // ---- tournaments, seasons, groups ----
    Map<String, Object> tournaments(Predicate<Tournament> p) {
        Dict x = new Dict();
        List<Object> r = d.tournaments.stream().filter(p).sorted(Comparator.comparingInt((Tournament t) -> -t.priority).thenComparingInt(t -> -t.priorityChild))
                .map(t -> tournament(x, t)).collect(Collectors.toList());
        return resp(r, x, r.size());
    }

    Map<String, Object> seasons(Integer sport, List<Integer> tournamentIds, List<Integer> seasonIds) {
        Dict x = new Dict();
        List<Object> r = new ArrayList<>();
        for (Season s : d.seasons) {
            Tournament t = d.tournament(s.tournament);
            if (!seasonIds.isEmpty() && !seasonIds.contains(s.id) || !tournamentIds.isEmpty() && !tournamentIds.contains(t.id) || sport != null && sport != 0 && t.sportId != sport) continue;
            tournament(x, t);
            for (Stage st : s.stages) {
                boolean cur = current(st.from, st.to);
                x.put("stages", st.id, m("id", st.id, "title", st.title, "startDate", Data.iso(d.day(st.from)), "endDate", Data.iso(d.dayEnd(st.to)), "isCurrent", cur, "current", cur,
                        "rounds", st.rounds.stream().map(i -> i.id).collect(Collectors.toList()), "lastRound", d.lastRound(st)));
                st.rounds.forEach(i -> x.put("rounds", i.id, m("id", i.id, "title", i.title)));
            }
            r.add(m("id", s.id, "title", t.title, "titleWithPeriod", period(s), "startDate", Data.iso(d.day(s.from)), "endDate", Data.iso(d.dayEnd(s.to)),
                    "isCurrent", current(s.from, s.to), "tournament", t.id, "stages", s.stages.stream().map(st -> st.id).collect(Collectors.toList()),
                    "images", img("season-" + s.id), "currentRound", d.currentRound(s)));
        }
        return resp(r, x, r.size());
    }

    /** groupsWithIsCup and standingBySeasons: the groups of the seasons' stages, their team seasons with standings and form. */
    Map<String, Object> groups(List<Integer> seasonIds) {
        Dict x = new Dict();
        List<Object> r = new ArrayList<>();
        for (Season s : d.seasons) if (seasonIds.contains(s.id)) for (Stage st : s.stages) for (Group gr : st.groups) {
            r.add(m("id", gr.id, "title", gr.title, "isCup", gr.isCup, "teamSeasons", gr.teams));
            gr.teams.forEach(ts -> teamSeason(x, ts));
        }
        return resp(r, x, r.size());
    }

    // ---- persons, players, teams ----
    /** games, goals, assists, yellow, yellow-red and red cards of a person in the started games that match and the person plays in. */
    int[] stats(Person p, Predicate<Game> f) {
        int[] r = new int[6];
        for (Game g : d.games) {
            if (!d.started(g) || !f.test(g) || !d.plays(p, g)) continue;
            r[0]++;
            for (Event e : d.events(g)) {
                int t = type(e.k);
                if (e.p == p.id && t != 11) r[t == 1 ? 1 : t - 3]++;
                if (t == 1 && e.c != null && e.c == p.id) r[2]++;
            }
        }
        return r;
    }

    Map<String, Object> persons(List<Integer> ids) {
        Dict x = new Dict();
        List<Object> r = ids.stream().map(d::person).filter(Objects::nonNull).map(p -> person(x, p)).collect(Collectors.toList());
        return resp(r, x, r.size());
    }

    Map<String, Object> person(Dict x, Person p) {
        List<Integer> miss = new ArrayList<>();
        if (p.missing != null) for (Missing mi : p.missing) {
            miss.add(mi.id);
            x.put("missingPerson", mi.id, m("id", mi.id, "reason", mi.reason, "startDate", date(d.day(mi.from)), "endDate", date(d.dayEnd(mi.to))));
        }
        List<Object> ev = new ArrayList<>(), gl = new ArrayList<>(), cards = new ArrayList<>();
        for (int tid : p.teams) {
            Team tm = d.team(tid);
            int ts = d.currentTs(tm), sid = d.seasonOfTs(ts);
            x.put("teams", tid, m("id", tid, "title", tm.title, "sportId", tm.sportId, "teamSeason", ts));
            x.put("teamSeason", ts, m("id", ts, "title", tm.title, "images", img("team-" + tid), "season", sid, "country", tm.country, "team", tid));
            x.put("season", sid, m("id", sid, "title", d.tournament(d.season(sid).tournament).title, "titleWithPeriod", period(d.season(sid))));
            country(x, tm.country);
            int[] st = tid == p.teams.get(0) ? stats(p, g -> true) : new int[6];
            ev.add(m("team", tid, "count", st[0]));
            gl.add(m("team", tid, "count", st[1]));
            cards.add(up(m("team", tid, "yellow", st[3], "red", st[4] + st[5])));
        }
        country(x, p.country);
        return m("id", p.id, "fullName", p.fullName, "height", p.height, "weight", p.weight, "birthDate", date(born(p)), "country", p.country,
                "images", img("person-" + p.id), "roles", p.teams.isEmpty() ? List.of() : List.of(m("role", p.role, "team", p.teams.get(0))),
                "teams", p.teams, "eventCount", ev, "goalsCount", gl, "cardsCount", cards, "missingPerson", miss);
    }

    /** Top: scorers by goals then assists; bottom: by cards (red 3, yellow-red 2, yellow 1). */
    Map<String, Object> players(Integer seasonId, boolean top) {
        Dict x = new Dict();
        Season s = seasonId == null ? null : d.season(seasonId);
        List<Object[]> rows = new ArrayList<>();
        for (Person p : d.persons) {
            if (s == null || p.teams.isEmpty()) continue;
            Team tm = d.team(p.teams.get(0));
            Integer ts = tm.seasons.get(s.id);
            if (ts == null) continue;
            int[] st = stats(p, g -> g.season == s.id);
            int key = top ? st[1] * 1000 + st[2] : st[5] * 3 + st[4] * 2 + st[3];
            if (key == 0) continue;
            rows.add(new Object[]{key, p, up(m("id", p.id, "fullName", p.fullName, "goals", st[1], "assists", st[2], "events", st[0], "yellow", st[3], "yellowRed", st[4],
                    "red", st[5], "country", p.country, "teamSeasons", List.of(ts)))});
            x.put("teamSeasons", ts, m("id", ts, "title", tm.title, "images", img("team-" + tm.id), "season", s.id, "country", tm.country, "team", tm.id));
            x.put("team", tm.id, m("id", tm.id, "title", tm.title, "images", img("team-" + tm.id)));
            country(x, p.country);
            country(x, tm.country);
        }
        rows.sort(Comparator.comparingInt((Object[] o) -> -(int) o[0]).thenComparing(o -> ((Person) o[1]).fullName));
        return resp(rows.stream().map(o -> o[2]).collect(Collectors.toList()), x, rows.size());
    }

    Map<String, Object> teams(List<Integer> ids) {
        Dict x = new Dict();
        List<Object> r = ids.stream().map(d::team).filter(Objects::nonNull).map(t -> team(x, t)).collect(Collectors.toList());
        return resp(r, x, r.size());
    }

    Map<String, Object> team(Dict x, Team tm) {
        int ts = d.currentTs(tm);
        x.put("teamSeason", ts, m("id", ts, "title", tm.title, "images", img("team-" + tm.id), "city", tm.city, "country", tm.country));
        city(x, tm.city);
        country(x, tm.country);
        List<Integer> squad = new ArrayList<>(), miss = new ArrayList<>();
        for (Person p : d.squad(tm.id)) {
            squad.add(p.id);
            int[] st = stats(p, g -> true);
            x.put("persons", p.id, m("id", p.id, "fullName", p.fullName, "type", 0, "birthDate", date(born(p)), "images", img("person-" + p.id),
                    "roles", List.of(m("role", p.role, "team", tm.id)), "eventCount", List.of(m("count", st[0], "team", tm.id)),
                    "goalsCount", List.of(m("count", st[1], "team", tm.id)), "lastShirtNumber", p.shirt, "country", p.country));
            country(x, p.country);
            if (p.missing != null) for (Missing mi : p.missing) {
                miss.add(mi.id);
                x.put("missingPersons", mi.id, m("id", mi.id, "person", p.id, "reason", mi.reason, "isCurrent", d.current(mi)));
            }
        }
        List<Integer> events = select(g -> tm.seasons.containsValue(g.home) || tm.seasons.containsValue(g.away)).stream().map(g -> g.id).collect(Collectors.toList());
        return m("id", tm.id, "title", tm.title, "sportId", tm.sportId, "country", tm.country, "teamSeason", ts, "seasons", new ArrayList<>(tm.seasons.keySet()),
                "events", events, "persons", squad, "missingPersons", miss);
    }
}
