/*
 * Loads a sport's seasons, picks one season from them, then loads that season's games and hands
 * the seasons, the chosen season and the games to a CallbackSeasons on the Android main thread.
 * The three public entry points only wrap a tournament or season id in a list and call
 * seasonsWithGamesTask, which runs on a fresh cached pool. A worker there submits SeasonsTask and
 * waits, selects the season, submits GamesTask and waits, then passes the games to
 * TipsOddsRequester with the same pool. Both Retrofit calls are registered in the shared calls
 * list so cancelTask can cancel them. The posted step delivers only if the task was not cancelled
 * and its pool is still the latest.
 */
package ru.syvevo.odds.ui.fragments.seasons.requesters;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.ResponseSeasons;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.TipsOddsRequester;
import ru.syvevo.odds.utils.data.DataUtil;

/**
 * SeasonsTask and GamesTask executor
 */
public class SeasonsRequester {

    /**
     * This list is reused across tasks: resetCalls clears it rather than replacing it, so it
     * cannot mark stale tasks, and es is compared instead.
     */
    private List<Call> calls;
    /**
     * Holds exceptions caught by the worker: an empty list at delivery selects onResponse, and any
     * entry selects onFailure; the same list object goes to onFailure and is cleared by the next
     * task.
     */
    private List<Throwable> throwables;
    private ExecutorService es;
    /**
     * Created once and shared by all tasks; cancelTask cancels it too.
     */
    private TipsOddsRequester tipsOddsRequester;

    /**
     * Set only when no exception occurred, and true only when both the seasons and the games
     * responses were successful.
     */
    private boolean isSuccessfully;
    private boolean isCancelTask = false;

    /**
     * Results of the latest task, written by the worker thread and read on the main thread at
     * delivery.
     */
    private List<ResultSeason> resultSeasons;
    private ResultSeason resultSeason;
    private List<ResultGame> resultGamesAll;

    public SeasonsRequester() {
        tipsOddsRequester = new TipsOddsRequester();
    }

    /**
     * interface callbackSeasons seasons
     */
    public interface CallbackSeasons {
        /**
         * selectedSeason can be null even when isSuccessfully is true, since finding no matching
         * season fails neither request; resultSeasons or resultGames is null when its request was
         * unsuccessful.
         */
        void onResponse(boolean isSuccessfully, List<ResultSeason> resultSeasons, ResultSeason selectedSeason, List<ResultGame> resultGames);

        /**
         * Receives the requester's throwables list, to which the worker adds the exception that
         * ended its try block.
         */
        void onFailure(List<Throwable> throwables);
    }

    /**
     * @param sportId   Integer sportId
     * @param tournamentId Integer tournamentId
     * @param callbackSeasons CallbackSeasons callbackSeasons
     */
    public void currentSeasonTask(Integer sportId, Integer tournamentId, CallbackSeasons callbackSeasons) {
        // When an argument is null, nothing runs and no callback fires; the other two entry points
        // behave the same way.
        if (sportId != null && tournamentId != null) {
            if (callbackSeasons != null) {
                List<Integer> tournamentIds = new ArrayList<>(0);
                tournamentIds.add(tournamentId);
                // Filters seasons by tournament only and passes no season filter, so the selection
                // uses DataUtil.getCurrentOrLastSeason.
                seasonsWithGamesTask(sportId, tournamentIds, null, null, callbackSeasons);
            }
        }
    }

    /**
     * @param sportId     Integer sportId
     * @param tournamentId   Integer tournamentId
     * @param seasonId       Integer seasonId
     * @param callbackSeasons CallbackSeasons callbackSeasons
     */
    public void bySeasonIdTask(Integer sportId, Integer tournamentId, Integer seasonId, CallbackSeasons callbackSeasons) {
        if (sportId != null && tournamentId != null && seasonId != null) {
            if (callbackSeasons != null) {
                List<Integer> tournamentIds = new ArrayList<>(0);
                tournamentIds.add(tournamentId);
                // Sends the same tournament request as currentSeasonTask, but the season is picked
                // from the returned list by seasonId.
                seasonsWithGamesTask(sportId, tournamentIds, null, seasonId, callbackSeasons);
            }
        }
    }

    /**
     * @param sportId     Integer sportId
     * @param seasonId       Integer seasonId
     * @param callbackSeasons CallbackSeasons callbackSeasons
     */
    public void seasonGamesTask(Integer sportId, Integer seasonId, CallbackSeasons callbackSeasons) {
        if (sportId != null && seasonId != null) {
            if (callbackSeasons != null) {
                List<Integer> seasonIds = new ArrayList<>(0);
                seasonIds.add(seasonId);
                // Requests seasons by id rather than by tournament, then selects that same id from
                // the result.
                seasonsWithGamesTask(sportId, null, seasonIds, seasonId, callbackSeasons);
            }
        }
    }

    /**
     * @param sportId         Integer sportId
     * @param tournamentIds      List tournamentId
     * @param seasonIds          List seasonId
     * @param seasonIdForFilter Integer seasonIdForFilter
     * @param callbackSeasons    CallbackSeasons callbackSeasons
     */
    private void seasonsWithGamesTask(final Integer sportId, final List<Integer> tournamentIds, final List<Integer> seasonIds, final Integer seasonIdForFilter, final CallbackSeasons callbackSeasons) {
        // reset calls
        resetCalls();
        // reset throwable
        resetThrowables();
        // Cleared before the pool starts, so a cancel of the previous task does not block delivery
        // of this one.
        isCancelTask = false;
        final ExecutorService executor = Executors.newCachedThreadPool();
        es = executor;
        // execute Task
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean seasonsRequestOk = false;
                    boolean gamesRequestOk = false;
                    resultSeasons = null;
                    resultSeason = null;
                    resultGamesAll = null;
                    // SeasonsTask runs on a second thread of the same pool while this worker
                    // blocks; a failure inside call.execute() comes out of get() as an
                    // ExecutionException and lands in the catch below.
                    Response<ResponseSeasons> responseSeasons = (Response<ResponseSeasons>) executor.submit(new SeasonsTask(calls, sportId, tournamentIds, seasonIds)).get();
                    if (responseSeasons != null) {
                        if (responseSeasons.isSuccessful()) {
                            seasonsRequestOk = true;
                            ResponseSeasons rS = responseSeasons.body();
                            // Result fields are reset at the start of each task, so if this
                            // request fails no lists from an earlier task remain.
                            resultSeasons = rS.getResult();
                        }
                    }
                    // without a season filter the current or last season is selected
                    if (seasonIdForFilter == null) {
                        resultSeason = DataUtil.getCurrentOrLastSeason(resultSeasons);
                    } else {
                        resultSeason = DataUtil.getSeasonById(seasonIdForFilter, resultSeasons);
                    }
                    Integer seasonId = null;
                    if (resultSeason != null) {
                        seasonId = resultSeason.getId();
                    }
                    // When no season was chosen, the list holds a single null and the games
                    // request is still sent.
                    List<Integer> seasonIds = new ArrayList<>(0);
                    seasonIds.add(seasonId);
                    // Fetches games of every status for the selected season; as with seasons, an
                    // unsuccessful code leaves resultGamesAll null without recording an error.
                    Response<ResponseGames> responseGames = (Response<ResponseGames>) executor.submit(new GamesTask(calls, sportId, "all", seasonIds)).get();
                    if (responseGames != null) {
                        if (responseGames.isSuccessful()) {
                            gamesRequestOk = true;
                            ResponseGames rGs = responseGames.body();
                            resultGamesAll = rGs.getResults();
                        }
                    }
                    // Runs on this worker thread with the same pool before the success flag is
                    // set; resultGamesAll may be null here, and any exception it throws falls into
                    // the catch below.
                    tipsOddsRequester.executeAndGetTipsOddsTask(executor, resultGamesAll, true, true);
                    // Example: a successful seasons response and a 404 for games give false, and
                    // onResponse still receives the season list and the selected season.
                    isSuccessfully = seasonsRequestOk && gamesRequestOk;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Recording the error switches delivery to onFailure, and the result fields
                    // keep whatever was set before the failure.
                    throwables.add(e);
                }
                // The post runs even after an exception or an interrupt from cancelTask, and the
                // checks inside it decide delivery.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // shutdown executor service
                        executor.shutdown();
                        // A newer seasonsWithGamesTask replaces es, so a result from an older pool
                        // is dropped here.
                        if (isCancelTask || es != executor) {
                            return;
                        }
                        if (throwables.isEmpty()) {
                            callbackSeasons.onResponse(isSuccessfully, resultSeasons, resultSeason, resultGamesAll);
                        } else {
                            callbackSeasons.onFailure(throwables);
                        }
                    }
                });
            }
        });
    }

    /**
     * reset calls container
     */
    private void resetCalls() {
        // The list object is kept, so callables created for an earlier run add their calls to this
        // same list.
        if (calls != null) {
            calls.clear();
        } else {
            calls = Collections.synchronizedList(new ArrayList<>(0));
        }
    }

    /**
     * reset throwable container
     */
    private void resetThrowables() {
        // This list object is kept as well, so a list handed earlier to onFailure is emptied here.
        if (throwables != null) {
            throwables.clear();
        } else {
            throwables = Collections.synchronizedList(new ArrayList<>(0));
        }
    }

    /**
     * cancel task and clear resources
     */
    public void cancelTask() {
        // cancel calls
        if (calls != null && !calls.isEmpty()) {
            // Only calls that have begun executing are cancelled, which makes the blocked execute
            // in SeasonsTask or GamesTask fail; the list is emptied afterwards.
            for (int i = 0; i < calls.size(); i++) {
                Call requestCall = calls.get(i);
                if (requestCall != null) {
                    if (requestCall.isExecuted()) {
                        requestCall.cancel();
                    }
                }
            }
            calls.clear();
        }
        if (tipsOddsRequester != null) {
            // Passes the cancel on to the shared TipsOddsRequester.
            tipsOddsRequester.cancelTask();
        }
        if (es != null) {
            if (!es.isShutdown() && !es.isTerminated()) {
                // Interrupts the worker blocked in get(), and the resulting exception goes to
                // throwables.
                es.shutdownNow();
            }
        }
        isCancelTask = true;
    }

    /**
     * @return true if the last task was cancelled
     */
    public boolean isCanceledTask() {

        if (es == null) {
            return false;
        }

        // Both conditions are needed, because the posted step also shuts the pool down after a
        // normal finish, which makes isShutdown true without any cancel.
        return es.isShutdown() && isCancelTask;
    }

    /**
     * A raw Callable, so the worker casts the result of get(); it fetches the season list for a
     * sport, filtered by the given id lists, either of which may be null.
     */
    private class SeasonsTask implements Callable {
        private List<Call> calls;
        private Integer sportId;
        private List<Integer> tournamentId;
        private List<Integer> seasonId;

        SeasonsTask(List<Call> calls, Integer sportId, List<Integer> tournamentId, List<Integer> seasonId) {
            this.calls = calls;
            this.sportId = sportId;
            this.tournamentId = tournamentId;
            this.seasonId = seasonId;
        }

        @Override
        public Response<ResponseSeasons> call() throws Exception {
            Call<ResponseSeasons> call = Global.getBCMApi().seasons(sportId, tournamentId, seasonId);
            // Added before execute so cancelTask can reach the request while it blocks; exceptions
            // from execute propagate to the caller of get().
            calls.add(call);
            return call.execute();
        }
    }

    /**
     * Follows the same pattern as SeasonsTask for the games endpoint; status is the string passed
     * by the caller, which this class sets to "all".
     */
    private class GamesTask implements Callable {
        private List<Call> calls;
        private Integer sportId;
        private String status;
        private List<Integer> seasonId;

        GamesTask(List<Call> calls, Integer sportId, String status, List<Integer> seasonId) {
            this.calls = calls;
            this.sportId = sportId;
            this.status = status;
            this.seasonId = seasonId;
        }

        @Override
        public Response<ResponseGames> call() throws Exception {
            Call<ResponseGames> call = Global.getBCMApi().gamesBySeasons(sportId, status, seasonId);
            calls.add(call);
            return call.execute();
        }
    }
}
