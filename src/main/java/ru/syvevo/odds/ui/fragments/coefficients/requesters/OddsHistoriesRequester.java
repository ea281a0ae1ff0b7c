/*
 * Fetches current odds for one match and market, then that market's coefficient history, on a
 * background pool, and reports the result on the main thread. historyTask clears the results of
 * the previous run and starts a cached pool. Its first task asks OddsRequester for odds, picks the
 * market type and the outcome, then submits HistoryOutcomesTask to the same pool and waits for it.
 * The history body is reparsed by createResponseOddsHistories and narrowed to the chosen outcome.
 * The callback is posted to the main looper, which shuts the pool down and skips reporting if
 * cancelTask has set isCancelTask.
 */
package ru.syvevo.odds.ui.fragments.coefficients.requesters;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.OddsHistory;
import ru.syvevo.odds.models.response.oddsapi.coefficients.history.ResponseOddsHistories;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.RBUtil;

//    Исторические изменения коэффициентов

public class OddsHistoriesRequester
{
    /**
     * A new pool and new lists are created on each historyTask call. calls and each run's
     * throwables are synchronized because pool threads add to them.
     */
    private ExecutorService           es;
    /**
     * HistoryOutcomesTask adds each Retrofit call here from a pool thread, and cancelTask reads
     * the list to cancel the calls.
     */
    private List<Call>                calls;
    /**
     * Holds only the history entries for the selected outcome. It stays null unless a successful
     * history response parsed into a list.
     */
    private List<OddsHistory>         mOddsHistories;
    private ResponseOddsHistories     responseOddsHistories;
    /**
     * These result fields are written on a pool thread and read by the callback on the main
     * thread.
     */
    private List<MarketsType>         mMarketsTypes        = null;
    private List<OutcomeX>            mOutcomes            = null;
    private OutcomeX                  mOutcome             = null;
    private List<BookmakerExternalRb> mBookmakersExternalRb= null;
    private MarketsType               mMarketType          = null;
    /**
     * True when market types and bookmakers were found and, if a history response arrived,
     * outcomes exist and that response succeeded.
     */
    private boolean                   isSuccessful;
    /**
     * Reset by each historyTask and set by cancelTask. When it is set, the posted callback returns
     * without calling either method.
     */
    private boolean                   isCancelTask         = false;

    public void historyTask
    (
        final Integer sportRadarId,             //  id матча
        final Integer marketsTypeId,            //  id рынка
        final Integer outcomeId,                //  id исхода
        final List<Integer> bookmakerExternalIds,
        final CallbackOddsHistories callback
    )
    {
        // Returns with no callback at all when the match id, market id or callback is null.
        // outcomeId and bookmakerExternalIds may be null.
        if(sportRadarId == null || marketsTypeId == null || callback == null) return;

        final List<Integer> sportRadarIds = new ArrayList<>();
        sportRadarIds.add(sportRadarId);
        final List<Integer> marketsTypeIds = new ArrayList<>();
        marketsTypeIds.add(marketsTypeId);

        calls = Collections.synchronizedList(new ArrayList<Call>(0));
        final List<Throwable> runThrowables = Collections.synchronizedList(new ArrayList<Throwable>(0));
        // Outcome and history results are cleared so that a failed or partial run does not report
        // values left over from the previous one.
        isCancelTask = false;
        mOutcomes = null;
        mOutcome = null;
        mOddsHistories = null;
        responseOddsHistories = null;

        // A cached pool is needed because the first task blocks on futureTask.get() while the
        // history call needs another thread. A pool with one thread would wait forever.
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;
        pool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Response historyResponse = null;
                    OddsRequester oddsRequester = new OddsRequester();
                    // When no bookmaker ids are given, it asks for odds from every provider id
                    // that findProviderRbIds returns for the known providers.
                    ResponseOddsX responseOdds = oddsRequester.executeAndGetOddsTask(pool, sportRadarIds, marketsTypeIds, CollectionUtils.isEmpty(bookmakerExternalIds) ? OddsRequester.findProviderRbIds(OddsRequester.getProviders()) : bookmakerExternalIds, false, null);
                    mMarketsTypes = oddsRequester.getMarketsTypes();
                    // Stops at the first market type whose id equals marketsTypeId.
                    for(int i = 0; i < mMarketsTypes.size(); i++)
                    {
                        MarketsType marketsType = mMarketsTypes.get(i);
                        if(marketsType.getId().equals(marketsTypeId))
                        {
                            mMarketType = marketsType;
                            break;
                        }
                    }
                    mBookmakersExternalRb = oddsRequester.getBookmakersExternalRb();
                    // The history query is keyed by inner bookmaker ids, which are derived from
                    // the bookmakers the odds call returned.
                    List<Integer> bookmakerInnerIds = OddsRequester.findBookmakerInnerIdsByObj(mBookmakersExternalRb, OddsRequester.getProviders());
                    // History is requested only when the odds call returned at least one result,
                    // and only the first result is used.
                    boolean isResultOdds = responseOdds != null && !CollectionUtils.isEmpty(responseOdds.getResultsOdds());
                    if(isResultOdds)
                    {
                        ResultOddsX resultOdds = responseOdds.getResultsOdds().get(0);
                        mOutcomes = resultOdds.getOutcomes();
                        List<Integer> outcomeIds = null;
                        // Collects every non-null outcome id for the history query and picks the
                        // selected outcome. With ids 1, 2, 3 and outcomeId 2, the query gets 1, 2,
                        // 3 and the outcome with id 2 is selected. With outcomeId null, the first
                        // outcome is selected. With an id that matches none, nothing is selected.
                        if(!CollectionUtils.isEmpty(mOutcomes))
                        {
                            outcomeIds = new ArrayList<>(0);
                            for(int i = 0; i < mOutcomes.size(); i++)
                            {
                                OutcomeX tempOutcome = mOutcomes.get(i);
                                if(tempOutcome == null) continue;
                                if(tempOutcome.getOutcomeId().equals(outcomeId))
                                {
                                    mOutcome = tempOutcome;
                                }
                                outcomeIds.add(tempOutcome.getOutcomeId());
                            }
                            if(outcomeId == null)
                            {
                                mOutcome = mOutcomes.get(0);
                            }
                        }
                        // The history request runs on the same pool while this thread waits. An
                        // exception from call() comes back as an ExecutionException, and an
                        // interrupt from shutdownNow comes back as an InterruptedException, and
                        // both reach the catch below.
                        FutureTask<Response<Object>> futureTask = null;
                        HistoryOutcomesTask callable = new HistoryOutcomesTask(outcomeIds, bookmakerInnerIds);
                        futureTask = new FutureTask<>(callable);
                        pool.execute(futureTask);
                        historyResponse = futureTask.get();
                    }

                    isSuccessful = !CollectionUtils.isEmpty(mMarketsTypes) && !CollectionUtils.isEmpty(mBookmakersExternalRb);

                    if(historyResponse != null)
                    {
                        isSuccessful = (isSuccessful && (!CollectionUtils.isEmpty(mOutcomes) && historyResponse.isSuccessful()));

                        // The body arrives as an untyped Object, so it is serialized back to JSON
                        // and parsed again with the custom deserializer.
                        if(historyResponse.isSuccessful() && historyResponse.body() != null)
                        {
                            Object body = historyResponse.body();
                            Gson gson = new Gson();
                            String json = gson.toJson(body);
                            responseOddsHistories = createResponseOddsHistories(json);
                            List<OddsHistory> list = responseOddsHistories == null ? null : responseOddsHistories.getOddsHistoryList();
                            if(list != null)
                            {
                                mOddsHistories = new ArrayList<>(0);
                                // Keeps only the entries for the selected outcome. When no outcome
                                // is selected, outcomeValue is null, nothing matches and the list
                                // stays empty.
                                for(int i = 0; i < list.size(); i++)
                                {
                                    OddsHistory temp2 = list.get(i);
                                    Integer outcomeValue = mOutcome == null ? null : mOutcome.getOutcomeId();
                                    if(temp2.getOutcomeId().equals(outcomeValue)) mOddsHistories.add(temp2);
                                }
                            }
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any exception in the run is recorded so that the main thread reports
                    // onFailure instead of the partly filled results.
                    e.printStackTrace();
                    runThrowables.add(e);
                }
                // Posting to the main looper lets the callback update views directly.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The pool is shut down only here, after its work is done, whether or not
                        // the run was cancelled.
                        pool.shutdown();
                        if(isCancelTask) return;
                        // If any throwable was recorded, only onFailure is called, with all of
                        // them.
                        if(runThrowables.isEmpty())
                        {
                            callback.onResponse(isSuccessful, mMarketsTypes, mMarketType, mOutcomes, mOutcome, mOddsHistories, mBookmakersExternalRb);
                        }
                        else
                        {
                            callback.onFailure(runThrowables);
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects a JSON array of four-element rows: bookmaker id, outcome id, time and coefficient.
     * The time is either a number of milliseconds or text in the form yyyy-MM-dd HH:mm:ss. The row
     * [5, 1, 1000, 1.85] gives bookmaker 5, outcome 1, timestamp 1000 and coefficient 1.85. Empty
     * or null input returns null.
     */
    private ResponseOddsHistories createResponseOddsHistories(String json)
    {
        if(Strings.isNullOrEmpty(json))
        {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        JsonDeserializer<ResponseOddsHistories> jsonDeserializer = new JsonDeserializer<ResponseOddsHistories>()
        {
            @Override
            public ResponseOddsHistories deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException
            {
                // Gson throws if the top-level value is not an array. The exception leaves
                // fromJson and ends the run in onFailure.
                JsonArray jsonArray = json.getAsJsonArray();
                ResponseOddsHistories responseOddsHistories = null;
                if(!jsonArray.isJsonNull())
                {
                    responseOddsHistories = new ResponseOddsHistories();

                    // For an empty array, no list is set on the response, so the caller leaves
                    // mOddsHistories null.
                    if(!jsonArray.isJsonNull() && jsonArray.size() > 0)
                    {
                        List<OddsHistory> histories = new ArrayList<>(0);
                        for(int i = 0; i < jsonArray.size(); i++)
                        {
                            JsonElement jsonElement = jsonArray.get(i);
                            // A row that is not an array throws outside the try for each row, so
                            // the whole parse fails.
                            JsonArray array = jsonElement.getAsJsonArray();
                            // Rows of any length other than four are skipped without error.
                            if(!array.isJsonNull() && array.size() == 4)
                            {
                                OddsHistory history = new OddsHistory();
                                Object timestamp;
                                try
                                {
                                    history.setBookmakerId(array.get(0).getAsInt());
                                    history.setOutcomeId(array.get(1).getAsInt());
                                    JsonPrimitive primitive = array.get(2).getAsJsonPrimitive();
                                    // Stays null when the third element is neither text nor a
                                    // number, so the entry is stored with a null timestamp.
                                    timestamp = null;
                                    if(primitive.isString())
                                    {
                                        timestamp = RBUtil.stringToDate(primitive.getAsString(), "yyyy-MM-dd HH:mm:ss").getMillis();
                                    }
                                    else
                                    {
                                        if(primitive.isNumber())
                                        {
                                            timestamp = primitive.getAsLong();
                                        }
                                    }
                                    history.setTimestamp((Long) timestamp);
                                    history.setCoefficientValue(array.get(3).getAsFloat());
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    continue;
                                }
                                histories.add(history);
                            }
                        }
                        responseOddsHistories.setOddsHistoryList(histories);
                    }
                }
                return responseOddsHistories;
            }
        };
        // Registering the deserializer for ResponseOddsHistories makes fromJson apply it to the
        // top-level array.
        builder.registerTypeAdapter(ResponseOddsHistories.class, jsonDeserializer);
        Gson gson = builder.create();
        return gson.fromJson(json, ResponseOddsHistories.class);
    }

    //	Отмена всех текущих задач
    public void cancelTask()
    {
        // Cancels each recorded call that has already started, then empties the list.
        if(calls != null && !calls.isEmpty())
        {
            for(int i = 0; i < calls.size(); i++)
            {
                Call tempCall = calls.get(i);
                if(tempCall != null && tempCall.isExecuted()) tempCall.cancel();
            }
            calls.clear();
        }
        // shutdownNow interrupts the pool threads, including one waiting on futureTask.get(). The
        // flag then makes the posted callback return early, so after a cancel neither callback
        // method runs.
        if(es != null && !es.isShutdown() && !es.isTerminated()) es.shutdownNow();
        isCancelTask = true;
    }

    /**
     * Returns true only after cancelTask has run and the pool is shut down. It returns false
     * before any historyTask and after a run that finished normally.
     */
    public boolean isCanceledTask()
    {
        boolean isCanceled = false;
        if(es == null) return false;
        isCanceled = (es.isShutdown() && isCancelTask);
        return isCanceled;
    }

    /**
     * At most one of these methods is called for each historyTask run, and always on the main
     * thread.
     */
    public interface CallbackOddsHistories
    {
        void onFailure (List<Throwable> throwables);
        void onResponse(boolean isSuccessful, List<MarketsType> marketsTypes, MarketsType marketsType, List<OutcomeX> outcomeXList, OutcomeX outcomeX, List<OddsHistory> oddsHistoryList, List<BookmakerExternalRb> bookmakerExternalRbList);
    }

    /**
     * Runs on the pool and records its call before executing it, so cancelTask can cancel the
     * request while it is in flight.
     */
    private class HistoryOutcomesTask implements Callable
    {
        private List<Integer> bookmakers;
        private List<Integer> outcomes;
        
        HistoryOutcomesTask(List<Integer> outcomes, List<Integer> bookmakers)
        {
            this.outcomes = outcomes;
            this.bookmakers = bookmakers;
        }
        public Response<Object> call() throws Exception
        {
            // The outcome and bookmaker id lists are turned into query values by
            // RequestManager.getQuery.
            Call<Object> call = Global.getODDSApi().oddsHistories(RequestManager.getQuery(outcomes), RequestManager.getQuery(bookmakers));
            calls.add(call);
            return call.execute();
        }
    }
}
