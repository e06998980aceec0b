package cells

import jp.co.renmeto.quiz_kit.study.ClickLocker

/**
 * A cell that acts as a button (it starts something at once rather than showing a study object).
 */
abstract class InputButton(clickLocker: ClickLocker) : CellViewModel(clickLocker)
