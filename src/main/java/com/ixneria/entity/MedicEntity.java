/*
 * Models a support faction unit whose behaviour comes entirely from its goals: it keeps clear of
 * enemies, heals allies through MedicHealGoal, fights in melee and otherwise follows its leader.
 * Its talk line is chosen by its current state, and its texture by its faction.
 */
package com.ixneria.entity;

import com.ixneria.entity.ai.FollowLeaderGoal;
import com.ixneria.entity.ai.MedicHealGoal;
import com.ixneria.faction.Faction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Support faction unit. Avoids enemies, heals allies, fights back and follows its leader. */
public class MedicEntity extends FactionEntity {

    private static final ResourceLocation RED_TEX =
            new ResourceLocation("ixneria", "textures/entity/medic/red_medic.png");
    private static final ResourceLocation BLUE_TEX =
            new ResourceLocation("ixneria", "textures/entity/medic/blue_medic.png");

    public MedicEntity(EntityType<? extends MedicEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 26.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22285_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // keep away from enemies first, then heal, fight back and follow the leader
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(
                this, LivingEntity.class, this::isEnemy, 7.0F, 1.1D, 1.3D, e -> true));
        f_21345_.m_25352_(3, new MedicHealGoal(this));
        // The false flag stops the chase once the target is out of sight, unlike the knight's
        // melee goal.
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, false));
        f_21345_.m_25352_(5, new FollowLeaderGoal(this));
    }

    @Override
    protected void talkTo(Player player) {
        // Provoked takes precedence over per-player hostility, which takes precedence over the
        // friendly medic lines; each branch picks a random line from its own list.
        if (isProvoked()) say(player, WFBarks.pick(WFBarks.PROVOKED, f_19796_));
        else if (isHostileToPlayer(player)) say(player, WFBarks.pick(WFBarks.UNFRIENDLY, f_19796_));
        else say(player, WFBarks.pick(WFBarks.MEDIC_FRIENDLY, f_19796_));
    }

    @Override
    protected String roleName() { return "Medic"; }

    @Override
    public ResourceLocation getSkinTexture() {
        return getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
