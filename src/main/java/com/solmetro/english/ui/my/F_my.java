/*
 * Builds the "my" tab: it wires the fixed links (privacy policy, user agreement, version check,
 * favorites) once when the view is set up. On every resume it re-reads the stored "phone" value
 * and switches between a logged-out and a logged-in layout. A non-empty "phone" preference marks a
 * logged-in user, and its value is also the key suffix for the nickname, so onResume and the
 * favorites click both depend on that one entry. Clicks on the avatar and the name are first bound
 * to open LoginActivity, then rebound in onResume to a listener chosen by login state.
 */
package com.solmetro.english.ui.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetro.english.R;
import com.solmetro.english.base.BaseFragment;
import com.solmetro.english.listener.LoginPromptClickListener;
import com.solmetro.english.listener.LogoutClickListener;
import com.solmetro.english.listener.ProfileClickListener;
import com.solmetro.english.ui.WebViewActivity;
import com.solmetro.english.util.PrefsUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class F_my extends BaseFragment {

    public TextView id_name;

    public CircleImageView user_icon;

    /**
     * Set in onResume to a LoginPromptClickListener when logged out or a LogoutClickListener when
     * logged in, and attached to both user_icon and id_name.
     */
    public View.OnClickListener loginClickListener;

    public LinearLayout bottomUserInfo;

    @Override
    public void initView() {
        id_name = findViewInRoot(R.id.id_name);
        user_icon = findViewInRoot(R.id.user_icon);
        bottomUserInfo = findViewInRoot(R.id.bottomUserInfo);

        // Both document links open WebViewActivity, which receives the page heading in the "title"
        // extra and a bundled asset page in the "url" extra.
        findViewInRoot(R.id.yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //填写url及正标题
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "file:///android_asset/yinsi.html");
                startActivity(intent);
            }
        });
        findViewInRoot(R.id.WebViewTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //填写url及正标题
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/yonghuxieyi.html");
                startActivity(intent);
            }
        });
        findViewInRoot(R.id.checkUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No version lookup happens here: a loading dialog is shown and, 1500 ms later via
                // a runnable posted on the clicked view, dismissed before a toast reports that
                // this is the latest version.
                AlertDialog noticeDialog = PrefsUtil.createLoadingDialog(getContext(), null);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeDialog.dismiss();
                        Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }, 1500);
            }
        });
        //与ID_name绑定事件
        findViewInRoot(R.id.user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These direct LoginActivity bindings on user_icon and id_name are replaced by the
                // setOnClickListener calls at the end of onResume, so they apply only until it
                // runs.
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });
        findViewInRoot(R.id.id_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        });

        findViewInRoot(R.id.favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty "phone" preference means nobody is logged in, so the user is sent to
                // LoginActivity instead of to the favorites list.
                String userID = (String) PrefsUtil.get(getContext(), "phone", "");
                if (userID.isEmpty()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FavoritesActivity.class);
                    startActivity(intent);
                }
            }
        });

        TextView version = findViewInRoot(R.id.version);
        // The label becomes this prefix followed by versionName, so a versionName of 1.2.0 would
        // give "当前版本v1.2.0".
        StringBuilder builder = new StringBuilder("当前版本v");
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        version.setText(builder.append(packageInfo.versionName).toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a login or logout done elsewhere shows here
        // without recreating the view; exceptions are only printed, leaving the views and
        // loginClickListener as they were.
        try {
            String userID = (String) PrefsUtil.get(getContext(), "phone", "");
            if (userID.isEmpty()) {
                // Logged out: the user info row is hidden and its click handler cleared, and the
                // name slot shows the login/register prompt.
                bottomUserInfo.setVisibility(View.GONE);
                bottomUserInfo.setOnClickListener(null);

                id_name.setText("登录/注册");
                loginClickListener = new LoginPromptClickListener(this);
            } else {
                bottomUserInfo.setVisibility(View.VISIBLE);
                // Logged in: the stored phone number is passed to ProfileClickListener and also
                // forms the key "nickName_" + phone that RegisterActivity writes.
                bottomUserInfo.setOnClickListener(new ProfileClickListener(this, userID));
                //获取昵称
                String nickName = (String) PrefsUtil.get(getContext(), "nickName_" + userID, "");
                id_name.setText(nickName);
                loginClickListener = new LogoutClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Applied after the branch so both views always share whichever listener this resume
        // chose.
        user_icon.setOnClickListener(loginClickListener);
        id_name.setOnClickListener(loginClickListener);
    }
}
