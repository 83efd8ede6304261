package ru.gartazo.goodguns.common.weapons.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives each registered type a stable id, derived from its class name, so the same class has the
 * same id in every run and on both sides.
 */
public final class TypeRegistry {

    private static final TypeRegistry INSTANCE = new TypeRegistry();

    private final Map<Class<?>, UUID> typeIds = new ConcurrentHashMap<>();

    private TypeRegistry() {
    }

    public static TypeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Class<?> type) {
        typeIds.put(type, UUID.nameUUIDFromBytes(type.getName().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Writes the type id of the object's class, then the object itself.
     */
    public void toByteBuf(UniversallySerializable object, ByteBuf buf) {
        UUID typeId = typeIds.get(object.getClass());
        if (typeId == null) {
            throw new IllegalArgumentException("Type is not registered: " + object.getClass().getName());
        }
        buf.writeLong(typeId.getMostSignificantBits());
        buf.writeLong(typeId.getLeastSignificantBits());
        object.serialize(buf);
    }
}
