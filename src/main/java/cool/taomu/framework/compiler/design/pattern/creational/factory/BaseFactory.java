/*
 * Creates product instances by looking up a class registered under a string key and calling one of
 * its constructors reflectively. Subclasses fill the shared mapping before getInstance is called,
 * and every call builds a new object with no caching.
 */
package cool.taomu.framework.compiler.design.pattern.creational.factory;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.commons.lang3.reflect.ConstructorUtils;

/**
 * 默认的工厂基类，实现了工厂接口的方法。
 * {@link IFactory}
 */
@SuppressWarnings("unchecked")
public abstract class BaseFactory<T> implements IFactory<T> {

    /**
     * Registry from key to concrete product class; subclasses populate it, and getInstance only
     * reads from it.
     */
    protected Map<String, Class<? extends T>> mapping = new HashMap<>();

    /**
     * 通过键值key，获取指定类型产品，args为产品构造函数的参数
     */
    @SneakyThrows(value = { NoSuchMethodException.class,
                    SecurityException.class,
                    InstantiationException.class,
                    IllegalAccessException.class,
                    IllegalArgumentException.class,
                    InvocationTargetException.class })
    @Override
    public T getInstance(final String key, final Object... args) {
        final Class<? extends T> clazz = this.mapping.get(key);
        // ConstructorUtils picks an accessible constructor whose parameter types fit the runtime
        // classes of args; checked reflection exceptions pass out unchecked through @SneakyThrows.
        return ConstructorUtils.invokeConstructor(clazz, args);
    }
}
