/*
 * Fetches one season's player list from the BCM API on a background thread and hands the outcome
 * to a CallbackPersons on the Android main thread. playersTask resets the shared fields and starts
 * a fresh cached thread pool. A worker in that pool submits the HTTP call to the same pool, waits
 * for it, then posts the outcome to the main looper. The request code picks between the
 * top-players and bottom-players endpoints. cancelTask cancels the registered calls and stops the
 * pool, and the posted step checks the cancel flag and the identity of the calls list, so only the
 * latest uncancelled task reaches the callback.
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
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.ResponsePersonsSeason;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.ResultPersonSeason;
import ru.syvevo.odds.singleton.Global;

public class PlayersRequester {

    // Scores Request (topPlayersBySeasons)
    public static final int SCORES_REQUEST = 1;
    // Violaters Request (bottomPlayersBySeasons)
    public static final int VIOLATERS_REQUEST = 2;

    /**
     * Each playersTask replaces this list, and the posted step compares it by identity to tell
     * whether its own task is still the latest one.
     */
    private List<Call> calls;
    private Throwable throwable;
    /**
     * Pool of the most recent task; cancelTask and isCanceledTask act only on this one.
     */
    private ExecutorService es;

    private boolean isSuccessful = false;

    private boolean isCancelTask = false;

    private List<ResultPersonSeason> resultPlayers;

    /**
     * interface callbackPersons players
     */
    public interface CallbackPersons {
        /**
         * isSuccessful is true only when the HTTP response was successful and had a body; when it
         * is false, resultPlayers is null.
         */
        void onResponse(boolean isSuccessful, List<ResultPersonSeason> resultPlayers);

        /**
         * Receives the exception thrown while creating or executing the call, and in that case
         * onResponse is not called.
         */
        void onFailure(Throwable throwable);
    }

    /**
     * @param request      int value SCORES_REQUEST or VIOLATERS_REQUEST
     * @param seasonId     Integer value seasonId
     * @param callbackPersons CallbackPersons callbackPersons response object
     */
    public void playersTask(int request, Integer seasonId, CallbackPersons callbackPersons) {
        // This is a new list rather than a clear(), because an older task keeps its own list, and
        // that lets the main-thread check spot the older task as stale.
        calls = Collections.synchronizedList(new ArrayList<>(0));
        throwable = null;
        isSuccessful = false;
        isCancelTask = false;
        resultPlayers = null;
        // With a null seasonId or callback, the fields are still reset, but nothing runs and no
        // callback fires.
        if (seasonId != null && callbackPersons != null) {
            final List<Call> taskCalls = calls;
            // One-element arrays and the AtomicReference carry results out of the anonymous
            // classes; the main thread reads them only after get() has returned and the post has
            // run.
            final Throwable[] taskThrowable = new Throwable[1];
            final boolean[] taskSuccessful = new boolean[1];
            final AtomicReference<List<ResultPersonSeason>> taskResult = new AtomicReference<>();
            final ExecutorService taskEs = Executors.newCachedThreadPool();
            es = taskEs;
            taskEs.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Callable<ResponsePersonsSeason> rspsTask = new Callable<ResponsePersonsSeason>() {

                            @Override
                            public ResponsePersonsSeason call() {

                                ResponsePersonsSeason rps = null;

                                try {
                                    Call<ResponsePersonsSeason> call = null;

                                    // Any other request value leaves call null, so execute below
                                    // throws and the task ends in onFailure with that exception.
                                    if (request == SCORES_REQUEST) {
                                        call = Global.getBCMApi().topPlayersBySeasons(seasonId);
                                    } else if (request == VIOLATERS_REQUEST) {
                                        call = Global.getBCMApi().bottomPlayersBySeasons(seasonId);
                                    }

                                    // The call is registered before execute, so cancelTask can
                                    // cancel it while it blocks.
                                    taskCalls.add(call);

                                    Response<ResponsePersonsSeason> responsePS = call.execute();

                                    // A non-successful code or an empty body leaves rps null and
                                    // the flag false with no throwable, which reaches the callback
                                    // as onResponse(false, null).
                                    if (responsePS.isSuccessful()) {
                                        if (responsePS.body() != null) {
                                            rps = responsePS.body();
                                            taskSuccessful[0] = true;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Errors are stored instead of rethrown, so get() below
                                    // returns normally and the failure travels through
                                    // taskThrowable.
                                    taskThrowable[0] = e;
                                }

                                return rps;
                            }
                        };
                        // The request runs on a second pool thread while this one blocks;
                        // shutdownNow from cancelTask interrupts this wait.
                        ResponsePersonsSeason rps = (ResponsePersonsSeason) taskEs.submit(rspsTask).get();
                        if (rps != null) {
                            taskResult.set(rps.getResult());
                        }

                    } catch (Exception e) {
                        // Exceptions here, such as the interrupt from cancelTask, are only
                        // printed; the post below still runs, and its checks decide whether
                        // anything is delivered.
                        e.printStackTrace();
                    }
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // shutdown executor service
                            taskEs.shutdown();
                            // cancelTask sets this flag, so no callback is delivered after a
                            // cancel. A task replaced by a later call delivers nothing either.
                            if (isCancelTask || calls != taskCalls) {
                                return;
                            }
                            // The outcome is copied into the fields only for the task that is
                            // actually delivered.
                            throwable = taskThrowable[0];
                            isSuccessful = taskSuccessful[0];
                            resultPlayers = taskResult.get();
                            if (throwable == null) {
                                callbackPersons.onResponse(isSuccessful, resultPlayers);
                            } else {
                                callbackPersons.onFailure(throwable);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * cancel task and clear resources
     */
    public void cancelTask() {
        // cancel calls
        if (calls != null && !calls.isEmpty()) {
            // Only calls that have started executing are cancelled; the list is emptied
            // afterwards.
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
        if (es != null) {
            if (!es.isShutdown() && !es.isTerminated()) {
                // Interrupts the worker thread blocked in get().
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

        // Both conditions are needed: the posted step also shuts the pool down after a normal
        // finish, so isShutdown alone would be true then, and the flag alone stays set until the
        // next playersTask.
        return es.isShutdown() && isCancelTask;
    }
}
