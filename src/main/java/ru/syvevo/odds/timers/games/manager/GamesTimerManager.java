/*
 * Keeps two GamesTimer instances, one polling games with status "all" and one with status "live",
 * each with its own start/end range but with the same delay and period. Every response or failure
 * is posted as a sticky GamesEventAllTimer or GamesEventLiveTimer on the app event bus, chosen by
 * the type string the requester reports back. The public calls fan out to both timers, and
 * releaseTimer also clears both sticky events.
 */
package ru.syvevo.odds.timers.games.manager;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.share.eventbus.GamesEventAllTimer;
import ru.syvevo.odds.share.eventbus.GamesEventLiveTimer;
import ru.syvevo.odds.timers.games.GamesTimer;
import ru.syvevo.odds.ui.fragments.games.requesters.GamesRequester;

public class GamesTimerManager {

    private GamesTimer gamesTimerAll;
    private GamesTimer gamesTimerLive;

    public GamesTimerManager()
    {
        gamesTimerAll = new GamesTimer();
        gamesTimerLive = new GamesTimer();
    }

    /**
     * Only called from the public startTimer with "all" or "live", which picks the timer that is
     * restarted.
     */
    private void startTimer(Integer sportId,
                            String status,
                            String start,
                            String end,
                            long delay,
                            long period)
    {
        GamesTimer gamesTimer = null;

        if(status.equals("all"))
        {
            gamesTimer = gamesTimerAll;
        }
        else if(status.equals("live"))
        {
            gamesTimer = gamesTimerLive;
        }

        // The callback routes by the type the requester returns, not by the status given here, and
        // a type other than "all" or "live" posts nothing. Success events carry the items, and
        // failure events carry a null list and the throwable.
        gamesTimer.startTimer(sportId, status, start, end, delay, period, new GamesRequester.CallbackGamesAllLive() {
            @Override
            public void onResponse(String type, List<AbstractFlexibleItem> items)
            {
                if(type.equals("all"))
                {
                    ODDSApp.getEventBus().postSticky(new GamesEventAllTimer(items, true, null));
                }
                else if(type.equals("live"))
                {
                    ODDSApp.getEventBus().postSticky(new GamesEventLiveTimer(items, true, null));
                }
            }

            @Override
            public void onFailure(String type, Throwable throwable) {
                if(type.equals("all"))
                {
                    ODDSApp.getEventBus().postSticky(new GamesEventAllTimer(null, false, throwable));
                }
                else if(type.equals("live"))
                {
                    ODDSApp.getEventBus().postSticky(new GamesEventLiveTimer(null, false, throwable));
                }
            }
        });
    }

    public void startTimer(Integer sportId,
                           String allStart,
                           String allEnd,
                           String liveStart,
                           String liveEnd,
                           long delay,
                           long period)
    {
        // The all timer is started before the live one; if the all range fails the GamesTimer
        // guard, for example an empty allStart, only the live timer runs.
        startTimer(sportId, "all", allStart, allEnd, delay, period);
        startTimer(sportId, "live", liveStart, liveEnd, delay, period);
    }

    public void startLastTimer(long delay, long period)
    {
        gamesTimerAll.startLastTimer(delay, period);
        gamesTimerLive.startLastTimer(delay, period);
    }

    public void removeLastTimer()
    {
        gamesTimerAll.removeLastTimer();
        gamesTimerLive.removeLastTimer();
    }

    public void releaseTimer()
    {
        gamesTimerAll.releaseTimer();
        gamesTimerLive.releaseTimer();

        removeLastStickyEvents();
    }

    /**
     * Drops the last posted all and live results without touching the timers, which go on posting
     * new ones.
     */
    public void removeLastStickyEvents()
    {
        ODDSApp.getEventBus().removeStickyEvent(GamesEventAllTimer.class);
        ODDSApp.getEventBus().removeStickyEvent(GamesEventLiveTimer.class);
    }

    public boolean isStartTimer()
    {
        // Needs both timers running, so a single running timer counts as stopped.
        return gamesTimerAll.isStartTimer() && gamesTimerLive.isStartTimer();
    }

}
