/*
 * Fluent entry point: Class and InnerClass each open an IClass, whose Builder call leads back
 * here.
 */
package cool.taomu.framework.compiler.utils.poet.inter;

public interface ITaomuPoet {

    ITaomuPoet Builder() ;

    IClass InnerClass();
    IClass Class();

}
