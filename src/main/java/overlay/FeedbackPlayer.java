/*
 * Plays scan feedback as a short vibration and a beep. The constructor gets the audio and vibrator
 * services, records whether the VIBRATE permission is granted and preloads the "beep" raw resource
 * into a SoundPool. playFeedback then calls vibrate and playBeep, each gated by its enabled flag
 * and by the ringer mode.
 */
package overlay;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import app.display.ResourceLocator;

public class FeedbackPlayer {
    private AudioManager audioManager = null;
    private SoundPool soundPool = null;
    private Vibrator vibrator = null;

    private int vibratePermission = 0;
    private int beepSoundId = 0;

    private boolean beepEnabled = true;
    private long vibrateDuration = 300L;
    private boolean vibrateEnabled = true;

    public FeedbackPlayer(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // vibrate treats the stored result 0, PackageManager.PERMISSION_GRANTED, as permission
        // present.
        this.vibratePermission = context.getPackageManager().checkPermission("android.permission.VIBRATE", context.getPackageName());

        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        int soundId = ResourceLocator.getResourceId(context, "beep", "raw");
        // A zero id means no beep resource was found, so soundPool stays null and playBeep does
        // nothing.
        if (soundId != 0) {
            this.soundPool = new SoundPool(2, 2, 0);
            this.createSoundPool();
            try {
                // If loading throws, beepSoundId keeps 0 and the stack trace is printed instead of
                // construction failing.
                this.beepSoundId = this.soundPool.load(context, soundId, 1);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void playBeep() {
        // Beeps only in normal ringer mode, so the sound stays off in silent and vibrate modes.
        if (soundPool != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundPool.play(this.beepSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    private void createSoundPool() {
        AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        this.soundPool = (new SoundPool.Builder()).setAudioAttributes(audioAttributes).setMaxStreams(2).build();
    }

    private void vibrate() {
        // Unlike the beep, vibration also runs in vibrate ringer mode; only silent mode suppresses
        // it.
        if (this.vibrator != null && this.vibratePermission == 0 && this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            this.vibrator.vibrate(this.vibrateDuration);
        }

    }

    public void playFeedback() {
        if (this.vibrateEnabled) {
            this.vibrate();
        }

        if (this.beepEnabled) {
            this.playBeep();
        }
    }

    public void setBeepEnabled(boolean enabled) {
        this.beepEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        this.vibrateEnabled = enabled;
    }
}
