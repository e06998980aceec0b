package config

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import java.util.UUID
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.Model
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import stylekit.StudyStyle

/**
 * The app-wide parts, set up once by QuizApplication.onCreate: the app information, the style,
 * the ad manager, the tracker and the model it loads. Callers reach them as studyApp,
 * applicationInformation(), style, adManager() and tracker(), or through the forwarders below.
 */
object AppConfigHolder {
    /**
     * Reading any lateinit value here before setUp throws UninitializedPropertyAccessException.
     */
    private lateinit var info: ApplicationInformation
    lateinit var style: StudyStyle
        private set
    private lateinit var ads: AdManager
    private lateinit var aat: AccessAnalysisTracker

    /** The app's own preferences (one-time messages and the like). */
    lateinit var pref: SharedPreferences
        private set

    lateinit var studyApp: Model
        private set

    var challengeTextTypeFace: Typeface? = null
        private set

    lateinit var rankingNames: Array<String>
        private set

    /**
     * The model is loaded last: a QuizCategory reads the app type and the style while it is
     * built.
     */
    fun setUp(context: Context, applicationInformation: ApplicationInformation, style: StudyStyle, adManager: AdManager, tracker: AccessAnalysisTracker) {
        info = applicationInformation
        this.style = style
        ads = adManager
        aat = tracker
        // The stored user id lives in this file. A different name would start with no id and make
        // a new one.
        pref = context.getSharedPreferences("jp.co.renmeto.quiz_kit.AppConfigHolder", Context.MODE_PRIVATE)
        val font = context.getString(R.string.qk_challenge_text_font)
        // A blank font name leaves the typeface null. Any other name is read as an asset path.
        challengeTextTypeFace = if (font.isBlank()) null else Typeface.createFromAsset(context.assets, font)
        rankingNames = context.resources.getStringArray(R.array.qk_survival_ranking_names)
        studyApp = Model.load(context)
    }

    // The model.
    val subjects get() = studyApp.subjects
    /**
     * Every forwarder reads the holder on each call, so all of them need setUp first.
     */
    val quizCategories get() = studyApp.quizCategories
    val hasStudyApp get() = studyApp.hasStudyApp
    val hasStudySubjectGroup get() = studyApp.hasStudySubjectGroup
    val hasStudySubject get() = studyApp.hasStudySubject
    fun saveQuiz() = studyApp.saveQuiz()

    // The app information.
    fun applicationInformation() = info
    val appType get() = info.appType
    val bundleID get() = info.bundleID
    fun getShareAppURL(context: Context) = info.getShareAppURL(context)
    fun getShareAppMessage(context: Context, message: String) = info.getShareAppMessage(context, message)

    /** This install's user: a random id made on first use and kept in pref. */
    val currentUser: User
        get() = User(pref.getString("currentUser.id", null) ?: UUID.randomUUID().toString().also {
            // apply writes in the background, but the in-memory value updates at once, so the next
            // read in this process returns the same id.
            pref.edit().putString("currentUser.id", it).apply()
        })

    /**
     * Holds only the id. Each read of currentUser makes a new User.
     */
    class User(val id: String)

    // The style.
    fun drillSubjectLayoutResID() = style.drillSubjectLayoutResID()
    fun drillSubjectHasImageLayoutResID() = style.drillSubjectHasImageLayoutResID()
    fun drillSubjectCellViewRenderer() = style.drillSubjectCellViewRenderer()
    fun selectQuizResID() = style.selectQuizResID()
    fun selectStudyObjectResID() = style.selectStudyObjectResID()
    fun drillSubjectHasImageCellViewRenderer() = style.drillSubjectHasImageCellViewRenderer()
    fun drillQuizCategoryCellViewRenderer() = style.drillQuizCategoryCellViewRenderer()
    fun drillQuizCategoryHasImageCellViewRenderer() = style.drillQuizCategoryHasImageCellViewRenderer()

    /** The HTML menu cells of a study screen (see HTMLMenuContent). */
    fun htmlMenuContentsFor(studyObjectId: String) =
        cells.HTMLMenuContent.contentsFor(jp.co.renmeto.quiz_kit.QuizApplication.instance, studyObjectId)

    // The ads.
    fun adManager() = ads
    /**
     * Read from the ad manager on every access, never cached here.
     */
    val houseAdEnabled get() = ads.houseAdEnabled
    val listBannerAdSpot get() = ads.listBannerAdSpot
    val moreAppsBannerAdSpot get() = ads.moreAppsBannerAdSpot
    val footerBannerAdSpot get() = ads.footerBannerAdSpot
    fun getChallengeResultBannerAdSpot() = ads.challengeResultBannerAdSpot
    fun getNextWallAction() = ads.nextWallAction
    fun getRetryWallAction() = ads.retryWallAction

    // The tracker.
    fun tracker() = aat
}
