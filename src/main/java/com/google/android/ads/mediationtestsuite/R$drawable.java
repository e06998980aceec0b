/*
 * Maps drawable names to fixed int identifiers that the Android resource system uses to find each
 * drawable image, shape, selector or animation at run time. Every member is a public static final
 * int constant, and a private constructor stops instances, so the class only serves as a lookup
 * table of names. Each value shares the upper half 0x7f08, and the lower half is an entry index
 * that rises with the names in alphabetical order, leaving gaps between groups. Callers read these
 * constants directly, and no state or call order is involved.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Marked final and given only static constants plus a private constructor, so it cannot be
 * subclassed or instantiated and serves purely as a name-to-id table. Because each field is a
 * constant variable in the Java sense, any class that reads one gets the int compiled into its own
 * bytecode. A value changed here therefore takes effect in a caller only after that caller is
 * rebuilt.
 */
public final class R$drawable {

    /**
     * The abc_ group runs from index 0x32 here to 0x80 at abc_vector_test, with no gaps. That is
     * 0x80 minus 0x32 plus one, or 79 entries, one per line through the end of the group. Each
     * name must keep exactly the value in the app's packaged resource table, or a lookup by this
     * constant returns a different drawable or fails.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
    public static final int abc_action_bar_item_background_material = 0x7f080033;
    public static final int abc_btn_borderless_material = 0x7f080034;
    public static final int abc_btn_check_material = 0x7f080035;
    public static final int abc_btn_check_material_anim = 0x7f080036;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
    public static final int abc_btn_colored_material = 0x7f080039;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003a;
    public static final int abc_btn_radio_material = 0x7f08003b;
    public static final int abc_btn_radio_material_anim = 0x7f08003c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
    public static final int abc_cab_background_internal_bg = 0x7f080041;
    public static final int abc_cab_background_top_material = 0x7f080042;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080043;
    public static final int abc_control_background_material = 0x7f080044;
    public static final int abc_dialog_material_background = 0x7f080045;
    public static final int abc_edit_text_material = 0x7f080046;
    public static final int abc_ic_ab_back_material = 0x7f080047;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
    public static final int abc_ic_clear_material = 0x7f080049;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
    public static final int abc_ic_go_search_api_material = 0x7f08004b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
    public static final int abc_ic_menu_overflow_material = 0x7f08004e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_search_api_material = 0x7f080052;
    public static final int abc_ic_voice_search_api_material = 0x7f080053;
    public static final int abc_item_background_holo_dark = 0x7f080054;
    public static final int abc_item_background_holo_light = 0x7f080055;
    public static final int abc_list_divider_material = 0x7f080056;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080057;
    public static final int abc_list_focused_holo = 0x7f080058;
    public static final int abc_list_longpressed_holo = 0x7f080059;
    public static final int abc_list_pressed_holo_dark = 0x7f08005a;
    public static final int abc_list_pressed_holo_light = 0x7f08005b;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005c;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005d;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005e;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08005f;
    public static final int abc_list_selector_holo_dark = 0x7f080060;
    public static final int abc_list_selector_holo_light = 0x7f080061;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080062;
    public static final int abc_popup_background_mtrl_mult = 0x7f080063;
    public static final int abc_ratingbar_indicator_material = 0x7f080064;
    public static final int abc_ratingbar_material = 0x7f080065;
    public static final int abc_ratingbar_small_material = 0x7f080066;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080067;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080068;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080069;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006a;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006b;
    public static final int abc_seekbar_thumb_material = 0x7f08006c;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006d;
    public static final int abc_seekbar_track_material = 0x7f08006e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08006f;
    public static final int abc_spinner_textfield_background_material = 0x7f080070;
    public static final int abc_star_black_48dp = 0x7f080071;
    public static final int abc_star_half_black_48dp = 0x7f080072;
    public static final int abc_switch_thumb_material = 0x7f080073;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080074;
    public static final int abc_tab_indicator_material = 0x7f080075;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080076;
    public static final int abc_text_cursor_material = 0x7f080077;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080078;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080079;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007a;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007b;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007c;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007d;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007e;
    public static final int abc_textfield_search_material = 0x7f08007f;
    public static final int abc_vector_test = 0x7f080080;
    /**
     * Numbering resumes at 0x83 rather than 0x81, so values are not guaranteed to be contiguous
     * across groups. Code must use the named constant and never compute an id by adding an offset
     * to a neighbour.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f080083;
    public static final int admob_close_button_white_circle_black_cross = 0x7f080084;
    /**
     * The btn_ group covers 0x114 through 0x11b, eight consecutive ids. The steady and transition
     * drawables for checkbox and radio states sit next to each other because their names sort
     * together.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080114;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080115;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080116;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080117;
    public static final int btn_radio_off_mtrl = 0x7f080118;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080119;
    public static final int btn_radio_on_mtrl = 0x7f08011a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08011b;
    /**
     * The common_ group spans 0x11e to 0x130, which is 0x12 plus one, or 19 ids. Its names all
     * sort between btn_ and gmts_, so it fills this block in alphabetical order.
     */
    public static final int common_full_open_on_phone = 0x7f08011e;
    public static final int common_google_signin_btn_icon_dark = 0x7f08011f;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080120;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080121;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080122;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080123;
    public static final int common_google_signin_btn_icon_light = 0x7f080124;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080125;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080126;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080127;
    public static final int common_google_signin_btn_text_dark = 0x7f080128;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080129;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08012a;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08012b;
    public static final int common_google_signin_btn_text_disabled = 0x7f08012c;
    public static final int common_google_signin_btn_text_light = 0x7f08012d;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08012e;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08012f;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080130;
    /**
     * The gmts_ group is the largest single block in this class, running from 0x1a4 to 0x1c4 with
     * no gaps. That gives 0x20 plus one, or 33 ids, covering button backgrounds, selectors, frames
     * and the quantum icons.
     */
    public static final int gmts_ad_sources_icon = 0x7f0801a4;
    public static final int gmts_ad_sources_icon_v2 = 0x7f0801a5;
    public static final int gmts_blank_bg_radius = 0x7f0801a6;
    public static final int gmts_blank_bg_selector_sml = 0x7f0801a7;
    public static final int gmts_button_bg = 0x7f0801a8;
    public static final int gmts_button_bg_blue = 0x7f0801a9;
    public static final int gmts_button_bg_inset = 0x7f0801aa;
    public static final int gmts_button_bg_inset_disabled = 0x7f0801ab;
    public static final int gmts_button_bg_radius = 0x7f0801ac;
    public static final int gmts_button_bg_radius_disabled = 0x7f0801ad;
    public static final int gmts_button_bg_selector_sml = 0x7f0801ae;
    public static final int gmts_button_text_selector = 0x7f0801af;
    public static final int gmts_caption_background = 0x7f0801b0;
    public static final int gmts_cb_selector = 0x7f0801b1;
    public static final int gmts_circle = 0x7f0801b2;
    public static final int gmts_dialog_background = 0x7f0801b3;
    public static final int gmts_native_ad_frame = 0x7f0801b4;
    public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f0801b5;
    public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f0801b6;
    public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f0801b7;
    public static final int gmts_quantum_ic_close_white_24 = 0x7f0801b8;
    public static final int gmts_quantum_ic_error_white_24 = 0x7f0801b9;
    public static final int gmts_quantum_ic_info_grey_24 = 0x7f0801ba;
    public static final int gmts_quantum_ic_info_white_24 = 0x7f0801bb;
    public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f0801bc;
    public static final int gmts_quantum_ic_sdk_white_24 = 0x7f0801bd;
    public static final int gmts_quantum_ic_search_white_24 = 0x7f0801be;
    public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f0801bf;
    public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f0801c0;
    public static final int gmts_quantum_ic_visibility_white_24 = 0x7f0801c1;
    public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f0801c2;
    public static final int gmts_quantum_ic_warning_white_24 = 0x7f0801c3;
    public static final int gmts_side_nav_bar = 0x7f0801c4;
    /**
     * The two googleg_ entries continue straight on from gmts_side_nav_bar at 0x1c4, taking 0x1c5
     * and 0x1c6. This shows that a gap appears only where the table holds other names between two
     * that are listed here, not at every change of prefix.
     */
    public static final int googleg_disabled_color_18 = 0x7f0801c5;
    public static final int googleg_standard_color_18 = 0x7f0801c6;
    /**
     * Numbering jumps from 0x1c6 to 0x1e3. The ascending order still holds, which is the invariant
     * to check if entries are ever reordered by hand: sorting by name must also sort by value.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0801e3;
    /**
     * The m3_ entries are not contiguous. m3_appbar_background takes 0x1fc, and the other four run
     * from 0x202 to 0x206, so neighbouring names in this class can still lie several indices
     * apart.
     */
    public static final int m3_appbar_background = 0x7f0801fc;
    public static final int m3_selection_control_ripple = 0x7f080202;
    public static final int m3_tabs_background = 0x7f080203;
    public static final int m3_tabs_line_indicator = 0x7f080204;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080205;
    public static final int m3_tabs_transparent_background = 0x7f080206;
    /**
     * mtrl_tabs_default_indicator at 0x237 and navigation_empty_icon at 0x238 sort directly after
     * the m3_ group. They are adjacent by value as well as by name.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f080237;
    public static final int navigation_empty_icon = 0x7f080238;
    /**
     * The notification group and notify_panel_notification_icon_bg together fill 0x23a to 0x245,
     * which is 0x0b plus one, or 12 consecutive ids. They are ordered by name, so notification_bg
     * comes before notification_bg_low.
     */
    public static final int notification_action_background = 0x7f08023a;
    public static final int notification_bg = 0x7f08023b;
    public static final int notification_bg_low = 0x7f08023c;
    public static final int notification_bg_low_normal = 0x7f08023d;
    public static final int notification_bg_low_pressed = 0x7f08023e;
    public static final int notification_bg_normal = 0x7f08023f;
    public static final int notification_bg_normal_pressed = 0x7f080240;
    public static final int notification_icon_background = 0x7f080241;
    public static final int notification_template_icon_bg = 0x7f080242;
    public static final int notification_template_icon_low_bg = 0x7f080243;
    public static final int notification_tile_bg = 0x7f080244;
    public static final int notify_panel_notification_icon_bg = 0x7f080245;
    /**
     * The last three constants jump to 0x3dd and then run to 0x3df. They are the highest entry
     * indices in this class, which matches their names sorting last alphabetically.
     */
    public static final int test_level_drawable = 0x7f0803dd;
    public static final int tooltip_frame_dark = 0x7f0803de;
    public static final int tooltip_frame_light = 0x7f0803df;

    /**
     * The empty private constructor is the only one the class declares, so no code outside this
     * class can write new R$drawable(). Together with the final modifier, this keeps the type
     * purely a holder of constants.
     */
    private R$drawable() {
    }
}
