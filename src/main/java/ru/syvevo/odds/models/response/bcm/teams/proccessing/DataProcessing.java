/*
 * Resolves the numeric references in parsed team results against a dictionary of titled sections
 * and attaches the looked-up objects to each result. generateResults changes each ResultTeam in
 * place and in a fixed order: first the team season with its image paths and city, then the
 * missing persons with their reasons, then all persons with their missing-person link, images,
 * type, roles and country, and last the team's own country. Every lookup goes through findData,
 * which searches the dictionary section named for that kind of record for an entry with a matching
 * numeric id. Missing persons must be built before all persons, because the person step reads that
 * list.
 */
package ru.syvevo.odds.models.response.bcm.teams.proccessing;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.teams.DictionaryTeam;
import ru.syvevo.odds.models.response.bcm.teams.data.DTCity;
import ru.syvevo.odds.models.response.bcm.teams.data.DTCountry;
import ru.syvevo.odds.models.response.bcm.teams.data.DTImageSize;
import ru.syvevo.odds.models.response.bcm.teams.data.DTMissingPerson;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPerson;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPersonRole;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPersonType;
import ru.syvevo.odds.models.response.bcm.teams.data.DTReason;
import ru.syvevo.odds.models.response.bcm.teams.data.DTTeamSeason;
import ru.syvevo.odds.models.response.bcm.teams.data.TeamData;
import ru.syvevo.odds.models.response.bcm.teams.result.RTImage;
import ru.syvevo.odds.models.response.bcm.teams.result.RTRole;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;

public class DataProcessing {

    /**
     * Fills the data fields of each result and returns the same list object, changed in place; a
     * null list returns null. The dictionary is scanned linearly for every single reference, so
     * cost grows with results times references times dictionary size.
     */
    @SuppressWarnings("all")
    public static List<ResultTeam> generateResults(List<ResultTeam> listResult, List<DictionaryTeam> dictionary) {

        if (listResult == null) return null;

        for (int s = 0; s < listResult.size(); s++) {

            ResultTeam result = listResult.get(s);

            // Сезоны

            DTTeamSeason season = DTTeamSeason.instance(findData(result.getTeamSeason(), "teamSeason", dictionary));

            // Season data and its city are set only when the season resolves; otherwise
            // teamSeasonData keeps whatever value it already had.
            if (season != null) {

                List<RTImage> images = season.getImages();

                if (images != null) {

                    for (int i = 0; i < images.size(); i++) {

                        RTImage rtImage = images.get(i);

                        // Each image's size id is resolved through the "image.size" section. Only
                        // the codes SM, MD, BG, LG and CUSTOM are mapped; other codes and
                        // unresolved sizes are skipped, and a later image with the same code
                        // overwrites the earlier path.
                        DTImageSize size = DTImageSize.instance(findData(rtImage.getSize(), "image.size", dictionary));

                        if (size != null) {

                            if (size.getCode().equals("SM")) {

                                season.setImagePathSm(rtImage.getPath());
                            } else if (size.getCode().equals("MD")) {

                                season.setImagePathMd(rtImage.getPath());
                            } else if (size.getCode().equals("BG")) {

                                season.setImagePathBg(rtImage.getPath());
                            } else if (size.getCode().equals("LG")) {

                                season.setImagePathLg(rtImage.getPath());
                            } else if (size.getCode().equals("CUSTOM")) {

                                season.setImagePathCustom(rtImage.getPath());
                            }
                        }
                    }
                }

                // The city comes from the season's own city id, and the lookup result is stored
                // even when nothing matched.
                season.setCityData(DTCity.instance(findData(season.getCity(), "city", dictionary)));

                result.setTeamSeasonData(season);
            }

            // Пропущенные персоны

            List<DTMissingPerson> persons = null;

            List<Integer> lmissingPersons = result.getMissingPersons();

            // A null id list leaves persons null; a present list keeps only the ids that are
            // non-null and found in the "missingPersons" section.
            if (lmissingPersons != null) {

                persons = new ArrayList<>(0);

                for (int j = 0; j < lmissingPersons.size(); j++) {

                    Integer missingPerson = lmissingPersons.get(j);

                    if (missingPerson != null) {

                        DTMissingPerson person = DTMissingPerson.instance(findData(missingPerson, "missingPersons", dictionary));

                        if (person != null) {

                            // Each missing person's reason id is resolved from the "reason"
                            // section before the person is kept.
                            person.setReasonData(DTReason.instance(findData(person.getReason(), "reason", dictionary)));

                            persons.add(person);
                        }
                    }
                }

                // An empty list collapses to null, so consumers see null both when the team had no
                // list and when none of its ids resolved.
                if (persons.isEmpty()) persons = null;
            }

            result.setMissingPersonsData(persons);

            // Все персоны

            List<DTPerson> allPersons = null;

            List<Integer> lpersons = result.getPersons();

            if (lpersons != null) {

                allPersons = new ArrayList<>(0);

                for (int j = 0; j < lpersons.size(); j++) {

                    Integer resultPerson = lpersons.get(j);

                    if (resultPerson != null) {

                        DTPerson person = DTPerson.instance(findData(resultPerson, "persons", dictionary));

                        if (person != null) {

                            // Links this person to the first missing-person entry with the same
                            // person id whose isCurrent is true; non-current entries are passed
                            // over. For example, a person listed twice, first as not current and
                            // then as current, gets the second entry. This reads the list built in
                            // the step above.
                            if (persons != null) {

                                for (int k = 0; k < persons.size(); k++) {

                                    DTMissingPerson missingPerson = persons.get(k);

                                    if (missingPerson != null) {

                                        if (person.getId().equals(missingPerson.getPerson()) && missingPerson.isCurrent()) {

                                            person.setMissingPersonData(missingPerson);

                                            break;
                                        }
                                    }
                                }
                            }

                            // Person images use the same size-code mapping as the season images.
                            List<RTImage> personImages = person.getImages();

                            if (personImages != null) {

                                for (int i = 0; i < personImages.size(); i++) {

                                    RTImage rtImage = personImages.get(i);

                                    DTImageSize size = DTImageSize.instance(findData(rtImage.getSize(), "image.size", dictionary));

                                    if (size != null) {

                                        if (size.getCode().equals("SM")) {

                                            person.setImagePathSm(rtImage.getPath());
                                        } else if (size.getCode().equals("MD")) {

                                            person.setImagePathMd(rtImage.getPath());
                                        } else if (size.getCode().equals("BG")) {

                                            person.setImagePathBg(rtImage.getPath());
                                        } else if (size.getCode().equals("LG")) {

                                            person.setImagePathLg(rtImage.getPath());
                                        } else if (size.getCode().equals("CUSTOM")) {

                                            person.setImagePathCustom(rtImage.getPath());
                                        }
                                    }
                                }
                            }

                            // The type is looked up in "person.type" and stored whatever the
                            // lookup returns.
                            person.setTypeData(DTPersonType.instance(findData(person.getType(), "person.type", dictionary)));

                            List<RTRole> lroles = person.getRoles();

                            if (lroles != null) {

                                for (int i = 0; i < lroles.size(); i++) {

                                    RTRole rtRole = lroles.get(i);

                                    Integer providerRole;

                                    // A null role id is replaced by 0, so it is looked up as id 0
                                    // in "person.role"; roleData is set only when a matching entry
                                    // exists and is otherwise left as it was.
                                    providerRole = MoreObjects.firstNonNull(rtRole.getRole(), 0);

                                    if (providerRole != null) {

                                        DTPersonRole role = DTPersonRole.instance(findData(providerRole, "person.role", dictionary));

                                        if (role != null) {

                                            rtRole.setRoleData(role);
                                        }
                                    }
                                }
                            }

                            // The person's country comes from the same "country" section as the
                            // team's, gets its image paths from the same size mapping, and is
                            // attached only when found.
                            DTCountry country = DTCountry.instance(findData(person.getCountry(), "country", dictionary));

                            if (country != null) {

                                List<RTImage> countryImages = country.getImages();

                                if (countryImages != null) {

                                    for (int i = 0; i < countryImages.size(); i++) {

                                        RTImage rtImage = countryImages.get(i);

                                        DTImageSize size = DTImageSize.instance(findData(rtImage.getSize(), "image.size", dictionary));

                                        if (size != null) {

                                            if (size.getCode().equals("SM")) {

                                                country.setImagePathSm(rtImage.getPath());
                                            } else if (size.getCode().equals("MD")) {

                                                country.setImagePathMd(rtImage.getPath());
                                            } else if (size.getCode().equals("BG")) {

                                                country.setImagePathBg(rtImage.getPath());
                                            } else if (size.getCode().equals("LG")) {

                                                country.setImagePathLg(rtImage.getPath());
                                            } else if (size.getCode().equals("CUSTOM")) {

                                                country.setImagePathCustom(rtImage.getPath());
                                            }
                                        }
                                    }
                                }

                                person.setCountryData(country);
                            }

                            allPersons.add(person);
                        }
                    }
                }

                // Collapses to null for the same reason as the missing-persons list.
                if (allPersons.isEmpty()) allPersons = null;
            }

            // After this, the team's own country is looked up in the "country" section and stored
            // whatever the lookup returns.
            result.setPersonsData(allPersons);

            // Страна

            result.setCountryData(DTCountry.instance(findData(result.getCountry(), "country", dictionary)));
        }

        return listResult;
    }

    /**
     * Returns the first entry, across every section titled place in list order, whose id is a
     * Number with the same int value as id. It returns null when nothing matches or when id is
     * null. Because the comparison goes through intValue, a parsed 12.0 matches 12, and so does
     * 12.7; non-numeric ids never match.
     */
    private static TeamData findData(Integer id, String place, List<DictionaryTeam> teamDictionary) {

        if (id == null) return null;

        for (int i = 0; i < teamDictionary.size(); i++) {

            DictionaryTeam teamDict = teamDictionary.get(i);

            // Titles must equal place exactly; sections with any other title are skipped entirely.
            if (teamDict.getTitle().equals(place)) {

                for (int j = 0; j < teamDict.getData().size(); j++) {

                    TeamData teamData = teamDict.getData().get(j);

                    // Null entries and entries without an id are skipped instead of ending the
                    // scan.
                    if (teamData != null) {

                        Object idObj = teamData.getId();

                        if (idObj != null) {

                            // The instanceof check guards the cast, and id is unboxed for the int
                            // comparison.
                            if (idObj instanceof Number && id == ((Number) idObj).intValue()) {

                                return teamData;
                            }
                        }
                    }
                }

            }
        }

        return null;
    }
}
