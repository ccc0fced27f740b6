/*
 * Runs a 640x480 libGDX game that ties together a texture atlas, tweens, a player image, zombie
 * frames and UI controllers. create() loads every asset, builds the UI, human and zombie
 * controllers, and reads the stored high score. render() then drives each frame: the UI controller
 * decides when a round starts, the controllers update while play is true, and on the human's death
 * a new high score is saved, a grave rises and fades, and results go to the platform handler.
 * Static fields such as tweenManager, particle, highscore and the flags are state that other
 * classes in the package can reach.
 */
package com.belsato.zombieline;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ZombieLine extends ApplicationAdapter implements ApplicationListener {

	private Image[] uiImages;
	private Image background, menuBackground, gameOverBackground;
	private Image human;		// The player controlled image.
	private Image pauseButton;
	private Image grave;
	private Image title;
	
	static Particle particle;
	private Drawable[] zombieFrames = new Drawable[3];
	private Drawable[] humanFrames = new Drawable[5];

	Preferences prefs;

	private AssetManager assetManager;
	private TextureAtlas textureAtlas;

	Stage stage;

	private ZombieController zombieController;
	public HumanController humanController;

	static TweenManager tweenManager;
	static int highscore;
	UIController uiController;

	/**
	 * play becomes true when a round starts and is cleared here only in dispose(). While paused is
	 * true, render() skips every update and tween but still draws the stage.
	 */
	static boolean play = false, paused = false, mobile = true,soundOn=true;

	private SoundEffects soundEffects;
	
	static IActivityRequestHandler gameHandler;

	/**
	 * The handler is used immediately, so it must not be null; ads stay hidden until the first
	 * death.
	 */
	public ZombieLine(IActivityRequestHandler handler){
		gameHandler=handler;
		gameHandler.showAds(false);
	}
	
	@Override
	public void create() {

		// The viewport is the game's resolution; it is stretched to fit the
		// screen.
		stage = new Stage(new StretchViewport(640.0f, 480.0f));

		Gdx.input.setInputProcessor(stage);

		assetManager = new AssetManager();
		assetManager.load("zombieConga2.atlas", TextureAtlas.class);
		// finishLoading() blocks until the atlas is loaded, so the get() below cannot fail on an
		// asset that is still loading.
		assetManager.finishLoading();

		textureAtlas = assetManager.get("zombieConga2.atlas");

		menuBackground = new Image(new Texture("menubackground.png"));
		gameOverBackground = new Image(new Texture("gameOverBackground.png"));
		background = new Image(new Texture("background.png"));

		pauseButton = new Image(textureAtlas.findRegion("pause"));
		// UIController receives this array, so the order matters: 0 to 2 are play, star and
		// leaderboard; 6 to 8 are their pressed versions; 3 is highscore; 4 and 5 are the two
		// sound states.
		uiImages = new Image[9];
		uiImages[0] = new Image(textureAtlas.findRegion("play"));
		uiImages[1] = new Image(textureAtlas.findRegion("star"));
		uiImages[2] = new Image(textureAtlas.findRegion("leaderboard"));
		uiImages[3] = new Image(textureAtlas.findRegion("highscore"));
		uiImages[4] = new Image(textureAtlas.findRegion("soundOn"));
		uiImages[5] = new Image(textureAtlas.findRegion("soundOff"));
		uiImages[6] = new Image(textureAtlas.findRegion("playDown"));
		uiImages[7] = new Image(textureAtlas.findRegion("starDown"));
		uiImages[8] = new Image(textureAtlas.findRegion("leaderboardDown"));
	
		uiController = new UIController(stage, background, pauseButton,
				menuBackground, gameOverBackground, uiImages);
		uiController.showMainMenu();

		human = new Image();
		humanFrames[0] = new Image(textureAtlas.findRegion("human1"))
				.getDrawable();
		humanFrames[1] = new Image(textureAtlas.findRegion("human2"))
				.getDrawable();
		humanFrames[2] = new Image(textureAtlas.findRegion("human3"))
				.getDrawable();
		humanFrames[3] = new Image(textureAtlas.findRegion("human4"))
				.getDrawable();
		humanFrames[4] = new Image(textureAtlas.findRegion("human5"))
				.getDrawable();

		zombieFrames[0] = new Image(textureAtlas.findRegion("zombie1"))
				.getDrawable();
		zombieFrames[1] = new Image(textureAtlas.findRegion("zombie2"))
				.getDrawable();
		zombieFrames[2] = new Image(textureAtlas.findRegion("zombie3"))
				.getDrawable();

		tweenManager = new TweenManager();
		tweenManager.ensureCapacity(50);
		// Labels reuse ImageAccessor. Tween.to on an Image or Label fails unless its class has
		// been registered first.
		Tween.registerAccessor(Image.class, new ImageAccessor());
		Tween.registerAccessor(Label.class, new ImageAccessor());
		
		humanController = new HumanController(human, stage, humanFrames);
		zombieController = new ZombieController(zombieFrames, stage,
				humanController, uiController);
		// Called here for the menu background and called again at every round start in render().
		zombieController.start();

		particle = new Particle(stage);
		stage.addActor(particle);

		prefs = Gdx.app.getPreferences("ZombieConga");
		// Falls back to 0 when nothing has been stored yet.
		highscore = prefs.getInteger("highscore", 0);

		// The grave stays hidden until the human dies, and each new round hides it again.
		grave = new Image(new Texture("humanangel.png"));
		grave.setSize(90,35);
		grave.setVisible(false);
		stage.addActor(grave);
		
		title = new Image(new Texture("menubackgroundplain.png"));
		title.setSize(640,480);
		title.setPosition(0, 0);
		title.setVisible(false);
		stage.addActor(title);
		
		soundEffects=new SoundEffects();

		
	}

	
	/**
	 * Reset to 1 at each round start. While dead, it drops by 0.01 per frame and stops once it is
	 * at or below 0.01, which takes about 99 frames from 1.0.
	 */
	float graveAlpha=1.0f;

	@Override
	public void render() {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!paused) {

			if(!uiController.startGame()){
				uiController.update();
			}
			
			// Checked again after update(), so a start that update() triggers takes effect in the
			// same frame.
			if (uiController.startGame()) {

				gameHandler.showAds(false);

				title.setVisible(false);
				grave.setVisible(false);
				graveAlpha=1.0f;
				
				zombieController.start();
				humanController.start();
				uiController.start();
				play = true;
			}

			if (play) {
				
				humanController.update(uiController);
				zombieController.update();
				// The score stops growing once the human is dead, but the controllers keep
				// updating.
				if(!humanController.isDead)
				uiController.updateScore();
				
				uiController.update();
			}//play end
			
			if (humanController.isDead) {
			
				// Runs on every dead frame, but it writes only when the round beat the stored
				// value. prefs.flush() persists the new value at once.
				if (uiController.getScore() > highscore) {
					highscore = uiController.getScore();
					uiController.newHighscore();
					prefs.putInteger("highscore", uiController.getScore());
					prefs.flush();
				}
					
				// The sounds, ads, grave placement and score reporting run only while the
				// game-over background is still hidden.
				if (!uiController.isGameOverBackgroundVisible()) {
					
					soundEffects.playJab();
					soundEffects.playWhoosh();
							
					gameHandler.showAds(true);
					// The grave starts where the human died. The tween below raises it to y 500
					// over (700 - y) / 500 seconds; from y 200 that takes 1 second.
					grave.setPosition(humanController.getX(),humanController.getY());
					grave.setVisible(true);
					uiController.gameOverBackgroundTween();
					
					// The thresholds add up: a high score of 260 unlocks the four achievements for
					// 100, 150, 200 and 250. The stored highscore is submitted, not this round's
					// score.
					if(gameHandler.getSignedInGPGS()){
						
						if (highscore >=100 ) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQAQ");

						if (highscore >=150 ) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQAg");
						if (highscore >=200 ) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQAw");
						if (highscore >=250) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQBA");
						if (highscore >=300) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQBQ");
						if (highscore >=350) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQBg");
						if (highscore >=400) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQBw");
						if (highscore >=450) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQCA");
						if (highscore >=500) 
							gameHandler.unlockAchievementGPGS(
									"CgkI9vDD7akOEAIQCQ");			
										
						gameHandler.submitScoreGPGS(highscore);			
					
					}
					
					// Moves the grave up to 500.
					Timeline.createSequence()
							.push(Tween.to(grave, ImageAccessor.POSITION_Y, (700.0f -grave.getY())/500).target(500)	.ease(TweenEquations.easeNone))
							.start(tweenManager);
				}
									
				// While dead, Space or Enter raises playButtonPressed, so the keyboard can start
				// the next round.
				if (Gdx.input.isKeyPressed(Input.Keys.SPACE)
						|| Gdx.input.isKeyPressed(Input.Keys.ENTER)) {
					uiController.playButtonPressed = true;
				}
			
				grave.getColor().a=graveAlpha;
				if(graveAlpha>0.01f)graveAlpha=graveAlpha-0.01f;
					
				// The game-over menu appears only after the UI controller reports that its tween
				// has finished.
				if(uiController.tweenDone())
					uiController.showGameOverMenu();
								
				uiController.hideTouchpad();
			} 
			
			// Tweens advance only while unpaused, so pausing freezes the grave and UI animations.
			tweenManager.update(Gdx.graphics.getDeltaTime());
			
		}
	
		// The stage is drawn even while paused, so the frozen frame stays on screen.
		stage.draw();

		// Moving these to the front after drawing keeps the particles and the grave above any
		// actors added later, starting from the next frame.
		particle.toFront();
		grave.toFront();
		
	}

	@Override
	public void resize(int width, int height) {
		// Resize the stage, including the viewport.
		// pass in false to prevent the viewport from centering the camera.
		stage.getViewport().update(width, height, false);

		// Center the camera so that the bottom left is 0,0.
		stage.getCamera().position.set(640 / 2, 480 / 2, 0);

	}

	@Override
	public void dispose() {
		// Dispose of disposable stage objects.
		stage.dispose();
		// Release the atlas and the five textures that create() made directly.
		assetManager.dispose();
		// These five images were each built from a Texture, so their drawables are
		// TextureRegionDrawables and the cast holds.
		for(Image image : new Image[]{menuBackground, gameOverBackground, background, grave, title})
			((TextureRegionDrawable)image.getDrawable()).getRegion().getTexture().dispose();

		// Static fields outlive this instance, so the round state is cleared for a later
		// ZombieLine.
		play = false;
		uiController.playButtonPressed = false;
		
	}


}
