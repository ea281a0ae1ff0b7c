/*
 * Fetches games for a sport and a set of game ids within a start and end range, ordered as
 * requested, then passes them to a TipsOddsRequester. A coordinator runnable on a new cached pool
 * runs one GamesTask, waits for it, and calls executeAndGetTipsOddsTask with that same pool. After
 * that returns, it posts to the main thread, which calls onResponse with the success flag and the
 * games, or onFailure with the exceptions. The fields calls, es, tipsOddsRequester and the cancel
 * flag belong to the latest run and let cancelTask stop it.
 */
package ru.syvevo.odds.ui.fragments.team.requesters;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.TipsOddsRequester;

public class TeamGamesRequester {
    private List<Call> calls;
    private ExecutorService es;
    private boolean isCancelTask;
    /**
     * Replaced on each run that gets past the games request, and cancelTask passes cancellation on
     * to it.
     */
    private TipsOddsRequester tipsOddsRequester;

    public TeamGamesRequester() {
        this.isCancelTask = false;
    }

    public void gamesTask(final Integer sportId,
                          final List<Integer> gameIds,
                          final String start,
                          final String end,
                          final String orderType,
                          final String orderDirection,
                          final CallbackGames callbackGames) {
        // start and end are not checked and are passed on as they are. Invalid input returns at
        // once and neither callback runs.
        if(sportId == null
                || gameIds == null || gameIds.isEmpty()
                || Strings.isNullOrEmpty(orderType)
                || Strings.isNullOrEmpty(orderDirection)
                || callbackGames == null) return;
        calls = Collections.synchronizedList(new ArrayList<Call>(0));
        // Local to this run, so the posted runnable reads only this run's exceptions.
        final List<Throwable> runThrowables = Collections.synchronizedList(new ArrayList<Throwable>(0));
        isCancelTask = false;
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;
        // The coordinator shares the pool with the request it waits on, and the cached pool
        // creates a thread for that request.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                boolean runSuccessful = false;
                List<ResultGame> runGames = null;
                try {

                    final GamesTask gamesTask = new GamesTask(
                            sportId,
                            gameIds,
                            start,
                            end,
                            orderType,
                            orderDirection
                    );

                    FutureTask<Response<ResponseGames>> futureGamesTask = new FutureTask<>(gamesTask);

                    pool.execute(futureGamesTask);

                    // Blocks until the request ends. An IOException or an interrupt from
                    // shutdownNow goes to the catch, so runGames stays null and TipsOddsRequester
                    // is not started.
                    Response<ResponseGames> response = futureGamesTask.get();

                    // Both are set on every run. A null response leaves false/null, and an
                    // unsuccessful one leaves runGames null.
                    if(response != null) {
                        runSuccessful = response.isSuccessful();
                        if(runSuccessful) {
                            ResponseGames body = response.body();
                            runGames = body != null ? body.getResults() : null;
                        }
                    }

                    // Called on the coordinator thread before the main-thread post, so the
                    // callback comes only after executeAndGetTipsOddsTask returns.
                    tipsOddsRequester = new TipsOddsRequester();
                    // Receives this pool and runGames, which may be null here.
                    tipsOddsRequester.executeAndGetTipsOddsTask(pool, runGames, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    runThrowables.add(e);
                }
                // Final copies are needed so the anonymous runnable can capture the results.
                final boolean successfulResult = runSuccessful;
                final List<ResultGame> gamesResult = runGames;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pool.shutdown();

                        if(isCancelTask) return;

                        // An HTTP error is not a failure here: onResponse receives false and a
                        // null list.
                        if (runThrowables.isEmpty()) {
                            callbackGames.onResponse(successfulResult, gamesResult);
                        } else {
                            callbackGames.onFailure(runThrowables, isCanceledTask());
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a single games request from the stored arguments, with the third argument fixed to
     * "all". The call is registered before it runs so cancelTask can reach it.
     */
    private class GamesTask implements Callable<Response<ResponseGames>> {
        private Integer sportId;
        private List<Integer> gameIds;
        private String start;
        private String end;
        private String orderType;
        private String orderDirection;

        GamesTask(Integer sportId,
                  List<Integer> gameIds,
                  String start,
                  String end,
                  String orderType,
                  String orderDirection) {
            this.sportId = sportId;
            this.gameIds = gameIds;
            this.start = start;
            this.end = end;
            this.orderType = orderType;
            this.orderDirection = orderDirection;
        }

        @Override
        public Response<ResponseGames> call() throws Exception {
            Call<ResponseGames> call = Global.getBCMApi().games(
                    sportId,
                    gameIds,
                    "all",
                    start,
                    end,
                    orderType,
                    orderDirection
            );
            calls.add(call);
            Response<ResponseGames> response = call.execute();

            return response;
        }
    }

    /**
     * Cancels started calls first, then the tips and odds work, then interrupts the pool threads,
     * and last sets the flag that suppresses the pending callback.
     */
    public void cancelTask() {
        if(calls != null && !calls.isEmpty()) {
            for(int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                if (call != null && call.isExecuted()) call.cancel();
            }
            calls.clear();
        }

        if(tipsOddsRequester != null) tipsOddsRequester.cancelTask();

        if(es != null && !es.isShutdown() && !es.isTerminated()) {
            es.shutdownNow();
        }

        isCancelTask = true;
    }

    /**
     * True only when a pool exists, has been shut down, and cancelTask has set the flag.
     */
    public boolean isCanceledTask() {
        return es != null && es.isShutdown() && isCancelTask;
    }

    public interface CallbackGames {
        void onResponse(boolean isSuccessful, List<ResultGame> resultGames);
        void onFailure(List<Throwable> throwables, boolean isCancelTask);
    }
}
