/*
 * A question area that holds an image view and a text view, plus an optional play-sound button.
 * refreshChallenge applies the question type's text size, gravity and text-to-image weight split.
 * It also adds the button once when the challenge has sound. Setting question then shows or hides
 * the text, image and button, and moves the button. Call refreshChallenge before setting question:
 * the text gravity is read when the button is added, and updateContent only moves a button that
 * already exists.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import config.AppConfigHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import app.util.LayoutDimens

open class TextImageQuestionDescriptionView : ChallengeQuestionView {

    /**
     * These params are built in addPlaySoundButton and reused whenever text or an image is
     * visible.
     */
    private var buttonLayoutParams: LinearLayout.LayoutParams? = null
    /**
     * These are created lazily, the first time a question has neither text nor an image.
     */
    private var centeredLayoutParams: LinearLayout.LayoutParams? = null

    protected val textView: TextView
    protected val imageView: ImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // refreshChallenge adds a play-sound button only while this flag is set.
        canHasPlaySoundButton = true

        textView = TextView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color))
            if (AppConfigHolder.challengeTextTypeFace != null) {
                setTypeface(AppConfigHolder.challengeTextTypeFace)
            }
            ellipsize = null
            setHorizontallyScrolling(false)
            // Default 4 dp side padding; addPlaySoundButton may replace it.
            setPadding(LayoutDimens.dpToPx(4), 0, LayoutDimens.dpToPx(4), 0)
        }

        imageView = ImageView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingTop),
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingBottom))
        }

        // The image is added before the text, and the button, when added, comes after both.
        addView(imageView)
        addView(textView)
    }

    private fun addPlaySoundButton(isHorizontal: Boolean) {
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val button_margin = resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_horizontal_play_sound_button_margin)

        if (isHorizontal) {
            // This is an exact comparison, so it relies on refreshChallenge setting gravity first.
            // Only plain CENTER shifts the text right by the button size plus margin. Any other
            // gravity, such as CENTER_VERTICAL, gets the 4 dp sides back.
            if (textView.gravity == Gravity.CENTER) {
                textView.setPadding(buttonSize + button_margin, 0, 0, 0)
            } else {
                textView.setPadding(LayoutDimens.dpToPx(4), 0, LayoutDimens.dpToPx(4), 0)
            }
        } else {
            // In vertical orientation, the text is pushed down by the button size plus margin
            // instead.
            textView.setPadding(0, buttonSize + button_margin, 0, 0)
        }

        playSoundButton = PlaySoundImageButton(context).apply {
            // Weight 0 keeps the button square at its fixed size; for example, a 48 px
            // qk_button_size gives 48 by 48, whatever weights the text and image take.
            buttonLayoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize, 0f).apply {
                if (isHorizontal) {
                    gravity = Gravity.CENTER_VERTICAL
                    setMargins(0, 0, button_margin, 0)
                } else {
                    gravity = Gravity.RIGHT
                    setMargins(0, 0, button_margin, button_margin)
                }
            }
            layoutParams = buttonLayoutParams
        }
        addView(playSoundButton)
    }

    private fun updateContent(question: Question) {
        // isBlank counts empty and whitespace-only strings as missing.
        val noDescription = question.description.isBlank()
        val noImage = question.imagePath.isBlank()
        textView.visibility = if (!noDescription) View.VISIBLE else View.GONE
        imageView.visibility = if (!noImage) View.VISIBLE else View.GONE
        if (!noDescription) {
            setTextFrom(question)
        } else {
            // This clears the previous question's text, so it does not linger while the view is
            // hidden.
            textView.text = ""
        }
        if (!noImage) {
            imageView.setImageResource(LayoutDimens.drawableResID(context, question.imagePath))
        } else {
            // This drops the previous question's image.
            imageView.setImageDrawable(null)
        }
        playSoundButton?.run {
            // The button is hidden for a question with no sound, even when other questions in the
            // challenge have sound.
            visibility = if (question.soundPath.isBlank()) View.GONE else View.VISIBLE
            if (!noDescription || !noImage) {
                // The identity check skips reassigning params the button already has.
                if (layoutParams !== buttonLayoutParams) {
                    layoutParams = buttonLayoutParams
                }
            } else {
                // 説明も画像もない場合は再生ボタンを中央に置く
                if (centeredLayoutParams == null) {
                    val width = buttonLayoutParams?.width ?: 0
                    // Width is used for both dimensions, so the centered button keeps the same
                    // square size; it is 0 if buttonLayoutParams is null.
                    centeredLayoutParams = LinearLayout.LayoutParams(buttonLayoutParams?.width ?: 0, width, buttonLayoutParams?.weight ?: 0f)
                    centeredLayoutParams?.gravity = Gravity.CENTER
                }
                if (layoutParams !== centeredLayoutParams) {
                    layoutParams = centeredLayoutParams
                    // The container's own gravity becomes CENTER here; the branch with content
                    // does not change it back.
                    this@TextImageQuestionDescriptionView.setGravity(Gravity.CENTER)
                }
            }
        }
    }

    override fun drawContent(canvas: Canvas) = Unit

    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question
            // A null question leaves the current content on screen.
            question?.let { updateContent(it) }
        }

    override fun refreshChallenge(challenge: Challenge) {
        val questionType = challenge.quizCategory.questionType
        // Scrolling is set only for description-type questions.
        if (questionType.isDescription) {
            textView.movementMethod = ScrollingMovementMethod.getInstance()
        }
        // The type's dimen, in px, is passed through LayoutDimens.scaledTextSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.scaledTextSize(context.resources.getDimensionPixelSize(questionType.textSizeResID)))
        textView.gravity = context.resources.getInteger(questionType.textGravityResID)
        // The integer percent becomes a fraction. For example, 60 gives a quota of 0.6, so the
        // text gets weight 0.6 and the image 0.4 along the main axis.
        val quota = context.resources.getInteger(questionType.textQuotaResID) / 100.0f
        val isHorizontal = orientation == LinearLayout.HORIZONTAL
        // The null check means the button is added at most once per view.
        if (canHasPlaySoundButton && challenge.hasSoundPath && playSoundButton == null) {
            addPlaySoundButton(isHorizontal)
        }
        if (isHorizontal) {
            // Zero size along the main axis lets the weights alone split it.
            textView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, quota)
            imageView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f - quota)
        } else {
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, quota)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f - quota)
        }
    }

    override fun setOffset(add: Float, multi: Float) {
        // add is extra spacing in px and multi is a line-height multiplier.
        textView.setLineSpacing(add, multi)
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textView.setPadding(left, top, right, bottom)
    }

    fun refreshQuestion() {
        // This reapplies the content for the current question; it does nothing when no question is
        // set.
        question?.let { updateContent(it) }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textView.setTextColor(color)
    }


    /**
     * This is open so subclasses can change how the description reaches textView; a null question
     * or description leaves the text as it is.
     */
    open fun setTextFrom(question: Question?) {
        question?.description?.let { LayoutDimens.setText(textView, it) }
    }

    override fun setTextSize(dimenResourceID: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.scaledTextSize(context.resources.getDimensionPixelSize(dimenResourceID)))
    }
}
