/*
 * Asks for confirmation in an AlertDialog before logging out; the negative button only closes the
 * dialog.
 */
package com.solmetro.english.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.solmetro.english.ui.my.F_my;
import com.solmetro.english.util.PrefsUtil;

/**
 * Logged in: a tap on the my page's avatar or name asks whether to log out; yes forgets the
 * logged-in number and shows the page logged out.
 */
public class LogoutClickListener implements View.OnClickListener {
    public F_my page;

    public LogoutClickListener(F_my page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(page.getActivity())
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logging out saves phone as the empty string rather than removing the
                        // key, so per-user keys built from it then end in an empty number.
                        PrefsUtil.put(page.getActivity(), "phone", "");
                        // Calling onResume directly reruns the page's refresh without a real
                        // lifecycle change, so the logged-out look shows at once without leaving
                        // the screen.
                        page.onResume();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
