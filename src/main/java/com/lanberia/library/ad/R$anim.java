/*
 * Holds integer identifiers for animation resources, one public static final int per animation,
 * which other code passes to Android APIs that take an animation resource id rather than the
 * animation itself; there is no state and no call order to keep.
 */
package com.lanberia.library.ad;

/**
 * Every field is a compile-time constant, so Java inlines its value into any class compiled
 * against it, and changing a value here reaches callers only after they are rebuilt.
 */
public final class R$anim {
    /**
     * Values rise with field order but are not consecutive: abc_tooltip_exit is 0x7f01000b while
     * the next one, anim_none, is 0x7f01000e, so no id may be computed from another by adding an
     * offset.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_none = 0x7f01000e;
    /**
     * Each checkbox and radio transition has its own id per direction (to_checked versus
     * to_unchecked, to_on versus to_off), so code must pick the id matching the state being
     * entered.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;
    public static final int design_bottom_sheet_slide_in = 0x7f01001e;
    public static final int design_bottom_sheet_slide_out = 0x7f01001f;
    public static final int design_snackbar_in = 0x7f010020;
    public static final int design_snackbar_out = 0x7f010021;
    public static final int dialog_sheet_enter = 0x7f010022;
    public static final int dialog_sheet_exit = 0x7f010023;
    /**
     * These two differ from the plain slide_right_in and slide_up further down, 0x7f010024 against
     * 0x7f010044, so the prefix matters when choosing one.
     */
    public static final int download_confirm_dialog_slide_right_in = 0x7f010024;
    public static final int download_confirm_dialog_slide_up = 0x7f010025;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010026;
    public static final int hiad_close = 0x7f010027;
    public static final int hiad_open = 0x7f010028;
    public static final int mimo_anim_in = 0x7f010029;
    public static final int mimo_anim_out = 0x7f01002a;
    public static final int mimo_anim_trans_x = 0x7f01002b;
    public static final int mimo_scale = 0x7f01002c;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002d;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002e;
    public static final int mtrl_card_lowers_interpolator = 0x7f01002f;
    public static final int pickerview_dialog_scale_in = 0x7f010030;
    public static final int pickerview_dialog_scale_out = 0x7f010031;
    public static final int pickerview_slide_in_bottom = 0x7f010032;
    public static final int pickerview_slide_out_bottom = 0x7f010033;
    /**
     * The sequence jumps here from 0x7f010033 to 0x7f010044, another gap that rules out index
     * arithmetic.
     */
    public static final int slide_right_in = 0x7f010044;
    public static final int slide_up = 0x7f010045;
}
