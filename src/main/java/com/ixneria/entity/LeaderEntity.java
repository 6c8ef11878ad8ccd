/*
 * Models a boss-grade faction fighter that heals over time, gains health and speed bonuses from
 * its kill count, and escalates repeated warnings into turning its nearby allies hostile. Server
 * ticks in m_8107_ drive the regeneration and the periodic troop commands. Both onKill and the
 * load path recompute the kill bonuses through applyAdrenaline. taunt advances a persisted warning
 * counter until provokeGroup fires. A main-hand interaction opens a dialogue screen on the client
 * only.
 */
package com.ixneria.entity;

import com.ixneria.Balance;
import com.ixneria.client.WFDialogueOpener;
import com.ixneria.faction.Faction;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Boss-tier faction leader. Fights hand-to-hand, regenerates, grows stronger with kills,
 *  commands nearby troops and turns its group on a player after repeated warnings. */
public class LeaderEntity extends FactionEntity {

    private static final ResourceLocation RED_TEX =
            new ResourceLocation("ixneria", "textures/entity/leader/red_leader.png");
    private static final ResourceLocation BLUE_TEX =
            new ResourceLocation("ixneria", "textures/entity/leader/blue_leader.png");

    /**
     * Fixed modifier ids give each bonus one stable identity, so every recompute targets the same
     * health and speed modifiers.
     */
    private static final UUID ADRENALINE_HP_ID =
            UUID.fromString("6f2c1e10-0000-4000-8000-00000000b001");
    private static final UUID ADRENALINE_SPEED_ID =
            UUID.fromString("6f2c1e10-0000-4000-8000-00000000b002");

    private int kills = 0;
    private int tauntCount = 0;

    public LeaderEntity(EntityType<? extends LeaderEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22284_, 14.0)
                .m_22268_(Attributes.f_22285_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            // gradual regeneration
            if (this.m_21223_() < this.m_21233_() && this.f_19797_ % 20 == 0) {
                this.m_5634_(1.0F);
            }
            // Periodically command troops within 32 blocks.
            if (this.f_19797_ % 100 == 0) commandTroops(32.0D);
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        addProactiveTargeting();
        f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1D, true));
    }

    @Override
    public void updateCombatGoals() {
        if (this.m_9236_().f_46443_) return;
        // Leaders are hand-to-hand commanders: arm an empty-handed leader with a sword.
        if (this.m_21205_().m_41619_()) {
            this.m_8061_(EquipmentSlot.MAINHAND,
                    new ItemStack(Items.f_42388_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    public void onKill() {
        // Kills keep counting past the cap, so the saved count can exceed it; only the bonus stops
        // growing.
        kills++;
        applyAdrenaline();
        this.m_5634_(4.0F);
    }

    /** Health and speed bonuses scale with the kill count (capped at ten). Recomputed on
     *  every kill and on load. */
    private void applyAdrenaline() {
        int capped = Math.min(kills, Balance.LEADER_KILL_CAP);
        // The health bonus is flat: capped kills times the per-kill amount is added to max health.
        // Speed uses MULTIPLY_BASE, so the same kill count scales the base speed by one plus the
        // summed fraction.
        setModifier(Attributes.f_22276_, ADRENALINE_HP_ID, "wf_leader_hp", capped * Balance.LEADER_HP_PER_KILL,
                AttributeModifier.Operation.ADDITION);
        setModifier(Attributes.f_22279_, ADRENALINE_SPEED_ID, "wf_leader_speed", capped * Balance.LEADER_SPEED_PER_KILL,
                AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (this.m_9236_().f_46443_) {
            // The nested lambda is the supplier form that DistExecutor expects, so the client-only
            // dialogue opener is touched only on the client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    WFDialogueOpener.open(this, Component.m_237113_(speakerName()), titleColor(),
                            WFBarks.LEADER_TALK, true));
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    private int titleColor() {
        Integer c = (getFaction() == Faction.RED ? ChatFormatting.RED
                : ChatFormatting.BLUE).m_126665_();
        // A formatting colour can be null, in which case white is used.
        return c == null ? 0xFFFFFF : c;
    }

    /** Progressive warnings; once they run out, the leader's whole group turns on the player. */
    public void taunt(Player player) {
        String line = WFBarks.LEADER_WARNINGS[Math.min(tauntCount, WFBarks.LEADER_WARNINGS.length - 1)];
        say(player, line);
        tauntCount++;
        if (tauntCount >= WFBarks.LEADER_WARNINGS.length) provokeGroup(player);
    }

    private void provokeGroup(Player player) {
        this.setProvoked(true);
        // Only the leader gets the player as a direct target; allies receive just the provoked
        // flag.
        this.m_6710_(player);
        for (FactionEntity e : this.m_9236_().m_6443_(FactionEntity.class,
                this.m_20191_().m_82400_(48.0D), ent -> ent.getFaction() == this.getFaction())) {
            e.setProvoked(true); // same-faction allies within 48 blocks turn on the player too
        }
    }

    @Override
    protected String roleName() { return "Leader"; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("WFKills", kills);
        tag.m_128405_("WFTaunts", tauntCount);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        kills = tag.m_128451_("WFKills");
        tauntCount = tag.m_128451_("WFTaunts");
        // Runs after both counters are read; missing keys read as 0, which gives no bonus and a
        // fresh warning sequence.
        applyAdrenaline(); // re-derive from kills
    }

    @Override
    public ResourceLocation getSkinTexture() {
        return getFaction() == Faction.RED ? RED_TEX : BLUE_TEX;
    }
}
