package androidx.core;

public final class R {
    private R() {
    }

    public static final class styleable
    {

        private styleable()
        {
        }

        public static final int ColorStateListItem[] = {
            0x10101a5, 0x101031f, attr.alpha
        };
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamily[];
        public static final int FontFamilyFont[];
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColor[] = {
            0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 
            0x1010512, 0x1010513
        };
        public static final int GradientColorItem[] = {
            0x10101a5, 0x1010514
        };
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

        static
        {
            FontFamily = (new int[] {
                attr.fontProviderAuthority, attr.fontProviderCerts, attr.fontProviderFetchStrategy, attr.fontProviderFetchTimeout, attr.fontProviderPackage, attr.fontProviderQuery
            });
            FontFamilyFont = (new int[] {
                0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, attr.font, attr.fontStyle, attr.fontVariationSettings, attr.fontWeight, attr.ttcIndex
            });
        }
    }

    public static final class style
    {

        private style()
        {
        }

        public static final int TextAppearance_Compat_Notification = 0x7f0f0128;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0129;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f012a;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f012b;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f012c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01d4;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01d5;
    }

    public static final class string
    {

        private string()
        {
        }

        public static final int status_bar_notification_info_overflow = 0x7f0e00d9;
    }

    public static final class layout
    {

        private layout()
        {
        }

        public static final int notification_action = 0x7f0b0068;
        public static final int notification_action_tombstone = 0x7f0b0069;
        public static final int notification_template_custom_big = 0x7f0b006a;
        public static final int notification_template_icon_group = 0x7f0b006b;
        public static final int notification_template_part_chronometer = 0x7f0b006c;
        public static final int notification_template_part_time = 0x7f0b006d;
    }

    public static final class integer
    {

        private integer()
        {
        }

        public static final int status_bar_notification_info_maxnum = 0x7f09000e;
    }

    public static final class id
    {

        public static final int action_container = 0x7f080018;
        public static final int action_divider = 0x7f08001a;
        public static final int action_image = 0x7f08001b;
        public static final int action_text = 0x7f080021;
        public static final int actions = 0x7f080022;
        public static final int async = 0x7f08002b;
        public static final int blocking = 0x7f080032;
        public static final int chronometer = 0x7f080063;
        public static final int forever = 0x7f0800a4;
        public static final int icon = 0x7f0800b1;
        public static final int icon_group = 0x7f0800b2;
        public static final int info = 0x7f0800b9;
        public static final int italic = 0x7f0800bb;
        public static final int line1 = 0x7f0800e6;
        public static final int line3 = 0x7f0800e7;
        public static final int normal = 0x7f080110;
        public static final int notification_background = 0x7f080111;
        public static final int notification_main_column = 0x7f080114;
        public static final int notification_main_column_container = 0x7f080115;
        public static final int right_icon = 0x7f08014a;
        public static final int right_side = 0x7f08014b;
        public static final int tag_transition_group = 0x7f0801a1;
        public static final int tag_unhandled_key_event_manager = 0x7f0801a2;
        public static final int tag_unhandled_key_listeners = 0x7f0801a3;
        public static final int text = 0x7f0801a7;
        public static final int text2 = 0x7f0801a8;
        public static final int time = 0x7f0801b0;
        public static final int title = 0x7f0801b2;

        private id()
        {
        }
    }

    public static final class drawable
    {

        private drawable()
        {
        }

        public static final int notification_action_background = 0x7f07006e;
        public static final int notification_bg = 0x7f07006f;
        public static final int notification_bg_low = 0x7f070070;
        public static final int notification_bg_low_normal = 0x7f070071;
        public static final int notification_bg_low_pressed = 0x7f070072;
        public static final int notification_bg_normal = 0x7f070073;
        public static final int notification_bg_normal_pressed = 0x7f070074;
        public static final int notification_icon_background = 0x7f070075;
        public static final int notification_template_icon_bg = 0x7f070076;
        public static final int notification_template_icon_low_bg = 0x7f070077;
        public static final int notification_tile_bg = 0x7f070078;
        public static final int notify_panel_notification_icon_bg = 0x7f070079;
    }

    public static final class dimen
    {

        private dimen()
        {
        }

        public static final int compat_button_inset_horizontal_material = 0x7f06005e;
        public static final int compat_button_inset_vertical_material = 0x7f06005f;
        public static final int compat_button_padding_horizontal_material = 0x7f060060;
        public static final int compat_button_padding_vertical_material = 0x7f060061;
        public static final int compat_control_corner_material = 0x7f060062;
        public static final int compat_notification_large_icon_max_height = 0x7f060063;
        public static final int compat_notification_large_icon_max_width = 0x7f060064;
        public static final int notification_action_icon_size = 0x7f060102;
        public static final int notification_action_text_size = 0x7f060103;
        public static final int notification_big_circle_margin = 0x7f060104;
        public static final int notification_content_margin_start = 0x7f060105;
        public static final int notification_large_icon_height = 0x7f060106;
        public static final int notification_large_icon_width = 0x7f060107;
        public static final int notification_main_column_padding_top = 0x7f060108;
        public static final int notification_media_narrow_margin = 0x7f060109;
        public static final int notification_right_icon_size = 0x7f06010a;
        public static final int notification_right_side_padding_top = 0x7f06010b;
        public static final int notification_small_icon_background_padding = 0x7f06010c;
        public static final int notification_small_icon_size_as_large = 0x7f06010d;
        public static final int notification_subtext_size = 0x7f06010e;
        public static final int notification_top_pad = 0x7f06010f;
        public static final int notification_top_pad_large_text = 0x7f060110;
    }

    public static final class color
    {

        private color()
        {
        }

        public static final int notification_action_color_filter = 0x7f05007c;
        public static final int notification_icon_bg_color = 0x7f05007d;
        public static final int ripple_material_light = 0x7f05008c;
        public static final int secondary_text_default_material_light = 0x7f05008e;
    }

    public static final class attr
    {

        private attr()
        {
        }

        public static final int alpha = 0x7f030029;
        public static final int font = 0x7f030102;
        public static final int fontProviderAuthority = 0x7f030104;
        public static final int fontProviderCerts = 0x7f030105;
        public static final int fontProviderFetchStrategy = 0x7f030106;
        public static final int fontProviderFetchTimeout = 0x7f030107;
        public static final int fontProviderPackage = 0x7f030108;
        public static final int fontProviderQuery = 0x7f030109;
        public static final int fontStyle = 0x7f03010a;
        public static final int fontVariationSettings = 0x7f03010b;
        public static final int fontWeight = 0x7f03010c;
        public static final int ttcIndex = 0x7f030256;
    }

}
