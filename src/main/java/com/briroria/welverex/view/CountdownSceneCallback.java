/*
 * Serves two unrelated dialog callbacks through one object whose owner and dialog fields are typed
 * as Object and cast inside each callback. When the add-scene dialog confirms, it builds a
 * CountdownScene with a rotating asset icon, adds it to the CountdownSceneActivity, dismisses the
 * dialog and then notifies the activity. When the confirm dialog fires, it hands logout to a
 * SettingActivity.LogOutClickListener. Each instance must be built with owner and dialog types
 * that match the callback that will fire, or the casts throw ClassCastException.
 */
package com.briroria.welverex.view;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.CountdownScene;

import app.dialog.AddAlarmDialogFragment;
import app.dialog.ConfirmDialogFragment;

public final class CountdownSceneCallback implements ConfirmDialogFragment.OnConfirmListener, AddAlarmDialogFragment.AlarmListener {
    public final Object owner;
    public final Object dialog;

    public CountdownSceneCallback(Object owner, Object dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSceneConfirmed(String sceneName, int countdownSecond, String ringtoneName, String whiteNoise) {
        CountdownSceneActivity activity = (CountdownSceneActivity) owner;
        AddAlarmDialogFragment dialog = (AddAlarmDialogFragment) this.dialog;
        CountdownScene.CountdownSceneBuilder builder = CountdownScene.builder().sceneName(sceneName);
        // 场景图标在 1 到 12 之间轮换
        int iconIndex = SPUtils.getInstance().getInt("scene_icon", 1);
        String sceneIcon = "file:///android_asset/countdown_scene/" + iconIndex + ".png";
        int nextIndex = iconIndex + 1;
        // The index wraps after 12: a stored 12 gives 12.png now and saves 1 for the next scene,
        // while a stored 5 gives 5.png and saves 6. With nothing stored, the default of 1 is used.
        int savedIndex = nextIndex <= 12 ? nextIndex : 1;
        SPUtils.getInstance().put("scene_icon", savedIndex);
        // The int seconds are widened to long for the builder.
        CountdownScene scene = builder.sceneIcon(sceneIcon).ringTongName(ringtoneName).whiteNoise(whiteNoise).countdownSecond((long) countdownSecond).build();
        // The scene is added to the activity first, the dialog is dismissed next, and onSceneAdded
        // runs last with the same scene.
        activity.addScene(scene);
        dialog.dismiss();
        activity.onSceneAdded(scene);
    }

    @Override
    public void onConfirm() {
        // For confirm owner must be a SettingActivity.LogOutClickListener and dialog a ConstraintLayout.
        ((SettingActivity.LogOutClickListener) owner).performLogOut((ConstraintLayout) dialog);
    }
}
