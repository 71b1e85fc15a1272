/*
 * Declares an enter and an exit callback for each of the 17 parser rules, on top of the four
 * generic callbacks inherited from ParseTreeListener; every context type comes from MethodParser.
 * MethodBaseListener implements all of them with empty bodies, so a listener can extend that class
 * and override only the callbacks it needs.
 */
package cool.taomu.framework.compiler.antlr4;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * 监听规则方法
 * */
public interface MethodListener extends ParseTreeListener {

    /**
     * Adding a rule's pair here without adding it to MethodBaseListener stops that class from
     * compiling, since it implements this interface.
     */
    void enterProg(MethodParser.ProgContext ctx);
    void exitProg(MethodParser.ProgContext ctx);

    void enterExpr(MethodParser.ExprContext ctx);
    void exitExpr(MethodParser.ExprContext ctx);

    void enterStaticVisibility(MethodParser.StaticVisibilityContext ctx);
    void exitStaticVisibility(MethodParser.StaticVisibilityContext ctx);

    void enterFinalVisibility(MethodParser.FinalVisibilityContext ctx);
    void exitFinalVisibility(MethodParser.FinalVisibilityContext ctx);

    void enterParams(MethodParser.ParamsContext ctx);
    void exitParams(MethodParser.ParamsContext ctx);

    void enterValues(MethodParser.ValuesContext ctx);
    void exitValues(MethodParser.ValuesContext ctx);

    void enterReferenceValues(MethodParser.ReferenceValuesContext ctx);
    void exitReferenceValues(MethodParser.ReferenceValuesContext ctx);

    void enterPrimitiveType(MethodParser.PrimitiveTypeContext ctx);
    void exitPrimitiveType(MethodParser.PrimitiveTypeContext ctx);

    void enterNumericType(MethodParser.NumericTypeContext ctx);
    void exitNumericType(MethodParser.NumericTypeContext ctx);

    void enterByteType(MethodParser.ByteTypeContext ctx);
    void exitByteType(MethodParser.ByteTypeContext ctx);

    void enterIntegralType(MethodParser.IntegralTypeContext ctx);
    void exitIntegralType(MethodParser.IntegralTypeContext ctx);

    void enterReferenceType(MethodParser.ReferenceTypeContext ctx);
    void exitReferenceType(MethodParser.ReferenceTypeContext ctx);

    void enterArrayType(MethodParser.ArrayTypeContext ctx);
    void exitArrayType(MethodParser.ArrayTypeContext ctx);

    void enterDims(MethodParser.DimsContext ctx);
    void exitDims(MethodParser.DimsContext ctx);

    void enterMtype(MethodParser.MtypeContext ctx);
    void exitMtype(MethodParser.MtypeContext ctx);

    void enterFtype(MethodParser.FtypeContext ctx);
    void exitFtype(MethodParser.FtypeContext ctx);

    /**
     * Each pair takes one context type, and ParseTreeWalker passes the same ctx to both calls for
     * a node, so a map keyed by ctx can carry data from enter to exit.
     */
    void enterBlock(MethodParser.BlockContext ctx);
    void exitBlock(MethodParser.BlockContext ctx);
    
}
