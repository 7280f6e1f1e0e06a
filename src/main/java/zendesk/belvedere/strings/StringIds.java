/*
 * Holds integer identifiers for string resources as public static final int fields, grouped into
 * blocks by name prefix, with no methods and no state that changes. Every field is a constant int
 * with a literal initializer, so Java copies each value into any class that reads it at compile
 * time. Editing a number here therefore reaches callers only after they are recompiled too.
 */
package zendesk.belvedere.strings;

/**
 * String resource ids.
 */
public final class StringIds {

    // Google resources
    public static final int appbar_scrolling_view_behavior = 2131951684;
    /**
     * Names in this block keep their resource spelling, underscores included. The ids are not in
     * numeric order: search_menu_title below is 2131952418, smaller than the 2131952445 on the
     * line before it, so nothing may assume that declaration order matches value order.
     */
    public static final int bottom_sheet_behavior = 2131951720;
    public static final int character_counter_content_description = 2131951742;
    public static final int character_counter_pattern = 2131951744;
    public static final int fab_transformation_scrim_behavior = 2131951953;
    public static final int fab_transformation_sheet_behavior = 2131951954;
    public static final int hide_bottom_view_on_scroll_behavior = 2131951994;
    public static final int mtrl_chip_close_icon_content_description = 2131952244;
    public static final int password_toggle_content_description = 2131952319;
    public static final int path_password_eye = 2131952320;
    public static final int path_password_eye_mask_strike_through = 2131952321;
    public static final int path_password_eye_mask_visible = 2131952322;
    public static final int path_password_strike_through = 2131952323;
    public static final int status_bar_notification_info_overflow = 2131952445;
    public static final int search_menu_title = 2131952418;

    // ABC Strings
    public static final int abc_action_bar_home_description = 2131951621;
    /**
     * The ids in this block rise by exactly one per line, from 2131951621 for the home description
     * to 2131951647 for the toolbar collapse description. A new entry inserted mid-block would
     * break that run unless the values after it shift as well.
     */
    public static final int abc_action_bar_up_description = 2131951622;
    public static final int abc_action_menu_overflow_description = 2131951623;
    public static final int abc_action_mode_done = 2131951624;
    public static final int abc_activity_chooser_view_see_all = 2131951625;
    public static final int abc_activitychooserview_choose_application = 2131951626;
    public static final int abc_capital_off = 2131951627;
    public static final int abc_capital_on = 2131951628;
    public static final int abc_menu_alt_shortcut_label = 2131951629;
    public static final int abc_menu_ctrl_shortcut_label = 2131951630;
    public static final int abc_menu_delete_shortcut_label = 2131951631;
    public static final int abc_menu_enter_shortcut_label = 2131951632;
    public static final int abc_menu_function_shortcut_label = 2131951633;
    public static final int abc_menu_meta_shortcut_label = 2131951634;
    public static final int abc_menu_shift_shortcut_label = 2131951635;
    public static final int abc_menu_space_shortcut_label = 2131951636;
    public static final int abc_menu_sym_shortcut_label = 2131951637;
    public static final int abc_prepend_shortcut_label = 2131951638;
    public static final int abc_search_hint = 2131951639;
    public static final int abc_searchview_description_clear = 2131951640;
    public static final int abc_searchview_description_query = 2131951641;
    public static final int abc_searchview_description_search = 2131951642;
    public static final int abc_searchview_description_submit = 2131951643;
    public static final int abc_searchview_description_voice = 2131951644;
    public static final int abc_shareactionprovider_share_with = 2131951645;
    public static final int abc_shareactionprovider_share_with_application = 2131951646;
    public static final int abc_toolbar_collapse_description = 2131951647;

    /**
     * Together the belvedere ids fill every value from 2131951699 to 2131951715 once each, but
     * they are declared out of numeric order. For example, the suffix entry here is 2131951709,
     * while the camera dialog entry after it is 2131951699.
     */
    public final static int belvedere_sdk_fpa_suffix_v2 = 2131951709;
    public final static int belvedere_dialog_camera = 2131951699;
    public final static int belvedere_dialog_gallery = 2131951700;
    public final static int belvedere_stream_item_camera_tile_desc = 2131951710;
    public final static int belvedere_stream_item_select_image_desc = 2131951712;
    public final static int belvedere_stream_item_unselect_image_desc = 2131951714;
    public final static int belvedere_stream_item_select_file_desc = 2131951711;
    public final static int belvedere_stream_item_unselect_file_desc = 2131951713;
    public final static int belvedere_permissions_denied = 2131951708;
    public final static int belvedere_fam_desc_open_gallery = 2131951703;
    public final static int belvedere_fam_desc_open_google_photos = 2131951704;
    public final static int belvedere_fam_desc_expand_fam = 2131951702;
    public final static int belvedere_fam_desc_collapse_fam = 2131951701;
    public final static int belvedere_toolbar_desc_collapse = 2131951715;
    public final static int belvedere_image_stream_unknown_app = 2131951707;
    public final static int belvedere_image_stream_file_too_large = 2131951705;
    /**
     * No value in the class repeats, so all these constants can serve together as distinct case
     * labels in one switch statement. Reusing a value would make such a switch fail to compile.
     */
    public final static int belvedere_image_stream_title = 2131951706;

}
