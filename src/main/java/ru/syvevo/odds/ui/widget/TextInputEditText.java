/*
 * Subclasses the Material text field without adding behaviour: each constructor only passes its
 * arguments on to the matching superclass constructor, so the field acts exactly like the
 * library's own.
 */
package ru.syvevo.odds.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's text field for material TextInputLayouts, used from the layouts.
 */
public class TextInputEditText extends com.google.android.material.textfield.TextInputEditText {

    public TextInputEditText(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form, with the attributes from the XML tag.
     */
    public TextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
