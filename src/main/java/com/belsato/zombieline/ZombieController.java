/*
 * Spawns, animates and checks collisions for a fixed pool of fifteen Zombie actors inside a 640 by
 * 480 area, using the Universal Tween Engine for all movement. Each call to update adds the frame
 * time to a timer. Once the randomly drawn delay has passed and fewer than maxNumZombies are
 * counted as walking, update takes the next pool slot that has no running tween, spawns that
 * zombie and hands it to one of the pattern methods. Each pattern method chains rotation and
 * movement tweens into a sequence timeline on the shared ZombieLine.tweenManager. squareZombie,
 * mazeZombie, verticalMazeZombie and diamondZombie attach callbackAtEnd, whose decrement balances
 * the increment in update to keep the live count. checkCollision runs at the end of every update,
 * and start hides the pool and kills every tween on the manager.
 */
package com.belsato.zombieline;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * update is meant to run once per rendered frame, because each call adds
 * Gdx.graphics.getDeltaTime() to the spawn timer.
 */
public class ZombieController {
	
	/**
	 * Fifteen zombies are created once and reused in round-robin order. They are never removed
	 * from the stage; idle ones are hidden or left wherever their last timeline ended.
	 */
	private Zombie[] zombies = new Zombie[15];
	private Stage stage;
	
	private int left; //left end of the screen
	/**
	 * right and top subtract zombies[0]'s size from the fixed 640 by 480 area, so a zombie placed
	 * exactly at right or top still lies fully on screen. The same bounds are used for every
	 * zombie in the pool.
	 */
	private int right; //right end of the screen
	private int top; //top end of the screen
	private int bottom; //bottom end of the screen
	
	/**
	 * Seconds to wait before the next spawn. It starts at 1.0, and after each spawn it is redrawn
	 * from times minus 1.5, which gives a range of 0.5 to 2.1 seconds.
	 */
	private double timeNeeded = 1.0; 
	/**
	 * Pool slot to try first at the next spawn. It always wraps modulo zombies.length, so it stays
	 * within 0 to 14.
	 */
	private int currentIndex = 0;
	/**
	 * Seconds accumulated since the last spawn. It is reset to zero only when a zombie is actually
	 * spawned.
	 */
	private float timeBetween = 0.0f;
	private float speed = 400.0f; //speed of a zombie
	/**
	 * rSpeed is the duration in seconds of every rotation tween, not a rate. Each turn therefore
	 * takes 0.05 s whatever the angle.
	 */
	private float rSpeed = 0.05f; //speed of a zombie's rotation 
	
	/**
	 * One entry is drawn uniformly at each spawn. For example, drawing 2.4 gives a wait of 2.4 -
	 * 1.5 = 0.9 seconds.
	 */
	private double[] times = {2.0, 2.2, 2.4, 2.6, 2.8, 3.0, 3.2, 3.4, 3.6};
	/**
	 * Speeds are in pixels per second, and every movement tween gets its duration as distance
	 * divided by speed. At 400, crossing 640 px takes 1.6 s and crossing 480 px takes 1.2 s. Both
	 * entries are equal, so the random pick always yields 400.
	 */
	private float[] speeds = {400.0f, 400.0f};
	
	/**
	 * The same frames array is passed to each Zombie constructor in makeZombies.
	 */
	private Drawable[] frames; //array of frames for Zombie object
	private Image zombie;
	
	private HumanController humanController; //controller object
	private UIController uiController;
	
	/**
	 * Count of zombies currently walking a pattern. It goes up at each spawn in update, down in
	 * callbackAtEnd, and back to zero in start.
	 */
	private int amountOfZombies = 0;
	/**
	 * Upper limit on amountOfZombies checked before each spawn. While the limit is reached,
	 * timeBetween keeps growing, so a new zombie appears on the first frame after a slot frees.
	 */
	private int maxNumZombies = 7;
	
	/**
	 * A single shared callback is attached to the pattern timelines. Each finished timeline frees
	 * one place under maxNumZombies.
	 */
	private TweenCallback callbackAtEnd = new TweenCallback(){
		public void onEvent(int type, BaseTween<?> source) {
			// Every pattern sets its callback triggers to END only, and this check matches that.
			// Other event types leave the count untouched.
			if(type == TweenCallback.END) {
				amountOfZombies--;
			}
		}
	};
	
	/**
	 * Stores the collaborators before building the pool, because makeZombies adds each actor to
	 * this stage straight away.
	 */
	ZombieController(Drawable[] frames, Stage stage, HumanController humanController,
			UIController uiController) {
		this.stage = stage;
		this.frames = frames;
		this.humanController = humanController;
		this.uiController = uiController;
		makeZombies();
	}
	
	/**
	 * Creates all fifteen zombies and adds them to the stage. The bounds are computed afterwards
	 * because they depend on zombies[0]'s size. Calling this again would replace the array with
	 * fresh actors and add them to the stage as well.
	 */
	public void makeZombies() {
		for(int x = 0; x < zombies.length; x++) {
			zombies[x] = new Zombie(frames);
			//Images are added to the stage 
			stage.addActor(zombies[x]);
		}
		
		//initialize the left, right, top and bottom ends based on image sizes and screen size
		left = 0;
		// The cast truncates the width. For example, a 40 px wide zombie gives right = 600.
		right = 640 - (int)zombies[0].getWidth();
		top = 480 - (int)zombies[0].getHeight();
		bottom = 0;
	}
	
	/**
	 * The order within each frame is: spawn if due, update every zombie, pin the delay while not
	 * playing, then test collisions against the freshly updated positions.
	 */
	public void update() {
		//Displaying zombies on screen:
		
		//Displays zombies on a timed loop with a random amount of time delay
		timeBetween = timeBetween + Gdx.graphics.getDeltaTime();
		
		// Both the timer and the live count must allow a spawn. When only the count blocks it, the
		// spawn happens as soon as a timeline ends, with no further wait.
		if(timeBetween > timeNeeded && amountOfZombies < maxNumZombies) {
			// The pattern methods read isLeft, isBottom and the current position while building
			// their tweens, so spawn runs before the pattern is chosen. A zombie still walking a long
			// pattern is skipped, so no two timelines move it at once.
			while(ZombieLine.tweenManager.containsTarget(zombies[currentIndex]))
				currentIndex = (currentIndex+1)%zombies.length;
			zombies[currentIndex].spawn();
			// MathUtils.random(int, int) includes both ends, so zombieNum is one of 1, 2, 3 or 4,
			// each equally likely.
			int zombieNum = MathUtils.random(1, 4);
			// The count rises before the timeline exists, so the limit check on the next frame
			// already includes this zombie.
			amountOfZombies++;
			System.out.println(amountOfZombies);
			// This local variable shadows the speed field. The index range 0 to length-1 is
			// inclusive, matching random's bounds.
			float speed = speeds[MathUtils.random(0, speeds.length-1)];
			
			switch(zombieNum) {
			case 1:
				squareZombie(currentIndex, speed);
				break;
			case 2:
				mazeZombie(currentIndex, speed);
				break;
			case 3:
				verticalMazeZombie(currentIndex, speed);
				break;
			case 4:
				diamondZombie(currentIndex, speed);
				break;
			case 5: //never chosen, zombieNum is at most 4
				targetZombie(currentIndex, speed);
				break;
			}
			
			timeNeeded = times[MathUtils.random(0, times.length-1)];
			// The subtraction shifts the whole table down. The shortest wait is 2.0 - 1.5 = 0.5 s
			// and the longest is 3.6 - 1.5 = 2.1 s.
			timeNeeded = timeNeeded - 1.5;
			timeBetween = 0.0f;
			// Moves past the slot just used, so the next search starts with the following zombie.
			currentIndex = (currentIndex+1)%zombies.length;
		}
		// Every zombie is updated each frame, including hidden ones and those between patterns.
		for(int x = 0; x < zombies.length; x++) {
			zombies[x].update();
			// While startGame() returns false, each zombie is raised to the top of the stage's
			// draw order every frame.
			if(uiController.startGame() == false) {
				zombies[x].toFront();
			}
		}
		
		// While play is false, the delay is forced back to 1.0 every frame, so spawns then come
		// about once a second rather than at a drawn interval.
		if(ZombieLine.play == false) {
			timeNeeded = 1.0;
		}
		checkCollision();
	}
	
	//These are all the pattern methods for the zombies. Comments are shared between all methods.
	
	public void squareZombie(int currentIndex, float speed) {
		// The zombie crosses horizontally to the opposite bound, turns, crosses vertically to the
		// opposite bound, then walks diagonally until it is one full size past the far corner.
		// Rotation targets are the direction of travel plus 180 degrees: moving right (0) uses 180
		// and moving up (90) uses 270. At 400 px/s the legs take 1.6 s, 1.2 s and 800/400 = 2 s.
		// The value 800 is the diagonal of a 640 by 480 box.
		Zombie zombie = zombies[currentIndex];
		
		//Creates a sequence timeline to add in order all of the zombie's transformations
		Timeline timeline = Timeline.createSequence()
				
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(//These first lines are for the
				(zombie.isLeft) ? 180.0f : 0.0f)    //rotation of the zombie
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( //These are the 
				(zombie.isLeft) ? right : left) //movements of the zombie
				.ease(TweenEquations.easeNone)) 
				// zombie crosses the screen horizontally
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone)) // zombie crosses the screen vertically
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(//and turns diagonally
				(zombie.isLeft) ? (zombie.isBottom) ? 45.0f : 315.0f :
					(zombie.isBottom) ? 135.0f : 225.0f)
					.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_XY, 800.0f/speed)
				.target((zombie.isLeft) ? left - zombie.getWidth() : right + zombie.getWidth(), 
				(zombie.isBottom) ? bottom - zombie.getHeight() : top + zombie.getHeight())
				.ease(TweenEquations.easeNone)) //zombie exits 
		.setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END);
		timeline.start(ZombieLine.tweenManager);
	}
	
	public void mazeZombie(int currentIndex, float speed) {
		// After a first horizontal crossing, the zombie repeatedly steps vertically by a tenth of
		// top and crosses back the other way, then leaves past the right or left edge by its own
		// width. Each step uses integer division; for example, a 40 px tall zombie gives top = 440
		// and steps of 44 px. Every step takes a fixed 48/speed = 0.12 s at 400, whatever its
		// length. The last rotation, !isLeft ? 0 : 180, picks the same angle as the first one.
		Zombie zombie = zombies[currentIndex];
		Timeline timeline = Timeline.createSequence()
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? right : left)
				.ease(TweenEquations.easeNone)) 
				// zombie crosses the screen horizontally
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone)) //zombie steps a tenth of the screen vertically
		
		//after this point, the zombie zigzags back and forth across the screen
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? left : right)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? right : left)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? left : right)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? right : left)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? left : right)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? right : left)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? left : right)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? right : left)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? left : right)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 48.0f/speed)
				.targetRelative((zombie.isBottom) ? top/10 : -top/10)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(!zombie.isLeft) ? 0.0f : 180.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 640.0f/speed).target( 
				(zombie.isLeft) ? (right+zombie.getWidth()) : (left-zombie.getWidth()))
				.ease(TweenEquations.easeNone)) //zombie exits
		.setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END);
		timeline.start(ZombieLine.tweenManager);
	}
	public void verticalMazeZombie(int currentIndex, float speed) {
		// The zombie first steps in sideways by exactly its own width, at width/speed seconds,
		// then crosses the full height. It then repeats a sideways shift of right/12 followed by a
		// vertical crossing back. The sideways rotation is always isLeft ? 180 : 0, so every shift
		// moves further from the starting side while the vertical rotations alternate between 90
		// and 270. With right = 600, each shift is 50 px and takes 53/400 s. The final shift adds
		// the zombie's width to carry it off the screen.
		Zombie zombie = zombies[currentIndex];
		Timeline timeline = Timeline.createSequence()
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, zombie.getWidth()/speed)
				.targetRelative((zombie.isLeft) ? zombie.getWidth() : -zombie.getWidth())
				.ease(TweenEquations.easeNone)) // zombie steps onto the screen by its own width
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone)) // zombie crosses the screen vertically
		
		//repetetive function below: a twelfth of the screen sideways, then back across vertically
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 270.0f : 90.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? top : bottom)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( 
				(zombie.isLeft) ? 180.0f : 0)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 : -right/12)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isBottom) ? 90.0f : 270.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_Y, 480.0f/speed)
				.target((zombie.isBottom) ? bottom : top)
				.ease(TweenEquations.easeNone))
		
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target( //exits screen
				(!zombie.isLeft) ? 0 : 180)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 53.0f/speed)
				.targetRelative((zombie.isLeft) ? right/12 + zombie.getWidth() : -right/12 - zombie.getWidth())
				.ease(TweenEquations.easeNone))
		.setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END);
		timeline.start(ZombieLine.tweenManager);
	}
	
	public void diamondZombie(int currentIndex, float speed) {
		// All movement is relative. The zombie walks 320 px to the middle, then follows four
		// diagonal legs of 320 by 240. Each leg takes 400/speed = 1 s at 400, since 400 is the
		// hypotenuse of that 3-4-5 triangle. The second and third legs are shortened by the
		// zombie's height and width. Rotations stay at multiples of 45 degrees, although the legs
		// slope at about 37 degrees. The timeline is started directly in the chain rather than
		// held in a local variable.
		Zombie zombie = zombies[currentIndex];
		Timeline.createSequence()
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft)? 180.0f : 0.0f)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_X, 320.0f/speed).targetRelative( //zombie walks to the middle
				(zombie.isLeft) ? 320 : -320)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? (zombie.isBottom) ? 225.0f : 135.0f :
					(zombie.isBottom) ? 315.0f : 45.0f)
					.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_XY, 400.0f/speed).targetRelative( //Diamond shape 
				(zombie.isLeft) ? 320 : -320,
				(zombie.isBottom) ? 240 : -240)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? (zombie.isBottom) ? 315.0f : 45.0f :
					(zombie.isBottom) ? 225.0f : 135.0f)
					.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_XY, 400.0f/speed).targetRelative(
				(zombie.isLeft) ? -320 : 320,
				(zombie.isBottom) ? 240.0f - zombie.getHeight() : -240.0f + zombie.getHeight())
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? (zombie.isBottom) ? 45.0f : 315.0f :
					(zombie.isBottom) ? 135.0f : 225.0f)
					.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_XY, 400.0f/speed).targetRelative(
				(zombie.isLeft) ? -320.0f + zombie.getWidth() : 320.0f - zombie.getWidth(),
				(zombie.isBottom) ? -240 : 240)
				.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(
				(zombie.isLeft) ? (zombie.isBottom) ? 135.0f : 225.0f :
					(zombie.isBottom) ? 45.0f : 315.0f)
					.ease(TweenEquations.easeNone))
		.push(Tween.to(zombie, ImageAccessor.POSITION_XY, 400.0f/speed).targetRelative( //zombie exits
				(zombie.isLeft) ? 350 : -350, 
				(zombie.isBottom) ? -270 : 270)
				.ease(TweenEquations.easeNone))
		.setCallback(callbackAtEnd).setCallbackTriggers(TweenCallback.END).start(ZombieLine.tweenManager);
	}
	
	public void targetZombie(int currentIndex, float speed) {
		// calcEndPoint returns the x and y targets, the distance and the facing angle. The move
		// lasts distance/speed seconds, so the zombie walks at speed; for example, 800 px at 400
		// takes 2 s.
		Zombie zombie = zombies[currentIndex];		
		float[] point = calcEndPoint(HumanController.xPos, HumanController.yPos, zombie);
		Timeline timeline = Timeline.createSequence()
				.push(Tween.to(zombie, ImageAccessor.POSITION_ROTATION, rSpeed).target(point[3])
						.ease(TweenEquations.easeNone))
						.push(Tween.to(zombie, ImageAccessor.POSITION_XY, point[2]/speed).target(point[0], point[1])
						.ease(TweenEquations.easeNone));
		timeline.start(ZombieLine.tweenManager);
	}
	
	/**
	 * The boxes are built from actor position and size only, so rotation is ignored. A zombie
	 * hidden by start occupies (-w, -h) to (0, 0), and because Rectangle.overlaps uses strict
	 * comparisons it cannot overlap a human box at non-negative coordinates.
	 */
	public void checkCollision() {
		//The human dies when its bounding box overlaps any zombie's during play
		Rectangle humanBox = new Rectangle(humanController.getX(),
				humanController.getY(), humanController.getWidth(),
				humanController.getHeight());
		for(int x = 0; x < zombies.length; x++) {
			Rectangle zombieBox = new Rectangle(zombies[x].getX(),
					zombies[x].getY(), zombies[x].getWidth(),
					zombies[x].getHeight());
			// dead() is called once for each overlapping zombie, so several calls can happen in
			// one frame.
			if(humanBox.overlaps(zombieBox) && ZombieLine.play == true) {
				humanController.dead();
			}
		}
	}
	
	//Hides all zombies off screen and stops their movements
	public void start() {
		// Each zombie is parked one full size below and left of the origin, made invisible and
		// sent to the back of the draw order.
		for(int x = 0; x < zombies.length; x++) {
			amountOfZombies = 0;
			zombies[x].setX(-zombies[x].getWidth());
			zombies[x].setY(-zombies[x].getHeight());
			zombies[x].setVisible(false);
			zombies[x].toBack();
			// killAll stops every tween on the shared manager, not only those started here, so any
			// other tweens on ZombieLine.tweenManager end as well.
			ZombieLine.tweenManager.killAll();
		}
	}
	
	//Picks a random end point on the far side of the screen from the zombie's spawn corner
	//and returns its coordinates, the distance to it and the angle towards it
	public float[] calcEndPoint(float startX, float startY, Zombie zombie) {
		// Result layout is index 0 for end x, 1 for end y, 2 for straight-line distance and 3 for
		// facing angle in degrees.
		float[] array = {0.0f, 0.0f, 0.0f, 0.0f}; //end point coordinates, distance to endpoint, 
		float xPos = 0.0f; 						  //calculated angle
		float yPos = 0.0f; //end point coordinate value temp storage
		
		// A value of 1 targets the far vertical edge at a random height, and a value of 2 targets
		// the far horizontal edge at a random x. MathUtils.random(0, 480) includes both ends.
		int rand = MathUtils.random(1, 2);
		
		// The four flag combinations are mutually exclusive, so exactly one of these blocks
		// assigns xPos and yPos. A target on the left or bottom is pushed out by the zombie's full
		// width or height so the end point lies entirely off screen, while 640 and 480 already lie
		// past right and top.
		if(zombie.isLeft && zombie.isBottom) { //Adjust these to slightly tweak aiming
			switch(rand) {
			case 1:
				xPos = 640.0f;
				yPos = MathUtils.random(0, 480);
				break;
			case 2:
				xPos = MathUtils.random(0, 640);
				yPos = 480.0f;
				break;
			}
		}
		if(!zombie.isLeft && zombie.isBottom) {
			switch(rand) {
			case 1:
				xPos = 0.0f - zombie.getWidth();
				yPos = MathUtils.random(0, 480);
				break;
			case 2:
				xPos = MathUtils.random(0, 640);
				yPos = 480.0f;
				break;
			}
		}
		if(zombie.isLeft && !zombie.isBottom) {
			switch(rand) {
			case 1:
				xPos = 640.0f;
				yPos = MathUtils.random(0, 480);
				break;
			case 2:
				xPos = MathUtils.random(0, 640);
				yPos = 0.0f - zombie.getHeight();
				break;
			}
		}
		if(!zombie.isLeft && !zombie.isBottom) {
			switch(rand) {
			case 1:
				xPos = 0.0f - zombie.getWidth();
				yPos = MathUtils.random(0, 480);
				break;
			case 2:
				xPos = MathUtils.random(0, 640);
				yPos = 0.0f - zombie.getHeight();
				break;
			}
		}
		
		// atan2 gives the direction from the zombie's current x and y in the range -180 to 180
		// degrees after conversion. For example, going from (0, 0) to (640, 480) gives about 36.87
		// degrees.
		double angle = Math.atan2(yPos - zombie.getY(), xPos - zombie.getX());
		angle = Math.toDegrees(angle);
		
		//Get the difference in X and Y and use the Pythagorean theorem to get the distance to the end point
		float distance = (float)Math.sqrt(Math.pow(zombie.getX() - xPos, 2.0)+
				Math.pow(zombie.getY() - yPos, 2.0));
		// In the same example, the distance is sqrt(640 squared plus 480 squared) = 800.
		array[0] = xPos;
		array[1] = yPos;
		array[2] = distance;
		// Adding 180 matches the sprite offset used by the pattern methods. The example angle
		// becomes about 216.87 degrees.
		array[3] = (float)angle + 180.0f;
		return array;
	}
}
