/*
 * Presents a CountdownView. The static createDefaultScene builds a CountdownScene whose only set
 * field is a scene name read from the application's string resources, so it needs no presenter
 * instance.
 */
package app.clock.presenter;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.CountdownScene;

import app.contract.CountdownPresenterApi;
import app.contract.CountdownView;

public class CountdownPresenter extends MvpPresenter implements CountdownPresenterApi {

    public CountdownPresenter(CountdownView view) {
        super(view);
    }

    public static CountdownScene createDefaultScene() {
        return CountdownScene.builder().sceneName(BaseApplication.instance.getString(2131820571)).build();
    }

}
