/*
 * Fills a grid with eight service tiles; each ModuleItem pairs an icon and a label with the
 * activity a tap opens.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.MyModuleAdapter;
import com.talrodor.hbpostal.bean.ModuleItem;
import com.talrodor.hbpostal.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the home grid of the services.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so it keeps pointing at the radio group of the most recently created MainActivity,
     * even after that instance is gone.
     */
    public static RadioGroup rg_home;

    private MyGridView gv_home;
    /**
     * The click handler looks tiles up here by grid position, so the order of the adds in initData
     * must match the order the grid shows.
     */
    private List<ModuleItem> modules = new ArrayList<ModuleItem>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        rg_home = (RadioGroup) findViewById(R.id.rg_home);
        gv_home = (MyGridView) findViewById(R.id.gv_home);
    }

    @Override
    public void initListener() {
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the tapped tile's activity class directly, with no extras.
                startActivity(new Intent(context, modules.get(position).activity));
            }
        });
    }

    @Override
    public void initData() {
        modules.add(new ModuleItem(R.drawable.ic_jjq, "", "快包计价", JJQActivity.class));
        modules.add(new ModuleItem(R.drawable.ic_zzjf, "", "自助缴费", ActivityZZJF.class));
        modules.add(new ModuleItem(R.drawable.ic_shop, "", "联盟商家", ActivityShopCenter.class));
        modules.add(new ModuleItem(R.drawable.ic_yhq, "", "兑换优惠券", DHYhqActivity.class));
        modules.add(new ModuleItem(R.drawable.ic_wd, "", "网点预约", IntroduceActivity.class));
        modules.add(new ModuleItem(R.drawable.ic_party, "", "党费缴纳", PartyJFActivity.class));
        modules.add(new ModuleItem(R.drawable.ic_gold, "", "金邮币", GoldActivity.class));
        modules.add(new ModuleItem(R.drawable.ic_manager, "", "外拓系统", ManagerLogin.class));
        gv_home.setAdapter(new MyModuleAdapter(modules, context));
    }

    /**
     * Left empty; taps on tiles go through the grid's item listener instead.
     */
    @Override
    public void onClick(View v) {
    }
}
