/*
 * Builds every server endpoint once, at class load, by joining a base URL to a fixed script path,
 * so all requests go to the host chosen by the server system property. The key pair below is sent
 * as the appkey and appsecret form parameters, as the home page's requests show. The fields are
 * public and not final, but reassigning url_ip later changes none of the derived strings, because
 * each was computed when the class initialised.
 */
package com.vollery_http;

/**
 * 所有接口地址，都建在一个设置上：服务器的主机和端口，
 * 取系统属性 server，默认 127.0.0.1:8080
 */
public class Http_url_name {

	/**
	 * Read once at class load; Common builds its update URL from this same value, so both point at
	 * one host.
	 */
	public static String url_ip = System.getProperty("server", "127.0.0.1:8080");
	private static final String url = "http://" + url_ip + "/";

	/**
	 * Read inside each request's getParams, so a change at runtime affects only requests whose
	 * parameters are built afterwards.
	 */
	public static String Appkey = "luka_android";
	public static String Appsecret = "luka_android_secret";

	// 银行图标的前缀，后接图标文件名
	public static String url_banklogo = url + "bank/";
	/**
	 * Each field maps to one server script, and the folder part of a field name follows the folder
	 * in its path, as url_buy_paymny points at buy/paymny.php.
	 */
	public static String user_real = url + "user/real.php";
	public static String url_BankCard_check = url + "BankCard_check.php";
	public static String url_area = url + "area.php";
	/**
	 * Payment, recharge, cancel and order scripts live under buy/.
	 */
	public static String url_buy_checkcode = url + "buy/checkcode.php";
	public static String url_buy_checkpaypassword = url + "buy/checkpaypassword.php";
	public static String url_buy_lukapay = url + "buy/lukapay.php";
	public static String url_buy_paylistlog = url + "buy/paylistlog.php";
	public static String url_buy_paymny = url + "buy/paymny.php";
	public static String url_buy_quxiao = url + "buy/quxiao.php";
	public static String url_buy_recharge = url + "buy/recharge.php";
	public static String url_buy_shoporder = url + "buy/shoporder.php";
	public static String url_buy_wcash = url + "buy/wcash.php";
	public static String url_chaxundianyuan = url + "chaxundianyuan.php";
	public static String url_check_paypwd = url + "check_paypwd.php";
	public static String url_currentarea = url + "currentarea.php";
	/**
	 * url_food_banner serves several lists chosen by the btype parameter; the home page asks it
	 * for 9 for the carousel and 99 for hot shops.
	 */
	public static String url_food_banner = url + "food/banner.php";
	public static String url_food_btype = url + "food/btype.php";
	public static String url_food_gimg = url + "food/gimg.php";
	public static String url_food_gsel = url + "food/gsel.php";
	public static String url_food_mg = url + "food/mg.php";
	public static String url_food_shoping = url + "food/shoping.php";
	public static String url_food_shoporder = url + "food/shoporder.php";
	/**
	 * Nearby shops, requested page by page with page, lat and lon parameters by the home page.
	 */
	public static String url_food_snear = url + "food/snear.php";
	public static String url_hinfo = url + "hinfo.php";
	public static String url_lastbank_sel = url + "lastbank_sel.php";
	public static String url_login = url + "login.php";
	public static String url_mycart = url + "mycart.php";
	public static String url_newsms = url + "newsms.php";
	public static String url_pushinfo = url + "pushinfo.php";
	public static String url_recom = url + "recom.php";
	/**
	 * Rental listings, contracts, balances and pictures live under rent/.
	 */
	public static String url_rent_multisel = url + "rent/multisel.php";
	public static String url_rent_mycontract = url + "rent/mycontract.php";
	public static String url_rent_mypublish = url + "rent/mypublish.php";
	public static String url_rent_pay_balance = url + "rent/pay_balance.php";
	public static String url_rent_phone_balance_sel = url + "rent/phone_balance_sel.php";
	public static String url_rent_pic = url + "rent/pic.php";
	public static String url_rent_sign_contract = url + "rent/sign_contract.php";
	/**
	 * Goods for sale are added and queried under sale/.
	 */
	public static String url_sale_addgoods = url + "sale/addgoods.php";
	public static String url_sale_multisel = url + "sale/multisel.php";
	public static String url_sale_sel = url + "sale/sel.php";
	public static String url_set_or_update_paypwd = url + "set_or_update_paypwd.php";
	/**
	 * Shop creation, editing, clerks, goods, banners and comments live under shop/.
	 */
	public static String url_shop_addclerk = url + "shop/addclerk.php";
	public static String url_shop_claiminfo = url + "shop/claiminfo.php";
	public static String url_shop_claiminfosel = url + "shop/claiminfosel.php";
	public static String url_shop_crshop = url + "shop/crshop.php";
	public static String url_shop_edit = url + "shop/edit.php";
	public static String url_shop_editshop = url + "shop/editshop.php";
	public static String url_shop_gtype = url + "shop/gtype.php";
	public static String url_shop_myshop = url + "shop/myshop.php";
	public static String url_shop_newmultisel = url + "shop/newmultisel.php";
	public static String url_shop_shop88 = url + "shop/shop88.php";
	public static String url_shop_shopbanner = url + "shop/shopbanner.php";
	public static String url_shop_shopcomment = url + "shop/shopcomment.php";
	public static String url_shop_shopgoods = url + "shop/shopgoods.php";
	public static String url_shop_shopinfo = url + "shop/shopinfo.php";
	public static String url_shop_shopmanage = url + "shop/shopmanage.php";
	public static String url_shop_shopmes = url + "shop/shopmes.php";
	public static String url_shop_showadmin = url + "shop/showadmin.php";
	public static String url_shop_sid = url + "shop/sid.php";
	public static String url_shopgoods_goodslogo = url + "shopgoods/goodslogo.php";
	public static String url_shopinfo = url + "shopinfo.php";
	public static String url_sms = url + "sms.php";
	/**
	 * Account data for the signed-in user, such as addresses, collections, orders and bank cards,
	 * lives under user/.
	 */
	public static String url_user_addr = url + "user/addr.php";
	public static String url_user_cate = url + "user/cate.php";
	public static String url_user_checkcol = url + "user/checkcol.php";
	public static String url_user_comment = url + "user/comment.php";
	public static String url_user_cps = url + "user/cps.php";
	public static String url_user_currentarea = url + "user/currentarea.php";
	public static String url_user_defaultaddr = url + "user/defaultaddr.php";
	public static String url_user_getbackpsw = url + "user/getbackpsw.php";
	public static String url_user_himg = url + "user/himg.php";
	public static String url_user_keywordSer = url + "user/keywordSer.php";
	public static String url_user_keywords = url + "user/keywords.php";
	public static String url_user_mycollect = url + "user/mycollect.php";
	public static String url_user_showcom = url + "user/showcom.php";
	public static String url_user_ubank = url + "user/ubank.php";
	public static String url_user_useredit = url + "user/useredit.php";
	public static String url_user_userinforef = url + "user/userinforef.php";
	public static String url_user_userorder = url + "user/userorder.php";
	public static String url_user_usmny = url + "user/usmny.php";
	public static String url_user_vlev = url + "user/vlev.php";
	/**
	 * Scripts at the root level of the server, without a folder.
	 */
	public static String url_xianjinjiangli = url + "xianjinjiangli.php";
	public static String url_xianjinjiangli_jifen = url + "xianjinjiangli_jifen.php";
	public static String url_zhuanzhang = url + "zhuanzhang.php";
	public static String url_zhuanzhang_getuserinfo = url + "zhuanzhang_getuserinfo.php";
	public static String url_zhuanzhang_sel = url + "zhuanzhang_sel.php";
	public static String url_zu_fabu_info = url + "zu_fabu_info.php";
}
