/*
 * Splash screen that loads startup data in parallel and then opens MainActivity. On every resume
 * it asks for the published app version and posts a notification when that version is newer. On
 * the first resume only, it runs three background tasks on one cached pool: the current user's
 * info, advert data, and bookmaker providers with their order and referral URLs, falling back to
 * bundled assets when a bookmaker list is empty. A coordinating task waits on all three, then on
 * the UI thread shuts the pool down and starts MainActivity. Every task catches its own
 * exceptions, so a failed request never blocks the transition, and recreation from saved state
 * restarts the app.
 */
package ru.syvevo.odds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.common.base.Charsets;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.versionapp.RepositoryInfo;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.oddssiteapi.advert.AdvertResponse;
import ru.syvevo.odds.models.response.oddssiteapi.bookmaker.BookmakerUrl;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.RBUtil;

public class SplashActivity extends AppCompatActivity {

    /**
     * A cached pool creates a new thread whenever none is idle, so the coordinating task blocking
     * on the three loaders never starves them of threads.
     */
    private ExecutorService es;
    /**
     * Set on the first onResume so that returning to the splash does not submit a second batch to
     * a pool that may already be shut down and would reject it.
     */
    private boolean loadsStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            ODDSApp.restartApp();
        }

        // Stores the device's current zone id on every launch, so a zone change since the last run
        // is picked up.
        PreferenceManager.setTimeZoneId(TimeZone.getDefault().getID());

        // главная активность уже запущена — закрываем сплэш
        AppCompatActivity mainActivity = Global.getMainActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            // Calling finish() in onCreate skips onStart and onResume, so no loads run, though the
            // rest of onCreate still sets up the layout and the pool.
            finish();
        }

        setContentView(R.layout.activity_splash);
        es = Executors.newCachedThreadPool();
        RBUtil.setTaskDescriptionInRbTheme(this);
        setTranslucentStatusBar(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the version check and its possible notification
        // can repeat.
        versionAppTask();

        // The loads are started only once; later resumes let the running batch finish.
        if (loadsStarted) {
            return;
        }
        loadsStarted = true;

        // EXECUTORS
        es.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                CurrentUserInfoTask currentUserInfoTask = new CurrentUserInfoTask();
                AdvertTask advertTask = new AdvertTask();
                OddsBookmakersTask bookmakersTask = new OddsBookmakersTask();

                Future<Void> futureContentUserInfoTask = es.submit(currentUserInfoTask);
                Future<Void> futureAdvertTask = es.submit(advertTask);
                Future<Void> futureBookmakersTask = es.submit(bookmakersTask);

                // get() blocks this pool thread, not the UI thread; each task catches its own
                // exceptions and returns null, so each call returns normally once its work ends.
                futureContentUserInfoTask.get();
                futureAdvertTask.get();
                futureBookmakersTask.get();

                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shutting down lets the pool's threads end; nothing more is submitted
                        // because loadsStarted stays true.
                        es.shutdown();
                        // MainActivity starts whether or not any of the loads succeeded.
                        startMainActivity();
                    }
                });

                return null; // ничего не возвращает
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // стоит для триггера в onCreate()
        savedInstanceState.putInt("save instance state", 1);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        ODDSApp.restartApp();
    }

    private void startMainActivity() {
        // Started without task flags, unlike in AuthorizationActivity; finish() removes the splash
        // so back from MainActivity does not return to it.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void startAuthorizationActivity() {
        Intent intent = new Intent(SplashActivity.this, AuthorizationActivity.class);
        startActivity(intent);
        finish();
    }

    public void setTranslucentStatusBar(boolean overlay) {
        if (overlay) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void versionAppTask() {
        Global.getVersionAppApi().repoJson().enqueue(new Callback<RepositoryInfo>() {
            @Override
            public void onResponse(Call<RepositoryInfo> call, Response<RepositoryInfo> response) {
                // An unsuccessful or empty response is ignored; only request failures reach
                // onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    RepositoryInfo repositoryInfo = response.body();
                    String installedVersion = "4.3";

                    // опубликована более новая версия приложения
                    if (compareVersions(installedVersion, repositoryInfo.getVersionName()) < 0) {
                        ODDSApp.getPushesManager().sendNotificationNewVersionApp(repositoryInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<RepositoryInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Compares dot-separated versions part by part, and the first differing part decides the sign;
     * a missing part counts as "0", so "4.3" equals "4.3.0". Parts that are both all digits
     * compare as BigInteger, so any length works without overflow; otherwise they compare as
     * strings, so "3b" against "10" is positive because '3' sorts after '1'.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void syncOrderBookmakers(List<Integer> bookmakerOrder, List<BookmakerUrl> bookmakerUrls, List<Provider> providers) {
        // Does nothing if either the order or the providers list is empty or null, leaving
        // providers as they came.
        if (CollectionUtils.isNotEmpty(bookmakerOrder) && CollectionUtils.isNotEmpty(providers)) {
            List<Provider> list = new ArrayList<>();
            List<Integer> removeIds = new ArrayList<>();

            int index = 0;
            for (Integer providerId : bookmakerOrder) {
                // index counts every id in the order, removed ones included, so positions keep the
                // server's numbering: order [5, 7, 9] with 7 unknown gives provider 5 order 1 and
                // provider 9 order 3.
                index++;

                Provider provider = IterableUtils.find(providers, provider1 -> provider1.getId().equals(providerId));
                BookmakerUrl bookmakerUrl = IterableUtils.find(bookmakerUrls, bookmakerUrl1 -> bookmakerUrl1.getId().equals(providerId));

                // исключаем ненайденных букмекеров и те, что не имеют id rb
                if (provider == null || provider != null && provider.getRbId().intValue() <= 0) {
                    removeIds.add(providerId);
                } else {
                    provider.setOrderCoefficients(index);
                    provider.setOrderCharts(index);
                    provider.setUrlReferral(bookmakerUrl == null ? null : bookmakerUrl.getUrl());
                    list.add(provider);
                }
            }

            // providers is refilled in place, so the caller's list now holds only providers named
            // in the order, in that order; providers absent from the order are dropped.
            providers.clear();
            providers.addAll(list);

            // Leaves the order list naming only providers that were kept.
            bookmakerOrder.removeAll(removeIds);
        }
    }

    private void updateBookmakerFilterIds() {
        List<Integer> bookmakerIds = OddsRequester.findProviderRbIds(OddsRequester.getProviders());
        // An empty or null id list skips the DAO call entirely.
        if (CollectionUtils.isNotEmpty(bookmakerIds)) {
            BookmakerFilterDAO.removeNotContained(bookmakerIds);
        }
    }

    // =============================================== TASKS ================================================

    private static class CurrentUserInfoTask implements Callable<Void> {

        @Override
        public Void call() throws Exception {
            try {
                String userToken = PreferenceManager.getUserToken();
                // The stored user token is turned into a bearer value; the request runs
                // synchronously because this already runs on a pool thread.
                String bearerToken = RequestManager.getBearerToken(userToken);

                Response<CurrentUserInfo> response = Global.getRBApi().getCurrentUserInfo(bearerToken).execute();
                if (response.isSuccessful() && response.body() != null) {
                    CurrentUserInfo currentUserInfo = response.body();
                    // Only a successful, non-empty response replaces the global user info; on
                    // failure the previous value stays.
                    Global.setCurrentUserInfo(currentUserInfo);
                    return null;
                }

                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    String string = errorBody.string();
                    System.out.println(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    private class AdvertTask implements Callable<Void> {

        @Override
        public Void call() throws Exception {
            try {
                Response<AdvertResponse> response = Global.getOddsSiteApi().advertContainer().execute();
                AdvertResponse advertResponse = null;
                if (response.isSuccessful() && response.body() != null) {
                    advertResponse = response.body();
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String string = errorBody.string();
                        System.out.println(string);
                    }
                }

                // устанавливаем рекламу только если сервер разрешил её показ
                if (advertResponse != null && advertResponse.getShow().intValue() == 1) {
                    Global.setAdvertData(advertResponse.getData());
                } else {
                    Global.setAdvertData(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    private class OddsBookmakersTask implements Callable<Void> {

        @Override
        public Void call() throws Exception {
            // The three requests run one after another on this thread; each failure leaves its
            // list null for the asset fallback below.
            List<Integer> bookmakerOrder = null;
            try {
                Response<List<Integer>> response = Global.getOddsSiteApi().bookmakerOrder().execute();
                if (response.isSuccessful() && response.body() != null) {
                    bookmakerOrder = response.body();
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String string = errorBody.string();
                        System.out.println(string);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<BookmakerUrl> bookmakerUrls = null;
            try {
                Response<List<BookmakerUrl>> response = Global.getOddsSiteApi().bookmakerUrls().execute();
                if (response.isSuccessful() && response.body() != null) {
                    bookmakerUrls = response.body();
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String string = errorBody.string();
                        System.out.println(string);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<Provider> providers = null;
            try {
                Response<List<Provider>> response = Global.getODDSApi().providers().execute();
                if (response.isSuccessful() && response.body() != null) {
                    providers = response.body();
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String string = errorBody.string();
                        System.out.println(string);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // запасные данные из assets
                if (CollectionUtils.isEmpty(providers)) {
                    InputStream inputStream = getAssets().open("providers.json");
                    String json = ConvertUtils.inputStream2String(inputStream, Charsets.UTF_8.name());
                    providers = GsonUtils.fromJson(json, GsonUtils.getListType(Provider.class));
                }

                // запасные данные из assets
                if (CollectionUtils.isEmpty(bookmakerOrder)) {
                    InputStream inputStream = getAssets().open("bookmaker_order.json");
                    String json = ConvertUtils.inputStream2String(inputStream, Charsets.UTF_8.name());
                    bookmakerOrder = GsonUtils.fromJson(json, GsonUtils.getListType(Integer.class));
                }

                // запасные данные из assets
                if (CollectionUtils.isEmpty(bookmakerUrls)) {
                    InputStream inputStream = getAssets().open("bookmaker_urls.json");
                    String json = ConvertUtils.inputStream2String(inputStream, Charsets.UTF_8.name());
                    bookmakerUrls = GsonUtils.fromJson(json, GsonUtils.getListType(BookmakerUrl.class));
                }

                // Sync runs before saving, so the stored providers are already ordered, filtered
                // and given referral URLs; an exception while reading an asset or in these steps
                // skips the rest of the block, including the save.
                syncOrderBookmakers(bookmakerOrder, bookmakerUrls, providers);
                PreferenceManager.setOddsProvidersData(providers);
                updateBookmakerFilterIds();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
