// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {
    private final String modId;
    private final File configDirectory;

    /** Stand-in constructor: the launcher gives the mod id and the config folder. */
    public FMLPreInitializationEvent(String modId, File configDirectory) {
        this.modId = modId;
        this.configDirectory = configDirectory;
    }

    public File getModConfigurationDirectory() {
        return configDirectory;
    }

    public File getSuggestedConfigurationFile() {
        return new File(configDirectory, modId + ".cfg");
    }

    public Logger getModLog() {
        return LogManager.getLogger(modId);
    }
}
