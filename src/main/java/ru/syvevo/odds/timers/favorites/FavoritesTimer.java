/*
 * Polls the saved favorite games and tournaments on a java.util.Timer and, when either list has
 * entries, starts a GamesFavoritesRequester that reports to the stored callback. startLastTimer
 * restarts with the remembered callback, and removeLastTimer forgets that callback so a later
 * restart stays stopped. releaseTimer and the hand-over of a new requester in getFavorites lock
 * the same object, so a request started during a release is cancelled rather than kept.
 */
package ru.syvevo.odds.timers.favorites;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.ui.fragments.favorites.requesters.GamesFavoritesRequester;

public class FavoritesTimer {
    @Nullable
    protected GamesFavoritesRequester.CallbackFavorites callbackFavorites;
    @Nullable
    protected GamesFavoritesRequester gamesFavoritesRequester;
    @Nullable
    protected Timer timer;
    @Nullable
    protected TimerTask timerTask;

    public void startTimer(long delay, long period, @Nullable GamesFavoritesRequester.CallbackFavorites callbackFavorites) {
        // A null callback is refused before anything changes, so a running timer keeps going.
        if (callbackFavorites == null) {
            return;
        }
        this.callbackFavorites = callbackFavorites;
        if (timer != null) {
            releaseTimer();
        }
        // A new Timer and TimerTask are made on every start because cancelled ones cannot be
        // scheduled again; ticks run on the Timer's own thread with a fixed delay between them.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getFavorites(callbackFavorites);
            }
        };
        timer.schedule(timerTask, delay, period);
    }

    public void startLastTimer(long delay, long period) {
        releaseTimer();
        // After removeLastTimer the stored callback is null, so this only releases.
        startTimer(delay, period, callbackFavorites);
    }

    public void removeLastTimer() {
        callbackFavorites = null;
    }

    public synchronized void releaseTimer() {
        if (gamesFavoritesRequester != null) {
            gamesFavoritesRequester.cancelTask();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public boolean isStartTimer() {
        return (timer != null) && (timerTask != null);
    }

    private void getFavorites(@NonNull GamesFavoritesRequester.CallbackFavorites callbackFavorites) {
        boolean gameIdsNull, tournamentIdsNull;
        // The favorites are read from the database on every tick, so changes made between ticks
        // are picked up without a restart.
        List<Integer> gameIds = GameIdDAO.getAllGameId(),
                tournamentIds = TournamentIdDAO.getAllTournamentId();
        // Проверка списков избранного
        if (gameIds == null || gameIds.isEmpty()) {
            gameIdsNull = true;
        } else {
            gameIdsNull = false;
        }
        if (tournamentIds == null || tournamentIds.isEmpty()) {
            tournamentIdsNull = true;
        } else {
            tournamentIdsNull = false;
        }
        // Идём за избранным
        if (!gameIdsNull || !tournamentIdsNull) {
            GamesFavoritesRequester requester = favoritesGamesTask(gameIds, tournamentIds, callbackFavorites);
            synchronized (this) {
                // timer is null only if releaseTimer ran while this request was starting;
                // cancelling the request then keeps its response from arriving after the release.
                if (timer == null) {
                    requester.cancelTask();
                } else {
                    gamesFavoritesRequester = requester;
                }
            }
        }
    }

    protected GamesFavoritesRequester favoritesGamesTask(
            @Nullable List<Integer> gameIds,
            @Nullable List<Integer> tournamentIds,
            @Nullable GamesFavoritesRequester.CallbackFavorites callbackFavorites
    ) {
        GamesFavoritesRequester gamesFavoritesRequester = new GamesFavoritesRequester();
        gamesFavoritesRequester.favoritesTask(gameIds, tournamentIds, callbackFavorites);
        return gamesFavoritesRequester;
    }
}
