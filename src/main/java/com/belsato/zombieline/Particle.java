package com.belsato.zombieline;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Actor that keeps its Stage and fifteen ParticleEffect slots. Its draw only begins and ends the
 * stage's batch, with nothing drawn in between.
 */
public class Particle extends Actor{
	
	private Stage stage;
	private ParticleEffect explosion;
	private int currentIndex = 0;
	private ParticleEffect[] smokeParticles = new ParticleEffect[15];
	
	
	public Particle(Stage stage){
		this.stage = stage;
	}
	
	public void smokeParticles(float x, float y, int index){

	}
	
	
	

	public void draw() {
		stage.getBatch().begin();
		stage.getBatch().end();
	}

}
