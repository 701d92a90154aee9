/*
 * Maps drawable names to fixed int identifiers so that other code can refer to each image or
 * selector through a named constant instead of a bare number. All members are public static final
 * ints. Most fields are set inline to literal values. Four fields (hot_ribbon, new_ribbon,
 * update_ribbon and userguide) are declared without a value and assigned once in the static
 * initializer at the end. No two fields share a value, so any field can serve as a unique key, for
 * example in a map lookup.
 */
package com.jalrenia.thaipbs;

/**
 * Drawable resource identifiers.
 **/
public final class DrawableResources {
    /**
     * Each field set inline to a literal is a compile-time constant. Classes that read it get the
     * number copied into their own compiled code, so changing a value here also means recompiling
     * every class that reads it. This first run of values climbs by one per field: 2130837504
     * here, 2130837505 on the next line, and so on up to 2130837562 for
     * abc_textfield_search_material.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

    public static final int abc_btn_borderless_material = 2130837505;

    public static final int abc_btn_check_material = 2130837506;

    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;

    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;

    public static final int abc_btn_default_mtrl_shape = 2130837509;

    public static final int abc_btn_radio_material = 2130837510;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;

    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;

    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

    public static final int abc_cab_background_internal_bg = 2130837517;

    public static final int abc_cab_background_top_material = 2130837518;

    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

    public static final int abc_dialog_material_background_dark = 2130837520;

    public static final int abc_dialog_material_background_light = 2130837521;

    public static final int abc_edit_text_material = 2130837522;

    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;

    public static final int abc_ic_clear_mtrl_alpha = 2130837524;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;

    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;

    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;

    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;

    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;

    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;

    public static final int abc_item_background_holo_dark = 2130837535;

    public static final int abc_item_background_holo_light = 2130837536;

    public static final int abc_list_divider_mtrl_alpha = 2130837537;

    public static final int abc_list_focused_holo = 2130837538;

    public static final int abc_list_longpressed_holo = 2130837539;

    public static final int abc_list_pressed_holo_dark = 2130837540;

    public static final int abc_list_pressed_holo_light = 2130837541;

    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;

    public static final int abc_list_selector_background_transition_holo_light = 2130837543;

    public static final int abc_list_selector_disabled_holo_dark = 2130837544;

    public static final int abc_list_selector_disabled_holo_light = 2130837545;

    public static final int abc_list_selector_holo_dark = 2130837546;

    public static final int abc_list_selector_holo_light = 2130837547;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;

    public static final int abc_popup_background_mtrl_mult = 2130837549;

    public static final int abc_ratingbar_full_material = 2130837550;

    public static final int abc_spinner_mtrl_am_alpha = 2130837551;

    public static final int abc_spinner_textfield_background_material = 2130837552;

    public static final int abc_switch_thumb_material = 2130837553;

    public static final int abc_switch_track_mtrl_alpha = 2130837554;

    public static final int abc_tab_indicator_material = 2130837555;

    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;

    public static final int abc_text_cursor_mtrl_alpha = 2130837557;

    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;

    public static final int abc_textfield_default_mtrl_alpha = 2130837559;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;

    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;

    public static final int abc_textfield_search_material = 2130837562;

    /**
     * Continues the run at 2130837563, although the name is out of alphabetical order with its
     * neighbours. The order of declarations has no effect on the values.
     */
    public static final int jalrenia_splash = 2130837563;

    /**
     * From here the values no longer always step by one. background is 2130837564 but
     * background_slide is 2130837566, so an identifier cannot be found by adding one to the value
     * of its neighbour.
     */
    public static final int background = 2130837564;

    public static final int background_slide = 2130837566;

    public static final int banner = 2130837567;

    public static final int banner1 = 2130837568;

    public static final int banner2 = 2130837569;

    /**
     * Another jump: banner2 is 2130837569 and banner_shadow is 2130837572, a step of three.
     */
    public static final int banner_shadow = 2130837572;

    public static final int banner_slide = 2130837573;

    public static final int bar_logo = 2130837574;

    public static final int book_shadow = 2130837577;

    public static final int bookmark_button_selector = 2130837578;

    public static final int bookmark_button_selector_reverse = 2130837579;

    public static final int bookmark_content_button_selector = 2130837580;

    public static final int btn_media_player = 2130837581;

    public static final int btn_media_player_disabled = 2130837582;

    public static final int btn_media_player_disabled_selected = 2130837583;

    public static final int btn_media_player_pressed = 2130837584;

    public static final int btn_media_player_selected = 2130837585;

    public static final int category_name_tag = 2130837587;

    public static final int category_slide_shadow = 2130837588;

    /**
     * The com_facebook_ entries run without a break from 2130837589 to 2130837606.
     */
    public static final int com_facebook_button_background = 2130837589;

    public static final int com_facebook_button_icon = 2130837590;

    public static final int com_facebook_button_like_background = 2130837591;

    public static final int com_facebook_button_like_icon_selected = 2130837592;

    public static final int com_facebook_button_login_silver_background = 2130837593;

    public static final int com_facebook_button_send_background = 2130837594;

    public static final int com_facebook_button_send_icon = 2130837595;

    public static final int com_facebook_close = 2130837596;

    public static final int com_facebook_profile_picture_blank_portrait = 2130837597;

    public static final int com_facebook_profile_picture_blank_square = 2130837598;

    public static final int com_facebook_tooltip_black_background = 2130837599;

    public static final int com_facebook_tooltip_black_bottomnub = 2130837600;

    public static final int com_facebook_tooltip_black_topnub = 2130837601;

    public static final int com_facebook_tooltip_black_xout = 2130837602;

    public static final int com_facebook_tooltip_blue_background = 2130837603;

    public static final int com_facebook_tooltip_blue_bottomnub = 2130837604;

    public static final int com_facebook_tooltip_blue_topnub = 2130837605;

    public static final int com_facebook_tooltip_blue_xout = 2130837606;

    public static final int common_full_open_on_phone = 2130837607;

    public static final int common_ic_googleplayservices = 2130837608;

    /**
     * The common_signin_btn_ entries run without a break from 2130837609 to 2130837632. The icon
     * variants come first, then the text variants.
     */
    public static final int common_signin_btn_icon_dark = 2130837609;

    public static final int common_signin_btn_icon_disabled_dark = 2130837610;

    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837611;

    public static final int common_signin_btn_icon_disabled_focus_light = 2130837612;

    public static final int common_signin_btn_icon_disabled_light = 2130837613;

    public static final int common_signin_btn_icon_focus_dark = 2130837614;

    public static final int common_signin_btn_icon_focus_light = 2130837615;

    public static final int common_signin_btn_icon_light = 2130837616;

    public static final int common_signin_btn_icon_normal_dark = 2130837617;

    public static final int common_signin_btn_icon_normal_light = 2130837618;

    public static final int common_signin_btn_icon_pressed_dark = 2130837619;

    public static final int common_signin_btn_icon_pressed_light = 2130837620;

    public static final int common_signin_btn_text_dark = 2130837621;

    public static final int common_signin_btn_text_disabled_dark = 2130837622;

    public static final int common_signin_btn_text_disabled_focus_dark = 2130837623;

    public static final int common_signin_btn_text_disabled_focus_light = 2130837624;

    public static final int common_signin_btn_text_disabled_light = 2130837625;

    public static final int common_signin_btn_text_focus_dark = 2130837626;

    public static final int common_signin_btn_text_focus_light = 2130837627;

    public static final int common_signin_btn_text_light = 2130837628;

    public static final int common_signin_btn_text_normal_dark = 2130837629;

    public static final int common_signin_btn_text_normal_light = 2130837630;

    public static final int common_signin_btn_text_pressed_dark = 2130837631;

    public static final int common_signin_btn_text_pressed_light = 2130837632;

    public static final int contentlist_shape = 2130837633;

    public static final int credit = 2130837634;

    public static final int custom_facebook_button = 2130837635;

    public static final int custom_login_button = 2130837636;

    public static final int custom_splash = 2130837637;

    public static final int delete = 2130837638;

    public static final int delete2 = 2130837639;

    public static final int delete_button = 2130837640;

    public static final int delete_button_normal = 2130837641;

    public static final int delete_button_pressed = 2130837642;

    public static final int deletebn = 2130837643;

    public static final int download_button_selector = 2130837644;

    public static final int drawer_shadow = 2130837645;

    public static final int drop_shadow = 2130837646;

    public static final int edittext_rounded_corner = 2130837647;

    public static final int email = 2130837648;

    public static final int error_html = 2130837649;

    public static final int facebook = 2130837650;

    public static final int facebook_btn = 2130837651;

    public static final int facebook_login_252x46 = 2130837652;

    public static final int hlv_overscroll_edge = 2130837653;

    public static final int hlv_overscroll_glow = 2130837654;

    /**
     * A blank final with no value on this line. It is set in the static block, so it is not a
     * compile-time constant. Other classes read it when they run rather than copying the number
     * into their own code, and it cannot be used as a case label in a switch. Its value,
     * 2130837655, falls between hlv_overscroll_glow (2130837654) and html_back (2130837656).
     */
    public static final int hot_ribbon;

    public static final int html_back = 2130837656;

    public static final int html_back_button = 2130837657;

    public static final int html_back_disabled = 2130837658;

    public static final int html_back_disabled2 = 2130837659;

    public static final int html_back_pressed = 2130837660;

    public static final int html_close = 2130837661;

    public static final int html_close_button = 2130837662;

    public static final int html_close_disabled = 2130837663;

    public static final int html_close_pressed = 2130837664;

    public static final int html_forward = 2130837665;

    public static final int html_forward_button = 2130837666;

    public static final int html_forward_disabled = 2130837667;

    public static final int html_forward_pressed = 2130837668;

    public static final int html_forward_pressed2 = 2130837669;

    public static final int ic_action_back = 2130837670;

    public static final int ic_arrow_back_white_36dp = 2130837671;

    /**
     * ic_arrow_back_white_36dp is 2130837671 and this one is 2130837673, so the step here is two.
     */
    public static final int ic_launcher = 2130837673;

    public static final int ic_menu_white_36dp = 2130837674;

    public static final int ic_plusone_medium_off_client = 2130837675;

    public static final int ic_plusone_small_off_client = 2130837676;

    public static final int ic_plusone_standard_off_client = 2130837677;

    public static final int ic_plusone_tall_off_client = 2130837678;

    public static final int ic_search_72px_white = 2130837679;

    public static final int ic_show_content = 2130837681;

    public static final int icon_bookmark2x = 2130837682;

    public static final int icon_bookmark_active2x = 2130837683;

    public static final int icon_bookmark_list2x = 2130837684;

    public static final int icon_delete = 2130837685;

    /**
     * id_navigation_drawer is 2130837687 and launcher on the next line is 2130837692, a step of
     * five.
     */
    public static final int id_navigation_drawer = 2130837687;

    public static final int launcher = 2130837692;

    public static final int login_btn = 2130837693;

    public static final int logo_jalrenia = 2130837695;

    public static final int logo_bg = 2130837696;

    public static final int media_button_background = 2130837698;

    public static final int messenger_bubble_large_blue = 2130837699;

    public static final int messenger_bubble_large_white = 2130837700;

    public static final int messenger_bubble_small_blue = 2130837701;

    public static final int messenger_bubble_small_white = 2130837702;

    public static final int messenger_button_blue_bg_round = 2130837703;

    public static final int messenger_button_blue_bg_selector = 2130837704;

    public static final int messenger_button_send_round_shadow = 2130837705;

    public static final int messenger_button_white_bg_round = 2130837706;

    public static final int messenger_button_white_bg_selector = 2130837707;

    public static final int metro_indicator_selector = 2130837708;

    /**
     * Blank final, like hot_ribbon, and set in the static block. Its value, 2130837709, falls
     * between metro_indicator_selector (2130837708) and no_image (2130837710).
     */
    public static final int new_ribbon;

    public static final int no_image = 2130837710;

    /**
     * At 2130837734 this is the largest value in the class, even though it is declared in the
     * middle. The numeric order of values does not follow the order of declarations.
     */
    public static final int notification_template_icon_bg = 2130837734;

    /**
     * The values return to their earlier order here: 2130837711 follows no_image's 2130837710.
     */
    public static final int powered_by_google_dark = 2130837711;

    public static final int powered_by_google_light = 2130837712;

    public static final int preview_background = 2130837713;

    public static final int preview_gradient_left = 2130837714;

    public static final int preview_gradient_right = 2130837715;

    public static final int preview_indicator_selected = 2130837716;

    public static final int preview_indicator_unselected = 2130837717;

    public static final int previewbg = 2130837718;

    public static final int scrubber_control_normal_holo = 2130837720;

    public static final int seekbar = 2130837722;

    public static final int shadow = 2130837723;

    public static final int shelf = 2130837724;

    public static final int shelf_launcher = 2130837725;

    public static final int shortcut_button_selector = 2130837726;

    public static final int splash = 2130837727;

    public static final int text_messege_selector = 2130837728;

    public static final int twitter = 2130837729;

    /**
     * Blank final, set in the static block to 2130837730. That is one more than twitter's
     * 2130837729.
     */
    public static final int update_ribbon;

    /**
     * Blank final, set in the static block to 2130837731, right after update_ribbon.
     */
    public static final int userguide;

    /**
     * youtube_play is 2130837733. Only notification_template_icon_bg has a larger value.
     */
    public static final int youtube_play = 2130837733;

    static {
        // Runs once, when the class is first initialized. Every blank final in the class must be
        // assigned exactly once here, or the class will not compile. Any new field declared
        // without a value needs a matching assignment in this block.
        hot_ribbon = 2130837655;
        // Set to 2130837709, between metro_indicator_selector and no_image.
        new_ribbon = 2130837709;
        // Set to 2130837730, between twitter and userguide.
        update_ribbon = 2130837730;
        // Set to 2130837731, which is not taken by any other field in the class.
        userguide = 2130837731;
    }
}
