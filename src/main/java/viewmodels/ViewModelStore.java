package viewmodels;

import java.util.HashMap;

/** The view models of one owner, by key ("<DefaultKey>:<class name>"). */
public final class ViewModelStore {
    public final HashMap<String, ViewModel> map = new HashMap<>();

    /** Clears and forgets every model. */
    public void clear() {
        for (ViewModel model : map.values()) {
            model.clear();
        }
        map.clear();
    }
}
