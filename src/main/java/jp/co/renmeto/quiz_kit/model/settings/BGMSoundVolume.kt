package jp.co.renmeto.quiz_kit.model.settings

/**
 * The BGM volume setting (key = this class's name, read by SoundManager).
 */
object BGMSoundVolume : SoundVolumeLevel.Setting("jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume")
