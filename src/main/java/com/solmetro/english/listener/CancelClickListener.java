/*
 * Handles the consent dialog's cancel button by dismissing the dialog and nothing more. The tests
 * check that the tiyan setting stays unchanged and the first-run panel stays visible.
 */
package com.solmetro.english.listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Consent refused: closes the dialog and leaves the first-run panel showing.
 */
public class CancelClickListener implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;

    public CancelClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
