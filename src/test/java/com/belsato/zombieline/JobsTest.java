/*
 * Plays whole sessions through GameHarness and checks what a player sees and hears at each step,
 * from the spinning menu through a run, death and the game-over buttons to pause, sound and window
 * resizing. Each test builds its own harness, so time, spawns and the saved high score start
 * fresh. Actors are found by size, text or drawable, and clicks use stage coordinates that the
 * harness flips for the backend.
 */
package com.belsato.zombieline;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.Arrays;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.Viewport;

/** One test for each thing a player does, in the order of play. */
public class JobsTest {
	/**
	 * Stage coordinates with y growing upward; click turns them into screen coordinates.
	 */
	static final float STAR_X = 195, RETRY_X = 320, LEADERBOARD_X = 445, GAME_OVER_ROW_Y = 265;
	static final float PAUSE_X = 50, PAUSE_Y = 422, RESUME_Y = 282, SOUND_Y = 202;

	@Test
	public void startShowsTheSpinningMenuAndPlayButton() {
		GameHarness h = new GameHarness(false, 0);
		// The 800 by 800 actor is the spinning menu, found by its size.
		Actor menu = h.sized(800, 800);
		float rotation = menu.getRotation();
		h.frames(10);
		assertTrue(menu.isVisible());
		// Ten frames turn it back 5 degrees, half a degree a frame.
		assertEquals(rotation - 5, menu.getRotation(), 0.001f);
		// The centre hits something inside an ImageButton, the same point startRun clicks.
		assertNotNull(h.game.stage.hit(320, 240, true).firstAscendant(ImageButton.class));
	}

	@Test
	public void playStartsARunWithTheHumanInTheMiddle() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		assertTrue(ZombieLine.play);
		assertFalse(h.sized(800, 800).isVisible());
		// Once the run begins a 40 by 55 actor shows, found by size only.
		assertTrue(h.sized(40, 55).isVisible());
		assertTrue(h.human().isVisible());
		assertEquals(320, h.game.humanController.getX(), 0);
		assertEquals(240, h.game.humanController.getY(), 0);
	}

	@Test
	public void arrowKeysMoveTurnAnimateAndClampTheHuman() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		GameHarness.keys.add(Keys.RIGHT);
		h.frames(5);
		// Speed ramps by one unit a frame: 1+2+3+4+5 = 15 over five frames puts x at 335.
		assertEquals(320 + 1 + 2 + 3 + 4 + 5, h.game.humanController.getX(), 0);
		// Facing right is rotation 180; the other headings follow from it in 45-degree steps.
		assertEquals(180, h.human().getRotation(), 0);
		assertSame(h.game.humanController.frames[1], h.human().getDrawable());
		h.frames(100);
		// Clamped at 600, the right edge less 40.
		assertEquals(640 - 40, h.game.humanController.getX(), 0);
		GameHarness.keys.clear();
		h.frames(1);
		// Within a frame of letting go, the human switches to the idle drawable frames[4].
		assertSame(h.game.humanController.frames[4], h.human().getDrawable());
	}

	@Test
	public void touchpadDragMovesTheHumanInFortyFiveDegreeStepsAndIdlesWhenReleased() {
		GameHarness h = new GameHarness(true, 0);
		h.startRun();
		// Touch down at stage (65, 65), then drag to (95, 82): 30 right and 17 up of the first
		// touch.
		h.game.stage.touchDown(65, 480 - 65, 0, 0);
		h.game.stage.touchDragged(95, 480 - 82, 0);
		h.frames(1);
		// The drag points about 29.5 degrees above right, yet the rotation lands on the 45-degree
		// step 225, up-right in the same convention as 180 for right.
		assertEquals(225, h.human().getRotation(), 0);
		// The move itself is not snapped: in one frame x grows by 7*30/35 = 6 and y by 7*17/35 =
		// 3.4.
		assertEquals(320 + 7 * 30 / 35f, h.game.humanController.getX(), 0.01f);
		assertEquals(240 + 7 * 17 / 35f, h.game.humanController.getY(), 0.01f);
		// After release the position and facing are kept and the idle frame shows.
		h.game.stage.touchUp(95, 480 - 82, 0, 0);
		h.frames(1);
		assertEquals(225, h.human().getRotation(), 0);
		assertEquals(320 + 7 * 30 / 35f, h.game.humanController.getX(), 0.01f);
		assertSame(h.game.humanController.frames[4], h.human().getDrawable());
	}

	@Test
	public void zombiesSpawnAtACornerAndWalkAnimating() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// 66 frames, by which exactly one zombie has started walking.
		h.seconds(1.1f);
		assertEquals(1, h.walking().size());
		Zombie zombie = h.walking().get(0);
		int frame = zombie.currentFrame;
		// A spawn sits on the bottom or top row, y 0 or 440, with x between -40 and 640.
		assertTrue(zombie.getY() == 0 || zombie.getY() == 440);
		assertTrue(zombie.getX() > -40 && zombie.getX() < 640);
		h.seconds(0.2f);
		// 0.2 s of walking is enough to advance its animation frame.
		assertNotEquals(frame, zombie.currentFrame);

		h = new GameHarness(false, 0);
		// With this seed the pool of 15 wraps at 20.5 s onto a zombie still walking its pattern.
		MathUtils.random.setSeed(61);
		// Reseeded after the harness constructor, which seeds 7, and before the run starts
		// spawning.
		h.startRun();
		// 22 s covers the wrap; on every frame no pooled zombie may be the first target of more
		// than one unfinished Timeline.
		for (int step = 0; step < 22 * 60; step++) {
			h.frames(1);
			for (Zombie pooled : h.all(Zombie.class)) {
				int patterns = 0;
				for (BaseTween<?> tween : ZombieLine.tweenManager.getObjects())
					if (!tween.isFinished() && tween instanceof Timeline
							&& ((Timeline) tween).getChildren().size() > 0
							&& ((Tween) ((Timeline) tween).getChildren().get(0)).getTarget() == pooled)
						patterns++;
				assertTrue(patterns <= 1);
			}
		}
	}

	@Test
	public void scoreCountsTenASecondWhileAlive() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// 2 s is 120 frames; at ten points a second the score is 20.
		h.seconds(2);
		assertEquals(20, h.game.uiController.getScore());
		assertTrue(h.label("20").isVisible());
		assertEquals(580 - 2 * 15, h.label("20").getX(), 0);
	}

	@Test
	public void deathShowsSoundsAdsGraveAndTheGameOverPanel() {
		// A saved best of 100 stays above this run's score of 10.
		GameHarness h = new GameHarness(false, 100);
		h.startRun();
		h.seconds(1);
		h.die();
		Actor grave = h.sized(90, 35);
		assertTrue(h.game.humanController.isDead);
		// The jab plays at half volume in the frame of death, and ads are requested in that same
		// frame.
		verify(GameHarness.sounds.get("jab.ogg")).play(0.5f);
		verify(h.handler).showAds(true);
		assertTrue(grave.isVisible());
		float graveY = grave.getY();
		// Within the next second the swoosh plays, the grave rises and fades, and the 400 by 250
		// panel, found by size, settles at y 130.
		h.seconds(1);
		verify(GameHarness.sounds.get("Swoosh.ogg")).play();
		assertTrue(grave.getY() > graveY);
		assertTrue(grave.getColor().a < 1);
		assertEquals(130, h.sized(400, 250).getY(), 0);
		assertTrue(h.game.uiController.gameOverTable.isVisible());
		assertEquals(10, h.game.uiController.getScore());
		assertEquals("Best is 100", h.label("Best is").getText().toString());
		// A lower score leaves the saved best untouched at 100.
		assertEquals(100, h.prefs.getInteger("highscore"));
	}

	@Test
	public void aBeatenRecordIsShownSavedAndBestAtTheNextStart() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		h.seconds(1);
		h.die();
		h.seconds(1);
		assertTrue(h.label("New Best! 10").isVisible());
		// A separate HeadlessPreferences reads the file itself, so this proves the record was
		// flushed to disk and not only held in memory.
		Preferences saved = new HeadlessPreferences("ZombieConga", GameHarness.PREFS_DIRECTORY);
		assertEquals(10, saved.getInteger("highscore"));
		// restart keeps prefs, so the new game reads 10 as its best; dying at once scores 0, below
		// it.
		h.restart();
		h.startRun();
		h.die();
		h.seconds(1);
		assertTrue(h.label("Best is 10").isVisible());
	}

	@Test
	public void signedInGameOverUnlocksReachedAchievementsAndSubmitsTheBest() {
		// With a saved best of 320 and a run of 10, five achievements unlock in a fixed order, and
		// the submitted score is the saved best rather than the run's.
		GameHarness h = new GameHarness(false, 320);
		when(h.handler.getSignedInGPGS()).thenReturn(true);
		h.startRun();
		h.seconds(1);
		h.die();
		h.seconds(1);
		ArgumentCaptor<String> ids = ArgumentCaptor.forClass(String.class);
		verify(h.handler, times(5)).unlockAchievementGPGS(ids.capture());
		assertEquals(Arrays.asList("CgkI9vDD7akOEAIQAQ", "CgkI9vDD7akOEAIQAg", "CgkI9vDD7akOEAIQAw",
				"CgkI9vDD7akOEAIQBA", "CgkI9vDD7akOEAIQBQ"), ids.getAllValues());
		verify(h.handler).submitScoreGPGS(320);
	}

	@Test
	public void starAndLeaderboardShowTheMobileLabelAndSignInOrOpen() {
		// Signed out through the handler mock's default, so the star asks to log in rather than
		// opening achievements.
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		h.die();
		h.seconds(1);
		h.click(STAR_X, GAME_OVER_ROW_Y);
		verify(h.handler).loginGPGS();
		h.seconds(1);
		Label label = h.label("Only available on mobile!");
		assertTrue(label.isVisible());
		// A second after the click the label has risen to y -40; on the phone it stays hidden at
		// -70, as RulesTest checks.
		assertEquals(-40, label.getY(), 0);
		// Once signed in, the star opens achievements and the right-hand button opens the
		// leaderboard.
		when(h.handler.getSignedInGPGS()).thenReturn(true);
		h.click(STAR_X, GAME_OVER_ROW_Y);
		verify(h.handler).getAchievementsGPGS();
		h.click(LEADERBOARD_X, GAME_OVER_ROW_Y);
		verify(h.handler).getLeaderboardGPGS();
		// Retry hides the label again.
		h.click(RETRY_X, GAME_OVER_ROW_Y);
		assertFalse(label.isVisible());
	}

	@Test
	public void retrySlidesThePanelOutAndStartsANewRunFromZero() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		h.seconds(1);
		h.die();
		h.seconds(1);
		// The click frame already resets the run; over the next 0.5 s the panel slides out to y
		// -250, its own height below the bottom, and is then hidden.
		h.click(RETRY_X, GAME_OVER_ROW_Y);
		assertFalse(h.game.humanController.isDead);
		assertFalse(h.game.uiController.gameOverTable.isVisible());
		assertEquals(0, h.game.uiController.getScore());
		h.seconds(0.5f);
		assertEquals(-250, h.sized(400, 250).getY(), 0);
		assertFalse(h.sized(400, 250).isVisible());
	}

	@Test
	public void pauseFreezesTheGameUntilResume() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// 1.5 s is past the first spawn, so walking() is not empty.
		h.seconds(1.5f);
		h.click(PAUSE_X, PAUSE_Y);
		assertTrue(ZombieLine.paused);
		int score = h.game.uiController.getScore();
		Zombie zombie = h.walking().get(0);
		float x = zombie.getX(), y = zombie.getY();
		h.seconds(1);
		assertEquals(score, h.game.uiController.getScore());
		assertEquals(x, zombie.getX(), 0);
		assertEquals(y, zombie.getY(), 0);
		h.click(320, RESUME_Y);
		assertFalse(ZombieLine.paused);
		h.seconds(0.5f);
		// Half a second after resuming adds 5, so the paused second is not counted.
		assertEquals(score + 5, h.game.uiController.getScore());
	}

	@Test
	public void soundButtonSwapsItsIconAndSilencesTheSounds() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		h.click(PAUSE_X, PAUSE_Y);
		// Turning sound off swaps the button's up image for uiImages[5]'s drawable.
		h.click(320, SOUND_Y);
		ImageButton sound = h.game.stage.hit(320, SOUND_Y, true).firstAscendant(ImageButton.class);
		assertSame(h.game.uiController.uiImages[5].getDrawable(), sound.getStyle().imageUp);
		h.click(320, RESUME_Y);
		h.die();
		h.seconds(1);
		// Neither death sound plays while sound is off.
		verify(GameHarness.sounds.get("jab.ogg"), never()).play(anyFloat());
		verify(GameHarness.sounds.get("Swoosh.ogg"), never()).play();
		// Across the four clicks in this test only one play of the button sound is recorded.
		verify(GameHarness.sounds.get("buttonsound.ogg"), times(1)).play();
	}

	@Test
	public void buttonsPlayTheButtonSound() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// The play click sounds the button once.
		verify(GameHarness.sounds.get("buttonsound.ogg")).play();
	}

	@Test
	public void resizeStretchesTheSceneToTheWindow() {
		GameHarness h = new GameHarness(false, 0);
		// The window is 800 by 400, a different shape from 640 by 480. The world keeps its size
		// and the camera stays centred, while the screen area fills the whole window, so the scene
		// is stretched rather than letterboxed.
		h.game.resize(800, 400);
		Viewport viewport = h.game.stage.getViewport();
		assertEquals(800, viewport.getScreenWidth());
		assertEquals(400, viewport.getScreenHeight());
		assertEquals(640, viewport.getWorldWidth(), 0);
		assertEquals(480, viewport.getWorldHeight(), 0);
		assertEquals(new Vector3(320, 240, 0), h.game.stage.getCamera().position);
	}
}
