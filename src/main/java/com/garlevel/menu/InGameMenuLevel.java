/*
 * Pause menu for challenge play with four rows: resume, sound, a row that switches to the
 * challenge state and a row that goes to the loading-menu state.
 */
package com.garlevel.menu;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;

public class InGameMenuLevel extends InGameMenu {


	public InGameMenuLevel(GFont gFont, String elements[][], Object lskImg,Object rskImg){
		super(gFont,elements, lskImg,rskImg);
	}


	public void setSoundIndex(boolean value) {
		if (value){
			indexes[Constant.INGAME_MENU_SOUND] = 0;
		}else{
			indexes[Constant.INGAME_MENU_SOUND] = 1;
		}

	}

	public void itemClicked(int index) {
		switch (index) {
		case Constant.INGAME_MENU_RESUME:
			// Unlike InGameMenu, resuming here does not dismiss the interactive help popup.
			JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
			break;
		case Constant.INGAME_MENU_SOUND:
			SoundManager.getInstance().soundSwitchToggle();
			break;
		case 2:
			JetPackCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE);
			break;
		case 3:
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
			break;
		}

	}

}
