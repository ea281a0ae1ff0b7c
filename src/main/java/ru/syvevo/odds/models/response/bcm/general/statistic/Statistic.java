/*
 * Holds paging and query metadata read from a JSON statistic object, with each field bound by
 * Gson's SerializedName to its JSON key. Every field is a nullable wrapper type, so an absent key
 * leaves null rather than zero or false, and callers must check before unboxing. The class only
 * stores values: its getters and setters pass references through with no checks or copies.
 */
package ru.syvevo.odds.models.response.bcm.general.statistic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Statistic {

    @Expose
    @SerializedName("offset")
    private Integer offset;
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("hasNextPage")
    private Boolean hasNextPage;
    @Expose
    @SerializedName("cardinality")
    private Integer cardinality;
    @Expose
    @SerializedName("executedParameters")
    private ExecutedParameters executedParameters;
    @Expose
    @SerializedName("rootAlias")
    private String rootAlias;
    /**
     * Starts as null, not as an empty list, so a response without an executedQuery key yields null
     * from getExecutedQuery.
     */
    @Expose
    @SerializedName("executedQuery")
    private List<String> executedQuery = null;

    public Integer getCardinality() {
        return cardinality;
    }

    public void setCardinality(Integer cardinality) {
        this.cardinality = cardinality;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public ExecutedParameters getExecutedParameters() {
        return executedParameters;
    }

    public void setExecutedParameters(ExecutedParameters executedParameters) {
        this.executedParameters = executedParameters;
    }

    public List<String> getExecutedQuery() {
        return executedQuery;
    }

    public void setExecutedQuery(List<String> executedQuery) {
        this.executedQuery = executedQuery;
    }

    /**
     * May return null when the key was absent, and unboxing that null in a condition throws
     * NullPointerException.
     */
    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public String getRootAlias() {
        return rootAlias;
    }

    public void setRootAlias(String rootAlias) {
        this.rootAlias = rootAlias;
    }
}
