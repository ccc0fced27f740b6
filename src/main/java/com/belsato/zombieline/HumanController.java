/*
 * Moves, turns and animates the player's Image on a Stage each frame, driven by an on-screen
 * touchpad when ZombieLine.mobile is set and by the keyboard otherwise. Call start first, which
 * sizes and places the sprite and adds it to the stage. Then call update every frame with the
 * UIController: it reads input, rotates and moves the image, clamps it inside a 640x480 area,
 * steps the walk frames and copies the position into the static xPos and yPos. dead hides the
 * sprite until start is called again.
 */
package com.belsato.zombieline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class HumanController {
	
	
	/**
	 * Static, so the latest position is shared by every instance; update rewrites it at the end of
	 * each call.
	 */
	static float xPos = 0;
	static float yPos = 0;
	public boolean isDead = false;
	
	/**
	 * Seconds of accumulated delta time needed before the walk animation moves to the next frame.
	 */
	public float timeNeeded = 0.08f;
	public float timeBetween = 0;
	public int currentFrame = 0;
	Vector2 vec = new Vector2(0, 0);
	int angle = 0;
	
    private boolean leftKey = false;
    private boolean upKey = false;
    private boolean rightKey = false;
    private boolean downKey = false;
    private float actualSpeed = 0;

    private  float speed = 7;
    private  float xSpeed = 0;
    private  float ySpeed = 0;
    
    private float mobileSpeed = 1.4f;

    private Image human;
    private Stage stage;
	
	public Drawable[] frames;
	
	/**
	 * frames must hold at least five drawables, because update shows frames[4] as the idle pose.
	 */
	public HumanController(Image humanImage, Stage stage, Drawable[] frames){
	    this.human = humanImage;
	    this.stage = stage;
	    this.frames = frames;
	    human.setDrawable(frames[0]);
	    isDead = false;
	}
	
	private void reset() {
	    human.setSize(40, 40);
		// Centring the origin makes setRotation turn the sprite around its middle instead of its
		// lower-left corner.
		human.setOrigin(human.getWidth()/2, human.getHeight()/2);
		human.setX(320);
		human.setY(240);
		human.setVisible(true);
		isDead = false;
	    stage.addActor(human);
	}
	
	public void start() {
		reset();
	}

	public void update(UIController uiController) {
		
		if(ZombieLine.mobile){
			// vec changes only while the pad is touched, so after release the angle keeps the last
			// direction.
			if(uiController.touchPadIsTouched()){
				vec.set(-uiController.getTouchpadKnobXPercent() * mobileSpeed, -uiController.getTouchpadKnobYPercent()*mobileSpeed);	
			}
			// Snaps the direction to the nearest multiple of 45 degrees: 100 gives 100/45 = 2.22,
			// rounded to 2, so 90; 350 rounds to 8, so 360, which move also handles.
			angle = Math.round(vec.angle()/45)*45;
			human.setRotation(angle);

			move(angle, uiController);
			
			if(uiController.touchPadIsTouched()){
				timeBetween += Gdx.graphics.getDeltaTime();
				if(timeBetween>=timeNeeded){
						currentFrame = (currentFrame+1)%(frames.length);
						// Caps the walk cycle at frames 0 to 4 when the array is longer than five,
						// so frame 4 is both a walk frame and the idle pose.
						if(currentFrame == 5)currentFrame = 0;
						human.setDrawable(frames[currentFrame]);
						timeBetween = 0;					
				}
				
			}else{
				human.setDrawable(frames[4]);
			}
			
			checkBounds();
		}else{
		
            // Any held key ramps speed up by 1 per frame to a cap of 6, and release ramps it down
            // to 0, so full speed takes six frames; it is in pixels per frame and ignores delta
            // time.
            if(Gdx.input.isKeyPressed(Keys.ANY_KEY)) {
            	actualSpeed = actualSpeed + 1;
            	if(actualSpeed > 6) 	actualSpeed = 6;
            } else {
            	actualSpeed = actualSpeed - 1;
            	if(actualSpeed < 0)		actualSpeed = 0;
            }

            speed = actualSpeed;

            // Each pair is cleared and set in this order, so when opposite keys are both held the
            // later check wins: right over left and down over up.
            if(!Gdx.input.isKeyPressed(Keys.A) && !Gdx.input.isKeyPressed(Keys.LEFT)) 	    leftKey = false;
                else {
            		leftKey = true;
                            rightKey = false;
            }

            if(!Gdx.input.isKeyPressed(Keys.D) && !Gdx.input.isKeyPressed(Keys.RIGHT)) 	    rightKey = false;
            else {
            		rightKey = true;
                            leftKey = false;
                            }

            if(!Gdx.input.isKeyPressed(Keys.W) && !Gdx.input.isKeyPressed(Keys.UP)) 	    upKey = false;
            else {
            	upKey = true;
                            downKey = false;
            }

            if(!Gdx.input.isKeyPressed(Keys.S) && !Gdx.input.isKeyPressed(Keys.DOWN)) 	    downKey = false;
            else {
            	upKey = false;
                            downKey = true;
            }


            // Each straight direction sets its own rotation; the diagonal checks below then
            // overwrite it when two keys are held.
            if(leftKey) {human.setX(human.getX() - speed); human.setRotation(0);}

            if(rightKey) {human.setX(human.getX() + speed); human.setRotation(180);}

            if(upKey) {human.setY(human.getY() + speed); human.setRotation(270);}

            if(downKey) {human.setY(human.getY() - speed); human.setRotation(90);}
            
    		if(leftKey && upKey) human.setRotation(315);
    		if(leftKey && downKey) human.setRotation(45);
    		if(upKey && rightKey) human.setRotation(225);
    		if(downKey && rightKey) human.setRotation(135);


            checkBounds();
            
            // The walk animation advances only while a direction is held; otherwise the idle frame
            // is shown.
            if(leftKey || rightKey || upKey || downKey ){
				timeBetween += Gdx.graphics.getDeltaTime();
				if(timeBetween>=timeNeeded){
						currentFrame = (currentFrame+1)%(frames.length);
						if(currentFrame == 5) currentFrame = 0;
						human.setDrawable(frames[currentFrame]);
						timeBetween = 0;	
				}
            }else{
            	human.setDrawable(frames[4]);
            }

        }
		
		xPos = human.getX();
		yPos = human.getY();
		
	}

	/**
	 * Keeps the whole sprite inside 0..640 by 0..480 using its size: x = 620 with width 40 gives
	 * 660 > 640, so x becomes 600.
	 */
	public void checkBounds() {
        if (human.getX() < 0) human.setX(0);
        if (human.getY() < 0) human.setY(0);

        if (human.getX() + human.getWidth() > 640) human.setX(640 - human.getWidth());
        if (human.getY() + human.getHeight() > 480) human.setY(480 - human.getHeight());
	}	
	
	

	/**
	 * Straight angles move along one axis and diagonals along both, each by knob percent times
	 * speed; an angle not listed here moves nothing.
	 */
	public void move(int angle, UIController uiController) {
		
		switch(angle){
		case 0: human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
			break;
		case 45: human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
				   human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 90: human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 135: human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
				    human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 180: human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
			break;
		case 225:  human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
		 		    human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 270:  human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 315:  human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
	 		    	human.setY(human.getY() + 	uiController.getTouchpadKnobYPercent() * speed);
			break;
		case 360:  human.setX(human.getX() + 	uiController.getTouchpadKnobXPercent() * speed);
			break;	 
		}
		

	}
	
	
	public float getX(){
		return human.getX();
	}
	
	public float getY(){
		return human.getY();
	}
	
	public float getWidth(){
		return human.getWidth();
	}
	
	public float getHeight(){
		return human.getHeight();
	}
	
	/**
	 * The actor stays on the stage, only hidden, until reset makes it visible again.
	 */
	public void dead(){
		isDead = true;
		human.setVisible(false);
	}

}
