/*
 * Holds a person id and name fixed at construction; with private fields and no setters, the pair
 * cannot change afterwards.
 */
package ru.syvevo.odds.share.data;

public class PlayerValuesCacheModel {

    private Integer mPersonId;
    private String mPersonName;

    public PlayerValuesCacheModel(Integer personId, String personName) {
        mPersonId = personId;
        mPersonName = personName;
    }

    public Integer getPersonId() {
        return mPersonId;
    }

    public String getPersonName() {
        return mPersonName;
    }

}
