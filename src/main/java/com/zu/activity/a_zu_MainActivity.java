/*
 * Drives a house-rental home screen that combines an auto-rotating image banner with a list of
 * recommended listings. init binds views, sets the title, attaches handlers, then fires two
 * independent background requests: getBanner for banner image URLs and getTunJian for a page of
 * listings. Both go through Util.asynTask, whose Run does the HTTP call and whose updateUI handles
 * the JSON result on the UI side. The banner Timer sends page indexes through handler so the
 * ViewPager is moved on the main thread. Listing results are accumulated in list_Tuijian, which
 * also maps list clicks to listing ids, so the adapter and that list must stay in the same order.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.NorlaRio.My_Loding_Activity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.adapter.HousingResources;
import com.zu.adapter.ZuAdapter;
import com.zu.adapter.mPagerAdapter;
import com.zu.interfac.IAsynTask;
import com.zu.model.m_zu_banner;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.ListViewLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class a_zu_MainActivity extends a_zu_BaseActivity {
    private ViewPager viewPager;
    /**
     * Highlighted indicator dots for banner pages 0 to 3; v1n to v4n are the plain dots, and
     * changeSmallView shows one view of each pair.
     */
    private View v1, v2, v3, v4;
    private View v1n, v2n, v3n, v4n;

    private mPagerAdapter pagerAdapter;
    private List<View> views;
    private String[] banners;
    /**
     * index is the next banner page computed by the timer task; page is the listing page number
     * sent to the recommendation request, and page 1 means the list is replaced rather than
     * extended.
     */
    private int index = 0, page = 1;
    private Timer timer;

    private View topBack, topRightfabuTv;
    private TextView topTitle;

    /**
     * Backing list for the recommendation adapter; item clicks look up positions here, so it must
     * match what the adapter shows.
     */
    private List<HousingResources> list_Tuijian = new ArrayList<HousingResources>();
    public List<m_zu_banner> list_banner = new ArrayList<m_zu_banner>();
    private ZuAdapter adapter;
    private ListViewLinearLayout listview;
    private TextView noTuiJianTv;
    private ScrollView scrollView;
    private View showMoreView;

    /**
     * Loading dialog shown when getTunJian starts and dismissed at the beginning of its updateUI,
     * whatever the outcome.
     */
    private CustomProgress progress;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (-1 == msg.what && msg.obj != null) {
                viewPager.setCurrentItem(Integer.parseInt("" + msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_zu_mainactivity);
        init();
    }

    /**
     * init
     */
    private void init() {
        // findViews must come first because setViews, setListener and both request callbacks use
        // the view fields it fills.
        findViews();
        setViews();
        setListener();
        getBanner();
        getTunJian();
    }

    private void getBanner() {
        // Unlike getTunJian, this checks connectivity first and, with no network, only shows a
        // toast and leaves the banner without an adapter.
        if (!Util.isNetworkAvailable()) {
            Util.show("没有网络");
        } else {
            final String url = Http_url_name.url_food_banner;
            final Map<String, String> map = new HashMap<String, String>();
            map.put("btype", "55");
            Util.setTokenAppkey(map);
            Util.asynTask(new IAsynTask() {
                public void updateUI(Serializable ser) {
                    Log.e("ser---", String.valueOf(ser));
                    if (Util.isNull(ser)) {
                        Util.show("网络不给力");
                    } else {
                        JSONObject json = JSON.parseObject(ser.toString());
                        // Code 200 is success; code 300 together with info 2000 is passed to
                        // Notoken_Activity.callback; any other code shows a toast.
                        if (200 != json.getIntValue("code")) {
                            if (300 == json.getIntValue("code")
                                    && 2000 == json.getIntValue("info")) {
                                Notoken_Activity.callback(context);
                            } else {
                                Util.show("网络不给力");
                            }
                        } else {
                            list_banner = JSON.parseArray(json.getString("res"), m_zu_banner.class);
                            if (list_banner != null && list_banner.size() > 0) {
                                // Only the first banner record is used; its image URL may pack
                                // several URLs separated by '#', e.g. "a.jpg#b.jpg" gives two
                                // pages.
                                String imageUrl = list_banner.get(0).getImgurl();
                                if (!Util.isNull(imageUrl)) {
                                    if (imageUrl.contains("#")) {
                                        banners = imageUrl.split("#");
                                    } else {
                                        banners = new String[]{imageUrl};
                                    }
                                }
                                // If the URL was empty, banners keeps its earlier value, which is
                                // null at first, so no pager or timer is created.
                                if (banners != null && banners.length > 0) {
                                    initViewPager();
                                }
                            }
                        }
                    }
                }

                ;

                public Serializable Run() {
                    Web web = new Web(url, map);
                    return web.getPlan();
                }
            });
        }
    }

    private void getTunJian() {
        // The dialog is shown before the request so it covers the whole round trip; updateUI
        // always dismisses it first.
        progress = CustomProgress.show(context, "", false, null);
        final String url = Http_url_name.url_recom;
        final Map<String, String> map = new HashMap<String, String>();
        Util.setTokenAppkey(map);
        // The token and app key fields are added to the same map before the page number, and the
        // map is captured by Run for the request.
        map.put("page", page + "");
        Util.asynTask(new IAsynTask() {
            public void updateUI(Serializable ser) {
                progress.dismiss();
                Log.e("ser----", String.valueOf(ser));
                // A null response and a non-200 code both switch to the no-data view before the
                // toast, hiding the list and the show-more row.
                if (Util.isNull(ser)) {
                    showNoData();
                    Util.show("网络异常，请重试");
                } else {
                    JSONObject json = JSON.parseObject(ser.toString());
                    if (200 != json.getIntValue("code")) {
                        showNoData();
                        if (300 == json.getIntValue("code")
                                && 2000 == json.getIntValue("info")) {
                            Notoken_Activity.callback(context);
                        } else {
                            Util.show("网络异常，请重试");
                        }
                    } else {
                        List<HousingResources> list = JSON
                                .parseArray(json.getString("res"), HousingResources.class);
                        if (list != null && list.size() > 0) {
                            showData();
                            // On page 1 both list_Tuijian and the adapter are cleared before the
                            // new items are added, so a reload replaces the list instead of
                            // appending.
                            if (page == 1) {
                                list_Tuijian.clear();
                                if (adapter != null) {
                                    adapter.clear();
                                }
                            }
                            list_Tuijian.addAll(list);
                            // The adapter is created once, over list_Tuijian itself; later results
                            // pass the whole list to addData and then call upDataUI.
                            if (adapter == null) {
                                adapter = new ZuAdapter(context, list_Tuijian);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.addData(list_Tuijian);
                                adapter.upDataUI();
                            }

                        } else {
                            // An empty result on page 1 means nothing to recommend and shows the
                            // no-data view; on later pages it only shows a toast and keeps the
                            // list.
                            if (page == 1) {
                                showNoData();
                            } else {
                                Util.show("暂无更多数据");
                            }
                        }
                    }
                }
            }

            ;

            // Executed by Util.asynTask away from updateUI; the response text it returns arrives
            // in updateUI as ser.
            public Serializable Run() {
                Web web = new Web(url, map);
                return web.getPlan();
            }
        });
    }

    /**
     * setViews
     */
    private void setViews() {
        topTitle.setText(getResources().getString(R.string.zu_toptitle_main_house));
        // The top-right publish view is hidden here, so its click handler in setListener only
        // fires if something makes it visible again.
        topRightfabuTv.setVisibility(View.GONE);
    }

    /**
     * findViews
     */
    private void findViews() {
        topRightfabuTv = findViewById(R.id.g_zu_top_right_fabu_tv);
        topBack = findViewById(R.id.g_zu_top_topback_rl);
        topTitle = (TextView) findViewById(R.id.g_zu_top_toptitle_tv);

        viewPager = (ViewPager) findViewById(R.id.g_zu_banner_viewpager);
        v1 = findViewById(R.id.v_1);
        v2 = findViewById(R.id.v_2);
        v3 = findViewById(R.id.v_3);
        v4 = findViewById(R.id.v_4);

        v1n = findViewById(R.id.v_1_no);
        v2n = findViewById(R.id.v_2_no);
        v3n = findViewById(R.id.v_3_no);
        v4n = findViewById(R.id.v_4_no);

        personalTv = (TextView) findViewById(R.id.a_zu_main_personal_tv);
        mediumTv = (TextView) findViewById(R.id.a_zu_main_medium_tv);
        listview = (ListViewLinearLayout) findViewById(R.id.a_zu_main_listview_ll);
        noTuiJianTv = (TextView) findViewById(R.id.a_zu_main_notuijian_tv);
        scrollView = (ScrollView) findViewById(R.id.a_zu_main_scrollview);
        showMoreView=findViewById(R.id.a_zu_main_showmore_ll);
    }

    private TextView personalTv, mediumTv;

    /**
     * setListener
     */
    private void setListener() {
        topRightfabuTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Publishing opens a_zu_FaBuChoose only when Util reports a non-zero count and a
                // non-empty uid; otherwise it opens My_Loding_Activity with extra "data" set to
                // "1".
                int count = Util.getCount();
                String uid = Util.getUid();
                if (count != 0 && !Util.isNull(uid)) {
                    mStartActivity(a_zu_FaBuChoose.class);
                } else {
                    mStartActivity(My_Loding_Activity.class, "data", "1");
                }
            }
        });
        topBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        personalTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both tiles open Zu_entire_rent_Activity and differ only in the "name" extra:
                // "个人" (individual) here and "中介" (agency) below.
                mStartActivity(Zu_entire_rent_Activity.class, "name", "个人");
            }
        });
        mediumTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mStartActivity(Zu_entire_rent_Activity.class, "name", "中介");
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                changeSmallView(arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        showMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens Zu_entire_rent_Activity without the "name" extra that the personal and
                // agency tiles pass.
                mStartActivity(Zu_entire_rent_Activity.class);
            }
        });
        listview.setOnItemClickListener(new ListViewLinearLayout.MyOnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object o) {
                // The clicked position indexes list_Tuijian to get the listing id passed as "hid".
                mStartActivity(a_zu_AvailabilityDetailsActivity.class, "hid",
                        list_Tuijian.get(position).getHid());
            }
        });
    }

    private void changeSmallView(int pageIndex) {
        // With pageIndex 1, v2 shows and v2n hides while the other pairs show their plain dot; an
        // index above 3 leaves all four showing the plain dot.
        View[] view_checked = {v1, v2, v3, v4};
        View[] view_uncheck = {v1n, v2n, v3n, v4n};
        for (int i = 0; i < view_checked.length; i++) {
            if (i == pageIndex) {
                view_uncheck[i].setVisibility(View.GONE);
                view_checked[i].setVisibility(View.VISIBLE);
            } else {
                view_checked[i].setVisibility(View.GONE);
                view_uncheck[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViewPager() {
        // The views list is created on first use; each banner URL then adds one center-cropped
        // ImageView before a new adapter is set.
        if (views == null) {
            views = new ArrayList<View>();
        }
        for (int i = 0; i < banners.length; i++) {
            ImageView iv = buildImageView(banners[i]);
            views.add(iv);
        }
        pagerAdapter = new mPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        // Any earlier timer is cancelled so only one auto-advance task runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // First advance after 3000 ms and then every 4000 ms; the task only picks the index and
        // handler moves the pager on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int count = viewPager.getAdapter().getCount();
                // 实现循环
                index = viewPager.getCurrentItem();
                index = index + 1;
                // Wraps around: with 4 pages and page 3 showing, index becomes 4, which is at
                // least 4, so it returns to 0.
                if (index >= count)
                    index = 0;

                Message msg = new Message();
                msg.obj = index;
                msg.what = -1;
                handler.sendMessage(msg);
            }
        }, 3000, 4000);
    }

    private ImageView buildImageView(String url) {
        // Each banner page fills the pager and is center-cropped; BitmapUtils.loadBitmap is given
        // the URL and the target view.
        ImageView iv = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapUtils.loadBitmap(url, iv);
        return iv;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static int flag = 1;

    @Override
    protected void onDestroy() {
        // Cancels the banner timer so no further page messages are queued after the activity is
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showData() {
        // Success state: the list and its show-more row are shown and the empty-state text is
        // hidden.
        noTuiJianTv.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        showMoreView.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        // Empty or error state: the empty-state text replaces the list and the show-more row.
        noTuiJianTv.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        showMoreView.setVisibility(View.GONE);
    }

}
