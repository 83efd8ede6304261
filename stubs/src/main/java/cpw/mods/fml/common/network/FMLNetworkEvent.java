// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    /** Posted on the FML bus when the client has connected to a server. */
    public static class ClientConnectedToServerEvent extends FMLNetworkEvent {
        public ClientConnectedToServerEvent() {
        }
    }

    /** Posted on the FML bus when the client has left the server. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
        public ClientDisconnectionFromServerEvent() {
        }
    }
}
