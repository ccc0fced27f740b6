/*
 * Builds and runs the game's scene2d interface on one Stage: the start menu, the game-over panel,
 * the pause panel, an on-screen touchpad, the running score and the scrolling background. The
 * constructor creates every widget and wires click listeners. These listeners set the public
 * playButtonPressed flag or the static ZombieLine pause and sound flags. startGame() exposes
 * playButtonPressed, and start() clears it while switching the widgets to play mode. The game-over
 * panel slides in and out with Universal Tween Engine timelines run on ZombieLine.tweenManager.
 * Their end callbacks set tweenDone or hide the panel.
 */
package com.belsato.zombieline;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class UIController {
	private Texture blockTexture;
	private Label niceText;
	private float fontScaleY = 0.15f;
	private float fontScaleX = 0.1f;
	public boolean playButtonPressed = false;
	/**
	 * Kept as a float so small per-frame increments add up; it is shown and returned rounded.
	 */
	private float numScore = 0;
	/**
	 * Pixels reserved for the score text, at 15 per character, so the label can be shifted left as
	 * digits are added.
	 */
	private float space = 0;
	private boolean tweenDone = false;
	/**
	 * Every timeNeeded seconds, update() steps currentPanel by one, turning round at
	 * amountOfPanels and at 2.
	 */
	private float timeNeeded = 12f;
	private float timePassed = 0;
	private final int amountOfPanels = 11;
	private int currentPanel = 1;
	private boolean panelForward = true;
	
	/**
	 * Runs when the game-over panel finishes sliding in, so tweenDone() reports true until
	 * hideGameOverMenu() clears it.
	 */
	private TweenCallback callbackAtEnd = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.END)
				tweenDone = true;
		}
	};
	/**
	 * Hides the game-over panel only after it has slid back down, so isGameOverBackgroundVisible()
	 * stays true for the whole exit animation.
	 */
	private TweenCallback callbackAtEnd2 = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type==TweenCallback.END)
				gameOverBackground.setVisible(false);
		}
	};
	
	private Stage stage;
	private Skin skin;
	/**
	 * Indexes 0 to 8 are read, so the array must hold at least nine images: 0/6 are up/down for
	 * play, retry and resume, 1/7 for stars, 2/8 for leaderboard, 3 is the score backdrop and 4/5
	 * are the sound states.
	 */
	public Image[] uiImages;
	private Image background;
	private Image menuBackground;
	private Image gameOverBackground;
	
	private Table menuTable;
	public Table gameOverTable;
	private Table pauseTable;
	
	private ImageButton play;
	private ImageButton retry;
	private ImageButton resume;
	private ImageButton sound;
	private ImageButton stars;
	private ImageButton leaderboard;
	
	private Skin touchpadSkin;
	private Touchpad.TouchpadStyle touchpadStyle;
	private Drawable touchBackground;
	private Drawable touchKnob;
	private Touchpad touchpad;
	private Label score;
	
	private Label onlyAvailable;
	
	private Label highscore;
	private Image highScoreBackground;
	private Image pauseButton;
	
	public UIController(Stage stage, Image background, Image pauseButton,
			Image menuBackground, Image gameOverBackground, Image[] images) {
		this.stage = stage;
		// Routes input to this stage so the buttons, pause image and touchpad receive touches.
		Gdx.input.setInputProcessor(stage);
		skin = new Skin(Gdx.files.internal("uiskin.json"));
		
		this.uiImages = images;
		
		this.background = background;
		background.setVisible(false);
		background.setSize(640, 480);
		background.toBack();
		background.setX(0);
		background.setY(0);
		stage.addActor(background);
		
		this.menuBackground = menuBackground;
		menuBackground.setVisible(false);
		// The 640x480 view has a diagonal of 800, so its corners are 400 from the centre. A
		// centred 800 square with its origin in the middle therefore covers the whole view at
		// every rotation angle used by update().
		menuBackground.setSize(800, 800);
		menuBackground.setX(320 - menuBackground.getWidth()/2);
		menuBackground.setY(240 - menuBackground.getHeight()/2);
		menuBackground.setOrigin(menuBackground.getWidth()/2, menuBackground.getHeight()/2);
		stage.addActor(menuBackground);
		
		this.gameOverBackground = gameOverBackground;
		// With a height of 250, y = -250 puts the panel's top edge at 0, just below the view,
		// ready to slide up to 130.
		gameOverBackground.setSize(400, 250);
		gameOverBackground.setVisible(false);
		gameOverBackground.setX(120);
		gameOverBackground.setY(-250);
		stage.addActor(gameOverBackground);
		
		
		menuTable = new Table();
		menuTable.setFillParent(true);
		menuTable.setZIndex(1);
		menuTable.setVisible(true);
		menuTable.toFront();
		
		gameOverTable = new Table();
		gameOverTable.setFillParent(true);
		gameOverTable.setZIndex(1);
		gameOverTable.setVisible(false);
		
		pauseTable = new Table();
		pauseTable.setFillParent(true);
		pauseTable.setZIndex(1);
		pauseTable.setVisible(false);
		pauseTable.toFront();

		play = new ImageButton(images[0].getDrawable(),images[6].getDrawable());
		play.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only raises the flag; the switch to play happens when start() is called, and
				// start() lowers the flag again.
				playButtonPressed = true;
				SoundEffects.playButtonPress();
			}
		});
		play.setColor(Color.valueOf("4AFF89"));
		retry = new ImageButton(images[0].getDrawable(),images[6].getDrawable());
		retry.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				playButtonPressed = true;
				SoundEffects.playButtonPress();
			}
		});
		retry.setColor(Color.valueOf("4AFF89"));
		resume = new ImageButton(images[0].getDrawable(),images[6].getDrawable());
		resume.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clears the static pause flag that the pause image sets, and hides the panel that
				// it showed.
				ZombieLine.paused = false;
				pauseTable.setVisible(false);
				SoundEffects.playButtonPress();
			}
		});
		
		resume.setColor(Color.valueOf("4AFF89"));
		
		sound = new ImageButton(images[4].getDrawable(),images[5].getDrawable());
		ImageButton.ImageButtonStyle soundOnStyle = new ImageButton.ImageButtonStyle();
											soundOnStyle.imageUp = images[5].getDrawable();
											soundOnStyle.imageDown = images[4].getDrawable();
		ImageButton.ImageButtonStyle soundOffStyle = new ImageButton.ImageButtonStyle();
											soundOffStyle.imageUp = images[4].getDrawable();
											soundOffStyle.imageDown = images[5].getDrawable();
		sound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The style is chosen from soundOn before the flag is flipped, so the shown up
				// image changes together with the toggle.
				if(ZombieLine.soundOn)
					sound.setStyle(soundOnStyle);
				else
					sound.setStyle(soundOffStyle);
				ZombieLine.soundOn = !ZombieLine.soundOn;
				SoundEffects.playButtonPress();
			}
		});
		stars = new ImageButton(images[1].getDrawable(),images[7].getDrawable());
		stars.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On desktop this also lifts the "only on mobile" notice. The gameHandler call
				// runs either way: it opens achievements when signed in and starts a login
				// otherwise.
				onlyAvailableTween();
				SoundEffects.playButtonPress();
				if(ZombieLine.gameHandler.getSignedInGPGS())
					ZombieLine.gameHandler.getAchievementsGPGS();
				else
					ZombieLine.gameHandler.loginGPGS();
			}
		});
		leaderboard = new ImageButton(images[2].getDrawable(),images[8].getDrawable());
		leaderboard.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onlyAvailableTween();
				SoundEffects.playButtonPress();
				if(ZombieLine.gameHandler.getSignedInGPGS())
					ZombieLine.gameHandler.getLeaderboardGPGS();
				else
					ZombieLine.gameHandler.loginGPGS();
			}
		});
		
		menuTable.add(play).width(150).height(75);
		gameOverTable.center().padBottom(15);
		// The button row is 88 + 150 + 88 wide, plus 3 pixels of padding on each side of each
		// cell, making 344 pixels.
		gameOverTable.add(stars).width(88).height(75).pad(3);
		gameOverTable.add(retry).width(150).height(75).pad(3);
		gameOverTable.add(leaderboard).width(88).height(75).pad(3);
		pauseTable.add(resume).width(150).height(75);
		pauseTable.row();
		pauseTable.add(sound).width(150).height(75).pad(5);
		
		stage.addActor(menuTable);
		stage.addActor(gameOverTable);
		stage.addActor(pauseTable);
		
		
		touchpadSkin = new Skin();
		touchpadSkin.add("touchBackground", new Texture("touchBackground.png"));
		touchpadSkin.add("touchKnob", new Texture("touchKnob.png"));
		touchpadStyle = new Touchpad.TouchpadStyle();
		touchBackground = touchpadSkin.getDrawable("touchBackground");
		touchKnob = touchpadSkin.getDrawable("touchKnob");
		touchpadStyle.background = touchBackground;
		touchpadStyle.knob = touchKnob;
		// A dead zone of 0 means any knob movement from the centre shows up in the percent
		// getters.
		touchpad = new Touchpad(0, touchpadStyle);
		touchpad.setBounds(15, 15, 100, 100);
		touchpad.setVisible(true);
		// Off mobile the touchpad is never added, so showTouchpad() and hideTouchpad() change only
		// its flag.
		if(ZombieLine.mobile)
			stage.addActor(touchpad);
		
		score = new Label("0", skin);
		stage.addActor(score);
		score.setFontScale(0.3f);
		score.setX(580);
		score.setY(295);
		score.setFontScaleX(0.20f);
		score.setVisible(false);
		
		onlyAvailable = new Label("Only available on mobile!", skin);
		onlyAvailable.setFontScale(0.10f);
		// Starts at y -70, below the view; onlyAvailableTween() raises it to -40.
		onlyAvailable.setPosition(170, -70);
		stage.addActor(onlyAvailable);
		onlyAvailable.setVisible(true);
		
		highscore = new Label("Best is "+ZombieLine.highscore, skin);
		highscore.setFontScale(0.15f, 0.15f);
		gameOverTable.row();
		// Placed on a new row and spanning the three button columns, so it sits under stars, retry
		// and leaderboard.
		gameOverTable.add(highscore).colspan(3).spaceBottom(50);
		highscore.setVisible(true);
		
		highScoreBackground = new Image(images[3].getDrawable());
		highScoreBackground.setWidth(335);
		highScoreBackground.setHeight(110);
		// (640 - 335) / 2 = 152.5 centres the backdrop horizontally.
		highScoreBackground.setPosition((640-highScoreBackground.getWidth())/2,150);
		highScoreBackground.setVisible(false);
		stage.addActor(highScoreBackground);
		
		pauseButton.setSize(40,55);
		pauseButton.setX(30);
		pauseButton.setY(395);
		this.pauseButton = pauseButton;
		pauseButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ZombieLine.paused = true;
				pauseTable.toFront();
				pauseTable.setVisible(true);
				// Marks the touch as handled so the stage reports it as consumed.
				event.handle();
			}
		});
		pauseButton.setVisible(false);
		stage.addActor(pauseButton);
	}

	public void showMainMenu(){
		// addActor removes the actor from its current parent first, so this moves the menu
		// background to the top of the stage's children.
		stage.addActor(menuBackground);
		menuBackground.setVisible(true);
		menuTable.toFront();
		menuTable.setVisible(true);
	}
	
	public void hideMainMenu(){
		menuBackground.setVisible(false);
		menuTable.setVisible(false);
		background.setVisible(true);
		// Pushed behind everything so game actors added later still draw over the scenery.
		background.toBack();
		pauseButton.setVisible(true);
	}
	
	public void showPauseMenu(){
		
	}
	
	public void hidePauseMenu(){
		
	}
	
	public void showGameOverMenu(){
		gameOverTable.setVisible(true);
		highScoreBackground.setVisible(true);
		pauseButton.setVisible(false);
	}
	
	public void hideGameOverMenu(){
		// Starts the slide-out; the panel stays visible until callbackAtEnd2 hides it about 0.4 s
		// later.
		gameOverBackgroundTween2();
		gameOverTable.toFront();
		highScoreBackground.setVisible(false);
		gameOverTable.setVisible(false);
		pauseButton.setVisible(true);
		// Reset so that tweenDone() waits for the next slide-in to finish.
		tweenDone = false;
		
	}
	
	public void showTouchpad(){
		touchpad.setVisible(true);
	}
	
	public void hideTouchpad(){
		touchpad.setVisible(false);
	}
	
	public boolean startGame(){
		return playButtonPressed;
	}
	
	public void start(){
		hideMainMenu();
		hideGameOverMenu();
		showTouchpad();
		numScore = 0;
		playButtonPressed = false;
		// Snaps the background to a whole screen width in case a slide tween was cut short. For
		// example, x = -1270 gives -1270 / 640 ≈ -1.98, which rounds to -2, so x becomes -1280.
		background.setX(Math.round(background.getX()/640)*640);
		onlyAvailable.setVisible(false);
	}
	
	public float getTouchpadKnobXPercent(){
		return touchpad.getKnobPercentX();
	}
	
	public float getTouchpadKnobYPercent(){
		return touchpad.getKnobPercentY();
	}
	
	public float getTouchpadKnobY(){
		return touchpad.getKnobY();
	}
	
	public float getTouchpadKnobX(){
		return touchpad.getKnobX();
	}
	
	public void updateScore(){
		highscore.setText("Best is "+ZombieLine.highscore);
		score.setVisible(true);
		// This adds about 10 points a second whatever the frame rate; at 60 fps each frame adds
		// about 0.167.
		numScore+=10*Gdx.graphics.getDeltaTime();
		score.setText(""+Math.round(numScore));
		space = score.getText().length()*15;
		// Single digits stay at x = 580. For "123", space is 45, so the label moves to 535 and
		// keeps its right edge roughly in place.
		if(Math.round(numScore)>=10)
			score.setX(580-space);
	}
	
	public boolean touchPadIsTouched(){
		return touchpad.isTouched();
	}

	public int getScore(){
		return Math.round(numScore);
	}
	
	public void newHighscore(){
		highscore.setText("New Best! "+Math.round(numScore));
	}
	
	public boolean isGameOverBackgroundVisible(){
		return gameOverBackground.isVisible();
	}
	
	/**
	 * Drops the panel from y -250 up to 130 in 0.55 s. The quintic ease-in accelerates it toward
	 * the end, and callbackAtEnd fires when the timeline ends.
	 */
	public void gameOverBackgroundTween(){
		gameOverBackground.setVisible(true);
		Timeline.createSequence()
		.push(Tween.to(gameOverBackground, ImageAccessor.POSITION_Y, 0.55f)
				.target(130).ease(TweenEquations.easeInQuint)).
				setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END).start(ZombieLine.tweenManager);
	}
	
	public void gameOverBackgroundTween2(){
		gameOverBackground.toFront();
		Timeline.createSequence()
		.push(Tween.to(gameOverBackground, ImageAccessor.POSITION_Y, 0.4f)
				.target(-250).ease(TweenEquations.easeInQuint)).
				setCallback(callbackAtEnd2).setCallbackTriggers(TweenCallback.END).start(ZombieLine.tweenManager);
	}
	
	/**
	 * Moves the background one screen width to the left of wherever it is now; background2Tween
	 * moves it the same distance to the right.
	 */
	public void backgroundTween(){
		background.toBack();
		Timeline.createSequence()
		.push(Tween.to(background, ImageAccessor.POSITION_X, 0.6f)
				.targetRelative(-640).ease(TweenEquations.easeOutCubic))
				.start(ZombieLine.tweenManager);
	}
	
	public void background2Tween(){
		background.toBack();
		Timeline.createSequence()
		.push(Tween.to(background, ImageAccessor.POSITION_X, 0.6f)
				.targetRelative(640).ease(TweenEquations.easeOutCubic))
				.start(ZombieLine.tweenManager);
	}
	
	public void onlyAvailableTween(){
		if(!ZombieLine.mobile){
			onlyAvailable.setVisible(true);
			Timeline.createSequence()
			.push(Tween.to(onlyAvailable, ImageAccessor.POSITION_Y, 0.55f)
					.target(-40).ease(TweenEquations.easeInQuint))
					.start(ZombieLine.tweenManager);
		}
	}
	
	public boolean tweenDone(){
		return tweenDone;
	}
	
	public void update(){
		if(!ZombieLine.play){
			// Turns the oversized menu background half a degree each frame around its centre while
			// not playing.
			menuBackground.rotateBy(-0.5f);
			menuBackground.toFront();
		}
		// Re-fixes the draw order every frame. Later calls end up in front, so menuTable is on
		// top, then score, gameOverTable, the score backdrop, the game-over panel and the pause
		// image.
		pauseButton.toFront();
		gameOverBackground.toFront();
		highScoreBackground.toFront();
		gameOverTable.toFront();
		score.toFront();
		menuTable.toFront();
		timePassed+=Gdx.graphics.getDeltaTime();
		// step the background panel back and forth between 2 and amountOfPanels
		if(timePassed>=timeNeeded){
			if(panelForward)
				currentPanel++;
			else
				currentPanel--;
			if(currentPanel==amountOfPanels)
				panelForward=false;
			if(currentPanel==2){
				panelForward=true;
				background.setX(0);
			}
			timePassed=0;
			
		}
		
		
	}
	
	public void reset(){
		playButtonPressed = false;
	}
}
