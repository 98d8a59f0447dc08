/*
 * Shows a read-only account dialog. The phone number given at construction is shown both as the
 * account name and as the phone line.
 */
package com.solmetro.english.listener;

import android.app.AlertDialog;
import android.view.View;

import com.solmetro.english.ui.my.F_my;
import com.solmetro.english.util.PrefsUtil;

/**
 * Logged in: a tap on the account panel shows the user's account, nickname and phone number.
 */
public class ProfileClickListener implements View.OnClickListener {
    public F_my page;
    public String phone;

    public ProfileClickListener(F_my page, String phone) {
        this.page = page;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Nicknames are stored per account under nickName_ followed by the phone number; an
        // account with no saved nickname shows an empty one, because the default is "".
        String nickName = (String) PrefsUtil.get(page.getActivity(), "nickName_" + phone, "");
        new AlertDialog.Builder(page.getActivity())
                .setTitle("账号信息")
                .setMessage("账号：" + phone + "\n昵称：" + nickName + "\n手机号：" + phone)
                .setPositiveButton("确定", null)
                .show();
    }
}
