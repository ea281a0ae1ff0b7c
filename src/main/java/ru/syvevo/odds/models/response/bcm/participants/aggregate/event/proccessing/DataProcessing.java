/*
 * Joins each result's participant ids to entries in a list of titled dictionaries, building
 * display records that carry the role title, the person's full name and the person's country
 * fields. generateResults walks every result and looks up each participant id in the
 * "participants" dictionary. It then follows the role and person ids found there into
 * "person.role" and "person", and the person's country id into "country". The records are written
 * back onto each result, so the list passed in is changed in place and returned.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.proccessing;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.DictionaryParticipant;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.StatisticParticipants;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data.DEParticipant;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data.EarlyData;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result.RPAParticipant;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result.ResultParticipant;

public class DataProcessing {

    private static final String TITLE_PARTICIPANT = "participants";
    private static final String TITLE_PERSON = "person";
    private static final String TITLE_COUNTRY = "country";
    private static final String TITLE_PERSON_ROLE = "person.role";

    /**
     * Returns null when statistic or results is null. A result whose participant list is null
     * keeps its participantsData as it was, while an empty list gives an empty participantsData.
     */
    public static List<ResultParticipant> generateResults(StatisticParticipants statistic, List<ResultParticipant> results, List<DictionaryParticipant> dictionaryParticipants)
    {
        if (statistic == null || results == null) { return null; }
        for (int i = 0; i < results.size(); i++)
        {
            ResultParticipant instanceResult = results.get(i);
            List<RPAParticipant> participants = instanceResult.getParticipants();
            if (participants != null)
            {
                // A fresh list for each result, so the participants skipped below leave no gap and
                // the result carries only the ones that were found.
                List<DEParticipant> participantsData = new ArrayList<>(0);
                for (int d = 0; d < participants.size(); d++)
                {
                    DEParticipant instanceData = DEParticipant.instance(findData(participants.get(d).getId(), TITLE_PARTICIPANT, dictionaryParticipants));
                    // The role and person ids come from the "participants" entry; a participant
                    // without one is skipped.
                    if (instanceData == null) continue;
                    EarlyData roleData = findData(instanceData.getRole(), TITLE_PERSON_ROLE, dictionaryParticipants);
                    EarlyData personData = findData(instanceData.getPerson(), TITLE_PERSON, dictionaryParticipants);
                    // The country lookup depends on the person entry, so a missing person also
                    // leaves all three country fields null.
                    EarlyData countryData = personData == null ? null : findData(personData.getCountry(), TITLE_COUNTRY, dictionaryParticipants);
                    instanceData.setRoleTitle(roleData == null ? null : roleData.getTitle());
                    instanceData.setPersonFullName(personData == null ? null : personData.getFullName());
                    instanceData.setPersonCountry(countryData == null ? null : countryData.getCountry());
                    instanceData.setPersonCountryTitle(countryData == null ? null : countryData.getTitle());
                    instanceData.setPersonCountryImages(countryData == null ? null : countryData.getImages());
                    participantsData.add(instanceData);
                }
                instanceResult.setParticipantsData(participantsData);
            }
        }

        return results;
    }

    /**
     * Linear search that scans every dictionary whose title equals needTitle and returns the first
     * non-null entry whose id matches; if several dictionaries share the title, the earliest match
     * wins. A null needId or no match gives null. Each dictionary and its title must be non-null
     * once an id is given. Comparing intValue() checks the ids by value, since == on two Integer
     * objects compares identity.
     */
    private static EarlyData findData(Integer needId, String needTitle, List<DictionaryParticipant> dictionary)
    {
        if (needId == null) { return null; }
        for (int i = 0; i < dictionary.size(); i++)
        {
            DictionaryParticipant dictInstance = dictionary.get(i);
            if (dictInstance.getTitle().equals(needTitle))
            {
                for (int j = 0; j < dictInstance.getData().size(); j++)
                {
                    EarlyData instanceData = dictInstance.getData().get(j);
                    if (instanceData == null) { continue; }
                    Integer id = instanceData.getId();
                    if (id != null && needId.intValue() == id.intValue()) { return instanceData; }
                }
            }
        }
        return null;
    }
}
