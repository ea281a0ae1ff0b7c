/*
 * Polls favourite games on a timer and pushes notifications for changes between two successive
 * snapshots. On each successful poll the callback in startTimer loads the previous snapshot from
 * PreferenceManager, compares it with the fresh list in analizeAndNotify, and then saves the fresh
 * list as the next baseline. Games marked with flag 1 get start, score-change and end pushes one
 * by one. Games marked with flag 2 are grouped by tournament, and each group gets a league-start
 * push. The two simulate overloads edit games in a list in place, matched by team titles or by id.
 */
package ru.syvevo.odds.timers.tracker.manage;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.tracker.TrackerGamesTimer;
import ru.syvevo.odds.ui.fragments.favorites.requesters.GamesFavoritesRequester;
import ru.syvevo.odds.utils.PushesManager;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class TrackerGamesTimerManager {
    private PushesManager pushesManager;

    private Context context;
    private TrackerGamesTimer trackerTimer;

    /**
     * Reassigned from PreferenceManager on every successful poll, just before the comparison, so
     * the baseline always comes from storage.
     */
    private List<ResultGame> resultGamesPrev;

    /**
     * Incremented on every onResponse call, whether or not the poll succeeded.
     */
    private int COUNTER = 0;
    private String TAG = this.getClass().getName();

    public TrackerGamesTimerManager(Context context){
        this.context = context;
        this.pushesManager = ODDSApp.getPushesManager();
        this.trackerTimer = new TrackerGamesTimer();
    }

    /**
     * Settings are read again on every poll, so a toggle changed between polls takes effect on the
     * next one.
     */
    private NotificationSettings getNotificationSettings(){
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();

        return notificationSettings;
    }

    /**
     * Both lists are grouped into tournaments with the same DataUtil helper, so the flag filters
     * select matching subsets from the old and the new data. A game with no counterpart in the
     * previous snapshot gets no flag-1 push, but it can still count towards a flag-2 league start.
     * The method always returns true.
     */
    private boolean analizeAndNotify(List<ResultGame> resultGamesPrev, List<ResultGame> resultGames, NotificationSettings notificationSettings){
        List<ResultTournamentGames> resultTournamentsGamesPrev = DataUtil.createResultTournamentGamesListFavorities(resultGamesPrev);
        List<ResultTournamentGames> resultTournamentsGames = DataUtil.createResultTournamentGamesListFavorities(resultGames);

        // Flag 1: favourite games
        List<ResultGame> gamesFavorities = DataUtil.getGamesByFlag(resultTournamentsGames, 1);
        List<ResultGame> gamesFavoritiesPrev = DataUtil.getGamesByFlag(resultTournamentsGamesPrev, 1);

        for (int i=0; i<gamesFavorities.size(); i++){
            ResultGame gamePrev;

            ResultGame game = gamesFavorities.get(i);
            // Games that are null or lack either team are skipped before their score is printed.
            if (game == null || game.getTeamSeasonHome() == null || game.getTeamSeasonAway() == null) continue;

            String score = DataUtil.getGameScorePrint(context, game, ":", true, true, "\n");

            Integer gameStatus = game.getStatusInner().getId();

            // Linear search for the same game id in the previous snapshot; the break below stops
            // at the first match.
            for (int j=0; j<gamesFavoritiesPrev.size(); j++){
                gamePrev = gamesFavoritiesPrev.get(j);

                if (game.getId().equals(gamePrev.getId())){
                    Integer gameStatusPrev = gamePrev.getStatusInner().getId();

                    // A start push needs the exact step NOT_STARTED to LIVE, so a game that
                    // reaches LIVE from any other status gets no start push.
                    boolean gameStartFlag = gameStatusPrev.equals(StatusInner.NOT_STARTED)? true: false;

                    boolean liveFlag = gameStatus.equals(StatusInner.LIVE)? true: false;
                    if (notificationSettings.getMatchStartFootball() && gameStartFlag && liveFlag){
                        pushesManager.sendNotificationStartedGame(game);
                    }

                    String scorePrev = DataUtil.getGameScorePrint(context, gamePrev, ":", true, true, "\n");
                    // Any difference in the printed score text triggers a goal push, except when
                    // the previous text was only the separator ":", which means no score had been
                    // printed yet.
                    if (notificationSettings.getScoreChangeFootball() && !scorePrev.equals(":") && !scorePrev.equals(score)){
                        pushesManager.sendNotificationGoal(game);
                    }

                    // closeFlag is false when the game had already ended, so the close push fires
                    // once, on the poll where the status first becomes ENDED.
                    boolean closeFlag = gameStatusPrev.equals(StatusInner.ENDED)? false: true;
                    boolean endedFlag = gameStatus.equals(StatusInner.ENDED)? true: false;
                    if (notificationSettings.getMatchCloseFootball() && closeFlag && endedFlag){
                        pushesManager.sendNotificationClosedGame(game);
                    }

                    break;
                }
            }
        }

        // Flag 2: games of favourite tournaments
        List<ResultGame> tournamentFavorities = DataUtil.getGamesByFlag(resultTournamentsGames, 2);
        List<ResultGame> tournamentFavoritiesPrev = DataUtil.getGamesByFlag(resultTournamentsGamesPrev, 2);

        // A set, so several games of the same tournament going live on one poll contribute a
        // single tournament id.
        HashSet<Integer> tournamentFavoritiesExist = new HashSet<Integer>();

        for (int i=0; i<tournamentFavorities.size(); i++){
            ResultGame gamePrev;

            ResultGame game = tournamentFavorities.get(i);
            if (game == null || game.getTeamSeasonHome() == null || game.getTeamSeasonAway() == null) continue;

            Integer gameStatus = game.getStatusInner().getId();

            boolean exist = false;
            for (int j=0; j<tournamentFavoritiesPrev.size(); j++){
                gamePrev = tournamentFavoritiesPrev.get(j);

                if (game.getId().equals(gamePrev.getId())){
                    Integer gameStatusPrev = gamePrev.getStatusInner().getId();

                    boolean gameStartFlag = gameStatusPrev.equals(StatusInner.NOT_STARTED)? true: false;

                    boolean liveFlag = gameStatus.equals(StatusInner.LIVE)? true: false;
                    if (notificationSettings.getMatchStartFootball() && gameStartFlag && liveFlag){
                        tournamentFavoritiesExist.add(game.getTournament());
                    }

                    // exist records that the game was in the previous snapshot, which keeps it out
                    // of the branch below for new games.
                    exist = true;

                    break;
                }
            }

            // A favourite-tournament game that first appears already LIVE also marks its
            // tournament as started, because there is no earlier status to compare.
            if (!exist && notificationSettings.getMatchStartFootball()){
                boolean liveFlag = gameStatus.equals(StatusInner.LIVE)? true: false;
                if (liveFlag){
                    tournamentFavoritiesExist.add(game.getTournament());
                }
            }
        }

        // The games that DataUtil returns for the collected tournament ids each get one
        // league-start push. The count passed with it is the number of games in that tournament in
        // the current data, or 0 when the lookup returns null.
        if (notificationSettings.getMatchStartFootball()){
            List<ResultGame> resultGamesList = DataUtil.getTournamentsByTournamentId(resultTournamentsGames, tournamentFavoritiesExist);
            if (resultGamesList != null) {
                for (int i=0; i<resultGamesList.size(); i++){
                    ResultGame resultGame = resultGamesList.get(i);

                    List<ResultGame> gamesTournamentFavorities = DataUtil.getGamesByTournamentId(resultTournamentsGames, resultGame.getTournament());

                    int count = gamesTournamentFavorities == null? 0: gamesTournamentFavorities.size();

                    pushesManager.sendNotificationStartedLeague(resultGame, count);
                }
            }
        }

        return true;
    }

    /**
     * Searches the flag-0 games for the first one whose home and away titles match team1 and
     * team2. The score is set only when it is non-null, but all three status fields are always
     * overwritten, even with null.
     */
    private void simulate(List<ResultGame> resultGames, String team1, String team2, String score, Integer statusInner, String statusTitle, String statusCode){
        if (resultGames == null || team1 == null || team2 == null) return;

        List<ResultTournamentGames> resultTournamentsGames = DataUtil.createResultTournamentGamesListFavorities(resultGames);

        List<ResultGame> gamesFavorities = DataUtil.getGamesByFlag(resultTournamentsGames, 0);
        for (int i=0; i<gamesFavorities.size(); i++){
            ResultGame game = gamesFavorities.get(i);

            boolean g1 = team1.equals(game.getTeamSeasonHome().getTitle());
            boolean g2 = team2.equals(game.getTeamSeasonAway().getTitle());

            if (g1 && g2){
                if (score != null) game.setScore(score);
                game.setStatus(statusInner);
                game.setStatusTitle(statusTitle);
                game.setStatusCode(statusCode);

                break;
            }
        }
    }

    /**
     * Matches by game id. A non-null score1 or score2 replaces the full-time value for home or
     * away.
     */
    private void simulate(List<ResultGame> resultGames, Integer gameId, Integer score1, Integer score2, String status){
        if (resultGames == null) return;

        List<ResultTournamentGames> resultTournamentsGames = DataUtil.createResultTournamentGamesListFavorities(resultGames);

        List<ResultGame> gamesFavorities = DataUtil.getGamesByFlag(resultTournamentsGames, 0);
        for (int i=0; i<gamesFavorities.size(); i++){
            ResultGame game = gamesFavorities.get(i);

            boolean g1 = game.getId().equals(gameId);

            if (g1){
                if (score1!= null) game.getScoreFullHome().setPeriodTypeValueFullTime(score1);
                if (score2!= null) game.getScoreFullAway().setPeriodTypeValueFullTime(score2);

                Integer statusInner = null;
                String statusTitle = null;
                String statusCode = null;
                // A status string other than "LIVE" or "ENDED" leaves all three status values
                // null, and those nulls are still written to the game.
                if (status.equals("LIVE")){
                    statusInner = 9;
                    statusTitle = "Лайв";
                    statusCode = "LIVE";
                }else if (status.equals("ENDED")){
                    statusInner = 5;
                    statusTitle = "Закончен";
                    statusCode = "ENDED";
                }

                game.setStatus(statusInner);
                game.setStatusTitle(statusTitle);
                game.setStatusCode(statusCode);

                break;
            }
        }
    }

    /**
     * Запуск таймера
     */
    public void startTimer(long timerDuration, long repeatTimer){
        // The timer passes each poll result to this callback; failures reported through onFailure
        // are ignored here.
        trackerTimer.startTimer(timerDuration, repeatTimer, new GamesFavoritesRequester.CallbackFavorites(){
            @Override
            public void onResponse(boolean success, List<ResultGame> resultGames) {
                COUNTER++;

                boolean isSucessGameResponse = success;

                // On failure or a null list, the stored snapshot is left unchanged, so the next
                // successful poll is compared against the last good data.
                if (isSucessGameResponse && resultGames != null) {
                    if (resultGamesPrev != null) {
                        if (COUNTER == 2){
                        }else{
                        }

                        if (COUNTER == 10){
                        }
                    }

                    resultGamesPrev = PreferenceManager.getTrackerGamesData();

                    analizeAndNotify(resultGamesPrev, resultGames, getNotificationSettings());

                    // Saving must come after the analysis. If it came first, the comparison would
                    // see the same list twice and no push would ever fire.
                    PreferenceManager.setTrackerGamesData(resultGames);
                } else {
                    // failure message here
                    RBUtil.customException("Failed to get tracking games data!");
                }
            }

            @Override
            public void onFailure(List<Throwable> errors) {

            }
        });
    }

    /**
     * This and the following methods pass straight through to TrackerGamesTimer.
     */
    public void startLastTimer(long timerDuration, long repeatTimer) {
        trackerTimer.startLastTimer(timerDuration, repeatTimer);
    }

    public void removeLastTimer() {
        trackerTimer.removeLastTimer();
    }

    public void releaseTimer(){
        trackerTimer.releaseTimer();
    }

    public boolean isStartTimer(){
        return trackerTimer.isStartTimer();
    }
}
