/*
 * Holds one list-style persons response as Gson maps it from JSON: statistics, a raw result list
 * and a dictionary list. getResult does not return the raw field; it passes both lists to
 * DataProcessing.generateResults on every call, so the dictionary should be set before results are
 * read.
 */
package ru.syvevo.odds.models.response.bcm.persons.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.persons.list.proccessing.DataProcessing;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;

/**
 * Ответ данных о персонах (списочный).
 */
public class ResponsePerson implements Response {
    @SerializedName("statistic")
    @Expose
    private StatisticPerson statistic;
    @SerializedName("result")
    @Expose
    private List<ResultPerson> result = null;
    @SerializedName("dictionary")
    @Expose
    private List<DictionaryPerson> dictionary = null;


    /**
     * @return Статистика ответа
     */
    public StatisticPerson getStatistic() {
        return statistic;
    }

    @SuppressWarnings("unused")
    public void setStatistic(StatisticPerson statistic) {
        this.statistic = statistic;
    }

    /**
     * Результат.
     * @return Результаты, собранные с учётом словаря
     */
    public List<ResultPerson> getResult() {
        // Recomputed on each call from the current result and dictionary fields, so setting either
        // one later changes what the next call gets.
        return DataProcessing.generateResults(result, dictionary);
    }

    public void setResult(List<ResultPerson> result) {
        this.result = result;
    }

    /**
     * @return Словарь ответа
     */
    public List<DictionaryPerson> getDictionary() {
        return dictionary;
    }

    @SuppressWarnings("unused")
    public void setDictionary(List<DictionaryPerson> dictionary) {
        this.dictionary = dictionary;
    }

}
