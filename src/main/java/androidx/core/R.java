package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130903079;
        public static final int font = 2130903155;
        public static final int fontProviderAuthority = 2130903157;
        public static final int fontProviderCerts = 2130903158;
        public static final int fontProviderFetchStrategy = 2130903159;
        public static final int fontProviderFetchTimeout = 2130903160;
        public static final int fontProviderPackage = 2130903161;
        public static final int fontProviderQuery = 2130903162;
        public static final int fontStyle = 2130903163;
        public static final int fontVariationSettings = 2130903164;
        public static final int fontWeight = 2130903165;
        public static final int ttcIndex = 2130903299;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034185;
        public static final int notification_icon_bg_color = 2131034186;
        public static final int ripple_material_light = 2131034198;
        public static final int secondary_text_default_material_light = 2131034200;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099735;
        public static final int compat_button_inset_vertical_material = 2131099736;
        public static final int compat_button_padding_horizontal_material = 2131099737;
        public static final int compat_button_padding_vertical_material = 2131099738;
        public static final int compat_control_corner_material = 2131099739;
        public static final int compat_notification_large_icon_max_height = 2131099740;
        public static final int compat_notification_large_icon_max_width = 2131099741;
        public static final int notification_action_icon_size = 2131099753;
        public static final int notification_action_text_size = 2131099754;
        public static final int notification_big_circle_margin = 2131099755;
        public static final int notification_content_margin_start = 2131099756;
        public static final int notification_large_icon_height = 2131099757;
        public static final int notification_large_icon_width = 2131099758;
        public static final int notification_main_column_padding_top = 2131099759;
        public static final int notification_media_narrow_margin = 2131099760;
        public static final int notification_right_icon_size = 2131099761;
        public static final int notification_right_side_padding_top = 2131099762;
        public static final int notification_small_icon_background_padding = 2131099763;
        public static final int notification_small_icon_size_as_large = 2131099764;
        public static final int notification_subtext_size = 2131099765;
        public static final int notification_top_pad = 2131099766;
        public static final int notification_top_pad_large_text = 2131099767;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165439;
        public static final int notification_bg = 2131165440;
        public static final int notification_bg_low = 2131165441;
        public static final int notification_bg_low_normal = 2131165442;
        public static final int notification_bg_low_pressed = 2131165443;
        public static final int notification_bg_normal = 2131165444;
        public static final int notification_bg_normal_pressed = 2131165445;
        public static final int notification_icon_background = 2131165446;
        public static final int notification_template_icon_bg = 2131165447;
        public static final int notification_template_icon_low_bg = 2131165448;
        public static final int notification_tile_bg = 2131165449;
        public static final int notify_panel_notification_icon_bg = 2131165450;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int async = 2131230751;
        public static final int blocking = 2131230755;
        public static final int chronometer = 2131230764;
        public static final int forever = 2131230966;
        public static final int icon = 2131230975;
        public static final int icon_group = 2131230976;
        public static final int info = 2131230980;
        public static final int italic = 2131230981;
        public static final int line1 = 2131230983;
        public static final int line3 = 2131230984;
        public static final int normal = 2131231010;
        public static final int notification_background = 2131231011;
        public static final int notification_main_column = 2131231012;
        public static final int notification_main_column_container = 2131231013;
        public static final int right_icon = 2131231022;
        public static final int right_side = 2131231023;
        public static final int tag_transition_group = 2131231075;
        public static final int tag_unhandled_key_event_manager = 2131231076;
        public static final int tag_unhandled_key_listeners = 2131231077;
        public static final int text = 2131231078;
        public static final int text2 = 2131231079;
        public static final int time = 2131231082;
        public static final int title = 2131231084;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131296260;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131361875;
        public static final int notification_action_tombstone = 2131361876;
        public static final int notification_template_custom_big = 2131361883;
        public static final int notification_template_icon_group = 2131361884;
        public static final int notification_template_part_chronometer = 2131361888;
        public static final int notification_template_part_time = 2131361889;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131493145;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131558637;
        public static final int TextAppearance_Compat_Notification_Info = 2131558638;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558640;
        public static final int TextAppearance_Compat_Notification_Time = 2131558643;
        public static final int TextAppearance_Compat_Notification_Title = 2131558645;
        public static final int Widget_Compat_NotificationActionContainer = 2131558750;
        public static final int Widget_Compat_NotificationActionText = 2131558751;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903079};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903155, 2130903163, 2130903164, 2130903165, 2130903299};
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
    }
}
