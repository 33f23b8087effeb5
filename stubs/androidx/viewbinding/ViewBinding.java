// Stand-in for androidx.viewbinding (not served by the registry): the one method the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
