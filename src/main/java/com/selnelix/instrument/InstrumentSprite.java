/*
 * Extends a_2 with a text label and a sound set through setSound; playSound calls d() on that
 * sound, so setSound must come first or playSound throws a NullPointerException.
 */
package com.selnelix.instrument;

import org.andengine.c.d.a_2;

public class InstrumentSprite extends a_2 {
	private String label;
	private org.andengine.a.c.a_2 sound;

	public InstrumentSprite(float x, float y, float width, float height,
			org.andengine.opengl.c.c.c textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, textureRegion, vertexBufferObjectManager);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSound(org.andengine.a.c.a_2 sound) {
		this.sound = sound;
	}
	
	public void  playSound(){
		sound.d();
	}
}
