/*
 * Shows a vertical list of shop items parsed with Gson from a bundled JSON asset. Tapping an item
 * opens that item's page in a specific external app through an explicit VIEW intent. If that app's
 * package is not installed, a toast is shown instead.
 */
package com.solmetro.english.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetro.english.R;
import com.solmetro.english.adapter.Adapter_shouye;
import com.solmetro.english.base.BaseFragment;
import com.solmetro.english.bean.Shop;
import com.solmetro.english.bean.Shops;
import com.solmetro.english.util.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class F_shop extends BaseFragment {
    public RecyclerView recyclerView;
    public Adapter_shouye adapter;
    @Override
    public void initView() {
        recyclerView = findViewInRoot(R.id.nested_scroll_view_shop);
        // The search entry is hidden and the bar title is set, so the screen shows only the item
        // list.
        findViewInRoot(R.id.rc_shop_to_search).setVisibility(View.GONE);
        TextView textView_shop = findViewInRoot(R.id.app_bar_title);
        textView_shop.setText("商城");

        // If parsing yields null, an empty list is used, so the adapter and the click listener
        // always get a non-null list.
        Shops shops = new Gson().fromJson(PrefsUtil.readAsset(getContext(), "tuijian1.json"), Shops.class);
        List<Shop> list;
        if (shops == null) {
            list = new ArrayList<>();
        } else {
            list = shops.getData();
        }


        // The click listener captures this same list, so a clicked position indexes the item the
        // adapter shows.
        adapter = new Adapter_shouye( list );
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Context context = getContext();
                String itemId = list.get(position).getItemid();
                boolean installed = true;
                // getApplicationInfo throws NameNotFoundException for an absent package, and that
                // is what marks the app as not installed.
                try {
                    context.getPackageManager().getApplicationInfo("com.taobao.taobao", PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    //系统中不存在以packageName命名的应用程序
                    installed = false;
                }
                if (!installed) {
                    Toast.makeText(context, "请安装淘宝app！", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The item id replaces the {itemId} placeholder. An id of 123 gives a URL
                    // ending in id=123.
                    Uri uri = Uri.parse("https://item.taobao.com/item.htm?" +
                            "spm=a1z0d.6639537.1997196601.14.45d07484uw9hPZ&" +
                            "id={itemId}"
                            .replaceFirst("\\{itemId\\}", itemId));

                    intent.setData(uri);
                    // Naming the package and activity explicitly sends the URL straight to that
                    // activity rather than to whatever app would handle the link.
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    // 启动淘宝
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {

        // This layout must contain the ids looked up in initView.
        return R.layout.demo_recview;
    }
}
