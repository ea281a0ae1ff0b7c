/*
 * Turns game, season, tournament, person and team API models into the values the screens need:
 * query date bounds, tip counts and odds merged onto games, formatted scores, win/loss/draw
 * checks, goal, card and statistic totals, per-tournament game groups, season picks and form
 * masks. Every method is static and the class holds only constants. The one persisted state it
 * reaches is the favorites store behind GameIdDAO and TournamentIdDAO: the favorite checks read
 * it, and defineFavoritesClosedGame and defineFavoritesClosedTournament delete ids from it. The
 * favorite flags that getGamesByFlag filters on are set in this file by
 * mergeTipsCountOddsWithResultGames and setTournamentGameFavorites, so one of those has to run
 * before grouping and filtering. Several methods sort, or remove items from, the list they are
 * given, so the caller's list changes too.
 */
package ru.syvevo.odds.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEvent;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.result.RGScoreFull;
import ru.syvevo.odds.models.response.bcm.games.result.RGSummary;
import ru.syvevo.odds.models.response.bcm.games.result.RGSummaryTeam;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1Event;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1TeamSeason;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPMissingPerson;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPReason;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResponseOddsX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.utils.RBUtil;

public class DataUtil {

    /**
     * Selectors for getGamesByFlag; any other int passed there yields an empty list.
     */
    public static final int FLAG_ALL_GAMES = 0;
    public static final int FLAG_FAVORITES_GAMES = 1;
    public static final int FLAG_NOT_FAVORITE_GAMES_IN_FAVORITE_LEAGUE = 2;
    private static final String SCORE_COLON_SEPARATOR = "colon";
    private static final String SCORE_DASH_SEPARATOR = "dash";
    /**
     * Values put into the lists from getMaskTrendsEvents and getMaskTrendsGroups: 1 when the team
     * won, -1 when it lost, and 0 when the event has no winner set.
     */
    public static final int TREND_DRAW = 0;
    public static final int TREND_WINS = 1;
    public static final int TREND_LOSS = -1;
    /**
     * Pattern handed to RBUtil.dateToString by getDateFormatBCM for every query date string.
     */
    private static final String DATE_FORMAT_API = "yyyy-MM-dd_HH:mm:ss";

    /**
     * Both bounds are measured from local midnight of the given day. Without the flag the range is
     * that day from 00:00:00 to 23:59:59. With it the range is 26 hours on each side of that
     * midnight, 52 hours in all: for a given day it runs from 22:00 of the day before to 02:00 of
     * the day after.
     */
    public static String[] getStartAndEndDates(Date dateStart, boolean interval48hours) {
        String[] result = new String[2];
        DateTime startDate = new DateTime(dateStart).withZoneRetainFields(DateTimeZone.getDefault());
        // Truncation happens in the device default zone, so "the day" is the local calendar day of
        // dateStart.
        startDate = startDate.withTimeAtStartOfDay();
        DateTime endDate;
        if(!interval48hours) {
            endDate = startDate.plusHours(23).plusMinutes(59).plusSeconds(59);
        } else {
            // The end is taken from midnight before the start is moved back; reversing these two
            // lines would put the end only at midnight itself.
            endDate = startDate.plusHours(26);
            startDate = startDate.minusHours(26);
        }

        result[0] = getDateFormatBCM(startDate.toDate());
        result[1] = getDateFormatBCM(endDate.toDate());
        return result;
    }

    /**
     * Older variant. The end is always midnight plus 26 hours, and the flag only moves the start
     * back 26 hours, so without the flag the range is midnight to 02:00 of the next day rather
     * than a single day.
     */
    @Deprecated
    public static String[] getStartAndEndDates1(Date dateStart, boolean interval48hours) {
        String[] result = new String[2];
        DateTime startDate = new DateTime(dateStart).withZoneRetainFields(DateTimeZone.getDefault());
        startDate = startDate.withTimeAtStartOfDay();
        DateTime endDate = startDate.plusHours(26);
        if(interval48hours) {
            startDate = startDate.minusHours(26);
        }

        result[0] = getDateFormatBCM(startDate.toDate());
        result[1] = getDateFormatBCM(endDate.toDate());
        return result;
    }

    /**
     * A null date gives an empty string. Otherwise RBUtil.dateToString receives the API pattern
     * together with the device default zone and the UTC zone.
     */
    public static String getDateFormatBCM(Date date) {
        if(date == null) return "";
        return RBUtil.dateToString(date, DATE_FORMAT_API, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    //получение массива id игр
    public static List<Integer> getIds(List<ResultGame> resultGames) {
        // Never returns null: null input gives an empty list. Ids keep the input order, and a game
        // with no id adds a null entry.
        List<Integer> ids = new ArrayList<>();
        if(resultGames == null) return ids;
        for(int i = 0; i < resultGames.size(); i++) {
            ids.add(resultGames.get(i).getId());
        }
        return ids;
    }

    //слияние прогнозов с играми
    public static boolean mergeTipsCountWithResultGames(TreeMap<String, Integer> queryTipsCount, List<ResultGame> resultGames) {
        // Returns false without touching any game when either argument is null or the map is
        // empty. Otherwise each game's count is looked up by its id as a string, so a game missing
        // from the map gets its tip count set to null. The result is true as soon as the list has
        // one game.
        if(resultGames == null || queryTipsCount == null || queryTipsCount.isEmpty()) return false;
        boolean isUpdate = false;
        for(int i = 0; i < resultGames.size(); i++) {
            ResultGame resultGame = resultGames.get(i);
            String id = resultGame.getId().toString();
            Integer tipsCount = queryTipsCount.get(id);
            resultGame.setTipsNumber(tipsCount);
            isUpdate = true;
        }
        return isUpdate;
    }

    //слияние коэффициентов с играми
    public static boolean mergeResponseOddsWithResultGames(ResponseOddsX responseOddsX, List<ResultGame> resultGames) {
        // A missing response or an empty odds list leaves every game as it is and returns false.
        if(resultGames == null || responseOddsX == null || CollectionUtils.isEmpty(responseOddsX.getResultsOdds())) return false;
        boolean isUpdate = false;
        List<ResultOddsX> oddsArray = responseOddsX.getResultsOdds();
        // Both lists are sorted in place by Sportradar id, highest first, so they can be walked
        // together in one pass. This changes the order of the caller's game list. Odds ids are
        // compared with no null fallback, so every odds entry needs an id.
        Collections.sort(oddsArray, Ordering.from(new Comparator<ResultOddsX>() {
            @Override
            public int compare(ResultOddsX o1, ResultOddsX o2) {
                Integer id1 = o1.getSportradarId();
                Integer id2 = o2.getSportradarId();
                return id2.compareTo(id1);
            }
        }));

        // Games without a provider id sort as 0 and end up last, after every real id.
        Collections.sort(resultGames, Ordering.from(new Comparator<ResultGame>() {
            @Override
            public int compare(ResultGame o1, ResultGame o2) {
                Integer id1 = getSportradarId(o1);
                Integer id2 = getSportradarId(o2);
                id1 = MoreObjects.firstNonNull(id1, 0);
                id2 = MoreObjects.firstNonNull(id2, 0);
                return id2.compareTo(id1);
            }
        }));


        // count is the cursor into the odds list. It moves on only when the current game's
        // provider id equals the entry at the cursor, and games that don't match keep whatever
        // odds they had. Example: odds [9, 5] and games [9, 7, 5] give game 9 odds 9, skip game 7,
        // and give game 5 odds 5. The loop ends once every odds entry has been used.
        int count = 0;
        for(int i = 0; i < resultGames.size(); i++) {
            ResultGame resultGame = resultGames.get(i);
            if(count == oddsArray.size()) {
                break;
            }
            ResultOddsX resultOddsX = oddsArray.get(count);
            if(resultOddsX.getSportradarId().equals(getSportradarId(resultGame))) {
                resultGame.setResultOdds(resultOddsX);
                count++;
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    //слияние прогнозов и коэффициентов с играми
    public static boolean mergeTipsCountOddsWithResultGames(List<ResultGame> resultGames,
                                                            TreeMap<String, Integer> queryTipsCount,
                                                            ResponseOddsX responseOddsX,
                                                            boolean isFavoriteTournament,
                                                            boolean isFavoriteGame) {
        // Unlike the two merges above, this one looks up each game in a map, so the game order
        // stays as it is. Every game gets a fresh odds value, which is null when its id has no
        // match.
        if(resultGames == null) {
            return false;
        }

        // Each source is judged empty on its own, so tips can be merged without odds and odds
        // without tips.
        boolean isTipsEmpty = queryTipsCount == null || queryTipsCount.isEmpty();
        boolean isOddsEmpty = responseOddsX == null || CollectionUtils.isEmpty(responseOddsX.getResultsOdds());

        // Keyed by Sportradar id; when two odds entries share an id, the later one in the list
        // wins.
        TreeMap<Integer, ResultOddsX> oddsMapHashCode = null;
        if(!isOddsEmpty) {
            List<ResultOddsX> oddsArray = responseOddsX.getResultsOdds();
            oddsMapHashCode = new TreeMap<>();
            for (int i = 0; i < oddsArray.size(); i++) {
                ResultOddsX odds = oddsArray.get(i);
                oddsMapHashCode.put(odds.getSportradarId(), odds);
            }
        }

        // From here on the map, not the raw list, decides whether odds are merged.
        isOddsEmpty = oddsMapHashCode == null || oddsMapHashCode.isEmpty();

        // With neither tips nor odds, the loop still runs if a favorite flag is set, so the
        // favorite markers get refreshed. The return value then stays false, because it only
        // reports tip or odds changes.
        if(isTipsEmpty && isOddsEmpty) {
            if(!isFavoriteGame && !isFavoriteTournament) {
                return false;
            }
        }

        boolean isUpdate = false;
        for(int i = 0; i < resultGames.size(); i++) {
            ResultGame resultGame = resultGames.get(i);
            if(!isTipsEmpty) {
                // String.valueOf turns a missing id into the key "null" instead of throwing, so
                // such a game gets whatever count that key maps to, usually null.
                String id = String.valueOf(resultGame.getId());
                Integer tipsCount = queryTipsCount.get(id);
                resultGame.setTipsNumber(tipsCount);
                isUpdate = true;
            }
            if(!isOddsEmpty) {
                Integer sportradarId = getSportradarId(resultGame);
                // A game with no provider id gets null odds without a map lookup.
                ResultOddsX resultOddsX = (sportradarId == null) ? null : oddsMapHashCode.get(sportradarId);
                resultGame.setResultOdds(resultOddsX);
                isUpdate = true;
            }

            // Each flag costs one favorites-store lookup per game.
            if(isFavoriteTournament) {
                resultGame.setFavoriteTournament(defineFavoriteTournament(resultGame.getTournament()));
            }

            if(isFavoriteGame) {
                resultGame.setFavoriteGame(defineFavoriteGame(resultGame.getId()));
            }
        }
        return isUpdate;
    }

    /**
     * The game's provider id serves as its Sportradar id. The result is null when the game or that
     * id is missing.
     */
    public static Integer getSportradarId(ResultGame resultGame) {
        if(resultGame == null) return null;
        Integer sportradarId = null;
        if(resultGame.getProviderId() != null) {
            sportradarId = resultGame.getProviderId();
        }
        return sportradarId;
    }

    public static String getGameName(Context context, ResultGame game) {
        if (game == null) return "";
        String titleTeamSeasonHome = null;
        String titleTeamSeasonAway = null;
        // A game missing one of its team seasons leaves that title null. Any exception is
        // swallowed, and the missing side falls back to the numbered placeholder, 1 for home and 2 for away.
        try {
            titleTeamSeasonHome = (game.getTeamSeasonHome() == null) ? null : game.getTeamSeasonHome().getTitle();
            titleTeamSeasonAway = (game.getTeamSeasonAway() == null) ? null : game.getTeamSeasonAway().getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(titleTeamSeasonHome)) {
            titleTeamSeasonHome = context.getString(R.string.text_not_found_team, 1);
        }
        if (TextUtils.isEmpty(titleTeamSeasonAway)) {
            titleTeamSeasonAway = context.getString(R.string.text_not_found_team, 2);
        }
        // The pattern receives the home title first and the away title second.
        return context.getString(R.string.pattern_game_name, titleTeamSeasonHome, titleTeamSeasonAway);
    }

    /**
     * Formats one side's score: the full-time value, then a space and its penalty value or, only
     * when there is no penalty, its extra-time value, each run through the sport's localized
     * pattern. Example: football with full time 1 and penalty 4 gives "1 " followed by
     * pattern_penalty formatted with 4. sportId must be non-null. A sport with no pattern for that
     * stage formats the empty string, so only the space is added.
     */
    public static String getMultiScorePrint(Context context, final Integer sportId, RGScoreFull score) {
        String nullResult = "";
        if(score == null) {
            return nullResult;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Integer homeFullTimeScore = score.getPeriodTypeValueFullTime();

        // Without a full-time value nothing is printed, even when penalty or extra-time values
        // exist.
        if(homeFullTimeScore == null) {
            return nullResult;
        }
        String stage1 = "";
        String stage2 = "";
        if(sportId.equals(EnBCM.SportId.FOOTBALL)) {
            stage1 = context.getString(R.string.pattern_penalty);
            stage2 = context.getString(R.string.pattern_extratime);
        } else if(sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
            stage1 = context.getString(R.string.pattern_bullet);
            stage2 = context.getString(R.string.pattern_overtime);
        } else if(sportId.equals(EnBCM.SportId.BASKETBALL)) {
            stage2 = context.getString(R.string.pattern_overtime);
        } else if(sportId.equals(EnBCM.SportId.TENNIS)) {

        }
        stringBuilder.append(homeFullTimeScore);
        Integer homePenalty = score.getPeriodTypeValuePenalty();
        Integer homeExtraTime = score.getPeriodTypeValueExtraTime();
        if(homePenalty != null) {
            stringBuilder.append(" ").append(String.format(stage1, homePenalty));
        } else if(homeExtraTime != null) {
            stringBuilder.append(" ").append(String.format(stage2, homeExtraTime));
        }
        return stringBuilder.toString();
    }

    /**
     * Returns only the full-time value as text, or "" when the score or that value is missing;
     * context and sportId do not change the output.
     */
    public static String getScorePrint(Context context, final Integer sportId, RGScoreFull score) {
        if(score == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Integer homeFullTimeScore = score.getPeriodTypeValueFullTime();
        if(homeFullTimeScore == null) return "";
        stringBuilder.append(homeFullTimeScore);
        return stringBuilder.toString();
    }

    @Deprecated
    public static String getGameScorePrint1(Context context, ResultGame resultGame, String delimiter, boolean withPenaltyCount, String delimiterPenalty) {

        // A non-empty score list is the only guard; getScoreFullHome and getScoreFullAway are
        // dereferenced directly afterwards, so both must be non-null.
        if(resultGame == null || resultGame.getScoreFulls() == null || resultGame.getScoreFulls().isEmpty()) {
            return "";
        }

        Integer homeFullTime = resultGame.getScoreFullHome().getPeriodTypeValueFullTime();
        Integer awayFullTime = resultGame.getScoreFullAway().getPeriodTypeValueFullTime();

        StringBuilder builder = new StringBuilder();
        // The delimiter becomes part of the format string, so it must not contain a % sign.
        // Example: home 2, away 1 and ":" give "2:1"; a missing side prints as empty, as in "2:".
        builder.append(String.format("%1$s" + delimiter + "%2$s",
                (homeFullTime == null) ? "" : homeFullTime.toString(),
                (awayFullTime == null) ? "" : awayFullTime.toString()));

        if(withPenaltyCount) {
            Integer homePenalty = resultGame.getScoreFullHome().getPeriodTypeValuePenalty();
            Integer awayPenalty = resultGame.getScoreFullAway().getPeriodTypeValuePenalty();
            // The bracket is added when either side has a penalty value. Example: penalties 5 and
            // 4 with delimiterPenalty " " append " (P 5:4)", where P is text_short_penalty.
            if (homePenalty != null || awayPenalty != null) {
                builder.append(delimiterPenalty).append(String.format("(" + context.getString(R.string.text_short_penalty) + " %1$s" + delimiter + "%2$s)",
                        (homePenalty == null) ? "" : homePenalty.toString(),
                        (awayPenalty == null) ? "" : awayPenalty.toString()));
            }
        }
        return builder.toString();
    }

    /**
     * Builds the full-time pair and, on request, one bracketed overtime group. Example: football
     * with full time 1-1, penalties 4-3, delimiter ":" and delimiterOverTime " " gives "1:1 (P
     * 4:3)", where P is text_short_penalty. A missing tournament sport id gives "" even when
     * scores exist.
     */
    public static String getGameScorePrint(Context context, ResultGame resultGame, String delimiter, boolean withFullTime, boolean withOverTime, String delimiterOverTime) {

        if(resultGame == null || resultGame.getScoreFulls() == null || resultGame.getScoreFulls().isEmpty()
                || resultGame.getTournamentSportId() == null) {
            return "";
        }

        final Integer sportId = resultGame.getTournamentSportId();
        StringBuilder builder = new StringBuilder();

        if(withFullTime) {
            Integer homeFullTime = resultGame.getScoreFullHome().getPeriodTypeValueFullTime();
            Integer awayFullTime = resultGame.getScoreFullAway().getPeriodTypeValueFullTime();
            // A null delimiter becomes empty, so the two numbers are joined directly, as in "21".
            builder.append(String.format("%1$s" + Strings.nullToEmpty(delimiter) + "%2$s",
                    (homeFullTime == null) ? "" : homeFullTime.toString(),
                    (awayFullTime == null) ? "" : awayFullTime.toString()));
        }

        if(withOverTime) {
            Integer homeOverTimePenalty = resultGame.getScoreFullHome().getPeriodTypeValuePenalty();
            Integer awayOverTimePenalty = resultGame.getScoreFullAway().getPeriodTypeValuePenalty();

            Integer homeOverTimeExtra = resultGame.getScoreFullHome().getPeriodTypeValueExtraTime();
            Integer awayOverTimeExtra = resultGame.getScoreFullAway().getPeriodTypeValueExtraTime();
            String stage1 = "";
            String stage2 = "";
            // Only football and ice hockey have a penalty label, and basketball has only the
            // overtime label; for any other sport the bracket opens with a space and no label.
            if(sportId.equals(EnBCM.SportId.FOOTBALL)) {
                stage1 = context.getString(R.string.text_short_penalty);
                stage2 = context.getString(R.string.text_short_extratime);
            } else if(sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
                stage1 = context.getString(R.string.text_short_bullet);
                stage2 = context.getString(R.string.text_short_overtime);
            } else if(sportId.equals(EnBCM.SportId.BASKETBALL)) {
                stage2 = context.getString(R.string.text_short_overtime);
            } else if(sportId.equals(EnBCM.SportId.TENNIS)) {

            }

            // Penalties win over extra time, so at most one group is added, even when both stages
            // are recorded.
            if (homeOverTimePenalty != null || awayOverTimePenalty != null) {
                builder.append(Strings.nullToEmpty(delimiterOverTime)).append(String.format("(" + stage1 + " %1$s" + Strings.nullToEmpty(delimiter) + "%2$s)",
                        (homeOverTimePenalty == null) ? "" : homeOverTimePenalty.toString(),
                        (awayOverTimePenalty == null) ? "" : awayOverTimePenalty.toString()));
            } else if(homeOverTimeExtra != null || awayOverTimeExtra != null){
                builder.append(Strings.nullToEmpty(delimiterOverTime)).append(String.format("(" + stage2 + " %1$s" + Strings.nullToEmpty(delimiter) + "%2$s)",
                        (homeOverTimeExtra == null) ? "" : homeOverTimeExtra.toString(),
                        (awayOverTimeExtra == null) ? "" : awayOverTimeExtra.toString()));
            }
        }

        return builder.toString();
    }

    /**
     * Prints the chosen period's value for each side, joined by delimiter. A missing score object
     * or period value prints as empty, so a game whose away side lacks the period gives "1:" for
     * delimiter ":".
     */
    public static String getGameScorePrint(ResultGame resultGame, Integer resultType, String delimiter) {
        String homeTime;
        String awayTime;
        if(resultGame == null || resultGame.getScoreFulls() == null || resultGame.getScoreFulls().isEmpty()) {
            return "";
        }
        RGScoreFull scoreFullHome = resultGame.getScoreFullHome();
        if(scoreFullHome != null) {
            // getPeriodValue on the score object decides what resultType means; this method only
            // forwards it.
            Integer periodValue = resultGame.getScoreFullHome().getPeriodValue(resultType);
            homeTime = (periodValue == null) ? null : String.valueOf(periodValue);
        } else {
            homeTime = null;
        }


        if(resultGame.getScoreFullAway() != null) {
            Integer periodValue = resultGame.getScoreFullAway().getPeriodValue(resultType);
            awayTime = (periodValue == null) ? null : String.valueOf(periodValue);
        } else {
            awayTime = null;
        }
        homeTime = Strings.nullToEmpty(homeTime);
        awayTime = Strings.nullToEmpty(awayTime);
        Integer tournamentSportId = resultGame.getTournamentSportId();

        StringBuilder builder = new StringBuilder();
        builder.append(homeTime).append(delimiter).append(awayTime);
        return builder.toString();
    }

    /**
     * Each wrapper asks isWinsLossDraws with exactly one flag set.
     */
    public static Boolean isHomeWins(ResultGame game) {
        return isWinsLossDraws(game, true, false, false, false, false);
    }

    public static Boolean isAwayWins(ResultGame game) {
        return isWinsLossDraws(game, false, true, false, false, false);
    }

    public static Boolean isHomeLoss(ResultGame game) {
        return isWinsLossDraws(game, false, false, true, false, false);
    }

    public static Boolean isAwayLoss(ResultGame game) {
        return isWinsLossDraws(game, false, false, false, true, false);
    }

    public static Boolean isDraw(ResultGame game) {
        return isWinsLossDraws(game, false, false, false, false, true);
    }

    /**
     * The outcome comes from the first stage where both sides have a value: penalties, then extra
     * time, then full time; once a stage decides, the later ones are ignored. In each branch
     * result 1 means the asked condition holds and 2 means it fails. Example: full time 1-1 with
     * penalties 4-3 makes isHomeWins and isAwayLoss true and isDraw false. The game and both score
     * objects must be non-null.
     */
    private static Boolean isWinsLossDraws(ResultGame game, boolean homeWins, boolean awayWins, boolean homeLoss, boolean awayLoss, boolean draw) {
        RGScoreFull scoreFullHome = game.getScoreFullHome();
        RGScoreFull scoreFullAway = game.getScoreFullAway();
        int result;

        Integer homePenalty = scoreFullHome.getPeriodTypeValuePenalty();
        Integer awayPenalty = scoreFullAway.getPeriodTypeValuePenalty();
        // A penalty value on only one side does not count; the check falls through to extra time.
        if(homePenalty != null && awayPenalty != null) {
            if (homeWins) {
                result = (homePenalty > awayPenalty) ? 1 : 2;
            } else if (awayWins) {
                result = (homePenalty < awayPenalty) ? 1 : 2;
            } else if (homeLoss) {
                result = (homePenalty < awayPenalty) ? 1 : 2;
            } else if (awayLoss) {
                result = (homePenalty > awayPenalty) ? 1 : 2;
            } else if (draw) {
                return homePenalty.equals(awayPenalty);
            } else {
                return false;
            }
            return result == 1;
        }

        Integer homeExtraTime = scoreFullHome.getPeriodTypeValueExtraTime();
        Integer awayExtraTime = scoreFullAway.getPeriodTypeValueExtraTime();

        // Extra time decides only when both sides have it and no full penalty pair exists.
        if(homeExtraTime != null && awayExtraTime != null) {
            if (homeWins) {
                result = (homeExtraTime > awayExtraTime) ? 1 : 2;
            } else if (awayWins) {
                result = (homeExtraTime < awayExtraTime) ? 1 : 2;
            } else if (homeLoss) {
                result = (homeExtraTime < awayExtraTime) ? 1 : 2;
            } else if (awayLoss) {
                result = (homeExtraTime > awayExtraTime) ? 1 : 2;
            } else if (draw) {
                return homeExtraTime.equals(awayExtraTime);
            } else {
                return false;
            }
            return result == 1;
        }

        Integer homeFullTime = scoreFullHome.getPeriodTypeValueFullTime();
        Integer awayFullTime = scoreFullAway.getPeriodTypeValueFullTime();

        // When no stage has values on both sides, all five questions answer false.
        if(homeFullTime != null && awayFullTime != null) {
            if (homeWins) {
                result = (homeFullTime > awayFullTime) ? 1 : 2;
            } else if (awayWins) {
                result = (homeFullTime < awayFullTime) ? 1 : 2;
            } else if (homeLoss) {
                result = (homeFullTime < awayFullTime) ? 1 : 2;
            } else if (awayLoss) {
                result = (homeFullTime > awayFullTime) ? 1 : 2;
            } else if (draw) {
                return homeFullTime.equals(awayFullTime);
            } else {
                return false;
            }
            return result == 1;
        } else {
            return false;
        }
    }

    /**
     * Uses the same precedence as isWinsLossDraws but for one side alone, without looking at the
     * other side. Example: penalty null and extra time 2 give 2 even if full time is 1.
     */
    public static Integer getSignificantScore(RGScoreFull scoreFull) {
        Integer significantScore;
        if(scoreFull == null) {
            return null;
        }

        Integer penaltyResult = scoreFull.getPeriodTypeValuePenalty();

        if(penaltyResult != null) {
            significantScore = penaltyResult;
        } else {
            Integer overTimeResult = scoreFull.getPeriodTypeValueExtraTime();
            if(overTimeResult != null) {
                significantScore = overTimeResult;
            } else {
                Integer fullTimeResult = scoreFull.getPeriodTypeValueFullTime();
                if (fullTimeResult != null) {
                    significantScore = fullTimeResult;
                } else {
                    return null;
                }
            }
        }

        return significantScore;
    }

    /**
     * Returns the other side's team season only when exactly one side has teamId. If both sides
     * carry that team, isFoundOpponent stays false; if neither does, isFoundTeam stays false;
     * either way the result is null. Both team seasons and their team ids must be non-null.
     */
    public static RGTeamSeason getOpponentTeamSeason(Integer teamId, ResultGame resultGame) {
        if(teamId == null || resultGame == null) {
            return null;
        }

        Integer homeTeamId = resultGame.getTeamSeasonHome().getTeamId();
        Integer awayTeamId = resultGame.getTeamSeasonAway().getTeamId();

        boolean isFoundTeam = false;
        boolean isFoundOpponent = false;
        RGTeamSeason opponentTeamSeason = null;

        if(homeTeamId.equals(teamId)) {
            isFoundTeam = true;
        } else {
            isFoundOpponent = true;
            opponentTeamSeason = resultGame.getTeamSeasonHome();
        }

        if(awayTeamId.equals(teamId)) {
            isFoundTeam = true;
        } else {
            isFoundOpponent = true;
            opponentTeamSeason = resultGame.getTeamSeasonAway();
        }

        return (isFoundTeam && isFoundOpponent) ?  opponentTeamSeason : null;
    }

    public static Boolean isHomeTeamGame(Integer teamId, ResultGame resultGame) {
        return isHomeAwayTeamGame(teamId, true, false, resultGame);
    }

    public static Boolean isAwayTeamGame(Integer teamId, ResultGame resultGame) {
        return isHomeAwayTeamGame(teamId, false, true, resultGame);
    }

    /**
     * Answers whether the team plays on the requested side. Example: teamId on the home side makes
     * isHomeTeamGame true and isAwayTeamGame false. The result is null when teamId is on both
     * sides or on neither.
     */
    private static Boolean isHomeAwayTeamGame(Integer teamId, boolean isHomeTeam, boolean isAwayTeam, ResultGame resultGame) {
        if(teamId == null || resultGame == null) {
            return null;
        }

        Boolean result = null;

        Integer homeTeamId = resultGame.getTeamSeasonHome().getTeamId();
        Integer awayTeamId = resultGame.getTeamSeasonAway().getTeamId();

        boolean isFoundTeam = false;
        boolean isFoundOpponent = false;

        if(homeTeamId.equals(teamId)) {
            isFoundTeam = true;
            if(isHomeTeam) {
                result = true;
            } else if(isAwayTeam) {
                result = false;
            }
        } else {
            isFoundOpponent = true;
        }

        if(awayTeamId.equals(teamId)) {
            isFoundTeam = true;
            if(isHomeTeam) {
                result = false;
            } else if(isAwayTeam) {
                result = true;
            }
        } else {
            isFoundOpponent = true;
        }

        return isFoundTeam && isFoundOpponent ?  result : null;
    }

    /**
     * Home is checked first, so a team listed on both sides is judged by the home result. A team
     * on neither side gives false, not null.
     */
    public static Boolean isWinsTeamGame(Integer teamId, ResultGame resultGame) {
        Boolean result = false;
        if(teamId == null || resultGame == null) {
            return result;
        }

        Integer homeTeamId = resultGame.getTeamSeasonHome().getTeamId();
        Integer awayTeamId = resultGame.getTeamSeasonAway().getTeamId();

        if(homeTeamId.equals(teamId)) {
            result = isHomeWins(resultGame);
        } else if(awayTeamId.equals(teamId)) {
            result = isAwayWins(resultGame);
        }
        return result;
    }

    /**
     * Mirrors isWinsTeamGame with the loss checks; false when the team is not in the game.
     */
    public static Boolean isLossTeamGame(Integer teamId, ResultGame resultGame) {
        Boolean result = false;
        if(teamId == null || resultGame == null) {
            return result;
        }

        Integer homeTeamId = resultGame.getTeamSeasonHome().getTeamId();
        Integer awayTeamId = resultGame.getTeamSeasonAway().getTeamId();

        if(homeTeamId.equals(teamId)) {
            result = isHomeLoss(resultGame);
        } else if(awayTeamId.equals(teamId)) {
            result = isAwayLoss(resultGame);
        }
        return result;
    }

    /**
     * Matches by team id, home side first, and returns null when neither side has that team. Both
     * team seasons and their team ids must be non-null.
     */
    public static RGTeamSeason getTeamSeason(Integer teamId, ResultGame match) {
        if(teamId != null && match != null) {
            RGTeamSeason teamSeasonHome = match.getTeamSeasonHome();
            RGTeamSeason teamSeasonAway = match.getTeamSeasonAway();
            Integer homeTeamId = teamSeasonHome.getTeamId();
            Integer awayTeamId = teamSeasonAway.getTeamId();

            if(homeTeamId.equals(teamId)) {
                return teamSeasonHome;
            } else if(awayTeamId.equals(teamId)) {
                return teamSeasonAway;
            }
        }
        return null;
    }

    /**
     * Matches by team-season id, not team id as getTeamSeason does.
     */
    public static Boolean isContainTeamSeason(Integer teamSeasonId, ResultGame match) {
        if(teamSeasonId != null && match != null) {
            RGTeamSeason teamSeasonHome = match.getTeamSeasonHome();
            RGTeamSeason teamSeasonAway = match.getTeamSeasonAway();
            Integer homeTeamSeasonId = teamSeasonHome.getId();
            Integer awayTeamSeasonId = teamSeasonAway.getId();

            if(homeTeamSeasonId.equals(teamSeasonId)) {
                return true;
            } else if(awayTeamSeasonId.equals(teamSeasonId)) {
                return true;
            }
        }
        return false;
    }

    public static Integer getCountGameGoals(ResultGame resultGame) {
        return getCountGoals(resultGame, true, false, false);
    }

    public static  Integer getCountHomeTeamGoals(ResultGame resultGame) {
        return getCountGoals(resultGame, false, true, false);
    }

    public static  Integer getCountAwayTeamGoals(ResultGame resultGame) {
        return getCountGoals(resultGame, false, false, true);
    }

    /**
     * Every stage is summed, with missing values as zero. Example: full time 2-1, extra time 1-0
     * and penalties 4-3 give 11 for the game, 7 for home and 4 for away, so shoot-out values count
     * as goals. The result is null only when no flag is set, which none of the three wrappers
     * does.
     */
    private static Integer getCountGoals(ResultGame resultGame, boolean isGameGoals, boolean isHomeTeamGoals, boolean isAwayTeamGoals) {
        RGScoreFull scoreHome = resultGame.getScoreFullHome();
        RGScoreFull scoreAway = resultGame.getScoreFullAway();
        Integer homePeriodTypeValuePenalty = scoreHome.getPeriodTypeValuePenalty();
        Integer awayPeriodTypeValuePenalty = scoreAway.getPeriodTypeValuePenalty();
        homePeriodTypeValuePenalty = (homePeriodTypeValuePenalty == null) ? 0 : homePeriodTypeValuePenalty;
        awayPeriodTypeValuePenalty = (awayPeriodTypeValuePenalty == null) ? 0 : awayPeriodTypeValuePenalty;
        Integer homePeriodTypeValueExtraTime = scoreHome.getPeriodTypeValueExtraTime();
        Integer awayPeriodTypeValueExtraTime = scoreAway.getPeriodTypeValueExtraTime();
        homePeriodTypeValueExtraTime = (homePeriodTypeValueExtraTime == null) ? 0 : homePeriodTypeValueExtraTime;
        awayPeriodTypeValueExtraTime = (awayPeriodTypeValueExtraTime == null) ? 0 : awayPeriodTypeValueExtraTime;
        Integer homePeriodTypeValueFullTime = scoreHome.getPeriodTypeValueFullTime();
        Integer awayPeriodTypeValueFullTime = scoreAway.getPeriodTypeValueFullTime();
        homePeriodTypeValueFullTime = (homePeriodTypeValueFullTime == null) ? 0 : homePeriodTypeValueFullTime;
        awayPeriodTypeValueFullTime = (awayPeriodTypeValueFullTime == null) ? 0 : awayPeriodTypeValueFullTime;

        if(isGameGoals) {
            return homePeriodTypeValuePenalty + awayPeriodTypeValuePenalty + homePeriodTypeValueExtraTime + awayPeriodTypeValueExtraTime + homePeriodTypeValueFullTime + awayPeriodTypeValueFullTime;
        } else if(isHomeTeamGoals) {
            return homePeriodTypeValuePenalty + homePeriodTypeValueExtraTime + homePeriodTypeValueFullTime;
        } else if(isAwayTeamGoals) {
            return awayPeriodTypeValuePenalty + awayPeriodTypeValueExtraTime + awayPeriodTypeValueFullTime;
        }
        return null;
    }

    public static Integer getCountYellowCards(ResultGame resultGame) {
        return getCountCards(resultGame, true, false);
    }

    public static Integer getCountRedCards(ResultGame resultGame) {
        return getCountCards(resultGame, false, true);
    }

    /**
     * Counts matching summary entries, not their values. Red totals add both the red and the
     * yellow-red entries of both sides. Example: two home red entries and one away yellow-red
     * entry give 3.
     */
    private static Integer getCountCards(ResultGame resultGame, boolean isYellowCards, boolean isRedCards) {
        RGSummary summaryHome = resultGame.getSummaryHome();
        RGSummary summaryAway = resultGame.getSummaryAway();

        if(isYellowCards) {
            // The private counter returns 0 rather than null for a missing summary, so the zero
            // fallback is never the value that ends up used.
            Integer homeYellowCards = MoreObjects.firstNonNull(getCountSummaryType(summaryHome, EnBCM.SummaryType.YELLOW_CARDS.intValue()), 0);
            Integer awayYellowCards = MoreObjects.firstNonNull(getCountSummaryType(summaryAway, EnBCM.SummaryType.YELLOW_CARDS.intValue()), 0);
            return homeYellowCards + awayYellowCards;
        } else if(isRedCards) {
            Integer homeRedCards = MoreObjects.firstNonNull(getCountSummaryType(summaryHome, EnBCM.SummaryType.RED_CARDS.intValue()), 0);
            Integer awayRedCards = MoreObjects.firstNonNull(getCountSummaryType(summaryAway, EnBCM.SummaryType.RED_CARDS.intValue()), 0);
            Integer homeYellowRedCards = MoreObjects.firstNonNull(getCountSummaryType(summaryHome, EnBCM.SummaryType.YELLOW_RED_CARDS.intValue()), 0);
            Integer awayYellowRedCards = MoreObjects.firstNonNull(getCountSummaryType(summaryAway, EnBCM.SummaryType.YELLOW_RED_CARDS.intValue()), 0);
            return homeRedCards + awayRedCards + homeYellowRedCards + awayYellowRedCards;
        }

        return null;
    }

    /**
     * Counts entries of one type on the chosen sides; asking for neither side returns 0 before the
     * game is read. The game must be non-null.
     */
    public static Integer getCountSummaryType(ResultGame resultGame, boolean isHomeTeam, boolean isAwayTeam, int summaryType) {
        if(!isHomeTeam && !isAwayTeam) {
            return 0;
        }

        RGSummary summaryHome = resultGame.getSummaryHome();
        RGSummary summaryAway = resultGame.getSummaryAway();
        int result = 0;

        if(isHomeTeam) {
            result += getCountSummaryType(summaryHome, summaryType);
        }

        if(isAwayTeam) {
            result += getCountSummaryType(summaryAway, summaryType);
        }
        return result;
    }

    /**
     * A missing summary or entry list counts as 0. Each entry's type is compared with equals on
     * the entry side, so every entry needs a type.
     */
    private static Integer getCountSummaryType(RGSummary summary, int summaryType) {
        int result = 0;
        if(summary != null && summary.getSummariesTeam() != null) {
            List<RGSummaryTeam> summariesTeam = summary.getSummariesTeam();

            for (RGSummaryTeam entity : summariesTeam) {
                if (entity.getSummaryType().equals(summaryType)) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Adds, for the chosen sides, the first value of the given type, with a missing side counted
     * as zero. Example: home 55.0 and away 45.0 with both flags give 100.0; home only gives 55.0.
     */
    public static Float getSummariesValue(ResultGame resultGame, boolean isHomeTeam, boolean isAwayTeam, int summaryType) {
        Float zeroValue = (float) 0;
        if(!isHomeTeam && !isAwayTeam) return zeroValue;
        RGSummary summaryHome = resultGame.getSummaryHome();
        RGSummary summaryAway = resultGame.getSummaryAway();
        float result = 0;
        Float valueHome = getSummaryValue(summaryHome, summaryType);
        Float valueAway = getSummaryValue(summaryAway, summaryType);
        valueHome = (valueHome == null) ? zeroValue : valueHome;
        valueAway = (valueAway == null) ? zeroValue : valueAway;
        if(isHomeTeam) {
            result += valueHome;
        }

        if(isAwayTeam) {
            result += valueAway;
        }
        return result;
    }

    /**
     * Returns the value of the first entry with that type and ignores later entries of the same
     * type. It is null when the summary, its list, or a matching entry is missing, or when the
     * matching entry has no value.
     */
    public static Float getSummaryValue(RGSummary summary, int summaryType) {
        Float value = null;
        if(summary == null || summary.getSummariesTeam() == null) {
            return null;
        }
        for(RGSummaryTeam summariesTeam : summary.getSummariesTeam()) {
            if(summariesTeam.getSummaryType().equals(summaryType)) {
                value = summariesTeam.getValue();
                break;
            }
        }
        return value;
    }

    /**
     * Only the null case is replaced; a matching entry with value 0 still returns 0.
     */
    public static Float getSummaryValueIfNull(RGSummary summary, int summaryType, Float ifNull) {
        Float value = getSummaryValue(summary, summaryType);
        return value == null ? ifNull : value;
    }

    /**
     * Values below 1 are read as fractions and scaled to percent, then rounded to a whole number.
     * Example: 0.456 becomes 46 and 62.4 becomes 62. Negative values are also below 1 and get
     * multiplied by 100. When ifNull is itself null, null is returned.
     */
    public static Float getSummaryValueIfPercent(RGSummary summary, int summaryType, Float ifNull) {
        Float value = getSummaryValueIfNull(summary, summaryType, ifNull);
        if(value == null) return ifNull;
        return (float) Math.round(value < 1 ? value * 100 : value);
    }

    /**
     * Returns this team season's timeline events plus substitutions whose child participant is
     * this team season, ordered by game minute plus added minutes. Example: 45+2 counts as 47 and
     * comes after a plain 46. Collections.sort is stable, so events at the same time keep their
     * timeline order. resultGame and teamSeasonId must be non-null.
     */
    public static List<DGEventTimeline> getEventsTimelineLineups(ResultGame resultGame, Integer teamSeasonId) {
        List<DGEventTimeline> eventTimelineList = getEventsTimeline(resultGame, teamSeasonId, true, "SUBSTITUTION");

        Collections.sort(eventTimelineList, new Comparator<DGEventTimeline>() {
            @Override
            public int compare(DGEventTimeline o1, DGEventTimeline o2) {
                Integer time1 = MoreObjects.firstNonNull(o1.getGameMinute(), 0) + MoreObjects.firstNonNull(o1.getAdditionalGameMinute(), 0);
                Integer time2 = MoreObjects.firstNonNull(o2.getGameMinute(), 0) + MoreObjects.firstNonNull(o2.getAdditionalGameMinute(), 0);
                return time1.compareTo(time2);
            }
        });
        return eventTimelineList;
    }

    /**
     * Returns null for a null game or team-season id, or for a lineup lookup without a type
     * string; otherwise a new list, empty when the game has no timeline.
     */
    private static List<DGEventTimeline> getEventsTimeline(ResultGame resultGame, Integer teamSeasonId, boolean isLineups, String lineups) {
        if(resultGame == null || teamSeasonId == null) {
            return null;
        }

        if(isLineups && lineups == null) {
            return null;
        }

        List<DGEventTimeline> eventTimelinesData = resultGame.getEventTimelinesData();
        List<DGEventTimeline> eventsTimelineList = new ArrayList<>(0);
        if(eventTimelinesData != null) {
            for(int i = 0; i < eventTimelinesData.size(); i++) {
                DGEventTimeline eventTimeline = eventTimelinesData.get(i);
                Integer participant = eventTimeline.getParticipant();
                // An event whose own participant is this team season is always kept, whatever its
                // type.
                if(participant != null && participant.equals(teamSeasonId)) {
                    eventsTimelineList.add(eventTimeline);
                } else if(isLineups) {
                    String typeCode = Strings.nullToEmpty(eventTimeline.getTypeCode());
                    // The test is contains on the lineup string, so any part of it matches,
                    // including the empty string that a missing type code becomes; such events
                    // still need a matching child participant.
                    if(lineups.contains(typeCode)) {
                        Integer childParticipant = eventTimeline.getChildParticipant();
                        if(childParticipant != null && childParticipant.equals(teamSeasonId)) {
                            eventsTimelineList.add(eventTimeline);
                        }
                    }
                }
            }
        }
        return eventsTimelineList;
    }

    /**
     * Games inside each tournament are sorted by time and the tournaments themselves are sorted;
     * only games without a tournament are removed.
     */
    public static List<ResultTournamentGames> createResultTournamentGamesListGames(List<ResultGame> resultGames) {
        List<ResultTournamentGames> resultTournamentGames_1 = createResultTournamentGamesList(resultGames, false, false, true, true, false, false);
        return resultTournamentGames_1;
    }

    /**
     * Adds favorite pruning: ended games older than a day and empty non-favorite tournaments are
     * dropped, and their ids are removed from the favorites store.
     */
    public static List<ResultTournamentGames> createResultTournamentGamesListFavorities(List<ResultGame> resultGames) {
        List<ResultTournamentGames> resultTournamentGames_1 = createResultTournamentGamesList(resultGames, false, false, true, true, true, true);
        return resultTournamentGames_1;
    }

    /**
     * Games inside each tournament keep the input order, while the tournament groups are still
     * sorted.
     */
    public static List<ResultTournamentGames> createResultTournamentGamesListNotSorted(List<ResultGame> resultGames) {
        List<ResultTournamentGames> resultTournamentGames_1 = createResultTournamentGamesList(resultGames, false, false, false, true, false, false);
        return resultTournamentGames_1;
    }

    /**
     * Groups games into one ResultTournamentGames per tournament id. The first game seen for a
     * tournament becomes that group's header and is also counted among its games unless a filter
     * drops it. The caller's list loses every game with a null tournament. The search over groups
     * and the scan over the remaining games make the work quadratic in the number of games.
     */
    private static List<ResultTournamentGames> createResultTournamentGamesList(List<ResultGame> resultGamesParam,
                                                                               boolean isRemoveEnded,
                                                                               boolean isRemoveTournamentWithOutGames,
                                                                               boolean isSortByTimeGames,
                                                                               boolean isSortByTournament,
                                                                               boolean isProveFavoritesClosedGame,
                                                                               boolean isProveFavoritesClosedTournament) {
        if(resultGamesParam == null) return null;
        List<ResultTournamentGames> resultTournamentGamesList = new ArrayList<>();
        for(int i = 0; i < resultGamesParam.size(); i++) {
            ResultGame match = resultGamesParam.get(i);

            Integer tournament = match.getTournament();
            // Removing shifts the next game into slot i, so i is stepped back to avoid skipping
            // it.
            if(tournament == null){
                resultGamesParam.remove(i);
                i--;
                continue;
            }

            boolean isTournamentExist = false;
            // A tournament that already has a group was handled at its first game, so this game is
            // skipped.
            for(int j = 0; j < resultTournamentGamesList.size(); j++) {
                ResultTournamentGames resultTournamentGames = resultTournamentGamesList.get(j);
                ResultGame resultGame = resultTournamentGames.getTournament();
                if(resultGame.getTournament().equals(tournament)) {
                    isTournamentExist = true;
                    break;
                }
            }

            if(!isTournamentExist) {
                List<ResultGame> gamesList = new ArrayList<>();

                // The scan can start at i: a game before i with this tournament would already have
                // created the group and stopped this branch, so every game of this tournament sits
                // at i or later.
                for(int k = i; k < resultGamesParam.size(); k++) {
                    ResultGame game = resultGamesParam.get(k);
                    Integer gameTournamentId = game.getTournament();

                    if(gameTournamentId == null) {
                        // Same removal and step back as above, so the caller's list is trimmed
                        // here as well.
                        resultGamesParam.remove(k);
                        k--;
                        continue;
                    }
                    // Games without an id are left out of every group, which also lets the id
                    // tiebreak below compare without nulls.
                    if(game.getId() == null) {
                        continue;
                    }

                    // Only used when isRemoveEnded is set, and then every game needs a non-null
                    // status with an id.
                    if(isRemoveEnded && game.getStatusInner().getId().equals(StatusInner.ENDED)) {
                        continue;
                    }

                    // This check also deletes the game's id from the favorites store when it
                    // reports true.
                    if(isProveFavoritesClosedGame && defineFavoritesClosedGame(game)) {
                        continue;
                    }

                    if(gameTournamentId.equals(tournament)) {
                        gamesList.add(game);
                    }
                }

                // No wrapper sets this flag, so empty groups are kept unless the favorite pruning
                // below drops them.
                if(isRemoveTournamentWithOutGames) {
                    if(gamesList.isEmpty()) {
                        continue;
                    }
                }

                // Scheduled-time strings are compared as text, with a missing time as "" and so
                // first; equal times fall back to the game id.
                if(isSortByTimeGames) {
                    Collections.sort(gamesList, Ordering.from(new Comparator<ResultGame>() {

                        @Override
                        public int compare(ResultGame o1, ResultGame o2) {
                            return Strings.nullToEmpty(o1.getScheduledTime()).compareTo(Strings.nullToEmpty(o2.getScheduledTime()));
                        }
                    }).compound(new Comparator<ResultGame>() {
                        @Override
                        public int compare(ResultGame o1, ResultGame o2) {
                            return o1.getId().compareTo(o2.getId());
                        }
                    }));
                }

                // Runs after the game filters, so a non-favorite tournament whose games were all
                // dropped as closed loses its stored id and its group.
                if(isProveFavoritesClosedTournament) {
                    if(defineFavoritesClosedTournament(match, gamesList)) {
                        continue;
                    }
                }

                resultTournamentGamesList.add(new ResultTournamentGames(match, gamesList));
            }
        }

        // Keys in order: tip total, highest first; tournament priority, highest first with null as
        // 0; full title A to Z; child priority, highest first. Each later key only breaks ties of
        // the earlier ones.
        if(isSortByTournament) {
            Collections.sort(resultTournamentGamesList, Ordering.from(new Comparator<ResultTournamentGames>() {
                @Override
                public int compare(ResultTournamentGames o1, ResultTournamentGames o2) {
                    // Tip totals are unboxed with no fallback, so every group must report one.
                    Integer summaryTips1 = o1.getSummaryTips();
                    Integer summaryTips2 = o2.getSummaryTips();
                    return summaryTips2.compareTo(summaryTips1);
                }
            }).compound(new Comparator<ResultTournamentGames>() {
                @Override
                public int compare(ResultTournamentGames o1, ResultTournamentGames o2) {
                    Integer priority1 = o1.getTournament().getTournamentPriority();
                    Integer priority2 = o2.getTournament().getTournamentPriority();
                    priority1 = MoreObjects.firstNonNull(priority1, 0);
                    priority2 = MoreObjects.firstNonNull(priority2, 0);
                    return priority2.compareTo(priority1);
                }
            }).compound(new Comparator<ResultTournamentGames>() {
                @Override
                public int compare(ResultTournamentGames o1, ResultTournamentGames o2) {
                    String title1 = o1.getTournament().getTournamentTitleFull();
                    String title2 = o2.getTournament().getTournamentTitleFull();
                    // The title and child priority have no null fallback, so they must be present
                    // whenever the earlier keys tie.
                    return title1.compareTo(title2);
                }
            }).compound(new Comparator<ResultTournamentGames>() {
                @Override
                public int compare(ResultTournamentGames lhs, ResultTournamentGames rhs) {
                    Integer priority1 = lhs.getTournament().getTournamentPriorityChild();
                    Integer priority2 = rhs.getTournament().getTournamentPriorityChild();
                    return priority2.compareTo(priority1);
                }
            }));
        }
        return resultTournamentGamesList;
    }

    public static List<Integer> getGameIdsByIdAndTournamentPriority(List<ResultGame> gameList) {
        // The given list is sorted in place by tournament geography title only, and every game
        // needs such a title.
        Collections.sort(gameList, Ordering.from((Comparator<ResultGame>) (o1, o2) -> {
            String str1 = o1.getTournamentGeographyTitle();
            String str2 = o2.getTournamentGeographyTitle();
            return str1.compareTo(str2);
        }));

        List<Integer> listIds = new ArrayList<>(0);
        for(ResultGame game : gameList) {
            listIds.add(game.getId());
        }
        // An empty result is turned into null, so callers must handle null instead of an empty
        // list.
        if(listIds.isEmpty()) listIds = null;
        return listIds;
    }

    /**
     * Never returns null: a null or empty input, or an unknown flag, gives an empty list. The
     * favorite flags are read as set beforehand on the games and headers.
     */
    public static List<ResultGame> getGamesByFlag(List<ResultTournamentGames> resultTournamentGamesList,
                                                  int flag) {
        List<ResultGame> resultGameList = null;
        if(resultTournamentGamesList != null && !resultTournamentGamesList.isEmpty()) {
            resultGameList = new ArrayList<>();
            if(flag == FLAG_ALL_GAMES) {
                for(int i = 0; i < resultTournamentGamesList.size(); i++) {
                    List<ResultGame> games = resultTournamentGamesList.get(i).getGames();
                    if(games != null) {
                        resultGameList.addAll(games);
                    }
                }
            } else if (flag == FLAG_FAVORITES_GAMES) {
                for(int i = 0; i < resultTournamentGamesList.size(); i++) {
                    List<ResultGame> games = resultTournamentGamesList.get(i).getGames();
                    if(games != null) {
                        for(int j = 0; j < games.size(); j++) {
                            ResultGame game = games.get(j);
                            if(game.isFavoriteGame()) {
                                resultGameList.add(game);
                            }
                        }
                    }
                }
            } else if(flag == FLAG_NOT_FAVORITE_GAMES_IN_FAVORITE_LEAGUE) {
                for(int i = 0; i < resultTournamentGamesList.size(); i++) {
                    ResultTournamentGames resultTournamentGames = resultTournamentGamesList.get(i);
                    ResultGame resultTournamentGame = resultTournamentGames.getTournament();
                    List<ResultGame> games = resultTournamentGames.getGames();
                    // The header game's favorite-tournament flag decides for the whole group, and
                    // within it only non-favorite games are taken.
                    if(resultTournamentGame.isFavoriteTournament() && games != null) {
                        for(int j = 0; j < games.size(); j++) {
                            ResultGame game = games.get(j);
                            if(!game.isFavoriteGame()) {
                                resultGameList.add(game);
                            }
                        }
                    }
                }
            }
        } else {
            resultGameList = new ArrayList<>(0);
        }
        return resultGameList;
    }

    /**
     * Returns the header games of the groups whose tournament id is in idSet. Their order follows
     * the HashSet iteration order, which is unspecified.
     */
    public static List<ResultGame> getTournamentsByTournamentId(List<ResultTournamentGames> resultTournamentGamesList, HashSet<Integer> idSet) {
        if(resultTournamentGamesList == null || resultTournamentGamesList.isEmpty() || idSet == null || idSet.isEmpty()) {
            return null;
        }

        List<ResultGame> gameList = new ArrayList<>();

        for(Integer idTournament : idSet) {
            for(int i = 0; i < resultTournamentGamesList.size(); i++) {
                ResultTournamentGames resultTournamentGames = resultTournamentGamesList.get(i);
                ResultGame concreteTournamentGames = resultTournamentGames.getTournament();
                if(idTournament.equals(concreteTournamentGames.getTournament())) {
                    gameList.add(concreteTournamentGames);
                }
            }
        }
        return gameList;
    }

    /**
     * Only the first group with that id is used. The result is null when no group matches or when
     * that group has no games.
     */
    public static List<ResultGame> getGamesByTournamentId(List<ResultTournamentGames> resultTournamentGamesList, Integer tournamentId) {
        if(resultTournamentGamesList == null || resultTournamentGamesList.isEmpty() || tournamentId == null) {
            return null;
        }
        List<ResultGame> gameList = new ArrayList<>();
        for(int i = 0; i < resultTournamentGamesList.size(); i++) {
            ResultTournamentGames resultTournamentGames = resultTournamentGamesList.get(i);
            ResultGame concreteTournamentGames = resultTournamentGames.getTournament();
            if(concreteTournamentGames.getTournament().equals(tournamentId)) {
                gameList.addAll(resultTournamentGames.getGames());
                break;
            }
        }
        if(gameList.isEmpty()) {
            return null;
        }
        return gameList;
    }

    /**
     * The favorites store is queried per call; a null id is never a favorite.
     */
    public static boolean defineFavoriteTournament(Integer tournamentId) {
        if(tournamentId == null) return false;
        return TournamentIdDAO.isContainsTournamentId(tournamentId);
    }

    private static boolean defineFavoriteGame(Integer gameId) {
        if(gameId == null) return false;
        return GameIdDAO.isContainsGameId(gameId);
    }

    /**
     * A game counts as closed when its status is ended and its scheduled time is at least 24 hours
     * ago; such a game's id is then removed from the favorites store. Example: ended and scheduled
     * 30 hours ago gives true with removal, while ended 10 hours ago gives false.
     */
    public static boolean defineFavoritesClosedGame(ResultGame resultGame) {
        if(resultGame == null) return false;
        boolean isProveClosedGame = false;
        if (resultGame.getStatusInner().getId().equals(StatusInner.ENDED)) {
            long currentDate = new Date().getTime();
            // The scheduled time is parsed with an ISO-like pattern that includes a zone offset;
            // how RBUtil handles other input is left to it.
            long gameTime = RBUtil.getLongDate(resultGame.getScheduledTime(), "yyyy-MM-dd'T'HH:mm:ssZ");
            if ((currentDate - gameTime >= TimeUnit.HOURS.toMillis(24))) {
                isProveClosedGame = true;
            }
        }
        if(isProveClosedGame) {
            GameIdDAO.removeGameId(resultGame.getId());
        }
        return isProveClosedGame;
    }

    /**
     * When the header game is not a favorite tournament and the filtered list is empty, the
     * tournament id is removed from the store and true tells the caller to drop the group. games
     * must be non-null.
     */
    public static boolean defineFavoritesClosedTournament(ResultGame resultGame, List<ResultGame> games) {
        if(resultGame == null) return false;
        boolean isProveClosedTournament = false;
        if(!resultGame.isFavoriteTournament() && games.isEmpty()) {
            TournamentIdDAO.removeTournamentId(resultGame.getTournament());
            isProveClosedTournament = true;
        }
        return isProveClosedTournament;
    }

    /**
     * The list must be non-null; ids keep its order.
     */
    public static List<Integer> getSeasonsIds(List<ResultSeason> resultSeasonArrayList) {
        List<Integer> listIds = new ArrayList<>();
        for(int i = 0; i < resultSeasonArrayList.size(); i++) {
            listIds.add(resultSeasonArrayList.get(i).getId());
        }
        return listIds;
    }

    /**
     * Unlike getSeasonsIds, a null list gives null.
     */
    public static List<Integer> getTournamentsIds(List<ResultTournament> resultTournamentList) {
        if(resultTournamentList == null) {
            return null;
        }
        List<Integer> listIds = new ArrayList<>();
        for(int i = 0; i < resultTournamentList.size(); i++) {
            listIds.add(resultTournamentList.get(i).getId());
        }
        return listIds;
    }

    /**
     * Picks the first season flagged current; Boolean.TRUE.equals treats a missing flag as not
     * current. The result is null when none is flagged.
     */
    public static ResultSeason getCurrentSeason(List<ResultSeason> resultSeasonList) {
        if(resultSeasonList == null) {
            return null;
        }
        ResultSeason currentSeason = null;
        for(int i = 0; i < resultSeasonList.size(); i++) {
            ResultSeason resultSeason = resultSeasonList.get(i);
            if(Boolean.TRUE.equals(resultSeason.isCurrent())) {
                currentSeason = resultSeason;
                break;
            }
        }
        return currentSeason;
    }

    /**
     * Picks the season with the latest start date; on equal starts the earlier one in the list
     * stays. Every start date must parse as an ISO date-time, and an empty list gives null.
     */
    public static ResultSeason getLastSeason(List<ResultSeason> resultSeasonList) {
        if(resultSeasonList == null) {
            return null;
        }
        ResultSeason currentSeason = null;
        for(int i = 0; i < resultSeasonList.size(); i++) {
            ResultSeason resultSeason = resultSeasonList.get(i);
            if(currentSeason == null) {
                currentSeason = resultSeason;
                continue;
            }
            if(DateTime.parse(currentSeason.getStartDate()).getMillis() < DateTime.parse(resultSeason.getStartDate()).getMillis()) {
                currentSeason = resultSeason;
            }
        }
        return currentSeason;
    }

    /**
     * Returns the first current season as soon as it is reached; until then it keeps the
     * latest-starting season seen. Example: A, then a later-starting B, then current C gives C;
     * with no current season it gives B.
     */
    public static ResultSeason getCurrentOrLastSeason(List<ResultSeason> resultSeasonList) {
        ResultSeason season = null;
        if(resultSeasonList == null) {
            return null;
        }
        for(int i = 0; i < resultSeasonList.size(); i++) {
            ResultSeason resultSeason = resultSeasonList.get(i);
            if(resultSeason.isCurrent() != null && resultSeason.isCurrent()) {
                season = resultSeason;
                break;
            }

            if(season == null) {
                season = resultSeason;
                continue;
            }

            if(DateTime.parse(season.getStartDate()).getMillis() < DateTime.parse(resultSeason.getStartDate()).getMillis()) {
                season = resultSeason;
            }
        }
        return season;
    }

    /**
     * Linear search by id; the list must be non-null and each season needs an id. The result is
     * null when nothing matches.
     */
    public static ResultSeason getSeasonById(Integer seasonId, List<ResultSeason> resultSeasonList) {
        for (int i = 0; i < resultSeasonList.size(); i++) {
            ResultSeason resultSeason = resultSeasonList.get(i);
            if(resultSeason.getId().equals(seasonId)) {
                return resultSeason;
            }
        }
        return null;
    }

    /**
     * Gives "startYear/endYear", for example a season from year Y to year Y+1 gives "Y/Y+1", or
     * "-" when either date is missing. Both dates must match the pattern with a zone offset, or
     * parsing throws.
     */
    public static String getYearsSeason(String startDate, String endDate) {
        if(Strings.isNullOrEmpty(startDate) || Strings.isNullOrEmpty(endDate)) {
            return "-";
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        String syear = dateTimeFormatter.parseDateTime(startDate).year().getAsString();
        String eyear = dateTimeFormatter.parseDateTime(endDate).year().getAsString();
        return syear.concat("/").concat(eyear);
    }

    /**
     * Counts missing-person entries whose reason code is exactly INJURY; a null person or empty
     * list gives 0.
     */
    public static int getCountInjury(ResultPerson resultPerson) {
        int result = 0;
        if(resultPerson != null) {
            List<DPMissingPerson> missingPersonData = resultPerson.getMissingPersonData();
            if(!CollectionUtils.isEmpty(missingPersonData)) {
                for (int i = 0; i < missingPersonData.size(); i++) {
                    DPReason reason = missingPersonData.get(i).getReasonData();
                    if (reason != null && "INJURY".equals(reason.getCode())) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Any exception, such as a missing status, makes the game count as closed.
     */
    public static Boolean isClosedGame(ResultGame resultGame) {
        try {
            return resultGame.getStatusInner().getId().equals(StatusInner.ENDED);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A null or empty list gives null; otherwise the result may be empty. Games without a provider
     * id are left out, and ended games are left out only when requested, which then needs a
     * non-null status.
     */
    public static List<Integer> getSportradarIds(List<ResultGame> games, boolean removeClosedGames) {
        if(CollectionUtils.isEmpty(games)) {
            return null;
        }
        List<Integer> sportradarIds = new ArrayList<>(0);
        for(int i = 0; i < games.size(); i++) {
            ResultGame game = games.get(i);
            if(game != null) {
                if(removeClosedGames && game.getStatusInner().getId().equals(StatusInner.ENDED)) {
                    continue;
                }
                Integer providerId = game.getProviderId();
                if(providerId != null) {
                    sportradarIds.add(providerId);
                }
            }
        }
        return sportradarIds;
    }

    /**
     * When either flag is set, both the tournament and the game favorite markers are refreshed for
     * every non-null game, whichever flag was asked for.
     */
    public static void setTournamentGameFavorites(List<ResultGame> games, boolean isFavoritesTournaments, boolean isFavoritesGames) {
        if(games == null) return;
        if(isFavoritesTournaments || isFavoritesGames) {
            for(int i = 0; i < games.size(); i++) {
                ResultGame game = games.get(i);
                if(game != null) {
                    game.setFavoriteTournament(defineFavoriteTournament(game.getTournament()));
                    game.setFavoriteGame(defineFavoriteGame(game.getId()));
                }
            }
        }
    }

    /**
     * Sorts the caller's list by scheduled-time string, newest first, keeps the newest countTrands
     * events, then reorders those oldest first and turns each into a trend value. Example: five
     * events and countTrands 3 give the three newest, such as [1, 0, -1] from oldest to newest. A
     * missing time sorts as "" and so counts as oldest.
     */
    public static List<Integer> getMaskTrendsEvents(List<DGEvent> gamesList, Integer teamId, int countTrands) {
        if(gamesList == null || gamesList.isEmpty()) return null;
        Collections.sort(gamesList, new Comparator<DGEvent>() {
            @Override
            public int compare(DGEvent o1, DGEvent o2) {
                String t1 = MoreObjects.firstNonNull(o1.getScheduledTime(), "");
                String t2 = MoreObjects.firstNonNull(o2.getScheduledTime(), "");
                return t2.compareTo(t1);
            }
        });

        // Zero or a negative count means every event is used.
        int normalCountTrends = (countTrands <= 0) ? gamesList.size() : countTrands;
        List<DGEvent> sortList = new ArrayList<>(0);
        for(DGEvent event : gamesList) {
            if(sortList.size() == normalCountTrends) break;
            sortList.add(event);
        }

        Collections.sort(sortList, new Comparator<DGEvent>() {
            @Override
            public int compare(DGEvent o1, DGEvent o2) {
                String t1 = MoreObjects.firstNonNull(o1.getScheduledTime(), "");
                String t2 = MoreObjects.firstNonNull(o2.getScheduledTime(), "");
                return t1.compareTo(t2);
            }
        });
        List<Integer> masks = new ArrayList<>(0);
        for(DGEvent gameGroup : sortList) {
            // An event with no winner records a draw without checking whether the team took part.
            if(gameGroup.getWinner() == null) {
                masks.add(TREND_DRAW);
                continue;
            }
            // Events where the team has no order are skipped, so the list can be shorter than the
            // count asked for.
            Integer teamOrder = gameGroup.getTeamOrder(teamId);
            if(teamOrder == null) {
                continue;
            }

            if(gameGroup.getWinner().equals(teamOrder)) {
                masks.add(TREND_WINS);
            } else {
                masks.add(TREND_LOSS);
            }
        }
        return masks;
    }

    /**
     * Same steps as getMaskTrendsEvents, except that the team's order comes from its team season
     * in the group event.
     */
    public static List<Integer> getMaskTrendsGroups(List<DG1Event> gamesList, Integer teamId, int countTrands) {
        if(gamesList == null || gamesList.isEmpty()) return null;
        Collections.sort(gamesList, new Comparator<DG1Event>() {
            @Override
            public int compare(DG1Event o1, DG1Event o2) {
                String t1 = MoreObjects.firstNonNull(o1.getScheduledTime(), "");
                String t2 = MoreObjects.firstNonNull(o2.getScheduledTime(), "");
                return t2.compareTo(t1);
            }
        });

        int normalCountTrends = (countTrands <= 0) ? gamesList.size() : countTrands;
        List<DG1Event> sortList = new ArrayList<>(0);
        for(DG1Event game : gamesList) {
            if(sortList.size() == normalCountTrends) break;
            sortList.add(game);
        }

        Collections.sort(sortList, new Comparator<DG1Event>() {
            @Override
            public int compare(DG1Event o1, DG1Event o2) {
                String t1 = MoreObjects.firstNonNull(o1.getScheduledTime(), "");
                String t2 = MoreObjects.firstNonNull(o2.getScheduledTime(), "");
                return t1.compareTo(t2);
            }
        });
        List<Integer> masks = new ArrayList<>(0);
        for(DG1Event gameGroup : sortList) {
            if(gameGroup.getWinner() == null) {
                masks.add(TREND_DRAW);
                continue;
            }
            // A missing team season or order skips the event rather than recording a loss.
            RG1TeamSeason teamSeason = gameGroup.getTeamSeasons(teamId);
            if(teamSeason == null) {
                continue;
            }
            Integer teamOrder = teamSeason.getTeamOrder();
            if(teamOrder == null) {
                continue;
            }

            if(gameGroup.getWinner().equals(teamOrder)) {
                masks.add(TREND_WINS);
            } else {
                masks.add(TREND_LOSS);
            }
        }
        return masks;
    }

    /**
     * The UNDEFINED sport keeps every game; otherwise each game's tournament sport id must equal
     * sportId, and every game must have one. The list is created only on the first match, so no
     * match or an empty input gives null.
     */
    public static List<ResultGame> filterGames(List<ResultGame> games, Integer sportId) {
        if(games != null && sportId != null) {
            List<ResultGame> resultList = null;
            for(int i = 0; i < games.size(); i++) {
                ResultGame game = games.get(i);
                if(sportId.equals(EnBCM.SportId.UNDEFINED)) {
                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }
                    resultList.add(game);
                } else if(game.getTournamentSportId().equals(sportId)) {

                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }

                    resultList.add(game);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Same pattern as filterGames, with membership decided by the person's isMemberSport.
     */
    public static List<ResultPerson> filterPersons(List<ResultPerson> list, Integer sportId) {
        if(list != null && sportId != null) {
            List<ResultPerson> resultList = null;
            for(int i = 0; i < list.size(); i++) {
                ResultPerson resultPerson = list.get(i);
                if(sportId.equals(EnBCM.SportId.UNDEFINED)) {
                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }
                    resultList.add(resultPerson);
                } else if(resultPerson.isMemberSport(sportId)) {

                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }

                    resultList.add(resultPerson);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * Same pattern as filterGames, matched on each team's own sport id, which must be non-null.
     */
    public static List<ResultTeam> filterTeams(List<ResultTeam> list, Integer sportId) {
        if(list != null && sportId != null) {
            List<ResultTeam> resultList = null;
            for(int i = 0; i < list.size(); i++) {
                ResultTeam resultTeam = list.get(i);
                if(sportId.equals(EnBCM.SportId.UNDEFINED)) {
                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }
                    resultList.add(resultTeam);
                } else if(resultTeam.getSportId().equals(sportId)) {

                    if(resultList == null) {
                        resultList = new ArrayList<>(0);
                    }

                    resultList.add(resultTeam);
                }
            }
            return resultList;
        }
        return null;
    }
}
