// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Queues work the loader runs once the event has been dispatched. */
    public void enqueueWork(Runnable r) { work.add(r); }

    public void hostRunWork() {
        for (Runnable r : work) r.run();
        work.clear();
    }
}
