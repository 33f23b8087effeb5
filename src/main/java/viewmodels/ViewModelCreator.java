package viewmodels;

/** A factory that also gets the key the model is stored under. */
public interface ViewModelCreator extends ViewModelFactory {
    <T> T create(String key, Class<T> type);
}
