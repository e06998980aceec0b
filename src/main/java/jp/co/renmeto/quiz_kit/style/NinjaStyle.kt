/*
 * Style that draws plain subject and quiz-category cells from fixed layouts, and cells with images
 * through StudyObjectCellRenderer. It replaces the zero ad layouts of DefaultStyle with real ones
 * and supplies two ten-image arrays for the drill challenge list. The rule for offering extra apps
 * is stricter: it applies at every level, needs a screen that is not the top one, and needs the
 * first child entry to have no image. Layouts and drawables come from the ninja module's R class.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.style.ninja.R
import cells.LayoutCellRenderer
import quiz.studyview.StudyObjectCellRenderer

open class NinjaStyle : DefaultStyle(
        LayoutCellRenderer(R.layout.qk_basic_study_subject_cell),
        StudyObjectCellRenderer(),
        LayoutCellRenderer(R.layout.qk_basic_study_quiz_category_cell),
        StudyObjectCellRenderer()
) {

    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean {
        // Only the first subject group is checked, and an empty subjectGroups list makes first()
        // throw NoSuchElementException.
        return !isTop && !model.subjectGroups.first().hasImage
    }

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean {
        // Same rule one level down, and it throws in the same way on an empty subjects list.
        return !isTop && !subjectGroup.subjects.first().hasImage
    }

    /**
     * Unlike DefaultStyle, where this is always true, here isTop and an image on the first quiz
     * category both block extra apps.
     */
    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean {
        return !isTop && !subject.quizCategories.first().hasImage
    }

    /**
     * Only the has-image subject layout changes; the plain one stays qk_study from DefaultStyle.
     */
    override fun drillSubjectHasImageLayoutResID() = R.layout.qk_ninja_study_subject

    override fun drillHouseAdSubjectLayoutResID() = R.layout.qk_basic_study_ad_cell

    override fun drillHouseAdQuizCategoryLayoutResID() = R.layout.qk_basic_study_ad_cell

    override fun drillMenuCellNativeAdSubjectLayoutResID() = R.layout.qk_basic_study_subject_native_ad_cell

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID() = R.layout.qk_basic_study_quiz_category_native_ad_cell

    override fun drillMenuCellNativeAdLayoutResID() = R.layout.qk_basic_menu_cell_ad_native

    override fun getChallengeBuilderClass(className: String) = className

    /**
     * Returns the same array instance every time, so a caller that writes into it changes what
     * later callers see.
     */
    override fun getDrillChallengeListQuizImageResIDs(): IntArray = drillChallengeListQuizImageResIDs

    private val drillChallengeListQuizImageResIDs = intArrayOf(
            R.drawable.qk_ninja_challenge_list_quiz_1,
            R.drawable.qk_ninja_challenge_list_quiz_2,
            R.drawable.qk_ninja_challenge_list_quiz_3,
            R.drawable.qk_ninja_challenge_list_quiz_4,
            R.drawable.qk_ninja_challenge_list_quiz_5,
            R.drawable.qk_ninja_challenge_list_quiz_6,
            R.drawable.qk_ninja_challenge_list_quiz_7,
            R.drawable.qk_ninja_challenge_list_quiz_8,
            R.drawable.qk_ninja_challenge_list_quiz_9,
            R.drawable.qk_ninja_challenge_list_quiz_10
    )

    /**
     * Also returns one shared ten-entry array instance.
     */
    override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray = drillChallengeListProgressQuizImageResIDs

    private val drillChallengeListProgressQuizImageResIDs = intArrayOf(
            R.drawable.qk_ninja_challenge_list_progress_quiz_1,
            R.drawable.qk_ninja_challenge_list_progress_quiz_2,
            R.drawable.qk_ninja_challenge_list_progress_quiz_3,
            R.drawable.qk_ninja_challenge_list_progress_quiz_4,
            R.drawable.qk_ninja_challenge_list_progress_quiz_5,
            R.drawable.qk_ninja_challenge_list_progress_quiz_6,
            R.drawable.qk_ninja_challenge_list_progress_quiz_7,
            R.drawable.qk_ninja_challenge_list_progress_quiz_8,
            R.drawable.qk_ninja_challenge_list_progress_quiz_9,
            R.drawable.qk_ninja_challenge_list_progress_quiz_10
    )
}
