/*
 * Fluent class step: Name and Field return IClass for chaining, Method moves to IMethod, Builder
 * returns to ITaomuPoet.
 */
package cool.taomu.framework.compiler.utils.poet.inter;

public interface IClass {
    ITaomuPoet Builder();
    IClass Name(String name);
    IClass Field(String name);
    IMethod Method(String name);
}
