package com.vellelio.library_tao;

public final class R {
    public R() {
    }

    public static final class anim {
        public static final int anim_alpha_in = 2131034122;
        public static final int anim_alpha_out = 2131034123;
        public static final int anim_popupwindow_in = 2131034124;
        public static final int anim_popupwindow_out = 2131034125;
        public static final int cycle = 2131034126;
        public static final int push_left_in = 2131034143;
        public static final int push_left_out = 2131034144;
        public static final int push_right_in = 2131034145;
        public static final int push_right_out = 2131034146;
        public static final int slide_in_from_bottom = 2131034149;
        public static final int slide_in_from_top = 2131034150;
        public static final int slide_out_to_bottom = 2131034152;
        public static final int slide_out_to_top = 2131034153;
        public static final int update_loading_progressbar_anim = 2131034154;

        public anim() {
        }
    }

    public static final class array {
        public static final int cal_weekdays = 2131689472;

        public array() {
        }
    }

    public static final class attr {
        public static final int border_inside_color = 2130772398;
        public static final int border_outside_color = 2130772399;
        public static final int border_thickness = 2130772397;
        public static final int ptrAdapterViewBackground = 2130772254;
        public static final int ptrAnimationStyle = 2130772250;
        public static final int ptrDrawable = 2130772244;
        public static final int ptrDrawableBottom = 2130772256;
        public static final int ptrDrawableEnd = 2130772246;
        public static final int ptrDrawableStart = 2130772245;
        public static final int ptrDrawableTop = 2130772255;
        public static final int ptrHeaderBackground = 2130772239;
        public static final int ptrHeaderSubTextColor = 2130772241;
        public static final int ptrHeaderTextAppearance = 2130772248;
        public static final int ptrHeaderTextColor = 2130772240;
        public static final int ptrListViewExtrasEnabled = 2130772252;
        public static final int ptrMode = 2130772242;
        public static final int ptrOverScroll = 2130772247;
        public static final int ptrRefreshableViewBackground = 2130772238;
        public static final int ptrRotateDrawableWhilePulling = 2130772253;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772251;
        public static final int ptrShowIndicator = 2130772243;
        public static final int ptrSubHeaderTextAppearance = 2130772249;

        public attr() {
        }
    }

    public static final class color {
        public static final int blue = 2131623965;
        public static final int cal_arrow_enable = 2131623975;
        public static final int cal_arrow_unable = 2131623976;
        public static final int cal_divider = 2131623977;
        public static final int cal_pager_background = 2131623978;
        public static final int cal_signed_background = 2131623979;
        public static final int cal_signed_border = 2131623980;
        public static final int cal_signed_day = 2131623981;
        public static final int cal_signed_text = 2131623982;
        public static final int cal_title_background = 2131623983;
        public static final int cal_title_text = 2131623984;
        public static final int cal_today_background = 2131623985;
        public static final int cal_today_day = 2131623986;
        public static final int cal_today_text = 2131623987;
        public static final int cal_unreach_day = 2131623988;
        public static final int cal_unreach_text = 2131623989;
        public static final int cal_unsigned_day = 2131623990;
        public static final int cal_unsigned_text = 2131623991;
        public static final int cal_weekdays_background = 2131623992;
        public static final int cal_weekdays_text = 2131623993;
        public static final int contents_text = 2131624008;
        public static final int darkgreen = 2131624010;
        public static final int dividerColor = 2131624036;
        public static final int encode_view = 2131624037;
        public static final int font_white_one = 2131624038;
        public static final int gray_normal = 2131624044;
        public static final int green = 2131624045;
        public static final int lightblack = 2131624074;
        public static final int lightgreen = 2131624077;
        public static final int lightgrey = 2131624078;
        public static final int line = 2131624084;
        public static final int materialColorAmber = 2131624086;
        public static final int materialColorBlue = 2131624087;
        public static final int materialColorBlueGrey = 2131624088;
        public static final int materialColorBrown = 2131624089;
        public static final int materialColorCyan = 2131624090;
        public static final int materialColorDeepOrange = 2131624091;
        public static final int materialColorDeepPurple = 2131624092;
        public static final int materialColorGreen = 2131624093;
        public static final int materialColorGrey = 2131624094;
        public static final int materialColorIndigo = 2131624095;
        public static final int materialColorLightBlue = 2131624096;
        public static final int materialColorLightGreen = 2131624097;
        public static final int materialColorLime = 2131624098;
        public static final int materialColorOrange = 2131624099;
        public static final int materialColorPink = 2131624100;
        public static final int materialColorPurple = 2131624101;
        public static final int materialColorRed = 2131624102;
        public static final int materialColorTeal = 2131624103;
        public static final int materialColorYellow = 2131624104;
        public static final int popwindow_bg = 2131624130;
        public static final int possible_result_points = 2131624131;
        public static final int primaryText = 2131624132;
        public static final int province_line_border = 2131624141;
        public static final int result_minor_text = 2131624143;
        public static final int result_points = 2131624144;
        public static final int result_text = 2131624145;
        public static final int result_view = 2131624146;
        public static final int secondaryText = 2131624150;
        public static final int status_text = 2131624156;
        public static final int textColor_222222 = 2131624164;
        public static final int textColor_blue = 2131624165;
        public static final int time_selected = 2131624166;
        public static final int transparent = 2131624168;
        public static final int viewfinder_laser = 2131624171;
        public static final int viewfinder_mask = 2131624172;
        public static final int visit_btn_high = 2131624173;
        public static final int visit_btn_normal = 2131624174;
        public static final int white = 2131624183;
        public static final int yellow = 2131624184;

        public color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131231469;
        public static final int activity_vertical_margin = 2131231532;
        public static final int cal_arrow_height = 2131231533;
        public static final int cal_date_height = 2131231534;
        public static final int cal_date_v_margin = 2131231535;
        public static final int cal_date_width = 2131231536;
        public static final int cal_day_text_size = 2131231537;
        public static final int cal_divider_h_margin = 2131231538;
        public static final int cal_divider_height = 2131231539;
        public static final int cal_pager_h_margin = 2131231540;
        public static final int cal_sign_text_size = 2131231541;
        public static final int cal_title_h_margin = 2131231542;
        public static final int cal_title_height = 2131231543;
        public static final int cal_title_text_size = 2131231544;
        public static final int cal_weekdays_h_margin = 2131231545;
        public static final int cal_weekdays_height = 2131231546;
        public static final int cal_weekdays_text_size = 2131231547;
        public static final int header_footer_left_right_padding = 2131231587;
        public static final int header_footer_top_bottom_padding = 2131231588;
        public static final int historyscore_tb = 2131231596;
        public static final int indicator_corner_radius = 2131231597;
        public static final int indicator_internal_padding = 2131231598;
        public static final int indicator_right_padding = 2131231599;
        public static final int picture_pull_to_refresh_footer_height = 2131231620;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131231621;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131231622;
        public static final int picture_pull_to_refresh_loading_text_size = 2131231623;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int box_blue_solid = 2130837631;
        public static final int box_gray_solid = 2130837632;
        public static final int btn_cancledel_n = 2130837633;
        public static final int btn_cancledel_press = 2130837634;
        public static final int btn_cancledelete_bg = 2130837635;
        public static final int cal_left_arrow = 2130837650;
        public static final int cal_right_arrow = 2130837651;
        public static final int cal_signed_bg = 2130837652;
        public static final int cal_today_bg = 2130837653;
        public static final int calendar_bg_tag = 2130837654;
        public static final int calendar_date_focused = 2130837655;
        public static final int calendar_day_bg = 2130837656;
        public static final int cart_num_bg = 2130837657;
        public static final int common_progressbar_bg = 2130837674;
        public static final int custom_img = 2130837681;
        public static final int default_ptr_flip = 2130837682;
        public static final int default_ptr_rotate = 2130837683;
        public static final int dialog_frame_down_bg = 2130837687;
        public static final int dialog_frame_middle_bg = 2130837688;
        public static final int dialog_frame_on_bg = 2130837689;
        public static final int dialog_frame_round_bg = 2130837690;
        public static final int dialog_loading = 2130837691;
        public static final int dot_blur = 2130837693;
        public static final int dot_focus = 2130837694;
        public static final int dot_gray = 2130837695;
        public static final int dot_green = 2130837696;
        public static final int edit_icon = 2130837703;
        public static final int fail_img = 2130837712;
        public static final int ic_chat_menu_item_bg_normal = 2130837764;
        public static final int ic_dialog_frame_down_bg_normal = 2130837765;
        public static final int ic_dialog_frame_down_bg_press = 2130837766;
        public static final int ic_dialog_frame_on_bg_normal = 2130837767;
        public static final int ic_dialog_frame_on_bg_press = 2130837768;
        public static final int ic_dialog_frame_round_bg_normal = 2130837769;
        public static final int ic_dialog_frame_round_bg_press = 2130837770;
        public static final int ic_launcher = 2130837771;
        public static final int ic_widget_dialog_load_bg = 2130837773;
        public static final int icon_choose = 2130837778;
        public static final int icon_dtqd = 2130837780;
        public static final int icon_yq = 2130837802;
        public static final int indicator_arrow = 2130837804;
        public static final int indicator_bg_bottom = 2130837805;
        public static final int indicator_bg_top = 2130837806;
        public static final int loading = 2130837844;
        public static final int loding = 2130837848;
        public static final int logo_big = 2130837850;
        public static final int plugin_camera_no_pictures = 2130837926;
        public static final int progress_circle_loading = 2130837931;
        public static final int qrcode_scan_line = 2130837935;
        public static final int rect_btn_bk = 2130837941;
        public static final int rect_green = 2130837950;
        public static final int rect_white = 2130837967;
        public static final int right_arrow = 2130837975;
        public static final int sao_tvbg = 2130837977;
        public static final int sao_tvbg_title = 2130837978;
        public static final int scanline = 2130837980;
        public static final int up_img = 2130838075;
        public static final int url_image_failed = 2130838078;
        public static final int wheel_bg = 2130838089;
        public static final int wheel_val = 2130838090;
        public static final int xiala_icon = 2130838091;
        public static final int xsearch_loading = 2130838093;
        public static final int xsearch_msg_pull_arrow_down = 2130838094;

        public drawable() {
        }
    }

    public static final class id {
        public static final int about_version_code = 2131296258;
        public static final int activity_capture = 2131296499;
        public static final int activity_wechat_capture = 2131296992;
        public static final int auto_focus = 2131296263;
        public static final int autoscanner_view = 2131296993;
        public static final int both = 2131296333;
        public static final int btn_ok = 2131296570;
        public static final int cancel = 2131297099;
        public static final int day = 2131297094;
        public static final int decode = 2131296265;
        public static final int decode_failed = 2131296266;
        public static final int decode_succeeded = 2131296267;
        public static final int details_imageview_gohome = 2131297346;
        public static final int details_textview_title = 2131297347;
        public static final int dialog_call = 2131297264;
        public static final int dialog_cancle = 2131297268;
        public static final int dialog_lv = 2131297105;
        public static final int dialog_message = 2131297266;
        public static final int dialog_tishi_cancel = 2131297085;
        public static final int dialog_tishi_content = 2131297083;
        public static final int dialog_tishi_img = 2131297082;
        public static final int dialog_tishi_sure = 2131297084;
        public static final int dialog_tishi_title = 2131297081;
        public static final int dialog_title = 2131297104;
        public static final int disabled = 2131296334;
        public static final int encode_failed = 2131296268;
        public static final int encode_succeeded = 2131296269;
        public static final int fl_inner = 2131297291;
        public static final int flip = 2131296340;
        public static final int gridview = 2131296270;
        public static final int hide_btn_cancle = 2131296851;
        public static final int hide_btn_delete = 2131296852;
        public static final int hide_layout = 2131296850;
        public static final int hour = 2131297095;
        public static final int image = 2131296371;
        public static final int iv_close = 2131296991;
        public static final int label_day = 2131297088;
        public static final int label_hour = 2131297089;
        public static final int label_minits = 2131297090;
        public static final int label_mon = 2131297087;
        public static final int label_seconds = 2131297091;
        public static final int label_year = 2131297086;
        public static final int left_arrow = 2131297023;
        public static final int linearLayout1 = 2131296989;
        public static final int ll_dot = 2131297259;
        public static final int manualOnly = 2131296335;
        public static final int mins = 2131297096;
        public static final int month = 2131297093;
        public static final int pop_fileupload_progress = 2131297111;
        public static final int pop_fileupload_size = 2131297112;
        public static final int pop_fileupload_text = 2131297113;
        public static final int preview_view = 2131296500;
        public static final int progress = 2131297027;
        public static final int progress_message = 2131297026;
        public static final int progress_number = 2131297029;
        public static final int progress_percent = 2131297028;
        public static final int pullDownFromTop = 2131296336;
        public static final int pullFromEnd = 2131296337;
        public static final int pullFromStart = 2131296338;
        public static final int pullUpFromBottom = 2131296339;
        public static final int pull_to_load_footer_content = 2131297296;
        public static final int pull_to_load_footer_hint_textview = 2131297298;
        public static final int pull_to_load_footer_progressbar = 2131297297;
        public static final int pull_to_refresh_header_arrow = 2131297344;
        public static final int pull_to_refresh_header_content = 2131297339;
        public static final int pull_to_refresh_header_hint_textview = 2131297341;
        public static final int pull_to_refresh_header_progressbar = 2131297345;
        public static final int pull_to_refresh_header_text = 2131297340;
        public static final int pull_to_refresh_header_time = 2131297343;
        public static final int pull_to_refresh_image = 2131297292;
        public static final int pull_to_refresh_last_update_time_text = 2131297342;
        public static final int pull_to_refresh_progress = 2131297293;
        public static final int pull_to_refresh_sub_text = 2131297295;
        public static final int pull_to_refresh_text = 2131297294;
        public static final int quit = 2131296276;
        public static final int restart_preview = 2131296277;
        public static final int return_scan_result = 2131296278;
        public static final int right_arrow = 2131297025;
        public static final int rotate = 2131296341;
        public static final int scrollview = 2131296279;
        public static final int search_book_contents_failed = 2131296280;
        public static final int search_book_contents_succeeded = 2131296281;
        public static final int seconds = 2131297097;
        public static final int set = 2131297098;
        public static final int split = 2131296282;
        public static final int title_content = 2131297024;
        public static final int tv_call = 2131297265;
        public static final int tv_cancel = 2131297030;
        public static final int tv_desc = 2131296990;
        public static final int tv_message = 2131297267;
        public static final int tv_text = 2131296443;
        public static final int v_dot1 = 2131297260;
        public static final int v_dot2 = 2131297261;
        public static final int viewfinder_view = 2131296501;
        public static final int viewpager = 2131296849;
        public static final int vp = 2131297258;
        public static final int webview = 2131296286;
        public static final int widget_dialog_loading_icon = 2131297106;
        public static final int widget_dialog_loading_tv = 2131297107;
        public static final int year = 2131297092;

        public id() {
        }
    }

    public static final class layout {
        public static final int activity_capture = 2130968629;
        public static final int activity_for_html = 2130968657;
        public static final int activity_pic_show = 2130968704;
        public static final int activity_upload = 2130968732;
        public static final int activity_wechat_capture = 2130968733;
        public static final int calendar_title = 2130968745;
        public static final int common_progress_dialog = 2130968746;
        public static final int dialog_config_tishi = 2130968767;
        public static final int dialog_config_tishi_only_sure = 2130968768;
        public static final int dialog_config_update = 2130968769;
        public static final int dialog_date_pick = 2130968770;
        public static final int dialog_item_select = 2130968774;
        public static final int dialog_load = 2130968775;
        public static final int dialog_upordown_load = 2130968777;
        public static final int kanner_layout = 2130968876;
        public static final int layout_callphone_dialog = 2130968878;
        public static final int my_pull_to_refresh_header_vertical = 2130968892;
        public static final int newpull_to_load_footer = 2130968893;
        public static final int pull_to_refresh_header = 2130968922;
        public static final int pull_to_refresh_header_horizontal = 2130968923;
        public static final int pull_to_refresh_header_vertical = 2130968924;
        public static final int qr_code_scan = 2130968925;
        public static final int viewpager_item = 2130968944;

        public layout() {
        }
    }

    public static final class raw {
        public static final int beep = 2131165184;

        public raw() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131361924;
        public static final int app_name = 2131361925;
        public static final int cal_signed = 2131361928;
        public static final int cal_today = 2131361929;
        public static final int cal_unreach = 2131361930;
        public static final int cal_unsign = 2131361931;
        public static final int calendar_title = 2131361932;
        public static final int hello_world = 2131361942;
        public static final int last_month = 2131361946;
        public static final int next_month = 2131361949;
        public static final int pull_to_refresh_footer_hint_ready = 2131361958;
        public static final int pull_to_refresh_header_hint_loading = 2131361959;
        public static final int pull_to_refresh_header_hint_normal = 2131361960;
        public static final int pull_to_refresh_header_hint_normal2 = 2131361961;
        public static final int pull_to_refresh_header_hint_ready = 2131361962;
        public static final int pull_to_refresh_header_last_time = 2131361963;
        public static final int pull_to_refresh_network_error = 2131361964;
        public static final int pull_to_refresh_no_data = 2131361965;
        public static final int pull_to_refresh_no_more_data = 2131361966;
        public static final int pull_to_refresh_refreshing_label = 2131361967;

        public string() {
        }
    }

    public static final class style {
        public static final int dialogTiShiAnimation = 2131427761;
        public static final int dialog_bule_font = 2131427762;
        public static final int dialog_red_font = 2131427763;
        public static final int popup_dialog_style = 2131427765;
        public static final int progress_circle = 2131427766;
        public static final int timeselectPopAnimation = 2131427769;

        public style() {
        }
    }

    public static final class styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = new int[]{2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248, 2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254, 2130772255, 2130772256};
        public static final int[] roundedimageview = new int[]{2130772397, 2130772398, 2130772399};
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;

        public styleable() {
        }
    }
}
