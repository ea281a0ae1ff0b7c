/*
 * Adapts FavoritesTimer to the app event bus: every favorites poll result is posted as a sticky
 * FavoritesEventTimer. The other methods pass restart, forget, release and state queries straight
 * to the single FavoritesTimer instance.
 */
package ru.syvevo.odds.timers.favorites.managers;

import androidx.annotation.Nullable;

import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.eventbus.FavoritesEventTimer;
import ru.syvevo.odds.timers.favorites.FavoritesTimer;
import ru.syvevo.odds.ui.fragments.favorites.requesters.GamesFavoritesRequester;

public class FavoritesTimerManager {
    private FavoritesTimer favoritesTimer = new FavoritesTimer();

    public void startFavoritesTimer(long delay, long period) {
        favoritesTimer.startTimer(
                delay,
                period,
                new GamesFavoritesRequester.CallbackFavorites() {
                    @Override
                    public void onResponse(boolean status, @Nullable List<ResultGame> allGames) {
                        // The response status and game list pass through unchanged; the third
                        // argument is null in both posts.
                        ODDSApp.getEventBus().postSticky(
                                new FavoritesEventTimer(
                                        allGames,
                                        status,
                                        null
                                )
                        );
                    }

                    @Override
                    public void onFailure(@Nullable List<Throwable> t) {
                        // Failure is posted as no games with a false status, replacing any earlier
                        // sticky result; the throwables are not passed on.
                        ODDSApp.getEventBus().postSticky(
                                new FavoritesEventTimer(
                                        null,
                                        false,
                                        null
                                )
                        );
                    }
                }
        );
    }

    public void startFavoritesLastTimer(long delay, long period) {
        favoritesTimer.startLastTimer(delay, period);
    }

    public void removeFavoritesLastTimer() {
        favoritesTimer.removeLastTimer();
    }

    public void releaseFavoritesTimer() {
        favoritesTimer.releaseTimer();
        // Clearing the sticky event after the release keeps stale favorites from reaching a
        // subscriber that registers later.
        ODDSApp.getEventBus().removeStickyEvent(FavoritesEventTimer.class);
    }

    public boolean isStartFavoritesTimer() {
        return favoritesTimer.isStartTimer();
    }
}
