package net.quavatra.android;

public final class R {

    public static final class anim {

        public static final int dialog_enter = 0x7f040000;

        public static final int dialog_exit = 0x7f040001;

        public static final int loading = 0x7f040002;

        public static final int refresh = 0x7f040003;

        public static final int umeng_fb_slide_in_from_left = 0x7f040004;

        public static final int umeng_fb_slide_in_from_right = 0x7f040005;

        public static final int umeng_fb_slide_out_from_left = 0x7f040006;

        public static final int umeng_fb_slide_out_from_right = 0x7f040007;

        public static final int umeng_socialize_fade_in = 0x7f040008;

        public static final int umeng_socialize_fade_out = 0x7f040009;

        public static final int umeng_socialize_shareboard_animation_in = 0x7f04000a;

        public static final int umeng_socialize_shareboard_animation_out = 0x7f04000b;

        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000c;

        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000d;

        public static final int umeng_xp_fade_in = 0x7f04000e;

        public static final int umeng_xp_fade_out = 0x7f04000f;
    }

    public static final class attr {
    }

    public static final class color {

        public static final int black = 0x7f050003;

        public static final int black3 = 0x7f05000d;

        public static final int light_grey = 0x7f050007;

        public static final int light_little_grey = 0x7f050009;

        public static final int light_pink = 0x7f050008;

        public static final int list_line = 0x7f05000a;

        public static final int little_grey = 0x7f050004;

        public static final int taobao_title = 0x7f05000b;

        public static final int text_grey = 0x7f050005;

        public static final int text_summer = 0x7f050006;

        public static final int top_bar = 0x7f050001;

        public static final int transparent = 0x7f05000c;

        public static final int transparent_background = 0x7f050000;

        public static final int umeng_fb_color_btn_normal = 0x7f05000f;

        public static final int umeng_fb_color_btn_pressed = 0x7f05000e;

        public static final int umeng_socialize_color_group = 0x7f050011;

        public static final int umeng_socialize_comments_bg = 0x7f050010;

        public static final int umeng_socialize_divider = 0x7f050014;

        public static final int umeng_socialize_edit_bg = 0x7f05001b;

        public static final int umeng_socialize_grid_divider_line = 0x7f05001c;

        public static final int umeng_socialize_list_item_bgcolor = 0x7f050013;

        public static final int umeng_socialize_list_item_textcolor = 0x7f050012;

        public static final int umeng_socialize_text_friends_list = 0x7f050017;

        public static final int umeng_socialize_text_share_content = 0x7f050018;

        public static final int umeng_socialize_text_time = 0x7f050015;

        public static final int umeng_socialize_text_title = 0x7f050016;

        public static final int umeng_socialize_text_ucenter = 0x7f05001a;

        public static final int umeng_socialize_ucenter_bg = 0x7f050019;

        public static final int white = 0x7f050002;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f060000;

        public static final int activity_vertical_margin = 0x7f060001;

        public static final int alphabet_size = 0x7f060005;

        public static final int mian_list_item_image_height = 0x7f060004;

        public static final int title_height = 0x7f060003;

        public static final int title_text_size = 0x7f060002;

        public static final int umeng_socialize_pad_window_height = 0x7f060006;

        public static final int umeng_socialize_pad_window_width = 0x7f060007;
    }

    public static final class drawable {

        public static final int arrow_refresh = 0x7f020000;

        public static final int bg_item_stoke = 0x7f020001;

        public static final int circular_indicator = 0x7f020002;

        public static final int common_tab_text_style = 0x7f020003;

        public static final int ic_add_day = 0x7f020004;

        public static final int ic_arrow_right = 0x7f020005;

        public static final int ic_avatar = 0x7f020006;

        public static final int ic_avatar_hasline = 0x7f020007;

        public static final int ic_back = 0x7f020008;

        public static final int ic_back_off = 0x7f020009;

        public static final int ic_back_on = 0x7f02000a;

        public static final int ic_back_red = 0x7f02000b;

        public static final int ic_back_white = 0x7f02000c;

        public static final int ic_banner_tets = 0x7f02000d;

        public static final int ic_checked = 0x7f02000e;

        public static final int ic_ckb_btn = 0x7f02000f;

        public static final int ic_ckb_normal = 0x7f020010;

        public static final int ic_ckb_selected = 0x7f020011;

        public static final int ic_day_ = 0x7f020012;

        public static final int ic_day_guoqi_bg = 0x7f020013;

        public static final int ic_day_list_item_bg = 0x7f020014;

        public static final int ic_day_normal_bg = 0x7f020015;

        public static final int ic_day_type_selected = 0x7f020016;

        public static final int ic_default_img = 0x7f020017;

        public static final int ic_delete_bg = 0x7f020018;

        public static final int ic_delete_inside = 0x7f020019;

        public static final int ic_doadd = 0x7f02001a;

        public static final int ic_fengxiang1 = 0x7f02001b;

        public static final int ic_fengxiang_lj = 0x7f02001c;

        public static final int ic_fengxiang_qq = 0x7f02001d;

        public static final int ic_fengxiang_qqkj = 0x7f02001e;

        public static final int ic_fengxiang_weibo = 0x7f02001f;

        public static final int ic_fengxiang_wxhy = 0x7f020020;

        public static final int ic_fengxiang_wxpyq = 0x7f020021;

        public static final int ic_gerenzhongxin_03 = 0x7f020022;

        public static final int ic_goback = 0x7f020023;

        public static final int ic_goforward = 0x7f020024;

        public static final int ic_gohome = 0x7f020025;

        public static final int ic_goto_shop = 0x7f020026;

        public static final int ic_grey_point = 0x7f020027;

        public static final int ic_image_loading = 0x7f020028;

        public static final int ic_input_bg = 0x7f020029;

        public static final int ic_item_clean = 0x7f02002a;

        public static final int ic_item_delete = 0x7f02002b;

        public static final int ic_item_favorite = 0x7f02002c;

        public static final int ic_item_feedback = 0x7f02002d;

        public static final int ic_item_grey_bg = 0x7f02002e;

        public static final int ic_item_push = 0x7f02002f;

        public static final int ic_item_share = 0x7f020030;

        public static final int ic_item_switch = 0x7f020031;

        public static final int ic_item_update = 0x7f020032;

        public static final int ic_jinian = 0x7f020033;

        public static final int ic_jinian_normal = 0x7f020034;

        public static final int ic_jinian_outdate = 0x7f020035;

        public static final int ic_jinian_selected = 0x7f020036;

        public static final int ic_jiri = 0x7f020037;

        public static final int ic_launcher = 0x7f020038;

        public static final int ic_like_baiquan = 0x7f020039;

        public static final int ic_like_hongquan = 0x7f02003a;

        public static final int ic_like_red = 0x7f02003b;

        public static final int ic_like_white = 0x7f02003c;

        public static final int ic_logout = 0x7f02003d;

        public static final int ic_logout_off = 0x7f02003e;

        public static final int ic_logout_on = 0x7f02003f;

        public static final int ic_nofity_clock = 0x7f020040;

        public static final int ic_qita = 0x7f020041;

        public static final int ic_qita_normal = 0x7f020042;

        public static final int ic_qita_outdate = 0x7f020043;

        public static final int ic_qita_selected = 0x7f020044;

        public static final int ic_qqdenglu = 0x7f020045;

        public static final int ic_shangshen_11 = 0x7f020046;

        public static final int ic_share_img = 0x7f020047;

        public static final int ic_shengri = 0x7f020048;

        public static final int ic_shengri_normal = 0x7f020049;

        public static final int ic_shengri_outdate = 0x7f02004a;

        public static final int ic_shengri_selected = 0x7f02004b;

        public static final int ic_switch_off = 0x7f02004c;

        public static final int ic_switch_on = 0x7f02004d;

        public static final int ic_tab_bg = 0x7f02004e;

        public static final int ic_tab_butto_line = 0x7f02004f;

        public static final int ic_tab_line = 0x7f020050;

        public static final int ic_taobao_bottom = 0x7f020051;

        public static final int ic_taobao_refresh = 0x7f020052;

        public static final int ic_taobao_title = 0x7f020053;

        public static final int ic_title_bg = 0x7f020054;

        public static final int ic_title_grey = 0x7f020055;

        public static final int ic_title_orange = 0x7f020056;

        public static final int ic_title_share_red = 0x7f020057;

        public static final int ic_title_share_white = 0x7f020058;

        public static final int ic_title_white = 0x7f020059;

        public static final int ic_weibodenglu = 0x7f02005a;

        public static final int ic_weixindenglu = 0x7f02005b;

        public static final int ic_welcome_banner = 0x7f02005c;

        public static final int ic_white_bg = 0x7f02005d;

        public static final int ic_white_point = 0x7f02005e;

        public static final int ic_xihuan_07 = 0x7f02005f;

        public static final int ic_xihuan_off_03 = 0x7f020060;

        public static final int ic_xihuan_off_06 = 0x7f020061;

        public static final int ic_xihuankuang_03 = 0x7f020062;

        public static final int ic_yuan_bg = 0x7f020063;

        public static final int img_loading_gift = 0x7f020064;

        public static final int ll_item_selector = 0x7f020065;

        public static final int progressbar = 0x7f020066;

        public static final int shape_round_bg = 0x7f020067;

        public static final int ssdk_oks_ptr_ptr = 0x7f020068;

        public static final int style_main_img = 0x7f020069;

        public static final int umeng_common_gradient_green = 0x7f02006a;

        public static final int umeng_common_gradient_orange = 0x7f02006b;

        public static final int umeng_common_gradient_red = 0x7f02006c;

        public static final int umeng_example_banner_bg = 0x7f02006d;

        public static final int umeng_example_common_banner_promotion = 0x7f02006e;

        public static final int umeng_example_handler = 0x7f02006f;

        public static final int umeng_example_two_tab_left = 0x7f020070;

        public static final int umeng_example_two_tab_right = 0x7f020071;

        public static final int umeng_example_xp_admanage = 0x7f020072;

        public static final int umeng_example_xp_banner = 0x7f020073;

        public static final int umeng_example_xp_logo = 0x7f020074;

        public static final int umeng_example_xp_new_tip = 0x7f020075;

        public static final int umeng_example_xp_new_tip_bg = 0x7f020076;

        public static final int umeng_fb_arrow_right = 0x7f020077;

        public static final int umeng_fb_back_normal = 0x7f020078;

        public static final int umeng_fb_back_selected = 0x7f020079;

        public static final int umeng_fb_back_selector = 0x7f02007a;

        public static final int umeng_fb_bar_bg = 0x7f02007b;

        public static final int umeng_fb_btn_bg_selector = 0x7f02007c;

        public static final int umeng_fb_conversation_bg = 0x7f02007d;

        public static final int umeng_fb_gradient_green = 0x7f02007e;

        public static final int umeng_fb_gradient_orange = 0x7f02007f;

        public static final int umeng_fb_gray_frame = 0x7f020080;

        public static final int umeng_fb_list_item = 0x7f020081;

        public static final int umeng_fb_list_item_pressed = 0x7f020082;

        public static final int umeng_fb_list_item_selector = 0x7f020083;

        public static final int umeng_fb_logo = 0x7f020084;

        public static final int umeng_fb_point_new = 0x7f020085;

        public static final int umeng_fb_point_normal = 0x7f020086;

        public static final int umeng_fb_reply_left_bg = 0x7f020087;

        public static final int umeng_fb_reply_right_bg = 0x7f020088;

        public static final int umeng_fb_see_list_normal = 0x7f020089;

        public static final int umeng_fb_see_list_pressed = 0x7f02008a;

        public static final int umeng_fb_see_list_selector = 0x7f02008b;

        public static final int umeng_fb_statusbar_icon = 0x7f02008c;

        public static final int umeng_fb_submit_selector = 0x7f02008d;

        public static final int umeng_fb_tick_normal = 0x7f02008e;

        public static final int umeng_fb_tick_selected = 0x7f02008f;

        public static final int umeng_fb_tick_selector = 0x7f020090;

        public static final int umeng_fb_top_banner = 0x7f020091;

        public static final int umeng_fb_user_bubble = 0x7f020092;

        public static final int umeng_fb_write_normal = 0x7f020093;

        public static final int umeng_fb_write_pressed = 0x7f020094;

        public static final int umeng_fb_write_selector = 0x7f020095;

        public static final int umeng_logo_big = 0x7f020096;

        public static final int umeng_logo_big_subtitle = 0x7f020097;

        public static final int umeng_socialize_action_back = 0x7f020098;

        public static final int umeng_socialize_action_back_normal = 0x7f020099;

        public static final int umeng_socialize_action_back_selected = 0x7f02009a;

        public static final int umeng_socialize_at_button = 0x7f02009b;

        public static final int umeng_socialize_at_normal = 0x7f02009c;

        public static final int umeng_socialize_at_selected = 0x7f02009d;

        public static final int umeng_socialize_bind_bg = 0x7f02009e;

        public static final int umeng_socialize_button_blue = 0x7f02009f;

        public static final int umeng_socialize_button_grey = 0x7f0200a0;

        public static final int umeng_socialize_button_grey_blue = 0x7f0200a1;

        public static final int umeng_socialize_button_login = 0x7f0200a2;

        public static final int umeng_socialize_button_login_normal = 0x7f0200a3;

        public static final int umeng_socialize_button_login_pressed = 0x7f0200a4;

        public static final int umeng_socialize_button_red = 0x7f0200a5;

        public static final int umeng_socialize_button_red_blue = 0x7f0200a6;

        public static final int umeng_socialize_button_white = 0x7f0200a7;

        public static final int umeng_socialize_button_white_blue = 0x7f0200a8;

        public static final int umeng_socialize_default_avatar = 0x7f0200a9;

        public static final int umeng_socialize_douban_off = 0x7f0200aa;

        public static final int umeng_socialize_douban_on = 0x7f0200ab;

        public static final int umeng_socialize_facebook = 0x7f0200ac;

        public static final int umeng_socialize_fetch_image = 0x7f0200ad;

        public static final int umeng_socialize_follow_check = 0x7f0200ae;

        public static final int umeng_socialize_follow_off = 0x7f0200af;

        public static final int umeng_socialize_follow_on = 0x7f0200b0;

        public static final int umeng_socialize_google = 0x7f0200b1;

        public static final int umeng_socialize_light_bar_bg = 0x7f0200b2;

        public static final int umeng_socialize_location_ic = 0x7f0200b3;

        public static final int umeng_socialize_location_off = 0x7f0200b4;

        public static final int umeng_socialize_location_on = 0x7f0200b5;

        public static final int umeng_socialize_nav_bar_bg = 0x7f0200b6;

        public static final int umeng_socialize_oauth_check = 0x7f0200b7;

        public static final int umeng_socialize_oauth_check_off = 0x7f0200b8;

        public static final int umeng_socialize_oauth_check_on = 0x7f0200b9;

        public static final int umeng_socialize_refersh = 0x7f0200ba;

        public static final int umeng_socialize_renren_off = 0x7f0200bb;

        public static final int umeng_socialize_renren_on = 0x7f0200bc;

        public static final int umeng_socialize_search_icon = 0x7f0200bd;

        public static final int umeng_socialize_shape_solid_black = 0x7f0200be;

        public static final int umeng_socialize_shape_solid_grey = 0x7f0200bf;

        public static final int umeng_socialize_share_to_button = 0x7f0200c0;

        public static final int umeng_socialize_share_transparent_corner = 0x7f0200c1;

        public static final int umeng_socialize_shareboard_item_background = 0x7f0200c2;

        public static final int umeng_socialize_sidebar_normal = 0x7f0200c3;

        public static final int umeng_socialize_sidebar_selected = 0x7f0200c4;

        public static final int umeng_socialize_sidebar_selector = 0x7f0200c5;

        public static final int umeng_socialize_sina_off = 0x7f0200c6;

        public static final int umeng_socialize_sina_on = 0x7f0200c7;

        public static final int umeng_socialize_title_back_bt = 0x7f0200c8;

        public static final int umeng_socialize_title_back_bt_normal = 0x7f0200c9;

        public static final int umeng_socialize_title_back_bt_selected = 0x7f0200ca;

        public static final int umeng_socialize_title_right_bt = 0x7f0200cb;

        public static final int umeng_socialize_title_right_bt_normal = 0x7f0200cc;

        public static final int umeng_socialize_title_right_bt_selected = 0x7f0200cd;

        public static final int umeng_socialize_title_tab_button_left = 0x7f0200ce;

        public static final int umeng_socialize_title_tab_button_right = 0x7f0200cf;

        public static final int umeng_socialize_title_tab_left_normal = 0x7f0200d0;

        public static final int umeng_socialize_title_tab_left_pressed = 0x7f0200d1;

        public static final int umeng_socialize_title_tab_right_normal = 0x7f0200d2;

        public static final int umeng_socialize_title_tab_right_pressed = 0x7f0200d3;

        public static final int umeng_socialize_twitter = 0x7f0200d4;

        public static final int umeng_socialize_tx_off = 0x7f0200d5;

        public static final int umeng_socialize_tx_on = 0x7f0200d6;

        public static final int umeng_socialize_window_shadow_pad = 0x7f0200d7;

        public static final int umeng_socialize_x_button = 0x7f0200d8;

        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200d9;

        public static final int umeng_update_btn_check_off_holo_light = 0x7f0200da;

        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200db;

        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200dc;

        public static final int umeng_update_btn_check_on_holo_light = 0x7f0200dd;

        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200de;

        public static final int umeng_update_button_cancel_bg_focused = 0x7f0200df;

        public static final int umeng_update_button_cancel_bg_normal = 0x7f0200e0;

        public static final int umeng_update_button_cancel_bg_selector = 0x7f0200e1;

        public static final int umeng_update_button_cancel_bg_tap = 0x7f0200e2;

        public static final int umeng_update_button_check_selector = 0x7f0200e3;

        public static final int umeng_update_button_close_bg_selector = 0x7f0200e4;

        public static final int umeng_update_button_ok_bg_focused = 0x7f0200e5;

        public static final int umeng_update_button_ok_bg_normal = 0x7f0200e6;

        public static final int umeng_update_button_ok_bg_selector = 0x7f0200e7;

        public static final int umeng_update_button_ok_bg_tap = 0x7f0200e8;

        public static final int umeng_update_close_bg_normal = 0x7f0200e9;

        public static final int umeng_update_close_bg_tap = 0x7f0200ea;

        public static final int umeng_update_dialog_bg = 0x7f0200eb;

        public static final int umeng_update_title_bg = 0x7f0200ec;

        public static final int umeng_update_wifi_disable = 0x7f0200ed;

        public static final int uploading_01 = 0x7f0200ee;

        public static final int uploading_02 = 0x7f0200ef;

        public static final int uploading_03 = 0x7f0200f0;

        public static final int uploading_04 = 0x7f0200f1;

        public static final int uploading_05 = 0x7f0200f2;

        public static final int uploading_06 = 0x7f0200f3;

        public static final int uploading_07 = 0x7f0200f4;

        public static final int uploading_08 = 0x7f0200f5;

        public static final int uploading_09 = 0x7f0200f6;

        public static final int uploading_10 = 0x7f0200f7;

        public static final int uploading_11 = 0x7f0200f8;

        public static final int uploading_12 = 0x7f0200f9;

        public static final int welcome = 0x7f0200fa;

        public static final int wheel_bg = 0x7f0200fb;

        public static final int wheel_bg_holo = 0x7f0200fc;

        public static final int wheel_val = 0x7f0200fd;

        public static final int wheel_val_holo = 0x7f0200fe;
    }

    public static final class id {

        public static final int action_settings = 0x7f0a00c3;

        public static final int ad_title = 0x7f0a004c;

        public static final int back = 0x7f0a0003;

        public static final int bottom_operation = 0x7f0a003a;

        public static final int btn_add = 0x7f0a000b;

        public static final int btn_back = 0x7f0a0007;

        public static final int btn_doadd = 0x7f0a000d;

        public static final int btn_forward = 0x7f0a002a;

        public static final int btn_goback = 0x7f0a0029;

        public static final int btn_refresh = 0x7f0a002b;

        public static final int cover = 0x7f0a004a;

        public static final int day = 0x7f0a0017;

        public static final int delete_area = 0x7f0a0042;

        public static final int edt_contact = 0x7f0a000a;

        public static final int edt_content = 0x7f0a000e;

        public static final int edt_feedback_content = 0x7f0a0009;

        public static final int favorite_list = 0x7f0a0041;

        public static final int header = 0x7f0a0090;

        public static final int ico_goto_setting = 0x7f0a0045;

        public static final int icon = 0x7f0a003d;

        public static final int igw_avatar = 0x7f0a002c;

        public static final int igw_notify = 0x7f0a0043;

        public static final int igw_notify_red = 0x7f0a0044;

        public static final int igw_welcome = 0x7f0a0038;

        public static final int img = 0x7f0a0058;

        public static final int img_face = 0x7f0a0048;

        public static final int img_gift_item = 0x7f0a004f;

        public static final int img_gift_item2 = 0x7f0a0055;

        public static final int img_store = 0x7f0a0051;

        public static final int img_up = 0x7f0a0047;

        public static final int iv_loading = 0x7f0a00bc;

        public static final int iv_refresh_loading = 0x7f0a00c2;

        public static final int layout_tubiao1 = 0x7f0a001d;

        public static final int layout_tubiao2 = 0x7f0a0021;

        public static final int like = 0x7f0a0004;

        public static final int listView = 0x7f0a000c;

        public static final int listcontent = 0x7f0a0026;

        public static final int listview_main = 0x7f0a0046;

        public static final int ll_clear = 0x7f0a0035;

        public static final int ll_feedback = 0x7f0a002f;

        public static final int ll_myfavorite = 0x7f0a002e;

        public static final int ll_push = 0x7f0a0031;

        public static final int ll_qq_login = 0x7f0a0019;

        public static final int ll_share = 0x7f0a0030;

        public static final int ll_update = 0x7f0a0033;

        public static final int ll_wb_login = 0x7f0a001a;

        public static final int ll_wx_login = 0x7f0a0018;

        public static final int pager = 0x7f0a001b;

        public static final int longProgressBar = 0x7f0a0000;

        public static final int ly_item_inside = 0x7f0a004e;

        public static final int ly_item_inside2 = 0x7f0a0054;

        public static final int ly_share_copy = 0x7f0a0024;

        public static final int ly_share_fri = 0x7f0a001e;

        public static final int ly_share_qq = 0x7f0a0023;

        public static final int ly_share_qzone = 0x7f0a0022;

        public static final int ly_share_wb = 0x7f0a0020;

        public static final int ly_share_wx = 0x7f0a001f;

        public static final int ly_top = 0x7f0a0002;

        public static final int main_Layout = 0x7f0a0077;

        public static final int month = 0x7f0a0016;

        public static final int progress_bar_parent = 0x7f0a009b;

        public static final int root = 0x7f0a001c;

        public static final int rb_jilianri = 0x7f0a0011;

        public static final int rb_qita = 0x7f0a0012;

        public static final int rb_shengri = 0x7f0a0010;

        public static final int rg_day = 0x7f0a000f;

        public static final int rg_indicator = 0x7f0a004d;

        public static final int rl_store = 0x7f0a0050;

        public static final int rl_taobao_bottom = 0x7f0a0028;

        public static final int rl_taobao_title = 0x7f0a0027;

        public static final int search_text = 0x7f0a0082;

        public static final int share = 0x7f0a0005;

        public static final int slideBar = 0x7f0a0083;

        public static final int sw_push = 0x7f0a0032;

        public static final int textview = 0x7f0a0039;

        public static final int tv_cache = 0x7f0a0036;

        public static final int tv_cancel = 0x7f0a0025;

        public static final int tv_commit = 0x7f0a0008;

        public static final int tv_date = 0x7f0a003f;

        public static final int tv_delete = 0x7f0a003c;

        public static final int tv_description = 0x7f0a0052;

        public static final int tv_description2 = 0x7f0a0056;

        public static final int tv_isreply = 0x7f0a0013;

        public static final int tv_logout = 0x7f0a0037;

        public static final int tv_price = 0x7f0a0053;

        public static final int tv_price2 = 0x7f0a0057;

        public static final int tv_remain = 0x7f0a0040;

        public static final int tv_selete_all = 0x7f0a003b;

        public static final int tv_showOldDay = 0x7f0a0014;

        public static final int tv_summer = 0x7f0a0049;

        public static final int tv_title = 0x7f0a003e;

        public static final int tv_username = 0x7f0a002d;

        public static final int tv_version = 0x7f0a0034;

        public static final int umeng_common_icon_view = 0x7f0a0067;

        public static final int umeng_common_notification = 0x7f0a006b;

        public static final int umeng_common_notification_controller = 0x7f0a0068;

        public static final int umeng_common_progress_bar = 0x7f0a006e;

        public static final int umeng_common_progress_text = 0x7f0a006d;

        public static final int umeng_common_rich_notification_cancel = 0x7f0a006a;

        public static final int umeng_common_rich_notification_continue = 0x7f0a0069;

        public static final int umeng_common_title = 0x7f0a006c;

        public static final int umeng_fb_back = 0x7f0a0070;

        public static final int umeng_fb_contact_header = 0x7f0a006f;

        public static final int umeng_fb_contact_info = 0x7f0a0072;

        public static final int umeng_fb_contact_update_at = 0x7f0a0073;

        public static final int umeng_fb_conversation_contact_entry = 0x7f0a0075;

        public static final int umeng_fb_conversation_header = 0x7f0a0074;

        public static final int umeng_fb_conversation_list_wrapper = 0x7f0a0076;

        public static final int umeng_fb_conversation_umeng_logo = 0x7f0a007c;

        public static final int umeng_fb_list_reply_header = 0x7f0a007d;

        public static final int umeng_fb_reply_content = 0x7f0a007b;

        public static final int umeng_fb_reply_content_wrapper = 0x7f0a0079;

        public static final int umeng_fb_reply_date = 0x7f0a007e;

        public static final int umeng_fb_reply_list = 0x7f0a0078;

        public static final int umeng_fb_save = 0x7f0a0071;

        public static final int umeng_fb_send = 0x7f0a007a;

        public static final int umeng_socialize_alert_body = 0x7f0a0086;

        public static final int umeng_socialize_alert_button = 0x7f0a0088;

        public static final int umeng_socialize_alert_footer = 0x7f0a0087;

        public static final int umeng_socialize_bind_cancel = 0x7f0a008f;

        public static final int umeng_socialize_bind_douban = 0x7f0a008d;

        public static final int umeng_socialize_bind_no_tip = 0x7f0a008e;

        public static final int umeng_socialize_bind_qzone = 0x7f0a0089;

        public static final int umeng_socialize_bind_renren = 0x7f0a008c;

        public static final int umeng_socialize_bind_sina = 0x7f0a008b;

        public static final int umeng_socialize_bind_tel = 0x7f0a008a;

        public static final int umeng_socialize_avatar_imv = 0x7f0a005e;

        public static final int umeng_socialize_first_area = 0x7f0a0093;

        public static final int umeng_socialize_first_area_title = 0x7f0a0092;

        public static final int umeng_socialize_follow = 0x7f0a0098;

        public static final int umeng_socialize_follow_check = 0x7f0a0099;

        public static final int umeng_socialize_follow_layout = 0x7f0a009f;

        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0a0096;

        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0a0060;

        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0a0062;

        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0a0061;

        public static final int umeng_socialize_line_serach = 0x7f0a0081;

        public static final int umeng_socialize_list_fds = 0x7f0a005b;

        public static final int umeng_socialize_list_fds_root = 0x7f0a005d;

        public static final int umeng_socialize_list_progress = 0x7f0a005c;

        public static final int umeng_socialize_list_recently_fds_root = 0x7f0a005a;

        public static final int umeng_socialize_location_ic = 0x7f0a00a1;

        public static final int umeng_socialize_location_progressbar = 0x7f0a00a2;

        public static final int umeng_socialize_platforms_lv = 0x7f0a0065;

        public static final int umeng_socialize_platforms_lv_second = 0x7f0a0066;

        public static final int umeng_socialize_progress = 0x7f0a0084;

        public static final int umeng_socialize_second_area = 0x7f0a0095;

        public static final int umeng_socialize_second_area_title = 0x7f0a0094;

        public static final int umeng_socialize_share_at = 0x7f0a00a3;

        public static final int umeng_socialize_share_bottom_area = 0x7f0a009e;

        public static final int umeng_socialize_share_edittext = 0x7f0a00a7;

        public static final int umeng_socialize_share_info = 0x7f0a0064;

        public static final int umeng_socialize_share_location = 0x7f0a00a0;

        public static final int umeng_socialize_share_previewImg = 0x7f0a00a4;

        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0a00a6;

        public static final int umeng_socialize_share_previewImg_remove = 0x7f0a00a5;

        public static final int umeng_socialize_share_root = 0x7f0a009c;

        public static final int umeng_socialize_share_titlebar = 0x7f0a009d;

        public static final int umeng_socialize_share_word_num = 0x7f0a00a8;

        public static final int umeng_socialize_shareboard_image = 0x7f0a00a9;

        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0a00aa;

        public static final int umeng_socialize_spinner_img = 0x7f0a00ab;

        public static final int umeng_socialize_spinner_txt = 0x7f0a00ac;

        public static final int umeng_socialize_switcher = 0x7f0a0059;

        public static final int umeng_socialize_text_view = 0x7f0a005f;

        public static final int umeng_socialize_tipinfo = 0x7f0a0085;

        public static final int umeng_socialize_title = 0x7f0a0063;

        public static final int umeng_socialize_title_bar_leftBt = 0x7f0a00ad;

        public static final int umeng_socialize_title_bar_middleTv = 0x7f0a00ae;

        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0a00af;

        public static final int umeng_socialize_title_bar_rightBt = 0x7f0a00b2;

        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0a00b3;

        public static final int umeng_socialize_title_middle_left = 0x7f0a00b0;

        public static final int umeng_socialize_title_middle_right = 0x7f0a00b1;

        public static final int umeng_socialize_titlebar = 0x7f0a0097;

        public static final int umeng_update_content = 0x7f0a00b6;

        public static final int umeng_update_id_cancel = 0x7f0a00b9;

        public static final int umeng_update_id_check = 0x7f0a00b7;

        public static final int umeng_update_id_close = 0x7f0a00b5;

        public static final int umeng_update_id_ignore = 0x7f0a00ba;

        public static final int umeng_update_id_ok = 0x7f0a00b8;

        public static final int umeng_update_wifi_indicator = 0x7f0a00b4;

        public static final int umeng_xp_ScrollView = 0x7f0a0091;

        public static final int v_title = 0x7f0a0006;

        public static final int view_pager = 0x7f0a004b;

        public static final int webView = 0x7f0a009a;

        public static final int webView1 = 0x7f0a0001;

        public static final int xlistview_footer_content = 0x7f0a00bb;

        public static final int xlistview_header_arrow = 0x7f0a00c1;

        public static final int xlistview_header_content = 0x7f0a00bd;

        public static final int xlistview_header_hint_textview = 0x7f0a00bf;

        public static final int xlistview_header_text = 0x7f0a00be;

        public static final int xlistview_header_time = 0x7f0a00c0;

        public static final int year = 0x7f0a0015;

        public static final int section = 0x7f0a007f;

        public static final int title = 0x7f0a0080;

        public static final int btn_cancel = 0x7f0a00c4;

        public static final int btn_check_update = 0x7f0a00c5;

        public static final int btn_clear_cache = 0x7f0a00c6;

        public static final int btn_commit = 0x7f0a00c7;

        public static final int btn_delete = 0x7f0a00c8;

        public static final int btn_feedback = 0x7f0a00c9;

        public static final int btn_login = 0x7f0a00ca;

        public static final int btn_logout = 0x7f0a00cb;

        public static final int btn_my_favorite = 0x7f0a00cc;

        public static final int btn_push = 0x7f0a00cd;

        public static final int btn_select_all = 0x7f0a00ce;

        public static final int btn_share = 0x7f0a00cf;

        public static final int cancel = 0x7f0a00d0;

        public static final int copylink = 0x7f0a00d1;

        public static final int delete = 0x7f0a00d2;

        public static final int ig_goback = 0x7f0a00d3;

        public static final int ig_save = 0x7f0a00d4;

        public static final int ll_qq = 0x7f0a00d5;

        public static final int ll_qqzone = 0x7f0a00d6;

        public static final int ll_wb = 0x7f0a00d7;

        public static final int ll_wx = 0x7f0a00d8;

        public static final int ll_wxp = 0x7f0a00d9;

        public static final int ln_touche = 0x7f0a00da;

        public static final int ln_wx = 0x7f0a00db;

        public static final int out = 0x7f0a00dc;

        public static final int qqlogin = 0x7f0a00dd;

        public static final int selete_all = 0x7f0a00de;

        public static final int share_qq = 0x7f0a00df;

        public static final int share_qzone = 0x7f0a00e0;

        public static final int share_weibo = 0x7f0a00e1;

        public static final int share_wx_fd_im = 0x7f0a00e2;

        public static final int share_wx_pyq = 0x7f0a00e3;

        public static final int taobao_back = 0x7f0a00e4;

        public static final int taobao_goHome = 0x7f0a00e5;

        public static final int taobao_goback = 0x7f0a00e6;

        public static final int taobao_goforward = 0x7f0a00e7;

        public static final int tv_second = 0x7f0a00e8;

        public static final int wblogin = 0x7f0a00e9;

        public static final int wxlogin = 0x7f0a00ea;
    }

    public static final class layout {

        public static final int activity_detail = 0x7f030000;

        public static final int activity_feedback = 0x7f030001;

        public static final int activity_festival = 0x7f030002;

        public static final int activity_festival_add = 0x7f030003;

        public static final int activity_login = 0x7f030004;

        public static final int activity_myfavorite = 0x7f030005;

        public static final int activity_share = 0x7f030006;

        public static final int activity_store_detail = 0x7f030007;

        public static final int activity_taobao = 0x7f030008;

        public static final int activity_user_center = 0x7f030009;

        public static final int activity_webview = 0x7f03000a;

        public static final int activity_welcome = 0x7f03000b;

        public static final int common_tab_item_view = 0x7f03000c;

        public static final int delete_area = 0x7f03000d;

        public static final int festival_list_item = 0x7f03000e;

        public static final int fragment_favorite_listcontent = 0x7f03000f;

        public static final int fragment_main = 0x7f030010;

        public static final int fragment_refreshbase = 0x7f030011;

        public static final int gift_favorite_list_item = 0x7f030012;

        public static final int goto_shop_view = 0x7f030013;

        public static final int home_ad_page = 0x7f030014;

        public static final int item_mainlist = 0x7f030015;

        public static final int line_view = 0x7f030016;

        public static final int product_list_item = 0x7f030017;

        public static final int store_favorite_list_item = 0x7f030018;

        public static final int store_info = 0x7f030019;

        public static final int store_list_item = 0x7f03001a;

        public static final int umeng_bak_at_list = 0x7f03001b;

        public static final int umeng_bak_at_list_item = 0x7f03001c;

        public static final int umeng_bak_platform_item_simple = 0x7f03001d;

        public static final int umeng_bak_platform_selector_dialog = 0x7f03001e;

        public static final int umeng_common_download_notification = 0x7f03001f;

        public static final int umeng_fb_activity_contact = 0x7f030020;

        public static final int umeng_fb_activity_conversation = 0x7f030021;

        public static final int umeng_fb_info = 0x7f030022;

        public static final int umeng_fb_list_header = 0x7f030023;

        public static final int umeng_fb_list_item = 0x7f030024;

        public static final int umeng_fb_new_reply_alert_dialog = 0x7f030025;

        public static final int umeng_socialize_at_item = 0x7f030026;

        public static final int umeng_socialize_at_overlay = 0x7f030027;

        public static final int umeng_socialize_at_view = 0x7f030028;

        public static final int umeng_socialize_base_alert_dialog = 0x7f030029;

        public static final int umeng_socialize_base_alert_dialog_button = 0x7f03002a;

        public static final int umeng_socialize_bind_select_dialog = 0x7f03002b;

        public static final int umeng_socialize_composer_header = 0x7f03002c;

        public static final int umeng_socialize_failed_load_page = 0x7f03002d;

        public static final int umeng_socialize_full_alert_dialog = 0x7f03002e;

        public static final int umeng_socialize_full_alert_dialog_item = 0x7f03002f;

        public static final int umeng_socialize_full_curtain = 0x7f030030;

        public static final int umeng_socialize_oauth_dialog = 0x7f030031;

        public static final int umeng_socialize_post_share = 0x7f030032;

        public static final int umeng_socialize_shareboard_item = 0x7f030033;

        public static final int umeng_socialize_simple_spinner_item = 0x7f030034;

        public static final int umeng_socialize_titile_bar = 0x7f030035;

        public static final int umeng_update_dialog = 0x7f030036;

        public static final int xlistview_footer = 0x7f030037;

        public static final int xlistview_header = 0x7f030038;
    }

    public static final class menu {

        public static final int main = 0x7f090000;
    }

    public static final class string {

        public static final int UMAppUpdate = 0x7f0700be;

        public static final int UMBreak_Network = 0x7f0700b6;

        public static final int UMDialog_InstallAPK = 0x7f0700c2;

        public static final int UMGprsCondition = 0x7f0700bc;

        public static final int UMIgnore = 0x7f0700c0;

        public static final int UMNewVersion = 0x7f0700b8;

        public static final int UMNotNow = 0x7f0700bf;

        public static final int UMTargetSize = 0x7f0700bb;

        public static final int UMToast_IsUpdating = 0x7f0700c1;

        public static final int UMUpdateCheck = 0x7f0700c3;

        public static final int UMUpdateContent = 0x7f0700b9;

        public static final int UMUpdateNow = 0x7f0700bd;

        public static final int UMUpdateSize = 0x7f0700ba;

        public static final int UMUpdateTitle = 0x7f0700b7;

        public static final int action_settings = 0x7f070051;

        public static final int app_name = 0x7f070050;

        public static final int bluetooth = 0x7f070040;

        public static final int cancel = 0x7f070001;

        public static final int com_facebook_loading = 0x7f0700b5;

        public static final int douban = 0x7f07002d;

        public static final int dropbox = 0x7f070037;

        public static final int email = 0x7f070028;

        public static final int evernote = 0x7f07002f;

        public static final int facebook = 0x7f070024;

        public static final int facebookmessenger = 0x7f070049;

        public static final int finish = 0x7f070002;

        public static final int flickr = 0x7f070035;

        public static final int foursquare = 0x7f070032;

        public static final int google_plus_client_inavailable = 0x7f070015;

        public static final int googleplus = 0x7f070031;

        public static final int hello_world = 0x7f070052;

        public static final int instagram = 0x7f070039;

        public static final int instagram_client_inavailable = 0x7f070018;

        public static final int instapager_email_or_password_incorrect = 0x7f070048;

        public static final int instapager_login_html = 0x7f070000;

        public static final int instapaper = 0x7f070043;

        public static final int instapaper_email = 0x7f070044;

        public static final int instapaper_login = 0x7f070046;

        public static final int instapaper_logining = 0x7f070047;

        public static final int instapaper_pwd = 0x7f070045;

        public static final int kaixin = 0x7f070027;

        public static final int kakaostory = 0x7f07003e;

        public static final int kakaostory_client_inavailable = 0x7f07001c;

        public static final int kakaotalk = 0x7f07003d;

        public static final int kakaotalk_client_inavailable = 0x7f07001b;

        public static final int line = 0x7f07003f;

        public static final int line_client_inavailable = 0x7f07001a;

        public static final int linkedin = 0x7f070030;

        public static final int list_friends = 0x7f07000a;

        public static final int mingdao = 0x7f07003c;

        public static final int mingdao_share_content = 0x7f07004c;

        public static final int multi_share = 0x7f070006;

        public static final int neteasemicroblog = 0x7f07002c;

        public static final int pinterest = 0x7f070034;

        public static final int pinterest_client_inavailable = 0x7f070017;

        public static final int pocket = 0x7f070042;

        public static final int pull_to_refresh = 0x7f07000c;

        public static final int pull_to_refresh_footer_pull_label = 0x7f070054;

        public static final int pull_to_refresh_footer_refreshing_label = 0x7f070055;

        public static final int pull_to_refresh_footer_release_label = 0x7f070053;

        public static final int pull_to_refresh_pull_label = 0x7f07007a;

        public static final int pull_to_refresh_refreshing_label = 0x7f07007c;

        public static final int pull_to_refresh_release_label = 0x7f07007b;

        public static final int pull_to_refresh_tap_label = 0x7f07007d;

        public static final int qq = 0x7f070033;

        public static final int qq_client_inavailable = 0x7f070016;

        public static final int qzone = 0x7f070020;

        public static final int refreshing = 0x7f07000e;

        public static final int release_to_refresh = 0x7f07000d;

        public static final int renren = 0x7f070026;

        public static final int select_a_friend = 0x7f070010;

        public static final int select_one_plat_at_least = 0x7f070009;

        public static final int shake2share = 0x7f07000f;

        public static final int share = 0x7f070005;

        public static final int share_canceled = 0x7f070008;

        public static final int share_completed = 0x7f070007;

        public static final int share_failed = 0x7f07000b;

        public static final int share_to = 0x7f070004;

        public static final int share_to_mingdao = 0x7f07004d;

        public static final int share_to_qq = 0x7f07004b;

        public static final int share_to_qzone = 0x7f07004a;

        public static final int share_to_qzone_default = 0x7f07004e;

        public static final int sharing = 0x7f070003;

        public static final int shortmessage = 0x7f070029;

        public static final int sinaweibo = 0x7f07001e;

        public static final int sohumicroblog = 0x7f07002a;

        public static final int sohusuishenkan = 0x7f07002b;

        public static final int tencentweibo = 0x7f07001f;

        public static final int tumblr = 0x7f070036;

        public static final int twitter = 0x7f070025;

        public static final int umeng_common_action_cancel = 0x7f070061;

        public static final int umeng_common_action_continue = 0x7f070060;

        public static final int umeng_common_action_info_exist = 0x7f07005d;

        public static final int umeng_common_action_pause = 0x7f07005f;

        public static final int umeng_common_download_failed = 0x7f070067;

        public static final int umeng_common_download_finish = 0x7f070068;

        public static final int umeng_common_download_notification_prefix = 0x7f070062;

        public static final int umeng_common_icon = 0x7f07006b;

        public static final int umeng_common_info_interrupt = 0x7f07005e;

        public static final int umeng_common_network_break_alert = 0x7f070066;

        public static final int umeng_common_patch_finish = 0x7f070069;

        public static final int umeng_common_pause_notification_prefix = 0x7f070063;

        public static final int umeng_common_silent_download_finish = 0x7f07006a;

        public static final int umeng_common_start_download_notification = 0x7f070064;

        public static final int umeng_common_start_patch_notification = 0x7f070065;

        public static final int umeng_example_home_btn_plus = 0x7f0700ae;

        public static final int umeng_fb_back = 0x7f07006e;

        public static final int umeng_fb_contact_info = 0x7f070071;

        public static final int umeng_fb_contact_info_hint = 0x7f07006c;

        public static final int umeng_fb_contact_title = 0x7f070070;

        public static final int umeng_fb_contact_update_at = 0x7f07006d;

        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f070079;

        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f070078;

        public static final int umeng_fb_notification_ticker_text = 0x7f070077;

        public static final int umeng_fb_powered_by = 0x7f070076;

        public static final int umeng_fb_reply_content_default = 0x7f070074;

        public static final int umeng_fb_reply_content_hint = 0x7f070072;

        public static final int umeng_fb_reply_date_default = 0x7f070075;

        public static final int umeng_fb_send = 0x7f070073;

        public static final int umeng_fb_title = 0x7f07006f;

        public static final int umeng_socialize_back = 0x7f070081;

        public static final int umeng_socialize_cancel_btn_str = 0x7f0700b1;

        public static final int umeng_socialize_comment = 0x7f07007f;

        public static final int umeng_socialize_comment_detail = 0x7f070080;

        public static final int umeng_socialize_content_hint = 0x7f0700b0;

        public static final int umeng_socialize_friends = 0x7f070083;

        public static final int umeng_socialize_img_des = 0x7f0700b3;

        public static final int umeng_socialize_login = 0x7f07008e;

        public static final int umeng_socialize_login_qq = 0x7f07008d;

        public static final int umeng_socialize_msg_hor = 0x7f070089;

        public static final int umeng_socialize_msg_min = 0x7f070088;

        public static final int umeng_socialize_msg_sec = 0x7f070087;

        public static final int umeng_socialize_near_At = 0x7f070082;

        public static final int umeng_socialize_network_break_alert = 0x7f07007e;

        public static final int umeng_socialize_send = 0x7f070084;

        public static final int umeng_socialize_send_btn_str = 0x7f0700b2;

        public static final int umeng_socialize_share = 0x7f0700b4;

        public static final int umeng_socialize_share_content = 0x7f07008c;

        public static final int umeng_socialize_text_add_custom_platform = 0x7f0700ad;

        public static final int umeng_socialize_text_authorize = 0x7f070090;

        public static final int umeng_socialize_text_choose_account = 0x7f07008f;

        public static final int umeng_socialize_text_comment_hint = 0x7f070094;

        public static final int umeng_socialize_text_douban_key = 0x7f0700aa;

        public static final int umeng_socialize_text_friend_list = 0x7f070095;

        public static final int umeng_socialize_text_loading_message = 0x7f0700a4;

        public static final int umeng_socialize_text_login_fail = 0x7f070093;

        public static final int umeng_socialize_text_qq_key = 0x7f0700a7;

        public static final int umeng_socialize_text_qq_zone_key = 0x7f0700a8;

        public static final int umeng_socialize_text_renren_key = 0x7f0700a9;

        public static final int umeng_socialize_text_sina_key = 0x7f0700a6;

        public static final int umeng_socialize_text_tencent_key = 0x7f0700a5;

        public static final int umeng_socialize_text_tencent_no_connection = 0x7f070097;

        public static final int umeng_socialize_text_tencent_no_install = 0x7f07009a;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f070098;

        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f070099;

        public static final int umeng_socialize_text_ucenter = 0x7f070092;

        public static final int umeng_socialize_text_unauthorize = 0x7f070091;

        public static final int umeng_socialize_text_visitor = 0x7f070096;

        public static final int umeng_socialize_text_waitting = 0x7f07009b;

        public static final int umeng_socialize_text_waitting_message = 0x7f0700a3;

        public static final int umeng_socialize_text_waitting_qq = 0x7f0700a0;

        public static final int umeng_socialize_text_waitting_qzone = 0x7f0700a1;

        public static final int umeng_socialize_text_waitting_redirect = 0x7f0700a2;

        public static final int umeng_socialize_text_waitting_share = 0x7f0700af;

        public static final int umeng_socialize_text_waitting_weixin = 0x7f07009c;

        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f07009d;

        public static final int umeng_socialize_text_waitting_yixin = 0x7f07009e;

        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f07009f;

        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0700ac;

        public static final int umeng_socialize_text_weixin_key = 0x7f0700ab;

        public static final int umeng_socialize_tip_blacklist = 0x7f070085;

        public static final int umeng_socialize_tip_loginfailed = 0x7f070086;

        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f07008a;

        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f07008b;

        public static final int use_login_button = 0x7f07004f;

        public static final int vkontakte = 0x7f070038;

        public static final int website = 0x7f070012;

        public static final int wechat = 0x7f070021;

        public static final int wechat_client_inavailable = 0x7f070014;

        public static final int wechatfavorite = 0x7f070023;

        public static final int wechatmoments = 0x7f070022;

        public static final int weibo_oauth_regiseter = 0x7f070011;

        public static final int weibo_upload_content = 0x7f070013;

        public static final int whatsapp = 0x7f070041;

        public static final int whatsapp_client_inavailable = 0x7f07001d;

        public static final int xlistview_footer_hint_normal = 0x7f07005b;

        public static final int xlistview_footer_hint_ready = 0x7f07005c;

        public static final int xlistview_header_first_time = 0x7f07005a;

        public static final int xlistview_header_hint_loading = 0x7f070058;

        public static final int xlistview_header_hint_normal = 0x7f070056;

        public static final int xlistview_header_hint_ready = 0x7f070057;

        public static final int xlistview_header_last_time = 0x7f070059;

        public static final int yixin = 0x7f07003a;

        public static final int yixin_client_inavailable = 0x7f070019;

        public static final int yixinmoments = 0x7f07003b;

        public static final int youdao = 0x7f07002e;
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f080000;

        public static final int AppTheme = 0x7f080001;

        public static final int Theme_UMDefault = 0x7f080011;

        public static final int Theme_UMDialog = 0x7f080010;

        public static final int Theme_from_buttom_out = 0x7f080007;

        public static final int style_edt_bg = 0x7f080005;

        public static final int style_share_pan_text = 0x7f080006;

        public static final int style_user_center_ll = 0x7f080003;

        public static final int style_usercenter_item_text = 0x7f080002;

        public static final int style_usercenter_summary_text = 0x7f080004;

        public static final int umeng_socialize_action_bar_item_im = 0x7f080009;

        public static final int umeng_socialize_action_bar_item_tv = 0x7f08000a;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f080008;

        public static final int umeng_socialize_dialog_anim_fade = 0x7f08000e;

        public static final int umeng_socialize_dialog_animations = 0x7f08000d;

        public static final int umeng_socialize_divider = 0x7f080012;

        public static final int umeng_socialize_edit_padding = 0x7f080014;

        public static final int umeng_socialize_list_item = 0x7f080013;

        public static final int umeng_socialize_popup_dialog = 0x7f08000c;

        public static final int umeng_socialize_popup_dialog_anim = 0x7f08000b;

        public static final int umeng_socialize_shareboard_animation = 0x7f08000f;
    }
}
