// Stand-in for a class of the Play Asset Delivery library (not on the class path): only the members called here.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
}
