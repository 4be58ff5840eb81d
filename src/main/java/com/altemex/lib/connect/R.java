package com.altemex.lib.connect;

public final class R {
    public static final class array {
        public static final int permissions = 2131689475;
    }
    public static final class color {
        public static final int hms_background = 2131624017;
        public static final int hms_black = 2131624018;
    }
    public static final class dimen {
        public static final int hms_dialog_padding = 2131361933;
        public static final int hms_textview_jump_size = 2131361934;
    }
    public static final class drawable {
        public static final int hms_cancel = 2130837703;
        public static final int hms_progress_bar = 2130837704;
        public static final int ic_launcher = 2130837710;
    }
    public static final class id {
        public static final int hms_cancel_button = 2131755588;
        public static final int hms_message_text = 2131755586;
        public static final int hms_progress_bar = 2131755587;
        public static final int hms_update_message = 2131755589;
    }
    public static final class layout {
        public static final int hms_download_dialog = 2130968718;
        public static final int hms_update_dialog = 2130968719;
    }
    public static final class string {
        public static final int answer_tip = 2131296351;
        public static final int app_name = 2131296301;
        public static final int auto_refresh_token = 2131296362;
        public static final int check_box_connect_state_fail = 2131296389;
        public static final int check_box_connect_state_ok = 2131296390;
        public static final int check_box_connect_state_timeout = 2131296391;
        public static final int connect_ap_fail = 2131296423;
        public static final int connect_ap_success = 2131296424;
        public static final int connect_ap_timeout = 2131296425;
        public static final int connect_normal_wifi_fail = 2131296427;
        public static final int connect_normal_wifi_success = 2131296428;
        public static final int connect_normal_wifi_timeout = 2131296429;
        public static final int cube = 2131296432;
        public static final int delTag = 2131296440;
        public static final int deleteToken = 2131296442;
        public static final int getTag = 2131296484;
        public static final int hms_abort = 2131296282;
        public static final int hms_abort_message = 2131296283;
        public static final int hms_cancel = 2131296284;
        public static final int hms_check_failure = 2131296285;
        public static final int hms_check_no_update = 2131296286;
        public static final int hms_checking = 2131296287;
        public static final int hms_confirm = 2131296288;
        public static final int hms_download_failure = 2131296289;
        public static final int hms_download_no_space = 2131296290;
        public static final int hms_download_retry = 2131296291;
        public static final int hms_downloading = 2131296292;
        public static final int hms_install = 2131296293;
        public static final int hms_install_message = 2131296294;
        public static final int hms_retry = 2131296295;
        public static final int hms_update = 2131296296;
        public static final int hms_update_message = 2131296297;
        public static final int hms_update_title = 2131296298;
        public static final int huawei_push_host = 2131296515;
        public static final int huawei_push_path = 2131296516;
        public static final int hwpush_ability_value = 2131296517;
        public static final int inputToken = 2131296519;
        public static final int log_detail_title = 2131296544;
        public static final int log_localRec_no_find = 2131296545;
        public static final int log_localRec_no_record = 2131296546;
        public static final int log_title_audio = 2131296547;
        public static final int log_title_baike = 2131296548;
        public static final int log_title_calculator = 2131296549;
        public static final int log_title_calendar = 2131296550;
        public static final int log_title_illegal = 2131296551;
        public static final int log_title_joke = 2131296552;
        public static final int log_title_music = 2131296553;
        public static final int log_title_poem = 2131296554;
        public static final int log_title_reminder_alarm = 2131296555;
        public static final int log_title_setting = 2131296556;
        public static final int log_title_stock = 2131296557;
        public static final int log_title_traffic = 2131296558;
        public static final int log_title_translation = 2131296559;
        public static final int log_title_wakeup = 2131296560;
        public static final int log_title_weather = 2131296561;
        public static final int permission_access_coarse_location_hint = 2131296651;
        public static final int permission_access_fine_location_hint = 2131296652;
        public static final int permission_call_phone_hint = 2131296653;
        public static final int permission_camera_hint = 2131296654;
        public static final int permission_get_accounts_hint = 2131296655;
        public static final int permission_read_external_hint = 2131296656;
        public static final int permission_read_phone_hint = 2131296657;
        public static final int permission_recode_audio_hint = 2131296658;
        public static final int permission_white_external_hint = 2131296659;
        public static final int scheme = 2131296731;
        public static final int search_not_find_ap_hot = 2131296732;
        public static final int searched_ap_hot = 2131296733;
        public static final int send_info_conenct_timeout = 2131296738;
        public static final int send_info_data_error = 2131296739;
        public static final int send_info_other_exception = 2131296740;
        public static final int send_info_received_timeout = 2131296741;
        public static final int setTag = 2131296742;
        public static final int stop_wifi_config = 2131296785;
        public static final int tag1 = 2131296789;
        public static final int tag2 = 2131296790;
        public static final int tag_delete_key = 2131296791;
        public static final int tag_key = 2131296792;
        public static final int tag_value = 2131296793;
        public static final int wifi_not_open = 2131296829;
    }
}
