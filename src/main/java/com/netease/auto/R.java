package com.netease.auto;

public final class R {

	/**
	 * String
	 */
	public static final class string {
		public static final int netease_ns = 0x7f070000;
		public static final int more_item_label = 0x7f070001;
		public static final int prepend_shortcut_label = 0x7f070002;
		public static final int menu_space_shortcut_label = 0x7f070003;
		public static final int menu_enter_shortcut_label = 0x7f070004;
		public static final int menu_delete_shortcut_label = 0x7f070005;
		public static final int channel_id = 0x7f070006;
		public static final int version_build_no = 0x7f070007;
		public static final int version = 0x7f070008;
		public static final int app_name = 0x7f070009;
		public static final int list_empty_tip = 0x7f07000a;
		public static final int alert_dialog_ok = 0x7f07000b;
		public static final int alert_dialog_cancel = 0x7f07000c;
		public static final int spinner_select_repair_type = 0x7f07000d;
		public static final int spinner_select_cost_type = 0x7f07000e;
		public static final int spinner_select_gas_type = 0x7f07000f;
		public static final int spinner_select_gas_record_type = 0x7f070010;
		public static final int spinner_select_maintenance_type = 0x7f070011;
		public static final int prompt_title = 0x7f070012;
		public static final int msg_exit = 0x7f070013;
		public static final int msg_data_empty = 0x7f070014;
		public static final int msg_search_empty = 0x7f070015;
		public static final int msg_pic_grid_empty = 0x7f070016;
		public static final int msg_news_detail_empty = 0x7f070017;
		public static final int msg_cost_stats_empty = 0x7f070018;
		public static final int msg_car_dealer_empty = 0x7f070019;
		public static final int refresh = 0x7f07001a;
		public static final int more = 0x7f07001b;
		public static final int loading = 0x7f07001c;
		public static final int cancel = 0x7f07001e;
		public static final int exit = 0x7f07001d;
		public static final int update = 0x7f07001f;
		public static final int title_new_version = 0x7f070020;
		public static final int time_hint = 0x7f070021;
	}

	/**
	 * Drawable
	 */
	public static final class drawable {
		public static final int icon = 0x7f020050;
		public static final int i_home = 0x7f020047;
		public static final int i_city = 0x7f020044;
		public static final int cangpeng = 0x7f02001b;
		public static final int i_car = 0x7f020043;
		public static final int i_yongche = 0x7f020049;
		public static final int i_youhao = 0x7f02004a;
		public static final int i_weixiu = 0x7f020048;
		public static final int i_baoyang = 0x7f020042;
		public static final int i_feiyong = 0x7f020045;
		public static final int i_guanyu = 0x7f020046;

		public static final int chekuan_picbg = 0x7f02001c;
		public static final int tab_fade = 0x7f02007e;
		public static final int title_bar_bg = 0x7f020085;
		public static final int title_bar_fade = 0x7f020086;
		public static final int highlight_disabled = 0x7f020033;
		public static final int highlight_pressed = 0x7f020034;
		public static final int highlight_selected = 0x7f020035;
		public static final int divider_vertical_bright = 0x7f02002b;
		public static final int divider_horizontal_bright = 0x7f02002a;
		public static final int menu_background = 0x7f02005a;
		public static final int menu_background_fill_parent_width = 0x7f02005b;
		public static final int menu_selector = 0x7f02005c;

		public static final int indicator_dots = 0x7f020052;
		public static final int dot_normal = 0x7f02002c;
		public static final int dot_selected = 0x7f02002d;

		public static final int about_bg = 0x7f020000;
		public static final int about_logo = 0x7f020001;
		public static final int about_text = 0x7f020002;

		public static final int i_01 = 0x7f02003a;
		public static final int i_02 = 0x7f02003b;
		public static final int i_03 = 0x7f02003c;
		public static final int i_04 = 0x7f02003d;
		public static final int i_05 = 0x7f02003e;
		public static final int i_06 = 0x7f02003f;
		public static final int i_07 = 0x7f020040;
		public static final int i_08 = 0x7f020041;

		public static final int indexbg = 0x7f020051;
		public static final int zixunbiaoti = 0x7f020090;
		public static final int bgljs = 0x7f020009;
		public static final int shiyongshuoming = 0x7f020078;
		public static final int qdfs = 0x7f020062;
		public static final int bottom_index1 = 0x7f020011;
		public static final int bottom_index2 = 0x7f020012;
		public static final int bottom_yongche1 = 0x7f020017;
		public static final int bottom_yongche2 = 0x7f020018;

		public static final int bottom_chexing1 = 0x7f02000f;
		public static final int bottom_chexing2 = 0x7f020010;
		public static final int bottom_zixun1 = 0x7f020019;
		public static final int bottom_zixun2 = 0x7f02001a;
		public static final int bottom_shezhi1 = 0x7f020015;
		public static final int bottom_shezhi2 = 0x7f020016;

		public static final int big_yongche = 0x7f02000d;
		public static final int weixing = 0x7f020087;
		public static final int suv = 0x7f02007d;
		public static final int biansuqi = 0x7f02000a;
		public static final int paoche = 0x7f020060;
		public static final int zhishijiabg = 0x7f02008d;
		public static final int shape_tab_home = 0x7f020072;
		public static final int shape_tab_news = 0x7f020074;
		public static final int shape_tab_car = 0x7f020070;
		public static final int shape_tab_use = 0x7f020076;
		public static final int shape_tab_config = 0x7f020071;

		public static final int jiasuarrow = 0x7f020053;
		public static final int gezibg = 0x7f02002e;
		public static final int loading = 0x7f020054;
		public static final int red = 0x7f020066;
		public static final int arrow_chepai = 0x7f020007;
		public static final int xiang2 = 0x7f02008b;
		public static final int xiang3 = 0x7f02008c;

		public static final int shape_tab_quarter = 0x7f020075;
		public static final int nolist = 0x7f02005f;
		public static final int shape_tab_year = 0x7f020077;
		public static final int tb_nian1 = 0x7f020081;
		public static final int tb_nian2 = 0x7f020082;
		public static final int tb_ji1 = 0x7f02007f;
		public static final int tb_ji2 = 0x7f020080;
		public static final int tb_yue1 = 0x7f020083;
		public static final int tb_yue2 = 0x7f020084;

		public static final int shape_tab_month = 0x7f020073;

		public static final int zimubg = 0x7f02008f;

		public static final int chexing01 = 0x7f020022;
		public static final int chexing02 = 0x7f020023;
		public static final int chexing03 = 0x7f020024;
		public static final int chexing04 = 0x7f020025;
		public static final int chexing05 = 0x7f020026;
		public static final int chexing06 = 0x7f020027;

		public static final int loading_480_170 = 0x7f020058;
		public static final int loading_280_200 = 0x7f020057;
		public static final int loading_120_66 = 0x7f020055;
		public static final int loading_55_55 = 0x7f020059;
		public static final int loading_142_100 = 0x7f020056;
		public static final int star1 = 0x7f02007a;
		public static final int star2 = 0x7f02007b;
		public static final int star3 = 0x7f02007c;

		public static final int mycar_180_135 = 0x7f02005e;

		public static final int shape_bg = 0x7f02006a;
		public static final int chexi_01 = 0x7f02001d;
		public static final int chexi_02 = 0x7f02001e;
		public static final int chexi_03 = 0x7f02001f;
		public static final int chexi_04 = 0x7f020020;
		public static final int chexi_picbg = 0x7f020021;

		public static final int shape_tab = 0x7f02006f;
		public static final int shape_action_bar1 = 0x7f020068;
		public static final int shape_action_bar2 = 0x7f020069;

		public static final int weizhang_bg = 0x7f020088;
		public static final int weizhang_redbg = 0x7f020089;

		public static final int baoyang_div = 0x7f020008;
		public static final int mpv = 0x7f02005d;

		public static final int bottom_next_press = 0x7f020014;
		public static final int bottom_next_normal = 0x7f020013;

		public static final int close = 0x7f020028;

		public static final int huanbobutie2 = 0x7f020039;
		public static final int huanbobutie = 0x7f020038;

		public static final int anniuorg = 0x7f020005;
		public static final int anniured = 0x7f020006;
		public static final int anniublack = 0x7f020003;
		public static final int anniugray = 0x7f020004;
		public static final int grayanniu = 0x7f02002f;
		public static final int grayanniu2 = 0x7f020030;

		public static final int big_baoyang = 0x7f02000b;
		public static final int big_weixiu = 0x7f02000c;
		public static final int big_youhao = 0x7f02000e;
		public static final int right_arrow = 0x7f020067;

		public static final int divider = 0x7f020029;
		public static final int pic_loading = 0x7f020061;
		public static final int shurukuang = 0x7f020079;

		public static final int xiala = 0x7f02008a;
		public static final int ic_menu_refresh = 0x7f02004b;

		public static final int ico_bao = 0x7f02004c;
		public static final int ico_youhao = 0x7f02004f;
		public static final int ico_deng_red = 0x7f02004d;
		public static final int ico_deng_yellow = 0x7f02004e;

		public static final int help1 = 0x7f020031;
		public static final int help3 = 0x7f020032;

		public static final int qianzhi_houqu = 0x7f020063;
		public static final int qianzhi_qianqu = 0x7f020064;
		public static final int qianzhi_siqu = 0x7f020065;
		public static final int houzhi_houqu = 0x7f020036;
		public static final int houzhi_siqu = 0x7f020037;
		public static final int zhongzhi_houqu = 0x7f02008e;
		public static final int shape_bg_red = 0x7f02006c;
		public static final int shape_button_red = 0x7f02006d;
		public static final int shape_bg_query = 0x7f02006b;
		public static final int shape_map_popview = 0x7f02006e;
	}

	/**
	 * ID
	 */
	public static final class id {

		/** 标题栏定义 **/
		public static final int base_title_bar = 0x7f0c0000;
		public static final int base_title_bar_extra = 0x7f0c0001;
		public static final int titlebar_pbLoading = 0x7f0c00b3;
		public static final int titlebar_tvMiddle = 0x7f0c00b4;
		public static final int title_bar = 0x7f0c00b1;

		/** 车型信息 **/
		public static final int car_type_ivPic = 0x7f0c0038;
		public static final int car_type_tvTitle = 0x7f0c0037;
		public static final int car_type_btnPics = 0x7f0c0039;
		public static final int car_type_rbGrade = 0x7f0c003a;
		public static final int car_type_tvPriceMarket = 0x7f0c003b;
		public static final int car_type_tvPrice = 0x7f0c003c;
		public static final int car_type_tvEngine = 0x7f0c003d;
		public static final int car_type_tvGearbox = 0x7f0c003e;
		public static final int car_type_tvXiangShi = 0x7f0c003f;
		public static final int car_type_info_btnDetail = 0x7f0c0040;
		public static final int car_type_info_btnDealer = 0x7f0c0041;
		public static final int car_type_wvDetail = 0x7f0c0042;
		public static final int car_type_dealer = 0x7f0c0043;
		public static final int list_dealer = 0x7f0c0044;

		public static final int news_details = 0x7f0c00ba;
		public static final int news_detail_tvTitle = 0x7f0c00bb;
		public static final int news_detail_tvTime = 0x7f0c00bc;
		public static final int news_detail_tvSource = 0x7f0c00bd;
		public static final int news_detail_wvBody = 0x7f0c00be;

		/** 费用 **/
		public static final int cost_type_btnAdd = 0x7f0c0045;
		public static final int cost_type_etTitle = 0x7f0c004a;
		public static final int cost_type_btnSave = 0x7f0c0048;
		public static final int cost_type_btnRemove = 0x7f0c0049;

		public static final int cost_gas_etPrice_Count_tip = 0x7f0c00d0;
		public static final int cost_gas_etPrice_Count = 0x7f0c00cf;
		public static final int cost_gas_record_spType = 0x7f0c00ce;
		public static final int cost_gas_btnSave = 0x7f0c00cc;
		public static final int cost_gas_btnRemove = 0x7f0c00cd;
		public static final int cost_gas_etMoney = 0x7f0c00d1;
		public static final int cost_gas_divMoney = 0x7f0c00d2;
		public static final int cost_gas_etMileage = 0x7f0c00d3;
		public static final int cost_gas_etCostTime = 0x7f0c00d4;
		public static final int cost_gas_spType = 0x7f0c00d5;
		public static final int cost_gas_tbContinuous = 0x7f0c00d6;

		public static final int cost_gas_etCount = 0x7f0c00d7;
		public static final int cost_gas_etStation = 0x7f0c00d8;

		public static final int cost_maintenance_btnSave = 0x7f0c00e0;
		public static final int cost_maintenance_btnRemove = 0x7f0c00e1;
		public static final int cost_maintenance_etCostTime = 0x7f0c00e2;
		public static final int cost_maintenance_etMoney = 0x7f0c00e3;
		public static final int cost_maintenance_spType = 0x7f0c00e4;
		public static final int cost_maintenance_etContent = 0x7f0c00e5;

		public static final int cost_repair_btnAdd = 0x7f0c00e8;
		public static final int cost_repair_btnStats = 0x7f0c00e9;
		public static final int list_cost_repair = 0x7f0c00ea;

		public static final int cost_repair_tvMonthSum = 0x7f0c00e6;
		public static final int cost_repair_tvTotalSum = 0x7f0c00e7;
		public static final int use_cost_maintenance_tvMonthSum = 0x7f0c00d9;
		public static final int use_cost_maintenance_tvTotalSum = 0x7f0c00da;

		public static final int cost_spRepairType = 0x7f0c00ef;
		public static final int cost_btnSave = 0x7f0c00eb;
		public static final int cost_btnRemove = 0x7f0c00ec;
		public static final int cost_etCostTime = 0x7f0c00ed;
		public static final int cost_etMoney = 0x7f0c00ee;

		public static final int use_cost_gas_tvMonthSum = 0x7f0c00c6;
		public static final int use_cost_gas_tvTotalSum = 0x7f0c00c7;
		public static final int use_cost_gas_tvAvgGas = 0x7f0c00c8;
		public static final int use_cost_gas_btnAdd = 0x7f0c00c9;
		public static final int use_cost_gas_btnStats = 0x7f0c00ca;
		public static final int list_cost_gas = 0x7f0c00cb;

		public static final int maintenance_plan_btnSave = 0x7f0c00f7;
		public static final int maintenance_plan_btnRemove = 0x7f0c00f8;
		public static final int maintenance_plan_etTime = 0x7f0c00f9;
		public static final int maintenance_plan_etMileage = 0x7f0c00fa;

		public static final int use_cost_maintenance_btnAdd = 0x7f0c00dc;
		public static final int use_cost_maintenance_btnSetPlan = 0x7f0c00dd;
		public static final int use_cost_maintenance_btnStats = 0x7f0c00de;
		public static final int use_cost_maintenance_tvAlert = 0x7f0c00db;
		public static final int list_cost_maintenance = 0x7f0c00df;

		public static final int use_cost_use_car_tvMonthSum = 0x7f0c00f1;
		public static final int use_cost_use_car_tvTotalSum = 0x7f0c00f2;
		public static final int use_cost_use_car_btnAdd = 0x7f0c00f3;
		public static final int use_cost_use_car_btnStats = 0x7f0c00f4;
		public static final int list_cost_use_car = 0x7f0c00f5;

		public static final int use_cost_stat_wvReport = 0x7f0c00f0;

		public static final int cost_spType = 0x7f0c00f6;

		/** 维修记录 **/
		public static final int use_cost_repair_tvRepairType = 0x7f0c00a7;
		public static final int use_cost_repair_tvCostTime = 0x7f0c00a8;
		public static final int use_cost_repair_tvMoney = 0x7f0c00a9;

		/** 查询 **/
		public static final int query = 0x7f0c00c1;
		public static final int query_etKeyWord = 0x7f0c0010;
		public static final int query_btnQuery = 0x7f0c0011;
		public static final int car_dealer_tvTitle = 0x7f0c0002;
		public static final int car_dealer_tvBrand = 0x7f0c0003;
		public static final int car_dealer_tvType = 0x7f0c0004;
		public static final int car_dealer_tvAddress = 0x7f0c0005;
		public static final int car_dealer_tvTel = 0x7f0c0006;
		public static final int car_dealer_btnTel = 0x7f0c0007;
		public static final int car_dealer_btnMap = 0x7f0c0008;
		public static final int car_pic_btnWaiGuan = 0x7f0c0009;
		public static final int car_pic_btnNeiShi = 0x7f0c000a;
		public static final int car_pic_btnXiJie = 0x7f0c000b;
		public static final int car_pic_gvWaiGuan = 0x7f0c000c;
		public static final int car_pic_gvNeiShi = 0x7f0c000d;
		public static final int car_pic_gvXiJie = 0x7f0c000e;

		public static final int car_series_tvLimitQA = 0x7f0c001a;
		public static final int car_series_tvPriceAuthority = 0x7f0c0014;
		public static final int car_series_ivHBQB = 0x7f0c0016;
		public static final int car_series_ivHBBF = 0x7f0c0015;
		public static final int car_series_tvColor = 0x7f0c001c;
		public static final int car_series_ivCarType = 0x7f0c001d;

		/** 首页 **/
		public static final int btn_area = 0x7f0c0047;
		public static final int homepage_daypic = 0x7f0c0067;
		public static final int homepage_btnMycar = 0x7f0c0065;
		public static final int homepage_btnWeiZhang = 0x7f0c0066;
		public static final int homepage_tvTemperature = 0x7f0c0069;
		public static final int homepage_tvCityAndDate = 0x7f0c006a;
		public static final int homepage_tvXianxing = 0x7f0c006b;
		public static final int homepage_MPlanAlert = 0x7f0c0070;
		public static final int homepage_ivRedAlert = 0x7f0c0071;
		public static final int homepage_ivYellowAlert = 0x7f0c0072;
		public static final int homepage_wz_tvTime = 0x7f0c0074;
		public static final int homepage_wz_tvLocation = 0x7f0c0075;
		public static final int homepage_wz_tvAction = 0x7f0c0076;
		public static final int homepage_wz_tvMoney = 0x7f0c0077;
		public static final int homepage_wz_tvIntegral = 0x7f0c0078;
		public static final int list_weizhang = 0x7f0c0079;
		public static final int homepage_tvSetMPlan = 0x7f0c006f;
		public static final int car_series_ivDriverType = 0x7f0c0033;
		// 首页其他信息
		public static final int homepage_tvMPlan = 0x7f0c006e;
		public static final int homepage_tvMPlanAlert = 0x7f0c0073;

		/** 标识 **/
		public static final int expanded_menu = 0x7f0c0059;
		public static final int image = 0x7f0c005c;
		public static final int wvMap = 0x7f0c005b;
		public static final int mapView = 0x7f0c005a;
		public static final int tvMapTitle = 0x7f0c00b8;
		public static final int tvMapText = 0x7f0c00b9;
		public static final int empty_layout = 0x7f0c000f;
		public static final int car_series_ivPic = 0x7f0c0017;

		public static final int headline_gl = 0x7f0c005d;
		public static final int headline_indicator = 0x7f0c005e;
		public static final int headline_title = 0x7f0c005f;

		public static final int config_help_gallery = 0x7f0c004b;
		public static final int config_help_ivClose = 0x7f0c004c;
		public static final int config_mycar_btnSave = 0x7f0c004d;
		public static final int config_mycar_ivPic = 0x7f0c004e;
		public static final int config_mycar_etCarName = 0x7f0c004f;
		public static final int config_mycar_etBuyTime = 0x7f0c0050;
		public static final int config_mycar_etCarNumber = 0x7f0c0051;
		public static final int config_mycar_etEngineNumber = 0x7f0c0052;
		public static final int config_setup_btnStart = 0x7f0c0053;
		public static final int config_setup_tvTip1 = 0x7f0c0054;
		public static final int config_setup_btnSplitDB = 0x7f0c0055;
		public static final int config_setup_tvTip2 = 0x7f0c0056;

		public static final int car_series_tvLTZJ = 0x7f0c0025;
		public static final int car_series_tvLTKD = 0x7f0c0026;
		public static final int car_series_tvLTGKB = 0x7f0c0027;
		public static final int car_series_tvOilBox = 0x7f0c0028;
		public static final int car_series_tvSuitcase = 0x7f0c0029;
		public static final int car_series_tvJSSecond = 0x7f0c002a;
		public static final int car_series_tvPaiLiang = 0x7f0c002b;
		public static final int car_series_tvQGRL = 0x7f0c002c;
		public static final int car_series_tvQGSL = 0x7f0c002d;
		public static final int car_series_tvPYFS = 0x7f0c002f;
		public static final int car_series_tvMGQMS = 0x7f0c002e;
		public static final int car_series_tvGongLv = 0x7f0c0030;
		public static final int car_series_tvNiuJu = 0x7f0c0031;
		public static final int car_series_tvGearbox = 0x7f0c0032;
		public static final int car_series_tvFrontXGType = 0x7f0c0035;
		public static final int car_series_tvBehindXGType = 0x7f0c0036;
		public static final int car_series_tvDriverType = 0x7f0c0034;

		public static final int car_series_tvMinSpace = 0x7f0c0024;

		public static final int car_series_tvFrontLTJ = 0x7f0c0022;
		public static final int car_series_tvBehindLTJ = 0x7f0c0023;
		public static final int car_series_tvZhouJu = 0x7f0c0021;
		public static final int car_series_tvCarHeight = 0x7f0c0020;
		public static final int car_series_tvCarLength = 0x7f0c001f;
		public static final int car_series_tvCarWidth = 0x7f0c001e;
		public static final int car_series_tvOilType = 0x7f0c0018;
		public static final int car_series_tvOilCost = 0x7f0c0019;
		public static final int car_series_tvWeight = 0x7f0c001b;

		public static final int icon_menu = 0x7f0c007b;
		public static final int title = 0x7f0c007a;
		public static final int vfImageList = 0x7f0c007c;
		public static final int image_viewer_ivPic1 = 0x7f0c007d;
		public static final int image_viewer_ivPic2 = 0x7f0c007e;
		public static final int image_viewer_ivPic3 = 0x7f0c007f;
		public static final int btnPrevious = 0x7f0c0080;
		public static final int btnNext = 0x7f0c0081;

		/** 列表标识 **/
		public static final int list = 0x7f0c0082;
		public static final int list_module = 0x7f0c00b2;
		public static final int list_select_brand = 0x7f0c00c2;
		public static final int list_select_car_series_category = 0x7f0c00c3;
		public static final int list_select_city = 0x7f0c00c4;
		public static final int list_carType = 0x7f0c0013;

		public static final int home_news_btnMore = 0x7f0c0060;
		public static final int home_news_btnRefresh = 0x7f0c0061;
		public static final int home_news_gallery = 0x7f0c0062;
		public static final int home_news_ivFocusLoading = 0x7f0c0063;
		public static final int home_news_tvFocusTitle = 0x7f0c0064;

		public static final int list_cost_type = 0x7f0c0046;

		public static final int list_item_1_tv = 0x7f0c0083;
		public static final int list_item_news_ivPic = 0x7f0c00a3;
		public static final int list_item_news_tvTitle = 0x7f0c00a4;
		public static final int list_item_news_tvTime = 0x7f0c00a5;
		public static final int list_item_news_tvDigest = 0x7f0c00a6;
		public static final int select_brand_image = 0x7f0c0084;
		public static final int select_brand_tvCarSeries = 0x7f0c0085;
		public static final int select_brand_tvFirstChar = 0x7f0c0086;
		public static final int select_brand_tvTitle = 0x7f0c0087;
		public static final int select_car_series_image = 0x7f0c0088;
		public static final int select_car_series_tvCount = 0x7f0c008a;
		public static final int select_car_series_tvTitle = 0x7f0c0089;
		public static final int select_car_series_category_tvTitle = 0x7f0c008b;
		public static final int list_dealer_tvName = 0x7f0c009d;
		public static final int list_dealer_tvPrice2 = 0x7f0c009e;
		public static final int list_dealer_tvPrice = 0x7f0c009f;

		public static final int list_cost_type_tvTitle = 0x7f0c0098;
		public static final int list_cost_type_arrow = 0x7f0c0099;
		public static final int list_cost_use_car_tvMoney = 0x7f0c009a;
		public static final int list_cost_use_car_tvCostTime = 0x7f0c009b;
		public static final int list_cost_use_car_tvType = 0x7f0c009c;

		public static final int list_cost_gas_tvType = 0x7f0c0090;
		public static final int list_cost_gas_tvCostTime = 0x7f0c0091;
		public static final int list_cost_gas_tvMoney = 0x7f0c0092;
		public static final int list_cost_gas_tvStation = 0x7f0c0093;
		public static final int list_cost_maintenance_tvType = 0x7f0c0094;
		public static final int list_cost_maintenance_tvCostTime = 0x7f0c0095;
		public static final int list_cost_maintenance_tvMoney = 0x7f0c0096;
		public static final int list_cost_maintenance_tvContent = 0x7f0c0097;

		public static final int list_weizhang_tvTime = 0x7f0c00ac;
		public static final int list_weizhang_tvLocation = 0x7f0c00ab;
		public static final int list_weizhang_tvAction = 0x7f0c00aa;
		public static final int module_image = 0x7f0c00a0;
		public static final int module_tvTitle = 0x7f0c00a1;
		public static final int module_tvCount = 0x7f0c00a2;

		public static final int icon = 0x7f0c00ae;
		public static final int checkbox = 0x7f0c00ad;
		public static final int shortcut = 0x7f0c00af;
		public static final int radio = 0x7f0c00b0;
		public static final int loading_progress = 0x7f0c00b5;
		public static final int loading_msg = 0x7f0c00b6;

		public static final int loading_layout = 0x7f0c00bf;
		public static final int main_tabwidget_img = 0x7f0c00b7;

		public static final int list_car_query = 0x7f0c0012;
		public static final int list_car_type_tvTitle = 0x7f0c008c;
		public static final int list_car_type_tvEngine = 0x7f0c008d;
		public static final int list_car_type_tvGearbox = 0x7f0c008e;
		public static final int list_car_type_tvPrice = 0x7f0c008f;

		public static final int ivNoList = 0x7f0c00c0;
		public static final int dpSelectDate = 0x7f0c00c5;

		public static final int menu_refresh = 0x7f0c00fb;

		public static final int homepage_tvIndex = 0x7f0c0068;
		public static final int homepage_tvAvgGas = 0x7f0c006c;
		public static final int homepage_tvSetMPlan_Part1 = 0x7f0c006d;

		public static final int empty_icon = 0x7f0c0057;
		public static final int empty_msg = 0x7f0c0058;
	}

	/**
	 * Anim
	 */
	public static final class anim {

		public static final int fade_out_fast = 0x7f040000;
		/**
		 * OptionsPanel
		 */
		public static final int options_panel_enter = 0x7f040001;
		/**
		 * options_panel_exit
		 */
		public static final int options_panel_exit = 0x7f040002;
		public static final int slide_left_in = 0x7f040003;
		public static final int slide_left_out = 0x7f040004;
		public static final int slide_right_in = 0x7f040005;
		public static final int slide_right_out = 0x7f040006;
	}

	/**
	 * Style
	 */
	public static final class style {
		/**
		 * OptionsPanel
		 */
		public static final int Animation_OptionsPanel = 0x7f080000;
		/**
		 * Menu
		 */
		public static final int MenuText = 0x7f080001;
		/**
		 * 自定义窗体
		 */
		public static final int XTheme = 0x7f080004;
		/**
		 * 自定义
		 */
		public static final int CustomWindowTitle = 0x7f080003;
		/**
		 * 自定义
		 */
		public static final int CustomWindowTitleBackground = 0x7f080002;
		/**
		 * 自定义
		 */
		public static final int Theme_IconMenu = 0x7f080005;
		/**
		 * 自定义
		 */
		public static final int Theme_ExpandedMenu = 0x7f080006;

		public static final int TextViewWhite15 = 0x7f08000b;
		public static final int TextViewBlue14 = 0x7f08000a;
		public static final int TextViewGray13 = 0x7f080009;
		public static final int TextViewBlack12 = 0x7f080008;
		public static final int TextViewBlack11 = 0x7f080007;
		public static final int TextViewBlack15 = 0x7f08000c;
		public static final int TextViewGray15 = 0x7f08000d;
		public static final int TextViewText15 = 0x7f08000e;
		public static final int TextViewPrice15 = 0x7f08000f;
		public static final int TextViewWhite16 = 0x7f080011;
		public static final int TextViewRed16 = 0x7f080012;
		public static final int TextViewWhite18 = 0x7f080013;
		public static final int TextViewRed18 = 0x7f080015;
		public static final int TextViewBlack18 = 0x7f080014;
		public static final int TextViewBlack16 = 0x7f080010;
		public static final int TextViewRed20 = 0x7f080017;
		public static final int TextViewHome20 = 0x7f080018;
		public static final int TextViewBlack20 = 0x7f080016;
		public static final int TextViewWhite22 = 0x7f080019;
		public static final int TextViewHome22 = 0x7f08001a;
		public static final int TextViewHome23 = 0x7f08001b;
		public static final int TextViewWhite27 = 0x7f08001c;

		public static final int TextWhite15 = 0x7f080021;
		public static final int TextBlack11 = 0x7f08001d;
		public static final int TextBlack12 = 0x7f08001e;
		public static final int TextGray13 = 0x7f08001f;
		public static final int TextBlue14 = 0x7f080020;
		public static final int TextBlack15 = 0x7f080022;
		public static final int TextGray15 = 0x7f080023;
		public static final int TextText15 = 0x7f080024;
		public static final int TextPrice15 = 0x7f080025;
		public static final int TextWhite16 = 0x7f080027;
		public static final int TextRed16 = 0x7f080028;
		public static final int TextBlack16 = 0x7f080026;
		public static final int TextWhite18 = 0x7f080029;
		public static final int TextRed18 = 0x7f08002b;
		public static final int TextBlack18 = 0x7f08002a;
		public static final int TextBlack20 = 0x7f08002c;
		public static final int TextRed20 = 0x7f08002d;
		public static final int TextHome20 = 0x7f08002e;
		public static final int TextWhite22 = 0x7f08002f;
		public static final int TextHome22 = 0x7f080030;
		public static final int TextHome23 = 0x7f080031;
		public static final int TextWhite27 = 0x7f080032;

	}

	/**
	 * Layout
	 */
	public static final class layout {
		public static final int home = 0x7f030017;
		public static final int headline = 0x7f030015;
		/**
		 * Layout - GoogleMap
		 */
		public static final int google_map = 0x7f030012;
		public static final int image_viewer = 0x7f03001f;
		/**
		 * Layout - Google Web Map
		 */
		public static final int google_web_map = 0x7f030013;

		/**
		 * Layout - List
		 */
		public static final int list = 0x7f030020;
		public static final int list_module = 0x7f030034;
		public static final int list_fastscroll = 0x7f030021;
		public static final int empty_layout = 0x7f030010;
		public static final int loading = 0x7f030036;
		public static final int loading_layout = 0x7f030037;
		public static final int select_date = 0x7f030040;
		public static final int news_detail = 0x7f03003a;
		public static final int select_car_series = 0x7f03003e;

		public static final int splash = 0x7f030041;

		public static final int main_tabwidget_layout = 0x7f030038;
		public static final int hide_focus = 0x7f030016;
		public static final int config_about = 0x7f030007;
		public static final int config_mycar = 0x7f03000b;
		public static final int dot_indicator_item = 0x7f03000f;

		public static final int base_container_layout = 0x7f030000;
		public static final int car_dealer_info = 0x7f030001;
		public static final int car_pic_grid = 0x7f030002;
		public static final int car_query = 0x7f030003;
		public static final int car_series_info = 0x7f030004;
		public static final int car_series_info_header = 0x7f030005;
		public static final int car_type_info = 0x7f030006;
		public static final int config_cost_type = 0x7f030008;
		public static final int config_cost_type_edit = 0x7f030009;
		public static final int config_help = 0x7f03000a;
		public static final int config_setup_data = 0x7f03000c;
		public static final int divider = 0x7f03000d;
		public static final int divider_nospace = 0x7f03000e;
		public static final int expanded_menu_layout = 0x7f030011;
		public static final int grid_item_car = 0x7f030014;
		public static final int home_news_footer = 0x7f030018;
		public static final int home_news_header = 0x7f030019;
		public static final int homepage = 0x7f03001a;
		public static final int homepage_wzinfo = 0x7f03001b;
		public static final int homepage_wzlist = 0x7f03001c;
		public static final int icon_menu_item_layout = 0x7f03001d;
		public static final int icon_menu_layout = 0x7f03001e;
		public static final int list_item_1 = 0x7f030022;
		public static final int list_item_brand = 0x7f030023;
		public static final int list_item_car_series = 0x7f030024;
		public static final int list_item_car_series_category = 0x7f030025;
		public static final int list_item_car_type = 0x7f030026;
		public static final int list_item_cost_gas = 0x7f030027;
		public static final int list_item_cost_maintenance = 0x7f030028;
		public static final int list_item_cost_type = 0x7f030029;
		public static final int list_item_cost_use_car = 0x7f03002a;
		public static final int list_item_dealer = 0x7f03002b;
		public static final int list_item_module = 0x7f03002c;
		public static final int list_item_news = 0x7f03002d;
		public static final int list_item_use_cost_repair = 0x7f03002e;
		public static final int list_item_weizhang = 0x7f03002f;
		public static final int list_menu_item_checkbox = 0x7f030030;
		public static final int list_menu_item_icon = 0x7f030031;
		public static final int list_menu_item_layout = 0x7f030032;
		public static final int list_menu_item_radio = 0x7f030033;
		public static final int list_popup_char_hint = 0x7f030035;
		public static final int map_oveylay = 0x7f030039;
		public static final int news_focus_item = 0x7f03003b;
		public static final int nolist = 0x7f03003c;
		public static final int select_brand = 0x7f03003d;
		public static final int select_city = 0x7f03003f;
		public static final int title_bar_fade = 0x7f030042;
		public static final int use_cost_gas = 0x7f030043;
		public static final int use_cost_gas_edit = 0x7f030044;
		public static final int use_cost_gas_edit_backup = 0x7f030045;
		public static final int use_cost_maintenance = 0x7f030046;
		public static final int use_cost_maintenance_edit = 0x7f030047;
		public static final int use_cost_repair = 0x7f030048;
		public static final int use_cost_repair_edit = 0x7f030049;
		public static final int use_cost_stats = 0x7f03004a;
		public static final int use_cost_tab_stats = 0x7f03004b;
		public static final int use_cost_use_car = 0x7f03004c;
		public static final int use_cost_use_car_edit = 0x7f03004d;
		public static final int use_maintenance_plan_edit = 0x7f03004e;

	}

	/**
	 * Array
	 */
	public static final class array {
		public static final int repair_type_text = 0x7f090000;
		public static final int repair_type_value = 0x7f090001;
		public static final int maintenance_type_text = 0x7f090002;
		public static final int maintenance_type_value = 0x7f090003;
		public static final int gas_type_text = 0x7f090004;
		public static final int gas_type_value = 0x7f090005;
		public static final int gas_record_type_text = 0x7f090006;
		public static final int gas_record_type_value = 0x7f090007;
	}

	/**
	 * XML
	 */
	public static final class xml {
		/** city **/
		public static final int city = 0x7f050000;
	}

	/** Menu **/
	public static final class menu {
		public static final int menu1 = 0x7f0b0000;
	}

	/**
	 * Color
	 */
	public static final class color {
		public static final int transparent = 0x7f0a0000;
		public static final int color_white = 0x7f0a0001;
		public static final int color_divider = 0x7f0a0002;
		public static final int sub_title_bg = 0x7f0a0003;
		public static final int toolbar_bg = 0x7f0a0004;
		public static final int table_header_bg = 0x7f0a0005;
		public static final int table_row_bg = 0x7f0a0006;
		public static final int table_line_bg = 0x7f0a0007;

		public static final int action_tip_bg = 0x7f0a0008;
		public static final int category_bar_bg = 0x7f0a0009;
		public static final int tab_text = 0x7f0a000a;
	}

	/**
	 * Dimen
	 */
	public static final class dimen {
		public static final int title_bar_height = 0x7f060000;
		public static final int weather_pic_width = 0x7f060001;
		public static final int weather_pic_height = 0x7f060002;
		public static final int brand_list_pic_width = 0x7f060003;
		public static final int brand_list_pic_height = 0x7f060004;
		//
		public static final int car_grid_pic_width = 0x7f060005;
		public static final int car_grid_pic_height = 0x7f060006;
		//
		public static final int car_series_list_pic_width = 0x7f060007;
		public static final int car_series_list_pic_height = 0x7f060008;
		public static final int new_list_pic_width = 0x7f060009;
		public static final int new_list_pic_height = 0x7f06000a;
		public static final int car_series_info_pic_width = 0x7f06000b;
		public static final int car_series_info_pic_height = 0x7f06000c;
		public static final int car_type_info_pic_width = 0x7f06000d;
		public static final int car_type_info_pic_height = 0x7f06000e;
		public static final int headline_img_height = 0x7f06000f;
		public static final int margin_info_page = 0x7f060010;

		public static final int info_row_space = 0x7f060011;

		public static final int sub_title_height_40 = 0x7f060014;
		public static final int sub_title_height_60 = 0x7f060015;
		//
		public static final int margin_list_page = 0x7f060012;
		public static final int padding_list = 0x7f060013;

		public static final int padding_textview = 0x7f060016;

		public static final int padding_icon = 0x7f060017;

		public static final int action_bar_height = 0x7f060019;
		public static final int button_height = 0x7f06001a;
		public static final int table_line_width = 0x7f060018;

	}

	/**
	 * Attr - Menu
	 */
	public static final class attr {
		public static final int horizontalDivider = 0x7f010000;
		public static final int verticalDivider = 0x7f010001;
		public static final int headerBackground = 0x7f010002;
		public static final int itemBackground = 0x7f010003;
		public static final int windowAnimationStyle = 0x7f010004;
		public static final int itemIconDisabledAlpha = 0x7f010005;
		public static final int rowHeight = 0x7f010006;
		public static final int maxRows = 0x7f010007;
		public static final int maxItemsPerRow = 0x7f010008;
		public static final int maxItems = 0x7f010009;
		public static final int moreIcon = 0x7f01000a;
	}

	/**
	 * Styleable - Menu
	 */
	public static final class styleable {
		public static final int[] MenuView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
		public static final int MenuView_horizontalDivider = 0;
		public static final int MenuView_verticalDivider = 1;
		public static final int MenuView_headerBackground = 2;
		public static final int MenuView_itemBackground = 3;
		public static final int MenuView_windowAnimationStyle = 4;
		public static final int MenuView_itemIconDisabledAlpha = 5;
		public static final int[] IconMenuView = { 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
		public static final int IconMenuView_rowHeight = 0;
		public static final int IconMenuView_maxRows = 1;
		public static final int IconMenuView_maxItemsPerRow = 2;
		public static final int IconMenuView_maxItems = 3;
		public static final int IconMenuView_moreIcon = 4;

	}
}
