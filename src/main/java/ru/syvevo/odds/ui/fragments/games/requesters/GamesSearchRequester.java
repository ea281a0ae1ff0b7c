/*
 * Runs a game search on a new cached pool for each call, fetches tips and odds for the games it
 * finds through TipsOddsRequester, and posts the outcome to the main thread. A worker task submits
 * the Retrofit search to the same pool and waits for it, storing the response, the success flag
 * and any error in fields that the posted Runnable reads. cancelTask cancels the registered calls,
 * the tips work and the pool, and raises a counter so that callbacks of searches started before
 * the cancel are dropped.
 */
package ru.syvevo.odds.ui.fragments.games.requesters;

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
import ru.syvevo.odds.singleton.Global;

public class GamesSearchRequester {
    private ExecutorService executorService;
    private boolean isCancelTask = false;
    private ResponseGames responseGames = null;
    private Throwable throwable;
    /**
     * Raised by each cancelTask. A search remembers the value it had at start and delivers only if
     * that value is unchanged; isCancelTask alone cannot ensure this, because the next search
     * clears that flag.
     */
    private int cancelCount = 0;
    private TipsOddsRequester tipsOddsRequester = new TipsOddsRequester();
    private List<Call> calls;
    boolean isSuccessful = false;

    public GamesSearchRequester() {
    }

    public interface CallbackGames {
        void onResponse(boolean isSuccess, ResponseGames responseGames);
        void onFailure(Throwable throwable);
    }

    public void gamesSearchTask(Integer sportId, String startDate, String endDate, String search, CallbackGames callbackGames) {
        resetCalls();
        isCancelTask = false;
        throwable = null;
        final int startCancelCount = cancelCount;
        // Each search gets its own pool; executorService only tracks the latest one, which is the
        // pool cancelTask shuts down.
        final ExecutorService pool = Executors.newCachedThreadPool();
        executorService = pool;

        pool.execute(new Runnable() {
            @Override
            public void run() {

                List<ResultGame> results = null;

                try {
                    Response response = pool.submit(new Callable<Response<ResponseGames>>() {
                        @Override
                        public Response<ResponseGames> call() throws Exception {
                            Call<ResponseGames> call = Global.getBCMApi().gamesSearch(sportId, startDate, endDate, search);
                            addCall(call);
                            return call.execute();
                        }
                    }).get();

                    // Cleared before each outcome so that a failed search does not report the body
                    // of an earlier search.
                    isSuccessful = false;
                    responseGames = null;
                    if (response != null && (isSuccessful = response.isSuccessful())) {
                        responseGames = (ResponseGames) response.body();
                        results = responseGames != null ? responseGames.getResults() : null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                }

                // Runs even after a failure; with null results the tips requester returns at once.
                tipsOddsRequester.executeAndGetTipsOddsTask(pool, results, true, true);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The pool is shut down from the main thread after the work, whether or
                        // not the callback is delivered.
                        pool.shutdown();
                        if (isCancelTask || cancelCount != startCancelCount) return;
                        if (throwable == null) {
                            callbackGames.onResponse(isSuccessful, responseGames);
                        } else {
                            callbackGames.onFailure(throwable);
                        }
                    }
                });
            }
        });
    }

    private void addCall(Call call) {
        if (calls == null) {
            calls = Collections.synchronizedList(new ArrayList<Call>(0));
        }
        calls.add(call);
    }

    private void resetCalls() {
        if (calls != null) {
            calls.clear();
        }
    }

    public void cancelTask() {
        // cancel retrofit calls
        if (calls != null && !calls.isEmpty()) {
            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            calls.clear();
        }

        // cancel tipsOddsRequester task
        if (tipsOddsRequester != null) {
            tipsOddsRequester.cancelTask();
        }

        // cancel executorService task
        if (executorService != null && !executorService.isShutdown() && !executorService.isTerminated()) {
            executorService.shutdownNow();
        }

        isCancelTask = true;
        cancelCount++;
    }

    public boolean isCanceledTask() {
        if (executorService == null) return false;
        // Needs both a shut-down pool and the flag, because a finished search also shuts its pool
        // down.
        return executorService.isShutdown() && isCancelTask;
    }
}
