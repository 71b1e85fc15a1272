/*
 * Adds nothing to MethodBaseVisitor, so every visit keeps the inherited behavior.
 */
package cool.taomu.framework.compiler.antlr4.generate.asm;

import cool.taomu.framework.compiler.antlr4.MethodBaseVisitor;

public class Antlr4ToAsm extends MethodBaseVisitor<Object> {
}
