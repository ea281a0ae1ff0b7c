/*
 * Gathers static helpers that the app's screens call for bitmap and drawable conversion, writes
 * into the app's private files directory, date formatting across time zones with java.util and
 * Joda-Time, styled spanned text, soft-keyboard control, intent launching and small view
 * adjustments. No fields are kept, but many helpers reach the application context through
 * ODDSApp.getAppContext() instead of a passed Context, so that context must exist before they run.
 * Several methods build on others here: the social-link starters and openTip end in
 * openWebBrowser, the zone-aware parsers and formatters pass through changeTimeZoneDate, and the
 * trend formatter goes through the deprecated getSpannableText family.
 */
package ru.syvevo.odds.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.SplashActivity;
import ru.syvevo.odds.ui.widget.TextInputEditText;

public class RBUtil {

    /**
     * Sets the recent-apps entry for this activity's task from the app's own label and icon plus a
     * fixed color resource. The values are read on every API level, but the description is applied
     * only from API 21, where ActivityManager.TaskDescription and setTaskDescription first exist.
     */
    public static void setTaskDescriptionInRbTheme(@NonNull Activity activity) {
        CharSequence charSequence = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo());
        String label = charSequence.toString();
        Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
        int color = ContextCompat.getColor(activity.getBaseContext(), R.color.colorRBWhite);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The TaskDescription constructor takes a Bitmap, so the icon drawable, which need not
            // be bitmap-backed, is rasterized first.
            Bitmap bitmap = drawableToBitmap(icon);
            activity.setTaskDescription(new ActivityManager.TaskDescription(label, bitmap, color));
        }
    }

    /**
     * A BitmapDrawable hands back the bitmap it already holds; any other drawable is painted once
     * into a new ARGB_8888 bitmap of its intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the canvas before draw, otherwise the drawable paints into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a Base64 key from the uid and the current day of the year in the default zone, so one
     * uid gives the same key throughout a day and a different one the next. The plain text is
     * twice the uid length, an underscore, the uid and the day number: uid "abc" on day 45 gives
     * "6_abc45", whose bytes are then encoded.
     */
    public static String makeKeyForUid(String uid) {
        Calendar calendar = Calendar.getInstance();
        int unread = uid.length() * 2;
        String key = String.valueOf(unread) + '_' + uid + calendar.get(Calendar.DAY_OF_YEAR);
        unread = Base64.DEFAULT;
        return Base64.encodeToString(key.getBytes(), unread);
    }

    /**
     * Writes the bitmap into the app's private files directory as nameFile plus an extension
     * chosen from ext: "png" gives PNG, while "jpg" and any other value give JPEG with ".jpg".
     * sizeImage is the 0 to 100 quality passed to Bitmap.compress, which PNG ignores as a lossless
     * format. Because the return sits in finally, the File object comes back even when the write
     * threw, and the file may then be absent or partial.
     */
    public static File bitmapToImage(Bitmap bitmap, String nameFile, String ext, int sizeImage) {
        File dir = ODDSApp.getAppContext().getFilesDir();
        File newFile = null;

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String extension = ".jpg";

        if (ext.equals("jpg")) {
            format = Bitmap.CompressFormat.JPEG;
            extension = ".jpg";
        } else if (ext.equals("png")) {
            format = Bitmap.CompressFormat.PNG;
            extension = ".png";
        }

        try {
            newFile = new File(dir, nameFile + extension);
            OutputStream outputStream = new FileOutputStream(newFile);
            bitmap.compress(format, sizeImage, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            return newFile;
        }
    }

    /**
     * Decodes the image at pathFile scaled down toward the size of view. The first decode with
     * inJustDecodeBounds fills only outWidth and outHeight, so the real decode can pick its sample
     * size. The view must already be laid out with nonzero width and height, because both are used
     * as divisors.
     */
    public static Bitmap getBitmapByViewSize(View view, String pathFile) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathFile, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // Taking the smaller ratio keeps both decoded sides at least as large as the view's. For a
        // 4000x3000 image and a 1000x1000 view this is min(4, 3) = 3, which the decoder rounds
        // down to the power of two 2, giving 2000x1500; an image smaller than the view gives 0,
        // which the decoder treats as 1.
        int calculateSampleSize = Math.min(imageWidth / viewWidth, imageHeight / viewHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathFile, options);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG at quality 100 into pathDirectory as nameFile plus ".png". As in
     * bitmapToImage, the File is returned from finally whether or not the write succeeded.
     */
    public static File bitmapToFilePNG(Bitmap bitmap, String nameFile, String pathDirectory) {
        File directory = new File(pathDirectory);
        File newFile = null;
        try {
            newFile = new File(directory, nameFile + ".png");
            OutputStream outputStream = new FileOutputStream(newFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return newFile;
        }
    }

    public static File bitmapToFile(Bitmap bitmap, String nameFile) {
        return bitmapToFilePNG(bitmap, nameFile, ODDSApp.getAppContext().getFilesDir().getPath());
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers get null instead of an exception.
     */
    public static Bitmap fileToBitmap(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap;
    }

    /**
     * Puts a container into a loading state: height goes to MATCH_PARENT, each ProgressBar child
     * is shown and every other child becomes INVISIBLE, which keeps its space in the layout. The
     * view must be a ViewGroup or the cast throws ClassCastException, and the height change is not
     * undone by hideProgressBar.
     */
    @Deprecated
    public static void showProgressBar(View view) {
        ViewGroup layout = (ViewGroup) view;

        layout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ProgressBar) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reverses the visibilities set by showProgressBar; the container keeps the height
     * showProgressBar gave it.
     */
    @Deprecated
    public static void hideProgressBar(View view) {
        ViewGroup layout = (ViewGroup) view;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ProgressBar) {
                child.setVisibility(View.INVISIBLE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders a time in the Moscow zone whatever the device zone is: day, full month name in the
     * Russian locale, a literal separator, hour, zero-padded minute and a zone suffix. Hours are
     * not padded, so 9:05 prints as "9:05".
     */
    public static String getStringDateOfRbPattern(long dateInMillis) {
        String nameTimeZone = "Europe/Moscow";

        // The argument is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        java.sql.Date date = new java.sql.Date(dateInMillis * 1000);
        Locale locale = new Locale("ru");
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(nameTimeZone), locale);
        calendar.setTime(date);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(calendar.get(Calendar.DATE)).append(" ");
        calendar.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, locale);
        stringBuilder.append(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, locale));
        stringBuilder.append(" в ");
        stringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY));
        stringBuilder.append(":");
        // String.valueOf(5) has length 1 and becomes "05", while 30 is appended unchanged.
        String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
        if (minutes.length() > 1) {
            stringBuilder.append(calendar.get(Calendar.MINUTE));
        } else {
            stringBuilder.append("0").append(minutes);
        }
        stringBuilder.append(" МСК");
        return stringBuilder.toString();
    }

    /**
     * Renders the same Moscow-zone hour and minute as getStringDateOfRbPattern, without the zone
     * suffix. With withMonth the day and short month name come first, then a newline and a literal
     * word, so the result spans two lines.
     */
    public static String getStringTimeOfRbPattern(long dateInMillis, boolean withMonth) {
        String nameTimeZone = "Europe/Moscow";

        java.sql.Date date = new java.sql.Date(dateInMillis * 1000);
        Locale locale = new Locale("ru");
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(nameTimeZone), locale);
        calendar.setTime(date);

        StringBuilder timeString = new StringBuilder();
        if (withMonth) {
            timeString.append(calendar.get(Calendar.DATE)).append(" ");
            timeString.append(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale));
            timeString.append("\n").append("в").append(" ");
        }
        timeString.append(calendar.get(Calendar.HOUR_OF_DAY));
        timeString.append(":");
        String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
        if (minutes.length() > 1) {
            timeString.append(calendar.get(Calendar.MINUTE));
        } else {
            timeString.append("0").append(minutes);
        }
        return timeString.toString();
    }

    /**
     * Formats a seconds-since-epoch value with pattern in the named zone, using the device locale
     * for names. An unknown zone id makes TimeZone.getTimeZone fall back to GMT.
     */
    public static String getStringDate(long dateInMillis, String nameTimeZone, String pattern) {
        java.sql.Date date = new java.sql.Date(dateInMillis * 1000);
        java.util.TimeZone timeZone = java.util.TimeZone.getTimeZone(nameTimeZone);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(date.getTime());
    }

    /**
     * Unlike the overload above, this one takes milliseconds and formats in the device's default
     * time zone.
     */
    public static String getStringDate(long date, String pattern) {
        java.sql.Date dateForm = new java.sql.Date(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(dateForm);
    }

    /**
     * Parses with pattern in the device locale and default zone and returns the epoch milliseconds
     * of the parsed value.
     */
    public static long getLongDate(String date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        java.util.Date dateForm = null;
        try {
            dateForm = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateForm.getTime();
    }

    public static SpannableString getSpannableTwoLineText(String mainText, String subtext, @ColorRes int idColor) {
        StringBuilder sb = new StringBuilder();

        if (subtext == null) {
            subtext = "";
        }
        sb.append(mainText);
        if (!subtext.isEmpty()) {
            sb.append("\n").append(subtext);
        }

        int color = ContextCompat.getColor(ODDSApp.getAppContext(), idColor);
        SpannableString spannableString = new SpannableString(sb.toString());
        spannableString.setSpan(new ForegroundColorSpan(color),
                0, mainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                0, mainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!subtext.isEmpty()) {
            spannableString.setSpan(new ForegroundColorSpan(color),
                    mainText.length(), (mainText.length() + subtext.length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                    mainText.length(), (mainText.length() + subtext.length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Passes a null subtext, so only mainText is styled, at 14dp.
     */
    public static SpannableString getSpannableOneLineText(String mainText, @ColorRes int idColor) {
        return getSpannableTwoLineText(mainText, null, idColor);
    }

    /**
     * Colors content and sizes it in dp, since true as the second AbsoluteSizeSpan argument marks
     * the size as density-independent. Null content returns null, not an empty string.
     */
    public static SpannableString getSpannableString(String content, @ColorRes int idColor, int sizeText) {
        if (content == null) {
            return null;
        }
        int color = ContextCompat.getColor(ODDSApp.getAppContext(), idColor);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color), 0,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(sizeText, true),
                0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Color-only variant; the text keeps the size of whatever view shows it.
     */
    public static SpannableString getSpannableString(String content, @ColorRes int idColor) {
        if (content == null) {
            return null;
        }
        int color = ContextCompat.getColor(ODDSApp.getAppContext(), idColor);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color), 0,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reports the keyboard as shown when the input method manager from the application context is
     * active and accepting text from an editor; a null service counts as hidden.
     */
    public static boolean isShowKeyboard() {
        Context context = ODDSApp.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && imm.isAcceptingText()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Focuses editText when needed, then requests the soft keyboard. The request is posted to the
     * view's queue so it runs after the focus change is handled; SHOW_FORCED keeps the keyboard up
     * until it is hidden explicitly.
     */
    public static void showKeyboard(Context context, EditText editText) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!editText.hasFocus()) {
            editText.requestFocus();
        }
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Hides the soft keyboard of the window that holds view, using that view's window token; a
     * null view does nothing.
     */
    public static void hideKeyboardFrom(@Nullable View view) {
        if (view == null) {
            return;
        }
        Context context = ODDSApp.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Takes the token from the activity's decor view, so the caller need not know which field
     * holds focus; a null activity does nothing.
     */
    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        Context context = ODDSApp.getAppContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * FEATURE_CAMERA_ANY is reported for a front, back or external camera.
     */
    public static boolean hasCamera() {
        if (ODDSApp.getAppContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * TypedValue.applyDimension multiplies dp by the display density: 16dp at density 2.0 gives
     * 32.0px. The Context overload below computes the same value.
     */
    @Deprecated
    public static float dpToPx(Resources resources, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * Divides by densityDpi / 160: at 480 dpi the factor is 3, so 90px gives 30dp.
     */
    @Deprecated
    public static float pxToDp(int px, Resources resources) {
        return px / (resources.getDisplayMetrics().densityDpi / 160f);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, int px) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Views that are not TextViews are ignored. Below API 23 only the overload that also takes a
     * Context exists, so the branch uses it there and the one-argument form elsewhere.
     */
    public static void setTextAppearance(@NonNull View view, int resId) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(textView.getContext(), resId);
            } else {
                textView.setTextAppearance(resId);
            }
        }
    }

    /**
     * Opens url with an app that handles ACTION_VIEW for browsable links. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context such as the application context start it. Any exception, for
     * instance when no app can open the link, becomes a long toast instead of a crash.
     */
    public static void openWebBrowser(Context context, String url) {

        try {
            Uri uriUrl = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uriUrl)
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception exception) {
            Toast.makeText(context, context.getString(R.string.text_failed_open_url), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prepares a mail to a feedback address from resources asking to change the account email,
     * with a body resource filled with the current user's id and email, so
     * Global.getCurrentUserInfo() must return a user here. The intent is limited to one mail
     * package; when no activity resolves it a toast says no mail app was found, otherwise a
     * chooser opens.
     */
    public static void openEmailAppForChangeEmail(Context context) {
        String uid = Global.getCurrentUserInfo().getId().toString();
        String email = Global.getCurrentUserInfo().getEmail();
        String nameUser = context.getString(R.string.text_request_change_mail, uid, email);
        String[] address = {context.getString(R.string.uri_to_feedback_mail)};
        Intent intentMail = new Intent(Intent.ACTION_SEND);
        intentMail.putExtra(Intent.EXTRA_EMAIL, address);
        intentMail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.text_request_change_email));
        intentMail.putExtra(Intent.EXTRA_TEXT, nameUser);
        // message/rfc822 marks the content as an email, so only mail clients match it.
        intentMail.setType("message/rfc822");
        intentMail.setPackage("com.google.android.gm");
        if (intentMail.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intentMail, context.getString(R.string.text_send_via)));
        } else {
            Toast.makeText(context, context.getString(R.string.text_not_found_mail_app), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like the other starters below except startTwitterIntent, this takes a full URL and passes it
     * unchanged to openWebBrowser.
     */
    public static void startVkontakteIntent(Context context, String urlVk) {
        openWebBrowser(context, urlVk);
    }

    public static void startFacebookIntent(Context context, String nameFbPage) {
        openWebBrowser(context, nameFbPage);
    }

    public static void startGoogleplusIntent(Context context, String urlGooglePlus) {
        openWebBrowser(context, urlGooglePlus);
    }

    public static void startTwitterIntent(Context context, String nameTwPage) {
        Uri uri = Uri.parse("https://twitter.com");
        nameTwPage = nameTwPage.replaceAll("@", "");
        openWebBrowser(context, uri.buildUpon().appendPath(nameTwPage).build().toString());
    }

    public static void startInstagramIntent(Context context, String nameIgPage) {
        openWebBrowser(context, nameIgPage);
    }

    public static void startOdnoklassnikiIntent(Context context, String nameOkPage) {
        openWebBrowser(context, nameOkPage);
    }

    public static void startYandexIntent(Context context, String nameYandex) {
        openWebBrowser(context, nameYandex);
    }

    /**
     * Clears the text only when it is exactly one space; two spaces or " a" stay as they are.
     */
    public static void removeFirstSpaceEditText(TextView textView) {
        if (TextUtils.equals(textView.getText(), " ")) {
            textView.setText("");
        }
    }

    /**
     * Attaches a watcher that undoes any edit whose inserted text is all whitespace. onTextChanged
     * records the inserted range and its text, and afterTextChanged deletes that range. Typing a
     * space at position 3 records 3..4 and removes it, while pasting "a b" keeps its space because
     * the inserted text is not only whitespace. A pure deletion inserts nothing, and the empty
     * text fails "[\\s]+", so it stands.
     */
    public static void disableWhitespacesTextView(final TextView textView) {
        final TextWatcher spaceWatcher = new TextWatcher() {
            int afterStart;
            int afterEnd;
            String before;
            String addedText;

            Pattern pattern = Pattern.compile("[\\s]+");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only keep added text
                afterStart = start;
                // count is the length of the text that replaced the old characters at start, so
                // start..start+count spans exactly what was inserted.
                afterEnd = start + count;
                addedText = s.subSequence(afterStart, afterEnd).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                textView.removeTextChangedListener(this); // disable, as we are changing the text in the field

                if (pattern.matcher(addedText).matches()) {
                    // An empty field has nothing to remove, and afterEnd > afterStart holds only
                    // when something was inserted.
                    if (textView.getEditableText().length() > 0
                            && afterEnd > afterStart) {
                        textView.getEditableText().delete(afterStart, afterEnd);
                    }
                }
                // Re-attaching after the delete keeps the watcher on the field for the next edit
                // while preventing this method from running again for its own change.
                textView.addTextChangedListener(this);
            }
        };
        textView.addTextChangedListener(spaceWatcher);
    }



    /**
     * Clears the field when its whole content is empty or a single whitespace character: "^[\\s]?"
     * with matches() must consume the entire text, so " " is cleared but " a" and "a " are kept.
     */
    @Deprecated
    public static void disableFirstWhitespaceTextView(final TextView textView) {
        TextWatcher spaceWatcher = new TextWatcher() {
            int afterStart;
            int afterEnd;
            String before;
            String addedText;

            Pattern pattern = Pattern.compile("^[\\s]?");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only keep added text
                afterStart = start;
                afterEnd = start + count;
                addedText = s.subSequence(afterStart, afterEnd).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                textView.removeTextChangedListener(this); // disable, as we are changing the text in the field
                String after = textView.getEditableText().toString();
                if (pattern.matcher(after).matches()) {
                    textView.getEditableText().clear();
                }
                textView.addTextChangedListener(this);
            }
        };
        textView.addTextChangedListener(spaceWatcher);
    }

    /**
     * Normalises a comma-decimal string to exactly two fraction digits by truncating or padding
     * with zeros. Text without a comma, such as "1.5", comes back unchanged and null gives null.
     * "1,5" becomes "1,50", "2,345" becomes "2,34" without rounding, and "1,2,3" becomes "1,20"
     * because only the first two parts count.
     */
    public static String getFactorRbFormat(String factor) {
        if (factor == null) {
            return null;
        }
        if (!factor.contains(",")) {
            return factor;
        }

        // TextUtils.split keeps trailing empty strings, so "3," splits into "3" and "" and the
        // padding turns it into "3,00".
        String[] split = TextUtils.split(factor, ",");
        if (split.length > 1) {
            String nonFraction = split[0];
            String fraction = split[1];

            if (fraction.length() > 2) {
                fraction = TextUtils.substring(split[1], 0, 2);
            }
            if (fraction.length() < 2) {
                if (fraction.length() == 0) {
                    fraction = fraction.concat("00");
                }
                if (fraction.length() == 1) {
                    fraction = fraction.concat("0");
                }
            }
            factor = nonFraction.concat(",").concat(fraction);
        } else {
            if (split.length == 1) {
                factor = split[0].concat(",00");
            }
        }
        return factor;
    }

    /**
     * Rounds to two decimals in the device locale and turns any dot into a comma, so 1.456 gives
     * "1,46" whether the locale writes "1.46" or "1,46". Unlike getFactorRbFormat this rounds
     * instead of truncating; null gives null.
     */
    public static String getCoefficientsOddsFormat(Double coefficients) {
        if (coefficients == null) {
            return null;
        }
        String coef = String.format(Locale.getDefault(), "%.2f", coefficients);
        return coef.replace(".", ",");
    }

    /**
     * Tints drawable in place with SRC_IN, which keeps its alpha shape and replaces its colors.
     * mutate() comes first because drawables loaded from one resource share state, and without it
     * the filter would reach every other copy. A null drawable is returned as null.
     */
    public static Drawable getColorizeForDrawable(@NonNull Context context,
                                                  @Nullable Drawable drawable, int colorResId) {
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Loads the drawable by id and tints it the same way; a drawable that cannot be loaded returns
     * null.
     */
    public static Drawable getColorizeForDrawable(@NonNull Context context,
                                                  int idDrawable, int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, idDrawable);
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Tints the icons of the menu items present at call time; items added later keep their own
     * colors. A null context or toolbar does nothing.
     */
    public static void colorizeIconsToolbar(@Nullable Context context, @Nullable Toolbar toolbar,
                                            @ColorRes int idColorRes) {
        if (context != null && toolbar != null) {
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                Drawable drawable = toolbar.getMenu().getItem(i).getIcon();
                if (drawable != null) {
                    getColorizeForDrawable(context, drawable, idColorRes);
                }
            }
        }
    }

    /**
     * Starts the splash activity as the root of a fresh task: NEW_TASK with CLEAR_TASK removes the
     * activities already in the task, and NO_ANIMATION suppresses the transition.
     */
    public static void startSplashRBApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Finishes activity first, then starts the splash activity with the same flags as
     * startSplashRBApp.
     */
    public static void restartCurrentOnSplashActivity(@NonNull Context context, @NonNull Activity activity) {
        activity.finish();

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Sets the toolbar height from dp through the deprecated dpToPx; setLayoutParams requests a
     * new layout so the height change shows. Width is untouched.
     */
    public static void resizeToolbar(@NonNull Toolbar toolbar, int sizeInDp) {

        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();

        toolbarLayoutParams.height = (int) RBUtil.dpToPx(toolbar.getResources(), sizeInDp);
        toolbar.setLayoutParams(toolbarLayoutParams);
    }

    /**
     * Formats an amount with one decimal, a comma as decimal mark and currency appended without a
     * space. Only values above zero get "+": 12.34 with "X" gives "+12,3X", -5 gives "-5,0X" and 0
     * gives "0,0X".
     */
    public static String getStatsDataProfitRBFormat(Double value, String currency) {
        String plus = value > 0 ? "+" : "";
        return plus.concat(String.format("%1$.1f", value).replaceAll("\\.", ",")).concat(currency);
    }

    /**
     * Layers are drawn in array order, so drawableTop is painted first and drawableBottom over it,
     * both within the layer drawable's bounds.
     */
    public static Drawable combineDrawable(Drawable drawableTop, Drawable drawableBottom) {
        Drawable[] drawables = {drawableTop, drawableBottom};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable.getCurrent();
    }

    public static Drawable combineDrawable(Context context, int idDrawableTop, int idDrawableBottom) {
        Drawable[] drawables = {
                ContextCompat.getDrawable(context, idDrawableTop),
                ContextCompat.getDrawable(context, idDrawableBottom)
        };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable.getCurrent();
    }

    /**
     * Measures view from its own LayoutParams so getMeasuredWidth and getMeasuredHeight can be
     * read before a layout pass.
     */
    public static void measureView(View view) {
        view.measure(toMeasureSpec(view.getLayoutParams().width),
                toMeasureSpec(view.getLayoutParams().height));
    }

    /**
     * A width of 120 gives size 120, while MATCH_PARENT (-1) and WRAP_CONTENT (-2) clamp to size
     * 0, all in UNSPECIFIED mode.
     */
    private static int toMeasureSpec(int size) {
        // A fixed size stays a hint, as before; MATCH_PARENT and WRAP_CONTENT measure unbounded.
        return View.MeasureSpec.makeMeasureSpec(Math.max(size, 0), View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Checks whether two dates fall on the same calendar day in the device zone by zeroing hour,
     * minute, second and millisecond in both. Calendar.equals also compares calendar settings,
     * which match here because both come from getInstance. 10:00 and 23:59 on one day give true;
     * 23:59 and 00:01 the next day give false.
     */
    public static boolean compareDatesByYearMonthDay(java.util.Date date1, java.util.Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        return calendar1.equals(calendar2);
    }

    /**
     * Parses StrDate as a wall-clock time in inZone and returns it in outZone. The parser already
     * uses inZone, so the retain-fields step in changeTimeZoneDate changes nothing: 12:00 read in
     * UTC comes back as 15:00 for a zone at UTC+3. Unparseable text makes parseDateTime throw
     * IllegalArgumentException.
     */
    public static DateTime stringToDate(String StrDate, String pattern, DateTimeZone inZone, DateTimeZone outZone) {
        DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = dateStringFormat.withZone(inZone).parseDateTime(StrDate);

        return changeTimeZoneDate(dateTime, inZone, outZone);
    }

    /**
     * Parses in Joda-Time's default zone with no conversion.
     */
    public static DateTime stringToDate(String StrDate, String pattern) {
        DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = dateStringFormat.parseDateTime(StrDate);
        return dateTime;
    }

    /**
     * Parses strDate with patternInString as a time in inZone, moves it to the same instant in
     * outZone, drops the zone and prints it with patternOutString; with UTC in and UTC+3 out,
     * 12:00 becomes 15:00. Null or empty input returns null.
     */
    public static String dateToString(String strDate, String patternInString, String patternOutString,
                                      TimeZone inZone, TimeZone outZone) {
        if (Strings.isNullOrEmpty(strDate)) {
            return null;
        }
        DateTimeFormatter dateStringFormatInDate = DateTimeFormat.forPattern(patternInString);
        DateTime dateTime = dateStringFormatInDate.withZone(DateTimeZone.forTimeZone(inZone)).parseDateTime(strDate);

        LocalDateTime localDateTime = dateTime.withZone(DateTimeZone.forTimeZone(outZone)).toLocalDateTime();

        String strDateOut = localDateTime.toString(patternOutString);

        return strDateOut;
    }

    /**
     * Formats date after changeTimeZoneDate has re-read its wall-clock fields as inZone and
     * converted them to outZone.
     */
    public static String dateToString(java.util.Date date, String pattern, TimeZone inZone, TimeZone outZone) {
        DateTimeFormatter dateStringFormatOut = DateTimeFormat.forPattern(pattern);
        DateTime dateTime = changeTimeZoneDate(date, inZone, outZone);
        return dateTime.toString(dateStringFormatOut);
    }

    public static String dateToString(long dateTime, String pattern, TimeZone inZone, TimeZone outZone) {
        DateTimeFormatter dateStringFormatOut = DateTimeFormat.forPattern(pattern);
        DateTime convertedDateTime = changeTimeZoneDate(new java.util.Date(dateTime), inZone, outZone);
        return convertedDateTime.toString(dateStringFormatOut);
    }

    /**
     * Treats the clock reading of date in the device's default zone as if taken in inZone, then
     * converts that instant to outZone. withZoneRetainFields keeps fields and shifts the instant;
     * withZone keeps the instant and shifts fields. With a UTC default zone, a reading of 12:00,
     * inZone UTC+3 and outZone UTC+5, the instant becomes 09:00 UTC and the result reads 14:00.
     */
    public static DateTime changeTimeZoneDate(java.util.Date date, TimeZone inZone, TimeZone outZone) {
        DateTimeZone inZoneDateTime = DateTimeZone.forTimeZone(inZone);
        DateTimeZone outZoneDateTime = DateTimeZone.forTimeZone(outZone);
        DateTime dateTimeInZone = new DateTime(date);
        DateTime dateTime = dateTimeInZone.withZoneRetainFields(inZoneDateTime);
        return dateTime.withZone(outZoneDateTime);
    }

    /**
     * Re-labels the fields of dateTime as inZone, then converts to outZone unless the two zones
     * are equal, when the re-labelled value is returned.
     */
    public static DateTime changeTimeZoneDate(DateTime dateTime, DateTimeZone inZone, DateTimeZone outZone) {
        DateTime dateTimeWithInZone = dateTime.withZoneRetainFields(inZone);
        if (!inZone.equals(outZone)) {
            return dateTimeWithInZone.withZone(outZone);
        } else {
            return dateTimeWithInZone;
        }

    }

    /**
     * @param startDateString String
     * @param pattern         String
     * @param inStartZone     DateTimeZone
     * @param outStartZone    DateTimeZone
     * @param endDate         DateTime
     * @param inEndZone       DateTimeZone
     * @param outEndZone      DateTimeZone
     * @return int Minutes
     */
    public static int getMinutesBetweenDates(String startDateString, String pattern,
                                             DateTimeZone inStartZone, DateTimeZone outStartZone,
                                             DateTime endDate, DateTimeZone inEndZone, DateTimeZone outEndZone) {

        // The start string is parsed in Joda-Time's default zone, then each end passes through
        // changeTimeZoneDate with its own zones. Only the in-zones can change the result, since
        // withZone to an out-zone keeps the instant and the difference is taken between instants.
        // The absolute value makes argument order irrelevant, and only whole minutes count, so 90
        // seconds gives 1.
        DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(pattern);
        DateTime startDate = dateStringFormat.parseDateTime(startDateString);
        startDate = changeTimeZoneDate(startDate, inStartZone, outStartZone);
        endDate = changeTimeZoneDate(endDate, inEndZone, outEndZone);
        return Math.abs(Minutes.minutesBetween(startDate, endDate).getMinutes());
    }

    /**
     * Passes the "sans-serif" family; getSpannableTextMedium below differs only by passing
     * "sans-serif-medium".
     */
    @Deprecated
    public static SpannableString getSpannableTextRegular(String content, int style, int idColor,
                                                          int sizeText) {
        return getSpannableText(content, "sans-serif", style, idColor, sizeText);
    }

    @Deprecated
    public static SpannableString getSpannableTextMedium(String content, int style, int idColor,
                                                         int sizeText) {
        return getSpannableText(content, "sans-serif-medium", style, idColor, sizeText);
    }

    /**
     * Spans the whole text with a font family, a Typeface style constant such as Typeface.NORMAL
     * or Typeface.BOLD, a color resolved from idColor through the application context, and a size
     * in dp.
     */
    @Deprecated
    public static SpannableString getSpannableText(String content, String textAppearanceTypeface,
                                                   int style, int idColor, int sizeText) {

        SpannableString spannableString = new SpannableString(content);
        int len = spannableString.length();
        spannableString.setSpan(new TypefaceSpan(textAppearanceTypeface), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(style), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = ContextCompat.getColor(ODDSApp.getAppContext(), idColor);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(sizeText, true), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins the trends with no separator, each colored by getFormattedTrend in the regular style
     * at fontSize dp; an empty list gives an empty builder.
     */
    public static Spannable getFormattedTrends(List<String> trends, int fontSize) {
        final SpannableStringBuilder result = new SpannableStringBuilder();
        for (String trend : trends) {
            // The cast holds because getFormattedTrend builds a SpannableString for the
            // RBTextRegular style passed here.
            result.append((SpannableString) getFormattedTrend(trend, R.style.RBTextRegular, fontSize));
        }
        return result;
    }

    /**
     * Picks a color resource by comparing trend with the localized win, draw and loss
     * abbreviations, then styles it in the family tied to typography. Only R.style.RBTextRegular
     * and R.style.RBTextMedium are handled; any other style returns null.
     */
    public static Spannable getFormattedTrend(String trend, int typography, int fontSize) {
        Context context = ODDSApp.getAppContext();
        @ColorRes int colorRes = 0;

        if (trend.equals(context.getString(R.string.text_wins_abbreviated))) {
            colorRes = R.color.colorRBGreen;
        } else if (trend.equals(context.getString(R.string.text_draw_abbreviated))) {
            colorRes = R.color.colorRBGray1;
        } else if (trend.equals(context.getString(R.string.text_loss_abbreviated))) {
            colorRes = R.color.colorRBRed3;
        }

        SpannableString spannableString = null;
        if (typography == R.style.RBTextRegular) {
            spannableString = RBUtil.getSpannableTextRegular(trend, Typeface.NORMAL, colorRes, fontSize);
        } else if (typography == R.style.RBTextMedium) {
            spannableString = RBUtil.getSpannableTextMedium(trend, Typeface.NORMAL, colorRes, fontSize);
        }
        return spannableString;
    }


    /**
     * The listener consumes each touch event it receives, so RecyclerView's own onTouchEvent,
     * which processes dragging and flinging, is not called for those events. A view holds one
     * OnTouchListener, so enableRecyclerViewScrolling undoes this by replacing it.
     */
    public static void disableRecyclerViewScrolling(final RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Replaces the consuming listener with one returning false, so events reach the RecyclerView's
     * own handling again.
     */
    public static void enableRecyclerViewScrolling(final RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Index 0 is removed each round because the remaining decorations shift down after each
     * removal; the loop stops when none are left.
     */
    public static void removeItemDecorationInRecyclerView(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Returns a resized copy: newDrawable gives a separate instance and mutate() detaches its
     * state, so drawable itself keeps its bounds. 24x24dp at density 2.0 gives bounds of 48x48px,
     * which matters to callers that draw by bounds, such as setCompoundDrawables.
     */
    public static Drawable resizeDrawable(Context context, Drawable drawable, int wDp, int hDp) {
        Drawable drawableNew = drawable.getConstantState().newDrawable().mutate();
        drawableNew.setBounds(0, 0, (int) dpToPx(context.getResources(), wDp),
                (int) dpToPx(context.getResources(), hDp));
        return drawableNew;
    }

    /**
     * Wraps d in a LayerDrawable whose draw rotates the canvas by angle degrees around the center
     * of d's bounds, measured from the canvas origin, so bounds 0,0,48,48 rotate around 24,24.
     * save and restore keep the rotation from affecting later drawing on that canvas.
     */
    public static Drawable getRotateDrawable(final Drawable d, final float angle) {
        Drawable[] arD = {d};
        return new LayerDrawable(arD) {
            @Override
            public void draw(final Canvas canvas) {
                canvas.save();
                canvas.rotate(angle, d.getBounds().width() / 2, d.getBounds().height() / 2);
                super.draw(canvas);
                canvas.restore();
            }
        };
    }

    /**
     * Reads the theme's actionBarSize in pixels, 0 when the theme defines none; recycle releases
     * the TypedArray for reuse and must follow the read.
     */
    public static int getActionBarSize(Context context) {
        int actionBarHeight = 0;
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    /**
     * Prints a stack trace that starts here with cause as its message; the exception is caught at
     * once and never reaches the caller.
     */
    public static void customException(String cause) {
        try {
            throw new Exception(cause);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reformats the date of dateBCM from parsePattern in inputTimeZone to outputPattern in
     * outputTimeZone; any null argument returns null. With includeNumberYear the count of whole
     * years from that date to now follows in brackets through a plural resource, so 30 years and
     * 11 months ago gives 30. That count parses the output string back with outputPattern, so the
     * pattern must round-trip. An empty formatted date yields an empty string in either branch.
     */
    public static String getFormattedDateBCM(Context context, @Nullable DateBCM dateBCM,
                                             boolean includeNumberYear, String parsePattern,
                                             String outputPattern, TimeZone inputTimeZone,
                                             TimeZone outputTimeZone) {
        if (context != null && dateBCM != null && parsePattern != null
                && outputPattern != null && inputTimeZone != null && outputTimeZone != null) {
            String dateBcmStr = RBUtil.dateToString(dateBCM != null ? dateBCM.getDate() : null,
                    parsePattern, outputPattern, inputTimeZone, outputTimeZone);
            StringBuilder dateBcmBuilder;
            if (includeNumberYear) {
                dateBcmBuilder = new StringBuilder();
                if (!Strings.isNullOrEmpty(dateBcmStr)) {
                    DateTime dateBcm = DateTime.parse(dateBcmStr,
                            DateTimeFormat.forPattern(outputPattern));
                    // Years.yearsBetween counts full years only and turns negative for a date in
                    // the future.
                    int number = Years.yearsBetween(dateBcm, DateTime.now()).getYears();
                    String textYear = context.getResources().getQuantityString(R.plurals.plurals_years,
                            number, number);
                    dateBcmBuilder.append(dateBcmStr).append(" (").append(textYear).append(")");
                }
            } else {
                dateBcmBuilder = new StringBuilder(Strings.nullToEmpty(dateBcmStr));
            }
            return String.valueOf(dateBcmBuilder);
        } else {
            return null;
        }
    }

    public static void setViewVisibilityByCondition(View view, boolean condition,
                                                    int visibilityOnTrueCondition,
                                                    int visibilityOnFalseCondition) {
        if (condition) {
            view.setVisibility(visibilityOnTrueCondition);
        } else {
            view.setVisibility(visibilityOnFalseCondition);
        }
    }

    /**
     * Any character counts as available text, including a single space.
     */
    public static void setTextViewVisibilityOnTextAvailable(TextView textView,
                                                            int visibilityOnAvailableText,
                                                            int visibilityOnNotAvailableText) {
        if (textView.length() > 0) {
            setViewVisibilityByCondition(textView, true, visibilityOnAvailableText,
                    visibilityOnNotAvailableText);
        } else {
            setViewVisibilityByCondition(textView, false, visibilityOnAvailableText,
                    visibilityOnNotAvailableText);
        }
    }

    /**
     * Shows the field's background and the layout's floating hint only while the field has focus:
     * the original background is saved before being cleared, restored on focus and removed on
     * blur. It replaces any focus listener the field already had.
     */
    @Deprecated
    public static void setMaterialBehaviorTextField(final TextInputLayout wrapperView,
                                                    final TextInputEditText editText) {
        final Drawable background = editText.getBackground();
        editText.setBackground(null);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                wrapperView.setHintEnabled(hasFocus);
                if (hasFocus) {
                    v.setBackground(background);
                } else {
                    v.setBackground(null);
                }
            }
        });
    }

    public static void openTip(Context context, int idForecast, String uriForecast) {
        Intent intent = new Intent();
        intent.setPackage(context.getString(R.string.rbapp_package));
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(context.getString(R.string.extra_name_open_forecast_intent),
                context.getString(R.string.extra_value_open_forecast_intent));
        intent.putExtra(context.getString(R.string.extra_name_id_forecast_intent), idForecast);

        // A null or empty link shows a toast and returns without opening anything; otherwise the
        // link opens through openWebBrowser.
        if (TextUtils.isEmpty(uriForecast)) {
            Toast.makeText(context, context.getString(R.string.text_not_found_url_forecast),
                    Toast.LENGTH_LONG).show();
            return;
        }

        openWebBrowser(context, uriForecast);
    }

    /**
     * Tints the checkbox button from two color ints, not resource ids. A negated attribute in a
     * state set means that state must be absent, so the first entry matches unchecked and the
     * second checked.
     */
    public static void setCheckBoxColor(CheckBox checkBox, int colorInUnchecked,
                                        int colorInChecked) {
        int[][] states = {
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                colorInUnchecked, colorInChecked
        };

        ColorStateList stateList = new ColorStateList(states, colors);
        checkBox.setButtonTintList(stateList);
    }

    /**
     * Returns the unchecked tint, or -1 when the checkbox is null or has no tint list;
     * idColorDefault is resolved as a color resource and returned when no entry matches the
     * unchecked state.
     */
    public static int getUncheckedCheckBoxColor(@Nullable CheckBox checkBox, @ColorRes int idColorDefault) {
        if (checkBox == null) {
            return -1;
        }
        ColorStateList colorStateList = checkBox.getButtonTintList();
        if (colorStateList == null) {
            return -1;
        }
        int defaultColor = ContextCompat.getColor(checkBox.getContext(), idColorDefault);
        return colorStateList.getColorForState(new int[]{-android.R.attr.state_checked},
                defaultColor);
    }

    /**
     * The checked counterpart; here idColorDefault goes to getColorForState unresolved, so it must
     * already be a color int.
     */
    public static int getCheckedCheckBoxColor(@Nullable CheckBox checkBox, int idColorDefault) {
        if (checkBox == null) {
            return -1;
        }
        ColorStateList colorStateList = checkBox.getButtonTintList();
        if (colorStateList == null) {
            return -1;
        }

        return colorStateList.getColorForState(new int[]{android.R.attr.state_checked},
                idColorDefault);
    }
}
