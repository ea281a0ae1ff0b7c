/*
 * Fetches a game's lineups and its early lineups in parallel on a per-run thread pool and reports
 * the outcome on the main thread. An outer worker submits both requests, then waits first for the
 * lineups and then for the early lineups, keeping each body that came back successfully. Each
 * request stores its own exception in a two-slot array. The posted step calls onFailure only when
 * the lineups request threw, and calls onResponse otherwise. cancelTask cancels the started calls,
 * shuts the pool down at once and sets the flag that makes the posted step return silently.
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
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.ResponseParticipants;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.ResultPersonSeason;
import ru.syvevo.odds.singleton.Global;

public class LineupsRequester {

    /**
     * Calls from both requests. The list is synchronized because the two callables add to it from
     * pool threads, and cancelTask cancels and clears it.
     */
    private List<Call> calls;
    private ExecutorService es;
    private boolean isCancelTask = false;
    private List<ResultPersonSeason> resultPlayers;

    public void lineupsTask(
            final Integer sportId,
            final Integer gameId,
            final CallbackLineups callback) {

        // These are reset before the null check, so even a call that returns early replaces the
        // list and clears the cancel flag. With a null argument no callback is made.
        calls = Collections.synchronizedList(new ArrayList<Call>(0));

        isCancelTask = false;
        resultPlayers = null;

        if (sportId == null || gameId == null || callback == null) {
            return;
        }

        // Each run keeps its own pool and outcome, so a later call cannot mix with an earlier one.
        final ExecutorService executor = Executors.newCachedThreadPool();
        es = executor;
        // errors[0] belongs to the lineups request and errors[1] to the early lineups. A non-null
        // slot means that request threw.
        final Throwable[] errors = new Throwable[2];
        // success[0] becomes true only when the lineups response is successful and has a body. It
        // is the first argument passed to onResponse.
        final boolean[] success = new boolean[1];

        executor.execute(new Runnable() {
            // Bodies kept by the worker and read by the main-thread step. Each stays null unless
            // its response was successful and had a body.
            ResponseGames responseGames = null;
            ResponseParticipants responseParticipants = null;

            @Override
            public void run() {
                try {
                    // Both requests are submitted before either is awaited, so they run at the
                    // same time on the cached pool.
                    Future<Response<ResponseGames>> gamesFuture = executor.submit(new Callable<Response<ResponseGames>>() {
                                @Override
                                public Response<ResponseGames> call() {
                                    Response<ResponseGames> response = null;
                                    try {
                                        List<Integer> ids = new ArrayList<>(0);
                                        ids.add(gameId);
                                        Call<ResponseGames> call = Global.getBCMApi().gameLineups(sportId, ids);
                                        calls.add(call);
                                        response = call.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // The exception is stored and null is returned, so the
                                        // future completes normally and get() does not throw for
                                        // it.
                                        errors[0] = e;
                                    }
                                    return response;
                                }
                            }
                    );

                    Future<Response<ResponseParticipants>> participantsFuture = executor.submit(new Callable<Response<ResponseParticipants>>() {
                                @Override
                                public Response<ResponseParticipants> call() {
                                    Response<ResponseParticipants> response = null;
                                    try {
                                        Call<ResponseParticipants> call = Global.getBCMApi().earlyLineups(gameId);
                                        calls.add(call);
                                        response = call.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        errors[1] = e;
                                    }
                                    return response;
                                }
                            }
                    );

                    // When the lineup callable failed, gamesResponse is null. The
                    // NullPointerException from isSuccessful() is caught below, so participants
                    // are not read, and the stored lineup error decides the outcome.
                    Response<ResponseGames> gamesResponse = gamesFuture.get();

                    if (gamesResponse.isSuccessful() && gamesResponse.body() != null) {
                        responseGames = gamesResponse.body();
                        success[0] = true;
                    }

                    // Awaited only after the lineups. When the early lineups failed, this response
                    // is null. The NullPointerException on the next line is caught, which leaves
                    // responseParticipants null while the lineups result stands.
                    Response<ResponseParticipants> participantsResponse = participantsFuture.get();

                    if (participantsResponse.isSuccessful() && participantsResponse.body() != null) {
                        responseParticipants = participantsResponse.body();
                    }

                } catch (Exception e) {
                    // An interruption from shutdownNow also lands here. The posted step still
                    // runs, and the cancel flag decides whether anything is reported.
                    e.printStackTrace();
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        executor.shutdown();
                        // Set by cancelTask. A cancelled run stops here without calling either
                        // callback.
                        if (isCancelTask) {
                            return;
                        }

                        // Only a lineups error counts as a failure. For example, working lineups
                        // with throwing early lineups give onResponse(true, games, null). Throwing
                        // lineups give onFailure with both slots, and the second slot may be null.
                        boolean isError = errors[0] != null;
                        if (!isError) {
                            callback.onResponse(success[0], responseGames, responseParticipants);
                        } else {
                            callback.onFailure(errors[0], errors[1]);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels only calls that have already started. shutdownNow then interrupts the worker blocked
     * on a future.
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
        isCancelTask = true;
    }

    /**
     * True only after cancelTask. A finished run also shuts its pool down but leaves isCancelTask
     * false.
     */
    public boolean isCanceledTask() {
        if (es == null) {
            return false;
        }
        return es.isShutdown() && isCancelTask;
    }

    public interface CallbackLineups {
        void onResponse(boolean isSuccessful, ResponseGames responseGames, ResponseParticipants responseParticipants);
        void onFailure(Throwable throwable1, Throwable throwable2);
    }
}
