package ru.syvevo.odds.ui.fragments.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.share.data.PlayerValuesCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.playerprofile.PlayerProfileAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class PlayerProfileFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Argument key under which newInstance stores the PlayerValuesCacheModel and onCreate reads it
     * back.
     */
    public static final String KEY_ARG_CREATOR = "player_profile_fragment_creator";
    /*=========== ПОЛЕ КЛАССА ===========*/
    private boolean isUpdate, isViewCreated, isOnBackPressed;
    private String titleToolbar;
    private Context context;
    private AppCompatActivity activity;
    private View view;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /*=========== ПОЛЯ КЛАССА ===========*/
    private ConstraintLayout clErrorScreen, clContent, clHeader, clNotData;
    private ImageView ivLogo, ivCountry;
    private TextView tvName, tvPosition, tvCountry, tvBirthDate, tvMainLeg, tvHeight, tvWeight;
    private RecyclerView rvProfileData;
    private PlayerProfileAdapter playerProfileAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Integer personId;
    private String personName;
    private boolean isBrokenBackPressed = false;

    /**
     * Screen state code, where 0 means data shown, 1 means the request failed with no response,
     * and 2 means a server error or a failure while binding. It is kept across view reuse so that
     * onStart can apply the same state again.
     */
    private int typeError = 0;
    /*=========== КОНСТАНТЫ КЛАССА ===========*/
    private final static int PROGRESSBAR_MODE = 0, REFRESH_MODE = 1;

    /*=========== МЕТОДЫ КЛАССА ===========*/
    public PlayerProfileFragment() {
    }

    /**
     * Use this instead of the empty constructor. onCreate reads the id and name from the arguments
     * stored here.
     */
    public static PlayerProfileFragment newInstance(Integer personId, String personName) {
        PlayerProfileFragment fragment = new PlayerProfileFragment();

        // Передаем аргументы
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new PlayerValuesCacheModel(personId, personName));

        return fragment;
    }

    /*=========== МЕТОДЫ КЛАССА ===========*/
    @Override
    public void onAttach(Context context) {
        // activity is assigned only when the host is MainActivity, and every later cast to
        // MainActivity depends on that host.
        super.onAttach(context);

        // Присоединяем контекст
        if (context != null)
            this.context = context;

        // Иначе получаем через getAppContext
        else
            this.context = ODDSApp.getAppContext();

        // Сохраняем ссылку на активность
        if (context instanceof MainActivity)
            activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Сохраняем фрагмент, при смене конфигурации
        setRetainInstance(true);

        // Устанавливаем собственные callback, для меню, у фрагмента
        setHasOptionsMenu(true);

        // Обрабатываем переменные, переданные во фрагмент
        onPlayerValuesModel(ArgsUtil.getArgument(this, KEY_ARG_CREATOR, PlayerValuesCacheModel.class));

        // Устанавлием значения полей класса
        this.titleToolbar = "";

        this.isUpdate = true;
    }

    private void onPlayerValuesModel(PlayerValuesCacheModel playerValuesCacheModel) {
        // onCreate dereferences the argument model, so the fragment has to be built with
        // newInstance for it to exist.
        personId = playerValuesCacheModel.getPersonId();
        personName = playerValuesCacheModel.getPersonName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Собираем лэйаут только 1 раз
        if (view == null) {
            // The layout is inflated only once per fragment instance, and the same view is handed
            // back on later calls. isViewCreated tells onViewCreated whether this is the first
            // inflation or a reuse.
            view = inflater.inflate(R.layout.fragment_player_profile, container, false);

            // Устанавливаем
            this.isUpdate = true;
            this.isViewCreated = true;
        } else {
            // Это происходит при возврате на фрагмент в стэке
            this.isViewCreated = false;
        }

        // Сбрасываем кнопку бэка
        this.isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the cached view is returned from the back stack, everything below is already set up
        // and still bound to it. Running it again would add a second offset listener and send a
        // new request with the full-screen progress overlay.
        if (!isViewCreated)
            return;

        // Показываем загрузку Progress bar
        ((MainActivity) activity).showProgressBarScreen();

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Устанавливаем смещение, чтоб обновление появлялось под панелью toolBar.
        int refresh_offsetStart = RBUtil.getActionBarSize(context);
        int refresh_offsetEnd = (int) RBUtil.dpToPx(context, 24) + refresh_offsetStart;
        swipeRefreshLayout.setProgressViewOffset(true, refresh_offsetStart, refresh_offsetEnd);
        // Устанавливаем обработчик
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with the swipe spinner instead of the full-screen overlay.
                playerProfileTask(personId, REFRESH_MODE);
            }
        });

        // AppBarLayout
        appBarLayout = view.findViewById(R.id.appBarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Pull-to-refresh works only while the app bar is fully expanded (offset 0) and no
            // error is shown. In the error state, the Update button on the error screen is the way
            // to reload.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // При скролле не разрешаем обновлять фрагмент свайпом
                if (verticalOffset == 0 && getTypeError() == 0) {
                    // Включаем возможность SwipeRefreshLayout
                    swipeRefreshLayout.setEnabled(true);

                } else {
                    // Отключаем возможность SwipeRefreshLayout
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        toolbar = view.findViewById(R.id.toolbar);
        // Устанавливаем надпись на ActionBar, где находится toolbar.
        toolbar.setTitle(titleToolbar);
        // Передаём эту Toolbar в активность.
        ((MainActivity) activity).setToolbar(toolbar);

        // РАБОТА С ЭКРАНАМИ
        clHeader = view.findViewById(R.id.clHeader);

        // Находим ImageView по id с помощью метода findViewById() у объекта view.
        ivLogo = view.findViewById(R.id.ivLogo);

        // Находим в параметры представления по id с помощью метода findViewById() у объекта view.
        tvName = view.findViewById(R.id.tvName);
        tvPosition = view.findViewById(R.id.tvPosition);
        tvCountry = view.findViewById(R.id.tvCountry);
        ivCountry = view.findViewById(R.id.ivCountry);
        tvBirthDate = view.findViewById(R.id.tvBirthDate);
        tvMainLeg = view.findViewById(R.id.tvMainLeg);
        tvHeight = view.findViewById(R.id.tvHeight);
        tvWeight = view.findViewById(R.id.tvWeight);

        // Находим RecyclerView и вешаем LayoutManager. //
        rvProfileData = view.findViewById(R.id.rvProfileData);
        // Объект LinearLayoutManager отвечает за то, как будет отображаться список в нашем RecyclerView. //
        rvProfileData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is created once per inflated view, because setup is skipped when the view is
        // reused.
        playerProfileAdapter = new PlayerProfileAdapter(context);
        rvProfileData.setAdapter(playerProfileAdapter);

        // Находим ссылку на заглушку ошибки.
        clErrorScreen = view.findViewById(R.id.clErrorScreen);

        // Задаем задание
        playerProfileTask(personId, PROGRESSBAR_MODE);
    }

    @Override
    public void onStart() {
        // On a reused view onViewCreated skips its setup, so this is where the status bar, drawer
        // lock, toolbar colours and error screen are applied again from the stored typeError.
        super.onStart();

        // получаем новое состояние экрана по факту ошибки и применяем к текущему экрану.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The full-screen progress overlay is hidden here only when leaving through back. In every
        // other case it is left to the request callback to hide.
        if (isOnBackPressed)
            // Скрываем загрузку Progress bar
            ((MainActivity) activity).hideProgressBarScreen();

        // This clears the swipe spinner so it is not still spinning when the fragment is shown
        // again.
        if (!isVisible())
            // Скрываем икону загрузки рефреш
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A back press that arrives after the state was saved is only flagged, because
        // popBackStack at that point would throw IllegalStateException. The pop is retried here,
        // once the fragment is resumed and the state can change again.
        if (isBrokenBackPressed)
            onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        // Совершаем переход на предыдущий фрагмент из стэка, если состояние ещё не сохранено
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();

        } else
            isBrokenBackPressed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // При смене конфигурации лэйаут собирается заново для новой активности
        if (getActivity() != null && getActivity().isChangingConfigurations())
            view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* Стилизация ActionBar */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Toolbar colours follow the current typeError, so a menu rebuilt while an error is shown
        // keeps the error colouring.
        super.onCreateOptionsMenu(menu, inflater);

        // Отображаем меню
        inflater.inflate(R.menu.player_profile_menu, menu);

        // Тонируем нужным цветом ActionBar
        colorizeToolbar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Метод для управления состоянием фрагмента (отрисовываем данные, или отрисовываем Error пагу)
     */
    @Override
    public void selectState(int type) {
        // Any nonzero code leads to the error screen. Only 1 and 2 set the message text, so
        // another code would keep whatever text the view already had.
        if (type == 0) {
            /******* ОТРИСОВКА В НОРМАЛЬНОМ СОСТОЯНИИ ЭКРАНА ******/
            adjustNormalState();

        } else {
            /******* ОТРИСОВКА В СОСТОЯНИИ ЭКРАНА С ОШИБКОЙ ******/
            adjustErrorState(type);
        }
    }

    /**
     * Отрисовка элементов в нормальном состоянии экрана.
     */
    @Override
    public void adjustNormalState() {
        // Говорим с помощью метода, какой цвет будет в статусной строке телефона
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        // Запрещаем скролить (двигать) меню при помощи свайпа
        ((MainActivity) activity).setDrawerLock(true);
        // Устанавливаем надпись на ActionBar, где находится toolbar.
        // Убираем надпись
        toolbar.setTitle("");
        // После определяем кнопки ActionBar.
        Drawable upArrow = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        // Теперь ActionBar целиком. Кнопка Go back.
        ((MainActivity) activity).setDisplayShowHome(true, upArrow);
        // Теперь окрашиваем Toolbar в нормальный вариант, для отрисовки фрагмента.
        colorizeNoneErrorToolbar();
        // Подготавливаем Toolbar для основного состояния.
        setStateNoneErrorToolbar();
        // Включаем возможность SwipeRefreshLayout
        swipeRefreshLayout.setEnabled(true);
        // Скрываем заглушку Error экрана.
        clErrorScreen.setVisibility(View.GONE);
    }

    /**
     * Отрисовка элементов в состоянии Ошибка.
     */
    @Override
    public void adjustErrorState(int type) {
        // Говорим с помощью метода, какой цвет будет в статусной строке телефона
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        // Запрещаем скролить (двигать) меню при помощи свайпа
        ((MainActivity) activity).setDrawerLock(true);
        // Устанавливаем надпись на ActionBar, где находится toolbar.
        toolbar.setTitle(personName);
        // После определяем кнопки ActionBar.
        Drawable upArrow = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        // Теперь ActionBar целиком. Кнопка Go back.
        ((MainActivity) activity).setDisplayShowHome(true, upArrow);
        // Теперь окрашиваем Toolbar в ошибочный вариант, для отрисовки фрагмента.
        colorizeErrorToolbar();
        // Подготавливаем Toolbar для состояния с ошибкой.
        setStateErrorToolbar();

        // Отключаем возможность SwipeRefreshLayout
        swipeRefreshLayout.setEnabled(false);

        // Показываем заглушку Error экрана.
        clErrorScreen.setVisibility(View.VISIBLE);

        TextView mainText = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // Устанавливаем текст для ошибки интернета.
        if (type == 1)
            mainText.setText(getString(R.string.text_no_internet));
        // Устанавливаем текст для ошибки сервера.
        if (type == 2)
            mainText.setText(getString(R.string.text_error_server));

        // Кнопка "Обновить", на заглушке.
        Button bUpdate = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Обработчик нажатий на кнопке "Обновить", на заглушке.
        bUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Задаем задание
                playerProfileTask(personId, PROGRESSBAR_MODE);
            }
        });
    }

    /**
     * Раскрашиваем элементы основного экрана.
     */
    private void colorizeNoneErrorToolbar() {
        // Раскрашиваем в чёрный цвет надпись Toolbar
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        // Перегоняем иконку aтолбара в тип Drawable
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Передаем её тонировщику RBUtil и казав цвет R.color.colorRBBlack.
        navigationIcon = RBUtil.getColorizeForDrawable(context, navigationIcon, R.color.colorRBBlack);
    }

    /**
     * Раскрашиваем элементы ошибки экрана.
     */
    private void colorizeErrorToolbar() {
        // Раскрашиваем надпись Toolbar
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        // Перегоняем иконку aтолбара в тип Drawable
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // Передаем её тонировщику RBUtil и казав цвет R.color.colorRBBlack.
        navigationIcon = RBUtil.getColorizeForDrawable(context, navigationIcon, R.color.colorRBBlack);
    }

    /**
     * Полностью ОКРАШИВАЕТ ИКОНКИ НА ToolBar или ActionBar, исходя из шаблона экрана.
     */
    private void colorizeToolbar() {
        // Если нет ошибки
        if (typeError == 0)
            // Авто раскрашивание основного экрана
            colorizeNoneErrorToolbar();
        else
            // Авто раскрашивание экрана ошибки.
            colorizeErrorToolbar();
    }

    /**
     * Подготовка appBarLayout с Toolbar'ом для основного состояния.
     */
    private void setStateNoneErrorToolbar() {
        // Устанавливаем тень Toolbar
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));
        // Показываем шапку профиля
        clHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Подготовка appBarLayout с Toolbar'ом для состояния с ошибкой.
     */
    private void setStateErrorToolbar() {
        // Устанавливаем тень Toolbar
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));
        // Скрываем шапку профиля
        clHeader.setVisibility(View.GONE);
    }

    /**
     * Возвращаем typeError
     */
    @Override
    public int getTypeError() {
        return this.typeError;
    }

    /**
     * Устанавливаем typeError
     */
    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

    /**
     * Задание на обновление состояния экрана
     */
    private void playerProfileTask(Integer person_id, int mode) {
        Call<ResponsePerson> call;

        // Mode picks the indicator: PROGRESSBAR_MODE uses the activity's full-screen overlay, and
        // REFRESH_MODE uses the swipe spinner. The callbacks hide the same indicator they were
        // given.
        if (mode == PROGRESSBAR_MODE)
            // Включаем загрузку Progress bar
            ((MainActivity) activity).showProgressBarScreen();
        else if (mode == REFRESH_MODE)
            // Включаем загрузку Refresh bar
            swipeRefreshLayout.setRefreshing(true);

        // Получаем лист с id игрока
        List<Integer> iPersons = new ArrayList<>(0);
        // The request takes a list of ids, and here it always holds exactly this one player.
        iPersons.add(person_id);

        // Создаём запрос
        call = Global.getBCMApi().playerProfile(iPersons);
        // Выполняем запрос
        call.enqueue(new Callback<ResponsePerson>() {
            @Override
            public void onResponse(Call<ResponsePerson> call, Response<ResponsePerson> response) {
                // Если фрагмент присоединён к activity выполняем действия.
                if (!isAdded()) {
                    if (mode == PROGRESSBAR_MODE)
                        ((MainActivity) activity).hideProgressBarScreen();
                    return;
                }

                // Обрабатываем результаты запроса.
                if (response.isSuccessful() && response.body() != null) {
                    // Данные получены, возвращаем их в object response.body().
                    // Записываем результат работы.
                    List<ResultPerson> data = response.body().getResult();

                    // Все данные получены успешно, плохих действий не было.
                    setTypeError(0);

                    // Далее выполняем отрисовка на основании того, есть ли плохие действия или нет.
                    selectState(getTypeError());

                    bindPlayerProfileData(data);
                } else {
                    // Данные не получены, действие плохое, возникла ошибка.
                    setTypeError(2);

                    // Далее выполняем отрисовка на основании того, есть ли плохие действия или нет.
                    selectState(getTypeError());
                }

                // Indicator hiding runs for both successful and unsuccessful responses, after the
                // state has been drawn.
                if (mode == PROGRESSBAR_MODE)
                    // Скрываем загрузку Progress bar
                    ((MainActivity) activity).hideProgressBarScreen();
                else if (mode == REFRESH_MODE)
                    // Скрываем загрузку Refresh bar
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponsePerson> call, Throwable t) {
                System.out.println("throwable = " + t);
                // Если фрагмент присоединён к activity выполняем действия.
                if (!isAdded()) {
                    if (mode == PROGRESSBAR_MODE)
                        ((MainActivity) activity).hideProgressBarScreen();
                    return;
                }

                // Если возникла ошибка интернета, то сразу переходим на вкалдку Ошибка. Плохие действия.
                setTypeError(1);

                // Далее выполняем отрисовка на основании того, есть ли плохие действия или нет.
                selectState(getTypeError());

                // This repeats the indicator hiding for failures with no response.
                if (mode == PROGRESSBAR_MODE)
                    // Скрываем загрузку Progress bar
                    ((MainActivity) activity).hideProgressBarScreen();
                else if (mode == REFRESH_MODE)
                    // Скрываем загрузку Refresh bar
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Отрисовка данных фрагмента
     */
    private void bindPlayerProfileData(List<ResultPerson> data) {
        try {
            ResultPerson person = null;
            String imagePath = null, title = null;

            // Проверяем не пустой ли список
            if (data != null && !data.isEmpty()) {
                // The request sends a single id, so only the first result is used. A null or empty
                // list leaves person null.
                person = data.get(0);
            }

            // Получаем данные
            if (person != null) {
                // Фото игрока
                GlideApp.with(context)
                        .asDrawable()
                        .load(BCMUtil.correctUrl(person.getImagePathBg()))
                        .error(R.drawable.ic_user)
                        .placeholder(R.drawable.ic_user)
                        .circleCrop()
                        .dontAnimate()
                        .into(ivLogo);

                // ФИО
                String fullName = person.getFullName();
                // An empty name from the server falls back to the name given to newInstance.
                if (Strings.isNullOrEmpty(fullName)) fullName = personName;
                tvName.setText(fullName);

                // Позиция
                String position = person.getRolesTitle();
                if (Strings.isNullOrEmpty(position))
                    position = getString(R.string.dash);
                tvPosition.setText(position);

                // Страна
                if (person.getCountryData() != null) {
                    // Without country data, imagePath and title stay null. The title then becomes
                    // the dash string, and the logo falls back to the error drawable set below.
                    imagePath = person.getCountryData().getImagePathBg();
                    title = person.getCountryData().getTitle();
                }

                // Логотип страны
                GlideApp.with(context)
                        .asDrawable()
                        .load(BCMUtil.correctUrl(imagePath))
                        .error(R.drawable.ic_no_logo)
                        .placeholder(R.drawable.ic_no_logo)
                        .fitCenter()
                        .dontAnimate()
                        .into(ivCountry);

                // Название страны
                if (Strings.isNullOrEmpty(title))
                    title = getString(R.string.dash);
                tvCountry.setText(title);

                // День рождения
                String birthDate = RBUtil.getFormattedDateBCM(context, person.getBirthDate(), true,
                        "yyyy-MM-dd HH:mm:ss.SSSSSS", "dd.MM.yyyy",
                        TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
                // The server date is read as UTC and formatted in the device zone. For example,
                // "1990-05-17 00:00:00.000000" gives "17.05.1990" in zones at or ahead of UTC. An
                // empty result is shown as a dash.
                if (Strings.isNullOrEmpty(birthDate))
                    birthDate = getString(R.string.dash);
                tvBirthDate.setText(birthDate);

                // Рост
                tvHeight.setText(getTextMeasurePerson(person.getHeight(), getString(R.string.text_centimetre)));

                // Вес
                tvWeight.setText(getTextMeasurePerson(person.getWeight(), getString(R.string.text_kilo)));
            } else {
                // With no person in the result, the header shows only the name passed in the
                // arguments.
                tvName.setText(personName);
            }

            // The list is hidden when there is no person or when the adapter returns false for the
            // missing-data block. It is shown only when the adapter accepts that block.
            if (person == null || !playerProfileAdapter.setMissingPersonData(person.getMissingPersonData())) {
                rvProfileData.setVisibility(View.GONE);
            } else {
                rvProfileData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Разбираем проблему и приводим в порядок
            e.printStackTrace();

            // Описываем ситуацию для Firebase
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // The raw result list is logged as JSON next to the exception, so the report shows the
            // data that failed to bind.
            crashlytics.log(new Gson().toJson(data));
            crashlytics.recordException(e);

            // Переходим на вкалдку Ошибка. Плохие действия.
            setTypeError(2);

            // Далее выполняем отрисовка на основании того, есть ли плохие действия или нет.
            selectState(getTypeError());
        }
    }

    /**
     * Формируем строку из величины и единицы измерения, или "-" при отсутствии значения
     */
    private String getTextMeasurePerson(Integer value, String titleMeasure) {
        String result;

        // Zero counts as absent just like null. For example, 185 with unit text "cm" gives "185
        // cm", while null or 0 gives "-".
        if (value == null || value == 0) {
            // This uses a literal hyphen, not the dash string resource that the other fields use.
            result = "-";
        } else {
            result = String.valueOf(value).concat(" ").concat(titleMeasure);
        }

        return result;
    }

    private void cancelPlayerProfileTask() {

    }
}
