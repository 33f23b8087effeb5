/*
 * Builds a manual "connect to hotspot" form that sits inside a cover view. The constructor
 * inflates the cover and the form and puts the form into the cover's container. It then attaches
 * the field validators and the button handlers. While the user types, each field shows or hides
 * its own error label, using the same three regexes that the connect button checks. The connect
 * button dismisses the dialog and passes the name and password to the listener only when both
 * fields pass. dismiss slides the cover out, removes it and clears visible.
 */
package app.transfer;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewAnimations;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class ConnectDialog {
    
    public final MainActivity context;
    public final FrameLayout container;
    public final ConnectDialog.ConnectListener listener;
    
    /**
     * coverView is the full-screen backdrop, and a tap on its root can dismiss the dialog;
     * connectView is the form placed inside the backdrop's container.
     */
    public final View coverView;
    public final View connectView;
    /**
     * dismissible gates only the backdrop tap; the cancel and connect buttons dismiss whatever its
     * value. Nothing in this class sets visible to true; dismiss sets it to false.
     */
    public boolean dismissible;
    public boolean visible;

    public ConnectDialog(MainActivity context, FrameLayout container, ConnectDialog.ConnectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(listener, "callback");
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.coverView = RangeUtils.inflate(context, R.layout.cover, null, false, 6);
        // connectView is inflated without a parent and then added to the cover's container at
        // match-parent width (-1) and wrap-content height (-2).
        this.connectView = RangeUtils.inflate(context, R.layout.connect_manual, null, false, 6);
        this.dismissible = true;
        // If the cover layout has no root id, no backdrop listener is attached, so tapping outside
        // the form does nothing.
        ConstraintLayout root = (ConstraintLayout) this.coverView.findViewById(R.id.root);
        if (root != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    if (ConnectDialog.this.dismissible) {
                        ConnectDialog.this.dismiss();
                    }

                }
            });
        }

        ((LinearLayout) this.coverView.findViewById(R.id.container)).addView(this.connectView, -1, -2);
        // The hint is the default hotspot name followed by the "can be omitted" text; only the
        // default-name part is bold and coloured.
        String defaultSsid = context.getString(R.string.wifi_local_hotspot_configure_ssid_default);
        Intrinsics.checkNotNullExpressionValue(defaultSsid, "context.getString(R.string.wifi_local_hotspot_configure_ssid_default)");
        SpannableString hint = new SpannableString(defaultSsid + " " + context.getString(R.string.can_be_omit));
        int color = RangeUtils.getColor(context, R.color.black_white);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and both spans run from 0 to the length of the
        // default name, so the suffix keeps the normal style.
        hint.setSpan(new ForegroundColorSpan(color), 0, defaultSsid.length(), 33);
        hint.setSpan(new StyleSpan(Typeface.BOLD), 0, defaultSsid.length(), 33);
        ((TextView) this.connectView.findViewById(R.id.can_omit)).setText(hint);
        // Regex.matches must match the whole input: "1234" matches the digits rule, "abcde"
        // matches the name rule and "abcdefgh" matches the password rule. A four-digit entry is
        // too short for the five-character name rule, so it is accepted only by the separate
        // digits rule. A hyphen or space is not \w, so "ab-cde" fails.
        Regex digitsPattern = new Regex("\\d{4}");
        Regex ssidPattern = new Regex("\\w{5,}");
        Regex passwordPattern = new Regex("\\w{8,}");
        AppCompatEditText ssidEdit = (AppCompatEditText) this.connectView.findViewById(R.id.ssid_edit_text);
        ssidEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility 8 is GONE and 0 is VISIBLE, so the name error shows while the text
                // matches neither the four-digit rule nor the five-or-more word-character rule.
                if (s != null) {
                    ((TextView) connectView.findViewById(R.id.ssid_error)).setVisibility(digitsPattern.matches(s) || ssidPattern.matches(s) ? 8 : 0);
                }

            }
        });
        AppCompatEditText passEdit = (AppCompatEditText) this.connectView.findViewById(R.id.pass_edit_text);
        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password error stays visible until there are eight or more word characters;
                // for example "pass1234" hides it and "pass 1234" keeps it.
                if (s != null) {
                    ((TextView) connectView.findViewById(R.id.pass_error)).setVisibility(passwordPattern.matches(s) ? 8 : 0);
                }

            }
        });
        // Cancel dismisses without calling the listener and ignores dismissible.
        Button button = (Button) this.connectView.findViewById(R.id.connect_cancel);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ConnectDialog.this.dismiss();
                }

            });
        }
        // The same local variable is reused for the connect button; a missing button simply leaves
        // it without a handler.
        button = (Button) this.connectView.findViewById(R.id.connect);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Both fields are read again here instead of relying on the watchers; a null
                    // Editable in either field ends the click without any feedback.
                    Editable ssidText = ((AppCompatEditText) connectView.findViewById(R.id.ssid_edit_text)).getText();
                    String ssid = ssidText != null ? ssidText.toString() : null;
                    if (ssid != null) {
                        Editable passText = ((AppCompatEditText) connectView.findViewById(R.id.pass_edit_text)).getText();
                        String password;
                        if (passText != null) {
                            password = passText.toString();
                        } else {
                            password = null;
                        }

                        if (password != null) {
                            boolean digitsOnly = digitsPattern.matches(ssid);
                            // Invalid input does nothing on click; the error labels set by the
                            // watchers are the only signal to the user.
                            if ((digitsOnly || ssidPattern.matches(ssid)) && passwordPattern.matches(password)) {
                                // The dialog is dismissed and focus is cleared before the listener
                                // runs, so the listener sees a closed form.
                                ConnectDialog.this.dismiss();
                                ((AppCompatEditText) connectView.findViewById(R.id.ssid_edit_text)).clearFocus();
                                ((AppCompatEditText) connectView.findViewById(R.id.pass_edit_text)).clearFocus();
                                // A four-digit entry is a suffix to the default hotspot name.
                                String fullSsid = digitsOnly
                                        ? Intrinsics.stringPlus(ConnectDialog.this.context.getString(R.string.wifi_local_hotspot_configure_ssid_default), ssid)
                                        : ssid;

                                // With digits "1234", the listener gets the default hotspot name
                                // with "1234" added directly after it, with no separator; any
                                // other valid entry is passed as typed.
                                listener.onConnect(fullSsid, password);
                            }
                        }
                    }

                }
            });
        }

    }
    /**
     * Receives a name and password that have already passed validation.
     */
    public interface ConnectListener {
        void onConnect(String ssid, String password);
    }
    /**
     * Also called from the backdrop and cancel handlers; it removes coverView from container with
     * the slide-out animation.
     */
    public final void dismiss() {
        ViewAnimations.slideOutAndRemove(this.container, this.coverView);
        this.visible = false;
    }
}
