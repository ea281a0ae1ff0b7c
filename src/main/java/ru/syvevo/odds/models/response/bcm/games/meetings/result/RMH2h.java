/*
 * Package-private subtype of ResultGame that adds no members of its own.
 */
package ru.syvevo.odds.models.response.bcm.games.meetings.result;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

class RMH2h extends ResultGame {
}
