/*
 * Wraps one dictionary PersonData entry as a country. The id, title and image list are read
 * straight from the wrapped entry, while five image path strings are extra state kept on the
 * wrapper itself. Instances come only from the instance factory, which yields null for a null
 * entry. The path fields carry no Gson annotations and nothing here fills them, so they stay null
 * until their setters are called.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.list.result.RPImage;

/**
 * Пересборные данные (списочный) о стране.
 */
@SuppressWarnings("unused")
public class DPCountry extends InstancePersonData {
    /**
     * Each path is for one size variant and starts null; it is set only through its setter and is
     * not derived from the images list in this class.
     */
    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPCountry или NULL, если personData равен NULL.
     */
    public static DPCountry instance(PersonData personData) {
        // Returning null instead of wrapping null means every wrapper built here starts with a
        // non-null personData, so the delegating getters below do not fail on it.
        return (personData == null) ? null : new DPCountry(personData);
    }

    // Конструктор.
    private DPCountry(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    /**
     * Returns the entry's own list rather than a copy, so edits made through it show in the entry
     * too.
     */
    public List<RPImage> getImages() {
        return personData.getImages();
    }

    //----------------------------------------------------------------------------------------------
    // Новое.
    //----------------------------------------------------------------------------------------------

    @SuppressWarnings("WeakerAccess")
    public String getImagePathSm() {
        return imagePathSm;
    }
    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    @SuppressWarnings("WeakerAccess")
    public String getImagePathMd() {
        return imagePathMd;
    }
    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    @SuppressWarnings("WeakerAccess")
    public String getImagePathBg() {
        return imagePathBg;
    }
    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    @SuppressWarnings("WeakerAccess")
    public String getImagePathLg() {
        return imagePathLg;
    }
    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    @SuppressWarnings("WeakerAccess")
    public String getImagePathCustom() {
        return imagePathCustom;
    }
    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }
}
