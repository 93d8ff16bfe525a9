/*
 * Holds one instrument key as InstrumentLoader reads it: a drawable id, a sound name, a size and a
 * position.
 */
package com.selnelix.instrument;

public class KeyItem {
	/**
	 * 0 when the XML picture name matches no drawable.
	 */
	private int picture;
	/**
	 * Raw sound text from the XML; nothing is loaded here.
	 */
	private String sound;
	private float height;
	/**
	 * The loader stores half the width given in the XML.
	 */
	private float width;
	private float positionX;
	private float positionY;
	
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public void setPicture(int picture) {
		this.picture = picture;
	}
	public int getPicture() {
		return picture;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getWidth() {
		return width;
	}
	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}
	public float getHeight() {
		return height;
	}
	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}
	public float getPositionX() {
		return positionX;
	}
	public float getPositionY() {
		return positionY;
	}
}
