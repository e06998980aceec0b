/*
 * Shows the result effect for each question: an icon for the answer kind, a next button that can
 * slide in, and optional sound, text-speech and share buttons added to the effect view at runtime.
 * onQuestionShown stores the question and creates each extra button the first time its feature
 * applies, then keeps it. onAnswered restarts the auto-hide timer, draws the icon through
 * showResult and decides whether the next button stays, hides or animates. The extra buttons form
 * a row along the bottom, read right to left: each new button anchors LEFT_OF the one created
 * before it, falling back to the next button, so the order of creation sets the layout.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import config.AppConfigHolder
import intents.QuestionIntentReader
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.ActivityStarter
import jp.co.renmeto.quiz_kit.feature.QuestionShareFeature
import jp.co.renmeto.quiz_kit.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import launcher.ActivityLauncher
import speech.TextSpeechButton
import app.util.DebugLog

open class IconQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity, layoutID: Int,
    private val showSingleIcon: Boolean, private val showNextButton: Boolean,
    autoHide: Boolean)
  : QuestionResultEffectViewHolder(challengeActivity, layoutID) {

  /**
   * Uses the stock icon result layout. A custom layout passed to the other constructor must still
   * contain the icon view, because iconView is cast without a null check.
   */
  constructor(challengeActivity: ChallengeActivity, showSingleIcon: Boolean, showNextButton: Boolean, autoHide: Boolean)
      : this(challengeActivity, R.layout.qk_challenge_icon_question_result_effect, showSingleIcon, showNextButton, autoHide)

  /**
   * The icon image view. You can replace the image by [showResult].
   */
  val iconView: ImageView = view.findViewById<View>(R.id.qk_challenge_question_result_icon) as ImageView
  /**
   * Nullable because a layout may leave out the next button, so every use goes through safe calls.
   */
  private val nextButton: View? = view.findViewById(R.id.qk_challenge_question_result_study_next_button)

  private var question: Question? = null
  private var soundButton: PlaySoundImageButton? = null
  /**
   * The button that opens the question text speech activity.
   */
  open var primaryButton: View? = null
  /**
   * The button that shares the question.
   */
  open var secondaryButton: View? = null

  /**
   * If true, the result icon uses the OK/NG images instead of the circle/cross images.
   */
  var correct: Boolean = false
  var animate = true

  /**
   * Shows or hides the result icon until the next result (the card drill keeps it in its corner).
   */
  fun setIconVisible(visible: Boolean) {
    iconView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }

  /**
   * A fixed layout keeps the next button in place (no slide-in animation).
   */
  fun setFixedLayout(fixed: Boolean) {
    animate = !fixed
  }

  fun getEffectView(): View = view

  /**
   * Places the button at the bottom right, just left of the next button. It gets a generated id so
   * the primary and secondary buttons can anchor to it; onQuestionShown stores it in soundButton.
   */
  protected open fun createSoundButton(): PlaySoundImageButton {
    val soundButton = PlaySoundImageButton(view.context)
    val resources = view.context.resources
    val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
    val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
    val margin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
    params.bottomMargin = margin
    params.rightMargin = margin
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
    soundButton.layoutParams = params
    soundButton.id = View.generateViewId()
    view.addView(soundButton)
    return soundButton
  }

  fun setSoundButtonVisibleAndInvisible(visible: Boolean) {
    soundButton?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }

  /**
   * The anchor depends on which buttons exist at call time: it sits left of the sound button if
   * that was already created, and otherwise left of the next button.
   */
  protected fun createPrimaryButton(): ImageButton {
    val button = TextSpeechButton(view.context)
    val resources = view.context.resources
    val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
    val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
    val margin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
    params.bottomMargin = margin
    params.rightMargin = margin
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    params.addRule(RelativeLayout.LEFT_OF, soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
    button.layoutParams = params
    // A generated id lets the secondary button anchor LEFT_OF this button.
    button.id = View.generateViewId()
    view.addView(button)
    return button
  }

  /**
   * Anchors left of the nearest existing button, checking primary, then sound, then the next
   * button. It gets no generated id, so no other view anchors to it.
   */
  protected fun createSecondaryButton(): ImageButton {
    val button = ShareButton(view.context)
    val resources = view.context.resources
    val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
    val params = RelativeLayout.LayoutParams(buttonSize, buttonSize)
    val margin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
    params.bottomMargin = margin
    params.rightMargin = margin
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    params.addRule(RelativeLayout.LEFT_OF, primaryButton?.id ?: soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
    button.layoutParams = params
    view.addView(button)
    return button
  }

  /**
   * Does nothing until onQuestionShown has stored a question. The activity class is looked up by
   * name at runtime, so the module that provides it is optional; when that module is absent, only
   * a debug log is written.
   */
  private fun launchSpeechActivity(activity: ChallengeActivity) {
    val q = question ?: return
    try {
      val activityClass = Class.forName("jp.co.studyswitch.quiz_kit.question_text_speech.QuestionTextSpeechActivity")
      val intent = Intent(context, activityClass)
      QuestionIntentReader.putQuestion(intent, q)
      ActivityStarter.start(activity, intent)
    } catch (e: ClassNotFoundException) {
      DebugLog.logWithContext(
          context,
          "You should implement quiz_kit.question_text_speech in build.gradle")
    }
  }

  override val nextButtonView: View?
    get() = nextButton

  /**
   * A null question leaves the stored question and the buttons unchanged. Each extra button is
   * created at most once per holder. The speech click reads whatever question is stored at click
   * time.
   */
  override fun onQuestionShown(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
    if (question == null) {
      return
    }
    this.question = question
    if (question.hasQuestionResultSound) {
      val soundButton = soundButton ?: createSoundButton()
      this.soundButton = soundButton
      soundButton.setQuestionForQuestionResult(question)
    }
    if (TextSpeechFeature.isTextSpeechQuestionMicrophoneEnabled(view.context)) {
      if (primaryButton == null) {
        val button = createPrimaryButton()
        button.setOnClickListener { launchSpeechActivity(challengeActivity) }
        primaryButton = button
      }
    }
    if (QuestionShareFeature.isQuestionShareEnabled(view.context)) {
      if (secondaryButton == null) {
        val button = createSecondaryButton()
        // The bitmap for the share dialog is captured from the question description view at click
        // time; if the content holder or that view is null, null is passed.
        button.setOnClickListener {
         ActivityLauncher.showDialog(
         challengeActivity, ShareType.Others, challengeActivity.getString(R.string.qk_finish_interstitial_share_title),
         AppConfigHolder.getShareAppMessage(challengeActivity, challengeActivity.getString(R.string.qk_challenge_question_share_message)),
         challengeActivity.questionContentViewHolder?.questionDescriptionView?.captureBitmap())
        }
        secondaryButton = button
      }
    }
  }

  /**
   * Uses INVISIBLE rather than GONE, so the next button keeps its space and the buttons anchored
   * to its left stay in place.
   */
  override fun onNextQuestion(visible: Boolean) {
    nextButtonView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }

  /**
   * Removing the pending hide before posting it again restarts the one-second timer, so a second
   * answer within a second delays the hide instead of queuing a second callback.
   */
  override fun onAnswered(challenge: Challenge, userChoice: UserChoice) {
    val hideRunnable = hideRunnable
    if (hideRunnable != null) {
      handler.removeCallbacks(hideRunnable)
      handler.postDelayed(hideRunnable, 1000)
    }

    showResult(challenge, userChoice)

    // When the holder is disabled or was built without a next button, the next button becomes GONE
    // after the icon is drawn, and no animation runs.
    if (!isEnabled || !showNextButton) {
      nextButtonView?.visibility = View.GONE
      return
    }

    // Animate next button.
    if (animate) {
      // The slide-in starts only when the view has no animation attached.
      if (nextButtonView?.animation == null) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.qk_challenge_question_result_next_button)
        nextButtonView?.startAnimation(animation)
      }
    }
  }

  /**
   * Show result icon as O, X, timeover etc.
   *
   * @param userChoice User's choice to estimate which icon to show.
   */
  open fun showResult(challenge: Challenge, userChoice: UserChoice) {
    // Single-icon mode draws only a MARU answer, as OK when correct is true and as the circle
    // otherwise; every other answer kind hides the icon. Example: correct false with TIMEOVER
    // gives INVISIBLE here, whereas the full mode below shows the timeover image.
    if (showSingleIcon) {
      if (userChoice.answerKind === AnswerKind.MARU) {
        if (correct) {
          iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
        } else {
          iconView.setImageResource(R.drawable.qk_answer_maru)
        }
        iconView.visibility = View.VISIBLE
      } else {
        iconView.visibility = View.INVISIBLE
      }
      return
    }

    // In correct mode, every kind other than MARU, timeover included, gets the NG image. Otherwise
    // MARU, TIMEOVER and all other kinds get the circle, timeover and cross images.
    if (correct) {
      if (userChoice.answerKind === AnswerKind.MARU) {
        iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
      } else {
        iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
      }
    } else {
      if (userChoice.answerKind === AnswerKind.MARU) {
        iconView.setImageResource(R.drawable.qk_answer_maru)
      } else if (userChoice.answerKind === AnswerKind.TIMEOVER) {
        iconView.setImageResource(R.drawable.qk_answer_timeover)
      } else {
        iconView.setImageResource(R.drawable.qk_answer_batsu)
      }
    }
    iconView.visibility = View.VISIBLE
  }

  /**
   * Hides the result icon.
   */
  protected open fun hideIcon() {
    iconView.visibility = View.INVISIBLE
  }

  // Runnable that hides the icon a while after an answer.
  private var hideRunnable: Runnable? = null

  /**
   * hideRunnable is declared below this block, so its null initialiser has not yet run when
   * updateHideRunnable sets it here; the assignment survives only because that declaration has no
   * initialiser bytecode beyond the default null.
   */
  init {
    updateHideRunnable(autoHide)
    if (!showNextButton) {
      nextButtonView?.visibility = View.GONE
    }
  }

  /**
   * Creates or clears the runnable that hides the icon after an answer.
   */
  private fun updateHideRunnable(autoHide: Boolean) {
    // With autoHide false no runnable exists, so onAnswered never schedules a hide, and the icon
    // stays until showResult or setIconVisible changes it.
    if (autoHide) {
      if (hideRunnable == null) {
        hideRunnable = Runnable { hideIcon() }
      }
    } else {
      hideRunnable = null
    }
  }

  // Lazy handler to perform hiding icon.
  private val handler: Handler by lazy { Handler() }

}
