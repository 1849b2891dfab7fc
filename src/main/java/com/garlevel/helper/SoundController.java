/*
 * Static shortcuts over the SoundManager singleton that start a sound by id, stop one, or stop
 * every media-player sound.
 */
package com.garlevel.helper;

public class SoundController {

	public static void soundControllerResetOnLevelComplete() {
		SoundManager.getInstance().stopSound();
	}


    /**
     * A media-player sound is started looping only when it is not already playing, so repeated
     * calls don't restart it. A pool sound fires again on every call.
     */
    public static void soundPlayController(int soundId) {
       
        SoundManager.SoundFile file = SoundManager.getInstance().getFile(soundId);
        if (file.getType() == SoundManager.SoundFile.TYPE_MEDIA_PAYER) {
            if (!SoundManager.getInstance().isPlaying(soundId)) {
                //soundId, looping
                SoundManager.getInstance().playSound(soundId, true);
            }
        } else {
            SoundManager.getInstance().playSound(soundId);
        }
    }

    public static void soundStopController(int soundId) {
        // An id of -1 means there is nothing to stop.
        if (soundId != -1) {
            SoundManager.getInstance().stopSound(soundId);
        }
    }
}
