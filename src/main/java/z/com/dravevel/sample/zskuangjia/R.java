package z.com.dravevel.sample.zskuangjia;

public final class R {
    public static final class anim {
        public static final int cycle_7 = 0x7f040006;
        public static final int push_bottom_in = 0x7f040007;
        public static final int push_bottom_in2 = 0x7f040008;
        public static final int push_bottom_out = 0x7f040009;
        public static final int push_left_in = 0x7f04000a;
        public static final int push_left_out = 0x7f04000b;
        public static final int push_right_in = 0x7f04000c;
        public static final int push_right_out = 0x7f04000d;
        public static final int shake = 0x7f04000e;
        public static final int z_checked_select = 0x7f04000f;
        public static final int z_loading_frame = 0x7f040010;
        public static final int z_popuwindowhiden = 0x7f040011;
        public static final int z_popuwindowshow = 0x7f040012;
        public static final int z_progress_round = 0x7f040013;
        public static final int z_progress_round2 = 0x7f040014;
        public static final int z_zoom_no = 0x7f040015;
        public static final int z_zoomin_in = 0x7f040016;
        public static final int z_zoomout_out = 0x7f040017;

        public anim() {
        }
    }

    public static final class attr {
        public static final int childHeight = 0x7f010003;
        public static final int childWidth = 0x7f010002;
        public static final int labelerClass = 0x7f010000;
        public static final int labelerFormat = 0x7f010001;
        public static final int editable = 0x7f010005;
        public static final int edittext = 0x7f010004;
        public static final int isbold = 0x7f010006;
        public static final int keyTextColor = 0x7f010009;
        public static final int keyTextSize = 0x7f010007;
        public static final int valueTextColor = 0x7f01000a;
        public static final int drawableRight = 0x7f01000b;
        public static final int padding = 0x7f01000c;
        public static final int valueGravity = 0x7f01000d;
        public static final int ringWidth = 0x7f01000e;
        public static final int ringNormalColor = 0x7f01000f;
        public static final int ringProgressColor = 0x7f010010;
        public static final int progressRingColor = 0x7f010011;
        public static final int progressText = 0x7f010012;
        public static final int progressTextSize = 0x7f010013;
        public static final int valueTextSize = 0x7f010008;
        public static final int progressTextColor = 0x7f010014;
        public static final int progressTextVisibility = 0x7f010015;
        public static final int progressOnlyStroke = 0x7f010016;
        public static final int maxProgress = 0x7f010017;
        public static final int progressSrc = 0x7f010018;
        public static final int circleStyle = 0x7f010019;
        public static final int bigtext = 0x7f01001a;
        public static final int smalltext = 0x7f01001b;
        public static final int bigTextSize = 0x7f01001c;
        public static final int smallTextSize = 0x7f01001d;

        public attr() {
        }
    }

    public static final class style {
        public static final int loading_small = 0x7f070003;
        public static final int LCustomDialog = 0x7f070004;
        public static final int LondingDialog = 0x7f070005;
        public static final int OpenpageDialog = 0x7f070006;
        public static final int myAutoCompleteTextView = 0x7f070008;
        public static final int Uploadingfilesof_dialog = 0x7f070002;
        public static final int center_button = 0x7f070007;
        public static final int z_popwin_anim_style = 0x7f07000b;
        public static final int Scroller = 0x7f07000a;
        public static final int titleTextView = 0x7f070009;

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] ScrollLayout = new int[]{0x7f010000, 0x7f010001,
                0x7f010002, 0x7f010003};
        public static final int[] zBigSmallText = new int[]{0x1010098, 0x10100d4,
                0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d};
        public static final int[] zCircleProgressBar = new int[]{0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019};
        public static final int[] zTextEditBtn = new int[]{0x1010095, 0x10100d4,
                0x1010119, 0x101014f, 0x1010150, 0x1010220, 0x101026f, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d};
        public static final int ScrollLayout_childHeight = 0x00000003;
        public static final int ScrollLayout_childWidth = 0x00000002;
        public static final int ScrollLayout_labelerClass = 0x00000000;
        public static final int ScrollLayout_labelerFormat = 0x00000001;
        public static final int zBigSmallText_android_background = 0x00000001;
        public static final int zBigSmallText_android_textColor = 0x00000000;
        public static final int zBigSmallText_bigTextSize = 0x00000004;
        public static final int zBigSmallText_bigtext = 0x00000002;
        public static final int zBigSmallText_smallTextSize = 0x00000005;
        public static final int zBigSmallText_smalltext = 0x00000003;
        public static final int zCircleProgressBar_circleStyle = 0x0000000b;
        public static final int zCircleProgressBar_maxProgress = 0x00000009;
        public static final int zCircleProgressBar_progressOnlyStroke = 0x00000008;
        public static final int zCircleProgressBar_progressRingColor = 0x00000003;
        public static final int zCircleProgressBar_progressSrc = 0x0000000a;
        public static final int zCircleProgressBar_progressText = 0x00000004;
        public static final int zCircleProgressBar_progressTextColor = 0x00000006;
        public static final int zCircleProgressBar_progressTextSize = 0x00000005;
        public static final int zCircleProgressBar_progressTextVisibility = 0x00000007;
        public static final int zCircleProgressBar_ringNormalColor = 0x00000001;
        public static final int zCircleProgressBar_ringProgressColor = 0x00000002;
        public static final int zCircleProgressBar_ringWidth = 0x00000000;
        public static final int zTextEditBtn_android_background = 0x00000001;
        public static final int zTextEditBtn_android_hint = 0x00000004;
        public static final int zTextEditBtn_android_inputType = 0x00000005;
        public static final int zTextEditBtn_android_onClick = 0x00000006;
        public static final int zTextEditBtn_android_src = 0x00000002;
        public static final int zTextEditBtn_android_text = 0x00000003;
        public static final int zTextEditBtn_android_textSize = 0x00000000;
        public static final int zTextEditBtn_drawableRight = 0x0000000e;
        public static final int zTextEditBtn_editable = 0x00000008;
        public static final int zTextEditBtn_edittext = 0x00000007;
        public static final int zTextEditBtn_isbold = 0x00000009;
        public static final int zTextEditBtn_keyTextColor = 0x0000000c;
        public static final int zTextEditBtn_keyTextSize = 0x0000000a;
        public static final int zTextEditBtn_padding = 0x0000000f;
        public static final int zTextEditBtn_valueGravity = 0x00000010;
        public static final int zTextEditBtn_valueTextColor = 0x0000000d;
        public static final int zTextEditBtn_valueTextSize = 0x0000000b;

        public styleable() {
        }
    }

    public static final class color {
        public static final int bg_color = 0x7f08000e;
        public static final int z_orange = 0x7f080004;
        public static final int z_white = 0x7f080003;
        public static final int z_black = 0x7f080006;
        public static final int gray_listbg = 0x7f08000d;
        public static final int z_blue = 0x7f080005;
        public static final int transparent = 0x7f080023;
        public static final int grgray = 0x7f080028;
        public static final int viewfinder_laser = 0x7f080025;
        public static final int contents_text = 0x7f08000f;
        public static final int result_minor_text = 0x7f080015;
        public static final int viewfinder_frame = 0x7f080024;
        public static final int z_gray = 0x7f080009;
        public static final int result_points = 0x7f080016;
        public static final int share_text = 0x7f08001f;
        public static final int result_view = 0x7f080018;
        public static final int help_view = 0x7f080012;
        public static final int z_translucence = 0x7f08000b;
        public static final int z_red = 0x7f08000a;
        public static final int result_text = 0x7f080017;
        public static final int z_black_2 = 0x7f080007;
        public static final int status_text = 0x7f080022;
        public static final int encode_view = 0x7f080010;
        public static final int share_view = 0x7f080020;
        public static final int sbc_header_text = 0x7f080019;
        public static final int status_view = 0x7f080021;
        public static final int z_green = 0x7f08000c;
        public static final int sbc_page_number_text = 0x7f08001d;
        public static final int viewfinder_mask = 0x7f080026;
        public static final int help_button_view = 0x7f080011;
        public static final int z_transparent = 0x7f080008;
        public static final int sbc_layout_view = 0x7f08001c;
        public static final int sbc_list_item = 0x7f08001b;
        public static final int possible_result_points = 0x7f080013;
        public static final int sbc_snippet_text = 0x7f08001e;
        public static final int header = 0x7f080027;
        public static final int result_image_border = 0x7f080014;
        public static final int sbc_header_view = 0x7f08001a;

        public color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0000;
        public static final int activity_vertical_margin = 0x7f0a0001;
        public static final int index_top = 0x7f0a0002;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int f_halfblack_dialog_10 = 0x7f02008c;
        public static final int z_circle_4 = 0x7f020122;
        public static final int z_totop_button_selected = 0x7f02014d;
        public static final int z_load4 = 0x7f020134;
        public static final int shadow = 0x7f0200f3;
        public static final int ic_launcher = 0x7f02009a;
        public static final int z_gray = 0x7f020156;
        public static final int z_load6 = 0x7f020136;
        public static final int z_load2 = 0x7f020132;
        public static final int appswitch_btn_radio_checked = 0x7f02005a;
        public static final int z_btn_back = 0x7f020116;
        public static final int left_shadow = 0x7f0200bd;
        public static final int appswitch_btn_radio_normal = 0x7f02005b;
        public static final int z_loading_5 = 0x7f02013d;
        public static final int z_defaultpic = 0x7f020127;
        public static final int r_code_answer = 0x7f0200e4;
        public static final int auth_follow_cb_chd = 0x7f020062;
        public static final int line_verticel = 0x7f0200be;
        public static final int z_btn_cancel_back = 0x7f020119;
        public static final int z_f_gray_round_rect = 0x7f02012a;
        public static final int z_bg_edittext_selector = 0x7f020114;
        public static final int z_loading_6 = 0x7f02013e;
        public static final int share_sina = 0x7f0200f6;
        public static final int z_loading_10 = 0x7f020139;
        public static final int title_shadow = 0x7f020107;
        public static final int z_circle_3 = 0x7f020121;
        public static final int z_cancel = 0x7f02011b;
        public static final int appswitch_btn_checkbox_checked = 0x7f020059;
        public static final int white_point = 0x7f02010d;
        public static final int slider_back = 0x7f0200f8;
        public static final int arror_purple = 0x7f02005e;
        public static final int z_white = 0x7f020158;
        public static final int stroke_gray_white_rect = 0x7f0200fe;
        public static final int z_only_top = 0x7f020143;
        public static final int z_loading_8 = 0x7f020140;
        public static final int z_checked_select = 0x7f02011e;
        public static final int gray_point = 0x7f020093;
        public static final int z_chebox_blue = 0x7f02011c;
        public static final int z_bg_edittext_normal = 0x7f020113;
        public static final int z_circle_2 = 0x7f020120;
        public static final int share_qq = 0x7f0200f5;
        public static final int z_loading_7 = 0x7f02013f;
        public static final int z_dot_black = 0x7f020128;
        public static final int bg_search = 0x7f020066;
        public static final int z_icon_addpic_unfocused = 0x7f02012e;
        public static final int z_load3 = 0x7f020133;
        public static final int z_circle_1 = 0x7f02011f;
        public static final int img_cancel = 0x7f0200b5;
        public static final int z_load5 = 0x7f020135;
        public static final int z_totop = 0x7f02014c;
        public static final int qr_code_bg1 = 0x7f0200e3;
        public static final int test_arror = 0x7f020100;
        public static final int ssdk_oks_ptr_ptr = 0x7f0200fa;
        public static final int scan_line = 0x7f0200e6;
        public static final int z_dot_white = 0x7f020129;
        public static final int share_friend = 0x7f0200f4;
        public static final int icon_back = 0x7f02009b;
        public static final int fill_box = 0x7f02008e;
        public static final int arror_blue = 0x7f02005c;
        public static final int z_loading_4 = 0x7f02013c;
        public static final int module_boy = 0x7f0200d4;
        public static final int z_red = 0x7f020154;
        public static final int search = 0x7f0200f0;
        public static final int z_of_imgbg = 0x7f020142;
        public static final int arrows_down = 0x7f020061;
        public static final int z_red_circle_35 = 0x7f020145;
        public static final int edittext_back = 0x7f020088;
        public static final int z_loading_9 = 0x7f020141;
        public static final int arrow = 0x7f020060;
        public static final int z_gray_text = 0x7f020159;
        public static final int test_comment2 = 0x7f020103;
        public static final int z_addpic_focused = 0x7f020111;
        public static final int test_comment1 = 0x7f020102;
        public static final int z_loading_3 = 0x7f02013b;
        public static final int z_right_menu04 = 0x7f020149;
        public static final int z_right_menu05 = 0x7f02014a;
        public static final int z_right_menu02 = 0x7f020147;
        public static final int z_right_menu03 = 0x7f020148;
        public static final int z_loading_2 = 0x7f02013a;
        public static final int test_cancel = 0x7f020101;
        public static final int z_ump_edit_bg_normal = 0x7f020153;
        public static final int z_black = 0x7f020157;
        public static final int z_load8 = 0x7f020138;
        public static final int z_right_menu01 = 0x7f020146;
        public static final int right_shadow = 0x7f0200e5;
        public static final int messages_card_background = 0x7f0200cc;
        public static final int z_icon = 0x7f02012c;
        public static final int transparent = 0x7f02010a;
        public static final int stroke_rect_no_top = 0x7f0200ff;
        public static final int z_chebox_gray = 0x7f02011d;
        public static final int z_open_the_camera = 0x7f020144;
        public static final int z_icon_addpic_focused = 0x7f02012d;
        public static final int z_bg_edittext_focused = 0x7f020112;
        public static final int z_bottom_bar = 0x7f020115;
        public static final int arror_pink = 0x7f02005d;
        public static final int auth_follow_cb_unc = 0x7f020063;
        public static final int back_button_selected = 0x7f020064;
        public static final int qr_code_bg = 0x7f0200e2;
        public static final int scan_line2 = 0x7f0200e7;
        public static final int search_cancel = 0x7f0200f1;
        public static final int top_search = 0x7f020108;
        public static final int z_btn_back_nor = 0x7f020117;
        public static final int z_btn_back_pre = 0x7f020118;
        public static final int z_btn_round_main_gray = 0x7f02011a;
        public static final int z_f_main_round_rect = 0x7f02012b;
        public static final int z_green = 0x7f020155;
        public static final int z_load1 = 0x7f020131;
        public static final int z_load7 = 0x7f020137;
        public static final int z_totop_h = 0x7f02014e;
        public static final int z_translucence_round_rect = 0x7f02014f;
        public static final int z_umeng_xp_cm_loading = 0x7f020152;

        public drawable() {
        }
    }

    public static final class id {
        public static final int id_tv_loadingmsg = 0x7f090147;
        public static final int loadingImageView = 0x7f090146;
        public static final int filephoto_imgview = 0x7f09015e;
        public static final int ItemText = 0x7f0900a4;
        public static final int ItemTitle = 0x7f0900a3;
        public static final int myPageControlView = 0x7f0900bf;
        public static final int notificationImage = 0x7f0901b9;
        public static final int z_et_texttext_value = 0x7f0901a5;
        public static final int z_ib_text_text_btn = 0x7f0901a9;
        public static final int z_rl_edit_pop = 0x7f090127;
        public static final int z_look_pics_top_show_nowcount = 0x7f09014f;
        public static final int capture_container = 0x7f0900df;
        public static final int relativlayimgall = 0x7f09013d;
        public static final int datePicker1 = 0x7f09007b;
        public static final int myImageScrollView = 0x7f0900be;
        public static final int pic_gallery = 0x7f09014e;
        public static final int viewfinder_view = 0x7f0901b1;
        public static final int pic_fra = 0x7f090157;
        public static final int z_piclook_tvTitleof_nowCount = 0x7f090150;
        public static final int z_framentlook_pics_all_desc_msg_layout = 0x7f090151;
        public static final int search_book_contents_succeeded = 0x7f09000f;
        public static final int z_look_pics_all_relativelayout1 = 0x7f09017b;
        public static final int capture_mask_bottom = 0x7f0900e3;
        public static final int quit = 0x7f09000b;
        public static final int listofadapter_activity_listview = 0x7f0900a0;
        public static final int z_linerlayoutof_seticos_show = 0x7f09015d;
        public static final int dateSliderTitleText = 0x7f09008b;
        public static final int timePicker1 = 0x7f09007c;
        public static final int encode_failed = 0x7f090008;
        public static final int search_book_contents_failed = 0x7f09000e;
        public static final int z_fankui_sure = 0x7f0901b7;
        public static final int rootLayout = 0x7f09014d;
        public static final int z_main_fl_content = 0x7f09010b;
        public static final int return_scan_result = 0x7f09000d;
        public static final int z_lookpics_button_close = 0x7f09017e;
        public static final int z_iv_image_text_icon = 0x7f09013b;
        public static final int z_tip_tv_dialog_title = 0x7f09011e;
        public static final int auto_focus = 0x7f090004;
        public static final int encode_succeeded = 0x7f090009;
        public static final int ItemImage = 0x7f0900a2;
        public static final int z_et_edit_pop = 0x7f090128;
        public static final int capture_crop_view = 0x7f0900e1;
        public static final int notificationTitle = 0x7f0901ba;
        public static final int preview_view = 0x7f0901b0;
        public static final int calendarView1 = 0x7f090079;
        public static final int dateSliderButLayout = 0x7f090088;
        public static final int z_scrollofview_of_show_picslist = 0x7f090193;
        public static final int capture_mask_left = 0x7f0900e4;
        public static final int z_linerlayoutof_bottom_layout = 0x7f090159;
        public static final int z_exload_more_view = 0x7f09012a;
        public static final int capture_mask_top = 0x7f0900e0;
        public static final int btn_cancel_scan = 0x7f0901b2;
        public static final int z_ib_edit_pop = 0x7f090129;
        public static final int capture_mask_right = 0x7f0900e5;
        public static final int capture_preview = 0x7f0900de;
        public static final int z_webviewimage_mainid = 0x7f0901af;
        public static final int z_et_textedit_value = 0x7f0901a2;
        public static final int t_rest_of_data = 0x7f0900ac;
        public static final int mysocket_button_id_exit = 0x7f0900ab;
        public static final int z_loading_text_windeow_1 = 0x7f09014c;
        public static final int z_gridview_pics_apapteritem_iv = 0x7f090133;
        public static final int z_framentdeletepics_button_delete = 0x7f090156;
        public static final int z_main_fl_bottom_footer = 0x7f09010c;
        public static final int mysocket_button_id_1 = 0x7f0900aa;
        public static final int z_exloading_layout = 0x7f09012d;
        public static final int iv_splash_icon = 0x7f090199;
        public static final int z_notificationtime = 0x7f090178;
        public static final int decode_succeeded = 0x7f090007;
        public static final int z_loading_images_windeow = 0x7f090149;
        public static final int z_main_fl_content_1 = 0x7f09010e;
        public static final int z_up_dialog_files_of_view_linerlayout = 0x7f090143;
        public static final int checkBox1 = 0x7f090163;
        public static final int z_linerlayoutof_seticos_showextend = 0x7f09015b;
        public static final int capture_scan_line = 0x7f0900e2;
        public static final int notificationPercent = 0x7f0901bb;
        public static final int analogClock1 = 0x7f09007a;
        public static final int z_base_of_activity_view_parent = 0x7f090102;
        public static final int z_main_btn_top_menu = 0x7f090107;
        public static final int z_mulimage_button3 = 0x7f09016d;
        public static final int dateSliderContainer = 0x7f090070;
        public static final int z_uploadfile_text_count = 0x7f0901ac;
        public static final int decode_failed = 0x7f090006;
        public static final int z_main_et_search = 0x7f090105;
        public static final int filecount_textview = 0x7f090160;
        public static final int imageView1 = 0x7f090162;
        public static final int dateSliderOkButton = 0x7f090089;
        public static final int z_lookpics_button_delete = 0x7f09017f;
        public static final int selectedDateLabel = 0x7f0900d5;
        public static final int z_gallery_progressbar = 0x7f090132;
        public static final int z_rg_popwindow = 0x7f090181;
        public static final int z_kelu_videoView = 0x7f09013f;
        public static final int RIGHT = 0x7f090000;
        public static final int tv_item_onetext = 0x7f09013e;
        public static final int listView1 = 0x7f090161;
        public static final int z_look_pics_all_relativelayout2 = 0x7f09017d;
        public static final int z_main_fl_bottom_footer_1 = 0x7f09010f;
        public static final int z_look_pic_list_go_viewPagerextend = 0x7f090158;
        public static final int restart_preview = 0x7f09000c;
        public static final int z_kelu_stop = 0x7f090142;
        public static final int z_genxing_dialog_line2 = 0x7f09019c;
        public static final int dateSliderCancelButton = 0x7f09008a;
        public static final int z_main_tv_error_network = 0x7f090109;
        public static final int z_kelu_start = 0x7f090141;
        public static final int LEFT = 0x7f090001;
        public static final int z_mulimage_relativeLayout1 = 0x7f090166;
        public static final int relativeLayout1 = 0x7f090165;
        public static final int z_mulimage_relativeLayout2 = 0x7f090169;
        public static final int FILL = 0x7f090003;
        public static final int z_loading_layout = 0x7f090130;
        public static final int z_mulimage_button1 = 0x7f090167;
        public static final int upanddow_activity_listview = 0x7f0900da;
        public static final int defaultDateSelectButton = 0x7f0900d4;
        public static final int fl_splash_image = 0x7f090198;
        public static final int testlist_activity_listview = 0x7f0900d8;
        public static final int z_head_progressBar = 0x7f090137;
        public static final int z_sysupdate = 0x7f0901b4;
        public static final int z_uploadfile_img = 0x7f0901ab;
        public static final int z_main_tv_title_bottom = 0x7f090108;
        public static final int z_kelu_button_do = 0x7f090140;
        public static final int z_view_line = 0x7f09012b;
        public static final int z_rl_text_text_btn = 0x7f0901a7;
        public static final int z_gallery_iv = 0x7f090131;
        public static final int decode = 0x7f090005;
        public static final int z_main_btn_back = 0x7f090106;
        public static final int z_main_tv_title = 0x7f090104;
        public static final int z_tv_dialog_rg_title = 0x7f090085;
        public static final int z_system_dialog_btn_dialog_sure = 0x7f09019f;
        public static final int z_uploadfile_progress = 0x7f0901ae;
        public static final int mlv_list = 0x7f0900dc;
        public static final int z_back_mian_top_view = 0x7f090110;
        public static final int z_radio_dialog_of_line2 = 0x7f09011c;
        public static final int tv_splash_word = 0x7f09019a;
        public static final int z_fankui = 0x7f0901b3;
        public static final int z_lookpics_button_share = 0x7f090180;
        public static final int Upanddow_Activity_item_layout = 0x7f0900db;
        public static final int z_uploadfile_text_desc = 0x7f0901ad;
        public static final int z_piclook_mygallery = 0x7f09017a;
        public static final int z_gridview_pics_apapteritem_progress_horizontal = 0x7f090134;
        public static final int z_radio_ib_dialog_rg_cancel = 0x7f090119;
        public static final int z_radio_rg_dialog_rg = 0x7f09011b;
        public static final int z_framentlook_pics_all_relativelayout2 = 0x7f090154;
        public static final int z_main_rl_title = 0x7f090103;
        public static final int z_framentlook_pics_foot_webview_desc = 0x7f090153;
        public static final int z_ib_dialog_rg_cancel = 0x7f090086;
        public static final int z_ib_dialog_cb_cancel = 0x7f090113;
        public static final int z_notificationMessage_count = 0x7f090177;
        public static final int z_radio_btn_dialog_rb_ok = 0x7f09011d;
        public static final int z_framentlook_pics_all_desc_text = 0x7f090152;
        public static final int z_linerlayoutof_text_data = 0x7f09015a;
        public static final int z_look_pic_list_go_viewPager = 0x7f09015c;
        public static final int Listofadapter_Activity_item_layout = 0x7f0900a1;
        public static final int RelativeLayout01 = 0x7f0900dd;
        public static final int STROKE = 0x7f090002;
        public static final int Testlist_Activity_item_layout = 0x7f0900d9;
        public static final int button3 = 0x7f09016b;
        public static final int filename_textview = 0x7f09015f;
        public static final int launch_product_query = 0x7f09000a;
        public static final int notificationProgress = 0x7f0901bc;
        public static final int z_back_mian_top_img = 0x7f090111;
        public static final int z_bottom_style_0 = 0x7f09010a;
        public static final int z_bottom_style_1 = 0x7f09010d;
        public static final int z_check_dialog_of_line1 = 0x7f090114;
        public static final int z_check_dialog_of_line2 = 0x7f090116;
        public static final int z_dialog_pic_img = 0x7f090144;
        public static final int z_dialog_text_text_desc = 0x7f090145;
        public static final int z_exload_more_tv = 0x7f09012c;
        public static final int z_fankui_cancel = 0x7f0901b8;
        public static final int z_framentlookpics_button_close = 0x7f090155;
        public static final int z_head_arrowImageView = 0x7f090136;
        public static final int z_head_contentLayout = 0x7f090135;
        public static final int z_head_lastUpdatedTextView = 0x7f090139;
        public static final int z_head_tipsTextView = 0x7f090138;
        public static final int z_id_fankui_context = 0x7f0901b6;
        public static final int z_id_fankui_title = 0x7f0901b5;
        public static final int z_ll_dialog_cbs = 0x7f090115;
        public static final int z_ll_image_text = 0x7f09013a;
        public static final int z_ll_textedit = 0x7f0901a0;
        public static final int z_ll_texttext = 0x7f0901a3;
        public static final int z_load_more_tv = 0x7f09012f;
        public static final int z_load_more_view = 0x7f09012e;
        public static final int z_loading_images_windeow_1 = 0x7f09014b;
        public static final int z_loading_linerlayout_windeow = 0x7f090148;
        public static final int z_loading_linerlayout_windeow_1 = 0x7f09014a;
        public static final int z_mulimage_button2 = 0x7f090168;
        public static final int z_mulimage_gridView1 = 0x7f090164;
        public static final int z_mulimage_scrollview = 0x7f09016a;
        public static final int z_mulimage_selected_image_layout = 0x7f09016c;
        public static final int z_nofity_of_xml = 0x7f090174;
        public static final int z_notificationImage = 0x7f090175;
        public static final int z_notificationMessage = 0x7f090176;
        public static final int z_notificationMessagecontent = 0x7f090179;
        public static final int z_piclook_tvTitle = 0x7f09017c;
        public static final int z_radio_dialog_of_line1 = 0x7f09011a;
        public static final int z_radio_tv_dialog_rg_title = 0x7f090118;
        public static final int z_rg_dialog_rg = 0x7f090087;
        public static final int z_system_dialog_btn_dialog_cancel = 0x7f09019e;
        public static final int z_system_dialog_tv_dialog_description = 0x7f09019d;
        public static final int z_system_dialog_tv_dialog_title = 0x7f09019b;
        public static final int z_tip_btn_dialog_cancel = 0x7f090120;
        public static final int z_tip_btn_dialog_cancel_notdata = 0x7f090172;
        public static final int z_tip_btn_dialog_cancel_wap = 0x7f090124;
        public static final int z_tip_btn_dialog_sure = 0x7f090121;
        public static final int z_tip_btn_dialog_sure_notdata = 0x7f090173;
        public static final int z_tip_btn_dialog_sure_wap = 0x7f090125;
        public static final int z_tip_tv_dialog_description = 0x7f09011f;
        public static final int z_tip_tv_dialog_description_notdata = 0x7f090171;
        public static final int z_tip_tv_dialog_description_wap = 0x7f090123;
        public static final int z_tip_tv_dialog_title_notdata = 0x7f090170;
        public static final int z_tip_tv_dialog_title_wap = 0x7f090122;
        public static final int z_tv_dialog_cb_ok = 0x7f090117;
        public static final int z_tv_dialog_cb_title = 0x7f090112;
        public static final int z_tv_edit_pop = 0x7f090126;
        public static final int z_tv_image_text_name = 0x7f09013c;
        public static final int z_tv_text_text_btn_key = 0x7f0901a6;
        public static final int z_tv_text_text_btn_value = 0x7f0901a8;
        public static final int z_tv_textedit_key = 0x7f0901a1;
        public static final int z_tv_texttext_key = 0x7f0901a4;
        public static final int z_up_loading_files_of_view_linerlayout = 0x7f0901aa;

        public id() {
        }
    }

    public static final class layout {
        public static final int z_gallery_itemadapter = 0x7f030056;
        public static final int z_loadingwindow = 0x7f030061;
        public static final int z_loadingwindow1 = 0x7f030062;
        public static final int zsystem_activity = 0x7f03007f;
        public static final int zsystem_activity_fankui = 0x7f030080;
        public static final int zsystem_activity_notification_update_item = 0x7f030081;
        public static final int activity_main = 0x7f030018;
        public static final int dialog_radiogroup = 0x7f030025;
        public static final int dialogbuttons = 0x7f030026;
        public static final int dialogtitle = 0x7f030027;
        public static final int jarcreat_activity = 0x7f03002a;
        public static final int altdateslider = 0x7f03001b;
        public static final int customdateslider = 0x7f03001e;
        public static final int datatime = 0x7f03001f;
        public static final int datetimeslider = 0x7f030020;
        public static final int defaultdateslider = 0x7f030021;
        public static final int listofadapter_activity = 0x7f03002f;
        public static final int listofadapter_activity_listview_item = 0x7f030030;
        public static final int monthyeardateslider = 0x7f030032;
        public static final int mysocket_activity = 0x7f030033;
        public static final int scroll_image = 0x7f03003a;
        public static final int simple_main = 0x7f03003e;
        public static final int testlist_activity = 0x7f030042;
        public static final int testlist_activity_listview_item = 0x7f030043;
        public static final int timeslider = 0x7f030044;
        public static final int upanddow_activity = 0x7f030045;
        public static final int upanddow_activity_listview_item = 0x7f030046;
        public static final int xiaoyu_activity = 0x7f030047;
        public static final int xiaoyu_activity_listview_item = 0x7f030048;
        public static final int z_activity_capture = 0x7f030049;
        public static final int z_base_main = 0x7f03004d;
        public static final int z_dialog_check = 0x7f03004e;
        public static final int z_dialog_radiogroup = 0x7f03004f;
        public static final int z_dialog_tip = 0x7f030050;
        public static final int z_dialog_wap_tip = 0x7f030051;
        public static final int z_droptext = 0x7f030052;
        public static final int z_edit_pop = 0x7f030053;
        public static final int z_expandable_footer = 0x7f030054;
        public static final int z_footer = 0x7f030055;
        public static final int z_gridview_pics_apapteritem = 0x7f030057;
        public static final int z_head = 0x7f030058;
        public static final int z_image_text = 0x7f030059;
        public static final int z_item_animationpic = 0x7f03005a;
        public static final int z_item_onetext = 0x7f03005b;
        public static final int z_kelushiping = 0x7f03005c;
        public static final int z_lineone = 0x7f03005d;
        public static final int z_linetwo = 0x7f03005e;
        public static final int z_loading_diaplog = 0x7f03005f;
        public static final int z_loadingdialog = 0x7f030060;
        public static final int z_lookpics_picture_view = 0x7f030063;
        public static final int z_lookpics_picture_view_activity = 0x7f030064;
        public static final int z_lookpicscroll_layout_infiniteloopviewpage = 0x7f030065;
        public static final int z_lookpicscroll_layout_slideshow = 0x7f030066;
        public static final int z_mulimg_imgfileadapter = 0x7f030067;
        public static final int z_mulimg_imgfilelist = 0x7f030068;
        public static final int z_mulimg_imgsitem = 0x7f030069;
        public static final int z_mulimg_photogrally = 0x7f03006a;
        public static final int z_nodata_dialog_tip = 0x7f03006c;
        public static final int z_notification_message = 0x7f03006d;
        public static final int z_of_dialog_mulgroup = 0x7f03006e;
        public static final int z_pics_look_grallery_layout = 0x7f03006f;
        public static final int z_pop_back = 0x7f030070;
        public static final int z_scrollofview_pics = 0x7f030073;
        public static final int z_splash = 0x7f030075;
        public static final int z_system_of_dialog_page = 0x7f030076;
        public static final int z_text_edit = 0x7f030077;
        public static final int z_text_text = 0x7f030078;
        public static final int z_text_text_btn = 0x7f030079;
        public static final int z_uploadfilediaplog = 0x7f03007a;
        public static final int z_verticalline = 0x7f03007b;
        public static final int z_verticalline_30 = 0x7f03007c;
        public static final int z_webviewimage = 0x7f03007d;
        public static final int z_zxing_capture = 0x7f03007e;

        public layout() {
        }
    }

    public static final class string {
        public static final int cancel = 0x7f060007;
        public static final int share_to_qq = 0x7f060048;
        public static final int finish = 0x7f060008;
        public static final int share_to = 0x7f06000a;
        public static final int app_name = 0x7f060000;
        public static final int share_to_qzone = 0x7f060047;
        public static final int action_settings = 0x7f06004d;
        public static final int hello = 0x7f060051;
        public static final int share_completed = 0x7f06000d;
        public static final int share_canceled = 0x7f06000e;
        public static final int weibo_upload_content = 0x7f060018;
        public static final int error_of_nullobj = 0x7f06005b;
        public static final int share_failed = 0x7f060011;
        public static final int sharing = 0x7f060009;
        public static final int bluetooth = 0x7f060044;
        public static final int dateSliderTitle = 0x7f060061;
        public static final int douban = 0x7f060031;
        public static final int dropbox = 0x7f06003b;
        public static final int email = 0x7f06002c;
        public static final int error_of_findnull = 0x7f06005c;
        public static final int error_of_network = 0x7f060059;
        public static final int error_of_parse = 0x7f06005a;
        public static final int error_of_service = 0x7f060058;
        public static final int evernote = 0x7f060033;
        public static final int facebook = 0x7f060028;
        public static final int flickr = 0x7f060039;
        public static final int foursquare = 0x7f060036;
        public static final int google_plus_client_inavailable = 0x7f06001a;
        public static final int googleplus = 0x7f060035;
        public static final int gotoseconda = 0x7f060050;
        public static final int hello_world = 0x7f060006;
        public static final int instagram = 0x7f06003d;
        public static final int instagram_client_inavailable = 0x7f06001d;
        public static final int kaixin = 0x7f06002b;
        public static final int kakaostory = 0x7f060042;
        public static final int kakaostory_client_inavailable = 0x7f060021;
        public static final int kakaotalk = 0x7f060041;
        public static final int kakaotalk_client_inavailable = 0x7f060020;
        public static final int line = 0x7f060043;
        public static final int line_client_inavailable = 0x7f06001f;
        public static final int linkedin = 0x7f060034;
        public static final int list_friends = 0x7f060010;
        public static final int map_data_not_loaded = 0x7f06005d;
        public static final int map_navi_key_verifyFailed = 0x7f06005f;
        public static final int map_navi_key_verifySucc = 0x7f06005e;
        public static final int mingdao = 0x7f060040;
        public static final int mingdao_share_content = 0x7f060049;
        public static final int multi_share = 0x7f06000c;
        public static final int neteasemicroblog = 0x7f060030;
        public static final int phone_call = 0x7f06004f;
        public static final int phone_text = 0x7f06004e;
        public static final int pinterest = 0x7f060038;
        public static final int pinterest_client_inavailable = 0x7f06001c;
        public static final int pocket = 0x7f060046;
        public static final int pull_to_refresh = 0x7f060012;
        public static final int qq = 0x7f060037;
        public static final int qq_client_inavailable = 0x7f06001b;
        public static final int qzone = 0x7f060024;
        public static final int refreshing = 0x7f060014;
        public static final int release_to_refresh = 0x7f060013;
        public static final int renren = 0x7f06002a;
        public static final int search = 0x7f060060;
        public static final int select_one_plat_at_least = 0x7f06000f;
        public static final int shake2share = 0x7f060015;
        public static final int share = 0x7f06000b;
        public static final int share_to_mingdao = 0x7f06004a;
        public static final int share_to_qzone_default = 0x7f06004b;
        public static final int shortmessage = 0x7f06002d;
        public static final int sinaweibo = 0x7f060022;
        public static final int sohumicroblog = 0x7f06002e;
        public static final int sohusuishenkan = 0x7f06002f;
        public static final int tencentweibo = 0x7f060023;
        public static final int tumblr = 0x7f06003a;
        public static final int twitter = 0x7f060029;
        public static final int use_login_button = 0x7f06004c;
        public static final int vkontakte = 0x7f06003c;
        public static final int website = 0x7f060017;
        public static final int wechat = 0x7f060025;
        public static final int wechat_client_inavailable = 0x7f060019;
        public static final int wechatfavorite = 0x7f060027;
        public static final int wechatmoments = 0x7f060026;
        public static final int weibo_oauth_regiseter = 0x7f060016;
        public static final int whatsapp = 0x7f060045;
        public static final int yixin = 0x7f06003e;
        public static final int yixin_client_inavailable = 0x7f06001e;
        public static final int yixinmoments = 0x7f06003f;
        public static final int youdao = 0x7f060032;
        public static final int z_str_fankui = 0x7f060052;
        public static final int z_str_fankui_cancel_text = 0x7f060056;
        public static final int z_str_fankui_context_text = 0x7f060054;
        public static final int z_str_fankui_sure_text = 0x7f060055;
        public static final int z_str_fankui_title_text = 0x7f060053;
        public static final int z_str_sysupdate = 0x7f060057;

        public string() {
        }
    }

    public static final class raw {
        public static final int beep = 0x7f050000;
        public static final int realm_properties = 0x7f050001;

        public raw() {
        }
    }
}
