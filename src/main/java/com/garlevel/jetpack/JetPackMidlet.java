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
        notifyDestroyed();
    }

    @Override
    public void currencyReceived(int coinsPurchased) {
    }

  

    @Override
    public void onBackPressed() {
        // Back from play (state 2) pauses to state 12 or 11 as the softkey does. Back from those
        // pause states resumes play and dismisses visible help. States 4 and 9 return to state 1,
        // and state 1 exits.
        switch (JetPackCanvas.getInstance().getGameState()) {
            case 2:
                if (JetPackCanvas.getInstance().jetPackEngine.levelGenerator
                        .isInLevelMode()) {
                    JetPackCanvas
                            .getInstance()
                            .setGameState(12);
                } else {
                    JetPackCanvas.getInstance().setGameState(11);
                }
                SoundManager.getInstance().stopSound();
                break;

            case 4:
                JetPackCanvas.getInstance().setGameState(1);
                break;

            case 9:
                JetPackCanvas.getInstance().setGameState(1);
                break;

            case 11:
            case 12:
                JetPackCanvas.getInstance().setGameState(2);
                if (JetPackCanvas.getInstance().jetPackEngine
                        .interactiveHelp.isVisible()) {
                    JetPackCanvas.getInstance().jetPackEngine
                            .interactiveHelp.stopVisible();
                }
                break;

            case 1:
                SoundManager.getInstance().stopSound();
                JetPackCanvas.getInstance().rateUsAndExit();

                break;

            default:
                break;

        }
    }

    

}
