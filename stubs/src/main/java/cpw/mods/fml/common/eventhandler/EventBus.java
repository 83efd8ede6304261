// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls the public {@link SubscribeEvent} methods of the registered objects whose single parameter
 * type accepts the posted event; a handler may cancel a cancelable event, which the poster then
 * sees. An object may have handlers for events this bus never posts.
 */
public class EventBus {
    private final List<Object> targets = new CopyOnWriteArrayList<Object>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public void register(Object target) {
        for (Object registered : targets) {
            if (registered == target) {
                return;
            }
        }
        targets.add(target);
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
                listeners.add(new Listener(target, method));
            }
        }
    }

    /** Returns true when the event was canceled. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (listener.method.getParameterTypes()[0].isInstance(event)) {
                listener.invoke(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static final class Listener {
        final Object target;
        final Method method;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            // The method is public, but its class may not be.
            method.setAccessible(true);
        }

        void invoke(Event event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
