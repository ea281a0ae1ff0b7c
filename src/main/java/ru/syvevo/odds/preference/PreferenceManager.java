/*
 * Reads and writes app settings and cached data in the private shared preferences file "settings",
 * each value under its own string key. init must run before anything else: it opens the file and
 * creates the one editor that every setter and delete method shares. Each of those methods commits
 * at once, so the write is done before it returns. Plain strings and the sport id are stored
 * directly, while objects and lists are stored as Gson JSON. When reading JSON back, a failure is
 * printed and turned into null.
 */
package ru.syvevo.odds.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;

public class PreferenceManager {

    /**
     * Name of the preferences file; the constants below are the keys inside it, one per stored
     * value.
     */
    private static final String APP_PREFERENCES = "settings";
    private static final String NOTIFICATION_SETTINGS = "notification_settings";
    private static final String CURRENT_USER_INFO = "current_user_info";
    private static final String USER_TOKEN = "user_token";
    private static final String SAVE_GAME_SEARCH = "save_game_search";
    private static final String TRACKER_GAMES_DATA = "tracker_games_data";
    private static final String TRACKER_PERSONS_DATA_1 = "tracker_persons_data_1";
    private static final String TRACKER_PERSONS_DATA_2 = "tracker_persons_data_2";
    private static final String TRACKER_TEAMS_DATA = "tracker_teams_data";
    private static final String ODDS_PROVIDERS_DATA = "odds_providers_data";
    private static final String TIMEZONE_ID_APP = "timezone_app";
    private static final String FAVORITES_SPORT_ID = "favorites_sport_id";

    /**
     * Created once in init and reused by every write, so all methods edit through the same editor.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPreferences;

    /**
     * Must run before any other method, because every method reads one of the two static fields
     * set here.
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    public static String getUserToken() {
        return sharedPreferences.getString(USER_TOKEN, "");
    }

    public static void setUserToken(String value) {
        editor.putString(USER_TOKEN, value);
        editor.commit();
    }

    public static void deleteUserToken() {
        editor.remove(USER_TOKEN);
        editor.commit();
    }

    /**
     * Returns true for either a null or an empty stored token.
     */
    public static boolean isEmptyUserToken() {
        if (getUserToken() == null) return true;
        return getUserToken().equals("");
    }

    /**
     * A missing key yields an empty string, which Gson parses to null. So both "nothing stored"
     * and "unreadable JSON" come back as null.
     */
    public static CurrentUserInfo getCurrentUserInfo() {
        CurrentUserInfo currentUserInfo;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(CURRENT_USER_INFO, "");
            currentUserInfo = gson.fromJson(jsonIn, CurrentUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            currentUserInfo = null;
        }

        return currentUserInfo;
    }

    /**
     * Passing null writes a null string, which shared preferences treat as removing the key.
     */
    public static void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        String json = null;
        Gson gson = new Gson();

        if (currentUserInfo != null) {
            json = gson.toJson(currentUserInfo);
        }

        editor.putString(CURRENT_USER_INFO, json);
        editor.commit();
    }

    /**
     * Clears the key through the null write, then removes it again, committing both times.
     */
    public static void deleteCurrentUserInfo() {
        setCurrentUserInfo(null);
        editor.remove(CURRENT_USER_INFO);
        editor.commit();
    }

    /**
     * Returns true when nothing is stored or the stored JSON fails to parse.
     */
    public static boolean isEmptyCurrentUserInfo() {
        return getCurrentUserInfo() == null;
    }

    /**
     * Unlike the other object readers, this never returns null. A missing or unreadable value is
     * replaced by a new NotificationSettings, which is not written back.
     */
    public static NotificationSettings getNotificationSettings() {
        NotificationSettings notificationSettings;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(NOTIFICATION_SETTINGS, "");
            notificationSettings = gson.fromJson(jsonIn, NotificationSettings.class);
        } catch (Exception e) {
            e.printStackTrace();
            notificationSettings = null;
        }

        if (notificationSettings == null) {
            notificationSettings = new NotificationSettings();
        }

        return notificationSettings;
    }

    @Deprecated
    private static NotificationSettings defaultNotificationSettings(NotificationSettings notificationSettings) {
        if (notificationSettings == null) {
            notificationSettings = new NotificationSettings();
        }

        if (notificationSettings.getMatchStartFootball() == null) {
            notificationSettings.setMatchStartFootball(true);
        }

        if (notificationSettings.getScoreChangeFootball() == null) {
            notificationSettings.setScoreChangeFootball(true);
        }

        if (notificationSettings.getMatchCloseFootball() == null) {
            notificationSettings.setMatchCloseFootball(true);
        }

        if (notificationSettings.getPushSound() == null) {
            notificationSettings.setPushSound(false);
        }

        if (notificationSettings.getPushLed() == null) {
            notificationSettings.setPushLed(true);
        }

        setNotificationSetting(notificationSettings);

        return notificationSettings;
    }

    public static void setNotificationSetting(NotificationSettings notificationSetting) {
        String json = null;
        Gson gson = new Gson();

        if (notificationSetting != null) {
            json = gson.toJson(notificationSetting);
        }

        editor.putString(NOTIFICATION_SETTINGS, json);
        editor.commit();
    }

    public static void deleteNotificationSetting() {
        setNotificationSetting(null);
        editor.remove(NOTIFICATION_SETTINGS);
        editor.commit();
    }

    /**
     * Because getNotificationSettings substitutes a new object instead of null, this returns false
     * even when nothing has been saved.
     */
    public static boolean isEmptyNotificationSetting() {
        return getNotificationSettings() == null;
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String getSaveGameSearch() {
        return sharedPreferences.getString(SAVE_GAME_SEARCH, "");
    }

    public static void setSaveGameSearch(String value) {
        editor.putString(SAVE_GAME_SEARCH, value);
        editor.commit();
    }

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds ResultGame objects rather
     * than generic maps. Missing data or a parse failure returns null.
     */
    public static List<ResultGame> getTrackerGamesData() {
        List<ResultGame> trackerGames;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(TRACKER_GAMES_DATA, "");
            trackerGames = gson.fromJson(jsonIn, new TypeToken<List<ResultGame>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            trackerGames = null;
        }

        return trackerGames;
    }

    /**
     * A null list removes the key through the null write; otherwise the whole stored list is
     * replaced by the new JSON.
     */
    public static void setTrackerGamesData(List<ResultGame> trackerGames) {
        String json = null;
        Gson gson = new Gson();

        if (trackerGames != null) {
            json = gson.toJson(trackerGames);
        }

        editor.putString(TRACKER_GAMES_DATA, json);
        editor.commit();
    }

    /**
     * Same two-step clear as for user info: a null write, then an explicit remove.
     */
    public static void deleteTrackerGamesData() {
        setTrackerGamesData(null);
        editor.remove(TRACKER_GAMES_DATA);
        editor.commit();
    }

    public static boolean isEmptyTrackerGamesData() {
        return getTrackerGamesData() == null;
    }

    /**
     * Read the same way as the games list, but with ResultPerson elements.
     */
    public static List<ResultPerson> getTrackerPersonsData1() {
        List<ResultPerson> trackerPersons;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(TRACKER_PERSONS_DATA_1, "");
            trackerPersons = gson.fromJson(jsonIn, new TypeToken<List<ResultPerson>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            trackerPersons = null;
        }

        return trackerPersons;
    }

    public static void setTrackerPersonsData1(List<ResultPerson> trackerPersons) {
        String json = null;
        Gson gson = new Gson();

        if (trackerPersons != null) {
            json = gson.toJson(trackerPersons);
        }

        editor.putString(TRACKER_PERSONS_DATA_1, json);
        editor.commit();
    }

    public static void deleteTrackerPersonsData1() {
        setTrackerPersonsData1(null);
        editor.remove(TRACKER_PERSONS_DATA_1);
        editor.commit();
    }

    public static boolean isEmptyTrackerPersonsData1() {
        return getTrackerPersonsData1() == null;
    }

    /**
     * Uses its own key but parses ResultGame elements, like the games and teams lists, not
     * ResultPerson.
     */
    public static List<ResultGame> getTrackerPersonsData2() {
        List<ResultGame> trackerPersons;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(TRACKER_PERSONS_DATA_2, "");
            trackerPersons = gson.fromJson(jsonIn, new TypeToken<List<ResultGame>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            trackerPersons = null;
        }

        return trackerPersons;
    }

    public static void setTrackerPersonsData2(List<ResultGame> trackerPersons) {
        String json = null;
        Gson gson = new Gson();

        if (trackerPersons != null) {
            json = gson.toJson(trackerPersons);
        }

        editor.putString(TRACKER_PERSONS_DATA_2, json);
        editor.commit();
    }

    public static void deleteTrackerPersonsData2() {
        setTrackerPersonsData2(null);
        editor.remove(TRACKER_PERSONS_DATA_2);
        editor.commit();
    }

    public static boolean isEmptyTrackerPersonsData2() {
        return getTrackerPersonsData2() == null;
    }

    /**
     * Team data is also a list of ResultGame, parsed with the same TypeToken pattern.
     */
    public static List<ResultGame> getTrackerTeamsData() {
        List<ResultGame> trackerTeams;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(TRACKER_TEAMS_DATA, "");
            trackerTeams = gson.fromJson(jsonIn, new TypeToken<List<ResultGame>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            trackerTeams = null;
        }

        return trackerTeams;
    }

    public static void setTrackerTeamsData(List<ResultGame> trackerTeams) {
        String json = null;
        Gson gson = new Gson();

        if (trackerTeams != null) {
            json = gson.toJson(trackerTeams);
        }

        editor.putString(TRACKER_TEAMS_DATA, json);
        editor.commit();
    }

    public static void deleteTrackerTeamsData() {
        setTrackerTeamsData(null);
        editor.remove(TRACKER_TEAMS_DATA);
        editor.commit();
    }

    public static boolean isEmptyTrackerTeamsData() {
        return getTrackerTeamsData() == null;
    }

    /**
     * Returns null when no providers are stored or their JSON fails to parse.
     */
    public static List<Provider> getOddsProvidersData() {
        List<Provider> providers;

        try {
            Gson gson = new Gson();
            String jsonIn = sharedPreferences.getString(ODDS_PROVIDERS_DATA, "");
            providers = gson.fromJson(jsonIn, new TypeToken<List<Provider>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            providers = null;
        }

        return providers;
    }

    public static void setOddsProvidersData(List<Provider> providers) {
        String json = null;
        Gson gson = new Gson();

        if (providers != null) {
            json = gson.toJson(providers);
        }

        editor.putString(ODDS_PROVIDERS_DATA, json);
        editor.commit();
    }

    public static void deleteOddsProvidersData() {
        setOddsProvidersData(null);
        editor.remove(ODDS_PROVIDERS_DATA);
        editor.commit();
    }

    public static boolean isEmptyOddsProvidersData() {
        return getOddsProvidersData() == null;
    }

    /**
     * Returns an empty string when no time zone has been saved.
     */
    public static String getTimeZoneId() {
        return sharedPreferences.getString(TIMEZONE_ID_APP, "");
    }

    public static void setTimeZoneId(String timeZone) {
        editor.putString(TIMEZONE_ID_APP, timeZone);
        editor.commit();
    }

    /**
     * Clears through a null write and then removes the key, after which getTimeZoneId returns the
     * empty default.
     */
    public static void deleteTimeZoneId() {
        setTimeZoneId(null);
        editor.remove(TIMEZONE_ID_APP);
        editor.commit();
    }

    /**
     * Returns true for a null or empty stored id, checked with Guava's Strings.isNullOrEmpty.
     */
    public static boolean isEmptyTimeZoneId() {
        return Strings.isNullOrEmpty(getTimeZoneId());
    }

    /**
     * Stored as an int; when the key is absent, EnBCM.SportId.UNDEFINED is returned instead.
     */
    public static Integer getFavoritesSportId() {
        return sharedPreferences.getInt(FAVORITES_SPORT_ID, EnBCM.SportId.UNDEFINED);
    }

    public static void setFavoritesSportId(Integer sportId) {
        editor.putInt(FAVORITES_SPORT_ID, sportId);
        editor.commit();
    }

    /**
     * Removes only the favorite sport key, so later reads fall back to the UNDEFINED default.
     */
    public static void deleteSportId() {
        editor.remove(FAVORITES_SPORT_ID);
        editor.commit();
    }

}
