package cool.taomu.framework.compiler.antlr4.entry;

import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;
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

        return null;
    }

    /**
     * 执行编译
     */
    public Object entry(ParseTreeListener treeListener, String entry, String input) {

        return null;
    }

}
