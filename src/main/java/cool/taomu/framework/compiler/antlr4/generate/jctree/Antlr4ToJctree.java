/*
 * A visitor that, at the prog rule, prints the source text of its expr child and returns null. It
 * does not visit children, so nothing below prog is visited.
 */
package cool.taomu.framework.compiler.antlr4.generate.jctree;

import cool.taomu.framework.compiler.antlr4.MethodBaseVisitor;
import cool.taomu.framework.compiler.antlr4.MethodParser;

import org.eclipse.xtext.xbase.lib.InputOutput;

@SuppressWarnings({"UnusedDeclaration", "RedundantSuppression"})
public class Antlr4ToJctree extends MethodBaseVisitor<Void> {

    @Override
    public Void visitProg(MethodParser.ProgContext ctx) {
        InputOutput.println(ctx.expr().getText());
        return null;
    }

}
