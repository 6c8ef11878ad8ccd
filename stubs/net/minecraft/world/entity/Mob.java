// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * A mob: goal and target selectors, navigation, look control, sensing, a target, restriction,
 * persistence and drop chances. Built in that order, then registerGoals on the server. A mob that
 * is not persistence-required goes away when players are in its level but none within 128 blocks.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_; // goalSelector
    public final GoalSelector f_21346_; // targetSelector
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private final Sensing sensing;
    @Nullable private LivingEntity target;
    private boolean aggressive, persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private int restrictRadius = -1;
    private final Map<BlockPathTypes, Float> pathMalus = new HashMap<>();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.navigation = hostCreateNavigation(level);
        this.lookControl = new LookControl(this);
        this.sensing = new Sensing(this);
        if (!level.f_46443_) m_8099_();
    }

    protected PathNavigation hostCreateNavigation(Level level) { return new GroundPathNavigation(this, level); } // createNavigation

    protected void m_8099_() {} // registerGoals

    public PathNavigation m_21573_() { return navigation; } // getNavigation

    public LookControl m_21563_() { return lookControl; } // getLookControl

    public Sensing m_21574_() { return sensing; } // getSensing

    @Nullable public LivingEntity m_5448_() { return target; } // getTarget


    public void m_6710_(@Nullable LivingEntity target) { this.target = target; } // setTarget

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; } // setAggressive

    public boolean m_5912_() { return aggressive; } // isAggressive

    public void m_21441_(BlockPathTypes type, float malus) { pathMalus.put(type, malus); } // setPathfindingMalus

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); } // setDropChance

    public boolean m_5886_(ProjectileWeaponItem weapon) { return false; } // canFireProjectileWeapon

    // ---- restriction ----
    public void m_21446_(BlockPos center, int radius) { restrictCenter = center; restrictRadius = radius; } // restrictTo (-1: none)

    public boolean m_21536_() { return restrictRadius != -1; } // hasRestriction

    public BlockPos m_21534_() { return restrictCenter; } // getRestrictCenter

    public boolean hostWithinRestriction() { // isWithinRestriction (of where it stands)
        return !m_21536_() || restrictCenter.m_123331_(m_20183_()) < (double) restrictRadius * restrictRadius;
    }

    // ---- persistence ----
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired

    public boolean m_21532_() { return persistenceRequired; } // isPersistenceRequired

    // ---- spawning and interaction ----
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, // finalizeSpawn
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Returns data unchanged; the real finalizeSpawn also gives the follow-range attribute a
        // random bonus and may make the mob left-handed.
        return data;
    }

    @Override
    public InteractionResult hostInteract(Player player, InteractionHand hand) { return m_6071_(player, hand); } // interact

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    /** aiStep: on the server, sensing, target selector, goal selector, navigation (not while carried) and look control. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || m_213877_()) return;
        if (target != null && !target.m_6084_()) target = null;
        if (despawnCheck()) return;
        sensing.hostTick();
        f_21346_.hostTick();
        f_21345_.hostTick();
        if (!m_20159_()) navigation.hostTick();
        lookControl.hostTick();
    }

    /**
     * Only a player within 128 blocks keeps the mob; the real checkDespawn also asks
     * removeWhenFarAway, may despawn at random beyond 32 blocks, and discards on peaceful
     * difficulty when shouldDespawnInPeaceful says so.
     */
    private boolean despawnCheck() {
        if (m_21532_() || !(m_9236_() instanceof ServerLevel level) || level.m_6907_().isEmpty()) return false;
        for (Player p : level.m_6907_()) if (p.m_20280_(this) < 128 * 128) return false;
        m_146870_();
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only PersistenceRequired is written; the real Mob also saves equipment, drop chances,
        // leash, left-handedness and NoAI.
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("PersistenceRequired")) persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
