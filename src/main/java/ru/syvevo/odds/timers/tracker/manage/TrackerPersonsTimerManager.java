/*
 * Tracks favourite persons on a timer using two Retrofit callbacks that are handed together to
 * TrackerPersonsTimer. One callback receives person data and pushes injury and team-change
 * notifications. The other receives games and pushes start and close notifications for them. Each
 * callback follows the same order: load its own previous snapshot from PreferenceManager, compare
 * it with the fresh data, then store the fresh data. The persons and games snapshots are kept
 * apart through the Data1 and Data2 preference accessors.
 */
package ru.syvevo.odds.timers.tracker.manage;

import android.content.Context;

import java.util.List;

import org.apache.commons.collections4.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.tracker.TrackerPersonsTimer;
import ru.syvevo.odds.utils.PushesManager;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class TrackerPersonsTimerManager {
    private PushesManager pushesManager;

    private Context context;
    private TrackerPersonsTimer trackerTimer;

    private List<ResultGame> resultGamesPrev;
    private List<ResultPerson> resultPersonsPrev;

    private int COUNTER = 0;
    private String TAG = this.getClass().getName();

    public TrackerPersonsTimerManager(Context context){
        this.context = context;
        this.pushesManager = ODDSApp.getPushesManager();
        this.trackerTimer = new TrackerPersonsTimer();
    }

    private NotificationSettings getNotificationSettings(){
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();

        return notificationSettings;
    }

    /**
     * Returns false without pushing when either list is null, which is the case on the first poll
     * before any snapshot has been stored. The inner loop does not break, so every previous entry
     * sharing the id is compared.
     */
    private boolean analizeAndNotify1(List<ResultPerson> resultPersonsPrev, List<ResultPerson> resultPersons, NotificationSettings notificationSettings){
        if (resultPersonsPrev == null || resultPersons == null) return false;

        for (int i=0; i<resultPersons.size(); i++){
            ResultPerson resultPerson = resultPersons.get(i);

            for (int j=0; j<resultPersonsPrev.size(); j++){
                ResultPerson resultPersonPrev = resultPersonsPrev.get(j);

                if (resultPerson.getId().equals(resultPersonPrev.getId())){
                    //***Injury
                    int count = DataUtil.getCountInjury(resultPerson);

                    int countPrev = DataUtil.getCountInjury(resultPersonPrev);

                    // A change in injury count in either direction triggers the push. For example,
                    // going from 2 to 1 notifies just as going from 1 to 2 does.
                    boolean injuryFlag = countPrev == count? false: true;

                    if (notificationSettings.getPlayerInjuryFootball() && injuryFlag){
                        pushesManager.sendNotificationInjury(resultPerson);
                    }

                    //***Change team
                    boolean changeTeamFlag = !ListUtils.isEqualList(resultPerson.getTeams(), resultPersonPrev.getTeams());

                    if (notificationSettings.getPlayerChangeTeamFootball() && changeTeamFlag){
                        pushesManager.sendNotificationChangeTeam(resultPerson);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Games whose id is held by GameIdDAO are skipped entirely. Both the start and close pushes
     * depend on the same player-participation setting.
     */
    private boolean analizeAndNotify2(List<ResultGame> resultGamesPrev, List<ResultGame>  resultGames, NotificationSettings notificationSettings){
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
                    if (notificationSettings.getPlayerParticipateMatchFootball() && gameStartFlag && liveFlag){
                        pushesManager.sendNotificationStartedGame(resultGame);
                    }

                    //***Closed
                    boolean closeFlag = gameStatusPrev.equals(StatusInner.ENDED)? false: true;
                    boolean endedFlag = gameStatus.equals(StatusInner.ENDED)? true: false;
                    if (notificationSettings.getPlayerParticipateMatchFootball() && closeFlag && endedFlag){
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
        Callback<ResponsePerson> persons = new Callback<ResponsePerson>() {
            @Override
            public void onResponse (Call <ResponsePerson> call, Response<ResponsePerson> response){
                if (response.isSuccessful() && response.body() != null) {
                    // The previous persons snapshot is loaded before the new one is saved below;
                    // reversing the order would compare the data with itself.
                    resultPersonsPrev = PreferenceManager.getTrackerPersonsData1();

                    List<ResultPerson> resultsPerson = null;
                    ResponsePerson responsePerson = response.body();
                    if (responsePerson != null) {
                        resultsPerson = responsePerson.getResult();
                    }

                    analizeAndNotify1(resultPersonsPrev, resultsPerson, getNotificationSettings());

                    // If getResult returned null, null is stored, and the next comparison returns
                    // early with no pushes.
                    PreferenceManager.setTrackerPersonsData1(resultsPerson);
                } else {
                    // failure message here
                    RBUtil.customException("Failed to get tracking persons data1!");
                }
            }

            @Override
            public void onFailure (Call < ResponsePerson > call, Throwable t){
                // Transport failures only print the trace; neither snapshot is touched.
                t.printStackTrace();
            }
        };

        Callback<ResponseGames> games = new Callback<ResponseGames>() {
            @Override
            public void onResponse (Call <ResponseGames> call, Response<ResponseGames> response){
                if (response.isSuccessful() && response.body() != null) {
                    resultGamesPrev = PreferenceManager.getTrackerPersonsData2();

                    List<ResultGame> resultsGames = null;
                    ResponseGames responseGames = response.body();
                    if (responseGames != null) {
                        resultsGames = responseGames.getResults();
                    }

                    analizeAndNotify2(resultGamesPrev, resultsGames, getNotificationSettings());

                    PreferenceManager.setTrackerPersonsData2(resultsGames);
                } else {
                    // failure message here
                    RBUtil.customException("Failed to get tracking persons data2!");
                }
            }

            @Override
            public void onFailure (Call < ResponseGames > call, Throwable t){
                t.printStackTrace();
            }
        };

        // Both callbacks go to the timer together; each one keeps its own preference slot, so
        // neither overwrites the other's baseline.
        trackerTimer.startTimer(timerDuration, repeatTimer, persons, games);
    }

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
