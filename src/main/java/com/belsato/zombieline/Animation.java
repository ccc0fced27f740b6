/*
 * Adds each frame's delta time from the libGDX graphics clock to timeBetween whenever update is
 * called.
 */
package com.belsato.zombieline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Animation {
	
	Image images[];
	float timeBetween = 0;
	float timeNeeded = 1;
	
	public Animation(float timeNeeded, Image images){
	}
	
	public void update(){
		timeBetween += Gdx.graphics.getDeltaTime();
	}
	
	

}
