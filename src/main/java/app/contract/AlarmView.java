/*
 * Alarm list screen calls for loading text, shown content and messages, added on top of ListView.
 */
package app.contract;

import contract.ListView;

/**
 * The alarm list screen.
 */
public interface AlarmView extends ListView {
    void showLoading(String message);

    void showContent();

    void showMessage(String message, Integer duration, Boolean needFinish);
}
