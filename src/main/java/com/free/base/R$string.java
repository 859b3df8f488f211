package com.free.base;

/**
 * Holds one int resource ID per string resource, for lookups such as Context.getString(int). Every
 * field is a static final int initialised with a literal, so it is a compile-time constant. Java
 * copies its value into each class that reads it, so a changed ID only takes effect in callers
 * that are recompiled. The values have to match the compiled resource table shipped with the same
 * build. Passing an ID the table lacks to Resources.getString throws Resources.NotFoundException
 * rather than returning null or an empty string.
 */
public final class R$string {
    /**
     * The IDs use Android's packed layout, where the top byte is the package, the next byte is the
     * resource type and the low 16 bits are the entry. For example, 2131886080 is 0x7F120000:
     * package 0x7F, type 0x12, entry 0. Every value in this class shares the 0x7F12 prefix, so
     * only the low 16 bits differ. Names are case-sensitive, so Retry and retry are separate
     * resources with separate IDs.
     */
    public static final int Retry = 2131886080;
    /**
     * In this file the IDs rise with the field names in plain character order. Uppercase sorts
     * before lowercase, which is why Retry comes ahead of every abc_ entry. Code should still
     * never depend on one ID being larger or smaller than another.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    public static final int accept = 2131886108;
    /**
     * The IDs are not contiguous. This one jumps from 2131886108 (accept) to 2131886127, leaving
     * 18 values unused. An ID must never be computed by adding an offset to a neighbouring field,
     * and array indexing by (id - first id) would hit holes.
     */
    public static final int address_input_hint = 2131886127;
    public static final int app_desc = 2131886129;
    public static final int app_name = 2131886130;
    /**
     * In Material components this string holds a behavior class name that layouts reference as a
     * layout_behavior attribute. Its text is therefore read as a class name, not shown to the
     * user, and changing the text changes which behavior is instantiated.
     */
    public static final int appbar_scrolling_view_behavior = 2131886131;
    public static final int attention_tips1 = 2131886132;
    public static final int attention_tips2 = 2131886133;
    public static final int attention_tips3 = 2131886134;
    public static final int attention_title = 2131886135;
    public static final int bbm_id = 2131886136;
    /**
     * Same kind of entry as appbar_scrolling_view_behavior: the text is a behavior class name
     * consumed by layouts.
     */
    public static final int bottom_sheet_behavior = 2131886137;
    public static final int button_allow = 2131886138;
    public static final int button_deny = 2131886139;
    public static final int call_credit_balance = 2131886140;
    public static final int call_detail_activity_label = 2131886141;
    public static final int call_detail_balance = 2131886142;
    public static final int call_detail_call_duration = 2131886143;
    public static final int call_detail_credits_cost = 2131886144;
    public static final int call_detail_credits_not_enough = 2131886145;
    public static final int call_detail_expense = 2131886146;
    public static final int call_detail_invite_tips = 2131886147;
    public static final int call_detail_not_answer = 2131886148;
    public static final int call_detail_offer_wall = 2131886149;
    public static final int call_detail_offer_wall_btn = 2131886150;
    public static final int call_duration = 2131886151;
    public static final int call_format_number = 2131886152;
    public static final int call_log_action_copy_msg = 2131886153;
    public static final int call_log_dialog_copy_number = 2131886154;
    public static final int call_log_dialog_show_detail = 2131886155;
    public static final int call_log_no_history = 2131886156;
    public static final int call_log_remove = 2131886157;
    public static final int call_log_title = 2131886158;
    public static final int call_rates = 2131886159;
    public static final int call_rates_not_exist = 2131886160;
    public static final int call_rates_search_country = 2131886161;
    public static final int call_rates_title = 2131886162;
    public static final int call_rates_top_country = 2131886163;
    public static final int call_rates_unit = 2131886164;
    public static final int call_state_call_end = 2131886165;
    public static final int call_state_calling = 2131886166;
    public static final int call_state_in_call = 2131886167;
    public static final int call_state_in_call_time = 2131886168;
    public static final int call_time_remaining = 2131886169;
    public static final int call_type_canceled = 2131886172;
    public static final int call_type_incoming = 2131886173;
    public static final int call_type_missed = 2131886174;
    public static final int call_type_not_answer = 2131886175;
    public static final int call_type_outgoing = 2131886176;
    public static final int call_type_refused = 2131886177;
    public static final int call_with_points = 2131886178;
    public static final int caller_id_set = 2131886179;
    public static final int caller_id_set_now = 2131886180;
    public static final int caller_id_set_tips_1 = 2131886181;
    public static final int caller_id_set_tips_1_html = 2131886182;
    public static final int caller_id_set_tips_2 = 2131886183;
    public static final int caller_id_set_tips_3 = 2131886184;
    public static final int caller_id_set_title = 2131886185;
    public static final int caller_info_type_carrier = 2131886186;
    public static final int calling_credit_balance_title = 2131886187;
    public static final int calling_hangup_tips = 2131886188;
    public static final int calling_time_remaining = 2131886189;
    public static final int calling_time_remaining_secs = 2131886190;
    public static final int calling_time_remaining_with_title = 2131886191;
    public static final int calling_with = 2131886192;
    public static final int calls = 2131886193;
    public static final int cancel = 2131886194;
    public static final int character_counter_content_description = 2131886195;
    public static final int character_counter_pattern = 2131886196;
    /**
     * Another gap, from 2131886196 (character_counter_pattern) to 2131886208. Twelve entry slots
     * sit between them that this class does not list.
     */
    public static final int clear = 2131886208;
    public static final int com_crashlytics_android_build_id = 2131886209;
    /**
     * Widest gap in the table, from 2131886209 to 2131886292. The com_facebook_ names follow it as
     * one alphabetical run. The Facebook SDK looks up resources by these names, so renaming them
     * breaks its lookups even though the app's own code still compiles.
     */
    public static final int com_facebook_device_auth_instructions = 2131886292;
    public static final int com_facebook_image_download_unknown_error = 2131886293;
    public static final int com_facebook_internet_permission_error_message = 2131886294;
    public static final int com_facebook_internet_permission_error_title = 2131886295;
    public static final int com_facebook_like_button_liked = 2131886296;
    public static final int com_facebook_like_button_not_liked = 2131886297;
    public static final int com_facebook_loading = 2131886298;
    public static final int com_facebook_loginview_cancel_action = 2131886299;
    public static final int com_facebook_loginview_log_in_button = 2131886300;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886301;
    public static final int com_facebook_loginview_log_in_button_long = 2131886302;
    public static final int com_facebook_loginview_log_out_action = 2131886303;
    public static final int com_facebook_loginview_log_out_button = 2131886304;
    public static final int com_facebook_loginview_logged_in_as = 2131886305;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886306;
    public static final int com_facebook_send_button_text = 2131886307;
    public static final int com_facebook_share_button_text = 2131886308;
    public static final int com_facebook_smart_device_instructions = 2131886309;
    public static final int com_facebook_smart_device_instructions_or = 2131886310;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886311;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886312;
    public static final int com_facebook_smart_login_confirmation_title = 2131886313;
    public static final int com_facebook_tooltip_default = 2131886314;
    /**
     * The common_google_play_services_ names are the ones Google Play services code looks up. They
     * must keep these exact names for its install, update and enable prompts to resolve.
     */
    public static final int common_google_play_services_enable_button = 2131886315;
    public static final int common_google_play_services_enable_text = 2131886316;
    public static final int common_google_play_services_enable_title = 2131886317;
    public static final int common_google_play_services_install_button = 2131886318;
    public static final int common_google_play_services_install_text = 2131886319;
    public static final int common_google_play_services_install_title = 2131886320;
    public static final int common_google_play_services_notification_channel_name = 2131886321;
    public static final int common_google_play_services_notification_ticker = 2131886322;
    public static final int common_google_play_services_unknown_issue = 2131886323;
    public static final int common_google_play_services_unsupported_text = 2131886324;
    public static final int common_google_play_services_update_button = 2131886325;
    public static final int common_google_play_services_update_text = 2131886326;
    public static final int common_google_play_services_update_title = 2131886327;
    public static final int common_google_play_services_updating_text = 2131886328;
    public static final int common_google_play_services_wear_update_text = 2131886329;
    public static final int common_open_on_phone = 2131886330;
    public static final int common_signin_button_text = 2131886331;
    public static final int common_signin_button_text_long = 2131886332;
    public static final int connect_error_btn_cancel = 2131886333;
    public static final int connect_error_dialog_msg = 2131886334;
    public static final int connect_error_install_btn_ok = 2131886335;
    public static final int connect_error_use_btn_ok = 2131886336;
    public static final int contact_add = 2131886337;
    public static final int contact_add_error = 2131886338;
    public static final int contact_add_home_screen = 2131886339;
    public static final int contact_add_phone_hint = 2131886340;
    public static final int contact_company = 2131886341;
    public static final int contact_delete = 2131886342;
    public static final int contact_delete_msg = 2131886343;
    public static final int contact_delete_with_log_msg = 2131886344;
    public static final int contact_edit = 2131886345;
    public static final int contact_edit_error = 2131886346;
    public static final int contact_info = 2131886347;
    public static final int contact_name = 2131886348;
    public static final int contacts = 2131886349;
    public static final int copy = 2131886350;
    public static final int credit_amount = 2131886353;
    public static final int credit_btn_info = 2131886354;
    public static final int credit_check_in_btn_check_in = 2131886355;
    public static final int credit_check_in_btn_error = 2131886356;
    public static final int credit_check_in_consecutive_check = 2131886357;
    public static final int credit_check_in_points = 2131886358;
    public static final int credit_check_in_successfully = 2131886359;
    public static final int credit_check_in_tips_already = 2131886360;
    public static final int credit_check_in_tips_error = 2131886361;
    public static final int credit_check_in_title = 2131886362;
    public static final int credit_check_in_top_title = 2131886363;
    public static final int credit_daily_day = 2131886364;
    public static final int credit_desc_activity_name = 2131886365;
    public static final int credit_desc_detail_consume = 2131886366;
    public static final int credit_desc_detail_m1 = 2131886367;
    public static final int credit_desc_detail_m2 = 2131886368;
    public static final int credit_desc_detail_m3 = 2131886369;
    public static final int credit_desc_detail_title = 2131886370;
    public static final int credit_dialog_close = 2131886371;
    public static final int credit_dialog_get_it = 2131886372;
    public static final int credit_dialog_message_network = 2131886373;
    public static final int credit_dialog_message_success = 2131886374;
    public static final int credit_dialog_title_init_bonus_credits = 2131886375;
    public static final int credit_dialog_title_invite = 2131886376;
    public static final int credit_dialog_title_offer_wall = 2131886377;
    public static final int credit_get_title = 2131886378;
    public static final int credit_iap = 2131886379;
    public static final int credit_iap_btn = 2131886380;
    public static final int credit_invite_item_title = 2131886381;
    public static final int credit_invite_points = 2131886382;
    public static final int credit_not_enough = 2131886383;
    public static final int credit_result_invite_credits = 2131886384;
    public static final int credit_result_total = 2131886385;
    public static final int credit_set_phone_number = 2131886386;
    public static final int credit_set_phone_points = 2131886387;
    public static final int credit_successfully_rewarded = 2131886388;
    public static final int credit_ui_view_tap_get_points = 2131886389;
    public static final int credit_valid_invite_code_btn_submit = 2131886390;
    public static final int credit_valid_invite_code_input_hint = 2131886391;
    public static final int credit_verify_phone_success = 2131886392;
    public static final int credit_wheel_fortune_points = 2131886393;
    public static final int credit_wheel_of_fortune = 2131886394;
    public static final int credits = 2131886395;
    public static final int credits_status_disable_tips = 2131886398;
    public static final int current = 2131886399;
    public static final int daily_check_in_notification = 2131886400;
    public static final int delete = 2131886402;
    public static final int dial_pad = 2131886403;
    public static final int dialog_action_cancel = 2131886404;
    public static final int dialog_action_ok = 2131886405;
    public static final int edit = 2131886406;
    public static final int exit = 2131886407;
    /**
     * Two more layout behavior class-name strings, alongside the earlier behavior entries.
     */
    public static final int fab_transformation_scrim_behavior = 2131886409;
    public static final int fab_transformation_sheet_behavior = 2131886410;
    public static final int facebook_id = 2131886412;
    public static final int facebook_lite_id = 2131886413;
    public static final int feedback = 2131886456;
    public static final int format_number = 2131886458;
    public static final int format_number_integer = 2131886459;
    public static final int format_number_with_code = 2131886460;
    public static final int game_center = 2131886462;
    public static final int game_center_btn_text = 2131886463;
    public static final int game_center_exceed_max_count_tips = 2131886464;
    public static final int game_center_exit_lose_reward_tips = 2131886465;
    public static final int game_center_exit_tips = 2131886466;
    public static final int game_center_interval_tips = 2131886467;
    public static final int game_remain_title = 2131886468;
    public static final int get_credits_fast_tips = 2131886470;
    public static final int go = 2131886471;
    public static final int guide_enter_btn = 2131886476;
    public static final int guide_title_01 = 2131886477;
    public static final int guide_title_02 = 2131886478;
    public static final int guide_title_03 = 2131886479;
    public static final int hide = 2131886480;
    /**
     * Behavior class-name string as well. Layouts that use it expect the class named by its text.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886481;
    public static final int hike_id = 2131886483;
    public static final int history = 2131886484;
    public static final int imo_id = 2131886496;
    public static final int input_number_wrong_tips = 2131886497;
    public static final int invitation = 2131886498;
    public static final int invite = 2131886499;
    public static final int invite_activity_center = 2131886500;
    public static final int invite_center_msg_1 = 2131886501;
    public static final int invite_center_msg_2 = 2131886502;
    public static final int invite_code_tips = 2131886503;
    public static final int invite_copy_link_tips = 2131886504;
    public static final int invite_dialog_top_country_msg = 2131886505;
    public static final int invite_empty_msg = 2131886506;
    public static final int invite_friend_message = 2131886507;
    public static final int invite_friends = 2131886508;
    public static final int invite_friends_bonus_credits = 2131886509;
    public static final int invite_friends_btn_bonus_credits = 2131886510;
    public static final int invite_friends_via_bbm = 2131886511;
    public static final int invite_friends_via_copy = 2131886512;
    public static final int invite_friends_via_facebook = 2131886513;
    public static final int invite_friends_via_facebook_lite = 2131886514;
    public static final int invite_friends_via_hike = 2131886515;
    public static final int invite_friends_via_imo = 2131886516;
    public static final int invite_friends_via_kakao = 2131886517;
    public static final int invite_friends_via_kik = 2131886518;
    public static final int invite_friends_via_line = 2131886519;
    public static final int invite_friends_via_mail = 2131886520;
    public static final int invite_friends_via_messenger = 2131886521;
    public static final int invite_friends_via_mms = 2131886522;
    public static final int invite_friends_via_more = 2131886523;
    public static final int invite_friends_via_ok = 2131886524;
    public static final int invite_friends_via_qq = 2131886525;
    public static final int invite_friends_via_sina = 2131886526;
    public static final int invite_friends_via_skype = 2131886527;
    public static final int invite_friends_via_snapchat = 2131886528;
    public static final int invite_friends_via_soma = 2131886529;
    public static final int invite_friends_via_telegram = 2131886530;
    public static final int invite_friends_via_twitter = 2131886531;
    public static final int invite_friends_via_twitter_msg = 2131886532;
    public static final int invite_friends_via_vk = 2131886533;
    public static final int invite_friends_via_wechat = 2131886534;
    public static final int invite_friends_via_whatsapp = 2131886535;
    public static final int invite_guide_tips_step_one = 2131886536;
    public static final int invite_guide_tips_step_two = 2131886537;
    public static final int invite_guide_title = 2131886538;
    public static final int invite_no_sms_client = 2131886539;
    public static final int invite_rank_invite_user_count = 2131886540;
    public static final int invite_rank_list_load_error = 2131886541;
    public static final int invite_rank_total_credits = 2131886542;
    public static final int invite_tab_0 = 2131886543;
    public static final int invite_tab_1 = 2131886544;
    public static final int invite_top_country_title = 2131886545;
    public static final int kakao_id = 2131886546;
    public static final int kik_id = 2131886547;
    public static final int line_id = 2131886548;
    public static final int load_end = 2131886549;
    public static final int load_failed = 2131886550;
    public static final int loading = 2131886551;
    public static final int login_error = 2131886552;
    public static final int lucky_bonus = 2131886553;
    public static final int lucky_bonus_credits = 2131886554;
    public static final int mail = 2131886555;
    public static final int messenger_id = 2131886556;
    public static final int messenger_send_button_text = 2131886557;
    public static final int mms_id = 2131886558;
    public static final int more = 2131886559;
    /**
     * The mtrl_ name belongs to the Material components resources. Like the abc_ and com_facebook_
     * entries, its name is fixed by the library that reads it.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131886560;
    public static final int mute = 2131886561;
    public static final int nav_points = 2131886562;
    public static final int nav_str_how_to_get_credits = 2131886563;
    public static final int nav_str_rate_us = 2131886564;
    public static final int nav_str_rates = 2131886565;
    public static final int nav_username = 2131886566;
    public static final int navigation_drawer_close = 2131886567;
    public static final int navigation_drawer_open = 2131886568;
    public static final int need = 2131886569;
    public static final int network_go_check = 2131886570;
    public static final int network_try_again = 2131886571;
    public static final int network_unreachable_tips = 2131886572;
    public static final int no_contact = 2131886573;
    public static final int notification_offer_credits = 2131886574;
    public static final int notification_subtitle = 2131886575;
    public static final int notification_title = 2131886576;
    public static final int offer_wall_ad_btn_text = 2131886579;
    public static final int ok = 2131886580;
    public static final int ok_id = 2131886581;
    public static final int operation_failed = 2131886582;
    public static final int outgoing = 2131886583;
    public static final int password_toggle_content_description = 2131886584;
    public static final int paste = 2131886585;
    /**
     * The path_password_ entries sit next to password_toggle_content_description in the same run
     * of IDs. Their text is consumed where these names are referenced, so editing it changes more
     * than displayed wording.
     */
    public static final int path_password_eye = 2131886586;
    public static final int path_password_eye_mask_strike_through = 2131886587;
    public static final int path_password_eye_mask_visible = 2131886588;
    public static final int path_password_strike_through = 2131886589;
    public static final int phone_and_storage_permission_deny = 2131886590;
    public static final int phone_microphone_and_storage_permission_never_ask_again = 2131886591;
    public static final int placeholder = 2131886592;
    public static final int points_add_error = 2131886593;
    public static final int points_check_in_error = 2131886594;
    public static final int points_total = 2131886595;
    public static final int points_total_prefix = 2131886596;
    public static final int privacy_accept = 2131886597;
    public static final int privacy_content = 2131886598;
    public static final int privacy_detail_link = 2131886599;
    public static final int privacy_detail_link_title = 2131886600;
    public static final int privacy_exit = 2131886601;
    public static final int privacy_title = 2131886602;
    public static final int qq_id = 2131886604;
    public static final int rank = 2131886605;
    public static final int rate = 2131886606;
    public static final int rate_feedback_edit_hint = 2131886607;
    public static final int rate_gp_slides_up_tip = 2131886608;
    public static final int rate_us_content = 2131886609;
    public static final int rate_us_content_new = 2131886610;
    public static final int rate_us_title = 2131886611;
    public static final int recommend = 2131886612;
    public static final int recommend_apps = 2131886613;
    public static final int record_audio_permission_deny = 2131886614;
    public static final int record_audio_permission_never_ask_again = 2131886615;
    public static final int redial = 2131886616;
    public static final int region_not_support = 2131886617;
    public static final int region_not_support_cancel = 2131886618;
    public static final int region_not_support_feedback = 2131886619;
    public static final int request_permission_btn = 2131886620;
    public static final int request_phone_and_storage_permission_tips = 2131886621;
    public static final int request_phone_microphone_and_storage_permission_html_tips = 2131886622;
    public static final int request_read_contacts_permission_html_tips = 2131886623;
    public static final int request_read_contacts_permission_tips = 2131886624;
    public static final int request_read_phone_state_permission_html_tips = 2131886625;
    public static final int request_read_phone_state_permission_tips = 2131886626;
    public static final int request_record_audio_permission_html_tips = 2131886627;
    public static final int request_storage_permission_tips = 2131886628;
    public static final int request_storage_state_permission_html_tips = 2131886629;
    public static final int request_sys_alert_win_permission_html_tips = 2131886630;
    public static final int reset = 2131886631;
    /**
     * Distinct from Retry above: 2131886632 versus 2131886080. Picking one for the other compiles
     * fine but resolves a different string.
     */
    public static final int retry = 2131886632;
    public static final int reward_ad_loading_msg = 2131886633;
    public static final int reward_not_complete_tips = 2131886634;
    public static final int reward_video_ad_btn_text = 2131886635;
    public static final int reward_video_ad_title = 2131886636;
    public static final int search = 2131886644;
    public static final int search_call_list_bottom_msg = 2131886645;
    public static final int search_contact_list_bottom_msg = 2131886646;
    public static final int search_menu_title = 2131886647;
    public static final int search_tips = 2131886648;
    public static final int see_alert_msg_tips = 2131886649;
    public static final int select_country_or_region = 2131886650;
    public static final int settings = 2131886652;
    public static final int settings_about = 2131886653;
    public static final int settings_calls = 2131886654;
    public static final int settings_dial_pad_tone = 2131886655;
    public static final int settings_display_phone_number = 2131886656;
    public static final int settings_not_display_phone_number = 2131886657;
    public static final int settings_notification = 2131886658;
    public static final int settings_notification_check_in = 2131886659;
    public static final int settings_notification_spin_wheel = 2131886660;
    public static final int settings_privacy = 2131886661;
    public static final int settings_proximity_sensor = 2131886662;
    public static final int settings_set_caller_id_msg = 2131886663;
    public static final int settings_show_caller_id = 2131886664;
    public static final int settings_version_name = 2131886665;
    public static final int share = 2131886666;
    public static final int sip_debug_account = 2131886668;
    public static final int sip_debug_app_name = 2131886669;
    public static final int sip_debug_host = 2131886670;
    public static final int sip_debug_msg = 2131886671;
    public static final int sip_server_error = 2131886672;
    public static final int sip_server_login = 2131886673;
    public static final int sip_server_login_failed = 2131886674;
    public static final int skip = 2131886675;
    public static final int skype_id = 2131886676;
    public static final int snap_chat_id = 2131886677;
    public static final int soma_id = 2131886678;
    public static final int speaker = 2131886682;
    public static final int splash_btn_privacy_terms = 2131886683;
    public static final int splash_btn_start = 2131886684;
    public static final int status_bar_notification_info_overflow = 2131886686;
    public static final int telegram_id = 2131886688;
    public static final int time_days_ago = 2131886689;
    public static final int time_hours_ago = 2131886690;
    public static final int time_just_now = 2131886691;
    public static final int time_mins_ago = 2131886692;
    public static final int time_one_hour_ago = 2131886693;
    public static final int time_one_min_ago = 2131886694;
    public static final int time_seconds_ago = 2131886695;
    public static final int time_today = 2131886696;
    public static final int time_yesterday = 2131886697;
    public static final int today = 2131886698;
    public static final int twitter_id = 2131886699;
    public static final int twitter_messenger_id = 2131886700;
    public static final int unknown_error = 2131886701;
    public static final int upgrade_btn_text = 2131886702;
    public static final int upgrade_msg_1 = 2131886703;
    public static final int upgrade_msg_2 = 2131886704;
    public static final int upgrade_msg_3 = 2131886705;
    public static final int upgrade_title = 2131886706;
    public static final int user = 2131886707;
    public static final int vk_id = 2131886708;
    public static final int wechat_id = 2131886709;
    public static final int weibo_id = 2131886710;
    public static final int whats_app_id = 2131886711;
    public static final int wheel_fortune_exceed_num_tips = 2131886712;
    public static final int wheel_fortune_limit_desc = 2131886713;
    public static final int wheel_fortune_limit_title = 2131886714;
    /**
     * Highest ID in the class, 2131886715, which is 0x7F12027B. Entries therefore stay well inside
     * the 16-bit entry range of the 0x7F12 block.
     */
    public static final int withdraw = 2131886715;

    /**
     * The private constructor, together with the final class, keeps this a pure holder of
     * constants. It can be neither instantiated nor subclassed, and all access goes through the
     * static fields.
     */
    private R$string() {
    }
}
