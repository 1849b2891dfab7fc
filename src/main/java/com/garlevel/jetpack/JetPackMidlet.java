/*
 * Android activity that starts the game. It stores the last created instance in a static field so
 * other classes, such as JetPackEngine reading level files, can reach it, and it turns the back
 * button into game-state changes.
 */
package com.garlevel.jetpack;

import com.garlevel.helper.SoundManager;
import com.garlevel.util.GameActivity;

public class JetPackMidlet extends GameActivity {

    private static JetPackMidlet jetPackMidlet;

    /**
     * Returns the instance stored by the constructor, or null until an instance has been created.
     */
    public static JetPackMidlet getInstance() {
        return jetPackMidlet;
    }

    public JetPackMidlet() {
        jetPackMidlet = this;
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean destroyApp) {
        // Ends the activity through notifyDestroyed; the flag is not read.
        notifyDestroyed();
    }

    @Override
    public void currencyReceived(int coinsPurchased) {
    }

  

    @Override
    public void onBackPressed() {
        switch (JetPackCanvas.getInstance().getGameState()) {
            case Constant.GAME_PLAY:
                // Back during play opens the in-game menu for the current mode and stops sound,
                // the same as the right soft key.
                if (JetPackCanvas.getInstance().jetPackEngine.levelGenerator
                        .isInLevelMode()) {
                    JetPackCanvas
                            .getInstance()
                            .setGameState(Constant.GAME_INGAME_MENU_LEVEL);
                } else {
                    JetPackCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU);
                }
                SoundManager.getInstance().stopSound();
                break;

            case Constant.GAME_CREDIT:
                JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
                break;

            case Constant.GAME_CHALLENGES_SCREEN:
                JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
                break;

            case Constant.GAME_INGAME_MENU:
            case Constant.GAME_INGAME_MENU_LEVEL:
                // Back from either in-game menu resumes play and closes the help panel if it is
                // visible.
                JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
                if (JetPackCanvas.getInstance().jetPackEngine
                        .interactiveHelp.isVisible()) {
                    JetPackCanvas.getInstance().jetPackEngine
                            .interactiveHelp.stopVisible();
                }
                break;

            case Constant.GAME_MENU:
                // Back from the main menu stops sound and then calls rateUsAndExit.
                SoundManager.getInstance().stopSound();
                JetPackCanvas.getInstance().rateUsAndExit();

                break;

            default:
                break;

        }
    }

    

}
