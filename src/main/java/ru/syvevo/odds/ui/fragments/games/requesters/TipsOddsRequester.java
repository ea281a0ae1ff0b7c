/*
 * Fetches odds for a list of games through OddsRequester, merges them into the games, and keeps
 * the Retrofit calls it makes so that they can be cancelled. executeAndGetTipsOddsTask blocks the
 * caller's thread, passes the caller's pool on to OddsRequester, and returns the odds response's
 * status code or -1. cancelTask acts from outside through the volatile flag and by cancelling the
 * calls held here and in OddsRequester.
 */
package ru.syvevo.odds.ui.fragments.games.requesters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.utils.data.DataUtil;

public class TipsOddsRequester {
    /**
     * Volatile because cancelTask may write it from a thread other than the one running the merge.
     */
    private volatile boolean isCancelTask = false;
    private List<Call> calls;
    private OddsRequester oddsRequester = new OddsRequester();
    private List<Throwable> throwables;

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

    /**
     * Cancels every registered call, whatever its state. The flag stops a pending merge of odds into the games.
     */
    public void cancelTask() {
        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                call.cancel();
            }
            calls.clear();
        }
        // The odds HTTP calls are registered in oddsRequester.
        oddsRequester.cancelTask();
        isCancelTask = true;
    }

    public boolean isCanceledTask() {
        return isCancelTask;
    }

    private void addThrowable(Throwable e) {
        if (throwables == null) {
            throwables = Collections.synchronizedList(new ArrayList<Throwable>(0));
        }
        throwables.add(e);
    }

    private void resetThrowables() {
        if (throwables != null) {
            throwables.clear();
        }
    }

    /**
     * Returns -1 for a null or empty game list, when no ids are found, after a cancel during the
     * odds request, on an exception, or when the odds response is null; otherwise it returns the
     * odds response's status code. Calls, errors and the flag are reset first, so a cancel made
     * before this call does not affect it.
     */
    public int executeAndGetTipsOddsTask(ExecutorService executorService, List<ResultGame> games, boolean isExistsTips, boolean isExistsOdds) {
        resetCalls();
        resetThrowables();
        isCancelTask = false;
        int statusCode = -1;
        if(CollectionUtils.isEmpty(games)) return statusCode;
        try {
            List<Integer> matchesIds = DataUtil.getSportradarIds(games, true);
            if(CollectionUtils.isEmpty(matchesIds)) {
                // no odds are asked for ended games, but their favourite flags are still set
                DataUtil.mergeTipsCountOddsWithResultGames(games, null, null, isExistsTips, isExistsOdds);
                return statusCode;
            }

            List<Integer> tipTypeIds = new ArrayList<>(0);
            tipTypeIds.add(1);
            List<Integer> providerRbIds = OddsRequester.findProviderRbIds(OddsRequester.getProviders());

            ResponseOddsX descOdds = oddsRequester.executeAndGetOddsTask(executorService, matchesIds, tipTypeIds, providerRbIds, true, null);
            // A cancel during the odds request skips the merge and leaves the games without odds.
            if (isCancelTask) return statusCode;
            // The tips argument is null because no tips counts are requested here.
            DataUtil.mergeTipsCountOddsWithResultGames(games, null, descOdds,  isExistsTips, isExistsOdds);
            if(descOdds != null) statusCode = descOdds.getStatusCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusCode;
    }

    /**
     * Registers the call so that cancelTask can cancel it, then executes it synchronously on the
     * caller's thread.
     */
    private Response requestTipsCountPerMatch(List matchesIds) throws Exception {
        Call<TreeMap<String, Integer>> call = Global.getRBApi().tipsCountPerMatch(matchesIds);
        addCall(call);
        return call.execute();
    }
}
