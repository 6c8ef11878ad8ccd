/*
 * Declares the mod's entity types in a DeferredRegister. Each entry is a supplier that builds an
 * EntityType from an entity constructor, MobCategory.MONSTER and a few builder settings. Nothing
 * is built until ENTITY_TYPES is attached to the mod event bus and Forge fires registration, which
 * then runs each supplier once.
 */
package com.ixneria.registry;

import com.ixneria.entity.CrossbowKnightEntity;
import com.ixneria.entity.HedgeQuartermasterEntity;
import com.ixneria.entity.HedgeknightEntity;
import com.ixneria.entity.KnightEntity;
import com.ixneria.entity.LeaderEntity;
import com.ixneria.entity.MedicEntity;
import com.ixneria.entity.NormalMercEntity;
import com.ixneria.entity.OrnateHedgeknightEntity;
import com.ixneria.entity.QuartermasterEntity;
import com.ixneria.entity.ShieldKnightEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WFEntities {

    /**
     * Every name passed to register below becomes an id in this namespace; for example, "knight"
     * becomes ixneria:knight.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ixneria");

    /**
     * Each RegistryObject is only a handle whose get() fails before registration has run. WFItems
     * therefore passes these fields themselves, not their values, into its spawn-egg constructors.
     * Every entry also repeats its registry name in the m_20712_ call.
     */
    public static final RegistryObject<EntityType<KnightEntity>> KNIGHT =
            ENTITY_TYPES.register("knight", () ->
                    EntityType.Builder.m_20704_(KnightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("knight"));

    public static final RegistryObject<EntityType<MedicEntity>> MEDIC =
            ENTITY_TYPES.register("medic", () ->
                    EntityType.Builder.m_20704_(MedicEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("medic"));

    public static final RegistryObject<EntityType<QuartermasterEntity>> QUARTERMASTER =
            ENTITY_TYPES.register("quartermaster", () ->
                    EntityType.Builder.m_20704_(QuartermasterEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("quartermaster"));

    /**
     * LEADER is the only entry built with other numbers: 0.65F and 2.0F instead of 0.6F and 1.95F,
     * and 12 instead of 10 for m_20702_.
     */
    public static final RegistryObject<EntityType<LeaderEntity>> LEADER =
            ENTITY_TYPES.register("leader", () ->
                    EntityType.Builder.m_20704_(LeaderEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.65F, 2.0F)
                            .m_20702_(12)
                            .m_20712_("leader"));

    /**
     * HEDGEKNIGHT, ORNATE_HEDGEKNIGHT, HEDGE_QUARTERMASTER and NORMAL_MERC get plain
     * ForgeSpawnEggItem eggs in WFItems, with no faction attached.
     */
    public static final RegistryObject<EntityType<HedgeknightEntity>> HEDGEKNIGHT =
            ENTITY_TYPES.register("hedgeknight", () ->
                    EntityType.Builder.m_20704_(HedgeknightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("hedgeknight"));

    public static final RegistryObject<EntityType<OrnateHedgeknightEntity>> ORNATE_HEDGEKNIGHT =
            ENTITY_TYPES.register("ornate_hedgeknight", () ->
                    EntityType.Builder.m_20704_(OrnateHedgeknightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("ornate_hedgeknight"));

    public static final RegistryObject<EntityType<HedgeQuartermasterEntity>> HEDGE_QUARTERMASTER =
            ENTITY_TYPES.register("hedge_quartermaster", () ->
                    EntityType.Builder.m_20704_(HedgeQuartermasterEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("hedge_quartermaster"));

    public static final RegistryObject<EntityType<NormalMercEntity>> NORMAL_MERC =
            ENTITY_TYPES.register("normal_merc", () ->
                    EntityType.Builder.m_20704_(NormalMercEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("normal_merc"));

    /**
     * CROSSBOW_KNIGHT and SHIELD_KNIGHT each back two faction eggs in WFItems, one red and one
     * blue, while KNIGHT backs four, two of them with the boolean argument set.
     */
    public static final RegistryObject<EntityType<CrossbowKnightEntity>> CROSSBOW_KNIGHT =
            ENTITY_TYPES.register("crossbow_knight", () ->
                    EntityType.Builder.m_20704_(CrossbowKnightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("crossbow_knight"));

    public static final RegistryObject<EntityType<ShieldKnightEntity>> SHIELD_KNIGHT =
            ENTITY_TYPES.register("shield_knight", () ->
                    EntityType.Builder.m_20704_(ShieldKnightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("shield_knight"));

    /**
     * The private constructor keeps the class a holder of static registry fields only.
     */
    private WFEntities() {}
}
