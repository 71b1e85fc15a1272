/*
 * Runs the Method grammar through Antlr4Entry, which parses input from a named start rule and
 * hands the tree to a visitor or listener. Tests check the demo's printed output, what a visitor
 * returns for a field and a method member, and the listener callbacks and tree shape.
 */
package cool.taomu.framework.compiler.antlr4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cool.taomu.framework.compiler.DemoAntlr4;
import cool.taomu.framework.compiler.antlr4.entry.Antlr4Entry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTree;
import org.junit.jupiter.api.Test;

public class Antlr4EntryTest {

    /**
     * One entry serves every test; the start rule is chosen by name on each call.
     */
    private final Antlr4Entry entry = new Antlr4Entry(MethodLexer.class, MethodParser.class);

    @Test
    public void demoPrintsTheMember() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured through an auto-flushing stream and System.out is restored in finally
        // so later tests print normally.
        System.setOut(new PrintStream(buffer, true));
        try {
            DemoAntlr4.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim removes the line separator that follows the printed member.
        assertEquals("+a:int=10", buffer.toString().trim());
    }

    @Test
    public void visitorVisitsTheParsedMember() {
        MethodBaseVisitor<String> visitor = new MethodBaseVisitor<String>() {
            @Override
            public String visitProg(MethodParser.ProgContext ctx) {
                // getText joins token text without whitespace and includes <EOF>, as the expected
                // strings show.
                return ctx.getText() + "|" + visitExpr(ctx.expr());
            }

            @Override
            public String visitExpr(MethodParser.ExprContext ctx) {
                // A missing params node marks a field; methods carry params and a block.
                return ctx.params() == null ? "field " + ctx.values().getText()
                        : "method " + ctx.params().getText() + ctx.block().getText();
            }
        };
        // entry returns whatever the visitor returns for the start rule.
        assertEquals("+a:int=10<EOF>|field 10", entry.entry(visitor, "prog", "+a:int=10"));
        // The space after the comma is gone in the result because getText only joins tokens.
        assertEquals("+add(x:int,y:int):int{}<EOF>|method (x:int,y:int){}",
                entry.entry(visitor, "prog", "+add(x:int, y:int):int{}"));
    }

    @Test
    public void listenerWalksTheParsedMember() {
        // Collects callbacks from both parses in order, so the assertion sees the outer expr
        // before its nested visibility.
        List<String> seen = new ArrayList<>();
        MethodBaseListener listener = new MethodBaseListener() {
            @Override
            public void enterExpr(MethodParser.ExprContext ctx) {
                seen.add(ctx.getText());
            }

            @Override
            public void enterStaticVisibility(MethodParser.StaticVisibilityContext ctx) {
                seen.add("static " + ctx.getText());
            }

            @Override
            public void enterFinalVisibility(MethodParser.FinalVisibilityContext ctx) {
                seen.add("final " + ctx.getText());
            }
        };
        // The listener form returns the parse tree, kept here to print it below.
        Object tree = entry.entry(listener, "prog", "+a:int=10");
        entry.entry(listener, "prog", "-final b:String=\"x\"");
        // "+" arrives as the static visibility alternative and "-final" as the final one.
        assertEquals(List.of("+a:int=10", "static +", "-finalb:String=\"x\"", "final -final"), seen);
        // The parser is built with no input only to supply rule names to toStringTree.
        assertEquals("(prog (expr (visibility +) a : (ftype (primitiveType (numericType (integralType int)))) = (values 10)) <EOF>)",
                ((ParseTree) tree).toStringTree(new MethodParser(null)));
    }
}
