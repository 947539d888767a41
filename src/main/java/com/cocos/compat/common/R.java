package com.cocos.compat.common;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f0d002a;
        public static int app_detail = 0x7f0d0029;
        public static int app_permission = 0x7f0d002b;
        public static int app_privacy = 0x7f0d002c;
        public static int app_version = 0x7f0d002d;
        public static int owner = 0x7f0d0044;
        public static int copyright_owner = 0x7f0d0030;
        public static int softCopyright_registration_number = 0x7f0d004a;
        public static int software_copyright_label = 0x7f0d004b;
        public static int copyright_label = 0x7f0d002f;
        public static int privacy_policy = 0x7f0d0045;
        public static int reject = 0x7f0d0046;
        public static int agree = 0x7f0d0027;
        public static int ad_id_splash = 0x7f0d0024;
        public static int ad_id_banner = 0x7f0d001e;
        public static int ad_id_interstitial = 0x7f0d001f;
        public static int ad_id_native = 0x7f0d0020;
        public static int ad_id_native_full_tran = 0x7f0d0022;
        public static int ad_id_native_adbutton = 0x7f0d0021;
        public static int ad_id_reward_video = 0x7f0d0023;
        public static int ad_id_splash_quick = 0x7f0d0025;
        public static int ad_flag = 0x7f0d001d;
        public static int age_rate = 0x7f0d0026;
        public static int exit_confirm = 0x7f0d003a;
        public static int exit_cancel = 0x7f0d0039;
        public static int exit_dialog_title = 0x7f0d003c;
        public static int exit_dialog_message = 0x7f0d003b;
        public static int healthy_game_advice = 0x7f0d0042;
        public static int game_advice_1 = 0x7f0d003d;
        public static int game_advice_2 = 0x7f0d003e;
        public static int game_advice_3 = 0x7f0d003f;
        public static int game_advice_4 = 0x7f0d0040;
        public static int user_agreement = 0x7f0d00ee;
        public static int user_consent_title = 0x7f0d00f0;
        public static int user_consent_content = 0x7f0d00ef;
        public static int copyright_info = 0x7f0d002e;

        private string() {
        }
    }

    public static final class color {
        public static int black = 0x7f050022;
        public static int tran = 0x7f05005e;
        public static int white = 0x7f0500a8;
        public static int consent_dialog_bg = 0x7f05002b;
        public static int agree_button_bg = 0x7f05001b;
        public static int reject_button_bg = 0x7f05004f;
        public static int loading_font = 0x7f050036;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_default_disabled_emui = 0x7f070057;
        public static int btn_default_normal_emui = 0x7f070058;
        public static int btn_default_pressed_emui = 0x7f070059;
        public static int bg = 0x7f070051;
        public static int logo = 0x7f070088;
        public static int button_agree = 0x7f07005e;
        public static int button_reject = 0x7f07005f;
        public static int dialog_background = 0x7f070060;
        public static int native_button_rounded_corners_shape = 0x7f070089;
        public static int native_flag_rounded_corners_shape = 0x7f07008a;
        public static int webview_progress = 0x7f070138;
        public static int age = 0x7f070050;
        public static int slogan = 0x7f070097;
        public static int emui_button_select = 0x7f070085;
        public static int ad_close = 0x7f07004f;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_user_consent = 0x7f0b001d;
        public static int activity_webview = 0x7f0b001e;
        public static int banner_ad = 0x7f0b0020;
        public static int native_ad_center = 0x7f0b0023;
        public static int native_ad_core = 0x7f0b0025;
        public static int native_click = 0x7f0b0026;
        public static int reward_click = 0x7f0b002d;
        public static int root_view = 0x7f0b002e;
        public static int native_ad_bottom = 0x7f0b0022;
        public static int activity_splash_ad = 0x7f0b001c;
        public static int ad_load_view = 0x7f0b001f;
        public static int native_ad_center_normal = 0x7f0b0024;

        private layout() {
        }
    }

    public static final class id {
        public static int back_button = 0x7f08004d;
        public static int toolbar = 0x7f080124;
        public static int agree_button = 0x7f080041;
        public static int reject_button = 0x7f0800d9;
        public static int webview = 0x7f08014c;
        public static int agreement_separator = 0x7f080042;
        public static int mfl_root = 0x7f0800ba;
        public static int iv = 0x7f0800a5;
        public static int iv_ad_close = 0x7f0800a6;
        public static int mfl_native_click = 0x7f0800b9;
        public static int rl_native_root_click = 0x7f0800de;
        public static int rl_reward_root = 0x7f0800df;
        public static int consent_layout = 0x7f080063;
        public static int hw_banner_view = 0x7f08009a;
        public static int ly_ad_load = 0x7f0800b5;
        public static int ly_ad_view = 0x7f0800b6;
        public static int progress_bar = 0x7f0800d3;
        public static int user_agreement_link = 0x7f080146;
        public static int privacy_policy_link = 0x7f0800d1;
        public static int title_text = 0x7f080122;
        public static int content_text = 0x7f080066;
        public static int age_rating_button = 0x7f080040;
        public static int health_advice_title = 0x7f080096;
        public static int game_advice_1 = 0x7f08008c;
        public static int game_advice_2 = 0x7f08008d;
        public static int game_advice_3 = 0x7f08008e;
        public static int game_advice_4 = 0x7f08008f;
        public static int owner_text = 0x7f0800c6;
        public static int copyright_owner = 0x7f080068;
        public static int copyright_label = 0x7f080067;
        public static int soft_copyright_number = 0x7f0800f5;
        public static int software_copyright_label = 0x7f0800f6;
        public static int splash_copyright = 0x7f0800f9;

        private id() {
        }
    }

    public static final class style {
        public static int TransparentPipTheme = 0x7f0e011b;
        public static int dialogHome = 0x7f0e0169;

        private style() {
        }
    }
}
