/*
 * Builds a lexer and parser from the classes passed to the constructor, parses a string from a
 * rule chosen by name, and hands the resulting tree to a visitor or a listener. Both entry
 * overloads go through parse, which creates fresh lexer and parser objects on each call, so one
 * instance can parse many inputs.
 */
package cool.taomu.framework.compiler.antlr4.entry;

import lombok.SneakyThrows;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * antlr4解析入口
 */
public class Antlr4Entry {

    private static final Logger LOG = LoggerFactory.getLogger(Antlr4Entry.class);

    /**
     * antlr4词法解析
     */
    private Class<? extends Lexer> lexer;
    /**
     * antlr4语法解析
     */
    private Class<? extends Parser> parser;

    public Antlr4Entry(Class<? extends Lexer> lexer, Class<? extends Parser> parser) {
        this.lexer = lexer;
        this.parser = parser;
    }


    /**
     * 执行编译
     */
    public <T> Object entry(ParseTreeVisitor<T> treeVisitor, String entry, String input) {

        return treeVisitor.visit(this.parse(entry, input));
    }

    /**
     * 执行编译
     */
    public Object entry(ParseTreeListener treeListener, String entry, String input) {

        final ParseTree tree = this.parse(entry, input);
        ParseTreeWalker.DEFAULT.walk(treeListener, tree);
        // Returns the tree itself, because a listener walk yields no result.
        return tree;
    }

    /**
     * 词法、语法解析,从名为entry的规则开始
     */
    @SneakyThrows(value = ReflectiveOperationException.class)
    private ParseTree parse(String entry, String input) {
        // The lexer class needs a public constructor taking a CharStream, and the parser class one
        // taking a TokenStream. Reflection failures are rethrown unchecked through SneakyThrows.
        final Lexer lex = lexer.getConstructor(CharStream.class).newInstance(CharStreams.fromString(input));
        final Parser parse = parser.getConstructor(TokenStream.class).newInstance(new CommonTokenStream(lex));
        // entry must name a public no-argument rule method on the parser class, such as prog. Its
        // result is cast to ParseTree.
        return (ParseTree) parser.getMethod(entry).invoke(parse);
    }

}
