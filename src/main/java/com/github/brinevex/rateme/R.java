package com.github.brinevex.rateme;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968807;
        public static final int fontProviderAuthority = 2130968809;
        public static final int fontProviderCerts = 2130968810;
        public static final int fontProviderFetchStrategy = 2130968811;
        public static final int fontProviderFetchTimeout = 2130968812;
        public static final int fontProviderPackage = 2130968813;
        public static final int fontProviderQuery = 2130968814;
        public static final int fontStyle = 2130968815;
        public static final int fontWeight = 2130968817;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099812;
        public static final int notification_icon_bg_color = 2131099813;
        public static final int ripple_material_light = 2131099827;
        public static final int secondary_text_default_material_light = 2131099829;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int notification_action_icon_size = 2131165404;
        public static final int notification_action_text_size = 2131165405;
        public static final int notification_big_circle_margin = 2131165406;
        public static final int notification_content_margin_start = 2131165407;
        public static final int notification_large_icon_height = 2131165408;
        public static final int notification_large_icon_width = 2131165409;
        public static final int notification_main_column_padding_top = 2131165410;
        public static final int notification_media_narrow_margin = 2131165411;
        public static final int notification_right_icon_size = 2131165412;
        public static final int notification_right_side_padding_top = 2131165413;
        public static final int notification_small_icon_background_padding = 2131165414;
        public static final int notification_small_icon_size_as_large = 2131165415;
        public static final int notification_subtext_size = 2131165416;
        public static final int notification_top_pad = 2131165417;
        public static final int notification_top_pad_large_text = 2131165418;
        public static final int rateme__button_title_size = 2131166019;
        public static final int rateme__default_padding = 2131166020;
        public static final int rateme__dialog_title_height = 2131166021;
        public static final int rateme__horizontal_spacing = 2131166022;
        public static final int rateme__horizontal_spacing_small = 2131166023;
        public static final int rateme__icon_size = 2131166024;
        public static final int rateme__small_padding = 2131166025;
        public static final int rateme__text_size = 2131166026;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231069;
        public static final int notification_bg = 2131231070;
        public static final int notification_bg_low = 2131231071;
        public static final int notification_bg_low_normal = 2131231072;
        public static final int notification_bg_low_pressed = 2131231073;
        public static final int notification_bg_normal = 2131231074;
        public static final int notification_bg_normal_pressed = 2131231075;
        public static final int notification_icon_background = 2131231076;
        public static final int notification_template_icon_bg = 2131231077;
        public static final int notification_template_icon_low_bg = 2131231078;
        public static final int notification_tile_bg = 2131231079;
        public static final int notify_panel_notification_icon_bg = 2131231080;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361830;
        public static final int action_divider = 2131361832;
        public static final int action_image = 2131361833;
        public static final int action_text = 2131361839;
        public static final int actions = 2131361840;
        public static final int app_icon_dialog_mail = 2131361850;
        public static final int app_icon_dialog_rating = 2131361851;
        public static final int async = 2131361852;
        public static final int blocking = 2131361857;
        public static final int buttonCancel = 2131361876;
        public static final int buttonClose = 2131361877;
        public static final int buttonRateMe = 2131361879;
        public static final int buttonShare = 2131361880;
        public static final int buttonThanks = 2131361881;
        public static final int buttonYes = 2131361882;
        public static final int chronometer = 2131361892;
        public static final int confirmDialogTitle = 2131361900;
        public static final int dialog_title = 2131361915;
        public static final int forever = 2131361939;
        public static final int icon = 2131361969;
        public static final int icon_group = 2131361970;
        public static final int info = 2131361976;
        public static final int italic = 2131361978;
        public static final int line1 = 2131362064;
        public static final int line3 = 2131362065;
        public static final int mail_dialog_message = 2131362090;
        public static final int normal = 2131362112;
        public static final int notification_background = 2131362113;
        public static final int notification_main_column = 2131362114;
        public static final int notification_main_column_container = 2131362115;
        public static final int ratingBar = 2131362142;
        public static final int rating_dialog_message = 2131362143;
        public static final int right_icon = 2131362161;
        public static final int right_side = 2131362162;
        public static final int tag_transition_group = 2131362262;
        public static final int text = 2131362265;
        public static final int text2 = 2131362266;
        public static final int time = 2131362278;
        public static final int title = 2131362279;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558542;
        public static final int notification_action_tombstone = 2131558543;
        public static final int notification_template_custom_big = 2131558550;
        public static final int notification_template_icon_group = 2131558551;
        public static final int notification_template_part_chronometer = 2131558555;
        public static final int notification_template_part_time = 2131558556;
        public static final int rateme__dialog_message = 2131558564;
        public static final int rateme__dialog_title = 2131558565;
        public static final int rateme__feedback_dialog_message = 2131558566;
        public static final int rateme__feedback_dialog_title = 2131558567;

        private layout() {
        }
    }

    public static final class string {
        public static final int rateme__dialog_feedback_message = 2131820705;
        public static final int rateme__dialog_first_button_rate = 2131820706;
        public static final int rateme__dialog_first_message = 2131820707;
        public static final int rateme__dialog_first_thanks = 2131820708;
        public static final int rateme__dialog_first_title = 2131820709;
        public static final int rateme__email_subject = 2131820710;
        public static final int rateme__icon_content_description = 2131820711;
        public static final int status_bar_notification_info_overflow = 2131820736;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886375;
        public static final int TextAppearance_Compat_Notification_Info = 2131886376;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886378;
        public static final int TextAppearance_Compat_Notification_Time = 2131886381;
        public static final int TextAppearance_Compat_Notification_Title = 2131886383;
        public static final int Widget_Compat_NotificationActionContainer = 2131886553;
        public static final int Widget_Compat_NotificationActionText = 2131886554;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968807, 2130968815, 2130968816, 2130968817, 2130969138};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
