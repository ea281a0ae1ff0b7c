/*
 * Fetches betting odds for a set of matches and turns the raw odds payload into typed results
 * handed to a callback. oddsCustomTask starts a cached thread pool and runs OddsTask on it.
 * OddsTask first loads bookmaker posts, market types and outcome types in parallel, then sends the
 * odds request and parses its JSON with a custom Gson deserializer that resolves names, marks the
 * best coefficients and pads missing bookmakers. Results live in instance fields shared between
 * pool threads and the main thread, and the callback is posted to the main looper. cancelTask
 * cancels the recorded Retrofit calls, stops the pool and keeps the callback from running.
 */
package ru.syvevo.odds.ui.fragments.games.requesters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.common.base.Strings;
import com.google.common.collect.Ordering;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.requests.odds.RequestOdds;
import ru.syvevo.odds.models.response.oddsapi.coefficients.CoefficientX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.OutcomesType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ExternalRbIdX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;

public class OddsRequester {
    /**
     * Retrofit calls made by the current run, kept so cancelTask can cancel them. The list is
     * created lazily in addCall.
     */
    private List<Call> calls;
    /**
     * Pool of the most recent run; isCanceledTask reads its shutdown state.
     */
    private ExecutorService es;
    /**
     * Set to -1 at the start of each run and replaced by the HTTP code of the odds request, so it
     * stays -1 if that request never completes.
     */
    private int statusCodeOdds;

    /**
     * These fields are filled during a run on pool threads and read later by the main-thread
     * callback and the getters. providers is loaded once in the constructor and is also used by
     * findRbId while parsing.
     */
    private List<Provider> providers = null;
    private List<MarketsType> marketsTypes = null;
    private List<OutcomesType> outcomesTypes = null;
    private List<BookmakerExternalRb> bookmakersExternalRb = null;
    private ResponseOddsX responseOdds = null;
    /**
     * Maps a bookmaker id to its display position; sortBookmakers uses it.
     */
    private SparseIntArray orderBookmakers = null;

    /**
     * Set by cancelTask and cleared at the start of each run; the posted callback checks it.
     */
    private boolean isCancelTask = false;
    /**
     * Market type ids that are removed from the fetched market types before parsing, so outcomes
     * with these markets get no market name.
     */
    private Integer[] notValidMarketsTypeIds = {7, 11, 12, 13, 15, 16, 17, 18};
    /**
     * Fixed filter values sent with every odds request; they are set in the constructor.
     */
    private List<Integer> gameVarietyIds;
    private List<Integer> gameTypeIds;
    private List<Integer> gamePeriodNumbers;

    /**
     * Errors recorded by pool threads. A non-empty list makes the callback report onFailure
     * instead of onResponse.
     */
    private List<Throwable> throwables;

    /**
     * Sets the fixed request filters and takes one snapshot each of the providers from preferences
     * and of the bookmaker order from Global.
     */
    public OddsRequester() {

        gameVarietyIds = new ArrayList<>();
        gameVarietyIds.add(1);
        gameVarietyIds.add(19);
        gameVarietyIds.add(21);

        gameTypeIds = new ArrayList<>();
        gameTypeIds.add(1);

        gamePeriodNumbers = new ArrayList<>();
        gamePeriodNumbers.add(0);

        providers = getProviders();
        orderBookmakers = Global.getOrderBookmakersCoefficients();

        // A synchronized list, because pool threads append to it while the main thread later reads
        // it.
        throwables = (List<Throwable>) Collections.synchronizedList(new ArrayList<Throwable>(0));
    }

    /**
     * Removes matching entries in place, so the list must be non-null and modifiable. After a
     * removal, i is stepped back so the element that shifted into slot i is checked too. For [7,
     * 7, 3], the first 7 is removed at i = 0, i drops to -1, and the next pass sees the second 7
     * at index 0.
     */
    private void removeNotValidMarketByIds(List<MarketsType> marketsTypes, Integer[] notValidIds) {

        List<Integer> list = Arrays.asList(notValidIds);

        for (int i = 0; i < marketsTypes.size(); i++) {

            MarketsType marketsType = marketsTypes.get(i);
            Integer id = marketsType.getId();

            if (list.contains(id)) {
                marketsTypes.remove(i);
                i--;
            }
        }
    }

    /**
     * Keeps only outcome types whose market type id is in marketTypeIds; with [1], only outcome
     * types of market 1 survive. It returns null rather than an empty list when nothing matches,
     * and then every outcome type lookup during parsing finds nothing.
     */
    private List<OutcomesType> filterOutcomeByMarketTypeId(List<OutcomesType> outcomesTypes, List<Integer> marketTypeIds) {

        List<OutcomesType> filteredList = null;

        for (int i = 0; i < outcomesTypes.size(); i++) {

            OutcomesType outcomesType = outcomesTypes.get(i);

            if (marketTypeIds.contains(outcomesType.getMarketTypeId())) {

                if (filteredList == null)
                    filteredList = new ArrayList<>();

                filteredList.add(outcomesType);
            }
        }

        return filteredList;
    }

    /**
     * Synchronized, because the three lookup callables and the odds callable can call this at the
     * same time from different pool threads.
     */
    private synchronized void addCall(Call call) {

        if (calls == null)
            calls = (List<Call>) Collections.synchronizedList(new ArrayList<Call>(0));

        calls.add(call);
    }

    /**
     * Only forgets the calls; it does not cancel them.
     */
    private void resetCalls() {

        if (calls != null)
            calls.clear();
    }

    /**
     * Cancelling a recorded Retrofit call makes its pending execute fail, and shutdownNow
     * interrupts pool threads blocked in Future.get. The flag is set last; the posted main-thread
     * runnable then returns without calling the callback if it has not yet run.
     */
    public void cancelTask() {

        if (calls != null) {
            for (int i = 0; i < calls.size(); i++)
                calls.get(i).cancel();
            calls.clear();
        }

        if (es != null && !es.isShutdown() && !es.isTerminated())
            es.shutdownNow();

        isCancelTask = true;
    }

    /**
     * A pool is also shut down after every normal run, so the cancel flag is what tells a
     * cancelled run apart from a finished one. With no run started yet, it returns false.
     */
    public boolean isCanceledTask() {

        if (es == null)
            return false;

        return es.isShutdown() && isCancelTask;
    }

    /**
     * Called from pool threads; the list is created on demand if it is missing.
     */
    private void addThrowable(Throwable throwable) {

        if (this.throwables == null)
            this.throwables = (List<Throwable>) Collections.synchronizedList(new ArrayList<Throwable>(0));

        this.throwables.add(throwable);
    }

    private void resetThrowables() {

        if (this.throwables != null)
            this.throwables.clear();
    }

    /**
     * Runs on the pool and drives one full fetch: three lookups in parallel, then the odds
     * request, then the optional best-only filter. It writes its results into the outer class
     * fields.
     */
    public class OddsTask implements Callable<ResponseOddsX> {

        private ExecutorService executor;
        private List<Integer> sportradarIds;
        private List<Integer> marketsTypeIds;
        private List<Integer> bookmakerExternalIds;
        private boolean isFilterBest;
        private List<BookmakerExternalRb> bestBookmakersExternalRb;

        /**
         * executor is the same cached pool that runs this task. Each submitted subtask gets its
         * own thread, so blocking on their futures here does not starve the pool.
         */
        OddsTask(ExecutorService executorService, List<Integer> sportradarIds,
                 List<Integer> marketsTypeIds, List<Integer> bookmakerExternalIds,
                 boolean isFilterBest, List<BookmakerExternalRb> bestBookmakersExternalRb) {
            executor = executorService;
            this.sportradarIds = sportradarIds;
            this.marketsTypeIds = marketsTypeIds;
            this.bookmakerExternalIds = bookmakerExternalIds;
            this.isFilterBest = isFilterBest;
            this.bestBookmakersExternalRb = bestBookmakersExternalRb;
        }

        public ResponseOddsX call() throws Exception {

            // Each lookup returns null instead of a body when the response is unsuccessful or
            // empty.
            Future<List<BookmakerExternalRb>> callBookmakersPosts = executor.submit(new Callable<List<BookmakerExternalRb>>() {
                @Override
                public List<BookmakerExternalRb> call() throws Exception {
                    Call<List<BookmakerExternalRb>> call = Global.getRBApi().bookmakersPosts(null, bookmakerExternalIds);
                    addCall(call);
                    Response<List<BookmakerExternalRb>> response = call.execute();
                    return response.isSuccessful() && response.body() != null ? response.body() : null;
                }
            });

            Future<List<MarketsType>> callMarketTypes = executor.submit(new Callable<List<MarketsType>>() {
                @Override
                public List<MarketsType> call() throws Exception {
                    Call<List<MarketsType>> call = Global.getODDSApi().marketsTypes();
                    addCall(call);
                    Response<List<MarketsType>> response = call.execute();
                    return response.isSuccessful() && response.body() != null ? response.body() : null;
                }
            });

            Future<List<OutcomesType>> callOutcomesTypes = executor.submit(new Callable<List<OutcomesType>>() {
                @Override
                public List<OutcomesType> call() throws Exception {
                    Call<List<OutcomesType>> call = Global.getODDSApi().outcomesTypes();
                    addCall(call);
                    Response<List<OutcomesType>> response = call.execute();
                    return response.isSuccessful() && response.body() != null ? response.body() : null;
                }
            });

            // If a lookup threw, get rethrows it as an ExecutionException. That exception
            // propagates out of call and is recorded by oddsCustomTask. The bookmakers are then
            // ordered by the display order before anything reads them.
            bookmakersExternalRb = callBookmakersPosts.get();
            sortBookmakers(bookmakersExternalRb);
            // Translates the external ids into provider ids for the request. Ids with no matching
            // provider are dropped, and the result is null if none match.
            final List<Integer> bookmakerInnerIds = findProviderIds(bookmakerExternalIds, providers);

            // Invalid markets are stripped before parsing, because the deserializer resolves
            // market names against this list.
            marketsTypes = callMarketTypes.get();
            removeNotValidMarketByIds(marketsTypes, notValidMarketsTypeIds);

            // Narrows the outcome types to the requested markets; the result can be null, as
            // described at filterOutcomeByMarketTypeId.
            outcomesTypes = callOutcomesTypes.get();
            outcomesTypes = filterOutcomeByMarketTypeId(outcomesTypes, marketsTypeIds);

            // Submitted only after the three lookups finish, because createResponseOddsX reads
            // marketsTypes, outcomesTypes and bookmakersExternalRb.
            Future<ResponseOddsX> callTask = executor.submit(new Callable<ResponseOddsX>() {
                @Override
                public ResponseOddsX call() throws Exception {

                    RequestOdds request = new RequestOdds(
                            "json",
                            "ru",
                            sportradarIds,
                            0,
                            marketsTypeIds,
                            gameVarietyIds,
                            gameTypeIds,
                            gamePeriodNumbers,
                            bookmakerInnerIds
                    );

                    Call<Object> call = Global.getODDSApi().odds(request);
                    addCall(call);
                    Response<Object> response = call.execute();

                    ResponseOddsX responseOddsX = null;
                    if (response.isSuccessful() && response.body() != null) {
                        // The body arrives untyped, so it is serialised back to a JSON string and
                        // parsed again with the custom deserializer.
                        String jsonResponse = new Gson().toJson(response.body());
                        responseOddsX = createResponseOddsX(jsonResponse, bookmakersExternalRb);
                    }

                    // When the response failed or parsing returned null, an empty ResponseOddsX is
                    // returned, so the caller always gets an object that carries the status code.
                    if (responseOddsX == null)
                        responseOddsX = new ResponseOddsX();

                    // Written on a pool thread and read later by the main-thread callback.
                    statusCodeOdds = response.code();
                    responseOddsX.setStatusCode(statusCodeOdds);

                    return responseOddsX;
                }
            });

            ResponseOddsX odds = callTask.get();

            // filterBest changes odds in place and appends to the list the caller passed in.
            if (isFilterBest)
                filterBest(odds, bestBookmakersExternalRb);

            return odds;
        }
    }

    /**
     * When no ids are given, it uses the positive rb ids of all providers, read again from
     * preferences. If that is still null or empty, oddsCustomTask returns and no callback is ever
     * called.
     */
    public void oddsTask(
            final List<Integer> sportradarIds, final List<Integer> marketsTypeIds,
            List<Integer> bookmakerExternalIds, final CallbackCoefficients callback) {

        if (CollectionUtils.isEmpty(bookmakerExternalIds))
            bookmakerExternalIds = findProviderRbIds(getProviders());

        oddsCustomTask(sportradarIds, marketsTypeIds, bookmakerExternalIds, false, null, callback);
    }

    /**
     * Requests only market 1 for all providers of the constructor snapshot, with best-only
     * filtering on. A fresh list receives the best bookmakers.
     */
    public void odds1x2Task(List<Integer> sportradarIds, CallbackCoefficients callback) {

        List<Integer> marketsTypeIds = new ArrayList<>(0);
        marketsTypeIds.add(1); // 1х2 (1)
        oddsCustomTask(sportradarIds, marketsTypeIds, findProviderRbIds(providers), true, new ArrayList<>(0), callback);
    }

    /**
     * Resets all per-run state first, so an empty id list returns with cleared state and no
     * callback.
     */
    private void oddsCustomTask(
            final List<Integer> sportradarIds, final List<Integer> marketsTypeIds,
            final List<Integer> bookmakerExternalIds, final boolean isFilterBest,
            final List<BookmakerExternalRb> bestBookmakersExternalRb,
            final CallbackCoefficients callback) {

        statusCodeOdds = -1;

        resetCalls();

        resetThrowables();

        isCancelTask = false;

        if (CollectionUtils.isEmpty(bookmakerExternalIds))
            return;

        // Each run gets a new pool, and es points at it so cancelTask and isCanceledTask act on
        // this run.
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;

        // The outer runnable holds one pool thread while executeAndGetOddsTask blocks on the
        // nested tasks.
        es.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    responseOdds = executeAndGetOddsTask(pool, sportradarIds, marketsTypeIds, bookmakerExternalIds, isFilterBest, bestBookmakersExternalRb);
                } catch (Exception e) {
                    e.printStackTrace();
                    addThrowable(e);
                }

                // The result is delivered on the main looper, so callback code runs on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // shutdown lets idle threads end without interrupting anything;
                        // isCanceledTask stays false because the cancel flag is not set here.
                        pool.shutdown();

                        if (isCancelTask)
                            return;

                        // onResponse is called with isSuccessful true even for a non-2xx status
                        // code. In that case responseOdds is the empty object that holds only the
                        // code.
                        if (throwables.isEmpty())
                            callback.onResponse(statusCodeOdds, true, responseOdds, marketsTypes, bookmakersExternalRb);
                        else
                            callback.onFailure(throwables);
                    }
                });

            }
        });
    }

    /**
     * Wraps OddsTask in a FutureTask, runs it on the given pool and blocks the calling thread
     * until it finishes. Failures surface as ExecutionException.
     */
    public ResponseOddsX executeAndGetOddsTask(ExecutorService es, List<java.lang.Integer> sportradarIds, List<java.lang.Integer> marketsTypeIds, List<java.lang.Integer> bookmakerExternalIds, boolean isFilterBest, List<ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb> bestBookmakersExternalRb) throws ExecutionException, InterruptedException {

        OddsRequester.OddsTask task = new OddsRequester.OddsTask(es, sportradarIds, marketsTypeIds, bookmakerExternalIds, isFilterBest, bestBookmakersExternalRb);
        FutureTask<ResponseOddsX> ft = new FutureTask<ResponseOddsX>(task);
        es.execute(ft);

        return ft.get();
    }

    /**
     * Keeps only coefficients flagged best in each outcome and collects their bookmaker ids. It
     * then appends the matching bookmaker objects to bestBookmakersExternalRb in the sorted
     * bookmakersExternalRb order. A bookmaker is appended once per best coefficient it holds. If
     * bookmaker 5 is best for two outcomes, it is appended twice.
     */
    private void filterBest(ResponseOddsX odds, List<BookmakerExternalRb> bestBookmakersExternalRb) {

        if (odds == null)
            return;

        List<ResultOddsX> resultOddsXes = odds.getResultsOdds();

        List<Integer> bestBookmakersIds = new ArrayList<>(0);

        if (resultOddsXes != null) {
            for (int i = 0; i < resultOddsXes.size(); i++) {

                List<OutcomeX> outcomeXES = resultOddsXes.get(i).getOutcomes();

                for (int j = 0; j < outcomeXES.size(); j++) {

                    List<CoefficientX> coefficientXES = outcomeXES.get(j).getCoefficients();

                    if (CollectionUtils.isEmpty(coefficientXES))
                        continue;

                    for (int k = 0; k < coefficientXES.size(); k++) {

                        CoefficientX coefficientX = coefficientXES.get(k);

                        // Stepping k back after a removal makes the loop check the element that
                        // shifted into slot k.
                        if (!coefficientX.isBest()) {
                            coefficientXES.remove(k);
                            k--;
                        } else {
                            bestBookmakersIds.add(coefficientX.getBookmakerExternalId());
                        }
                    }

                }
            }
        }

        if (bestBookmakersExternalRb != null) {
            for (int i = 0; i < bookmakersExternalRb.size(); i++) {

                BookmakerExternalRb bookmakerExternalRb = bookmakersExternalRb.get(i);

                for (int j = 0; j < bestBookmakersIds.size(); j++) {
                    Integer id = bestBookmakersIds.get(j);
                    if (id.equals(bookmakerExternalRb.getId()))
                        bestBookmakersExternalRb.add(bookmakerExternalRb);
                }
            }
        }
    }

    /**
     * Parses the odds JSON. Its top level holds externalRbIds, a map from inner id to external id
     * or null, then odds, an array of 9-element rows, and version. Any parse error is logged to
     * Crashlytics together with the raw body, and null is returned.
     */
    private ResponseOddsX createResponseOddsX(String body, final List<BookmakerExternalRb> BookmakerExternalRbs) {

        if (Strings.isNullOrEmpty(body))
            return null;

        ResponseOddsX responseOddsX = null;

        try {

            GsonBuilder gson = new GsonBuilder();

            gson.registerTypeAdapter(ResponseOddsX.class, new JsonDeserializer<ResponseOddsX>() {

                @Override
                public ResponseOddsX deserialize(JsonElement response, Type type, JsonDeserializationContext context) throws JsonParseException {

                    ResponseOddsX responseOddsX = new ResponseOddsX();
                    JsonObject jo = response.getAsJsonObject();

                    // If externalRbIds is missing, this is null and entrySet throws. The outer
                    // catch then returns null.
                    JsonObject externalRbIdsObj = jo.getAsJsonObject("externalRbIds");

                    Set<Map.Entry<String, JsonElement>> externalRbIds = externalRbIdsObj.entrySet();

                    List<ExternalRbIdX> externalRbIdXES = new ArrayList<>(0);

                    for (Map.Entry<String, JsonElement> entry : externalRbIds) {
                        ExternalRbIdX externalRbIdX = new ExternalRbIdX();
                        // The key is stored as the inner id; a JSON null value leaves the external
                        // id unset.
                        externalRbIdX.setInnerId(entry.getKey());
                        JsonElement el = entry.getValue();
                        if (!el.isJsonNull())
                            externalRbIdX.setExternalId(el.getAsInt());
                        externalRbIdXES.add(externalRbIdX);
                    }

                    responseOddsX.setExternalRbIds(externalRbIdXES);

                    // A missing or null odds array leaves resultsOdds unset instead of setting an
                    // empty list.
                    JsonArray jaRoot = jo.getAsJsonArray("odds");

                    if (jaRoot == null || jaRoot.isJsonNull()) {
                        // NOP
                    } else {

                        List<ResultOddsX> resultOddsXes = new ArrayList<>(0);

                        for (int i = 0; i < jaRoot.size(); i++) {

                            JsonElement subElement = jaRoot.get(i);
                            JsonArray jaSub = subElement.getAsJsonArray();

                            // Rows whose length is not exactly 9 are skipped. A row that is not an
                            // array makes getAsJsonArray throw, which fails the whole parse.
                            if (jaSub == null || jaSub.isJsonNull() || jaSub.size() != 9)
                                continue;

                            ResultOddsX resultOddsX = new ResultOddsX();

                            for (int j = 0; j < jaSub.size(); j++) {

                                JsonElement element = jaSub.get(j);

                                // Fields are read by position. Indexes 5 to 7 of a row are not
                                // handled and are ignored.
                                switch (j) {
                                    case 0:
                                        resultOddsX.setGameId(element.getAsInt());
                                        break;
                                    case 1:
                                        resultOddsX.setSportradarId(element.getAsInt());
                                        break;
                                    case 2:
                                        resultOddsX.setContentMergerId(element.getAsInt());
                                        break;
                                    case 3:
                                        // Maps each outcome key to an 8-element array that
                                        // describes the outcome.
                                        JsonObject outcomesObj = element.getAsJsonObject();

                                        Set<Map.Entry<String, JsonElement>> outcomes = outcomesObj.entrySet();

                                        List<OutcomeX> outcomeXES = new ArrayList<>(0);

                                        for (Map.Entry<String, JsonElement> entry : outcomes) {

                                            OutcomeX outcomeX = new OutcomeX();
                                            outcomeX.setOutcomeId(entry.getKey());

                                            JsonArray jaOutcome = entry.getValue().getAsJsonArray();

                                            // Outcomes of unexpected length are added without details
                                            if (jaOutcome.size() == 8) {

                                                // A null element stops reading that outcome, so all
                                                // later fields stay unset. A null at index 2 leaves
                                                // event variety, type, period, coefficients,
                                                // parameter and team player unset.
                                                for (int k = 0; k < jaOutcome.size(); k++) {

                                                    JsonElement outcomeElement = jaOutcome.get(k);

                                                    if (outcomeElement.isJsonNull()) {
                                                        break;
                                                    }

                                                    switch (k) {
                                                        case 0:
                                                            // The market is recorded only if its name resolves
                                                            // against the filtered marketsTypes. break leaves
                                                            // only the switch, so the remaining positions are
                                                            // still read.
                                                            int marketTypeId = outcomeElement.getAsInt();
                                                            String marketsTypeName = findMarketsTypeName(marketsTypes, marketTypeId);
                                                            if (marketsTypeName == null)
                                                                break;
                                                            outcomeX.setMarketTypeId(marketTypeId);
                                                            outcomeX.setMarketTypeName(marketsTypeName);
                                                            break;
                                                        case 1:
                                                            // Resolved against outcomesTypes, which holds only
                                                            // the outcome types of the requested markets.
                                                            int outcomeTypeId = outcomeElement.getAsInt();
                                                            String outcomesTypeName = findOutcomesTypeName(outcomesTypes, outcomeTypeId);
                                                            if (outcomesTypeName == null)
                                                                break;
                                                            outcomeX.setOutcomeTypeId(outcomeTypeId);
                                                            outcomeX.setOutcomeTypeName(outcomesTypeName);
                                                            break;
                                                        case 2:
                                                            outcomeX.setEventVarietyId(outcomeElement.getAsInt());
                                                            break;
                                                        case 3:
                                                            outcomeX.setEventTypeId(outcomeElement.getAsInt());
                                                            break;
                                                        case 4:
                                                            outcomeX.setEventPeriodNumber(outcomeElement.getAsInt());
                                                            break;
                                                        case 5:
                                                            // coefficients
                                                            if (outcomeElement.isJsonObject()) {

                                                                // Each key is a provider id, and each value is an
                                                                // array with the coefficient value at index 0 and
                                                                // the trend at index 1.
                                                                JsonObject coefficientsObj = outcomeElement.getAsJsonObject();

                                                                Set<Map.Entry<String, JsonElement>> coefficients = coefficientsObj.entrySet();

                                                                List<CoefficientX> coefficientXES = new ArrayList<>(0);

                                                                // Starts below any real coefficient. For the values
                                                                // 1.8, 2.1 and 2.1, the maximum becomes 2.1, and
                                                                // both 2.1 entries are later marked best.
                                                                double maxCoefficientValue = -1;

                                                                for (Map.Entry<String, JsonElement> coEntry : coefficients) {
                                                                    CoefficientX coefficientX = new CoefficientX();
                                                                    coefficientX.setBookmakerId(coEntry.getKey());
                                                                    Integer rbId = findRbId(coefficientX.getBookmakerId(), providers);
                                                                    // No known provider, so no bookmaker column: it is left out.
                                                                    if (rbId == null) continue;
                                                                    coefficientX.setBookmakerExternalId(rbId);
                                                                    BookmakerExternalRb bookmakerExternalRb = findBookmakerExternalRb(rbId, BookmakerExternalRbs);
                                                                    coefficientX.setBookmakerExternalRb(bookmakerExternalRb);
                                                                    JsonArray jaCoefficient = coEntry.getValue().getAsJsonArray();
                                                                    coefficientX.setCoefficientValue(jaCoefficient.get(0).getAsDouble());
                                                                    coefficientX.setTrendDirection(jaCoefficient.get(1).getAsInt());
                                                                    coefficientXES.add(coefficientX);

                                                                    if (coefficientX.getCoefficientValue() > maxCoefficientValue)
                                                                        maxCoefficientValue = coefficientX.getCoefficientValue();
                                                                }

                                                                // Best flags are set before padding because
                                                                // setBestCoefficients calls equals on each value,
                                                                // and padded entries carry a null value. Sorting
                                                                // comes last so the padded entries take their
                                                                // display positions too.
                                                                setBestCoefficients(coefficientXES, maxCoefficientValue);
                                                                synchronizeCoefficientsWithBookmakers(coefficientXES, BookmakerExternalRbs);
                                                                sortCoefficients(coefficientXES);
                                                                outcomeX.setCoefficients(coefficientXES);
                                                            }
                                                            break;
                                                        case 6:
                                                            // Puts the parameter into the "()" placeholder of
                                                            // the outcome type name that index 1 set earlier in
                                                            // this loop. With "Total ()" and "2.5", the name
                                                            // becomes "Total 2.5".
                                                            String outcomeParamValue = outcomeElement.getAsString();
                                                            if (outcomeParamValue != null) {
                                                                outcomeX.setOutcomeParamValue(outcomeParamValue);
                                                                String outcomeTypeName = outcomeX.getOutcomeTypeName();
                                                                if (!TextUtils.isEmpty(outcomeTypeName))
                                                                    outcomeTypeName = outcomeTypeName.replace("()", outcomeParamValue);
                                                                outcomeX.setOutcomeTypeName(outcomeTypeName);
                                                            }
                                                            break;
                                                        case 7:
                                                            outcomeX.setTeamPlayerId(outcomeElement.getAsInt());
                                                            break;
                                                    }
                                                }
                                            }

                                            outcomeXES.add(outcomeX);
                                        }

                                        resultOddsX.setOutcomes(outcomeXES);
                                        break;
                                    case 4:
                                        // hasTv may be JSON null and is then left unset.
                                        if (!element.isJsonNull())
                                            resultOddsX.setHasTv(element.getAsInt());
                                        break;
                                    case 8:
                                        resultOddsX.setArchive(element.getAsBoolean());
                                        break;
                                }

                            }

                            resultOddsXes.add(resultOddsX);
                        }

                        responseOddsX.setResultsOdds(resultOddsXes);
                    }

                    // A missing version makes getAsJsonPrimitive return null, which throws and
                    // makes the whole parse return null.
                    int version = jo.getAsJsonPrimitive("version").getAsInt();

                    responseOddsX.setVersion(version);

                    return responseOddsX;
                }
            });

            Gson customGson = gson.create();

            responseOddsX = customGson.fromJson(body, ResponseOddsX.class);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(body);
            firebaseCrashlytics.recordException(e);
        }

        return responseOddsX;
    }

    /**
     * Maps a provider id to that provider's rb id using the constructor snapshot of providers. It
     * returns null for an unknown id or when no providers are loaded.
     */
    private Integer findRbId(final Integer bookmakerId, List<Provider> providers) {

        if (bookmakerId == null || CollectionUtils.isEmpty(providers))
            return null;

        Provider provider = IterableUtils.find(providers, new Predicate<Provider>() {
            @Override
            public boolean evaluate(Provider provider) {
                return provider.getId().equals(bookmakerId);
            }
        });

        return provider == null ? null : provider.getRbId();
    }

    /**
     * Collects the rb ids of all providers and skips null or non-positive ones. It returns null
     * when there are no providers, and an empty list when none is valid.
     */
    public static List<Integer> findProviderRbIds(List<Provider> providers) {

        if (CollectionUtils.isEmpty(providers))
            return null;

        List<Integer> rbIds = new ArrayList<>(0);

        for (int i = 0; i < providers.size(); i++) {

            Provider provider = providers.get(i);
            Integer rbId = provider.getRbId();

            if (rbId == null || rbId <= 0)
                continue;

            rbIds.add(provider.getRbId());
        }

        return rbIds;
    }

    /**
     * For each external id, takes the first provider whose rb id equals it and adds that
     * provider's id; unmatched ids are dropped. With [10, 99] and a single provider of id 3 and rb
     * id 10, the result is [3]. A null input selects all providers. An empty result becomes null.
     */
    public static List<Integer> findProviderIds(final List<Integer> bookmakerExternalRbIds, List<Provider> providers) {

        if (CollectionUtils.isEmpty(providers))
            return null;

        List<Integer> bookmakerIds = new ArrayList<>(0);

        if (bookmakerExternalRbIds != null) {

            for (int i = 0; i < bookmakerExternalRbIds.size(); i++) {

                final Integer id = bookmakerExternalRbIds.get(i);

                Provider provider = IterableUtils.find(providers, new Predicate<Provider>() {
                    @Override
                    public boolean evaluate(Provider provider) {
                        Integer rbId = provider.getRbId();
                        return rbId == null ? false : rbId.equals(id);
                    }
                });

                if (provider != null)
                    bookmakerIds.add(provider.getId());
            }
        } else {

            for (int i = 0; i < providers.size(); i++) {
                Provider provider = providers.get(i);
                bookmakerIds.add(provider.getId());
            }
        }

        return bookmakerIds.isEmpty() ? null : bookmakerIds;
    }

    /**
     * Single-id form of findProviderIds; it returns null when the id has no matching provider.
     */
    public static Integer findProviderId(Integer bookmakerExternalRbId, List<Provider> providers) {

        if (bookmakerExternalRbId == null)
            return null;

        List<Integer> bookmakerExternalRbIds = new ArrayList<>(0);
        bookmakerExternalRbIds.add(bookmakerExternalRbId);

        List<Integer> list = findProviderIds(bookmakerExternalRbIds, providers);

        return !CollectionUtils.isEmpty(list) ? list.get(0) : null;
    }

    /**
     * Same mapping as findProviderIds, but it reads the external ids from bookmaker objects and
     * treats null ids as no match.
     */
    public static List<Integer> findBookmakerInnerIdsByObj(List<BookmakerExternalRb> bookmakersExternalRb, List<Provider> providers) {

        if (CollectionUtils.isEmpty(providers))
            return null;

        List<Integer> bookmakerIds = new ArrayList<>(0);

        if (bookmakersExternalRb != null) {

            for (int i = 0; i < bookmakersExternalRb.size(); i++) {

                BookmakerExternalRb bookmakerExternalRb = bookmakersExternalRb.get(i);
                final Integer externalId = bookmakerExternalRb.getId();

                Provider provider = IterableUtils.find(providers, new Predicate<Provider>() {
                    @Override
                    public boolean evaluate(Provider provider) {
                        return !(provider == null || provider.getRbId() == null || externalId == null) && provider.getRbId().equals(externalId);
                    }
                });

                if (provider != null)
                    bookmakerIds.add(provider.getId());
            }
        } else {

            for (int i = 0; i < providers.size(); i++) {
                Provider provider = providers.get(i);
                bookmakerIds.add(provider.getId());
            }
        }

        return bookmakerIds.isEmpty() ? null : bookmakerIds;
    }

    /**
     * Finds the first provider with the given id, then returns the bookmaker whose id equals that
     * provider's rb id. It stops at that first provider even when no bookmaker matches.
     */
    public static BookmakerExternalRb findBookmakerExternalByInner(Integer bookmakerId, List<BookmakerExternalRb> bookmakersExternalRb, List<Provider> providers) {

        if (bookmakerId == null || CollectionUtils.isEmpty(bookmakersExternalRb) || CollectionUtils.isEmpty(providers))
            return null;

        for (int i = 0; i < providers.size(); i++) {

            Provider provider = providers.get(i);

            if (provider.getId().equals(bookmakerId)) {

                final Provider provider1 = provider;

                return IterableUtils.find(bookmakersExternalRb, new Predicate<BookmakerExternalRb>() {
                    @Override
                    public boolean evaluate(BookmakerExternalRb bookmakerExternalRb) {
                        return bookmakerExternalRb.getId().equals(provider1.getRbId());
                    }
                });
            }
        }

        return null;
    }

    /**
     * Linear search by external id; it returns null when the id or the list is missing, or when
     * nothing matches.
     */
    public static BookmakerExternalRb findBookmakerExternalRb(final Integer bookmakerId, List<BookmakerExternalRb> bookmakersExternalRb) {

        if (bookmakerId == null || CollectionUtils.isEmpty(bookmakersExternalRb))
            return null;

        return IterableUtils.find(bookmakersExternalRb, new Predicate<BookmakerExternalRb>() {
            @Override
            public boolean evaluate(BookmakerExternalRb bookmakerExternalRb) {
                return bookmakerExternalRb.getId().equals(bookmakerId);
            }
        });
    }

    /**
     * Adds a coefficient with a null value and trend 0 for each bookmaker that has none, so every
     * outcome holds one entry per fetched bookmaker. These entries carry only the external id,
     * with no bookmaker object set.
     */
    private void synchronizeCoefficientsWithBookmakers(List<CoefficientX> coefficientXES, List<BookmakerExternalRb> BookmakerExternalRbs) {

        for (int i = 0; i < BookmakerExternalRbs.size(); i++) {

            final BookmakerExternalRb bookmakerExternalRb = BookmakerExternalRbs.get(i);

            CoefficientX coefficientX = IterableUtils.find(coefficientXES, new Predicate<CoefficientX>() {
                @Override
                public boolean evaluate(CoefficientX coefficientX) {
                    return bookmakerExternalRb.getId().equals(coefficientX.getBookmakerExternalId());
                }
            });

            if (coefficientX != null)
                continue;

            coefficientX = new CoefficientX();
            coefficientX.setBookmakerExternalId(bookmakerExternalRb.getId());
            coefficientX.setTrendDirection(0);
            coefficientX.setCoefficientValue(null);
            coefficientXES.add(coefficientX);
        }
    }

    /**
     * Sorts in place by display position. Ids missing from orderBookmakers get 999 and so sort to
     * the end. Collections.sort is stable, so ties keep their received order.
     */
    private void sortBookmakers(List<BookmakerExternalRb> BookmakerExternalRbs) {

        Comparator<BookmakerExternalRb> comparator = new Comparator<BookmakerExternalRb>() {
            @Override
            public int compare(BookmakerExternalRb lhs, BookmakerExternalRb rhs) {

                int order1 = orderBookmakers.get(lhs.getId(), 999);
                int order2 = orderBookmakers.get(rhs.getId(), 999);

                return Integer.valueOf(order1).compareTo(order2);
            }
        };

        Collections.sort(BookmakerExternalRbs, Ordering.from(comparator));
    }

    /**
     * Marks every entry whose value exactly equals the maximum, so ties all become best.
     */
    private void setBestCoefficients(List<CoefficientX> coefficientXES, Double value) {

        for (int i = 0; i < coefficientXES.size(); i++) {
            CoefficientX coefficientX = coefficientXES.get(i);
            coefficientX.setBest(coefficientX.getCoefficientValue().equals(value));
        }
    }

    /**
     * Re-reads the display order from Global on every call, while sortBookmakers uses the
     * constructor snapshot. Missing ids also fall back to 999.
     */
    private void sortCoefficients(List<CoefficientX> coefficientXES) {

        final SparseIntArray orderBookmakers = Global.getOrderBookmakersCoefficients();

        Comparator<CoefficientX> comparator = new Comparator<CoefficientX>() {
            @Override
            public int compare(CoefficientX lhs, CoefficientX rhs) {

                int order1 = orderBookmakers.get(lhs.getBookmakerExternalId(), 999);
                int order2 = orderBookmakers.get(rhs.getBookmakerExternalId(), 999);

                return java.lang.Integer.valueOf(order1).compareTo(order2);
            }
        };

        Collections.sort(coefficientXES, Ordering.from(comparator));
    }

    public static List<Provider> getProviders() {

        return PreferenceManager.getOddsProvidersData();
    }

    /**
     * Returns the market types of the last run; null before any run has loaded them.
     */
    public List<MarketsType> getMarketsTypes() {
        return marketsTypes;
    }

    public List<BookmakerExternalRb> getBookmakersExternalRb() {
        return bookmakersExternalRb;
    }

    /**
     * Linear search that returns null for an empty list or an unknown id.
     */
    private MarketsType findMarketsType(List<MarketsType> marketsTypes, final Integer marketsTypeId) {
        if (marketsTypes == null || marketsTypes.isEmpty())
            return null;
        else {
            for (MarketsType marketsType : marketsTypes) {
                if (marketsType.getId().equals(marketsTypeId))
                    return marketsType;
            }
        }
        return null;
    }

    private String findMarketsTypeName(List<MarketsType> marketsTypes, final Integer marketsTypeId) {

        MarketsType marketsType = findMarketsType(marketsTypes, marketsTypeId);

        return marketsType == null ? null : marketsType.getName();
    }

    /**
     * Linear search over the filtered outcome types that returns null when nothing matches.
     */
    private OutcomesType findOutcomesType(List<OutcomesType> outcomesTypes, final Integer outcomesTypeId) {
        if (outcomesTypes == null || outcomesTypes.isEmpty())
            return null;
        else {
            for (OutcomesType outcomesType : outcomesTypes) {
                if (outcomesType.getId().equals(outcomesTypeId))
                    return outcomesType;
            }
        }
        return null;
    }

    private String findOutcomesTypeName(List<OutcomesType> outcomesTypes, final Integer outcomesTypeId) {

        OutcomesType outcomesType = findOutcomesType(outcomesTypes, outcomesTypeId);

        return outcomesType == null ? null : outcomesType.getName();
    }

    /**
     * -1 until an odds response has been received in the current run.
     */
    public int getStatusCodeOdds() {
        return statusCodeOdds;
    }

    /**
     * Both methods are called on the main thread. onFailure receives the shared throwables list
     * itself, and the next run clears it.
     */
    public interface CallbackCoefficients {
        void onResponse(
                int code, boolean isSuccessful, ResponseOddsX responseOddsX,
                List<MarketsType> marketsTypes, List<BookmakerExternalRb> BookmakerExternalRbs);

        void onFailure(List<Throwable> throwables);
    }
}
