/*
 * Default visitor in which every rule method just delegates to visitChildren, so a subclass
 * overrides only the rules it cares about and the rest pass straight through to their children.
 * The type parameter T is the result type each visit returns.
 */
package cool.taomu.framework.compiler.antlr4;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * 访问者
 *
 */
public class MethodBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements MethodVisitor<T> {

    /**
     * visitChildren visits the children in order and folds their results with aggregateResult,
     * which by default keeps the last child's result. The fold starts from defaultResult, which is
     * null, so a rule with no children yields null unless defaultResult is overridden.
     */
    @Override 
    public T visitProg(MethodParser.ProgContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitExpr(MethodParser.ExprContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitStaticVisibility(MethodParser.StaticVisibilityContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitFinalVisibility(MethodParser.FinalVisibilityContext ctx) { return visitChildren(ctx); }

    @Override
    public T visitParams(MethodParser.ParamsContext ctx) { return visitChildren(ctx); }

    @Override
    public T visitValues(MethodParser.ValuesContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitReferenceValues(MethodParser.ReferenceValuesContext ctx) { return visitChildren(ctx); }

    @Override
    public T visitPrimitiveType(MethodParser.PrimitiveTypeContext ctx) { return visitChildren(ctx); }

    @Override
    public T visitNumericType(MethodParser.NumericTypeContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitByteType(MethodParser.ByteTypeContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitIntegralType(MethodParser.IntegralTypeContext ctx) { return visitChildren(ctx); }

    @Override
    public T visitReferenceType(MethodParser.ReferenceTypeContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitArrayType(MethodParser.ArrayTypeContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitDims(MethodParser.DimsContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitMtype(MethodParser.MtypeContext ctx) { return visitChildren(ctx); }

    @Override 
    public T visitFtype(MethodParser.FtypeContext ctx) { return visitChildren(ctx); }

    /**
     * Unlike a listener walk, nothing below a node is visited unless its visit method calls
     * visitChildren or visits a child itself.
     */
    @Override 
    public T visitBlock(MethodParser.BlockContext ctx) { return visitChildren(ctx); }

}
