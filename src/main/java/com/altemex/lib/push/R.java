package com.altemex.lib.push;

public final class R {
    public static final class drawable {
        public static final int hms_cancel = 0x7f0200c7;
        public static final int hms_progress_bar = 0x7f0200c8;
        public static final int ic_launcher = 0x7f0200ce;
    }

    public static final class dimen {
        public static final int hms_dialog_padding = 0x7f0a008d;
        public static final int hms_textview_jump_size = 0x7f0a008e;
    }

    public static final class color {
        public static final int hms_background = 0x7f0e0051;
        public static final int hms_black = 0x7f0e0052;
    }

    public static final class string {
        public static final int app_name = 0x7f09002d;
        public static final int delTag = 0x7f0900b8;
        public static final int deleteToken = 0x7f0900ba;
        public static final int getTag = 0x7f0900e4;
        public static final int hms_abort = 0x7f09001a;
        public static final int hms_abort_message = 0x7f09001b;
        public static final int hms_cancel = 0x7f09001c;
        public static final int hms_check_failure = 0x7f09001d;
        public static final int hms_check_no_update = 0x7f09001e;
        public static final int hms_checking = 0x7f09001f;
        public static final int hms_confirm = 0x7f090020;
        public static final int hms_download_failure = 0x7f090021;
        public static final int hms_download_no_space = 0x7f090022;
        public static final int hms_download_retry = 0x7f090023;
        public static final int hms_downloading = 0x7f090024;
        public static final int hms_install = 0x7f090025;
        public static final int hms_install_message = 0x7f090026;
        public static final int hms_retry = 0x7f090027;
        public static final int hms_update = 0x7f090028;
        public static final int hms_update_message = 0x7f090029;
        public static final int hms_update_title = 0x7f09002a;

        public static final int hwpush_ability_value = 0X7f090105;
        public static final int inputToken = 0x7f090107;
        public static final int setTag = 0x7f0901e6;
        public static final int tag1 = 0x7f090215;
        public static final int tag2 = 0x7f090216;
        public static final int tag_delete_key = 0x7f090217;
        public static final int tag_key = 0x7f090218;
        public static final int tag_value = 0x7f090219;

        public static final int scheme = 0x7f0901db;

        public static final int huawei_push_host = 0x7f090103;
        public static final int huawei_push_path = 0x7f090104;

    }

    public static final class id {
        public static final int hms_cancel_button = 0x7f100244;
        public static final int hms_message_text = 0x7f100242;
        public static final int hms_progress_bar = 0x7f100243;
        public static final int hms_update_message = 0x7f100245;
    }

    public static final class layout {
        public static final int hms_download_dialog = 0x7f04008e;
        public static final int hms_update_dialog = 0x7f04008f;
    }
}
