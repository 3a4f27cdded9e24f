/*
 * Shows a two-tab screen whose ViewPager holds GoldActiveFragment at index 0 and SubGoldFragment
 * at index 1. The two header texts switch pages on tap, and a page-change listener tints the
 * selected header and slides an indicator line that is half the screen wide. The line follows the
 * swipe offset while scrolling and snaps to the page's slot on selection. The header also offers
 * back, a home button that finishes and selects the home tab, and an explanation page shown in
 * BaseHtmlActivity.
 */
package com.talrodor.hbpostal.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrodor.hbpostal.R;
import com.talrodor.hbpostal.adapter.MainViewpagerAdapter;
import com.talrodor.hbpostal.fragment.GoldActiveFragment;
import com.talrodor.hbpostal.fragment.SubGoldFragment;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class GoldActivity extends BaseFragmentActivity {

    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_explain;
    private View indicate_line;
    private ViewPager vp_detail;
    /**
     * Order matters: index 0 pairs with tv_first and index 1 with tv_second in the click and
     * page-change handlers.
     */
    List<Fragment> datas = new ArrayList<>();
    private MainViewpagerAdapter adapter;
    /**
     * Half the screen width in pixels, one slot per tab; it is set in initData before the line is
     * moved.
     */
    private int lineWidth;
    private ImageView iv_back;
    private ImageView iv_right;
    private TextView tv_title;
    public static TextView tv_jifen;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first:
                vp_detail.setCurrentItem(0);
                break;
            case R.id.tv_second:
                vp_detail.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Finishes this screen and, when MainActivity's radio group exists, checks its home
            // button.
            case R.id.iv_right:
                finish();
                if (MainActivity.rg_home != null)
                    MainActivity.rg_home.check(R.id.rb_home);
                break;
            case R.id.tv_explain:
                //说明页面网页
                Intent intent = new Intent(context, BaseHtmlActivity.class);
                intent.putExtra("title", "积分说明");
                intent.putExtra("url", "http://shop.example/mobile/scoreDetail/getMemberJfsm.html?type=1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gold;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_jifen =  findViewById(R.id.tv_jifen);
        tv_explain =  findViewById(R.id.tv_explain);
        tv_title.setText("金邮币");
        iv_back =  findViewById(R.id.iv_back);
        iv_right =  findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        tv_first =  findViewById(R.id.tv_first);
        tv_second =  findViewById(R.id.tv_second);
        vp_detail =  findViewById(R.id.vp_detail);
        indicate_line =  findViewById(R.id.indicate_line);
    }

    @Override
    public void initListener() {
        vp_detail.setOnPageChangeListener(new OnMainPageChangeListener());
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
    }

    @Override
    public void initData() {
        datas.add(new GoldActiveFragment());
        datas.add(new SubGoldFragment());
        adapter = new MainViewpagerAdapter(getSupportFragmentManager(), datas);
        vp_detail.setAdapter(adapter);
        //设置指示器的宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen this gives 540, so page 1's slot starts at x = 540.
        lineWidth = screenWidth / 2;
        ViewGroup.LayoutParams layoutParams = indicate_line.getLayoutParams();
        // The width is changed on the view's existing LayoutParams object, not through a new
        // setLayoutParams call.
        layoutParams.width = lineWidth;
        //默认在给viewpager添加adapter后默认显示的是第一个
        vp_detail.setCurrentItem(0);
    }

    /**
     * Keeps the header colours and the indicator position in step with the pager.
     */
    private final class OnMainPageChangeListener implements ViewPager.OnPageChangeListener {
        //当viewpager选中的时候的回调
        @Override
        public void onPageSelected(int position) {
            //设置选中颜色
            int active_color = getResources().getColor(R.color.green);
            int default_color = getResources().getColor(R.color.gary);
            // Only positions 0 and 1 get the active colour; any other position leaves both headers
            // grey.
            tv_first.setTextColor(position == 0 ? active_color : default_color);
            tv_second.setTextColor(position == 1 ? active_color : default_color);

            //指示器跟随着viewpager滑动而滑动
            ViewHelper.setTranslationX(indicate_line, lineWidth * position);
        }

        //当viewpager滚动的时候的回调
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //positionOffset 区间值：0-1
            float disX = positionOffset * lineWidth;
            // The indicator moves in proportion to the swipe: with lineWidth 540, position 0 and
            // positionOffset 0.5 give 0 + 270 = 270 pixels.
            float startX = position * lineWidth;
            float endX = startX + disX;
            ViewHelper.setTranslationX(indicate_line, endX);
        }

        //当viewpager滚动状态变化的时候的回调
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
