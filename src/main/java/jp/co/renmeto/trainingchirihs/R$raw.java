/*
 * Holds compile-time int IDs for raw resource files, one public static final field per file, which
 * other code passes to resource-loading calls instead of a file path. The values are consecutive
 * integers starting at 2131886080 (0x7F120000). They share their high 16 bits, and the low 16 bits
 * count up by one in the ASCII order of the field names. Because the numbers follow name order,
 * adding or renaming one resource can renumber every later field. Callers should therefore refer
 * to the fields and never store or compare the bare numbers across builds. The class is final with
 * a private constructor, so it acts only as a namespace for these constants.
 */
package jp.co.renmeto.trainingchirihs;

public final class R$raw {
    /**
     * Private so no instance can ever be created; every member is a static constant.
     */
    private R$raw() {}

    /**
     * First entry of the group: its low 16 bits are 0, so it equals the base value, and the next
     * two fields follow at +1 and +2.
     */
    public static final int applovin_consent_flow_gdpr = 2131886080;
    public static final int applovin_consent_flow_privacy_policy = 2131886081;
    public static final int applovin_consent_flow_terms_of_service_and_privacy_policy = 2131886082;
    /**
     * kanji2_u sorts before kanji_u because '2' (0x32) is below '_' (0x5F), which is why it gets
     * the smaller ID, 2131886083 against 2131886084.
     */
    public static final int kanji2_u = 2131886083;
    public static final int kanji_u = 2131886084;
    public static final int keep = 2131886085;
    public static final int omsdk_v_1_0 = 2131886086;

    /**
     * The qk_ entries run from 2131886087 to 2131886121, 35 consecutive IDs with no gaps.
     */
    public static final int qk_app_button = 2131886087;
    public static final int qk_arcade_challenge_bgm = 2131886088;
    public static final int qk_award_certificate = 2131886089;
    public static final int qk_award_certificate_failed = 2131886090;
    public static final int qk_challenge_button_input = 2131886091;
    public static final int qk_challenge_game_over = 2131886092;
    public static final int qk_challenge_hint = 2131886093;
    public static final int qk_challenge_input = 2131886094;
    public static final int qk_challenge_level_up = 2131886095;
    public static final int qk_challenge_question = 2131886096;
    public static final int qk_challenge_question_answer_batsu = 2131886097;
    public static final int qk_challenge_question_answer_maru = 2131886098;
    public static final int qk_challenge_question_level2 = 2131886099;
    public static final int qk_challenge_question_user_input_answer_maru = 2131886100;
    public static final int qk_challenge_result_image_move = 2131886101;
    public static final int qk_challenge_result_level_0 = 2131886102;
    public static final int qk_challenge_result_level_1 = 2131886103;
    public static final int qk_challenge_result_level_2 = 2131886104;
    public static final int qk_challenge_result_level_3 = 2131886105;
    public static final int qk_challenge_result_level_4 = 2131886106;
    public static final int qk_challenge_result_level_5 = 2131886107;
    public static final int qk_challenge_show_answer = 2131886108;
    public static final int qk_challenge_tegaki_user_clear = 2131886109;
    public static final int qk_challenge_tick = 2131886110;
    public static final int qk_challenge_undo = 2131886111;
    /**
     * Differs from the previous field only by a trailing underscore, yet it is a separate resource
     * with its own ID. Picking the wrong one still compiles but loads the other file.
     */
    public static final int qk_challenge_undo_ = 2131886112;
    public static final int qk_challenge_user_io_button_batsu = 2131886113;
    public static final int qk_challenge_user_io_button_cancel = 2131886114;
    public static final int qk_challenge_user_io_button_input = 2131886115;
    public static final int qk_challenge_user_io_button_input_result_batsu = 2131886116;
    public static final int qk_sample_sound = 2131886117;
    public static final int qk_shooter_wind = 2131886118;
    public static final int qk_study_bgm = 2131886119;
    public static final int qk_survival_challenge_bgm = 2131886120;
    public static final int qk_survival_challenge_final_bgm = 2131886121;

    /**
     * Each numbered trainingchirihs item appears twice, once plain and once with a _questions
     * suffix, next to a single entry for each top-level number such as trainingchirihs_1.
     */
    public static final int trainingchirihs = 2131886122;
    public static final int trainingchirihs_1 = 2131886123;
    public static final int trainingchirihs_1_1 = 2131886124;
    /**
     * Comes directly after trainingchirihs_1_1 (2131886124 then 2131886125) because a name sorts
     * before any longer name it prefixes. The same adjacency holds in every sub-block except where
     * a two-digit number sorts in between.
     */
    public static final int trainingchirihs_1_1_questions = 2131886125;
    public static final int trainingchirihs_1_2 = 2131886126;
    public static final int trainingchirihs_1_2_questions = 2131886127;
    public static final int trainingchirihs_2 = 2131886128;
    public static final int trainingchirihs_2_1 = 2131886129;
    public static final int trainingchirihs_2_1_questions = 2131886130;
    public static final int trainingchirihs_2_2 = 2131886131;
    public static final int trainingchirihs_2_2_questions = 2131886132;
    public static final int trainingchirihs_3 = 2131886133;
    public static final int trainingchirihs_3_1 = 2131886134;
    public static final int trainingchirihs_3_1_questions = 2131886135;
    public static final int trainingchirihs_3_2 = 2131886136;
    public static final int trainingchirihs_3_2_questions = 2131886137;
    public static final int trainingchirihs_3_3 = 2131886138;
    public static final int trainingchirihs_3_3_questions = 2131886139;
    public static final int trainingchirihs_3_4 = 2131886140;
    public static final int trainingchirihs_3_4_questions = 2131886141;
    public static final int trainingchirihs_4 = 2131886142;
    public static final int trainingchirihs_4_1 = 2131886143;
    public static final int trainingchirihs_4_1_questions = 2131886144;
    public static final int trainingchirihs_4_2 = 2131886145;
    public static final int trainingchirihs_4_2_questions = 2131886146;
    public static final int trainingchirihs_4_3 = 2131886147;
    public static final int trainingchirihs_4_3_questions = 2131886148;
    public static final int trainingchirihs_4_4 = 2131886149;
    public static final int trainingchirihs_4_4_questions = 2131886150;
    public static final int trainingchirihs_4_5 = 2131886151;
    public static final int trainingchirihs_4_5_questions = 2131886152;
    public static final int trainingchirihs_4_6 = 2131886153;
    public static final int trainingchirihs_4_6_questions = 2131886154;
    public static final int trainingchirihs_4_7 = 2131886155;
    public static final int trainingchirihs_4_7_questions = 2131886156;
    public static final int trainingchirihs_4_8 = 2131886157;
    public static final int trainingchirihs_4_8_questions = 2131886158;
    public static final int trainingchirihs_5 = 2131886159;
    public static final int trainingchirihs_5_1 = 2131886160;
    public static final int trainingchirihs_5_1_questions = 2131886161;
    public static final int trainingchirihs_5_2 = 2131886162;
    public static final int trainingchirihs_5_2_questions = 2131886163;
    public static final int trainingchirihs_5_3 = 2131886164;
    public static final int trainingchirihs_5_3_questions = 2131886165;
    public static final int trainingchirihs_5_4 = 2131886166;
    public static final int trainingchirihs_5_4_questions = 2131886167;
    public static final int trainingchirihs_6 = 2131886168;
    public static final int trainingchirihs_6_1 = 2131886169;
    public static final int trainingchirihs_6_1_questions = 2131886170;
    public static final int trainingchirihs_6_2 = 2131886171;
    public static final int trainingchirihs_6_2_questions = 2131886172;
    public static final int trainingchirihs_6_3 = 2131886173;
    public static final int trainingchirihs_6_3_questions = 2131886174;
    public static final int trainingchirihs_6_4 = 2131886175;
    public static final int trainingchirihs_6_4_questions = 2131886176;
    /**
     * The numbering skips 7: the ID after trainingchirihs_6_4_questions (2131886176) belongs to
     * trainingchirihs_8.
     */
    public static final int trainingchirihs_8 = 2131886177;
    public static final int trainingchirihs_8_1 = 2131886178;
    /**
     * ASCII order puts 8_10 and 8_11, with their _questions entries, before 8_1_questions, because
     * '0' and '1' sort below '_'. As a result, 8_1 is 2131886178 while 8_1_questions is
     * 2131886183, five apart.
     */
    public static final int trainingchirihs_8_10 = 2131886179;
    public static final int trainingchirihs_8_10_questions = 2131886180;
    public static final int trainingchirihs_8_11 = 2131886181;
    public static final int trainingchirihs_8_11_questions = 2131886182;
    public static final int trainingchirihs_8_1_questions = 2131886183;
    public static final int trainingchirihs_8_2 = 2131886184;
    public static final int trainingchirihs_8_2_questions = 2131886185;
    public static final int trainingchirihs_8_3 = 2131886186;
    public static final int trainingchirihs_8_3_questions = 2131886187;
    public static final int trainingchirihs_8_4 = 2131886188;
    public static final int trainingchirihs_8_4_questions = 2131886189;
    public static final int trainingchirihs_8_5 = 2131886190;
    public static final int trainingchirihs_8_5_questions = 2131886191;
    public static final int trainingchirihs_8_6 = 2131886192;
    public static final int trainingchirihs_8_6_questions = 2131886193;
    public static final int trainingchirihs_8_7 = 2131886194;
    public static final int trainingchirihs_8_7_questions = 2131886195;
    public static final int trainingchirihs_8_8 = 2131886196;
    public static final int trainingchirihs_8_8_questions = 2131886197;
    public static final int trainingchirihs_8_9 = 2131886198;
    public static final int trainingchirihs_8_9_questions = 2131886199;
    public static final int trainingchirihs_9 = 2131886200;
    public static final int trainingchirihs_9_1 = 2131886201;
    /**
     * Last raw ID, 2131886202, has low bits 122 (0x7F12007A), so the class holds 123 raw resource
     * IDs in total.
     */
    public static final int trainingchirihs_9_1_questions = 2131886202;
}
