/*
 * Holds fixed reference tables for sports data, with one static nested class per category, such as
 * tournament kind, event status, person role or statistic type. Each entry is a triple of fields
 * sharing one prefix: a value, a _CODE string that spells the constant's own name, and a _TITLE
 * display string. Most values are Integers, while providers and locales use Strings. Titles are
 * mostly Russian labels, but some use a dotted ClassName.CONSTANT text instead. Each category also
 * has a `title` naming the category itself. There are no methods and no mutable state, so callers
 * read the fields directly and do any matching of values, codes and titles themselves.
 */
package ru.syvevo.odds.models.response.bcm.enums;

/**
 * The outer class only serves as a namespace, so a reference reads EnBCM.EventStatus.LIVE, and
 * because the nested classes are static none needs an EnBCM instance. The String fields are
 * compile-time constants, and javac copies them into every class that uses them, so after changing
 * one, each user must be recompiled to see the new text. The Integer fields are boxed and are not
 * constants, so they are read at run time. Every Integer value here lies in -2..116, inside the
 * autoboxing cache, but equals is still the comparison to use.
 */
public class EnBCM {

    /** Тип турнира */
    public final static class TournamentType {
        /**
         * Names the category as a whole, separate from the per-entry _TITLE strings. The
         * categories follow this dotted lowercase form except SportId, which uses "sportId", and
         * the one-word "providers", "locale" and "gender".
         */
        public final static String title = "tournament.type";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        /**
         * Value 0 is the undefined entry in this category. An Integer field that is never assigned
         * holds null, not 0, so such a field would not equal UNDEFINED and would match no entry
         * here.
         */
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Национальный */
        public final static Integer CLUB_DOMESTIC = 1;
        /**
         * The code mirrors the field name, so a code maps straight back to the field prefix. For
         * example, "CLUB_DOMESTIC" leads to CLUB_DOMESTIC, CLUB_DOMESTIC_CODE and
         * CLUB_DOMESTIC_TITLE. Renaming a constant without changing its code breaks that
         * correspondence.
         */
        public final static String CLUB_DOMESTIC_CODE = "CLUB_DOMESTIC";
        public final static String CLUB_DOMESTIC_TITLE = "Национальный";

        /** Международный на уровне клубов */
        public final static Integer CLUB_INTERNATIONAL = 2;
        public final static String CLUB_INTERNATIONAL_CODE = "CLUB_INTERNATIONAL";
        public final static String CLUB_INTERNATIONAL_TITLE = "Интернациональный";

        /** Сборные */
        public final static Integer NATIONAL_TEAMS = 3;
        /**
         * Values in this category run from 0 to 7 with no gaps, and NATIONAL_TEAMS takes 3,
         * between international club play at 2 and amateur at 4.
         */
        public final static String NATIONAL_TEAMS_CODE = "NATIONAL_TEAMS";
        public final static String NATIONAL_TEAMS_TITLE = "Национальный";

        /** Любительский */
        public final static Integer AMATEUR = 4;
        public final static String AMATEUR_CODE = "AMATEUR";
        public final static String AMATEUR_TITLE = "Любительский";

        /** Одиночка */
        public final static Integer SINGLES = 5;
        /**
         * Values 5 to 7 describe match format rather than level of competition, yet they continue
         * the same numbering. One TournamentType value therefore cannot express both a level, such
         * as CLUB_DOMESTIC 1, and a format, such as SINGLES 5.
         */
        public final static String SINGLES_CODE = "SINGLES";
        public final static String SINGLES_TITLE = "Одиночный";

        /** Парный */
        public final static Integer DOUBLES = 6;
        public final static String DOUBLES_CODE = "DOUBLES";
        public final static String DOUBLES_TITLE = "Парный";

        /** Смешанный */
        public final static Integer MIXED = 7;
        public final static String MIXED_CODE = "MIXED";
        public final static String MIXED_TITLE = "Смешанный";
    }

    /** Иерархия турнира */
    public final static class TournamentHierarchy {
        /**
         * Values in this category are not contiguous. League tiers use 1–7, youth and reserve use
         * 11–12, cups use 15–18 and 20, playoff relegation uses 30, and the named tennis events
         * use 50–59. Any number outside those, for example 8 or 19, matches no constant here.
         */
        public final static String title = "tournament.hierarchy";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Первая лига */
        public final static Integer FIRST_TIER = 1;
        public final static String FIRST_TIER_CODE = "FIRST_TIER";
        /**
         * This title is not a Russian label but the dotted text "TournamentHierarchy.FIRST_TIER",
         * built from the class's simple name and the constant name. Anything that displays titles
         * as they stand shows exactly that text. The same dotted form recurs for every entry from
         * FIRST_TIER through PLAYOFF_RELEGATION.
         */
        public final static String FIRST_TIER_TITLE = "TournamentHierarchy.FIRST_TIER";

        /** Вторая лига */
        public final static Integer SECOND_TIER = 2;
        public final static String SECOND_TIER_CODE = "SECOND_TIER";
        public final static String SECOND_TIER_TITLE = "TournamentHierarchy.SECOND_TIER";

        /** Третья лига */
        public final static Integer THIRD_TIER = 3;
        public final static String THIRD_TIER_CODE = "THIRD_TIER";
        public final static String THIRD_TIER_TITLE = "TournamentHierarchy.THIRD_TIER";

        /** Четвертая лига */
        public final static Integer FOURTH_TIER = 4;
        public final static String FOURTH_TIER_CODE = "FOURTH_TIER";
        public final static String FOURTH_TIER_TITLE = "TournamentHierarchy.FOURTH_TIER";

        /** Пятая лига */
        public final static Integer FIFTH_TIER = 5;
        public final static String FIFTH_TIER_CODE = "FIFTH_TIER";
        public final static String FIFTH_TIER_TITLE = "TournamentHierarchy.FIFTH_TIER";

        /** Шестая лига */
        public final static Integer SIXTH_TIER = 6;
        public final static String SIXTH_TIER_CODE = "SIXTH_TIER";
        public final static String SIXTH_TIER_TITLE = "TournamentHierarchy.SIXTH_TIER";

        /** Седьмая лига */
        public final static Integer SEVENTH_TIER = 7;
        /**
         * League tiers run in order from 1 to 7. The jump to YOUTH_LEAGUE at 11 leaves 8, 9 and 10
         * unassigned in this class.
         */
        public final static String SEVENTH_TIER_CODE = "SEVENTH_TIER";
        public final static String SEVENTH_TIER_TITLE = "TournamentHierarchy.SEVENTH_TIER";

        /** Юношеская лига */
        public final static Integer YOUTH_LEAGUE = 11;
        public final static String YOUTH_LEAGUE_CODE = "YOUTH_LEAGUE";
        public final static String YOUTH_LEAGUE_TITLE = "TournamentHierarchy.YOUTH_LEAGUE";

        /** Молодёжная лига */
        public final static Integer RESERVE_LEAGUE = 12;
        public final static String RESERVE_LEAGUE_CODE = "RESERVE_LEAGUE";
        public final static String RESERVE_LEAGUE_TITLE = "TournamentHierarchy.RESERVE_LEAGUE";

        /** Кубковый турнир */
        public final static Integer CUP_TIER = 15;
        /**
         * The cup-type entries sit at 15, 16, 17, 18 and 20, with 19 unassigned. A range test such
         * as value >= 15 && value <= 20 therefore catches every cup entry declared here and no
         * league tier.
         */
        public final static String CUP_TIER_CODE = "CUP_TIER";
        public final static String CUP_TIER_TITLE = "TournamentHierarchy.CUP_TIER";

        /** Лиги Кубка */
        public final static Integer LEAGUE_CUP_TIER = 16;
        public final static String LEAGUE_CUP_TIER_CODE = "LEAGUE_CUP_TIER";
        public final static String LEAGUE_CUP_TIER_TITLE = "TournamentHierarchy.LEAGUE_CUP_TIER";

        /** Суперкубок */
        public final static Integer SUPER_CUP_TIER = 17;
        public final static String SUPER_CUP_TIER_CODE = "SUPER_CUP_TIER";
        public final static String SUPER_CUP_TIER_TITLE = "TournamentHierarchy.SUPER_CUP_TIER";

        /** Молодежный кубок */
        public final static Integer YOUTH_CUP_TIER = 18;
        public final static String YOUTH_CUP_TIER_CODE = "YOUTH_CUP_TIER";
        public final static String YOUTH_CUP_TIER_TITLE = "TournamentHierarchy.YOUTH_CUP_TIER";

        /**
         * Value 20 comes one past the unassigned 19 and is the last of the cup group. Its title
         * keeps the dotted form used by the entries around it.
         */
        public final static Integer FURTHER_CUP_TIER = 20;
        public final static String FURTHER_CUP_TIER_CODE = "FURTHER_CUP_TIER";
        public final static String FURTHER_CUP_TIER_TITLE = "TournamentHierarchy.FURTHER_CUP_TIER";

        /** Плейофы \ Плейаут */
        public final static Integer PLAYOFF_RELEGATION = 30;
        /**
         * PLAYOFF_RELEGATION stands alone at 30, away from both the league and cup ranges. It is
         * the last entry in this class whose title uses the dotted form.
         */
        public final static String PLAYOFF_RELEGATION_CODE = "PLAYOFF_RELEGATION";
        public final static String PLAYOFF_RELEGATION_TITLE = "TournamentHierarchy.PLAYOFF_RELEGATION";

        /** Кубок Большого шлема */
        public final static Integer GRAND_SLAM = 50;
        public final static String GRAND_SLAM_CODE = "GRAND_SLAM";
        /**
         * From GRAND_SLAM onward, the entries use values 50–59 and go back to readable titles,
         * Russian or English, instead of the dotted form.
         */
        public final static String GRAND_SLAM_TITLE = "Кубок большого шлема";

        /** ATP 1000 */
        public final static Integer ATP_1000 = 51;
        public final static String ATP_1000_CODE = "ATP_1000";
        /**
         * The number in the name differs from the stored value. ATP_1000 is 51, ATP_500 is 52 and
         * ATP_250 is 53, so the stored value rises as the tier number in the name falls. Code must
         * compare against these constants, not against 1000, 500 or 250.
         */
        public final static String ATP_1000_TITLE = "ATP 1000";

        /** ATP 500 */
        public final static Integer ATP_500 = 52;
        public final static String ATP_500_CODE = "ATP_500";
        public final static String ATP_500_TITLE = "ATP 500";

        /** ATP 250 */
        public final static Integer ATP_250 = 53;
        public final static String ATP_250_CODE = "ATP_250";
        public final static String ATP_250_TITLE = "ATP 250";

        /** WTA Премьер */
        public final static Integer WTA_PREMIER = 54;
        public final static String WTA_PREMIER_CODE = "WTA_PREMIER";
        /**
         * The WTA entries are interleaved with the ATP ones: WTA_PREMIER 54 and WTA_INTERNATIONAL
         * 55 follow the three ATP tiers, and the two finals entries follow at 56 and 57.
         */
        public final static String WTA_PREMIER_TITLE = "Премьер турниры WTA";

        /** WTA Интернациональные */
        public final static Integer WTA_INTERNATIONAL = 55;
        public final static String WTA_INTERNATIONAL_CODE = "WTA_INTERNATIONAL";
        public final static String WTA_INTERNATIONAL_TITLE = "Международные турниры WTA";

        /** Финал Мирового тура ATP */
        public final static Integer ATP_WORLD_FINALS = 56;
        public final static String ATP_WORLD_FINALS_CODE = "ATP_WORLD_FINALS";
        public final static String ATP_WORLD_FINALS_TITLE = "Финал Мирового тура ATP";

        /** Финал тура WTA */
        public final static Integer WTA_CHAMPIONSHIP = 57;
        public final static String WTA_CHAMPIONSHIP_CODE = "WTA_CHAMPIONSHIP";
        public final static String WTA_CHAMPIONSHIP_TITLE = "Финал тура WTA";

        /** Next Generation ATP Finals	*/
        public final static Integer ATP_NEXT_GEN = 58;
        public final static String ATP_NEXT_GEN_CODE = "ATP_NEXT_GEN";
        /**
         * Unlike most neighbours, this title is English text identical to the doc comment, so a
         * display in Russian shows it untranslated.
         */
        public final static String ATP_NEXT_GEN_TITLE = "Next Generation ATP Finals";

        /** Элитный кубок WTA */
        public final static Integer WTA_ELITE_TROPHY = 59;
        public final static String WTA_ELITE_TROPHY_CODE = "WTA_ELITE_TROPHY";
        /**
         * WTA_ELITE_TROPHY at 59 is the highest value in this category.
         */
        public final static String WTA_ELITE_TROPHY_TITLE = "Элитный кубок WTA";
    }

    /** Покрытие турнира */
    public final static class TournamentCoverage {
        /**
         * Names the coverage category; its entries use a graded scale instead of an
         * undefined-plus-kinds layout.
         */
        public final static String title = "tournament.coverage";

        /**
         * Coverage levels rise with the value, from BRONZE 0 through PLATINUM 3, and there is no
         * undefined entry. Here 0 means bronze, not unknown as it does in many other categories,
         * so a missing value that defaults to 0 reads as BRONZE.
         */
        public final static Integer BRONZE = 0;
        public final static String BRONZE_CODE = "BRONZE";
        public final static String BRONZE_TITLE = "Бронза";

        public final static Integer SILVER = 1;
        public final static String SILVER_CODE = "SILVER";
        public final static String SILVER_TITLE = "Серебро";

        public final static Integer GOLD = 2;
        public final static String GOLD_CODE = "GOLD";
        public final static String GOLD_TITLE = "Золото";

        public final static Integer PLATINUM = 3;
        public final static String PLATINUM_CODE = "PLATINUM";
        /**
         * PLATINUM 3 is the top of the scale; no value above 3 is declared.
         */
        public final static String PLATINUM_TITLE = "Платина";
    }

    /** Тип суммарных статистических данных */
    public final static class SummaryType {
        /**
         * Entries are grouped by numeric range rather than by declaration order. Values 81–95 hold
         * serve and tie-break figures, 61–77 goalie, power-play and penalty-minute figures, 0–52
         * cards, shots, kicks and possession, and 100–116 rebounds, throws and leads. No two
         * entries in this class share a value, so a number identifies exactly one entry.
         */
        public final static String title = "summary.type";

        public final static Integer ACES = 81;
        public final static String ACES_CODE = "ACES";
        /**
         * ACES opens the class at 81 even though smaller values follow later. Declaration order
         * has no effect on the values.
         */
        public final static String ACES_TITLE = "Эйсы";

        public final static Integer DOUBLE_FAULT = 82;
        public final static String DOUBLE_FAULT_CODE = "DOUBLE_FAULT";
        public final static String DOUBLE_FAULT_TITLE = "Двойные ошибки";

        public final static Integer POINTS_WON = 83;
        public final static String POINTS_WON_CODE = "POINTS_WON";
        public final static String POINTS_WON_TITLE = "Выигранные очки";

        public final static Integer MAX_POINTS_IN_ROW = 84;
        public final static String MAX_POINTS_IN_ROW_CODE = "MAX_POINTS_IN_ROW";
        public final static String MAX_POINTS_IN_ROW_TITLE = "Выигранные очки подряд";

        public final static Integer FIRST_SERVE_POINTS_WON = 85;
        public final static String FIRST_SERVE_POINTS_WON_CODE = "FIRST_SERVE_POINTS_WON";
        /**
         * The constant is only the type id 85. The % sign in the title describes the statistic's
         * meaning, not this number, so 85 must not be shown as a percentage.
         */
        public final static String FIRST_SERVE_POINTS_WON_TITLE = "% выигрыша на первой подаче";

        public final static Integer SECOND_SERVE_POINTS_WON = 86;
        public final static String SECOND_SERVE_POINTS_WON_CODE = "SECOND_SERVE_POINTS_WON";
        public final static String SECOND_SERVE_POINTS_WON_TITLE = "% выигрыша на второй подаче";

        public final static Integer BREAKPOINTS_WON = 87;
        public final static String BREAKPOINTS_WON_CODE = "BREAKPOINTS_WON";
        public final static String BREAKPOINTS_WON_TITLE = "Выигранные брейкпоинты";

        public final static Integer MAX_GAME_IN_ROW = 88;
        public final static String MAX_GAME_IN_ROW_CODE = "MAX_GAME_IN_ROW";
        public final static String MAX_GAME_IN_ROW_TITLE = "Выигранные геймы подряд";

        public final static Integer GAMES_WON = 89;
        public final static String GAMES_WON_CODE = "GAMES_WON";
        public final static String GAMES_WON_TITLE = "Выигранные геймы";

        public final static Integer FIRST_SERVE_SUCCESS = 90;
        public final static String FIRST_SERVE_SUCCESS_CODE = "FIRST_SERVE_SUCCESS";
        /**
         * The title names a percentage, like those at 85 and 86, while the stored value 90 is just
         * an identifier. Values 90 and 91 pair first and second serve in the same way that 85 and
         * 86 do.
         */
        public final static String FIRST_SERVE_SUCCESS_TITLE = "% попадания 1-й подачи";

        public final static Integer SECOND_SERVE_SUCCESS = 91;
        public final static String SECOND_SERVE_SUCCESS_CODE = "SECOND_SERVE_SUCCESS";
        public final static String SECOND_SERVE_SUCCESS_TITLE = "% попадания 2-й подачи";

        public final static Integer SERVICE_POINTS_WON = 92;
        public final static String SERVICE_POINTS_WON_CODE = "SERVICE_POINTS_WON";
        public final static String SERVICE_POINTS_WON_TITLE = "Выигранные очки на подаче";

        public final static Integer SERVICE_GAME_WON = 93;
        public final static String SERVICE_GAME_WON_CODE = "SERVICE_GAME_WON";
        public final static String SERVICE_GAME_WON_TITLE = "Выигранные геймы на подаче";

        public final static Integer TIEBREAKS_WON = 94;
        public final static String TIEBREAKS_WON_CODE = "TIEBREAKS_WON";
        public final static String TIEBREAKS_WON_TITLE = "Выигранные тайбрейки";

        public final static Integer RECEIVER_POINTS_WON = 95;
        public final static String RECEIVER_POINTS_WON_CODE = "RECEIVER_POINTS_WON";
        /**
         * RECEIVER_POINTS_WON at 95 closes the 81–95 block, in which every number from 81 to 95 is
         * used.
         */
        public final static String RECEIVER_POINTS_WON_TITLE = "Выигранные очки на приеме";

        public final static Integer GOALIE_LOSSES = 61;
        public final static String GOALIE_LOSSES_CODE = "GOALIE_LOSSES";
        /**
         * The second block starts at 61 and skips 63, so 63 matches no entry. Values 78 to 80 are
         * also unassigned between SUSPENSION_NUMBER 77 and ACES 81.
         */
        public final static String GOALIE_LOSSES_TITLE = "Потери вратаря";

        public final static Integer GOALIE_WINS = 62;
        public final static String GOALIE_WINS_CODE = "GOALIE_WINS";
        public final static String GOALIE_WINS_TITLE = "Победы вратаря";

        public final static Integer GOALS_AGAINST_AVERAGE = 64;
        public final static String GOALS_AGAINST_AVERAGE_CODE = "GOALS_AGAINST_AVERAGE";
        /**
         * GOALS_AGAINST_AVERAGE at 64 resumes the block after the unassigned 63. Its title is a
         * Russian term for the statistic, not a literal translation of the constant name.
         */
        public final static String GOALS_AGAINST_AVERAGE_TITLE = "Коэффициент надёжности";

        public final static Integer GOALS_CONCEDED = 65;
        public final static String GOALS_CONCEDED_CODE = "GOALS_CONCEDED";
        public final static String GOALS_CONCEDED_TITLE = "Пропущено голов";

        public final static Integer GOALS_IN_POWER_PLAY = 66;
        public final static String GOALS_IN_POWER_PLAY_CODE = "GOALS_IN_POWER_PLAY";
        public final static String GOALS_IN_POWER_PLAY_TITLE = "Забито в силовой игре";

        public final static Integer GOALS_WHILE_SHORT_HANDED = 67;
        public final static String GOALS_WHILE_SHORT_HANDED_CODE = "GOALS_WHILE_SHORT_HANDED";
        public final static String GOALS_WHILE_SHORT_HANDED_TITLE = "Голы с короткой дистанции";

        public final static Integer PENALTIES = 68;
        public final static String PENALTIES_CODE = "PENALTIES";
        /**
         * PENALTIES at 68 carries the same title text as FOULS at 31, so the two display alike.
         * Only the value or the code tells them apart.
         */
        public final static String PENALTIES_TITLE = "Фолы";

        public final static Integer PENALTY_MINUTES = 69;
        public final static String PENALTY_MINUTES_CODE = "PENALTY_MINUTES";
        public final static String PENALTY_MINUTES_TITLE = "Время фолов";

        public final static Integer POWER_PLAYS = 70;
        public final static String POWER_PLAYS_CODE = "POWER_PLAYS";
        public final static String POWER_PLAYS_TITLE = "Силовая игра";

        public final static Integer PUCK_POSSESSION = 71;
        public final static String PUCK_POSSESSION_CODE = "PUCK_POSSESSION";
        public final static String PUCK_POSSESSION_TITLE = "Владении шайбой";

        public final static Integer SAVE_PERCENTAGE = 72;
        public final static String SAVE_PERCENTAGE_CODE = "SAVE_PERCENTAGE";
        /**
         * SAVE_PERCENTAGE 72 and SHOOTING_PERCENTAGE 74 are type ids like the rest; the percentage
         * they name is not stored in these constants.
         */
        public final static String SAVE_PERCENTAGE_TITLE = "Процент сейва";

        public final static Integer SAVES = 73;
        public final static String SAVES_CODE = "SAVES";
        public final static String SAVES_TITLE = "Сейвы";

        public final static Integer SHOOTING_PERCENTAGE = 74;
        public final static String SHOOTING_PERCENTAGE_CODE = "SHOOTING_PERCENTAGE";
        public final static String SHOOTING_PERCENTAGE_TITLE = "Процент бросков";

        public final static Integer SHUTOUTS = 75;
        public final static String SHUTOUTS_CODE = "SHUTOUTS";
        public final static String SHUTOUTS_TITLE = "Сухие матчи";

        public final static Integer SUSPENSION_MINUTES = 76;
        public final static String SUSPENSION_MINUTES_CODE = "SUSPENSION_MINUTES";
        /**
         * SUSPENSION_MINUTES 76 and SUSPENSION_NUMBER 77 form a pair, duration then count, at
         * adjacent values.
         */
        public final static String SUSPENSION_MINUTES_TITLE = "Время временных удалений";

        public final static Integer SUSPENSION_NUMBER = 77;
        public final static String SUSPENSION_NUMBER_CODE = "SUSPENSION_NUMBER";
        public final static String SUSPENSION_NUMBER_TITLE = "Количество временных удалений";


        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        /**
         * Declared in the middle of the class, after the 61–95 blocks, UNDEFINED is still the 0
         * entry. Its title uses the feminine ending, unlike the "Неопределен" used by several
         * other categories.
         */
        public final static String UNDEFINED_TITLE = "Неопределена";

        public final static Integer PENALTIES_MISSED = 3;
        public final static String PENALTIES_MISSED_CODE = "PENALTIES_MISSED";
        /**
         * Several numbers in the 3–32 block equal the EventTimelineType value for the event of the
         * same kind: PENALTIES_MISSED 3 and PENALTY_MISSED 3, YELLOW_CARDS 6 and YELLOW_CARD 6,
         * and CORNER_KICKS 26 and CORNER_KICK 26. The match is not total. BALL_POSSESSION 51
         * equals VIDEO_ASSIST_REFEREE 51 there, so a value must not be carried from one class to
         * the other without checking the names.
         */
        public final static String PENALTIES_MISSED_TITLE = "Пропущенные пенальти";

        public final static Integer YELLOW_CARDS = 6;
        public final static String YELLOW_CARDS_CODE = "YELLOW_CARDS";
        public final static String YELLOW_CARDS_TITLE = "Желтые карточки";

        public final static Integer YELLOW_RED_CARDS = 7;
        public final static String YELLOW_RED_CARDS_CODE = "YELLOW_RED_CARDS";
        /**
         * The card entries run 6, 7 and 8: yellow, second yellow, then red.
         */
        public final static String YELLOW_RED_CARDS_TITLE = "Вторые желтые карточки";

        public final static Integer RED_CARDS = 8;
        public final static String RED_CARDS_CODE = "RED_CARDS";
        public final static String RED_CARDS_TITLE = "Красные карточки";

        public final static Integer SHOTS_ON_TARGET = 21;
        public final static String SHOTS_ON_TARGET_CODE = "SHOTS_ON_TARGET";
        public final static String SHOTS_ON_TARGET_TITLE = "Удары в створ";

        public final static Integer SHOTS_OFF_TARGET = 22;
        public final static String SHOTS_OFF_TARGET_CODE = "SHOTS_OFF_TARGET";
        public final static String SHOTS_OFF_TARGET_TITLE = "Удары мимо";

        public final static Integer SHOTS_SAVED = 23;
        public final static String SHOTS_SAVED_CODE = "SHOTS_SAVED";
        /**
         * SHOTS_SAVED at 23 has the same title as SAVES at 73, so the two display alike. Only the
         * value or the code tells them apart.
         */
        public final static String SHOTS_SAVED_TITLE = "Сейвы";

        public final static Integer SHOTS_BLOCKED = 25;
        public final static String SHOTS_BLOCKED_CODE = "SHOTS_BLOCKED";
        /**
         * SHOTS_BLOCKED takes 25, which has no counterpart among the EventTimelineType values,
         * where 24 and 26 exist but 25 does not.
         */
        public final static String SHOTS_BLOCKED_TITLE = "Заблокированные удары";

        public final static Integer CORNER_KICKS = 26;
        public final static String CORNER_KICKS_CODE = "CORNER_KICKS";
        public final static String CORNER_KICKS_TITLE = "Угловые";

        public final static Integer FREE_KICKS = 27;
        public final static String FREE_KICKS_CODE = "FREE_KICKS";
        public final static String FREE_KICKS_TITLE = "Штрафные удары";

        public final static Integer THROW_INS = 28;
        public final static String THROW_INS_CODE = "THROW_INS";
        public final static String THROW_INS_TITLE = "Ауты";

        public final static Integer GOAL_KICKS = 29;
        public final static String GOAL_KICKS_CODE = "GOAL_KICKS";
        public final static String GOAL_KICKS_TITLE = "Удары от ворот";

        public final static Integer FOULS = 31;
        public final static String FOULS_CODE = "FOULS";
        public final static String FOULS_TITLE = "Фолы";

        public final static Integer OFFSIDES = 30;
        /**
         * OFFSIDES 30 is declared after FOULS 31. The values, not the order, decide which entry a
         * number means.
         */
        public final static String OFFSIDES_CODE = "OFFSIDES";
        public final static String OFFSIDES_TITLE = "Оффсайды";

        public final static Integer INJURIES = 32;
        public final static String INJURIES_CODE = "INJURIES";
        public final static String INJURIES_TITLE = "Травмы";

        public final static Integer BALL_POSSESSION = 51;
        public final static String BALL_POSSESSION_CODE = "BALL_POSSESSION";
        /**
         * BALL_POSSESSION 51 and OWN_GOALS 52 sit apart from the 3–32 run; 33 to 50 are unassigned
         * in that part of the class.
         */
        public final static String BALL_POSSESSION_TITLE = "Владение мячом";

        public final static Integer OWN_GOALS = 52;
        public final static String OWN_GOALS_CODE = "OWN_GOALS";
        public final static String OWN_GOALS_TITLE = "Автоголы";

        public final static Integer OFFENSIVE_REBOUNDS = 100;
        /**
         * The rebound and throw block starts at 100, so these are the only three-digit values in
         * the class.
         */
        public final static String OFFENSIVE_REBOUNDS_CODE = "OFFENSIVE_REBOUNDS";
        public final static String OFFENSIVE_REBOUNDS_TITLE = "Наступательные подборы";

        public final static Integer DEFENSIVE_REBOUNDS = 101;
        public final static String DEFENSIVE_REBOUNDS_CODE = "DEFENSIVE_REBOUNDS";
        public final static String DEFENSIVE_REBOUNDS_TITLE = "Защитные подборы";

        public final static Integer STEAL = 102;
        public final static String STEAL_CODE = "STEAL";
        public final static String STEAL_TITLE = "Кражи";

        public final static Integer TEAM_REBOUNDS = 103;
        public final static String TEAM_REBOUNDS_CODE = "TEAM_REBOUNDS";
        public final static String TEAM_REBOUNDS_TITLE = "Подборы мяча у команды";

        public final static Integer TEAM_TURNOVER = 104;
        public final static String TEAM_TURNOVER_CODE = "TEAM_TURNOVER";
        public final static String TEAM_TURNOVER_TITLE = "Потери мяча у команнды";

        public final static Integer REBOUNDS = 105;
        public final static String REBOUNDS_CODE = "REBOUNDS";
        public final static String REBOUNDS_TITLE = "Подборы";

        public final static Integer ASSISTS = 106;
        public final static String ASSISTS_CODE = "ASSISTS";
        public final static String ASSISTS_TITLE = "Помощь";

        public final static Integer FREE_THROW_ATTEMPTS_TOTAL = 107;
        public final static String FREE_THROW_ATTEMPTS_TOTAL_CODE = "FREE_THROW_ATTEMPTS_TOTAL";
        /**
         * The throw attempts come in pairs, with the total on an odd value and the successful
         * count on the next even one. The pairs are 107 and 108 for free throws, 109 and 110 for
         * two-point attempts, and 111 and 112 for three-point attempts.
         */
        public final static String FREE_THROW_ATTEMPTS_TOTAL_TITLE = "Всего попыток свободного броска";

        public final static Integer FREE_THROW_ATTEMPTS_SUCCESSFUL = 108;
        public final static String FREE_THROW_ATTEMPTS_SUCCESSFUL_CODE = "FREE_THROW_ATTEMPTS_SUCCESSFUL";
        public final static String FREE_THROW_ATTEMPTS_SUCCESSFUL_TITLE = "Успешных попыток свободного броска";

        public final static Integer TWO_POINT_ATTEMPTS_TOTAL = 109;
        public final static String TWO_POINT_ATTEMPTS_TOTAL_CODE = "TWO_POINT_ATTEMPTS_TOTAL";
        public final static String TWO_POINT_ATTEMPTS_TOTAL_TITLE = "Всего попыток двух-очковых бросков";

        public final static Integer TWO_POINT_ATTEMPTS_SUCCESSFUL = 110;
        public final static String TWO_POINT_ATTEMPTS_SUCCESSFUL_CODE = "TWO_POINT_ATTEMPTS_SUCCESSFUL";
        public final static String TWO_POINT_ATTEMPTS_SUCCESSFUL_TITLE = "Успешных попыток двух-очковых бросков";

        public final static Integer THREE_POINTS_ATTEMPTS_TOTAL = 111;
        public final static String THREE_POINTS_ATTEMPTS_TOTAL_CODE = "THREE_POINTS_ATTEMPTS_TOTAL";
        public final static String THREE_POINTS_ATTEMPTS_TOTAL_TITLE = "Всего попыток трёх-очковых бросков";

        public final static Integer THREE_POINTS_ATTEMPTS_SUCCESSFUL = 112;
        public final static String THREE_POINTS_ATTEMPTS_SUCCESSFUL_CODE = "THREE_POINTS_ATTEMPTS_SUCCESSFUL";
        public final static String THREE_POINTS_ATTEMPTS_SUCCESSFUL_TITLE = "Успешных попыток трёх-очковых бросков";

        public final static Integer TIMEOUT = 113;
        public final static String TIMEOUT_CODE = "TIMEOUT";
        public final static String TIMEOUT_TITLE = "Тайм-аут";

        public final static Integer BIGGEST_LEAD = 114;
        public final static String BIGGEST_LEAD_CODE = "BIGGEST_LEAD";
        /**
         * BIGGEST_LEAD 114, TIME_SPENT_IN_LEAD 115 and TEAM_LEADS 116 close the class; 116 is its
         * highest value.
         */
        public final static String BIGGEST_LEAD_TITLE = "Наибольшее преимущество";

        public final static Integer TIME_SPENT_IN_LEAD = 115;
        public final static String TIME_SPENT_IN_LEAD_CODE = "TIME_SPENT_IN_LEAD";
        public final static String TIME_SPENT_IN_LEAD_TITLE = "Время на позиции лидера";

        public final static Integer TEAM_LEADS = 116;
        public final static String TEAM_LEADS_CODE = "TEAM_LEADS";
        public final static String TEAM_LEADS_TITLE = "Лидерство команды";
    }

    /** Тип стадии соревнования */
    public final static class StageType {
        /**
         * Stage values run from 0 to 5 with no gaps.
         */
        public final static String title = "stage.type";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Квалификация */
        public final static Integer QUALIFICATION = 1;
        public final static String QUALIFICATION_CODE = "QUALIFICATION";
        public final static String QUALIFICATION_TITLE = "Квалификация";

        /** Групповой этап */
        public final static Integer GROUP = 2;
        public final static String GROUP_CODE = "GROUP";
        public final static String GROUP_TITLE = "Групповой этап";

        /** Плейоф */
        public final static Integer PLAYOFF = 3;
        public final static String PLAYOFF_CODE = "PLAYOFF";
        public final static String PLAYOFF_TITLE = "Плейоф";

        /** Лига */
        public final static Integer LEAGUE = 4;
        public final static String LEAGUE_CODE = "LEAGUE";
        public final static String LEAGUE_TITLE = "Лига";

        /** Плейофы выбывания */
        public final static Integer RELEGATION = 5;
        public final static String RELEGATION_CODE = "RELEGATION";
        /**
         * Unlike the other titles in this category, this one is the dotted text
         * "StageType.RELEGATION" rather than a Russian label.
         */
        public final static String RELEGATION_TITLE = "StageType.RELEGATION";
    }

    /** Вид спорта */
    public final static class SportId {
        /**
         * Unlike most category names here, this one is the camelCase "sportId" with no dots.
         */
        public final static String title = "sportId";

        /** Не определен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Не определен";

        /** Футбол */
        public final static Integer FOOTBALL = 1;
        public final static String FOOTBALL_CODE = "FOOTBALL";
        /**
         * Sports are numbered 1 to 5, with 0 as undefined. Nothing in these tables ties a sport id
         * to the per-sport number ranges used in SummaryType or PersonRole; that link exists only
         * in the constant names.
         */
        public final static String FOOTBALL_TITLE = "Футбол";

        /** Хоккей */
        public final static Integer ICE_HOCKEY = 2;
        public final static String ICE_HOCKEY_CODE = "ICE_HOCKEY";
        public final static String ICE_HOCKEY_TITLE = "Хоккей";

        /** Баскетбол */
        public final static Integer BASKETBALL = 3;
        public final static String BASKETBALL_CODE = "BASKETBALL";
        public final static String BASKETBALL_TITLE = "Баскетбол";

        /** Волейбол */
        public final static Integer VOLLEYBALL = 4;
        public final static String VOLLEYBALL_CODE = "VOLLEYBALL";
        public final static String VOLLEYBALL_TITLE = "Волейбол";

        /** Теннис */
        public final static Integer TENNIS = 5;
        public final static String TENNIS_CODE = "TENNIS";
        public final static String TENNIS_TITLE = "Теннис";
    }

    /** Тип матча */
    public final static class RoundType {
        public final static String title = "round.type";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Турнирная таблица */
        public final static Integer TABLE = 1;
        public final static String TABLE_CODE = "TABLE";
        /**
         * This category's TABLE title is the dotted text "RoundType.TABLE", while CUP and FRIENDLY
         * use Russian labels.
         */
        public final static String TABLE_TITLE = "RoundType.TABLE";

        /** Кубковый */
        public final static Integer CUP = 2;
        public final static String CUP_CODE = "CUP";
        public final static String CUP_TITLE = "Кубковый";

        /** Товарищеский */
        public final static Integer FRIENDLY = 3;
        public final static String FRIENDLY_CODE = "FRIENDLY";
        public final static String FRIENDLY_TITLE = "Товарищеский";
    }

    /** Локализация для провайдеров */
    public final static class Providers {
        /**
         * Names the provider category, whose entry values are Strings rather than Integers.
         */
        public final static String title = "providers";

        // Спортрадар футбол
        public final static String SPORTRADAR = "sr";
        /**
         * Provider values are Strings, so they are compared with equals and case matters: "sr"
         * matches, "SR" does not. The value "sr" is also a prefix of "sr_global_hockey",
         * "sr_basketball" and "sr_tennis". A startsWith("sr") test would therefore match all four,
         * while equals keeps them apart.
         */
        public final static String SPORTRADAR_CODE = "SPORTRADAR";
        public final static String SPORTRADAR_TITLE = "Спортрадар футбол";

        // Спортрадар хоккей
        public final static String SPORTRADAR_HOCKEY = "sr_global_hockey";
        public final static String SPORTRADAR_HOCKEY_CODE = "SPORTRADAR_HOCKEY";
        /**
         * The hockey value carries an extra "global" segment that the basketball and tennis values
         * lack, so the values cannot be built from a sport name by a single pattern.
         */
        public final static String SPORTRADAR_HOCKEY_TITLE = "Спортрадар хоккей";

        // Спортрадар баскетбол
        public final static String SPORTRADAR_BASKETBALL = "sr_basketball";
        public final static String SPORTRADAR_BASKETBALL_CODE = "SPORTRADAR_BASKETBALL";
        public final static String SPORTRADAR_BASKETBALL_TITLE = "Спортрада баскетбол";

        // Спортрадар теннис
        public final static String SPORTRADAR_TENNIS = "sr_tennis";
        public final static String SPORTRADAR_TENNIS_CODE = "SPORTRADAR_TENNIS";
        /**
         * Each provider code repeats the constant name, while the value is the short lowercase
         * string. A code such as "SPORTRADAR_TENNIS" and a value such as "sr_tennis" are not
         * interchangeable.
         */
        public final static String SPORTRADAR_TENNIS_TITLE = "Спортрадар теннис";

        /** Мерджер контента */
        public final static String CONTENT_MERGER = "cm2";
        /**
         * CONTENT_MERGER's value "cm2" is the only provider value that does not start with "sr".
         */
        public final static String CONTENT_MERGER_CODE = "CONTENT_MERGER";
        public final static String CONTENT_MERGER_TITLE = "Мерджер контента";
    }

    /** Предпочитаемая нога */
    public final static class PlayerPreferredFoot {
        /**
         * Foot values run 0 to 2 with no undefined entry, so 0 means the right foot here, and a
         * value that defaults to 0 reads as RIGHT.
         */
        public final static String title = "player.preferred.foot";

        /** Справа */
        public final static Integer RIGHT = 0;
        public final static String RIGHT_CODE = "RIGHT";
        public final static String RIGHT_TITLE = "Правая нога";

        /** Слева */
        public final static Integer LEFT = 1;
        public final static String LEFT_CODE = "LEFT";
        public final static String LEFT_TITLE = "Левая нога";

        /** Обе ноги */
        public final static Integer BOTH = 2;
        public final static String BOTH_CODE = "BOTH";
        public final static String BOTH_TITLE = "Обе ноги";
    }

    /** Тип персоны */
    public final static class PersonType {
        public final static String title = "person.type";

        /**
         * No doc comment precedes this entry. Value 0 is a real person type, not an undefined
         * marker.
         */
        public final static Integer PLAYER = 0;
        public final static String PLAYER_CODE = "PLAYER";
        public final static String PLAYER_TITLE = "Игрок";

        public final static Integer REFEREE = 1;
        public final static String REFEREE_CODE = "REFEREE";
        public final static String REFEREE_TITLE = "Судья";

        public final static Integer COUCH = 2;
        public final static String COUCH_CODE = "COUCH";
        /**
         * This title is the dotted text "PersonType.COUCH", while PLAYER and REFEREE use Russian
         * labels.
         */
        public final static String COUCH_TITLE = "PersonType.COUCH";
    }

    /** Тип частичного поля */
    public final static class PartialFieldType {
        public final static String title = "partial.field.type";

        /**
         * Values here are 0, 2, 5, 9 and 4, declared out of order, which leaves 1, 3, 6, 7 and 8
         * unassigned.
         */
        public final static Integer FIELD_SIMPLE = 0;
        public final static String FIELD_SIMPLE_CODE = "FIELD_SIMPLE";
        public final static String FIELD_SIMPLE_TITLE = "Простое поле";

        public final static Integer FIELD_ENTITY = 2;
        public final static String FIELD_ENTITY_CODE = "FIELD_ENTITY";
        public final static String FIELD_ENTITY_TITLE = "Сущность";

        public final static Integer FIELD_ENTITY_COMPLEX = 5;
        public final static String FIELD_ENTITY_COMPLEX_CODE = "FIELD_ENTITY_COMPLEX";
        public final static String FIELD_ENTITY_COMPLEX_TITLE = "Составной результат";

        public final static Integer FIELD_ENTITY_COMPLEX_WITH_DICT = 9;
        public final static String FIELD_ENTITY_COMPLEX_WITH_DICT_CODE = "FIELD_ENTITY_COMPLEX_WITH_DICT";
        /**
         * FIELD_ENTITY_COMPLEX_WITH_DICT at 9 is the highest value in this category, and its title
         * has the longest text.
         */
        public final static String FIELD_ENTITY_COMPLEX_WITH_DICT_TITLE = "Составной результат с кастомным справочником";

        public final static Integer FIELD_AGGREGATE = 4;
        public final static String FIELD_AGGREGATE_CODE = "FIELD_AGGREGATE";
        /**
         * FIELD_AGGREGATE at 4 is declared last even though its value lies between FIELD_ENTITY 2
         * and FIELD_ENTITY_COMPLEX 5.
         */
        public final static String FIELD_AGGREGATE_TITLE = "Агрегатный результат";
    }

    /** Статус отсутствующей персоны */
    public final static class MissingPersonStatus {
        /**
         * Status values start at 1 and there is no 0 entry, so 0 or null matches neither CONFIDENT
         * nor DOUBT.
         */
        public final static String title = "missing.person.status";

        /** Правда */
        public final static Integer CONFIDENT = 1;
        public final static String CONFIDENT_CODE = "CONFIDENT";
        /**
         * Both titles in this category use the dotted form, such as
         * "MissingPersonStatus.CONFIDENT", rather than Russian labels.
         */
        public final static String CONFIDENT_TITLE = "MissingPersonStatus.CONFIDENT";

        /** Доподлинно неизвестно */
        public final static Integer DOUBT = 2;
        public final static String DOUBT_CODE = "DOUBT";
        public final static String DOUBT_TITLE = "MissingPersonStatus.DOUBT";
    }

    /** Причина отсутствия персоны */
    public final static class MissingPersonReason {
        /**
         * Reason values are 1, 2, 3 and 5, leaving 4 unassigned, and there is no 0 entry.
         */
        public final static String title = "missing.person.reason";

        /** Травма */
        public final static Integer INJURY = 1;
        public final static String INJURY_CODE = "INJURY";
        public final static String INJURY_TITLE = "Травма";

        /** Дисквалификация */
        public final static Integer SUSPEND = 2;
        public final static String SUSPEND_CODE = "SUSPEND";
        /**
         * SUSPEND and LOAN have dotted titles, while INJURY and OTHER have Russian ones.
         */
        public final static String SUSPEND_TITLE = "MissingPersonReason.SUSPEND";

        /** В аренде */
        public final static Integer LOAN = 3;
        public final static String LOAN_CODE = "LOAN";
        public final static String LOAN_TITLE = "MissingPersonReason.LOAN";

        /** Прочее */
        public final static Integer OTHER = 5;
        public final static String OTHER_CODE = "OTHER";
        /**
         * OTHER takes 5, not 4, so the next free number inside the range is 4.
         */
        public final static String OTHER_TITLE = "Другое";
    }

    /** Локаль */
    public final static class Locale {
        /**
         * The class is named Locale, so inside EnBCM the simple name Locale means this nested
         * class. Code there that needs java.util.Locale must write the full name, and a file that
         * imports both needs one of them fully qualified.
         */
        public final static String title = "locale";

        /** Бг */
        public final static String BG = "bg";
        /**
         * Locale values are Strings, and BG here is the String "bg". ImageSize also declares a BG
         * constant, but as the Integer 2, so the enclosing class name is what separates them.
         */
        public final static String BG_CODE = "BG";
        public final static String BG_TITLE = "Болгарский";

        /** Анг */
        public final static String EN = "en";
        /**
         * The values are lowercase two-letter language codes, the same form that
         * java.util.Locale.getLanguage() returns for these languages. An equals comparison
         * therefore matches without case conversion, while "EN" would not match.
         */
        public final static String EN_CODE = "EN";
        public final static String EN_TITLE = "Английский";

        /** Рус */
        public final static String RU = "ru";
        public final static String RU_CODE = "RU";
        public final static String RU_TITLE = "Русский";
    }

    /** Тип изображения */
    public final static class ImageType {
        /**
         * Image types start at 1 with no 0 entry: 1 is a photo and 2 is a logo.
         */
        public final static String title = "image.type";

        /** Фотография */
        public final static Integer PHOTO = 1;
        public final static String PHOTO_CODE = "PHOTO";
        public final static String PHOTO_TITLE = "Фотография";

        /** Логотип */
        public final static Integer LOGO = 2;
        public final static String LOGO_CODE = "LOGO";
        public final static String LOGO_TITLE = "Логотип";
    }

    /** Размер изображений */
    public final static class ImageSize {
        /**
         * Sizes run 0, 1, 2, 3 and then 5, so 4 matches no entry, and the fixed sizes 0–3 are
         * separate from CUSTOM.
         */
        public final static String title = "image.size";

        /** Маленький */
        public final static Integer SM = 0;
        public final static String SM_CODE = "SM";
        public final static String SM_TITLE = "Малый";

        // Средний
        public final static Integer MD = 1;
        public final static String MD_CODE = "MD";
        public final static String MD_TITLE = "Средний";

        // Большой
        public final static Integer BG = 2;
        public final static String BG_CODE = "BG";
        /**
         * Here BG is the Integer 2, a size level. It is unrelated to the String "bg" in the Locale
         * category despite the same name.
         */
        public final static String BG_TITLE = "Большой";

        // Очень большой
        public final static Integer LG = 3;
        public final static String LG_CODE = "LG";
        public final static String LG_TITLE = "Очень большой";

        // Свой размер
        public final static Integer CUSTOM = 5;
        /**
         * CUSTOM at 5 is the only size not in the contiguous 0–3 run.
         */
        public final static String CUSTOM_CODE = "CUSTOM";
        public final static String CUSTOM_TITLE = "Свой размер";
    }

    /** Пол */
    public final static class Gender {
        /**
         * Gender values run 0 to 2 with no undefined entry, so 0 means female, and a value
         * defaulting to 0 reads as FEMALE.
         */
        public final static String title = "gender";

        /** Женский */
        public final static Integer FEMALE = 0;
        public final static String FEMALE_CODE = "FEMALE";
        public final static String FEMALE_TITLE = "Женская";

        /** Мужской */
        public final static Integer MALE = 1;
        public final static String MALE_CODE = "MALE";
        public final static String MALE_TITLE = "Мужская";

        /** Смешанный */
        public final static Integer MIX = 2;
        public final static String MIX_CODE = "MIX";
        /**
         * MIX at 2 is the mixed entry. TournamentType expresses the mixed format separately, as
         * MIXED 7.
         */
        public final static String MIX_TITLE = "Смешанная";
    }

    /** Тип события */
    public final static class EventTimelineType {
        /**
         * Event types are spread across 0–72 with many gaps, for example 9–10, 12–20, 25, 34–40,
         * 47–49 and 70–71. One number, 59, is shared by two entries.
         */
        public final static String title = "event.timeline.type";

        /** Обновление счета */
        public final static Integer SCORE_CHANGE = 1;
        public final static String SCORE_CHANGE_CODE = "SCORE_CHANGE";
        public final static String SCORE_CHANGE_TITLE = "Изменение счёта";

        /** Не определен */
        public final static Integer UNDEFINED = 0;
        /**
         * Declared after SCORE_CHANGE, yet UNDEFINED is the 0 entry. Values, not declaration
         * order, identify entries.
         */
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределена";

        public final static Integer CANCELLED_VIDEO_ASSISTANT_REFEREE = 72;
        public final static String CANCELLED_VIDEO_ASSISTANT_REFEREE_CODE = "CANCELLED_VIDEO_ASSISTANT_REFEREE";
        /**
         * At 72, CANCELLED_VIDEO_ASSISTANT_REFEREE is the highest value in the class. Its title
         * keeps the dotted form.
         */
        public final static String CANCELLED_VIDEO_ASSISTANT_REFEREE_TITLE = "EventTimelineType.CANCELLED_VIDEO_ASSISTANT_REFEREE";

        public final static Integer YELLOW_CARD = 6;
        public final static String YELLOW_CARD_CODE = "YELLOW_CARD";
        public final static String YELLOW_CARD_TITLE = "Желтая карта";

        public final static Integer YELLOW_RED_CARD = 7;
        public final static String YELLOW_RED_CARD_CODE = "YELLOW_RED_CARD";
        /**
         * The card events use 6, 7 and 8, in the same order as the card counts in SummaryType.
         */
        public final static String YELLOW_RED_CARD_TITLE = "Желтая карта и удаление";

        public final static Integer RED_CARD = 8;
        public final static String RED_CARD_CODE = "RED_CARD";
        public final static String RED_CARD_TITLE = "Красная карта";

        public final static Integer SUSPENSION = 46;
        public final static String SUSPENSION_CODE = "SUSPENSION";
        /**
         * SUSPENSION at 46 is distinct from the card values, so a card check against 6–8 does not
         * include it.
         */
        public final static String SUSPENSION_TITLE = "Временное удаление";

        public final static Integer CORNER_KICK = 26;
        public final static String CORNER_KICK_CODE = "CORNER_KICK";
        public final static String CORNER_KICK_TITLE = "Угловой";

        public final static Integer SHOT_ON_TARGET = 21;
        public final static String SHOT_ON_TARGET_CODE = "SHOT_ON_TARGET";
        /**
         * SHOT_ON_TARGET 21 and SHOT_OFF_TARGET 22 are declared after CORNER_KICK 26. Order here
         * does not follow the numbers.
         */
        public final static String SHOT_ON_TARGET_TITLE = "Удары в створ";

        public final static Integer SHOT_OFF_TARGET = 22;
        public final static String SHOT_OFF_TARGET_CODE = "SHOT_OFF_TARGET";
        public final static String SHOT_OFF_TARGET_TITLE = "Удар мимо";

        public final static Integer FREE_KICK = 27;
        public final static String FREE_KICK_CODE = "FREE_KICK";
        public final static String FREE_KICK_TITLE = "Штрафные удары";

        public final static Integer GOAL_KICK = 29;
        public final static String GOAL_KICK_CODE = "GOAL_KICK";
        public final static String GOAL_KICK_TITLE = "Удары от ворот";

        public final static Integer SUBSTITUTION = 11;
        public final static String SUBSTITUTION_CODE = "SUBSTITUTION";
        public final static String SUBSTITUTION_TITLE = "Замена";

        public final static Integer THROW_IN = 28;
        public final static String THROW_IN_CODE = "THROW_IN";
        public final static String THROW_IN_TITLE = "Аут";

        public final static Integer SHOT_SAVED = 23;
        public final static String SHOT_SAVED_CODE = "SHOT_SAVED";
        public final static String SHOT_SAVED_TITLE = "Сейв";

        public final static Integer KEEPER_SAVE = 24;
        public final static String KEEPER_SAVE_CODE = "KEEPER_SAVE";
        /**
         * KEEPER_SAVE 24 and SHOT_SAVED 23 are separate entries with adjacent values, and their
         * titles differ only by the word for the keeper.
         */
        public final static String KEEPER_SAVE_TITLE = "Сейв вратаря";

        public final static Integer OFFSIDE = 30;
        public final static String OFFSIDE_CODE = "OFFSIDE";
        public final static String OFFSIDE_TITLE = "Офсайд";

        public final static Integer FOUL = 31;
        public final static String FOUL_CODE = "FOUL";
        public final static String FOUL_TITLE = "Фол";

        public final static Integer INJURY = 32;
        public final static String INJURY_CODE = "INJURY";
        public final static String INJURY_TITLE = "Травма";

        public final static Integer INJURY_RETURN = 33;
        public final static String INJURY_RETURN_CODE = "INJURY_RETURN";
        /**
         * INJURY 32 and INJURY_RETURN 33 form a consecutive pair, the event and the return from
         * it.
         */
        public final static String INJURY_RETURN_TITLE = "Возврат на поле после травмы";

        public final static Integer INJURY_TIME_SHOWN = 59; // is REBOUND
        /**
         * Because INJURY_TIME_SHOWN and REBOUND are both 59, the number alone cannot tell the two
         * apart. Only the code or title strings can.
         */
        public final static String INJURY_TIME_SHOWN_CODE = "INJURY_TIME_SHOWN";
        public final static String INJURY_TIME_SHOWN_TITLE = "EventTimelineType.INJURY_TIME_SHOWN";

        public final static Integer REBOUND = 59; // is INJURY_TIME_SHOWN
        public final static String REBOUND_CODE = "REBOUND";
        public final static String REBOUND_TITLE = "EventTimelineType.REBOUND";

        public final static Integer BALL_BLOCK = 60;
        /**
         * From BALL_BLOCK 60 to WON_JUMP_BALL 69, every value is used once, in declaration order.
         */
        public final static String BALL_BLOCK_CODE = "BALL_BLOCK";
        public final static String BALL_BLOCK_TITLE = "EventTimelineType.BALL_BLOCK";

        public final static Integer TIMEOUT = 61;
        public final static String TIMEOUT_CODE = "TIMEOUT";
        public final static String TIMEOUT_TITLE = "Таймаут";

        public final static Integer ATTEMPT_MISSED = 62;
        public final static String ATTEMPT_MISSED_CODE = "ATTEMPT_MISSED";
        public final static String ATTEMPT_MISSED_TITLE = "Промах";

        public final static Integer FREE_THROWS_AWARDED = 63;
        public final static String FREE_THROWS_AWARDED_CODE = "FREE_THROWS_AWARDED";
        public final static String FREE_THROWS_AWARDED_TITLE = "Три броска заработано";

        public final static Integer STEAL = 64;
        public final static String STEAL_CODE = "STEAL";
        public final static String STEAL_TITLE = "Отбор мяча";

        public final static Integer TIMEOUT_OVER = 65;
        /**
         * Start and end events come in pairs: TIMEOUT 61 with TIMEOUT_OVER 65, VIDEO_REVIEW 67
         * with VIDEO_REVIEW_OVER 68, and VIDEO_ASSIST_REFEREE 51 with VIDEO_ASSIST_REFEREE_OVER
         * 52.
         */
        public final static String TIMEOUT_OVER_CODE = "TIMEOUT_OVER";
        public final static String TIMEOUT_OVER_TITLE = "Таймаут закончен";

        public final static Integer TURNOVER = 66;
        public final static String TURNOVER_CODE = "TURNOVER";
        public final static String TURNOVER_TITLE = "Потеря мяча";

        public final static Integer VIDEO_REVIEW = 67;
        public final static String VIDEO_REVIEW_CODE = "VIDEO_REVIEW";
        public final static String VIDEO_REVIEW_TITLE = "Видео повтор";

        public final static Integer VIDEO_REVIEW_OVER = 68;
        public final static String VIDEO_REVIEW_OVER_CODE = "VIDEO_REVIEW_OVER";
        public final static String VIDEO_REVIEW_OVER_TITLE = "Видео повтор закончен";

        public final static Integer WON_JUMP_BALL = 69;
        public final static String WON_JUMP_BALL_CODE = "WON_JUMP_BALL";
        public final static String WON_JUMP_BALL_TITLE = "Победа в спорном мяче";


        // ADDITIONAL TYPES

        public final static Integer PENALTY_MISSED = 3;
        /**
         * The penalty events take 3, 4 and 5, filling the gap between SCORE_CHANGE 1 and
         * YELLOW_CARD 6, except for 2, which stays unassigned.
         */
        public final static String PENALTY_MISSED_CODE = "PENALTY_MISSED";
        public final static String PENALTY_MISSED_TITLE = "Промах по пенальти";

        public final static Integer PENALTY_AWARDED = 4;
        public final static String PENALTY_AWARDED_CODE = "PENALTY_AWARDED";
        public final static String PENALTY_AWARDED_TITLE = "Пенальти назначены";

        public final static Integer PENALTY_SHOOTOUT = 5;
        public final static String PENALTY_SHOOTOUT_CODE = "PENALTY_SHOOTOUT";
        public final static String PENALTY_SHOOTOUT_TITLE = "Серия послематчевых пенальти";

        public final static Integer PERIOD_START = 42;
        /**
         * The match and period lifecycle occupies 41–45: MATCH_STARTED 41, PERIOD_START 42,
         * BREAK_START 43, MATCH_ENDED 44 and PERIOD_SCORE 45. These are declared out of that
         * order.
         */
        public final static String PERIOD_START_CODE = "PERIOD_START";
        public final static String PERIOD_START_TITLE = "Период начался";

        public final static Integer PERIOD_SCORE = 45;
        public final static String PERIOD_SCORE_CODE = "PERIOD_SCORE";
        public final static String PERIOD_SCORE_TITLE = "Счет периода";

        public final static Integer BREAK_START = 43;
        public final static String BREAK_START_CODE = "BREAK_START";
        public final static String BREAK_START_TITLE = "Перерыв начался";

        public final static Integer MATCH_STARTED = 41;
        public final static String MATCH_STARTED_CODE = "MATCH_STARTED";
        public final static String MATCH_STARTED_TITLE = "Матч начался";

        public final static Integer MATCH_ENDED = 44;
        public final static String MATCH_ENDED_CODE = "MATCH_ENDED";
        public final static String MATCH_ENDED_TITLE = "Матч закончился";

        public final static Integer POSSIBLE_VIDEO_ASSIST_REFEREE = 50;
        /**
         * POSSIBLE_VIDEO_ASSIST_REFEREE at 50 opens a run that continues without gaps through
         * FIRST_SERVE 58.
         */
        public final static String POSSIBLE_VIDEO_ASSIST_REFEREE_CODE = "POSSIBLE_VIDEO_ASSIST_REFEREE";
        public final static String POSSIBLE_VIDEO_ASSIST_REFEREE_TITLE = "Возможен видеопомощник арбитра";

        public final static Integer VIDEO_ASSIST_REFEREE = 51;
        public final static String VIDEO_ASSIST_REFEREE_CODE = "VIDEO_ASSIST_REFEREE";
        public final static String VIDEO_ASSIST_REFEREE_TITLE = "Использование видеопомощника арбитра";

        public final static Integer VIDEO_ASSIST_REFEREE_OVER = 52;
        public final static String VIDEO_ASSIST_REFEREE_OVER_CODE = "VIDEO_ASSIST_REFEREE_OVER";
        public final static String VIDEO_ASSIST_REFEREE_OVER_TITLE = "Использование видеопомощника арбитра";

        public final static Integer POINT = 53;
        /**
         * POINT 53 is a single point event; it is separate from SCORE_CHANGE 1 and PERIOD_SCORE
         * 45.
         */
        public final static String POINT_CODE = "POINT";
        public final static String POINT_TITLE = "Поинт";

        public final static Integer MATCH_RESUMED = 54;
        public final static String MATCH_RESUMED_CODE = "MATCH_RESUMED";
        public final static String MATCH_RESUMED_TITLE = "Матч возобновлён";

        public final static Integer MATCH_CALLED = 55;
        public final static String MATCH_CALLED_CODE = "MATCH_CALLED";
        public final static String MATCH_CALLED_TITLE = "Матч объявлен";

        public final static Integer TEAM_CHOOSE = 56;
        public final static String TEAM_CHOOSE_CODE = "TEAM_CHOOSE";
        public final static String TEAM_CHOOSE_TITLE = "Выбор команд";

        public final static Integer COIN_TOSS_WIN = 57;
        public final static String COIN_TOSS_WIN_CODE = "COIN_TOSS_WIN";
        public final static String COIN_TOSS_WIN_TITLE = "Победа при подбросе монетки";

        public final static Integer FIRST_SERVE = 58;
        /**
         * FIRST_SERVE at 58 is the last entry before the shared value 59.
         */
        public final static String FIRST_SERVE_CODE = "FIRST_SERVE";
        public final static String FIRST_SERVE_TITLE = "Первая подача";
    }

    /** Доп. тип события */
    public final static class EventTimelineAdditionalType {
        /**
         * Additional types form three numeric groups: 1–7 general, 31–34 tennis and 60 basketball.
         * Everything between those groups is unassigned.
         */
        public final static String title = "event.timeline.additional.type";

        public final static Integer ADDITIONAL_SUSPENSION_MINUTES = 1;
        public final static String ADDITIONAL_SUSPENSION_MINUTES_CODE = "ADDITIONAL_SUSPENSION_MINUTES";
        /**
         * Value 1 opens the general group, which runs from 1 to 7 without gaps.
         */
        public final static String ADDITIONAL_SUSPENSION_MINUTES_TITLE = "Количество минут бана игрока";

        public final static Integer ADDITIONAL_PERIOD_SCORE_INDEX = 2;
        public final static String ADDITIONAL_PERIOD_SCORE_INDEX_CODE = "ADDITIONAL_PERIOD_SCORE_INDEX";
        public final static String ADDITIONAL_PERIOD_SCORE_INDEX_TITLE = "Очки в рамках периода";

        public final static Integer ADDITIONAL_SERVER_ORDER = 3;
        public final static String ADDITIONAL_SERVER_ORDER_CODE = "ADDITIONAL_SERVER_ORDER";
        public final static String ADDITIONAL_SERVER_ORDER_TITLE = "Индекс подающего";

        public final static Integer ADDITIONAL_SERVE_RESULT = 4;
        public final static String ADDITIONAL_SERVE_RESULT_CODE = "ADDITIONAL_SERVE_RESULT";
        public final static String ADDITIONAL_SERVE_RESULT_TITLE = "Результат подачи";

        public final static Integer ADDITIONAL_FIRST_SERVER_FAULT = 5;
        public final static String ADDITIONAL_FIRST_SERVER_FAULT_CODE = "ADDITIONAL_FIRST_SERVER_FAULT";
        /**
         * The title ends with a question mark, so the entry names a yes-or-no item rather than a
         * count.
         */
        public final static String ADDITIONAL_FIRST_SERVER_FAULT_TITLE = "Первая подача ошибочна?";

        public final static Integer ADDITIONAL_PENALTY_HOME_SCORE = 6;
        public final static String ADDITIONAL_PENALTY_HOME_SCORE_CODE = "ADDITIONAL_PENALTY_HOME_SCORE";
        public final static String ADDITIONAL_PENALTY_HOME_SCORE_TITLE = "Очки по пенальти для домашней команды";

        public final static Integer ADDITIONAL_PENALTY_AWAY_SCORE = 7;
        public final static String ADDITIONAL_PENALTY_AWAY_SCORE_CODE = "ADDITIONAL_PENALTY_AWAY_SCORE";
        /**
         * The penalty scores form a home and away pair at 6 and 7. Home comes first, which matches
         * TeamOrder, where HOME is 1 and AWAY is 2.
         */
        public final static String ADDITIONAL_PENALTY_AWAY_SCORE_TITLE = "Очки по пенальти для гостевой команды";

        // Tennis additional
        public final static Integer TENNIS_ADDITIONAL_SERVE_SERVER_WON = 31;
        public final static String TENNIS_ADDITIONAL_SERVE_SERVER_WON_CODE = "TENNIS_ADDITIONAL_SERVE_SERVER_WON";
        /**
         * The tennis group starts at 31, leaving 8 to 30 unassigned, and runs 31–34.
         */
        public final static String TENNIS_ADDITIONAL_SERVE_SERVER_WON_TITLE = "Подающий выйграл подачу";

        public final static Integer TENNIS_ADDITIONAL_SERVE_RECEIVER_WON = 32;
        public final static String TENNIS_ADDITIONAL_SERVE_RECEIVER_WON_CODE = "TENNIS_ADDITIONAL_SERVE_RECEIVER_WON";
        public final static String TENNIS_ADDITIONAL_SERVE_RECEIVER_WON_TITLE = "Принимающий выйграл подачу";

        public final static Integer TENNIS_ADDITIONAL_SERVE_DOUBLE_FAULT = 33;
        public final static String TENNIS_ADDITIONAL_SERVE_DOUBLE_FAULT_CODE = "TENNIS_ADDITIONAL_SERVE_DOUBLE_FAULT";
        public final static String TENNIS_ADDITIONAL_SERVE_DOUBLE_FAULT_TITLE = "Двойная ошибка подающего";

        public final static Integer TENNIS_ADDITIONAL_SERVE_ACE = 34;
        public final static String TENNIS_ADDITIONAL_SERVE_ACE_CODE = "TENNIS_ADDITIONAL_SERVE_ACE";
        /**
         * ACE at 34 is the last tennis entry.
         */
        public final static String TENNIS_ADDITIONAL_SERVE_ACE_TITLE = "Сухая подача";

        // BASKETBALL additional
        public final static Integer BASKETBALL_ADDITIONAL_POINTS = 60;
        public final static String BASKETBALL_ADDITIONAL_POINTS_CODE = "BASKETBALL_ADDITIONAL_POINTS";
        /**
         * BASKETBALL_ADDITIONAL_POINTS at 60 is the only entry in its group and the highest value
         * in the class.
         */
        public final static String BASKETBALL_ADDITIONAL_POINTS_TITLE = "Дополнительные очки";
    }

    /** Статус участия в событии */
    public final static class EventPersonStatus {
        /**
         * The notes above each entry here are plain block comments, not doc comments, so tools
         * that show field documentation display nothing for these entries.
         */
        public final static String title = "event.person.status";

        /* Запасной */
        public final static Integer BENCH = 0;
        public final static String BENCH_CODE = "BENCH";
        /**
         * Both titles in this category use the dotted form, such as "EventPersonStatus.BENCH".
         * BENCH is 0, so a status defaulting to 0 reads as bench.
         */
        public final static String BENCH_TITLE = "EventPersonStatus.BENCH";

        /* В стартовом составе */
        public final static Integer START = 1;
        public final static String START_CODE = "START";
        public final static String START_TITLE = "EventPersonStatus.START";
    }

    /** Типы периода события */
    public final static class EventPeriodType {
        /**
         * Period values are spaced at 0, 1, 5, 10 and 20, with every number in between unassigned.
         */
        public final static String title = "event.period.type";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Регулярный период */
        public final static Integer REGULAR = 1;
        public final static String REGULAR_CODE = "REGULAR";
        public final static String REGULAR_TITLE = "Регулярный период";

        /** Период "полное" */
        public final static Integer FULLTIME = 5;
        public final static String FULLTIME_CODE = "FULLTIME";
        public final static String FULLTIME_TITLE = "Основное время";

        /** Период "дополнительное" */
        public final static Integer EXTRATIME = 10;
        public final static String EXTRATIME_CODE = "EXTRATIME";
        public final static String EXTRATIME_TITLE = "Дополнительное время";

        /** Период "пенальти" */
        public final static Integer PENALTY = 20;
        public final static String PENALTY_CODE = "PENALTY";
        /**
         * EventStatus.PENALTIES is also 20, but EventStatus.FULL_TIME is 23 while FULLTIME here is
         * 5. The numbers agree between the two classes only in some cases.
         */
        public final static String PENALTY_TITLE = "Пенальти";
    }

    /** Тип финального результата */
    public final static class StandingType {
        /**
         * Standing values run 0 to 2. TOTAL 0 exists only here, while HOME 1 and AWAY 2 use the
         * same numbers as TeamOrder.
         */
        public final static String title = "standing.type";

        /** Total */
        public final static Integer TOTAL = 0;
        public final static String TOTAL_CODE = "TOTAL";
        public final static String TOTAL_TITLE = "Общий";

        /** Home */
        public final static Integer HOME = 1;
        public final static String HOME_CODE = "HOME";
        public final static String HOME_TITLE = "Дома";

        /** Away */
        public final static Integer AWAY = 2;
        public final static String AWAY_CODE = "AWAY";
        public final static String AWAY_TITLE = "В гостях";
    }

    /** Тип параметров стандинга */
    public final static class StandingParameterType {
        public final static String title = "standing.parameter.type";

        /** Неопределен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        /**
         * The undefined title here is the dotted text "StandingParameterType.UNDEFINED", unlike
         * the Russian undefined labels in other categories.
         */
        public final static String UNDEFINED_TITLE = "StandingParameterType.UNDEFINED";

        /** Ранг команды */
        public final static Integer RANK = 1;
        public final static String RANK_CODE = "RANK";
        public final static String RANK_TITLE = "Ранк";

        /** предыдущий ранк команды */
        public final static Integer PREVIOUS_RANK = 2;
        public final static String PREVIOUS_RANK_CODE = "PREVIOUS_RANK";
        public final static String PREVIOUS_RANK_TITLE = "Предыдущий ранк";

        /** сыграно */
        public final static Integer PLAYED = 3;
        public final static String PLAYED_CODE = "PLAYED";
        public final static String PLAYED_TITLE = "Сыграно";

        /** побед */
        public final static Integer WIN = 4;
        public final static String WIN_CODE = "WIN";
        public final static String WIN_TITLE = "Побед";

        /** поражений */
        public final static Integer LOSS = 5;
        public final static String LOSS_CODE = "LOSS";
        public final static String LOSS_TITLE = "Поражений";

        /** ничей */
        public final static Integer DRAW = 6;
        public final static String DRAW_CODE = "DRAW";
        public final static String DRAW_TITLE = "Ничей";

        /** Голы за */
        public final static Integer GOALS_FOR = 7;
        public final static String GOALS_FOR_CODE = "GOALS_FOR";
        public final static String GOALS_FOR_TITLE = "Забитые голы";

        /** Голы против */
        public final static Integer GOALS_AGAINST = 8;
        public final static String GOALS_AGAINST_CODE = "GOALS_AGAINST";
        public final static String GOALS_AGAINST_TITLE = "Пропущенные голы";

        /** Разница голов */
        public final static Integer GOALS_DIFF = 10;
        public final static String GOALS_DIFF_CODE = "GOALS_DIFF";
        /**
         * GOALS_DIFF at 10 is declared before POINTS at 9. The values, not the order, identify
         * them.
         */
        public final static String GOALS_DIFF_TITLE = "Разница голов";

        /** очков */
        public final static Integer POINTS = 9;
        public final static String POINTS_CODE = "POINTS";
        public final static String POINTS_TITLE = "Очки";

        /** Победа в основное время */
        public final static Integer WIN_NORMALTIME = 11;
        public final static String WIN_NORMALTIME_CODE = "WIN_NORMALTIME";
        /**
         * Wins use 11–13 and losses use 14–16, in the same order of normal time, overtime and
         * shootout. Each loss value is therefore the matching win value plus 3, for example
         * WIN_OVERTIME 12 and LOSS_OVERTIME 15.
         */
        public final static String WIN_NORMALTIME_TITLE = "Победа в основное время";

        /** Победа в дополнительное время */
        public final static Integer WIN_OVERTIME = 12;
        public final static String WIN_OVERTIME_CODE = "WIN_OVERTIME";
        public final static String WIN_OVERTIME_TITLE = "Победа в дополнительное время";

        /** Победа по буллитам */
        public final static Integer WIN_SHOOTOUT = 13;
        public final static String WIN_SHOOTOUT_CODE = "WIN_SHOOTOUT";
        public final static String WIN_SHOOTOUT_TITLE = "Победа по буллитам";

        /** Поражение в основное время */
        public final static Integer LOSS_NORMALTIME = 14;
        public final static String LOSS_NORMALTIME_CODE = "LOSS_NORMALTIME";
        public final static String LOSS_NORMALTIME_TITLE = "Поражение в основное время";

        /** Поражение в дополнительное время */
        public final static Integer LOSS_OVERTIME = 15;
        public final static String LOSS_OVERTIME_CODE = "LOSS_OVERTIME";
        public final static String LOSS_OVERTIME_TITLE = "Поражение в дополнительное время";

        /** Поражение по буллитам */
        public final static Integer LOSS_SHOOTOUT = 16;
        public final static String LOSS_SHOOTOUT_CODE = "LOSS_SHOOTOUT";
        public final static String LOSS_SHOOTOUT_TITLE = "Поражение по буллитам";

        /** смена */
        public final static Integer CHANGE = 17;
        public final static String CHANGE_CODE = "CHANGE";
        public final static String CHANGE_TITLE = "Смена";

        /** Исход */
        public final static Integer CURRENT_OUTCOME = 18;
        public final static String CURRENT_OUTCOME_CODE = "CURRENT_OUTCOME";
        public final static String CURRENT_OUTCOME_TITLE = "Исход";

        /** Очки за */
        public final static Integer POINTS_FOR = 19;
        public final static String POINTS_FOR_CODE = "POINTS_FOR";
        /**
         * POINTS_FOR 19 and POINTS_AGAINST 20 mirror GOALS_FOR 7 and GOALS_AGAINST 8 as a
         * scored-and-conceded pair.
         */
        public final static String POINTS_FOR_TITLE = "Очки за";

        /** Очки противников */
        public final static Integer POINTS_AGAINST = 20;
        public final static String POINTS_AGAINST_CODE = "POINTS_AGAINST";
        public final static String POINTS_AGAINST_TITLE = "Очки против";

        /** Игры сзади */
        public final static Integer GAMES_BEHIND = 21;
        public final static String GAMES_BEHIND_CODE = "GAMES_BEHIND";
        public final static String GAMES_BEHIND_TITLE = "Игры позади";

        /** Игры подряд */
        public final static Integer STREAK = 22;
        public final static String STREAK_CODE = "STREAK";
        /**
         * STREAK at 22 is the highest value in this category, and values 0 to 22 are all used.
         */
        public final static String STREAK_TITLE = "Лучшая серия";
    }

    /** Тип сторон команды */
    public final static class TeamOrder {
        public final static String title = "team.order";

        /** Хозяева */
        public final static Integer HOME = 1;
        public final static String HOME_CODE = "HOME";
        /**
         * HOME and AWAY start at 1, so 0 is not an entry in this category.
         */
        public final static String HOME_TITLE = "Хозяева";

        /** Гости */
        public final static Integer AWAY = 2;
        public final static String AWAY_CODE = "AWAY";
        public final static String AWAY_TITLE = "Гости";

        /** Никто */
        public final static Integer NONE = null;
        /**
         * NONE is null, the only null value in these tables. Unboxing it, as in int x = NONE,
         * throws NullPointerException, and so does calling NONE.equals(...). Objects.equals(value,
         * TeamOrder.NONE) is true for a null value, so it is the comparison that works here.
         */
        public final static String NONE_CODE = "NONE";
        public final static String NONE_TITLE = "Никто";
    }

    /** Позиция персоны */
    public final static class PersonRole {
        public final static String title = "person.role";

        /**
         * Value 0 is the undefined role. Its title uses the feminine ending, matching the feminine
         * noun for role or position.
         */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределена";

        public final static Integer GOALKEEPER = 1;
        public final static String GOALKEEPER_CODE = "GOALKEEPER";
        /**
         * The basic field roles take 1 to 4.
         */
        public final static String GOALKEEPER_TITLE = "Вратарь";

        public final static Integer DEFENDER = 2;
        public final static String DEFENDER_CODE = "DEFENDER";
        public final static String DEFENDER_TITLE = "Защитник";


        public final static Integer MIDFIELDER = 3;
        public final static String MIDFIELDER_CODE = "MIDFIELDER";
        public final static String MIDFIELDER_TITLE = "Полузащитник";

        public final static Integer FORWARD = 4;
        public final static String FORWARD_CODE = "FORWARD";
        public final static String FORWARD_TITLE = "Нападающий";

        public final static Integer COACH = 9;
        public final static String COACH_CODE = "COACH";
        /**
         * COACH takes 9, so 5 to 8 are unassigned between FORWARD 4 and COACH.
         */
        public final static String COACH_TITLE = "Тренер";

        /** ============== Для хоккеевцев и тех кто не уложился в [1..4] ================= */

        public final static Integer PLAYER = 100;
        public final static String PLAYER_CODE = "PLAYER";
        /**
         * PLAYER at 100 is declared between COACH 9 and the 10–17 block but is numerically the
         * largest role.
         */
        public final static String PLAYER_TITLE = "Игрок";

        /** ============== Для баскетбольцев ================= */

        public final static Integer POINT_GUARD = 10;
        public final static String POINT_GUARD_CODE = "POINT_GUARD";
        /**
         * The roles in the 10–17 block are numbered consecutively and start right after COACH 9.
         */
        public final static String POINT_GUARD_TITLE = "Разыгрывающий";

        public final static Integer SHOOTING_GUARD = 11;
        public final static String SHOOTING_GUARD_CODE = "SHOOTING_GUARD";
        public final static String SHOOTING_GUARD_TITLE = "Атакующий защитник";

        public final static Integer SMALL_FORWARD = 12;
        public final static String SMALL_FORWARD_CODE = "SMALL_FORWARD";
        public final static String SMALL_FORWARD_TITLE = "Легкий нападающий";

        public final static Integer POWER_FORWARD = 13;
        public final static String POWER_FORWARD_CODE = "POWER_FORWARD";
        public final static String POWER_FORWARD_TITLE = "Тяжелый нападающий";

        public final static Integer CENTER = 14;
        public final static String CENTER_CODE = "CENTER";
        public final static String CENTER_TITLE = "Центровой";

        public final static Integer GUARD = 15;
        public final static String GUARD_CODE = "GUARD";
        /**
         * GUARD at 15 has the same title text as DEFENDER at 2, so only the value or the code
         * tells them apart.
         */
        public final static String GUARD_TITLE = "Защитник";

        public final static Integer GUARD_FORWARD = 16;
        public final static String GUARD_FORWARD_CODE = "GUARD_FORWARD";
        /**
         * The source text "\\" becomes a single backslash in the string, so the title reads with
         * one backslash between the two words, and the same holds for CENTER_FORWARD_TITLE.
         */
        public final static String GUARD_FORWARD_TITLE = "Защитник\\Нападающий";

        public final static Integer CENTER_FORWARD = 17;
        public final static String CENTER_FORWARD_CODE = "CENTER_FORWARD";
        public final static String CENTER_FORWARD_TITLE = "Центровой\\Нападающий";
    }

    /** Статусы событий */
    public final static class EventStatus {
        public final static String title = "event.status";

        /** Ошибка парсинга данных */
        public final static Integer PARSING_ERROR = -1;
        public final static String PARSING_ERROR_CODE = "PARSING_ERROR";
        /**
         * PARSING_ERROR -1 and VIRTUAL_TEAMS -2 are the only negative values. A test such as value
         * > 0 excludes both of them together with UNDEFINED 0. The title uses the dotted form.
         */
        public final static String PARSING_ERROR_TITLE = "EventStatus.PARSING_ERROR";

        /** Не определен */
        public final static Integer UNDEFINED = 0;
        public final static String UNDEFINED_CODE = "UNDEFINED";
        public final static String UNDEFINED_TITLE = "Неопределен";

        /** Заброшен */
        public final static Integer ABANDONED = 1;
        public final static String ABANDONED_CODE = "ABANDONED";
        public final static String ABANDONED_TITLE = "Заброшен";

        /** Завершен после дополнительного времени */
        public final static Integer AET = 2;
        public final static String AET_CODE = "AET";
        public final static String AET_TITLE = "Завершен после дополнительного времени";

        /** Завершен после пенальти */
        public final static Integer AP = 3;
        public final static String AP_CODE = "AP";
        public final static String AP_TITLE = "Завершен после пенальти";

        /** Отменен */
        public final static Integer CANCELLED = 4;
        public final static String CANCELLED_CODE = "CANCELLED";
        public final static String CANCELLED_TITLE = "Отменен";

        /** Завершен */
        public final static Integer ENDED = 5;
        public final static String ENDED_CODE = "ENDED";
        /**
         * Three entries carry finish-type titles: ENDED 5, CLOSED 10 and FINISHED 26. A check for
         * a finished event has to name each value it means.
         */
        public final static String ENDED_TITLE = "Закончен";

        /** Планируется */
        public final static Integer SCHEDULED = 6;
        public final static String SCHEDULED_CODE = "SCHEDULED";
        public final static String SCHEDULED_TITLE = "Запланирован";

        /** Отложен */
        public final static Integer POSTPONED = 7;
        public final static String POSTPONED_CODE = "POSTPONED";
        public final static String POSTPONED_TITLE = "Отложен";

        /** Приостановлен */
        public final static Integer SUSPENDED = 8;
        public final static String SUSPENDED_CODE = "SUSPENDED";
        public final static String SUSPENDED_TITLE = "Приостановлен";

        /** Проходит */
        public final static Integer LIVE = 9;
        public final static String LIVE_CODE = "LIVE";
        public final static String LIVE_TITLE = "Лайв";

        /** Окончен */
        public final static Integer CLOSED = 10;
        public final static String CLOSED_CODE = "CLOSED";
        public final static String CLOSED_TITLE = "Окончен";

        /** Первый тайм */
        public final static Integer HALF1 = 11;
        public final static String HALF1_CODE = "HALF1";
        /**
         * The halves and the break between them take 11, 12 and 13, in playing order.
         */
        public final static String HALF1_TITLE = "Первый тайм";

        /** Второй тайм */
        public final static Integer HALF2 = 12;
        public final static String HALF2_CODE = "HALF2";
        public final static String HALF2_TITLE = "Второй тайм";

        /** Первый перерыв */
        public final static Integer HALFTIME = 13;
        public final static String HALFTIME_CODE = "HALFTIME";
        public final static String HALFTIME_TITLE = "Перерыв";

        /** Первый дополнительный тайм */
        public final static Integer EXTRA1 = 14;
        public final static String EXTRA1_CODE = "EXTRA1";
        public final static String EXTRA1_TITLE = "Первый дополнительный тайм";

        /** Второй дополнительный тайм */
        public final static Integer EXTRA2 = 15;
        public final static String EXTRA2_CODE = "EXTRA2";
        public final static String EXTRA2_TITLE = "Второй дополнительный тайм";

        public final static Integer EXTRA3 = 30;
        /**
         * EXTRA3 is 30, not 16, since 16 belongs to OVERTIME. Numerically it sits right after
         * PERIOD3 29.
         */
        public final static String EXTRA3_CODE = "EXTRA3";
        public final static String EXTRA3_TITLE = "Третий дополнительный тайм";

        /** Дополнительное время */
        public final static Integer OVERTIME = 16;
        public final static String OVERTIME_CODE = "OVERTIME";
        /**
         * OVERTIME 16 and EXTRA_TIME 24 share the same title text but have distinct values and
         * codes.
         */
        public final static String OVERTIME_TITLE = "Дополнительное время";

        /** Задерживается */
        public final static Integer DELAYED = 17;
        public final static String DELAYED_CODE = "DELAYED";
        public final static String DELAYED_TITLE = "Задерживается";

        /** Начало задерживается */
        public final static Integer START_DELAYED = 18;
        public final static String START_DELAYED_CODE = "START_DELAYED";
        public final static String START_DELAYED_TITLE = "Начало задерживается";

        /** В ожидании пенальти */
        public final static Integer AWAITING_PENALTIES = 19;
        public final static String AWAITING_PENALTIES_CODE = "AWAITING_PENALTIES";
        public final static String AWAITING_PENALTIES_TITLE = "В ожидании пенальти";

        /** Пенальти */
        public final static Integer PENALTIES = 20;
        public final static String PENALTIES_CODE = "PENALTIES";
        public final static String PENALTIES_TITLE = "Пенальти";

        /** В ожидании дополнительного времени */
        public final static Integer AWAITING_EXTRA_TIME = 21;
        public final static String AWAITING_EXTRA_TIME_CODE = "AWAITING_EXTRA_TIME";
        /**
         * AWAITING_PENALTIES 19, PENALTIES 20 and AWAITING_EXTRA_TIME 21 are separate statuses.
         * Waiting for a phase is not the same value as the phase itself.
         */
        public final static String AWAITING_EXTRA_TIME_TITLE = "В ожидании дополнительного времени";

        /** Прервано */
        public final static Integer INTERRUPTED = 22;
        public final static String INTERRUPTED_CODE = "INTERRUPTED";
        public final static String INTERRUPTED_TITLE = "Прерван";

        /** Полное время */
        public final static Integer FULL_TIME = 23;
        public final static String FULL_TIME_CODE = "FULL_TIME";
        /**
         * FULL_TIME 23 and EXTRA_TIME_HALFTIME 25 fall in the 22–26 run, which ends at FINISHED
         * 26.
         */
        public final static String FULL_TIME_TITLE = "Основное время";

        /** Дополнительное время */
        public final static Integer EXTRA_TIME = 24;
        public final static String EXTRA_TIME_CODE = "EXTRA_TIME";
        public final static String EXTRA_TIME_TITLE = "Дополнительное время";

        /** Перерыв доп. времени */
        public final static Integer EXTRA_TIME_HALFTIME = 25;
        public final static String EXTRA_TIME_HALFTIME_CODE = "EXTRA_TIME_HALFTIME";
        public final static String EXTRA_TIME_HALFTIME_TITLE = "Перерыв дополнительного времени";

        /** Завершен */
        public final static Integer FINISHED = 26;
        public final static String FINISHED_CODE = "FINISHED";
        public final static String FINISHED_TITLE = "Завершен";

        /** Первый период */
        public final static Integer PERIOD1 = 27;
        public final static String PERIOD1_CODE = "PERIOD1";
        /**
         * The periods take 27 to 29, so period n has value 26 + n, for example PERIOD2 28.
         */
        public final static String PERIOD1_TITLE = "Первый период";

        /** Второй период */
        public final static Integer PERIOD2 = 28;
        public final static String PERIOD2_CODE = "PERIOD2";
        public final static String PERIOD2_TITLE = "Второй период";

        /** Третий период */
        public final static Integer PERIOD3 = 29;
        public final static String PERIOD3_CODE = "PERIOD3";
        public final static String PERIOD3_TITLE = "Третий период";

        /** Пауза */
        public final static Integer PAUSE = 31;
        public final static String PAUSE_CODE = "PAUSE";
        /**
         * PAUSE 31 and AWAITING_START 32 follow EXTRA3 30 and lead into the set values.
         */
        public final static String PAUSE_TITLE = "Пауза";

        /** Ожидает старта */
        public final static Integer AWAITING_START = 32;
        public final static String AWAITING_START_CODE = "AWAITING_START";
        public final static String AWAITING_START_TITLE = "Ожидает начала";

        /** Первый сет */
        public final static Integer SET_1 = 33;
        public final static String SET_1_CODE = "SET_1";
        /**
         * Sets take 33 to 37, so set n has value 32 + n, for example SET_4 36. Values 38 and 39
         * are unassigned.
         */
        public final static String SET_1_TITLE = "Первый сет";

        /** Второй сет */
        public final static Integer SET_2 = 34;
        public final static String SET_2_CODE = "SET_2";
        public final static String SET_2_TITLE = "Второй сет";

        /** Третий сет */
        public final static Integer SET_3 = 35;
        public final static String SET_3_CODE = "SET_3";
        public final static String SET_3_TITLE = "Третий сет";

        /** Четвертый сет */
        public final static Integer SET_4 = 36;
        public final static String SET_4_CODE = "SET_4";
        public final static String SET_4_TITLE = "Четвертый сет";

        /** Пятый сет */
        public final static Integer SET_5 = 37;
        public final static String SET_5_CODE = "SET_5";
        public final static String SET_5_TITLE = "Пятый сет";

        /** Первая четверть */
        public final static Integer QUARTER_1 = 40;
        public final static String QUARTER_1_CODE = "QUARTER_1";
        /**
         * Quarters take 40 to 43, so quarter n has value 39 + n, for example QUARTER_3 42.
         */
        public final static String QUARTER_1_TITLE = "Первая четверть";

        /** Вторая четверть */
        public final static Integer QUARTER_2 = 41;
        public final static String QUARTER_2_CODE = "QUARTER_2";
        public final static String QUARTER_2_TITLE = "Вторая четверть";

        /** Третья четверть */
        public final static Integer QUARTER_3 = 42;
        public final static String QUARTER_3_CODE = "QUARTER_3";
        public final static String QUARTER_3_TITLE = "Третья четверть";

        /** Четвертая четверть */
        public final static Integer QUARTER_4 = 43;
        public final static String QUARTER_4_CODE = "QUARTER_4";
        public final static String QUARTER_4_TITLE = "Четвертая четверть";

        /** Начался */
        public final static Integer STARTED = 44;
        public final static String STARTED_CODE = "STARTED";
        /**
         * STARTED 44, WALKOVER 45 and RETIRED 46 close the positive range, and 46 is its highest
         * value.
         */
        public final static String STARTED_TITLE = "Начался";

        /** Легкая победа */
        public final static Integer WALKOVER = 45;
        public final static String WALKOVER_CODE = "WALKOVER";
        public final static String WALKOVER_TITLE = "Легкая победа";

        /** Скрытый */
        public final static Integer RETIRED = 46;
        public final static String RETIRED_CODE = "RETIRED";
        public final static String RETIRED_TITLE = "Скрытый";

        /** Virtual Teams */
        public final static Integer VIRTUAL_TEAMS = -2;
        public final static String VIRTUAL_TEAMS_CODE = "VIRTUAL_TEAMS";
        /**
         * VIRTUAL_TEAMS at -2 is declared last. Its title uses the dotted form,
         * "EventStatus.VIRTUAL_TEAMS".
         */
        public final static String VIRTUAL_TEAMS_TITLE = "EventStatus.VIRTUAL_TEAMS";
    }
}
