package viewmodels;

/** State kept for a screen across its views; cleared when its store drops it. */
public abstract class ViewModel {
    private boolean cleared;

    /** Called once when the store lets go of this model. */
    protected void onCleared() {
    }

    public final void clear() {
        if (!cleared) {
            cleared = true;
            onCleared();
        }
    }
}
