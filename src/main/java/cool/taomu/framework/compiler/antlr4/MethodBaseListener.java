/*
 * Gives every callback of MethodListener and of ParseTreeListener an empty body, so a subclass
 * overrides only the callbacks it needs and gets no-ops for the rest. When a ParseTreeWalker walks
 * a parse tree with such a listener, it calls a rule's enter method before that rule's children
 * are walked and its exit method after them. State set in an enter can therefore be read and
 * cleared in the matching exit.
 */
package cool.taomu.framework.compiler.antlr4;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * 监听规则方法
 * */
public class MethodBaseListener implements MethodListener {

    /**
     * Because a rule's exit runs only after all of its children are walked, exitProg sees every
     * callback fired for the nodes beneath that prog node.
     */
    @Override 
    public void enterProg(MethodParser.ProgContext ctx) { }

    @Override 
    public void exitProg(MethodParser.ProgContext ctx) { }

    @Override
    public void enterExpr(MethodParser.ExprContext ctx) { }

    @Override
    public void exitExpr(MethodParser.ExprContext ctx) { }

    @Override
    public void enterStaticVisibility(MethodParser.StaticVisibilityContext ctx) { }

    @Override
    public void exitStaticVisibility(MethodParser.StaticVisibilityContext ctx) { }

    @Override
    public void enterFinalVisibility(MethodParser.FinalVisibilityContext ctx) { }

    @Override 
    public void exitFinalVisibility(MethodParser.FinalVisibilityContext ctx) { }

    @Override
    public void enterParams(MethodParser.ParamsContext ctx) { }

    @Override
    public void exitParams(MethodParser.ParamsContext ctx) { }

    @Override
    public void enterValues(MethodParser.ValuesContext ctx) { }

    @Override
    public void exitValues(MethodParser.ValuesContext ctx) { }

    @Override
    public void enterReferenceValues(MethodParser.ReferenceValuesContext ctx) { }

    @Override
    public void exitReferenceValues(MethodParser.ReferenceValuesContext ctx) { }

    @Override
    public void enterPrimitiveType(MethodParser.PrimitiveTypeContext ctx) { }

    @Override
    public void exitPrimitiveType(MethodParser.PrimitiveTypeContext ctx) { }

    @Override
    public void enterNumericType(MethodParser.NumericTypeContext ctx) { }

    @Override
    public void exitNumericType(MethodParser.NumericTypeContext ctx) { }

    @Override
    public void enterByteType(MethodParser.ByteTypeContext ctx) { }

    @Override
    public void exitByteType(MethodParser.ByteTypeContext ctx) { }

    @Override
    public void enterIntegralType(MethodParser.IntegralTypeContext ctx) { }

    @Override
    public void exitIntegralType(MethodParser.IntegralTypeContext ctx) { }

    @Override
    public void enterReferenceType(MethodParser.ReferenceTypeContext ctx) { }

    @Override
    public void exitReferenceType(MethodParser.ReferenceTypeContext ctx) { }

    @Override 
    public void enterArrayType(MethodParser.ArrayTypeContext ctx) { }

    @Override
    public void exitArrayType(MethodParser.ArrayTypeContext ctx) { }

    @Override
    public void enterDims(MethodParser.DimsContext ctx) { }

    @Override
    public void exitDims(MethodParser.DimsContext ctx) { }

    @Override 
    public void enterMtype(MethodParser.MtypeContext ctx) { }
 
    @Override 
    public void exitMtype(MethodParser.MtypeContext ctx) { }

    @Override 
    public void enterFtype(MethodParser.FtypeContext ctx) { }

    @Override 
    public void exitFtype(MethodParser.FtypeContext ctx) { }

    @Override
    public void enterBlock(MethodParser.BlockContext ctx) { }

    @Override
    public void exitBlock(MethodParser.BlockContext ctx) { }

    /**
     * ParseTreeWalker calls enterEveryRule just before the rule-specific enter method and
     * exitEveryRule just after the rule-specific exit method, so these two fire for every rule
     * node and suit tracking depth or a node stack.
     */
    @Override
    public void enterEveryRule(ParserRuleContext ctx) { }

    @Override
    public void exitEveryRule(ParserRuleContext ctx) { }

    /**
     * Called once for each token leaf, whose text is available through node.getText().
     */
    @Override
    public void visitTerminal(TerminalNode node) { }

    /**
     * Called instead of visitTerminal for error nodes that the parser inserted while recovering
     * from bad input, so leaving it empty silently skips those tokens.
     */
    @Override
    public void visitErrorNode(ErrorNode node) { }

}
