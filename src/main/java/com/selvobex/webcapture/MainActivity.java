/*
 * Runs the main screen: a three-column grid of saved image records, a web view that extracts image
 * addresses from a typed page address, and a side drawer menu. Extracted addresses go through a
 * picker and are downloaded and stored by save_op, and gallery photos are stored by save_op02;
 * after either, all records are queried again and the grid is rebuilt. datas holds every record,
 * filterList the records shown, and imglist the adapter rows built from filterList in the same
 * order, so search and the class spinner replace filterList and imglist together. A long press
 * enters selection mode, where idlists collects record ids for sharing, saving to the gallery,
 * moving or deleting.
 */
package com.selvobex.webcapture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.edit.chu.ImgEditSDK;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvobex.webcapture.AD.ADSDK;
import com.selvobex.webcapture.CustomView.MyEditView;
import com.selvobex.webcapture.Enity.Custom_Enums;
import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Handle.HandleData;
import com.selvobex.webcapture.Handle.HandleFunction01;
import com.selvobex.webcapture.Page.BrowseActivity;
import com.selvobex.webcapture.Tools.ChuImgs_Adapter01;
import com.selvobex.webcapture.Tools.ContentFragment;
import com.selvobex.webcapture.Tools.TestArrayAdapter;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.Resourceble;
import com.selvobex.webcapture.Tools.sidemenu.interfaces.ScreenShotable;
import com.selvobex.webcapture.Tools.sidemenu.model.SlideMenuItem;
import com.selvobex.webcapture.Tools.sidemenu.util.ViewAnimator02;
import com.selvobex.webcapture.Utils.BaseActivity;
import com.selvobex.webcapture.Utils.IdGenerate;
import com.selvobex.webcapture.Utils.RandomUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywebviewlibrary.SDK.YYWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements TitleBarView.onItemClickListener, ViewAnimator02.ViewAnimatorListener, View.OnClickListener {
    /**
     * Grid adapter; every list change is pushed to it through setData, either with imglist alone
     * or with two extra flags that the selection code sets together.
     */
    private ChuImgs_Adapter01 mAdapter;
    /**
     * Drawer menu items, filled by createMenuList and handed to viewAnimator in init.
     */
    private List<SlideMenuItem> list = new ArrayList<>();
    /**
     * Adapter rows, one per record in filterList and in the same order, so an adapter position is
     * also a filterList index.
     */
    private List<Chu_Recyle01> imglist = new ArrayList<>();
    private ContentFragment contentFragment;
    private ViewAnimator02<Resourceble> viewAnimator;
    private TitleBarView mImageTitlebar;
    private RecyclerView mImageCustom;
    private LinearLayout mLeftDrawer;
    private DrawerLayout mMainDrawerLayout;
    private MyEditView mImageUrl;
    private YYWebView mImageWebview;
    private Button mImageExtract;
    private YYTitleSearchView mImageSearchView;

    private CheckBox mImageAll;
    private Button mImageDelete;
    private Button mImageMove;
    private Button mImageSaveb;
    /**
     * Window in milliseconds within which a second back press falls through to the default back
     * handling.
     */
    private static final int EXIT_TIMEOUT = 2000;
    /**
     * Time of the back press that last started a new EXIT_TIMEOUT window; it starts at 0, so the
     * first press always starts a window.
     */
    private long backPressedTime;
    private LinearLayout mImageLin01;
    private FloatingActionButton mImageAdd;
    /**
     * Every record from the last full query of the store; the search runs over this list, and
     * BrowseActivity receives positions in it.
     */
    private List<Data> datas = new ArrayList<>();
    /**
     * Records currently shown; the click, check, share, save, move and delete code all read it by
     * adapter index or by id.
     */
    private List<Data> filterList = new ArrayList<>();
    /** The records imglist was last built from: the list a search starts from and returns to. */
    private List<Data> recyleList = new ArrayList<>();
    private Button mImageShare;

    private Spinner mImageClass;
    /**
     * Spinner entries from R.array.classs; onItemSelected reads the chosen text from the spinner
     * itself rather than from this array.
     */
    private String[] mStringArray;
    /**
     * False until the spinner's first selection callback, which only flips it and returns; after
     * that every selection filters the grid.
     */
    private boolean isFirst;

    /**
     * Ids of the checked records; as a set, checking the same record twice keeps one id, and
     * unchecking an id that is not there does nothing.
     */
    private Set<Long> idlists = new HashSet<>();
    /**
     * Set by the extraction callback once a non-empty image set arrives, and read by the 10-second
     * check in choosehttp_op02 to decide whether to report failure.
     */
    private boolean issuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before init because init passes it to the ViewAnimator02 constructor.
        contentFragment = ContentFragment.newInstance(com.chu.mylibrary.R.drawable.common);

        init();
    }

    /**
     * Binds the views, wires the drawer, menu, web view, grid, search and action buttons, then
     * loads all records in the background; the adapter starts with the empty imglist until that
     * load returns.
     */
    public void init() {
        mImageTitlebar = findViewById(R.id.image_titlebar);
        mImageCustom = findViewById(R.id.image_custom);
        mLeftDrawer = findViewById(R.id.left_drawer);
        mMainDrawerLayout = findViewById(R.id.main_drawer_layout);
        mImageUrl = findViewById(R.id.image_url);
        mImageExtract = findViewById(R.id.image_extract);
        mImageWebview = findViewById(R.id.image_webview);
        mImageSearchView = findViewById(R.id.image_search_view);

        mImageTitlebar.setOnItemClickListener(this);

        // The drawer listener builds the menu content while the drawer slides open, using the
        // viewAnimator constructed below.
        setdrawlistner();
        createMenuList();
        // Built after createMenuList, so the animator receives a list that already holds the menu
        // items.
        viewAnimator = new ViewAnimator02<>(this, list, contentFragment,
                mMainDrawerLayout, this);
        mImageExtract.setOnClickListener(this);
        init_web();

        //布局管理
        GridLayoutManager mGridManager = new GridLayoutManager(this, 3);
        // Three columns per row.
        mImageCustom.setLayoutManager(mGridManager);
        //增加分隔线
        DefaultItemDecoration mDefaultItemD = new DefaultItemDecoration(getResources().getColor(R.color.yellow),
                HandleData.dp(8), HandleData.dp(8), 99);
        // Draws yellow gaps of 8 dp between cells; the remaining argument is passed to the
        // decoration unchanged.
        mImageCustom.addItemDecoration(mDefaultItemD);

        // The adapter is built with the empty imglist; the background load at the end of init
        // replaces it.
        mAdapter = new ChuImgs_Adapter01(this, R.drawable.selector_check_box, imglist);
        mImageCustom.setAdapter(mAdapter);
        //点击其中一个图片
        //        涂鸦
        mAdapter.setClick(new ChuImgs_Adapter01.onChu_Recyle01Listner() {
            // position is an adapter position, and because imglist is built from filterList in the
            // same order, it picks the matching record out of filterList.
            @Override
            public void click(int position) {
//                涂鸦
                if (WebCaptureApplication.getInstance().getBooleanData("isedit")) {
                    // The edited bitmap is saved under the original file name without ".png". For
                    // example, "/x/abc.png" becomes "abc". Browsing opens only after the edit is
                    // confirmed. BrowseActivity pages through every record, so both intents carry
                    // the record's position in datas, not its position in filterList.
                    ImgEditSDK.Edit(MainActivity.this, filterList.get(position).getPath(),"图库名", new ImgEditSDK.OnEditCallback() {
                        @Override
                        public void result(boolean isEdit, Bitmap edit) {
                            if (isEdit) {
                                WebCaptureApplication.getInstance().saveBitmpToAPPFile(edit, FileUtils.Path_FileName(filterList.get(position).getPath()).replace(".png", ""));
                                Log.d("测试", "测试在此搜索" + FileUtils.Path_FileName(filterList.get(position).getPath()).replace(".png", ""));
                                Intent intent = new Intent(MainActivity.this, BrowseActivity.class);
                                intent.putExtra("position", datas.indexOf(filterList.get(position)));
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // With editing off, a tap goes straight to browsing, using the same datas
                    // position as the edit path.
                    Intent intent = new Intent(MainActivity.this, BrowseActivity.class);
                    intent.putExtra("position", datas.indexOf(filterList.get(position)));
                    startActivity(intent);
                }

            }

            // index is an adapter position, so the id comes from the record shown in that cell.
            @Override
            public void checkclick(boolean checkBox, int index) {
                if (checkBox) {
                    idlists.add(filterList.get(index).getId());
                } else {
                    idlists.remove(filterList.get(index).getId());

                }
            }

            // A long press enters selection mode by revealing the action bar and the share button.
            @Override
            public void longclick() {
                // The bar starts one full bar height below its place and slides up into it over
                // 400 ms.
                TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                        0);
                ctrlAnimation.setDuration(400);
                // The bar is shown and animated 168 ms later, posted through the bar's own view.
                mImageLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImageLin01.setVisibility(View.VISIBLE);
                        mImageShare.setVisibility(View.VISIBLE);
                        mImageLin01.startAnimation(ctrlAnimation);

                    }
                }, 168);
            }
        });
        // Search and the action buttons are wired before the load starts, so their callbacks exist
        // when the first data arrives.
        search_op();
        initActionButtons();
        // The progress indicator stays up until the load's UI-thread step dismisses it.
        SVProgressHUD.showWithStatus(this, "正在加载中");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The query runs on a background thread. The lists and the adapter are replaced
                // only inside runOnUiThread, where they are read.
                List<Data> list = WebCaptureApplication.getInstance().queryAll(Data.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // datas, filterList and recyleList all end up as the same list object, so
                        // the first search or spinner choice starts from the full set.
                        datas = list;
                        init_recyle(datas);
                        filterList = datas;
                        SVProgressHUD.dismiss();
                        mAdapter.setData(imglist);
                    }
                });
            }
        });


    }

    /**
     * 设置多选 短按 长按控件
     */
    private void initActionButtons() {
        // Binds the selection-mode controls; the bar holding them is revealed by a long press on a
        // cell.
        mImageAll = findViewById(R.id.image_all);
        mImageDelete = findViewById(R.id.image_delete);
        mImageMove = findViewById(R.id.image_move);
        mImageSaveb = findViewById(R.id.image_saveb);
        mImageLin01 = findViewById(R.id.image_lin01);
        mImageClass = findViewById(R.id.image_class);
        mImageAdd = findViewById(R.id.image_add);
        mImageShare = findViewById(R.id.image_share);

        // Share, add, delete, move and save all go to onClick, which dispatches on the view id.
        mImageShare.setOnClickListener(this);

        mImageAdd.setOnClickListener(this);

        mImageDelete.setOnClickListener(this);
        mImageMove.setOnClickListener(this);
        mImageSaveb.setOnClickListener(this);
        // Select-all works on the records currently shown, not on datas.
        mImageAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Replaces the set with the ids of filterList, so records hidden by a search
                    // or a class filter are never selected by it.
                    idlists = filterList.stream()
                            .map(data -> data.getId())
                            .collect(Collectors.toSet());

                    mAdapter.setData(imglist, true, true);
                    mImageAll.setText("取消全选");
                } else {
                    // Unchecking clears every id, including ones checked one by one before
                    // select-all was used.
                    idlists.clear();
                    mAdapter.setData(imglist, true, false);
                    mImageAll.setText("全选");
                }
            }
        });

        //设置spinner
        init_spinner();
    }

    /**
     * 设置spinner选择
     */
    private void init_spinner() {
        // The entries come from the resource array; position 0 is treated as "show all" by
        // ItemSelectedListenerImpl.
        mStringArray = getResources().getStringArray(R.array.classs);//Activity直接调用getResources()
        //选项的颜色以及字号
        TestArrayAdapter testArrayAdapter = new TestArrayAdapter(this, mStringArray, Color.BLACK, 16.0f);
        mImageClass.setAdapter(testArrayAdapter);
        mImageClass.setOnItemSelectedListener(new ItemSelectedListenerImpl());
    }

    /**
     * Rebuilds imglist from the given records and remembers them in recyleList, so callers must
     * pass the list that filterList holds to keep adapter positions aligned.
     */
    private void init_recyle(List<Data> datas) {
        recyleList = datas;
        // Each row takes the record's path, title and source, in the order of the given list.
        imglist = datas.stream()
                .map(data -> new Chu_Recyle01(data.getPath(), data.getTitle(), data.getSources()))
                .collect(Collectors.toList());
        Log.d("测试", "测试ss在此" + imglist.size());

    }

    /**
     * Wires the title-bar search: typing filters datas, and clearing or closing the search
     * restores the last list the grid was built from.
     */
    private void search_op() {
        mImageSearchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because onQueryTextChange has already filtered on
                // each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                Log.d("测试", "测试在此" + newText);
                // A fresh list, so datas and recyleList are not changed by searching.
                filterList = new ArrayList<>();
                List<Chu_Recyle01> resultList = new ArrayList<>();
                for (Data data : datas) {
                    // Matching is by substring of title, source or type; for an empty query the
                    // title test is true for any non-null title, so every such record is shown.
                    if (data.getTitle().contains(newText) ||
                            data.getSources().contains(newText)
                            || data.getType().contains(newText)
                            || data.equals(newText)
                    ) {
                        filterList.add(data);
                        resultList.add(new Chu_Recyle01(data.getPath(), data.getTitle(), data.getSources()));
                    }
                }
                // The results become imglist, which selection mode shows.
                imglist = resultList;
                mAdapter.setData(imglist);
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                // recyleList is not changed by onQueryTextChange, so this returns to the list
                // shown before the search began, which may be a spinner-filtered subset rather
                // than all records.
                filterList = recyleList;
                init_recyle(filterList);
                mAdapter.setData(imglist);
                return false;
            }
        });
        mImageSearchView.setOnSearchViewListener(new YYTitleSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search restores the grid in the same way as clearing it.
                filterList = recyleList;
                init_recyle(filterList);
                mAdapter.setData(imglist);
            }

            @Override
            public void onSearchViewShownAnimation() {

            }

            @Override
            public void onSearchViewClosedAnimation() {

            }
        });
    }

    /**
     * Sets up the page view with an empty starting address and registers the image extraction
     * callback; the page callbacks are empty.
     */
    private void init_web() {
        //网页
        mImageWebview.init(this, "", new YYWebView.OnWebListener() {
            @Override
            public void onDownloadStart(String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onTitleBack(String title) {

            }

            @Override
            public boolean onUrlSchemeBack(String url) {
                return false;
            }
        });
        //网页提取
        YYWebView.setmOnImgListener(new YYWebView.OnImgListener() {
            // Receives the image addresses found on the page loaded by choosehttp_op02; the
            // listener is set on the YYWebView class, not on mImageWebview.
            @Override
            public void onImgResult(Set<String> path) {
                // A null set is ignored, leaving the progress indicator up until the 10-second
                // check in choosehttp_op02 dismisses it.
                if (path != null) {
                    try {
                        if (path.size() > 0) {
                            List<String> pathlist = path.stream()
                                    .collect(Collectors.toList());
                            // Marks the extraction as done so the pending 10-second check does not
                            // report failure.
                            issuccess = true;
                            Log.d("测试", "测试在kk此" + pathlist.size());
                            SVProgressHUD.dismiss();
                            // When ADSDK.mIsGDT is true the picker opens with no advertisement
                            // check.
                            if (ADSDK.mIsGDT) {
                                to_choose(pathlist);
                            } else {
                                // For example, a stored count of 12 against a random bound of 8
                                // shows the advertisement first; against a bound of 20 the picker
                                // opens at once.
                                if (HandleData.count("vip001") > RandomUtil.getRandomNum(5, 30)) {
//                            提示广告
                                    ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean isFinish) {
                                            ToastUtil.info("感谢支持！");
                                            Log.d("测试", "测试在kk此" + pathlist.size());
                                            // After the advertisement the count is reset to 0, so
                                            // the next extractions skip it until the count passes
                                            // a new random bound.
                                            WebCaptureApplication.getInstance().setIntegerData("vip001", 0);
                                            to_choose(pathlist);
                                        }
                                    });
                                } else {
                                    to_choose(pathlist);
                                }
                            }

                        } else {
                            // An empty set leaves issuccess false, so besides this message the
                            // 10-second check also dismisses the indicator and reports failure.
                            ToastUtil.info("没有找到图片");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 跳转到选择页面
     */
    private void to_choose(List<String> pathlist) {
        // The picker is allowed to select up to every extracted address.
        YYChoseSDK.getInstance(MainActivity.this).chosePic(false
                , "网址图片", pathlist, pathlist.size(), new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photo, boolean isCamera) {
                        Log.d("测试", "测试在此huugf");
                        SVProgressHUD.showWithStatus(MainActivity.this, "正在下载图片");
                        // The page title is read on the UI thread before the background task, and
                        // every saved record gets it as its title.
                        String title = mImageWebview.getTitle();
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Partial failures thrown by save_op are shown as an error
                                    // toast on the UI thread; the reload below still runs, so the
                                    // images that did save appear.
                                    save_op(title, photo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.d("测试", "测试在此出错了");
                                    runOnUiThread(() -> ToastUtil.err(e.getMessage()));
                                }
                                // The full list is reloaded after saving, so any search or spinner
                                // filter is dropped. filterList ends up as the same list object as
                                // datas. The lists are replaced on the UI thread, where they are read.
                                List<Data> list = WebCaptureApplication.getInstance().queryAll(Data.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // init_recyle below replaces the imglist built here before
                                        // the adapter reads it.
                                        init_set(photo);
                                        datas = list;
                                        init_recyle(datas);
                                        filterList = datas;
                                        mAdapter.setData(imglist);
                                        SVProgressHUD.dismiss();
                                    }
                                });

                            }
                        });

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Downloads each chosen address, saves the bitmap to the app's files and stores one record per
     * saved image; the local datas list shadows the field, which this method does not touch.
     */
    private void save_op(String title, ArrayList<Photo> photo) throws IOException {
        List<Data> datas = new ArrayList<>();
        int failed = 0;
        for (Photo photo1 : photo
        ) {
            // A photo that can't be downloaded or decoded is skipped, so the others are still
            // recorded; the number skipped is thrown after insertAll.
            Bitmap bitmap = null;
            try {
                // A thrown IOException and a null result are both treated as one failed photo.
                bitmap = getBitmapFromUri(photo1.path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                failed++;
                continue;
            }
            // Each image is saved under a newly generated id, and the stored record keeps the path
            // that the save call returns.
            String path = WebCaptureApplication.getInstance().saveBitmpToAPPFile(bitmap, IdGenerate.generateUniqueID());
            Data data = new Data();
            data.setPath(path);
            data.setType("网络图片");
            data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            data.setSources("网络图片");
            data.setTitle(title);
            datas.add(data);
        }
        // Records are inserted in one call after the loop, so with 5 photos and 2 failures, 3
        // records are stored and the exception then reports 2.
        WebCaptureApplication.getInstance().insertAll(datas);
        if (failed > 0) {
            throw new IOException(failed + "张图片下载失败");
        }
    }

    /**
     * Stores gallery photos picked in choose_op02: each local file is decoded and saved under a
     * new id, and the records get type "图片" and source "临时".
     */
    private void save_op02(String title, ArrayList<Photo> photo) throws IOException {
        List<Data> datas = new ArrayList<>();
        for (Photo photo1 : photo
        ) {
            // Unlike save_op, there is no per-photo failure check here.
            String path = WebCaptureApplication.getInstance().saveBitmpToAPPFile(BitmapFactory.decodeFile(photo1.path), IdGenerate.generateUniqueID());
            Data data = new Data();
            data.setPath(path);
            data.setType("图片");
            data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            data.setSources("临时");
            data.setTitle(title);
            datas.add(data);
        }
        WebCaptureApplication.getInstance().insertAll(datas);
    }

    /**
     * Fetches the address over HTTP and decodes the body; any status other than 200 returns null,
     * and so does a body that BitmapFactory cannot decode.
     */
    public Bitmap getBitmapFromUri(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        try {
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) { //通过响应码判断
                InputStream is = conn.getInputStream(); //获取输入流
                Bitmap bm = BitmapFactory.decodeStream(is);//可以直接解析流，获取图片
                return bm;
            }
        } finally {
            // The connection is closed on every exit, including when decoding throws.
            conn.disconnect(); //关闭网络连接
        }
        return null;
    }

    /**
     * Builds rows straight from picked photo paths; both callers call init_recyle right after,
     * which replaces this imglist before the adapter reads it.
     */
    private void init_set(ArrayList<Photo> path) {
        imglist = path.stream()
                .map(data -> new Chu_Recyle01(data.path, data.path, data.path))
                .collect(Collectors.toList());
    }


    /**
     * Handles the shared click listener of the action buttons and the extract button; the
     * selection actions first refuse an empty idlists with a warning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                if (idlists.size() == 0) {
                    ToastUtil.warning("没有选择的图片");
                } else {
                    // Only checked records still in filterList are shared, so ids checked before a
                    // search or filter hid them are skipped.
                    List<String> paths = filterList.stream()
                            .filter(data -> {
                                return idlists.contains(data.getId());
                            })
                            .map(data -> {
                                return data.getPath();
                            })
                            .collect(Collectors.toList());
                    // For example, 10 checked images give a warning and nothing is shared; 9 are
                    // shared.
                    if (paths.size() > 9) {
                        ToastUtil.warning("最多分享9张图片");
                    } else {
                        WebCaptureApplication.getInstance().Share_imgs(this, paths);
                    }
                }
                break;
            // Opens the gallery picker after the storage check, then drops focus and the keyboard
            // from the address field.
            case R.id.image_add://图库插入图片
                choose_op01();
                mImageUrl.clearFocus();
                hideKeyboard(MainActivity.this, mImageUrl);
                break;
            case R.id.image_extract:
                // Starts extraction of the address typed in mImageUrl, after the storage check.
                choosehttp_op01();
                break;
            case R.id.image_delete:
                // Deletion runs only after the confirm button of the dialog; cancelling keeps the
                // selection as it is.
                if (idlists.size() == 0) {
                    ToastUtil.warning("请选择要删除的项");
                } else {
                    YYSDK.getInstance().showSure(this, "删除提示"
                            , "删除后无法恢复，请谨慎删除！"
                            , "取消", "确定", true, true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
//                        删除的操作
                                    delete_op();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
            case R.id.image_move:
                // Opens the class menu for the checked records.
                if (idlists.size() == 0) {
                    ToastUtil.warning("没有选择的图片");
                } else {
                    move_class_op();

                }
                break;
            case R.id.image_saveb://保存到本地图库
                if (idlists.size() == 0) {
                    ToastUtil.warning("没有选择的图片");
                } else {
                    // Passes every checked record's file to noticSystem on a background thread,
                    // then leaves selection mode on the UI thread.
                    SVProgressHUD.showWithStatus(this, "正在保存图片");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Like sharing, only checked records still in filterList are included.
                            List<String> path = filterList.stream()
                                    .filter(data -> {
                                        return idlists.contains(data.getId());
                                    })
                                    .map(data -> {
                                        return data.getPath();
                                    })
                                    .collect(Collectors.toList());
                            for (String path1 : path) {
                                WebCaptureApplication.getInstance().noticSystem(path1);
                            }
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.dismiss();
                                    // Selection mode is left the same way after saving, deleting
                                    // and moving: the bar is hidden, the set is cleared and
                                    // select-all is unchecked before the boxes are hidden (its
                                    // listener would show them again).
                                    mImageAll.setChecked(false);
                                    mAdapter.setData(imglist, false, false);
                                    mImageLin01.setVisibility(View.GONE);
                                    mImageShare.setVisibility(View.GONE);
                                    idlists.clear();
                                    ToastUtil.success("保存成功");
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Checks storage access before extraction; when ADSDK.nowCheckVersion starts with "HO" or "HW"
     * the check is the READ_EXTERNAL_STORAGE permission, otherwise YYPerUtils.hasSD.
     */
    private void choosehttp_op01() {
        if (ADSDK.nowCheckVersion.startsWith("HO") || ADSDK.nowCheckVersion.startsWith("HW")) {
            if (YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                choosehttp_op02();
                mImageUrl.clearFocus();
                hideKeyboard(MainActivity.this, mImageUrl);
            } else {
                // The dialog does not request anything itself: confirming calls choosehttp_op02
                // directly, and cancelling only shows a toast; both hide the keyboard.
                YYSDK.getInstance().showSure(this, "是否允许我们获取存储权限"
                        , "为了正常使用网页抓图宝功能，我们需要获取存储权限"
                        , "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                choosehttp_op02();
                                mImageUrl.clearFocus();
                                hideKeyboard(MainActivity.this, mImageUrl);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                                mImageUrl.clearFocus();
                                hideKeyboard(MainActivity.this, mImageUrl);
                            }
                        });
            }

        } else {
            // Same flow as above with hasSD as the check.
            if (YYPerUtils.hasSD()) {
                choosehttp_op02();
                mImageUrl.clearFocus();
                hideKeyboard(MainActivity.this, mImageUrl);
            } else {
                YYSDK.getInstance().showSure(this, "是否允许我们获取存储权限"
                        , "为了正常使用网页抓图宝功能，我们需要获取存储权限"
                        , "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                choosehttp_op02();
                                mImageUrl.clearFocus();
                                hideKeyboard(MainActivity.this, mImageUrl);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                                mImageUrl.clearFocus();
                                hideKeyboard(MainActivity.this, mImageUrl);
                            }
                        });
            }

        }
    }

    /**
     * Loads the typed address into the web view so the extraction callback can report its images,
     * and arms a 10-second check for the case where no images arrive.
     */
    private void choosehttp_op02() {
        // Reset before each load so a success from an earlier extraction cannot hide a failure of
        // this one.
        issuccess = false;
        SVProgressHUD.showWithStatus(this, "正在提取图片");
        String httpurl = mImageUrl.getText().toString();
        mImageWebview.reloadURL(httpurl);
        // If 10000 ms pass without a non-empty result, the indicator is dismissed and failure is
        // reported; a result after that still opens the picker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!issuccess) {
                        SVProgressHUD.dismiss();
                        ToastUtil.err("提取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10000);

    }

    /**
     * Same storage check as choosehttp_op01, leading to the gallery picker instead of extraction.
     */
    private void choose_op01() {
        if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {
            if (YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                choose_op02();
            } else {
                YYSDK.getInstance().showSure(MainActivity.this, "是否允许我们获取存储权限"
                        , "为了正常使用添加图片功能，我们需要获取存储权限"
                        , "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                choose_op02();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                            }
                        });
            }
        } else {
            if (YYPerUtils.hasSD()) {
                choose_op02();
            } else {
                YYSDK.getInstance().showSure(MainActivity.this, "是否允许我们获取存储权限"
                        , "为了正常使用添加图片功能，我们需要获取存储权限"
                        , "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                choose_op02();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                            }
                        });
            }
        }

    }

    /**
     * Opens the gallery picker; picked photos are stored by save_op02 in the background, then all
     * records are reloaded and shown.
     */
    private void choose_op02() {
        YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 18, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photo, boolean isCamera) {
                // Confirming with no photos does nothing, so the indicator is never shown.
                if (photo.size() != 0) {
                    SVProgressHUD.showWithStatus(MainActivity.this, "正在下载图片");
                    // The page title of the web view also becomes the title of gallery records.
                    String title = mImageWebview.getTitle();
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Errors here are only logged, with no toast, and the reload still
                                // runs.
                                save_op02(title, photo);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d("测试", "测试在此出错了");
                            }
                            List<Data> list = WebCaptureApplication.getInstance().queryAll(Data.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // init_recyle below replaces the imglist built here before the
                                    // adapter reads it.
                                    init_set(photo);
                                    datas = list;
                                    init_recyle(datas);
                                    filterList = datas;
                                    mAdapter.setData(imglist);
                                    // The indicator is dismissed 288 ms after the grid update.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SVProgressHUD.dismiss();
                                        }
                                    }, 288);
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 删除操作
     */
    private void delete_op() {
        // Deletes the checked records in the background, then reloads all records and leaves
        // selection mode on the UI thread.
        SVProgressHUD.showWithStatus(this, "正在删除...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only checked records still in filterList whose type is exactly "3" have a file
                // removed, and the file path comes from getData01, not getPath.
                List<String> deletepath = filterList.stream()
                        .filter(data -> {
                            return idlists.contains(data.getId());
                        })
                        .filter(data -> {
                            return data.getType().equals("3");
                        })
                        .map(data -> {
                            return data.getData01();
                        })
                        .collect(Collectors.toList());
                for (String s : deletepath) {
                    try {
                        // A failed file deletion is logged and skipped, so the other files and the
                        // record deletion still go ahead.
                        FileUtils.delete_File(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Records are deleted by every id in idlists, including checked ids that are no
                // longer in filterList.
                WebCaptureApplication.getInstance().deleteById(idlists);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reload and the reset wait 288 ms after the background work ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                // Queried on the UI thread here, unlike the initial load; any
                                // search or class filter is dropped.
                                datas = WebCaptureApplication.getInstance().queryAll(Data.class);
                                filterList = datas;
                                init_recyle(filterList);
                                mImageAll.setChecked(false);
                                mAdapter.setData(imglist, false, false);
                                ToastUtil.success("删除成功");
                                mImageLin01.setVisibility(View.GONE);
                                mImageShare.setVisibility(View.GONE);
                                idlists.clear();
                            }
                        }, 288);

                    }
                });
            }
        });

    }

    /**
     * 移动分类
     */
    private void move_class_op() {
        // Class names offered in the menu; the chosen name is written as the record type that the
        // spinner filter compares against.
        String[] classNames = {"工作", "日常", "临时","网络图片"};
        // A one-element array so the anonymous listener below can replace its content.
        List<Data>[] movedList = new List[]{new ArrayList<>()};
        YYSDK.getInstance().showBottomListMenu(this, "移动至", classNames, new OnSelectListener() {
            @Override
            public void onSelect(int position, String result) {
                // Only checked records still in filterList are moved.
                movedList[0] = filterList.stream()
                        .filter(data -> {
                            return idlists.contains(data.getId());
                        })
                        .map(data -> {
                            if (data != null) {
                                // Sets the type on the objects already held in datas and
                                // filterList, before they are written back.
                                data.setType(result);
                            }
                            return data;
                        })
                        .collect(Collectors.toList());
                // Writes the changed records to the store, then all records are read again and the
                // grid is rebuilt unfiltered.
                WebCaptureApplication.getInstance().updateInTxs(movedList[0]);
                datas = WebCaptureApplication.getInstance().queryAll(Data.class);
                filterList = datas;
                init_recyle(filterList);
                mImageLin01.setVisibility(View.GONE);
                mImageShare.setVisibility(View.GONE);
                idlists.clear();
                mImageAll.setChecked(false);
                mAdapter.setData(imglist, false, false);
                ToastUtil.success("移动成功");
            }
        });
    }

    /**
     * Fills the drawer with the animated menu as it opens and empties it when it closes.
     */
    private void setdrawlistner() {
        mMainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float v) {
                // Builds the menu once the drawer is more than 60% open; the child-count check
                // keeps later slide events from adding it again.
                if (v > 0.6
                        && mLeftDrawer.getChildCount() == 0) {
                    viewAnimator.showMenuContent();
                }
            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {
                // Emptying the container on close lets the next opening build the menu again.
                mLeftDrawer.removeAllViews();
                mLeftDrawer.invalidate();
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    /**
     * Adds five items; their order is the order they are handed to viewAnimator.
     */
    private void createMenuList() {
        list.add(new SlideMenuItem(Custom_Enums.Set_Enity.Set_Enity1));
        list.add(new SlideMenuItem(Custom_Enums.Set_Enity.Set_Enity2));
        list.add(new SlideMenuItem(Custom_Enums.Set_Enity.Set_Enity3));
        list.add(new SlideMenuItem(Custom_Enums.Set_Enity.Set_Enity4));
        list.add(new SlideMenuItem(Custom_Enums.Set_Enity.Set_Enity6));
    }


    /**
     * The title bar's back button drops focus and the keyboard from the address field, then opens
     * the drawer from the start edge.
     */
    @Override
    public void onBackClick(View view) {
        mImageUrl.clearFocus();
        hideKeyboard(MainActivity.this, mImageUrl);
        mMainDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The title bar's menu button opens the search view wired in search_op.
     */
    @Override
    public void onMenuClick(View view) {
        mImageSearchView.showSearch();//弹出搜索框
    }

    @Override
    public void onTitleClick(View view) {

    }


    //    侧边栏点击
    @Override
    public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
        // Dispatches on the menu item's name; every case, including an unknown name, returns null.
        switch (slideMenuItem.getName()) {
            case "Set_Enity1":
                HandleFunction01.feedback(this);
                return null;
            case "Set_Enity2":
                HandleFunction01.go_new(this);
                return null;
            case "Set_Enity3":
                // Privacy policy and service agreement pages are built from ADSDK.HOST and
                // ADSDK.appFlag.
                HandleFunction01.Jump_web(this, "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                return null;
            case "Set_Enity4":
                HandleFunction01.Jump_web(MainActivity.this, "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                return null;
            case "Set_Enity6":
                // The last item exits through the application object.
                WebCaptureApplication.getInstance().exit();
                return null;
            default:
                return null;
        }
    }


    @Override
    public void disableHomeButton() {

    }

    /**
     * As the listener given to viewAnimator, this closes the drawer when the animator asks for the
     * home button.
     */
    @Override
    public void enableHomeButton() {

        mMainDrawerLayout.closeDrawers();
    }

    /**
     * Receives each menu view that viewAnimator builds and places it in the drawer container.
     */
    @Override
    public void addViewToContainer(View view) {
        mLeftDrawer.addView(view);
    }


    /**
     * Only calls through; nothing is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 功能描述：关闭键盘事件
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each back press starting a new window does one thing: dismiss the progress indicator, else
     * leave selection mode, else finish; a press within EXIT_TIMEOUT of it falls through to the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        // For example, a press at 0 ms with the action bar shown only hides the bar; another at
        // 1500 ms falls through; one at 2500 ms starts a new window instead.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            if (SVProgressHUD.isShowing(MainActivity.this)) {
                SVProgressHUD.dismiss(MainActivity.this);
            }
            else if (mImageLin01.getVisibility() == View.VISIBLE) {
                mImageLin01.setVisibility(View.GONE);
                mImageShare.setVisibility(View.GONE);
                mImageAll.setChecked(false);
                mAdapter.setData(imglist, false, false);
                idlists.clear();
            }
            else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Filters the grid by the class chosen in the spinner, starting from datas so an earlier
     * search does not narrow it.
     */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

        /**
         * 选中监听
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
//            跳过初始化时的首次回调
            if (!isFirst) {
                // isFirst is never reset, so only the first callback for this activity is skipped.
                isFirst = true;
                return;
            }
            String string = parent.getSelectedItem().toString();
            SVProgressHUD.showWithStatus(MainActivity.this, "正在加载中");
            // Position 0 shows every record; positions 1 to 4 keep records whose type equals the
            // chosen text exactly; any other position leaves the grid as it was.
            switch (position) {
                case 0:
                    filterList = datas;
                    init_recyle(filterList);
                    mAdapter.setData(imglist);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    // The result becomes filterList and, through init_recyle, recyleList, so
                    // clearing a later search returns to this filtered list.
                    filterList = datas.stream()
                            .filter(data -> {
                                return data.getType().equals(string);
                            })
                            .collect(Collectors.toList());
                    init_recyle(filterList);
                    mAdapter.setData(imglist);
                    break;
            }
            // The indicator shown above is dismissed 168 ms later whatever position was chosen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SVProgressHUD.dismiss();
                }
            }, 168);

        }

        /**
         * 什么都不干。
         * @param parent
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
