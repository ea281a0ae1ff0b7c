/*
 * Builds SpannableStrings with a font family, style, color and size applied over the whole text,
 * with optional paragraph alignment. The Regular and Medium overloads fix the family and forward
 * to getSpannableText. The alignment variant builds the base string first and then adds an
 * AlignmentSpan. Colors are resolved through the application context.
 */
package ru.syvevo.odds.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

import ru.syvevo.odds.application.ODDSApp;

public class SpanTextUtil
{
	/**
	 * Family names passed to TypefaceSpan.
	 */
	public static final String REGULAR = "sans-serif";
	public static final String MEDIUM = "sans-serif-medium";

	/**
	 * Start and end follow text direction: ALIGN_NORMAL is left in left-to-right text and right in
	 * right-to-left text.
	 */
	public static final Layout.Alignment ALIGNMENT_START = Layout.Alignment.ALIGN_NORMAL;
	public static final Layout.Alignment ALIGNMENT_END = Layout.Alignment.ALIGN_OPPOSITE;
	public static final Layout.Alignment ALIGNMENT_CENTER = Layout.Alignment.ALIGN_CENTER;

	/**
	 * style is a Typeface style constant, color is a color resource id rather than an ARGB value,
	 * and fontSize is in dp.
	 */
	public static SpannableString getSpannableTextRegular(String text, int style, int color, int fontSize)
	{
		return getSpannableText(text, REGULAR, style, color, fontSize);
	}

	public static SpannableString getSpannableTextRegular(String text, int style, int color, int fontSize, Layout.Alignment alignment)
	{
		return getSpannableText(text, REGULAR, style, color, fontSize, alignment);
	}

	public static SpannableString getSpannableTextMedium(String text, int style, int color, int fontSize)
	{
		return getSpannableText(text, MEDIUM, style, color, fontSize);
	}

	public static SpannableString getSpannableText(String text, String typeface, int style, int color, int fontSize)
	{
		SpannableString spannableString = new SpannableString(text);
		// Each span covers the whole text, from 0 to length; for empty text the spans have zero
		// length.
		spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(style), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The color resource is resolved through the application context; an unknown id throws
		// Resources.NotFoundException.
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ODDSApp.getAppContext(), color)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// True marks the size as dip, so 14 becomes 14 dp scaled by screen density.
		spannableString.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return  spannableString;
	}

	public static SpannableString getSpannableText(String text, String typeface, int style, int color, int fontSize, Layout.Alignment alignment)
	{
		SpannableString spannableString = getSpannableText(text, typeface, style, color, fontSize);
		// AlignmentSpan is a paragraph span and applies to every paragraph the text covers.
		spannableString.setSpan(new AlignmentSpan.Standard(alignment), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return  spannableString;
	}
}
