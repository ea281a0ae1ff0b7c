package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Пересборные данные (списочный) о роли игрока.
 */
@SuppressWarnings("unused")
public class DPRole extends InstancePersonData {

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPRole или NULL, если personData равен NULL.
     */
    public static DPRole instance(PersonData personData) {
        // Returns null when personData is null. The private constructor means no instance can
        // exist with a null personData.
        return (personData == null) ? null : new DPRole(personData);
    }

    /**
     * Конструктор.
     */
    private DPRole(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        // These getters read the wrapped entry on every call, so edits to that PersonData are
        // visible here.
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    public String getCode() {
        return personData.getCode();
    }
}
