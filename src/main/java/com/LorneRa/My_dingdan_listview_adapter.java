/*
 * Binds a list of My_dingdan_Info orders to list rows and starts payment for unpaid ones. getView
 * inflates or reuses a row through the hoder_dingdan holder, fills in the name, price, order
 * number, logo, status text and payment label, then calls onclick to attach the pay button
 * handler. For state "1" the handler picks a route by payment code. Payment "1" opens a six-digit
 * password dialog in pay_go(int), whose watcher hashes the entry with md5JDK and passes it to
 * post_password. Only a 200 reply there calls pay_go with the order fields, which posts the
 * balance payment. The shared progress field is shown by post_password and dismissed by whichever
 * network callback ends the flow, so these calls must run in that order.
 */
package com.LorneRa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_dingdan_Info;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Pay_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.Pay_weixin;
import com.example.android_dingwei.R;
import com.welnoTra.ScCustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pay.Activity.a_MoBaoPay;
import com.vollery_http.Http_url_name;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：加载我的订单数据
 */
public class My_dingdan_listview_adapter extends BaseAdapter {

    /**
     * Used to inflate rows, show toasts and the progress dialog, and start the payment activities.
     */
    private Context context;
    /**
     * Read again at tap time through the captured position, so the list must still hold the same
     * order at that index when a button is tapped.
     */
    private List<My_dingdan_Info> res;//总数据
    /**
     * Created in post_password and dismissed either by its failure paths or by the payment
     * request's callbacks; one field serves both requests.
     */
    private CustomProgress progress;//进度条
    /**
     * Sent as the token form field with both the password check and the payment request.
     */
    private String token;//token

    //密码
    public static String password="";
    /**
     * Replaced on every pay_go(int) call; the password watcher dismisses it once six characters
     * are entered.
     */
    public static ScCustomDialog dialog;


    public My_dingdan_listview_adapter(Context context, List<My_dingdan_Info> res,String token) {
        this.token = token;
        this.context = context;
        this.res = res;
        // The shared ImageLoader singleton is initialised with the default configuration here
        // because getView calls displayImage on it for every row that has a logo.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    public int getCount() {
        // One row per order; an empty list shows no rows.
        return res.size();
    }

    @Override
    public Object getItem(int position) {
        return res.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final hoder_dingdan hodel;

        // A new holder and row are built only when the list has no recycled view. Otherwise the
        // holder stored as the view's tag is reused, which avoids repeating the findViewById
        // lookups.
        if (convertView == null) {
            hodel = new hoder_dingdan();
            convertView = View.inflate(context, R.layout.my_dingdan_listview_layout, null);
            hodel.text_name = (TextView) convertView.findViewById(R.id.id_title);
            hodel.text_price = (TextView) convertView.findViewById(R.id.id_text_price);
            hodel.text_dingdanhao = (TextView) convertView.findViewById(R.id.id_text_dingdanhao);
            hodel.text_price_hej = (TextView) convertView.findViewById(R.id.id_text_price_zongjia1);
            hodel.img = (ImageView) convertView.findViewById(R.id.id_img_title);
            hodel.button_fk = (Button) convertView.findViewById(R.id.id_button_fuk);//支付
            hodel.button_sc = (Button) convertView.findViewById(R.id.id_button_fuk1);//支付方式
            hodel.text_zhuangtai = (TextView) convertView.findViewById(R.id.id_title_fuk);//支付状态
            convertView.setTag(hodel);
        } else {
            hodel = (hoder_dingdan) convertView.getTag();
        }

        //数据回显
        hodel.text_name.setText(res.get(position).getSname());//商户名称
        // The price appears twice, as the item price and as the total, both from getPrice with a
        // yuan sign in front; for example, "12.50" shows as "￥12.50".
        hodel.text_price.setText("￥" + res.get(position).getPrice());//支付价钱
        hodel.text_dingdanhao.setText("订单号：" + res.get(position).getGnum());//订单号
        hodel.text_price_hej.setText("￥" + res.get(position).getPrice());//合计的支付

         /*
          显示图片
		  */

        if(res.get(position).getSlogo().equals("")) {
            // An empty logo path keeps the bundled banner. Otherwise every "logo" in the path is
            // replaced by "slogo", so "/up/logo/1.png" becomes "/up/slogo/1.png". That image loads
            // with the banner as the loading and failure image, is cached in memory and on disk,
            // and is drawn with corners rounded by 10 pixels.
            hodel.img.setImageResource(R.drawable.xdpi_banner);
        }else {
            //获取图片路劲
            String path1 = res.get(position).getSlogo().replace("logo", "slogo");
            //设置图片显示属性
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.xdpi_banner)
                    .showImageOnFail(R.drawable.xdpi_banner)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
            //加载网络图片，设置显示属性
            ImageLoader.getInstance().displayImage(path1, hodel.img, options);
        }


        //支付状态
		/*
		  1未付款
		  2已付款交易完成
		  3已发货
		  5确认收货
		  6申请退款
		  8已退货待退款
		  9完成退款
		 */
        if (res.get(position).getState().equals("1")) {
            // Only state "1" makes both buttons visible. Each other listed state hides them, so a
            // row reused from an unpaid order loses its pay button. The "已付款" text set in those
            // states is never seen because the button is gone.
            hodel.button_fk.setText("去付款");
            hodel.text_zhuangtai.setText("未付款");

            hodel.button_fk.setVisibility(View.VISIBLE);
            hodel.button_sc.setVisibility(View.VISIBLE);
        } else if (res.get(position).getState().equals("2")) {
            hodel.text_zhuangtai.setText("已付款,交易完成");
            hodel.button_fk.setText("已付款");
            hodel.button_fk.setVisibility(View.GONE);
            hodel.button_sc.setVisibility(View.GONE);

        } else if (res.get(position).getState().equals("3")) {
            hodel.text_zhuangtai.setText("已发货");
            hodel.button_fk.setText("已付款");

            hodel.button_fk.setVisibility(View.GONE);
            hodel.button_sc.setVisibility(View.GONE);
        } else if (res.get(position).getState().equals("5")) {
            hodel.text_zhuangtai.setText("确认收货");
            hodel.button_fk.setText("已付款");

            hodel.button_fk.setVisibility(View.GONE);
            hodel.button_sc.setVisibility(View.GONE);

        } else if (res.get(position).getState().equals("6")) {
            hodel.text_zhuangtai.setText("申请退款");
            hodel.button_fk.setVisibility(View.GONE);
            hodel.button_fk.setText("已付款");

            hodel.button_sc.setVisibility(View.GONE);

        } else if (res.get(position).getState().equals("8")) {
            hodel.text_zhuangtai.setText("已退货待退款");
            hodel.button_fk.setText("已付款");
            hodel.button_fk.setVisibility(View.GONE);
            hodel.button_sc.setVisibility(View.GONE);

        }else if (res.get(position).getState().equals("9")) {
            hodel.text_zhuangtai.setText("完成退款");
            hodel.button_fk.setText("已付款");
            hodel.button_sc.setVisibility(View.GONE);
            hodel.button_fk.setVisibility(View.GONE);

        }


        //支付方式
        // 1:余额支付 2:支付宝支付 3:微信支付 4:银行卡支付 5:货到付款
        if (res.get(position).getPayment().equals("1")) {
            // button_sc only labels the payment method; onclick attaches no handler to it.
            hodel.button_sc.setText("余额支付");
        } else if (res.get(position).getPayment().equals("2")) {
            hodel.button_sc.setText("支付宝支付");
        } else if (res.get(position).getPayment().equals("3")) {
            hodel.button_sc.setText("微信支付");
        } else if (res.get(position).getPayment().equals("4")) {
            hodel.button_sc.setText("银行卡支付");
        } else if (res.get(position).getPayment().equals("5")) {
            hodel.button_sc.setText("货到付款");
        }

        /**
         *点击支付，跳转到支付页面
         */

        onclick(hodel, position);
        return convertView;

    }

    /**
     * 支付状态
     * payment:支付方式 state 支付状态
     * 功能：支付跳转
     *
     * @param hodel
     * @param position
     */
    private void onclick(final hoder_dingdan hodel, final int position) {
        // Set on every bind because row views are reused; setOnClickListener replaces the previous
        // listener, so a tap always acts on this position. The order's state and payment are read
        // from res at tap time, and only state "1" does anything.
        hodel.button_fk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (res.get(position).getState().equals("1")) {
                    if (res.get(position).getPayment().equals("1")) {
                        // Balance payment goes through the password dialog and the server check
                        // before any charge is posted.
                        pay_go(position);
                    } else if (res.get(position).getPayment().equals("2")) {
                        // The shop name, price, order number, amount and sid are passed to the
                        // Alipay helper, along with the "Fevert" string and the trailing 1 as they
                        // stand.
                        Pay_Activity.Pay_zhifubao(context, res.get(position).getSname(), "Fevert", res.get(position).getPrice(), res.get(position).getGnum(), res.get(position).getAmount(), res.get(position).getSid(), 1);

                    } else if (res.get(position).getPayment().equals("3")) {

                        // The WeChat helper takes the price as a Double: "12.50" becomes 12.5,
                        // while a non-numeric price makes Double.valueOf throw
                        // NumberFormatException.
                        String price = res.get(position).getPrice();
                        Double price1 = Double.valueOf(price);
                        Pay_weixin.Pay_weixin_(res.get(position).getSname(),context, res.get(position).getGnum(), price1, res.get(position).getSid(), 1);
                    } else if (res.get(position).getPayment().equals("4")) {
                        // Bank card payment opens a_MoBaoPay with the order number, price and shop
                        // name as the extras "orderid", "money" and "msg".
                        Intent intent = new Intent(context, a_MoBaoPay.class);
                        intent.putExtra("orderid", res.get(position).getGnum());
                        intent.putExtra("money", res.get(position).getPrice());
                        intent.putExtra("msg", res.get(position).getSname());
                        context.startActivity(intent);
                    } else if (res.get(position).getPayment().equals("5")) {
                        //货到付款：无需操作
                    }
                }
            }
        });
    }


    /*
     * 功能：点击支付，跳转到支付，输入密码，获取支付密码
     */
    private void pay_go(final int position) {
        // Each call builds a new dialog and stores it in the static field so the watcher below can
        // close it. It can be dismissed by tapping outside or pressing back, which sends no
        // request.
        dialog = new ScCustomDialog(context, R.style.mystyle, R.layout.customdialog_zhifu_password);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //密码事件监听
        ScCustomDialog.dialog_pwd_editHide.addTextChangedListener(new TextWatcher() {

            // Only afterTextChanged reacts; this callback and beforeTextChanged are required by
            // TextWatcher and do nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text hides all six markers and returns early, so deleting back to
                // nothing clears them.
                if (s == null || "".equals(s.toString())) {

                    ScCustomDialog.v1.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v2.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v3.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v4.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v5.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);
                    return;
                }
                //获取密码长度
                char[] arr = s.toString().toCharArray();
                // The number of markers follows the entered length: with n characters, v1 through
                // vn are visible and the rest are hidden. For example, three characters show v1,
                // v2 and v3. Lengths above six match no branch.
                if (arr.length == 1) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v3.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v4.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v5.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);

                } else if (arr.length == 2) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.VISIBLE);
                    ScCustomDialog.v3.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v4.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v5.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);
                } else if (arr.length == 3) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.VISIBLE);
                    ScCustomDialog.v3.setVisibility(View.VISIBLE);
                    ScCustomDialog.v4.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v5.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);
                } else if (arr.length == 4) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.VISIBLE);
                    ScCustomDialog.v3.setVisibility(View.VISIBLE);
                    ScCustomDialog.v4.setVisibility(View.VISIBLE);
                    ScCustomDialog.v5.setVisibility(View.INVISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);
                } else if (arr.length == 5) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.VISIBLE);
                    ScCustomDialog.v3.setVisibility(View.VISIBLE);
                    ScCustomDialog.v4.setVisibility(View.VISIBLE);
                    ScCustomDialog.v5.setVisibility(View.VISIBLE);
                    ScCustomDialog.v6.setVisibility(View.INVISIBLE);
                } else if (arr.length == 6) {
                    ScCustomDialog.v1.setVisibility(View.VISIBLE);
                    ScCustomDialog.v2.setVisibility(View.VISIBLE);
                    ScCustomDialog.v3.setVisibility(View.VISIBLE);
                    ScCustomDialog.v4.setVisibility(View.VISIBLE);
                    ScCustomDialog.v5.setVisibility(View.VISIBLE);
                    ScCustomDialog.v6.setVisibility(View.VISIBLE);
                    // At six characters the dialog closes and the trimmed text becomes the static
                    // password. It is hashed with md5JDK and sent by post_password together with
                    // this order's uid, sid, price, name, order number, point and wid; getRatio is
                    // passed as the jifen argument.
                    dialog.dismiss();
                    password = ScCustomDialog.dialog_pwd_editHide.getText().toString().trim();
                    post_password(res.get(position).getUid(), My_dingdan_listview_adapter.md5JDK(password),token,
                            res.get(position).getSid(), res.get(position).getPrice(), res.get(position).getSname()
                            ,res.get(position).getGnum(),res.get(position).getRatio(),res.get(position).getPoint(),res.get(position).getWid());
                }
            }
        });
    }

    //验证密码
    private void post_password(final String uid,final String password,final String token,
                                      final String sid, final String price, final String sname,final String gumn,
                                      final  String jifen,final String point,final String wid) {
        // The progress dialog opened here stays up on success, because the payment request started
        // by pay_go closes it when it finishes.
        progress = CustomProgress.show(context, "", false, null);
        String url = Http_url_name.url_buy_checkpaypassword;

        // Form fields for the password check: app credentials, uid, the hashed password and the
        // token. Volley reads them through getParams below.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Http_url_name.Appkey);
        map.put("appsecret", Http_url_name.Appsecret);
        map.put("uid",uid);
        map.put("paypassword",password);
        map.put("token",token);


        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                try {
                    // A reply that is not JSON, or lacks an integer code or info field, throws
                    // here and lands in the catch, which closes progress and shows a data error
                    // toast.
                    JSONObject obj = new JSONObject(s);
                    int code = obj.getInt("code");
                    int info = obj.getInt("info");
                    // Only code 200 moves on to the payment request, with the same hashed password
                    // and order fields.
                    if (code ==200){//验证密码成功
                        pay_go(uid,password,token,sid,price,sname,gumn,jifen,point,wid);
                    }else if (code ==300){
                        // Code 300 closes progress and maps info to a message. Info 2000 hands off
                        // to Notoken_Activity.callback instead of showing a toast.
                        progress.dismiss();
                        if (info ==1){
                            Toast.makeText(context,"参数错误，支付失败",Toast.LENGTH_SHORT).show();
                        }else if (info ==2){
                            Toast.makeText(context,"没有访问权限",Toast.LENGTH_SHORT).show();
                        }else if (info ==4){
                            Toast.makeText(context,"用户不存在",Toast.LENGTH_SHORT).show();
                        }else if (info ==99){
                            Toast.makeText(context,"密码验证失败，请重试",Toast.LENGTH_SHORT).show();
                        }else if (info ==2000){
                            Notoken_Activity.callback(context);
                        }
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    Toast.makeText(context,"数据异常，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure closes progress and shows a toast; no payment is
                // attempted.
                progress.dismiss();
                Toast.makeText(context,"网络异常，请重试",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The "post" tag groups these requests so that the queue's cancelAll("post") can drop
        // them.
        request.setTag("post");
        // Runs on the application-wide queue. Volley delivers both callbacks on the main thread,
        // which lets them touch views and show toasts directly.
        LocationApplication.getHttpQueue().add(request);
    }

    //进行支付
    private void pay_go(final String uid,final String password,final String token,
                        final String sid, final String price, final String sname,final String gumn,
                        final  String jifen,final String point,final String wid) {
        // Posts a balance payment: type and payment are fixed to "1", totalfee is the order price
        // and gnum is the order number.
        String url = Http_url_name.url_buy_paymny;
        final Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Http_url_name.Appkey);
        map.put("appsecret", Http_url_name.Appsecret);
        map.put("type", "1");
        map.put("uid",uid);
        map.put("gnum",gumn);
        map.put("totalfee",price);
        map.put("payment","1");
        map.put("token", token);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                // Closes the progress left open by post_password before any outcome is handled, so
                // every path below leaves it closed.
                progress.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int code = obj.getInt("code");
                    int info = obj.getInt("info");
                    // On success, My_Pay_Succse_Activity opens with the order details, with count
                    // and data fixed at "1" and the ratio passed under the "jifen" key.
                    if (code == 200) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        //支付成功跳转到信息页面
                        Intent intent = new Intent(context, My_Pay_Succse_Activity.class);
                        intent.putExtra("sid",sid);
                        intent.putExtra("price",price);
                        intent.putExtra("sname",sname);
                        intent.putExtra("gumn",gumn);
                        intent.putExtra("count","1");
                        intent.putExtra("data","1");
                        intent.putExtra("jifen",jifen);
                        intent.putExtra("point",point);
                        intent.putExtra("wid",wid);
                        context.startActivity(intent);

                    } else if (code == 300) {
                        // Code 300 maps info to a specific message; any unlisted info value falls
                        // through to the generic failure toast. A code other than 200 or 300 shows
                        // nothing.
                        if (info == 2) {
                            Toast.makeText(context, "没有访问权限，支付失败", Toast.LENGTH_SHORT).show();
                        } else if (info == 3) {
                            Toast.makeText(context, "没有找到用户数据", Toast.LENGTH_SHORT).show();
                        } else if (info == 4) {
                            Toast.makeText(context, "碌卡累了，想休息一会儿，请稍后重试", Toast.LENGTH_SHORT).show();
                        } else if (info == 5) {
                            Toast.makeText(context, "数据库异常", Toast.LENGTH_SHORT).show();
                        } else if (info == 6) {
                            Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
                        } else if (info == 61) {
                            Toast.makeText(context, "商家未审核", Toast.LENGTH_SHORT).show();
                        } else if (info == 82) {
                            Toast.makeText(context, "未找到当前订单", Toast.LENGTH_SHORT).show();
                        } else if (info == 83) {
                            Toast.makeText(context, "订单状态异常", Toast.LENGTH_SHORT).show();
                        }else if (info == 99) {
                            Toast.makeText(context, "支付密码错误", Toast.LENGTH_SHORT).show();
                        }else if (info == 61) {
                            Toast.makeText(context, "商家未审核", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // The reply could not be parsed or lacked code or info; progress is already
                    // closed at this point.
                    Toast.makeText(context, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure closes progress; the payment outcome is then unknown
                // to this screen.
                progress.dismiss();
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("post");
        LocationApplication.getHttpQueue().add(request);
    }

    /**
     * Returns the lowercase hex MD5 of the message's bytes in the platform default charset: 32
     * characters for the 16-byte digest. If digest creation throws, the stack trace is printed and
     * "" is returned.
     */
    private static String md5JDK(String message) {
        String temp = "";
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md5digest = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] encodeMd5Digext = md5digest.digest(message.getBytes());
            // 转先为16进制的字符串
            temp = convertByteTohexString(encodeMd5Digext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    //将数组byte转化为16进制的字符串
    private static String convertByteTohexString(byte[] bytes) {
        String result = "";
        // Every byte becomes exactly two hex digits. Masking with 0xff turns a negative byte such
        // as -1 into 255, which prints as "ff".
        for (int i = 0; i < bytes.length; i++) {
            //获取byte类型数据的低8位
            int temp = bytes[i] & 0xff;
            //将一个int类型的转换成16进制通过字符串表示
            String tempHex = Integer.toHexString(temp);
            // Values below 16 give a single digit and are left-padded: 10 prints as "a" and is
            // stored as "0a", which keeps the output at two characters per byte.
            if (tempHex.length() < 2) {
                result += "0" + tempHex;
            } else {
                result += tempHex;
            }
        }
        return result;
    }


    //内部类保存
    class hoder_dingdan {
        //标题
        TextView text_name = null;
        //价格
        TextView text_price = null;
        //订单号
        TextView text_dingdanhao = null;
        //合计支付的价格
        TextView text_price_hej = null;
        //交易状体
        TextView text_zhuangtai = null;

        /**
         * Shows the shop logo or the bundled banner.
         */
        ImageView img = null;
        //按钮
        Button button_sc = null;
        /**
         * Pay button: getView sets its text and visibility from the order state, and onclick sets
         * its listener.
         */
        Button button_fk = null;
    }
}
