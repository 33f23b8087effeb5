// Stand-in for an internal class of the Play Core library (not served under this name): only the members called here.
package assets;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface StateListener {
    void onStateUpdate(AssetPackState state);
}
