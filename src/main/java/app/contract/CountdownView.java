/*
 * Countdown screen calls: showScenes takes the whole scene list at once, and showCompleted signals
 * the end.
 */
package app.contract;

import com.briroria.welverex.entity.CountdownScene;

import java.util.List;

import app.runtime.LoadingView;

/**
 * The countdown scene screen.
 */
public interface CountdownView extends LoadingView {
    void showScenes(List<CountdownScene> scenes);

    void showCompleted();
}
