/*
 * Holds a tournaments response made of a statistic, tournament results and titled dictionaries.
 * Each getResult call fills every result's geography title and image paths from those
 * dictionaries. A result's country id, or else its continent id, is looked up in the dictionary
 * titled country or continent. The image size ids of the matching entry are then looked up in the
 * image.size dictionary, and each entry's code decides which path setter gets the image path.
 * Results are changed in place and the same list is returned.
 */
package ru.syvevo.odds.models.response.bcm.tournaments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.tournaments.data.TournamentData;
import ru.syvevo.odds.models.response.bcm.tournaments.result.RT1Image;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;

public class ResponseTournaments implements Response {

  @SerializedName("statistic")
  @Expose
  private StatisticTournaments statistic;

  @SerializedName("result")
  @Expose
  private List<ResultTournament> result = null;

  @SerializedName("dictionary")
  @Expose
  private List<DictionaryTournament> dictionaries = null;

  public StatisticTournaments getStatistic() {
    return statistic;
  }

  public void setStatistic(StatisticTournaments statistic) {
    this.statistic = statistic;
  }

  public List<ResultTournament> getResult() {
    // Enrichment runs again on every call and writes into the stored ResultTournament objects, so
    // repeated calls set the same fields again from the current dictionaries.
    return generateResults(result);
  }

  public void setResult(List<ResultTournament> result) {
    this.result = result;
  }

  public List<DictionaryTournament> getDictionary() {
    return dictionaries;
  }

  public void setDictionary(List<DictionaryTournament> dictionaries) {
    this.dictionaries = dictionaries;
  }

  // Fills geography title and image paths of each result from the dictionaries
  private List<ResultTournament> generateResults(List<ResultTournament> results) {
    if (results == null) {
      return null;
    }

    for (int i = 0; i < results.size(); i++) {
      ResultTournament result = results.get(i);

      TournamentData data = null;

      // Country wins over continent, as in ResultTournament.getGeographyId. When a country id is
      // set but not found, the continent is not tried and the result keeps its earlier geography
      // values.
      if (result.getCountry() != null) {
        data = findData(result.getCountry(), "country");
      } else if (result.getContinent() != null) {
        data = findData(result.getContinent(), "continent");
      }

      if (data != null) {
        result.setGeographyTitle(data.getTitle());

        List<RT1Image> resultImages = data.getImages();
        for (int j = 0; resultImages != null && j < resultImages.size(); j++) {
          RT1Image image = resultImages.get(j);

          TournamentData sizeData = findData(image.getSize(), "image.size");
          if (sizeData == null) {
            continue;
          }

          // Example: an image with size 3 whose image.size entry has code MD sets the Md path.
          // Codes other than the five listed are ignored, and a later image with the same code
          // overwrites the earlier path.
          if (sizeData.getCode().equals("SM")) {
            result.setGeographyImagePathSm(image.getPath());
          } else if (sizeData.getCode().equals("MD")) {
            result.setGeographyImagePathMd(image.getPath());
          } else if (sizeData.getCode().equals("BG")) {
            result.setGeographyImagePathBg(image.getPath());
          } else if (sizeData.getCode().equals("LG")) {
            result.setGeographyImagePathLg(image.getPath());
          } else if (sizeData.getCode().equals("CUSTOM")) {
            result.setGeographyImagePathCustom(image.getPath());
          }
        }
      }

    }

    return results;
  }

  private TournamentData findData(Integer id, String dictionaryTitle) {
    if (id == null) {
      return null;
    }

    // Expects dictionaries to be set whenever the id is non-null. Scans every dictionary with the
    // given title in order and returns the first entry whose id equals the given one by value.
    for (int i = 0; i < dictionaries.size(); i++) {
      DictionaryTournament dictionary = dictionaries.get(i);
      if (dictionary.getTitle().equals(dictionaryTitle)) {
        for (int j = 0; j < dictionary.getData().size(); j++) {
          TournamentData data = (TournamentData) dictionary.getData().get(j);
          if (id.equals(data.getId())) {
            return data;
          }
        }
      }
    }
    return null;
  }
}
