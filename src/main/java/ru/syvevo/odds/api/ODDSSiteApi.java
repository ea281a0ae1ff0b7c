package ru.syvevo.odds.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import ru.syvevo.odds.models.response.oddssiteapi.advert.AdvertResponse;
import ru.syvevo.odds.models.response.oddssiteapi.bookmaker.BookmakerUrl;

/**
 * Odds site. The base URL ends in "api/", so these paths are relative to it.
 */
public interface ODDSSiteApi {

    @GET("advert")
    Call<AdvertResponse> advertContainer();

    @GET("bookmakers/order")
    Call<List<Integer>> bookmakerOrder();

    @GET("bookmakers/urls")
    Call<List<BookmakerUrl>> bookmakerUrls();
}
