/*
 * Sorts a list of seasons into two lists: seasons whose groups are all cups, and every other
 * season that got a response. A coordinator runnable on a new cached pool starts one groups
 * request per season, waits for the results in submission order and classifies each season with
 * isCheckAllCup. It then posts to the main thread, which calls onResponse with both lists or
 * onFailure with the collected exceptions. Each call of filterAllIsCupTask replaces the shared
 * lists, the pool and the cancel flag, and cancelTask uses that state to stop the latest run.
 */
package ru.syvevo.odds.ui.fragments.team.requesters;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.groups.ResponseGroups;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.singleton.Global;

public class SeasonFilterRequester {
    private List<Call> calls;
    private List<Throwable> throwables;
    private ExecutorService es;
    private boolean isCancelTask;
    /**
     * Synchronized wrappers: the worker thread adds to them and the main-thread callback reads
     * them. Each run of filterAllIsCupTask replaces them with new lists.
     */
    private List<ResultSeason> mixed = Collections.synchronizedList(new ArrayList<ResultSeason>(0));
    private List<ResultSeason> onlyCups = Collections.synchronizedList(new ArrayList<ResultSeason>(0));

    public SeasonFilterRequester() {
        this.isCancelTask = false;
    }

    public void filterAllIsCupTask(final Integer sportId,
                                   final List<ResultSeason> seasons,
                                   final CallbackResponse callbackResponse) {
        // Invalid input returns at once and neither callback runs.
        if(sportId == null
                || seasons == null || seasons.isEmpty()
                || callbackResponse == null) return;
        calls = Collections.synchronizedList(new ArrayList<Call>(0));
        throwables = Collections.synchronizedList(new ArrayList<Throwable>(0));
        mixed = Collections.synchronizedList(new ArrayList<ResultSeason>(0));
        onlyCups = Collections.synchronizedList(new ArrayList<ResultSeason>(0));
        isCancelTask = false;
        // A new pool is made for each run, and es keeps the latest one so cancelTask can shut it
        // down. A cached pool adds threads as needed, so the request tasks still run while the
        // coordinator thread is blocked waiting on them.
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<FutureTask<Response<ResponseGroups>>> futures = new ArrayList<FutureTask<Response<ResponseGroups>>>(0);
                    // seasons in the same order as their futures
                    List<ResultSeason> requestedSeasons = new ArrayList<ResultSeason>(0);
                    FutureTask<Response<ResponseGroups>> future;
                    // get seasons groups
                    for(int i = 0; i < seasons.size(); i++) {
                        ResultSeason result = seasons.get(i);
                        // Null seasons are skipped in both lists, so futures.get(i) and
                        // requestedSeasons.get(i) always refer to the same season.
                        if(result == null) continue;
                        future = new FutureTask<Response<ResponseGroups>>(new GroupsTask(sportId, result.getId()));
                        futures.add(future);
                        requestedSeasons.add(result);
                        pool.execute(future);
                    }

                    for(int i = 0; i < futures.size(); i++) {
                        // get() blocks until that request finishes. A failed request or an
                        // interrupt from shutdownNow throws into the catch below, so the remaining
                        // futures are not read, and the two lists keep only the seasons sorted so
                        // far.
                        Response<ResponseGroups> response = futures.get(i).get();

                        if(response == null) continue;
                        ResultSeason resultSeason = requestedSeasons.get(i);

                        // A season whose groups are [cup, cup] goes to onlyCups. A failed HTTP
                        // response or an empty group list makes isCheckAllCup false, so that
                        // season goes to mixed.
                        if(!isCheckAllCup(response)) {
                            mixed.add(resultSeason);
                        } else {
                            onlyCups.add(resultSeason);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    throwables.add(e);
                }

                // Shutting the pool down on the main thread stops it taking new tasks, and the
                // flag check returns without a callback when cancelTask has run.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pool.shutdown();

                        if(isCancelTask) return;

                        if (throwables.isEmpty()) {
                            callbackResponse.onResponse(mixed, onlyCups);
                        } else {
                            callbackResponse.onFailure(throwables, isCancelTask());
                        }
                    }
                });

            }
        });
    }

    /**
     * Returns true only for a successful response with a non-empty group list that has at least
     * one non-null group, where every non-null group has isCup true. For example, [cup, null, cup]
     * gives true, [null, null] gives false and [cup, not cup] gives false.
     */
    private boolean isCheckAllCup(Response<ResponseGroups> response) {
        boolean isCheckAllCup = true;
        // stays true while no non-null group has been seen
        boolean isIsCupNotNull = true;

        if(response.isSuccessful() && response.body() != null) {
            List<ResultGroup> groups = response.body().getResult();
            if(groups != null && !groups.isEmpty()) {
                for(int i = 0; i < groups.size(); i++) {
                    ResultGroup group = groups.get(i);

                    if(group != null) {
                        // Once any group is non-null this flag is false for good. The &= true
                        // below leaves it unchanged.
                        isIsCupNotNull &= false;
                        isCheckAllCup &= group.getIsCup();
                    } else {
                        isIsCupNotNull &= true;
                    }
                }

                return isIsCupNotNull != true && isCheckAllCup;
            }
        }

        return false;
    }

    /**
     * Requests the groups of one season, wrapping the single id in a list. The call is added to
     * calls before it runs so cancelTask can cancel it. An IOException from execute reaches the
     * coordinator through FutureTask.get.
     */
    private class GroupsTask implements Callable<Response<ResponseGroups>> {
        private Integer sportId;
        private Integer seasonId;

        GroupsTask(Integer sportId, Integer seasonId) {
            this.sportId = sportId;
            this.seasonId = seasonId;
        }

        @Override
        public Response<ResponseGroups> call() throws Exception {
            List<Integer> seasonIds = new ArrayList<Integer>(0);
            seasonIds.add(seasonId);
            Call<ResponseGroups> call = Global.getBCMApi().groupsWithIsCup(seasonIds);
            calls.add(call);
            Response<ResponseGroups> response = call.execute();

            return response;
        }
    }

    /**
     * Cancels the calls that have started and clears the list. shutdownNow then interrupts the
     * pool threads, including a coordinator blocked in get, and the flag makes the posted runnable
     * return without calling back.
     */
    @Deprecated
    public void cancelTask() {
        if(calls != null && !calls.isEmpty()) {
            for(int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                if (call != null && call.isExecuted()) call.cancel();
            }
            calls.clear();
        }

        if(es != null && !es.isShutdown() && !es.isTerminated()) {
            es.shutdownNow();
        }

        isCancelTask = true;
    }

    /**
     * True only when a pool exists, has been shut down, and the cancel flag is set.
     */
    private boolean isCancelTask() {
        return es != null && es.isShutdown() && isCancelTask;
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface CallbackResponse {
        void onResponse(List<ResultSeason> mixed, List<ResultSeason> onlyCups);
        void onFailure(List<Throwable> throwables, boolean isCancelTask);
    }
}
