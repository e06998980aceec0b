package jp.co.renmeto.quiz_kit.model.settings

/**
 * The question-sound volume setting (key = this class's name, read by SoundManager).
 */
object QuestionSoundVolume : SoundVolumeLevel.Setting("jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume")
