/*
 * Limits how often a given character sequence may occur in an Android text field. On each edit,
 * filter rebuilds the text the edit would produce, counts non-overlapping occurrences of the
 * sequence with countMatches, and keeps or drops the edit accordingly. With allowOne false it also
 * refuses text that would consist of the sequence alone.
 */
package ru.syvevo.odds.utils.validation;

import android.text.InputFilter;
import android.text.Spanned;

public class LimitSeqFilter implements InputFilter
{
    private CharSequence mSeq;
    private int mMax;
    private boolean mAllowOne;

    private LimitSeqFilter() {}

    public LimitSeqFilter(CharSequence seq, int max, boolean allowOne)
    {
        mSeq = seq;
        mMax = max;
        mAllowOne = allowOne;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        if(source.equals(""))
            return "";

        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.toString());

        if(!mAllowOne && builder.length() == 1 && builder.subSequence(0, 1).equals(mSeq))
            return "";

        // Returning the replaced slice of dest undoes the edit. With seq " " and max 1, typing a
        // space into "ab c" would give two spaces, so the edit is dropped.
        if(countMatches(builder, mSeq) > mMax)
            return dest.subSequence(dstart, dend);

        return source.subSequence(start, end);
    }

    public CharSequence getSeq()
    {
        return mSeq;
    }

    public void setSeq(CharSequence seq)
    {
        mSeq = seq;
    }

    public int getMax()
    {
        return mMax;
    }

    public void setMax(int max)
    {
        mMax = max;
    }

    public boolean isAllowOne()
    {
        return mAllowOne;
    }

    public void setAllowOne(boolean allowOne)
    {
        mAllowOne = allowOne;
    }

    private int countMatches(final CharSequence str, final CharSequence sub)
    {
        if (isEmpty(str) || isEmpty(sub))
            return 0;

        int count = 0;
        int idx = 0;
        // After a hit the search resumes past the match, so counting "aa" in "aaa" gives 1.
        while ((idx = indexOf(str, sub, idx)) != -1)
        {
            count++;
            idx += sub.length();
        }

        return count;
    }

    private boolean isEmpty(final CharSequence cs)
    {
        return cs == null || cs.length() == 0;
    }

    private int indexOf(final CharSequence cs, final CharSequence searchChar, final int start)
    {
        return cs.toString().indexOf(searchChar.toString(), start);
    }
}
