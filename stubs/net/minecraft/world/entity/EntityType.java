// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one, its category, size and name; attributes come from the loader. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> HOST_PLAYER = host("player", null, MobCategory.MISC, 0.6f, 1.8f, // PLAYER (made by Player's constructor)
            AttributeSupplier.hostBuilder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.1)
                    .m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22284_, 0).m_22268_(Attributes.f_22285_, 0)
                    .m_22268_(Attributes.f_22278_, 0).m_22265_());
    public static final EntityType<Arrow> HOST_ARROW = host("arrow", Arrow::new, MobCategory.MISC, 0.5f, 0.5f, null); // ARROW
    public static final EntityType<Boat> HOST_BOAT = host("boat", Boat::new, MobCategory.MISC, 1.375f, 0.5625f, null); // BOAT
    public static final EntityType<ArmorStand> HOST_ARMOR_STAND = host("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5f, 1.975f, // ARMOR_STAND
            AttributeSupplier.hostBuilder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0)
                    .m_22268_(Attributes.f_22284_, 0).m_22268_(Attributes.f_22285_, 0).m_22268_(Attributes.f_22278_, 1).m_22265_());
    public static final EntityType<Zombie> HOST_ZOMBIE = host("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, // ZOMBIE
            Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23)
                    .m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2).m_22265_());

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    @Nullable private final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width, height;
    public final String hostName;
    /** Set by EntityAttributeCreationEvent.put (and preset for the host's own living types). */
    public AttributeSupplier hostAttributes;

    EntityType(@Nullable EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.hostName = name;
    }

    private static <T extends Entity> EntityType<T> host(String name, @Nullable EntityFactory<T> factory, MobCategory category,
                                                       float w, float h, @Nullable AttributeSupplier attributes) {
        EntityType<T> type = new EntityType<>(factory, category, w, h, name);
        type.hostAttributes = attributes;
        return type;
    }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); } // create

    @Override public String toString() { return hostName; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized

        /**
         * The range is ignored in this stub, while Minecraft keeps it as how many chunks away
         * clients are sent the entity.
         */
        public Builder<T> m_20702_(int chunks) { return this; } // clientTrackingRange: the client mirrors every entity

        /**
         * The string becomes this type's name here, while Minecraft's build uses it only for a
         * data-fixer lookup and takes the name from registration.
         */
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, width, height, name); } // build
    }
}
