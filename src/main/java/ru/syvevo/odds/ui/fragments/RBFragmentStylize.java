/*
 * Lets a screen switch between a normal and typed error look and keep the current error type.
 */
package ru.syvevo.odds.ui.fragments;

public interface RBFragmentStylize {

    public void selectState(int typeState);

    public void adjustNormalState();

    public void adjustErrorState(int type);

    public int getTypeError();
    public void setTypeError(int typeError);

}
