/*
 * Describes a quiz category's look as three Android resource IDs plus a fixed white text colour,
 * and can be serialized. The companion builds it by turning the category id into resource names
 * and resolving each through LayoutDimens; createFromQuizCategory only forwards to createStyle.
 */
package jp.co.renmeto.quiz_kit.style

import android.content.Context
import android.graphics.Color
import jp.co.renmeto.quiz_kit.model.QuizCategory
import app.util.LayoutDimens
import java.io.Serializable

/**
 * クイズ用UIスタイル.
 */
class QKStyle(
    @JvmField val primaryColorResID: Int,
    val buttonBackgroundResID: Int,
    @JvmField val cellBackgroundResID: Int,
) : java.io.Serializable {

    /**
     * No constructor parameter sets this, so every instance built here holds white.
     */
    @JvmField
    val textColor: Int = Color.WHITE

    companion object {

        @JvmStatic
        fun createFromQuizCategory(context: Context, category: QuizCategory): QKStyle {
            return createStyle(context, category)
        }

        fun createStyle(context: Context, quizCategory: QuizCategory): QKStyle {
            val id = quizCategory.id
            // Each name is the id with a fixed suffix, so an id of abc looks up abc_color,
            // abc_button_background and abc_cell_background.
            val primaryColorResID = LayoutDimens.colorResID(context, String.format("%s_color", id))
            val buttonBackgroundResID = LayoutDimens.drawableResID(context, String.format("%s_button_background", id))
            val cellBackgroundResID = LayoutDimens.drawableResID(context, String.format("%s_cell_background", id))
            return QKStyle(primaryColorResID, buttonBackgroundResID, cellBackgroundResID)
        }

        /**
         * シリアライズ用
         */
        private const val serialVersionUID: Long = 1L
    }
}
