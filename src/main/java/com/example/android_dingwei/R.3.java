package com.example.android_dingwei;

public final class R {

	public static final class id {
		public static final int id_imgview=0x7f070998;

		public static final int id_item_image=0x7f07030c;

		public static final int id_item_select=0x7f07030d;

		public static final int id_jf=0x7f070b42;

		public static final int id_jiantou=0x7f070b41;

		public static final int id_kaihuh=0x7f07061f;

		public static final int id_kaihuh1=0x7f070622;

		public static final int id_kaihuhang_text=0x7f070620;

		public static final int id_kaihuhang_text1=0x7f070623;

		public static final int id_layout=0x7f070114;

		public static final int id_layout_=0x7f070960;

		public static final int id_layout_1=0x7f070c2f;

		public static final int id_layout_add=0x7f0706d2;

		public static final int id_layout_add_1=0x7f0701a2;

		public static final int id_layout_add_2=0x7f0700f0;

		public static final int id_layout_add_dy=0x7f0701c5;

		public static final int id_layout_add_fore=0x7f0701b0;

		public static final int id_layout_add_fore_fore=0x7f0701b2;

		public static final int id_layout_add_three=0x7f0701ab;

		public static final int id_layout_add_three_three=0x7f0701ad;

		public static final int id_layout_add_two=0x7f0701a6;

		public static final int id_layout_add_two_two=0x7f0701a8;

		public static final int id_layout_bj=0x7f070989;

		public static final int id_layout_city=0x7f070cc3;

		public static final int id_layout_gou=0x7f070786;

		public static final int id_layout_grid=0x7f070805;

		public static final int id_layout_gx=0x7f070af3;

		public static final int id_layout_huxing=0x7f070cc8;

		public static final int id_layout_img=0x7f07031b;

		public static final int id_layout_jianjie=0x7f070b5b;

		public static final int id_layout_konw=0x7f070af6;

		public static final int id_layout_laiyuan=0x7f070ccb;

		public static final int id_layout_leix=0x7f07094a;

		public static final int id_layout_listview=0x7f07098c;

		public static final int id_layout_live=0x7f070890;

		public static final int id_layout_new_app=0x7f07010b;

		public static final int id_layout_new_app_1=0x7f07010c;

		public static final int id_layout_new_app_2=0x7f07010e;

		public static final int id_layout_next=0x7f070c28;

		public static final int id_layout_no=0x7f07056b;

		public static final int id_layout_out=0x7f07014e;

		public static final int id_layout_qita=0x7f070867;

		public static final int id_layout_rala=0x7f0708e0;

		public static final int id_layout_relative=0x7f07031c;

		public static final int id_layout_taoca=0x7f07088a;

		public static final int id_layout_title=0x7f070108;

		public static final int id_layout_title_=0x7f0706b7;

		public static final int id_layout_window=0x7f07092d;

		public static final int id_layout_xh=0x7f070866;

		public static final int id_layout_xianjin=0x7f0708f9;

		public static final int id_layout_xz=0x7f070826;

		public static final int id_layout_xz2=0x7f070828;

		public static final int id_layout_zujin=0x7f070cc5;

		public static final int id_linealayout=0x7f0701a1;

		public static final int id_linearlalayout=0x7f0701bb;

		public static final int id_linearlayou_=0x7f070b0d;

		public static final int id_linearlayout=0x7f07030a;

		public static final int id_list_dingd=0x7f0706a3;

		public static final int id_list_dir=0x7f070536;

		public static final int id_list_seach=0x7f070c27;

		public static final int id_list_zu=0x7f070cd0;

		public static final int id_list_zuyue=0x7f070d0f;

		public static final int id_listview_eat=0x7f070227;

		public static final int id_listview_layout=0x7f07098e;

		public static final int id_listview_newapp=0x7f07010d;

		public static final int id_listview_shouchang=0x7f0709b0;

		public static final int id_listview_zu=0x7f070d0d;

		public static final int id_live_button_text=0x7f070836;

		public static final int id_live_buy=0x7f0708a4;

		public static final int id_live_ceh=0x7f070893;

		public static final int id_live_dpfg_layout=0x7f070863;

		public static final int id_live_girdview=0x7f07084b;

		public static final int id_live_goum_layout=0x7f0708a0;

		public static final int id_live_img=0x7f070838;

		public static final int id_live_img1=0x7f07089d;

		public static final int id_live_img2=0x7f07089e;

		public static final int id_live_img3=0x7f07089f;

		public static final int id_live_layout1=0x7f07089b;

		public static final int id_live_phone=0x7f070894;

		public static final int id_live_scrollview=0x7f070851;

		public static final int id_live_taoc_tuwen=0x7f070896;

		public static final int id_live_taocan_layout=0x7f070889;

		public static final int id_live_taocan_layout_=0x7f07088c;

		public static final int id_live_text_price=0x7f0708a5;

		public static final int id_live_text_price1=0x7f0708a6;

		public static final int id_live_tuwen=0x7f07089a;

		public static final int id_live_xq_layout=0x7f070860;

		public static final int id_live_xq_layout2=0x7f070861;

		public static final int id_loding=0x7f070673;

		public static final int id_loding_1=0x7f070568;

		public static final int id_loding_2=0x7f07056a;

		public static final int id_loding_img=0x7f070b5e;

		public static final int id_loding_layout=0x7f070567;

		public static final int id_loding_zhengzu=0x7f070cd2;

		public static final int id_loding_zu=0x7f070d0b;

		public static final int id_lodingmore=0x7f070b0f;

		public static final int id_long_layout=0x7f070150;

		public static final int id_luka_main_button_city=0x7f07057e;

		public static final int id_luka_main_city=0x7f07057d;

		public static final int id_luka_main_img=0x7f07057c;

		public static final int id_luka_main_layout=0x7f07057b;

		public static final int id_luka_main_sm_layout=0x7f07057f;

		public static final int id_ly_layout=0x7f070a3b;

		public static final int id_main_budongchan=0x7f07058d;

		public static final int id_main_button_=0x7f070581;

		public static final int id_main_eat=0x7f070588;

		public static final int id_main_hotel=0x7f07058e;

		public static final int id_main_live=0x7f07058b;

		public static final int id_main_plane=0x7f07058f;

		public static final int id_main_play=0x7f07058a;

		public static final int id_main_rent=0x7f07058c;

		public static final int id_main_shopping=0x7f070589;

		public static final int id_mtsellect_text=0x7f0709a8;

		public static final int id_my_title=0x7f0708e4;

		public static final int id_myself_candan_layout=0x7f0708f7;

		public static final int id_myself_candan_layout1=0x7f0708f8;

		public static final int id_myself_candan_layout2=0x7f070902;

		public static final int id_myself_candan_layout3=0x7f070904;

		public static final int id_myself_dj_text_next=0x7f0708ec;

		public static final int id_myself_progress=0x7f0708ea;

		public static final int id_myself_text_hy=0x7f0708e9;

		public static final int id_myself_text_hy_text=0x7f0708eb;

		public static final int id_myself_title=0x7f0708e8;

		public static final int id_neib_jz=0x7f070a3f;

		public static final int id_newapp_bar=0x7f070afa;

		public static final int id_newapp_layout=0x7f070af8;

		public static final int id_newapp_layout_=0x7f070107;

		public static final int id_newapp_title=0x7f07010a;

		public static final int id_newapp_xz=0x7f070af7;

		public static final int id_no_lianj=0x7f070670;

		public static final int id_nr_layout=0x7f07094d;

		public static final int id_order_layout=0x7f07069e;

		public static final int id_pager_layour=0x7f0701f7;

		public static final int id_paly_bposaddr_text=0x7f070955;

		public static final int id_paly_button_text=0x7f070953;

		public static final int id_paly_img=0x7f070954;

		public static final int id_password_li=0x7f070b02;

		public static final int id_pay_heder=0x7f070ca5;

		public static final int id_photo_bj=0x7f07092e;

		public static final int id_photo_layout=0x7f07092b;

		public static final int id_pingj_gridview=0x7f070940;

		public static final int id_pingja=0x7f070939;

		public static final int id_pl=0x7f070bdd;

		public static final int id_play_add=0x7f07081f;

		public static final int id_poasd=0x7f07098a;

		public static final int id_poasd1=0x7f07098b;

		public static final int id_pull_layout=0x7f070b93;

		public static final int id_pull_layout2=0x7f070b95;

		public static final int id_pull_shopping=0x7f070be5;

		public static final int id_qd_button=0x7f070972;

		public static final int id_qr_button_call=0x7f07065f;

		public static final int id_qr_button_fr=0x7f070714;

		public static final int id_quer_button=0x7f070151;

		public static final int id_queren_button=0x7f07013d;

		public static final int id_qx_button=0x7f070152;

		public static final int id_qx_button_call=0x7f07065e;

		public static final int id_qx_loding_button=0x7f070b0e;

		public static final int id_reasch_=0x7f070961;

		public static final int id_reseach_layout=0x7f070983;

		public static final int id_reseach_text_=0x7f070222;

		public static final int id_scroollew_view=0x7f0701a0;

		public static final int id_scroollview=0x7f0708e5;

		public static final int id_sellect_live=0x7f070891;

		public static final int id_shangp_sellect=0x7f0709ad;

		public static final int id_shen=0x7f070624;

		public static final int id_shi=0x7f070626;

		public static final int id_shim=0x7f070a02;

		public static final int id_sp_add=0x7f0700ef;

		public static final int id_sp_add_text=0x7f0700fa;

		public static final int id_sp_add_text2=0x7f0700fc;

		public static final int id_sp_add_text3=0x7f0700ff;

		public static final int id_sp_button=0x7f0706c4;

		public static final int id_sp_button_add=0x7f070101;

		public static final int id_sp_img_sellect_add=0x7f0700f2;

		public static final int id_sp_layout1=0x7f0700ed;

		public static final int id_sp_layout_add=0x7f0700ee;

		public static final int id_sx_layout1=0x7f070965;

		public static final int id_sx_layout2=0x7f070966;

		public static final int id_taoc_price=0x7f07088d;

		public static final int id_taoc_smarket=0x7f07088e;

		public static final int id_taoca_title=0x7f07088f;

		public static final int id_tetx_phone=0x7f070654;

		public static final int id_tetx_prigress=0x7f0708ed;

		public static final int id_text=0x7f070296;

		public static final int id_text1=0x7f070979;

		public static final int id_text2=0x7f07097b;

		public static final int id_text_=0x7f070868;

		public static final int id_text_1=0x7f070869;

		public static final int id_text_add=0x7f07069b;

		public static final int id_text_bar_pf=0x7f07093d;

		public static final int id_text_bar_time=0x7f07093e;

		public static final int id_text_bj=0x7f070a43;

		public static final int id_text_bj1=0x7f070a44;

		public static final int id_text_buy_xuz=0x7f070899;

		public static final int id_text_call=0x7f070652;

		public static final int id_text_call_=0x7f07065d;

		public static final int id_text_cijd=0x7f070afe;

		public static final int id_text_city=0x7f070cc4;

		public static final int id_text_dingdanhao=0x7f0706ab;

		public static final int id_text_dp=0x7f070a3d;

		public static final int id_text_dp_window=0x7f07092a;

		public static final int id_text_fanli=0x7f0701dc;

		public static final int id_text_fuh=0x7f070afd;

		public static final int id_text_goumaixuzhi_=0x7f0708a3;

		public static final int id_text_heder=0x7f070560;

		public static final int id_text_img_add=0x7f0701b6;

		public static final int id_text_img_add_1=0x7f0701b7;

		public static final int id_text_img_reseach=0x7f070984;

		public static final int id_text_img_reseach_1=0x7f070987;

		public static final int id_text_jianj=0x7f0701c6;

		public static final int id_text_jifen_hq=0x7f0708ef;

		public static final int id_text_jindu=0x7f070afb;

		public static final int id_text_laiyuan=0x7f070ccc;

		public static final int id_text_layout_=0x7f070af0;

		public static final int id_text_leiji=0x7f0708fa;

		public static final int id_text_leiji_price=0x7f0708fb;

		public static final int id_text_live_xuz=0x7f070898;

		public static final int id_text_luxing=0x7f070cc9;

		public static final int id_text_mony=0x7f070cc6;

		public static final int id_text_name=0x7f0701bf;

		public static final int id_text_neir=0x7f07093f;

		public static final int id_text_new=0x7f070af9;

		public static final int id_text_new_password=0x7f070b07;

		public static final int id_text_new_password_qd=0x7f070b09;

		public static final int id_text_nomessage=0x7f070d0c;

		public static final int id_text_nophone=0x7f070653;

		public static final int id_text_nr_lx=0x7f07094f;

		public static final int id_text_pay_fs=0x7f0701d6;

		public static final int id_text_phone=0x7f0701c1;

		public static final int id_text_pingf=0x7f07076a;

		public static final int id_text_pingj=0x7f070938;

		public static final int id_text_pingj_name=0x7f07093b;

		public static final int id_text_price=0x7f0706aa;

		public static final int id_text_price_zongjia=0x7f0706ae;

		public static final int id_text_price_zongjia1=0x7f0706ad;

		public static final int id_text_reseach=0x7f070583;

		public static final int id_text_sellect=0x7f070892;

		public static final int id_text_shen=0x7f070625;

		public static final int id_text_shen1=0x7f070621;

		public static final int id_text_shi=0x7f070627;

		public static final int id_text_smarket=0x7f070821;

		public static final int id_text_sx=0x7f07023d;

		public static final int id_text_sx1=0x7f07023e;

		public static final int id_text_tc_lx=0x7f070951;

		public static final int id_text_title=0x7f0706a9;

		public static final int id_text_title_gx=0x7f070af5;

		public static final int id_text_window=0x7f07013f;

		public static final int id_text_window_=0x7f070932;

		public static final int id_text_window_yh1=0x7f07092c;

		public static final int id_text_xy=0x7f0708de;

		public static final int id_text_xy1=0x7f0708df;

		public static final int id_text_yanz=0x7f070b03;

		public static final int id_text_yanz1=0x7f070b04;

		public static final int id_text_yanzhengma=0x7f070b05;

		public static final int id_text_zhiw=0x7f0701c3;

		public static final int id_text_zhuangtai=0x7f070729;

		public static final int id_text_zj_lx=0x7f070708;

		public static final int id_text_zongjindu=0x7f070afc;

		public static final int id_text_zu=0x7f070cd1;

		public static final int id_text_zuij=0x7f0705a4;

		public static final int id_tisi_ditu=0x7f0705b5;

		public static final int id_title=0x7f0701da;

		public static final int id_title_fuk=0x7f0706a6;

		public static final int id_title_img=0x7f070109;

		public static final int id_title_layout=0x7f070685;

		public static final int id_title_layout1=0x7f0706a7;

		public static final int id_title_layout2=0x7f0706ac;

		public static final int id_title_layout3=0x7f0706af;

		public static final int id_title_message=0x7f070aeb;

		public static final int id_title_token=0x7f070b0c;

		public static final int id_token_text=0x7f070b0b;

		public static final int id_total_count=0x7f0700b3;

		public static final int id_tv_fab=0x7f070d0a;

		public static final int id_tv_loding_title=0x7f07014f;

		public static final int id_twxq=0x7f070870;

		public static final int id_twxq1=0x7f070872;

		public static final int id_twxq2=0x7f070882;

		public static final int id_view=0x7f07064f;

		public static final int id_view_=0x7f0709af;

		public static final int id_view_luka=0x7f070590;

		public static final int id_view_red=0x7f0709ac;

		public static final int id_view_red_shangp=0x7f0709ae;

		public static final int id_view_two=0x7f070595;

		public static final int id_view_zhuanqu=0x7f070598;

		public static final int id_web_xieyi=0x7f070a06;

		public static final int id_webview=0x7f07013c;

		public static final int id_window_button=0x7f070ca7;

		public static final int id_window_button_1=0x7f070ca8;

		public static final int id_window_dd=0x7f0706b2;

		public static final int id_window_img=0x7f070140;

		public static final int id_window_layout=0x7f070307;

		public static final int id_window_list=0x7f070cea;

		public static final int id_window_listview=0x7f07013e;

		public static final int id_window_lsit=0x7f070980;

		public static final int id_window_pay_img_=0x7f070cab;

		public static final int id_window_pay_text=0x7f070caa;

		public static final int id_window_photo=0x7f070931;

		public static final int id_window_qe_b=0x7f0706b5;

		public static final int id_window_qx_b=0x7f0706b4;

		public static final int id_window_text=0x7f0706b3;

		public static final int id_xh_img=0x7f0705ee;

		public static final int id_xiangq=0x7f070bd9;

		public static final int id_xiangqing_layout=0x7f070bdf;

		public static final int id_xianj=0x7f0701d1;

		public static final int id_xq_scrollview=0x7f07027c;

		public static final int id_xuzhi_layout=0x7f070883;

		public static final int id_yijianzhifu_layout=0x7f070b58;

		public static final int id_yijianzhifu_text=0x7f070b59;

		public static final int id_zhengj_li=0x7f0706e6;

		public static final int id_zhengj_qer=0x7f070a45;

		public static final int id_zhengj_text=0x7f0706e8;

		public static final int id_zhifufs=0x7f0701d5;

		public static final int id_zhuanqu_view_fore=0x7f0705a2;

		public static final int id_zhuanqu_view_one=0x7f07059a;

		public static final int id_zhuanqu_view_one_1=0x7f07059b;

		public static final int id_zhuanqu_view_three=0x7f07059f;

		public static final int id_zhuanqu_view_three_1=0x7f0705a0;

		public static final int id_zhuanqu_view_two=0x7f07059d;

		public static final int id_zj_img=0x7f0706e7;

		public static final int id_zj_img1=0x7f0706e9;

		public static final int id_zj_img2=0x7f0706ec;

		public static final int id_zu_linealayout=0x7f070cc2;

		public static final int id_zu_x=0x7f070cce;

		public static final int id_zz_button=0x7f070971;

		public static final int idrz_img_add=0x7f0706ed;

		public static final int image=0x7f070314;

		public static final int imageView1=0x7f070a6e;

		public static final int imageView2=0x7f070a6c;

		public static final int image_cz=0x7f070a7a;

		public static final int image_grid=0x7f0700ad;

		public static final int image_indicator=0x7f070c9a;

		public static final int image_iv=0x7f0705c5;

		public static final int image_tx=0x7f070aad;

		public static final int imagesLayout=0x7f0700da;

		public static final int imageview=0x7f070319;

		public static final int imageview_circle=0x7f07031a;

		public static final int img=0x7f070194;

		public static final int imgRichpushBtnBack=0x7f070381;

		public static final int imgView=0x7f070382;

		public static final int img_add_=0x7f070710;

		public static final int img_add_cp=0x7f070178;

		public static final int img_add_fg=0x7f07017b;

		public static final int img_add_paly=0x7f07081d;

		public static final int img_add_sellect=0x7f070711;

		public static final int img_add_sp_chicun_=0x7f0707de;

		public static final int img_add_title=0x7f070175;

		public static final int img_addchicun=0x7f0707c4;

		public static final int img_addhd=0x7f0705e4;

		public static final int img_button=0x7f07071f;

		public static final int img_button_sellect=0x7f070757;

		public static final int img_choice=0x7f0708ac;

		public static final int img_clect=0x7f07072d;

		public static final int img_clist=0x7f0708ad;

		public static final int img_datu=0x7f070366;

		public static final int img_dingwei=0x7f070211;

		public static final int img_dp3=0x7f0701c9;

		public static final int img_erweima=0x7f0705ae;

		public static final int img_fragment=0x7f070cbb;

		public static final int img_gl=0x7f07072a;

		public static final int img_gou_add=0x7f0707bc;

		public static final int img_gou_add_sp=0x7f0707c0;

		public static final int img_groom=0x7f0708ae;

		public static final int img_input=0x7f070b17;

		public static final int img_jiantou=0x7f070c1b;

		public static final int img_list_=0x7f07015d;

		public static final int img_list_sellect=0x7f070928;

		public static final int img_list_sellect1=0x7f070922;

		public static final int img_list_sp=0x7f070924;

		public static final int img_list_sp1=0x7f07091e;

		public static final int img_one=0x7f070576;

		public static final int img_paly_listview=0x7f070957;

		public static final int img_paly_recycler_add_tp=0x7f070848;

		public static final int img_phone=0x7f070b75;

		public static final int img_pingjian=0x7f070317;

		public static final int img_play=0x7f070841;

		public static final int img_return=0x7f070c12;

		public static final int img_rl=0x7f07097d;

		public static final int img_sellect=0x7f0705e5;

		public static final int img_sellect_=0x7f0707dc;

		public static final int img_sellect_paly=0x7f07081e;

		public static final int img_shoucang=0x7f070b13;

		public static final int img_three=0x7f070578;

		public static final int img_tubiao=0x7f070363;

		public static final int img_tuijian=0x7f070334;

		public static final int img_two=0x7f070577;

		public static final int img_twxq=0x7f070350;

		public static final int img_window_button=0x7f070322;

		public static final int img_window_button1=0x7f070324;

		public static final int img_window_button2=0x7f070325;

		public static final int img_window_button3=0x7f0705b8;

		public static final int img_window_pay=0x7f070ca9;

		public static final int img_window_text=0x7f0705b6;

		public static final int img_xiahua=0x7f070bf5;

		public static final int img_xiahua_myself=0x7f070ae0;

		public static final int img_xiao_one=0x7f070367;

		public static final int img_xiao_two=0x7f070368;

		public static final int img_xq_one=0x7f070876;

		public static final int img_xq_scllect_one=0x7f070877;

		public static final int img_xq_scllect_three=0x7f070881;

		public static final int img_xq_scllect_two=0x7f07087c;

		public static final int img_xq_three=0x7f070880;

		public static final int img_xq_two=0x7f07087b;

		public static final int img_zuowei_button=0x7f070b23;

		public static final int imgbd_back=0x7f0702c4;

		public static final int imgbtn_back=0x7f070113;

		public static final int imgbtn_fenxiang=0x7f070b11;

		public static final int imgbtn_my_back=0x7f0708e3;

		public static final int imgbtn_shoucang=0x7f070c50;

		public static final int imgs=0x7f070c1e;

		public static final int imgview=0x7f07031d;

		public static final int imgview_1=0x7f07031f;

		public static final int include=0x7f070141;

		public static final int include1=0x7f0700ac;

		public static final int indicator=0x7f0700a9;

		public static final int info_wv=0x7f070c9d;

		public static final int is_timeline_cb=0x7f070c36;

		public static final int item_area_choose_tv=0x7f070328;

		public static final int item_bankcard_choose_cb=0x7f07032d;

		public static final int item_bankcard_image=0x7f07032a;

		public static final int item_bankcard_layout_ll=0x7f070329;

		public static final int item_bankcard_name=0x7f07032b;

		public static final int item_bankcard_num=0x7f07032c;

		public static final int item_for_pic_seletor_iv=0x7f070333;

		public static final int item_grid_layout=0x7f070332;

		public static final int item_pingjia_back_tv=0x7f07033f;

		public static final int item_pingjia_image_iv=0x7f07033d;

		public static final int item_pingjia_name_tv=0x7f07033e;

		public static final int item_pingjia_num_tv=0x7f070341;

		public static final int item_pingjia_ratingbar=0x7f070340;

		public static final int item_pingjia_type_tv=0x7f070342;

		public static final int item_pingjia_write_pingjia_tv=0x7f070343;
	}

}
