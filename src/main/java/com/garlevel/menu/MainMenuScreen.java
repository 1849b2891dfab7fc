/*
 * Drives the main menu. HandleMenu draws and navigates the list and reports choices back to this
 * class, which registers itself as its own listener. listenMenu turns each chosen index into a
 * game-state change or an action. On top of the list it draws a share icon near the top-right
 * corner and an exit icon in the bottom-right corner, and pointerPressed hit-tests touches against
 * the same rectangles. A share touch checks connectivity, asks the user to authorize with publish
 * rights and, on success, posts a feed entry with the returned access token, with toasts reporting
 * each outcome. load must run before paint, because both icons are drawn from images that unload
 * clears.
 */
package com.garlevel.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.widget.Toast;

import com.garlevel.ads.AppOnAdActivity;
import com.garlevel.facebook.DialogError;
import com.garlevel.facebook.Facebook;
import com.garlevel.facebook.FacebookError;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.JetPackMidlet;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class MainMenuScreen extends HandleMenu implements CustomEventListener {

    /**
     * Created again on every share touch and kept, so postToWall sends its request on the session
     * that was just authorized.
     */
    Facebook facebook;
    public final String APP_ID = "YOUR_FACEBOOK_APP_ID"; // change respective id
    // of facebook

    public MainMenuScreen(GFont gfont, String[][] elements, Object lskImg, Object rskImg) {
        super(gfont, elements, lskImg, rskImg);
        setListener(this);
    }

    /**
     * Keeps the sound item's sub-index in step with the sound state: 0 when sound is on, 1 when it
     * is off.
     */
    public void setSoundIndex(boolean soundOn) {
        if (soundOn) {
            indexes[Constant.MENU_SOUND] = 0;
        } else {
            indexes[Constant.MENU_SOUND] = 1;
        }
    }

    protected void paint(Canvas g, Paint paintObject) {
        super.paint(g, paintObject);

        // The share icon is inset by a quarter of its own size: a 64 px icon on a 480 px wide
        // screen is drawn at x 400, y 16.
        g.drawBitmap(Constant.IMG_ICON_FACEBOOK.getImage(), Constant.WIDTH - (Constant.IMG_ICON_FACEBOOK.getWidth() + (Constant.IMG_ICON_FACEBOOK.getWidth() >> 2)), Constant.IMG_ICON_FACEBOOK.getHeight() >> 2,paintObject);
        g.drawBitmap(Constant.IMG_ICON_EXIT.getImage(), Constant.WIDTH - Constant.IMG_ICON_EXIT.getWidth(), Constant.HEIGHT - Constant.IMG_ICON_EXIT.getHeight(), paintObject);
    }

    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // This rectangle must match the one used in paint, or touches will miss the drawn icon.
        if (Util.isInRect(Constant.WIDTH - (Constant.IMG_ICON_FACEBOOK.getWidth() + (Constant.IMG_ICON_FACEBOOK.getWidth() >> 2)), Constant.IMG_ICON_FACEBOOK.getHeight() >> 2, Constant.IMG_ICON_FACEBOOK.getWidth(), Constant.IMG_ICON_FACEBOOK.getHeight(), x, y)) {
            // Without a mobile or Wi-Fi connection no authorization is started; only a toast is
            // shown.
            if (checkInternetConnection()) {
                try {
                    facebook = new Facebook(APP_ID);
                    // The listener receives the result: success leads to postToWall, and every
                    // other outcome leads to a toast.
                    facebook.authorize(JetPackMidlet.getInstance(), new String[]{"publish_stream"}, new Facebook.DialogListener() {

                        @Override
                        public void onComplete(Bundle values) {
                            postToWall(values.getString("access_token"));
                        }

                        @Override
                        public void onFacebookError(FacebookError e) {
                            displayToast("Facebook Error " + e.toString());
                        }

                        @Override
                        public void onError(DialogError e) {
                            displayToast("Facebook Error " + e.toString());
                        }

                        @Override
                        public void onCancel() {
                            displayToast("Upload Canceled.");
                        }
                    });
                } catch (Exception e) {
                    displayToast("Error while Uploading image on facebook ");
                }
            } else {
                displayToast("Please Check your connection");
            }
        }
        // The exit icon frees the menu icons, stops sound and leaves as the back key does.
        if (Util.isInRect(Constant.WIDTH - Constant.IMG_ICON_EXIT.getWidth(), Constant.HEIGHT - Constant.IMG_ICON_EXIT.getHeight(), Constant.IMG_ICON_EXIT.getWidth(), Constant.IMG_ICON_EXIT.getHeight(), x, y)) {
           unload();
           SoundManager.getInstance().stopSound();
           JetPackCanvas.getInstance().rateUsAndExit();
        }

    }

    /**
     * Every case except the sound toggle and More Games frees the menu icons before changing game
     * state. Case 0 starts endless mode and case 1 starts level mode, so the flag must be set before
     * the state change. Index 4 opens the publisher's store page and stays on the menu; any
     * unlisted index does nothing.
     */
    public void listenMenu(int menuIndex) {
        switch (menuIndex) {
            case Constant.MENU_PLAY:
                JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().setInLevelMode(false);
                unload();
                JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
                break;

            case Constant.MENU_CHALLENGES:
                JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().setInLevelMode(true);
                unload();
                JetPackCanvas.getInstance().setGameState(Constant.GAME_CHALLENGES_SCREEN);
                break;

            case Constant.MENU_SOUND:
                SoundManager.getInstance().soundSwitchToggle();
                break;

            case Constant.MENU_HIGHSCORE:
                unload();
                JetPackCanvas.getInstance().setGameState(Constant.GAME_HIGH_SCORE);
                break;

            case Constant.MENU_MORE_GAME:
                AppOnAdActivity.apponAds.openApponMore();
                break;

            case Constant.MENU_CREDIT:
                unload();
                JetPackCanvas.getInstance().setGameState(Constant.GAME_CREDIT);
                break;
        }

    }

    public void listenSoftKeys(int state) {
        switch (state) {
            // The right soft key activates the currently highlighted item.
            case Constant.RSK_VALUE:
                listenMenu(direction);
                break;

        }
    }

    /**
     * Dispatches the highlighted index held in direction, the same path the right soft key takes.
     */
    public void itemClicked(int menuIndex) {
        listenMenu(direction);
    }

    /**
     * Must run before this screen is painted; unload undoes it whenever the screen is left.
     */
    public void load() {
        Constant.IMG_ICON_FACEBOOK.loadImage();
        Constant.IMG_ICON_EXIT.loadImage();
    }

    public void unload() {
        Constant.IMG_ICON_FACEBOOK.clear();
        Constant.IMG_ICON_EXIT.clear();
    }

    /*************************
     * Method to post message on wall
     **************************/
    @SuppressWarnings("deprecation")
    private void postToWall(String status) {
        // Sends the token and the share text in one POST to the user's feed. The description
        // mentions the high score only when it is non-zero, and a leading space is added to
        // whichever text is chosen.
        try {
            Bundle params = new Bundle();
            params.putString("access_token", status);
            params.putString("name", "Jetpack Soldier");
            String msg = "I am playing awesome Jetpack Soldier on my Android Phone!";
            if (JetPackEngine.highscore != 0) {
                msg = "I am playing awesome Jetpack Soldier on my Android Phone. Beat me on Jetpack Soldier, My highscore is " + JetPackEngine.highscore;
            }
            msg = " " + msg;
            params.putString("description", msg);
            params.putString("message", "Get this application on your Android phone today.");
            params.putString("picture", "http://www.studio.example/store/android/icon.png");
            params.putString("link", "http://play.google.com/store/apps/details?id=com.garlevel.jetpack");
            facebook.request("me/feed", params, "POST");
            // Shown whenever the request returns without throwing; the response body is not
            // examined.
            displayToast("Link Shared");
        } catch (FileNotFoundException fe) {
            displayToast(fe.getMessage());
        } catch (MalformedURLException me) {
            displayToast(me.getMessage());
        } catch (IOException ie) {
            displayToast(ie.getMessage());
        }

    }

    public void displayToast(final String message) {
        // The running activity instance serves as context, and the message stays on screen for the
        // long duration.
        Toast t = Toast.makeText(JetPackMidlet.getInstance(), message, Toast.LENGTH_LONG);
        t.show();
    }

    /**
     * Treats the device as online when either the mobile or the Wi-Fi network is connected or
     * still connecting. A missing NetworkInfo gives a null state, which matches neither test. For
     * example, mobile disconnected with Wi-Fi connecting returns true.
     */
    public final boolean checkInternetConnection() {
        ConnectivityManager conMan = (ConnectivityManager) JetPackMidlet.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
            return true;

        } else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
            return true;
        }
        return false;
    }

}
