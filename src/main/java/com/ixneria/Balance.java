package com.ixneria;

/**
 * Tunable gameplay numbers, kept together in one file.
 */
public final class Balance {

    /** Most wars that may be active at the same time. */
    public static final int MAX_ACTIVE_WARS = 3;

    // ---- Spawner / War Banner ----
    /** Interval between rolls for a new war. */
    public static final int WAR_SPAWN_INTERVAL = 3600;
    /** Chance (0..1) that a roll starts a war. */
    public static final double WAR_SPAWN_CHANCE = 0.22;
    /** Minimum distance between the camps of a war. */
    public static final int MIN_CAMP_DISTANCE = 220;

    // ---- Combat ----
    /** Soldiers each camp deploys. */
    public static final int SOLDIERS_PER_CAMP = 5;
    /** Per-faction reinforcement cap. */
    public static final int REINFORCEMENT_CAP = 16;
    /** Base buff tier. */
    public static final int BASE_BUFF_TIER = 3;

    // ---- Knight passive ----
    /** HP healed per enemy a Knight kills. */
    public static final double KNIGHT_HEAL_ON_KILL = 2.0;

    // ---- Leader scaling (per kill on that side) ----
    public static final double LEADER_HP_PER_KILL = 2.0;
    /**
     * Added per kill on the leader's side. At the cap of 10 kills this comes to 2.0 × 10 = 20
     * extra HP and 0.02 × 10 = 0.2 extra speed.
     */
    public static final double LEADER_SPEED_PER_KILL = 0.02;
    /**
     * Kills past this count add no more leader scaling.
     */
    public static final int LEADER_KILL_CAP = 10;

    /**
     * Holds constants only and is never instantiated.
     */
    private Balance() {}
}
