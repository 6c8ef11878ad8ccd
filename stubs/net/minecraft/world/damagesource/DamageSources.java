// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

/** The damage-source factory an entity hands out (see DamageSource's host factories). */
public class DamageSources {
    public DamageSource hostMobAttack(LivingEntity attacker) { return DamageSource.hostMob(attacker); } // mobAttack
}
