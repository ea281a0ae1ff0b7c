package ru.syvevo.odds.utils.data.summary;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.singleton.Global;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;

/** J6a: the league records of a season are computed from its ended games alone; a record of 0 is left out. */
@RunWith(RobolectricTestRunner.class)
public class SummaryUtilTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void footballRecordsCountOnlyEndedGames() throws Exception {
        // 2:1 with a yellow card, 1:1 with a yellow card, 0:2 with a red card; a live and a scheduled game
        List<ResultGame> games = Global.getBCMApi().game(1, Arrays.asList(1001, 1002, 1003, 1011, 1012)).execute().body().getResults();
        assertEquals(5, games.size());

        List<String> rows = new ArrayList<>();
        for (SummaryType s : SummaryUtil.getSummariesSeason(RuntimeEnvironment.getApplication(), 1, games)) {
            rows.add(s.getTitle() + " " + s.getValueString());
        }
        assertEquals(Arrays.asList("Сыграно матчей 3", "Победы хозяев 1", "Победы гостей 1", "Ничьи 1",
                "Голы 7", "Голы хозяев 3", "Голы гостей 4", "Голов за матч 2,33", "Голов хозяев за матч 1,00",
                "Голов гостей за матч 1,33", "Больше 0.5 голов 3", "Больше 1.5 голов 3", "Больше 2.5 голов 1",
                "Жёлтые карточки 2", "Красные карточки 1", "Жёлтых карточек за матч 0,67",
                "Красных карточек за матч 0,33"), rows);
    }
}
