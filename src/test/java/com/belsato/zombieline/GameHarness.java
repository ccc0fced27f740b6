/*
 * Boots libGDX headlessly once, when the class loads, then swaps Gdx.gl, graphics, input and audio
 * for Mockito mocks so a ZombieLine can be created and rendered by hand. That static state is
 * shared by every harness, so the constructor resets it, the game's static flags and the saved
 * high score before restart builds a game. Tests then drive play through frames, seconds and
 * click, which all advance time in fixed 1/60 s renders. They inspect the result by walking the
 * stage tree through all and the finders built on it.
 */
package com.belsato.zombieline;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Runs the game on libGDX's headless backend; GL, graphics, input and audio are answered by
 * mocks. Keys held are in keys, each loaded sound is in sounds by file name, and the platform
 * handler is a Mockito recorder.
 */
class GameHarness {
	/**
	 * Read by the input mock on every isKeyPressed call, so a key added or removed here counts
	 * from the next frame on, with no input event needed.
	 */
	static final Set<Integer> keys = new HashSet<Integer>();
	static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	static final float DELTA = 1 / 60f;
	/**
	 * Relative to the working directory; tests also reopen this folder themselves to check what
	 * was flushed to disk.
	 */
	static final String PREFS_DIRECTORY = ".zombieline-test-prefs/";

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = PREFS_DIRECTORY;
		// The empty adapter only brings up Gdx.app and file access, with preferences kept under
		// PREFS_DIRECTORY; the game itself is created and rendered by hand in restart.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// stubOnly mocks keep no record of calls and cannot be verified; only the Sound mocks and
		// the handler below are recorded.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Non-zero handles, because libGDX's shader code treats a handle of 0 as a failed create.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into the first slot of the status buffer, so every shader compile and program
		// link reports success.
		Answer<Void> done = i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; };
		doAnswer(done).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(done).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Assigned after the headless application started, so these mocks replace whatever it
		// installed.
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class, withSettings().stubOnly());
		when(Gdx.graphics.getWidth()).thenReturn(640);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		// A fixed step, so a frame count maps exactly onto game time.
		when(Gdx.graphics.getDeltaTime()).thenReturn(DELTA);
		Gdx.input = mock(Input.class, withSettings().stubOnly());
		// ANY_KEY answers true whenever at least one key is held.
		when(Gdx.input.isKeyPressed(anyInt())).thenAnswer(i -> keys.contains(i.getArgument(0))
				|| i.<Integer>getArgument(0) == Keys.ANY_KEY && !keys.isEmpty());
		Gdx.audio = mock(Audio.class, withSettings().stubOnly());
		// Each load gets a fresh recorded mock; a later load of the same file name replaces the
		// entry, so lookups give the most recent game's sounds.
		when(Gdx.audio.newSound(any())).thenAnswer(i -> {
			Sound sound = mock(Sound.class);
			sounds.put(i.<FileHandle>getArgument(0).name(), sound);
			return sound;
		});
	}

	/**
	 * Default answers apply: getSignedInGPGS gives false unless a test stubs it. The same mock
	 * outlives restart, so verified calls are counted across restarts.
	 */
	final IActivityRequestHandler handler = mock(IActivityRequestHandler.class);
	/**
	 * The store the game saves its high score in, as the disk check in JobsTest confirms.
	 */
	final Preferences prefs = Gdx.app.getPreferences("ZombieConga");
	ZombieLine game;

	/** A new game on the desktop or phone build, with this saved high score. */
	GameHarness(boolean mobile, int savedHighscore) {
		// Seed 7 makes zombie spawns repeat from run to run; a test wanting another sequence must
		// reseed after this constructor.
		MathUtils.random.setSeed(7);
		ZombieLine.mobile = mobile;
		// These static flags outlive the previous test's game, so they are reset before the new
		// one reads them.
		ZombieLine.play = ZombieLine.paused = false;
		ZombieLine.soundOn = true;
		keys.clear();
		prefs.clear();
		// Flushed before create, so the new game loads this value as its saved best.
		prefs.putInteger("highscore", savedHighscore).flush();
		restart();
	}

	/** Starts the program again, as a player does, keeping what it saved. */
	void restart() {
		// The old game is disposed first; prefs are not cleared here, so a best saved by the last
		// run survives the restart.
		if (game != null)
			game.dispose();
		game = new ZombieLine(handler);
		game.create();
		game.resize(640, 480);
		// One frame so the first layout and actions have run before a test looks at the stage.
		frames(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	void seconds(float seconds) {
		// Rounds to whole frames: 1.1 s is 66 frames, 0.2 s is 12 and 0.5 s is 30.
		frames(Math.round(seconds / DELTA));
	}

	/** A click at stage coordinates, as the backend hands it to the stage (y grows downwards). */
	void click(float x, float y) {
		// Stage and screen units match because restart sized the viewport to 640x480, so only y is
		// flipped: click(320, 265) touches screen y 215.
		game.stage.touchDown((int) x, (int) (480 - y), 0, 0);
		game.stage.touchUp((int) x, (int) (480 - y), 0, 0);
		// The frame lets the listeners' actions and the game's reaction run before the test
		// checks.
		frames(1);
	}

	void startRun() {
		click(320, 240);
	}

	/** Puts the zombies on the human; the next frame's collision check kills it. */
	void die() {
		// Every zombie in the stage is moved, walking or not.
		for (Zombie zombie : all(Zombie.class))
			zombie.setPosition(game.humanController.getX(), game.humanController.getY());
		frames(1);
	}

	List<Zombie> walking() {
		List<Zombie> walking = new ArrayList<Zombie>();
		for (Zombie zombie : all(Zombie.class))
			if (ZombieLine.tweenManager.containsTarget(zombie))
				walking.add(zombie);
		return walking;
	}

	Label label(String start) {
		for (Label label : all(Label.class))
			if (label.getText().toString().startsWith(start))
				return label;
		return null;
	}

	Image human() {
		for (Image image : all(Image.class))
			for (Object frame : game.humanController.frames)
				if (image.getDrawable() == frame && !(image instanceof Zombie))
					return image;
		return null;
	}

	Actor sized(float width, float height) {
		for (Actor actor : all(Actor.class))
			if (actor.getWidth() == width && actor.getHeight() == height)
				return actor;
		return null;
	}

	<T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first from the root, each parent before its children and children in their stage
		// order.
		collect(game.stage.getRoot(), type, found);
		return found;
	}

	private static <T> void collect(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group)
				collect((Group) actor, type, found);
		}
	}
}
