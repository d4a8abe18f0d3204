package contract;

/**
 * Login hooks handed to ClockBindPresenter.
 */
public interface LoginCallbacks {
}
