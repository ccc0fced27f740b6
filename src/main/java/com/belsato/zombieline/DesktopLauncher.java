/*
 * Launches the game in a 640 by 480 desktop window, clearing the static mobile flag before the
 * game is built and giving it a StandInActivityRequestHandler for its platform requests.
 */
package com.belsato.zombieline;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the desktop build, which is played with the keyboard, in a 640x480 window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		ZombieLine.mobile = false;
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("ZombieLine");
		config.setWindowedMode(640, 480);
		new Lwjgl3Application(new ZombieLine(new StandInActivityRequestHandler()), config);
	}
}
