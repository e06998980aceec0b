package jp.co.renmeto.quiz_kit.model.settings

/**
 * The sound-effect volume setting (key = this class's name, read by SoundManager).
 */
object SESoundVolume : SoundVolumeLevel.Setting("jp.co.renmeto.quiz_kit.model.settings.SESoundVolume")
