package contract;

/**
 * View of BasePresenterImpl; the settings screen implements it, and dispatchers reach it as an
 * AccountView.
 */
public interface BaseView extends AccountView {
}
