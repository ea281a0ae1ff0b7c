package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Пересборные данные (списочный) о причине отсутствия игрока.
 */
@SuppressWarnings("unused")
public class DPReason extends InstancePersonData {

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPReason или NULL, если personData равен NULL.
     */
    public static DPReason instance(PersonData personData) {
        // Returns null for a null input. Since the constructor is private, every instance wraps a
        // non-null personData.
        return (personData == null) ? null : new DPReason(personData);
    }

    /**
     * Конструктор.
     */
    private DPReason(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        // These getters delegate to the wrapped entry without null checks. They rely on the
        // guarantee that instance() gives.
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    public String getCode() {
        return personData.getCode();
    }
}
