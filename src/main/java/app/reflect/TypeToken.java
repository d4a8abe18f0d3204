package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import app.types.TypeUtils;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int typeHash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof Class)) {
            this.type = TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
            this.typeHash = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public TypeToken(Type type2) {
        Objects.requireNonNull(type2);
        this.type = TypeUtils.canonicalize(type2);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    public static TypeToken<?> newParameterized(Type rawType, Type... typeArguments) {
        return new TypeToken<>(new TypeUtils.ParameterizedTypeImpl(null, rawType, typeArguments));
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TypeToken) && TypeUtils.typesEqual(this.type, ((TypeToken) other).type);
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
