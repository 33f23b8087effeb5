/*
 * Builds and shows the app's custom AlertDialogs and holds small helpers beside them: bounded
 * numeric system properties, sRGB colour blending, null-tolerant comparison, MediaStore path
 * lookup and step mapping. Each dialog method inflates or builds its content, wraps it in a
 * center_container frame in most cases, clears the window background so the content's own drawable
 * shows, wires its clickable views to a callback, then shows the dialog and returns it. The
 * property readers chain getSystemProperty, toLongOrNull and a range check in getLongProperty, and
 * the int and defaults variants only adjust the bounds. No state is kept between calls.
 */
package ui.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.media.task.ViewTask;
import app.transfer.DismissCallbackListener;

import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.Disposable;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.CharsKt;

public class DialogFactory {



    /**
     * Each call returns a new Disposable whose dispose runs a no-op.
     */
    public static Disposable emptyDisposable() {
        return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * label becomes the body and the title comes from the permission_needed string. Unlike the
     * other dialogs, the content is not wrapped in center_container. Both buttons first run the
     * ViewTask built around the dialog, then pass a character to callback: 'a' for ok and 'p' for
     * cancel.
     */
    public static final AlertDialog showPermissionDialog(Context context, String label, Function1<? super Character, Unit> callback) {

        final var contentView = RangeUtils.inflate(context, R.layout.custom_alert_dialog, null, false, 4);
        final var dialogBuilder = new AlertDialog.Builder(context)
                .setView(contentView);
        final var alertDialog = dialogBuilder.create();
        // Outside touches do not cancel this dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        final var window = alertDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView)contentView.findViewById(R.id.title)).setText(context.getString(R.string.permission_needed));
        ((TextView)contentView.findViewById(R.id.body)).setText(label);
        ((Button)contentView.findViewById(R.id.cancel)).setVisibility(View.VISIBLE);

        contentView.setElevation(20f);
        // The same Runnable is shared by both listeners, and each click runs it before the
        // callback.
        Runnable dismiss = new ViewTask(alertDialog);
        Button okButton = (Button) contentView.findViewById(R.id.ok);
        if (okButton != null) okButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                dismiss.run();
                callback.invoke('a');
            }
        });
        Button cAncelButton = (Button) contentView.findViewById(R.id.cancel);
        if (cAncelButton != null) cAncelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                dismiss.run();
                callback.invoke('p');
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Yes/no dialog: the content is 300 dp wide and wraps its height, and extraView, if given, is
     * appended to the extra_view container. The dialog is dismissed and then cb gets true for ok
     * or false for cancel; closing by the back key calls neither.
     */
    public static final AlertDialog showConfirmationDialog(Context $this$showConfirmationDialog, String title, String body, View extraView, Function1<? super Boolean, Unit> cb) {
        View contentView = RangeUtils.inflate(((Context)$this$showConfirmationDialog), R.layout.confirmation_dialog, null, false, 6);
        LayoutParams params = new LayoutParams(DpUtils.dpToPx(300), -2);
        ((View)contentView).setLayoutParams((LayoutParams)params);
        ((View)contentView).setBackgroundResource(R.drawable.dialog_curved_bg);
        contentView.setElevation(20.0f);
        if (extraView != null) ((LinearLayout)contentView.findViewById(R.id.extra_view)).addView((View)extraView);

        final var dialogBuilder = new AlertDialog.Builder(((Context)$this$showConfirmationDialog));
        // The fixed-width content goes inside the center_container frame, and that frame becomes
        // the dialog's view.
        View container = RangeUtils.inflate(((Context)$this$showConfirmationDialog), R.layout.center_container, null, false, 6);
        ((FrameLayout)container.findViewById(R.id.container)).addView(contentView);
        dialogBuilder.setView(container);
        final var alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.transparent);

        ((TextView)contentView.findViewById(R.id.title)).setText(title);
        ((TextView)contentView.findViewById(R.id.body)).setText(body);

        Button okButton = (Button) contentView.findViewById(R.id.ok);
        if (okButton != null)
            okButton.setOnClickListener(v -> {
                alertDialog.dismiss();
                cb.invoke(true);
        });
        Button cAncelButton = (Button) contentView.findViewById(R.id.cancel);
        if (cAncelButton != null)
            cAncelButton.setOnClickListener(v -> {
                alertDialog.dismiss();
                cb.invoke(false);
        });
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Single-button variant of showConfirmationDialog with the same layout and sizing: cancel is
     * hidden with GONE, and ok dismisses the dialog and then calls cb with no argument.
     */
    public static final AlertDialog showAlertDialog(Context $this$showConfirmationDialog, String title, String body, View extraView, Function0<Unit> cb) {
        View contentView = RangeUtils.inflate(((Context)$this$showConfirmationDialog), R.layout.confirmation_dialog, null, false, 6);
        LayoutParams params = new LayoutParams(DpUtils.dpToPx(300), -2);
        ((View)contentView).setLayoutParams((LayoutParams)params);
        ((View)contentView).setBackgroundResource(R.drawable.dialog_curved_bg);
        contentView.setElevation(20.0f);
        if (extraView != null) ((LinearLayout)contentView.findViewById(R.id.extra_view)).addView((View)extraView);

        final var dialogBuilder = new AlertDialog.Builder(((Context)$this$showConfirmationDialog));
        View container = RangeUtils.inflate(((Context)$this$showConfirmationDialog), R.layout.center_container, null, false, 6);
        ((FrameLayout)container.findViewById(R.id.container)).addView(contentView);
        dialogBuilder.setView(container);
        final var alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.transparent);

        ((TextView)contentView.findViewById(R.id.title)).setText(title);
        ((TextView)contentView.findViewById(R.id.body)).setText(body);

        Button okButton = (Button) contentView.findViewById(R.id.ok);
        if (okButton != null)
            okButton.setOnClickListener(v -> {
                alertDialog.dismiss();
                cb.invoke();
            });
        Button cAncelButton = (Button) contentView.findViewById(R.id.cancel);
        cAncelButton.setVisibility(View.GONE);
        alertDialog.show();

        return alertDialog;
    }

    /**
     * Builds its content in code: a 250 dp wide LinearLayoutCompat with 8 dp padding, a large
     * title, then one clickable row per pair. The first element of a pair is the row text, either
     * a string resource id (Integer) or a literal String; any other type leaves the row blank. The
     * second element is cast to Function0 and invoked before dismissal. setCanceledOnTouchOutside
     * is not called, so outside touches follow the dialog default.
     */
    public static final AlertDialog showOptionsDialog(Context $this$showOptionsDialog, String title, List<? extends Pair> options) {
        int padding = DpUtils.dpToPx(8);

        LinearLayoutCompat customLayout = new LinearLayoutCompat($this$showOptionsDialog);
        LinearLayout.LayoutParams customLayoutParams = new LinearLayout.LayoutParams(DpUtils.dpToPx(250), -2);
        customLayout.setLayoutParams(customLayoutParams);
        customLayout.setPadding(padding, padding, padding, padding);
        // 1 is LinearLayout.VERTICAL and 17 is Gravity.CENTER.
        customLayout.setOrientation(1);
        customLayout.setGravity(17);
        customLayout.setBackgroundResource(R.drawable.dialog_curved_bg);
        customLayout.setElevation(20.0f);

        final var dialogBuilder = new AlertDialog.Builder($this$showOptionsDialog);
        View container = RangeUtils.inflate($this$showOptionsDialog, R.layout.center_container, null, false, 6);
        ((FrameLayout)container.findViewById(R.id.container)).addView(customLayout);
        dialogBuilder.setView(container);
        final var alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.transparent);

        // title
        TextView label = new TextView(new ContextThemeWrapper($this$showOptionsDialog, R.style.Text_TitleBig));
        label.setText(title);
        label.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Bottom padding is 1.5 times the unit, truncated by the cast; for example, a 9 px unit
        // gives 13 px.
        label.setPadding(0, padding, 0, (int) (padding * 1.5));
        customLayout.addView(label);

        for (var option : options) {
            TextView it = new TextView(new ContextThemeWrapper($this$showOptionsDialog, R.style.Text_Title));
            if (option.getFirst() instanceof Integer)
                it.setText(((Integer) option.getFirst()).intValue());
            else if (option.getFirst() instanceof String)
                it.setText((String) option.getFirst());
            it.setPadding(0, padding, 0, padding);
            it.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            it.setGravity(Gravity.CENTER);
            it.setBackgroundResource(R.drawable.image_button_click_effect);
            it.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            it.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ((Function0<?>) option.getSecond()).invoke();
                    alertDialog.dismiss();
                }
            });
            customLayout.addView(it);
        }

        alertDialog.show();

        return alertDialog;
    }

    /**
     * A 200 dp square that shows text in its title view and wires no buttons. cb is wrapped in a
     * DismissCallbackListener and registered as the dismiss listener, so the dialog is closed
     * through the returned object.
     */
    public static final AlertDialog showLoadingDialog(Context $this$showLoadingDialog, String text, Function0<Unit> cb) {

        final int size = DpUtils.dpToPx(200);

        View contentView = RangeUtils.inflate(((Context)$this$showLoadingDialog), R.layout.loading_dialog, null, false, 6);
        LayoutParams params = new LayoutParams(size, size);
        ((View)contentView).setLayoutParams((LayoutParams)params);
        ((View)contentView).setBackgroundResource(R.drawable.dialog_curved_bg);
        contentView.setElevation(20.0f);

        final var dialogBuilder = new AlertDialog.Builder(((Context)$this$showLoadingDialog));
        View container = RangeUtils.inflate(((Context)$this$showLoadingDialog), R.layout.center_container, null, false, 6);
        ((FrameLayout)container.findViewById(R.id.container)).addView(contentView);
        dialogBuilder.setView(container);
        final var alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.transparent);

        ((TextView)contentView.findViewById(R.id.title)).setText(text);

        alertDialog.setOnDismissListener(new DismissCallbackListener(cb, 0));
        alertDialog.show();

        return alertDialog;

    }

    /**
     * A missing property, or one unreadable under a SecurityManager, yields defaultValue without
     * any range check. Text that is not a decimal long, or a value outside min..max inclusive,
     * throws IllegalStateException. Example with min 1 and max 100: "42" gives 42, while "0" and
     * "abc" throw.
     */
    public static final long getLongProperty(String $this$getLongProperty, long defaultValue, long min, long max) {
        String it = getSystemProperty($this$getLongProperty);
        if (it != null) {
            Long it$iv = toLongOrNull(it);
            if (it$iv == null) throw new IllegalStateException("System property '" + $this$getLongProperty + "' has unrecognized value '" + it + '\'');
            defaultValue = it$iv;
            if (min <= defaultValue && max >= defaultValue) return defaultValue;

            throw new IllegalStateException("System property '" + $this$getLongProperty + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + '\'');
        }
        return defaultValue;
    }

    // parses a decimal long, accumulating in negative space so that Long.MIN_VALUE fits
    private static Long toLongOrNull(String s) {
        CharsKt.checkRadix(10);
        int length = s.length();
        // Returns null for empty text, a lone sign, a first character below '0' other than '+' or
        // '-', any non-digit, or overflow; Character.digit also accepts non-ASCII decimal digits.
        if (length == 0) return null;
        char first = s.charAt(0);
        boolean negative = false;
        // Bound in negative space: -Long.MAX_VALUE for positive numbers, widened to Long.MIN_VALUE
        // once a '-' is seen.
        long limit = -Long.MAX_VALUE;
        int start = 1;
        // Any first character below '0' must be a sign; characters from '0' upward make parsing
        // start at index 0, and the loop checks them as digits.
        if (Intrinsics.compare(first, '0') < 0) {
            if (length == 1) return null;
            if (first == '-') {
                limit = Long.MIN_VALUE;
                negative = true;
            } else if (first != '+') {
                return null;
            }
        } else {
            start = 0;
        }
        long result = 0L;
        long limitForMaxRadix = -256204778801521550L;
        long limitBeforeMul = limitForMaxRadix;
        for (int index = start; index < length; index++) {
            int digit = Character.digit((int) s.charAt(index), 10);
            if (digit < 0) return null;
            // result is first checked against the coarse bound limitForMaxRadix. On the first
            // crossing that bound is replaced by the exact limit / 10; crossing limit / 10, or any
            // crossing after the swap, means result * 10 would overflow.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != limitForMaxRadix) return null;
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) return null;
            }
            result *= 10;
            // Ensures result - digit stays at or above limit. For "9223372036854775808", result
            // reaches -9223372036854775800 and limit + 8 is -9223372036854775799, so the result is
            // null. A final digit of 7 instead gives -Long.MAX_VALUE, which is negated to
            // Long.MAX_VALUE.
            if (result < limit + digit) return null;
            result -= digit;
        }
        // Negative inputs already hold their value. Positive ones are negated back, which cannot
        // overflow because limit kept them at or above -Long.MAX_VALUE.
        return negative ? result : -result;
    }


    public static final String getSystemProperty(String key) {
        String value;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
            value = null;
        }
        return value;
    }



    // bit 4 of the mask falls back to a minimum of 1, bit 8 to the largest int
    public static int getIntProperty(String $this$getIntProperty, int defaultValue, int min, int max, int mask, Object unused) {
        // min, max and the default are all ints, so a value that passes the range check fits in an
        // int and the cast loses nothing; the trailing Object is never read.
        return (int)getLongProperty($this$getIntProperty, (long)defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    // bit 4 of the mask falls back to a minimum of 1, bit 8 to the largest long
    public static long getLongPropertyWithDefaults(String $this$getLongProperty, long defaultValue, long min, long max, int mask, Object unused) {
        // With mask 0 both given bounds apply, and the trailing Object is never read.
        return getLongProperty($this$getLongProperty, defaultValue, (mask & 4) != 0 ? 1L : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }


    /**
     * sRGB decoding of a channel in 0..1: a linear segment up to 0.04045 and a power curve with
     * exponent 2.4 above it.
     */
    public static float srgbToLinear(float cs) {
        return ((double)cs <= (double)0.04045F) ? (cs / 12.92F) : (float) Math.pow((double)((cs + 0.055F) / 1.055F), (double)2.4F);
    }

    public static float linearToSrgb(float cl) {
        // Inverse of srgbToLinear, where 0.41666666 is 1/2.4; for example, a linear 0.5 encodes to
        // about 0.735.
        return (cl <= 0.0031308F) ? (cl * 12.92F) : (float) (1.055F * Math.pow((double)cl, (double)0.41666666F) - 0.055F);
    }


    /**
     * Equal inputs are returned unchanged. Otherwise each channel is scaled to 0..1 and the colour
     * channels are converted to linear light. All four channels are then combined by
     * ProgressListener.interpolate with ratio, and the colour channels are converted back to sRGB
     * before rounding and repacking. Alpha gets no curve.
     */
    public static int blendColors(float ratio, int one, int two) {
        if (one == two)
            return one;
        else {

            // Masking with 0xff after the shift discards sign-extended bits; for example,
            // 0x80FF0000 gives alpha 128/255 and red 1.0.
            float srcA = (one >> 24 & 0xff) / 255f;
            float srcR = srgbToLinear((one >> 16 & 0xff) / 255f);
            float srcG = srgbToLinear((one >> 8 & 0xff) / 255f);
            float srcB = srgbToLinear((one & 0xff) / 255f);

            float dstA = (two >> 24 & 0xff) / 255f;
            float dstR = srgbToLinear((two >> 16 & 0xff) / 255f);
            float dstG = srgbToLinear((two >> 8 & 0xff) / 255f);
            float dstB = srgbToLinear((two & 0xff) / 255f);

            float outA = ProgressListener.interpolate(dstA, srcA, ratio, srcA);
            float outR = ProgressListener.interpolate(dstR, srcR, ratio, srcR);
            float outG = ProgressListener.interpolate(dstG, srcG, ratio, srcG);
            float outB = ProgressListener.interpolate(dstB, srcB, ratio, srcB);

            // Each rounded channel is shifted back to its byte position and OR-ed together.
            return Math.round(outA * 255f) << 24 | Math.round(linearToSrgb(outR) * 255f) << 16 | Math.round(linearToSrgb(outG) * 255f) << 8 | Math.round(linearToSrgb(outB) * 255f);

        }
    }


    @SuppressWarnings("unchecked")
    public static final <T extends Comparable<?>> int compareNullable(T a, T b) {
        // Identical references, including two nulls, compare equal; otherwise null sorts first, so
        // (null, 5) gives -1 and (5, null) gives 1.
        if (a == b)  return 0;
        if (a == null) return -1;
        if (b == null) return 1;

        return ((Comparable<Object>) a).compareTo(b);
    }


    /**
     * Queries the DATA column for uri and returns the first row's value. It returns null when
     * there is no cursor or no row, and the finally block closes the cursor even on the early
     * return.
     */
    public static final String getFilePathFromUri(Context context, Uri uri) {
        String projection = MediaStore.Images.Media.DATA;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, new String[]{projection}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection);
                String filePath = cursor.getString(columnIndex);
                return filePath;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /** The file path behind a media content Uri, as the audio page asks for it. */
    public static final String getPath(Context context, Uri uri) {
        return getFilePathFromUri(context, uri);
    }

    // the view and mask arguments are ignored; no extra view is shown
    public static AlertDialog showConfirmationDialogWithDefaults(Context context, String title, String body, View extraView, Function1 cb, int mask) {
        return showConfirmationDialog(context, title, body, null, cb);
    }


    /**
     * Returns key + 1 for keys 0 through 4 and 1 for anything else: key 3 gives 4, while keys 7
     * and -1 give 1.
     */
    public static int mapStep(int key) {
        for (int value : new int[]{1, 2, 3, 4, 5})
            if (value - 1 == key)
                return value;

        return 1;
    }


}
