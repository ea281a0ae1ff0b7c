/*
 * Loads a user's favorite games and tournaments from the BCM API on a background cached thread
 * pool and hands back one merged list, sorted by tournament priority, on the main thread through
 * CallbackFavorites. favoritesTask submits a coordinator task. That task starts the games and
 * tournaments requests in parallel as FutureTasks, then sends a live-games request for the
 * returned tournament ids, then loads odds through TipsOddsRequester, and finally appends
 * tournament placeholder rows. Every Retrofit Call made by the inner Callable tasks is recorded in
 * mCalls, so cancelTask can cancel requests in flight, shut the pool down and set isCancelTask,
 * which suppresses the callback. Each favoritesTask call creates its own pool and replaces es with
 * it.
 */
package ru.syvevo.odds.ui.fragments.favorites.requesters;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Call;
import retrofit2.Response;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.models.response.bcm.tournaments.ResponseTournaments;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.TipsOddsRequester;
import ru.syvevo.odds.utils.data.DataUtil;

public class GamesFavoritesRequester {
    /**
     * Retrofit calls started by the inner tasks; created lazily by addCall and emptied by
     * resetCalls and cancelTask, which walks it to cancel requests still running.
     */
    private List<Call> mCalls;
    /**
     * Pool of the most recent favoritesTask run; cancelTask shuts it down and isCanceledTask reads
     * its shutdown state.
     */
    private ExecutorService es;
    /**
     * Set by cancelTask and reset at the start of favoritesTask; the main-thread post reads it to
     * drop the result instead of calling the callback.
     */
    private boolean isCancelTask = false;
    private CallbackFavorites mCallbackFavorites;
    private List<ResultPerson> resultPersons;

    /**
     * Shared odds loader; favoritesTask runs it on the same pool, and cancelTask cancels it along
     * with the requests.
     */
    private TipsOddsRequester tipsOddsRequester = new TipsOddsRequester();


    public GamesFavoritesRequester() {

    }

    /**
     * Любимые матчи
     *
     * @param gameIds       - Ид избранных матчей
     * @param tournamentIds - Ид избранных турниров
     */
    public void favoritesTask(final List<Integer> gameIds, final List<Integer> tournamentIds, final CallbackFavorites callbackFavorites) {
        // Only forgets calls kept from an earlier run, without cancelling them, so a later
        // cancelTask touches only this run's requests.
        resetCalls();//сбрасываем очередь выполнения запросов
        // Synchronized because it is written on a pool thread and read in the Runnable posted to
        // the main thread; an empty list at the end means success.
        final List<Throwable> throwables = Collections.synchronizedList(new ArrayList<Throwable>(0));//создаем коллекцию с исключениями
        isCancelTask = false;
        mCallbackFavorites = callbackFavorites;
        // A cached pool creates threads on demand, so the coordinator can block on get() while the
        // request tasks it submits still get threads of their own.
        final ExecutorService pool = Executors.newCachedThreadPool();
        es = pool;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Declared final so the posted main-thread Runnable can capture them;
                // resultGamesAll is the list finally passed to onResponse.
                final List<ResultGame> resultGamesAll = new ArrayList<>(0);
                final List<ResultGame> resultGamesLive = new ArrayList<>(0);
                final List<ResultTournament> resultTournaments = new ArrayList<>(0);
                try {

                    FutureTask<ResponseGames> taskGames = null;
                    FutureTask<ResponseTournaments> taskTournaments = null;


                    // Games by id, with status all, are fetched only when ids were given; the task
                    // starts at once and runs alongside the tournaments request.
                    if (!CollectionUtils.isEmpty(gameIds)) {
                        taskGames = new FutureTask<>(new GamesTask(gameIds, null, "all"));
                        pool.execute(taskGames);
                    }


                    if (!CollectionUtils.isEmpty(tournamentIds)) {
                        taskTournaments = new FutureTask<>(new TournamentsTask(tournamentIds));
                        pool.execute(taskTournaments);
                    }


                    // get() blocks the coordinator until the request ends and rethrows a request
                    // failure wrapped in ExecutionException, which the catch below records.
                    if (taskGames != null) {
                        ResponseGames responseGames = taskGames.get();
                        // A null body, as Retrofit gives for a non-2xx reply, adds nothing instead
                        // of failing the run.
                        if (responseGames != null) {
                            resultGamesAll.addAll(responseGames.getResults());
                        }
                    }


                    if (taskTournaments != null) {
                        ResponseTournaments responseTeams = taskTournaments.get();
                        if (responseTeams != null) {
                            resultTournaments.addAll(responseTeams.getResult());
                        }
                    }


                    //собираем все идшники наших турниров
                    List<Integer> idsTournamentsSub = DataUtil.getTournamentsIds(resultTournaments);
                    if (resultGamesAll != null) {
                        for (int i = 0; i < resultGamesAll.size(); i++) {
                            if (idsTournamentsSub == null) {
                                idsTournamentsSub = new ArrayList<>(0);
                            }

                            ResultGame resultGame = resultGamesAll.get(i);
                        }
                    }


                    //если у нас есть идшники турниров, тогда запрашиваем ещё матчи которые идут в лайве
                    if (!CollectionUtils.isEmpty(idsTournamentsSub)) {
                        // The live request sends no game ids, only tournament ids, and is awaited
                        // at once, so it starts only after both first requests have finished.
                        FutureTask<ResponseGames> task = new FutureTask<>(new GamesTask(null, idsTournamentsSub, "live"));
                        pool.execute(task);
                        ResponseGames responseGames = task.get();
                        if (responseGames != null) {
                            resultGamesLive.addAll(responseGames.getResults());
                        }
                    }

                    //список игр которые идут в лайв, объединяем с списком всех игр
                    if (!CollectionUtils.isEmpty(resultGamesLive)) {
                        // Live games whose id already appears in resultGamesAll are dropped, so a
                        // favorite game that is also live in a favorite tournament appears once.
                        addGamesWithoutRepeats(resultGamesAll, resultGamesLive);
                    }


                    //получение коэффициентов
                    tipsOddsRequester.executeAndGetTipsOddsTask(pool, resultGamesAll, true, true);

                    // Odds are requested before the tournament placeholder rows are added, so only
                    // real games reach TipsOddsRequester; the conversion returns null when no
                    // tournaments came back, which the isEmpty check covers.
                    List<ResultGame> games = resultTournamentsConvertToResultGames(resultTournaments);

                    if (!CollectionUtils.isEmpty(games)) {
                        // A tournament row is appended only if no entry already carries that
                        // tournament id, so a tournament with any favorite or live game gets no
                        // separate row.
                        addTournamentsWithoutRepeats(resultGamesAll, games);
                    }


                    //сортировка найденых матчей по приоритету турнира
                    Collections.sort(resultGamesAll, new Comparator<ResultGame>() {
                        @Override
                        public int compare(ResultGame t1, ResultGame t2) {
                            // The arguments are swapped to sort by descending tournament priority;
                            // Collections.sort is stable, so entries of equal priority keep the
                            // order in which they were added.
                            return t2.getTournamentPriority().compareTo(t1.getTournamentPriority());
                        }
                    });


                } catch (Exception e) {
                    // Any failure, including InterruptedException when cancelTask interrupts the
                    // pool, is stored rather than rethrown, so the main-thread post below still
                    // runs.
                    e.printStackTrace();
                    throwables.add(e);
                }

                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                // The outcome is posted to the main looper, so callback implementations can touch
                // views directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The pool is shut down on every outcome; shutdown lets queued tasks
                        // finish but accepts no new ones.
                        pool.shutdown();
                        // A cancelled run delivers neither onResponse nor onFailure. On partial
                        // failure only onFailure runs, and the partly built list is discarded.
                        if (isCancelTask) {
                            //задача отменена, результат не выдаём
                        } else {
                            //если не задано ошибок, тогда выводим результат
                            if (throwables.isEmpty()) {
                                callbackFavorites.onResponse(true, resultGamesAll);
                            } else {
                                callbackFavorites.onFailure(throwables);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Callable for the favoritesGames endpoint; either id list may be null, as when the live
     * request passes only tournament ids.
     */
    private class GamesTask implements Callable {
        private List<Integer> gameIds;
        private List<Integer> tournamentIds;
        private String status;

        GamesTask(List<Integer> gameIds, List<Integer> tournamentIds, String status) {
            this.gameIds = gameIds;
            this.tournamentIds = tournamentIds;
            this.status = status;
        }

        @Override
        public ResponseGames call() throws IOException {
            Call<ResponseGames> call = Global.getBCMApi().favoritesGames(gameIds, tournamentIds, status);
            // The call is registered before execute blocks, so cancelTask can abort it while it
            // waits for the network.
            addCall(call);
            Response<ResponseGames> result;
            result = call.execute();
            // body() is null for unsuccessful HTTP replies; an IOException from execute, including
            // one from a cancelled call, propagates to FutureTask.get.
            return result.body();
        }
    }


    /**
     * Same pattern as GamesTask, for the favoritesTournaments endpoint.
     */
    private class TournamentsTask implements Callable {
        private List<Integer> tournamentIds;

        TournamentsTask(List<Integer> tournamentIds) {
            this.tournamentIds = tournamentIds;
        }

        @Override
        public ResponseTournaments call() throws IOException {
            Call<ResponseTournaments> call = Global.getBCMApi().favoritesTournaments(tournamentIds);
            addCall(call);
            Response<ResponseTournaments> result;
            result = call.execute();
            return result.body();
        }
    }

    /**
     * Same pattern as GamesTask, for the favoritesPersons endpoint.
     */
    private class PersonsTask implements Callable {
        private List<Integer> personsIds;

        PersonsTask(List<Integer> personIds) {
            this.personsIds = personIds;
        }

        @Override
        public ResponsePerson call() throws IOException {
            Call<ResponsePerson> call = Global.getBCMApi().favoritesPersons(personsIds);
            addCall(call);
            Response<ResponsePerson> result;
            result = call.execute();
            return result.body();
        }
    }


    /**
     * synchronized because tasks on several pool threads can register calls at the same moment;
     * the list is created on first use.
     */
    private synchronized void addCall(Call call) {
        if (mCalls == null) {
            //создаем синхронизированный список с возможностью автоматического увеличения размера
            mCalls = Collections.synchronizedList(new ArrayList<Call>(0));
        }

        mCalls.add(call);
    }

    private void resetCalls() {
        if (mCalls != null) {
            mCalls.clear();
        }
    }

    /**
     * Cancels started requests, the odds requester and the pool, then sets isCancelTask so a
     * still-pending main-thread post delivers nothing. Calls that were created but not yet
     * executed fail the isExecuted check and are only dropped from the list.
     */
    public void cancelTask() {
        if (!CollectionUtils.isEmpty(mCalls)) {
            for (int i = 0; i < mCalls.size(); i++) {
                Call call = mCalls.get(i);
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }

        if (tipsOddsRequester != null) {
            tipsOddsRequester.cancelTask();
        }

        // shutdownNow interrupts the coordinator, so its blocking get() throws and the coordinator
        // falls through to the post.
        if (es != null && !es.isShutdown() && !es.isTerminated()) {
            es.shutdownNow();
        }

        isCancelTask = true;
    }

    /**
     * Shutdown alone also happens after every normal completion, so the flag is what separates a
     * cancelled run from a finished one.
     */
    public boolean isCanceledTask() {
        if (es == null) {
            return false;
        }

        return es.isShutdown() && isCancelTask;
    }


    /**
     * Appends each game from fromAdd whose id matches no saved game, in O(n·m) comparisons. Saved
     * games with a null id are skipped and never count as a match, while games in fromAdd need a
     * non-null id. Example: saved ids [5, 7] and live ids [7, 9] give [5, 7, 9].
     */
    private void addGamesWithoutRepeats(List<ResultGame> savedGames, List<ResultGame> fromAdd) {
        for (int i = 0; i < fromAdd.size(); i++) {
            ResultGame resultGameForAdd = fromAdd.get(i);

            boolean isRepetition = false;
            for (int j = 0; j < savedGames.size(); j++) {
                ResultGame resultGame = savedGames.get(j);
                if (resultGame.getId() == null) {
                    continue;
                }
                if (resultGameForAdd.getId().equals(resultGame.getId())) {
                    isRepetition = true;
                    break;
                }
            }

            if (!isRepetition) {
                savedGames.add(resultGameForAdd);
            }
        }
    }

    /**
     * Добавляет только отсутствующие турниры.
     */
    private void addTournamentsWithoutRepeats(List<ResultGame> savedGames, List<ResultGame> fromAdd) {
        // Compares tournament ids against every saved entry, real games included, calling equals
        // on the fromAdd item. Example: games in tournaments 3 and 4 plus favorite tournaments 4
        // and 8 add only a row for 8.
        for (int i = 0; i < fromAdd.size(); i++) {
            ResultGame resultGameForAdd = fromAdd.get(i);

            boolean isRepetition = false;
            for (int j = 0; j < savedGames.size(); j++) {
                ResultGame resultGame = savedGames.get(j);
                if (resultGameForAdd.getTournament().equals(resultGame.getTournament())) {
                    isRepetition = true;
                    break;
                }
            }

            if (!isRepetition) {
                savedGames.add(resultGameForAdd);
            }
        }
    }


    /**
     * Конвертирует ResultTournament в ResultGame, для вывода в списке
     */
    private List<ResultGame> resultTournamentsConvertToResultGames(List<ResultTournament> resultTournaments) {
        // Returns null rather than an empty list when there are no tournaments; each produced
        // ResultGame carries only tournament fields and is flagged as a favorite tournament.
        List<ResultGame> games = null;
        if (!CollectionUtils.isEmpty(resultTournaments)) {
            games = new ArrayList<>();

            for (int i = 0; i < resultTournaments.size(); i++) {
                ResultTournament item = resultTournaments.get(i);
                ResultGame gameItem = new ResultGame();
                gameItem.setTournament(item.getId());
                gameItem.setTournamentSportId(item.getSportId());
                gameItem.setTournamentTitle(item.getTitle());
                gameItem.setTournamentPriority(item.getPriority());
                gameItem.setTournamentPriorityChild(item.getPriorityChild());
                gameItem.setTournamentGeography(item.getGeographyId());
                gameItem.setTournamentGeographyTitle(item.getGeographyTitle());
                gameItem.setTournamentGeographyImagePathSm(item.getGeographyImagePathSm());
                gameItem.setTournamentGeographyImagePathMd(item.getGeographyImagePathMd());
                gameItem.setTournamentGeographyImagePathBg(item.getGeographyImagePathBg());
                gameItem.setTournamentGeographyImagePathLg(item.getGeographyImagePathLg());
                gameItem.setTournamentGeographyImagePathCustom(item.getGeographyImagePathCustom());

                gameItem.setFavoriteTournament(true);
                games.add(gameItem);
            }
        }

        return games;
    }


    /**
     * Both methods run on the main thread, and exactly one of them runs per favoritesTask call, or
     * none if cancelTask ran before the posted Runnable.
     */
    public interface CallbackFavorites {
        void onResponse(boolean withFetter, List<ResultGame> resultGames);

        void onFailure(List<Throwable> throwableList);
    }
}
