/*
 * Holds a Gson-mapped teams response with statistics, a result list and a dictionary list. Reading
 * the result does not return the stored list; it passes both lists through
 * DataProcessing.generateResults.
 */
package ru.syvevo.odds.models.response.bcm.teams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.teams.proccessing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;

@Getter
@Setter
public class ResponseTeams implements Response {

    @SerializedName("statistic")
    @Expose
    private StatisticTeams statistic;

    @SerializedName("result")
    @Expose
    private List<ResultTeam> result = null;

    @SerializedName("dictionary")
    @Expose
    private List<DictionaryTeam> dictionary = null;

    /**
     * Replaces the Lombok getter, so each call recomputes from the current result and dictionary.
     */
    public List<ResultTeam> getResult() {
        return DataProcessing.generateResults(result, dictionary);
    }
}
