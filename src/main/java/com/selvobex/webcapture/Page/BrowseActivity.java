/*
 * Shows every stored Data record's image full-screen in a swipeable pager, starting at the page
 * index passed in the intent. Records are queried on a background thread and mapped to file paths;
 * then the UI thread, after a 168 ms delay, builds the adapter, indicator and page listener and
 * dismisses the loading HUD. The path field tracks the current page and is what the title bar menu
 * shares. A checkbox mirrors the boolean setting isedit, read and written through the application.
 */
package com.selvobex.webcapture.Page;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chu.mylibrary.CustomView.YStickIndicator;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Handle.HandleData;
import com.selvobex.webcapture.R;
import com.selvobex.webcapture.Utils.BaseActivity;
import com.selvobex.webcapture.WebCaptureApplication;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BrowseActivity extends BaseActivity implements TitleBarView.onItemClickListener {
    private YStickIndicator mBrowseIndicator;
    private MyPageAdapter pageAdapter;//页面适配器

    private TitleBarView mBrowseTitlebar;
    private TextView mBrowseSize;
    private CheckBox mBrowseClass;
    private ViewPager mBrowseViewPager;
    private List<Data> datalist = new ArrayList<>();
    /**
     * Paths in the same order as datalist, so a pager index and an intent position address the
     * same record.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Path of the current page; set first by the background load and then by onPageSelected, and
     * null before that, in which case a menu tap passes null to Share_img.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        init();
    }

    public void init() {
        mBrowseTitlebar = findViewById(R.id.browse_titlebar);
        mBrowseSize = findViewById(R.id.browse_size);
        mBrowseClass = findViewById(R.id.browse_class);
        mBrowseViewPager = findViewById(R.id.browse_view_pager);
        mBrowseIndicator = findViewById(R.id.browse_indicator);
        mBrowseTitlebar.setOnItemClickListener(this);

        // The HUD stays up until the delayed pager setup dismisses it.
        SVProgressHUD.showWithStatus(this,"正在加载中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                datalist = WebCaptureApplication.getInstance().queryAll(Data.class);
                init_set();

                //设置position初始值
                Intent intent = getIntent();
                // The start position defaults to 0; it must lie within itemList, since get throws
                // for an empty list or an index past the end.
                int position = intent.getIntExtra("position",0);
                path = itemList.get(position);

                // Views may only be touched on the UI thread, so the pager setup is posted back to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //加载延时
                        Handler handler = new Handler();
                        // The Handler is created inside runOnUiThread, so this delayed runnable
                        // also runs on the main thread, 168 ms later.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter keeps the same list object, so its count follows
                                // itemList as built by init_set.
                                pageAdapter = new MyPageAdapter(itemList);
                                mBrowseViewPager.setAdapter(pageAdapter);
                                mBrowseIndicator.setTotalCount(itemList.size());
                                mBrowseIndicator.setCurIndex(position);

                                // The listener is added before setCurrentItem, so moving to the
                                // start page can update the size label. A new pager reports no
                                // change for page 0, so the start page is also handed on directly.
                                ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    //选中页面
                                    @Override
                                    public void onPageSelected(int position) {
                                        mBrowseIndicator.setCurIndex(position);
                                        path = itemList.get(position);

                                        // The file is opened through a file Uri by the content
                                        // resolver, and try-with-resources closes the stream once
                                        // the size is read.
                                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
                                        // The size treats available() as the file's byte count,
                                        // converted to MB. Below 0.1024 MB (about 105 KB) it is
                                        // shown in KB instead. For example, 51200 bytes gives
                                        // 0.0488 MB, shown as 50 KB. A file that can't be read
                                        // leaves the label empty.
                                        float size = (float) (in.available() * 1.0 / 1024 / 1024);
                                        if (size < 0.1024){
                                            mBrowseSize.setText("大小：" + HandleData.hlw(size * 1024) + "KB");
                                        }else {
                                            mBrowseSize.setText("大小：" + HandleData.hlw(size) + "MB");
                                        }}catch (Exception e){
                                            mBrowseSize.setText("");
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                };
                                mBrowseViewPager.addOnPageChangeListener(listener);
                                mBrowseViewPager.setCurrentItem(position);
                                listener.onPageSelected(position);
                                SVProgressHUD.dismiss();
                            }
                        },168);


                    }
                });
            }
        });


        //初始化编辑状态
        if (WebCaptureApplication.getInstance().getBooleanData("isedit")){
            mBrowseClass.setChecked(true);
        }else {
            mBrowseClass.setChecked(false);
        }
        //编辑状态切换
        mBrowseClass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle writes the new state straight back to isedit; the initial value above is
            // set before this listener exists, so it causes no write.
            WebCaptureApplication.getInstance().setBooleanData("isedit",isChecked);
        });

    }

    private void init_set(){
        // Maps each record to its path, keeping order; it runs on the background thread and
        // replaces the list object rather than filling the old one.
        itemList = datalist.stream().map((item) -> {
            return item.getPath();
        }).collect(Collectors.toList());
    }

    //ViewPager滑动效果
    public class MyPageAdapter extends PagerAdapter {

        private List<String> itemList = new ArrayList<>();

        public MyPageAdapter(List<String> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is built and its file decoded when the pager asks for it, and removed by
            // destroyItem when it leaves the pager's offscreen range.
            View view = generateItem(position,itemList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private View generateItem(int position,String path) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // decodeFile reads the whole image at full resolution; when it returns null the page shows
        // just the white padded background.
        iv.setImageBitmap(BitmapFactory.decodeFile(path));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setPadding(HandleData.dp(8), HandleData.dp(8), HandleData.dp(8), HandleData.dp(8));
        iv.setBackgroundColor(Color.WHITE);

        iv.setOnClickListener(v->{
        });
        return iv;
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {
        // Shares the file of the page last selected by onPageSelected.
        WebCaptureApplication.getInstance().Share_img(this,path);

    }

    @Override
    public void onTitleClick(View v) {

    }
}
