/*
 * Static helpers with no shared state. Most are one-line chains or plain forwards, and several
 * names are aliases that call the same body. Builders passed in are changed in place and returned,
 * so calls can be chained. Dialogs take two steps: createDialogBuilder sets the message, then
 * showAlert adds the positive button and the cancelable flag and shows it. The filter steps run in
 * turn: setAppearance and setPowerAndGroup fill a builder, and addLutFilter finishes it into the
 * list and returns the next builder.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.LutFilterModel;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Small shared helpers the app calls from many places: string and builder joins, formatted
 * appends, boolean preference reads, float buffers for GL, alert dialogs and the steps of the
 * filter list factory.
 */
public class Strings {

    /* ---------- strings and builders ---------- */

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(Object start) {
        // String.valueOf turns a null start into the text "null"; the plain String overloads such
        // as builder hand null to the StringBuilder constructor, which throws
        // NullPointerException.
        return new StringBuilder(String.valueOf(start));
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(String.valueOf(start));
    }

    /** Builder holding start followed by separator, ready for the next part. */
    public static StringBuilder join(String start, String separator) {
        // join("a", ", ") gives a builder holding "a, ", ready for the next part; a null start
        // gives "null, ".
        return new StringBuilder(String.valueOf(start)).append(separator);
    }

    public static String join(String first, String separator, String second) {
        // Plain concatenation, so a null part shows as "null": join("x", "=", null) is "x=null".
        return first + separator + second;
    }

    public static StringBuilder keyValue(String key, String separator) {
        return new StringBuilder(String.valueOf(key)).append(separator);
    }

    public static StringBuilder prepare(Object start, String suffix) {
        return new StringBuilder(String.valueOf(start)).append(suffix);
    }

    public static StringBuilder concatToBuilder(String start, String next) {
        return new StringBuilder(String.valueOf(start)).append(next);
    }

    public static String concat(Object a, Object b) {
        // String.valueOf makes the first operand a String so + concatenates the Objects: concat(1,
        // 2) gives "12", not 3.
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        // The appended text also stays in the caller's builder after the String is returned.
        return sb.append(a).append(b).toString();
    }

    public static String appendIntAndBuild(StringBuilder sb, int value, String tail) {
        // append(int) writes decimal digits: a builder holding "w=" with 640 and "px" returns
        // "w=640px".
        return sb.append(value).append(tail).toString();
    }

    public static String appendTo(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String appendToString(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    /** Appends middle and tail to sb and returns the whole text. */
    public static String finish(StringBuilder sb, String middle, String tail) {
        return sb.append(middle).append(tail).toString();
    }

    /** Appends String.format(format, args) and then the separator. */
    public static StringBuilder appendFormatted(String format, Object[] args, StringBuilder sb, String separator) {
        // String.format uses the default locale, so %.1f may print a comma. appendFormatted("%d
        // fps", new Object[]{30}, sb, "; ") appends "30 fps; ".
        return sb.append(String.format(format, args)).append(separator);
    }

    public static StringBuilder appendFormat(String format, Object[] args, StringBuilder sb, String separator) {
        return appendFormatted(format, args, sb, separator);
    }

    /** Kotlin-style parameter checks: arguments come in (value, name) pairs. */
    public static void checkParametersNotNull(Object... valuesAndNames) {
        // Checks go pairwise, and i + 1 < length skips a trailing unnamed value. ("a", "x", null,
        // "y") throws naming y, and only the first null is reported.
        for (int i = 0; i + 1 < valuesAndNames.length; i += 2) {
            if (valuesAndNames[i] == null) {
                throw new IllegalArgumentException("Parameter specified as non-null is null: " + valuesAndNames[i + 1]);
            }
        }
    }

    /** Logs an error that must not propagate: message is the builder's text plus the error's. */
    public static void reportError(Throwable e, StringBuilder message, String tag) {
        // The throwable goes in twice: its toString ends the message and its stack trace is
        // logged. The caller's builder keeps the appended text.
        Log.e(tag, message.append(e).toString(), e);
    }

    /* ---------- numbers and buffers ---------- */

    /** (end - start) * fraction + offset: a linear interpolation step. */
    public static float subtractMultiplyAdd(float end, float start, float fraction, float offset) {
        // With offset equal to start this is a lerp: end 10, start 2, fraction 0.25 and offset 2
        // give 8 * 0.25 + 2 = 4.
        return (end - start) * fraction + offset;
    }

    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        // order() switches the byte buffer itself to native order before the float view is taken
        // from its position to its limit.
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static FloatBuffer asFloatBuffer(ByteBuffer buffer) {
        return toFloatBuffer(buffer);
    }

    /* ---------- preferences ---------- */

    public static boolean getBoolean(String file, int mode, String key, boolean defaultValue) {
        // Each call asks the app context for the preference file by name; nothing is cached here.
        return FoodApplication.getContext().getSharedPreferences(file, mode).getBoolean(key, defaultValue);
    }

    public static boolean readPrefBoolean(String file, int mode, String key, boolean defaultValue) {
        return getBoolean(file, mode, key, defaultValue);
    }

    public static boolean getSharedBoolean(String file, int mode, String key, boolean defaultValue) {
        return getBoolean(file, mode, key, defaultValue);
    }

    /* ---------- dialogs ---------- */

    public static CustomAlertDialog.Builder createDialogBuilder(Activity owner, int messageId) {
        // Only the message is set here; the button and the cancelable flag come later from
        // showAlert.
        return new CustomAlertDialog.Builder(owner).setMessage(messageId);
    }

    public static CustomAlertDialog.Builder buildAlert(Activity owner, int messageId) {
        return createDialogBuilder(owner, messageId);
    }

    /** Gives the builder its positive button and cancelable flag, then shows the dialog. */
    public static CustomAlertDialog showAlert(CustomAlertDialog.Builder builder, int buttonId,
                                              DialogInterface.OnClickListener listener, boolean cancelable) {
        return builder.setPositiveButton(buttonId, listener).setCancelable(cancelable).show();
    }

    public static CustomAlertDialog showDialog(CustomAlertDialog.Builder builder, int buttonId,
                                               DialogInterface.OnClickListener listener, boolean cancelable) {
        return showAlert(builder, buttonId, listener, cancelable);
    }

    public static CustomAlertDialog showOkDialog(CustomAlertDialog.Builder builder, int buttonId,
                                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        return showAlert(builder, buttonId, listener, cancelable);
    }

    public static CustomAlertDialog setButton(CustomAlertDialog.Builder builder, int buttonId,
                                              DialogInterface.OnClickListener listener, boolean cancelable) {
        return showAlert(builder, buttonId, listener, cancelable);
    }

    /* ---------- filter list factory steps ---------- */

    /**
     * Gives previous its LUT pair, builds it into models and returns a fresh builder with the
     * next id.
     */
    public static FoodFilterModel.Builder addLutFilter(String backFilterPath, String frontFilterPath,
                                                       FoodFilterModel.Builder previous,
                                                       List<FoodFilterModel> models, int nextId) {
        // The LUT pair is set last and the builder is built at once, so every model added here
        // gets the pair from this call. The returned builder has only nextId set.
        models.add(previous.setLutFilterModel(new LutFilterModel(backFilterPath, frontFilterPath)).build());
        return new FoodFilterModel.Builder().setId(nextId);
    }

    public static FoodFilterModel.Builder setAppearance(FoodFilterModel.Builder builder, float unsharpen,
                                                        int thumbId, int displayNameId, int iconNameId) {
        // Returns the setter chain's result so setPowerAndGroup and addLutFilter can follow in one
        // chain.
        return builder.setUnsharpenValue(unsharpen).setFilterThumbId(thumbId)
                .setDisplayNameId(displayNameId).setIconNameId(iconNameId);
    }

    public static FoodFilterModel.Builder setPowerAndGroup(FoodFilterModel.Builder builder, float powerBack,
                                                           float powerFront, int groupId) {
        return builder.setFilterPowerBackCamera(powerBack).setFilterPowerFrontCamera(powerFront)
                .setFilterGroupId(groupId);
    }
}
