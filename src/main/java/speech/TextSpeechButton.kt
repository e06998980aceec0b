/*
 * An icon-only image button using the platform's speak-now drawable.
 */
package speech

import android.content.Context
import android.widget.ImageButton

/**
 * 問題の読み上げ (音声入力) 画面を開くボタン。マイクのアイコン。
 */
class TextSpeechButton(context: Context) : ImageButton(context) {
    init {
        setImageResource(android.R.drawable.ic_btn_speak_now)
        // Gives the textless button a label for accessibility services.
        contentDescription = "speech"
    }
}
