package com.galnovex.uap.um.widget;

/** Automatically generated file. DO NOT MODIFY. */
public final class R {
	public static final class attr {
	}

	public static final class dimen {
		public static final int padding_large = 0x7f040002;
		public static final int padding_medium = 0x7f040001;
		public static final int padding_small = 0x7f040000;
	}

	public static final class drawable {
		public static final int bg = 0x7f020000;
		public static final int btn_star_off_pressed_holo_dark = 0x7f020001;
		public static final int btn_star_on_pressed_holo_dark = 0x7f020002;
		public static final int btnbiz = 0x7f020003;
		public static final int btnbiz2 = 0x7f020004;
		public static final int btncustomer = 0x7f020005;
		public static final int btncustomer2 = 0x7f020006;
		public static final int btndate = 0x7f020007;
		public static final int btndate2 = 0x7f020008;
		public static final int btnstatus = 0x7f020009;
		public static final int btnstatus2 = 0x7f02000a;
		public static final int ch = 0x7f02000b;
		public static final int demolist_checkbox_normal = 0x7f02000c;
		public static final int demolist_checkbox_selected = 0x7f02000d;
		public static final int demolist_normal = 0x7f02000e;
		public static final int disabled = 0x7f02000f;
		public static final int fh = 0x7f020010;
		public static final int hightlight = 0x7f020011;
		public static final int ic_action_search = 0x7f020012;
		public static final int ic_launcher = 0x7f020013;
		public static final int list = 0x7f020014;
		public static final int listview_icon = 0x7f020015;
		public static final int logo_right = 0x7f020016;
		public static final int logo_right2 = 0x7f020017;
		public static final int nav = 0x7f020018;
		public static final int navigate_add_normal = 0x7f020019;
		public static final int navigate_add_selected = 0x7f02001a;
		public static final int navigate_back_normal = 0x7f02001b;
		public static final int navigate_back_selected = 0x7f02001c;
		public static final int navigate_edit_normal = 0x7f02001d;
		public static final int navigate_edit_selected = 0x7f02001e;
		public static final int navigate_store_normal = 0x7f02001f;
		public static final int navigate_store_selected = 0x7f020020;
		public static final int navigatebar = 0x7f020021;
		public static final int normal = 0x7f020022;
		public static final int photo = 0x7f020023;
		public static final int res = 0x7f020024;
		public static final int selected = 0x7f020025;
		public static final int slidingdrawer_handle = 0x7f020026;
		public static final int tab3 = 0x7f020027;
		public static final int textbox_drawright_normal = 0x7f020028;
		public static final int textbox_drawright_selected = 0x7f020029;
		public static final int toolbar_back = 0x7f02002a;
		public static final int toolbar_date_normal = 0x7f02002b;
		public static final int toolbar_date_selected = 0x7f02002c;
		public static final int toolbar_mainpage_normal = 0x7f02002d;
		public static final int toolbar_mainpage_selected = 0x7f02002e;
		public static final int toolbar_tool_normal = 0x7f02002f;
		public static final int toolbar_tool_selected = 0x7f020030;
		public static final int um_search_background = 0x7f020031;
		public static final int ump_animate1 = 0x7f020032;
		public static final int ump_animate2 = 0x7f020033;
		public static final int ump_animate3 = 0x7f020034;
		public static final int umptextbox_rectangle_bottom = 0x7f020035;
		public static final int umptextbox_rectangle_top = 0x7f020036;
	}

	public static final class id {
		public static final int UMPChartView = 0x7f080000;
		public static final int action_settings = 0x7f08002b;
		public static final int block1 = 0x7f080005;
		public static final int block2 = 0x7f080013;
		public static final int demoList = 0x7f080001;
		public static final int demoListImg = 0x7f080002;
		public static final int demoListInfo = 0x7f080004;
		public static final int demoListTitle = 0x7f080003;
		public static final int firstcheckbox = 0x7f080010;
		public static final int seccheckbox = 0x7f080011;
		public static final int spinner = 0x7f080014;
		public static final int tab1 = 0x7f080028;
		public static final int tab1Text = 0x7f08000d;
		public static final int tab2 = 0x7f080029;
		public static final int tab2Text = 0x7f08000e;
		public static final int tab3 = 0x7f08002a;
		public static final int tab3Text = 0x7f08000f;
		public static final int testUmpTextbox = 0x7f08000c;
		public static final int thirdcheckbox = 0x7f080012;
		public static final int umpButton = 0x7f080006;
		public static final int umpButton1 = 0x7f080015;
		public static final int umpButton2 = 0x7f080016;
		public static final int umpButton3 = 0x7f080017;
		public static final int umpButtontable = 0x7f08000b;
		public static final int umpCheckBox1 = 0x7f080018;
		public static final int umpCheckBox2 = 0x7f080019;
		public static final int umpCheckBox3 = 0x7f08001a;
		public static final int umpCheckBox4 = 0x7f08001b;
		public static final int umpCheckBox5 = 0x7f08001c;
		public static final int umpImageView1 = 0x7f08001d;
		public static final int umpImageView2 = 0x7f08001e;
		public static final int umpImageView3 = 0x7f08001f;
		public static final int umpLabel1 = 0x7f08000a;
		public static final int umpLabel2 = 0x7f080020;
		public static final int umpLabel3 = 0x7f080021;
		public static final int umpLabel4 = 0x7f080022;
		public static final int umpLink1 = 0x7f080023;
		public static final int umpLink2 = 0x7f080024;
		public static final int umpLink3 = 0x7f080025;
		public static final int umpLink4 = 0x7f080026;
		public static final int umpNumberBox = 0x7f080008;
		public static final int umpTextBox = 0x7f080007;
		public static final int umpTextBox1 = 0x7f080009;
		public static final int wv = 0x7f080027;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int demolist = 0x7f030001;
		public static final int firstactivity = 0x7f030002;
		public static final int tableviewtextbox = 0x7f030003;
		public static final int testumptextbox = 0x7f030004;
		public static final int testumtabhost = 0x7f030005;
		public static final int thirdactivity = 0x7f030006;
		public static final int umptestbutton = 0x7f030007;
		public static final int umptestcheckbox = 0x7f030008;
		public static final int umptestimageview = 0x7f030009;
		public static final int umptestlabel = 0x7f03000a;
		public static final int umptestlink = 0x7f03000b;
		public static final int umptestwebview = 0x7f03000c;
		public static final int uuuu = 0x7f03000d;
	}

	public static final class menu {
		public static final int main = 0x7f070000;
	}

	public static final class string {
		public static final int action_settings = 0x7f050015;
		public static final int app_name = 0x7f050014;
		public static final int checkbox1 = 0x7f05000e;
		public static final int checkbox2 = 0x7f05000f;
		public static final int checkbox3 = 0x7f050010;
		public static final int hello_world = 0x7f05000a;
		public static final int menu_settings = 0x7f05000b;
		public static final int navigate_left = 0x7f050004;
		public static final int navigate_right = 0x7f050005;
		public static final int navigate_title = 0x7f050006;
		public static final int tableview_edit_textbox = 0x7f050008;
		public static final int tableview_label_textbox = 0x7f050007;
		public static final int tableview_rectangle_true = 0x7f050009;
		public static final int textbox = 0x7f05000d;
		public static final int textview1 = 0x7f050011;
		public static final int textview2 = 0x7f050012;
		public static final int textview3 = 0x7f050013;
		public static final int title_activity_main = 0x7f05000c;
		public static final int ump_button = 0x7f050000;
		public static final int ump_link = 0x7f050001;
		public static final int ump_link_url = 0x7f050002;
		public static final int ump_list = 0x7f050003;
	}

	public static final class style {
		public static final int AppTheme = 0x7f060000;
	}
}
