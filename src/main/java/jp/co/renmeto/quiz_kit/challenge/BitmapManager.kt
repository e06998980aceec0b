package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.util.SparseArray

/**
 * Manages dynamically created bitmaps. Call [recycleAll] to destroy
 * these bitmaps.
 */
object BitmapManager {

  private var bitmaps = SparseArray<Bitmap>()

  @Synchronized fun recycleAll() {
    val size = bitmaps.size()
    for (i in 0 until size) {
      bitmaps.valueAt(i).recycle()
    }
    // Cleared after recycling so a later call never touches the already recycled bitmaps again.
    bitmaps.clear()
  }

}
