/*
 * Uses FavoritesTimer's fields and request helper to poll tracked games: on each tick, unless
 * every football match notification is off, it reads the stored game and tournament ids and
 * requests their data for the caller's callback. When both id lists are empty it deletes the
 * stored tracker games data instead of requesting. The new requester is stored under this object's
 * lock, or cancelled at once if the timer has already been released.
 */
package ru.syvevo.odds.timers.tracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.favorites.FavoritesTimer;
import ru.syvevo.odds.ui.fragments.favorites.requesters.GamesFavoritesRequester;

public class TrackerGamesTimer extends FavoritesTimer {

    public TrackerGamesTimer() { super(); }

    @Override
    public void startTimer(long delay,
                           long period,
                           GamesFavoritesRequester.CallbackFavorites callbackFavorites)
    {
        // A null callback returns and leaves any running schedule as it is; otherwise an existing
        // timer is released before a new one is made.
        if(callbackFavorites == null)
        {
            return;
        }

        this.callbackFavorites = callbackFavorites;

        if(timer != null)
        {
            releaseTimer();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The settings are read on every tick, so turning match pushes back on takes
                // effect at the next period without a restart.
                if(!isDisableAllPushes())
                {
                    getFavorites(callbackFavorites);
                }
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    protected void getFavorites(GamesFavoritesRequester.CallbackFavorites callbackFavorites)
    {
        List<Integer> listGame = GameIdDAO.getAllGameId();
        List<Integer> listTournament = TournamentIdDAO.getAllTournamentId();

        // A request is made when either list has ids; for example, an empty game list with
        // tournament list [7] gives isEmptyData true and isEmptyData2 false, so it still requests.
        boolean isEmptyData = listGame == null || listGame.isEmpty();
        boolean isEmptyData2 = listTournament == null || listTournament.isEmpty();

        if(isEmptyData && isEmptyData2)
        {
            if(!PreferenceManager.isEmptyTrackerGamesData())
            {
                PreferenceManager.deleteTrackerGamesData();
            }
        }
        else
        {
            // Kept so that releaseTimer cancels it, unless the timer was released meanwhile.
            GamesFavoritesRequester requester = favoritesGamesTask(listGame, listTournament, callbackFavorites);
            synchronized (this)
            {
                if(timer == null)
                {
                    requester.cancelTask();
                }
                else
                {
                    gamesFavoritesRequester = requester;
                }
            }
        }

    }

    private boolean isDisableAllPushes()
    {
        NotificationSettings notificationSettings = PreferenceManager.getNotificationSettings();
        // True only when the football match start, match close and score change pushes are all
        // off.
        return !notificationSettings.getMatchStartFootball() &&
                !notificationSettings.getMatchCloseFootball() &&
                !notificationSettings.getScoreChangeFootball();
    }
}
