/*
 * Holds the GameData record that each wrapper subclass delegates to.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

public class InstanceGameData {

    protected GameData gameData;

}
