/*
 * Declares one visit method per parser rule, 17 in all, each taking that rule's MethodParser
 * context and returning a result of type T.
 */
package cool.taomu.framework.compiler.antlr4;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * 访问者
 *
 */
public interface MethodVisitor<T> extends ParseTreeVisitor<T> {

    /**
     * MethodBaseVisitor implements every method here by visiting the node's children, so a visitor
     * can extend it and override only the rules it needs; a method added here must also be added
     * there.
     */
    T visitProg(MethodParser.ProgContext ctx);

    T visitExpr(MethodParser.ExprContext ctx);

    T visitStaticVisibility(MethodParser.StaticVisibilityContext ctx);

    T visitFinalVisibility(MethodParser.FinalVisibilityContext ctx);

    T visitParams(MethodParser.ParamsContext ctx);

    T visitValues(MethodParser.ValuesContext ctx);

    T visitReferenceValues(MethodParser.ReferenceValuesContext ctx);

    T visitPrimitiveType(MethodParser.PrimitiveTypeContext ctx);

    T visitNumericType(MethodParser.NumericTypeContext ctx);

    T visitByteType(MethodParser.ByteTypeContext ctx);

    T visitIntegralType(MethodParser.IntegralTypeContext ctx);

    T visitReferenceType(MethodParser.ReferenceTypeContext ctx);

    T visitArrayType(MethodParser.ArrayTypeContext ctx);

    T visitDims(MethodParser.DimsContext ctx);

    T visitMtype(MethodParser.MtypeContext ctx);

    T visitFtype(MethodParser.FtypeContext ctx);

    T visitBlock(MethodParser.BlockContext ctx);
    
}
