/*
 * Handles three buttons on the countdown scene screen, chosen by the option given at construction:
 * 0 closes the activity, 1 puts the scene list into edit mode, and any other value deletes the
 * selected scenes. Deletion edits the adapter's data and the header views directly on the click
 * thread. It then runs a CallbackHandler task over the selected scenes on an RxJava io thread, and
 * a CompletionSubscriber tied to the activity's CountdownPresenter receives the outcome.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.widget.ImageView;

import com.briroria.welverex.entity.CountdownScene;

import java.util.List;

import app.dispatch.CallbackHandler;
import app.clock.presenter.CompletionSubscriber;
import app.clock.presenter.CountdownPresenter;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public final class CountdownSceneClickListener implements View.OnClickListener {
    public final int option;
    public final CountdownSceneActivity countdownSceneActivity;

    public CountdownSceneClickListener(CountdownSceneActivity countdownSceneActivity, int option) {
        this.option = option;
        this.countdownSceneActivity = countdownSceneActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                countdownSceneActivity.finish();
                break;
            case 1:
                // 进入编辑模式
                countdownSceneActivity.countdownAdapter.editMode = Boolean.TRUE;
                // Rebinds every row so the adapter can redraw them with editMode set.
                countdownSceneActivity.countdownAdapter.notifyDataSetChanged();
                ((ImageView) countdownSceneActivity.binding.deleteIcon).setVisibility(View.VISIBLE);
                // The delete and done controls are shown and the edit icon hidden, so the header
                // matches edit mode.
                countdownSceneActivity.binding.doneView.setVisibility(View.VISIBLE);
                ((ImageView) countdownSceneActivity.binding.editIcon).setVisibility(View.GONE);
                break;
            default:
                // 删除选中的场景
                List<CountdownScene> selectedScenes = countdownSceneActivity.countdownAdapter.selectedScenes;
                // With nothing selected the click does nothing, so no background task starts and
                // the delete icon keeps its image.
                if (selectedScenes.size() > 0) {
                    // removeAll drops every list element equal to any selected scene, so duplicate
                    // entries go too.
                    countdownSceneActivity.countdownAdapter.getData().removeAll(selectedScenes);
                    countdownSceneActivity.countdownAdapter.notifyDataSetChanged();
                    CountdownPresenter presenter = (CountdownPresenter) countdownSceneActivity.presenter;
                    CallbackHandler task = new CallbackHandler(selectedScenes, 6);
                    // The action runs on the io scheduler, and CompletionSubscriber is given the
                    // presenter to handle completion or error.
                    Completable.fromAction(task).subscribeOn(Schedulers.io()).subscribe(new CompletionSubscriber(presenter));
                    ((ImageView) countdownSceneActivity.binding.deleteIcon).setImageResource(2131231119);
                }
                break;
        }
    }
}
