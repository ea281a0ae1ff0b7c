/*
 * Resolves the integer ids in parsed result groups against dictionary groups, matching them by
 * dictionary title. For each result, each team-season id is looked up in the "teamSeasons"
 * dictionary and wrapped as a DG1TeamSeason. Its images are sorted into size slots by looking up
 * each image's size id in "image.size". Its event ids are expanded into DG1Event objects from
 * "events". The result list is changed in place and returned, and findData is the single lookup
 * every step uses.
 */
package ru.syvevo.odds.models.response.bcm.groups.processing;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.groups.DictionaryGroup;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1Event;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1ImageSize;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1TeamSeason;
import ru.syvevo.odds.models.response.bcm.groups.data.GroupData;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1Image;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;

public class DataProcessing {
    private static final String TITLE_IMAGE_SIZE = "image.size";
    private static final String TITLE_TEAM_SEASONS = "teamSeasons";
    private static final String TITLE_EVENTS = "events";
    private static final String TITLE_STANDING_PARAMETER_TYPE = "standing.parameter.type";

    public static List<ResultGroup> generateResults(List<ResultGroup> results,
                                                    List<DictionaryGroup> dictionaries) {
        // A null list gives null. Otherwise the same list object comes back, with each result's
        // teamSeasonsData replaced.
        if (results == null) return null;
        for (int i = 0; i < results.size(); i++) {
            ResultGroup result = results.get(i);
            List<Integer> teamSeasons = result.getTeamSeasons();
            // Results without team-season ids keep their previous teamSeasonsData, which is null
            // after parsing, rather than getting an empty list.
            if (teamSeasons == null) continue;
            List<DG1TeamSeason> teamSeasonsData = new ArrayList<>(0);
            for (int j = 0; j < teamSeasons.size(); j++) {
                DG1TeamSeason teamSeason = DG1TeamSeason.instance(
                        findData(teamSeasons.get(j), TITLE_TEAM_SEASONS, dictionaries));
                // Team seasons that yield no instance are skipped, so teamSeasonsData can be
                // shorter than the id list it came from.
                if (teamSeason == null) continue;
                List<RG1Image> images = teamSeason.getImages();
                if (images != null && !images.isEmpty()) {
                    for (int k = 0; k < images.size(); k++) {
                        RG1Image image = images.get(k);
                        DG1ImageSize imageSize = DG1ImageSize.instance(
                                findData(image.getSize(), TITLE_IMAGE_SIZE, dictionaries));
                        // Images whose size yields no instance are skipped. When two images
                        // resolve to the same size, the later path overwrites the earlier one.
                        if (imageSize == null) continue;
                        // Size ids other than these five leave every path slot unchanged.
                        if (imageSize.getId().equals(EnBCM.ImageSize.SM)) {
                            teamSeason.setImagePathSm(image.getPath());
                        } else if (imageSize.getId().equals(EnBCM.ImageSize.MD)) {
                            teamSeason.setImagePathMd(image.getPath());
                        } else if (imageSize.getId().equals(EnBCM.ImageSize.BG)) {
                            teamSeason.setImagePathBg(image.getPath());
                        } else if (imageSize.getId().equals(EnBCM.ImageSize.LG)) {
                            teamSeason.setImagePathLg(image.getPath());
                        } else if (imageSize.getId().equals(EnBCM.ImageSize.CUSTOM)) {
                            teamSeason.setImagePathCustom(image.getPath());
                        }
                    }
                }
                List<Integer> events = teamSeason.getEvents();
                if (events != null && !events.isEmpty()) {
                    List<DG1Event> eventsData = new ArrayList<>(events.size());
                    for (int k = 0; k < events.size(); k++) {
                        // Unlike team seasons, events are added even when the instance is null, so
                        // eventsData keeps the same length and order as the event ids.
                        eventsData.add(DG1Event.instance(findData(
                                events.get(k), TITLE_EVENTS, dictionaries)));
                    }
                    teamSeason.setEventsData(eventsData);
                }
                teamSeasonsData.add(teamSeason);
            }
            result.setTeamSeasonsData(teamSeasonsData);
        }
        return results;
    }

    public static GroupData findData(Integer id, String title,
                                     List<DictionaryGroup> dictionaries) {
        // Returns null without scanning for a null id or an empty title. The dictionaries list and
        // each dictionary's title must be non-null, or a NullPointerException follows.
        if (id == null || title == null || title.isEmpty()) return null;
        for (int i = 0; i < dictionaries.size(); i++) {
            DictionaryGroup dictionary = dictionaries.get(i);
            // Several dictionaries may share a title; they are searched in list order.
            if (!dictionary.getTitle().equals(title)) continue;
            for (int j = 0; j < dictionary.getData().size(); j++) {
                GroupData data = dictionary.getData().get(j);
                // For id 7 and "events", this returns the first entry with id 7 in the first
                // "events" dictionary that holds it, or null if none does.
                if (id.equals(data.getId())) return data;
            }
        }
        return null;
    }
}
