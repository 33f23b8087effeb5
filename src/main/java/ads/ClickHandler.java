package ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;

import app.task.tx;
import app.task.vz;

/**
 * Handles ad clicks by passing them to the click handler or by pinging the configured URLs.
 */
public final class ClickHandler {
    public final Context context;
    public final vz gmsgHandler;
    public final tx adConfig;

    /**
     * Read by shouldSkipClick; nothing in this class sets it.
     */
    public boolean clickTracked;

    /**
     * Constructs a new ClickHandler that uses the provided context and gmsg handler.
     */
    public ClickHandler(Context context, vz gmsgHandler) {
        this.context = context;
        this.gmsgHandler = gmsgHandler;
        // The configuration starts disabled with no URLs, so clicks are handled only when a gmsg
        // handler is given.
        this.adConfig = new tx(false, Collections.<String>emptyList() /* urls */);
    }

    /**
     * Handles clicks.
     */
    public final void handleClick(String navigationUrl) {
        if (!canHandleClick()) {
            // We do not expect clicks.
            return;
        }

        if (navigationUrl == null) {
            // Avoids passing null to the handler or to Uri.encode.
            navigationUrl = "";
        }

        if (gmsgHandler != null) {
            // When a handler is present, the configured URLs are never pinged.
            gmsgHandler.a(navigationUrl, null, 3);
        } else if (adConfig.h && adConfig.i != null) {
            for (String url : adConfig.i) {
                if (!TextUtils.isEmpty(url)) {
                    // The navigation URL is encoded so it can sit inside another URL.
                    String updatedUrl = url.replace("{NAVIGATION_URL}", Uri.encode(navigationUrl));
                    DisplayTask.B.c.k(context, "", updatedUrl);
                }
            }
        }
    }

    /**
     * Returns whether clicks are handled: either the handler enables them or the configuration
     * does.
     */
    public final boolean canHandleClick() {
        // The handler is checked first, so the configuration is consulted only when it does not
        // allow clicks.
        return (gmsgHandler != null && gmsgHandler.zza().m)
                || adConfig.h;
    }

    /**
     * Returns true when clicks are not handled or a click was already tracked.
     */
    public final boolean shouldSkipClick() {
        return !canHandleClick() || clickTracked;
    }
}
