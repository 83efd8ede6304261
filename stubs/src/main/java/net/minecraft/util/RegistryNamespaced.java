/*
 * Stand-in for the host's name and id registry (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Objects by name and by id, both ways; iterates in registration order. */
public class RegistryNamespaced<V> implements Iterable<V> {
    private final Map<String, V> byName = new LinkedHashMap<String, V>();
    private final Map<Integer, V> byId = new HashMap<Integer, V>();
    private final Map<Object, String> names = new IdentityHashMap<Object, String>();
    private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

    /** Adds an object under an id and a name. */
    public void func_148756_a(int id, String name, V object) {
        byName.put(name, object);
        byId.put(id, object);
        names.put(object, name);
        ids.put(object, id);
    }

    /** The object of that name, or null. */
    public V func_82594_a(String name) {
        return byName.get(name);
    }

    /** The name of the object, or null when it is not registered. */
    public String func_148750_c(Object object) {
        return names.get(object);
    }

    /** The id of the object, or -1 when it is not registered (null included). */
    public int func_148757_b(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    /** The object with that id, or null. */
    public V func_148754_a(int id) {
        return byId.get(id);
    }

    @Override
    public Iterator<V> iterator() {
        return byName.values().iterator();
    }
}
