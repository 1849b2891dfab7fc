package com.garlevel.gtantra;

/**
 * One GAnim for each animation of a sprite sheet.
 */
public class GAnimGroup {

	private final GAnim[] anims;

	public GAnimGroup(GTantra tantra) {
		// Slot i holds animation id i. The sheet must be loaded before this reads its count.
		anims = new GAnim[tantra.getAnimCount()];
		for (int i = 0; i < anims.length; i++) {
			anims[i] = new GAnim(tantra, i);
		}
	}

	public GAnim getAnim(int i) {
		return anims[i];
	}
}
