package contract;

import java.util.List;

import app.runtime.LoadingView;

/**
 * A view that shows a loaded list.
 */
public interface ListView extends LoadingView {
    void showList(List list);

    void hideLoading();
}
