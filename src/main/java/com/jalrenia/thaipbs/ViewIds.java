package com.jalrenia.thaipbs;

/** Automatically generated resource IDs */
public final class ViewIds {

	// aapt resource value: 0x7f0b0102
	public static final int action0 = 0x7f0b0102;

	// aapt resource value: 0x7f0b0070
	public static final int action_bar = 0x7f0b0070;

	// aapt resource value: 0x7f0b0000
	public static final int action_bar_activity_content = 0x7f0b0000;

	// aapt resource value: 0x7f0b006f
	public static final int action_bar_container = 0x7f0b006f;

	// aapt resource value: 0x7f0b006b
	public static final int action_bar_root = 0x7f0b006b;

	// aapt resource value: 0x7f0b0001
	public static final int action_bar_spinner = 0x7f0b0001;

	// aapt resource value: 0x7f0b0054
	public static final int action_bar_subtitle = 0x7f0b0054;

	// aapt resource value: 0x7f0b0053
	public static final int action_bar_title = 0x7f0b0053;

	// aapt resource value: 0x7f0b0176
	public static final int action_compose = 0x7f0b0176;

	// aapt resource value: 0x7f0b0071
	public static final int action_context_bar = 0x7f0b0071;

	// aapt resource value: 0x7f0b0106
	public static final int action_divider = 0x7f0b0106;

	// aapt resource value: 0x7f0b0002
	public static final int action_menu_divider = 0x7f0b0002;

	// aapt resource value: 0x7f0b0003
	public static final int action_menu_presenter = 0x7f0b0003;

	// aapt resource value: 0x7f0b006d
	public static final int action_mode_bar = 0x7f0b006d;

	// aapt resource value: 0x7f0b006c
	public static final int action_mode_bar_stub = 0x7f0b006c;

	// aapt resource value: 0x7f0b0055
	public static final int action_mode_close_button = 0x7f0b0055;

	// aapt resource value: 0x7f0b0175
	public static final int action_search = 0x7f0b0175;

	// aapt resource value: 0x7f0b0174
	public static final int action_settings = 0x7f0b0174;

	// aapt resource value: 0x7f0b0056
	public static final int activity_chooser_view_content = 0x7f0b0056;

	// aapt resource value: 0x7f0b0060
	public static final int alertTitle = 0x7f0b0060;

	// aapt resource value: 0x7f0b002a
	public static final int always = 0x7f0b002a;

	// aapt resource value: 0x7f0b000b
	public static final int alwaysScroll = 0x7f0b000b;

	// aapt resource value: 0x7f0b00cd
	public static final int auth_button = 0x7f0b00cd;

	// aapt resource value: 0x7f0b004e
	public static final int automatic = 0x7f0b004e;

	// aapt resource value: 0x7f0b00a1
	public static final int backbn;

	// aapt resource value: 0x7f0b013b
	public static final int background = 0x7f0b013b;

	// aapt resource value: 0x7f0b0149
	public static final int background_slide;

	// aapt resource value: 0x7f0b010d
	public static final int background_view;

	// aapt resource value: 0x7f0b014b
	public static final int banner_slide;

	// aapt resource value: 0x7f0b010e
	public static final int banner_view;

	// aapt resource value: 0x7f0b00a6
	public static final int bar = 0x7f0b00a6;

	// aapt resource value: 0x7f0b0025
	public static final int beginning = 0x7f0b0025;

	// aapt resource value: 0x7f0b00fb
	public static final int block1 = 0x7f0b00fb;

	// aapt resource value: 0x7f0b00fc
	public static final int block2 = 0x7f0b00fc;

	// aapt resource value: 0x7f0b00fd
	public static final int block3 = 0x7f0b00fd;

	// aapt resource value: 0x7f0b0114
	public static final int book_flipper;

	// aapt resource value: 0x7f0b0080
	public static final int book_mark_image = 0x7f0b0080;

	// aapt resource value: 0x7f0b0041
	public static final int book_now = 0x7f0b0041;

	// aapt resource value: 0x7f0b011e
	public static final int book_title;

	// aapt resource value: 0x7f0b0139
	public static final int bookinfo;

	// aapt resource value: 0x7f0b0081
	public static final int bookmark_description = 0x7f0b0081;

	// aapt resource value: 0x7f0b0017
	public static final int bottom = 0x7f0b0017;

	// aapt resource value: 0x7f0b0097
	public static final int bottom_panel = 0x7f0b0097;

	// aapt resource value: 0x7f0b004a
	public static final int box_count = 0x7f0b004a;

	// aapt resource value: 0x7f0b0164
	public static final int btnDelete = 0x7f0b0164;

	// aapt resource value: 0x7f0b0162
	public static final int btnLogin = 0x7f0b0162;

	// aapt resource value: 0x7f0b0173
	public static final int btnRemove = 0x7f0b0173;

	// aapt resource value: 0x7f0b0172
	public static final int btnUpdate = 0x7f0b0172;

	// aapt resource value: 0x7f0b0163
	public static final int btnView = 0x7f0b0163;

	// aapt resource value: 0x7f0b004b
	public static final int button = 0x7f0b004b;

	// aapt resource value: 0x7f0b00dc
	public static final int buttonBar = 0x7f0b00dc;

	// aapt resource value: 0x7f0b0066
	public static final int buttonPanel = 0x7f0b0066;

	// aapt resource value: 0x7f0b00c9
	public static final int buttons = 0x7f0b00c9;

	// aapt resource value: 0x7f0b003e
	public static final int buyButton = 0x7f0b003e;

	// aapt resource value: 0x7f0b0042
	public static final int buy_now = 0x7f0b0042;

	// aapt resource value: 0x7f0b0043
	public static final int buy_with_google = 0x7f0b0043;

	// aapt resource value: 0x7f0b0099
	public static final int bw = 0x7f0b0099;

	// aapt resource value: 0x7f0b00d5
	public static final int cancelButton;

	// aapt resource value: 0x7f0b0103
	public static final int cancel_action = 0x7f0b0103;

	// aapt resource value: 0x7f0b0121
	public static final int catImage = 0x7f0b0121;

	// aapt resource value: 0x7f0b0122
	public static final int catName = 0x7f0b0122;

	// aapt resource value: 0x7f0b014a
	public static final int categoryMenu = 0x7f0b014a;

	// aapt resource value: 0x7f0b0144
	public static final int category_name;

	// aapt resource value: 0x7f0b0018
	public static final int center = 0x7f0b0018;

	// aapt resource value: 0x7f0b0019
	public static final int center_horizontal = 0x7f0b0019;

	// aapt resource value: 0x7f0b001a
	public static final int center_vertical = 0x7f0b001a;

	// aapt resource value: 0x7f0b0068
	public static final int checkbox = 0x7f0b0068;

	// aapt resource value: 0x7f0b00d1
	public static final int checkbox_messege_inbox;

	// aapt resource value: 0x7f0b00d7
	public static final int choiceTitle;

	// aapt resource value: 0x7f0b0108
	public static final int chronometer = 0x7f0b0108;

	// aapt resource value: 0x7f0b0044
	public static final int classic = 0x7f0b0044;

	// aapt resource value: 0x7f0b001b
	public static final int clip_horizontal = 0x7f0b001b;

	// aapt resource value: 0x7f0b001c
	public static final int clip_vertical = 0x7f0b001c;

	// aapt resource value: 0x7f0b00a3
	public static final int closebn;

	// aapt resource value: 0x7f0b002b
	public static final int collapseActionView = 0x7f0b002b;

	// aapt resource value: 0x7f0b0092
	public static final int com_facebook_body_frame = 0x7f0b0092;

	// aapt resource value: 0x7f0b0094
	public static final int com_facebook_button_xout = 0x7f0b0094;

	// aapt resource value: 0x7f0b0090
	public static final int com_facebook_fragment_container = 0x7f0b0090;

	// aapt resource value: 0x7f0b0091
	public static final int com_facebook_login_activity_progress_bar = 0x7f0b0091;

	// aapt resource value: 0x7f0b0096
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0b0096;

	// aapt resource value: 0x7f0b0095
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0b0095;

	// aapt resource value: 0x7f0b0093
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0b0093;

	// aapt resource value: 0x7f0b00d6
	public static final int confirmButton;

	// aapt resource value: 0x7f0b00bd
	public static final int contact_address_1;

	// aapt resource value: 0x7f0b00be
	public static final int contact_address_2;

	// aapt resource value: 0x7f0b00bf
	public static final int contact_address_3;

	// aapt resource value: 0x7f0b00c0
	public static final int contact_address_4;

	// aapt resource value: 0x7f0b00a7
	public static final int content = 0x7f0b00a7;

	// aapt resource value: 0x7f0b0061
	public static final int contentPanel = 0x7f0b0061;

	// aapt resource value: 0x7f0b007f
	public static final int content_frame;

	// aapt resource value: 0x7f0b00d3
	public static final int content_massage_inbox;

	// aapt resource value: 0x7f0b00d4
	public static final int content_massage_inbox_date;

	// aapt resource value: 0x7f0b0098
	public static final int control = 0x7f0b0098;

	// aapt resource value: 0x7f0b0155
	public static final int controlPanel = 0x7f0b0155;

	// aapt resource value: 0x7f0b0123
	public static final int credit_button_layout = 0x7f0b0123;

	// aapt resource value: 0x7f0b0124
	public static final int credit_closebn = 0x7f0b0124;

	// aapt resource value: 0x7f0b011f
	public static final int credit_image = 0x7f0b011f;

	// aapt resource value: 0x7f0b009e
	public static final int curpos = 0x7f0b009e;

	// aapt resource value: 0x7f0b0065
	public static final int custom = 0x7f0b0065;

	// aapt resource value: 0x7f0b0064
	public static final int customPanel = 0x7f0b0064;

	// aapt resource value: 0x7f0b006e
	public static final int decor_content_parent = 0x7f0b006e;

	// aapt resource value: 0x7f0b0059
	public static final int default_activity_button = 0x7f0b0059;

	// aapt resource value: 0x7f0b011c
	public static final int deleteButton = 0x7f0b011c;

	// aapt resource value: 0x7f0b011d
	public static final int deleteIcon = 0x7f0b011d;

	// aapt resource value: 0x7f0b014f
	public static final int description = 0x7f0b014f;

	// aapt resource value: 0x7f0b013f
	public static final int descriptiontv = 0x7f0b013f;

	// aapt resource value: 0x7f0b0031
	public static final int dialog = 0x7f0b0031;

	// aapt resource value: 0x7f0b0010
	public static final int disableHome = 0x7f0b0010;

	// aapt resource value: 0x7f0b000c
	public static final int disabled = 0x7f0b000c;

	// aapt resource value: 0x7f0b004f
	public static final int display_always = 0x7f0b004f;

	// aapt resource value: 0x7f0b0138
	public static final int downloadbn = 0x7f0b0138;

	// aapt resource value: 0x7f0b00ba
	public static final int drawer_about_listview;

	// aapt resource value: 0x7f0b00b8
	public static final int drawer_category_listview;

	// aapt resource value: 0x7f0b00b0
	public static final int drawer_fixmenu_listview;

	// aapt resource value: 0x7f0b0127
	public static final int drawer_layout = 0x7f0b0127;

	// aapt resource value: 0x7f0b0032
	public static final int dropdown = 0x7f0b0032;

	// aapt resource value: 0x7f0b00a0
	public static final int duration = 0x7f0b00a0;

	// aapt resource value: 0x7f0b0072
	public static final int edit_query = 0x7f0b0072;

	// aapt resource value: 0x7f0b00b4
	public static final int emailInfoPane;

	// aapt resource value: 0x7f0b00e1
	public static final int emailText = 0x7f0b00e1;

	// aapt resource value: 0x7f0b00b5
	public static final int emailUserText;

	// aapt resource value: 0x7f0b001d
	public static final int end = 0x7f0b001d;

	// aapt resource value: 0x7f0b010c
	public static final int end_padder = 0x7f0b010c;

	// aapt resource value: 0x7f0b0057
	public static final int expand_activities_button = 0x7f0b0057;

	// aapt resource value: 0x7f0b0067
	public static final int expanded_menu = 0x7f0b0067;

	// aapt resource value: 0x7f0b0125
	public static final int facebookWebView = 0x7f0b0125;

	// aapt resource value: 0x7f0b00b3
	public static final int fbInfoPane;

	// aapt resource value: 0x7f0b00ab
	public static final int fbLoginButton = 0x7f0b00ab;

	// aapt resource value: 0x7f0b00b6
	public static final int fbLogoutButton;

	// aapt resource value: 0x7f0b00b2
	public static final int fbProfileImage;

	// aapt resource value: 0x7f0b00ae
	public static final int fbUserText;

	// aapt resource value: 0x7f0b0167
	public static final int fileProgressbar = 0x7f0b0167;

	// aapt resource value: 0x7f0b001e
	public static final int fill = 0x7f0b001e;

	// aapt resource value: 0x7f0b001f
	public static final int fill_horizontal = 0x7f0b001f;

	// aapt resource value: 0x7f0b0020
	public static final int fill_vertical = 0x7f0b0020;

	// aapt resource value: 0x7f0b0116
	public static final int flip_bookcover;

	// aapt resource value: 0x7f0b011a
	public static final int flip_delete;

	// aapt resource value: 0x7f0b011b
	public static final int flip_deletePanel = 0x7f0b011b;

	// aapt resource value: 0x7f0b0117
	public static final int flip_progress;

	// aapt resource value: 0x7f0b0119
	public static final int flip_ribbon;

	// aapt resource value: 0x7f0b0118
	public static final int flip_status;

	// aapt resource value: 0x7f0b0115
	public static final int flip_tempView = 0x7f0b0115;

	// aapt resource value: 0x7f0b00a2
	public static final int forwardbn;

	// aapt resource value: 0x7f0b002f
	public static final int fullscreen = 0x7f0b002f;

	// aapt resource value: 0x7f0b009b
	public static final int fw = 0x7f0b009b;

	// aapt resource value: 0x7f0b0045
	public static final int grayscale = 0x7f0b0045;

	// aapt resource value: 0x7f0b0039
	public static final int holo_dark = 0x7f0b0039;

	// aapt resource value: 0x7f0b003a
	public static final int holo_light = 0x7f0b003a;

	// aapt resource value: 0x7f0b0004
	public static final int home = 0x7f0b0004;

	// aapt resource value: 0x7f0b0011
	public static final int homeAsUp = 0x7f0b0011;

	// aapt resource value: 0x7f0b0129
	public static final int home_shortcut;

	// aapt resource value: 0x7f0b0027
	public static final int hybrid = 0x7f0b0027;

	// aapt resource value: 0x7f0b005b
	public static final int icon;

	// aapt resource value: 0x7f0b002c
	public static final int ifRoom = 0x7f0b002c;

	// aapt resource value: 0x7f0b0058
	public static final int image;

	// aapt resource value: 0x7f0b010b
	public static final int info = 0x7f0b010b;

	// aapt resource value: 0x7f0b0136
	public static final int info_panel = 0x7f0b0136;

	// aapt resource value: 0x7f0b004d
	public static final int inline = 0x7f0b004d;

	// aapt resource value: 0x7f0b016f
	public static final int inputPassword = 0x7f0b016f;

	// aapt resource value: 0x7f0b016e
	public static final int inputUsername = 0x7f0b016e;

	// aapt resource value: 0x7f0b00e3
	public static final int iv_icon = 0x7f0b00e3;

	// aapt resource value: 0x7f0b0051
	public static final int large = 0x7f0b0051;

	// aapt resource value: 0x7f0b0134
	public static final int layout = 0x7f0b0134;

	// aapt resource value: 0x7f0b0005
	public static final int layoutProgressDImagepager = 0x7f0b0005;

	// aapt resource value: 0x7f0b00d0
	public static final int layout_checkbox;

	// aapt resource value: 0x7f0b0130
	public static final int layout_delete_messege;

	// aapt resource value: 0x7f0b0146
	public static final int layout_text_message;

	// aapt resource value: 0x7f0b00d2
	public static final int layout_text_message_content;

	// aapt resource value: 0x7f0b0021
	public static final int left = 0x7f0b0021;

	// aapt resource value: 0x7f0b0131
	public static final int left_drawer;

	// aapt resource value: 0x7f0b0107
	public static final int line1 = 0x7f0b0107;

	// aapt resource value: 0x7f0b010a
	public static final int line3 = 0x7f0b010a;

	// aapt resource value: 0x7f0b014c
	public static final int list;

	// aapt resource value: 0x7f0b000e
	public static final int listMode = 0x7f0b000e;

	// aapt resource value: 0x7f0b00d9
	public static final int listView;

	// aapt resource value: 0x7f0b005a
	public static final int list_item = 0x7f0b005a;

	// aapt resource value: 0x7f0b0147
	public static final int list_message;

	// aapt resource value: 0x7f0b00e0
	public static final int loadingProgress;

	// aapt resource value: 0x7f0b0110
	public static final int loading_bar;

	// aapt resource value: 0x7f0b00b1
	public static final int loginButton;

	// aapt resource value: 0x7f0b00da
	public static final int loginEmail;

	// aapt resource value: 0x7f0b0170
	public static final int loginPanel = 0x7f0b0170;

	// aapt resource value: 0x7f0b00db
	public static final int loginPassword;

	// aapt resource value: 0x7f0b00cc
	public static final int login_page = 0x7f0b00cc;

	// aapt resource value: 0x7f0b0084
	public static final int logo;

	// aapt resource value: 0x7f0b00e2
	public static final int logoutMessage;

	// aapt resource value: 0x7f0b008e
	public static final int lowerButtons = 0x7f0b008e;

	// aapt resource value: 0x7f0b0030
	public static final int margin = 0x7f0b0030;

	// aapt resource value: 0x7f0b0040
	public static final int match_parent = 0x7f0b0040;

	// aapt resource value: 0x7f0b0105
	public static final int media_actions = 0x7f0b0105;

	// aapt resource value: 0x7f0b00ce
	public static final int menu_bar = 0x7f0b00ce;

	// aapt resource value: 0x7f0b0177
	public static final int menu_credit = 0x7f0b0177;

	// aapt resource value: 0x7f0b00e7
	public static final int messenger_send_button = 0x7f0b00e7;

	// aapt resource value: 0x7f0b00e8
	public static final int metro_background = 0x7f0b00e8;

	// aapt resource value: 0x7f0b00ee
	public static final int metro_block1 = 0x7f0b00ee;

	// aapt resource value: 0x7f0b00eb
	public static final int metro_block101 = 0x7f0b00eb;

	// aapt resource value: 0x7f0b00f4
	public static final int metro_block102 = 0x7f0b00f4;

	// aapt resource value: 0x7f0b00ef
	public static final int metro_block2 = 0x7f0b00ef;

	// aapt resource value: 0x7f0b00f1
	public static final int metro_block3 = 0x7f0b00f1;

	// aapt resource value: 0x7f0b00f2
	public static final int metro_block4 = 0x7f0b00f2;

	// aapt resource value: 0x7f0b00f6
	public static final int metro_block5 = 0x7f0b00f6;

	// aapt resource value: 0x7f0b00f7
	public static final int metro_block6 = 0x7f0b00f7;

	// aapt resource value: 0x7f0b00f9
	public static final int metro_block7 = 0x7f0b00f9;

	// aapt resource value: 0x7f0b00fa
	public static final int metro_block8 = 0x7f0b00fa;

	// aapt resource value: 0x7f0b00ff
	public static final int metro_image = 0x7f0b00ff;

	// aapt resource value: 0x7f0b00ec
	public static final int metro_image_indicator = 0x7f0b00ec;

	// aapt resource value: 0x7f0b00fe
	public static final int metro_layout = 0x7f0b00fe;

	// aapt resource value: 0x7f0b0101
	public static final int metro_progress = 0x7f0b0101;

	// aapt resource value: 0x7f0b0100
	public static final int metro_text = 0x7f0b0100;

	// aapt resource value: 0x7f0b0026
	public static final int middle = 0x7f0b0026;

	// aapt resource value: 0x7f0b0046
	public static final int monochrome = 0x7f0b0046;

	// aapt resource value: 0x7f0b0034
	public static final int multiply = 0x7f0b0034;

	// aapt resource value: 0x7f0b012a
	public static final int myshelf_shortcut;

	// aapt resource value: 0x7f0b002d
	public static final int never = 0x7f0b002d;

	// aapt resource value: 0x7f0b0050
	public static final int never_display = 0x7f0b0050;

	// aapt resource value: 0x7f0b0157
	public static final int noInternet = 0x7f0b0157;

	// aapt resource value: 0x7f0b0148
	public static final int no_messege;

	// aapt resource value: 0x7f0b0012
	public static final int none = 0x7f0b0012;

	// aapt resource value: 0x7f0b000d
	public static final int normal = 0x7f0b000d;

	// aapt resource value: 0x7f0b0047
	public static final int open_graph = 0x7f0b0047;

	// aapt resource value: 0x7f0b0048
	public static final int page = 0x7f0b0048;

	// aapt resource value: 0x7f0b0087
	public static final int pageIndicator = 0x7f0b0087;

	// aapt resource value: 0x7f0b0112
	public static final int pagerContainer = 0x7f0b0112;

	// aapt resource value: 0x7f0b005d
	public static final int parentPanel = 0x7f0b005d;

	// aapt resource value: 0x7f0b0168
	public static final int pauseButton = 0x7f0b0168;

	// aapt resource value: 0x7f0b0165
	public static final int percent = 0x7f0b0165;

	// aapt resource value: 0x7f0b009a
	public static final int play = 0x7f0b009a;

	// aapt resource value: 0x7f0b013c
	public static final int previewimg = 0x7f0b013c;

	// aapt resource value: 0x7f0b013d
	public static final int previewindicator = 0x7f0b013d;

	// aapt resource value: 0x7f0b013a
	public static final int previewlayout = 0x7f0b013a;

	// aapt resource value: 0x7f0b016b
	public static final int productList = 0x7f0b016b;

	// aapt resource value: 0x7f0b0169
	public static final int productName = 0x7f0b0169;

	// aapt resource value: 0x7f0b003b
	public static final int production = 0x7f0b003b;

	// aapt resource value: 0x7f0b00a4
	public static final int progress;

	// aapt resource value: 0x7f0b00a9
	public static final int progressBar1 = 0x7f0b00a9;

	// aapt resource value: 0x7f0b0006
	public static final int progress_circular = 0x7f0b0006;

	// aapt resource value: 0x7f0b0007
	public static final int progress_horizontal = 0x7f0b0007;

	// aapt resource value: 0x7f0b00a8
	public static final int progress_load;

	// aapt resource value: 0x7f0b0111
	public static final int progress_text = 0x7f0b0111;

	// aapt resource value: 0x7f0b0166
	public static final int progressbar = 0x7f0b0166;

	// aapt resource value: 0x7f0b006a
	public static final int radio = 0x7f0b006a;

	// aapt resource value: 0x7f0b00df
	public static final int registerConfirmPassword;

	// aapt resource value: 0x7f0b00dd
	public static final int registerEmail;

	// aapt resource value: 0x7f0b00de
	public static final int registerPassword;

	// aapt resource value: 0x7f0b016d
	public static final int remove = 0x7f0b016d;

	// aapt resource value: 0x7f0b0022
	public static final int right = 0x7f0b0022;

	// aapt resource value: 0x7f0b00ea
	public static final int row1 = 0x7f0b00ea;

	// aapt resource value: 0x7f0b00ed
	public static final int row2 = 0x7f0b00ed;

	// aapt resource value: 0x7f0b00f0
	public static final int row3 = 0x7f0b00f0;

	// aapt resource value: 0x7f0b00f3
	public static final int row4 = 0x7f0b00f3;

	// aapt resource value: 0x7f0b00f5
	public static final int row5 = 0x7f0b00f5;

	// aapt resource value: 0x7f0b00f8
	public static final int row6 = 0x7f0b00f8;

	// aapt resource value: 0x7f0b003c
	public static final int sandbox = 0x7f0b003c;

	// aapt resource value: 0x7f0b0028
	public static final int satellite = 0x7f0b0028;

	// aapt resource value: 0x7f0b0035
	public static final int screen = 0x7f0b0035;

	// aapt resource value: 0x7f0b0062
	public static final int scrollView = 0x7f0b0062;

	// aapt resource value: 0x7f0b013e
	public static final int scrollView1 = 0x7f0b013e;

	// aapt resource value: 0x7f0b00e5
	public static final int scroller = 0x7f0b00e5;

	// aapt resource value: 0x7f0b0133
	public static final int search;

	// aapt resource value: 0x7f0b0132
	public static final int searchLayout = 0x7f0b0132;

	// aapt resource value: 0x7f0b0074
	public static final int search_badge = 0x7f0b0074;

	// aapt resource value: 0x7f0b0073
	public static final int search_bar = 0x7f0b0073;

	// aapt resource value: 0x7f0b0075
	public static final int search_button = 0x7f0b0075;

	// aapt resource value: 0x7f0b007a
	public static final int search_close_btn = 0x7f0b007a;

	// aapt resource value: 0x7f0b0076
	public static final int search_edit_frame = 0x7f0b0076;

	// aapt resource value: 0x7f0b007c
	public static final int search_go_btn = 0x7f0b007c;

	// aapt resource value: 0x7f0b0077
	public static final int search_mag_icon = 0x7f0b0077;

	// aapt resource value: 0x7f0b0078
	public static final int search_plate = 0x7f0b0078;

	// aapt resource value: 0x7f0b0079
	public static final int search_src_text = 0x7f0b0079;

	// aapt resource value: 0x7f0b007d
	public static final int search_voice_btn = 0x7f0b007d;

	// aapt resource value: 0x7f0b007e
	public static final int select_dialog_listview = 0x7f0b007e;

	// aapt resource value: 0x7f0b0008
	public static final int selected_view = 0x7f0b0008;

	// aapt resource value: 0x7f0b003f
	public static final int selectionDetails = 0x7f0b003f;

	// aapt resource value: 0x7f0b00cb
	public static final int share_cancel_bn = 0x7f0b00cb;

	// aapt resource value: 0x7f0b00c8
	public static final int share_image = 0x7f0b00c8;

	// aapt resource value: 0x7f0b00c5
	public static final int share_loading = 0x7f0b00c5;

	// aapt resource value: 0x7f0b00c7
	public static final int share_message = 0x7f0b00c7;

	// aapt resource value: 0x7f0b00c6
	public static final int share_page = 0x7f0b00c6;

	// aapt resource value: 0x7f0b00ca
	public static final int share_post_bn = 0x7f0b00ca;

	// aapt resource value: 0x7f0b0086
	public static final int sharebn = 0x7f0b0086;

	// aapt resource value: 0x7f0b0113
	public static final int shelf;

	// aapt resource value: 0x7f0b0120
	public static final int shelf_book_bg = 0x7f0b0120;

	// aapt resource value: 0x7f0b010f
	public static final int shelf_view;

	// aapt resource value: 0x7f0b0069
	public static final int shortcut = 0x7f0b0069;

	// aapt resource value: 0x7f0b0128
	public static final int shortcut_bar = 0x7f0b0128;

	// aapt resource value: 0x7f0b0013
	public static final int showCustom = 0x7f0b0013;

	// aapt resource value: 0x7f0b0014
	public static final int showHome = 0x7f0b0014;

	// aapt resource value: 0x7f0b0015
	public static final int showTitle = 0x7f0b0015;

	// aapt resource value: 0x7f0b014d
	public static final int slidingmenumain = 0x7f0b014d;

	// aapt resource value: 0x7f0b0052
	public static final int small = 0x7f0b0052;

	// aapt resource value: 0x7f0b0088
	public static final int soundbn = 0x7f0b0088;

	// aapt resource value: 0x7f0b00e9
	public static final int splash_layout = 0x7f0b00e9;

	// aapt resource value: 0x7f0b0009
	public static final int split_action_bar = 0x7f0b0009;

	// aapt resource value: 0x7f0b0036
	public static final int src_atop = 0x7f0b0036;

	// aapt resource value: 0x7f0b0037
	public static final int src_in = 0x7f0b0037;

	// aapt resource value: 0x7f0b0038
	public static final int src_over = 0x7f0b0038;

	// aapt resource value: 0x7f0b004c
	public static final int standard = 0x7f0b004c;

	// aapt resource value: 0x7f0b0023
	public static final int start = 0x7f0b0023;

	// aapt resource value: 0x7f0b016a
	public static final int statusIcon = 0x7f0b016a;

	// aapt resource value: 0x7f0b0104
	public static final int status_bar_latest_event_content = 0x7f0b0104;

	// aapt resource value: 0x7f0b003d
	public static final int strict_sandbox = 0x7f0b003d;

	// aapt resource value: 0x7f0b007b
	public static final int submit_area = 0x7f0b007b;

	// aapt resource value: 0x7f0b0145
	public static final int swipe_refresh_layout = 0x7f0b0145;

	// aapt resource value: 0x7f0b0082
	public static final int switcher = 0x7f0b0082;

	// aapt resource value: 0x7f0b000f
	public static final int tabMode = 0x7f0b000f;

	// aapt resource value: 0x7f0b00cf
	public static final int tempView = 0x7f0b00cf;

	// aapt resource value: 0x7f0b0029
	public static final int terrain = 0x7f0b0029;

	// aapt resource value: 0x7f0b00ac
	public static final int text;

	// aapt resource value: 0x7f0b0109
	public static final int text2 = 0x7f0b0109;

	// aapt resource value: 0x7f0b0063
	public static final int textSpacerNoButtons = 0x7f0b0063;

	// aapt resource value: 0x7f0b015f
	public static final int textView1 = 0x7f0b015f;

	// aapt resource value: 0x7f0b0154
	public static final int textureView = 0x7f0b0154;

	// aapt resource value: 0x7f0b008f
	public static final int thumbnail = 0x7f0b008f;

	// aapt resource value: 0x7f0b014e
	public static final int thumbnailImage = 0x7f0b014e;

	// aapt resource value: 0x7f0b009d
	public static final int time = 0x7f0b009d;

	// aapt resource value: 0x7f0b009f
	public static final int timeline = 0x7f0b009f;

	// aapt resource value: 0x7f0b005c
	public static final int title;

	// aapt resource value: 0x7f0b00d8
	public static final int titleBar = 0x7f0b00d8;

	// aapt resource value: 0x7f0b005f
	public static final int title_template = 0x7f0b005f;

	// aapt resource value: 0x7f0b0135
	public static final int titletv = 0x7f0b0135;

	// aapt resource value: 0x7f0b0152
	public static final int tocDescription = 0x7f0b0152;

	// aapt resource value: 0x7f0b0150
	public static final int tocImage = 0x7f0b0150;

	// aapt resource value: 0x7f0b0151
	public static final int tocText = 0x7f0b0151;

	// aapt resource value: 0x7f0b008d
	public static final int tocView = 0x7f0b008d;

	// aapt resource value: 0x7f0b0085
	public static final int tocbn = 0x7f0b0085;

	// aapt resource value: 0x7f0b0024
	public static final int top = 0x7f0b0024;

	// aapt resource value: 0x7f0b0083
	public static final int topBar = 0x7f0b0083;

	// aapt resource value: 0x7f0b005e
	public static final int topPanel = 0x7f0b005e;

	// aapt resource value: 0x7f0b00e6
	public static final int tracks = 0x7f0b00e6;

	// aapt resource value: 0x7f0b00e4
	public static final int tv_title = 0x7f0b00e4;

	// aapt resource value: 0x7f0b0161
	public static final int txtPassword = 0x7f0b0161;

	// aapt resource value: 0x7f0b0160
	public static final int txtUsername = 0x7f0b0160;

	// aapt resource value: 0x7f0b0049
	public static final int unknown = 0x7f0b0049;

	// aapt resource value: 0x7f0b000a
	public static final int up = 0x7f0b000a;

	// aapt resource value: 0x7f0b016c
	public static final int update = 0x7f0b016c;

	// aapt resource value: 0x7f0b0171
	public static final int updatePanel = 0x7f0b0171;

	// aapt resource value: 0x7f0b0016
	public static final int useLogo = 0x7f0b0016;

	// aapt resource value: 0x7f0b0156
	public static final int videoProgress = 0x7f0b0156;

	// aapt resource value: 0x7f0b00a5
	public static final int webview;

	// aapt resource value: 0x7f0b002e
	public static final int withText = 0x7f0b002e;

	// aapt resource value: 0x7f0b0033
	public static final int wrap_content = 0x7f0b0033;

	// aapt resource value: 0x7f0b015c
	public static final int youtubeErrorPane = 0x7f0b015c;

	// aapt resource value: 0x7f0b015e
	public static final int youtubeErrorTv = 0x7f0b015e;

	// aapt resource value: 0x7f0b015a
	public static final int youtubePlay = 0x7f0b015a;

	// aapt resource value: 0x7f0b015b
	public static final int youtubeProgressLoad = 0x7f0b015b;

	// aapt resource value: 0x7f0b015d
	public static final int youtubeReload = 0x7f0b015d;

	// aapt resource value: 0x7f0b0158
	public static final int youtubeThumbnail = 0x7f0b0158;

	// aapt resource value: 0x7f0b0159
	public static final int youtubeTitle = 0x7f0b0159;

	// aapt resource value: 0x7f0b00aa
	public static final int youtubeVideo = 0x7f0b00aa;

	// aapt resource value: 0x7f0b009c
	public static final int zoom = 0x7f0b009c;

	// Assigned here, so these are not compile-time constants
	static {
		// Every field assigned in this block is a blank final and must be assigned exactly once on
		// every path through the static initializers. A field added above without a matching line
		// here fails to compile, and so does a second assignment here. Each literal must equal the
		// aapt value noted above that field's declaration.
		backbn = 0x7f0b00a1;
		// Because these fields get their values in this block and not in their declarations, they
		// are not compile-time constants. Another class that reads ViewIds.background_slide
		// compiles to a field read, not to the literal 0x7f0b0149. A changed value here therefore
		// reaches callers without recompiling them, and the first such read triggers
		// initialization of ViewIds.
		background_slide = 0x7f0b0149;
		background_view = 0x7f0b010d;
		// The block only assigns literals and calls into no other class, so initializing ViewIds
		// cannot start a cycle of class initialization. Readers outside the class see the values
		// set here, not the default 0 these fields hold before the block runs.
		banner_slide = 0x7f0b014b;
		banner_view = 0x7f0b010e;
		// Values follow the usual aapt layout. The top byte 0x7f is the application package, the
		// next byte 0x0b is the resource type shared by every field in this class, and the low 16
		// bits are the entry index. For book_flipper, 0x7f0b0114 gives entry 0x0114, which is 276.
		book_flipper = 0x7f0b0114;
		book_title = 0x7f0b011e;
		bookinfo = 0x7f0b0139;
		// A switch case label must be a constant expression, so "case ViewIds.cancelButton:" does
		// not compile. The same holds for confirmButton and every other field set in this block,
		// and for annotation element values. Code that dispatches on these ids has to use if/else
		// chains, while fields given their value in the declaration, such as deleteButton, can
		// still be case labels.
		cancelButton = 0x7f0b00d5;
		category_name = 0x7f0b0144;
		checkbox_messege_inbox = 0x7f0b00d1;
		choiceTitle = 0x7f0b00d7;
		// Statements run in name order, not value order. closebn is 0x7f0b00a3, while backbn and
		// forwardbn, its neighbours by value, are 0x7f0b00a1 and 0x7f0b00a2. Each line assigns a
		// literal and reads no other field, so the lines can be reordered without changing any
		// result.
		closebn = 0x7f0b00a3;
		confirmButton = 0x7f0b00d6;
		// contact_address_1 through contact_address_4 hold consecutive entries, 0x00bd to 0x00c0
		// (189 to 192). Each one is still set from its own literal and none is computed from
		// another, so if the ids are renumbered, all four lines need updating separately.
		contact_address_1 = 0x7f0b00bd;
		contact_address_2 = 0x7f0b00be;
		contact_address_3 = 0x7f0b00bf;
		contact_address_4 = 0x7f0b00c0;
		content_frame = 0x7f0b007f;
		content_massage_inbox = 0x7f0b00d3;
		content_massage_inbox_date = 0x7f0b00d4;
		drawer_about_listview = 0x7f0b00ba;
		drawer_category_listview = 0x7f0b00b8;
		drawer_fixmenu_listview = 0x7f0b00b0;
		emailInfoPane = 0x7f0b00b4;
		emailUserText = 0x7f0b00b5;
		fbInfoPane = 0x7f0b00b3;
		fbLogoutButton = 0x7f0b00b6;
		fbProfileImage = 0x7f0b00b2;
		fbUserText = 0x7f0b00ae;
		// The flip_ fields set here cover entries 0x0116 to 0x011a (278 to 282). flip_status, at
		// 0x0118, sits between flip_progress and flip_ribbon by value even though it is assigned
		// last. flip_deletePanel (0x7f0b011b) and flip_tempView (0x7f0b0115) border this range but
		// are compile-time constants with their values in their declarations.
		flip_bookcover = 0x7f0b0116;
		flip_delete = 0x7f0b011a;
		flip_progress = 0x7f0b0117;
		flip_ribbon = 0x7f0b0119;
		flip_status = 0x7f0b0118;
		forwardbn = 0x7f0b00a2;
		home_shortcut = 0x7f0b0129;
		// icon and image are plain int fields. Only the value separates them from other ids; any
		// int compiles wherever one of these is expected.
		icon = 0x7f0b005b;
		image = 0x7f0b0058;
		layout_checkbox = 0x7f0b00d0;
		layout_delete_messege = 0x7f0b0130;
		layout_text_message = 0x7f0b0146;
		layout_text_message_content = 0x7f0b00d2;
		left_drawer = 0x7f0b0131;
		// list, listView and list_message are three separate ids: 0x014c, 0x00d9 and 0x0147.
		// Swapping one for another still compiles, because all of them are plain ints.
		list = 0x7f0b014c;
		listView = 0x7f0b00d9;
		list_message = 0x7f0b0147;
		loadingProgress = 0x7f0b00e0;
		loading_bar = 0x7f0b0110;
		loginButton = 0x7f0b00b1;
		loginEmail = 0x7f0b00da;
		loginPassword = 0x7f0b00db;
		logo = 0x7f0b0084;
		logoutMessage = 0x7f0b00e2;
		// myshelf_shortcut (0x012a) and home_shortcut (0x0129) are adjacent entries, yet each
		// carries its own literal.
		myshelf_shortcut = 0x7f0b012a;
		no_messege = 0x7f0b0148;
		progress = 0x7f0b00a4;
		progress_load = 0x7f0b00a8;
		registerConfirmPassword = 0x7f0b00df;
		registerEmail = 0x7f0b00dd;
		registerPassword = 0x7f0b00de;
		// search is set here (0x7f0b0133), while searchLayout (0x7f0b0132) and the search_ ids are
		// constants. Only the latter can appear as case labels.
		search = 0x7f0b0133;
		shelf = 0x7f0b0113;
		shelf_view = 0x7f0b010f;
		// text and title are set in this block, while text2, line1 and line3 get their values in
		// their declarations. A switch over these ids can label only the latter.
		text = 0x7f0b00ac;
		title = 0x7f0b005c;
		// Values must stay distinct within the class, because two names sharing one value would
		// resolve to the same view.
		webview = 0x7f0b00a5;
	}
}
