/*
 * Shows a 40x40 animated zombie image that appears just outside one of the four screen corners. It
 * cycles its frames on a timer and keeps track of which quarter of the screen it occupies.
 */
package com.belsato.zombieline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Zombie extends Image{

	private boolean dead = true;
	private float speed = 100f;
	public boolean isLeft = false;
	public boolean isBottom = false;
	public float timeNeeded = 0.2f;
	public float timeBetween = 0;
	public int currentFrame = 0;
	public Drawable[] frames;

	Zombie(Drawable[] frames){
		setDrawable(frames[0]);
		this.frames = frames;
		setVisible(false);
		setSize(40,40);
		setOrigin(getWidth()/2, getHeight()/2);
		setZIndex(1);
		toFront();
	}	
	
	// places the zombie just outside a random corner of the screen
	public void spawn(){
		setVisible(true);
		// random(1, 4) includes both ends, so each corner can be picked. An x of -40 or 640 and a
		// y of 0 or 440 place the zombie just off a corner.
		int randNumber = MathUtils.random(1, 4);
		switch(randNumber){
		case 1:
			setX(0-getWidth());
			setY(0);
			isLeft=true;
			isBottom=true;
			break;
		case 2:
			setX(640);
			setY(0);
			isLeft=false;
			isBottom=true;
			break;
		case 3:
			setX(0-getWidth());
			setY(480-getHeight());
			isLeft=true;
			isBottom=false;
			break;
		case 4:
			setX(640);
			setY(480-getHeight());
			isLeft=false;
			isBottom=false;
			break;
		}
	}
	
	public void update(){
		if(getX()<320)
			isLeft=true;
		else
			isLeft=false;
		if(getY()<240)
			isBottom=true;
		else
			isBottom=false;
		timeBetween+=Gdx.graphics.getDeltaTime();
		// With timeNeeded at 0.2, the frame advances about five times a second, and the modulo
		// wraps back to frame 0.
		if(timeBetween>=timeNeeded){
			currentFrame = (currentFrame + 1) % frames.length;
			setDrawable(frames[currentFrame]);
			timeBetween = 0;
		}
		setZIndex(1);
	}
}
