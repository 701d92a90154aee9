package com.jalrenia.thaipbs;

/** Automatically generated resource IDs */
public final class LayoutIds {

	// aapt resource value: 0x7f030000
	public static final int abc_action_bar_title_item = 0x7f030000;

	// aapt resource value: 0x7f030001
	public static final int abc_action_bar_up_container = 0x7f030001;

	// aapt resource value: 0x7f030002
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

	// aapt resource value: 0x7f030003
	public static final int abc_action_menu_item_layout = 0x7f030003;

	// aapt resource value: 0x7f030004
	public static final int abc_action_menu_layout = 0x7f030004;

	// aapt resource value: 0x7f030005
	public static final int abc_action_mode_bar = 0x7f030005;

	// aapt resource value: 0x7f030006
	public static final int abc_action_mode_close_item_material = 0x7f030006;

	// aapt resource value: 0x7f030007
	public static final int abc_activity_chooser_view = 0x7f030007;

	// aapt resource value: 0x7f030008
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;

	// aapt resource value: 0x7f030009
	public static final int abc_alert_dialog_material = 0x7f030009;

	// aapt resource value: 0x7f03000a
	public static final int abc_dialog_title_material = 0x7f03000a;

	// aapt resource value: 0x7f03000b
	public static final int abc_expanded_menu_layout = 0x7f03000b;

	// aapt resource value: 0x7f03000c
	public static final int abc_list_menu_item_checkbox = 0x7f03000c;

	// aapt resource value: 0x7f03000d
	public static final int abc_list_menu_item_icon = 0x7f03000d;

	// aapt resource value: 0x7f03000e
	public static final int abc_list_menu_item_layout = 0x7f03000e;

	// aapt resource value: 0x7f03000f
	public static final int abc_list_menu_item_radio = 0x7f03000f;

	// aapt resource value: 0x7f030010
	public static final int abc_popup_menu_item_layout = 0x7f030010;

	// aapt resource value: 0x7f030011
	public static final int abc_screen_content_include = 0x7f030011;

	// aapt resource value: 0x7f030012
	public static final int abc_screen_simple = 0x7f030012;

	// aapt resource value: 0x7f030013
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;

	// aapt resource value: 0x7f030014
	public static final int abc_screen_toolbar = 0x7f030014;

	// aapt resource value: 0x7f030015
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;

	// aapt resource value: 0x7f030016
	public static final int abc_search_view = 0x7f030016;

	// aapt resource value: 0x7f030017
	public static final int abc_select_dialog_material = 0x7f030017;

	// aapt resource value: 0x7f030018
	public static final int abc_simple_dropdown_hint = 0x7f030018;

	// aapt resource value: 0x7f030019
	public static final int activity_main_metro = 0x7f030019;

	// aapt resource value: 0x7f03001a
	public static final int activity_shelf_category = 0x7f03001a;

	// aapt resource value: 0x7f03001b
	public static final int book_mark = 0x7f03001b;

	// aapt resource value: 0x7f03001c
	public static final int buttons = 0x7f03001c;

	// aapt resource value: 0x7f03001d
	public static final int com_facebook_activity_layout = 0x7f03001d;

	// aapt resource value: 0x7f03001e
	public static final int com_facebook_login_fragment = 0x7f03001e;

	// aapt resource value: 0x7f03001f
	public static final int com_facebook_tooltip_bubble = 0x7f03001f;

	// aapt resource value: 0x7f030020
	public static final int control_panel = 0x7f030020;

	// aapt resource value: 0x7f030021
	public static final int custom_actionbar = 0x7f030021;

	// aapt resource value: 0x7f030022
	public static final int dialog_html;

	// aapt resource value: 0x7f030023
	public static final int dialog_image;

	// aapt resource value: 0x7f030024
	public static final int dialog_youtube = 0x7f030024;

	// aapt resource value: 0x7f030025
	public static final int drawer_facebook_login = 0x7f030025;

	// aapt resource value: 0x7f030026
	public static final int drawer_list_item;

	// aapt resource value: 0x7f030027
	public static final int drawer_panel;

	// aapt resource value: 0x7f030028
	public static final int facebook_share_dialog = 0x7f030028;

	// aapt resource value: 0x7f030029
	public static final int fullscreen = 0x7f030029;

	// aapt resource value: 0x7f03002a
	public static final int fullscreen_html = 0x7f03002a;

	// aapt resource value: 0x7f03002b
	public static final int image_loader = 0x7f03002b;

	// aapt resource value: 0x7f03002c
	public static final int inbox_content;

	// aapt resource value: 0x7f03002d
	public static final int login_button_bar = 0x7f03002d;

	// aapt resource value: 0x7f03002e
	public static final int login_choice_item;

	// aapt resource value: 0x7f03002f
	public static final int login_chooser;

	// aapt resource value: 0x7f030030
	public static final int login_email;

	// aapt resource value: 0x7f030031
	public static final int login_register;

	// aapt resource value: 0x7f030032
	public static final int login_top_bar = 0x7f030032;

	// aapt resource value: 0x7f030033
	public static final int logout_email = 0x7f030033;

	// aapt resource value: 0x7f030034
	public static final int logout_email_message;

	// aapt resource value: 0x7f030035
	public static final int main_layout;

	// aapt resource value: 0x7f030036
	public static final int menu_item = 0x7f030036;

	// aapt resource value: 0x7f030037
	public static final int menu_vertical = 0x7f030037;

	// aapt resource value: 0x7f030038
	public static final int messenger_button_send_blue_large = 0x7f030038;

	// aapt resource value: 0x7f030039
	public static final int messenger_button_send_blue_round = 0x7f030039;

	// aapt resource value: 0x7f03003a
	public static final int messenger_button_send_blue_small = 0x7f03003a;

	// aapt resource value: 0x7f03003b
	public static final int messenger_button_send_white_large = 0x7f03003b;

	// aapt resource value: 0x7f03003c
	public static final int messenger_button_send_white_round = 0x7f03003c;

	// aapt resource value: 0x7f03003d
	public static final int messenger_button_send_white_small = 0x7f03003d;

	// aapt resource value: 0x7f03003e
	public static final int metro8_empty = 0x7f03003e;

	// aapt resource value: 0x7f03003f
	public static final int metro_3 = 0x7f03003f;

	// aapt resource value: 0x7f030040
	public static final int metro_item = 0x7f030040;

	// aapt resource value: 0x7f030041
	public static final int notification_media_action = 0x7f030041;

	// aapt resource value: 0x7f030042
	public static final int notification_media_cancel_action = 0x7f030042;

	// aapt resource value: 0x7f030043
	public static final int notification_template_big_media = 0x7f030043;

	// aapt resource value: 0x7f030044
	public static final int notification_template_big_media_narrow = 0x7f030044;

	// aapt resource value: 0x7f030045
	public static final int notification_template_lines = 0x7f030045;

	// aapt resource value: 0x7f030046
	public static final int notification_template_media = 0x7f030046;

	// aapt resource value: 0x7f030047
	public static final int notification_template_part_chronometer = 0x7f030047;

	// aapt resource value: 0x7f030048
	public static final int notification_template_part_time = 0x7f030048;

	// aapt resource value: 0x7f030049
	public static final int select_dialog_item_material = 0x7f030049;

	// aapt resource value: 0x7f03004a
	public static final int select_dialog_multichoice_material = 0x7f03004a;

	// aapt resource value: 0x7f03004b
	public static final int select_dialog_singlechoice_material = 0x7f03004b;

	// aapt resource value: 0x7f03004c
	public static final int shelf3_main_shelf = 0x7f03004c;

	// aapt resource value: 0x7f03004d
	public static final int shelf_3 = 0x7f03004d;

	// aapt resource value: 0x7f03004e
	public static final int shelf_3_book_item = 0x7f03004e;

	// aapt resource value: 0x7f03004f
	public static final int shelf_jalrenia_credit = 0x7f03004f;

	// aapt resource value: 0x7f030050
	public static final int shelf_book_item;

	// aapt resource value: 0x7f030051
	public static final int shelf_category_item = 0x7f030051;

	// aapt resource value: 0x7f030052
	public static final int shelf_credit = 0x7f030052;

	// aapt resource value: 0x7f030053
	public static final int shelf_default_splash_screen;

	// aapt resource value: 0x7f030054
	public static final int shelf_facebook_dialog = 0x7f030054;

	// aapt resource value: 0x7f030055
	public static final int shelf_http_image = 0x7f030055;

	// aapt resource value: 0x7f030056
	public static final int shelf_main_shelf;

	// aapt resource value: 0x7f030057
	public static final int shelf_main_shelf_search;

	// aapt resource value: 0x7f030058
	public static final int shelf_preview_dialog = 0x7f030058;

	// aapt resource value: 0x7f030059
	public static final int shelf_scroll_shelf = 0x7f030059;

	// aapt resource value: 0x7f03005a
	public static final int shelf_select_branch = 0x7f03005a;

	// aapt resource value: 0x7f03005b
	public static final int shelf_slide_menu = 0x7f03005b;

	// aapt resource value: 0x7f03005c
	public static final int shelf_splash_screen;

	// aapt resource value: 0x7f03005d
	public static final int slidingmenumain = 0x7f03005d;

	// aapt resource value: 0x7f03005e
	public static final int support_simple_spinner_dropdown_item = 0x7f03005e;

	// aapt resource value: 0x7f03005f
	public static final int thumbnail_item = 0x7f03005f;

	// aapt resource value: 0x7f030060
	public static final int toc_item = 0x7f030060;

	// aapt resource value: 0x7f030061
	public static final int toc_listview = 0x7f030061;

	// aapt resource value: 0x7f030063
	public static final int video_player = 0x7f030063;

	// aapt resource value: 0x7f030064
	public static final int video_youtube_overlay = 0x7f030064;

	// aapt resource value: 0x7f030065
	public static final int view_it_now = 0x7f030065;

	// aapt resource value: 0x7f030066
	public static final int view_it_now_download_dialog = 0x7f030066;

	// aapt resource value: 0x7f030067
	public static final int view_it_now_offline = 0x7f030067;

	// aapt resource value: 0x7f030068
	public static final int view_it_now_offline_splash = 0x7f030068;

	// aapt resource value: 0x7f030069
	public static final int view_it_now_product_item = 0x7f030069;

	// aapt resource value: 0x7f03006a
	public static final int view_it_now_products = 0x7f03006a;

	// aapt resource value: 0x7f03006b
	public static final int view_it_now_update = 0x7f03006b;

	// Assigned here, so these are not compile-time constants
	static {
		// As in ViewIds, the fields assigned in this block are blank finals. Each must be assigned
		// exactly once here, they are not compile-time constants, and they cannot serve as switch
		// case labels or annotation values. Their type byte is 0x03: dialog_html is 0x7f030022,
		// which is entry 0x22, or 34.
		dialog_html = 0x7f030022;
		dialog_image = 0x7f030023;
		drawer_list_item = 0x7f030026;
		drawer_panel = 0x7f030027;
		// Layout ids and view ids share the package byte 0x7f but differ in the type byte, so
		// fields with the same name in the two classes hold different ints. slidingmenumain is
		// 0x7f03005d here (entry 93) and 0x7f0b014d in ViewIds (entry 333). buttons is 0x7f03001c
		// here and 0x7f0b00c9 there, and fullscreen is 0x7f030029 here and 0x7f0b002f there.
		inbox_content = 0x7f03002c;
		// The login_ layouts set here occupy entries 0x2e to 0x31. login_button_bar (0x7f03002d)
		// and login_top_bar (0x7f030032) sit beside them but are constants declared with their
		// values.
		login_choice_item = 0x7f03002e;
		login_chooser = 0x7f03002f;
		login_email = 0x7f030030;
		login_register = 0x7f030031;
		logout_email_message = 0x7f030034;
		main_layout = 0x7f030035;
		// shelf_book_item (0x7f030050) is assigned here, while shelf_3_book_item (0x7f03004e) is a
		// compile-time constant. Callers reading the two fields therefore bind differently: the
		// first is read at run time and the second is inlined.
		shelf_book_item = 0x7f030050;
		shelf_default_splash_screen = 0x7f030053;
		shelf_main_shelf = 0x7f030056;
		shelf_main_shelf_search = 0x7f030057;
		// shelf_splash_screen is entry 0x5c, or 92. Like every line in this block, it assigns only
		// a literal and reads no other field, so the block's order carries no meaning.
		shelf_splash_screen = 0x7f03005c;
	}
}
