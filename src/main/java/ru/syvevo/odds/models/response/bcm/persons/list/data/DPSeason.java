package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Пересборные данные (списочный) о сезоне.
 */
@SuppressWarnings("unused")
public class DPSeason extends InstancePersonData {


    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPSeason или NULL, если personData равен NULL.
     */
    public static DPSeason instance(PersonData personData) {
        // Returns null for null input instead of throwing. This is the only way to build a
        // DPSeason.
        return (personData == null) ? null : new DPSeason(personData);
    }

    /**
     * Конструктор.
     */
    private DPSeason(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        // These getters delegate to personData and need no null check, because instance() never
        // wraps null.
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    public String getTitleWithPeriod() {
        return personData.getTitleWithPeriod();
    }
}
