package app.action;

/** What a two-button dialog does when one of its buttons is pressed. */
public interface ClickAction {
    void onFirstButtonClick();

    void onSecondButtonClick();
}
