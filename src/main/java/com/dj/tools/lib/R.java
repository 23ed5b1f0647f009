package com.dj.tools.lib;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int dj_interpolator_slight_anticipate = 2130771968;
        public static final int dj_interpolator_slight_overshoot = 2130771969;
        public static final int dj_slide_in_from_bottom = 2130771970;
        public static final int dj_slide_in_from_top = 2130771971;
        public static final int dj_slide_out_to_bottom = 2130771972;
        public static final int dj_slide_out_to_top = 2130771973;
    }

    public static final class color {
        private color() {
        }

        public static final int dj_toast_default_action_color = 2130837504;
        public static final int dj_toast_default_bg_color = 2130837505;
        public static final int dj_toast_default_message_color = 2130837506;
        public static final int dj_toast_default_title_color = 2130837507;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int dj_btn_bg_blue = 2130903040;
        public static final int dj_btn_bg_shape_tran = 2130903041;
        public static final int dj_btn_bg_tran = 2130903042;
        public static final int dj_common_back_circle = 2130903043;
        public static final int dj_common_close_icon = 2130903044;
        public static final int dj_login_layout_bg = 2130903057;
        public static final int dj_ui_loading_animated = 2130903058;
        public static final int dj_ui_loading_img = 2130903059;
        public static final int dj_ui_radian_layout_bg = 2130903060;
    }

    public static final class id {
        private id() {
        }

        public static final int dj_btn_action = 2130968592;
        public static final int dj_btn_action_with_icon = 2130968593;
        public static final int dj_dialog_tips_content_tv = 2130968594;
        public static final int dj_dialog_tips_negative_btn = 2130968595;
        public static final int dj_dialog_tips_positive_btn = 2130968596;
        public static final int dj_dialog_tips_title_tv = 2130968597;
        public static final int dj_iv_icon = 2130968598;
        public static final int dj_message_bar_layout = 2130968599;
        public static final int dj_privacy_policy_agree_btn = 2130968600;
        public static final int dj_privacy_policy_btn_rl = 2130968601;
        public static final int dj_privacy_policy_cancel_btn = 2130968602;
        public static final int dj_privacy_policy_rl = 2130968603;
        public static final int dj_privacy_policy_web_back_img = 2130968604;
        public static final int dj_privacy_policy_web_id = 2130968605;
        public static final int dj_privacy_policy_web_title_tv = 2130968606;
        public static final int dj_tv_message = 2130968607;
        public static final int dj_tv_title = 2130968608;
        public static final int dj_user_notice_back_btn = 2130968609;
        public static final int dj_user_notice_confirm_btn = 2130968610;
        public static final int dj_user_notice_content_rl = 2130968611;
        public static final int dj_user_notice_head_rl = 2130968612;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dj_dialog_tips_layout = 2131034112;
        public static final int dj_login_notice_layout = 2131034117;
        public static final int dj_msg_bar_layout = 2131034118;
        public static final int dj_privacy_policy_layout = 2131034119;
    }

    public static final class style {
        private style() {
        }

        public static final int DJ_Dialog = 2131165185;
        public static final int DJ_Transparent = 2131165186;
        public static final int dj_style_dialog_loading_transparent = 2131165187;
        public static final int dj_style_theme_transparent = 2131165188;
    }
}
