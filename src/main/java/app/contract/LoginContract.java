package app.contract;

/**
 * Presenter of the phone login dialog, as the dialog holds it.
 */
public interface LoginContract {
}
