// Stands in for the ODDS app's ODDS data server (providers, market and outcome types, odds, odds histories), its ODDS
// site server (advert, bookmaker order and urls) and the data part of its RB server (bookmakers posts, tips).
// Prices are computed from the teams' power in Data and each bookmaker's margin, bias and history drift.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Data.*;

import java.util.*;
import java.util.stream.Collectors;

import static stubserver.StubServer.m;
import static stubserver.StubServer.rb;
import static stubserver.StubServer.up;

class Odds {
    static final String[] TOTAL_LINE = {"2.5", "5.5", "160.5"};
    static final long STEP_MS = 6 * 3600_000L;
    final Data d;
    final String base;

    Odds(Data d, String base) { this.d = d; this.base = base; }

    List<Object> providers() {
        return d.bookmakers.stream().map(b -> (Object) rb(m("id", b.id, "rb_id", b.rbId, "name", b.name))).collect(Collectors.toList());
    }

    List<Object> marketsTypes() { return d.markets.stream().map(k -> (Object) up(m("id", k.id, "name", k.name))).collect(Collectors.toList()); }

    List<Object> outcomesTypes() {
        List<Object> r = new ArrayList<>();
        d.markets.forEach(k -> k.outcomes.forEach(o -> r.add(rb(m("id", o.id, "name", o.title, "market_type_id", k.id)))));
        return r;
    }

    /** Fair probabilities of a market's outcomes from the teams' power: 1X2, double chance (1X, 12, X2), total (over, under). */
    double[] probs(Game g, Market k) {
        Team h = d.teamOfTs(g.home), a = d.teamOfTs(g.away);
        int sport = d.tournamentOf(g).sportId;
        double s = (h.power - a.power) / 2 + 0.25;
        double pd = sport == 1 ? Math.max(0.12, 0.28 - 0.05 * Math.abs(s)) : sport == 2 ? 0.2 : 0.04;
        double ph = (1 - pd) / (1 + Math.exp(-s)), pa = 1 - pd - ph;
        double over = Math.max(0.25, Math.min(0.75, 0.5 + (h.power + a.power - 11) * 0.04));
        return k.id == 1 ? new double[]{ph, pd, pa} : k.id == 2 ? new double[]{ph + pd, ph + pa, pd + pa} : new double[]{over, 1 - over};
    }

    /** A bookmaker's price of outcome i; step 0 is the current price, step n the n-th point back in its history. */
    double price(Game g, Market k, int i, Bookmaker b, int step) {
        double v = 1 / (probs(g, k)[i] * (1 + b.margin)) * (1 + b.bias[i % b.bias.length]);
        if (step > 0) v *= 1 + b.drift[step - 1] * (i % 2 == 0 ? 1 : -1);
        return Math.max(1.01, Math.round(v * 100) / 100.0);
    }

    int key(Game g, Item outcome) { return g.id * 100 + outcome.id; }

    static List<Integer> ints(JsonObject q, String name) {
        List<Integer> r = new ArrayList<>();
        if (q != null && q.has(name) && q.get(name).isJsonArray()) for (JsonElement e : q.getAsJsonArray(name)) if (!e.isJsonNull()) r.add(e.getAsInt());
        return r;
    }

    /** odds: rows of [gameId, sportradarId, contentMergerId, {outcomeId: [market, outcome type, variety, type, period, {bookmaker: [price, trend]}, param, player]}, hasTv, 0, 0, 0, isArchive]. */
    Map<String, Object> odds(JsonObject q) {
        List<Integer> markets = ints(q, "marketRegistryIds"), books = ints(q, "bookmakerIds"), vs = ints(q, "gameVarietyIds"), ts = ints(q, "gameTypeIds"), ps = ints(q, "gamePeriodNumbers");
        List<Bookmaker> bs = d.bookmakers.stream().filter(b -> books.isEmpty() || books.contains(b.id)).collect(Collectors.toList());
        boolean kind = (vs.isEmpty() || vs.contains(1)) && (ts.isEmpty() || ts.contains(1)) && (ps.isEmpty() || ps.contains(0));
        List<Object> rows = new ArrayList<>();
        for (int pid : ints(q, "sportradarIds")) {
            Game g = d.gameByProvider(pid);
            if (g == null) continue;
            Map<String, Object> outs = new LinkedHashMap<>();
            for (Market k : d.markets) {
                if (!kind || !markets.isEmpty() && !markets.contains(k.id)) continue;
                for (int i = 0; i < k.outcomes.size(); i++) {
                    Map<String, Object> prices = new LinkedHashMap<>();
                    for (Bookmaker b : bs) {
                        double now = price(g, k, i, b, 0);
                        prices.put("" + b.id, List.of(now, (int) Math.signum(now - price(g, k, i, b, 1))));
                    }
                    outs.put("" + key(g, k.outcomes.get(i)), Arrays.asList(k.id, k.outcomes.get(i).id, 1, 1, 0, prices, k.id == 3 ? TOTAL_LINE[d.tournamentOf(g).sportId - 1] : null, 0));
                }
            }
            rows.add(Arrays.asList(g.id, pid, pid, outs, d.tournamentOf(g).sportId == 1 ? 1 : 0, 0, 0, 0, d.inner(g) == Data.IS_ENDED));
        }
        Map<String, Object> ext = new LinkedHashMap<>();
        bs.forEach(b -> ext.put("" + b.id, b.rbId));
        return m("externalRbIds", ext, "odds", rows, "version", 1);
    }

    /** oddsHistories: rows of [bookmaker, outcomeId, epoch ms, price], one every 6 hours up to now or the game's start. */
    List<Object> histories(List<Integer> outcomes, List<Integer> books) {
        List<Object> rows = new ArrayList<>();
        for (int key : outcomes) {
            Game g = d.game(key / 100);
            if (g == null) continue;
            for (Market k : d.markets) for (int i = 0; i < k.outcomes.size(); i++) {
                if (k.outcomes.get(i).id != key % 100) continue;
                long ref = Math.min(System.currentTimeMillis(), d.time(g).toEpochMilli());
                for (Bookmaker b : d.bookmakers) {
                    if (!books.isEmpty() && !books.contains(b.id)) continue;
                    for (int step = b.drift.length; step >= 0; step--) rows.add(List.of(b.id, key, ref - step * STEP_MS, price(g, k, i, b, step)));
                }
            }
        }
        return rows;
    }

    // ---- site ----
    Map<String, Object> advert() {
        Tournament t = d.tournaments.stream().filter(x -> x.sportId == 1).max(Comparator.comparingInt(x -> x.priority)).get();
        return m("status", "ok", "error", null, "show", 1, "data", m("id", t.id, "type", "inner", "entity", "league", "sport_id", t.sportId, "url", null, "title", t.title, "path", base + "/img/advert.png"));
    }

    List<Integer> bookmakerOrder() {
        return d.bookmakers.stream().filter(b -> b.order > 0).sorted(Comparator.comparingInt(b -> b.order)).map(b -> b.id).collect(Collectors.toList());
    }

    String url(Bookmaker b) { return base + "/site/go/" + b.id; }

    List<Object> bookmakerUrls() { return d.bookmakers.stream().map(b -> (Object) m("id", b.id, "url", url(b))).collect(Collectors.toList()); }

    // ---- RB data ----
    List<Object> bookmakersPosts(List<Integer> rbIds) {
        return d.bookmakers.stream().filter(b -> rbIds.isEmpty() || rbIds.contains(b.rbId)).map(b -> (Object) rb(m("id", b.rbId, "name", b.name,
                "logo_for_light_bg", base + "/img/bookmaker-" + b.id + ".png", "rating", b.rating, "bonus", rb(m("size", b.bonus, "currency", b.currency)),
                "uri_referral", url(b)))).collect(Collectors.toList());
    }

    static String initials(String name) { return Arrays.stream(name.split("\\s+")).map(w -> w.substring(0, 1)).collect(Collectors.joining()); }

    Map<String, Object> tips(Integer gameId) {
        List<Object> l = d.tips.stream().filter(t -> gameId != null && t.game == gameId).map(t -> (Object) rb(m("id", t.id, "title", t.title, "source", up(m("label", t.source)),
                "uri", base + "/site/go/tip-" + t.id, "factor", t.factor, "picture", base + "/img/tip-" + t.id + ".png", "moderation_status", t.status,
                "author", rb(m("initials", initials(t.author), "display_name", t.author, "avatar", m("full", base + "/img/author-" + t.id + ".png", "Full", base + "/img/author-" + t.id + ".png"))))))
                .collect(Collectors.toList());
        return rb(m("list", l, "total", l.size()));
    }

    /** tipsCountPerMatch: the number of tips per asked game (by game id or sportradar id). */
    Map<String, Integer> tipsCount(List<Integer> ids) {
        Map<String, Integer> r = new TreeMap<>();
        for (int id : ids) r.put("" + id, (int) d.tips.stream().filter(t -> t.game == id || d.provider(d.game(t.game)) == id).count());
        return r;
    }
}
