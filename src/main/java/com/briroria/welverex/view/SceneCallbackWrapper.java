/*
 * Holds a SplashActivityListener as the privacy agreement dialog's dismiss listener and declares
 * no callback methods of its own.
 */
package com.briroria.welverex.view;

import app.dialog.PrivacyAgreementDialog;

public class SceneCallbackWrapper implements PrivacyAgreementDialog.DismissListener {

    public final SplashActivityListener holder;

    public SceneCallbackWrapper(SplashActivityListener holder) {
        this.holder = holder;
    }

}
