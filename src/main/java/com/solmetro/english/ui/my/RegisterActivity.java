/*
 * Creates a local account from a nickname, phone number and password after validating the form and
 * the agreement checkbox. The account lives in PrefsUtil as a "nickName_" + phone entry plus a
 * password written by PrefsUtil.putPassword, the same keys that LoginActivity and F_my read back.
 * The checkbox state is a Boolean in llicon's view tag, with null treated as not agreed.
 * Registering does not log the user in; it only clears the form.
 */
package com.solmetro.english.ui.my;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.solmetro.english.ui.WebViewActivity;
import com.solmetro.english.util.PrefsUtil;

public class RegisterActivity extends BaseTitleActivity {

    public EditText name;
    public EditText phone;
    public EditText password;
    public EditText passwordAgain;

    public LinearLayout llicon;
    public ImageView icon;
    public TextView login_privacy;

    @Override
    public int getContentId() {
        return R.layout.activity_register;
    }

    @Override
    public String getTitleText() {
        return "注册";
    }


    /**
     * Needed because the activity's getColor(int) call for the link colour requires API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initContent() {
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        passwordAgain = findViewById(R.id.passwordAgain);

        //1.首先在初始化事件监听,勾选同意协议，
        //2.然后将Tag设置true,登录的之后去检查
        icon = findViewById(R.id.icon);
        llicon = findViewById(R.id.llicon);
        login_privacy = findViewById(R.id.login_privacy);

        //同意 隐私协议
        llicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts null, so the first tap stores false and then flips it to true
                // while showing the check icon; resource 0 removes the icon again on the next tap.
                if (v.getTag() == null) {
                    v.setTag(false);
                }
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
        // Same link layout as the login screen: characters 3 up to 7 of the prompt are "用户协议" and
        // 8 up to 12 are "隐私条款", each opening its asset page in WebViewActivity.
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
//        文字超链接
        login_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        login_privacy.setText(ss);

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first failing rule: empty nickname, empty phone, empty
                // password, mismatched confirmation, phone length not 11, password shorter than 6,
                // number already registered, agreement not ticked. So a 5-character password that
                // matches its confirmation is rejected only after the phone length check passes.
                String nameCon = name.getText().toString();
                String phoneCon = phone.getText().toString();
                String passwordCon = password.getText().toString();
                String passwordAgainCon = passwordAgain.getText().toString();
                if (nameCon.isEmpty()) {
                    Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneCon.isEmpty()) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordCon.isEmpty()) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!passwordCon.equals(passwordAgainCon)) {
                    Toast.makeText(context, "密码不一致，请重新输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (phoneCon.length() != 11) {
                    Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordCon.length() < 6) {
                    Toast.makeText(context, "密码最少要6位", Toast.LENGTH_SHORT).show();
                    return;
                }


                // A non-empty nickname under this phone number is what marks it as already
                // registered; the password entry is not consulted.
                String savedNickName = (String) PrefsUtil.get(context, "nickName_" + phoneCon, "");
                if (!savedNickName.isEmpty()) {
                    Toast.makeText(context, "该号码已注册", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (llicon.getTag() == null) {
                    llicon.setTag(false);
                }
                // The agreement is checked only after the duplicate check, so an already
                // registered number reports that first even when the box is unticked.
                if ((boolean) llicon.getTag()) {
                    //nickName
                    PrefsUtil.put(context, "nickName_" + phoneCon, nameCon);
                    // Storing the password, including any salt, is left to putPassword, whose
                    // stored values LoginActivity compares against.
                    PrefsUtil.putPassword(context, phoneCon, passwordCon);

                    Toast.makeText(context, "注册成功", Toast.LENGTH_LONG).show();

                    // After clearing, a second tap fails at the empty-nickname check; the user
                    // stays on this screen and must log in separately.
                    name.setText("");
                    phone.setText("");
                    password.setText("");
                    passwordAgain.setText("");
                } else {
                    Toast.makeText(context, "请阅读用户协议和隐私条款并勾选", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
