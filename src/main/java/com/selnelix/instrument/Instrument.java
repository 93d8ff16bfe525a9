/*
 * Holds one instrument as InstrumentLoader reads it from XML. It keeps the name, the background
 * pictures, the board picture with its size and position, and the key settings with their list of
 * KeyItem entries. Every field is filled through a setter after the no-argument constructor, and
 * the setters only assign.
 */
package com.selnelix.instrument;

import java.util.ArrayList;

public class Instrument {
	private String name;
	/**
	 * Drawable resource ids looked up by name; an unknown name gives 0.
	 */
	private int backgroundSmall;// small
	private int background; // large

	private int boardPicture;
	/**
	 * Position and size come from comma-separated pairs in the XML.
	 */
	private float boardX;
	private float boardY;
	private float boardWidth;
	private float boardHeight;
	/**
	 * Raw text of the key element's direction_get value.
	 */
	private String direction;
	/**
	 * True only when the XML stick value is exactly stick_yes.
	 */
	private boolean stick; // stick or not stick
	private int stickBackground;
	/**
	 * Stored as given, so callers of getKeys share the loader's list.
	 */
	private ArrayList<KeyItem> keys;
	/**
	 * Parsed as an integer from moving_different.
	 */
	private int movingDifferent;

	public Instrument() {
		super();
	}

	public int getStickBackground() {
		return stickBackground;
	}

	public void setBoardWidth(float boardWidth) {
		this.boardWidth = boardWidth;
	}

	public void setStickBackground(int stickBackground) {
		this.stickBackground = stickBackground;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

	public void setKeys(ArrayList<KeyItem> keys) {
		this.keys = keys;
	}

	public void setStick(boolean stick) {
		this.stick = stick;
	}

	public void setBoardHeight(float boardHeight) {
		this.boardHeight = boardHeight;
	}

	public void setMovingDifferent(int movingDifferent) {
		this.movingDifferent = movingDifferent;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public boolean isStick() {
		return stick;
	}

	public int getMovingDifferent() {
		return movingDifferent;
	}

	public void setBoardX(float boardX) {
		this.boardX = boardX;
	}

	public void setBackgroundSmall(int backgroundSmall) {
		this.backgroundSmall = backgroundSmall;
	}

	public String getName() {
		return name;
	}

	public void setBoardY(float boardY) {
		this.boardY = boardY;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public String getDirection() {
		return direction;
	}

	public void setBoardPicture(int boardPicture) {
		this.boardPicture = boardPicture;
	}

	public int getBackgroundSmall() {
		return backgroundSmall;
	}

	public int getBackground() {
		return background;
	}

	public int getBoardPicture() {
		return boardPicture;
	}

	public float getBoardX() {
		return boardX;
	}

	public float getBoardY() {
		return boardY;
	}

	


	public ArrayList<KeyItem> getKeys() {
		return keys;
	}

}
