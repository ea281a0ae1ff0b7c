/*
 * Holds a single nullable Integer mode value, read and replaced through a getter and setter pair.
 */
package ru.syvevo.odds.share.data;

public class FavoritesCacheModel {

    private Integer mMode;

    public FavoritesCacheModel(Integer mode) {
        mMode = mode;
    }

    public Integer getMode() {
        return mMode;
    }

    public void setMode(Integer mode) {
        mMode = mode;
    }

}
