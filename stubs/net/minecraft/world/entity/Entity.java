// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

/**
 * Anything in a level: id, UUID, position, rotation, box from its type's size, tick count,
 * synched and persistent data, vehicle / passengers and removal. There is no physics: the base
 * entity stays where it is put; riders are carried to their vehicle's position each tick.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public final RandomSource f_19796_; // random
    public int f_19797_; // tickCount
    public final SynchedEntityData f_19804_; // entityData
    @Nullable private RemovalReason removalReason;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.hostCreate(level.m_213780_().hostNextLong());
        this.uuid = new UUID(f_19796_.hostNextLong(), f_19796_.hostNextLong()); // random, yet the same for the same world seed
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    public EntityType<?> hostType() { return type; }

    public Level m_9236_() { return level; } // level

    public int m_19879_() { return id; } // getId

    public void hostSetId(int id) { this.id = id; } // setId

    public UUID m_20148_() { return uuid; } // getUUID

    public void hostSetUUID(UUID uuid) { this.uuid = uuid; } // setUUID

    public RandomSource m_217043_() { return f_19796_; } // getRandom

    public CompoundTag getPersistentData() { // Forge: the mods' own saved tag
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation ----
    public double m_20185_() { return x; } // getX

    public double m_20186_() { return y; } // getY

    public int m_146904_() { return (int) Math.floor(y); } // getBlockY

    public double m_20189_() { return z; } // getZ

    public double m_20227_(double scale) { return y + type.height * scale; } // getY(fraction of height)

    public double m_20188_() { return y + type.height * 0.85; } // getEyeY

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition

    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition

    public AABB m_20191_() { // getBoundingBox
        double h = type.width / 2;
        return new AABB(x - h, y, z - h, x + h, y + type.height, z + h);
    }

    public void hostSetPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos

    public void m_6021_(double x, double y, double z) { hostSetPos(x, y, z); } // teleportTo

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo (position and facing)
        hostSetPos(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public float m_146908_() { return yRot; } // getYRot

    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot

    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot

    public Direction m_6350_() { // getDirection: horizontal facing from the yaw
        return Direction.hostFromYaw(yRot);
    }

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; } // setDeltaMovement

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); } // distanceToSqr(entity)

    public double m_20275_(double x, double y, double z) { // distanceToSqr(point)
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** No physics: standing unless swimming or riding. */
    public boolean m_20096_() { return vehicle == null && !m_20069_(); } // onGround

    /** isInWater: water at the feet, or right under them (nothing stands on water without physics). */
    public boolean m_20069_() {
        BlockPos feet = m_20183_();
        return level.m_6425_(feet).m_205070_(FluidTags.f_13131_) || level.m_6425_(feet.m_7495_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_5842_() { // isUnderWater: water at the eyes
        return level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_205070_(FluidTags.f_13131_);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound at this entity
        if (!level.f_46443_) level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public Component m_5446_() { return Component.m_237113_(type.hostName); } // getDisplayName

    public boolean m_7307_(Entity other) { return false; } // isAlliedTo: no teams in the stand-in

    // ---- life ----
    public boolean m_6084_() { return removalReason == null; } // isAlive

    public boolean m_213877_() { return removalReason != null; } // isRemoved

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    public void m_142687_(RemovalReason reason) { // remove: riders get off, it leaves its vehicle
        if (removalReason != null) return;
        removalReason = reason;
        for (Entity p : new ArrayList<>(passengers)) p.detach();
        detach();
    }

    public DamageSources hostDamageSources() { return DAMAGE_SOURCES; } // damageSources

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt: only living entities take damage

    public InteractionResult hostInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact

    /** One server tick: count it, drop a removed vehicle, ride along with the vehicle. */
    public void hostEntityTick() { // tick
        f_19797_++;
        if (vehicle != null && vehicle.m_213877_()) detach();
        if (vehicle != null) hostSetPos(vehicle.x, vehicle.y, vehicle.z);
    }

    // ---- riding ----
    @Nullable public Entity m_20202_() { return vehicle; } // getVehicle

    public boolean m_20159_() { return vehicle != null; } // isPassenger

    public List<Entity> hostPassengers() { return passengers; }

    public boolean m_7998_(Entity target, boolean force) { // startRiding: EntityMountEvent may refuse it
        if (target == this || target == vehicle || target.m_213877_() || m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, target, level, true))) return false;
        if (vehicle != null) detach();
        vehicle = target;
        target.passengers.add(this);
        hostSetPos(target.x, target.y, target.z);
        return true;
    }

    public void m_8127_() { // stopRiding: EntityMountEvent may keep it seated
        if (vehicle == null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
        detach();
    }

    private void detach() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    // ---- saving ----
    /** saveWithoutId: UUID, position, facing, Forge data, then the entity's own data, into tag. */
    public CompoundTag hostSaveWithId(CompoundTag tag) {
        tag.m_128359_("id", type.hostName);
        tag.m_128362_("UUID", uuid);
        tag.m_128356_("X", Double.doubleToLongBits(x));
        tag.m_128356_("Y", Double.doubleToLongBits(y));
        tag.m_128356_("Z", Double.doubleToLongBits(z));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    /** load: reads back what saveWithoutId wrote (into a fresh entity of the same type). */
    public void hostLoadAll(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7678_(Double.longBitsToDouble(tag.m_128454_("X")), Double.longBitsToDouble(tag.m_128454_("Y")),
                Double.longBitsToDouble(tag.m_128454_("Z")), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    @Override public String toString() {
        return String.format("%s#%d(%.1f, %.1f, %.1f)", type.hostName, id, x, y, z);
    }
}
