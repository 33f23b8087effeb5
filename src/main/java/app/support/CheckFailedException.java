package app.support;

/** Thrown by {@link DateUtils#checkArgument} when the checked expression is false. */
public final class CheckFailedException extends IllegalArgumentException {
    public CheckFailedException(String message) {
        super(message);
    }
}
