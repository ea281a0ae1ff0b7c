/*
 * Builds the statistic rows shown for sports results: season totals and per-game averages over a
 * list of finished games, and side-by-side home/away values for a single game. The season path
 * picks a per-sport template of SummaryType rows, accumulates into them while walking the games,
 * derives averages by dividing by the number of ended games, and returns the template rows whose
 * value is non-zero. The single-game path picks a per-sport list of statistic keys, reads each key
 * from the home and away RGSummary, and keeps the pairs with a title and at least one non-zero
 * side. Football, ice hockey and basketball are the only sports handled; any other sport id yields
 * null.
 */
package ru.syvevo.odds.utils.data.summary;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.MapUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.RGSummary;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.utils.data.DataUtil;

public class SummaryUtil {
    /**
     * Key for a derived football statistic that has no single source field; it appears as a String
     * entry in getSummariesTypeFootball, and the String overload of createSummaryGame matches it
     * to add up three shot counts.
     */
    private static final String SUMMARY_TYPE_SHOTS_ON_GOAL = "shots_on_goal";

    /**
     * Returns null when games is null or empty, when no game has ended, or when sportId is not one
     * of the three handled sports; otherwise returns the template rows in template order with
     * zero-valued rows removed. sportId must be non-null, because equals is called on it.
     */
    public static List<SummaryType> getSummariesSeason(Context context, Integer sportId, List<ResultGame> games) {
        SummaryType[] summaryTypes = null;
        // For a sport outside these three branches summaryTypes stays null, and
        // createSummaryOfGames returns null for it, after first checking games.
        if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
            summaryTypes = getSourceFootball();
        } else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
            summaryTypes = getSourceHockey();
        } else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
            summaryTypes = getSourceBasketball();
        }
        // Each call builds a fresh template array, so the SummaryType objects that get mutated
        // here are never shared between calls.
        return createSummaryOfGames(context, summaryTypes, games);
    }

    /**
     * Every row starts at value 0f. The last constructor argument is 1 on exactly the rows that
     * createSummaryOfGames later fills by division (GAME_GOALS, HOME_GAME_GOALS, AWAY_GAME_GOALS,
     * GAME_YELLOW_CARDS, GAME_RED_CARDS) and 0 on the summed or counted rows. Array order becomes
     * the order of the returned list.
     */
    private static SummaryType[] getSourceFootball() {
        return new SummaryType[]{
                new SummaryType(SummaryType.GAMES_PLAYED, R.string.text_matches_played, 0f, 0),
                new SummaryType(SummaryType.HOME_WINS, R.string.text_home_wins, 0f, 0),
                new SummaryType(SummaryType.AWAY_WINS, R.string.text_away_wins, 0f, 0),
                new SummaryType(SummaryType.DRAWS, R.string.text_draws, 0f, 0),
                new SummaryType(SummaryType.GOALS, R.string.text_goals1, 0f, 0),
                new SummaryType(SummaryType.HOME_GOALS, R.string.text_home_goals, 0f, 0),
                new SummaryType(SummaryType.AWAY_GOALS, R.string.text_away_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS, R.string.text_match_goals, 0f, 1),
                new SummaryType(SummaryType.HOME_GAME_GOALS, R.string.text_home_match_goals, 0f, 1),
                new SummaryType(SummaryType.AWAY_GAME_GOALS, R.string.text_away_match_goals, 0f, 1),
                new SummaryType(SummaryType.GAME_GOALS_0_5, R.string.text_more_than_0_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_1_5, R.string.text_more_than_1_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_2_5, R.string.text_more_than_2_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_3_5, R.string.text_more_than_3_5_goals, 0f, 0),
                new SummaryType(SummaryType.YELLOW_CARDS, R.string.text_yellow_cards1, 0f, 0),
                new SummaryType(SummaryType.RED_CARDS, R.string.text_red_cards1, 0f, 0),
                new SummaryType(SummaryType.GAME_YELLOW_CARDS, R.string.text_match_yellow_cards, 0f, 1),
                new SummaryType(SummaryType.GAME_RED_CARDS, R.string.text_match_red_cards, 0f, 1)
        };
    }

    /**
     * Hockey template: it has no DRAWS, card or 0.5–3.5 threshold rows, so the values computed for
     * those in createSummaryOfGames go into detached placeholders and are discarded; in their
     * place it counts games with 5 to 8 or more total goals.
     */
    private static SummaryType[] getSourceHockey() {
        return new SummaryType[]{
                new SummaryType(SummaryType.GAMES_PLAYED, R.string.text_matches_played, 0f, 0),
                new SummaryType(SummaryType.HOME_WINS, R.string.text_home_wins, 0f, 0),
                new SummaryType(SummaryType.AWAY_WINS, R.string.text_away_wins, 0f, 0),
                new SummaryType(SummaryType.HOME_GAME_GOALS, R.string.text_home_match_goals, 0f, 1),
                new SummaryType(SummaryType.AWAY_GAME_GOALS, R.string.text_away_match_goals, 0f, 1),
                new SummaryType(SummaryType.GOALS, R.string.text_goals1, 0f, 0),
                new SummaryType(SummaryType.HOME_GOALS, R.string.text_home_goals, 0f, 0),
                new SummaryType(SummaryType.AWAY_GOALS, R.string.text_away_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_4_5, R.string.text_more_than_4_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_5_5, R.string.text_more_than_5_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_6_5, R.string.text_more_than_6_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS_7_5, R.string.text_more_than_7_5_goals, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS, R.string.text_match_goals, 0f, 1)
        };
    }

    /**
     * Reuses the goal-based keys (GOALS, HOME_GOALS, GAME_GOALS and so on) for basketball, with
     * different title resources, so the same goal-counting code in createSummaryOfGames fills
     * them. The remaining rows are summed from the per-game summary values.
     */
    private static SummaryType[] getSourceBasketball() {
        return new SummaryType[]{
                new SummaryType(SummaryType.GAMES_PLAYED, R.string.text_matches_played, 0f, 0),
                new SummaryType(SummaryType.HOME_WINS, R.string.text_home_wins, 0f, 0),
                new SummaryType(SummaryType.AWAY_WINS, R.string.text_away_wins, 0f, 0),
                new SummaryType(SummaryType.HOME_GAME_GOALS, R.string.text_home_match_balls, 0f, 1),
                new SummaryType(SummaryType.AWAY_GAME_GOALS, R.string.text_away_match_balls, 0f, 1),
                new SummaryType(SummaryType.GOALS, R.string.text_balls1, 0f, 0),
                new SummaryType(SummaryType.HOME_GOALS, R.string.text_home_balls, 0f, 0),
                new SummaryType(SummaryType.AWAY_GOALS, R.string.text_away_balls, 0f, 0),
                new SummaryType(SummaryType.GAME_GOALS, R.string.text_match_balls, 0f, 1),
                new SummaryType(SummaryType.ASSISTS, R.string.text_assists, 0f, 0),
                new SummaryType(SummaryType.GAME_ASSISTS, R.string.text_match_assists, 0f, 1),
                new SummaryType(SummaryType.FOULS, R.string.text_fouls, 0f, 0),
                new SummaryType(SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL, R.string.text_free_throw_attempts_successful, 0f, 0),
                new SummaryType(SummaryType.FREE_THROW_ATTEMPTS_TOTAL, R.string.text_free_throw_attempts_total, 0f, 0),
                new SummaryType(SummaryType.REBOUNDS, R.string.text_rebounds, 0f, 0),
                new SummaryType(SummaryType.SHOTS_BLOCKED, R.string.text_shots_blocked, 0f, 0),
                new SummaryType(SummaryType.STEALS, R.string.text_steals, 0f, 0),
                new SummaryType(SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL, R.string.text_three_points_attempts_successful, 0f, 0),
                new SummaryType(SummaryType.THREE_POINTS_ATTEMPTS_TOTAL, R.string.text_three_points_attempts_total, 0f, 0),
                new SummaryType(SummaryType.TIMEOUTS, R.string.text_timeouts, 0f, 0),
                new SummaryType(SummaryType.TURNOVERS, R.string.text_team_turnover, 0f, 0),
                new SummaryType(SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL, R.string.text_two_point_attempts_successful, 0f, 0),
                new SummaryType(SummaryType.TWO_POINT_ATTEMPTS_TOTAL, R.string.text_two_point_attempts_total, 0f, 0)
        };
    }

    /**
     * Linear search that returns the first element whose getType() equals type. It returns null
     * for a null or empty list, for no match, and for a null type, since getType().equals(null) is
     * false.
     */
    private static SummaryType findSummaryType(Integer type, List<SummaryType> summaryTypes) {
        if (summaryTypes == null || summaryTypes.isEmpty()) {
            return null;
        }
        SummaryType result;
        for (int i = 0; i < summaryTypes.size(); i++) {
            result = summaryTypes.get(i);
            if (result.getType().equals(type)) {
                return result;
            }
        }
        return null;
    }

    /**
     * The result rows are the template objects themselves, mutated in place; context is not read
     * here.
     */
    private static List<SummaryType> createSummaryOfGames(Context context, SummaryType[] summaryTypes, List<ResultGame> games) {
        // Both checks return null before any work, so an empty game list and an unknown sport give
        // the same result to the caller.
        if (games == null || games.isEmpty()) {
            return null;
        }
        if (summaryTypes == null || summaryTypes.length == 0) {
            return null;
        }
        // LinkedHashMap keeps the template's insertion order, which toSummaryTypeList later relies
        // on for the order of the output list. If a template repeated a type, the later object
        // would replace the earlier one while keeping the first position.
        final LinkedHashMap<Integer, SummaryType> mapSummaryTypes = new LinkedHashMap<>();
        for (int i = 0; i < summaryTypes.length; i++) {
            SummaryType summaryType = summaryTypes[i];
            mapSummaryTypes.put(summaryType.getType(), summaryType);
        }
        // MapUtils.getObject returns the default when the key is absent, so every statistic
        // variable is non-null. A type missing from the current sport's template gets a detached
        // SummaryType with value -1f; the loop can then update every variable unconditionally, and
        // because these placeholders are not in mapSummaryTypes they never reach the returned
        // list.
        SummaryType gamesPlayed = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAMES_PLAYED, new SummaryType(-1f));
        //region Result
        SummaryType homeWins = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.HOME_WINS, new SummaryType(-1f));
        SummaryType awayWins = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.AWAY_WINS, new SummaryType(-1f));
        SummaryType draws = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.DRAWS, new SummaryType(-1f));
        //endregion
        //region Jeltie i krasnije kartochki
        SummaryType yellowCards = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.YELLOW_CARDS, new SummaryType(-1f));
        SummaryType redCards = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.RED_CARDS, new SummaryType(-1f));
        //endregion
        //region Summari mjachej
        SummaryType goals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GOALS, new SummaryType(-1f));
        SummaryType homeGoals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.HOME_GOALS, new SummaryType(-1f));
        SummaryType awayGoals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.AWAY_GOALS, new SummaryType(-1f));
        SummaryType homeGameGoals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.HOME_GAME_GOALS, new SummaryType(-1f));
        SummaryType awayGameGoals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.AWAY_GAME_GOALS, new SummaryType(-1f));
        //region Bolee X mjachej
        SummaryType gameGoalsOver0_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_0_5, new SummaryType(-1f));
        SummaryType gameGoalsOver1_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_1_5, new SummaryType(-1f));
        SummaryType gameGoalsOver2_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_2_5, new SummaryType(-1f));
        SummaryType gameGoalsOver3_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_3_5, new SummaryType(-1f));
        SummaryType gameGoalsOver4_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_4_5, new SummaryType(-1f));
        SummaryType gameGoalsOver5_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_5_5, new SummaryType(-1f));
        SummaryType gameGoalsOver6_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_6_5, new SummaryType(-1f));
        SummaryType gameGoalsOver7_5 = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS_7_5, new SummaryType(-1f));
        //endregion
        SummaryType gameGoals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_GOALS, new SummaryType(-1f));
        SummaryType gameYellowCards = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_YELLOW_CARDS, new SummaryType(-1f));
        SummaryType gameRedCards = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_RED_CARDS, new SummaryType(-1f));
        //endregion
        SummaryType penalties = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.PENALTIES, new SummaryType(-1f));
        SummaryType penaltyMinutes = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.PENALTY_MINUTES, new SummaryType(-1f));
        SummaryType assists = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.ASSISTS, new SummaryType(-1f));
        SummaryType gameAssists = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.GAME_ASSISTS, new SummaryType(-1f));
        SummaryType biggestLead = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.BIGGEST_LEAD, new SummaryType(-1f));
        SummaryType fouls = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.FOULS, new SummaryType(-1f));
        SummaryType freeThrowAttemptsSuccessful = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL, new SummaryType(-1f));
        SummaryType freeThrowAttemptsTotal = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.FREE_THROW_ATTEMPTS_TOTAL, new SummaryType(-1f));
        SummaryType rebounds = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.REBOUNDS, new SummaryType(-1f));
        SummaryType shotsBlocked = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.SHOTS_BLOCKED, new SummaryType(-1f));
        SummaryType steals = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.STEALS, new SummaryType(-1f));
        SummaryType teamLeads = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TEAM_LEADS, new SummaryType(-1f));
        SummaryType threePointsAttemptsSuccessful = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL, new SummaryType(-1f));
        SummaryType threePointsAttemptsTotal = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.THREE_POINTS_ATTEMPTS_TOTAL, new SummaryType(-1f));
        SummaryType timeSpentInLead = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TIME_SPENT_IN_LEAD, new SummaryType(-1f));
        SummaryType timeouts = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TIMEOUTS, new SummaryType(-1f));
        SummaryType turnovers = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TURNOVERS, new SummaryType(-1f));
        SummaryType twoPointAttemptsSuccessful = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL, new SummaryType(-1f));
        SummaryType twoPointAttemptsTotal = (SummaryType) MapUtils.getObject(mapSummaryTypes, SummaryType.TWO_POINT_ATTEMPTS_TOTAL, new SummaryType(-1f));
        ResultGame game;
        // Single pass over the games; all accumulation happens here, and averages are derived only
        // after the loop, once the final games-played count is known.
        for (int i = 0; i < games.size(); i++) {
            game = games.get(i);
            // Games that have not ended are skipped completely: they add to no row and do not
            // count toward gamesPlayed, so they also leave the averages unchanged.
            if (game.getStatusInner().isEnded()) {
                gamesPlayed.incrementValueIfPositive();
                // The if/else chain counts each ended game as at most one of home win, away win or
                // draw; a game matching none of the three DataUtil checks still counts as played.
                if (DataUtil.isHomeWins(game)) {
                    homeWins.incrementValueIfPositive();
                } else if (DataUtil.isAwayWins(game)) {
                    awayWins.incrementValueIfPositive();
                } else if (DataUtil.isDraw(game)) {
                    draws.incrementValueIfPositive();
                }
                // The card counts come back as boxed numbers and floatValue() is called on them,
                // so these DataUtil calls must return non-null for every ended game.
                yellowCards.plusValueIfPositive(DataUtil.getCountYellowCards(game).floatValue());
                redCards.plusValueIfPositive(DataUtil.getCountRedCards(game).floatValue());
                // The total is read once and reused both for the GOALS sum and for the threshold
                // counters below.
                Integer tempGoals = DataUtil.getCountGameGoals(game);
                goals.plusValueIfPositive(tempGoals.floatValue());
                homeGoals.plusValueIfPositive(DataUtil.getCountHomeTeamGoals(game).floatValue());
                awayGoals.plusValueIfPositive(DataUtil.getCountAwayTeamGoals(game).floatValue());
                // The thresholds are cumulative, not exclusive: a game with 3 total goals
                // increments the 0.5, 1.5 and 2.5 counters and leaves 3.5 and higher untouched; a
                // 0-goal game increments none of them. Which counters are actually kept depends on
                // the sport's template.
                if (tempGoals >= 1) gameGoalsOver0_5.incrementValueIfPositive();
                if (tempGoals >= 2) gameGoalsOver1_5.incrementValueIfPositive();
                if (tempGoals >= 3) gameGoalsOver2_5.incrementValueIfPositive();
                if (tempGoals >= 4) gameGoalsOver3_5.incrementValueIfPositive();
                if (tempGoals >= 5) gameGoalsOver4_5.incrementValueIfPositive();
                if (tempGoals >= 6) gameGoalsOver5_5.incrementValueIfPositive();
                if (tempGoals >= 7) gameGoalsOver6_5.incrementValueIfPositive();
                if (tempGoals >= 8) gameGoalsOver7_5.incrementValueIfPositive();
                // These per-game summary values are added in for every sport, whether or not the
                // sport's template has a row for them; for example, PENALTIES and PENALTY_MINUTES
                // are in none of the three templates, so those sums go only into placeholders.
                penalties.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.PENALTIES));
                penaltyMinutes.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.PENALTY_MINUTES));
                assists.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.ASSISTS));
                biggestLead.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.BIGGEST_LEAD));
                fouls.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.FOULS));
                freeThrowAttemptsSuccessful.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL));
                freeThrowAttemptsTotal.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.FREE_THROW_ATTEMPTS_TOTAL));
                rebounds.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.REBOUNDS));
                shotsBlocked.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.SHOTS_BLOCKED));
                // The local keys and the EnBCM keys do not share every name: STEALS is filled from
                // STEAL, TIMEOUTS from TIMEOUT and TURNOVERS from TEAM_TURNOVER. A change to one
                // side must keep this pairing.
                steals.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.STEAL));
                teamLeads.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TEAM_LEADS));
                threePointsAttemptsSuccessful.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL));
                threePointsAttemptsTotal.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_TOTAL));
                timeSpentInLead.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TIME_SPENT_IN_LEAD));
                timeouts.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TIMEOUT));
                turnovers.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TEAM_TURNOVER));
                twoPointAttemptsSuccessful.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL));
                twoPointAttemptsTotal.plusValueIfPositive(DataUtil.getSummariesValue(game, true, true, EnBCM.SummaryType.TWO_POINT_ATTEMPTS_TOTAL));
            }
        }
        // Returning when no game has ended also prevents the divisions below from dividing by
        // zero. The averages follow: with 10 home goals over 4 ended games, homeGameGoals becomes
        // 10 / 4 = 2.5.
        if (gamesPlayed.getValue() == 0f) return null;
        //region Srednije pokazateli
        homeGameGoals.setValueIfPositive(homeGoals.getValue() / gamesPlayed.getValue());
        awayGameGoals.setValueIfPositive(awayGoals.getValue() / gamesPlayed.getValue());
        // Averages are plain float quotients and are not rounded here; for example, 7 goals over 3
        // games gives about 2.3333.
        gameGoals.setValueIfPositive(goals.getValue() / gamesPlayed.getValue());
        gameYellowCards.setValueIfPositive(yellowCards.getValue() / gamesPlayed.getValue());
        gameRedCards.setValueIfPositive(redCards.getValue() / gamesPlayed.getValue());
        gameAssists.setValueIfPositive(assists.getValue() / gamesPlayed.getValue());
        //endregion
        return toSummaryTypeList(mapSummaryTypes);
    }

    /**
     * Maps a statistic key to its display title, either from a string resource or from a literal.
     * sportId is read only for PENALTIES, so it must be non-null just in that case; type must
     * always be non-null.
     */
    public static String getSummaryTitle(Context context, Integer sportId, Integer type) {
        //region IF
        if (type.equals(EnBCM.SummaryType.ACES)) {
            return "Эйсы";
        } else if (type.equals(EnBCM.SummaryType.ASSISTS)) {
            return "Помощь";
        } else if (type.equals(EnBCM.SummaryType.BALL_POSSESSION)) {
            return context.getString(R.string.text_ball_possession);
        } else if (type.equals(EnBCM.SummaryType.BIGGEST_LEAD)) {
            return context.getString(R.string.text_biggest_lead);
        } else if (type.equals(EnBCM.SummaryType.BREAKPOINTS_WON)) {
            return "Выигранные брейкпоинты";
        } else if (type.equals(EnBCM.SummaryType.CORNER_KICKS)) {
            return context.getString(R.string.text_corner_kicks);
        } else if (type.equals(EnBCM.SummaryType.DEFENSIVE_REBOUNDS)) {
            return "Защитные подборы";
        } else if (type.equals(EnBCM.SummaryType.DOUBLE_FAULT)) {
            return "Двойные ошибки";
        } else if (type.equals(EnBCM.SummaryType.FIRST_SERVE_POINTS_WON)) {
            return "% выигрыша на первой подаче";
        } else if (type.equals(EnBCM.SummaryType.FIRST_SERVE_SUCCESS)) {
            return "% попадания 1-й подачи";
        } else if (type.equals(EnBCM.SummaryType.FOULS)) {
            return context.getString(R.string.text_fouls);
        } else if (type.equals(EnBCM.SummaryType.FREE_KICKS)) {
            return context.getString(R.string.text_free_kicks);
        } else if (type.equals(EnBCM.SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL)) {
            return context.getString(R.string.text_free_throw_attempts_successful);
        } else if (type.equals(EnBCM.SummaryType.FREE_THROW_ATTEMPTS_TOTAL)) {
            return context.getString(R.string.text_free_throw_attempts_total);
        } else if (type.equals(EnBCM.SummaryType.GAMES_WON)) {
            return "Выигранные геймы";
        } else if (type.equals(EnBCM.SummaryType.GOAL_KICKS)) {
            return context.getString(R.string.text_goal_kicks);
        } else if (type.equals(EnBCM.SummaryType.GOALIE_LOSSES)) {
            return "Потери вратаря";
        } else if (type.equals(EnBCM.SummaryType.GOALIE_WINS)) {
            return "Победы вратаря";
        } else if (type.equals(EnBCM.SummaryType.GOALS_AGAINST_AVERAGE)) {
            return "Коэффициент надёжности";
        } else if (type.equals(EnBCM.SummaryType.GOALS_CONCEDED)) {
            return "Пропущено голов";
        } else if (type.equals(EnBCM.SummaryType.GOALS_IN_POWER_PLAY)) {
            return "Забито в силовой игре";
        } else if (type.equals(EnBCM.SummaryType.GOALS_WHILE_SHORT_HANDED)) {
            return "Голы с короткой дистанции";
        } else if (type.equals(EnBCM.SummaryType.INJURIES)) {
            return context.getString(R.string.text_injuries);
        } else if (type.equals(EnBCM.SummaryType.MAX_GAME_IN_ROW)) {
            return "Выигранные геймы подряд";
        } else if (type.equals(EnBCM.SummaryType.MAX_POINTS_IN_ROW)) {
            return "Выигранные очки подряд";
        } else if (type.equals(EnBCM.SummaryType.OFFENSIVE_REBOUNDS)) {
            return "Наступательные подборы";
        } else if (type.equals(EnBCM.SummaryType.OFFSIDES)) {
            return context.getString(R.string.text_offsides);
        } else if (type.equals(EnBCM.SummaryType.OWN_GOALS)) {
            return context.getString(R.string.text_own_goals);
        } else if (type.equals(EnBCM.SummaryType.PENALTIES)) {
            // Same key, sport-specific label: hockey gets its own resource and every other sport
            // the general one.
            if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
                return context.getString(R.string.text_hockey_penalties);
            }
            return context.getString(R.string.text_penalties);
        } else if (type.equals(EnBCM.SummaryType.PENALTIES_MISSED)) {
            return context.getString(R.string.text_penalties_missed);
        } else if (type.equals(EnBCM.SummaryType.PENALTY_MINUTES)) {
            return context.getString(R.string.text_penalty_minutes);
        } else if (type.equals(EnBCM.SummaryType.POINTS_WON)) {
            return "Выигранные очки";
        } else if (type.equals(EnBCM.SummaryType.POWER_PLAYS)) {
            return "Силовая игра";
        } else if (type.equals(EnBCM.SummaryType.PUCK_POSSESSION)) {
            return context.getString(R.string.text_puck_possession);
        } else if (type.equals(EnBCM.SummaryType.REBOUNDS)) {
            return "Подборы";
        } else if (type.equals(EnBCM.SummaryType.RECEIVER_POINTS_WON)) {
            return "Выигранные очки на приеме";
        } else if (type.equals(EnBCM.SummaryType.RED_CARDS)) {
            return context.getString(R.string.text_red_cards);
        } else if (type.equals(EnBCM.SummaryType.SAVE_PERCENTAGE)) {
            return "Процент сейва";
        } else if (type.equals(EnBCM.SummaryType.SAVES)) {
            return "Сейвы";
        } else if (type.equals(EnBCM.SummaryType.SECOND_SERVE_POINTS_WON)) {
            return "% выигрыша на второй подаче";
        } else if (type.equals(EnBCM.SummaryType.SECOND_SERVE_SUCCESS)) {
            return "% попадания 2-й подачи";
        } else if (type.equals(EnBCM.SummaryType.SERVICE_GAME_WON)) {
            return "Выигранные геймы на подаче";
        } else if (type.equals(EnBCM.SummaryType.SERVICE_POINTS_WON)) {
            return "Выигранные очки на подаче";
        } else if (type.equals(EnBCM.SummaryType.SHOOTING_PERCENTAGE)) {
            return context.getString(R.string.text_shooting_percentage);
        } else if (type.equals(EnBCM.SummaryType.SHOTS_BLOCKED)) {
            return context.getString(R.string.text_shots_blocked);
        } else if (type.equals(EnBCM.SummaryType.SHOTS_OFF_TARGET)) {
            return context.getString(R.string.text_shots_off_target);
        } else if (type.equals(EnBCM.SummaryType.SHOTS_ON_TARGET)) {
            return context.getString(R.string.text_shots_on_target);
        } else if (type.equals(EnBCM.SummaryType.SHUTOUTS)) {
            return "Сухие победы";
        } else if (type.equals(EnBCM.SummaryType.SHOTS_SAVED)) {
            return context.getString(R.string.text_shots_saved);
        } else if (type.equals(EnBCM.SummaryType.STEAL)) {
            return "Кражи";
        } else if (type.equals(EnBCM.SummaryType.SUSPENSION_MINUTES)) {
            return context.getString(R.string.text_suspension_minutes);
        } else if (type.equals(EnBCM.SummaryType.SUSPENSION_NUMBER)) {
            return context.getString(R.string.text_suspension_number);
        } else if (type.equals(EnBCM.SummaryType.TEAM_LEADS)) {
            return "Лидерство команды";
        } else if (type.equals(EnBCM.SummaryType.TEAM_REBOUNDS)) {
            return "Подборы мяча у команды";
        } else if (type.equals(EnBCM.SummaryType.TEAM_TURNOVER)) {
            return "Потери мяча у команнды";
        } else if (type.equals(EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL)) {
            return "Успешных попыток трёх-очковых бросков";
        } else if (type.equals(EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_TOTAL)) {
            return "Всего попыток трёх-очковых бросков";
        } else if (type.equals(EnBCM.SummaryType.THROW_INS)) {
            return context.getString(R.string.text_throw_ins);
        } else if (type.equals(EnBCM.SummaryType.TIEBREAKS_WON)) {
            return "Выигранные тайбрейки";
        } else if (type.equals(EnBCM.SummaryType.TIME_SPENT_IN_LEAD)) {
            return "Время на позиции лидера";
        } else if (type.equals(EnBCM.SummaryType.TIMEOUT)) {
            return "Тайм-аут";
        } else if (type.equals(EnBCM.SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL)) {
            return "Успешных попыток двух-очковых бросков";
        } else if (type.equals(EnBCM.SummaryType.TWO_POINT_ATTEMPTS_TOTAL)) {
            return "Всего попыток двух-очковых бросков";
        } else if (type.equals(EnBCM.SummaryType.UNDEFINED)) {
            return context.getString(R.string.text_undefined);
        } else if (type.equals(EnBCM.SummaryType.YELLOW_CARDS)) {
            return context.getString(R.string.text_yellow_cards);
        } else if (type.equals(EnBCM.SummaryType.YELLOW_RED_CARDS)) {
            return "Вторые желтые карточки";
        } else {
            // A null title makes the Integer overload of createSummaryGame drop the statistic, so
            // a key that is missing from this chain never appears in a single-game summary.
            return null;
        }
        //endregion
    }

    /**
     * The values come out in the map's insertion order, that is, template order, and the new
     * ArrayList lets zero entries be removed without touching the map.
     */
    private static List<SummaryType> toSummaryTypeList(LinkedHashMap<Integer, SummaryType> mapSummaryTypes) {
        if (mapSummaryTypes == null) return null;
        // The validate step removes every row whose value is still exactly 0f, so, for example, a
        // season with no draws has no draws row at all.
        return validateSummaryTypeList(new ArrayList<>(mapSummaryTypes.values()));
    }

    // Drops entries whose value is zero
    private static List<SummaryType> validateSummaryTypeList(List<SummaryType> summaryTypes) {
        if (summaryTypes == null) return null;
        // Uses Iterator.remove, because removing through the list while looping over it would
        // throw ConcurrentModificationException. The input list is changed in place and then
        // returned.
        Iterator iterator = summaryTypes.iterator();
        SummaryType result;
        while (iterator.hasNext()) {
            result = (SummaryType) iterator.next();
            // Only an exact 0f is dropped; a row with any other value, such as a small average
            // like 0.25, stays in the list.
            if (result.getValue() == 0f) iterator.remove();
        }
        return summaryTypes;
    }


    /**
     * Object[] because this list mixes EnBCM Integer keys with the SUMMARY_TYPE_SHOTS_ON_GOAL
     * String key (written here as the same literal). createSummariesGame routes each entry to the
     * overload for its runtime type, and the array order becomes the output order.
     */
    private static Object[] getSummariesTypeFootball() {
        return new Object[]{
                EnBCM.SummaryType.BALL_POSSESSION, EnBCM.SummaryType.SHOTS_ON_TARGET, EnBCM.SummaryType.SHOTS_OFF_TARGET,
                EnBCM.SummaryType.SHOTS_BLOCKED, "shots_on_goal", EnBCM.SummaryType.PENALTIES_MISSED,
                EnBCM.SummaryType.YELLOW_CARDS, EnBCM.SummaryType.RED_CARDS, EnBCM.SummaryType.SHOTS_SAVED, EnBCM.SummaryType.CORNER_KICKS,
                EnBCM.SummaryType.FREE_KICKS, EnBCM.SummaryType.GOAL_KICKS, EnBCM.SummaryType.THROW_INS, EnBCM.SummaryType.FOULS, EnBCM.SummaryType.OFFSIDES,
                EnBCM.SummaryType.INJURIES, EnBCM.SummaryType.OWN_GOALS
        };
    }

    /**
     * Keys whose order sets the order of hockey rows; PENALTIES here gets the hockey-specific
     * title, because getSummaryTitle is given the hockey sport id.
     */
    private static Object[] getSummariesTypeHockey() {
        return new Object[]{
                EnBCM.SummaryType.PUCK_POSSESSION, //% владения шайбой
                EnBCM.SummaryType.GOALIE_LOSSES, //потери вратаря
                EnBCM.SummaryType.GOALIE_WINS, //победы вратаря
                EnBCM.SummaryType.GOALS_AGAINST_AVERAGE, //коэффициент надёжности
                EnBCM.SummaryType.GOALS_CONCEDED, //пропущено голов
                EnBCM.SummaryType.GOALS_IN_POWER_PLAY, //забито в силовой игре
                EnBCM.SummaryType.GOALS_WHILE_SHORT_HANDED, //голы с короткой дистанции
                EnBCM.SummaryType.PENALTIES, //hockey
                EnBCM.SummaryType.PENALTY_MINUTES, //штрафные минуты
                EnBCM.SummaryType.POWER_PLAYS, //силовая игра
                EnBCM.SummaryType.SAVE_PERCENTAGE, //процент сейва
                EnBCM.SummaryType.SAVES, //сейвы
                EnBCM.SummaryType.SHOOTING_PERCENTAGE,
                EnBCM.SummaryType.SHOTS_ON_TARGET, //удары в створ
                EnBCM.SummaryType.SHUTOUTS, //сухие победы
                EnBCM.SummaryType.SUSPENSION_NUMBER, //удаления
                EnBCM.SummaryType.SUSPENSION_MINUTES //минуты удаления
        };
    }

    /**
     * Keys whose order sets the order of basketball rows; every entry is an Integer key, so every
     * entry goes to the Integer overload of createSummaryGame.
     */
    private static Object[] getSummariesTypeBasketball() {
        return new Object[]{
                EnBCM.SummaryType.BALL_POSSESSION, // Владение мячом
                EnBCM.SummaryType.ASSISTS, //Голевые передачи
                EnBCM.SummaryType.BIGGEST_LEAD, //Наибольший отрыв
                EnBCM.SummaryType.FOULS, //Фолы
                EnBCM.SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL, //Штрафные броски
                EnBCM.SummaryType.FREE_THROW_ATTEMPTS_TOTAL,//Штрафные броски
                EnBCM.SummaryType.OFFENSIVE_REBOUNDS, //Наступательные подборы
                EnBCM.SummaryType.DEFENSIVE_REBOUNDS, //Защитные подборы
                EnBCM.SummaryType.REBOUNDS, // Подборы
                EnBCM.SummaryType.SHOTS_BLOCKED, //Блок-шоты
                EnBCM.SummaryType.STEAL, //Перехват
                EnBCM.SummaryType.TEAM_LEADS, //Лидерство команды
                EnBCM.SummaryType.TEAM_REBOUNDS, // Подборы мяча у команды
                EnBCM.SummaryType.TEAM_TURNOVER, // Потери мяча у команнды
                EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL, //Успешные трёхочковые броски
                EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_TOTAL, //Все попытки трёхочковых бросков
                EnBCM.SummaryType.TIME_SPENT_IN_LEAD, // Время на позиции лидера
                EnBCM.SummaryType.TIMEOUT, // Тайм-аут
                EnBCM.SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL, // Успешные попытки двух-очковых бросков
                EnBCM.SummaryType.TWO_POINT_ATTEMPTS_TOTAL // Всего попыток двух-очковых бросков
        };
    }

    /**
     * Returns null for any null argument or for a sport outside the three handled ones; otherwise
     * it returns a list, possibly empty, of home/away pairs in key-list order.
     */
    public static List<SummaryGame> getSummariesGame(Context context, Integer sportId, RGSummary homeSummary, RGSummary awaySummary) {
        if (context == null || sportId == null || homeSummary == null || awaySummary == null) return null;

        final Object[] objects;
        if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
            objects = getSummariesTypeFootball();
        } else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
            objects = getSummariesTypeHockey();
        } else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
            objects = getSummariesTypeBasketball();
        } else {
            objects = null;
        }
        // Guards against the sports with no key list, so createSummariesGame is only called with a
        // non-null array.
        if (objects == null) return null;

        return createSummariesGame(context, sportId, objects, homeSummary, awaySummary);
    }


    /**
     * Returns null for an empty types array, because the list is created only once the first key
     * is reached; for a non-empty array it returns a list even when every key is skipped.
     */
    private static List<SummaryGame> createSummariesGame(Context context, Integer sportId, Object[] types,
                                                         RGSummary homeSummary, RGSummary awaySummary) {
        if (context == null || sportId == null || types == null || homeSummary == null || awaySummary == null) return null;

        List<SummaryGame> result = null;
        Object type;
        SummaryGame itemSummaryGame;
        for (int i = 0; i < types.length; i++) {
            type = types[i];

            // Lazy creation: the check makes the first iteration allocate the list and is a no-op
            // after that.
            if (result == null) result = new ArrayList<>(0);

            itemSummaryGame = null;
            // Dispatch by runtime type: Integer keys are read from the summaries directly, and
            // String keys name derived statistics. An entry of any other type leaves
            // itemSummaryGame null and is skipped.
            if (type instanceof Integer) {
                itemSummaryGame = createSummaryGame(context, sportId, (Integer) type, homeSummary, awaySummary);
            } else if (type instanceof String) {
                itemSummaryGame = createSummaryGame(context, sportId, (String) type, homeSummary, awaySummary);
            }

            // A null from either overload means the statistic has no title or is zero on both
            // sides, so it is left out rather than shown as 0 : 0.
            if (itemSummaryGame != null) {
                result.add(itemSummaryGame);
            }
        }
        return result;

    }

    /**
     * Handles derived statistics named by a String key; SUMMARY_TYPE_SHOTS_ON_GOAL is the only one
     * recognised, and any other string leaves title null, so the method returns null.
     */
    private static SummaryGame createSummaryGame(Context context, Integer sportId, String summaryType,
                                                 RGSummary home, RGSummary away) {
        if (context == null || sportId == null || summaryType == null || home == null || away == null) return null;
        String title = null;
        Float homeValue = null;
        Float awayValue = null;
        //region Test Summary Type
        if (summaryType.equals(SUMMARY_TYPE_SHOTS_ON_GOAL)) {
            // Shots on goal is built from three separate fields, each defaulting to 0f when
            // absent: home with 5 on target, 3 off target and 2 blocked gives 5 + 3 + 2 = 10.
            title = context.getString(R.string.text_shots_on_goal);
            Float homeShotsOnTarget = DataUtil.getSummaryValueIfNull(home, EnBCM.SummaryType.SHOTS_ON_TARGET, 0f);
            Float awayShotsOnTarget = DataUtil.getSummaryValueIfNull(away, EnBCM.SummaryType.SHOTS_ON_TARGET, 0f);
            Float homeShotsOffTarget = DataUtil.getSummaryValueIfNull(home, EnBCM.SummaryType.SHOTS_OFF_TARGET, 0f);
            Float awayShotsOffTarget = DataUtil.getSummaryValueIfNull(away, EnBCM.SummaryType.SHOTS_OFF_TARGET, 0f);
            Float homeShotsBlocked = DataUtil.getSummaryValueIfNull(home, EnBCM.SummaryType.SHOTS_BLOCKED, 0f);
            Float awayShotsBlocked = DataUtil.getSummaryValueIfNull(away, EnBCM.SummaryType.SHOTS_BLOCKED, 0f);
            homeValue = homeShotsOnTarget + homeShotsOffTarget + homeShotsBlocked;
            awayValue = awayShotsOnTarget + awayShotsOffTarget + awayShotsBlocked;
        }
        //endregion
        if (homeValue == null) homeValue = 0f;
        // After these defaults both values are non-null, so the later comparisons cannot unbox a
        // null.
        if (awayValue == null) awayValue = 0f;
        // A row is produced only if a recognised key set the title and at least one side is
        // non-zero; for example, 0 : 4 is kept, while 0 : 0 is dropped.
        if (title != null && (homeValue != 0f || awayValue != 0f)) {
            return new SummaryGame(title, homeValue, awayValue);
        }
        return null;

    }

    /**
     * Handles statistics read straight from a summary field by their Integer key. The title is
     * resolved first; a key that getSummaryTitle does not know still has its values read, but the
     * method returns null at the end.
     */
    private static SummaryGame createSummaryGame(Context context, Integer sportId, Integer summaryType, RGSummary home, RGSummary away) {
        if (context == null || sportId == null || summaryType == null || home == null || away == null) return null;
        String title = getSummaryTitle(context, sportId, summaryType);
        //region IF
        Float homeValue;
        Float awayValue;
        // The two possession keys and the two percentage keys are read through
        // getSummaryValueIfPercent, with default null for possession and 0f for the percentages.
        // Both defaults end up as 0f after the null checks below, so the difference does not
        // change the returned row.
        if (summaryType.equals(EnBCM.SummaryType.BALL_POSSESSION)) {
            homeValue = DataUtil.getSummaryValueIfPercent(home, summaryType, null);
            awayValue = DataUtil.getSummaryValueIfPercent(away, summaryType, null);
        } else if (summaryType.equals(EnBCM.SummaryType.PUCK_POSSESSION)) {
            homeValue = DataUtil.getSummaryValueIfPercent(home, summaryType, null);
            awayValue = DataUtil.getSummaryValueIfPercent(away, summaryType, null);
        } else if (summaryType.equals(EnBCM.SummaryType.SAVE_PERCENTAGE)) {
            homeValue = DataUtil.getSummaryValueIfPercent(home, summaryType, 0f);
            awayValue = DataUtil.getSummaryValueIfPercent(away, summaryType, 0f);
        } else if (summaryType.equals(EnBCM.SummaryType.SHOOTING_PERCENTAGE)) {
            homeValue = DataUtil.getSummaryValueIfPercent(home, summaryType, 0f);
            awayValue = DataUtil.getSummaryValueIfPercent(away, summaryType, 0f);
        } else {
            // Every other key is read as a plain value, with null as the fallback, and null is
            // then turned into 0f below.
            homeValue = DataUtil.getSummaryValueIfNull(home, summaryType, null);
            awayValue = DataUtil.getSummaryValueIfNull(away, summaryType, null);
        }
        //endregion
        if (homeValue == null) {
            homeValue = 0f;
        }
        if (awayValue == null) {
            awayValue = 0f;
        }
        // Same rule as the String overload: there must be a title and at least one non-zero side,
        // so a statistic missing from both summaries never shows up as a row.
        if (title == null || (homeValue == 0f && awayValue == 0f)) return null;
        return new SummaryGame(title, homeValue, awayValue);
    }
}
