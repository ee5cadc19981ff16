// Stand-in for ProtocolLib's StructureModifier: the fields of one type in a packet.
package com.comphenix.protocol.reflect;

public class StructureModifier<T> {
    private final Object[] values;

    @SafeVarargs
    public StructureModifier(T... values) { this.values = values; }

    @SuppressWarnings("unchecked")
    public T read(int index) { return (T) values[index]; }
}
