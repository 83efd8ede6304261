// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new ConcurrentHashMap<String, SimpleNetworkWrapper>();

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.put(name, channel);
        return channel;
    }

    /** Stand-in extra: the launcher and the game-server stand-in find the mod's channel by name. */
    public SimpleNetworkWrapper getChannel(String name) {
        return channels.get(name);
    }
}
