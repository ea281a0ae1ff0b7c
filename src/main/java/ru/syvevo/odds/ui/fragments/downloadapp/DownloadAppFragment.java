/*
 * Shows details of a newer app build and lets the user copy its link, open it in a browser, or
 * download and install it in place. The data comes from a sticky RepositoryInfoEvent read once in
 * onCreate and bound to the views in onViewCreated. The download button first checks the
 * install-from-unknown-sources permission, then storage permissions through PermissionsManager,
 * then streams the file with Retrofit. A background executor writes the file, posting percentage
 * events that onCountPercentEvent shows, and then launches the installer on the main thread.
 * updateFile, executorSaveInstall and futureSaveInstall are shared by these steps and are cleared
 * by cancelSaveInstallExecutor and deleteUpdateFile on back-confirm and onDestroy.
 */
package ru.syvevo.odds.ui.fragments.downloadapp;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.versionapp.RepositoryInfo;
import ru.syvevo.odds.models.data.versionapp.UrlFile;
import ru.syvevo.odds.share.eventbus.GeneralEvent;
import ru.syvevo.odds.share.eventbus.RepositoryInfoEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.activity.downloadapp.DownloadAppActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.authorization.ManagePermsFragment;
import ru.syvevo.odds.utils.PermissionsManager;
import ru.syvevo.odds.utils.RBUtil;

public class DownloadAppFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Screen state read by selectState on each onStart: 0 selects the normal layout, and any other
     * value shows the error screen. Values 1 and 2 pick the no-internet and server-error texts. It
     * changes only through setTypeError.
     */
    private int typeError = 0;

    private Context context;
    /**
     * Assigned only when the host is a DownloadAppActivity; the dialogs, the toolbar setup, the
     * finish on back-confirm and the installer launch all go through it.
     */
    private AppCompatActivity activity;

    /**
     * Kept across onCreateView calls so that a recreated view hierarchy can return the already
     * inflated layout; onDestroyView clears it only during a configuration change.
     */
    private View view;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ConstraintLayout clErrorScreen;
    private ConstraintLayout clNotData;
    private TextView tvProgress;
    private View progressBar;

    private TextView tvNameFile;
    private TextView tvVersionApp;
    private TextView tvAvailableApp;
    private TextView tvWhatsNew;
    private MaterialButton bDownload;
    private Button bCopyUrl;
    private Button bViaBrowser;

    /**
     * Target file of the current download; set in downloadInstall before the request, then written
     * by the background task and removed by deleteUpdateFile.
     */
    private File updateFile;

    private String titleToolbar;

    /**
     * True only when onCreateView inflated a fresh layout; onViewCreated uses it to skip view
     * lookup and binding when the old layout is reused.
     */
    private boolean isViewCreated;

    /**
     * Null when no sticky event was waiting in onCreate, which makes bindRepoInfoData show the
     * no-data stub.
     */
    private RepositoryInfo repoInfo;


    // Data
    private boolean isUpdate;

    private String TAG = DownloadAppFragment.class.toString();

    /**
     * Built with this fragment so that permission results forwarded from
     * onRequestPermissionsResult reach the callback given in requestPermissionDownload.
     */
    private PermissionsManager permissionManager;

    /**
     * Created for each successful download response; the executor and its future are kept so the
     * save can be interrupted from onBackPressed or onDestroy.
     */
    private ExecutorService executorSaveInstall;
    private Future<Void> futureSaveInstall;


    public static DownloadAppFragment newInstance() {
        DownloadAppFragment fragment = new DownloadAppFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to the application context so that later calls on context have a value.
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();

        if (context instanceof DownloadAppActivity) this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Данный метод позволит сохранить поля при повороте экрана
        setRetainInstance(true);

        setHasOptionsMenu(true);

        // Consumes the sticky event before any view exists: onRepositoryInfoEvent removes it from
        // the bus, so a later instance sees null unless the event is posted again.
        onRepositoryInfoEvent(ODDSApp.getEventBus().getStickyEvent(RepositoryInfoEvent.class));
        titleToolbar = getString(R.string.text_new_version_app);
        // Created here, once per retained instance, so a pending permission request survives
        // rotation together with the fragment.
        permissionManager = new PermissionsManager(this);

        isUpdate = true;
    }

    /**
     * Has no Subscribe annotation, so the bus never calls it; it runs only from onCreate. A null
     * event leaves repoInfo as it was.
     */
    public void onRepositoryInfoEvent(RepositoryInfoEvent event) {
        if (event != null) {
            repoInfo = event.getRepoInfo();
            ODDSApp.getEventBus().removeStickyEvent(event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After rotation view is null (cleared in onDestroyView), so a new layout is inflated. On
        // other recreations, such as returning from the back stack, the same view is returned and
        // binding is skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_download_app, container, false);
            isUpdate = true;
            isViewCreated = true;

        } else {
            isViewCreated = false;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the old layout is reused, the widget fields already point into it, so no lookup is
        // needed.
        if (!isViewCreated) return;

        progressBar = view.findViewById(R.id.progressBar);
        tvProgress = (TextView) view.findViewById(R.id.tvProgress);
        // Shown while binding and hidden at the end of this method; downloadInstall shows it again
        // for the transfer.
        showProgressBar();

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        tvNameFile = (TextView) view.findViewById(R.id.tvNameFile);
        tvVersionApp = (TextView) view.findViewById(R.id.tvVersionApp);
        tvAvailableApp = (TextView) view.findViewById(R.id.tvAvailableApp);
        tvWhatsNew = (TextView) view.findViewById(R.id.tvWhatsNew);
        bDownload = (MaterialButton) view.findViewById(R.id.bDownload);
        bCopyUrl = (Button) view.findViewById(R.id.bCopyUrl);
        bViaBrowser = (Button) view.findViewById(R.id.bViaBrowser);

        // Installing needs the unknown-sources permission first; only then are storage permissions
        // requested. Otherwise a dialog offers to open the matching settings screen.
        bDownload.setOnClickListener(view1 -> {
            if (isInstallApp()) {
                requestPermissionDownload();

            } else {
                AlertDialog builder = createDialogUnknownSources();

                builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_ok),
                        (dialogInterface, i) -> {
                            openUnknownSources();
                        });

                builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_cancel),
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });

                builder.show();
            }
        });

        // Both handlers read the repoInfo field at click time; a null value there ends in their
        // catch blocks and a toast.
        bCopyUrl.setOnClickListener(v -> { copyUrl(repoInfo); });
        bViaBrowser.setOnClickListener(v -> { downloadViaBrowser(repoInfo); });

        clNotData = (ConstraintLayout) view.findViewById(R.id.clNotData);
        clErrorScreen = (ConstraintLayout) view.findViewById(R.id.clErrorScreen);

        // Runs after clNotData is found, because a null repoInfo makes bindRepoInfoData toggle
        // that stub.
        bindRepoInfoData(repoInfo);

        hideProgressBar();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means progress text updates only
        // while the fragment is started. Events posted in between are not delivered here.
        ODDSApp.getEventBus().register(this);
        // Reapplies the toolbar and the error or normal screen each time the fragment starts,
        // because MainActivity's toolbar and drawer are shared.
        selectState(getTypeError());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        ODDSApp.getEventBus().unregister(this);
    }

    /**
     * Leaving asks for confirmation; confirming interrupts any running save before finishing the
     * host, and declining only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog builder = createDialogUpdateClose();

        builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes),
                (dialogInterface, i) -> {
                    cancelSaveInstallExecutor();
                    activity.finish();
                });

        builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no),
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });

        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view only during a configuration change forces a fresh inflate in
        // the new orientation, while the retained instance keeps its data.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The save is interrupted first and then the downloaded or partial file is removed, so
        // nothing is left in the cache after the fragment dies.
        cancelSaveInstallExecutor();
        deleteUpdateFile();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the manager can invoke the callback registered in
        // requestPermissionDownload.
        this.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * MAIN thread mode lets saveToDisk post from the executor thread while the TextView is updated
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountPercentEvent(GeneralEvent<String> event) {
        tvProgress.setText(event.getValue());
    }

    /**
     * A null repoInfo shows the no-data stub and leaves the text views untouched. Otherwise the
     * stub is hidden and every value is passed through nullToEmpty, so a missing field gives an
     * empty placeholder inside its string pattern.
     */
    private void bindRepoInfoData(RepositoryInfo repoInfo) {
        if (repoInfo == null) {
            clNotData.setVisibility(View.VISIBLE);
            return;
        }
        clNotData.setVisibility(View.GONE);

        String fileName = null;
        String versionName = null;
        String available = null;
        String versionText = null;

        if (repoInfo != null) {
            fileName = repoInfo.getOutputFile();
            versionName = repoInfo.getVersionName();
            available = repoInfo.getAvailable();
            versionText = repoInfo.getWhatsNew();
        }

        tvNameFile.setText(getString(R.string.text_title_pattern,
                                Strings.nullToEmpty(fileName)));

        tvVersionApp.setText(getString(R.string.text_version_pattern,
                                Strings.nullToEmpty(versionName)));

        // Преобразуем дату из формата yyyy-MM-dd'T'HH:mm:ssZ (МСК) в dd.MM.yyyy (локальное время)
        String availableData = RBUtil.dateToString(available, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy",
                                    TimeZone.getTimeZone("Europe/Moscow"), TimeZone.getDefault());

        tvAvailableApp.setText(getString(R.string.text_available_pattern,
                                Strings.nullToEmpty(availableData)));

        tvWhatsNew.setText(getString(R.string.text_whatsnew_pattern,
                                Strings.nullToEmpty(versionText)));

    }

    /**
     * On API 26 and later it asks the package manager whether this app may request installs.
     * Before that it reads the global install_non_market_apps setting, where 1 means allowed. A
     * missing setting is logged and the method returns false.
     */
    private boolean isInstallApp() {
        boolean isInstallApp = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isInstallApp = context.getPackageManager().canRequestPackageInstalls();
        } else {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps") == 1) {
                    isInstallApp = true;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        return isInstallApp;
    }

    /**
     * On API 26 and later it opens the per-app unknown-sources screen for this package through a
     * package: URI. Earlier versions have only the general security settings screen.
     */
    private void openUnknownSources() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);

            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } else {
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }

    /**
     * Any exception, including a null repoInfo or a null url file, is caught and turned into the
     * url-not-found toast instead of a crash.
     */
    private void copyUrl(RepositoryInfo repoInfo) {
        try {
            UrlFile urlFile = repoInfo.getUrlFile();
            String urlFull = urlFile.getFull();

            copyTextInClipboard(urlFull);

            Toast.makeText(context, context.getString(R.string.text_url_copied), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.text_url_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the full URL to whichever app handles ACTION_VIEW; a null URL or a missing handler
     * ends in the failure toast.
     */
    private void downloadViaBrowser(RepositoryInfo repoInfo) {
        try {
            UrlFile urlFile = repoInfo.getUrlFile();
            String urlFull = urlFile.getFull();

            Uri url = Uri.parse(urlFull);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);

            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.text_failed_download_update), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests read and write storage together. When they are granted, the download starts. A
     * denial with no rationale opens ManagePermsFragment to explain the memory permission, and a
     * denial that still allows a rationale does nothing.
     */
    private void requestPermissionDownload() {
        // Очищаем в Text View значение процентов
        tvProgress.setText("");

        permissionManager.requestPermission(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (isPermissionGranted, shouldShowRequestRationalePermission) -> {

                    if (isPermissionGranted) {
                        downloadInstall(repoInfo);

                    } else if (!shouldShowRequestRationalePermission) {
                        createManagePermsFragment(getString(R.string.text_title_manage_perms_memory),
                                                    getString(R.string.text_info_manage_perms_memory));
                    }
                });
    }

    public void downloadInstall(RepositoryInfo repoInfo) {
        showProgressBar();

        UrlFile urlFile = repoInfo.getUrlFile();
        String baseUrl = urlFile.getBase();
        String urlPath = urlFile.getPath();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit builder = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient.build()).build();
        DownloadAppFragment.RetrofitInterface retrofitInterface = builder.create(DownloadAppFragment.RetrofitInterface.class);

        // Falls back to odds.apk when the repository gives no name; getName strips any directory
        // part, so builds/odds-2.apk is saved as odds-2.apk directly inside the cache dir.
        String fileName = MoreObjects.firstNonNull(repoInfo.getOutputFile(), "odds.apk");

        updateFile = new File(getCacheDir(), new File(fileName).getName());

        // Final so the anonymous Callable and Runnable below can fill in its data and flags.
        final Intent install = new Intent(Intent.ACTION_VIEW);

        Call<ResponseBody> request = retrofitInterface.downloadFileByUrl(urlPath);

        // Asynchronous: the response callbacks arrive on the main thread, so each one first checks
        // isAdded because the fragment may have been detached meanwhile.
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (isAdded()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The executor and future are stored in fields so that
                        // cancelSaveInstallExecutor can interrupt this save.
                        executorSaveInstall = Executors.newCachedThreadPool();
                        futureSaveInstall = executorSaveInstall.submit(new Callable<Void>() {
                            // Bound to the main looper so the result handling below can touch
                            // views and start activities.
                            Handler handler = new Handler(Looper.getMainLooper());

                            @Override
                            public Void call() throws Exception {
                                // A failed save deletes the partial file, so the exists check
                                // below fails and the user sees the failure snackbar.
                                if (!saveToDisk(response.body(), updateFile)) {
                                    deleteUpdateFile();
                                }

                                // cancel(true) or shutdownNow set the interrupt flag; in that case
                                // the file is dropped and no installer is launched.
                                if (Thread.currentThread().isInterrupted()) {
                                    deleteUpdateFile();
                                    return null;
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the fragment may have been
                                        // detached between posting and running.
                                        if (isAdded()) {
                                            if (updateFile.exists()) {
                                                // From API 24 a file URI cannot leave the app, so
                                                // the APK is exposed through FileProvider as a
                                                // content URI and the installer gets a read grant.
                                                // Earlier versions pass the plain file URI and start
                                                // it in a new task.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    Uri apkUri = FileProvider.getUriForFile(context,
                                                            "ru.syvevo.odds.fileProvider", updateFile);
                                                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                } else {
                                                    Uri apkUri = Uri.fromFile(updateFile);
                                                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }

                                                activity.startActivity(install);

                                            } else {
                                                Snackbar.make(view, getString(R.string.text_failed_download_update), Snackbar.LENGTH_LONG).show();
                                            }

                                            hideProgressBar();
                                        }
                                    }
                                });

                                return null;
                            }
                        });

                    } else {
                        // Covers an HTTP error status or an empty body; both show the server-error
                        // snackbar and stop the progress bar.
                        Log.d(TAG, "Connection failed " + response.errorBody());
                        Snackbar.make(view, getString(R.string.text_error_server), Snackbar.LENGTH_LONG).show();

                        hideProgressBar();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (isAdded()) {
                    Log.e(TAG, String.valueOf(t.getMessage()));
                    Snackbar.make(view, getString(R.string.text_no_internet), Snackbar.LENGTH_LONG).show();

                    hideProgressBar();
                }
            }
        });
    }

    private void copyTextInClipboard(CharSequence copiedText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getPackageName(), copiedText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Copies the body in 4 KiB chunks and posts a percentage after each chunk when the length is
     * known. For example, with 10,000,000 bytes and 2,500,000 read, progress is 25. An unknown
     * length of -1 posts nothing. The method returns false on any IOException, and the streams are
     * closed by try-with-resources either way.
     */
    public boolean saveToDisk(ResponseBody body, File file) {
        try {
            Log.d(TAG, "File Size=" + body.contentLength());

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            int progress = 0;

            try (InputStream inputStream = body.byteStream();
                 OutputStream outputStream = new FileOutputStream(file)) {

                byte[] buffer = new byte[4 * 1024];

                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;

                    if (fileSize > 0) {
                        // Converting to float before dividing avoids integer division, which would
                        // give 0 until the last byte.
                        progress = (int) (Float.valueOf(fileSizeDownloaded) / body.contentLength() * 100);
                        ODDSApp.getEventBus().post(new GeneralEvent<>(
                                getString(R.string.pattern_progress, progress)));
                    }
                }

                outputStream.flush();

                inputStream.close();
                outputStream.close();
            }

            Log.d(TAG, "File saved successfully!");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
            return false;
        }
    }

    /**
     * Safe to call before any download started; it interrupts an unfinished task, then stops the
     * executor so it takes no more work.
     */
    private void cancelSaveInstallExecutor() {
        if (executorSaveInstall != null && !executorSaveInstall.isShutdown()) {
            if (futureSaveInstall != null && !futureSaveInstall.isDone()) {
                futureSaveInstall.cancel(true);
            }
            executorSaveInstall.shutdownNow();
        }
    }

    /**
     * Returns true only when a file existed and was removed.
     */
    private boolean deleteUpdateFile() {
        if (updateFile != null && updateFile.exists()) return updateFile.delete();
        return false;
    }

    /**
     * Prefers the app's external cache, where getExternalCacheDir gives null when external storage
     * is unavailable, and then falls back to the internal cache.
     */
    private File getCacheDir() {
        File cacheDir = context.getExternalCacheDir();

        if (cacheDir == null) cacheDir = context.getCacheDir();

        return cacheDir;
    }

    /**
     * Title and explanation travel to ManagePermsFragment as arguments under its TITLE and INFO
     * keys.
     */
    private void createManagePermsFragment(String titleInfo, String textInfoPerm) {
        ManagePermsFragment managePermsFragment = new ManagePermsFragment();
        Bundle args = new Bundle();
        args.putString(ManagePermsFragment.TITLE, titleInfo);
        args.putString(ManagePermsFragment.INFO, textInfoPerm);
        managePermsFragment.setArguments(args);
        ((MainActivity) activity).replaceFragment(managePermsFragment, true, null);
    }

    /**
     * Only the custom content is set here; the caller adds the OK and Cancel buttons before
     * showing it.
     */
    private AlertDialog createDialogUnknownSources() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);

        View viewDialog = activity.getLayoutInflater().inflate(R.layout.dialog_unknown_sources, null);

        builder.setView(viewDialog);

        return builder.create();
    }

    /**
     * Message only; onBackPressed adds the yes and no buttons.
     */
    private AlertDialog createDialogUpdateClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);
        builder.setTitle(null);
        builder.setMessage(R.string.text_cancel_update);

        return builder.create();
    }

    /**
     * Zero selects the normal layout; every other value goes to adjustErrorState, which picks the
     * text.
     */
    @Override
    public void selectState(int typeState) {
        if (typeState == 0) adjustNormalState();
        else adjustErrorState(typeState);
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10,
                R.color.colorRBGray6);

        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        // The close icon is tinted black and shown as the home indicator, so the toolbar's up
        // action shows a cross.
        Drawable drawableDown = RBUtil.getColorizeForDrawable(context, R.drawable.ic_close_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawableDown);

        // The error screen is hidden only if it is currently shown.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10,
                R.color.colorRBGray6);

        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable drawableDown = RBUtil.getColorizeForDrawable(context, R.drawable.ic_close_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawableDown);

        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        // Values 1 and 2 pick the no-internet and server-error texts; any other nonzero value
        // keeps the layout's own text.
        TextView tvTextErrorCes = (TextView) clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) tvTextErrorCes.setText(getString(R.string.text_no_internet));
        if (typeError == 2) tvTextErrorCes.setText(getString(R.string.text_error_server));

        Button bUpdateCes = (Button) clErrorScreen.findViewById(R.id.bUpdateCes);
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The show and hide helpers check the current visibility first, so repeated calls change
     * nothing.
     */
    private void showStubNotData() {
        if (!isShowStubNotData()) clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE ? true : false;
    }

    public interface RetrofitInterface {

        @Streaming
        @GET
        Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);
    }

}
