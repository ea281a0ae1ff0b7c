/*
 * Loads one game's report in the background and hands the outcome to a callback on the main
 * thread. gameReportTask starts a new thread pool for each run. A worker on that pool fetches the
 * game through GameTask, passes the results to TipsOddsRequester on the same pool to get the odds
 * status code, and then posts the result. cancelTask cancels the registered Retrofit calls, shuts
 * the pool down and flags the current run, so its posted step returns without calling back.
 * isCanceledTask reports whether that happened.
 */
package ru.syvevo.odds.ui.fragments.gamereport.requesters;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.TipsOddsRequester;
import ru.syvevo.odds.utils.data.eventtimeline.EventTimeLineUtil;

public class GameReportRequester {

    /**
     * Results of the last game request. They stay null when the response is missing, unsuccessful
     * or has no body.
     */
    private List<ResultGame> resultGames = null;
    private TipsManager tipsManager;

    /**
     * Retrofit calls registered by the tasks so that cancelTask can cancel them. Each run gets a
     * new synchronized list because pool threads add to it.
     */
    private List<Call> calls;
    private ExecutorService es;

    /**
     * Status code returned by TipsOddsRequester, reset to -1 at the start of each run. onFailure
     * receives -1 when the run failed before the odds request returned.
     */
    private int statusCodeOdds;

    private boolean isCancelTask = false;
    /**
     * Cancel flag of the most recent run. Each run captures its own AtomicBoolean, so cancelling
     * sets only that run's flag, and a new run starts unflagged without touching an older run's
     * flag.
     */
    private AtomicBoolean runCancelled;
    private boolean isSuccessful;

    public void gameReportTask(final Integer sportId, final Integer gameId, final CallbackGameReport callbackGameReport) {

        // With a null id the method returns without starting any work, and the callback is never
        // invoked.
        if (sportId == null || gameId == null) {
            return;
        }

        calls = Collections.synchronizedList(new ArrayList<>(0));
        final List<Throwable> runThrowables = Collections.synchronizedList(new ArrayList<>(0));

        this.statusCodeOdds = -1;
        this.isCancelTask = false;
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        runCancelled = cancelled;

        // A cached pool lets the outer runnable block on the game future while GameTask gets a
        // thread of its own. With a single thread, the wait on taskGame would never end.
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;

        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    /*
                     * 1. запрашиваем событие вместе с участниками
                     * 2. запрашиваем коэффициенты
                     */

                    FutureTask<Response<ResponseGames>> taskGame = new FutureTask<>(new GameTask(sportId, gameId));
                    pool.execute(taskGame);

                    FutureTask<Response<TipsManager>> taskTips = new FutureTask<>(new TipsTask(gameId));

                    // Blocks this worker until GameTask finishes. A cancelled call, or shutdownNow
                    // interrupting this wait, throws here, and the exception ends up in
                    // runThrowables.
                    Response<ResponseGames> responseGame = taskGame.get();

                    isSuccessful = false;

                    resultGames = null;

                    // A null response, an unsuccessful one or a null body all leave resultGames
                    // null, and that null is still passed to the odds request.
                    if (responseGame != null) {

                        isSuccessful = responseGame.isSuccessful();

                        if (isSuccessful) {
                            ResponseGames responseGames = responseGame.body();
                            resultGames = responseGames == null
                                    ? null
                                    : responseGames.getResults();
                        }
                    }

                    TipsOddsRequester tipsOddsRequester = new TipsOddsRequester();

                    // Reuses this run's pool. The returned value becomes the status code given to
                    // either callback.
                    statusCodeOdds = tipsOddsRequester.executeAndGetTipsOddsTask(pool, resultGames, true, true);

                    tipsManager = null;

                } catch (Exception e) {
                    // Exceptions are collected instead of rethrown, so the posted step below still
                    // runs and picks onFailure.
                    e.printStackTrace();
                    runThrowables.add(e);
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Shuts the pool down once the run is over. After a normal run
                        // isCanceledTask still returns false, because only cancelTask sets
                        // isCancelTask.
                        pool.shutdown();

                        // Checks the flag captured for this run rather than isCancelTask, which a
                        // newer run resets to false.
                        if (cancelled.get()) {
                            return;
                        }

                        if (runThrowables.isEmpty()) {

                            ResultGame resultGame = null;

                            // Only the first game is reported, after its event timelines are
                            // edited. A null or empty list gives a null game.
                            if (resultGames != null && !resultGames.isEmpty()) {

                                resultGame = resultGames.get(0);
                                EventTimeLineUtil.editEventTimeLines(ODDSApp.getAppContext(), resultGame);
                            }

                            callbackGameReport.onResponse(statusCodeOdds, resultGame, tipsManager);

                        } else {
                            callbackGameReport.onFailure(statusCodeOdds, runThrowables);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels only calls that have already started executing. shutdownNow then interrupts a worker
     * blocked on the game future, and the flag keeps that run from calling back.
     */
    public void cancelTask() {

        if (calls != null && !calls.isEmpty()) {

            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            calls.clear();
        }

        if (es != null && !es.isShutdown() && !es.isTerminated()) {
            es.shutdownNow();
        }

        if (runCancelled != null) {
            runCancelled.set(true);
        }

        isCancelTask = true;
    }

    /**
     * True only after cancelTask on a run that has a pool. A run that finished normally also has a
     * shut-down pool, but isCancelTask is false.
     */
    public boolean isCanceledTask() {

        if (es == null) {
            return false;
        }

        return es.isShutdown() && isCancelTask;
    }

    // запрашиваем событие (событие + участники)
    private class GameTask implements Callable<Response<ResponseGames>> {

        private Integer sportId;
        private Integer eventId;

        GameTask(Integer sportId, Integer eventId) {
            this.sportId = sportId;
            this.eventId = eventId;
        }

        @Override
        public Response<ResponseGames> call() throws Exception {
            List<Integer> ids = new ArrayList<>(1);
            ids.add(eventId);
            Call<ResponseGames> call = Global.getBCMApi().game(sportId, ids);
            // Registered so that cancelTask can cancel the request while it executes.
            calls.add(call);
            return call.execute();
        }
    }

    // запрашиваем TIPS
    private class TipsTask implements Callable<Response<TipsManager>> {

        private Integer gameId;

        TipsTask(Integer gameId) {
            this.gameId = gameId;
        }

        @Override
        public Response<TipsManager> call() throws Exception {
            Call<TipsManager> call = Global
                    .getRBApi()
                    .tipsByMatchId(String.valueOf(gameId));
            calls.add(call);
            return call.execute();
        }
    }

    public interface CallbackGameReport {
        void onResponse(int statusCodeOdds, ResultGame game, TipsManager tipsManager);
        void onFailure(int statusCodeOdds, List<Throwable> throwables);
    }
}
