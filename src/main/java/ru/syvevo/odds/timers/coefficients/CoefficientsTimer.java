/*
 * Polls coefficients for one event and one market type on a java.util.Timer. Each tick starts a
 * fresh OddsRequester and keeps the latest one, so releaseTimer can cancel a request in flight.
 * startTimer saves its arguments; startLastTimer reuses them to restart with new timing, and
 * removeLastTimer clears them. Ticks run on the Timer's background thread and lock this object, as
 * startTimer and releaseTimer do.
 */
package ru.syvevo.odds.timers.coefficients;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;

public class CoefficientsTimer {
    private OddsRequester oddsRequester;
    private Timer timer;
    private TimerTask timerTask;

    private Integer sportRadarId;
    private Integer marketsTypeId;
    private List<Integer> bookmakerExternalIds;
    private OddsRequester.CallbackCoefficients callback;

    public synchronized void startTimer(Integer sportRadarId, Integer marketsTypeId, List<Integer> bookmakerExternalIds,
                           long delay, long period, OddsRequester.CallbackCoefficients callback) {
        // If any of these three is null, nothing changes: the saved arguments and any running
        // timer stay as they were.
        if (sportRadarId != null && marketsTypeId != null && callback != null) {
            this.sportRadarId = sportRadarId;
            this.marketsTypeId = marketsTypeId;
            this.bookmakerExternalIds = bookmakerExternalIds;
            this.callback = callback;

            if (timer != null) {
                releaseTimer();
            }

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (CoefficientsTimer.this) {
                        // A task that was released or replaced after it was queued sees a
                        // different timerTask and returns without sending a request.
                        if (timerTask != this) {
                            return;
                        }
                        oddsRequester = coefficientsTask(sportRadarId, marketsTypeId, bookmakerExternalIds, callback);
                    }
                }
            };
            // Uses a fixed-delay schedule: the first run comes after delay ms, then each run is
            // period ms after the previous one. For example, delay 0 and period 60000 polls once a
            // minute.
            timer.schedule(timerTask, delay, period);
        }
    }

    public void startLastTimer(long delay, long period) {
        // After removeLastTimer the saved values are null, so this call only stops the timer, and
        // startTimer then does nothing.
        releaseTimer();
        startTimer(sportRadarId, marketsTypeId, bookmakerExternalIds, delay, period, callback);
    }

    /**
     * Does not stop a running timer; it only keeps startLastTimer from restarting it.
     */
    public void removeLastTimer() {
        this.sportRadarId = null;
        this.marketsTypeId = null;
        this.bookmakerExternalIds = null;
        this.callback = null;
    }

    public synchronized void releaseTimer() {
        if (this.oddsRequester != null) { //если идет сейчас действие по загрузке данных
            this.oddsRequester.cancelTask(); //отменяем запрос
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    public boolean isStartTimer() {
        return this.timer != null && this.timerTask != null;
    }

    private OddsRequester coefficientsTask(Integer sportRadarId, Integer marketsTypeId, List<Integer> bookmakerExternalIds,
                                           OddsRequester.CallbackCoefficients callback) {
        List<Integer> sportRadarIds = new ArrayList<>();
        sportRadarIds.add(sportRadarId);

        List<Integer> marketsTypeIds = new ArrayList<>();
        marketsTypeIds.add(marketsTypeId);

        OddsRequester oddsRequester = new OddsRequester();
        oddsRequester.oddsTask(sportRadarIds, marketsTypeIds, bookmakerExternalIds, callback);

        return oddsRequester;
    }
}
