/*
 * Requests and releases audio focus through the platform AudioManager and logs whether each
 * request was granted. The constructor stores the AudioManager in a static field, so all instances
 * share the one fetched most recently. An instance must be constructed before requestFocus is
 * called, while abandonFocus skips the call when no manager was ever stored.
 */
package app.bridge;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.solvavo.android.KonyApplication;

public class AudioFocusManager {
    private static AudioManager audioManager;
    private static final String logTag = "AudioFocus";

    public AudioFocusManager(Context context){
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Builds the request from the duration hint, attributes and listener, and returns true only
     * for AUDIOFOCUS_REQUEST_GRANTED; a delayed or failed answer returns false.
     */
    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener audioFocusChangeListener, int streamType, int durationHint, AudioAttributes attr){
        AudioFocusRequest focusRequest =
                new AudioFocusRequest.Builder(durationHint)
                        .setAudioAttributes(attr)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build();
        if(audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "AudioFocus Audio focus received");
            return true;
        }else{
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "AudioFocus Audio focus not received");
            return false;
        }
    }

    /**
     * Pass the same listener that was given to requestFocus so the manager releases that holder's
     * focus.
     */
    public void abandonFocus(AudioManager.OnAudioFocusChangeListener audioFocusChangeListener){
        if(audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }
}
