/*
 * Holds 287 named int constants in a final, non-instantiable class, one value per name, for other
 * code to read as identifiers; there is no state or behaviour. Values start at 0x7f080032, end at
 * 0x7f080524 and rise strictly in the alphabetical order of the names, so no two share a value.
 * Every value begins with 0x7f08, while the anim values begin with 0x7f01, so the two classes
 * never overlap. Because both classes use plain int, Java cannot tell a drawable value from an
 * anim value, and passing the wrong one compiles without error.
 */
package jp.co.renmeto.quizkithouseadimages;

/**
 * Each field is a compile-time constant, so any class that reads one gets the literal copied in
 * when that class is compiled; after a value here changes, every class that reads it must be
 * recompiled or it keeps the old number.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class: 0x7f080032 is 2131230770 in decimal (0x7f080000 =
   * 2131230720, plus 0x32 = 50), which helps match a logged decimal number to a name.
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

  /**
   * The two switch entries sort by their digit suffix as text, 00001 before 00012, which gives
   * them 0x7f08003f and 0x7f080040.
   */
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

  /**
   * This entry closes an unbroken run: the 79 constants from abc_ab_share_pack_mtrl_alpha to here
   * take every value from 0x7f080032 to 0x7f080080, since 0x80 - 0x32 + 1 = 79.
   */
  public static final int abc_vector_test = 0x7f080080;

  /**
   * The sequence skips 0x7f080081 to 0x7f080084 here, so a number in that range matches no name in
   * this class.
   */
  public static final int adultkanji_banner = 0x7f080085;

  /**
   * Another jump, from 0x7f080085 to 0x7f08010f, leaves the 137 values 0x86 through 0x10e
   * unassigned in this class.
   */
  public static final int avd_hide_password = 0x7f08010f;

  public static final int avd_show_password = 0x7f080110;

  /**
   * After 0x7f080110 the next value is 0x7f080114, so 0x7f080111 to 0x7f080113 have no name here.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080114;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080115;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080116;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080117;

  public static final int btn_radio_off_mtrl = 0x7f080118;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080119;

  public static final int btn_radio_on_mtrl = 0x7f08011a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08011b;

  public static final int challengekanken_banner = 0x7f08011c;

  public static final int chukaiwaservice_banner = 0x7f08011d;

  /**
   * From 0x7f08011d the values jump to 0x7f080131, which leaves the 19 values 0x11e to 0x130
   * unassigned.
   */
  public static final int crosswordkana_banner = 0x7f080131;

  public static final int crosswordkanji_banner = 0x7f080132;

  public static final int daigakukanji_banner = 0x7f080133;

  public static final int dailycrosswordkanji_banner = 0x7f080134;

  public static final int dailynumberplace_banner = 0x7f080135;

  public static final int dailyworderaseidiom4_banner = 0x7f080136;

  /**
   * The design_ entries sit among the _banner names only because of alphabetical order
   * (dailyworderaseidiom4 < design < dictionary), and they continue the same unbroken numbering
   * from 0x7f080137.
   */
  public static final int design_fab_background = 0x7f080137;

  public static final int design_ic_visibility = 0x7f080138;

  public static final int design_ic_visibility_off = 0x7f080139;

  public static final int design_password_eye = 0x7f08013a;

  public static final int design_snackbar_background = 0x7f08013b;

  public static final int dictionarychinesecntw_banner = 0x7f08013c;

  public static final int dictionaryeiwa_banner = 0x7f08013d;

  public static final int dictionaryippatsu_banner = 0x7f08013e;

  public static final int dictionarykanji_banner = 0x7f08013f;

  public static final int dictionarykanjihitsujyun_banner = 0x7f080140;

  public static final int dictionarykanjiplus_banner = 0x7f080141;

  public static final int dictionarykanjiyomi_banner = 0x7f080142;

  public static final int dictionarykorean_banner = 0x7f080143;

  public static final int dictionarysmart_banner = 0x7f080144;

  /**
   * 0x7f080145 is skipped between dictionarysmart_banner (0x7f080144) and this entry (0x7f080146).
   */
  public static final int drillprogramming_banner = 0x7f080146;

  public static final int eikaiwa1word_banner = 0x7f080147;

  /**
   * This name comes after eikaiwa1word_banner because '1' (0x31) sorts before '_' (0x5f), so it
   * gets the higher value 0x7f080148; the ordering is by character code, not by word.
   */
  public static final int eikaiwa_banner = 0x7f080148;

  public static final int eikaiwabusiness_banner = 0x7f080149;

  public static final int eikaiwacurriculum_banner = 0x7f08014a;

  public static final int eikaiwahatsuon_banner = 0x7f08014b;

  public static final int eikaiwakihondoshi_banner = 0x7f08014c;

  public static final int eikaiwalistening_banner = 0x7f08014d;

  public static final int eikaiwaservice_banner = 0x7f08014e;

  public static final int eikaiwateiban_banner = 0x7f08014f;

  public static final int eikaiwatravel_banner = 0x7f080150;

  public static final int eikaiwazatsudan_banner = 0x7f080151;

  /**
   * The values jump from 0x7f080151 to 0x7f0801a1, which leaves 79 values unassigned.
   */
  public static final int ggenglishwordjhhs_banner = 0x7f0801a1;

  public static final int ggkanjijhhs_banner = 0x7f0801a2;

  public static final int glossarymathformula_banner = 0x7f0801a3;

  /**
   * The values jump from 0x7f0801a3 to 0x7f0801c7, leaving 35 values unassigned; then the four
   * hanpukun_ names run consecutively to 0x7f0801ca.
   */
  public static final int hanpukun_drill_language_kotowaza_free_banner = 0x7f0801c7;

  public static final int hanpukun_drill_language_yonmojijyukugo_free_banner = 0x7f0801c8;

  public static final int hanpukun_drill_miracle_nazonazo_free_banner = 0x7f0801c9;

  public static final int hanpukun_drill_social_kokki_free_banner = 0x7f0801ca;

  public static final int hiyokoenglishwordeiken_banner = 0x7f0801cb;

  public static final int ic_arrow_back_black_24 = 0x7f0801cc;

  /**
   * The ten values 0x7f0801cd to 0x7f0801d6 are skipped between ic_arrow_back_black_24 and this
   * entry.
   */
  public static final int ic_clear_black_24 = 0x7f0801d7;

  public static final int ic_clock_black_24dp = 0x7f0801d8;

  /**
   * The values skip from 0x7f0801d8 to 0x7f0801de here, and 0x7f0801df is skipped before the next
   * entry.
   */
  public static final int ic_keyboard_black_24dp = 0x7f0801de;

  public static final int ic_m3_chip_check = 0x7f0801e0;

  public static final int ic_m3_chip_checked_circle = 0x7f0801e1;

  public static final int ic_m3_chip_close = 0x7f0801e2;

  public static final int ic_mtrl_checked_circle = 0x7f0801e3;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801e4;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801e5;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801e6;

  /**
   * This entry sits alone at 0x7f0801ea; the values on either side, 0x7f0801e7 to 0x7f0801e9 and
   * 0x7f0801eb to 0x7f0801ef, belong to no name here.
   */
  public static final int ic_search_black_24 = 0x7f0801ea;

  public static final int kanji2taku_banner = 0x7f0801f0;

  public static final int kanjibunka_banner = 0x7f0801f1;

  public static final int kanjichimei_banner = 0x7f0801f2;

  public static final int kanjidowasure_banner = 0x7f0801f3;

  public static final int kanjijh_banner = 0x7f0801f4;

  public static final int kanjikakudai_banner = 0x7f0801f5;

  /**
   * kanjinichijo has two separate constants, _alert at 0x7f0801f6 and _banner at 0x7f0801f7;
   * _alert sorts first and so has the lower value, and choosing one takes its full name with the
   * suffix.
   */
  public static final int kanjinichijo_alert = 0x7f0801f6;

  public static final int kanjinichijo_banner = 0x7f0801f7;

  public static final int kanjireiwa_banner = 0x7f0801f8;

  public static final int kankengs1kanji_banner = 0x7f0801f9;

  public static final int koreanword_banner = 0x7f0801fa;

  /**
   * 0x7f0801fb is skipped before this entry, which opens a 75-value unbroken run that lasts to
   * playerenglishnews_banner at 0x7f080246.
   */
  public static final int m3_appbar_background = 0x7f0801fc;

  public static final int m3_avd_hide_password = 0x7f0801fd;

  public static final int m3_avd_show_password = 0x7f0801fe;

  public static final int m3_password_eye = 0x7f0801ff;

  public static final int m3_popupmenu_background_overlay = 0x7f080200;

  public static final int m3_radiobutton_ripple = 0x7f080201;

  public static final int m3_selection_control_ripple = 0x7f080202;

  public static final int m3_tabs_background = 0x7f080203;

  public static final int m3_tabs_line_indicator = 0x7f080204;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080205;

  public static final int m3_tabs_transparent_background = 0x7f080206;

  public static final int make10_banner = 0x7f080207;

  public static final int material_cursor_drawable = 0x7f080208;

  public static final int material_ic_calendar_black_24dp = 0x7f080209;

  public static final int material_ic_clear_black_24dp = 0x7f08020a;

  public static final int material_ic_edit_black_24dp = 0x7f08020b;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08020c;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08020d;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08020e;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08020f;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080210;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080211;

  public static final int menkyofutsu_banner = 0x7f080212;

  public static final int mtrl_bottomsheet_drag_handle = 0x7f080213;

  /**
   * The ten mtrl_checkbox_button entries take 0x7f080214 to 0x7f08021d in name order; for example,
   * _icon_checked_indeterminate (0x7f080217) sorts before _icon_checked_unchecked (0x7f080218)
   * because 'i' precedes 'u'.
   */
  public static final int mtrl_checkbox_button = 0x7f080214;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080215;

  public static final int mtrl_checkbox_button_icon = 0x7f080216;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080217;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080218;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080219;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08021a;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08021b;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08021c;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08021d;

  public static final int mtrl_dialog_background = 0x7f08021e;

  public static final int mtrl_dropdown_arrow = 0x7f08021f;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080220;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080221;

  public static final int mtrl_ic_cancel = 0x7f080222;

  public static final int mtrl_ic_check_mark = 0x7f080223;

  public static final int mtrl_ic_checkbox_checked = 0x7f080224;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f080225;

  public static final int mtrl_ic_error = 0x7f080226;

  public static final int mtrl_ic_indeterminate = 0x7f080227;

  public static final int mtrl_navigation_bar_item_background = 0x7f080228;

  public static final int mtrl_popupmenu_background = 0x7f080229;

  public static final int mtrl_popupmenu_background_overlay = 0x7f08022a;

  /**
   * mtrl_switch_thumb sorts before its suffixed variants because a name that is a prefix of
   * another comes first, so it takes 0x7f08022b and the nine variants follow up to 0x7f080234.
   */
  public static final int mtrl_switch_thumb = 0x7f08022b;

  public static final int mtrl_switch_thumb_checked = 0x7f08022c;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f08022d;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08022e;

  public static final int mtrl_switch_thumb_pressed = 0x7f08022f;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080230;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080231;

  public static final int mtrl_switch_thumb_unchecked = 0x7f080232;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080233;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080234;

  public static final int mtrl_switch_track = 0x7f080235;

  public static final int mtrl_switch_track_decoration = 0x7f080236;

  public static final int mtrl_tabs_default_indicator = 0x7f080237;

  public static final int navigation_empty_icon = 0x7f080238;

  public static final int newskanji_banner = 0x7f080239;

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

  public static final int playerenglishnews_banner = 0x7f080246;

  /**
   * The values jump from 0x7f080246 to 0x7f0803b5, the widest gap in the class: 366 values with no
   * name here.
   */
  public static final int quizbasickobunkanbun_banner = 0x7f0803b5;

  public static final int quizbasickobunkanbunp_banner = 0x7f0803b6;

  /**
   * The six values 0x7f0803b7 to 0x7f0803bc are skipped after quizbasickobunkanbunp_banner.
   */
  public static final int quizninjaadultkanjikaki_banner = 0x7f0803bd;

  /**
   * Like kanjinichijo, this base name has an _alert constant (0x7f0803be) just below its _banner
   * constant (0x7f0803bf).
   */
  public static final int quizninjaadultkanjiyomi_alert = 0x7f0803be;

  public static final int quizninjaadultkanjiyomi_banner = 0x7f0803bf;

  /**
   * Three constants share the base quizninjaenglishprimary: _2_300x250 (0x7f0803c0) sorts before
   * _300x250 (0x7f0803c1) because '2' precedes '3', and _banner (0x7f0803c2) follows;
   * quizninjaenglishprimaryp_banner at 0x7f0803c3 is a distinct name, not a fourth suffix.
   */
  public static final int quizninjaenglishprimary_2_300x250 = 0x7f0803c0;

  public static final int quizninjaenglishprimary_300x250 = 0x7f0803c1;

  public static final int quizninjaenglishprimary_banner = 0x7f0803c2;

  public static final int quizninjaenglishprimaryp_banner = 0x7f0803c3;

  public static final int quizninjajhkanjikaki_banner = 0x7f0803c4;

  /**
   * The same pattern holds for quizninjakanjidx: 0x7f0803c5, 0x7f0803c6 and 0x7f0803c7 for
   * _2_300x250, _300x250 and _banner.
   */
  public static final int quizninjakanjidx_2_300x250 = 0x7f0803c5;

  public static final int quizninjakanjidx_300x250 = 0x7f0803c6;

  public static final int quizninjakanjidx_banner = 0x7f0803c7;

  public static final int quizninjakanken_banner = 0x7f0803c8;

  public static final int quizninjakankendx_300x250 = 0x7f0803c9;

  public static final int quizninjakankendx_banner = 0x7f0803ca;

  public static final int quizninjamushikuikanjidrill_banner = 0x7f0803cb;

  public static final int quizninjategakikanjidrill_banner = 0x7f0803cc;

  /**
   * quizninjategakikeisandrill repeats the three-suffix pattern at 0x7f0803cd to 0x7f0803cf, and
   * the separate name with a trailing p takes 0x7f0803d0.
   */
  public static final int quizninjategakikeisandrill_2_300x250 = 0x7f0803cd;

  public static final int quizninjategakikeisandrill_300x250 = 0x7f0803ce;

  public static final int quizninjategakikeisandrill_banner = 0x7f0803cf;

  public static final int quizninjategakikeisandrillp_banner = 0x7f0803d0;

  public static final int quizninjategakiyojijyukugo_banner = 0x7f0803d1;

  public static final int quizqaangles_banner = 0x7f0803d2;

  public static final int quizshootereiken_banner = 0x7f0803d3;

  public static final int quizshooterenglishgrammar_banner = 0x7f0803d4;

  /**
   * The word2 name sorts before quizshooterenglishword_banner because '2' (0x32) precedes '_'
   * (0x5f), giving 0x7f0803d5 before 0x7f0803d6.
   */
  public static final int quizshooterenglishword2_banner = 0x7f0803d5;

  public static final int quizshooterenglishword_banner = 0x7f0803d6;

  /**
   * 0x7f0803d7 is skipped between quizshooterenglishword_banner and this entry.
   */
  public static final int shikakuboki_banner = 0x7f0803d8;

  public static final int shikakugyoseishoshi_banner = 0x7f0803d9;

  public static final int shikakuitpassport_banner = 0x7f0803da;

  public static final int shikakutakken_banner = 0x7f0803db;

  public static final int shogakukanji_banner = 0x7f0803dc;

  public static final int test_level_drawable = 0x7f0803dd;

  public static final int tooltip_frame_dark = 0x7f0803de;

  public static final int tooltip_frame_light = 0x7f0803df;

  /**
   * The values jump from 0x7f0803df to 0x7f080452, leaving 114 unassigned, before the training
   * names run unbroken to 0x7f080465.
   */
  public static final int trainingchirihs_banner = 0x7f080452;

  public static final int trainingeiken_banner = 0x7f080453;

  public static final int traininggtec_banner = 0x7f080454;

  public static final int trainingjitsugi4ka_banner = 0x7f080455;

  public static final int trainingkankeng2_banner = 0x7f080456;

  public static final int trainingkankeng3_banner = 0x7f080457;

  public static final int trainingkankeng4_banner = 0x7f080458;

  public static final int trainingkankengs2_banner = 0x7f080459;

  public static final int trainingkokugobunpo_banner = 0x7f08045a;

  public static final int trainingnihonshihs_banner = 0x7f08045b;

  public static final int trainingnihonshihsp_banner = 0x7f08045c;

  public static final int trainingrikajh_banner = 0x7f08045d;

  public static final int trainingsekaishihs_banner = 0x7f08045e;

  public static final int trainingsekaishihsp_banner = 0x7f08045f;

  public static final int trainingshakaijh_banner = 0x7f080460;

  /**
   * _300x250 sorts before _banner because '3' precedes 'b', so this entry takes 0x7f080461 and the
   * banner takes 0x7f080462.
   */
  public static final int trainingshakaijhp_300x250 = 0x7f080461;

  public static final int trainingshakaijhp_banner = 0x7f080462;

  public static final int trainingsugaku_banner = 0x7f080463;

  public static final int trainingtoeic_banner = 0x7f080464;

  public static final int trainingtoeichajimete_banner = 0x7f080465;

  /**
   * This is the highest value, 0x7f080524, reached after 190 values are skipped from 0x7f080465;
   * in decimal it is 2131230720 + 1316 = 2131232036.
   */
  public static final int zatsugaku3taku_banner = 0x7f080524;

  private R$drawable() {}
}
