/*
 * Declares symmetric writing to and reading from a Netty ByteBuf.
 */
package ru.gartazo.goodguns.common.weapons.network;

import io.netty.buffer.ByteBuf;

public interface UniversallySerializable {

    void deserialize(ByteBuf byteBuf);

    void serialize(ByteBuf byteBuf);

}
