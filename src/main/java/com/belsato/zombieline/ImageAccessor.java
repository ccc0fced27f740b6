/*
 * Lets the tween engine animate any scene2d Actor. The engine calls getValues to read start values
 * and setValues each step, with the slot order fixed per tween type.
 */
package com.belsato.zombieline;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween engine accessor. Each tween type chooses which Actor properties are read and written.
 */
public class ImageAccessor implements TweenAccessor<Actor>{
	
	 /**
	  * Type ids passed when a tween is created; they select the case in both switches.
	  */
	 public static final int POSITION_X = 1;
	 public static final int POSITION_Y = 2;
	 public static final int POSITION_XY = 3;
	 public static final int POSITION_ROTATION = 4;

	@Override
	public int getValues(Actor image, int tweenType, float[] returnValues) {
        switch (tweenType) {
	        case POSITION_X: returnValues[0] = image.getX(); return 1;
	        case POSITION_Y: returnValues[0] = image.getY(); return 1;
	        case POSITION_XY:
	             returnValues[0] = image.getX();
	             returnValues[1] = image.getY();
	             return 2;
	        case POSITION_ROTATION: returnValues[0] = image.getRotation(); return 1;
	        // An unknown type returns -1, and the assert only fails when assertions are enabled.
	        default: assert false; return -1;
        }
	}

	@Override
	public void setValues(Actor image, int tweenType, float[] newValues) {
        switch (tweenType) {
	        case POSITION_X: image.setX(newValues[0]); break;
	        case POSITION_Y: image.setY(newValues[0]); break;
	        case POSITION_XY:
	                 image.setX(newValues[0]);
	                 image.setY(newValues[1]);
	                 break;
	        case POSITION_ROTATION: image.setRotation(newValues[0]); break;
	        default: assert false; break;
        }
	}

}
