/*
 * Hooks through which game code asks the platform to toggle ads, sign in, submit scores and show
 * achievements.
 */
package com.belsato.zombieline;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	public void loginGPGS();
	public boolean getSignedInGPGS();
	public void submitScoreGPGS(int score);
	public void unlockAchievementGPGS(String achievement);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();

}
