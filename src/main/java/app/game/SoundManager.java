/*
 * Loads the game's sound effects into one static SoundPool and plays them by id. Each id field
 * starts at -1, which playSound treats as not loaded; on emulators, where loadSounds returns
 * before creating the pool, those requests are therefore ignored. Playback also needs enabled to
 * be true, and reset stops the one tracked stream.
 */
package app.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.calnoria.eggshoot.R;
import com.calnoria.eggshoot.global_platform;

public abstract class SoundManager
{

    public int     bonusSoundId = -1;
    public int     bubbleBreakSoundId = -1;
    public int     ceilDownSoundId = -1;
    public int     gemBreakSoundId = -1;
    public int     gemLandSoundId = -1;
    public int     messageSoundId = -1;
    public int     pushupSoundId = -1;
    public int     selectButtonSoundId = -1;
    public int     stoneDropSoundId = -1;
    public int     thunderSoundId = -1;
    public int     newGemSoundId = -1;
    public int     currentStreamId = -1;
    /**
     * Static, so every instance shares the pool created by the last loadSounds call.
     */
    public static SoundPool soundPool;
    /**
     * Defaults to false, so nothing plays until it is set.
     */
    public boolean enabled;

    public final void loadSounds()
    {
        String fingerprint;
        String hardware;
        String model;
        String product;
        boolean flag;

        // Sounds are not loaded on emulators
        if ((!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                && !(fingerprint = Build.FINGERPRINT).startsWith("generic") && !fingerprint.startsWith("unknown")
                && !(hardware = Build.HARDWARE).contains("goldfish") && !hardware.contains("ranchu")
                && !(model = Build.MODEL).contains("google_sdk") && !model.contains("Emulator")
                && !model.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains("Genymotion")
                && !(product = Build.PRODUCT).contains("sdk_google") && !product.contains("google_sdk") && !product.contains("sdk")
                && !product.contains("sdk_x86") && !product.contains("vbox86p") && !product.contains("emulator")
                && !product.contains("simulator"))
        {
            flag = false;
        }
        else
        {
            flag = true;
        }

        if (flag)
        {
            return;
        }

        // The hardware volume keys then adjust the music stream while this activity is in front.
        global_platform.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        global_platform.activity.getAssets();

        // API 21 and later build the pool through the builders; both paths cap simultaneous
        // streams at 5.
        if (Build.VERSION.SDK_INT >= 21)
        {
            AudioAttributes audioattributes = (new android.media.AudioAttributes.Builder()).setUsage(14).setContentType(4).build();
            soundPool = (new android.media.SoundPool.Builder()).setAudioAttributes(audioattributes).setMaxStreams(5).build();
        }
        else
            {
            soundPool = new SoundPool(5, 3, 0);
        }

        Context context = global_platform.activity.getApplicationContext();
        // load returns an id at once and decodes in the background, so playing a sound before its
        // load finishes gives no sound.
        bonusSoundId = soundPool.load(context, R.raw.sound_bonus, 1);
        bubbleBreakSoundId = soundPool.load(context, R.raw.sound_bubble_break, 1);
        ceilDownSoundId = soundPool.load(context, R.raw.sound_ceil_down, 1);
        gemBreakSoundId = soundPool.load(context, R.raw.sound_gem_break, 1);
        gemLandSoundId = soundPool.load(context, R.raw.sound_gem_land, 1);
        messageSoundId = soundPool.load(context, R.raw.sound_message, 1);
        pushupSoundId = soundPool.load(context, R.raw.sound_pushup, 1);
        selectButtonSoundId = soundPool.load(context, R.raw.sound_select_button, 1);
        stoneDropSoundId = soundPool.load(context, R.raw.sound_stone_drop, 1);
        thunderSoundId = soundPool.load(context, R.raw.sound_thunder, 1);
        gameOverWarningSoundId = soundPool.load(context, R.raw.sound_gameover_warning, 1);
        newGemSoundId = soundPool.load(context, R.raw.sound_new_gem_comming, 1);
        soundPool.load(context, R.raw.sound_puzzle_clear, 1);
        soundPool.load(context, R.raw.sound_game_over, 1);
        soundPool.load(context, R.raw.sound_puzzle_alert, 1);
    }

    /**
     * Plays once at full volume on both channels, with priority 0, no loop and normal rate; any
     * exception from the pool is swallowed, so a failed play never reaches the caller.
     */
    public final void playSound(int soundId)
    {
        if (enabled)
        {
            if (soundId != -1) {
                try
                {
                    soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    return;
                }
                catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Stops the tracked stream and then marks it -1, so a second call does nothing.
     */
    public final void reset()
    {
        if (currentStreamId != -1)
        {
            soundPool.stop(currentStreamId);
            currentStreamId = -1;
        }
    }

    /**
     * Set by loadSounds like the ids above; it is -1 until then.
     */
    public   int gameOverWarningSoundId = -1;

}
