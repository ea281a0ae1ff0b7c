package ru.syvevo.odds.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.syvevo.odds.models.requests.odds.RequestOdds;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.OutcomesType;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;

/**
 * Odds server. odds and oddsHistories answer with Object: the callers serialise the body again
 * and read it by position.
 */
public interface ODDSApi {

    @GET("providers")
    Call<List<Provider>> providers();

    @GET("markets-types")
    Call<List<MarketsType>> marketsTypes();

    @GET("outcomes-types")
    Call<List<OutcomesType>> outcomesTypes();

    @POST("odds")
    Call<Object> odds(@Body RequestOdds request);

    /**
     * Both arguments are comma-joined ids (RequestManager.getQuery).
     */
    @GET("odds-histories")
    Call<Object> oddsHistories(@Query("outcomes") String outcomes, @Query("bookmakers") String bookmakers);
}
