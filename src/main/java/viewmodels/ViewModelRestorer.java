package viewmodels;

/** A factory told when an existing model is handed out again. */
public interface ViewModelRestorer {
    void restore(ViewModel model);
}
