/*
 * Registers the mod's spawn eggs and war horns in a DeferredRegister. Faction eggs use
 * FactionSpawnEggItem with an entity RegistryObject, a Faction and two colours. They are built
 * either directly or through factionEgg, which derives the background from the faction. Hedge and
 * merc eggs use ForgeSpawnEggItem with no faction, and horns wrap a Faction or null in
 * WarHornItem.
 */
package com.ixneria.registry;

import com.ixneria.faction.Faction;
import com.ixneria.item.FactionSpawnEggItem;
import com.ixneria.item.WarHornItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WFItems {

    /**
     * ITEMS must come before every field that registers into it. Static fields initialise top to
     * bottom, so moving it lower would leave it null when factionEgg or register runs.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "ixneria");

    private static final int RED_BG  = 0xB02E26;
    private static final int BLUE_BG = 0x2E4FB0;

    /**
     * Registers one egg through the five-argument FactionSpawnEggItem constructor. The background
     * is resolved once here and captured by the supplier, while the entity RegistryObject is
     * handed over as is, without calling get().
     */
    private static RegistryObject<Item> factionEgg(
            String name, RegistryObject<? extends EntityType<? extends Mob>> type,
            Faction faction, int highlight) {
        // Any faction other than RED gets BLUE_BG; for example, BLUE_MEDIC_EGG ends up with
        // 0x2E4FB0 as background and 0xF2F2F2 as highlight.
        int bg = faction == Faction.RED ? RED_BG : BLUE_BG;
        return ITEMS.register(name, () ->
            new FactionSpawnEggItem(type, faction, bg, highlight, new Item.Properties()));
    }

    /**
     * The knight and bowman eggs bypass factionEgg to use the six-argument constructor. All four
     * spawn WFEntities.KNIGHT and differ only by faction, the boolean argument (false here, true
     * for bowmen) and the second colour.
     */
    public static final RegistryObject<Item> RED_KNIGHT_EGG = ITEMS.register("red_knight_spawn_egg",
        () -> new FactionSpawnEggItem(WFEntities.KNIGHT, Faction.RED, false,
            RED_BG, 0xD9D9D9, new Item.Properties()));

    public static final RegistryObject<Item> BLUE_KNIGHT_EGG = ITEMS.register("blue_knight_spawn_egg",
        () -> new FactionSpawnEggItem(WFEntities.KNIGHT, Faction.BLUE, false,
            BLUE_BG, 0xD9D9D9, new Item.Properties()));

    public static final RegistryObject<Item> RED_BOWMAN_EGG = ITEMS.register("red_bowman_spawn_egg",
        () -> new FactionSpawnEggItem(WFEntities.KNIGHT, Faction.RED, true,
            RED_BG, 0x7A5230, new Item.Properties()));

    public static final RegistryObject<Item> BLUE_BOWMAN_EGG = ITEMS.register("blue_bowman_spawn_egg",
        () -> new FactionSpawnEggItem(WFEntities.KNIGHT, Faction.BLUE, true,
            BLUE_BG, 0x7A5230, new Item.Properties()));

    /**
     * Each call adds its entry during class initialisation. Red and blue variants of one type
     * share a highlight and differ only in faction, and hence in background.
     */
    public static final RegistryObject<Item> RED_SHIELD_KNIGHT_EGG  = factionEgg("red_shield_knight_spawn_egg",  WFEntities.SHIELD_KNIGHT,   Faction.RED,  0x6B6B6B);
    public static final RegistryObject<Item> BLUE_SHIELD_KNIGHT_EGG = factionEgg("blue_shield_knight_spawn_egg", WFEntities.SHIELD_KNIGHT,   Faction.BLUE, 0x6B6B6B);
    public static final RegistryObject<Item> RED_CROSSBOW_KNIGHT_EGG  = factionEgg("red_crossbow_knight_spawn_egg",  WFEntities.CROSSBOW_KNIGHT, Faction.RED,  0x8B5A2B);
    public static final RegistryObject<Item> BLUE_CROSSBOW_KNIGHT_EGG = factionEgg("blue_crossbow_knight_spawn_egg", WFEntities.CROSSBOW_KNIGHT, Faction.BLUE, 0x8B5A2B);
    public static final RegistryObject<Item> RED_MEDIC_EGG  = factionEgg("red_medic_spawn_egg",  WFEntities.MEDIC, Faction.RED,  0xF2F2F2);
    public static final RegistryObject<Item> BLUE_MEDIC_EGG = factionEgg("blue_medic_spawn_egg", WFEntities.MEDIC, Faction.BLUE, 0xF2F2F2);
    public static final RegistryObject<Item> RED_LEADER_EGG  = factionEgg("red_leader_spawn_egg",  WFEntities.LEADER, Faction.RED,  0xFFD54A);
    public static final RegistryObject<Item> BLUE_LEADER_EGG = factionEgg("blue_leader_spawn_egg", WFEntities.LEADER, Faction.BLUE, 0xFFD54A);
    public static final RegistryObject<Item> RED_QUARTERMASTER_EGG  = factionEgg("red_quartermaster_spawn_egg",  WFEntities.QUARTERMASTER, Faction.RED,  0x8A6D3B);
    public static final RegistryObject<Item> BLUE_QUARTERMASTER_EGG = factionEgg("blue_quartermaster_spawn_egg", WFEntities.QUARTERMASTER, Faction.BLUE, 0x8A6D3B);
    /**
     * Hedge and merc eggs carry two fixed colours and no Faction, so neither factionEgg's
     * background choice nor FactionSpawnEggItem applies to them.
     */
    public static final RegistryObject<Item> HEDGEKNIGHT_SPAWN_EGG = ITEMS.register("hedgeknight_spawn_egg",
        () -> new ForgeSpawnEggItem(WFEntities.HEDGEKNIGHT,
            0x4C6B32, 0xC0C0C0, new Item.Properties()));

    public static final RegistryObject<Item> HEDGE_QUARTERMASTER_SPAWN_EGG = ITEMS.register("hedge_quartermaster_spawn_egg",
        () -> new ForgeSpawnEggItem(WFEntities.HEDGE_QUARTERMASTER,
            0x4C6B32, 0x8A6D3B, new Item.Properties()));

    public static final RegistryObject<Item> ORNATE_HEDGEKNIGHT_SPAWN_EGG = ITEMS.register("ornate_hedgeknight_spawn_egg",
        () -> new ForgeSpawnEggItem(WFEntities.ORNATE_HEDGEKNIGHT,
            0x6E6E7A, 0xD4AF37, new Item.Properties()));

    public static final RegistryObject<Item> NORMAL_MERC_SPAWN_EGG = ITEMS.register("normal_merc_spawn_egg",
        () -> new ForgeSpawnEggItem(WFEntities.NORMAL_MERC,
            0x5A6B4A, 0xB0A080, new Item.Properties()));

    public static final RegistryObject<Item> RED_WAR_HORN = ITEMS.register("red_war_horn",
        () -> new WarHornItem(Faction.RED, new Item.Properties()));

    public static final RegistryObject<Item> BLUE_WAR_HORN = ITEMS.register("blue_war_horn",
        () -> new WarHornItem(Faction.BLUE, new Item.Properties()));

    /** The only neutral horn: it belongs to no faction. */
    public static final RegistryObject<Item> HEDGE_WAR_HORN = ITEMS.register("hedge_war_horn",
        () -> new WarHornItem(null, new Item.Properties()));

    private WFItems() {}
}
