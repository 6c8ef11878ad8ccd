// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** What hurt an entity: the kind of damage, the entity that struck and the one to credit. */
public class DamageSource {
    public static final DamageType GENERIC = new DamageType("generic");
    public static final DamageType MOB_ATTACK = new DamageType("mob_attack");
    public static final DamageType PLAYER_ATTACK = new DamageType("player_attack");
    public static final DamageType ARROW = new DamageType("arrow");

    static { // generic damage has no attacker, so nothing can block it with a shield
        DamageTypeTags.f_276146_.hostMembers.add(GENERIC);
    }

    public final DamageType type;
    @Nullable public final Entity direct;
    @Nullable private final Entity causing;

    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public static DamageSource hostGeneric() { return new DamageSource(GENERIC, null, null); }
    public static DamageSource hostMob(LivingEntity attacker) { return new DamageSource(MOB_ATTACK, attacker, attacker); }
    public static DamageSource hostPlayer(Player attacker) { return new DamageSource(PLAYER_ATTACK, attacker, attacker); }
    public static DamageSource hostArrow(Entity arrow, @Nullable Entity owner) { return new DamageSource(ARROW, arrow, owner); }

    @Nullable public Entity m_7639_() { return causing; } // getEntity: the attacker to credit

    public boolean m_269533_(TagKey<DamageType> tag) { return tag.hostMembers.contains(type); } // is (in tag)

    @Override public String toString() { return type.hostId() + (causing != null ? " by " + causing : ""); }
}
