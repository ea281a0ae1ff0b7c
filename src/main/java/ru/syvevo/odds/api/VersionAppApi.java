/*
 * Fetches odds/version.json relative to the base URL, parsed into RepositoryInfo.
 */
package ru.syvevo.odds.api;

import retrofit2.Call;
import retrofit2.http.GET;

import ru.syvevo.odds.models.data.versionapp.RepositoryInfo;

public interface VersionAppApi {

    @GET("odds/version.json")
    Call<RepositoryInfo> repoJson();
}
