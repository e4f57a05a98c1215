package com.zenvovel.asdk.framework;

public final class R {
    private R() {

    }

    public static final class id {
        ///////登录框/////////
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131165230;
        public static final int zenvovel_asdk_plugin_dialog_login_gv = 2131165231;
        public static final int zenvovel_asdk_plugin_item_login_iv = 2131165233;
        public static final int zenvovel_asdk_plugin_item_login_tv = 2131165234;

        //////分享框//////////
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131165232;
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131165235;
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131165236;

        ////////实名制////////
        public static final int zenvovel_sdk_activity_certification_terms_wv = 2131165237;

        public static final int zenvovel_sdk_activity_splash_iv = 2131165238;
        public static final int zenvovel_sdk_dialog_certification_name_error_tip = 2131165239;
        public static final int zenvovel_sdk_dialog_certification_name_et = 2131165240;
        public static final int zenvovel_sdk_dialog_certification_name_tv = 2131165241;
        public static final int zenvovel_sdk_dialog_certification_num_error_tip = 2131165242;
        public static final int zenvovel_sdk_dialog_certification_num_et = 2131165243;
        public static final int zenvovel_sdk_dialog_certification_num_tv = 2131165244;

        public static final int zenvovel_sdk_dialog_certification_terms_tip = 2131165245;

        ////////退出框
        public static final int zenvovel_sdk_dialog_exit_tv = 2131165246;
        public static final int zenvovel_sdk_dialog_framework_certification_term_back_iv = 2131165247;

        //////sdk 提示框/////////
        public static final int zenvovel_sdk_dialog_left_btn = 2131165248;
        public static final int zenvovel_sdk_dialog_limit_msg_tv = 2131165249;
        public static final int zenvovel_sdk_dialog_loading_iv = 2131165250;
        public static final int zenvovel_sdk_dialog_right_btn = 2131165251;
        public static final int zenvovel_sdk_dialog_title = 2131165252;


        public static final int root_splash_login = 2131165501;

        private id() {

        }
    }

    public static final class drawable {
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131099737;
        public static final int zenvovel_sdk_activity_splash_iv_img = 2131099738;
        public static final int zenvovel_sdk_dialog_bg = 2131099739;
        public static final int zenvovel_sdk_framework_back = 2131099740;
        public static final int zenvovel_sdk_framework_certification_exit_btn_bg = 2131099741;
        public static final int zenvovel_sdk_framework_certification_input_shape = 2131099742;
        public static final int zenvovel_sdk_framework_certification_submit_btn_bg = 2131099743;
        public static final int zenvovel_sdk_framework_dialog_certification_bg = 2131099744;
        public static final int zenvovel_sdk_load01 = 2131099745;
        public static final int zenvovel_sdk_load02 = 2131099746;
        public static final int zenvovel_sdk_load03 = 2131099747;
        public static final int zenvovel_sdk_load04 = 2131099748;
        public static final int zenvovel_sdk_load05 = 2131099749;
        public static final int zenvovel_sdk_load06 = 2131099750;
        public static final int zenvovel_sdk_load07 = 2131099751;
        public static final int zenvovel_sdk_load08 = 2131099752;
        public static final int zenvovel_sdk_loading = 2131099753;
        public static final int zenvovel_sdk_loading_bg = 2131099754;
        private drawable() {

        }
    }

    public static final class layout {
        public static final int zenvovel_asdk_plugin_dialog_login_layout = 2131296284;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131296285;
        public static final int zenvovel_asdk_plugin_item_login = 2131296286;
        public static final int zenvovel_asdk_plugin_item_share = 2131296287;
        public static final int zenvovel_sdk_activity_certification_terms = 2131296288;
        public static final int zenvovel_sdk_activity_splash = 2131296289;
        public static final int zenvovel_sdk_certification_dialog = 2131296290;
        public static final int zenvovel_sdk_dialog_certification_bottom = 2131296291;
        public static final int zenvovel_sdk_dialog_certification_middle = 2131296292;
        public static final int zenvovel_sdk_dialog_certification_top = 2131296293;
        public static final int zenvovel_sdk_dialog_loading = 2131296294;
        public static final int zenvovel_sdk_limit_dialog = 2131296295;
        private layout() {

        }
    }

    public static final class string {
        public static final int zenvovel_dialog_certification_btn_exit = 2131427371;
        public static final int zenvovel_dialog_certification_name = 2131427372;
        public static final int zenvovel_dialog_certification_name_hint  = 2131427373;
        public static final int zenvovel_dialog_certification_num  = 2131427374;
        public static final int zenvovel_dialog_certification_num_hint  = 2131427375;
        public static final int zenvovel_dialog_certification_submit  = 2131427376;
        public static final int zenvovel_dialog_certification_tip  = 2131427377;
        public static final int zenvovel_dialog_title_certification  = 2131427378;
        public static final int zenvovel_dialog_title_certification_terms_title  = 2131427379;
        private string() {

        }
    }

    public static final class color {
        public static final int zenvovel_dialog_certification_bg_color = 2130968602;
        public static final int zenvovel_dialog_certification_btn_text_color = 2130968603;
        public static final int zenvovel_dialog_certification_error_tip_color = 2130968604;
        public static final int zenvovel_dialog_certification_terms_text_color = 2130968605;
        public static final int zenvovel_dialog_certification_text_color = 2130968606;
        public static final int zenvovel_dialog_certification_tip_text_color = 2130968607;
        public static final int zenvovel_dialog_certification_title_text_color = 2130968608;
        public static final int zenvovel_sdk_common_input_stroke = 2130968609;

        private color() {

        }
    }

    public static final class dimen {
        public static final int zenvovel_sdk_dialog_certification_btn_text_size = 2131034189;
        public static final int zenvovel_sdk_dialog_certification_dialogWidth = 2131034190;
        public static final int zenvovel_sdk_dialog_certification_error_tip_text_size = 2131034191;
        public static final int zenvovel_sdk_dialog_certification_inputHeight = 2131034192;
        public static final int zenvovel_sdk_dialog_certification_input_pre_text_size = 2131034193;
        public static final int zenvovel_sdk_dialog_certification_input_text_size = 2131034194;
        public static final int zenvovel_sdk_dialog_certification_marginLeft = 2131034195;
        public static final int zenvovel_sdk_dialog_certification_marginTop = 2131034196;
        public static final int zenvovel_sdk_dialog_certification_terms_tip_text_size = 2131034197;
        public static final int zenvovel_sdk_dialog_certification_tip_marginBottom = 2131034198;
        public static final int zenvovel_sdk_dialog_certification_title_text_size = 2131034199;
        public static final int zenvovel_sdk_dialog_certification_topTotle = 2131034200;

        private dimen() {

        }
    }

    public static final class style {
        public static final int zenvovel_sdk_dialog_style = 2131493246;
        public static final int popwindow_anim_style = 2131493257;
        private style() {

        }
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 2130771984;
        public static final int slide_out_to_bottom = 2130771985;
        private anim() {

        }
    }
}
