/*
 * Loads three sounds from internal assets and plays them only while ZombieLine.soundOn is true.
 * The whoosh plays after a 0.35-second empty Timeline on ZombieLine.tweenManager finishes, so it
 * sounds only while that manager is updated.
 */
package com.belsato.zombieline;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;


public class SoundEffects{
	
	static Sound buttonPress;
	Sound woosh;
	Sound jab;
	
    /**
     * Only END plays anything, and playWhoosh registers this callback for END alone.
     */
    private TweenCallback callbackAtEnd = new TweenCallback(){

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			switch(type){
			   case BEGIN: break;
			   case START: break;
			   case END: woosh.play(); break;
			   case COMPLETE: break;
			   case BACK_START: break;
			   case BACK_END: break;
			   case BACK_COMPLETE: break;
		   }
		}
	
    };
	
    
    /**
     * buttonPress is static and set here, so playButtonPress needs one instance built first.
     */
    public SoundEffects(){
		woosh = Gdx.audio.newSound(Gdx.files.internal("Swoosh.ogg"));
		jab = Gdx.audio.newSound(Gdx.files.internal("jab.ogg"));
		buttonPress  = Gdx.audio.newSound(Gdx.files.internal("buttonsound.ogg"));
    }
	
	public void playWhoosh() {
		if(ZombieLine.soundOn)
		Timeline.createSequence().delay(0.35f).setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END)
		.start(ZombieLine.tweenManager);
	}
	
	public void playJab(){
		if(ZombieLine.soundOn)
			jab.play(0.5f);
	}
	

	static void playButtonPress(){
    	
		if(ZombieLine.soundOn)
			buttonPress.play();
    	
    }
	
}
