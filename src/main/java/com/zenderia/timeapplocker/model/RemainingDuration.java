package com.zenderia.timeapplocker.model;

public class RemainingDuration {

    /**
     * Static, so every instance from getInstance reads and writes the same duration for as long as
     * the process lives.
     */
    private static long mTimeDuration;

    /**
     * Obtain Instance of this class.
     *
     * @return Class Instance.
     */
    public static RemainingDuration getInstance() {
        return new RemainingDuration();
    }

    /**
     * Get Remaining Time to Locked Apps
     *
     * @return Time Duration in millisecond to Unlocked Apps.
     */
    public long getmTimeDuration() {
        return mTimeDuration;
    }

    /**
     * Set Remaining Time to Locked Apps.
     * According to Time to remain current Time duration to locked apps.
     *
     * @param mTimeDuration Duration in millisecond.
     */
    public void setmTimeDuration(long mTimeDuration) {
        RemainingDuration.mTimeDuration = mTimeDuration;
    }
}
