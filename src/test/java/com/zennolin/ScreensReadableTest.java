package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens a user reaches from the main screen show their controls and read as words. */
@RunWith(RobolectricTestRunner.class)
public class ScreensReadableTest {
    /** The main screen without the transfer service, laid out at phone size. */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, TransferService.class));
        return Screens.main();
    }

    private static void layout(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shareAndReceiveShowAndEachOptionClosesTheConnectPanel() {
        MainActivity activity = start();
        // The panel's views are looked up in it: history rows may use the same ids.
        View overlay = activity.findViewById(R.id.main_overlay);
        activity.findViewById(R.id.connect).performClick();
        layout(activity);
        for (int id : new int[]{R.id.main_share, R.id.main_receive, R.id.close, R.id.scan_qr_code}) {
            View control = overlay.findViewById(id);
            assertTrue(control.isShown() && control.isClickable() && control.getWidth() > 0 && control.getHeight() > 0);
        }
        assertEquals(activity.getString(R.string.scan_qr_code), ((TextView) overlay.findViewById(R.id.scan1)).getText().toString());
        // the panel covers what lies under it
        assertTrue(((View) overlay.findViewById(R.id.close).getParent()).getBackground() != null);

        overlay.findViewById(R.id.main_share).performClick();
        assertNull(overlay.findViewById(R.id.main_share));
        activity.findViewById(R.id.connect).performClick();
        View pc = withText(overlay.findViewById(R.id.top_container), activity.getString(R.string.connect_to_pc));
        ((View) pc.getParent()).performClick();
        assertNull(overlay.findViewById(R.id.main_share));
    }

    @Test
    public void fourTypedDigitsJoinTheAndroidShareHotspot() {
        MainActivity activity = start();
        activity.findViewById(R.id.connect).performClick();
        activity.findViewById(R.id.main_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.main_share));
        activity.getConnectPanel().receiveView.findViewById(R.id.receive_menu).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((View) withText(popup.getContentView(), activity.getString(R.string.connect_manual)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View form = activity.getConnectPanel().currentConnect.connectView;
        ((EditText) form.findViewById(R.id.ssid_edit_text)).setText("1234");
        ((EditText) form.findViewById(R.id.pass_edit_text)).setText("12345678");
        form.findViewById(R.id.connect).performClick();
        assertEquals("AndroidShare_1234", activity.connectTarget.sender);
    }

    @Test
    public void messagesSayWhatTheyMeanNotTheirNames() throws Exception {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Field field : R.string.class.getFields()) {
            String name = field.getName();
            if (name.endsWith("_msg") || name.endsWith("_warning") || name.split("_").length >= 4) {
                assertNotEquals(name, name.replace('_', ' '), res.getString(field.getInt(null)).toLowerCase());
            }
        }
        String rule = res.getString(R.string.name_validation_warning);
        assertTrue(rule, rule.contains("2") && rule.contains("15"));
    }

    @Test
    @Config(qualifiers = "night")
    public void theThemeFollowsNightMode() {
        TypedValue light = new TypedValue();
        start().getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }
}
