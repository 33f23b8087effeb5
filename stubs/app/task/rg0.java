// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.view.View;

public interface rg0 {
    void J0(View view);
}
