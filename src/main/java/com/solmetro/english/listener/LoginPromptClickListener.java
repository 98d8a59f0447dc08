/*
 * Sends a tap to the login screen. It starts LoginActivity through page, using page's activity as
 * the Intent's context.
 */
package com.solmetro.english.listener;

import android.content.Intent;
import android.view.View;

import com.solmetro.english.ui.my.F_my;
import com.solmetro.english.ui.my.LoginActivity;

/**
 * Logged out: a tap on the my page's avatar or name opens the login screen.
 */
public class LoginPromptClickListener implements View.OnClickListener {
    public F_my page;

    public LoginPromptClickListener(F_my page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(new Intent(page.getActivity(), LoginActivity.class));
    }
}
