/*
 * Holds one achievement's progress: a saved score, a best score and an achieved flag. setBestScore
 * turns the flag on once the best score reaches the type's threshold and never turns it off. Both
 * setSavedScore overloads go through setBestScore, so loading a saved value can unlock the
 * achievement.
 */
package com.taltarix.blacksmith.model;

public class Achievement {

	private boolean achieved;
	private int bestScore;
	private int savedScore;
	private AchievementType achievementType;

	public Achievement(AchievementType pType) {
		this.achievementType = pType;
	}

	public AchievementType getType() {
		return achievementType;
	}

	public void setType(AchievementType achievementType) {
		this.achievementType = achievementType;
	}

	public boolean isAchieved() {
		return achieved;
	}

	public int getBestScore() {
		return bestScore;
	}

	public void setBestScore(int m_best_score) {
		this.bestScore = m_best_score;
		if (this.bestScore >= this.achievementType.getThresholdValue()) {
			this.achieved = true;
		}
	}

	public int getSavedScore() {
		return savedScore;
	}

	public void setSavedScore(int m_saved_score) {
		this.savedScore = m_saved_score;
		setBestScore(m_saved_score);
	}

	/**
	 * True stores exactly the threshold, which always unlocks; false stores 0.
	 */
	public void setSavedScore(boolean pSavedScore) {
		if (pSavedScore) {
			this.savedScore =  this.getType().getThresholdValue();
		} else {
			this.savedScore = 0;
		}
		setBestScore(this.savedScore);
	}

	public boolean isHidden() {
		return achievementType.isHidden();
	}
}
