/*
 * Builds the app's pluggable services at process start. onCreate reads class names from string
 * resources, creates each class by reflection through its no-argument constructor, initialises it,
 * and hands the style, app info, ad manager and tracker to AppConfigHolder. The companion exposes
 * the running instance, which is set first in onCreate, so other code can reach the services after
 * startup. Order matters: the style feeds SoundManager, package info feeds ApplicationInformation,
 * and optional modules and StudyCast start only after AppConfigHolder.setUp.
 */
package jp.co.renmeto.quiz_kit

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import collaborator.ExternalCollaborator
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.feature.StudyCastFeature
import jp.co.renmeto.quiz_kit.model.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.AppType
import jp.co.renmeto.quiz_kit.service.IDService
import jp.co.renmeto.quiz_kit.service.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.PushNotificationProcessService
import stylekit.StudyStyle
import app.util.LayoutDimens
import app.util.PackageCompat

open class QuizApplication : Application() {
    companion object AppComponent {
        /**
         * Assigned right after super.onCreate; because it is lateinit, reading it before then
         * throws.
         */
        lateinit var instance: QuizApplication
            private set
    }

    lateinit var externalCollaborator: ExternalCollaborator
        private set
    lateinit var idService: IDService
        private set
    var pushNotificationProcessService: PushNotificationProcessService? = null
        private set
    /**
     * Assigned only when the local notification class name resource is non-blank; otherwise
     * reading this property throws UninitializedPropertyAccessException.
     */
    lateinit var localNotificationService: LocalNotificationService
        private set

    /**
     * Fetched with GET_META_DATA in onCreate. It is public and can be set from outside, unlike the
     * services above.
     */
    lateinit var info: PackageInfo
    private var text: String = ""

    /**
     * Returns InvalidAdManager when the ad flag resource is false. Otherwise the named class must
     * have a public constructor taking Application and must implement AdManager, or the reflection
     * or the cast throws.
     */
    private fun createAdManager(application: Application): AdManager {
        if (!application.resources.getBoolean(R.bool.qk_ad_enabled)) {
            return InvalidAdManager(application)
        }

        val name = application.getString(R.string.qk_ad_manager_class_name)
        val cls = Class.forName(name)
        val ctors = cls.getConstructor(Application::class.java)
        return ctors.newInstance(application) as AdManager
    }

    /**
     * Runs optional module initialisers in list order. Each named class needs a no-argument
     * constructor and must implement ModuleInitialization, or the cast throws.
     */
    private fun initModules() {
        val resources = listOf(
            R.string.qk_module_initialization_tegaki_class_name,
            R.string.qk_module_initialization_math_jax_class_name
        )

        for (res in resources) {
            // An empty class name means the module is not included
            val cn = getString(res)
            if (cn.isEmpty()) continue

            val module = Class.forName(this.resources.getString(res)).getDeclaredConstructor().newInstance()
            (module as ModuleInitialization).init(this)
        }
    }

    override fun attachBaseContext(base: Context) {
                super.attachBaseContext(base)
        // Installed after super so the base context exists. This runs before onCreate, so classes
        // loaded there by name can come from secondary dex files.
        androidx.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Implementations are chosen by class names in string resources
        val styleCls = Class.forName(resources.getString(R.string.qk_style_class_name))
        val style = styleCls.getDeclaredConstructor().newInstance() as StudyStyle
        // The style must be built before SoundManager is reset, because SoundManager takes the
        // style's required sound IDs.
        SoundManager.reset(this@QuizApplication, style.requiredSoundResIDs())
        // Must be set before ApplicationInformation is built further down.
        info = PackageCompat.getPackageInfoCompat(packageManager, packageName, PackageManager.GET_META_DATA)
        LayoutDimens.init(applicationContext)

        // The collaborator and ID service are initialised before AppConfigHolder.setUp. idService
        // receives both the application and its context.
        val externalCollaboratorCls = Class.forName(resources.getString(R.string.qk_external_collaborator_class_name))
        externalCollaborator = externalCollaboratorCls.getDeclaredConstructor().newInstance() as ExternalCollaborator
        externalCollaborator.init(applicationContext)
        val idServiceCls = Class.forName(resources.getString(R.string.qk_id_service_class_name))
                    idService = idServiceCls.getDeclaredConstructor().newInstance() as IDService
        idService.init(this@QuizApplication, applicationContext)
        // A blank class name means no local notifications (as StudyActivity reads it).
        val lnsName = resources.getString(R.string.qk_local_notificatoin_sevice_class_name)
        if (lnsName.isNotBlank()) {
            val lns = Class.forName(lnsName)
            localNotificationService = lns.getDeclaredConstructor().newInstance() as LocalNotificationService
            localNotificationService.init(this@QuizApplication, applicationContext)
        }

        // The tracker is initialised here and then passed into AppConfigHolder rather than kept as
        // a field.
        val aatCls = Class.forName(resources.getString(R.string.qk_access_analysis_tracker_class_name))
        val aat = aatCls.getDeclaredConstructor().newInstance() as AccessAnalysisTracker
        aat.init(applicationContext)
        val appTypeCls = Class.forName(resources.getString(R.string.qk_app_type))
        val appType = appTypeCls.getDeclaredConstructor().newInstance() as AppType
        // createAdManager runs here, as an argument, so the ad manager is built after all the
        // services above.
        AppConfigHolder.setUp(applicationContext, ApplicationInformation(applicationContext, info, appType), style, createAdManager(this@QuizApplication), aat)
        initModules()

        // A StudyCast connection that is still null after init is skipped. Otherwise it observes
        // the process-wide lifecycle, so it follows the app moving between foreground and
        // background.
        if (StudyCastFeature.isStudyCastEnabled(this)) {
            StudyCastFeature.initStudyCast(this)
            StudyCastFeature.studyCastConnection?.let {
                ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            }
        }
    }
}
