package stylekit

import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.model.StudyObject
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.SubjectGroup
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer

/**
 * The app's look: layouts, cell renderers, sounds and house-ad rules. Named by
 * R.string.qk_style_class_name and built with its no-arg constructor.
 */
interface StudyStyle {
    /**
     * Implementations are built by class name with their no-arg constructor, so they need one and
     * must implement every method here.
     */
    fun drillSubjectLayoutResID(): Int
    fun drillSubjectHasImageLayoutResID(): Int
    fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer
    fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer
    fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer
    fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer

    /** Zero means no such layout. */
    fun drillHouseAdSubjectLayoutResID(): Int
    fun drillHouseAdQuizCategoryLayoutResID(): Int
    fun drillMenuCellNativeAdSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int
    fun drillMenuCellNativeAdLayoutResID(): Int

    /** A blank result means column 6 of the category row is used as it is. */
    fun getChallengeBuilderClass(className: String): String
    fun getDrillChallengeListQuizImageResIDs(): IntArray
    fun getDrillChallengeListProgressQuizImageResIDs(): IntArray

    fun requiredSoundResIDs(): IntArray
    fun challengeResultImageResourceID(challenge: Challenge): Int
    fun challengeResultInterstitialPromoter(): ResultViewBuilder.ResultViewCallback

    /**
     * These checks run per level, from the whole model to a group to a single subject. isTop is
     * passed through unchanged.
     */
    fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean

    fun selectStudyObjectResID(): Int
    fun selectQuizResID(): Int
    fun challengeQuestionSoundResID(): Int
}
