package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Пересборные данные (списочный) о размере картинки.
 */
@SuppressWarnings("unused")
public class DPImageSize extends InstancePersonData {

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPImageSize или NULL, если personData равен NULL.
     */
    public static DPImageSize instance(PersonData personData) {
        // Returns null for a null input instead of throwing. Being the only path to the private
        // constructor, it guarantees personData is set.
        return (personData == null) ? null : new DPImageSize(personData);
    }

    /**
     * Конструктор.
     */
    private DPImageSize(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        // Reads the wrapped PersonData directly. Only id, title and code are exposed for this kind
        // of entry.
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    public String getCode() {
        return personData.getCode();
    }
}
