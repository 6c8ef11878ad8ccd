/*
 * The basic merc tier: fixed base attributes on top of the monster defaults, a hire cost of 10,
 * the Mercenary speaker name, its own skin, and a sword given when its main hand is empty.
 */
package com.ixneria.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class NormalMercEntity extends MercEntity {
    private static final ResourceLocation TEX = new ResourceLocation("ixneria",
            "textures/entity/merc/normal_merc.png");

    public NormalMercEntity(EntityType<? extends NormalMercEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each call overrides one attribute of the monster defaults; attributes that are not
        // listed keep the monster values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 5)
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22284_, 5)
                .m_22268_(Attributes.f_22285_, 2)
                .m_22268_(Attributes.f_22278_, 0.3);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // An unarmed merc gets an iron sword that never drops.
        if (!this.m_9236_().f_46443_ && this.m_21205_().m_41619_()) {
            // This happens during goal registration, on the server only, and a merc already
            // holding something in its main hand keeps it.
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    /**
     * tryHire reads this value as the number of coins to take from the buyer.
     */
    @Override
    public int hireCost() { return 10; }

    @Override
    protected String speakerName() { return "Mercenary"; }

    @Override
    public ResourceLocation getSkinTexture() { return TEX; }
}
