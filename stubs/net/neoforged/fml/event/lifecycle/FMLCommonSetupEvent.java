// Stand-in for FML's FMLCommonSetupEvent: common setup, with work queued for the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        this.work.add(task);
    }

    /** Host side: the main thread runs the queued work after setup. */
    public void runEnqueuedWork() {
        this.work.forEach(Runnable::run);
        this.work.clear();
    }
}
