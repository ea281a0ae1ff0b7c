/*
 * Keeps a set of game ids in an ObjectBox box held in a static field, which init must set before
 * any other call. putGameId writes a GameId row only after isContainsGameId finds none.
 * removeGameId deletes whatever findGameId matches.
 */
package ru.syvevo.odds.objectbox.dao;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.data.objectbox.GameId;
import ru.syvevo.odds.models.data.objectbox.GameId_;

@SuppressWarnings("unused")
public class GameIdDAO {

    private static Box<GameId> gameIdBox;

    public static void init(Box<GameId> gameIdBox) {
        GameIdDAO.gameIdBox = gameIdBox;
    }

    public static boolean putGameId(Integer id) {
        boolean put = false;

        // Returns true only when a new row was written.
        if (!isContainsGameId(id)) {
            GameId gameId = new GameId();
            gameId.setGameId(id);
            gameIdBox.put(gameId);
            put = true;
        }

        return put;
    }

    /**
     * A null id returns false without querying the box.
     */
    public static boolean isContainsGameId(Integer id) {
        if (id == null) return false;

        List<GameId> list = gameIdBox
                .query()
                .equal(GameId_.gameId, id)
                .build()
                .find();

        return !list.isEmpty();
    }

    public static List<GameId> findGameId(Integer id) {
        return gameIdBox
                .query()
                .equal(GameId_.gameId, id)
                .build()
                .find();
    }

    public static List<Integer> getAllGameId() {
        List<GameId> gameIdBoxAll = gameIdBox.getAll();
        List<Integer> gameIds = new ArrayList<>();

        for (GameId gameId : gameIdBoxAll) {
            gameIds.add(gameId.getGameId());
        }

        return gameIds;
    }

    /**
     * Removes every row that matches the id, duplicates included.
     */
    public static void removeGameId(Integer gameId) {
        List<GameId> gameIds = findGameId(gameId);
        gameIdBox.remove(gameIds);
    }



}
