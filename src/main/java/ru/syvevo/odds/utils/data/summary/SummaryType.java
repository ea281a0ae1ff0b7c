/*
 * Models one summary statistic: a numeric value, a display format, and optionally a type id and a
 * localized title. The Integer constants name the type ids that can be stored, and the two format
 * ints choose how getValueString renders the value. The package-private constructors limit
 * creation to package code. After that the value is read raw through getValue, rendered as text,
 * or changed through the setters and the IfPositive updaters, which treat a negative current value
 * as locked.
 */
package ru.syvevo.odds.utils.data.summary;

import android.content.Context;

import com.google.common.base.Strings;

import java.util.Locale;

import ru.syvevo.odds.application.ODDSApp;

public class SummaryType {

    public static final Integer GAMES_PLAYED = 0;
    public static final Integer HOME_WINS = 1;
    public static final Integer AWAY_WINS = 2;
    public static final Integer DRAWS = 3;
    public static final Integer YELLOW_CARDS = 4;
    public static final Integer RED_CARDS = 5;
    public static final Integer GOALS = 6;
    public static final Integer HOME_GOALS = 7;
    public static final Integer AWAY_GOALS = 8;
    public static final Integer HOME_GAME_GOALS = 9;
    public static final Integer AWAY_GAME_GOALS = 10;

    public static final Integer GAME_GOALS_0_5 = 11;
    public static final Integer GAME_GOALS_1_5 = 12;
    public static final Integer GAME_GOALS_2_5 = 13;
    public static final Integer GAME_GOALS_3_5 = 14;

    public static final Integer GAME_GOALS = 15;
    public static final Integer GAME_YELLOW_CARDS = 16;
    public static final Integer GAME_RED_CARDS = 17;

    public static final Integer PENALTIES = 18;
    public static final Integer PENALTY_MINUTES = 19;
    public static final Integer GAME_PENALTIES = 20;
    public static final Integer GAME_PENALTY_MINUTES = 21;

    public static final Integer GAME_GOALS_4_5 = 22;
    public static final Integer GAME_GOALS_5_5 = 23;
    public static final Integer GAME_GOALS_6_5 = 24;
    public static final Integer GAME_GOALS_7_5 = 25;

    public static final Integer ASSISTS = 26;
    public static final Integer GAME_ASSISTS = 27;

    public static final Integer BIGGEST_LEAD = 28;
    public static final Integer FOULS = 29;
    public static final Integer FREE_THROW_ATTEMPTS_SUCCESSFUL = 30;
    public static final Integer FREE_THROW_ATTEMPTS_TOTAL = 31;
    public static final Integer REBOUNDS = 32;
    public static final Integer SHOTS_BLOCKED = 33;
    public static final Integer STEALS = 34;
    public static final Integer TEAM_LEADS = 35;
    public static final Integer THREE_POINTS_ATTEMPTS_SUCCESSFUL = 36;
    public static final Integer THREE_POINTS_ATTEMPTS_TOTAL = 37;
    public static final Integer TIME_SPENT_IN_LEAD = 38;
    public static final Integer TIMEOUTS = 39;
    public static final Integer TURNOVERS = 40;
    public static final Integer TWO_POINT_ATTEMPTS_SUCCESSFUL = 41;
    public static final Integer TWO_POINT_ATTEMPTS_TOTAL = 42;

    private float value;
    private int format;
    private String title;
    private Integer type;

    public static final int NON_FRACTIONAL_FORMAT = 0;
    public static final int FRACTIONAL_FORMAT =  1;

    /**
     * Leaves type and title null and renders as a whole number; a null value throws
     * NullPointerException when it is unboxed into the float field.
     */
    SummaryType (Float value)
    {
        this.value = value;
        this.format = NON_FRACTIONAL_FORMAT;
    }

    SummaryType (Integer type,
                 int title,
                 Float value,
                 int format)
    {
        this.type = type;

        // Only positive ids are resolved, so passing 0 leaves the title null instead of calling
        // getString.
        if (title > 0)
        {
            Context context = ODDSApp.getAppContext();
            this.title = context.getString(title);
        }

        this.value = value;
        this.format = format;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    /**
     * Both formats round using the default locale, then turn any dot into a comma. For example,
     * 2.456 gives "2" in NON_FRACTIONAL_FORMAT and "2,46" in FRACTIONAL_FORMAT. Any other format
     * value leaves the result null, which nullToEmpty turns into an empty string.
     */
    public String getValueString() {
        String value = null;

        if (this.format == NON_FRACTIONAL_FORMAT)
        {
            value = String.format(Locale.getDefault(), "%.0f", this.value).replace(".", ",");
        }
        else if (this.format == FRACTIONAL_FORMAT)
        {
            value = String.format(Locale.getDefault(), "%.2f", this.value).replace(".", ",");
        }

        value = Strings.nullToEmpty(value);

        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The guard tests the current value, not the argument. A current value of zero or above
     * accepts the new value, while a negative current value stays as it is; for example, -1
     * ignores setValueIfPositive(5).
     */
    public void setValueIfPositive(Float value){
        if (this.value >= 0){
            this.value = value;
        }
    }

    /**
     * Uses the same guard as setValueIfPositive: from 2, plusValueIfPositive(1.5f) gives 3.5,
     * while -1 stays -1. A negative argument is still added and can push the value below zero,
     * after which later updates stop.
     */
    public void plusValueIfPositive(Float value){
        if (this.value >= 0){
            this.value += value;
        }
    }

    public void incrementValueIfPositive(){
        if (this.value >= 0){
            this.value++;
        }
    }
}
