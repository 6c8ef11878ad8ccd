// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A hostile mob. */
public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** createMonsterAttributes: every attribute the mod sets, at plain defaults. */
    public static AttributeSupplier.Builder m_33035_() {
        return AttributeSupplier.hostBuilder()
                .m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 2).m_22268_(Attributes.f_22284_, 0)
                .m_22268_(Attributes.f_22285_, 0).m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22277_, 16);
    }

    /** checkMonsterSpawnRules: no light levels here, so a monster may spawn on any sturdy floor, out of fluid. */
    public static boolean m_219019_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason,
                                    BlockPos pos, RandomSource random) {
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP) && level.m_6425_(pos).m_76178_();
    }
}
