/*
 * Base activity that hosts the game view, a banner ad and the lifecycle handling. onCreate stores
 * the running activity in the static instance, builds a DrawView around the saved game canvas,
 * holds a screen-dim wake lock and attaches the banner unless the stored "premium" value is
 * "true". onPause and onResume hide and show the canvas through the static wasPaused flag, and
 * notifyDestroyed tears down sound, the canvas and analytics before ending the process. The static
 * helpers post UI work to the shared handler and need onCreate to have set instance; subclasses
 * supply back handling and currencyReceived.
 */
package com.garlevel.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garlevel.ads.Analytics;
import com.garlevel.ads.AppOnAdActivity;
import com.garlevel.helper.SoundManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

abstract public class GameActivity extends AppOnAdActivity {

    /**
     * A Handler built without arguments binds to the looper of the thread that loads this class;
     * every post below runs there.
     */
    public static Handler handler = new Handler();
    /**
     * Recomputed on each onCreate; when true the banner is neither attached by onCreate nor made
     * visible by enableAdvertise.
     */
    public static boolean premiumVesion = false;

    /*-------advertising----*/
    static AdView imAdView;

    private DrawView canvas;
    private boolean destroied = false;
    protected PowerManager.WakeLock mWakeLock;

    /**
     * Carries the game canvas across activity instances: onCreate passes it to DrawView and then
     * stores back the canvas the view ends up using.
     */
    public static Object savedObject; // this is static as the GameCanvas
                                      // instance should't be changed b/w
                                      // lifecycles
    public static Handler getHandler() {
        return handler;
    }

    public DrawView getCanvas() {
        return canvas;
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Set first so static helpers such as getWidth and showInfoAlert can reach this activity.
        instance = this;
        // Storage is initialised before the view is built and before the "premium" lookup below
        // reads from it.
        GlobalStorage.getInstance().init(this);
        canvas = new DrawView(this, savedObject);
        savedObject = canvas.getCanvas();

        // keep screen on
        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Held until destory or onDestroy; without releasing it the screen stays on.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();

        RelativeLayout rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(canvas, layout);

        // The "xres" resource set gets the larger IAB banner size; every other set gets the
        // standard banner.
        if (Resources.getResDirectory().equals("xres")) {
            imAdView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        }
        else {
            imAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        }
        imAdView.setGravity(Gravity.RIGHT);

        RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        adLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        premiumVesion = false;
        String value = (String) GlobalStorage.getInstance().getValue("premium");
        if (value != null && value.equals("true")) {
            premiumVesion = true;
        }
        if (!premiumVesion) {

            // The ad view is created in every case but attached and loaded only when not premium.
            rootLayout.addView(imAdView, adLayout);
            AdRequest adRequest = new AdRequest();
            imAdView.loadAd(adRequest);
        }

        Analytics.start(this.getApplicationContext());
    }

    /**
     * Returns true when online and the page was opened. On the first like, "FBLike" is stored and
     * 300 is granted from a new thread after about two seconds, so currencyReceived then runs off
     * the UI thread.
     */
    public boolean doFaceBookLike() {
        boolean flag = false;
        if (apponAds.isOnline()) {
            flag = true;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://m.social.example/gamestudio"));
            startActivity(browserIntent);
            // Storing the flag before the delayed grant stops a repeat call within those two
            // seconds from paying again.
            if (!isFBLiked()) {
                GlobalStorage.getInstance().addValue("FBLike", "true");
                Runnable r = new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        }
                        catch (Exception e) {

                        }
                        currencyReceived(300);
                    }
                };
                new Thread(r).start();
            }
        }
        return flag;
    }

    /**
     * Any stored value counts as liked, not only "true".
     */
    public boolean isFBLiked() {
        return GlobalStorage.getInstance().getValue("FBLike") != null;
    }

    static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    public void print(int[] mX, int[] mY) {

        StringBuffer s = new StringBuffer();

        for (int i = 0; i < mY.length; i++) {
            s.append("{" + mX[i] + "," + mY[i] + "},");
        }

    }

    /**
     * Needs onCreate to have run, since getInstance returns null until then.
     */
    public static void callBrowser(String url) {

        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getInstance().startActivity(myIntent);
    }

    /**
     * Releases the wake lock without checking; onDestroy tests isHeld so it does not release again
     * after this.
     */
    public void destory() {

        // release the screen wake lock
        mWakeLock.release();
        SoundManager.getInstance().destroySound();
    }

    /**
     * Raw default-display height in the current orientation, unlike GameCanvas.getHeight, which
     * returns the smaller side.
     */
    public static int getHeight() {
        WindowManager wm = getInstance().getWindowManager();
        Display d = wm.getDefaultDisplay();
        return d.getHeight();
    }

    public static int getWidth() {
        WindowManager wm = getInstance().getWindowManager();
        Display d = wm.getDefaultDisplay();
        return d.getWidth();
    }

    public static WindowManager getManager() {
        return getInstance().getWindowManager();
    }

    /**
     * Posted to the handler so it can be called from any thread; the dialog is built on whichever
     * activity is current when it runs.
     */
    public static void showInfoAlert(final String message) {
        handler.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                builder.setTitle("Information");
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();

            }
        });
    }

    public abstract void onBackPressed();

    public abstract void currencyReceived(int value);

    /**
     * Skipped after notifyDestroyed so a shut-down canvas is not paused again; otherwise the
     * canvas is saved for the next onCreate and told it is hidden.
     */
    protected void onPause() {
        super.onPause();
        if (canvas != null && !destroied) {
            wasPaused = true;
            savedObject = canvas.getCanvas();
            canvas.getCanvas().hideNotify();
        }
    }

    /**
     * Order matters: sound and the canvas are shut down and analytics ended, then after a
     * one-second sleep on the calling thread the activity finishes and System.exit ends the whole
     * process. Setting destroied keeps onPause and onResume from touching the canvas afterwards.
     */
    public void notifyDestroyed() {
        destory();
        destroied = true;
        if (savedObject != null) {
            ((GameCanvas) savedObject).shutDown();
        }
        wasPaused = false;
        Analytics.end(this.getApplicationContext());

        try {
            Thread.sleep(1000);
        }
        catch (Exception e) {
        }

        finish();
        System.exit(0);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA window surface.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Static, so it carries over to a new activity instance; set by onPause, cleared by onResume
     * or notifyDestroyed.
     */
    public static boolean wasPaused = false;

    /**
     * The wake lock goes with the activity, also when the system ends it without notifyDestroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    protected void onResume() {
        super.onResume();
        // Only a pause recorded by onPause triggers showNotify, so the first resume after onCreate
        // does not.
        if (wasPaused && !destroied) {
            canvas.getCanvas().showNotify();
            wasPaused = false;
            refreshView();
        }
    }

    /**
     * Posting lets game code call this from any thread while invalidate itself runs on the
     * handler's thread.
     */
    public void refreshView() {
        handler.post(new Runnable() {
            public void run() {
                canvas.invalidate();
            }
        });
    }

    /*----- advertising functions---*/

    public static void enableAdvertise() {
        // Reloads and shows the banner only when it is not already visible, so repeated calls do
        // not request new ads.
        if (!premiumVesion)
            handler.post(new Runnable() {

                public void run() {
                    if (imAdView != null
                            && imAdView.getVisibility() != View.VISIBLE) {
                        AdRequest adRequest = new AdRequest();
                        imAdView.loadAd(adRequest);
                        imAdView.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    /**
     * INVISIBLE keeps the banner's layout space; this also runs for premium users.
     */
    public static void disableAdvertise() {
        handler.post(new Runnable() {
            public void run() {
                if (imAdView != null
                        && imAdView.getVisibility() != View.INVISIBLE) {
                    imAdView.stopLoading();
                    imAdView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

}
