/*
 * Polls games of tracked teams on a timer and pushes start and close notifications. The callback
 * in startTimer loads the previous games snapshot from PreferenceManager, compares it with the
 * fresh response in analizeAndNotify, and then stores the response as the next baseline. Games
 * whose id GameIdDAO contains are skipped, and both push kinds depend on the team-participation
 * setting.
 */
package ru.syvevo.odds.timers.tracker.manage;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.tracker.TrackerPersonsTimer;
import ru.syvevo.odds.timers.tracker.TrackerTeamsTimer;
import ru.syvevo.odds.utils.PushesManager;
import ru.syvevo.odds.utils.RBUtil;

public class TrackerTeamsTimerManager {
    private PushesManager pushesManager;

    private Context context;
    private TrackerTeamsTimer trackerTimer;

    private List<ResultGame> resultGamesPrev;

    private int COUNTER = 0;
    private String TAG = TrackerPersonsTimer.class.getName();

    public TrackerTeamsTimerManager(Context context){
        this.context = context;
        this.pushesManager = ODDSApp.getPushesManager();
        this.trackerTimer = new TrackerTeamsTimer();
    }

    private NotificationSettings getNotificationSettings(){
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();

        return notificationSettings;
    }

    /**
     * Returns false without pushing when either snapshot is null, as on the first poll. Every
     * previous entry with a matching id is compared, because the inner loop does not break.
     */
    private boolean analizeAndNotify(List<ResultGame> resultGamesPrev, List<ResultGame>  resultGames, NotificationSettings notificationSettings){
        if (resultGamesPrev == null || resultGames == null) return false;

        for (int i=0; i<resultGames.size(); i++){
            ResultGame resultGame = resultGames.get(i);
            Integer gameId = resultGame.getId();

            boolean contains = GameIdDAO.isContainsGameId(gameId);
            if (contains){
                continue;
            }

            ResultGame gamePrev;
            for (int j=0; j<resultGamesPrev.size(); j++){
                gamePrev = resultGamesPrev.get(j);

                if (gameId.equals(gamePrev.getId())){
                    Integer gameStatusPrev =  gamePrev.getStatusInner().getId();
                    Integer gameStatus = resultGame.getStatusInner().getId();

                    //***Started
                    boolean gameStartFlag = gameStatusPrev.equals(StatusInner.NOT_STARTED)? true: false;

                    boolean liveFlag = gameStatus.equals(StatusInner.LIVE)? true: false;
                    if (notificationSettings.getTeamParticipateMatchFootball() && gameStartFlag && liveFlag){
                        pushesManager.sendNotificationStartedGame(resultGame);
                    }

                    //***Closed
                    boolean closeFlag = gameStatusPrev.equals(StatusInner.ENDED)? false: true;
                    boolean endedFlag = gameStatus.equals(StatusInner.ENDED)? true: false;
                    if (notificationSettings.getTeamParticipateMatchFootball() && closeFlag && endedFlag){
                        pushesManager.sendNotificationClosedGame(resultGame);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Запуск таймера
     */
    public void startTimer(long timerDuration, long repeatTimer){
        trackerTimer.startTimer(timerDuration, repeatTimer, new Callback<ResponseGames>() {
            @Override
            public void onResponse(Call<ResponseGames> call, Response<ResponseGames> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Loaded before setTrackerTeamsData runs below, so the comparison sees the
                    // prior poll and not the current one.
                    resultGamesPrev = PreferenceManager.getTrackerTeamsData();

                    List<ResultGame> resultsGames = null;
                    ResponseGames responseGames = response.body();
                    if (responseGames != null) {
                        resultsGames = responseGames.getResults();
                    }

                    analizeAndNotify(resultGamesPrev, resultsGames, getNotificationSettings());

                    // A null results list is stored as is, which makes the next analysis return
                    // early.
                    PreferenceManager.setTrackerTeamsData(resultsGames);
                } else {
                    // failure message here
                    RBUtil.customException("Failed to get tracking teams data!");
                }
            }

            @Override
            public void onFailure(Call<ResponseGames> call, Throwable t) {
                // Network failures leave the stored snapshot untouched, so the next successful
                // response is compared with the last good data.
                t.printStackTrace();
            }
        });
    }

    /**
     * This and the following methods delegate directly to TrackerTeamsTimer.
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
