/*
 * Declares Retrofit GET calls against the sports content server, each path relative to the
 * Retrofit base URL, with the body parsed into the declared model by the Retrofit instance's
 * converter. Several paths share one model, so ResponseGames serves game lists, single games,
 * lineups, summaries and the tracking calls alike. A Call runs once, through execute or enqueue;
 * running it again needs clone. Query values are percent-encoded by Retrofit, so date strings with
 * spaces or colons need no escaping by the caller.
 */
package ru.syvevo.odds.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.meetings.ResponseMeetings;
import ru.syvevo.odds.models.response.bcm.groups.ResponseGroups;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.ResponseParticipants;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.ResponsePersonsSeason;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.seasons.ResponseSeasons;
import ru.syvevo.odds.models.response.bcm.teams.ResponseTeams;
import ru.syvevo.odds.models.response.bcm.tournaments.ResponseTournaments;

/**
 * Sports content server. Dates are UTC strings in Global.DATE_FORMAT_API. A null argument leaves
 * its parameter out of the request; a list is sent as one parameter per element.
 */
public interface BCMApi {

    /**
     * Overload without ids; every filter is optional, so passing null for all six asks for games
     * with no filter at all.
     */
    @GET("games")
    Call<ResponseGames> games(@Query("sportId") Integer sportId,
                              @Query("status") String status,
                              @Query("start") String start,
                              @Query("end") String end,
                              @Query("orderType") String orderType,
                              @Query("orderDirection") String orderDirection);

    /**
     * Same path with an ids filter; an empty ids list, like null, adds no ids parameter, and null
     * elements inside the list are skipped.
     */
    @GET("games")
    Call<ResponseGames> games(@Query("sportId") Integer sportId,
                              @Query("ids") List<Integer> ids,
                              @Query("status") String status,
                              @Query("start") String start,
                              @Query("end") String end,
                              @Query("orderType") String orderType,
                              @Query("orderDirection") String orderDirection);

    /**
     * seasonIds is repeated per element, e.g. [3, 7] gives seasonIds=3&seasonIds=7 next to sportId
     * and status.
     */
    @GET("games/by-seasons")
    Call<ResponseGames> gamesBySeasons(@Query("sportId") Integer sportId,
                                       @Query("status") String status,
                                       @Query("seasonIds") List<Integer> seasonIds);

    /**
     * Free-text search; the search value is encoded like any query value, so spaces and symbols in
     * user input go out escaped.
     */
    @GET("games/search")
    Call<ResponseGames> gamesSearch(@Query("sportId") Integer sportId,
                                    @Query("start") String start,
                                    @Query("end") String end,
                                    @Query("search") String search);

    /**
     * game, gameLineups and gameSummary take the same two arguments and parse into ResponseGames;
     * they differ only in path.
     */
    @GET("game")
    Call<ResponseGames> game(@Query("sportId") Integer sportId, @Query("ids") List<Integer> ids);

    @GET("game/lineups")
    Call<ResponseGames> gameLineups(@Query("sportId") Integer sportId, @Query("ids") List<Integer> ids);

    @GET("game/summary")
    Call<ResponseGames> gameSummary(@Query("sportId") Integer sportId, @Query("ids") List<Integer> ids);

    /**
     * Keyed by one gameId value rather than an ids list, and parsed into ResponseParticipants
     * instead of a games model.
     */
    @GET("game/early-lineups")
    Call<ResponseParticipants> earlyLineups(@Query("gameId") Integer gameId);

    @GET("game/h2h")
    Call<ResponseMeetings> gameH2H(@Query("homeTeamId") Integer homeTeamId, @Query("awayTeamId") Integer awayTeamId);

    /**
     * Both id lists are optional; when both are null or empty the request carries only status.
     */
    @GET("favorites/games")
    Call<ResponseGames> favoritesGames(@Query("gameIds") List<Integer> gameIds,
                                       @Query("tournamentIds") List<Integer> tournamentIds,
                                       @Query("status") String status);

    @GET("favorites/tournaments")
    Call<ResponseTournaments> favoritesTournaments(@Query("tournamentIds") List<Integer> tournamentIds);

    /**
     * favoritesPersons, playerProfile and trackingPlayers all send a personIds list and parse into
     * ResponsePerson.
     */
    @GET("favorites/persons")
    Call<ResponsePerson> favoritesPersons(@Query("personIds") List<Integer> personIds);

    @GET("favorites/teams")
    Call<ResponseTeams> favoritesTeams(@Query("teamIds") List<Integer> teamIds);

    @GET("player/profile")
    Call<ResponsePerson> playerProfile(@Query("personIds") List<Integer> personIds);

    @GET("tracking/players")
    Call<ResponsePerson> trackingPlayers(@Query("personIds") List<Integer> personIds);

    @GET("tracking/players/games")
    Call<ResponseGames> trackingPlayersInGames(@Query("personIds") List<Integer> personIds,
                                               @Query("start") String start,
                                               @Query("end") String end);

    @GET("tracking/teams")
    Call<ResponseGames> trackingTeams(@Query("teamIds") List<Integer> teamIds,
                                      @Query("start") String start,
                                      @Query("end") String end);

    @GET("tournaments")
    Call<ResponseTournaments> tournaments(@Query("sportId") Integer sportId);

    @GET("seasons")
    Call<ResponseSeasons> seasons(@Query("sportId") Integer sportId,
                                  @Query("tournamentIds") List<Integer> tournamentIds,
                                  @Query("seasonIds") List<Integer> seasonIds);

    /**
     * groupsWithIsCup and standingBySeasons send the same seasonIds list and both parse into
     * ResponseGroups.
     */
    @GET("groups/is-cup")
    Call<ResponseGroups> groupsWithIsCup(@Query("seasonIds") List<Integer> seasonIds);

    @GET("standings")
    Call<ResponseGroups> standingBySeasons(@Query("seasonIds") List<Integer> seasonIds);

    /**
     * Takes one seasonId value, not a list; bottomPlayersBySeasons takes it the same way.
     */
    @GET("players/top")
    Call<ResponsePersonsSeason> topPlayersBySeasons(@Query("seasonId") Integer seasonId);

    @GET("players/bottom")
    Call<ResponsePersonsSeason> bottomPlayersBySeasons(@Query("seasonId") Integer seasonId);

    @GET("team/profile")
    Call<ResponseTeams> teamProfile(@Query("sportId") Integer sportId, @Query("teamIds") List<Integer> teamIds);
}
