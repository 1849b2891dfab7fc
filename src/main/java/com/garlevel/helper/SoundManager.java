/*
 * Plays game audio through two paths: short effects through a shared SoundPool, and long or
 * looping sounds through one MediaPlayer per sound. The SOUND_ constants serve as positions in
 * soundList and as keys in the maps, so initSounds must run before any play, stop or query call.
 * soundOff blocks every new playback, while the public play, stop and query methods synchronize on
 * the single instance. Media players are prepared asynchronously and started from onPrepared.
 */
package com.garlevel.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SoundManager implements MediaPlayer.OnPreparedListener {

    /**
     * Each id must equal its position in soundList, which loadSounds keeps by adding them in
     * ascending order.
     */
    public static final int SOUND_JETPACKMUSIC = 0;
    public static final int SOUND_BLAST = 1;
    public static final int SOUND_BIKELOOP = 2;
    public static final int SOUND_BIKELAND = 3;
    public static final int SOUND_COLLECTPOWER = 4;
    public static final int SOUND_HELICOPTER_LOOP = 5;
    public static final int SOUND_MISSILE = 6;
    public static final int SOUND_SPEED = 7;
    public static final int SOUND_LOSE = 8;
    public static final int SOUND_CONGRATULATION = 9;
    public static final int SOUND_SHIELD_COLLIDE_BLINK = 10;
    public static final int SOUND_SHIELD_COLLIDE_BREAK = 11;
    public static final int SOUND_GRAVITY_SPARK_LOOP = 12;
    public static final int SOUDN_GRAVITY_TOGGLE = 13;
    public static final int SOUND_STAR_LOOP = 14;
    public static final int SOUND_JET_FLY_LOOP = 15;
    public static final int SOUND_SPACE_SHEPLOOP = 16;
    public static final int SOUND_SPACE_SHIP_BURST = 17;

    /**
     * Created in loadSounds to drive the star sound with a 50 ms stop delay.
     */
    public StarTimerSound starTimerSound;
    
    private static SoundManager manager;
    private Context mContext;
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    /**
     * Maps a sound id to the sample id returned by SoundPool.load, and holds entries only for pool
     * sounds that loaded without an exception.
     */
    private HashMap<Integer, Integer> mSoundPoolMap;
    /**
     * Maps a sound id to the non-zero stream ids it has started. Only stopSoundPool clears it, so
     * a pool sound counts as playing from its first play until then.
     */
    private Hashtable<Integer, ArrayList<Integer>> playedSoundIndexes = new Hashtable<Integer, ArrayList<Integer>>();
    private ArrayList<SoundFile> soundList = new ArrayList<SoundFile>();
    private boolean soundOff = false;

    private SoundManager() {
    }

    public static synchronized SoundManager getInstance() {
        if (manager == null) {
            manager = new SoundManager();
        }
        return manager;
    }

    public void initSounds(Context theContext) {
        mContext = theContext;
        // The pool plays at most 4 streams at once, on the music stream.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        // A second init starts a new list, so each position still matches its constant.
        soundList.clear();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        loadSounds(theContext);
    }

    /**
     * Clears the recorded streams of every pool sound, whatever soundId is given, so isPlaying
     * then reports false for all of them. Streams already sounding keep playing.
     */
    public void stopSoundPool(int soundId) {
        playedSoundIndexes.clear();
    }

    public void playSound(int index) {
        playSound(index, false);
    }

    /**
     * Does nothing while sound is off. index must be a loaded id, because soundList.get sits
     * outside the try blocks and throws on an unknown index.
     */
    public synchronized void playSound(int index, boolean isLooped) {
        if (!soundOff) {
            final SoundFile file = soundList.get(index);
            if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
                try {
                    MediaPlayer mp = file.getPlayer();
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is allowed, even after an earlier stop or play.
                    mp.reset();
                    final AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(file.getPath());
                    mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    if (isLooped)
                        mp.setLooping(true);

                    try {
                        // onPrepared starts the player once async preparation finishes.
                        mp.setOnPreparedListener(getInstance());
                        // Returns at once; playback begins only when onPrepared runs later.
                        mp.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // Marks the player live so the bulk stopSound will stop it.
                    file.setStop(false);

                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

            } else {
                try {
                    ArrayList<Integer> list = playedSoundIndexes.get(index);
                    if (list == null) {
                        list = new ArrayList<Integer>();
                        playedSoundIndexes.put(index, list);
                    }
                    // The current music volume index is used for both channels.
                    float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int id = 0;
                    if (isLooped) {
                        // A loop count of -1 repeats until the stream is stopped, 0 plays once,
                        // and rate 1f is normal speed.
                        id = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
                    } else {
                        id = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
                    }
                    // SoundPool.play returns 0 when nothing was started, such as a sample still
                    // loading, so only real streams are recorded.
                    if (id != 0) {
                        list.add(id);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered on every media player, so any player that finishes preparing starts at once.
     */
    @Override
    public synchronized void onPrepared(MediaPlayer mp) {

        mp.start();
    }

    /**
     * stop leaves the player in the stopped state, which is why playSound resets it before reuse.
     */
    public synchronized void stopSound(int index) {

        final SoundFile file = soundList.get(index);
        // only media player sounds can be stopped here
        if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
            MediaPlayer mp = file.getPlayer();
            if (mp.isPlaying()) {
                mp.stop();
                file.setStop(true);
            }
        }
    }

    /**
     * A media sound is playing only while its player reports so; a player still preparing counts
     * as not playing.
     */
    public synchronized boolean isPlaying(int index) {
        boolean isPlaying;
        final SoundFile f = soundList.get(index);
        if (f.getType() == SoundFile.TYPE_MEDIA_PAYER) {
            isPlaying = f.getPlayer().isPlaying();
        } else {
            ArrayList<Integer> list = playedSoundIndexes.get(index);
            if(list != null){
                isPlaying = list.size() > 0;
            }else{
                isPlaying = false;
            }
        }
        return isPlaying;
    }

    public void stopSound() {

        // Runs on a separate thread, so players may still be sounding briefly after this returns;
        // it holds the manager's lock, so no player is set up or started while it resets them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SoundManager.this) {
                    // Every media player is reset, even one that is not playing, so each returns
                    // to idle and must be given its data again by playSound.
                    for (int i = 0; i < soundList.size(); i++) {
                        final SoundFile f = soundList.get(i);
                        if (f.getType() == SoundFile.TYPE_MEDIA_PAYER) {
                            if (f.getPlayer().isPlaying() && !f.isStop) {
                                f.getPlayer().stop();
                                f.setStop(true);
                            }
                            f.getPlayer().reset();
                        }
                    }
                }
            }
        }).start();
    }

    public boolean isSoundOff() {
        return soundOff;
    }

    /**
     * Unlike soundSwitchToggle, this only sets the flag and leaves current sounds playing.
     */
    public void setSoundOff(boolean soundOff) {
        this.soundOff = soundOff;
    }

    /**
     * Switching off stops the media players on a background thread, while pool streams run to
     * their end. Switching on restarts the background music only in the menu, challenge or play
     * states.
     */
    public void soundSwitchToggle() {
        soundOff = !soundOff;
        if (soundOff) {
            try {
                stopSound();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // game states in which the background music plays
            if (JetPackCanvas.getInstance().getGameState() == Constant.GAME_MENU
                    || JetPackCanvas.getInstance().getGameState() == Constant.GAME_CHALLENGE
                    || JetPackCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
                getInstance().playSound(SoundManager.SOUND_JETPACKMUSIC, true);
            }

        }
    }

    /**
     * The calls must stay in ascending id order for soundList.add to put each file at its own
     * position. An exception skips the rest, including starTimerSound.
     */
    public void loadSounds(Context context) {
        try {          
            addSound(SoundManager.SOUND_JETPACKMUSIC, SoundFile.TYPE_MEDIA_PAYER, "jetpackbgm.ogg", context);
            addSound(SoundManager.SOUND_BLAST, SoundFile.TYPE_SOUND_POOL, "blast.wav", context);
            addSound(SoundManager.SOUND_BIKELOOP, SoundFile.TYPE_MEDIA_PAYER, "bikeloop.wav", context);
            addSound(SoundManager.SOUND_BIKELAND, SoundFile.TYPE_SOUND_POOL, "bikeland.wav", context);
            addSound(SoundManager.SOUND_COLLECTPOWER, SoundFile.TYPE_SOUND_POOL, "collectpower.wav", context);
            addSound(SoundManager.SOUND_HELICOPTER_LOOP, SoundFile.TYPE_MEDIA_PAYER, "helicopterloop.wav", context);
            addSound(SoundManager.SOUND_MISSILE, SoundFile.TYPE_SOUND_POOL, "missile.wav", context);
            addSound(SoundManager.SOUND_SPEED, SoundFile.TYPE_SOUND_POOL, "speed.wav", context);
            addSound(SoundManager.SOUND_LOSE, SoundFile.TYPE_SOUND_POOL, "lose.wav", context);
            addSound(SoundManager.SOUND_CONGRATULATION, SoundFile.TYPE_SOUND_POOL, "congratulations.wav", context);
            addSound(SoundManager.SOUND_SHIELD_COLLIDE_BLINK, SoundFile.TYPE_SOUND_POOL, "shield_collide_blink.wav", context);
            addSound(SoundManager.SOUND_SHIELD_COLLIDE_BREAK, SoundFile.TYPE_SOUND_POOL, "shield_collide_break.wav", context);
            addSound(SoundManager.SOUND_GRAVITY_SPARK_LOOP, SoundFile.TYPE_MEDIA_PAYER, "gravityfrictionloop.wav", context);
            addSound(SoundManager.SOUDN_GRAVITY_TOGGLE, SoundFile.TYPE_SOUND_POOL, "gravitytoggle.wav", context);
            addSound(SoundManager.SOUND_STAR_LOOP, SoundFile.TYPE_SOUND_POOL, "star_single.wav", context);
            addSound(SoundManager.SOUND_JET_FLY_LOOP, SoundFile.TYPE_MEDIA_PAYER, "jetfly.wav", context);
            addSound(SoundManager.SOUND_SPACE_SHEPLOOP, SoundFile.TYPE_MEDIA_PAYER, "spaceshiploop.wav", context);
            addSound(SoundManager.SOUND_SPACE_SHIP_BURST, SoundFile.TYPE_SOUND_POOL, "spaceshipburst.wav", context);
            starTimerSound = new StarTimerSound(SoundManager.SOUND_STAR_LOOP, 50);
        } catch (Exception e) {

        }

    }

    /**
     * Pool sounds are loaded here, but a media sound gets only an empty player, and its asset path
     * is read each time playSound runs.
     */
    private void addSound(int Index, int type, String path, Context c) {
        final SoundFile file = new SoundFile(Index, type, "sound/" + path);
        // Inserting at Index appends when Index equals the current size; for example, after ids 0
        // to 3, id 4 lands at position 4.
        soundList.add(Index, file);
        if (type == SoundFile.TYPE_SOUND_POOL) {
            addPoolSound(Index, file.getPath(), c);
        } else {
            file.setPlayer(new MediaPlayer());
        }
    }

    private void addPoolSound(int Index, String path, Context conext) {
        try {
            final AssetFileDescriptor afd = conext.getAssets().openFd(path);
            // load decodes in the background, so a play right after it may return 0 and go
            // unrecorded.
            mSoundPoolMap.put(Index, mSoundPool.load(afd, 1));
            afd.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SoundFile getFile(int index) {
        return soundList.get(index);
    }

    /**
     * Releases the pool and every media player, after which initSounds must run again before any
     * playback.
     */
    public void destroySound() {

        mSoundPool.release();
        for (int i = 0; i < soundList.size(); i++) {
            final SoundFile f = soundList.get(i);
            if (f.getType() == SoundFile.TYPE_MEDIA_PAYER) {
                if (f.getPlayer().isPlaying()) {
                    f.getPlayer().stop();
                    f.setStop(true);
                }

                f.getPlayer().release();
            }
        }

    }

    /**
     * One entry per sound id. type chooses the playback path, player stays null for pool sounds,
     * and isStop records whether a media sound has been explicitly stopped.
     */
    class SoundFile {
        public static final int TYPE_SOUND_POOL = 0;
        public static final int TYPE_MEDIA_PAYER = 1;

        int type;
        int index;
        String path;
        MediaPlayer player;
        boolean isStop = false;

        public SoundFile(int index, int type, String path) {
            this.type = type;
            this.path = path;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public void setPlayer(MediaPlayer player) {
            this.player = player;
        }

        public MediaPlayer getPlayer() {
            return player;
        }

        public boolean isStop() {
            return isStop;
        }

        public void setStop(boolean isStop) {
            this.isStop = isStop;
        }

    }

}
