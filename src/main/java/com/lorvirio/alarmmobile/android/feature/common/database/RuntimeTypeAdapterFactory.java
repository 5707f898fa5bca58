/*
 * The factory is built with of, and subtypes are added with registerSubtype before Gson asks it
 * for an adapter. create answers only for the exact base type. It looks up Gson's delegate adapter
 * for each registered subtype and passes itself to getDelegateAdapter, so the delegates skip this
 * factory instead of looping back into it. Writing picks the delegate by the value's exact class
 * and puts the label field first. Reading parses the whole element, reads its label and hands the
 * element to that label's delegate.
 */
package com.lorvirio.alarmmobile.android.feature.common.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets Gson store objects of several subclasses under one base type: each object's JSON carries
 * a type field whose label names its subclass, and reading picks the subclass from that label.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> mBaseType;
    private final String mTypeFieldName;
    /**
     * This map and mSubtypeToLabel are always filled together by registerSubtype. LinkedHashMap
     * keeps them in registration order.
     */
    private final Map<String, Class<?>> mLabelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> mSubtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        mBaseType = baseType;
        mTypeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        // Both directions are checked so each label maps to one class and back. Reusing either a
        // class or a label throws and leaves both maps unchanged.
        if (mSubtypeToLabel.containsKey(subtype) || mLabelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        mLabelToSubtype.put(label, subtype);
        mSubtypeToLabel.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // The match on the raw type is exact. A request for a subclass, or for any other type,
        // returns null so Gson tries its other factories.
        if (type.getRawType() != mBaseType) {
            return null;
        }
        // Delegates are gathered when create runs. A subtype registered after that is missing from
        // these maps, so reads and writes of it fail.
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : mLabelToSubtype.entrySet()) {
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole element is parsed up front because the label field can sit anywhere in
                // the object.
                JsonElement jsonElement = Streams.parse(in);
                if (jsonElement.isJsonNull()) {
                    return null;
                }
                // getAsJsonObject throws if the element is not an object, for example an array or
                // a string.
                JsonElement labelElement = jsonElement.getAsJsonObject().get(mTypeFieldName);
                if (labelElement == null) {
                    throw new JsonParseException("cannot deserialize " + mBaseType + " without a field named " + mTypeFieldName);
                }
                String label = labelElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + mBaseType + " subtype named " + label);
                }
                return delegate.fromJsonTree(jsonElement);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact runtime class. An instance of an unregistered subclass
                // of a registered subtype throws just below.
                Class<?> srcType = value.getClass();
                String label = mSubtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; did you forget to register a subtype?");
                }
                JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                // A new object is built so that the label field comes first, followed by the
                // delegate's fields in their own order.
                JsonObject clone = new JsonObject();
                clone.add(mTypeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    clone.add(entry.getKey(), entry.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
