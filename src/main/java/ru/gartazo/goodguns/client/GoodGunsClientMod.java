/*
 * Client entry point. It refuses to start outside the client side, builds the client proxy by
 * reflection and publishes it with the mod logger through GoodGuns.bootstrap. It then hands
 * pre-initialization to that proxy.
 */
package ru.gartazo.goodguns.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.Reference;
import ru.gartazo.goodguns.common.proxy.Proxy;

@Mod( modid = Reference.CLIENT_MOD_ID, name = Reference.CLIENT_MOD_NAME, version = Reference.VERSION, dependencies = "required-after:stalkerbettercore" )
public final class GoodGunsClientMod {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        if ( FMLCommonHandler.instance().getSide() != Side.CLIENT ) {
            throw new IllegalStateException("GoodGuns Client jar can only run on the client side");
        }

        // Bootstrap must run before the debug call and proxy.preInit, because GoodGuns.logger and
        // the shared proxy are null until then.
        Proxy proxy = createClientProxy();
        GoodGuns.bootstrap(event.getModLog(), proxy);
        GoodGuns.logger.debug("GoodGuns client bootstrap");
        proxy.preInit(this, event);
    }

    private static Proxy createClientProxy() {
        try {
            // A missing class, a missing public no-argument constructor or a class that is not a
            // Proxy all become one IllegalStateException, which stops loading.
            return (Proxy) Class.forName(Reference.CLIENT_PROXY).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create GoodGuns client proxy", e);
        }
    }
}
