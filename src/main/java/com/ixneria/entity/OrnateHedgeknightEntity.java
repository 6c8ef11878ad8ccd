/*
 * A heavier hedgeknight that cannot be hired. It uses a larger attribute set, adds gate-opening
 * and grave-avoiding goals to the inherited ones, always spawns as melee, and heals while wounded.
 * A main-hand click opens a client-side dialogue with fixed bark lines, and its skin and speaker
 * name are fixed.
 */
package com.ixneria.entity;

import com.ixneria.client.WFDialogueOpener;
import com.ixneria.entity.ai.AvoidGravesGoal;
import com.ixneria.entity.ai.OpenFenceGateGoal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class OrnateHedgeknightEntity extends HedgeknightEntity {
    private static final ResourceLocation TEX = new ResourceLocation("ixneria",
            "textures/entity/hedgeknight/ornate_hedgeknight.png");

    public OrnateHedgeknightEntity(EntityType<? extends OrnateHedgeknightEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Stronger than the basic merc in most listed values, for example 72 against 30 in the
        // first one, though the second value, 0.27, is slightly lower than the merc's 0.28.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 72)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22277_, 40)
                .m_22268_(Attributes.f_22284_, 12)
                .m_22268_(Attributes.f_22285_, 6)
                .m_22268_(Attributes.f_22278_, 0.7);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after super, so these join the inherited goals; unlike MercEntity, no inherited
        // target goals are removed here.
        this.f_21345_.m_25352_(2, new OpenFenceGateGoal(this));
        this.f_21345_.m_25352_(4, new AvoidGravesGoal(this));
    }

    // Always spawns as a melee fighter.
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData data,
            @Nullable CompoundTag tag) {
        SpawnGroupData result =
                super.m_6518_(level, difficulty, reason, data, tag);
        // Called after super, so nothing in the parent's spawn setup can leave it ranged.
        setRanged(false);
        return result;
    }

    // Slowly regenerates while hurt.
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Heals only on the server, while alive and below max health, and only when the tick count
        // modulo 40 is 20, so at ticks 20, 60, 100 and so on.
        if (!this.m_9236_().f_46443_ && this.m_6084_()
                && this.m_21223_() < this.m_21233_() && this.f_19797_ % 40 == 20) {
            this.m_5634_(2.0F); // 2 health every 2 seconds
        }
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The dialogue opens only on the client, using the title, the grey text colour 0xAAAAAA
        // and the ORNATE_TALK lines; the server side only returns the sided result.
        if (this.m_9236_().f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> WFDialogueOpener.open(this,
                            Component.m_237113_("Hedgeknight"),
                            0xAAAAAA, WFBarks.ORNATE_TALK, false));
        }
        // Success on the client and consume on the server, matching the merc's click handling.
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    protected String speakerName() { return "Hedgeknight"; }

    @Override
    public ResourceLocation getSkinTexture() { return TEX; }
}
