/*
 * Drives a medic to heal one wounded member of its own faction at a time. m_8036_ picks the
 * nearest living, damaged faction member within SEARCH_RANGE and stores it as patient. m_8037_
 * walks toward the patient until within HEAL_RANGE, then halts and heals a fixed share each tick.
 * When the patient is full, onHealedByMedic is called and patient is cleared, so m_8045_ fails.
 * m_8041_ then resets patient, channelTicks and the path.
 */
package com.ixneria.entity.ai;

import com.ixneria.entity.FactionEntity;
import com.ixneria.entity.MedicEntity;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Channeled, not a potion thrown. The medic walks up to a wounded ally and stands there healing
 * them from empty to full over three seconds.
 */
public class MedicHealGoal extends Goal {

    private static final double HEAL_RANGE = 2.6d;
    private static final double SEARCH_RANGE = 14.0d;

    private final MedicEntity medic;

    @Nullable
    private FactionEntity patient;
    /**
     * Counts consecutive ticks spent within heal range. It resets whenever the patient is out of
     * range, so the particle cadence restarts from zero.
     */
    private int channelTicks;

    public MedicHealGoal(MedicEntity medic) {
        this.medic = medic;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.patient = findPatient();
        return this.patient != null;
    }

    @Override
    public boolean m_8045_() {
        // The 20-block leash is wider than the 14-block search. A patient who walks off a little
        // is still followed rather than dropped.
        return this.patient != null
                && this.patient.m_6084_()
                && this.patient.m_21223_() < this.patient.m_21233_()
                && medic.m_20280_(this.patient) < 20.0d * 20.0d;
    }

    @Override
    public void m_8041_() {
        this.patient = null;
        this.channelTicks = 0;
        medic.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.patient == null) {
            return;
        }
        medic.m_21563_().m_24960_(this.patient, 30.0f, 30.0f);

        double distSqr = medic.m_20280_(this.patient);
        // This comparison is squared: 2.6² is 6.76. At 2.5 blocks (6.25) healing runs. At 2.7
        // blocks (7.29) the medic paths again at speed 1.1 and channelTicks restarts.
        if (distSqr > HEAL_RANGE * HEAL_RANGE) {
            medic.m_21573_().m_5624_(this.patient, 1.1d);
            this.channelTicks = 0;
            return;
        }

        // Close enough: stand still and channel.
        medic.m_21573_().m_26573_();
        // Each tick heals one sixtieth of maximum health. A patient with 20 max health gets about
        // 0.333 per tick, so a heal from near empty takes 60 ticks, three seconds at 20 ticks a
        // second.
        float rate = this.patient.m_21233_() / 60.0f;
        this.patient.m_5634_(rate);
        this.channelTicks++;

        // Particles are sent only through a ServerLevel, one burst every fifth channel tick.
        if (this.channelTicks % 5 == 0 && medic.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123750_,
                    this.patient.m_20185_(), this.patient.m_20188_() + 0.3d, this.patient.m_20189_(),
                    1, 0.3d, 0.3d, 0.3d, 0.0d);
        }

        // Fully healed: let the patient know and move on
        if (this.patient.m_21223_() >= this.patient.m_21233_() - 0.01f) {
            // The 0.01 allowance in the check above absorbs float rounding after many small heals.
            // Clearing patient makes the next m_8045_ fail and ends the goal.
            this.patient.onHealedByMedic();
            this.patient = null;
        }
    }

    @Nullable
    private FactionEntity findPatient() {
        return medic.m_9236_().m_6443_(FactionEntity.class,
                medic.m_20191_().m_82400_(SEARCH_RANGE),
                f -> f != medic
                        && f.m_6084_()
                        && f.getFaction() == medic.getFaction()
                        && f.m_21223_() < f.m_21233_())
                .stream().min(Comparator.comparingDouble(medic::m_20280_)).orElse(null);
    }
}
