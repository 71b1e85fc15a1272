/*
 * Feeds one sample line, an Antlr4ToJctree instance and the rule name prog to an Antlr4Entry built
 * from the Method lexer and parser classes.
 */
package cool.taomu.framework.compiler;

import cool.taomu.framework.compiler.antlr4.MethodLexer;
import cool.taomu.framework.compiler.antlr4.MethodParser;
import cool.taomu.framework.compiler.antlr4.entry.Antlr4Entry;
import cool.taomu.framework.compiler.antlr4.generate.jctree.Antlr4ToJctree;

public class DemoAntlr4 {
	
	public static void main(String[] args) {
		
		Antlr4Entry antlr4=new Antlr4Entry(MethodLexer.class,MethodParser.class);
		Antlr4ToJctree antlr4ToJctree=new Antlr4ToJctree();
		antlr4.entry(antlr4ToJctree, "prog", "+a:int=10");
		
	}

}
