/*
 * Checks a phone number and password against accounts saved by RegisterActivity, and on success
 * records the phone number as the current user. The agreement checkbox state lives in llicon's
 * view tag as a Boolean, toggled by its click listener and read by the login click; a missing tag
 * counts as not agreed. Login also upgrades accounts stored without a salt by rewriting the
 * password through PrefsUtil.putPassword.
 */
package com.solmetro.english.ui.my;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.solmetro.english.R;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.WebViewActivity;
import com.solmetro.english.util.PrefsUtil;

public class LoginActivity extends BaseTitleActivity {

    public EditText phone;
    public EditText password;

    public LinearLayout llicon;
    public ImageView icon;
    public TextView login_privacy;

    @Override
    public int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleText() {
        return "登录";
    }


    /**
     * Context.getColor(int), used below for the link spans, needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initContent() {
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);

        //1.首先在初始化事件监听,勾选同意协议，
        //2.然后将Tag设置true,登录的之后去检查
        icon = findViewById(R.id.icon);
        llicon = findViewById(R.id.llicon);
        login_privacy = findViewById(R.id.login_privacy);

        //注册
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
            }
        });

        //登录
        findViewById(R.id.id_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: empty phone, empty
                // password, phone length not 11, agreement not ticked, then credentials.
                String phoneCon = phone.getText().toString();
                String passwordCon = password.getText().toString();
                if (phoneCon.isEmpty()) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordCon.isEmpty()) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (phoneCon.length() != 11) {
                    Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag is null until the checkbox row is first tapped, so it is set to false
                // here so the Boolean cast below never meets null.
                if (llicon.getTag() == null) {
                    llicon.setTag(false);
                }
                if ((boolean) llicon.getTag()) {
                    String savedPassword = (String) PrefsUtil.get(context, "password_" + phoneCon, "");
                    // An account saved before passwords were hashed has no salt and holds the
                    // password itself, which is hashed at its first login.
                    String salt = (String) PrefsUtil.get(context, "salt_" + phoneCon, "");
                    // An empty saved password means the number was never registered, so the login
                    // always fails; otherwise the input is compared as plain text when no salt
                    // exists, or hashed with the stored salt. For example, with an empty salt and
                    // a saved value equal to the typed text, the login passes and the next step
                    // rewrites it with a hash.
                    if (!savedPassword.isEmpty() && savedPassword.equals(salt.isEmpty() ? passwordCon : PrefsUtil.hashPassword(passwordCon, salt))) {
                        if (salt.isEmpty()) {
                            PrefsUtil.putPassword(context, phoneCon, passwordCon);
                        }
                        // This "phone" entry is what F_my and FavoritesActivity read to decide
                        // that a user is logged in.
                        PrefsUtil.put(context, "phone", phoneCon);
                        //判断登录的入口(main)
                        String from = getIntent().getStringExtra("from");
                        // Only a caller that passed "from" = "main" gets MainActivity started;
                        // every successful login then finishes this screen.
                        if (TextUtils.equals("main", from)) {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(context, "手机号码或密码错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请阅读用户协议和隐私条款并勾选", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //同意 隐私协议
        llicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    v.setTag(false);
                }
                // Flips the stored Boolean and the check icon together; resource 0 clears the
                // image, so the icon shows only while the box is ticked.
                if ((boolean) v.getTag()) {
                    icon.setImageResource(0);
                } else {
                    icon.setImageResource(R.mipmap.check);
                }
                v.setTag(!(boolean) v.getTag());
            }
        });

        String data = "请阅读用户协议和隐私条款";
        SpannableString ss = new SpannableString(data);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/yonghuxieyi.html");
                startActivity(intent);
            }
        };
        // In "请阅读用户协议和隐私条款", indices 3 to 7 cover "用户协议" and 8 to 12 cover "隐私条款"; end indices are
        // exclusive, so each span covers exactly four characters.
        ss.setSpan(clickableSpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getColor(R.color.service_app)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "file:///android_asset/yinsi.html");
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan2, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getColor(R.color.service_app)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn, but taps on them would not
        // reach their onClick.
        login_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        login_privacy.setText(ss);
    }
}
