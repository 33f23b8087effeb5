// Stand-in for the Play services object wrapper interface (not served): only the members called here.
package dynamic;

import android.os.IInterface;

public interface ObjectRef extends IInterface {
}
