/*
 * Shows the user's comment records in two tabs, pending and already commented, each a paged list
 * loaded from the same url_user_showcom endpoint. onCreate calls init, which binds views, starts
 * the loading spinner, sets up pull-to-refresh and requests page 1 of the pending tab. The radio
 * group sets `type` and swaps the ListView adapter, reusing the cached list for that tab or
 * fetching when it is empty. Pull gestures run an AbTask whose getList posts LOADMORE or REFESH to
 * `handler`, which moves the active tab's page counter and fetches again. Commented pages go
 * through Util.asynTask with a Web call and pending pages through a Volley POST, and both parse a
 * JSON body with `code` and `res`.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ALVERIA.model.m_PingJia;
import com.ALVERIA.model.m_PingjiaYiPing;
import com.DalvoLio.ShangpinActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.adapter.Adapter_Pingjia;
import com.zu.adapter.Adapter_PingjiaYiPing;
import com.zu.interfac.IAsynTask;
import com.zu.util.Util;
import com.zu.util.Web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both pull listeners itself, so inttext_tofreshview can register `this` for the header
 * and the footer gestures.
 */
public class a_PingJia extends a_zu_BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * Page numbers start at 1, one per tab. Page 1 replaces that tab's cached list and later pages
     * append to it. A failed fetch steps the number back by one, but never below 1.
     */
    private int dppage = 1;
    private int yppage = 1;

    private ListView listView;
    private RadioButton daipingRb, yipingRb;
    private RadioGroup radioGroup;
    private TextView noData;
    /**
     * Holds every item loaded for the commented tab across all pages, so switching back to the tab
     * can refill the adapter without a request.
     */
    private List<m_PingjiaYiPing> list_yp = new ArrayList<>();
    /**
     * Holds every item loaded for the pending tab across all pages, for the same tab-switch reuse.
     */
    private List<m_PingJia> list_dp = new ArrayList<>();
    /**
     * Set when page 1 of the pending tab comes back with an empty list. While it is true,
     * selecting that tab shows the empty view and sends no request.
     */
    private boolean noDataDP = false;//没数据
    /**
     * Same as noDataDP, for the commented tab.
     */
    private boolean noDataYP = false;//没数据

    private Adapter_PingjiaYiPing adapter_yp; //已评价
    private Adapter_Pingjia adapter_dp;//待评价
    //返回,标题
    private View topBack;
    private TextView topTitle;

    /**
     * Assigned in findViews, so it refers to the most recently created instance of this screen.
     */
    public static a_PingJia instance;

    /**
     * These underline buttons are checked and unchecked together with the tab buttons in
     * onCheckedChanged, so the line follows the active tab.
     */
    private RadioButton yiPingLineRb, daiPingLineRb;//两条下线


    /**
     * The values are YIPING 123, DAIPING 246, LOADMORE 247 and REFESH 248. They are all distinct,
     * so `type` values and handler message codes never collide.
     */
    private final int YIPING = 123;//列表类型
    //待评价
    private final int DAIPING = YIPING + 123;//列表类型
    /**
     * Starts as DAIPING to match init, which loads the pending tab first. It decides which tab the
     * handler reloads and whether a pending response may touch the ListView.
     */
    private int type = DAIPING;
    //加载更多
    private final int LOADMORE = DAIPING + 1;
    //刷新
    private final int REFESH = LOADMORE + 1;

    //加载更多,刷新后都执行一次请求
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The field is initialised while the activity is built on the main thread, so messages are
        // handled there and may touch views. For example, on the commented tab with yppage 2,
        // LOADMORE raises it to 3 and requests page 3. REFESH sets it back to 1, so the response
        // clears the cached list before adding.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADMORE://加载更多
                    if (type == YIPING) {
                        yppage++;
                        getDataOfYiPing();
                    } else if (type == DAIPING) {
                        dppage++;
                        getDataOfDaiPing();
                    }

                    break;
                case REFESH://刷新
                    if (type == YIPING) {
                        yppage = 1;
                        getDataOfYiPing();
                    } else if (type == DAIPING) {
                        dppage = 1;
                        getDataOfDaiPing();
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * This overlay is shown by setloding and hidden on every completion path of both fetches:
     * missing uid, response, and the Volley error.
     */
    private ImageView img_loding;
    private RelativeLayout layout_loding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pingjia);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * findViews must run first because every later step uses the fields it sets. The first fetch
     * comes last because its callbacks use the overlay and pull view prepared before it.
     */
    private void init() {
        findViews();
        setViews();
        setloding();
        inttext_tofreshview();
        setListener();
        //加载待评价
        getDataOfDaiPing();
    }

    private void findViews() {
        instance = a_PingJia.this;
        topBack = findViewById(R.id.g_qianbao_top_topback_ll);
        topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);

        radioGroup = (RadioGroup) findViewById(R.id.a_pingjia_text_radiogroup);

        yiPingLineRb = (RadioButton) findViewById(R.id.a_pingjia_yipingji_line_rb);
        daiPingLineRb = (RadioButton) findViewById(R.id.a_pingjia_daipingji_line_rb);
        listView = (ListView) findViewById(R.id.a_pingjia_yiping_listview);
        noData = (TextView) findViewById(R.id.a_pingjia_nodata_tv);

        yipingRb = (RadioButton) findViewById(R.id.a_pingjia_yipingji_radiobutton);
        daipingRb = (RadioButton) findViewById(R.id.a_pingjia_daipingji_radiobutton);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
    }

    private void setViews() {
        topTitle.setText("我的评价");
    }

    /**
     * The spinner image's background is cast to AnimationDrawable, so the layout must give it an
     * animation-list background or the cast throws ClassCastException.
     */
    private void setloding() {
        layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
        img_loding = (ImageView) findViewById(R.id.spinnerImageView);
        layout_loding.setVisibility(View.VISIBLE);
        AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground();
        spinner.start();
    }

    /**
     * Both the header and the footer progress bars use the progress_circular drawable.
     */
    private void inttext_tofreshview() {
        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
    }

    private void setListener() {
        topBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets `type` first, so pull gestures and late responses act on the
                // newly selected tab.
                switch (checkedId) {
                    case R.id.a_pingjia_yipingji_radiobutton://已评价
                        type = YIPING;
                        yiPingLineRb.setChecked(true);
                        daiPingLineRb.setChecked(false);
                        yipingRb.setChecked(true);
                        daipingRb.setChecked(false);
                        // For the commented tab, the empty flag is checked before the adapter
                        // swap. The ListView keeps its previous adapter, but it is hidden together
                        // with the pull view.
                        if (noDataYP) {
                            showNoData();
                            return;
                        }
                        // The adapter is created on first use. With a cached list it is cleared
                        // and refilled from list_yp. Otherwise the current yppage is fetched,
                        // which is still 1 if nothing has loaded.
                        if (adapter_yp == null) {
                            adapter_yp = new Adapter_PingjiaYiPing(context);
                        }
                        listView.setAdapter(adapter_yp);
                        if (list_yp != null && list_yp.size() > 0) {
                            showData();
                            adapter_yp.clear();
                            adapter_yp.setList(list_yp);
                            adapter_yp.upDataUI();
                        } else {
                            getDataOfYiPing();
                        }
                        break;
                    case R.id.a_pingjia_daipingji_radiobutton://待评价
                        type = DAIPING;
                        yiPingLineRb.setChecked(false);
                        daiPingLineRb.setChecked(true);
                        daipingRb.setChecked(true);
                        yipingRb.setChecked(false);
                        // Unlike the commented branch, the pending adapter is attached before
                        // noDataDP is checked.
                        if (adapter_dp == null) {
                            adapter_dp = new Adapter_Pingjia(context);
                        }
                        listView.setAdapter(adapter_dp);
                        if (noDataDP) {
                            showNoData();
                            return;
                        } else if (list_dp != null && list_dp.size() > 0) {
                            showData();
                            adapter_dp.clear();
                            adapter_dp.setList(list_dp);
                            adapter_dp.upDataUI();
                        } else {
                            getDataOfDaiPing();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /*
     * 已评论
     */
    private void getDataOfYiPing() {
        // Sends par "1", page and uid. The map is passed to Util.setTokenAppkey before the request
        // is built. Run builds a Web call from the same url and map, and updateUI handles the
        // Serializable result.
        String url = Http_url_name.url_user_showcom;
        final Map<String, String> map = new HashMap<>();
        String uid = Util.getUid();
        // Without a uid no request is sent. The indicators are still stopped and the overlay
        // hidden, so the screen does not keep spinning.
        if (Util.isNull(uid)) {
            Util.show("网络异常");
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            layout_loding.setVisibility(View.GONE);
        } else {
            map.put("par", "1");//已经评论
            map.put("page", yppage + "");
            map.put("uid", uid);
            Util.setTokenAppkey(map);
            Util.asynTask(new IAsynTask() {

                @Override
                public void updateUI(Serializable ser) {
                    layout_loding.setVisibility(View.GONE);
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    Log.e("ser---------", ser + "");
                    // An empty result undoes a load-more step, so the next pull asks for the same
                    // page again. For example, yppage 3 becomes 2, and the next LOADMORE requests
                    // 3 again.
                    if (Util.isNull(ser)) {
                        if (yppage > 1) {
                            yppage--;
                        }
                        Util.show("网络异常");
                    } else {
                        JSONObject json = JSON.parseObject(ser.toString());
                        if (200 == json.getIntValue("code")) {
                            // `res` is parsed as a JSON array of m_PingjiaYiPing. An empty or
                            // missing array falls to the no-data branch.
                            List<m_PingjiaYiPing> list = JSON.parseArray(json.getString("res"), m_PingjiaYiPing.class);
                            if (list != null && list.size() > 0) {
                                // On page 1 both the cache and the adapter are cleared before this
                                // page is added, so a refresh replaces instead of appending.
                                if (yppage == 1) {//目前加载是第几页的数据
                                    list_yp.clear();
                                    if (adapter_yp != null) {
                                        adapter_yp.clear();
                                    }
                                }
                                // If the adapter does not exist yet, it is attached here. This
                                // branch does not check `type`.
                                if (adapter_yp == null) {
                                    adapter_yp = new Adapter_PingjiaYiPing(context);
                                    listView.setAdapter(adapter_yp);
                                }
                                showData();
                                // The cache gains this page while the adapter receives only this
                                // page's items. A tab switch later hands the adapter the whole
                                // cache after clear().
                                list_yp.addAll(list);
                                adapter_yp.setList(list);
                                adapter_yp.upDataUI();
                            } else {
                                // An empty first page marks the tab empty. An empty later page
                                // only shows a toast.
                                if (yppage == 1) {
                                    showNoData();
                                    noDataYP = true;
                                } else {
                                    Util.show("没有数据了");
                                }
                            }
                        } else {
                            // A code of 300 together with an info of 2000 passes the context to
                            // Notoken_Activity.callback. Any other non-200 code shows the network
                            // toast.
                            if (300 == json.getIntValue("code") && 2000 == json.getIntValue("info")) {
                                Notoken_Activity.callback(context);
                            } else {
                                Util.show("网络异常");
                            }

                        }
                    }


                }

                @Override
                public Serializable Run() {
                    Web web = new Web(url, map);
                    return web.getPlan();
                }
            });
        }

    }

    /*
     *待评论
     */
    private void getDataOfDaiPing() {
        // Same endpoint as the commented tab, with par "0". The request is a Volley POST whose
        // form body is this map, returned from getParams.
        String url = Http_url_name.url_user_showcom;
        final Map<String, String> map = new HashMap<>();
        String uid = Util.getUid();
        if (Util.isNull(uid)) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            layout_loding.setVisibility(View.GONE);
            Util.show("网络异常");
        } else {
            map.put("par", "0");//未评论
            map.put("page", dppage + "");
            map.put("uid", uid);
            Util.setTokenAppkey(map);
            //创建联网对象
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                //联网成功
                @Override
                public void onResponse(String response) {
                    // Volley delivers this listener on the main thread, so it can change views
                    // directly. It first stops the indicators the same way the commented tab's
                    // updateUI does.
                    layout_loding.setVisibility(View.GONE);
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    try {
                        Log.e("ser---------", response.toString() + "");
                        if (Util.isNull(response)) {
                            Util.show("网络异常");
                        } else {
                            JSONObject json = JSON.parseObject(response.toString());
                            if (200 == json.getIntValue("code")) {
                                // `res` is parsed as an array of m_PingJia, using the same page-1
                                // replace rule as the commented tab.
                                List<m_PingJia> list = JSON.parseArray(json.getString("res"), m_PingJia.class);
                                if (list != null && list.size() > 0) {
                                    if (dppage == 1) {//目前加载是第几页的数据
                                        list_dp.clear();
                                        if (adapter_dp != null) {
                                            adapter_dp.clear();
                                        }
                                    }
                                    if (adapter_dp == null) {
                                        adapter_dp = new Adapter_Pingjia(context);
                                        // The response may arrive after the user has moved to the
                                        // commented tab. So the adapter is attached and the data
                                        // or empty view shown only while `type` is DAIPING, while
                                        // the cache and the empty flag are updated either way.
                                        if (type == DAIPING) {
                                            listView.setAdapter(adapter_dp);
                                        }
                                    }
                                    list_dp.addAll(list);
                                    if (type == DAIPING) {
                                        showData();
                                    }
                                    adapter_dp.setList(list);
                                    adapter_dp.upDataUI();
                                } else {
                                    if (dppage == 1) {
                                        if (type == DAIPING) {
                                            showNoData();
                                        }
                                        noDataDP = true;
                                    } else {
                                        Util.show("没有数据了");
                                    }
                                }
                            } else {
                                // Uses the same 300 and 2000 check as the commented tab for the
                                // Notoken_Activity.callback hand-off.
                                if (300 == json.getIntValue("code") && 2000 == json.getIntValue("info")) {
                                    Notoken_Activity.callback(context);
                                } else {
                                    Util.show("网络异常");
                                }

                            }
                        }
                    } catch (Exception e1) {
                    }
                }
            }, new Response.ErrorListener() {
                //联网失败
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request stops the indicators and steps a load-more page counter
                    // back. No message is shown.
                    if (dppage > 1) {
                        dppage--;
                    }
                    layout_loding.setVisibility(View.GONE);
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    mAbPullToRefreshView.onFooterLoadFinish();
                }
            }) {
                //发送数据
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Returns the map built above, including the entries set by
                    // Util.setTokenAppkey.
                    return map;
                }
            };
            //加入请求标签
            request.setTag("post");
            //加入http请求队列，发送数据
            LocationApplication.getHttpQueue().add(request);

        }

    }


    /**
     * Fires when the user pulls up at the list end and starts a load-more pass for the active tab.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadMoreTask();
    }

    /**
     * Fires when the user pulls down at the top and starts a reload from page 1 for the active
     * tab.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshTask();
    }

    /**
     * getList only posts REFESH to the handler, so the real fetch starts in handleMessage on the
     * main thread. It returns null, and update has nothing to apply.
     */
    public void refreshTask() {
        AbLogUtil.prepareLog(ShangpinActivity.class);
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public void update(List<?> paramList) {

            }

            @Override
            public List<?> getList() {
                // 通知主线程重新请求数据
                handler.obtainMessage(REFESH).sendToTarget();
                return null;
            }
        });
        mAbTask.execute(item);
    }

    /**
     * Works like refreshTask but posts LOADMORE, so the handler first raises the active tab's page
     * number and then fetches it.
     */
    public void loadMoreTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public void update(List<?> paramList) {

            }

            @Override
            public List<?> getList() {
                // 通知主线程请求下一页数据
                handler.obtainMessage(LOADMORE).sendToTarget();
                return null;
            }
        });
        mAbTask.execute(item);
    }

    /**
     * The pull view wraps the list, so showing it shows the list and hides the empty-text view.
     */
    private void showData() {
        mAbPullToRefreshView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    /**
     * Hides the pull view, and with it the list and the pull gestures, and shows the empty-text
     * view in their place.
     */
    private void showNoData() {
        mAbPullToRefreshView.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }


}
