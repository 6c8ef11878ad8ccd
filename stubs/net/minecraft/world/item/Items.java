// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, each its own Item registered under minecraft:<name>. */
public final class Items {
    public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties()));
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42412_ = reg("arrow", new Item(new Item.Properties()));
    /**
     * The sword, axe, shield, chestplate, banners and potion are plain Items in this stub, lacking
     * the weapon, armour, banner and potion subclasses and durability that Minecraft gives them.
     */
    public static final Item f_42383_ = reg("iron_sword", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42388_ = reg("diamond_sword", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42386_ = reg("iron_axe", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42740_ = reg("shield", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42727_ = reg("red_banner", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42671_ = reg("blue_banner", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42406_ = reg("bread", new Item(new Item.Properties()));
    public static final Item f_42436_ = reg("iron_chestplate", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42000_ = reg("torch", new Item(new Item.Properties()));
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1)));

    /** The dyes, minecraft:<colour>_dye, each a DyeItem of its colour (the mod names none of them). */
    public static final java.util.Map<DyeColor, Item> hostDyes = new java.util.EnumMap<>(DyeColor.class);
    static { for (DyeColor c : DyeColor.values()) hostDyes.put(c, reg(c.name().toLowerCase() + "_dye", new DyeItem(c, new Item.Properties()))); }

    private Items() {}

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
