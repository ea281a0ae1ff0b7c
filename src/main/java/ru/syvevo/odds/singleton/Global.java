/*
 * Holds process-wide static state for the app: five Retrofit service clients, the shared timers
 * manager, the signed-in user's data, the latest advert data and weak links to the two start
 * activities. init builds the clients through initApi, and the Api getters return null until it
 * has run. Current user info set here is also handed to PreferenceManager, and it is read back
 * from there when the in-memory copy is null; the other auth objects live only in memory. The
 * provider ordering and referral lookups read the provider list from PreferenceManager on every
 * call.
 */
package ru.syvevo.odds.singleton;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.collections4.IterableUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.syvevo.odds.api.BCMApi;
import ru.syvevo.odds.api.ODDSApi;
import ru.syvevo.odds.api.ODDSSiteApi;
import ru.syvevo.odds.api.RBApi;
import ru.syvevo.odds.api.VersionAppApi;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.oddssiteapi.advert.AdvertResponse;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.registeruser.RegisteredUser;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;
import ru.syvevo.odds.models.response.rb.uploadmediafile.UploadMedia;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.timers.TimersManagers;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.activity.MainActivity;

public class Global {

    //region for Application
    public static final boolean ENABLE_TIPS = false; // включить экран с Тип
    public static final boolean ENABLE_AUTHORIZATION = false; // включить авторизаци
    public static final String MINUTE_SIGN = "'";

    //errors
    public static final int NONE_ERROR = 0;
    public static final int NO_INTERNET_ERROR = 1;
    public static final int NO_INTERNET_ERROR_SNACK = 11;
    public static final int SERVER_ERROR = 2;
    public static final int SERVER_ERROR_SNACK = 22;
    //endregion

    //region for DataTime
    public static final String DATE_FORMAT_API = "yyyy-MM-dd_HH:mm:ss";
    public static final String BCM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSSSS";
    public static final String BCM_DATE_FORMAT_UI = "dd.MM.yyyy";
    /**
     * Pattern letters follow SimpleDateFormat: the quoted T is a literal separator and Z matches
     * an RFC 822 offset such as +0300.
     */
    public static final String SCHEDULED_DATE_FORMAT_API = "yyyy-MM-dd'T'HH:mm:ssZ";
    //endregion

    //region for timers
    public static final long PERIOD_DATA_TIMERS = 60000; // 1 мин на обновление данных по таймеру (мс)
    //endregion

    //region for Preference Helper
    public static final String REGISTRATION_DATA = "registration_data";
    //endregion

    //region Api
    private static RBApi rbApi;
    private static BCMApi bcmApi;
    private static ODDSApi oddsApi;
    private static ODDSSiteApi oddsSiteApi;
    private static VersionAppApi versionAppApi;
    //endregion

    //singleton
    private static Global mInstance;
    private static TimersManagers timersManagers;

    //data
    private static Authenticate authenticate;
    /**
     * Like authenticate above, these are held only in memory and are all nulled together by
     * deleteAuthRegData.
     */
    private static RegisteredUser registeredUser;
    private static UploadMedia uploadMedia;
    private static UpdatedUser updatedUser;
    private static CurrentUserInfo currentUserInfo;

    //adverts
    private static AdvertResponse.Data advertData;

    //links for activity for starting program
    private static WeakReference<MainActivity> wrMainActivity;
    /**
     * Weak references let a destroyed activity be collected. The getters then return null, as they
     * also do before the matching setter is called.
     */
    private static WeakReference<AuthorizationActivity> wrAuthorizationActivity;

    /**
     * Runs initApi on every call, so each call rebuilds all five clients and replaces the static
     * Api fields. The Global instance is created only on the first call and is returned on each
     * later call.
     */
    public static Global init(Context context) {
        initApi();

        if (mInstance == null) {
            mInstance = new Global();
        }

        return mInstance;
    }

    /**
     * Private, so the only instance comes from init.
     */
    private Global() {
    }

    //region Getter Api
    public static RBApi getRBApi() {
        // Like the other Api getters, this returns null until init has run at least once. After a
        // later init it returns the newly built client.
        return rbApi;
    }

    public static BCMApi getBCMApi() {
        return bcmApi;
    }

    public static ODDSApi getODDSApi() {
        return oddsApi;
    }

    public static ODDSSiteApi getOddsSiteApi() {
        return oddsSiteApi;
    }

    public static VersionAppApi getVersionAppApi() {
        return versionAppApi;
    }

    public static TimersManagers getTimersManager() {
        // Created on the first call and reused after that; init does not replace it.
        if (timersManagers == null) {
            timersManagers = new TimersManagers();
        }

        return timersManagers;
    }
    //endregion

    //region Init Api
    //время ожидания соединения и сек
    private static final long TIMEOUT_CONNECTION = 30;

    /**
     * Each of the five services gets its own Gson and OkHttpClient, both built the same way, and a
     * Retrofit instance whose generated interface is stored in a static field. Retrofit requires a
     * base URL to end in a slash, which the given URLs and host suffixes all do; dropping that
     * slash would make build throw.
     */
    private static void initApi() {
        // -Dodds.host=http://127.0.0.1:8089 (no trailing slash) sends the five services to <host>/rb/,
        // /bcm/, /odds/, /site/api/ and /version/; the second baseUrl call of each builder replaces
        // the first. Unset, the URLs stay as given. Read on every call, like the clients.
        String host = System.getProperty("odds.host");

        // UPPER_CAMEL_CASE maps a Java field such as userName to the JSON key UserName. Lenient
        // parsing accepts loosely formed JSON such as unquoted names. Complex map key
        // serialization writes maps with object keys as arrays of pairs instead of using toString.
        // Date values use the LONG style of the default locale.
        Gson gsonRB = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat(DateFormat.LONG)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setLenient()
                .create();

        // Each service gets a separate client from createOkHttpClientBuilder, so the services
        // share settings but not connection pools.
        OkHttpClient okHttpClientRB = createOkHttpClientBuilder().build();
        Retrofit retrofitRB = new Retrofit.Builder()
                .baseUrl("https://main.example/")
                .baseUrl(host == null ? "https://main.example/" : host + "/rb/")
                .addConverterFactory(GsonConverterFactory.create(gsonRB))
                .client(okHttpClientRB)
                .build();
        // create returns a proxy that turns RBApi's annotated methods into HTTP calls against
        // retrofitRB's base URL.
        rbApi = retrofitRB.create(RBApi.class);

        // Same settings as gsonRB. Each service keeps its own instance, so one can change without
        // affecting the others.
        Gson gsonBCM = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat(DateFormat.LONG)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setLenient()
                .create();

        OkHttpClient okHttpClientBCM = createOkHttpClientBuilder().build();
        Retrofit retrofitBCM = new Retrofit.Builder()
                .baseUrl("https://content.example/")
                .baseUrl(host == null ? "https://content.example/" : host + "/bcm/")
                .addConverterFactory(GsonConverterFactory.create(gsonBCM))
                .client(okHttpClientBCM)
                .build();
        bcmApi = retrofitBCM.create(BCMApi.class);

        Gson gsonODDS = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat(DateFormat.LONG)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setLenient()
                .create();

        OkHttpClient okHttpClientODDS = createOkHttpClientBuilder().build();
        Retrofit retrofitODDS = new Retrofit.Builder()
                .baseUrl("https://data.example/")
                .baseUrl(host == null ? "https://data.example/" : host + "/odds/")
                .addConverterFactory(GsonConverterFactory.create(gsonODDS))
                .client(okHttpClientODDS)
                .build();
        oddsApi = retrofitODDS.create(ODDSApi.class);

        Gson gsonODDSSite = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat(DateFormat.LONG)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setLenient()
                .create();

        OkHttpClient okHttpClientODDSSite = createOkHttpClientBuilder().build();
        Retrofit retrofitODDSSite = new Retrofit.Builder()
                .baseUrl("https://site.example/api/")
                .baseUrl(host == null ? "https://site.example/api/" : host + "/site/api/")
                .addConverterFactory(GsonConverterFactory.create(gsonODDSSite))
                .client(okHttpClientODDSSite)
                .build();
        oddsSiteApi = retrofitODDSSite.create(ODDSSiteApi.class);

        Gson gsonVersionApp = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .setDateFormat(DateFormat.LONG)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setLenient()
                .create();

        OkHttpClient okHttpClientVersionApp = createOkHttpClientBuilder().build();
        Retrofit retrofitVersionApp = new Retrofit.Builder()
                .baseUrl("https://s3.eu-west-1.amazonaws.com/")
                .baseUrl(host == null ? "https://s3.eu-west-1.amazonaws.com/" : host + "/version/")
                .addConverterFactory(GsonConverterFactory.create(gsonVersionApp))
                .client(okHttpClientVersionApp)
                .build();
        versionAppApi = retrofitVersionApp.create(VersionAppApi.class);
    }

    /**
     * Returns an unbuilt builder so that each caller gets a fresh client. All three timeouts are
     * 30 seconds, and failed connections are retried. BASIC logging writes the request line and
     * the response code, time and size.
     */
    private static OkHttpClient.Builder createOkHttpClientBuilder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request and response bodies (credentials, tokens) are kept out of the log
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging);
    }
    //endregion

    //region Getter for Coefficients Provider Data
    public static SparseIntArray getOrderBookmakersCoefficients() {
        // Maps each provider's rbId to its coefficient order. If two providers share an rbId, the
        // later one in the list wins, because put overwrites.
        List<Provider> providerList = PreferenceManager.getOddsProvidersData();
        // The initial capacity equals the list size; an empty list yields an empty array.
        SparseIntArray array = new SparseIntArray(providerList.size());

        for (Provider item : providerList) {
            array.put(item.getRbId(), item.getOrderCoefficients());
        }

        return array;
    }

    public static SparseIntArray getOrderBookmakersCharts() {
        // Same steps as getOrderBookmakersCoefficients, but the value is the chart order.
        List<Provider> providerList = PreferenceManager.getOddsProvidersData();
        SparseIntArray array = new SparseIntArray(providerList.size());

        for (Provider item : providerList) {
            array.put(item.getRbId(), item.getOrderCharts());
        }

        return array;
    }

    public static String getUrlReferralByProviderId(final Integer providerId) {
        try {
            // find returns the first provider whose rbId equals providerId, or null if none does.
            // A provider with a null rbId throws here, and the exception lands in the catch.
            Provider currentProvider = IterableUtils.find(PreferenceManager.getOddsProvidersData(), item -> item.getRbId().equals(providerId));

            if (currentProvider != null) {
                return currentProvider.getUrlReferral();
            }
        } catch (Exception e) {
            // The failure is only printed, and the method falls through to return null, so a
            // caller cannot tell a failure from no match.
            e.printStackTrace();
        }

        return null;
    }
    //endregion

    //region Other Getter
    public static void setMainActivity(MainActivity mainActivity) {
        // Replaces any earlier reference. Passing null yields a reference whose get returns null.
        wrMainActivity = new WeakReference<>(mainActivity);
    }

    public static MainActivity getMainActivity() {
        if (wrMainActivity == null) {
            return null;
        } else {
            // get returns null once the activity has been collected.
            return wrMainActivity.get();
        }
    }

    public static void setAuthorizationActivity(AuthorizationActivity authorizationActivity) {
        wrAuthorizationActivity = new WeakReference<>(authorizationActivity);
    }

    public static AuthorizationActivity getAuthorizationActivity() {
        if (wrAuthorizationActivity == null) {
            return null;
        } else {
            return wrAuthorizationActivity.get();
        }
    }

    public static void setAuthenticate(Authenticate authenticate) {
        Global.authenticate = authenticate;

    }

    public static Authenticate getAuthenticate() {
        return authenticate;
    }

    public static void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        Global.currentUserInfo = currentUserInfo;
        // The value is also passed to PreferenceManager, which getCurrentUserInfo reads from
        // whenever the field is null.
        PreferenceManager.setCurrentUserInfo(currentUserInfo);
    }

    public static CurrentUserInfo getCurrentUserInfo() {
        if (currentUserInfo == null) {
            // Lazy load: a null field is filled from PreferenceManager on the first call.
            currentUserInfo = PreferenceManager.getCurrentUserInfo();
        }

        return currentUserInfo;
    }

    public static AdvertResponse.Data getAdvertData() {
        return advertData;
    }

    public static void setAdvertData(AdvertResponse.Data advertData) {
        Global.advertData = advertData;
    }

    public static void setRegisteredUser(RegisteredUser registeredUser) {
        Global.registeredUser = registeredUser;
    }

    public static RegisteredUser getRegisteredUser() {
        return registeredUser;
    }

    public static void setUploadMedia(UploadMedia uploadMedia) {
        Global.uploadMedia = uploadMedia;
    }

    public static UploadMedia getUploadMedia() {
        return uploadMedia;
    }

    public static void setUpdatedUser(UpdatedUser updatedUser) {
        Global.updatedUser = updatedUser;
    }

    public static UpdatedUser getUpdatedUser() {
        return updatedUser;
    }

    public static void deleteAuthRegData() {
        // Going through setCurrentUserInfo also passes null to PreferenceManager. The other four
        // are only nulled in memory. The user token read by isAuthorized is not touched here.
        Global.setCurrentUserInfo(null);
        Global.setAuthenticate(null);
        Global.setRegisteredUser(null);
        Global.setUploadMedia(null);
        Global.setUpdatedUser(null);
    }

    public static boolean isAuthorized(){
        // Both conditions must hold. TextUtils.isEmpty is true for a null or empty token, and the
        // user info check may load the value from PreferenceManager.
        return !TextUtils.isEmpty(PreferenceManager.getUserToken()) && Global.getCurrentUserInfo() != null;
    }
    //endregion
}
