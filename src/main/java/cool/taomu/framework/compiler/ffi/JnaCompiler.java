/*
 * Rewrites each field handed to it so that its initializer loads a native library through JNA when
 * the class initializes. traversal sends variable declarations to the rewriting overload; any
 * other non-null node only has its text noted, and null is rejected. The rewrite derives both the
 * library file name and the interface class from the field's declared type.
 */
package cool.taomu.framework.compiler.ffi;

import com.google.auto.service.AutoService;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.JCTree.JCExpression;
import com.sun.tools.javac.util.List;

import cool.taomu.framework.compiler.TaomuBaseCompiler;
import cool.taomu.framework.compiler.ffi.annotation.Jna;

import java.util.Arrays;
import java.util.Collections;

import javax.annotation.processing.Processor;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

/**
 * Jna注解处理器<br>
 * 为带有该注解的字段生成 Native.load 初始化代码<br>
 *
 * @see Jna
 */
@SupportedAnnotationTypes(value = "cool.taomu.framework.compiler.ffi.annotation.Jna")
@SupportedSourceVersion(value = SourceVersion.RELEASE_8)
@AutoService(value = Processor.class)
public class JnaCompiler extends TaomuBaseCompiler {

    public JnaCompiler() {
        super(Jna.class);
    }

    protected void _traversal(final JCTree.JCVariableDecl decl, final Element element) {
        // Places the generated nodes at the field, so diagnostics for the new initializer point to
        // it.
        this.treeMaker.pos = decl.pos;
        final String vartype = decl.vartype.type.toString();
        final int lastDot = vartype.lastIndexOf(".");
        // For a field of type a.b.CLib this gives CLib; with no dot, lastIndexOf returns -1 and
        // the whole name is kept.
        final String simpleName = vartype.substring(lastDot + 1);
        // Replaces any existing initializer with Native.load("libCLib.so", a.b.CLib.class), built
        // from the simple name and the fully qualified type.
        decl.init = this.treeMaker.<JCExpression, JCExpression>Apply(List.<JCExpression>nil(), this.generateTypeExpression("com.sun.jna.Native.load"), List.<JCExpression>of(this.treeMaker.Literal(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList("lib", simpleName, ".so")))), this.generateTypeExpression(IterableExtensions.join(Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(vartype, "class")), "."))));
        this.note(decl.toString());
    }

    /**
     * Nodes that are not variable declarations are left unchanged and only reported.
     */
    protected void _traversal(final Object decl, final Element element) {
        this.note(decl.toString());
    }

    @Override
    public void traversal(final Object decl, final Element element) {
        // Overloads are chosen by hand because the argument is statically Object; the variable
        // check must come first, since the non-null branch would match it too.
        if ((decl instanceof JCTree.JCVariableDecl)) {
            _traversal((JCTree.JCVariableDecl)decl, element);
            return;
        } else if ((decl != null)) {
            _traversal(decl, element);
            return;
        } else {
            throw new IllegalArgumentException("Unhandled parameter types: " +
              Arrays.<Object>asList(decl, element).toString());
        }
    }
}
