package com.zenvovel.asdk.plugins.core;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int popwindow_anim_style = 2131493257;

        private style() {
        }
    }

    public static final class layout {
        public static final int zenvovel_asdk_plugin_dialog_login_layout = 2131296284;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131296285;
        public static final int zenvovel_asdk_plugin_item_login = 2131296286;
        public static final int zenvovel_asdk_plugin_item_share = 2131296287;
        private layout() {
        }

    }

    public static final class id {
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131165230;
        public static final int zenvovel_asdk_plugin_dialog_login_gv = 2131165231;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131165232;
        public static final int zenvovel_asdk_plugin_item_login_iv = 2131165233;
        public static final int zenvovel_asdk_plugin_item_login_tv = 2131165234;
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131165235;
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131165236;

        private id() {
        }

    }

    public static final class drawable {
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131099737;

        private drawable() {
        }

    }

    public static final class anim {
        public static final int slide_in_from_bottom = 2130771984;
        public static final int slide_out_to_bottom = 2130771985;
        private anim() {
        }

    }
}
