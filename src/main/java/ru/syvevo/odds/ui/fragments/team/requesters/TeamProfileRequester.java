/*
 * Loads a team profile, then that team's upcoming games and its seasons, and reports all three on
 * the main thread. A coordinator runnable on a new cached pool first waits for the team request,
 * because the game and season ids come from the returned team. It then runs the games and seasons
 * requests at the same time, keeps at most COUNT_COMING games, and hands those games and the pool
 * to TipsOddsRequester. Results are kept in fields that each run resets to null. They are read by
 * the posted runnable, which calls onResponse or onFailure unless cancelTask has run.
 */
package ru.syvevo.odds.ui.fragments.team.requesters;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.ResponseSeasons;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.ResponseTeams;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.TipsOddsRequester;
import ru.syvevo.odds.utils.data.DataUtil;

public class TeamProfileRequester {
    /**
     * Caps the games passed on: five results keep the first three, and two results keep both.
     */
    private static final int COUNT_COMING = 3;
    private List<Call> calls;
    private List<Throwable> throwables;
    private ExecutorService es;
    private boolean isCancelTask;
    /**
     * Written by the coordinator thread and read by the main-thread callback. teamProfileTask sets
     * them back to null at the start of each run.
     */
    private ResultTeam resultTeam;
    private List<ResultGame> resultGames;
    private List<ResultSeason> resultSeasons;
    private TipsOddsRequester tipsOddsRequester;

    public TeamProfileRequester() {
        this.resultTeam = null;
        this.resultGames = null;
        this.resultSeasons = null;
        this.isCancelTask = false;
    }

    public void teamProfileTask(final Integer sportId,
                                final Integer teamId,
                                final CallbackTeamProfile callbackTeamProfile) {
        // Invalid input returns at once and neither callback runs.
        if(sportId == null
                || teamId == null
                || callbackTeamProfile == null) return;
        calls = Collections.synchronizedList(new ArrayList<Call>(0));
        throwables = Collections.synchronizedList(new ArrayList<Throwable>(0));
        isCancelTask = false;
        resultTeam = null;
        resultGames = null;
        resultSeasons = null;
        final ExecutorService executor = Executors.newCachedThreadPool();
        es = executor;
        es.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // generate list teamIds
                    List<Integer> teamIds = new ArrayList<>(1);
                    teamIds.add(teamId);
                    // load team profile in background
                    TeamsTask teamsTask = new TeamsTask(sportId, teamIds);
                    FutureTask<ResponseTeams> futureTeamsTask = new FutureTask<>(teamsTask);
                    executor.execute(futureTeamsTask);
                    // wait task
                    ResponseTeams responseTeams = futureTeamsTask.get();
                    // check answer server in teams
                    List<ResultTeam> team = responseTeams != null ? responseTeams.getResult() : null;
                    // With no team, the games and seasons requests are skipped and onResponse
                    // receives three nulls, because no exception was recorded.
                    boolean isOkTeams = team != null && !team.isEmpty();

                    if (isOkTeams) {
                        // get resultTeam from ResponseTeams
                        resultTeam = team.get(0);
                        // generate list eventIds and seasonIds
                        List<Integer> gameIds = resultTeam.getEvents();
                        List<Integer> seasonIds = resultTeam.getSeasons();

                        // start in background two task
                        // 1. load max 3 games for team
                        final GamesTask gamesTask = new GamesTask(sportId, gameIds);
                        FutureTask<ResponseGames> futureGamesTask = new FutureTask<>(gamesTask);
                        // 2. load season for team
                        final SeasonsTask seasonsTask = new SeasonsTask(sportId, seasonIds);
                        FutureTask<ResponseSeasons> futureSeasonsTask = new FutureTask<>(seasonsTask);

                        // Both requests run at the same time. The waits below take games first,
                        // then seasons, so the total wait is about the longer of the two.
                        executor.execute(futureGamesTask);
                        executor.execute(futureSeasonsTask);
                        // wait all task
                        ResponseGames responseGames = futureGamesTask.get();
                        resultGames = responseGames == null ? null : responseGames.getResults();

                        if(resultGames != null) {
                            int size = resultGames.size();
                            // The smaller of the cap and the list size, so subList never goes past
                            // the end. An empty list gives 0 and an empty view.
                            int count_coming = COUNT_COMING <= size ? COUNT_COMING : size;
                            // subList returns a view backed by the response's list, not a copy.
                            resultGames = resultGames.subList(0, count_coming);
                        }

                        ResponseSeasons responseSeasons = futureSeasonsTask.get();
                        resultSeasons = responseSeasons != null ? responseSeasons.getResult() : null;

                        //получаем коэффы
                        tipsOddsRequester = new TipsOddsRequester();
                        // Receives the trimmed games, which may be null, and the same executor.
                        // The callback waits until this call returns.
                        tipsOddsRequester.executeAndGetTipsOddsTask(executor, resultGames, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwables.add(e);
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        executor.shutdown();

                        if(isCancelTask) return;

                        if (throwables.isEmpty()) {
                            // A failed HTTP response makes body() null in the tasks below, so the
                            // matching result is null here rather than counted as a failure.
                            callbackTeamProfile.onResponse(resultTeam, resultGames, resultSeasons);
                        } else {
                            callbackTeamProfile.onFailure(throwables, isCancelTask());
                        }
                    }
                });

            }
        });
    }

    private class TeamsTask implements Callable<ResponseTeams> {
        private Integer sportId;
        private List<Integer> teamIds;

        TeamsTask(Integer sportId, List<Integer> teamIds) {
            this.sportId = sportId;
            this.teamIds = teamIds;
        }

        @Override
        public ResponseTeams call() throws IOException {
            // The call is registered before it runs so cancelTask can cancel it. Only the body is
            // returned, and it is null when the HTTP response is not successful.
            Call<ResponseTeams> call = Global.getBCMApi().teamProfile(sportId, teamIds);
            calls.add(call);

            Response<ResponseTeams> response = call.execute();
            return response.body();
        }
    }

    private class GamesTask implements Callable<ResponseGames> {
        private Integer sportId;
        private List<Integer> gameIds;

        GamesTask(Integer sportId, List<Integer> gameIds) {
            this.sportId = sportId;
            this.gameIds = gameIds;
        }

        @Override
        public ResponseGames call() throws IOException {
            // Requests games from the current time, formatted by DataUtil, with no end, ordered by
            // time ascending, so the trimming above keeps the earliest ones.
            String start = DataUtil.getDateFormatBCM(DateTime.now().toDate());
            Call<ResponseGames> call = Global.getBCMApi().games(
                    sportId, gameIds, "all", start, null, "time", "asc");
            calls.add(call);

            Response<ResponseGames> response = call.execute();
            return response.body();
        }
    }

    private class SeasonsTask implements Callable<ResponseSeasons> {
        private Integer sportId;
        private List<Integer> seasonsIds;

        SeasonsTask(Integer sportId, List<Integer> seasonsIds) {
            this.sportId = sportId;
            this.seasonsIds = seasonsIds;
        }

        @Override
        public ResponseSeasons call() throws IOException {
            // The second argument is passed as null, and only the team's season ids select
            // seasons.
            Call<ResponseSeasons> call = Global.getBCMApi().seasons(sportId, null, seasonsIds);
            calls.add(call);

            Response<ResponseSeasons> response = call.execute();
            return response.body();
        }
    }

    /**
     * Cancels the started calls and the tips and odds work, then interrupts the pool threads so a
     * coordinator blocked in get stops, and sets the flag so the posted runnable returns without
     * calling back.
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
     * True only when a pool exists, has been shut down, and the cancel flag is set.
     */
    private boolean isCancelTask() {
        return es != null && es.isShutdown() && isCancelTask;
    }

    /**
     * Both methods are called on the main thread. onResponse may receive null for any of its
     * arguments.
     */
    public interface CallbackTeamProfile {
        void onResponse(ResultTeam resultTeam, List<ResultGame> resultGames, List<ResultSeason> resultSeasons);
        void onFailure(List<Throwable> throwables, boolean isCancelTask);
    }
}
