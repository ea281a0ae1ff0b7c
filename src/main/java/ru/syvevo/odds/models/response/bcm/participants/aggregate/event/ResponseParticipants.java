/*
 * Holds a participants response mapped from JSON: a statistic, raw participant results and their
 * dictionaries. The stored results are never returned directly. getResults hands all three to
 * DataProcessing.generateResults on every call. The home and away accessors search that output by
 * team order, so each of them also reruns the processing.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.proccessing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result.ResultParticipant;

public class ResponseParticipants implements Response {
    @SerializedName("statistic")
    @Expose
    private StatisticParticipants statistic;
    @SerializedName("result")
    @Expose
    private List<ResultParticipant> results = null;
    @SerializedName("dictionary")
    @Expose
    private List<DictionaryParticipant> dictionaries = null;

    public StatisticParticipants getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticParticipants statistic) {
        this.statistic = statistic;
    }

    /**
     * Returns the first result whose order equals the given value, or null if none does. The list
     * from getResults must be non-null, and order must be non-null, or a NullPointerException is
     * thrown.
     */
    private ResultParticipant getResult(Integer order) {
        List<ResultParticipant> results = getResults();
        for (int i = 0; i < results.size(); i++) {
            ResultParticipant result = results.get(i);
            if (order.equals(result.getOrder())) return result;
        }
        return null;
    }

    public ResultParticipant getResultHome() {
        return getResult(EnBCM.TeamOrder.HOME);
    }

    public ResultParticipant getResultAway() {
        return getResult(EnBCM.TeamOrder.AWAY);
    }

    public List<ResultParticipant> getResults() {
        // Not a plain getter: each call recomputes from statistic, results and dictionaries, so
        // repeated calls repeat the work.
        return DataProcessing.generateResults(statistic, results, dictionaries);
    }

    public void setResults(List<ResultParticipant> results) {
        this.results = results;
    }

    public List<DictionaryParticipant> getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(List<DictionaryParticipant> dictionaries) {
        this.dictionaries = dictionaries;
    }
}
