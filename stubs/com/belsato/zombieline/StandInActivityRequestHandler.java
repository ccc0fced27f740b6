/*
 * loginGPGS sets what getSignedInGPGS returns, and the open calls print what the unlock and submit
 * calls gathered, achievements in first-unlock order.
 */
package com.belsato.zombieline;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the phone's ads and Play Games services, which are not rebuilt here. Each
 * call prints one line; sign-in succeeds at once with no account or network, and unlocked
 * achievements and the best submitted score are only kept in memory.
 */
public class StandInActivityRequestHandler implements IActivityRequestHandler {
	private boolean signedIn = false;
	private Set<String> achievements = new LinkedHashSet<String>();
	private int bestScore = 0;

	public void showAds(boolean show) {
		System.out.println("stand-in: ads " + (show ? "shown" : "hidden"));
	}

	public void loginGPGS() {
		signedIn = true;
		System.out.println("stand-in: signed in");
	}

	public boolean getSignedInGPGS() {
		return signedIn;
	}

	public void submitScoreGPGS(int score) {
		bestScore = Math.max(bestScore, score);
		System.out.println("stand-in: score submitted " + score);
	}

	public void unlockAchievementGPGS(String achievement) {
		achievements.add(achievement);
		System.out.println("stand-in: achievement unlocked " + achievement);
	}

	public void getLeaderboardGPGS() {
		System.out.println("stand-in: leaderboard opened, best score " + bestScore);
	}

	public void getAchievementsGPGS() {
		System.out.println("stand-in: achievements opened " + achievements);
	}
}
