/*
 * Resolves the numeric references inside parsed person results against a list of titled
 * dictionaries, writing the looked-up objects back onto the same ResultPerson, RPRole, team,
 * season and country objects. generateResults walks each person in turn. For missing persons,
 * images, roles, teams with their season and country, and the person's own country, it calls
 * findData with the id and the dictionary title to search, then wraps the hit through the matching
 * instance factory. Image entries are sorted into per-size path fields by the code of their size
 * dictionary entry. No state is kept between calls, and every result lives on the input objects.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.proccessing;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.list.DictionaryPerson;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPCountry;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPImageSize;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPMissingPerson;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPReason;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPRole;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPSeason;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPTeam;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPTeamSeason;
import ru.syvevo.odds.models.response.bcm.persons.list.data.PersonData;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPCardsCount;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPEventCount;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPGoalsCount;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPImage;
import ru.syvevo.odds.models.response.bcm.persons.list.result.RPRole;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;

public class DataProcessing {

    /**
     * Fills in the derived fields of every person in results and returns that same list, not a
     * copy; a null list gives null and an empty one comes back unchanged. The dictionaries list
     * must be non-null whenever any lookup id is non-null, since findData walks it.
     */
    public static List<ResultPerson> generateResults(List<ResultPerson> results, List<DictionaryPerson> dictionaries){

        if (results == null){
            return null;
        }

        for (int i = 0; i < results.size(); i++) {
            ResultPerson person = results.get(i);

            // missing person and reason
            List<Integer> missingPersonIds = person.getMissingPerson();
            // Starts empty so missingPersonData is always set, even when the id list is null; ids
            // with no dictionary entry are dropped, so the result can be shorter than the id list.
            List<DPMissingPerson> missingPersons = new ArrayList<>(0);
            DPMissingPerson dpMissingPerson;
            if (missingPersonIds != null) {
                for (int j = 0; j < missingPersonIds.size(); j++) {
                    dpMissingPerson = DPMissingPerson.instance(findData(missingPersonIds.get(j), "missingPerson", dictionaries));
                    if (dpMissingPerson != null){
                        // The reason id comes from the missing-person entry itself, so it can only
                        // be resolved after that entry has been found.
                        dpMissingPerson.setReasonData(DPReason.instance(findData(dpMissingPerson.getReason(), "reason", dictionaries)));
                        missingPersons.add(dpMissingPerson);
                    }
                }
            }
            person.setMissingPersonData(missingPersons);


            // image and image size
            List<RPImage> personImages = person.getImages();
            RPImage rpImage;
            DPImageSize imageSize;
            if (personImages != null) {
                for (int j = 0; j < personImages.size(); j++) {
                    rpImage = personImages.get(j);
                    // Each image's size id is resolved in the image.size dictionary, and images
                    // with no match are skipped. When two images share a size code the later one
                    // wins: two images whose sizes both resolve to SM, with paths "a" then "b",
                    // leave imagePathSm as "b". Codes other than the five listed are ignored.
                    imageSize = DPImageSize.instance(findData(rpImage.getSize(), "image.size", dictionaries));
                    if (imageSize == null){
                        continue;
                    }
                    if (imageSize.getCode().equals("SM")){
                        person.setImagePathSm(rpImage.getPath());
                    } else if (imageSize.getCode().equals("MD")){
                        person.setImagePathMd(rpImage.getPath());
                    } else if (imageSize.getCode().equals("BG")){
                        person.setImagePathBg(rpImage.getPath());
                    } else if (imageSize.getCode().equals("LG")){
                        person.setImagePathLg(rpImage.getPath());
                    } else if (imageSize.getCode().equals("CUSTOM")){
                        person.setImagePathCustom(rpImage.getPath());
                    }
                }

            }

            // Role
            RPRole role;
            DPRole dpRole;
            List<RPRole> roles = person.getRoles();
            if (roles != null) {
                for (int j = 0; j < roles.size(); j++) {
                    role = roles.get(j);
                    // Every role gets roleData written even when the lookup misses, so any earlier
                    // value is replaced by what DPRole.instance returns for that result;
                    // getRolesTitle later reads these.
                    dpRole = DPRole.instance(findData(role.getRole(), "person.role", dictionaries));
                    role.setRoleData(dpRole);
                }
            }


            // team
            List<Integer> teamIds = person.getTeams();
            List<DPTeam> teams;
            // teamsData is only replaced when the person has a team id list; with none it keeps
            // its earlier value.
            if (teamIds != null){
                teams = new ArrayList<>(0);
                DPTeam team;
                RPEventCount eventCount;
                RPGoalsCount goalsCount;
                RPCardsCount cardsCount;
                DPTeamSeason teamSeason;

                for (int j = 0; j < teamIds.size(); j++) {
                    Integer teamId = teamIds.get(j);
                    // One DPTeam is built per team id found in the dictionary, in the order of the ids.
                    team = DPTeam.instance(findData(teamId, "teams", dictionaries));
                    if (team == null){
                        continue;
                    }

                    // Only the first count entry whose team equals this id is used: with entries
                    // {team 7, count 2} and {team 7, count 5}, team 7 gets 2. A team with no
                    // matching entry keeps whatever count it already held. The same rule holds for
                    // goals and cards below.
                    List<RPEventCount> eventCounts = person.getEventCount();
                    if (eventCounts != null) {
                        for (int k = 0; k < eventCounts.size(); k++) {
                            eventCount = eventCounts.get(k);
                            if (eventCount != null && (eventCount.getTeam() != null
                                    && eventCount.getTeam().equals(teamId))) {
                                team.setEventCount(eventCount.getCount());
                                break;
                            }
                        }
                    }

                    List<RPGoalsCount> goalsCounts = person.getGoalsCount();
                    if (goalsCounts != null) {
                        for (int k = 0; k < goalsCounts.size(); k++) {
                            goalsCount = goalsCounts.get(k);
                            if (goalsCount != null && (goalsCount.getTeam() != null
                                    && goalsCount.getTeam().equals(teamId))) {
                                team.setGoalsCount(goalsCount.getCount());
                                break;
                            }
                        }
                    }

                    List<RPCardsCount> cardsCounts = person.getCardsCount();
                    if (cardsCounts != null) {
                        for (int k = 0; k < cardsCounts.size(); k++) {
                            cardsCount = cardsCounts.get(k);
                            if (cardsCount != null && (cardsCount.getTeam() != null
                                    && cardsCount.getTeam().equals(teamId))) {
                                // Yellow and red counts are both copied from the one matching card
                                // entry.
                                team.setYellowCardsCount(cardsCount.getYellow());
                                team.setRedCardsCount(cardsCount.getRed());
                                break;
                            }
                        }
                    }

                    // The season link is read from the team dictionary entry, not from the person,
                    // so it relies on the team lookup above having succeeded.
                    Integer teamSeasonId = team.getTeamSeason();

                    if (teamSeasonId != null) {
                        teamSeason = DPTeamSeason.instance(findData(teamSeasonId, "teamSeason", dictionaries));

                        if (teamSeason != null){
                            // Same size-code sorting as for the person's images, but written onto
                            // the team season; the loop condition also covers a null image list.
                            List<RPImage> images = teamSeason.getImages();
                            for (int k = 0; images != null && k < images.size(); k++) {
                                rpImage = images.get(k);
                                imageSize = DPImageSize.instance(findData(rpImage.getSize(), "image.size", dictionaries));
                                if (imageSize == null){
                                    continue;
                                }
                                if (imageSize.getCode().equals("SM")){
                                    teamSeason.setImagePathSm(rpImage.getPath());
                                } else if (imageSize.getCode().equals("MD")){
                                    teamSeason.setImagePathMd(rpImage.getPath());
                                } else if (imageSize.getCode().equals("BG")){
                                    teamSeason.setImagePathBg(rpImage.getPath());
                                } else if (imageSize.getCode().equals("LG")){
                                    teamSeason.setImagePathLg(rpImage.getPath());
                                } else if (imageSize.getCode().equals("CUSTOM")){
                                    teamSeason.setImagePathCustom(rpImage.getPath());
                                }
                            }

                            // The season is resolved from the season id held by the team season.
                            teamSeason.setSeasonData(DPSeason.instance(findData(teamSeason.getSeason(), "season", dictionaries)));

                        }

                        DPCountry country;
                        // A team season's country is looked up only when the season itself was
                        // found; its images get the same size sorting before it is attached.
                        country = teamSeason != null
                                ? DPCountry.instance(findData(teamSeason.getCountry(), "country", dictionaries))
                                : null;
                        if (country != null) {
                            List<RPImage> images = country.getImages();
                            for (int k = 0; images != null && k < images.size(); k++) {
                                rpImage = images.get(k);
                                imageSize = DPImageSize.instance(findData(rpImage.getSize(), "image.size", dictionaries));
                                if (imageSize == null){
                                    continue;
                                }
                                if (imageSize.getCode().equals("SM")){
                                    country.setImagePathSm(rpImage.getPath());
                                } else if (imageSize.getCode().equals("MD")){
                                    country.setImagePathMd(rpImage.getPath());
                                } else if (imageSize.getCode().equals("BG")){
                                    country.setImagePathBg(rpImage.getPath());
                                } else if (imageSize.getCode().equals("LG")){
                                    country.setImagePathLg(rpImage.getPath());
                                } else if (imageSize.getCode().equals("CUSTOM")){
                                    country.setImagePathCustom(rpImage.getPath());
                                }
                            }
                            teamSeason.setCountryData(country);
                        }
                        // Runs whenever the team has a season id, so a failed season lookup stores
                        // null here.
                        team.setTeamSeasonData(teamSeason);
                    }
                    // Teams without a season id are still added, just without season data.
                    teams.add(team);
                }
                person.setTeamsData(teams);
            }

            //Country
            DPCountry country;
            // The person's own country is resolved last and set only on a hit; a null or unknown
            // country id leaves countryData as it was.
            country = DPCountry.instance(findData(person.getCountry(), "country", dictionaries));
            if (country != null) {
                List<RPImage> images = country.getImages();
                for (int j = 0; images != null && j < images.size(); j++) {
                    rpImage = images.get(j);
                    imageSize = DPImageSize.instance(findData(rpImage.getSize(), "image.size", dictionaries));
                    if (imageSize == null){
                        continue;
                    }
                    if (imageSize.getCode().equals("SM")){
                        country.setImagePathSm(rpImage.getPath());
                    } else if (imageSize.getCode().equals("MD")){
                        country.setImagePathMd(rpImage.getPath());
                    } else if (imageSize.getCode().equals("BG")){
                        country.setImagePathBg(rpImage.getPath());
                    } else if (imageSize.getCode().equals("LG")){
                        country.setImagePathLg(rpImage.getPath());
                    } else if (imageSize.getCode().equals("CUSTOM")){
                        country.setImagePathCustom(rpImage.getPath());
                    }
                }
                person.setCountryData(country);
            }
        }
        return results;
    }

    /**
     * Returns the first entry with the given id, searching each dictionary whose title equals
     * title in list order; returns null for a null id or no match. For id 5 and a teams dictionary
     * holding ids 4 then 5, the second entry is returned. Entries are cast to PersonData, so any
     * dictionary with a matching title must hold PersonData items.
     */
    private static PersonData findData(Integer searchId, String title, List<DictionaryPerson> dictionaries){
        if (searchId == null){
            return null;
        }
        DictionaryPerson dictionary;
        for (int dictionaryIndex = 0; dictionaryIndex < dictionaries.size(); dictionaryIndex++) {
            dictionary = dictionaries.get(dictionaryIndex);
            if (dictionary.getTitle().equals(title)){
                PersonData personData;
                // Null entries and entries without an id are skipped rather than ending the
                // search.
                for (int dataIndex = 0; dataIndex < dictionary.getData().size(); dataIndex++) {
                    personData = (PersonData) dictionary.getData().get(dataIndex);
                    if (personData == null){
                        continue;
                    }
                    Integer personDataId = personData.getId();
                    if (personDataId != null && personDataId instanceof Number){
                        // searchId is unboxed here, so the ids are compared as int values rather
                        // than by reference.
                        if (searchId == ((Number)personDataId).intValue()){
                            return personData;
                        }
                    }

                }
            }
        }
        return null;
    }

}
