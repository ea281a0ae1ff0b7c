/*
 * Loads one page of games for a sport and date range on a background pool and gives the UI a flat
 * list of game items, with an advert on top in some cases. gamesTipsTask starts a request at once,
 * or parks it while another run is active; the running callable then starts the parked one instead
 * of delivering its own result. Each run executes ComplexTask, which fetches the full game list
 * once, cuts the requested page from it and fills in tips and odds through TipsOddsRequester. The
 * run then posts the result or the error to the main thread. The executorService, callable and
 * parked pair are shared between caller and worker threads under this object's lock, and
 * cancelTask stops the HTTP calls, the tips work and both pools.
 */
package ru.syvevo.odds.ui.fragments.games.requesters;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.FutureTarget;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.GlideRequests;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.oddssiteapi.advert.AdvertResponse;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.adapters.games.AdvertItem;
import ru.syvevo.odds.ui.adapters.games.GameItem;
import ru.syvevo.odds.ui.adapters.games.TournamentItem;
import ru.syvevo.odds.utils.data.DataUtil;

public class GamesRequester {
    /**
     * The status is sent to the games API and handed back to the callback; when it equals
     * STATUS_ALL it also allows the advert.
     */
    public static final String STATUS_ALL = "all";
    public static final String STATUS_LIVE = "live";
    private ExecutorService executorService;
    private Callable<Void> callable;
    /**
     * Set by cancelTask and cleared when a fresh request starts; the posted main-thread Runnable
     * checks it to drop the callback.
     */
    private boolean isCancelTask = false;
    /**
     * Result of the latest ComplexTask, written by a worker and read later on the main thread; the
     * advert is inserted into this same list.
     */
    private List<AbstractFlexibleItem> mMatchesList = null;
    /**
     * Full fetched list for the current filters, kept between calls so that load-more pages are
     * cut from it without another games request.
     */
    private List<ResultTournamentGames> mTournamentGamesList = null;
    private TipsOddsRequester tipsOddsRequester = new TipsOddsRequester();
    /**
     * Retrofit calls registered from pool threads so that cancelTask can cancel them; a
     * synchronized list created on first use.
     */
    private List<Call> calls;
    /**
     * Error of the latest run; while it is null the callback gets onResponse.
     */
    private Throwable throwable;
    /**
     * Parked request, set only while a run is active and started by that run when it ends; a later
     * gamesTipsTask overwrites it, so only the newest parked request survives.
     */
    private ExecutorService newExecutorService;
    private Callable<Void> newCallable;

    public GamesRequester() {
    }

    public interface CallbackGamesAllLive {
        void onResponse(String status, List<AbstractFlexibleItem> matches);
        void onFailure(String status, Throwable throwable);
    }

    /**
     * Starts at once when no pool is active, after resetting the call list, the error and the
     * cancel flag; otherwise it only parks the request. The lock pairs this check with the
     * callable's hand-over block, so a request cannot be parked after the running one has already
     * looked for it.
     */
    public void gamesTipsTask(final Integer sportId,
                              final Integer limit,
                              final Integer page,
                              final String status,
                              final String start,
                              final String end,
                              final boolean isLoadMore,
                              final CallbackGamesAllLive callbackGamesAllLive) {
        synchronized (this) {
            if (executorService == null || executorService.isShutdown()) {
                resetCalls();
                throwable = null;
                isCancelTask = false;
                executorService = createExecutorService();
                callable = createCallable(sportId, limit, page, status, start, end, isLoadMore, callbackGamesAllLive);
                executorService.submit(callable);
            } else {
                newExecutorService = createExecutorService();
                newCallable = createCallable(sportId, limit, page, status, start, end, isLoadMore, callbackGamesAllLive);
            }
        }
    }

    private ExecutorService createExecutorService() {
        // From API 24 this is a work-stealing pool with one more thread than there are cores (4
        // cores give parallelism 5); below that it is an unbounded cached pool. Tasks on this pool
        // block while waiting for other tasks on the same pool, so it needs spare threads.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Executors.newWorkStealingPool((Runtime.getRuntime().availableProcessors()) + 1) : Executors.newCachedThreadPool();
    }

    private Callable<Void> createCallable(final Integer sportId,
                                          final Integer limit,
                                          final Integer page,
                                          final String status,
                                          final String start,
                                          final String end,
                                          final boolean isLoadMore,
                                          final CallbackGamesAllLive callbackGamesAllLive) {
        return new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ComplexTask complexTask = new ComplexTask(executorService, sportId, limit, page, status, start, end, isLoadMore);
                FutureTask<List<AbstractFlexibleItem>> futureTask = new FutureTask<>(complexTask);
                executorService.execute(futureTask);

                try {
                    // Blocks until the page is built. A failed fetch arrives wrapped in an
                    // ExecutionException and is stored in throwable below; a null page (no games,
                    // or a page past the end) is kept as null.
                    mMatchesList = futureTask.get();

                    // реклама
                    AdvertResponse.Data advertData = Global.getAdvertData();

                    boolean isAdvert = advertData != null;
                    boolean isStatusAll = status.equals(STATUS_ALL);
                    boolean isFirstPage = page == 1;

                    // The advert goes only at the top of the first page of the "all" listing, so
                    // load-more pages and live lists never repeat it; a day without games has no
                    // page to put it on and shows the no-matches screen.
                    if (isAdvert && isStatusAll && isFirstPage && mMatchesList != null) {
                        GlideRequests glideRequests = GlideApp.with(ODDSApp.getAppContext());
                        // get() blocks this worker until Glide has decoded the image; a load
                        // failure throws into the outer catch, so the whole request is then
                        // reported through onFailure.
                        FutureTarget<Bitmap> futureTarget = glideRequests.asBitmap().load(advertData.path).submit();
                        try {
                            Bitmap bitmap = futureTarget.get();

                            if (bitmap != null) {
                                AdvertItem advertItem = new AdvertItem(advertData.id, advertData.entity, advertData.title, advertData.sportId, bitmap);
                                // Index 0 puts the advert above the first tournament's games.
                                mMatchesList.add(0, advertItem);
                            }
                        } finally {
                            // Releases the Glide request once the bitmap has been taken, found null
                            // or failed to load.
                            glideRequests.clear(futureTarget);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt, such as the one from cancelTask's shutdownNow, is only logged
                    // and throwable stays null.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                }

                final Callable<Void> self = this;
                synchronized (GamesRequester.this) {
                    // Replaced after cancelTask: the newer task owns the pool and the parked request.
                    if (callable != self) return null;
                    // shutdown lets running tasks finish but makes isShutdown true, and
                    // gamesTipsTask relies on that to start the next request on a fresh pool.
                    executorService.shutdown();
                    // A parked request takes over: its pool becomes current and no callback is
                    // posted for this run's result.
                    if(newExecutorService != null) {
                        executorService = newExecutorService;
                        callable = newCallable;
                        newExecutorService.submit(newCallable);
                        newExecutorService = null;
                        newCallable = null;
                    } else {
                        // Callbacks run on the main thread. One is skipped when cancelTask ran, or a
                        // newer request started, after the work finished but before this post ran.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (isCancelTask || callable != self) return;
                                if (throwable == null) {
                                    callbackGamesAllLive.onResponse(status, mMatchesList);
                                } else {
                                    callbackGamesAllLive.onFailure(status, throwable);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        };
    }

    private void addCall(Call call) {
        if (calls == null) {
            // Created lazily and synchronized because calls are added from pool threads.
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
     * The steps run in this order: cancel the registered HTTP calls, stop the tips and odds work,
     * interrupt the active pool, then drop the parked request under the lock. The flag is set
     * last, so a posted callback that runs after this returns is dropped.
     */
    public void cancelTask() {
        // cancel retrofit calls
        if (calls != null && !calls.isEmpty()) {
            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                // isExecuted becomes true once execute() has been called, so only calls that have
                // already started are cancelled.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            calls.clear();
        }

        // cancel tipsOddsRequester task
        if (tipsOddsRequester != null) {
            tipsOddsRequester.cancelTask();
        }

        // cancel executorService task
        if (executorService != null && !executorService.isShutdown() && !executorService.isTerminated()) {
            // shutdownNow interrupts the pool's threads, which wakes workers that are blocked in
            // get().
            executorService.shutdownNow();
        }

        synchronized (this) {
            if(newExecutorService != null && !newExecutorService.isShutdown() && !newExecutorService.isTerminated()) {
                newExecutorService.shutdownNow();
            }
            newExecutorService = null;
            newCallable = null;
        }

        isCancelTask = true;
    }

    /**
     * True only after cancelTask. A run that finished normally also leaves its pool shut down, but
     * the flag stays false; a parked pool, if one exists, must also be shut down.
     */
    public boolean isCanceledTask() {
        if (executorService == null) return false;
        boolean isExecutorServiceOldShutDown = executorService.isShutdown();
        boolean isNewExecutorServiceShutDown = true;

        if(newExecutorService != null) isNewExecutorServiceShutDown = newExecutorService.isShutdown();

        return isExecutorServiceOldShutDown && isNewExecutorServiceShutDown && isCancelTask;
    }

    /**
     * <p>Transforms the tournament games list into a list suitable for
     * {@link eu.davidea.flexibleadapter.items.IHeader} and {@link eu.davidea.flexibleadapter.items.IFlexible}
     * items.</p>
     */
    private List<AbstractFlexibleItem> generateStickyHeadersData(List<ResultTournamentGames> tournamentGamesList) throws InterruptedException {
        // Stays null for a null or empty input.
        List<AbstractFlexibleItem> gameItems = null;

        if (tournamentGamesList != null && !tournamentGamesList.isEmpty()) {
            gameItems = new ArrayList<>(0);

            ResultTournamentGames item;
            TournamentItem tournamentHeader;
            List<ResultGame> resultGames;
            GameItem gameItem;

            for (int i = 0; i < tournamentGamesList.size(); i++) {
                item = tournamentGamesList.get(i);
                ResultGame tournament = item.getTournament();
                // The favourite flag is stored on the tournament's ResultGame before the header
                // wraps it.
                boolean isFavoriteTournament = DataUtil.defineFavoriteTournament(tournament.getTournament());
                tournament.setFavoriteTournament(isFavoriteTournament);

                // The header itself is never added to gameItems; each GameItem holds a reference
                // to it.
                tournamentHeader = new TournamentItem(tournament);
                resultGames = item.getGames();
                int lastGameInSeasonIndex = resultGames.size() - 1;

                for (int j = 0; j < resultGames.size(); j++) {
                    ResultGame resultGame = resultGames.get(j);

                    // Games whose tournament differs from the header id are skipped.
                    if (resultGame.getTournament().equals(tournamentHeader.getId())) {
                        gameItem = new GameItem(tournamentHeader, resultGame);
                        // Only the last index of the group gets the flag, e.g. index 2 of three
                        // games. If that game was skipped by the check above, no item in the group
                        // is flagged.
                        if (j == lastGameInSeasonIndex) {
                            gameItem.setLastGameInSeason(true);
                        }

                        gameItems.add(gameItem);
                    }
                }
            }
        }

        return gameItems;
    }

    /**
     * Builds one page. It fetches and caches the full game list when needed, slices out the
     * requested page, fills in tips and odds, and turns the slice into adapter items. It runs on
     * the same pool that it submits its own fetch to.
     */
    private class ComplexTask implements Callable {
        private ExecutorService executor;
        private Integer sportId;
        private Integer limit;
        private Integer page;
        private String status;
        private String start;
        private String end;
        private boolean isLoadMore;
        private final String ORDER_TYPE  = "tournamentPriority";
        private final String ORDER_DIRECTION  = "desc";
        /**
         * Never assigned before the early return below, so that path returns null.
         */
        private List<AbstractFlexibleItem> matchesList;
        private ResponseGames responseGames;
        private List<ResultGame> resultGames = null;

        ComplexTask(ExecutorService executorService, Integer sportId, Integer limit, Integer page, String status, String start, String end, boolean isLoadMore) {
            this.executor = executorService;
            this.sportId = sportId;
            this.limit = limit;
            this.page = page;
            this.status = status;
            this.start = start;
            this.end = end;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public List<AbstractFlexibleItem> call() throws Exception {
            // A load-more request reuses the list cached by an earlier call; a first load, or a
            // load-more with nothing cached, fetches again.
            if(!isLoadMore || mTournamentGamesList == null) {
                boolean isSuccessfulIds = false;
                // The HTTP call runs as its own task and is registered in calls so that cancelTask
                // can cancel it; get() rethrows its failure as an ExecutionException.
                Response responseIds = executor.submit(() -> {
                    Call<ResponseGames> call = Global.getBCMApi().games(sportId, status, start, end, ORDER_TYPE, ORDER_DIRECTION);
                    addCall(call);
                    return call.execute();
                }).get();

                // The assignment inside the condition records success; a null response or an error
                // status leaves it false, so the throw below ends the task and the cached list is
                // left as it was.
                if (responseIds != null && (isSuccessfulIds = responseIds.isSuccessful())) {
                    ResponseGames responseGames = (ResponseGames) responseIds.body();
                    // A successful response with an empty body sets the cache to null, which leads
                    // to a null page.
                    mTournamentGamesList = responseGames == null ? null : DataUtil.createResultTournamentGamesListGames(responseGames.getResults());
                }

                if (!isSuccessfulIds) throw new Exception("Buffer id games is not created");
            }

            if (mTournamentGamesList == null || mTournamentGamesList.isEmpty()) {
                return matchesList;
            }

            // get pages size
            int tournamentGamesListSize = mTournamentGamesList.size();
            // The count is rounded up: 25 entries with a limit of 10 give 3 pages, and page 4
            // returns null. limit must be positive; with 0 the count becomes Integer.MAX_VALUE and
            // every page is empty.
            int pagesCount = (int) Math.ceil((double) tournamentGamesListSize / limit);
            if(page > pagesCount) {
                return null;
            }

            // Both branches give (page - 1) * limit, e.g. page 3 with a limit of 10 starts at 20;
            // toIndex is clamped, so that page ends at entry 25 of 25.
            int fromIndex = page == 1 ? 0 : (page * limit) - limit;
            int toIndex = page * limit;
            if (toIndex > tournamentGamesListSize) {
                toIndex = tournamentGamesListSize;
            }

            // get items page
            List<ResultTournamentGames> tournamentGamesItems = mTournamentGamesList.subList(fromIndex, toIndex);

            // request tips count and odds
            List<ResultGame> resultGames = DataUtil.getGamesByFlag(tournamentGamesItems, 0);
            // Blocks until the tips and odds step has finished, so it is done before the items are
            // built; the status code it returns is not used.
            tipsOddsRequester.executeAndGetTipsOddsTask(executor, resultGames, true, true);

            matchesList = generateStickyHeadersData(tournamentGamesItems);
            return matchesList;
        }
    }
}
