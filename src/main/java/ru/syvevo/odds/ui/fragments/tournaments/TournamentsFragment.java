/*
 * Shows a sport's tournaments grouped by country in a retained fragment. onCreate reads the sport
 * id from the arguments, and onViewCreated binds the views on a fresh inflation and starts a
 * Retrofit request. The request's callback moves between the normal, error and no-data layouts
 * through typeError and selectState. A successful result is grouped by geography id, sorted by
 * priority, and turned into Groupie expandable groups: the first TOP_COUNT countries are shown
 * inline, and an AllItem holding the full list is appended when that limit is reached. Entries of
 * customPositionTournaments are matched while the groups are built and inserted at fixed positions
 * afterwards. A back press that arrives after state is saved is held and replayed in onResume.
 */
package ru.syvevo.odds.ui.fragments.tournaments;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.MoreObjects;
import com.google.gson.Gson;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.tournaments.ResultGeographyTournaments;
import ru.syvevo.odds.models.response.bcm.tournaments.ResponseTournaments;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.share.data.TournamentsValuesCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.tournaments.AllItem;
import ru.syvevo.odds.ui.adapters.tournaments.GeographyItem;
import ru.syvevo.odds.ui.adapters.tournaments.LastChildItemDecoration;
import ru.syvevo.odds.ui.adapters.tournaments.TournamentItem;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * The lifecycle and the network callback both drive the layout through the stylize contract
 * (selectState, the adjust methods and the typeError accessors), and the host activity calls
 * onBackPressed.
 */
public class TournamentsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    //Создатель аргументов фрагмента
    public static final String KEY_ARG_CREATOR = "tournaments_fragment_creator";

    //Количество стран, показываемых сразу
    private final int TOP_COUNT = 10;

    //Важные Объекты и компоненты
    private Context context;
    /**
     * Set only when the attached context is a MainActivity; the styling methods cast it to
     * MainActivity, so they rely on that kind of host.
     */
    private AppCompatActivity activity;
    /**
     * Inflated once and kept while non-null, so a view recreated from the back stack returns the
     * same layout with its list. onDestroyView clears it only during a configuration change.
     */
    private View view;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RecyclerView rvSeasons;
    private View progressBar;
    private ConstraintLayout clErrorScreen;
    private ConstraintLayout clNotData;

    //Переменные
    private String titleToolbar;
    private boolean isUpdate;
    /**
     * True only when onCreateView inflated a new layout; onViewCreated uses it to avoid looking up
     * views and reloading data for a reused view.
     */
    private boolean isViewCreated;
    private boolean isOnBackPressed; //Флаг нажатии кнопки Back
    /**
     * Set when a back press comes after the state was saved, because the back stack can't be
     * popped then; onResume replays the press.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * 0 is the normal state, 1 a failed request with no response, 2 an unsuccessful response or
     * one with an empty body.
     */
    private int typeError = 0;
    private Integer sportId;
    /**
     * Tournaments to pin at a fixed index in the top-level list. defineCustomTournamentItem fills
     * an entry's tournamentItem when it meets a matching tournament, and addCustomTournamentItem
     * inserts that item at the entry's position.
     */
    private List<CustomPositionTournament> customPositionTournaments = Collections.singletonList(
            new CustomPositionTournament(1,
                    38,
                    0,
                    "Чемпионат Европы 2021",
                    "https://cdn.example/images/bf/fn/bffn7a_20210421162707_100x100.png"));

    /**
     * The sport id is stored as a TournamentsValuesCacheModel under KEY_ARG_CREATOR, so onCreate
     * can read it back when the fragment is recreated.
     */
    public static TournamentsFragment newInstance(Integer sportId) {
        TournamentsFragment fragment = new TournamentsFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new TournamentsValuesCacheModel(sportId));
        return fragment;
    }

    /**
     * The framework needs this empty constructor to recreate the fragment; data reaches it only
     * through the arguments set in newInstance.
     */
    public TournamentsFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context so later getColor and inflation calls have a
        // context.
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();
        if (context instanceof MainActivity) this.activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields survive configuration changes; only the view is dropped then, in
        // onDestroyView.
        setRetainInstance(true); //Сохранение экземпляра фрагмента при смене его конфигурации
        setHasOptionsMenu(true);
        // The argument must be present, since onTournamentsValuesModel dereferences it without a
        // check.
        TournamentsValuesCacheModel argument = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, TournamentsValuesCacheModel.class);
        onTournamentsValuesModel(argument);
        isUpdate = true;
    }

    //Получаем данные для сезонов из Модели
    private void onTournamentsValuesModel(TournamentsValuesCacheModel model) {
        this.sportId = model.getSportId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view is returned unchanged, together with its adapter and visibility state. Only
        // a new inflation sets isViewCreated, so onViewCreated knows to bind the views and load
        // data.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tournaments, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else isViewCreated = false;
        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its fields and list, so it gets neither new lookups nor a new
        // request.
        if (!isViewCreated) return;
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.text_tournaments));
        rvSeasons = view.findViewById(R.id.rvSelector);

        //Менеджеры для списков и настройка списков
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false); //Одна колонка
        rvSeasons.setLayoutManager(layoutManager);

        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        clNotData = view.findViewById(R.id.clNotData);
        progressBar = view.findViewById(R.id.progressBar);
        // Runs on every fresh inflation, including the first one after a rotation, because the
        // view was dropped then.
        getTournamentsTask();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the status bar, drawer lock and toolbar styling each time the fragment starts,
        // giving this fragment's toolbar back to MainActivity. On the first start typeError is
        // still 0, so the normal state is applied before any response arrives.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that was held while the state was saved.
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // popBackStack is not allowed after onSaveInstanceState, so the press is recorded instead
        // and handled in onResume.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getParentFragmentManager().popBackStack();
        } else isBrokenBackPressed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view holds the activity's context: it is dropped only when the activity is recreated.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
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

//---------------------------------Стилизация UI (ProgressBar, каркасы, ошибки, состояние)-----------------------------------------------------------------------------------------

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void selectState(int type) {
        // Any non-zero type goes to the error layout, but adjustErrorState sets a message only for
        // 1 and 2.
        if (type == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(type);
        }
    }

    @Override
    public void adjustNormalState() {
        //Стилизация статус бара и шторки лавой
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);

        //Стилизация ToolBar
        ((MainActivity) activity).setToolbar(toolbar);
        Drawable resetDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, resetDrawable);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack); //перекрашиваем стрелку ToolBar на черный
        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        // While the no-data stub is showing, the list stays hidden. Otherwise the list is shown
        // and the error screen hidden. clNotData is never changed here; only bindTournamentsData
        // switches it.
        if (!isShowStubNotData()) {
            //Управление основным контентом фрагмента
            rvSeasons.setVisibility(View.VISIBLE);
            clErrorScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void adjustErrorState(int type) {
        //Стилизация статус бара и шторки лавой
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);

        //Стилизация ToolBar
        ((MainActivity) activity).setToolbar(toolbar);
        Drawable resetDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, resetDrawable);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack); //перекрашиваем стрелку ToolBar на черный
        RBUtil.colorizeIconsToolbar(context, toolbar, R.color.colorRBBlack);

        //Управление основным контентом фрагмента
        rvSeasons.setVisibility(View.GONE);
        clErrorScreen.setVisibility(View.VISIBLE);

        //Обрабатываем ошибки
        TextView tvTextError = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // A type other than 1 or 2 leaves whatever text the error view already holds.
        if (type == 1) tvTextError.setText(getString(R.string.text_no_internet));
        if (type == 2) tvTextError.setText(getString(R.string.text_error_server));

        //Обрабатываем кнопку "Обновить" основного фрагмента
        Button bUpdate = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Each error state sets a new listener in place of the old one, so one click starts one
        // new request.
        bUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTournamentsTask();
            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

//---------------------------------API, Обновление данных, результат--------------------------------------------------------------------------------------------

    private void getTournamentsTask() {
        //Запускаем запрос
        showProgressBar();
        // On Android, Retrofit calls onResponse and onFailure on the main thread, so both
        // callbacks can change views directly.
        Call<ResponseTournaments> call = Global.getBCMApi().tournaments(sportId);
        call.enqueue(new Callback<ResponseTournaments>() {
            @Override
            public void onResponse(Call<ResponseTournaments> call, Response<ResponseTournaments> response) {
                //Защищаемся от невидимых фрагментов
                if (!isAdded()) return;

                //Обрабатываем success ответ
                if (response.isSuccessful() && response.body() != null) {
                    ResponseTournaments responseTournaments = response.body();
                    // The normal state is applied before binding, so the error screen is hidden
                    // first; bindTournamentsData then chooses between the list and the no-data
                    // stub.
                    setTypeError(0);
                    selectState(getTypeError());
                    //Биндим данные сезонов
                    bindTournamentsData(responseTournaments);
                }

                //Обрабатываем error ответ
                else {
                    // The error body is only printed; the user sees the generic server message of
                    // type 2.
                    System.out.println("j2m out: " + RequestManager.getResponseErrorBody(response));
                    setTypeError(2);
                    selectState(getTypeError());
                }
                // Hidden after both branches. The early return for a detached fragment skips this,
                // since no views are used then.
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<ResponseTournaments> call, Throwable e) {
                // Printed before the isAdded check, so failures are logged even when the fragment
                // is detached.
                e.printStackTrace();
                //Защищаемся от невидимых фрагментов
                if (!isAdded()) return;
                // A failure without any response counts as a connection error (type 1).
                setTypeError(1);
                selectState(getTypeError());
                hideProgressBar();
            }
        });

    }

    private void bindTournamentsData(ResponseTournaments responseTournaments) {
        // A null body result or an empty list shows the no-data stub instead of the list.
        if (responseTournaments == null || responseTournaments.getResult() == null || responseTournaments.getResult().isEmpty())  {
            showStubNotData();
            return; //Защита от ошибки
        } else hideStubNotData();

        //Получаем данные для адаптера списка
        List<ResultTournament> resultTournaments = responseTournaments.getResult();

        //Настраиваем список в RecyclerView
        GroupAdapter adapter = new GroupAdapter();
        adapter.addAll(generateExpandableGroupData(resultTournaments));
        // Each successful load builds a new adapter in place of the previous one.
        rvSeasons.setAdapter(adapter);
        rvSeasons.addItemDecoration(new LastChildItemDecoration(context, ContextCompat.getColor(context, R.color.colorRBGray4), 1, 1));
        rvSeasons.setItemAnimator(null);
    }

    //----Сhange--visible-for-not-data--------------------------------------------------------------------

    private void showStubNotData() {
        rvSeasons.setVisibility(View.GONE);
        clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        rvSeasons.setVisibility(View.VISIBLE);
        clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        // Both must hold, which matches only the state that showStubNotData sets.
        return rvSeasons.getVisibility() == View.GONE && clNotData.getVisibility() == View.VISIBLE;
    }

    //---------------------------------RBTools---------------------------------------------------------------------------------------------------

    private List<Group> generateExpandableGroupData(List<ResultTournament> resultTournaments) {
        // Stays null only for the early return, and addCustomTournamentItem passes null through,
        // so a null or empty input gives null.
        List<Group> groups = null;

        if (resultTournaments == null || resultTournaments.isEmpty()) return addCustomTournamentItem(groups);
        List<ResultGeographyTournaments> resultGeographyTournaments = new ArrayList<>();

        //Получаем все страны турниров
        ResultTournament tournament;
        // Builds one ResultGeographyTournaments for each distinct geography id, in the order the
        // ids first appear, and skips null tournaments and null ids. Example: ids [5, 7, 5] give
        // group 5 with two tournaments and group 7 with one.
        for (int i = 0; i < resultTournaments.size(); i++) {
            //Создаем турнир для определения страны проведения
            tournament = resultTournaments.get(i);

            //Если Id страны отсутствует
            if (tournament == null || tournament.getGeographyId() == null) continue;

            boolean yesGeographyTournaments = false;

            //Если эта страна уже добавлена, вернуться должен: true
            for (int j = 0; j < resultGeographyTournaments.size(); j++) {
                ResultGeographyTournaments iterationResultGeographyTournaments = resultGeographyTournaments.get(j);
                ResultTournament iterationTournamentWithGeography = iterationResultGeographyTournaments.getGeography();

                //Если страна уже добавлена, выходим из цикла
                if (iterationTournamentWithGeography == null || iterationTournamentWithGeography.getGeographyId() == null) continue;
                // Ids are compared with equals, so boxed values match by value rather than by
                // identity.
                if (iterationTournamentWithGeography.getGeographyId().equals(tournament.getGeographyId())) {
                    yesGeographyTournaments = true;
                    break;
                }
            }

            //Если Id страны отсутствует в списке стран, добавляем все турниры этой страны
            if (!yesGeographyTournaments) {
                //Добавляем во временный список все турниры, которые имеют эту страну
                List<ResultTournament> temp = new ArrayList<>();

                ResultTournament temptournament;
                // The scan starts at i because this id first appears there; an earlier occurrence
                // would already have created the group.
                for (int k = i; k < resultTournaments.size(); k++) {
                    temptournament = resultTournaments.get(k);
                    if (temptournament == null || temptournament.getGeographyId() == null) continue;
                    if (temptournament.getGeographyId().equals(tournament.getGeographyId())) {
                        temp.add(temptournament);
                    }
                }

                //Сортируем во временном списке
                Collections.sort(temp, new Comparator<ResultTournament>() {
                    @Override
                    public int compare(ResultTournament tournament1, ResultTournament tournament2) {
                        // Sorts in descending order of child priority, with null taken as 0.
                        // Example: priorities 3, null, 5 sort as 5, 3, null.
                        Integer priority1 = MoreObjects.firstNonNull(tournament1.getPriorityChild(), 0);
                        Integer priority2 = MoreObjects.firstNonNull(tournament2.getPriorityChild(), 0);
                        return priority2.compareTo(priority1);
                    }
                });

                //Добавляем страну с её турнирами в список
                resultGeographyTournaments.add(new ResultGeographyTournaments(tournament, temp));
            }
        }

        //Сортируем множество AllGeographyTournaments
        Collections.sort(resultGeographyTournaments, new Comparator<ResultGeographyTournaments>() {
            @Override
            public int compare(ResultGeographyTournaments geographyTournaments1, ResultGeographyTournaments geographyTournaments2) {
                // Countries sort by descending priority, with null as 0. Collections.sort is
                // stable, so countries with equal priority keep the order in which they first
                // appeared.
                Integer priority1 = MoreObjects.firstNonNull(geographyTournaments1.getPriority(), 0);
                Integer priority2 = MoreObjects.firstNonNull(geographyTournaments2.getPriority(), 0);
                return priority2.compareTo(priority1);
            }
        });

        //Берем первые TOP_COUNT стран
        boolean isAll = false;
        List<ResultGeographyTournaments> randomGeographiesWithTournaments;
        // With TOP_COUNT or more countries, only the first TOP_COUNT are expanded inline and isAll
        // adds an AllItem. Example: 12 countries give 10 groups plus AllItem, exactly 10 also give
        // 10 groups plus AllItem, and 7 give 7 groups with no AllItem.
        if (TOP_COUNT  <= resultGeographyTournaments.size()) {
            randomGeographiesWithTournaments = new ArrayList<>(resultGeographyTournaments.subList(0, TOP_COUNT));
            isAll = true;
        } else randomGeographiesWithTournaments = new ArrayList<>(resultGeographyTournaments);

        // A separate copy holding every sorted country, handed to AllItem.
        ArrayList<ResultGeographyTournaments> allGeographiesWithTournaments = new ArrayList<>(resultGeographyTournaments);

        //Добавляем первые страны и турниры в RecyclerView
        ArrayList<Group> groupItems = new ArrayList<>();
        for (int i = 0; i < randomGeographiesWithTournaments.size(); i++) {
            ResultGeographyTournaments resultGeographyTournament = randomGeographiesWithTournaments.get(i);
            ResultTournament tournamentGeography = resultGeographyTournament.getGeography();
            GeographyItem categoryItem = new GeographyItem(context, tournamentGeography);

            // Each country header becomes an ExpandableGroup whose children are that country's
            // tournaments in their sorted order.
            ExpandableGroup grandparent = new ExpandableGroup(categoryItem);

            List<ResultTournament> tournaments = resultGeographyTournament.getTournaments();
            for (int j = 0; j < tournaments.size(); j++) {
                tournament = tournaments.get(j);
                // Pinned tournaments are looked for only here, so a match is found only among the
                // first TOP_COUNT countries.
                TournamentItem item = new TournamentItem(
                        context,
                        sportId,
                        tournament);

                //Запоминаем кастомный турнир, если он совпадает с текущим
                defineCustomTournamentItem(tournament);

                // The final child of each country gets yesLastInParent and every other child gets
                // notLastInParent. A country with one tournament marks that one as last.
                if (j == (tournaments.size() - 1)) item.yesLastInParent(); else item.notLastInParent();
                grandparent.add(item);
            }
            groupItems.add(grandparent);
        }

        //---------------------------------Добавляем остальные страны и турниры---------------------------------------------------------------------------

        if (isAll) {
            // Appended after all country groups, before the custom items are inserted by index.
            groupItems.add(new AllItem(context, sportId, allGeographiesWithTournaments));
        }

        return addCustomTournamentItem(groupItems);
    }

    private void defineCustomTournamentItem(ResultTournament tournamentForFindCustomTournament) {
        if (customPositionTournaments == null || tournamentForFindCustomTournament == null) return;
        for (int j = 0; j < customPositionTournaments.size(); j++) {
            CustomPositionTournament customPositionTournament = customPositionTournaments.get(j);
            // An entry matches on both sport id and tournament id. Both getters are unboxed here,
            // so they must not return null.
            if (tournamentForFindCustomTournament.getSportId().intValue() == customPositionTournament.sportId && tournamentForFindCustomTournament.getId().intValue() == customPositionTournament.tournamentId) {
                Gson gson = new Gson();
                // The Gson round trip makes a separate ResultTournament, so setting the background
                // image path leaves the instance used by the regular TournamentItem unchanged.
                ResultTournament deepCopyResultTournament = gson.fromJson(gson.toJson(tournamentForFindCustomTournament), ResultTournament.class);
                deepCopyResultTournament.setGeographyImagePathBg(customPositionTournament.geographyImagePathBg);
                customPositionTournament.tournamentItem = new TournamentItem(
                        context,
                        sportId,
                        deepCopyResultTournament,
                        customPositionTournament.seasonTitle,
                        true);
                // Stops at the first matching entry. The built item stays on that entry for
                // addCustomTournamentItem to insert.
                return;
            }
        }
    }

    private List<Group> addCustomTournamentItem(List<Group> groupItems) {
        if (groupItems != null) {
            for (CustomPositionTournament customPositionTournament : customPositionTournaments) {
                if (customPositionTournament.tournamentItem != null) {
                    // Inserting at position shifts later groups down by one. The position must lie
                    // between 0 and the current size, or List.add throws
                    // IndexOutOfBoundsException.
                    groupItems.add(customPositionTournament.position, customPositionTournament.tournamentItem);
                }
            }
        }
        // Returns the same list it was given, changed in place.
        return groupItems;
    }
}
