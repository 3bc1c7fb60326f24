// Stand-in for Firebase Realtime Database's class mapper: turns the app's values into tree nodes
// and back. Rules (Firebase's):
// - numbers are stored as Long when whole, else Double; lists as children "0", "1", ...; null
//   properties, null list items and empty maps are not stored;
// - a bean's properties are its public non-static, non-transient fields and its public getters
//   (getX / isX, no arguments), minus anything marked @Exclude; @PropertyName renames one; a
//   subclass field hides a base-class field of the same name; a getter wins over a field;
// - reading fills a bean (public no-argument constructor) through its setters (setX, not
//   @Exclude) or fields; unknown keys are skipped (logged unless @IgnoreExtraProperties);
// - reading converts numbers to the target number type (a Double to int truncates); anything else
//   that does not fit the target type throws DatabaseException.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class BeanMapper {

    private static final String TAG = "ClassMapper";
    private static final Map<Class<?>, Bean> sBeans = new ConcurrentHashMap<>();

    private BeanMapper() {
    }

    // Writing: Java value -> tree node.

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == (long) number ? (Object) (long) number : (Object) number;
        }
        // This stub cuts any other Number, BigDecimal or Short included, to a long. Firebase
        // accepts only Integer, Long, Float and Double, and throws DatabaseException for other
        // number types.
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> children = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                put(children, (String) entry.getKey(), toNode(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(children, String.valueOf(index++), toNode(item));
            }
        } else {
            // This stub treats everything else as a bean, enums and arrays included. A bean with
            // no readable properties gives null, so the location is deleted. Firebase writes an
            // enum as its name and throws DatabaseException for arrays and for classes with no
            // properties.
            Bean bean = bean(value.getClass());
            for (String name : bean.readable()) {
                put(children, name, toNode(bean.get(value, name)));
            }
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static void put(Map<String, Object> children, String key, Object node) {
        if (node != null) children.put(key, node);
    }

    // Reading: tree node -> Java value.

    /**
     * Plain Java form (DataSnapshot.getValue()): HashMap, or ArrayList when all keys are
     * integers >= 0 and at least half of 0..max are present.
     */
    @SuppressWarnings("unchecked")
    static Object toJava(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> children = (Map<String, Object>) node;
        List<Object> items = asList(children);
        if (items != null) {
            List<Object> list = new ArrayList<>();
            for (Object item : items) {
                list.add(toJava(item));
            }
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    private static List<Object> asList(Map<String, Object> children) {
        int max = -1;
        for (String key : children.keySet()) {
            if (!key.matches("0|[1-9][0-9]{0,8}")) return null;
            max = Math.max(max, Integer.parseInt(key));
        }
        if (max >= 2 * children.size()) return null;
        List<Object> items = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            items.add(children.get(String.valueOf(i)));
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Class<T> type) {
        return (T) convert(node, (Type) type);
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                List<Object> items = node instanceof Map ? asList((Map<String, Object>) node) : null;
                if (items == null) throw cannotConvert(node, type);
                List<Object> list = new ArrayList<>();
                for (Object item : items) {
                    list.add(convert(item, arguments[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(node instanceof Map)) throw cannotConvert(node, type);
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                    // This stub does not check the key type argument of the target Map. Firebase
                    // throws DatabaseException when that key type is not String.
                    map.put(entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
            return convert(node, raw);
        }
        if (!(type instanceof Class)) throw new DatabaseException("Type not supported: " + type);
        Class<?> target = (Class<?>) type;
        if (target == Object.class || Map.class.isAssignableFrom(target)
                || Collection.class.isAssignableFrom(target)) {
            Object value = toJava(node);
            if (!target.isInstance(value)) throw cannotConvert(node, type);
            return value;
        }
        if (target == String.class || target == Boolean.class || target == boolean.class) {
            if (target == String.class ? !(node instanceof String) : !(node instanceof Boolean)) {
                throw cannotConvert(node, type);
            }
            return node;
        }
        if (target.isPrimitive() || Number.class.isAssignableFrom(target)) {
            if (!(node instanceof Number)) throw cannotConvert(node, type);
            Number number = (Number) node;
            // This stub narrows the number the way Java does: a long wraps and a double clamps.
            // Firebase throws DatabaseException for a value outside the 32-bit int range.
            if (target == Integer.class || target == int.class) return number.intValue();
            if (target == Long.class || target == long.class) return number.longValue();
            if (target == Double.class || target == double.class) return number.doubleValue();
            if (target == Float.class || target == float.class) return number.floatValue();
            throw new DatabaseException("Deserializing to " + target.getName() + " is not supported");
        }
        // In this stub an enum target falls through to here, so a stored name String throws.
        // Firebase reads an enum from its name.
        if (!(node instanceof Map)) throw cannotConvert(node, type);
        return bean(target).fill((Map<String, Object>) node);
    }

    private static DatabaseException cannotConvert(Object node, Type type) {
        return new DatabaseException("Can't convert object of type " + node.getClass().getName()
                + " to type " + type.getTypeName());
    }

    private static Bean bean(Class<?> type) {
        Bean bean = sBeans.get(type);
        if (bean == null) {
            bean = new Bean(type);
            sBeans.put(type, bean);
        }
        return bean;
    }

    /**
     * The properties of one bean class.
     */
    private static final class Bean {
        private final Class<?> mType;
        private final Map<String, Method> mGetters = new HashMap<>();
        private final Map<String, Method> mSetters = new HashMap<>();
        private final Map<String, Field> mFields = new HashMap<>();

        Bean(Class<?> type) {
            mType = type;
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (method.getDeclaringClass() != Object.class && isMember(method)
                        && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
                        && (name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2)) {
                    mGetters.put(propertyName(method, name.startsWith("get") ? 3 : 2), method);
                }
            }
            // From the class up, so a subclass's field or setter hides its base class's.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getAnnotation(PropertyName.class) != null
                            ? field.getAnnotation(PropertyName.class).value() : field.getName();
                    if (isMember(field) && !Modifier.isTransient(field.getModifiers()) && !mFields.containsKey(name)) {
                        mFields.put(name, field);
                    }
                }
                for (Method method : c.getDeclaredMethods()) {
                    if (isMember(method) && method.getName().startsWith("set") && method.getName().length() > 3
                            && method.getParameterTypes().length == 1) {
                        String name = propertyName(method, 3);
                        if (!mSetters.containsKey(name)) mSetters.put(name, method);
                    }
                }
            }
        }

        private static boolean isMember(java.lang.reflect.Member member) {
            int modifiers = member.getModifiers();
            return Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !member.isSynthetic()
                    && ((java.lang.reflect.AnnotatedElement) member).getAnnotation(Exclude.class) == null;
        }

        /**
         * The @PropertyName, else the method name without its prefix and with its leading
         * capitals in lower case (getImageUrl -> imageUrl).
         */
        private static String propertyName(Method method, int prefix) {
            PropertyName annotation = method.getAnnotation(PropertyName.class);
            if (annotation != null) return annotation.value();
            char[] chars = method.getName().substring(prefix).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }

        Set<String> readable() {
            Set<String> names = new HashSet<>(mGetters.keySet());
            names.addAll(mFields.keySet());
            return names;
        }

        Object get(Object bean, String name) {
            try {
                Method getter = mGetters.get(name);
                return getter != null ? getter.invoke(bean) : mFields.get(name).get(bean);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read " + name + " of " + mType.getName(), e);
            }
        }

        Object fill(Map<String, Object> node) {
            try {
                Constructor<?> constructor = mType.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object bean = constructor.newInstance();
                for (Map.Entry<String, Object> entry : node.entrySet()) {
                    Method setter = mSetters.get(entry.getKey());
                    Field field = mFields.get(entry.getKey());
                    if (setter != null) {
                        setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (field != null) {
                        field.set(bean, convert(entry.getValue(), field.getGenericType()));
                    } else if (mType.getAnnotation(IgnoreExtraProperties.class) == null) {
                        Log.w(TAG, "No setter/field for " + entry.getKey() + " found on class " + mType.getName());
                    }
                }
                return bean;
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + mType.getName() + " does not define a no-argument constructor.");
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to fill " + mType.getName(), e);
            }
        }
    }
}
