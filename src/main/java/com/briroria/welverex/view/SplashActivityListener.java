/*
 * Implements the agreement dialog's listener interface while storing the splash activity and that
 * dialog; no callback methods are written here.
 */
package com.briroria.welverex.view;

import app.dialog.AgreementDialog;

public class SplashActivityListener implements AgreementDialog.AgreementListener {

    public final SplashActivity activity;
    public final AgreementDialog dialog;

    public SplashActivityListener(SplashActivity activity, AgreementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


}
