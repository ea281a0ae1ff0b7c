package ru.syvevo.odds.models.response.bcm.enums;

/**
 * Every constant group is a nested class, and each one keeps its codes only within that group. The
 * same number means different things in different groups: 42 is PERIOD_START in EventTimelineType
 * and QUARTER_3 in EventStatus. Referencing anything here raises a deprecation warning at compile
 * time.
 */
@Deprecated
public class EnBCM1 {

    /**
     * Codes 1 to 3 are team kinds and 4 to 7 are the AMATEUR to MIXED kinds. Compare codes by
     * value rather than treating them as a range.
     */
    public static final class TournamentType
    {
        /**
         * Each title is a String compile-time constant that names its group and is not a code
         * itself. javac inlines it into any class that reads it, so changing a title takes effect
         * in those classes only after they are recompiled.
         */
        public static final String title           = "tournament.type";
        /**
         * These codes are boxed Integer, not int, so they are not constant expressions. They
         * cannot be used as switch case labels and are not inlined into callers. Compare them with
         * equals(). Comparing with == works only because Integer.valueOf caches every value in
         * -128..127, and all codes here fall in that range.
         */
        public static final Integer UNDEFINED         = 0;
        public static final Integer CLUB_DOMESTIC     = 1;
        public static final Integer CLUB_INTERNATIONAL= 2;
        public static final Integer NATIONAL_TEAMS    = 3;

        public static final Integer AMATEUR           = 4;
        public static final Integer SINGLES           = 5;
        public static final Integer DOUBLES           = 6;
        public static final Integer MIXED             = 7;
    }

    /**
     * The codes are not contiguous. They form blocks: 1 to 7, then 11 and 12, then 15 to 18, then
     * 20, 30 and 50 to 59. Code from a block's fixed numbers, not from position or arithmetic
     * across blocks.
     */
    public static final class TournamentHierarchy
    {
        public static final String title           = "tournament.hierarchy";
        public static final Integer UNDEFINED         = 0;
        /**
         * Tiers 1 to 7 carry their own tier number, so SEVENTH_TIER is 7. Tier n equals n only in
         * this block.
         */
        public static final Integer FIRST_TIER        = 1;
        public static final Integer SECOND_TIER       = 2;
        public static final Integer THIRD_TIER        = 3;
        public static final Integer FOURTH_TIER       = 4;
        public static final Integer FIFTH_TIER        = 5;
        public static final Integer SIXTH_TIER        = 6;
        public static final Integer SEVENTH_TIER      = 7;

        public static final Integer YOUTH_LEAGUE      = 11;

        public static final Integer RESERVE_LEAGUE    = 12;

        public static final Integer CUP_TIER          = 15;
        public static final Integer LEAGUE_CUP_TIER   = 16;
        public static final Integer SUPER_CUP_TIER    = 17;
        public static final Integer YOUTH_CUP_TIER    = 18;

        public static final Integer FURTHER_CUP_TIER  = 20;

        public static final Integer PLAYOFF_RELEGATION= 30;

        /**
         * The tennis codes occupy 50 to 59 and do not overlap the team tiers or the cup tiers.
         */
        public static final Integer GRAND_SLAM        = 50;
        public static final Integer ATP_1000          = 51;
        public static final Integer ATP_500           = 52;
        public static final Integer ATP_250           = 53;
        public static final Integer WTA_PREMIER       = 54;
        public static final Integer WTA_INTERNATIONAL = 55;
        public static final Integer ATP_WORLD_FINALS        = 56;
        public static final Integer WTA_CHAMPIONSHIP        = 57;
        public static final Integer ATP_NEXT_GEN            = 58;
        public static final Integer WTA_ELITE_TROPHY        = 59;
    }

    /**
     * The codes rise 0 to 3 in the listed order, so comparing numbers follows BRONZE < SILVER <
     * GOLD < PLATINUM. BRONZE is 0, so a missing value read as 0 is indistinguishable from BRONZE.
     */
    public static final class TournamentCoverage
    {
        public static final String title           = "tournament.coverage";
        public static final Integer BRONZE            = 0;
        public static final Integer SILVER            = 1;
        public static final Integer GOLD              = 2;
        public static final Integer PLATINUM          = 3;
    }

    /**
     * The codes are grouped by sport, not sorted: tennis 81 to 95, ice hockey 61 to 77, football 0
     * to 52, basketball 100 to 116. FOULS is 31 and OFFSIDES is 30 even though they appear in
     * reverse order. Several football codes equal the EventTimelineType codes for the same
     * incident: 6, 7, 8, 21 to 23 and 26 to 32. STEAL and TIMEOUT do not match; they are 102 and
     * 113 here, but 64 and 61 in EventTimelineType.
     */
    public static final class SummaryType
    {
        public static final String title           = "summary.type";
        public static final Integer ACES                            = 81;
        public static final Integer DOUBLE_FAULT                    = 82;
        public static final Integer POINTS_WON                      = 83;
        public static final Integer MAX_POINTS_IN_ROW               = 84;
        public static final Integer FIRST_SERVE_POINTS_WON          = 85;
        public static final Integer SECOND_SERVE_POINTS_WON         = 86;
        public static final Integer BREAKPOINTS_WON                 = 87;
        public static final Integer MAX_GAME_IN_ROW                 = 88;
        public static final Integer GAMES_WON                       = 89;
        public static final Integer FIRST_SERVE_SUCCESS             = 90;
        public static final Integer SECOND_SERVE_SUCCESS            = 91;
        public static final Integer SERVICE_POINTS_WON              = 92;
        public static final Integer SERVICE_GAME_WON                = 93;
        public static final Integer TIEBREAKS_WON                   = 94;
        public static final Integer RECEIVER_POINTS_WON             = 95;

        public static final Integer GOALIE_LOSSES                   = 61;
        public static final Integer GOALIE_WINS                     = 62;
        public static final Integer GOALS_AGAINST_AVERAGE           = 64;
        public static final Integer GOALS_CONCEDED                  = 65;
        public static final Integer GOALS_IN_POWER_PLAY             = 66;
        public static final Integer GOALS_WHILE_SHORT_HANDED        = 67;
        public static final Integer PENALTIES                       = 68;
        public static final Integer PENALTY_MINUTES                 = 69;
        public static final Integer POWER_PLAYS                     = 70;
        public static final Integer PUCK_POSSESSION                 = 71;
        public static final Integer SAVE_PERCENTAGE                 = 72;
        public static final Integer SAVES                           = 73;
        public static final Integer SHOOTING_PERCENTAGE             = 74;
        public static final Integer SHUTOUTS                        = 75;
        public static final Integer SUSPENSION_MINUTES              = 76;
        public static final Integer SUSPENSION_NUMBER               = 77;

        public static final Integer UNDEFINED                       = 0;
        public static final Integer PENALTIES_MISSED                = 3;
        public static final Integer YELLOW_CARDS                    = 6;
        public static final Integer YELLOW_RED_CARDS                = 7;
        public static final Integer RED_CARDS                       = 8;
        public static final Integer SHOTS_ON_TARGET                 = 21;
        public static final Integer SHOTS_OFF_TARGET                = 22;
        public static final Integer SHOTS_SAVED                     = 23;
        public static final Integer SHOTS_BLOCKED                   = 25;
        public static final Integer CORNER_KICKS                    = 26;
        public static final Integer FREE_KICKS                      = 27;
        public static final Integer THROW_INS                       = 28;
        public static final Integer GOAL_KICKS                      = 29;
        public static final Integer FOULS                           = 31;
        public static final Integer OFFSIDES                        = 30;
        public static final Integer INJURIES                        = 32;
        public static final Integer BALL_POSSESSION                 = 51;
        public static final Integer OWN_GOALS                       = 52;

        public static final Integer OFFENSIVE_REBOUNDS                      = 100;
        public static final Integer DEFENSIVE_REBOUNDS                      = 101;
        public static final Integer STEAL                                   = 102;
        public static final Integer TEAM_REBOUNDS                           = 103;
        public static final Integer TEAM_TURNOVER                           = 104;
        public static final Integer REBOUNDS                                = 105;
        public static final Integer ASSISTS                                 = 106;
        public static final Integer FREE_THROW_ATTEMPTS_TOTAL               = 107;
        public static final Integer FREE_THROW_ATTEMPTS_SUCCESSFUL          = 108;
        public static final Integer TWO_POINT_ATTEMPTS_TOTAL                = 109;
        public static final Integer TWO_POINT_ATTEMPTS_SUCCESSFUL           = 110;
        public static final Integer THREE_POINTS_ATTEMPTS_TOTAL             = 111;
        public static final Integer THREE_POINTS_ATTEMPTS_SUCCESSFUL        = 112;
        public static final Integer TIMEOUT                                 = 113;
        public static final Integer BIGGEST_LEAD                            = 114;
        public static final Integer TIME_SPENT_IN_LEAD                      = 115;
        public static final Integer TEAM_LEADS                              = 116;
    }

    /**
     * QUALIFICATION through RELEGATION are 1 to 5 with no gaps, and 0 is UNDEFINED.
     */
    public static final class StageType
    {
        public static final String title           = "stage.type";
        public static final Integer UNDEFINED         = 0;
        public static final Integer QUALIFICATION     = 1;

        public static final Integer GROUP             = 2;

        public static final Integer PLAYOFF           = 3;
        public static final Integer LEAGUE            = 4;
        public static final Integer RELEGATION        = 5;
    }

    /**
     * These are the only sport codes in this group. Anything other than 0 to 5 has no name here.
     */
    public static final class SportId
    {
        public static final String title           = "sportId";

        public static final Integer UNDEFINED         = 0;
        public static final Integer FOOTBALL          = 1;
        public static final Integer ICE_HOCKEY        = 2;
        public static final Integer BASKETBALL        = 3;
        public static final Integer VOLLEYBALL        = 4;
        public static final Integer TENNIS            = 5;
    }

    public static final class RoundType
    {
        public static final String title           = "round.type";
        public static final Integer UNDEFINED         = 0;
        public static final Integer TABLE             = 1;
        public static final Integer CUP               = 2;
        public static final Integer FRIENDLY          = 3;
    }

    /**
     * Provider and locale codes are Strings and are compile-time constants, so callers inline
     * them. Match them with equals(); the match is case-sensitive.
     */
    public static final class Providers
    {
        public static final String title            = "providers";
        public static final String CONTENT_MERGER   = "cm2";
        public static final String SPORTRADAR       = "sr";
        public static final String SPORTRADAR_BASKETBALL = "sr_basketball";
        public static final String SPORTRADAR_HOCKEY = "sr_global_hockey";
        public static final String SPORTRADAR_TENNIS = "sr_tennis";
    }

    /**
     * RIGHT is 0 and there is no UNDEFINED. A default or missing 0 reads as RIGHT.
     */
    public static final class PlayerPreferredFoot
    {
        public static final String title            = "player.preferred.foot";

        public static final Integer RIGHT           = 0;
        public static final Integer LEFT            = 1;
        public static final Integer BOTH            = 2;
    }


    /**
     * PLAYER is 0, so an unset 0 reads as PLAYER. COUCH is the name in use and is kept as written.
     */
    public static final class PersonType
    {
        public static final String title           = "person.type";
        public static final Integer PLAYER        = 0;
        public static final Integer REFEREE       = 1;
        public static final Integer COUCH         = 2;
    }

    /**
     * The codes are 0, 2, 4, 5 and 9, with gaps at 1, 3, 6, 7 and 8. FIELD_AGGREGATE is 4 even
     * though it is listed last.
     */
    public static final class PartialFieldType
    {
        public static final String title        = "partial.field.type";
        public static final Integer FIELD_SIMPLE = 0;
        public static final Integer FIELD_ENTITY = 2;

        public static final Integer FIELD_ENTITY_COMPLEX = 5;
        public static final Integer FIELD_ENTITY_COMPLEX_WITH_DICT = 9;
        public static final Integer FIELD_AGGREGATE= 4;
    }

    /**
     * The codes start at 1, and no constant in this group is 0.
     */
    public static final class MissingPersonStatus
    {
        public static final String title = "missing.person.status";
        public static final Integer CONFIDENT = 1;
        public static final Integer DOUBT = 2;
    }

    /**
     * No reason has code 4. OTHER is 5.
     */
    public static final class MissingPersonReason
    {
        public static final String title = "missing.person.reason";
        public static final Integer INJURY = 1;
        public static final Integer SUSPEND = 2;
        public static final Integer LOAN = 3;
        public static final Integer OTHER = 5;
    }

    /**
     * BG here is a String locale code. ImageSize.BG is the Integer 2, and the two are unrelated.
     */
    public static final class Locale
    {
        public static final String title   = "locale";
        public static final String RU      = "ru";
        public static final String EN      = "en";
        public static final String BG      = "bg";
    }

    public static final class ImageType
    {
        public static final String title    = "image.type";
        public static final Integer PHOTO   = 1;
        public static final Integer LOGO    = 2;
    }

    /**
     * Sizes are 0 to 3 plus CUSTOM at 5, and 4 has no name. SM is 0, so a default 0 reads as SM.
     */
    public static final class ImageSize
    {
        public static final String title = "image.size";
        public static final Integer SM = 0;
        public static final Integer MD = 1;
        public static final Integer BG = 2;
        public static final Integer LG = 3;
        public static final Integer CUSTOM = 5;
    }

    /**
     * FEMALE is 0, so an unset 0 reads as FEMALE.
     */
    public static final class Gender
    {
        public static final String title = "gender";
        public static final Integer FEMALE = 0;
        public static final Integer MALE = 1;
        public static final Integer MIX  = 2;
    }

    /**
     * The codes are listed by topic, not by number. REBOUND is set from INJURY_TIME_SHOWN, so both
     * are 59 and equals() cannot tell them apart. Static fields initialise in declaration order,
     * so REBOUND must stay below INJURY_TIME_SHOWN. If it moved above, the qualified reference
     * would read the field before it is assigned, and REBOUND would be null.
     */
    public static final class EventTimelineType{
        public static final String title = "event.timeline.type";
        // Undefined event timeline type
        public static final Integer UNDEFINED = 0;
        // Score has changed, see extra fields 'eventPersonId' (id of the player who scored) and data.timelineData.scoreIndex
        public static final Integer SCORE_CHANGE = 1;
        // A player missed the penalty shot, see extra field 'eventPersonId' (id of the player who missed)
        public static final Integer PENALTY_MISSED = 3;
        // A player has been awarded with a penalty shot, see extra field 'eventPersonId' (id of the player who was fouled)
        public static final Integer PENALTY_AWARDED = 4;
        // Penalty shootout has started
        public static final Integer PENALTY_SHOOTOUT = 5;

        /**
         * PERIOD_START is 42 and PERIOD_SCORE is 45. MATCH_STARTED (41), BREAK_START (43) and
         * MATCH_ENDED (44) fill the numbers between them.
         */
        public static final Integer PERIOD_START = 42;

        public static final Integer PERIOD_SCORE = 45;

        // Yellow card was awarded to a player, see extra field 'eventPersonId' (id of the player that got a card)
        public static final Integer YELLOW_CARD = 6;
        // Yellow-Red card was awarded to a player, see extra field 'eventPersonId' (id of the player that got a card)
        public static final Integer YELLOW_RED_CARD = 7;
        // Red card was awarded to a player, see extra field 'eventPersonId' (id of the player that got a card)
        public static final Integer RED_CARD = 8;
        // A player was suspended
        public static final Integer SUSPENSION = 46;
        // A corner kick was taken, see extra field 'eventPersonId' (id of the player who took the corner)
        public static final Integer CORNER_KICK = 26;
        // A player took a shot on target, see extra field 'eventPersonId' (id of the player who made the shot)
        public static final Integer SHOT_ON_TARGET = 21;
        // A player took a shot off target, see extra field 'eventPersonId' (id of the player who made the shot)
        public static final Integer SHOT_OFF_TARGET = 22;
        // A player took a shot saved by goalkeeper, see extra field 'eventPersonId' (id of the player who made the shot)
        public static final Integer SHOT_SAVED = 23;
        // A player took a shot blocked by goalkeeper, see extra field 'eventPersonId' (id of the player who made the shot)
        public static final Integer BALL_BLOCK = 60;
        // A player took a free kick, see extra field 'eventPersonId' (id of the player who took the free kick)
        public static final Integer FREE_KICK = 27;
        // A player took a goal kick, see extra field 'eventPersonId' (id of the player who took the kick)
        public static final Integer GOAL_KICK = 29;
        // A substitution happened, see extra field 'eventPersonId' (id of the player who was substituted off) and extra field 'destinationEventPersonId' (id of the player who was substituted on instead)
        public static final Integer SUBSTITUTION = 11;
        // A player took a throw-in, see extra field 'eventPersonId' (id of the player who took the throw-in)
        public static final Integer THROW_IN = 28;
        // A player made a save, see extra field 'eventPersonId' (id of the player who made the save)
        public static final Integer KEEPER_SAVE = 24;
        // A player was caught offside, see extra field 'eventPersonId' (id of the player who was caught offside)
        public static final Integer OFFSIDE = 30;
        // A player made a foul, see extra field 'eventPersonId' (id of the player who fouled)
        public static final Integer FOUL = 31;
        // A match was interrupted due to an injury, see extra field 'eventPersonId' (id of the player who was injured)
        public static final Integer INJURY = 32;
        // An injured player returns to field, see extra field 'eventPersonId' (id of the player who was injured)
        public static final Integer INJURY_RETURN = 33;
        // Injury time
        public static final Integer INJURY_TIME_SHOWN = 59;

        //Match was interrupted due to possible video assist referee
        public static final Integer POSSIBLE_VIDEO_ASSIST_REFEREE = 50;
        // Video assist referee was requested for a call, see extra field 'eventPersonId' (id of the player who was reviewed)
        public static final Integer VIDEO_ASSIST_REFEREE = 51;
        // Video assist referee is over
        public static final Integer VIDEO_ASSIST_REFEREE_OVER = 52;

        /**
         * CANCELLED_VIDEO_ASSISTANT_REFEREE is 72, apart from the 50 to 52 block that the other
         * video-referee codes use.
         */
        public static final Integer CANCELLED_VIDEO_ASSISTANT_REFEREE = 72;


        // Participant won a point, see extra field 'eventPersonId' (id of the player who won the point)
        public static final Integer POINT = 53;
        // Game has resumed
        public static final Integer MATCH_RESUMED = 54;
        // Game has been called (due to bad weather f.ex.)
        public static final Integer MATCH_CALLED = 55;

        // The participant who chooses between "ends" or "service" has been chosen, see extra field 'eventPersonId' (id of the player that was chosen)
        public static final Integer TEAM_CHOOSE = 56;

        // The team who chooses services has been determined via coin toss win, see extra field 'eventPersonId' (id of the player that won the coin toss)
        public static final Integer COIN_TOSS_WIN = 57;

        // The player who is serving at the first service has been chosen, see extra field 'eventPersonId' (id of the chosen player)
        public static final Integer FIRST_SERVE = 58;

        // Rebound
        public static final Integer REBOUND = EventTimelineType.INJURY_TIME_SHOWN;

        // Timeout
        public static final Integer TIMEOUT = 61;
        // Attempt missed
        public static final Integer ATTEMPT_MISSED = 62;
        // Free throws awarded
        public static final Integer FREE_THROWS_AWARDED = 63;
        // Steal
        public static final Integer STEAL = 64;
        // Timeout over
        public static final Integer TIMEOUT_OVER = 65;
        // Turnover
        public static final Integer TURNOVER = 66;
        // Video review
        public static final Integer VIDEO_REVIEW = 67;
        // Video review over
        public static final Integer VIDEO_REVIEW_OVER = 68;
        // Won a jump ball
        public static final Integer WON_JUMP_BALL = 69;


        // Game has started
        public static final Integer MATCH_STARTED = 41;
        // Game has ended
        public static final Integer MATCH_ENDED = 44;
        // Break has started
        public static final Integer BREAK_START = 43;
    }

    /**
     * The codes form three blocks: 1 to 7 general, 31 to 34 tennis and 60 basketball. Codes 2 and
     * 3 point at values held elsewhere, namely a score index and a server order of 1 or 2.
     */
    public static final class EventTimelineAdditionalType{
        public static final String title = "event.timeline.additional.type";

        // Suspension minutes added, see additionalValue (value)
        public static final Integer ADDITIONAL_SUSPENSION_MINUTES = 1;
        // Commentary score changed, see additionalValue (score index in data.timelineData.scores array)
        public static final Integer ADDITIONAL_PERIOD_SCORE_INDEX = 2;
        // Server order values '1' for first server or '2' for second server
        public static final Integer ADDITIONAL_SERVER_ORDER = 3;
        // Additional information about the service quality:
        // 'in' - first serve in play
        // 'aces' - overwrites the 'result' field and the event gets tennisScoringSide = 'none'
        // 'double_fault' - overwrites the 'result' field and the event gets tennisScoringSide = 'receiver'
        public static final Integer ADDITIONAL_SERVE_RESULT = 4;
        // The first server's serve was 'out' while the second serve has not been faulted yet.
        public static final Integer ADDITIONAL_FIRST_SERVER_FAULT = 5;
        public static final Integer ADDITIONAL_PENALTY_HOME_SCORE = 6;
        public static final Integer ADDITIONAL_PENALTY_AWAY_SCORE = 7;

        /**
         * The tennis serve outcomes 31 to 34 are separate codes from ADDITIONAL_SERVE_RESULT (4),
         * which carries its result as text.
         */
        public static final Integer TENNIS_ADDITIONAL_SERVE_SERVER_WON = 31;
        public static final Integer TENNIS_ADDITIONAL_SERVE_RECEIVER_WON = 32;
        public static final Integer TENNIS_ADDITIONAL_SERVE_DOUBLE_FAULT = 33;
        public static final Integer TENNIS_ADDITIONAL_SERVE_ACE = 34;

        public static final Integer BASKETBALL_ADDITIONAL_POINTS = 60;
    }

    /**
     * BENCH is 0, so an unset 0 reads as BENCH.
     */
    public static final class EventPersonStatus{
        public static final String title = "event.person.status";

        public static final Integer BENCH = 0;
        public static final Integer START = 1;
    }

    /**
     * Period codes are spaced 0, 1, 5, 10 and 20. Nothing else in this group fills the gaps.
     */
    public static final class EventPeriodType{
        public static final String title = "event.period.type";

        public static final Integer UNDEFINED = 0;
        public static final Integer REGULAR = 1;
        public static final Integer FULLTIME = 5;
        public static final Integer EXTRATIME = 10;
        public static final Integer PENALTY = 20;
    }

    /**
     * TOTAL is 0, so an unset 0 reads as TOTAL.
     */
    public static final class StandingType{
        public static final String title = "standing.type";

        public static final Integer TOTAL = 0;
        public static final Integer HOME = 1;
        public static final Integer AWAY = 2;
    }

    /**
     * POINTS is 9 and GOALS_DIFF is 10, even though the listing shows them in the other order.
     */
    public static final class StandingParameterType{
        public static final String title = "standing.parameter.type";

        public static final Integer UNDEFINED = 0;
        public static final Integer RANK = 1;
        public static final Integer PREVIOUS_RANK = 2;
        public static final Integer PLAYED = 3;
        public static final Integer WIN = 4;
        public static final Integer LOSS = 5;
        public static final Integer DRAW = 6;
        public static final Integer GOALS_FOR = 7;
        public static final Integer GOALS_AGAINST = 8;
        public static final Integer GOALS_DIFF = 10;
        public static final Integer POINTS = 9;
        public static final Integer WIN_NORMALTIME = 11;
        public static final Integer WIN_OVERTIME = 12;
        public static final Integer WIN_SHOOTOUT = 13;
        public static final Integer LOSS_NORMALTIME = 14;
        public static final Integer LOSS_OVERTIME = 15;
        public static final Integer LOSS_SHOOTOUT = 16;
        public static final Integer CHANGE = 17;
        public static final Integer CURRENT_OUTCOME = 18;
        public static final Integer POINTS_FOR = 19;
        public static final Integer POINTS_AGAINST = 20;
        public static final Integer GAMES_BEHIND = 21;
        public static final Integer STREAK = 22;
    }

    public static final class TeamOrder
    {
        /**
         * NONE is a null Integer. Unboxing it to int throws a NullPointerException, and calling
         * equals on it throws too. Use Objects.equals or check for null first.
         */
        public static final Integer NONE = null;

        public static final String title = "team.order";
        /**
         * HOME and AWAY are 1 and 2. There is no zero code here, so absence is expressed by NONE.
         */
        public static final Integer HOME = 1;
        public static final Integer AWAY = 2;
    }

    public static final class PersonRole
    {
        public static final String title = "person.role";

        public static final Integer UNDEFINED = 0;
        public static final Integer GOALKEEPER = 1;
        public static final Integer DEFENDER = 2;
        public static final Integer MIDFIELDER = 3;
        public static final Integer FORWARD = 4;
        /**
         * COACH is 9. The basketball roles below take 10 to 17, so nothing in this group is 5 to
         * 8.
         */
        public static final Integer COACH = 9;
        /**
         * PLAYER is 100, well above the basketball role block of 10 to 17 that follows.
         */
        public static final Integer PLAYER = 100;

        // 10	Point guard	Rôle d'un joueur de basketball
        public static final Integer POINT_GUARD = 10;
        // 11	Shooting guard	Rôle d'un joueur de basketball
        public static final Integer SHOOTING_GUARD = 11;
        // 12	Small forward	Rôle d'un joueur de basketball
        public static final Integer SMALL_FORWARD = 12;
        // 13	Power forward	Rôle d'un joueur de basketball
        public static final Integer POWER_FORWARD = 13;
        // 14	Center	Rôle d'un joueur de basketball
        public static final Integer CENTER = 14;
        // 15	Guard	Rôle d'un joueur de basketball
        public static final Integer GUARD = 15;
        // 16	Guard/Forward	Rôle d'un joueur de basketball
        public static final Integer GUARD_FORWARD = 16;
        // 17	Center/Forward	Rôle d'un joueur de basketball
        public static final Integer CENTER_FORWARD = 17;
    }

    /**
     * Set n is 32 + n, so SET_1 is 33 and SET_5 is 37. Quarter n is 39 + n, so QUARTER_1 is 40 and
     * QUARTER_4 is 43. Codes 38 and 39 have no name.
     */
    public static final class EventStatus
    {
        public static final String title = "event.status";

        /**
         * These two codes are negative. A test such as code > UNDEFINED leaves them out, and so
         * does any test that assumes codes start at 0.
         */
        public static final Integer VIRTUAL_TEAMS = -2;
        public static final Integer PARSING_ERROR = -1;
        public static final Integer UNDEFINED = 0;
        public static final Integer ABANDONED = 1;
        public static final Integer AET = 2;
        public static final Integer AP = 3;
        public static final Integer CANCELLED = 4;
        public static final Integer ENDED = 5;
        public static final Integer SCHEDULED = 6;
        public static final Integer POSTPONED = 7;
        public static final Integer SUSPENDED = 8;
        public static final Integer LIVE = 9;
        public static final Integer CLOSED = 10;

        /**
         * HALF1, HALF2 and HALFTIME are 11 to 13, next to the ice hockey extra periods at 14 to
         * 16.
         */
        public static final Integer HALF1 = 11;     //1st period
        public static final Integer HALF2 = 12;     //2nd period
        public static final Integer HALFTIME = 13;  //1st break

        public static final Integer EXTRA1 = 14;     //1st period extra  хоккей
        public static final Integer EXTRA2 = 15;     //2st period extra  хоккей
        /**
         * EXTRA3 is 30, not 16. OVERTIME already holds 16, so the extra periods are not one run of
         * numbers.
         */
        public static final Integer EXTRA3 = 30;     //3 extra time баскетбол
        public static final Integer OVERTIME = 16;  //period extra  хоккей
        public static final Integer DELAYED = 17;
        public static final Integer START_DELAYED = 18;
        public static final Integer AWAITING_PENALTIES = 19;    //awaiting on break
        public static final Integer PENALTIES = 20;             //period PEN
        public static final Integer AWAITING_EXTRA_TIME = 21;   //awaiting on break
        public static final Integer INTERRUPTED = 22;
        public static final Integer FULL_TIME = 23;
        public static final Integer EXTRA_TIME = 24;
        public static final Integer EXTRA_TIME_HALFTIME = 25;
        public static final Integer FINISHED = 26;

        /**
         * PERIOD1 to PERIOD3 are 27 to 29, so period n is 26 + n. EXTRA3 follows at 30.
         */
        public static final Integer PERIOD1 = 27;
        public static final Integer PERIOD2   = 28;
        public static final Integer PERIOD3   = 29;

        public static final Integer PAUSE = 31;
        public static final Integer AWAITING_START = 32;

        // Set 1	волейбол, тенис
        public static final Integer SET_1 = 33;
        // Set 2	волейбол, тенис
        public static final Integer SET_2 = 34;
        // Set 3	волейбол, тенис
        public static final Integer SET_3 = 35;
        // Set 4	волейбол, тенис
        public static final Integer SET_4 = 36;
        // Set 5	волейбол, тенис
        public static final Integer SET_5 = 37;

        // Quarter 1	Баскетбол
        public static final Integer QUARTER_1 = 40;
        // Quarter 2	Баскетбол
        public static final Integer QUARTER_2 = 41;
        // Quarter 3	Баскетбол
        public static final Integer QUARTER_3 = 42;
        // Quarter 4	Баскетбол
        public static final Integer QUARTER_4 = 43;

        // Match has started	Matchen har startet
        public static final Integer STARTED = 44;

        /**
         * WALKOVER and RETIRED take 45 and 46, directly after STARTED at 44.
         */
        public static final Integer WALKOVER = 45;
        public static final Integer RETIRED = 46;

    }
}
