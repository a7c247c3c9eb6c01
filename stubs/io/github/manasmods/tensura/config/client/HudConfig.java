// Stand-in for Tensura's HudConfig: the status portrait and status bar settings, with Tensura's defaults.
package io.github.manasmods.tensura.config.client;

public class HudConfig {
    public final Status status = new Status();
    public final StatusBars statusBars = new StatusBars();

    public static class Status {
        public boolean render = true;
    }

    public static class StatusBars {
        public boolean defaultRendering = true;
        public float positionX;
        public float positionY;
    }
}
