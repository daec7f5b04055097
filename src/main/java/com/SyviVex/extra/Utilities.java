package com.SyviVex.extra;

/**
 * Time labels and seek bar conversions of the players; the bars count in percent.
 */
public class Utilities {

	/**
	 * m:ss, or h:mm:ss from an hour on.
	 */
	public String milliSecondsToTimer(long milliseconds) {
		long totalSeconds = Math.max(0, milliseconds) / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0)
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		return String.format("%d:%02d", minutes, seconds);
	}

	/**
	 * Percent of the total played; 0 while the total is not known.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0)
			return 0;
		return (int) (currentDuration * 100 / totalDuration);
	}

	/**
	 * Milliseconds at a percent of the total; 0 while the total is not known.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		if (totalDuration <= 0)
			return 0;
		return (int) ((long) progress * totalDuration / 100);
	}

}
