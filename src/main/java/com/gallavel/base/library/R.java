package com.gallavel.base.library;

public final class R {
    public static final class anim {
        public static final int activity_translate_in = 2130968580;
        public static final int activity_translate_out = 2130968581;
        public static final int dialog_enter = 2130968582;
        public static final int dialog_exit = 2130968583;
        public static final int item = 2130968584;
        public static final int list_view = 2130968585;
        public static final int photo_dialog_in_anim = 2130968586;
        public static final int photo_dialog_out_anim = 2130968587;
        public static final int photo_fade_ins = 2130968588;
        public static final int photo_push_bottom = 2130968589;
        public static final int photo_push_bottomin = 2130968590;
        public static final int pop_left_in = 2130968591;
        public static final int pop_right_in = 2130968594;
        public static final int popup_enter = 2130968595;
        public static final int popup_exit = 2130968596;
        public static final int progress_round = 2130968597;
        public static final int progress_round2 = 2130968598;
        public static final int push_left_in = 2130968599;
        public static final int push_left_out = 2130968600;
        public static final int push_pop_in = 2130968601;
        public static final int push_pop_out = 2130968602;
        public static final int push_right_in = 2130968603;
        public static final int push_right_out = 2130968604;
        public static final int slide_from_bottom = 2130968605;
        public static final int slide_left_in = 2130968608;
        public static final int slide_left_out = 2130968609;
        public static final int slide_out_bottom = 2130968610;
        public static final int slide_right_in = 2130968613;
        public static final int slide_right_out = 2130968614;
    }

    public static final class attr {
        public static final int activeColor = 2130771984;
        public static final int activeRadius = 2130771992;
        public static final int activeType = 2130771990;
        public static final int border_inside_color = 2130771969;
        public static final int border_outside_color = 2130771970;
        public static final int border_thickness = 2130771968;
        public static final int centerValue = 2130771981;
        public static final int centered = 2130771987;
        public static final int circleSeparation = 2130771991;
        public static final int comment_reply_container_bg = 2130772001;
        public static final int editor_color = 2130771999;
        public static final int editor_hit_color = 2130772000;
        public static final int fadeOut = 2130771988;
        public static final int inactiveColor = 2130771985;
        public static final int inactiveType = 2130771989;
        public static final int infoTextColor = 2130771993;
        public static final int layout_bg_normal = 2130771994;
        public static final int layout_item_bg = 2130771998;
        public static final int leftImageSrc = 2130771980;
        public static final int lineColor = 2130771995;
        public static final int max = 2130771976;
        public static final int message_bg_left = 2130772002;
        public static final int message_bg_right = 2130772003;
        public static final int quickoption_icon_album_selector = 2130772005;
        public static final int quickoption_icon_note_selector = 2130772009;
        public static final int quickoption_icon_photo_selector = 2130772006;
        public static final int quickoption_icon_scan_selector = 2130772008;
        public static final int quickoption_icon_text_selector = 2130772004;
        public static final int quickoption_icon_voice_selector = 2130772007;
        public static final int radius = 2130771986;
        public static final int rightImageSrc = 2130771979;
        public static final int rightValue = 2130771982;
        public static final int roundColor = 2130771971;
        public static final int roundProgressColor = 2130771972;
        public static final int roundWidth = 2130771973;
        public static final int sidebuffer = 2130771983;
        public static final int sliding_block_bg = 2130771997;
        public static final int style = 2130771978;
        public static final int textColor = 2130771974;
        public static final int textIsDisplayable = 2130771977;
        public static final int textSize = 2130771975;
        public static final int windows_bg = 2130771996;
    }

    public static final class color {
        public static final int albumback = 2131230772;
        public static final int background = 2131230761;
        public static final int bg_d4 = 2131230736;
        public static final int bg_item_normal = 2131230743;
        public static final int bg_item_press = 2131230742;
        public static final int bg_main = 2131230720;
        public static final int bg_nav = 2131230721;
        public static final int bgcolor = 2131230738;
        public static final int bigred = 2131230741;
        public static final int black = 2131230727;
        public static final int blue = 2131230730;
        public static final int cbcbcbc = 2131230739;
        public static final int cblack = 2131230740;
        public static final int color_3a3a3a = 2131230747;
        public static final int color_999898 = 2131230732;
        public static final int color_d4d4d4 = 2131230748;
        public static final int common_cj_item_title = 2131230726;
        public static final int common_cj_red = 2131230725;
        public static final int common_line_divide = 2131230768;
        public static final int common_nav_bg = 2131230769;
        public static final int contents_text = 2131230751;
        public static final int encode_view = 2131230752;
        public static final int font_color_000000 = 2131230786;
        public static final int font_color_7a7a7a = 2131230788;
        public static final int font_color_999999 = 2131230784;
        public static final int font_color_a9a9a9 = 2131230787;
        public static final int font_color_bcb7b3 = 2131230785;
        public static final int font_color_f23030 = 2131230789;
        public static final int font_nav_title = 2131230723;
        public static final int font_nav_title_foused = 2131230724;
        public static final int fontcolor_88 = 2131230737;
        public static final int goodlist_nav = 2131230783;
        public static final int goodlist_nav_checked = 2131230782;
        public static final int green = 2131230729;
        public static final int money_gray = 2131230734;
        public static final int none_color = 2131230770;
        public static final int paycenter_price = 2131230779;
        public static final int photo_gray = 2131230733;
        public static final int photo_orange_color = 2131230735;
        public static final int play_seekbar = 2131230775;
        public static final int plugin_camera_black = 2131230771;
        public static final int possible_result_points = 2131230753;
        public static final int product_info = 2131230763;
        public static final int product_info2 = 2131230764;
        public static final int red = 2131230728;
        public static final int result_minor_text = 2131230754;
        public static final int result_points = 2131230755;
        public static final int result_text = 2131230756;
        public static final int result_view = 2131230757;
        public static final int status_text = 2131230750;
        public static final int style_divider_color = 2131230774;
        public static final int style_red = 2131230773;
        public static final int table_bg = 2131230744;
        public static final int table_content_bg = 2131230746;
        public static final int table_title_bg = 2131230745;
        public static final int text = 2131230762;
        public static final int text_member = 2131230765;
        public static final int title_bg = 2131230760;
        public static final int top_font = 2131230722;
        public static final int topic_bg = 2131230776;
        public static final int topic_status_text = 2131230777;
        public static final int topic_title_text = 2131230778;
        public static final int topic_type = 2131230780;
        public static final int topic_type_checked = 2131230781;
        public static final int transparent = 2131230749;
        public static final int transparent2 = 2131230767;
        public static final int viewfinder_laser = 2131230758;
        public static final int viewfinder_mask = 2131230759;
        public static final int white = 2131230731;
        public static final int white40 = 2131230766;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296257;
        public static final int activity_vertical_margin = 2131296258;
        public static final int common_head_height = 2131296256;
        public static final int historyscore_tb = 2131296259;
        public static final int margin = 2131296262;
        public static final int marginleft = 2131296261;
        public static final int marginright = 2131296263;
        public static final int margintop = 2131296260;
    }

    public static final class drawable {
        public static final int bg_black_back = 2130837509;
        public static final int bg_item = 2130837518;
        public static final int bg_toolbar_new = 2130837526;
        public static final int bg_transparent = 2130837527;
        public static final int btn_back_click_bg = 2130837532;
        public static final int btn_back_none_bg = 2130837533;
        public static final int calendar_bg_tag = 2130837539;
        public static final int calendar_day_bg = 2130837540;
        public static final int clearing_bg = 2130837543;
        public static final int dialog_background = 2130837547;
        public static final int dialog_bg = 2130837548;
        public static final int dialog_bottom_background = 2130837549;
        public static final int dialog_btn_left = 2130837550;
        public static final int dialog_btn_right = 2130837551;
        public static final int ic_detail_dotbg = 2130837555;
        public static final int ic_empty = 2130837556;
        public static final int ic_error = 2130837557;
        public static final int ic_launcher = 2130837558;
        public static final int ic_net_error = 2130837559;
        public static final int icon = 2130837560;
        public static final int icon_pic_menu = 2130837596;
        public static final int loading_01 = 2130837619;
        public static final int loading_02 = 2130837620;
        public static final int loading_03 = 2130837621;
        public static final int loading_04 = 2130837622;
        public static final int loading_05 = 2130837623;
        public static final int loading_06 = 2130837624;
        public static final int loading_07 = 2130837625;
        public static final int loading_08 = 2130837626;
        public static final int loading_09 = 2130837627;
        public static final int loading_10 = 2130837628;
        public static final int loading_11 = 2130837629;
        public static final int loading_12 = 2130837630;
        public static final int photo_bgd_line = 2130837642;
        public static final int photo_bt_nobgd = 2130837643;
        public static final int photo_bt_queding = 2130837644;
        public static final int photo_bt_quxiao = 2130837645;
        public static final int photo_bt_shanchu = 2130837646;
        public static final int photo_camera_normal = 2130837647;
        public static final int photo_camera_pressed = 2130837648;
        public static final int photo_camera_selector = 2130837649;
        public static final int photo_cancel_normal = 2130837650;
        public static final int photo_cancel_pressed = 2130837651;
        public static final int photo_cancel_selector = 2130837652;
        public static final int photo_choose_bg = 2130837653;
        public static final int photo_gallery_normal = 2130837654;
        public static final int photo_gallery_pressed = 2130837655;
        public static final int photo_gallery_selector = 2130837656;
        public static final int photo_icon_addpic_focused = 2130837657;
        public static final int photo_icon_addpic_unfocused = 2130837658;
        public static final int photo_icon_queding_focused = 2130837659;
        public static final int photo_icon_queding_unfocused = 2130837660;
        public static final int photo_icon_quxiao_focused = 2130837661;
        public static final int photo_icon_quxiao_unfocused = 2130837662;
        public static final int photo_icon_shanchu_focused = 2130837663;
        public static final int photo_icon_shanchu_unfocused = 2130837664;
        public static final int photo_text_while = 2130837665;
        public static final int progress_1 = 2130837669;
        public static final int progress_2 = 2130837670;
        public static final int progress_3 = 2130837671;
        public static final int progress_4 = 2130837672;
        public static final int progress_5 = 2130837673;
        public static final int progress_6 = 2130837674;
        public static final int progress_7 = 2130837675;
        public static final int progress_8 = 2130837676;
    }

    public static final class id {
        public static final int FILL = 2131165185;
        public static final int STROKE = 2131165184;
        public static final int bt = 2131165430;
        public static final int btnCancel = 2131165221;
        public static final int btnClose = 2131165451;
        public static final int btnOk = 2131165222;
        public static final int btns_layout = 2131165362;
        public static final int cancelPhoto = 2131165428;
        public static final int count = 2131165443;
        public static final int detail_imgView = 2131165377;
        public static final int etdesc = 2131165437;
        public static final int etdescnum = 2131165438;
        public static final int etname = 2131165436;
        public static final int fill = 2131165187;
        public static final int framelayout = 2131165343;
        public static final int gridview = 2131165197;
        public static final int id_clipImageLayout = 2131165223;
        public static final int id_tv_loadingmsg = 2131165369;
        public static final int id_tv_loadingmsg2 = 2131165371;
        public static final int image = 2131165440;
        public static final int imgView = 2131165392;
        public static final int isselected = 2131165441;
        public static final int item_grida_image = 2131165449;
        public static final int item_image_grid_text = 2131165444;
        public static final int item_popupwindows_Photo = 2131165447;
        public static final int item_popupwindows_camera = 2131165446;
        public static final int item_popupwindows_cancel = 2131165448;
        public static final int iv_more = 2131165380;
        public static final int layout = 2131165372;
        public static final int layoutHead = 2131165450;
        public static final int left = 2131165363;
        public static final int ll_popup = 2131165445;
        public static final int loading = 2131165453;
        public static final int loadingImageView = 2131165368;
        public static final int loadingImageView2 = 2131165370;
        public static final int menu1 = 2131165365;
        public static final int menu2 = 2131165366;
        public static final int menu3 = 2131165367;
        public static final int message = 2131165361;
        public static final int message_layout = 2131165360;
        public static final int name = 2131165442;
        public static final int noScrollgridview = 2131165439;
        public static final int photoCancel = 2131165429;
        public static final int photo_bt_del = 2131165434;
        public static final int photo_bt_enter = 2131165435;
        public static final int photo_bt_exit = 2131165433;
        public static final int photo_relativeLayout = 2131165432;
        public static final int photoview = 2131165381;
        public static final int progress = 2131165382;
        public static final int right = 2131165364;
        public static final int root = 2131165358;
        public static final int rows_title = 2131165220;
        public static final int stroke = 2131165186;
        public static final int title = 2131165359;
        public static final int tv_img_index = 2131165379;
        public static final int tv_product_cuttent_image = 2131165374;
        public static final int tv_product_total_image = 2131165375;
        public static final int viewGroup = 2131165452;
        public static final int view_pager = 2131165378;
        public static final int viewflow_home_banner = 2131165383;
        public static final int viewflow_home_indic = 2131165384;
        public static final int viewflow_product_image = 2131165373;
        public static final int viewflow_product_indic = 2131165376;
        public static final int viewpager = 2131165431;
    }

    public static final class layout {
        public static final int activity_main = 2130903072;
        public static final int clip_activity_main = 2130903073;
        public static final int dialog = 2130903074;
        public static final int dialog_image_menu = 2130903075;
        public static final int dialog_item = 2130903076;
        public static final int dialog_list_view = 2130903077;
        public static final int dialog_progress = 2130903078;
        public static final int dialog_progress2 = 2130903079;
        public static final int img_flow_inc = 2130903080;
        public static final int img_flow_item = 2130903081;
        public static final int img_preview_activity = 2130903082;
        public static final int img_preview_item = 2130903083;
        public static final int inc_banner = 2130903084;
        public static final int item_ad_item = 2130903088;
        public static final int photo_activity_image_bucket = 2130903102;
        public static final int photo_activity_image_grid = 2130903103;
        public static final int photo_activity_main = 2130903104;
        public static final int photo_activity_selectimg = 2130903105;
        public static final int photo_item_bucket = 2130903106;
        public static final int photo_item_grid = 2130903107;
        public static final int photo_item_popupwindows = 2130903108;
        public static final int photo_item_published = 2130903109;
        public static final int photo_item_view = 2130903110;
        public static final int photo_view = 2130903111;
        public static final int photo_view_imageshow = 2130903112;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class raw {
        public static final int city = 2131099649;
    }

    public static final class string {
        public static final int action_settings = 2131361794;
        public static final int app_name = 2131361792;
        public static final int hello_world = 2131361793;
        public static final int url_download_img = 2131361795;
    }

    public static final class style {
        public static final int AppTheme = 2131427328;
        public static final int CustomDialog = 2131427334;
        public static final int CustomProgressDialog = 2131427335;
        public static final int Dialog = 2131427333;
        public static final int Dialog_Button = 2131427332;
        public static final int ImageTranslucentTheme = 2131427329;
        public static final int Theme_AppStartLoadTranslucent = 2131427331;
        public static final int activityAnimation = 2131427330;
        public static final int dialog_animation = 2131427337;
        public static final int dialog_bottom = 2131427338;
        public static final int dialog_common = 2131427336;
    }

    public static final class styleable {
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int[] CircleFlowIndicator = { R.attr.activeColor,
                R.attr.inactiveColor, R.attr.radius, R.attr.centered,
                R.attr.fadeOut, R.attr.inactiveType, R.attr.activeType,
                R.attr.circleSeparation, R.attr.activeRadius };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int[] RoundProgressBar = { R.attr.roundColor,
                R.attr.roundProgressColor, R.attr.roundWidth, R.attr.textColor,
                R.attr.textSize, R.attr.max, R.attr.textIsDisplayable,
                R.attr.style };
        public static final int TitleViewAttrs_centerValue = 2;
        public static final int TitleViewAttrs_leftImageSrc = 1;
        public static final int TitleViewAttrs_rightImageSrc = 0;
        public static final int TitleViewAttrs_rightValue = 3;
        public static final int[] TitleViewAttrs = { R.attr.rightImageSrc,
                R.attr.leftImageSrc, R.attr.centerValue, R.attr.rightValue };
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] ViewFlow = { R.attr.sidebuffer };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        public static final int[] roundedimageview = { R.attr.border_thickness,
                R.attr.border_inside_color, R.attr.border_outside_color };
    }
}
