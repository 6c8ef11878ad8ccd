/*
 * Exposes one flag: whether the implementing entity is currently in combat.
 */
package com.ixneria.entity;

public interface CombatAware {
    boolean isInCombat();
}
