/*
 * Holds the mod's single SimpleChannel and registers each packet class on it with its encode,
 * decode and handle functions.
 */
package com.ixneria.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class WFNetwork {

    private static final String VERSION = "1";

    /**
     * Both predicates accept only the exact string "1", so a peer reporting any other channel
     * version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("ixneria", "main"),
        () -> VERSION,
        VERSION::equals,
        VERSION::equals
    );

    private static int id = 0;

    /**
     * Discriminators come from id in call order: TauntPacket 0, MercPacket 1, ConversePacket 2,
     * FortAskPacket 3, HonorPacket 4, RequestHonorPacket 5. Client and server must register in
     * this same order for ids to match.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, TauntPacket.class,
            TauntPacket::encode, TauntPacket::decode, TauntPacket::handle);
        CHANNEL.registerMessage(id++, MercPacket.class,
            MercPacket::encode, MercPacket::decode, MercPacket::handle);
        CHANNEL.registerMessage(id++, ConversePacket.class,
            ConversePacket::encode, ConversePacket::decode, ConversePacket::handle);
        CHANNEL.registerMessage(id++, FortAskPacket.class,
            FortAskPacket::encode, FortAskPacket::decode, FortAskPacket::handle);
        CHANNEL.registerMessage(id++, HonorPacket.class,
            HonorPacket::encode, HonorPacket::decode, HonorPacket::handle);
        CHANNEL.registerMessage(id++, RequestHonorPacket.class,
            RequestHonorPacket::encode, RequestHonorPacket::decode, RequestHonorPacket::handle);
    }

    private WFNetwork() {}
}
