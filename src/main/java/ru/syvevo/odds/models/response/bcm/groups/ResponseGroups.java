/*
 * Models a groups response. Gson fills the raw result list, the dictionary list and the statistic
 * block. getResult does not return the stored list directly: it passes results and dictionaries to
 * DataProcessing.generateResults, so dictionaries should be in place before results are read.
 */
package ru.syvevo.odds.models.response.bcm.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.groups.processing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;

public class ResponseGroups implements Response {

    @Expose
    @SerializedName("result")
    private List<ResultGroup> result = null;
    @Expose
    @SerializedName("dictionary")
    private List<DictionaryGroup> dictionaries = null;
    @Expose
    @SerializedName("statistic")
    private StatisticGroups statistic;

    public StatisticGroups getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticGroups statistic) {
        this.statistic = statistic;
    }

    /**
     * Calls generateResults again on each read and caches nothing, so later setResult or
     * setDictionaries calls change what the next read produces.
     */
    public List<ResultGroup> getResult() {
        return DataProcessing.generateResults(result, dictionaries);
    }

    public void setResult(List<ResultGroup> result) {
        this.result = result;
    }

    public List<DictionaryGroup> getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(List<DictionaryGroup> dictionaries) {
        this.dictionaries = dictionaries;
    }
}
