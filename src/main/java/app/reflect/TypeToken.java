/*
 * Captures a generic type at runtime, either from a subclass's type argument or from a given Type.
 * It stores the canonical type, its raw class and its hash, and equals and hashCode use the
 * canonical type, so two tokens for the same type compare equal.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int typeHash;

    /**
     * Works only through a subclass with a type argument, such as new TypeToken<List<String>>(){}.
     * A plain instance has a Class as its superclass and throws.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof Class)) {
            this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.typeHash = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    public TypeToken(Type type2) {
        Objects.requireNonNull(type2);
        this.type = $Gson$Types.canonicalize(type2);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    /**
     * Builds a token for rawType applied to the given arguments with no owner type; for example,
     * List.class with String.class gives List<String>.
     */
    public static TypeToken<?> newParameterized(Type rawType, Type... typeArguments) {
        return new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArguments));
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) other).type);
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
