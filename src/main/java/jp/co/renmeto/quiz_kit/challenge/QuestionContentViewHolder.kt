/*
 * Base holder for the question area of a challenge screen. It inflates the content layout, finds
 * or adopts the question description view and the share button, and forwards challenge events
 * (load, user choice, finish, reset, result) to the description view and to resultContent.
 * Subclasses hook in through the open methods and setAnswerEnabled. Moving to the next question or
 * resuming is posted to the main looper, so it runs after the current call returns. Sharing builds
 * a text message and, when canShareImage allows, a bitmap of the description view with title and
 * category lines drawn on it.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import config.AppConfigHolder
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import launcher.ActivityLauncher
import app.util.LayoutDimens
import java.util.Locale

/**
 * 出題対象の表示クラス
 *
 * @property challengeActivity 対象の Activity
 * @property challenge 現在進行中のチャレンジ
 * @property contentContainer 内容表示コンテナ
 * @property questionDescriptionView 問題文の表示
 *
 */
abstract class QuestionContentViewHolder {
    val contentContainer: ViewGroup

    /**
     * Null unless a subclass assigns it; loadChallenge and onChallengeBound skip it while null.
     */
    var resultContent: ChallengeQuestionReceiver? = null
        protected set

    /**
     * Null when the share button resource ID is 0 or no such view exists in the inflated layout.
     */
    val shareButton: ImageButton?
    val challengeActivity: ChallengeActivity
    val challenge: Challenge

    /**
     * Taken from the challenge on each loadChallenge; share and drawShareText do nothing while it
     * is null.
     */
    var currentQuestion: Question? = null
        private set

    val questionDescriptionView: ChallengeQuestionView?
    private var showAnswer = false
    private val mainHandler: Handler
    /**
     * Set only to NoOpChallengeListener in the constructor; asContentHolder returns it unless
     * overridden.
     */
    private val questionContent: ChallengeQuestionContent?
    protected open val isFinishOnChallengeLoad: Boolean = true
    /**
     * Kept as fields, so each post reuses one Runnable instance per action.
     */
    private val resumeRunnable = Runnable { resumeChallenge(this) }
    private val nextQuestionRunnable = Runnable { goToNextQuestion(this) }

    /**
     * Finds the description view in the inflated layout by resource ID and passes a null view to
     * the main constructor.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        @LayoutRes questionContentViewResourceID: Int,
        questionDescriptionViewResourceID: Int,
        @IdRes shareButtonResourceID: Int
    ) : this(
        challengeActivity,
        questionContentViewResourceID,
        questionDescriptionViewResourceID,
        null,
        shareButtonResourceID
    )

    /**
     * Adopts a description view created elsewhere; passing 0 as the resource ID makes the main
     * constructor use this view.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        @LayoutRes questionContentViewResourceID: Int,
        questionDescriptionView: ChallengeQuestionView?,
        @IdRes shareButtonResourceID: Int
    ) : this(
        challengeActivity,
        questionContentViewResourceID,
        0,
        questionDescriptionView,
        shareButtonResourceID
    )

    constructor(
        challengeActivity: ChallengeActivity,
        @LayoutRes questionContentViewResourceID: Int,
        questionDescriptionViewResourceID: Int,
        questionDescriptionView: ChallengeQuestionView?,
        @IdRes shareButtonResourceID: Int
    ) {
        this.challengeActivity = challengeActivity
        challenge = challengeActivity.challenge
        // attachToRoot is false: the activity's contentView only supplies layout parameters, and
        // the container is not added to it here.
        contentContainer = LayoutInflater.from(challengeActivity)
            .inflate(
                questionContentViewResourceID,
                challengeActivity.contentView,
                false
            ) as ViewGroup
        // A nonzero resource ID wins and any passed view is ignored; with ID 0 the passed view
        // (possibly null) is used after its ID is overwritten.
        this.questionDescriptionView = if (questionDescriptionViewResourceID != 0) {
            contentContainer.findViewById(questionDescriptionViewResourceID)
        } else {
            questionDescriptionView?.apply {
                setId(R.id.qk_challenge_question_description)
            }
        }
        if (shareButtonResourceID != 0) {
            val buttonShare = contentContainer.findViewById<ImageButton>(shareButtonResourceID)
            if (buttonShare != null) {
                buttonShare.setOnClickListener { onShareButtonClick(this, it) }
                this.shareButton = buttonShare
                // When the qk_safe_mode boolean resource is true, the button keeps its listener
                // but is made INVISIBLE, so it keeps its layout space.
                if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
                    buttonShare.visibility = View.INVISIBLE
                }
            } else {
                this.shareButton = null
            }
        } else {
            this.shareButton = null
        }
        mainHandler = Handler(Looper.getMainLooper())
        questionContent = NoOpChallengeListener
    }

    /**
     * Text comes from getShareText and falls back to the resource question text when it is blank
     * (the default returns ""). It is formatted as text followed by the share title and question
     * category in parentheses, and the application information then wraps it into the final
     * message.
     */
    private fun buildShareMessage(question: Question): String {
        var text = getShareText()
        if (text.isBlank()) {
            text = challengeActivity.resources.getString(R.string.qk_tell_me_the_answer_of_the_question)
        }
        return AppConfigHolder.applicationInformation().getShareAppMessage(challengeActivity,
            String.format(Locale.JAPAN, "%s (%s %s)", text, AppConfigHolder.applicationInformation().getShareTitle(challengeActivity),
                question.buildQuestionCategoryString()
            )
        )
    }

    /**
     * コンテキストの画像をシェアに含める
     *
     * @return 画像をシェアに含める場合は true
     */
    open fun canShareImage(): Boolean {
        return false
    }

    /**
     * メインスレッドで次の問題へ進める
     *
     */
    protected open fun postNextQuestion() {
        // Posting, rather than calling goToNextQuestion directly, delays the move until current
        // main-thread work such as onFinishing has returned.
        mainHandler.post(nextQuestionRunnable)
    }

    protected fun postResumeChallenge() {
        mainHandler.post(resumeRunnable)
    }

    fun updateDescription(challenge: Challenge) {
        questionDescriptionView?.bindChallenge(challenge)
    }

    /**
     * [Challenge] 読み込み完了時の処理
     *
     * @param challenge 対象の [Challenge]
     */
    open fun onChallengeBound(challenge: Challenge) {
        questionDescriptionView?.refreshChallenge(challenge)
        resultContent?.onChallengeChanged(challenge)
    }

    /**
     * ユーザー回答のイベント
     *
     * @param challenge 対象の [Challenge]
     * @param userChoice ユーザー回答
     */
    open fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        // Answering is locked as soon as one choice arrives, so a second tap cannot submit again
        // once a subclass implements setAnswerEnabled.
        setAnswerEnabled(false)
        questionDescriptionView?.hidePlaySoundButton()
    }

    /**
     * 表示生成時のイベント
     *
     */
    open fun onAttached() {}

    /**
     * 終了時のイベント
     *
     */
    open fun onFinishing() {
        // The description view is reset before the next-question move is queued; the move itself
        // runs later on the main looper.
        questionDescriptionView?.reset()
        postNextQuestion()
    }

    /**
     * [Challenge] の読み込みイベント
     *
     * @param challenge 対象の [Challenge]
     */
    open fun loadChallenge(challenge: Challenge) {
        // Order matters: onQuestionSet runs before the answer is hidden and the views receive the
        // challenge, onQuestionChanged runs after they have it, and the activity is resumed only
        // after both.
        currentQuestion = challenge.currentQuestion
        if (currentQuestion != null) {
            onQuestionSet(currentQuestion!!)
        }
        setShowAnswer(false)
        if (resultContent != null) {
            resultContent!!.setQuestionWithChallenge(challenge)
        }
        questionDescriptionView?.setQuestionWithChallenge(challenge)
        if (currentQuestion != null) {
            onQuestionChanged(currentQuestion!!)
        }
        // True by default; with false, loading does not resume the challenge, and
        // postResumeChallenge is the deferred way for a subclass to do it.
        if (this.isFinishOnChallengeLoad) {
            challengeActivity.resumeChallenge()
        }
        contentContainer.invalidate()
    }

    /**
     * 出題の切り替え
     *
     */
    protected open fun onQuestionSet(currentQuestion: Question) {}

    /**
     * 出題の通知
     *
     * @param currentQuestion 対象の [Question]
     */
    protected open fun onQuestionChanged(currentQuestion: Question) {}

    /**
     * 回答の表示切替
     *
     * @param value 回答を表示する場合は true
     */
    open fun setShowAnswer(value: Boolean) {
        showAnswer = value
        if (questionDescriptionView != null) {
            questionDescriptionView.setShowAnswer(value)
        }
    }

    /**
     * 現在の問題をシェアする
     *
     * @param shareType シェア先
     */
    open fun share(shareType: ShareType) {
        // With no question loaded nothing is shared. The bitmap argument is null unless
        // canShareImage is overridden to return true.
        if (currentQuestion != null) {
            ActivityLauncher.share(
                challengeActivity,
                shareType,
                challengeActivity.getString(R.string.qk_message_share_title),
                buildShareMessage(currentQuestion!!),
                getPreviewBitmap()
            )
        }
    }

    open fun getShareText(): String {
        return ""
    }

    open fun getPreviewBitmap(): Bitmap? {
        if (!canShareImage()) return null
        // Besides canShareImage, a missing description view also yields no image.
        val descriptionView = questionDescriptionView ?: return null
        val rect = LayoutDimens.shareImageRect()
        // The image size comes from LayoutDimens.shareImageRect, not from the on-screen view size.
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With a background resource, that image is scaled from its full bounds into rect first
        // and the description content is drawn over it. The loaded background is recycled
        // afterwards because its pixels are already on the canvas.
        if (descriptionView.getBackgroundDrawableResourceIDForDrawImage() != 0) {
            val backgroundBitmap =
                LayoutDimens.loadBitmap(challengeActivity, descriptionView.getBackgroundDrawableResourceIDForDrawImage())
            if (backgroundBitmap != null) {
                canvas.drawBitmap(
                    backgroundBitmap,
                    Rect(
                        0,
                        0,
                        backgroundBitmap.width,
                        backgroundBitmap.height
                    ), rect, null
                )
                descriptionView.drawContent(canvas)
                backgroundBitmap.recycle()
            }
        } else {
            descriptionView.drawContent(canvas)
        }
        // The text lines are drawn last, so they sit above both the background and the content.
        drawShareText(canvas, rect)
        return bitmap
    }

    /**
     * Draws three lines with a 20 px bold paint: the share title, the question category and the
     * request-for-answer message. Offsets come from renderHeight: with the default 56, heightText
     * is 28, so the title uses 4 (28 - 24), the category 28 and the message rect.height() - 40,
     * which is 360 for a 400-high rect.
     */
    fun drawShareText(
        canvas: Canvas,
        rect: Rect,
        color: Int = Color.BLACK,
        renderHeight: Int = 56
    ) {
        if (currentQuestion == null) {
            return
        }
        val paint = Paint()
        paint.textSize = 20.0f
        paint.color = color
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.isAntiAlias = true
        val shareTitle = AppConfigHolder.applicationInformation().getShareTitle(challengeActivity)
        val heightText = renderHeight / 2
        LayoutDimens.drawText(
            canvas,
            shareTitle,
            LayoutDimens.rect(
                0,
                heightText - 24,
                rect.width(),
                24
            ),
            paint
        )
        LayoutDimens.drawText(
            canvas, currentQuestion!!.buildQuestionCategoryString(), LayoutDimens.rect(
                0,
                heightText,
                rect.width(),
                24
            ), paint
        )
        val shareMessage = challengeActivity.getString(R.string.qk_tell_me_the_answer_of_the_question)
        LayoutDimens.drawText(
            canvas, shareMessage, LayoutDimens.rect(
                0,
                rect.height() - heightText - 12,
                rect.width(),
                24
            ), paint
        )
    }

    open fun asContentHolder(): ChallengeQuestionContent? = questionContent

    /**
     * A new or retried challenge is set up; the answer state is cleared.
     */
    open fun reset(challenge: Challenge) {
        setShowAnswer(false)
    }

    /**
     * The question is active: the user may answer from now on.
     */
    open fun startQuestion() {
        setAnswerEnabled(true)
    }

    /**
     * No-op by default; startQuestion, onUserChoice and showResult all route answer locking
     * through this, so subclasses override it to lock or unlock their answer controls.
     */
    open fun setAnswerEnabled(enabled: Boolean) {}

    /**
     * The last question is done and the challenge result is shown.
     */
    open fun showResult(challenge: Challenge) {
        setAnswerEnabled(false)
    }

    /**
     * The per-question result was closed.
     */
    open fun resetAnswer() {
        setShowAnswer(false)
    }

    companion object {
        private fun onShareButtonClick(holder: QuestionContentViewHolder, view: View?) {
            // The button is disabled only while share runs synchronously and is re-enabled right
            // after, whether or not anything was shared.
            view?.isEnabled = false
            holder.share(ShareType.Others)
            view?.isEnabled = true
        }

        /**
         * Resumes the challenge; it does not close the activity.
         */
        private fun resumeChallenge(holder: QuestionContentViewHolder) {
            holder.challengeActivity.resumeChallenge()
        }

        private fun goToNextQuestion(holder: QuestionContentViewHolder) {
            holder.challengeActivity.goToNextQuestion()
        }
    }
}
