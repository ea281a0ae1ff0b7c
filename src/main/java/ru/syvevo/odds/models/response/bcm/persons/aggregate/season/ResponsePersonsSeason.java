/*
 * Deserialized person-season response whose result getter resolves numeric ids in each season
 * against the titled dictionaries that come with it. Each call to getResult runs generateResults,
 * which looks up every team-season id in "teamSeasons" and maps its images to size slots through
 * "image.size". It then attaches the matching "country" and "team" entries and also gives the
 * season its own resolved country. Results are changed in place, so every call rebuilds and
 * replaces the attached objects. The lookups read the dictionaries field, so it must be set before
 * getResult whenever a result has ids to resolve.
 */
package ru.syvevo.odds.models.response.bcm.persons.aggregate.season;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.general.Response;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSCountry;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSTeam;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSTeamSeason;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.PersonSeasonData;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.RPSImage;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.ResultPersonSeason;

public class ResponsePersonsSeason implements Response {

    @SerializedName("result")
    @Expose
    private List<ResultPersonSeason> result = null;
    @SerializedName("statistic")
    @Expose
    private StatisticPersonsSeason statistic;
    /**
     * Each entry pairs a title with a data list; the lookups match on the title first and then on
     * the id.
     */
    @SerializedName("dictionary")
    @Expose
    private List<DictionaryPersonSeason> dictionaries = null;

    /**
     * Not a plain getter: each call re-runs the dictionary join over the stored list and returns
     * that same list, or null when result is null.
     */
    public List<ResultPersonSeason> getResult()
    {
        return generateResults(result);
    }

    public void setResult(List<ResultPersonSeason> result)
    {
        this.result = result;
    }

    public StatisticPersonsSeason getStatistic()
    {
        return statistic;
    }

    public void setStatistic(StatisticPersonsSeason statistic)
    {
        this.statistic = statistic;
    }

    public List<DictionaryPersonSeason> getDictionaries() { return dictionaries; }

    public void setDictionaries(List<DictionaryPersonSeason> dictionaries) {
        this.dictionaries = dictionaries;
    }

    /**
     * For each season, every team-season id becomes a DPSTeamSeason, and ids with no "teamSeasons"
     * entry are dropped, so teamSeasonsData can be shorter than teamSeasons. Each image's size id
     * is looked up in "image.size", and its code picks the path slot: SM, MD, BG, LG or CUSTOM.
     * Any other code and any unknown size are ignored. A later image with the same code overwrites
     * an earlier one. Example: two images whose sizes resolve to MD and SM set imagePathMd and
     * imagePathSm and leave the other three null.
     */
    private List<ResultPersonSeason> generateResults(List<ResultPersonSeason> seasons)
    {
        if (seasons == null) { return null; }
        for (int i = 0; i < seasons.size(); i++)
        {
            ResultPersonSeason seasonInstance = seasons.get(i);
            List<Integer> seasonTeamSeasons = seasonInstance.getTeamSeasons();
            // Sized from the id list. This needs getTeamSeasons() to be non-null for every season.
            List<DPSTeamSeason> teamSeasonsInstance = new ArrayList<>(seasonTeamSeasons.size());
            for (int tss = 0; tss < seasonTeamSeasons.size(); tss++)
            {
                DPSTeamSeason teamSeasonData = DPSTeamSeason.instance(findData(seasonTeamSeasons.get(tss), "teamSeasons"));
                if (teamSeasonData == null) { continue; }
                List<RPSImage> teamSeasonImages = teamSeasonData.getImages();
                if (teamSeasonImages != null && !teamSeasonImages.isEmpty())
                {
                    for (int images = 0; images < teamSeasonImages.size(); images++)
                    {
                        RPSImage instance = teamSeasonImages.get(images);
                        PersonSeasonData seasonImageSize = findData(instance.getSize(), "image.size");
                        if (seasonImageSize == null) { continue; }
                        // A size entry that is found must have a non-null code, since equals is
                        // called on it.
                        if (seasonImageSize.getCode().equals("SM"))
                        {
                            teamSeasonData.setImagePathSm(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("MD"))
                        {
                            teamSeasonData.setImagePathMd(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("BG"))
                        {
                            teamSeasonData.setImagePathBg(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("LG"))
                        {
                            teamSeasonData.setImagePathLg(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("CUSTOM"))
                        {
                            teamSeasonData.setImagePathCustom(instance.getPath());
                        }
                    }
                }
                Integer teamSeasonCountry = teamSeasonData.getCountry();
                // Country and team are wrapped from their own dictionaries, and instance gives
                // null when the id is not found, so the attached object may be null. The country
                // attached to a team season here does not get its image paths filled; only the
                // season's own country below does.
                if (teamSeasonCountry != null) { teamSeasonData.setCountryData(DPSCountry.instance(findData(teamSeasonCountry, "country"))); }
                Integer teamSeasonTeam = teamSeasonData.getTeam();
                if (teamSeasonTeam != null) { teamSeasonData.setTeamData(DPSTeam.instance(findData(teamSeasonTeam, "team"))); }
                teamSeasonsInstance.add(teamSeasonData);
            }
            seasonInstance.setTeamSeasonsData(teamSeasonsInstance);

            // Holds the season result's own country id.
            Integer season = seasonInstance.getCountry();
            if (season != null)
            {
                // country is null when the id is absent from "country". The image loop is then
                // skipped, and null is stored as countryData.
                DPSCountry country = DPSCountry.instance(findData(season, "country"));
                List<RPSImage> countryImages = country != null ? country.getImages() : null;
                if (countryImages != null && !countryImages.isEmpty())
                {
                    for (int images = 0; images < countryImages.size(); images++)
                    {
                        RPSImage instance = countryImages.get(images);
                        PersonSeasonData seasonImageSize = findData(instance.getSize(), "image.size");
                        if (seasonImageSize == null) { continue; }
                        if (seasonImageSize.getCode().equals("SM"))
                        {
                            country.setImagePathSm(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("MD"))
                        {
                            country.setImagePathMd(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("BG"))
                        {
                            country.setImagePathBg(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("LG"))
                        {
                            country.setImagePathLg(instance.getPath());
                        } else
                        if (seasonImageSize.getCode().equals("CUSTOM"))
                        {
                            country.setImagePathCustom(instance.getPath());
                        }
                    }
                }
                seasonInstance.setCountryData(country);
            }
        }
        return seasons;
    }

    /**
     * Returns the first entry with an equal id, taken from any dictionary titled exactly title and
     * searched in list order. A null id, a null or empty title, or no match gives null.
     * Integer.equals compares by value, and an entry with a null id never matches. Once an id is
     * given, dictionaries, each dictionary with its title and data list, and each data entry must
     * be non-null.
     */
    private PersonSeasonData findData(Integer id, String title)
    {
        if (id == null || title == null || title.isEmpty()) { return null; }
        for (int i = 0; i < dictionaries.size(); i++)
        {
            DictionaryPersonSeason dInstance = dictionaries.get(i);
            if (dInstance.getTitle().equals(title))
            {
                for (int d = 0; d < dInstance.getData().size(); d++)
                {
                    PersonSeasonData data = dInstance.getData().get(d);
                    if (id.equals(data.getId())) { return data; }
                }
            }
        }
        return null;
    }

    /**
     * Returns the whole data list of the first dictionary with the given title, skipping null
     * dictionaries, or null when none matches.
     */
    private List<PersonSeasonData> findDataList(String title)
    {
        if (title == null || title.isEmpty()) { return null; }
        for (int i = 0; i < dictionaries.size(); i++)
        {
            DictionaryPersonSeason dInstance = dictionaries.get(i);
            if (dInstance == null) { continue; }
            if (dInstance.getTitle().equals(title)) { return dInstance.getData(); }
        }
        return null;
    }

    /**
     * Collects every entry with an equal id across all dictionaries titled title, where findData
     * stops at the first. It returns null rather than an empty list when nothing matches. A null
     * id matches nothing, but every entry's own id must be non-null.
     */
    private List<PersonSeasonData> findDataList(Integer id, String title)
    {
        List<PersonSeasonData> data = null;
        if (title == null || title.isEmpty()) { return null; }
        for (int i = 0; i < dictionaries.size(); i++)
        {
            DictionaryPersonSeason dInstance = dictionaries.get(i);
            if (dInstance != null && dInstance.getTitle().equals(title))
            {
                List<PersonSeasonData> dataList = dInstance.getData();
                for (int d = 0; d < dataList.size(); d++)
                {
                    PersonSeasonData dataInstance = dataList.get(d);
                    if (dataInstance.getId().equals(id))
                    {
                        // Created lazily, so when nothing matches the result stays null.
                        if (data == null) { data = new ArrayList<>(0); }
                        data.add(dataInstance);
                    }
                }
            }
        }
        return data;
    }

}
