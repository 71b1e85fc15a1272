/*
 * Chains method statements, each call returning IMethod, until Builder hands back an IClass.
 */
package cool.taomu.framework.compiler.utils.poet.inter;

public interface IMethod {
    IClass Builder() ;

    IMethod Variable(String name);

    IMethod If(String condition);

    IMethod While(String condition);

    IMethod Return(String condition);
}
