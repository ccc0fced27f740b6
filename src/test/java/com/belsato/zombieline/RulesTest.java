/*
 * Checks the single mechanics that the play-through tests in JobsTest lean on, one rule or a few
 * related cases per test. These cover key priority and speed ramping, spawn corners and side
 * flags, the cap on walking zombies and the geometry of end points. They also cover when a
 * collision kills, when Play Games calls are made, which keys retry and where the mobile-only
 * label sits on a phone. Some tests call Zombie and ZombieController directly on a fresh harness
 * rather than through play.
 */
package com.belsato.zombieline;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** The rules that the jobs rest on, related cases together. */
public class RulesTest {

	@Test
	public void keyboardRampsSpeedLetsLaterKeysWinTurnsDiagonallyAndClamps() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// With all four held, RIGHT beats LEFT and DOWN beats UP, so the human heads right and
		// down at rotation 135.
		GameHarness.keys.addAll(List.of(Keys.LEFT, Keys.RIGHT, Keys.UP, Keys.DOWN));
		h.frames(8);
		// 33 per axis over eight frames falls short of 1+2+…+8 = 36, so the speed stops ramping
		// within those frames.
		assertEquals(320 + 33, h.game.humanController.getX(), 0);
		assertEquals(240 - 33, h.game.humanController.getY(), 0);
		assertEquals(135, h.human().getRotation(), 0);
		GameHarness.keys.clear();
		// The two idle frames move nothing, yet the next step is 5 and not 1, so the ramped speed
		// is not lost at once.
		h.frames(2);
		GameHarness.keys.addAll(List.of(Keys.A, Keys.W));
		h.frames(1);
		assertEquals(320 + 33 - 5, h.game.humanController.getX(), 0);
		// A and W act as LEFT and UP; rotation 315 is up-left.
		assertEquals(315, h.human().getRotation(), 0);
		h.frames(100);
		assertEquals(0, h.game.humanController.getX(), 0);
		// Clamped at the left edge and at 440, the top less 40.
		assertEquals(480 - 40, h.game.humanController.getY(), 0);
		GameHarness.keys.clear();
		GameHarness.keys.addAll(List.of(Keys.S, Keys.D));
		h.frames(100);
		assertEquals(0, h.game.humanController.getY(), 0);
	}

	@Test
	public void zombiesSpawnAtTheFourCornersWithMatchingSideFlags() {
		GameHarness h = new GameHarness(false, 0);
		// Built from the human's frames and left off the stage, so spawn and update can be called
		// directly.
		Zombie zombie = new Zombie(h.game.humanController.frames);
		Set<String> corners = new HashSet<String>();
		for (int i = 0; i < 40; i++) {
			zombie.spawn();
			assertTrue(zombie.isVisible());
			// Left spawns start at x -40 and right ones at 640; bottom ones at y 0 and top ones at
			// 440.
			assertEquals(zombie.isLeft ? -40 : 640, zombie.getX(), 0);
			assertEquals(zombie.isBottom ? 0 : 440, zombie.getY(), 0);
			corners.add(zombie.isLeft + " " + zombie.isBottom);
		}
		// 40 spawns with seed 7 reach all four corners.
		assertEquals(4, corners.size());
		zombie.setPosition(500, 100);
		// update recomputes both flags from the position, so (500, 100) reads as right and bottom.
		zombie.update();
		assertFalse(zombie.isLeft);
		assertTrue(zombie.isBottom);
	}

	@Test
	public void noMoreThanSevenZombiesWalkAtOnce() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		int most = 0;
		for (int i = 0; i < 40 * 60; i++) {
			h.frames(1);
			most = Math.max(most, h.walking().size());
		}
		// Over 40 s of play the walking count peaks at exactly seven.
		assertEquals(7, most);
	}

	@Test
	public void endPointsLieAcrossTheScreenWithTheirDistanceAndHeading() {
		GameHarness h = new GameHarness(false, 0);
		Drawable[] frames = h.game.humanController.frames;
		// A second controller on the same stage, human and UI, used only for its calculations.
		ZombieController controller = new ZombieController(frames, h.game.stage,
				h.game.humanController, h.game.uiController);
		Zombie zombie = new Zombie(frames);
		float[][] corners = { { -40, 0 }, { 640, 440 } };
		for (int i = 0; i < 40; i++) {
			// Alternates a bottom-left and a top-right spawn corner.
			float[] corner = corners[i % 2];
			zombie.setPosition(corner[0], corner[1]);
			zombie.update();
			// The result holds the end x, the end y, a distance and a heading in degrees.
			float[] end = controller.calcEndPoint(0, 0, zombie);
			// The end lies across the screen: x at 640 or -40 opposite the start side, or y at 480
			// or -40 opposite the start row.
			assertTrue(end[0] == (zombie.isLeft ? 640 : -40) || end[1] == (zombie.isBottom ? 480 : -40));
			double heading = Math.toRadians(end[3]);
			// The start minus the end equals the distance times the heading's cosine and sine, so
			// the heading points from the end back toward the start and end[2] is the true
			// distance.
			assertEquals(end[0] - corner[0], -end[2] * Math.cos(heading), 0.01);
			assertEquals(end[1] - corner[1], -end[2] * Math.sin(heading), 0.01);
		}
	}

	@Test
	public void collisionKillsOnlyWhilePlaying() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		ZombieController controller = new ZombieController(h.game.humanController.frames,
				h.game.stage, h.game.humanController, h.game.uiController);
		List<Zombie> zombies = h.all(Zombie.class);
		// The last zombie in stage order is put 10 units right of and above the human at (320,
		// 240).
		zombies.get(zombies.size() - 1).setPosition(330, 250);
		// checkCollision reads the static play flag, so the same overlap kills only once play is
		// true.
		ZombieLine.play = false;
		controller.checkCollision();
		assertFalse(h.game.humanController.isDead);
		ZombieLine.play = true;
		controller.checkCollision();
		assertTrue(h.game.humanController.isDead);
	}

	@Test
	public void noAchievementOrScoreIsSentWhenSignedOut() {
		// A saved best of 500 would reach achievements if signed in; the handler mock's default
		// answer of false keeps every call away.
		GameHarness h = new GameHarness(false, 500);
		h.startRun();
		h.seconds(1);
		h.die();
		h.seconds(1);
		verify(h.handler, never()).unlockAchievementGPGS(anyString());
		verify(h.handler, never()).submitScoreGPGS(anyInt());
	}

	@Test
	public void spaceOrEnterRetriesOnlyOnTheGameOverScreen() {
		GameHarness h = new GameHarness(false, 0);
		h.startRun();
		// Space held through a second of play changes nothing, and the score still reaches 10.
		GameHarness.keys.add(Keys.SPACE);
		h.seconds(1);
		assertEquals(10, h.game.uiController.getScore());
		GameHarness.keys.clear();
		h.die();
		h.seconds(1);
		GameHarness.keys.add(Keys.ENTER);
		// Two frames are enough for Enter on the game-over screen to reset the run and the score.
		h.frames(2);
		assertFalse(h.game.humanController.isDead);
		assertEquals(0, h.game.uiController.getScore());
	}

	@Test
	public void mobileLabelStaysHiddenOnThePhone() {
		GameHarness h = new GameHarness(true, 0);
		h.startRun();
		h.seconds(1);
		h.die();
		h.seconds(1);
		// On the phone the same star click leaves the label hidden at y -70, where on the desktop
		// it rose to -40.
		h.click(JobsTest.STAR_X, JobsTest.GAME_OVER_ROW_Y);
		h.seconds(1);
		Label label = h.label("Only available on mobile!");
		assertFalse(label.isVisible());
		assertEquals(-70, label.getY(), 0);
	}
}
