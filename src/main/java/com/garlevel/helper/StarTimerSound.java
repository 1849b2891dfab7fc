package com.garlevel.helper;

import java.util.Timer;
import java.util.TimerTask;

public class StarTimerSound {

    private int soundId;
    private int time; // delay in ms before the star sound is stopped
    Timer timer;
    int couter;

    public StarTimerSound(int soundId, int time) {
        this.soundId = soundId;
        this.time = time;
    }

    /**
     * Only the first call plays the sound. Later calls arriving within the delay cancel the
     * pending stop and restart the delay, so rapid pickups extend one sound. The timer task takes
     * the same lock, so it never clears the timer in the middle of a call.
     */
    public synchronized void playStarSound() {
        if (timer == null) {
            timer = new Timer();
            sheduleNew();
            starCallToPlaySound();
        } else {
            timer.cancel(); // cancel the pending stop and restart the delay
            timer = new Timer();
            sheduleNew();
        }
    }

    private void sheduleNew() {
        final Timer expired = timer;

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                synchronized (StarTimerSound.this) {
                    // Cancelling ends the expired timer's thread; clearing timer makes the next
                    // playStarSound start the sound again.
                    expired.cancel();
                    timer = null;
                    couter--;
                    SoundManager.getInstance().stopSound(SoundManager.SOUND_STAR_LOOP);

                    SoundManager.getInstance().stopSound(SoundManager.SOUND_STAR_LOOP);
                }
            }
        };
        timer.schedule(task, time);
    }

    private void starCallToPlaySound() {
        couter++;
        // couter is incremented right before this check and decremented in the timer task; the
        // else branch runs only if it had gone negative.
        if (couter >= 1) {
            SoundController.soundPlayController(SoundManager.SOUND_STAR_LOOP);

        } else {
            SoundController.soundStopController(SoundManager.SOUND_STAR_LOOP);
        }

    }
}
