package cool.taomu.framework.compiler.design.pattern.creational.factory;

/**
 * 工厂接口，工厂处理的产品类型.
 */
public interface IFactory<T> {

    /**
     * 通过键值key，获取指定类型产品，args为产品构造函数的参数
     */
    T getInstance(String key, Object... args);
}
