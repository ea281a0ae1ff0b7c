/*
 * Wraps a dictionary PersonData entry as a player's absence. The id, reason number and start and
 * end dates are read from the entry, and a DPReason slot is held on the wrapper; the factory
 * yields null for a null entry.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.data;

import ru.syvevo.odds.models.response.bcm.general.DateBCM;

/**
 * Пересборные данные (списочный) об отсутствии игрока.
 */
@SuppressWarnings("unused")
public class DPMissingPerson extends InstancePersonData {
    /**
     * Filled only through setReasonData, since nothing in this class derives it from getReason, so
     * it is null until a caller sets it.
     */
    private DPReason reasonData;

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPMissingPerson или NULL, если personData равен NULL.
     */
    public static DPMissingPerson instance(PersonData personData) {
        return (personData == null) ? null : new DPMissingPerson(personData);
    }

    /**
     * Конструктор.
     */
    private DPMissingPerson(PersonData personData) {
        this.personData = personData;
    }

    public Integer getReason() {
        return personData.getReason();
    }

    public DPReason getReasonData() {
        return reasonData;
    }
    public void setReasonData(DPReason reasonData) {
        this.reasonData = reasonData;
    }

    public Integer getId() {
        return personData.getId();
    }
    public DateBCM getStartDate() {
        return personData.getStartDate();
    }
    public DateBCM getEndDate() {
        return personData.getEndDate();
    }
}
