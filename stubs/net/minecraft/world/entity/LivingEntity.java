// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * A living entity: attributes from its type, health, effects, equipment, hurt / heal / death,
 * who last hurt it and whom it last hurt (both forgotten after 100 ticks), and item use.
 * Damage is softened by armour: amount x 20 / (20 + armour + toughness / 2), then Resistance
 * takes 20% per level. There are no invulnerability ticks and no knockback.
 */
public abstract class LivingEntity extends Entity {
    private static final int MEMORY_TICKS = 100;

    private final AttributeMap attributes;
    private float health;
    public int f_20916_; // hurtTime: ticks left of the hurt flash (10 after a hit)
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    protected int f_20891_; // noActionTime
    public final Map<MobEffect, MobEffectInstance> hostEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTime, lastHurtMobTime;
    @Nullable private InteractionHand usingHand;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.hostAttributes == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        this.attributes = new AttributeMap(type.hostAttributes);
        this.health = m_21233_();
    }

    @Override protected void m_8097_() {}

    // ---- attributes and health ----
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.hostGet(attribute); } // getAttribute

    public double hostValue(Attribute attribute) {
        AttributeInstance inst = attributes.hostGet(attribute);
        return inst == null ? 0 : inst.hostValue();
    }

    public float m_21233_() { return (float) hostValue(Attributes.f_22276_); } // getMaxHealth

    public float m_21223_() { return health; } // getHealth

    public void m_21153_(float value) { health = Math.max(0, Math.min(m_21233_(), value)); } // setHealth (kept within 0..max)

    /**
     * No LivingHealEvent is posted, unlike Forge.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); } // heal

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; } // isAlive

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance effect) { // addEffect: keeps the stronger, or the longer at equal strength
        MobEffectInstance old = hostEffects.get(effect.effect);
        if (old != null && (old.amplifier > effect.amplifier || old.amplifier == effect.amplifier && old.duration >= effect.duration))
            return false;
        hostEffects.put(effect.effect, effect);
        effect.hostApply(this, true);
        return true;
    }

    private void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(hostEffects.values())) {
            if (e.effect == MobEffects.f_19605_ && f_19797_ % Math.max(1, 50 >> e.amplifier) == 0) m_5634_(1.0f);
            if (--e.duration <= 0) {
                hostEffects.remove(e.effect);
                e.hostApply(this, false);
            }
        }
    }

    // ---- equipment ----
    public ItemStack hostItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot

    public ItemStack m_21205_() { return hostItemBySlot(EquipmentSlot.MAINHAND); } // getMainHandItem

    public ItemStack m_21206_() { return hostItemBySlot(EquipmentSlot.OFFHAND); } // getOffhandItem

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public boolean m_21055_(Item item) { return m_21205_().m_150930_(item) || m_21206_().m_150930_(item); } // isHolding

    public void m_6672_(InteractionHand hand) { usingHand = hand; } // startUsingItem

    public boolean m_6117_() { return usingHand != null; } // isUsingItem

    public void m_5810_() { usingHand = null; } // stopUsingItem

    // ---- combat ----
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob: who last hurt this

    public int hostLastHurtByMobTime() { return lastHurtByMobTime; } // getLastHurtByMobTimestamp (tick count of the last hit by a mob)

    @Nullable public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob: whom this last hurt

    /** hurt: reduce by armour and Resistance, remember the attacker, lower health; at zero, death. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Forge's attack, hurt and damage events are never posted here.
        if (m_9236_().f_46443_ || !m_6084_() || amount <= 0) return false;
        if (f_20916_ > 0) return false; // a hit while the last one's hurt time runs is ignored
        float armor = (float) hostValue(Attributes.f_22284_), tough = (float) hostValue(Attributes.f_22285_);
        // Minecraft uses damage x (1 - clamp(armour - damage / (2 + toughness / 4), armour / 5,
        // 20) / 25): 10 damage on armour 2 is 9.09 here, 9.84 there.
        amount = amount * 20f / (20f + armor + tough / 2f);
        MobEffectInstance res = hostEffects.get(MobEffects.f_19606_);
        if (res != null) amount *= Math.max(0f, 1f - 0.2f * (res.amplifier + 1));
        f_20916_ = 10;
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTime = attacker.f_19797_;
        }
        m_21153_(health - amount);
        if (health <= 0 && !dead) {
            if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return true; // a listener kept it alive
            m_6667_(source);
        }
        return true;
    }

    /** die: marks it dead and removes it (no corpse time, no drops). */
    public void m_6667_(DamageSource source) {
        // Called directly, this posts no LivingDeathEvent; in Forge, die posts it itself.
        if (dead) return;
        dead = true;
        m_142687_(RemovalReason.KILLED);
    }

    @Override
    public void hostEntityTick() { // tick: base tick, hurt time, effects, memories, then aiStep
        super.hostEntityTick();
        if (f_20916_ > 0) f_20916_--;
        f_20891_++;
        if (!m_9236_().f_46443_) tickEffects();
        if (lastHurtByMob != null && (f_19797_ - lastHurtByMobTime > MEMORY_TICKS || !lastHurtByMob.m_6084_())) lastHurtByMob = null;
        if (lastHurtMob != null && (f_19797_ - lastHurtMobTime > MEMORY_TICKS || !lastHurtMob.m_6084_())) lastHurtMob = null;
        m_8107_();
    }

    public void m_8107_() {} // aiStep: a plain living entity has no AI

    // ---- saving ----
    @Override
    public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override
    public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128457_("Health"); }
}
