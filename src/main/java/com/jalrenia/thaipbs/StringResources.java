/*
 * Gathers string resource IDs under public static final int names that copy the same-named entries
 * of the generated R.string class, grouped by the library or screen that uses them. Each field
 * holds an int ID, not text, so callers turn it into a string through a Context or Resources
 * lookup such as getString. Because every initializer refers to R.string directly, removing or
 * renaming a string resource breaks compilation here until the matching field is changed too. The
 * class is final, has no methods and only holds constants, with most declarations listing many
 * fields separated by commas.
 */
package com.jalrenia.thaipbs;

/**
 * String resource IDs, grouped by the library or feature that uses them.
 */
public final class StringResources {
	/** Resource IDs from the support and Play services libraries. */
	public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description,
	abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description,
			abc_action_mode_done = R.string.abc_action_mode_done,
			abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all,
			abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application,
			abc_searchview_description_clear = R.string.abc_searchview_description_clear,
			abc_searchview_description_query = R.string.abc_searchview_description_query,
			abc_searchview_description_search = R.string.abc_searchview_description_search,
			abc_searchview_description_submit = R.string.abc_searchview_description_submit,
			abc_searchview_description_voice = R.string.abc_searchview_description_voice,
			abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application,
			abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with,
			abc_action_bar_up_description = R.string.abc_action_bar_up_description,
			common_open_on_phone = R.string.common_open_on_phone,
			common_signin_button_text = R.string.common_signin_button_text,
			common_signin_button_text_long = R.string.common_signin_button_text_long,
			common_android_wear_update_title = R.string.common_android_wear_update_title,
			common_android_wear_update_text = R.string.common_android_wear_update_text,
			common_android_wear_notification_needs_update_text = R.string.common_android_wear_notification_needs_update_text,
			common_google_play_services_unsupported_title = R.string.common_google_play_services_unsupported_title,
			common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text,
			common_google_play_services_update_title = R.string.common_google_play_services_update_title,
			common_google_play_services_update_text = R.string.common_google_play_services_update_text,
			common_google_play_services_update_button = R.string.common_google_play_services_update_button,
			common_google_play_services_network_error_title = R.string.common_google_play_services_network_error_title,
			common_google_play_services_network_error_text = R.string.common_google_play_services_network_error_text,
			common_google_play_services_invalid_account_title = R.string.common_google_play_services_invalid_account_title,
			common_google_play_services_invalid_account_text = R.string.common_google_play_services_invalid_account_text,
			common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
	/** Resource IDs from Facebook SDK. */
	public static final int com_facebook_internet_permission_error_message= R.string.com_facebook_internet_permission_error_message,
	com_facebook_image_download_unknown_error= R.string.com_facebook_image_download_unknown_error,
	messenger_send_button_text= R.string.messenger_send_button_text,
	com_facebook_internet_permission_error_title= R.string.com_facebook_internet_permission_error_title,
	com_facebook_loading= R.string.com_facebook_loading,
	com_facebook_loginview_cancel_action= R.string.com_facebook_loginview_cancel_action,
	com_facebook_loginview_log_out_action= R.string.com_facebook_loginview_log_out_action,
	com_facebook_loginview_log_out_button= R.string.com_facebook_loginview_log_out_button,
	com_facebook_loginview_logged_in_as= R.string.com_facebook_loginview_logged_in_as,
	com_facebook_loginview_logged_in_using_facebook= R.string.com_facebook_loginview_logged_in_using_facebook,
	com_facebook_loginview_log_in_button= R.string.com_facebook_loginview_log_in_button;
	/** Action bar and menu resource IDs. */
	public static final int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format,
			abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format,
			abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description,
			abc_search_hint = R.string.abc_search_hint, menu_user_guide = R.string.menu_user_guide,
			menu_menu = R.string.menu_menu, menu_home = R.string.menu_home, menu_category = R.string.menu_category,
			menu_recommend = R.string.menu_recommend, menu_other = R.string.menu_other,
			menu_thaipbs_app = R.string.menu_thaipbs_app, menu_share_app = R.string.menu_share_app,
			foo = R.string.foo, menu_login = R.string.menu_login;

	/**
	 * Contact and navigation menu labels. The declaration spans a blank line, so menu_mybook
	 * through inbox still belong to this one statement and share its modifiers. Contact entries
	 * come as base names with _call and _mail variants beside them, for example
	 * menu_contact_address_2 and menu_contact_address_2_call; each variant is its own resource and
	 * has to exist in the string files on its own. Adding an entry here means adding another
	 * comma-separated name = R.string.name pair before the closing semicolon.
	 */
	public static final int menu_contact = R.string.menu_contact, menu_contact_address_1 = R.string.menu_contact_address_1,
			menu_contact_address_2 = R.string.menu_contact_address_2,
			menu_contact_address_2_call = R.string.menu_contact_address_2_call,
			menu_contact_address_3 = R.string.menu_contact_address_3,
			menu_contact_address_4 = R.string.menu_contact_address_4,
			menu_contact_address_4_mail = R.string.menu_contact_address_4_mail,
			menu_contact_facebook = R.string.menu_contact_facebook,
			menu_contact_twitter = R.string.menu_contact_twitter, menu_contact_youtube = R.string.menu_contact_youtube,
			menu_contact_website = R.string.menu_contact_website,

			menu_mybook = R.string.menu_mybook, menu_topdownload = R.string.menu_topdownload,
			menu_about = R.string.menu_about, menu_about_app = R.string.menu_about_app,
			menu_feedback = R.string.menu_feedback, inbox = R.string.inbox;

	/**
	 * Labels for the registration fields followed by error_ message IDs. As in the previous
	 * declaration, a blank line sits inside the statement, so the error_ fields get the same
	 * public static final int modifiers as the register_ ones. Each field name equals its resource
	 * name, so getString(StringResources.error_confirm_password_not_match) returns the same text
	 * as a lookup of R.string.error_confirm_password_not_match.
	 */
	public static final int register_email = R.string.register_email,
			register_password = R.string.register_password,
			register_confirm_password = R.string.register_confirm_password,

			error_confirm_password_not_match = R.string.error_confirm_password_not_match,
			error_mandatory_field = R.string.error_mandatory_field, error_login = R.string.error_login,
			error_login_authen = R.string.error_login_authen,
			error_register = R.string.error_register, error_wrong_email_format = R.string.error_wrong_email_format;

	/**
	 * Login, logout and registration dialog text. Several initializers are written as R.string.
	 * name with a space after the dot; Java ignores whitespace around the dot, so these resolve to
	 * the same fields as R.string.name. Messages and their titles come in pairs with a _title
	 * suffix, such as login_success_register and login_success_register_title, and confirm and
	 * cancel entries come in pairs for the email login, logout and register dialogs.
	 */
	public static final int login_email = R.string.login_email,
	login_password = R.string.login_password, login_email_user_info = R.string.login_email_user_info,
	login_choice_title = R.string.login_choice_title,					
	login_choice_description = R.string.login_choice_description,
	login_email_title = R.string.login_email_title,
    login_alert_dialog_close = R.string. login_alert_dialog_close,
	login_alert_dialog_failed = R.string. login_alert_dialog_failed,
	login_register_title = R.string. login_register_title,
    success_register = R.string. success_register,
	login_success_register = R.string. login_success_register,
	login_success_register_title = R.string. login_success_register_title,
	login_fail_user_duplicate_register = R.string. login_fail_user_duplicate_register,
	login_fail_user_duplicate_register_title = R.string. login_fail_user_duplicate_register_title,
	login_email_confirm = R.string. login_email_confirm,
    login_email_cancel = R.string.login_email_cancel,
	logout_email_alert = R.string.logout_email_alert,
	logout_email_confirm = R.string.logout_email_confirm,
	logout_email_cancel = R.string.logout_email_cancel,
	register_email_confirm = R.string. register_email_confirm,
    register_email_cancel = R.string.register_email_cancel;
	
	
	
	/**
	 * Inbox texts. The name no_message_avaliable is spelled exactly as its resource is, so the
	 * field and the string entry must be renamed together or the initializer no longer compiles.
	 */
	public static final int inbox_message = R.string.inbox_message, no_message_avaliable = R.string.no_message_avaliable;
	
	/** Resource IDs for Shelf */
	public static final int shelf_my_book_title = R.string.shelf_my_book_title, shelf_all_book_title = R.string.shelf_all_book_title;
			
	/** General app resource IDs. */
	public static final int
		app_id =R.string.app_id,
		app_name =R.string.app_name,
		database_bookmark =R.string.database_bookmark,
		fb_logout_text =R.string.fb_logout_text,
		get_started =R.string.get_started,
		button_cancel =R.string.button_cancel,
		facebook_post =R.string.facebook_post,
		facebook_cancel =R.string.facebook_cancel,
		book_info_text_1line =R.string.book_info_text_1line,
		book_info_text_2line =R.string.book_info_text_2line,
		wallet_buy_button_place_holder =R.string.wallet_buy_button_place_holder,
		hello_world =R.string.hello_world,
		facebook_dialog_title =R.string.facebook_dialog_title,
		flurry_key =R.string.flurry_key,
		app_code =R.string.app_code,
		title_activity_shelf_category =R.string.title_activity_shelf_category,
		download_button_text =R.string.download_button_text,
		welcome_messages =R.string.welcome_messages,
		sc_home =R.string.sc_home,
		sc_mybook =R.string.sc_mybook,
		sender_id =R.string.sender_id,
		action_settings =R.string.action_settings;

	/**
	 * The three vin_ IDs: a selection title plus two entries whose names end in _update_bn and
	 * _remove_bn. Like every field in this class they are plain ints copied from R.string, so
	 * passing one to setText on a TextView picks the resource overload and shows the text, while
	 * concatenating one into a string shows only the number.
	 */
	public static final int vin_select_title =R.string.vin_select_title,
	vin_update_bn =R.string.vin_update_bn,
	vin_remove_bn =R.string.vin_remove_bn;

	/** Calendar and picture prompts. **/
	public static final int create_calendar_title =R.string.create_calendar_title,
	create_calendar_message =R.string.create_calendar_message,
	store_picture_title =R.string.store_picture_title,
	store_picture_message =R.string.store_picture_message,
	decline =R.string.decline,
	accept =R.string.accept;

	/** Youtube **/
	public static final int youtube_reload_button_text =R.string.youtube_reload_button_text,
	youtube_api_key =R.string.youtube_api_key;

	/** Further Facebook SDK and Play services resource IDs. */
	public static final int com_facebook_send_button_text =R.string.com_facebook_send_button_text,
	com_facebook_share_button_text =R.string.com_facebook_share_button_text,
	com_facebook_tooltip_default =R.string.com_facebook_tooltip_default,
	com_facebook_like_button_liked =R.string.com_facebook_like_button_liked,
	com_facebook_like_button_not_liked =R.string.com_facebook_like_button_not_liked,
	com_facebook_loginview_log_in_button_long =R.string.com_facebook_loginview_log_in_button_long,
	common_google_play_services_enable_button =R.string.common_google_play_services_enable_button,
	common_google_play_services_enable_text =R.string.common_google_play_services_enable_text,
	common_google_play_services_enable_title =R.string.common_google_play_services_enable_title,
	common_google_play_services_error_notification_requested_by_msg =R.string.common_google_play_services_error_notification_requested_by_msg,
	common_google_play_services_install_button =R.string.common_google_play_services_install_button,
	common_google_play_services_install_text_phone =R.string.common_google_play_services_install_text_phone,
	common_google_play_services_install_text_tablet =R.string.common_google_play_services_install_text_tablet,
	common_google_play_services_install_title =R.string.common_google_play_services_install_title,
	common_google_play_services_needs_enabling_title =R.string.common_google_play_services_needs_enabling_title,
	common_google_play_services_notification_needs_installation_title =R.string.common_google_play_services_notification_needs_installation_title,
	common_google_play_services_notification_needs_update_title =R.string.common_google_play_services_notification_needs_update_title,
	common_google_play_services_notification_ticker =R.string.common_google_play_services_notification_ticker,
	status_bar_notification_info_overflow =R.string.status_bar_notification_info_overflow;
}
