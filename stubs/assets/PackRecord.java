// Stand-in for an internal class of the Play Core library (not served under this name): only the members called here.
package assets;

import android.os.Bundle;

public class PackRecord {
    public Bundle data;
}
