package viewmodels;

/** Makes the view model of a class. */
public interface ViewModelFactory {
    <T> T create(Class<T> type);

    /** Makes models with their no-argument constructor. */
    ViewModelFactory NEW_INSTANCE = new ViewModelFactory() {
        @Override
        public <T> T create(Class<T> type) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + type, e);
            }
        }
    };
}
