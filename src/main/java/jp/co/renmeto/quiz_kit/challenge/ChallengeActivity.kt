/*
 * Runs one quiz challenge on screen: a ready view, then question, answer and per-question result,
 * then a final result view, then the next or retried challenge. The challenge's builder supplies
 * the view holders, timer, music player and instruction presenter, and the activity calls its
 * lifecycle hooks. Control runs from onCreate through the first global layout
 * (setupChallengeViews), onReady, showNextQuestion, answer or processAnswer, goToNextQuestion, and
 * finally onResultShown and onResultDelayElapsed. Shared state such as isQuestionActive,
 * pendingUserChoice and pendingStartQuestion decides which answers are accepted and when a
 * question starts. Delayed work is posted on mainHandler, which onPause clears and onResume
 * reposts.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import config.AppConfigHolder
import instruction.ChallengeInstructionPresenter
import instruction.ChallengeInstructionPresenterProvider
import java.io.IOException
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder
import jp.co.renmeto.quiz_kit.model.SoundManager
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.ChallengeService
import jp.co.renmeto.quiz_kit.style.QKStyle
import ui.ViewUtils
import app.util.AppUtils
import util.DelayedTask

/**
 * Common logic for all challenges.
 */
public abstract class ChallengeActivity : CommonActivity(), QuestionTimerInterface.QuestionTimerDelegateInterface,
    QuestionResultViewHolder.Listener, ChallengeReadyViewHolder.ReadyListener {
    /**
     * Set by setUpChallenge, so it is replaced whenever a next or retry challenge starts.
     */
    public lateinit var challenge: Challenge
    public lateinit var challengeService: ChallengeService
    /**
     * Taken from the challenge's quiz category in prepare(); most steps delegate to it, so it must
     * be set before onCreate's build calls run.
     */
    public lateinit var builder: ChallengeActivityBuilderInterface

    public lateinit var navigationBarManager: ChallengeMenuController
    public lateinit var view: ViewGroup
    public var bannerAdView: AdView? = null
        private set

    private var bgmEnabled = false
    public var questionContentViewHolder: QuestionContentViewHolder? = null
        private set

    private var questionPresenter: ChallengeQuestionContent? = null
    private var questionResultViewHolder: QuestionResultViewHolder? = null
    private var questionTimer: QuestionTimerInterface? = null

    private var challengeMusicPlayer: ChallengeSoundPlayer? = null
    private var readyViewHolder: ChallengeReadyViewHolder? = null
    /**
     * Both ad executors are created at construction from AppConfigHolder and preload their ads in
     * setupChallengeViews.
     */
    public val nextWallActionExecutor: ActionWithWallAd.Executor
    public val retryWallActionExecutor: ActionWithWallAd.Executor

    /**
     * In maru mode, holds the first BATSU choice made while the question is active; processAnswer
     * records it in place of the final choice. Cleared at each new question.
     */
    private var pendingUserChoice: UserChoice? = null
    private var resultViewHolder: ResultViewBuilder? = null
    /**
     * True only between startChallenge and the accepted answer; it gates processAnswer,
     * processUserChoices and whether pause stops or merely pauses the timer.
     */
    private var isQuestionActive = false
    /**
     * Lets the global layout listener run setupChallengeViews only once, on the first layout.
     */
    private var awaitingFirstLayout = true
    private var canAnswerWithMaru = false

    private var pendingStartQuestion = false
        set(value) {
            // The flag only sticks when the builder asks for pending questions; e.g.
            // startNextChallenge(true) with needsPendingQuestion false leaves it false. Reading
            // builder here means the activity's builder must already be set when this is assigned.
            field = value && builder.needsPendingQuestion
        }

    /**
     * Set for the span of onPause to onResume; onResultShown checks it to skip the result promoter
     * while paused.
     */
    private var isPaused = false

    override fun getLayoutResId(): Int = R.layout.qk_challenge

    public var instructionPresenter: ChallengeInstructionPresenter =
        ChallengeInstructionPresenterProvider.noOp()
        private set

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Tasks posted through postTask stay here until their onRemoveListener fires, so onResume can
     * repost them after onPause cleared mainHandler.
     */
    private val delayedTasks: MutableList<DelayedTask> = mutableListOf()

    /**
     * Reveals the final result view once the result holder's show delay has passed.
     */
    private val showResultRunnable = Runnable {
        onResultDelayElapsed(this)
    }

    protected abstract fun parseChallenge(intent: Intent): Challenge
    protected abstract fun createReadyViewHolder(): ChallengeReadyViewHolder?
    public abstract fun getMainView(): View?
    protected abstract fun updateChallengeUi()

    init {
        nextWallActionExecutor =
            AppConfigHolder.getNextWallAction().createExecutor()
        retryWallActionExecutor =
            AppConfigHolder.getRetryWallAction().createExecutor()
    }

    /**
     * The order matters: the builder hooks bracket view building, buildViewHolders must run before
     * buildChallengeComponents, and the instruction presenter must exist before
     * showHelpDialogIfNeeded checks it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = findViewById<View>(R.id.qk_challenge_main) as ViewGroup
        pendingUserChoice = null
        isQuestionActive = false
        readyViewHolder = createReadyViewHolder()

        builder.activityOnCreate(this)
        builder.beforeBuild(this)
        navigationBarManager = ChallengeMenuController(this)
        buildViewHolders()
        buildChallengeComponents()
        builder.afterBuild(this)
        // Read once here; it switches processAnswer into the mode where BATSU choices are held
        // instead of ending the question.
        canAnswerWithMaru = builder.canAnswerToMaru()

        showHelpDialogIfNeeded()
        // View setup waits for the first layout rather than running here.
        registerLayoutListener()

    }

    override fun onPause() {
        isPaused = true
        builder.activityOnPause(this)

        // Pauses or stops the timer, stops sounds and saves before the handler is cleared.
        pauseChallenge()

        // Drops every pending runnable and DelayedTask on mainHandler; tracked DelayedTasks are
        // posted again in onResume.
        mainHandler.removeCallbacksAndMessages(null)

        super.onPause()
    }

    override fun onDestroy() {
        builder.activityOnDestroy(this)

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        builder.activityOnNewIntent(this, intent)
    }

    override fun onResume() {
        super.onResume()
        builder.activityOnResume(this)

        // A pending start either shows the ready view again, when the ready holder reports ready,
        // or starts the question now; otherwise the timer and delayed tasks simply resume.
        if (pendingStartQuestion) {
            // Cleared before resumeChallenge, whose guard would otherwise return at once.
            pendingStartQuestion = false
            if (readyViewHolder?.isReady == true) {
                val group = readyViewHolder?.container
                if (group != null) {
                    view.addView(group)
                    readyViewHolder?.notifyReady()
                }
            } else {
                resumeChallenge()

            }
        } else {
            resumeQuestionTimer()
            // Each tracked task is posted again with a fixed 200 ms delay, whatever delay it had
            // first.
            for (task in delayedTasks) {
                task.let {
                    postTask(it, 200)
                }
            }
        }
        isPaused = false
    }

    public fun postRunnable(runnable: Runnable, milliTimes: Int) {
        mainHandler.postDelayed(runnable, milliTimes.toLong())
    }

    /**
     * Registers the task only once, with a listener that drops it from delayedTasks on removal; a
     * task posted again while tracked is only rescheduled.
     */
    public fun postTask(task: DelayedTask, milliTimes: Int) {
        if (!delayedTasks.contains(task)) {
            task.onRemoveListener = object : DelayedTask.OnRemoveListener {
                override fun onRemove() {
                    delayedTasks.remove(task)
                }
            }
            delayedTasks.add(task)
        }

        mainHandler.postDelayed(task, milliTimes.toLong())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun isBgmEnabled(): Boolean {
        return bgmEnabled
    }

    override fun shouldShowFooterAd(): Boolean {
        return true
    }

    public override fun getPageName(): String? {
        return "challenges"
    }

    /**
     * The current challenge's ID is the page parameter, so challenge must already be set.
     */
    public override fun getPageParam(): String? {
        return challenge.challengeID
    }

    public open override fun shouldTrackPage(): Boolean {
        return false
    }

    override fun getStyle(): QKStyle? = challenge.quizCategory.qkStyle

    override fun prepare() {
        // Sets the challenge first, since builder comes from that challenge's quiz category.
        setUpChallenge(parseChallenge(intent))
        builder = challenge.quizCategory.challengeActivityBuilder
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.populateMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.handleOptionsItem(item)
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.updateMenuVisibility(menu)
    }

    private fun registerLayoutListener() {
        // The listener stays attached for the activity's life; onGlobalLayout's flag makes every
        // call after the first do nothing.
        view.viewTreeObserver?.addOnGlobalLayoutListener {
            // Do after build challenge views
            onGlobalLayout(this)
        }

    }

    /**
     * The timer reports to this activity and, if the menu has a current item, to that item as
     * well.
     */
    protected fun buildChallengeComponents() {
        navigationBarManager.initMenuItems()

        val currentMenuItem = navigationBarManager.getCurrentMenuItem()
        val delegates = if (currentMenuItem != null) {
            listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this, currentMenuItem)
        } else {
            listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this)
        }

        questionTimer = builder.buildQuestionTimer(this, delegates)
        challengeMusicPlayer = builder.buildChallengeMusicPlayer(this)
        instructionPresenter = builder.buildChallengeInstructionPresenter(this)
    }

    /**
     * Content and result containers are added to the main view in that order; null holders or
     * containers are skipped.
     */
    protected open fun buildViewHolders() {
        questionContentViewHolder = builder.buildQuestionContentViewHolder(this)

        val questionResultEffectViewHolder = builder.buildQuestionResultEffectViewHolder(this)
        questionResultViewHolder =
            builder.buildQuestionResultViewHolder(this, questionResultEffectViewHolder)
        // Makes this activity receive onResultShown and onResultDismissed from the per-question
        // result holder.
        questionResultViewHolder?.listener = this

        questionPresenter = questionContentViewHolder?.asContentHolder()

        val contentGroup = questionContentViewHolder?.contentContainer
        if (contentGroup != null) {
            view.addView(contentGroup)
        }
        val resultGroup = questionResultViewHolder?.container
        if (resultGroup != null) {
            view.addView(resultGroup)
        }

        // The result banner is created only when subclasses allow it and the configured ad spot is
        // enabled.
        if (shouldShowResultBanner()) {
            val spot: AdSpot = AppConfigHolder.getChallengeResultBannerAdSpot()
            if (spot.adEnabled) {
                bannerAdView = spot.createAdView(this)
            }
        }
    }

    /**
     * Also records a "challenges" page view for the new challenge's ID on the tracker.
     */
    private fun setUpChallenge(newChallenge: Challenge) {
        challenge = newChallenge
        challengeService = newChallenge.buildChallengeService()
        title = newChallenge.getName(this)
        AppConfigHolder.tracker()
            .trackPage(this, "challenges", newChallenge.challengeID)
    }

    protected open fun shouldShowResultBanner(): Boolean {
        return true
    }

    /**
     * Called with false on first layout and with true when switching to a next or retried
     * challenge, which must also remove the old final result view.
     */
    protected fun setupChallengeViews(shooldResetViews: Boolean) {
        if (!builder.hasBanner()) {
            setFooterVisible(false)
        }

        navigationBarManager.showQuestionBar()
        questionContentViewHolder?.reset(challenge)
        questionContentViewHolder?.onChallengeBound(challenge)
        questionResultViewHolder?.bindChallenge(challenge)

        if (shooldResetViews) {
            removeResultView()
        }

        updateChallengeUi()
        // The ready view is shown here unless a pending start has a ready holder, in which case
        // onResume adds it instead.
        if (!pendingStartQuestion || readyViewHolder?.isReady != true) {
            val group = readyViewHolder?.container
            if (group != null) {
                view.addView(group)
            }
            readyViewHolder?.notifyReady()
        }

        bannerAdView?.load(this)
        nextWallActionExecutor.loadAdIfMet(this)

        // The retry ad is preloaded only when the service says this challenge offers one.
        if (challengeService.hasRetryAd()) {
            retryWallActionExecutor.loadAdIfMet(this)
        }
    }

    public fun saveChallenge() {
        challengeService.save(this)
    }

    /**
     * Removes only the first child tagged as the result view, then makes every remaining child
     * visible again, undoing the hiding done in onResultDelayElapsed.
     */
    public fun removeResultView() {
        var i = 0
        val childCount = view.childCount
        while (true) {
            if (i >= childCount) {
                break
            }

            if (view.getChildAt(i).tag === resultViewTag) {
                view.removeViewAt(i)
                break
            }
            i++
        }
        setChildrenVisibility(View.VISIBLE)
    }

    public fun setChildrenVisibility(visivility: Int) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            view.getChildAt(i).visibility = visivility
        }
    }

    private fun showIntroIfNew() {
        // The intro is shown only when the challenge status index is 0.
        if (challenge.status.index != 0) {
            return
        }
        instructionPresenter.show(this)
    }

    private fun showHelpDialogIfNeeded() {
        // The help dialog is only for builders without a real instruction presenter, compared by
        // identity with the no-op instance.
        if (instructionPresenter !== ChallengeInstructionPresenterProvider.noOp()) {
            return
        }

        // Returns when AppUtils.markShownOnce reports true for a key built from the builder's
        // class name.
        if (AppUtils.markShownOnce("ChallengeActivity.IsHelpDialogShown_" + this.builder.javaClass.name)) {
            return
        }

        var description = R.string.qk_challenge_quiz_challenge_activity_message_help_dialog
        val descriptionStr = getString(description)

        // A blank generic help text falls back to the builder's description resource.
        if (descriptionStr.isBlank()) {
            description = builder.challengeDescriptionResID
        }

        // A non-zero description resource is shown once under a key made from its resource ID; the
        // help image is used only when no description resource is available.
        if (description != 0) {
            val key = String.format("ChallengeActivity.IsHelpDialogShown_%d", description)
            AppUtils.showMessageOnce(this, description, key)
            return
        }

        val helpImage = builder.challengeHelpImageResID
        if (helpImage == 0) {
            return
        }

        val view = ChallengeImageHelpView.inflate(LayoutInflater.from(this))
        view.setImageResource(helpImage)

        ViewUtils.showPopup(view)
    }

    /**
     * Does nothing while a start is pending; the start then comes through onResume or the ready
     * view.
     */
    public fun resumeChallenge() {
        if (pendingStartQuestion) {
            return
        }

        showIntroIfNew()
        startChallenge()
    }

    private fun saveIfResultChanged() {
        val result = challenge.result
        // Saves only when a result exists and reports that its status changed.
        if (result != null && result.statusChanged) {
            saveWithErrorToast()
        }
    }

    /**
     * Only an IOException is caught, and it is shown as a long toast instead of failing.
     */
    private fun saveWithErrorToast() {
        try {
            challengeService.save(this)
        } catch (e: IOException) {
            val message = getString(R.string.qk_failed_to_save)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Marks the question active before starting the timer, so ticks and answers that follow are
     * accepted.
     */
    private fun startChallenge() {
        pendingStartQuestion = false
        isQuestionActive = true
        navigationBarManager.enableQuestionBar()
        questionTimer?.start()
        challengeMusicPlayer?.let {
            it.onChallengeStarted(this, challenge)
            it.restartQuestionSound(this, challenge)
        }

        questionContentViewHolder?.startQuestion()
    }

    private fun pauseChallenge() {
        BitmapManager.recycleAll()

        // An active question keeps its elapsed time by pausing; otherwise the timer is stopped.
        if (isQuestionActive) {
            questionTimer?.pause()
        } else {
            questionTimer?.stop()
        }
        challengeMusicPlayer?.onChallengeFinished(this, challenge)
        SoundManager.instance.stopSounds()

        saveWithErrorToast()
    }

    private fun resumeQuestionTimer() {
        // Only an active question restarts its timer and music; after an answer this does nothing.
        if (isQuestionActive) {
            val currentMenuItem = navigationBarManager.getCurrentMenuItem()
            val delegates = if (currentMenuItem != null) {
                listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this, currentMenuItem)
            } else {
                listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this)
            }
            // The current timer resumes with a delegate list that includes the current menu item
            // if there is one.
            questionTimer?.resume(delegates)
            challengeMusicPlayer?.onChallengeStarted(this, challenge)
        }
    }

    public fun startNextChallenge(pendingStartQuestion: Boolean) {
        this.pendingStartQuestion = pendingStartQuestion
        val next = challenge.nextChallenge()
        startChallengeIfAllowed(next)
    }

    public fun retryFromStart(pendingStartQuestion: Boolean) {
        this.pendingStartQuestion = pendingStartQuestion
        val retry = challenge.retryChallenge()
        startChallengeIfAllowed(retry)
    }

    /**
     * A null challenge ends the activity; a challenge that cannot be played shows the service's
     * message when it has one and otherwise ends the activity.
     */
    private fun startChallengeIfAllowed(c: Challenge?) {
        if (c == null) {
            finish()
            return
        }

        if (!c.canChallenge) {
            if (challengeService.getCannotChallengeMessageResID() != 0) {
                AlertDialog.Builder(this)
                    .setMessage(challengeService.getCannotChallengeMessageResID())
                    .setPositiveButton(getString(R.string.qk_ok), null)
                    .show()
            } else {
                finish()
            }

            return
        }

        // A playable challenge replaces the current one and resets the views, removing the old
        // result view.
        setUpChallenge(c)
        setupChallengeViews(true)
    }

    /**
     * The challenge is paused before the dialog, and the dialog cannot be cancelled, so one of its
     * two buttons must decide the outcome.
     */
    public fun showPauseDialog() {
        pauseChallenge()

        AlertDialog.Builder(this)
            .setTitle(challengeService.getPauseTitleResID())
            .setMessage(challengeService.getPauseMessageResID())
            .setPositiveButton(challengeService.getPauseActionResID()) { _: DialogInterface?, _: Int ->
                onPauseConfirmed(this)
            }
            .setNegativeButton(R.string.qk_cancel) { _: DialogInterface?, _: Int ->
                onPauseCancelled(this)
            }
            .setCancelable(false)
            .show()
    }

    override fun onTimerTick(
        questionTimer: QuestionTimerInterface,
        passedTime: Long,
        leftTime: Long
    ) {
        // With under 500 ms left, a time-over choice is sent for the current question; e.g.
        // leftTime 400 answers, leftTime 600 does not.
        if (leftTime < 500) {
            val timeOverChoice =
                UserChoice.createTimeoverChoice(challenge.currentQuestion)
            answer(timeOverChoice)
        } else {
            // Every later tick with some elapsed time calls the music player's onResultShown.
            if (passedTime > 0) {
                challengeMusicPlayer?.onResultShown(this, challenge)
            }
        }
    }

    @Synchronized
    public fun answer(userChoice: UserChoice) {
        processAnswer(userChoice, true)
    }

    @Synchronized
    public fun processAnswer(userChoice: UserChoice, isPlaySound: Boolean) {
        val question = challenge.currentQuestion
        // Choices for a question other than the current one are ignored, which drops late
        // time-over or tap events after a question has changed.
        if (userChoice.question !== question) {
            return
        }

        // In maru mode a BATSU during an active question only plays its sound and keeps the first
        // such choice; the question goes on until another answer arrives.
        if (canAnswerWithMaru && userChoice.answerKind === AnswerKind.BATSU && isQuestionActive) {
            challengeMusicPlayer?.playAnswerChoiceSound(this, challenge, userChoice)
            if (pendingUserChoice == null) {
                pendingUserChoice = userChoice
            }
            return
        }

        // With a real timer, an answer is accepted only while the question is active or the timer
        // reports running; after an accepted answer isQuestionActive is false.
        if (questionTimer !== NoQuestionTimer.instance) {
            if (!isQuestionActive && questionTimer?.isRunning() != true) {
                return
            }
        }

        isQuestionActive = false

        questionContentViewHolder?.onUserChoice(challenge, userChoice)

        // Elapsed time is read before stop so the answering time is added to the challenge; a null
        // timer adds 0.
        val timerInterval = questionTimer?.elapsedTime
        challenge.addAnsweringMillTime(timerInterval ?: 0L)
        questionTimer?.stop()
        navigationBarManager.setQuestionReadOnly()

        // In maru mode the held BATSU wins: BATSU then MARU records BATSU, while MARU alone
        // records MARU.
        val choiceToSend =
            if (canAnswerWithMaru) pendingUserChoice ?: userChoice else userChoice
        challenge.addUserChoice(choiceToSend)
        // A null page name is tracked as an empty string.
        AppConfigHolder.tracker().trackPage(this, getPageName() ?: "", userChoice)

        updateChallengeUi()

        if (isPlaySound) {
            challengeMusicPlayer?.playAnswerChoiceSound(this, challenge, userChoice)
            challengeMusicPlayer?.playAnswerSound(this, userChoice.question)
        }

        questionPresenter?.onUserChoice(challengeService, userChoice)

        // The result holder gets the same choice that was recorded, not always the last one
        // tapped.
        questionResultViewHolder?.bindUserChoice(
            challenge,
            if (canAnswerWithMaru) pendingUserChoice ?: userChoice else userChoice
        )
    }

    @Synchronized
    public fun processUserChoices(userChoices: List<UserChoice>) {
        if (userChoices.isEmpty()) {
            return
        }

        if (questionTimer !== NoQuestionTimer.instance) {
            if (!isQuestionActive && questionTimer?.isRunning() != true) {
                return
            }
        }

        isQuestionActive = false

        questionContentViewHolder?.onUserChoice(challenge, userChoices[0])

        challenge.addAnsweringMillTime(questionTimer?.elapsedTime ?: 0L)
        questionTimer?.stop()
        // Unlike processAnswer, the question bar is disabled rather than set read-only.
        navigationBarManager.disableQuestionBar()

        for (userChoice in userChoices) {
            challenge.addUserChoice(userChoice)

            AppConfigHolder.tracker().trackPage(this, getPageName() ?: "", userChoice)
        }

        updateChallengeUi()

        questionPresenter?.onUserChoice(challengeService, userChoices[0])
        // The per-question result view is not shown; dismissal handling runs at once.
        questionResultViewHolder?.let { onResultDismissed(it) }
    }

    public fun enableAnswerButtons() {
        questionContentViewHolder?.setAnswerEnabled(true)
    }

    /**
     * Removes the ready view and shows the first or next question.
     */
    override fun onReady(challengeReadyViewHolder: ChallengeReadyViewHolder) {
        if (challengeReadyViewHolder != null) {
            val group = challengeReadyViewHolder.container
            if (group != null) {
                view.removeView(group)
            }
        }

        showNextQuestion()
    }

    /**
     * Clears any held BATSU choice and rebinds the menu, presenter, result holder and content to
     * the current question.
     */
    open public fun showNextQuestion() {
        BitmapManager.recycleAll()

        pendingUserChoice = null
        val currentQuestion = challenge.currentQuestion
        // The question sound is skipped while a start is pending.
        if (!pendingStartQuestion) {
            challengeMusicPlayer?.playQuestionSound(this, challenge)
        }

        navigationBarManager.onQuestionChanged(currentQuestion)

        questionPresenter?.bindChallenge(challenge)

        questionResultViewHolder?.bindQuestion(challenge, challenge.currentQuestion)

        questionContentViewHolder?.loadChallenge(challenge)
    }

    /**
     * Advances the challenge; when it is finished the result is computed, saved if its status
     * changed and submitted before the result holder is told to finish.
     */
    public fun goToNextQuestion() {
        challenge.goNext()

        if (challenge.isFinish) {
            challenge.calculateResult()
            saveIfResultChanged()
            challengeService.submitScore(this)

            challengeMusicPlayer?.let {
                it.onChallengeCleared(this, challenge)
                it.onQuestionStarted(this, challenge)
            }

            questionResultViewHolder?.finish(challenge)
        } else {
            showNextQuestion()
        }
    }

    override fun onTimerStart(questionTimer: QuestionTimerInterface) {

    }

    override fun onTimerStop(questionTimer: QuestionTimerInterface) {

    }

    override fun onResultPrepared(questionResultViewHolder: QuestionResultViewHolder) {

    }

    /**
     * Builds the final result holder; without one, the next challenge starts at once with no
     * pending start.
     */
    override fun onResultShown(questionResultViewHolder: QuestionResultViewHolder) {
        navigationBarManager.disableQuestionBar()
        questionContentViewHolder?.showResult(challenge)
        val app: QuizApplication = QuizApplication.instance
        val eventListener = app.externalCollaborator
        eventListener.onChallengeResult(this, challenge)
        val holder = builder.buildChallengeResultViewHolder(this)
        resultViewHolder = holder

        if (!isPaused) {
            // The result promoter is skipped while the activity is paused.
            builder.buildChallengeResultPromoter(this)?.promote(this)
        }
        if (holder != null) {
            holder.buildViews()
            AppConfigHolder.tracker().trackPage(
                this, "challenge_results",
                challengeService.challenge.challengeResultID
            )
            // The result view is added hidden and tagged so onResultDelayElapsed and
            // removeResultView can find it among the main view's children.
            val view = holder.getView()
            if (view != null) {
                this.view.addView(view)
                view.tag = resultViewTag
                view.visibility = View.INVISIBLE
            }
            // Posted on a new main-looper Handler rather than mainHandler, so onPause's clearing
            // of mainHandler does not cancel it.
            Handler(Looper.getMainLooper()).postDelayed(
                showResultRunnable,
                holder.getChallengeResultViewShowDelay().toLong()
            )
        } else {
            startNextChallenge(false)
        }
    }

    /**
     * Stops sounds and resets the answer state of the content view.
     */
    override fun onResultDismissed(questionResultViewHolder: QuestionResultViewHolder) {
        SoundManager.instance.stopSounds()
        questionContentViewHolder?.resetAnswer()
    }

    companion object {
        /**
         * Identity tag that marks the final result view among the main view's children.
         */
        private val resultViewTag = Any()

        private fun onGlobalLayout(activity: ChallengeActivity) {
            if (activity.awaitingFirstLayout) {
                activity.setupChallengeViews(false)
                activity.awaitingFirstLayout = false
            }
        }

        /**
         * Marks the challenge paused, saves if its result status changed and closes the activity.
         */
        private fun onPauseConfirmed(activity: ChallengeActivity) {
            activity.challenge.pauseChallenge()
            activity.saveIfResultChanged()
            activity.finish()
        }

        private fun onPauseCancelled(activity: ChallengeActivity) {
            activity.resumeQuestionTimer()
        }

        /**
         * Shows only the tagged result view and hides every other child, then switches the menu to
         * back-button mode.
         */
        private fun onResultDelayElapsed(activity: ChallengeActivity) {
            if (!activity.builder.hasBanner()) {
                activity.setFooterVisible(false)
            }

            val childCount = activity.view.childCount
            for (i in 0 until childCount) {
                val child = activity.view.getChildAt(i)
                if (child.tag === resultViewTag) {
                    child.visibility = View.VISIBLE
                } else {
                    child.visibility = View.INVISIBLE
                }
            }

            activity.navigationBarManager.showBackButtonMode()
            val resultViewHolder = activity.resultViewHolder
            // The title comes from the result holder when there is one, else the empty string
            // resource.
            activity.setTitle(
                if (resultViewHolder != null) {
                    resultViewHolder.titleResID

                } else {
                    R.string.qk_empty
                }
            )
            // The holder is cleared so a later reveal cannot reuse it.
            activity.resultViewHolder = null
            activity.challengeMusicPlayer?.playResultSound(activity, activity.challenge)
        }
    }
}
