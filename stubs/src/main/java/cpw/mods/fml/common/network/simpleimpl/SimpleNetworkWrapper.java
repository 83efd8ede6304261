// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * One message channel. A packet is the message's discriminator byte followed by its toBytes.
 * Without a game server the client's messages go to a {@link ServerConnection} the launcher
 * connects, and the game-server stand-in answers through {@link #sendToClient}.
 */
public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> classes = new ConcurrentHashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new ConcurrentHashMap<Class<? extends IMessage>, Integer>();
    private final Map<Integer, IMessageHandler<?, ?>> clientHandlers = new ConcurrentHashMap<Integer, IMessageHandler<?, ?>>();
    private final Map<Integer, IMessageHandler<?, ?>> serverHandlers = new ConcurrentHashMap<Integer, IMessageHandler<?, ?>>();
    private volatile ServerConnection server;

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        classes.put(discriminator, requestMessageType);
        discriminators.put(requestMessageType, discriminator);
        (side.isClient() ? clientHandlers : serverHandlers).put(discriminator, messageHandler);
    }

    /** With no server connected the message is dropped. */
    public void sendToServer(IMessage message) {
        ServerConnection connection = server;
        if (connection != null) {
            connection.receive(encode(message));
        }
    }

    /** Stand-in extra: the launcher connects the game-server stand-in. */
    public void connect(ServerConnection connection) {
        server = connection;
    }

    /** Stand-in extra: after this, messages to the server are dropped. */
    public void disconnect() {
        server = null;
    }

    /**
     * Stand-in extra for the game-server stand-in: encodes the message as a packet, then reads it
     * back into a new message of the registered class and gives it to the client-side handler
     * (synchronously, in this thread). A reply from that handler goes to the server.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendToClient(IMessage message) {
        ByteBuf packet = encode(message);
        int discriminator = packet.getByte(packet.readerIndex());
        IMessage received = decode(packet);
        IMessageHandler handler = clientHandlers.get(discriminator);
        if (handler == null) {
            throw new IllegalStateException("No client handler for discriminator " + discriminator + " on channel " + channelName);
        }
        IMessage reply = handler.onMessage(received, new MessageContext(Side.CLIENT));
        if (reply != null) {
            sendToServer(reply);
        }
    }

    /** Stand-in extra: the discriminator byte, then the message's toBytes. */
    public ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + channelName);
        }
        ByteBuf packet = Unpooled.buffer();
        packet.writeByte(discriminator);
        message.toBytes(packet);
        return packet;
    }

    /**
     * Stand-in extra (the game-server stand-in reads client packets with it): reads the
     * discriminator, makes the registered class through its public no-arg constructor and fills it
     * with fromBytes.
     */
    public IMessage decode(ByteBuf packet) {
        int discriminator = packet.readByte();
        Class<? extends IMessage> type = classes.get(discriminator);
        if (type == null) {
            throw new IllegalArgumentException("Unknown discriminator " + discriminator + " on channel " + channelName);
        }
        IMessage message;
        try {
            message = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName(), e);
        }
        message.fromBytes(packet);
        return message;
    }
}
