/*
 * Hosts the app's main screen, or, while the "tiyan" preference is still "true", only a
 * non-cancelable agreement dialog over it. In normal mode five fragments fill a ViewPager and five
 * tabs with plain and selected icons fill the tab layout, at matching indices. Other screens
 * switch both through an EventBus message with code 0, which eventBus handles on the main thread.
 */
package com.solmetro.english.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.solmetro.english.R;
import com.solmetro.english.base.BaseFragmentActivity;
import com.solmetro.english.base.BaseFragmentVPAdapter;
import com.solmetro.english.bean.EventMsg;
import com.solmetro.english.entity.TabItem;
import com.solmetro.english.listener.AgreementSpan;
import com.solmetro.english.listener.CancelClickListener;
import com.solmetro.english.listener.ConfirmClickListener;
import com.solmetro.english.listener.ExitClickListener;
import com.solmetro.english.listener.PrivacySpan;
import com.solmetro.english.listener.TabSelectListener;
import com.solmetro.english.ui.classify.F_classify;
import com.solmetro.english.ui.community.F_community;
import com.solmetro.english.ui.home.F_home;
import com.solmetro.english.ui.my.F_my;
import com.solmetro.english.ui.shop.F_shop;
import com.solmetro.english.util.PrefsUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity{
    public ViewPager viewPager;
    public CommonTabLayout tabLayout;
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        // The guard avoids a second registration, which EventBus rejects with an exception, if
        // init runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        //隐私协议
        if (((String) PrefsUtil.get(activity, "tiyan", "true")).equals("true")) {
            PrefsUtil.put(activity,"nickName_13000000000","英语口语学习");
            findViewById(R.id.tiyan).setVisibility(View.VISIBLE);
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();//创建AlertDialog对象并直接show()
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier.
            alertDialog.show();
            // Back presses and outside taps cannot dismiss it, so the confirm and cancel buttons
            // are the only ways out.
            alertDialog.setCancelable(false);
            alertDialog.setContentView(R.layout.dialog_tiyan);
            TextView textView = alertDialog.findViewById(R.id.textView);
            SpannableString spannableStr = new SpannableString("使用此应用过程中需要使用网络权限、位置权限等相应权限，我们会严格保密你个人信息并不会向第三方共享你的信息。要了解协议和隐私的更多内容，请阅读用户协议和隐私条款");
            //设置部分文字点击事件
            int index = 70;
            spannableStr.setSpan(new AgreementSpan(this), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // getColor(int) on Context needs API 23, which is why init requires M.
            spannableStr.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimaryDark)), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new PrivacySpan(this), index + 5, index + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimaryDark)), index + 5, index + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            //设置文本
            textView.setText(spannableStr);
            alertDialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
            alertDialog.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this,alertDialog));
            findViewById(R.id.exit).setOnClickListener(new ExitClickListener(this));
        } else {
        try {
            //添加F页面
            ArrayList<Fragment> fragments = new ArrayList<>();
            // Fragment order must match the tab order below, since one index selects both the page
            // and the tab.
            fragments.add(new F_home());
            fragments.add(new F_shop());
            fragments.add(new F_community());
            fragments.add(new F_classify());
            fragments.add(new F_my());
            //为ViewPager添加页面数据
            BaseFragmentVPAdapter adapter = new BaseFragmentVPAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            //为某些Tab配置选中和未选中图标
            ArrayList<CustomTabEntity> mTabData = new ArrayList<>();
            String[] mTitles = new String[]{"首页", "好书", "社区", "词库", "我的"};
            //为tabLayout添加选项卡
            mTabData.add(new TabItem(mTitles[0], R.mipmap.home, R.mipmap.home1));
            mTabData.add(new TabItem(mTitles[1], R.mipmap.bookshop, R.mipmap.bookshop1));
            mTabData.add(new TabItem(mTitles[2], R.mipmap.community, R.mipmap.community1));
            mTabData.add(new TabItem(mTitles[3], R.mipmap.list, R.mipmap.list1));
            mTabData.add(new TabItem(mTitles[4], R.mipmap.my, R.mipmap.my1));
            tabLayout.setTabData(mTabData);
            //配置Tab选中监听器
            tabLayout.setOnTabSelectListener(new TabSelectListener(this));
         }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventMsg eventMsg){
        // Only code 0 is handled; its value is used as both the page and the tab index, so it must
        // lie within the five entries.
        if (eventMsg.getCode()==0){
            viewPager.setCurrentItem(eventMsg.getValue());
            tabLayout.setCurrentTab(eventMsg.getValue());
        }
    }
}
