/*
 * Attaches input restrictions to text fields and checks name-like values. addUserDataValidation
 * installs a length limit plus a LimitSeqFilter that allows at most one space and never a lone
 * space. addDisableFirstWhitespaceValidation clears a field whose whole text becomes a single
 * whitespace character. validateUserData checks a finished string against a space budget and a
 * letters-only pattern.
 */
package ru.syvevo.odds.utils.validation;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.syvevo.odds.ui.widget.TextInputEditText;

public class ValidationManager
{
    private static final String PATTERN_ONLY_LETTERS_WHITESPACES = "^[a-zA-Z\u0430-\u044f\u0410-\u042f]+[a-zA-Z\u0430-\u044f\u0410-\u042f\\s]*";
    private static final String PATTERN_WHITESPACES = "\\s";

    public static void addUserDataValidation(final TextInputEditText view, int maxLength)
    {
        // setFilters replaces the field's filter array, so any filters set earlier on this view
        // are dropped.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new LimitSeqFilter(
                " ", 1, false)});
        view.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Empty or null input passes. Otherwise the whitespace count must not exceed maxSpaces, and
     * the text must start with a letter from the Latin or listed Cyrillic ranges and contain only
     * such letters and whitespace. With maxSpaces 1, "Anna Maria" passes, while " Anna" and
     * "Anna1" fail.
     */
    private static boolean validateUserData(String value, int maxSpaces)
    {
        if(TextUtils.isEmpty(value))
        {
            return true;
        }

        StringBuilder sVal = new StringBuilder(value);

        int whitespacesCount = 0;

        for (int i = 0; i < sVal.length(); i++)
        {
            char c = sVal.charAt(i);
            String str = String.valueOf(c);
            Pattern pattern = Pattern.compile(PATTERN_WHITESPACES);
            Matcher matcher = pattern.matcher(str);
            if (matcher.matches())
            {
                whitespacesCount++;
            }
        }

        if (whitespacesCount > maxSpaces)
        {
            return false;
        }

        else
        {
            Pattern pattern = Pattern.compile(PATTERN_ONLY_LETTERS_WHITESPACES);
            Matcher matcher = pattern.matcher(sVal);
            return matcher.matches();
        }
    }

    public static void addDisableFirstWhitespaceValidation(final TextView view)
    {
        view.addTextChangedListener(new TextWatcher() {

            String before;//the string before change
            String addedText;//the added text if the text is been added
            int afterStart, afterEnd;
            Pattern p = Pattern.compile("^[\\s]?");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addedText = s.subSequence(start, start + count).toString();
                afterStart = start;
                afterEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener detaches itself first because clear() would otherwise re-enter this
                // watcher. The pattern matches an empty text or exactly one whitespace character,
                // so a field holding only " " is emptied while "a " is kept.
                view.removeTextChangedListener(this);
                String s1 = view.getEditableText().toString();
                Matcher m = p.matcher(s1);
                if (m.matches())
                    view.getEditableText().clear();
                view.addTextChangedListener(this);

            }
        });
    }
}
