/*
 * Two sides, RED and BLUE, each the other's opposite; fromRedFlag turns a boolean red flag into a
 * side.
 */
package com.ixneria.faction;

/**
 * The combatant factions.
 */
public enum Faction {
    RED,
    BLUE;

    public Faction opposite() {
        return this == RED ? BLUE : RED;
    }

    public boolean isRed() {
        return this == RED;
    }

    public static Faction fromRedFlag(boolean red) {
        return red ? RED : BLUE;
    }
}
