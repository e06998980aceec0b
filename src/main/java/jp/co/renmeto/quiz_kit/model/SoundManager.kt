package jp.co.renmeto.quiz_kit.model

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * The sound manager: short effects through a SoundPool preloaded with the style's sounds
 * (oggSoundPlayer), longer sounds and the BGM through MediaPlayers. The switch ("GR#isSoundOn") and
 * the volumes (keys = the settings classes' names, values "0.0".."1.0") live in the default
 * preferences the settings screen writes.
 */
class SoundManager private constructor(context: Context, soundResIDs: IntArray) {
    companion object {
        const val IS_SOUND_ON_KEY = "GR#isSoundOn"
        private const val BGM_VOLUME_KEY = "jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume"
        private const val SE_VOLUME_KEY = "jp.co.renmeto.quiz_kit.model.settings.SESoundVolume"
        private const val QUESTION_VOLUME_KEY = "jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume"

        /**
         * instance throws until reset has run once.
         */
        private lateinit var shared: SoundManager

        /** Builds the singleton anew (QuizApplication.onCreate, after the style is known). */
        @JvmStatic
        fun reset(context: Context, soundResIDs: IntArray) {
            // Releases the old SoundPool and players first, so a rebuild does not leave earlier
            // sounds playing or holding resources.
            if (::shared.isInitialized) shared.release()
            // Uses the application context, so the singleton keeps no activity alive.
            shared = SoundManager(context.applicationContext, soundResIDs)
        }

        val instance: SoundManager get() = shared

        /**
         * Values are stored as strings, e.g. "0.5" gives 0.5f. A missing or unparsable value means
         * full volume, 1f.
         */
        private fun volumeOf(context: Context, key: String): Float =
            PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)?.toFloatOrNull() ?: 1f
    }

    private val appContext = context
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Read once at construction. Later changes go through setIsSoundOn, which also writes the
     * preference.
     */
    var isSoundOn: Boolean = preferences.getBoolean(IS_SOUND_ON_KEY, true)
        private set
    var volumeBGM: Float = 1f
        private set
    var volumeSE: Float = 1f
        private set
    var volumeQuestion: Float = 1f
        private set

    val oggSoundPlayer = OggSoundPlayer(context, soundResIDs)

    private var bgmPlayer: MediaPlayer? = null
    private var bgmResID: Int = 0
    private val players = mutableListOf<MediaPlayer>()

    /**
     * Runs after every property above is initialised, bgmPlayer included, which updateVolume
     * touches. The 1f starting volumes only last until here.
     */
    init {
        updateVolume(context)
    }

    /** Short effects, preloaded; a sound not loaded in advance is loaded on first play. */
    inner class OggSoundPlayer(private val context: Context, soundResIDs: IntArray) {
        /**
         * At most 8 effect streams play at once.
         */
        private val soundPool: SoundPool = SoundPool.Builder()
            .setMaxStreams(8)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        private val soundIDs = mutableMapOf<Int, Int>()
        /**
         * Read when the player is built. It follows later preference changes only through this
         * class's own updateVolume, not SoundManager.updateVolume.
         */
        private var volume: Float = volumeOf(context, SE_VOLUME_KEY)

        init {
            soundResIDs.forEach { load(it) }
        }

        /**
         * getOrPut caches the SoundPool id per resource, so each resource loads once. SoundPool
         * loads asynchronously, so a sound first loaded here may not be ready when played.
         */
        private fun load(resID: Int): Int = soundIDs.getOrPut(resID) { soundPool.load(context, resID, 1) }

        fun play(resID: Int) {
            // A resID of 0 means no sound.
            if (!isSoundOn || resID == 0) return
            // Priority 1, no loop (0), normal rate (1f).
            soundPool.play(load(resID), volume, volume, 1, 0, 1f)
        }

        fun updateVolume(context: Context) {
            volume = volumeOf(context, SE_VOLUME_KEY)
        }

        internal fun autoPause() = soundPool.autoPause()

        internal fun release() = soundPool.release()
    }

    fun setIsSoundOn(context: Context, isOn: Boolean) {
        isSoundOn = isOn
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_SOUND_ON_KEY, isOn).apply()
        // Switching off also stops whatever is playing; switching on starts nothing.
        if (!isOn) stopSounds()
    }

    fun updateVolume(context: Context) {
        volumeBGM = volumeOf(context, BGM_VOLUME_KEY)
        volumeSE = volumeOf(context, SE_VOLUME_KEY)
        volumeQuestion = volumeOf(context, QUESTION_VOLUME_KEY)
        // A playing BGM takes the new volume at once. One-off sounds keep the volume they started
        // with.
        bgmPlayer?.setVolume(volumeBGM, volumeBGM)
    }

    /** Plays a sound once at the question volume (or the given one). */
    fun play(context: Context, resID: Int, volume: Float = volumeQuestion) {
        if (!isSoundOn || resID == 0) return
        // create returns null when the resource cannot be prepared, and the sound is then skipped.
        val player = MediaPlayer.create(context, resID) ?: return
        player.setVolume(volume, volume)
        // Each finished player removes itself and is released, so players holds only sounds still
        // playing.
        player.setOnCompletionListener {
            players.remove(it)
            it.release()
        }
        // Tracked so stopSounds can stop and release sounds cut off mid-play.
        players.add(player)
        player.start()
    }

    /** Loops resID as the BGM; the same BGM already playing goes on. */
    fun playBGM(context: Context, resID: Int) {
        if (!isSoundOn) return
        // Asking for the BGM that is already playing leaves it running instead of restarting it.
        if (bgmPlayer != null && bgmResID == resID) return
        // Only one BGM plays at a time.
        stopBGM()
        val player = MediaPlayer.create(context, resID) ?: return
        player.isLooping = true
        player.setVolume(volumeBGM, volumeBGM)
        player.start()
        bgmPlayer = player
        bgmResID = resID
    }

    fun playStudyBGM(context: Context) = playBGM(context, R.raw.qk_study_bgm)

    fun stopBGM() {
        bgmPlayer?.run {
            stop()
            release()
        }
        bgmPlayer = null
        // 0 marks "no BGM", so the next playBGM starts whatever it is given.
        bgmResID = 0
    }

    /** Stops everything playing: effects, one-off sounds and the BGM. */
    fun stopSounds() {
        oggSoundPlayer.autoPause()
        // Released players must not be touched again, which is why the list is cleared right
        // after.
        players.forEach {
            it.stop()
            it.release()
        }
        players.clear()
        stopBGM()
    }

    private fun release() {
        stopSounds()
        oggSoundPlayer.release()
    }
}
