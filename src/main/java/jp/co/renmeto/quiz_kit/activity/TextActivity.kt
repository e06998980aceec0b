/*
 * Builds its view in code from three extras: a title, a selectable text, and an optional drawable
 * shown above the text. Everything is placed in a scrolling column.
 */
package jp.co.renmeto.quiz_kit.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows a title, a text and an optional image given by the extras below. */
class TextActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A missing extra reads as 0, which means no image, so this screen has no image row.
        val imageId = intent.getIntExtra(EXTRA_IMAGE_ID, 0)
        if (imageId != 0) column.addView(ImageView(this).apply { setImageResource(imageId) })
        // The text stays selectable so the user can copy it. A missing EXTRA_TEXT gives null,
        // which shows as an empty view.
        column.addView(TextView(this).apply { text = intent.getStringExtra(EXTRA_TEXT); setTextIsSelectable(true) })
        // ScrollView accepts only one child, so the image and text are wrapped in a single
        // vertical column.
        setContentView(ScrollView(this).apply { addView(column) })
    }

    companion object {
        const val EXTRA_TITLE = "jp.co.renmeto.quiz_kit.activity.TextActivity.title"
        const val EXTRA_TEXT = "jp.co.renmeto.quiz_kit.activity.TextActivity.text"
        const val EXTRA_IMAGE_ID = "jp.co.renmeto.quiz_kit.activity.TextActivity.image_id"
    }
}
