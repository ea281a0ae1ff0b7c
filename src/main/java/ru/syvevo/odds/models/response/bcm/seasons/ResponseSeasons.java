/*
 * Holds a deserialized seasons response and, when its results are read, fills each season with
 * data from the response's own dictionaries. Gson fills statistic, result and dictionary through
 * the annotated fields. getResult then walks every season and resolves its ids against named
 * dictionaries ("image.size", "tournament", "country", "continent", "stages", "rounds") through
 * findData and findDataList. It writes titles, priorities, image paths and dictionary lists into
 * the ResultSeason objects. This runs again on every getResult call over the same objects, so the
 * dictionaries must already be set by then.
 */
package ru.syvevo.odds.models.response.bcm.seasons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.seasons.data.SeasonData;
import ru.syvevo.odds.models.response.bcm.seasons.result.RSImage;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;

public class ResponseSeasons implements Response {

    @SerializedName("statistic")
    @Expose
    private StatisticSeasons statistic;
    @SerializedName("result")
    @Expose
    private List<ResultSeason> result = null;
    @SerializedName("dictionary")
    @Expose
    private List<DictionarySeason> dictionaries = null;

    public StatisticSeasons getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticSeasons statistic) {
        this.statistic = statistic;
    }

    /**
     * Not a plain getter: each call reruns the filling step and overwrites the derived fields of
     * the stored seasons with values from the current dictionaries.
     */
    public List<ResultSeason> getResult() {
        return generateResults(result);
    }

    public void setResult(List<ResultSeason> result) {
        this.result = result;
    }

    public List<DictionarySeason> getDictionary() {
        return dictionaries;
    }

    public void setDictionary(List<DictionarySeason> dictionaries) {
        this.dictionaries = dictionaries;
    }

    /**
     * Mutates each season in place in four steps: size-coded image paths, then the full stages and
     * rounds dictionaries, then tournament title and priorities, then tournament geography with
     * its title and images.
     */
    private List<ResultSeason> generateResults(List<ResultSeason> result) {
        if (result == null) return null;

        //Устанавливаем тайтлы для стран
        for (int i = 0; i < result.size(); i++) {
            ResultSeason resultSeason = result.get(i);

            // An image whose size id has no entry in the "image.size" dictionary is skipped. Codes
            // other than the five below are ignored, and when two images share a code the later
            // path wins.
            List<RSImage> images = resultSeason.getImages();
            for (int j = 0; images != null && j < images.size(); j++) {
                RSImage rsImage = images.get(j);
                // The image's size field is an id into the "image.size" dictionary, and that
                // entry's code picks the setter.
                SeasonData seasonData = findData(rsImage.getSize(), "image.size");
                if (seasonData == null) continue;

                if (seasonData.getCode().equals("SM")) {
                    resultSeason.setImagePathSm(rsImage.getPath());
                } else if (seasonData.getCode().equals("MD")) {
                    resultSeason.setImagePathMd(rsImage.getPath());
                } else if (seasonData.getCode().equals("BG")) {
                    resultSeason.setImagePathBg(rsImage.getPath());
                } else if (seasonData.getCode().equals("LG")) {
                    resultSeason.setImagePathLg(rsImage.getPath());
                } else if (seasonData.getCode().equals("CUSTOM")) {
                    resultSeason.setImagePathCustom(rsImage.getPath());
                }
            }

            // Every season receives the whole stages and rounds dictionaries, unfiltered;
            // ResultSeason narrows stages by its own stage id list where it needs to.
            resultSeason.setStagesData(findDataList("stages"));
            resultSeason.setRoundsData(findDataList("rounds"));

            // Each season's tournament id must appear in the "tournament" dictionary, because the
            // lookup result is dereferenced right away with no null check.
            SeasonData seasonData, seasonDataTmp = findData(resultSeason.getTournament(), "tournament");
            resultSeason.setTournamentTitle(seasonDataTmp.getTitle());
            resultSeason.setTournamentPriority(seasonDataTmp.getPriority());
            resultSeason.setTournamentPriorityChild(seasonDataTmp.getPriorityChild());

            // Country wins over continent: a tournament with country 7 and continent 3 looks up id
            // 7 in "country" and stores 7 as its geography. The geography id is stored even when
            // that lookup finds nothing, while the title and images below need a match.
            if (seasonDataTmp.getCountry() != null) {
                seasonData = findData(seasonDataTmp.getCountry(), "country");

                resultSeason.setTournamentGeography(seasonDataTmp.getCountry());
            } else if (seasonDataTmp.getContinent() != null) {
                seasonData = findData(seasonDataTmp.getContinent(), "continent");

                resultSeason.setTournamentGeography(seasonDataTmp.getContinent());
            } else {
                // With neither country nor continent, the geography id, title and image paths keep
                // whatever values they already had.
                seasonData = null;
            }

            if (seasonData != null) {
                resultSeason.setTournamentGeographyTitle(seasonData.getTitle());

                // Geography images use the same size-code mapping as the season images above, but
                // write to the tournament geography path setters.
                List<RSImage> images2 = seasonData.getImages();
                for (int j = 0; images2 != null && j < images2.size(); j++) {
                    RSImage rsImage = images2.get(j);
                    SeasonData seasonData2 = findData(rsImage.getSize(), "image.size");
                    if (seasonData2 == null) continue;

                    if (seasonData2.getCode().equals("SM")) {
                        resultSeason.setTournamentGeographyImagePathSM(rsImage.getPath());
                    } else if (seasonData2.getCode().equals("MD")) {
                        resultSeason.setTournamentGeographyImagePathMD(rsImage.getPath());
                    } else if (seasonData2.getCode().equals("BG")) {
                        resultSeason.setTournamentGeographyImagePathBG(rsImage.getPath());
                    } else if (seasonData2.getCode().equals("LG")) {
                        resultSeason.setTournamentGeographyImagePathLG(rsImage.getPath());
                    } else if (seasonData2.getCode().equals("CUSTOM")) {
                        resultSeason.setTournamentGeographyImagePathCUSTOM(rsImage.getPath());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Linear search that returns the first entry with a matching id from the first dictionary
     * titled code that contains one. A dictionary with that title but no match is passed over and
     * later ones are tried. Returns null for a null id, a null or empty code, or no match. Every
     * dictionary title must be non-null, since equals is called on it, while id.equals tolerates
     * entries with a null id.
     */
    private SeasonData findData(Integer id, String code) {
        if (id != null && code != null && !code.isEmpty()) {
            for (int i = 0; i < dictionaries.size(); i++) {
                DictionarySeason dictionarySeason = dictionaries.get(i);

                if (dictionarySeason.getTitle().equals(code)) {
                    for (int j = 0; j < dictionarySeason.getData().size(); j++) {
                        SeasonData data = dictionarySeason.getData().get(j);

                        if (id.equals(data.getId())) {
                            return data;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the data of the first dictionary whose title equals title, skipping null
     * dictionaries. Returns null for a null or empty title or when nothing matches.
     */
    private List<SeasonData> findDataList(String title) {
        if (title != null && !title.isEmpty()) {
            for (int i = 0; i < dictionaries.size(); i++) {
                DictionarySeason dictionarySeason = dictionaries.get(i);

                if (dictionarySeason != null && dictionarySeason.getTitle().equals(title)) {
                    return dictionarySeason.getData();
                }
            }
        }

        return null;
    }

    private List<SeasonData> findDataList(Integer id, String title) {
        List<SeasonData> result = null;

        if (title != null && !title.isEmpty()) {
            for (int i = 0; i < dictionaries.size(); i++) {
                DictionarySeason dictionarySeason = dictionaries.get(i);

                if (dictionarySeason != null && dictionarySeason.getTitle().equals(title)) {
                    List<SeasonData> data = dictionarySeason.getData();

                    for (int j = 0; j < data.size(); j++) {
                        SeasonData seasonData = data.get(j);

                        if (seasonData.getId().equals(id)) {
                            if (result == null) result = new ArrayList<>(0);

                            result.add(seasonData);
                        }
                    }
                }
            }
        }

        return result;
    }
}
