// Stands in for the data behind the ODDS app's five servers (BCM content, ODDS data, ODDS site, app-version, RB):
// the data set read from stubs/server/data/data.json, with its dates set relative to the server's start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

class Data {
    static class Item { int id; String title, fullName, color; Integer city, country; }
    static class Tournament { int id, sportId, priority, priorityChild; String title, color; Integer country, continent; }
    static class Group { int id; String title; boolean isCup; List<Integer> teams; }
    static class Stage { int id; String title; int from, to; List<Item> rounds; List<Group> groups; }
    static class Season { int id, tournament, from, to; List<Stage> stages; }
    static class Team { int id, sportId, country, city; String title, color, stadium; double power; Map<Integer, Integer> seasons; }
    static class Missing { int id, reason, from, to; }
    static class Person { int id, country, role, shirt; Integer height, weight; boolean bench; String fullName, born; List<Integer> teams; List<Missing> missing; }
    /** m minute, k kind (goal, yellow, yellowred, red, sub), s side (1 home, 2 away), p person, c assistant or player replaced. */
    static class Event { int m, s, p; Integer c; String k; }
    static class Game { int id, season, stage, round, home, away, status; Integer in, day, minute; String time; int[] score, et, pen; List<Event> events; Map<Integer, int[]> stats; }
    static class Bookmaker { int id, rbId, order, bonus; String name, color, currency; double margin, rating; double[] bias, drift; }
    static class Market { int id; String name; List<Item> outcomes; }
    static class Tip { int id, game, status; String title, factor, author, source; }
    static class Version { int versionCode, from, size; String versionName, whatsNew; }

    Map<String, List<JsonObject>> sections;
    List<Item> countries, continents, cities, referees;
    List<Tournament> tournaments;
    List<Season> seasons;
    List<Team> teams;
    List<Person> persons;
    List<Game> games;
    List<Bookmaker> bookmakers;
    List<Market> markets;
    List<Tip> tips;
    List<Version> versions;

    transient Instant start;
    transient ZoneId zone;

    static final Set<Integer> LIVE = Set.of(9, 32, 44, 11, 12, 13, 31, 27, 28, 29, 14, 15, 30, 24, 25, 16, 40, 41, 42, 43, 33, 34, 35, 36, 37, 19, 21, 20, 23);
    static final Set<Integer> ENDED = Set.of(5, 8, 10, 26, 45, 46, 4, 7, 22, 2, 3);
    static final int NOT_STARTED = 0, IS_LIVE = 1, IS_ENDED = 2;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);

    static Data load(Path file) throws Exception {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(r, Data.class);
            d.start = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
            d.zone = ZoneId.systemDefault();
            return d;
        }
    }

    // ---- time ----
    Instant day(int offset) { return LocalDate.ofInstant(start, zone).plusDays(offset).atStartOfDay(zone).toInstant(); }
    Instant dayEnd(int offset) { return day(offset + 1).minusSeconds(1); }

    /** A game set "in" minutes from the start stays inside today; others are at a local time on a day from today. */
    Instant time(Game g) {
        if (g.in != null) {
            Instant t = start.plusSeconds(g.in * 60L);
            return t.isBefore(day(0)) ? day(0) : t.isAfter(dayEnd(0)) ? dayEnd(0) : t;
        }
        return LocalDate.ofInstant(start, zone).plusDays(g.day).atTime(LocalTime.parse(g.time)).atZone(zone).toInstant();
    }

    static String iso(Instant t) { return ISO.format(t); }

    // ---- status, lookups ----
    static int inner(int status) { return LIVE.contains(status) ? IS_LIVE : ENDED.contains(status) ? IS_ENDED : NOT_STARTED; }
    int inner(Game g) { return inner(g.status); }
    boolean started(Game g) { return inner(g) != NOT_STARTED; }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) { return list.stream().filter(p).findFirst().orElse(null); }
    Item country(Integer id) { return id == null ? null : find(countries, c -> c.id == id); }
    Item continent(Integer id) { return id == null ? null : find(continents, c -> c.id == id); }
    Item city(Integer id) { return id == null ? null : find(cities, c -> c.id == id); }
    Tournament tournament(int id) { return find(tournaments, t -> t.id == id); }
    Season season(int id) { return find(seasons, s -> s.id == id); }
    Tournament tournamentOf(Game g) { return tournament(season(g.season).tournament); }
    Team team(int id) { return find(teams, t -> t.id == id); }
    Person person(int id) { return find(persons, p -> p.id == id); }
    Game game(int id) { return find(games, g -> g.id == id); }
    Team teamOfTs(int ts) { return find(teams, t -> t.seasons.containsValue(ts)); }
    int seasonOfTs(int ts) { return teamOfTs(ts).seasons.entrySet().stream().filter(e -> e.getValue() == ts).findFirst().get().getKey(); }
    int provider(Game g) { return 4000 + g.id; }
    Game gameByProvider(int pid) { return game(pid - 4000); }

    /** The team's main season: the first of its list. */
    int currentTs(Team t) { return t.seasons.values().iterator().next(); }

    String roundTitle(Integer id) {
        if (id != null) for (Season s : seasons) for (Stage st : s.stages) for (Item r : st.rounds) if (r.id == id) return r.title;
        return null;
    }

    List<Game> seasonGames(int season) { return games.stream().filter(g -> g.season == season).sorted(byTime()).collect(Collectors.toList()); }
    Comparator<Game> byTime() { return Comparator.comparing(this::time).thenComparingInt(g -> g.id); }

    /** The round of the season's earliest game not yet ended, else of its last game. */
    Integer currentRound(Season s) {
        List<Game> gs = seasonGames(s.id);
        return gs.stream().filter(g -> inner(g) != IS_ENDED).findFirst().or(() -> gs.stream().reduce((a, b) -> b)).map(g -> g.round).orElse(null);
    }

    /** The stage's last round with a game that has started, else its first round. */
    Integer lastRound(Stage st) {
        Integer last = st.rounds.isEmpty() ? null : st.rounds.get(0).id;
        for (Item r : st.rounds) if (games.stream().anyMatch(g -> g.round == r.id && started(g))) last = r.id;
        return last;
    }

    boolean missing(Missing m, Instant t) { return !t.isBefore(day(m.from)) && !t.isAfter(dayEnd(m.to)); }
    boolean current(Missing m) { return missing(m, Instant.now()); }
    boolean missing(Person p, Instant t) { return p.missing != null && p.missing.stream().anyMatch(m -> missing(m, t)); }

    /** A person plays for the first team of the list; the squad is ordered by shirt number. */
    List<Person> squad(int team) {
        return persons.stream().filter(p -> !p.teams.isEmpty() && p.teams.get(0) == team).sorted(Comparator.comparingInt(p -> p.shirt)).collect(Collectors.toList());
    }

    /** Who takes part in a game for a side: the side's squad less those missing on the game's day. */
    List<Person> lineup(Game g, int side) {
        return squad(teamOfTs(side == 1 ? g.home : g.away).id).stream().filter(p -> !missing(p, time(g))).collect(Collectors.toList());
    }

    boolean plays(Person p, Game g) { return lineup(g, 1).contains(p) || lineup(g, 2).contains(p); }

    /** Goals of a side: regular time plus extra time. */
    int goals(Game g, int side) { return g.score == null ? 0 : g.score[side - 1] + (g.et == null ? 0 : g.et[side - 1]); }

    /** 1 home, 2 away, null for a draw or a game not ended. */
    Integer winner(Game g) {
        if (inner(g) != IS_ENDED || g.score == null) return null;
        int h = goals(g, 1), a = goals(g, 2);
        if (h == a && g.pen != null) { h = g.pen[0]; a = g.pen[1]; }
        return h > a ? Integer.valueOf(1) : h < a ? Integer.valueOf(2) : null;
    }

    List<Event> events(Game g) { return g.events == null ? List.of() : g.events; }
}
